/*
 * Carries a wrapper's named parameter values next to the shared WrapperVO fields and prints them
 * all as one text block.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterValueVO;

import java.util.LinkedHashMap;

public class MyWrapperVO extends WrapperVO {

    protected final static long serialVersionUID = 3258688810496768048L;

    /**
     * A LinkedHashMap keeps insertion order, so parameters print in the order they were added. The
     * setter stores the caller's map itself.
     */
    private LinkedHashMap<String, MyWrapperParameterValueVO> parameters;


    public void setParameters(LinkedHashMap<String, MyWrapperParameterValueVO> paramValueVOs) {
        this.parameters = paramValueVOs;
    }

    public LinkedHashMap<String, MyWrapperParameterValueVO> getParameters() {
        return this.parameters;
    }

    @Override
    public String toString() {
        // Any null field prints as 'null'.
        return "mywrapper: '" + getName() +
                "'\nparameters: '" + this.parameters +
                "'\nDataSource name: '" + getDataSourceName() +
                "'\noutput schema: " + getMetadata() +
                "\nowner: " + getOwner();

    }
}
