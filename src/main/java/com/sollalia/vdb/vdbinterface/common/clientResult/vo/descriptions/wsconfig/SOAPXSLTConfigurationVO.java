/*
 * Adds a SOAPAction string to the inherited XSLT settings of one operation and reports its style
 * as soap. toString, equals and hashCode read the operation name and the input and output
 * transformations through the inherited getters, so their behaviour follows those getters, and
 * copy leaves filling the new instance to the inherited copyProperties.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

/**
 * Includes a SOAPAction
 */
public class SOAPXSLTConfigurationVO extends XSLTConfigurationVO {

  private static final long serialVersionUID = -7623369161255341929L;
  private String soapAction = null;

  /**
   * @return The SOAPAction
   */
  public String getSoapAction() {
    return this.soapAction;
  }

  /**
   * @param soapAction
   *          The SOAPAction
   */
  public void setSoapAction(final String soapAction) {
    this.soapAction = soapAction;
  }

  @Override
  public XSLTConfigurationVO.style getStyle() {
    // Constant result, independent of any state of the instance.
    return XSLTConfigurationVO.style.soap;
  }

  @Override
  public String toString() {
    // The enabled flags are always printed, even when their transformation is null, so an
    // operation op with no transformations and both flags off yields XSLT for operation op
    // DISABLED  DISABLED, with SOAPAction inserted after the name only when non-null.
    final StringBuilder sb = new StringBuilder("XSLT for operation ");
    sb.append(super.getOperationName());
    if (this.soapAction != null) {
      sb.append(" SOAPAction: ").append(this.soapAction);
    }
    if (super.getInputTransformation() != null) {
      sb.append(" INPUT: ").append(super.getInputTransformation());
    }
    if (super.isEnableInputTransformation()) {
      sb.append(" ENABLED ");
    } else {
      sb.append(" DISABLED ");
    }
    if (super.getOutputTransformation() != null) {
      sb.append(" OUTPUT: ").append(super.getOutputTransformation());
    }
    if (super.isEnableOutputTransformation()) {
      sb.append(" ENABLED ");
    } else {
      sb.append(" DISABLED ");
    }
    return sb.toString();
  }

  @Override
  public SOAPXSLTConfigurationVO copy() {
    // Creates an empty instance and lets the inherited copyProperties write this object's state
    // into it.
    final SOAPXSLTConfigurationVO clone = new SOAPXSLTConfigurationVO();
    this.copyProperties(clone);
    return clone;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Hash and equals use the same four values, input transformation, operation name, SOAPAction
    // and output transformation, so objects that are equal always hash alike.
    result = prime * result + (super.getInputTransformation() == null ? 0 : super.getInputTransformation().hashCode());
    result = prime * result + (super.getOperationName() == null ? 0 : super.getOperationName().hashCode());
    result = prime * result + (this.soapAction == null ? 0 : this.soapAction.hashCode());
    result = prime * result + (super.getOutputTransformation() == null ? 0 : super.getOutputTransformation().hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      // Exact class check, so a plain XSLTConfigurationVO or another subclass never equals this
      // type.
      return false;
    }
    final SOAPXSLTConfigurationVO other = (SOAPXSLTConfigurationVO) obj;
    if (super.getInputTransformation() == null) {
      if (other.getInputTransformation() != null) {
        return false;
      }
    } else if (!this.getInputTransformation().equals(other.getInputTransformation())) {
      return false;
    }
    if (this.getOperationName() == null) {
      if (other.getOperationName() != null) {
        return false;
      }
    } else if (!this.getOperationName().equals(other.getOperationName())) {
      return false;
    }
    if (this.soapAction == null) {
      if (other.soapAction != null) {
        return false;
      }
    } else if (!this.soapAction.equals(other.soapAction)) {
      return false;
    }
    if (this.getOutputTransformation() == null) {
      if (other.getOutputTransformation() != null) {
        return false;
      }
    } else if (!this.getOutputTransformation().equals(other.getOutputTransformation())) {
      return false;
    }
    return true;
  }

}
