/*
 * Holds the settings of a RESTful web service: the offered and default representations, a custom
 * namespace and CSS, CORS settings, page size and time zone. It also keeps flags for references,
 * null values and $select functions, plus a list of associations. Associations are added one at a
 * time as AssociationInfo entries and are read back either whole or as name-and-database
 * references. equals and hashCode cover every field declared here, toString renders a multi-line
 * summary, and clone gives a copy with its own CORS configuration.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * RESTful service configuration.
 */
public class RESTfulServiceConfigurationVO extends VDBObject implements Cloneable {

    protected static final long serialVersionUID = -9037156592604494335L;

    /**
     * Representations enumeration.
     */
    public static enum Representation {
        HTML,
        XML,
        JSON,
        RSS;

        /**
         * Returns each constant's own name; the default branch yields null, but none of the four
         * constants reach it.
         */
        public String toVQL() {

            switch(this) {
                case HTML:
                    return "HTML";

                case JSON:
                    return "JSON";

                case RSS:
                    return "RSS";

                case XML:
                    return "XML";

                default:
                    return null;
            }
        }

        @Override
        public String toString() {
            // Printing a constant, as toString's list of supported representations does, gives the
            // same text as toVQL.
            return toVQL();
        }
    }

    /**
     * Default representation.
     */
    public static final Representation DEFAULT_REPRESENTATION = Representation.HTML;

    /**
     * Not paginate.
     */
    public static final int NO_PAGINATION = -1;

    /**
     * Built with Arrays.asList, so the list is fixed-size and add or remove on it throws
     * UnsupportedOperationException. Each new instance holds this same list object until
     * setSupportedRepresentations replaces it.
     */
    public static final List<Representation> DEFAULT_REPRESENTATIONS =
            Arrays.asList(Representation.HTML,
                          Representation.XML,
                          Representation.JSON);

    /**
     * Null means no custom namespace; toString prints it only when set.
     */
    private String _customNameSpace;
    /**
     * Only its presence shows in toString, which writes a fixed line rather than the CSS text.
     */
    private String _customCSS;
    /**
     * List of associations
     */
    private List<AssociationInfo> _associations = new ArrayList<AssociationInfo>();
    /**
     * Left out of toString, but compared in equals and folded into hashCode.
     */
    private String _databaseOfService;
    /**
     * Order matters for equality: [HTML, XML] and [XML, HTML] make two configurations unequal.
     */
    private List<Representation> _supportedRepresentations = DEFAULT_REPRESENTATIONS;
    private Representation _defaultRepresentation = DEFAULT_REPRESENTATION;
    private boolean _displayRESTfulReferences = true;
    private boolean _representNULLValuesAsEmptyElements = false;
    private RESTCorsConfigVO _corsConfig;
    /**
     * NO_PAGINATION (-1) means no paging. toString prints the page size only when it is above
     * zero, so 0 is also left out of the summary.
     */
    private int _maxRowsPerPage = NO_PAGINATION; // -1 => no paginate
    /**
     * Null by default; toString prints the zone's ID only when one is set.
     */
    private TimeZone timeZone;
    private boolean processFunctionsInSelectParameter = true;


    public String getCustomNameSpace() {
        return _customNameSpace;
    }

    public void setCustomNameSpace(String customNameSpace) {
        this._customNameSpace = customNameSpace;
    }
    public String getCustomCSS() {
        return _customCSS;
    }

    public void setCustomCSS(String customCSS) {
        this._customCSS = customCSS;
    }

    public List<AssociationInfo> getAssociations() {
        // Returns the live list, so callers that add to it change this configuration, its equality
        // and its hash.
        return _associations;
    }

    public List<ElementReferenceVO> getAssociationsNames() {
        // Builds a new list, presized to the association count, with one name-and-database
        // reference per association in the same order. The database is null for entries added
        // through the one-argument addAssociationName.
        List<ElementReferenceVO> l = new ArrayList<ElementReferenceVO>(_associations.size());
        for (AssociationInfo association: _associations) {
            l.add(new ElementReferenceVO(association.getAssociationName(), association.getAssociationDatabase()));
        }
        return l;
    }

