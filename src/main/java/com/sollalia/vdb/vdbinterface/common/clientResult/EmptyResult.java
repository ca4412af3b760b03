package com.sollalia.vdb.vdbinterface.common.clientResult;

/**
 * Result carrying no data: the server had nothing new to send yet (e.g. the chunk timeout elapsed),
 * so the client simply asks again.
 */
public class EmptyResult extends PartialResult {

  protected static final long serialVersionUID = 3546356219743580465L;

  /**
   * Dispatches to the EmptyResult overload of the visitor; the result carries nothing to read.
   */
  @Override
  public void accept(PartialResultVisitor visitor) throws VQLException {
    visitor.format(this);
  }

}
