package com.sollalia.vdb.vdbinterface.common.clientResult;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result node reporting a failure; like every PartialResult it can wrap another result in
 * _decorated, so errors can be chained over earlier results.
 */
public class ErrorResult extends PartialResult {

  protected static final long serialVersionUID = 3257004341436298288L;

  private String _message = null;
  /**
   * Default code 99 matches the default type VQLException uses when none is given.
   */
  private int _errorCode = 99;
  private String sqlState = "";

  private ErrorResult cause = null;

  /**
   * Message code (for i18n error messages)
   */
  private int messageCode;

  /**
   * Arguments (for i18n error messages)
   */
  private Serializable[] arguments;


  public ErrorResult() {
    super();
  }

  public ErrorResult(PartialResult result, String msg, int errCode) {
    super();
    _decorated = result;
    _message = msg;
    _errorCode = errCode;
  }

  /**
   *
   * @param result the result to be decorated
   * @param msg effective error message
   * @param errCode error code
   * @param messageCode message code representing the error, useful for i18n.
   * @param arguments for the message corresponding to messageCode, useful for i18n. Can be null.
   */
  public ErrorResult(PartialResult result, String msg, int errCode, int messageCode, String[] arguments) {
    super();
    _decorated = result;
    _message = msg;
    _errorCode = errCode;
    this.messageCode = messageCode;
    this.arguments = arguments;
  }

  public ErrorResult(String msg, int errCode) {
    super();
    _message = msg;
    _errorCode = errCode;
  }

  /**
   *
   * @param msg effective error message
   * @param errCode error code
   * @param messageCode message code representing the error, useful for i18n.
   * @param arguments for the message corresponding to messageCode, useful for i18n. Can be null.
   */
  public ErrorResult(String msg, int errCode, int messageCode, String[] arguments) {
    super();
    _message = msg;
    _errorCode = errCode;
    this.messageCode = messageCode;
    this.arguments = arguments;
  }

  /**
   * Returns the SQL state
   */
  public String getSqlState() {
    return this.sqlState;
  }

  /**
   * Sets the SQL state
   */
  public void setSqlState(String sqlState) {
    this.sqlState = sqlState;
  }

  /**
   * Returns the exception message
   */
  public String getMessage() {
    return _message;
  }

  /**
   * Sets the exception message
   */
  public void setMessage(String msg) {
    _message = msg;
  }

  public int getErrorCode() {
    return _errorCode;
  }

  public void setErrorCode(int value) {
    _errorCode = value;
  }


  public int getMessageCode() {
    return messageCode;
  }

  public void setMessageCode(int messageCode) {
    this.messageCode = messageCode;
  }

  public Serializable[] getArguments() {
    return arguments;
  }

  public void setArguments(Serializable[] arguments) {
    this.arguments = arguments;
  }

  public ErrorResult getCause() {
    return cause;
  }

  public void setCause(final ErrorResult cause) {
    this.cause = cause;
  }


  /**
   * Collects i18n arguments keyed by message code: this result's own arguments always, then those
   * of each ErrorResult down the decorated chain whose error code equals errorCode.
   */
  public Map<Integer, List<Serializable>> getNestedArgumentsWithCode(int errorCode) {
    final Map<Integer, List<Serializable>> result = new HashMap<Integer, List<Serializable>>();
    if (this.arguments != null) {
      // This result's own arguments are added regardless of errorCode.
      result.put(messageCode, Arrays.asList(arguments));
    }
    ErrorResult tmp = this;
    while (tmp._decorated != null) {
      // The walk stops at the first decorated result that is not an ErrorResult, so errors below a
      // non-error node are never reached.
      if (tmp._decorated instanceof ErrorResult) {
        tmp = (ErrorResult) tmp._decorated;
        if (tmp._errorCode == errorCode && tmp.getArguments() != null) {
          // A later node with the same message code replaces an earlier entry, so the deepest
          // match wins.
          result.put(tmp.messageCode, Arrays.asList(tmp.getArguments()));
        }
      } else {
        break;
      }
    }
    return result;
  }

  @Override
  public void accept(PartialResultVisitor visitor) throws com.sollalia.vdb.vdbinterface.common.clientResult.VQLException {
    visitor.format(this);
  }

}
