/*
 * Basic tag value object: a named VDBObject with element properties, a description text and an
 * external flag. Each getter returns what its setter stored, with no defaults. toString shows the
 * name in quotes and the description, with empty text for a null description.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ObjectWithProperties;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/** Tag definition.
 *
 *
 */
public class TagVO extends VDBObject implements ObjectWithProperties {

    private static final long serialVersionUID = -8201303436511608397L;

    private ElementPropertiesVO elementProperties;

    private String elementDescription;

    /**
     * A Boolean object rather than a primitive, so null (never set) is distinct from false.
     */
    private Boolean external;

    @Override
    public ElementPropertiesVO getElementProperties() {
        return elementProperties;
    }

    @Override
    public void setElementProperties(final ElementPropertiesVO elementProperties) {
        this.elementProperties = elementProperties;
    }

    public String getElementDescription() {
        return this.elementDescription;
    }

    public void setElementDescription(final String elementDescription) {
        this.elementDescription = elementDescription;
    }

    public Boolean getExternal() {
        return external;
    }

    public void setExternal(final Boolean external) {
        this.external = external;
    }

    @Override
    public String toString() {
        // Example: name "pii" with a null description gives name='pii' description= .
        return "name=" + '\'' + getName() + '\'' +
                " description=" + (this.elementDescription != null ? this.elementDescription : "");
    }
}
