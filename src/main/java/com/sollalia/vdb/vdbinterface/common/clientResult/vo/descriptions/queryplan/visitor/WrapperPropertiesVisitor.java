/*
 * Declares one callback per statement kind a wrapper can run (select, insert, update, delete), so
 * each kind of properties object can be handled without casts. WrapperPropertiesVO declares
 * accept(WrapperPropertiesVisitor), through which an object hands itself to the matching overload.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.DeleteWrapperPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.InsertWrapperPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.SelectWrapperPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.UpdateWrapperPropertiesVO;

/**
 * Visitor for the properties of the statement that a wrapper runs.
 */
public interface WrapperPropertiesVisitor {

    /**
     * Overloads are resolved by the static type of the argument, so code holding only a
     * WrapperPropertiesVO reference must call its accept method; there is no overload that takes
     * the base type.
     */
    public void visite(SelectWrapperPropertiesVO vo);

    public void visite(InsertWrapperPropertiesVO vo);

    public void visite(UpdateWrapperPropertiesVO vo);

    public void visite(DeleteWrapperPropertiesVO vo);
}
