/*
 * Base for service output types: keeps the type name given to the protected constructor and makes
 * each subclass supply copy and toString.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public abstract class ServiceOutputTypeVO extends VDBObject {

  protected static final long serialVersionUID = 963263341122702930L;

  private String typeName = null;

  protected ServiceOutputTypeVO(final String typeName) {
    this.typeName = typeName;
  }

  /**
   * @return Type name
   */
  public String getTypeName() {
    return this.typeName;
  }

  /**
   * Typed as Object, so callers cast the result.
   */
  public abstract Object copy();

  @Override
  public abstract String toString();

}
