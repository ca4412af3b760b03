/*
 * Holds the return type of a service operation and an optional map of rename mappings keyed by
 * string. copy builds a new instance that shares the same type object and the same map. equals and
 * hashCode compare both fields. toString shows only the type.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceTypeVO;

import java.util.Map;

public class ServiceReturnVO extends VDBObject {

  protected static final long    serialVersionUID = -2609488408781405069L;
  private ServiceTypeVO          returnType          = null;
  private Map<String, ServiceParameterMappings> renameMappings   = null;

  public ServiceReturnVO(final ServiceTypeVO returnType) {
    super();
    this.returnType = returnType;
  }

  /**
   * Leaves returnType null; toString then prints "Type: null".
   */
  public ServiceReturnVO() {
    super();
  }

  public ServiceTypeVO getReturnType() {
    return this.returnType;
  }

  public void setReturnType(final ServiceTypeVO returnType) {
    this.returnType = returnType;
  }

  public Map<String, ServiceParameterMappings> getRenameMappings() {
    return this.renameMappings;
  }

  public void setRenameMappings(
      final Map<String, ServiceParameterMappings> renameMappings) {
    this.renameMappings = renameMappings;
  }

  /**
   * The new object holds the same ServiceTypeVO and the same map, not copies, so changing the map
   * through either object shows in both.
   */
  public Object copy() {
    final ServiceReturnVO newSRVO = new ServiceReturnVO(this.returnType);
    newSRVO.setRenameMappings(this.renameMappings);
    return newSRVO;
  }

  /**
   * Uses the same two fields as equals; a null field adds 0.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result
        + ((this.returnType == null) ? 0 : this.returnType.hashCode());
    result = prime * result
        + ((this.renameMappings == null) ? 0 : this.renameMappings.hashCode());
    return result;
  }

  /**
   * Needs exactly the same runtime class. The maps are compared with Map.equals, so only their
   * entries count, not the map class.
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
    final ServiceReturnVO other = (ServiceReturnVO) obj;
    if (this.returnType == null) {
      if (other.returnType != null) {
        return false;
      }
    } else if (!this.returnType.equals(other.returnType)) {
      return false;
    }
    if (this.renameMappings == null) {
      if (other.renameMappings != null) {
        return false;
      }
    } else if (!this.renameMappings.equals(other.renameMappings)) {
      return false;
    }
    return true;
  }

  /**
   * Leaves out renameMappings, so two unequal objects can print the same text.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("Type: ").append(this.returnType);
    return sb.toString();
  }
}
