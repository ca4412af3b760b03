/*
 * Declares one visite overload per kind of node in a function tree, so an implementation gets a
 * typed callback for each kind and decides on its own whether and in what order to descend into
 * children. Java picks among these overloads by the argument's compile-time type, not its runtime
 * class. To reach the overload for a node's actual kind, the call must be made where that concrete
 * type is known. Adding a node kind means adding a method here, which every implementing class
 * must then provide.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.ArrayLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.BooleanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.NumberVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.RegisterLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldIndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldNameVO;

/**
 * Visitor of the function trees (functions, their parameters, fields and literals).
 */
public interface FunctionVisitor {

    void visite(FunctionVO functionVO);

    void visite(FunctionParameterValueVO parameterValueVO);

    void visite(BooleanVO booleanVO);

    void visite(SimpleLiteralVO simpleLiteralVO);

    void visite(RegisterLiteralVO registerLiteralVO);

    void visite(ArrayLiteralVO arrayLiteralVO);

    void visite(NumberVO numberVO);

    void visite(FieldVO fieldVO);

    /**
     * Sub-field access by position and by name are separate kinds, each with its own overload.
     */
    void visite(SubFieldIndexVO subFieldIndexVO);

    void visite(SubFieldNameVO subFieldNameVO);
}
