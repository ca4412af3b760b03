package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ws;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

/**
 * Register node of the schema of a web service wrapper, with the SOAP details of the element it maps:
 * its parameter mode (IN, OUT, INOUT), qualified name and Java class.
 */
public class WsWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO {

    protected static final long serialVersionUID = 1000529469242713655L;

    /**
     * Read-only SOAP details of the register element; parameterMode is IN, OUT or INOUT.
     */
    private String parameterMode;
    private String qname;
    private String javaMapping;

    public String getParameterMode() {
        return parameterMode;
    }

    public String getQname() {
        return qname;
    }

    public String getJavaMapping() {
        return javaMapping;
    }
}
