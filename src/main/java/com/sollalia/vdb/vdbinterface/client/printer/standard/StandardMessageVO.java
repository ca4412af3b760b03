/*
 * Pairs an optional text message with an optional MessageVO for printing.
 */
package com.sollalia.vdb.vdbinterface.client.printer.standard;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;

public class StandardMessageVO {

  private String message = null;
  private MessageVO object = null;
  

  public StandardMessageVO(String message, MessageVO object) {
    this.message = message;
    this.object = object;
  }
  
  public String getMessage() {
    return message;
  }
  
  
  public MessageVO getObject() {
    return object;
  }
  
  
  /**
   * Prints whichever parts are non-null, putting the message, a colon and a newline before the
   * object when both exist, and an empty string when neither does.
   */
  public String toString() {
    if (message != null && object != null) {
      return message + ":\n" + object;
    } else if (object != null) {
      return object.toString();
    } else if (message != null) {
      return message.toString();
    } else {
      return "";
    }
  }
}
