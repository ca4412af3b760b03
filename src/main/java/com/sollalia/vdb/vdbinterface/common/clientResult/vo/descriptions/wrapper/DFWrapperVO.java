package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * Delimited file wrapper: it reads the routes of its data source, so it adds nothing to the wrapper
 * description.
 */
public class DFWrapperVO extends WrapperVO {

    /**
     * Adds no fields; its serialized form holds only the inherited state.
     */
    protected static final long serialVersionUID = 7765911046512318807L;
}
