package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

/**
 * A dimension of a cube.
 */
public class DimensionVO extends CubeElementVO<DimensionVO> {

    /**
     * Ordered and compared only with other dimensions, through CubeElementVO.
     */
    protected static final long serialVersionUID = 5524185390217734271L;
}
