/*
 * Holds an informational result in a chain of partial results: a text message, a MessageVO, or
 * both. It can wrap another PartialResult through the inherited decorated link. accept hands this
 * object to the visitor's format overload for this type.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;

public class MessageResult extends PartialResult {

  protected static final long serialVersionUID = 3256720701796005681L;
  private String _message = null;
  /**
   * Either field may stay null; the constructor used decides which of the two is set.
   */
  private MessageVO _object = null;

  public MessageResult() {
    super();
  }

  public MessageResult(PartialResult result) {
    super();
    _decorated = result;
  }

  public MessageResult(String msg, PartialResult result) {
    super();
    _message = msg;
    _decorated = result;
  }

  public MessageResult(String msg) {
    super();
    _message = msg;
  }

  public MessageResult(MessageVO msg) {
    super();
    _object = msg;
  }

  public MessageResult(MessageVO msgVO, String msg) {
    super();
    _object = msgVO;
    _message = msg;
  }

  public String getMessage() {
    return _message;
  }

  public void setMessage(String msg) {
    _message = msg;
  }

  public MessageVO getObject() {
    return _object;
  }

  public void setObject(MessageVO obj) {
    _object = obj;
  }

  @Override
  public void accept(PartialResultVisitor visitor) throws com.sollalia.vdb.vdbinterface.common.clientResult.VQLException {
    visitor.format(this);
  }

}
