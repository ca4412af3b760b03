/*
 * Describes how a database element, either a view or a stored procedure, is published as a widget.
 * It holds display text, a folder, the target element and its database, and chunk, timeout and
 * pool settings kept as strings. It also holds help-mode and i18n options, element properties and
 * a list of widget types. The object is filled through setters after construction, and the type
 * list is either created on demand by addTypesConfig or replaced as a whole by setTypesConfig.
 * clone copies the element properties and the type list so a copy can be edited separately, while
 * equals, hashCode and toString each work over their own subset of the fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetConfigVO extends VDBObject implements Cloneable {

    protected static final long serialVersionUID = -5037692719082573369L;

    /**
     * Names of fifteen properties that match scalar fields of this class; typesConfig,
     * elementProperties and database are not among them. Arrays.asList gives a fixed-size list, so
     * add or remove on it throws UnsupportedOperationException.
     */
    public static final List<String> queryParameters = Arrays.asList(
        "displayName"
        , "description"
        , "folder"
        , "elementToPublish"
        , "elementToPublishDatabase"
        , "elementToPublishType"
        , "chunkSize"
        , "chunkTimeout"
        , "queryTimeout"
        , "poolEnabled"
        , "poolInitSize"
        , "poolMaxActive"
        , "i18n"
        , "helpModeEnabled"
        , "customizedHelpModeContents"
    );


    /**
     * Two cache-scope values that nothing in this class reads.
     */
    public static final String PUBLIC_PORTLET_CACHE_SCOPE = "public";

    public static final String PRIVATE_PORTLET_CACHE_SCOPE = "private";

    /**
     * Widget type names: PORTLET_JSR_168 holds the same string as
     * PortletJSR168TypeVO.PORTLET_JSR_168, and WEB_PART is the name that WebPartTypeVO passes to
     * its parent.
     */
    public static final String PORTLET_JSR_168 = "PortletJSR168";

    public static final String PORTLET_JSR_286 = "PortletJSR286";

    public static final String WEB_PART = "WebPart";

    /**
     * Kind of element being published; toString prints the constant's name, while equals and
     * hashCode ignore the field.
     */
    public enum ElementToPublishType {
        VIEW,
        STOREDPROCEDURE;
    }

    private String displayName;

    private String description;

    private String folder;

    /**
     * Null until addTypesConfig or setTypesConfig is called; getTypesConfig returns this very
     * list, so changes made by callers reach this object directly.
     */
    private List<WidgetTypeVO> typesConfig;

    private String elementToPublish;

    private String elementToPublishDatabase;

    private ElementToPublishType elementToPublishType;

    /**
     * Number-like settings are kept as strings and never parsed here, so any text, including empty
     * or non-numeric text, is accepted and compared with String.equals.
     */
    private String chunkSize;

    private String chunkTimeout;

    private String queryTimeout;

    private boolean poolEnabled;

    private String poolInitSize;

    private String poolMaxActive;

    private String i18n;

    private boolean helpModeEnabled;

    private String customizedHelpModeContents;

    /**
     * Left out of equals, hashCode and toString, but given its own clone in clone.
     */
    private ElementPropertiesVO elementProperties;
    
    /**
     * Compared by equals but left out of hashCode and toString; because equality needs more fields
     * than the hash uses, equal objects still get equal hashes.
     */
    private String database;

    /**
     * Leaves the name and display name null; equals treats a null value as matching only another
     * null.
     */
    public WidgetConfigVO() {
        this(null, null);
    }

    /**
     * The name goes to the inherited field that getName reads; every other field keeps its default
     * of null or false.
     */
    public WidgetConfigVO(final String name, final String displayName) {
        super.setName(name);
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return the typesConfig
     */
    public List<WidgetTypeVO> getTypesConfig() {
        return this.typesConfig;
    }

    /**
     * @param typeConfig the typeConfig to add
     */
    public void addTypesConfig(final WidgetTypeVO typeConfig) {
        // Creates the list on the first add, so a new object returns null from getTypesConfig
        // until a type is added; null entries are accepted.
        if (this.typesConfig == null) {
            this.typesConfig = new ArrayList<>();
        }
        this.typesConfig.add(typeConfig);
    }

    /**
     * @param typesConfig the typesConfig to set
     */
    public void setTypesConfig(final List<WidgetTypeVO> typesConfig) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up here and in equals.
        this.typesConfig = typesConfig;
    }

    public String getElementToPublish() {
        return this.elementToPublish;
    }

    public void setElementToPublish(final String elementToPublish) {
        this.elementToPublish = elementToPublish;
    }

    public String getElementToPublishDatabase() {
        return this.elementToPublishDatabase;
    }

    public void setElementToPublishDatabase(
            final String elementToPublishDatabase) {
        this.elementToPublishDatabase = elementToPublishDatabase;
    }

    /**
     * @return the chunkSize
     */
    public String getChunkSize() {
        return this.chunkSize;
    }

    /**
     * @param chunkSize the chunkSize to set
     */
    public void setChunkSize(final String chunkSize) {
        this.chunkSize = chunkSize;
    }

    /**
     * @return the chunkTimeout
     */
    public String getChunkTimeout() {
        return this.chunkTimeout;
    }

    /**
     * @param chunkTimeout the chunkTimeout to set
     */
    public void setChunkTimeout(final String chunkTimeout) {
        this.chunkTimeout = chunkTimeout;
    }

    /**
     * @return the queryTimeout
     */
    public String getQueryTimeout() {
        return this.queryTimeout;
    }

    /**
     * @param queryTimeout the queryTimeout to set
     */
    public void setQueryTimeout(final String queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    /**
     * @return the poolEnabled
     */
    public boolean getPoolEnabled() {
        return this.poolEnabled;
    }

    /**
     * @param poolEnabled the poolEnabled to set
     */
    public void setPoolEnabled(final boolean poolEnabled) {
        this.poolEnabled = poolEnabled;
    }

    /**
     * @return the poolInitSize
     */
    public String getPoolInitSize() {
        return this.poolInitSize;
    }

    /**
     * @param poolInitSize the poolInitSize to set
     */
    public void setPoolInitSize(final String poolInitSize) {
        this.poolInitSize = poolInitSize;
    }

    /**
     * @return the poolMaxActive
     */
    public String getPoolMaxActive() {
        return this.poolMaxActive;
    }

    /**
     * @param poolMaxActive the poolMaxActive to set
     */
    public void setPoolMaxActive(final String poolMaxActive) {
        this.poolMaxActive = poolMaxActive;
    }

    /**
     * @return the i18n
     */
    public String getI18n() {
        return this.i18n;
    }

    /**
     * @param i18n the i18n to set
     */
    public void setI18n(final String i18n) {
        this.i18n = i18n;
    }

    /**
     * @return the helpModeEnabled
     */
    public boolean getHelpModeEnabled() {
        return this.helpModeEnabled;
    }

    /**
     * @param helpModeEnabled the helpModeEnabled to set
     */
    public void setHelpModeEnabled(final boolean helpModeEnabled) {
        this.helpModeEnabled = helpModeEnabled;
    }

    /**
     * @return the customizedHelpModeContents
     */
    public String getCustomizedHelpModeContents() {
        return this.customizedHelpModeContents;
    }

    /**
     * @param customizedHelpModeContents the customizedHelpModeContents to set
     */
    public void setCustomizedHelpModeContents(
            final String customizedHelpModeContents) {
        this.customizedHelpModeContents = customizedHelpModeContents;
    }

    /**
     * @return the elementToPublishType
     */
    public ElementToPublishType getElementToPublishType() {
        return this.elementToPublishType;
    }

    /**
     * @param elementToPublishType the elementToPublishType to set
     */
    public void setElementToPublishType(
            final ElementToPublishType elementToPublishType) {
        this.elementToPublishType = elementToPublishType;
    }

    public ElementPropertiesVO getElementProperties() {
        return this.elementProperties;
    }

    public void setElementProperties(ElementPropertiesVO elementProperties) {
        this.elementProperties = elementProperties;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String s) {
        this.database = s;
    }

    /**
     * Returns a copy of this WidgetConfigVO.
     */
    @Override
    protected WidgetConfigVO clone() throws CloneNotSupportedException {
        // Starts from super.clone(), then replaces the two reference fields the copy must not
        // share. elementProperties gets its own clone, and typesConfig becomes a new ArrayList, so
        // adding or removing types on the copy leaves this list alone. The WidgetTypeVO entries
        // themselves are still shared between the two objects.
        WidgetConfigVO result = (WidgetConfigVO) super.clone();
        if (this.elementProperties != null) {
            result.setElementProperties(this.elementProperties.clone());
        }
        if (this.typesConfig != null) {
            result.setTypesConfig(new ArrayList<>(this.typesConfig));
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds fourteen fields plus the inherited name with a multiplier of 31, adding 1231 or
        // 1237 for the booleans as Boolean.hashCode does; for example, a null chunkSize gives
        // 31*1+0=31 as the first step. folder, elementToPublishType, elementProperties and
        // database are not part of the hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.chunkSize == null ? 0 : this.chunkSize.hashCode());
        result = prime * result + (this.chunkTimeout == null ? 0 : this.chunkTimeout.hashCode());
        result = prime * result + (this.customizedHelpModeContents == null ? 0 : this.customizedHelpModeContents.hashCode());
        result = prime * result + (this.description == null ? 0 : this.description.hashCode());
        result = prime * result + (this.displayName == null ? 0 : this.displayName.hashCode());
        result = prime * result + (this.getName() == null ? 0 : this.getName().hashCode());
        result = prime * result + (this.elementToPublish == null ? 0 : this.elementToPublish.hashCode());
        result = prime * result + (this.elementToPublishDatabase == null ? 0 : this.elementToPublishDatabase.hashCode());
        result = prime * result + (this.helpModeEnabled ? 1231 : 1237);
        result = prime * result + (this.i18n == null ? 0 : this.i18n.hashCode());
        result = prime * result + (this.poolEnabled ? 1231 : 1237);
        result = prime * result + (this.poolInitSize == null ? 0 : this.poolInitSize.hashCode());
        result = prime * result + (this.poolMaxActive == null ? 0 : this.poolMaxActive.hashCode());
        result = prime * result + (this.queryTimeout == null ? 0 : this.queryTimeout.hashCode());
        result = prime * result + (this.typesConfig == null ? 0 : this.typesConfig.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a WidgetConfigVO.
        // Fields are checked in the same order as in hashCode, with database added last; folder,
        // elementToPublishType and elementProperties are never compared.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        WidgetConfigVO other = (WidgetConfigVO) obj;
        if (this.chunkSize == null) {
            if (other.chunkSize != null) {
                return false;
            }
        } else if (!this.chunkSize.equals(other.chunkSize)) {
            return false;
        }
        if (this.chunkTimeout == null) {
            if (other.chunkTimeout != null) {
                return false;
            }
        } else if (!this.chunkTimeout.equals(other.chunkTimeout)) {
            return false;
        }
        if (this.customizedHelpModeContents == null) {
            if (other.customizedHelpModeContents != null) {
                return false;
            }
        } else if (!this.customizedHelpModeContents.equals(other.customizedHelpModeContents)) {
            return false;
        }
        if (this.description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!this.description.equals(other.description)) {
            return false;
        }
        if (this.displayName == null) {
            if (other.displayName != null) {
                return false;
            }
        } else if (!this.displayName.equals(other.displayName)) {
            return false;
        }
        if (this.getName() == null) {
            if (other.getName() != null) {
                return false;
            }
        } else if (!this.getName().equals(other.getName())) {
            return false;
        }
        if (this.elementToPublish == null) {
            if (other.elementToPublish != null) {
                return false;
            }
        } else if (!this.elementToPublish.equals(other.elementToPublish)) {
            return false;
        }
        if (this.elementToPublishDatabase == null) {
            if (other.elementToPublishDatabase != null) {
                return false;
            }
        } else if (!this.elementToPublishDatabase.equals(other.elementToPublishDatabase)) {
            return false;
        }
        if (this.helpModeEnabled != other.helpModeEnabled) {
            return false;
        }
        if (this.i18n == null) {
            if (other.i18n != null) {
                return false;
            }
        } else if (!this.i18n.equals(other.i18n)) {
            return false;
        }
        if (this.poolEnabled != other.poolEnabled) {
            return false;
        }
        if (this.poolInitSize == null) {
            if (other.poolInitSize != null) {
                return false;
            }
        } else if (!this.poolInitSize.equals(other.poolInitSize)) {
            return false;
        }
        if (this.poolMaxActive == null) {
            if (other.poolMaxActive != null) {
                return false;
            }
        } else if (!this.poolMaxActive.equals(other.poolMaxActive)) {
            return false;
        }
        if (this.queryTimeout == null) {
            if (other.queryTimeout != null) {
                return false;
            }
        } else if (!this.queryTimeout.equals(other.queryTimeout)) {
            return false;
        }
        // List.equals compares the WidgetTypeVO entries pairwise in order, so the same types in a
        // different order make two configs unequal.
        if (this.typesConfig == null) {
            if (other.typesConfig != null) {
                return false;
            }
        } else if (!this.typesConfig.equals(other.typesConfig)) {
            return false;
        }
        if (this.database == null) {
            if (other.database != null) {
                return false;
            }
        } else if (!this.database.equals(other.database)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null values print as the text null, because StringBuilder.append writes that for a null
        // object.
        sb.append("Name : ").append(this.getName()).append("\n");
        sb.append("Display name: ").append(this.displayName).append("\n");
        sb.append("Description: ").append(this.description).append("\n");
        sb.append("Element to publish: ").append(this.elementToPublish).append("\n");
        sb.append("Element to publish type: ").append(this.elementToPublishType).append("\n");
        sb.append("Chunk size: ").append(this.chunkSize).append("\n");
        sb.append("Chunk timeout: ").append(this.chunkTimeout).append("\n");
        sb.append("Query timeout: ").append(this.queryTimeout).append("\n");
        sb.append("Pool enabled: ").append(this.poolEnabled).append("\n");
        sb.append("Pool init Size: ").append(this.poolInitSize).append("\n");
        sb.append("Pool max active: ").append(this.poolMaxActive).append("\n");
        sb.append("I18N: ").append(this.i18n).append("\n");
        sb.append("Help mode enabled: ").append(this.helpModeEnabled).append("\n");
        sb.append("Customized help mode contents: ").append(this.customizedHelpModeContents).append("\n");
        // CollectionUtils.isNotEmpty accepts null, so the widget options heading is skipped when
        // typesConfig is null or empty. folder, database, elementToPublishDatabase and
        // elementProperties never appear in this text.
        if (CollectionUtils.isNotEmpty(this.typesConfig)) {
            sb.append("Widget options:").append("\n");
            sb.append(PrintUtils.printList(this.typesConfig, "\n", "\t", ""));
        }

        return sb.toString();
    }
}
