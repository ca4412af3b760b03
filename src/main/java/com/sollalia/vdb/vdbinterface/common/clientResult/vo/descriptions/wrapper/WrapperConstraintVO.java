/*
 * Names a constraint over source column names by passing both unchanged to ConstraintVO, with no
 * state or behaviour of its own.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.constraint.ConstraintVO;

import java.util.List;

public class WrapperConstraintVO extends ConstraintVO {
    private static final long serialVersionUID = -1189329078504631110L;

    public WrapperConstraintVO(String constraintName, List<String> sourceColumnNames) {
        super(constraintName, sourceColumnNames);
    }
 }