    public void addAssociationName(String associationName) {
        // Appends a new entry with no database. Names are not checked for duplicates, so adding
        // the same name twice gives two entries.
        final AssociationInfo association = new AssociationInfo();
        association.setAssociationName(associationName);
        _associations.add(association);
    }

    public void addAssociationName(String associationName, String associationDatabase) {
        final AssociationInfo association = new AssociationInfo();
        association.setAssociationName(associationName);
        association.setAssociationDatabase(associationDatabase);
        _associations.add(association);
    }

    /**
     * Replaces the list object itself, so later addAssociationName calls add to the list passed in
     * here.
     */
    public void setAssociations(List<AssociationInfo> associations) {
        this._associations = associations;
    }

    public String getDatabaseOfService() {
        return _databaseOfService;
    }

    public void setDatabaseOfService(String databaseOfService) {
        this._databaseOfService = databaseOfService;
    }

    public Representation getDefaultRepresentation() {
        return _defaultRepresentation;
    }

    public void setDefaultRepresentation(Representation defaultRepresentation) {
        this._defaultRepresentation = defaultRepresentation;
    }

    public List<Representation> getSupportedRepresentations() {
        return _supportedRepresentations;
    }

    public void setSupportedRepresentations(List<Representation> supportedRepresentations) {
        this._supportedRepresentations = supportedRepresentations;
    }

    public boolean isDisplayRESTfulReferences() {
        return _displayRESTfulReferences;
    }

    public void setDisplayRESTfulReferences(boolean displayRESTfulReferences) {
        this._displayRESTfulReferences = displayRESTfulReferences;
    }

    public boolean isRepresentNULLValuesAsEmptyElements() {
        return _representNULLValuesAsEmptyElements;
    }

    public void setRepresentNULLValuesAsEmptyElements(boolean b) {
        this._representNULLValuesAsEmptyElements = b;
    }

    public RESTCorsConfigVO getCorsConfig() {
		return _corsConfig;
	}

	public void setCorsConfig(RESTCorsConfigVO corsConfig) {
		this._corsConfig = corsConfig;
	}

	public int getMaxRowsPerPage() {
        return _maxRowsPerPage;
    }

