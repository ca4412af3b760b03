package com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.type;

/**
 * Checked exception raised while visiting type descriptions.
 */
public class TypeVOVisitorException extends Exception {

  protected static final long serialVersionUID = 8181054920156610220L;

  /**
   * Constructs an <code>TypeVOVisitorException</code> with no detail message.
   */
  public TypeVOVisitorException() {
    super();
  }

  /**
   * Constructs an <code>TypeVOVisitorException</code> with the specified detail
   * message.
   *
   * @param message the detail message.
   */
  public TypeVOVisitorException(String message) {
    super(message);
  }

}
