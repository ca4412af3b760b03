/*
 * Holds one error for printing: a code, an optional SQL state, and links to a cause, a next error
 * and a list of trace errors, so errors can form chains that callers walk through the getters.
 */
package com.sollalia.vdb.vdbinterface.client.printer.standard;

import java.util.List;

public class StandardErrorVO {

  private int errorCode = 99;
  private String sqlState = null;
  private StandardErrorVO cause = null;
  private StandardErrorVO next = null;
  private String message = null;
  private String externalMessage = null;
  private List<StandardErrorVO> traceErrors = null;
  
  
  /**
   * Stores the given text as both the message and the external message; no setter changes either
   * one afterwards.
   */
  public StandardErrorVO(int errorCode, String externalMessage) {
    this.errorCode = errorCode;
    this.externalMessage = externalMessage;
    this.message = externalMessage;
  }
  
  public int getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }
  
  public String getExternalMessage() {
    return externalMessage;
  }
  
  public List<StandardErrorVO> getTraceErrors() {
    return traceErrors;
  }

  public void setTraceErrors(List<StandardErrorVO> traceErrors) {
    this.traceErrors = traceErrors;
  }
  

  public String getSqlState() {
    return sqlState;
  }

  public void setSqlState(String sqlState) {
    this.sqlState = sqlState;
  }

  public StandardErrorVO getCause() {
    return cause;
  }
  
  public void setCause(StandardErrorVO cause) {
    this.cause = cause;
  }
  


  public StandardErrorVO getNext() {
    return next;
  }
  
  public void setNext(StandardErrorVO next) {
    this.next = next;
  }



  /**
   * Renders as code and message, e.g. 500:Timeout; the linked cause, next and trace errors are not
   * included.
   */
  public String toString() {
    return errorCode + ":" + message;
  }
}
