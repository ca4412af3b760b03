package com.sollalia.vdb.vdbinterface.common.connection;

/**
 * Generic exception for connections.
 *
 */
public class GenericConnectionException extends Exception {

  /**
   * Serialization identity for the exception.
   */
  protected static final long serialVersionUID = 4049922675084308536L;

  /**
   * Creates the exception with a certain message.
   *
   * @param arg the exception message.
   */
  public GenericConnectionException(final String arg) {
    super(arg);
  }

  /**
   * Creates the exception with a source one to be shown.
   *
   * @param nested the source exception.
   */
  public GenericConnectionException(final Exception nested) {
    // The message becomes the nested exception's toString.
    super(nested);
  }

}
