package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype;

/**
 * A type made of other types (registers and arrays).
 */
public interface GSCompoundTypeVO extends GSTypeVO {
}
