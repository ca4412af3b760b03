/*
 * Implementations get a separate callback for each of the three schema node kinds: simple, array
 * and register. The overload that runs is chosen by the static type of the argument passed to
 * visite.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

/**
 * Visitor of the output schema nodes of a wrapper.
 */
public interface WrapperMetaRawValueVisitor {

    void visite(WrapperMetaSimpleRawVO simpleRaw);

    void visite(WrapperMetaArrayRawVO arrayRaw);

    void visite(WrapperMetaRegisterRawVO registerRaw);
}
