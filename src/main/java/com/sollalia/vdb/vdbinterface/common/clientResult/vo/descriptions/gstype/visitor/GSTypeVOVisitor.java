/*
 * Has one callback per GS type kind; GSSimpleTypeVO and GSRegisterTypeVO implement accept by
 * passing themselves here, so the overload is chosen by their concrete class.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.GSArrayTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.GSRegisterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.GSSimpleTypeVO;

/**
 * Visitor of the GS types.
 */
public interface GSTypeVOVisitor {

    void visite(GSSimpleTypeVO type);

    void visite(GSRegisterTypeVO type);

    void visite(GSArrayTypeVO type);
}
