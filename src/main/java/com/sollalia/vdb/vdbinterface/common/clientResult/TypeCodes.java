/*
 * Integer codes naming the basic value types, plus the text used for NULL; the private constructor
 * keeps the class from being instantiated.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

public final class TypeCodes {

  public static final String NULL = "NULL";

  // CONSTANTES PARA TIPOS BASICOS
  public static final int TEXT = 1;
  public static final int INT = 2;
  public static final int FLOAT = 3;
  public static final int DOUBLE = 4;
  public static final int LONG = 5;
  public static final int LOCALDATE = 6;
  public static final int BOOLEAN = 7;
  public static final int BLOB = 8;
  public static final int XML = 9;
  public static final int REGISTER = 10;
  public static final int ARRAY = 11;
  public static final int DECIMAL = 12;
  public static final int TIME = 13;
  /**
   * The sequence skips 14, so the codes are not contiguous; don't assume a dense range when
   * indexing by code.
   */
  public static final int TIMESTAMP = 15;
  public static final int TIMESTAMPTZ = 16;
  public static final int INTERVAL_YEAR_MONTH = 17;
  public static final int INTERVAL_DAY_SECOND = 18;

  private TypeCodes() {
  }
}
