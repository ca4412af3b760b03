/*
 * Base of a decorator chain of results: each instance may point to another through _decorated, and
 * subclasses implement accept so a visitor can format them.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

import java.io.Serializable;

public abstract class PartialResult implements Serializable {

  protected static final long serialVersionUID = 3884552949559210152L;

  protected PartialResult _decorated = null;


  public PartialResult() {
    super();
  }

  // DECORATION METHODS
  public void setDecorated(PartialResult result) {
    _decorated = result;
  }

  public PartialResult getDecorated() {
    return _decorated;
  }

  public abstract void accept(PartialResultVisitor visitor) throws VQLException;

}
