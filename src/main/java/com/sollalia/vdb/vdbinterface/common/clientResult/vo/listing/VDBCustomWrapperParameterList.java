/*
 * Wraps a list of MyWrapperParameterVO objects as a VDBObject so the parameter list can travel as
 * one result. The list reference is stored and returned as given, with no defensive copy.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.MyWrapperParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.List;

public class VDBCustomWrapperParameterList extends VDBObject {

    protected static final long serialVersionUID = 3258130275786830388L;

    private List<MyWrapperParameterVO> _parameters = null;

    public void setParameters(List<MyWrapperParameterVO> parameters) {
        this._parameters = parameters;
    }

    /**
     * @return the _parameters
     */
    public List<MyWrapperParameterVO> getParameters() {
        return _parameters;
    }

	@Override
	public String toString() {
		// Text output is delegated to PrintUtils, placing each parameter on its own line.
		return PrintUtils.printList(this._parameters, "\n");
	}
	
}
