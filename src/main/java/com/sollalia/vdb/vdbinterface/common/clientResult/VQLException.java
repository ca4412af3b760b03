/*
 * Checked exception carrying a numeric type alongside the message and optional cause, plus an
 * optional map from message code to argument list. Constructors without a type default it to 99,
 * the same default as ErrorResult's error code. Constructors without the map leave arguments null,
 * so callers of getArguments must handle null.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VQLException extends Exception {

  protected static final long serialVersionUID = 3689631410738836791L;

  private final int type;

  /**
   * Same shape as the map built by ErrorResult.getNestedArgumentsWithCode.
   */
  private final Map<Integer, List<Serializable>> arguments;

  public VQLException(String msg) {
    this(msg, 99);
  }

  public VQLException(String msg, Throwable cause) {
    this(msg, 99, cause);
  }

  public VQLException(String msg, Throwable cause, Map<Integer, List<Serializable>> arguments) {
    this(msg, 99, cause, arguments);
  }

  public VQLException(String msg, int type) {
    super(msg);
    this.type = type;
    this.arguments = null;
  }

  public VQLException(String msg, int type, Map<Integer, List<Serializable>> arguments) {
    super(msg);
    this.type = type;
    this.arguments = arguments;
  }

  public VQLException(String msg, int type, Throwable cause) {
    super(msg, cause);
    this.type = type;
    this.arguments = null;
  }

  public VQLException(String msg, int type, Throwable cause, Map<Integer, List<Serializable>> arguments) {
    super(msg, cause);
    this.type = type;
    this.arguments = arguments;
  }

  public int getType() {
    return this.type;
  }

  public Map<Integer, List<Serializable>> getArguments() {
    return this.arguments;
  }

}
