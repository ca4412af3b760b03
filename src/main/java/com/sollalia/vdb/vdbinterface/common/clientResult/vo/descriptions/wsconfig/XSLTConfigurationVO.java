/*
 * Holds the XSLT input and output transformations for one named operation, each with its own
 * enable flag. copy creates a fresh instance and fills it through copyProperties. equals and
 * hashCode use only the operation name and the two transformation strings, not the flags. getStyle
 * always returns rest.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/*
 * <p>Description: Information about a XSLT configuration to transform the inputs and outputs of an operation.</p>
 */

public class XSLTConfigurationVO extends VDBObject implements ICloneable<XSLTConfigurationVO>{

    private static final long       serialVersionUID = 1947654892843574115L;


    /**
     * Lists the styles soap and rest; getStyle here never returns soap.
     */
    public static enum style{
        soap, rest
    };


    // ==========================================================
    // ATTRIBUTES
    // ==========================================================

    // Operation
    private String operationName = null;

    // Input XSLT
    private String inputTransformation  = null;

    // Output XSLT
    private String outputTransformation = null;

    /**
     * Not part of equals, hashCode or toString, so two configurations that differ only in this
     * flag are equal. copyProperties does copy it.
     */
    private boolean enableInputTransformation = false;

    /**
     * Like the input flag, it is copied but left out of equals, hashCode and toString.
     */
    private boolean enableOutputTransformation = false;

    // ==========================================================
    // GET/SET METHODS
    // ==========================================================

    public String getOperationName() {
        return this.operationName;
    }


    public void setOperationName(final String operationName) {
        this.operationName = operationName;
    }


    public String getInputTransformation() {
        return this.inputTransformation;
    }


    public void setInputTransformation(final String inputTransformation) {
        this.inputTransformation = inputTransformation;
    }


    public String getOutputTransformation() {
        return this.outputTransformation;
    }


    public void setOutputTransformation(final String outputTransformation) {
        this.outputTransformation = outputTransformation;
    }


    public boolean isEnableOutputTransformation() {
        return this.enableOutputTransformation;
    }


    public boolean isEnableInputTransformation() {
        return this.enableInputTransformation;
    }


    public void setEnableInputTransformation(final boolean enableInputTransformation) {
        this.enableInputTransformation = enableInputTransformation;
    }


    public void setEnableOutputTransformation(final boolean enableOutputTransformation) {
        this.enableOutputTransformation = enableOutputTransformation;
    }

    /**
     * Returns rest no matter what state the object holds; no field stores a style.
     */
    public style getStyle() {
        return style.rest;
    }

    // ==========================================================
    // OVERRIDE METHODS
    // ==========================================================

    @Override
    public String toString() {
        // The transformations are appended only when they are not null. Example: operation "op"
        // with only an input gives "XSLT for operation op INPUT: " followed by the input text. The
        // enable flags are never shown.
        final StringBuilder sb = new StringBuilder("XSLT for operation ");
        sb.append(this.operationName);
        if (this.inputTransformation != null) {
            sb.append(" INPUT: ").append(this.inputTransformation);
        }
        if (this.outputTransformation != null) {
            sb.append(" OUTPUT: ").append(this.outputTransformation);
        }
        return sb.toString();
    }

    /**
     * Overwrites all five fields of the target with this object's values, sharing the same String
     * references. The target must not be null. A field added later is copied only if it is also
     * set here.
     */
    public void copyProperties(final XSLTConfigurationVO clone) {
        clone.setOperationName(this.operationName);
        clone.setInputTransformation(this.inputTransformation);
        clone.setOutputTransformation(this.outputTransformation);
        clone.setEnableInputTransformation(this.enableInputTransformation);
        clone.setEnableOutputTransformation(this.enableOutputTransformation);
    }

    /**
     * Fills a new instance through copyProperties, so the copy holds exactly what copyProperties
     * sets.
     */
    @Override
    public XSLTConfigurationVO copy() {
        final XSLTConfigurationVO clone = new XSLTConfigurationVO();
        copyProperties(clone);
        return clone;
    }

    /**
     * Folds the input transformation, the operation name and the output transformation with
     * multiplier 31. These are the same three fields as equals, so the flags do not change the
     * hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((this.inputTransformation == null) ? 0 : this.inputTransformation.hashCode());
        result = prime * result + ((this.operationName == null) ? 0 : this.operationName.hashCode());
        result = prime * result
                + ((this.outputTransformation == null) ? 0 : this.outputTransformation.hashCode());
        return result;
    }


    /**
     * Needs exactly the same runtime class, then compares the three strings; a null string equals
     * only another null string.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final XSLTConfigurationVO other = (XSLTConfigurationVO) obj;
        if (this.inputTransformation == null) {
            if (other.inputTransformation != null) {
                return false;
            }
        } else if (!this.inputTransformation.equals(other.inputTransformation)) {
            return false;
        }
        if (this.operationName == null) {
            if (other.operationName != null) {
                return false;
            }
        } else if (!this.operationName.equals(other.operationName)) {
            return false;
        }
        if (this.outputTransformation == null) {
            if (other.outputTransformation != null) {
                return false;
            }
        } else if (!this.outputTransformation.equals(other.outputTransformation)) {
            return false;
        }
        return true;
    }



}
