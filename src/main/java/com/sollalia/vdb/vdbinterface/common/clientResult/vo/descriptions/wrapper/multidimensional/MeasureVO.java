package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

/**
 * A measure of a cube.
 */
public class MeasureVO extends CubeElementVO<MeasureVO> {

    /**
     * Ordered and compared only with other measures, through CubeElementVO.
     */
    protected static final long serialVersionUID = -3082961517446190373L;
}
