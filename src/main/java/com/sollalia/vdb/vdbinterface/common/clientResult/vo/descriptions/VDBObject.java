package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;

/**
 * Base of every element description that the server sends (views, data sources, databases...).
 */
public abstract class VDBObject extends MessageVO {

    protected static final long serialVersionUID = -6424396640911359337L;

    private String name = null;

    /** Identifier of the element in the server catalog (exported as "ID = ..."). */
    private String internalId = null;

    /** When set, the exported VQL leaves out the values that depend on the environment. */
    private boolean hideEnvSpecificPropertyValues = false;

    /** Whether the VQL of this element has to be generated. */
    private boolean generateVQL = true;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInternalId() {
        return this.internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    /**
     * There is no setter. Apart from its false default, only copyProperties sets this field.
     */
    public boolean isHideEnvSpecificPropertyValues() {
        return this.hideEnvSpecificPropertyValues;
    }

    public boolean isGenerateVQL() {
        return this.generateVQL;
    }

    public void setGenerateVQL(boolean generateVQL) {
        this.generateVQL = generateVQL;
    }

    /**
     * Copies the common properties of this object into the given one.
     */
    public void copyProperties(VDBObject clone) {
        // Every field of this class is copied here. A field added to the class must be added here
        // too, or copies lose it.
        clone.name = this.name;
        clone.internalId = this.internalId;
        clone.hideEnvSpecificPropertyValues = this.hideEnvSpecificPropertyValues;
        clone.generateVQL = this.generateVQL;
    }
}