    public void setMaxRowsPerPage(int maxRowsPerPage) {
        this._maxRowsPerPage = maxRowsPerPage;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public boolean isProcessFunctionsInSelectParameter() {
        return processFunctionsInSelectParameter;
    }

    public void setProcessFunctionsInSelectParameter(boolean b) {
        this.processFunctionsInSelectParameter = b;
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the superclass hash, then folds in each field with the multiplier 31. Null
		// references add 0, and booleans add 1231 for true or 1237 for false, the same values
		// Boolean.hashCode uses.
		int result = super.hashCode();
		result = prime * result
                         + ((_associations == null) ? 0 : _associations.hashCode());
		result = prime * result
                         + ((_corsConfig == null) ? 0 : _corsConfig.hashCode());
		result = prime * result
                         + ((_customCSS == null) ? 0 : _customCSS.hashCode());
		result = prime * result
                         + ((_customNameSpace == null) ? 0 : _customNameSpace.hashCode());
		result = prime * result
                         + ((_databaseOfService == null) ? 0 : _databaseOfService.hashCode());
		result = prime * result
                         + ((_defaultRepresentation == null) ? 0 : _defaultRepresentation
                            .hashCode());
		result = prime * result + (_displayRESTfulReferences ? 1231 : 1237);
		// The page size is added as it is, so the default NO_PAGINATION contributes -1 at this
		// step.
		result = prime * result + _maxRowsPerPage;
		result = prime * result + (_representNULLValuesAsEmptyElements ? 1231 : 1237);
		result = prime
                * result
                         + ((_supportedRepresentations == null) ? 0 : _supportedRepresentations
                            .hashCode());
		result = prime * result + ((timeZone == null) ? 0 : timeZone.hashCode());
		result = prime * result
                         + (processFunctionsInSelectParameter ? 1231 : 1237);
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
		if (getClass() != obj.getClass()) {
            return false;
        }
		final RESTfulServiceConfigurationVO other = (RESTfulServiceConfigurationVO) obj;
		// AssociationInfo does not override equals, so association entries match only when both
		// lists hold the very same objects in the same order.
		if (_associations == null) {
			if (other._associations != null) {
                return false;
            }
        } else if (!_associations.equals(other._associations)) {
            return false;
        }
		if (_corsConfig == null) {
			if (other._corsConfig != null) {
                return false;
            }
        } else if (!_corsConfig.equals(other._corsConfig)) {
            return false;
        }
		if (_customCSS == null) {
			if (other._customCSS != null) {
                return false;
            }
        } else if (!_customCSS.equals(other._customCSS)) {
            return false;
        }
		if (_customNameSpace == null) {
			if (other._customNameSpace != null) {
                return false;
            }
        } else if (!_customNameSpace.equals(other._customNameSpace)) {
            return false;
        }
		if (_databaseOfService == null) {
			if (other._databaseOfService != null) {
                return false;
            }
        } else if (!_databaseOfService.equals(other._databaseOfService)) {
            return false;
        }
		// Enum constants are unique, so comparing references is enough.
		if (_defaultRepresentation != other._defaultRepresentation) {
            return false;
        }
		if (_displayRESTfulReferences != other._displayRESTfulReferences) {
            return false;
        }
		if (_maxRowsPerPage != other._maxRowsPerPage) {
            return false;
        }
		if (_representNULLValuesAsEmptyElements != other._representNULLValuesAsEmptyElements) {
            return false;
        }
		if (this.processFunctionsInSelectParameter != other.processFunctionsInSelectParameter) {
		    return false;
		}
		if (_supportedRepresentations == null) {
			if (other._supportedRepresentations != null) {
                return false;
            }
        } else if (!_supportedRepresentations.equals(other._supportedRepresentations)) {
            return false;
        }
        if (timeZone == null) {
            if (other.timeZone != null) {
                return false;
            }
        } else if (!timeZone.equals(other.timeZone)){
            return false;
        }
		return true;
	}

    @Override
	public String toString() {
        final StringBuilder sb = new StringBuilder();

        // The representations, default representation and references flag are always written. The
        // lines that follow appear only for values that are set, except the $select flag and the
        // associations block, which are always written.
        sb.append("Supported representations: ").append(PrintUtils.printList(_supportedRepresentations, ", ")).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("Default representation: ").append(_defaultRepresentation).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("Display RESTful references: ").append(_displayRESTfulReferences).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
        if (_customNameSpace != null) {
            sb.append("Custom name space: ").append(_customNameSpace); //$NON-NLS-1$
            sb.append("\n"); //$NON-NLS-1$
        }
        if (_corsConfig != null) {
            sb.append(_corsConfig);
            sb.append("\n"); //$NON-NLS-1$
        }
        if (_customCSS != null) {
        	sb.append("With custom css definition"); //$NON-NLS-1$
            sb.append("\n"); //$NON-NLS-1$
        }
        // Both NO_PAGINATION and 0 skip this line.
        if (_maxRowsPerPage > 0) {
            sb.append("Maximum page size: ").append(_maxRowsPerPage); //$NON-NLS-1$
            sb.append("\n"); //$NON-NLS-1$
        }
        sb.append("Process functions in $select parameter: ").append(processFunctionsInSelectParameter); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        if(timeZone != null) {
            sb.append("Time zone: ").append(timeZone.getID()); //$NON-NLS-1$
            sb.append("\n"); //$NON-NLS-1$
        }
        // A blank line comes before the associations, which are joined with line breaks; each
        // AssociationInfo's own text also starts with a line break.
        sb.append("\nAssociations: "); //$NON-NLS-1$
        sb.append(PrintUtils.printList(_associations, "\n")); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$

        return sb.toString();
    }

	@Override
	public RESTfulServiceConfigurationVO clone() {
		try {
			// super.clone supplies the new instance. Only the CORS configuration is then replaced
			// with its own clone, so changes to the copy's CORS settings do not reach this object.
			// The association and representation lists are left as super.clone set them.
			RESTfulServiceConfigurationVO o = (RESTfulServiceConfigurationVO) super.clone();
			// A null CORS configuration stays null in the copy.
			if(_corsConfig != null) {
				o._corsConfig = _corsConfig.clone();
			}
			return o;
		} catch (CloneNotSupportedException e) {
			// The exception is swallowed and the caller gets null, so callers must handle a null
			// result.
			return null;
		}
	}

	/**
     * Association Info.
     */
    public static class AssociationInfo implements Serializable {
        protected static final long serialVersionUID = 1869937010244789650L;
        /**
         * Association name.
         */
        private String associationName, associationDatabase;
        /**
         * Left role info.
         */
        private String leftRoleName, leftViewName, leftDatabaseName;
        /**
         * Right role info.
         */
        private String rightRoleName, rightViewName, rightDatabaseName;

        public String getAssociationName() {
            return associationName;
        }

        public void setAssociationName(String associationName) {
            this.associationName = associationName;
        }

        public String getLeftRoleName() {
            return leftRoleName;
        }

        public void setLeftRoleName(String leftRoleName) {
            this.leftRoleName = leftRoleName;
        }

        public String getLeftViewName() {
            return leftViewName;
        }

        public void setLeftViewName(String leftViewName) {
            this.leftViewName = leftViewName;
        }

        public String getRightRoleName() {
            return rightRoleName;
        }

        public void setRightRoleName(String rightRoleName) {
            this.rightRoleName = rightRoleName;
        }

        public String getRightViewName() {
            return rightViewName;
        }

        public void setRightViewName(String rightViewName) {
            this.rightViewName = rightViewName;
        }

        public String getLeftDatabaseName() {
            return leftDatabaseName;
        }

        public void setLeftDatabaseName(String leftDatabaseName) {
            this.leftDatabaseName = leftDatabaseName;
        }

        public String getRightDatabaseName() {
            return rightDatabaseName;
        }

        public void setRightDatabaseName(String rightDatabaseName) {
            this.rightDatabaseName = rightDatabaseName;
        }

        public String getAssociationDatabase() {
            return associationDatabase;
        }

        public void setAssociationDatabase(String associationDatabase) {
            this.associationDatabase = associationDatabase;
        }

        /**
         * Prefixes the database and a dot only when the database is neither null nor empty.
         * Database "sales" with name "orders" gives "sales.orders", while a null or "" database
         * gives just "orders".
         */
        public String getAssociationNameWithdatabase() {
            if (StringUtils.isNotEmpty(this.associationDatabase)) {
                return this.associationDatabase + "." + this.associationName;
            }
            return this.associationName;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            // Each field starts on a new line, and unset fields print as the text "null".
            sb.append("\nAssociation name = ").append(this.associationName); //$NON-NLS-1$
            sb.append("\nAssociation database = ").append(this.associationDatabase); //$NON-NLS-1$
            sb.append("\nLeft role name = ").append(this.leftRoleName); //$NON-NLS-1$
            sb.append("\nLeft view name = ").append(this.leftViewName); //$NON-NLS-1$
            sb.append("\nLeft database name = ").append(this.leftDatabaseName); //$NON-NLS-1$
            sb.append("\nRight role name = ").append(this.rightRoleName); //$NON-NLS-1$
            sb.append("\nRight view name = ").append(this.rightViewName); //$NON-NLS-1$
            sb.append("\nRight database name = ").append(this.rightDatabaseName); //$NON-NLS-1$

            return sb.toString();
        }
    }

}
