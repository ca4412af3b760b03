package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

/**
 * An element of a multidimensional source (cube, dimension, level, attribute...): its name and
 * the name shown to users.
 */
public interface MDBObject {

    /**
     * The identifier of the element; getPrettyName falls back to it.
     */
    String getName();

    /**
     * The caption of the element; its name when it has none.
     */
    String getPrettyName();
}
