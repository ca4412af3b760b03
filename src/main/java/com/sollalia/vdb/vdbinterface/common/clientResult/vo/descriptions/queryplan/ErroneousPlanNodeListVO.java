package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

/**
 * The nodes of a plan that failed, sent along with the error of a query.
 */
public class ErroneousPlanNodeListVO extends VDBObject {

    protected static final long serialVersionUID = 5362790419834616547L;

    private final List<ErroneousPlanNodeVO> nodes;

    public ErroneousPlanNodeListVO(List<ErroneousPlanNodeVO> nodes) {
        // The list is kept as given, not copied, so later changes by the caller show through
        // getNodes.
        this.nodes = nodes;
    }

    public List<ErroneousPlanNodeVO> getNodes() {
        return nodes;
    }
}
