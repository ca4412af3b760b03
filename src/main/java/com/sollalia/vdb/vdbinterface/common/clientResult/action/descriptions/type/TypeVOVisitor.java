/*
 * Receives type descriptions by their class. Java picks among these overloads by the argument's
 * compile-time type, so a specific overload is reached only when the caller or the value itself
 * dispatches on the runtime class. Any visit may stop the walk with TypeVOVisitorException.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.type;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

/**
 * Visitor of the type descriptions (simple types, arrays and registers).
 */
public interface TypeVOVisitor {

    void visite(TypeVO type) throws TypeVOVisitorException;

    void visite(ArrayVO array) throws TypeVOVisitorException;

    void visite(RegisterVO register) throws TypeVOVisitorException;
}
