/*
 * Static helpers that walk a result chain from the given head through getDecorated until null.
 * They report whether any link is an EndResult, an ErrorResult, or either. A null argument yields
 * false.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

public final class ResultUtil {

  public static boolean containsEndOrErrorResult(PartialResult result) {
    PartialResult currentResult = result;
    while (currentResult != null) {
      // The head itself is checked first, so a result that is itself an end or error counts.
      if (currentResult instanceof EndResult || currentResult instanceof ErrorResult) {
        return true;
      }
      currentResult = currentResult.getDecorated();
    }
    return false;
  }

  public static boolean containsErrorResult(PartialResult result) {
    PartialResult currentResult = result;
    while (currentResult != null) {
      if (currentResult instanceof ErrorResult) {
        return true;
      }
      currentResult = currentResult.getDecorated();
    }
    return false;
  }

  public static boolean containsEndResult(PartialResult result) {
    PartialResult currentResult = result;
    while (currentResult != null) {
      if (currentResult instanceof EndResult) {
        return true;
      }
      currentResult = currentResult.getDecorated();
    }
    return false;
  }
}
