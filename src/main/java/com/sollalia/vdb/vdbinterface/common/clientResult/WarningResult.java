/*
 * A MessageResult that dispatches to the visitor's format overload for warnings, so formatters can
 * treat warnings apart from plain messages while reusing the same message and MessageVO fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;

public class WarningResult extends MessageResult {

  protected static final long serialVersionUID = 4624931313865026907L;

  public WarningResult() {
    super();
  }

  public WarningResult(PartialResult result) {
    super(result);
  }

  public WarningResult(String msg) {
    super(msg);
  }

  public WarningResult(MessageVO msg) {
    super(msg);
  }

  public WarningResult(MessageVO msgVO, String msg) {
    super(msgVO, msg);
  }

  @Override
  public void accept(PartialResultVisitor visitor) throws com.sollalia.vdb.vdbinterface.common.clientResult.VQLException {
    visitor.format(this);
  }
}
