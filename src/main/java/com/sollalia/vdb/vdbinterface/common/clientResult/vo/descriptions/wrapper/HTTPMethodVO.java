package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * HTTP method of an HTTP route; its name is the one written in VQL.
 */
public enum HTTPMethodVO {
    /**
     * The constant names are what VQL gets, so renaming a constant changes the VQL written.
     */
    GET, POST, PUT, PATCH, DELETE
}
