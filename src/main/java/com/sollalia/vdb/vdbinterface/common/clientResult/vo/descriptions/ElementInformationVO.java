/*
 * Pairs an element name, stored through the inherited name property, with an optional description.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import org.apache.commons.lang3.StringUtils;

/**
 * Class with the name and the description of a database element
 * 
 */
public class ElementInformationVO extends VDBObject {

    protected static final long serialVersionUID = -3279164014610092529L;
    
    private String elementDescription;
    
    public ElementInformationVO(String name, String elementDescription) {
        super.setName(name);
        this.elementDescription = elementDescription;
    }

    public String getElementDescription() {
        return this.elementDescription;
    }
    
    @Override
    public String toString() {
        // The description part is left out when it is null or empty, so name v1 with description
        // "" prints "View name: v1".
        return "View name: " + getName() + (StringUtils.isNotEmpty(this.elementDescription) ? ", description: " + this.elementDescription : "");
    }
 
}
