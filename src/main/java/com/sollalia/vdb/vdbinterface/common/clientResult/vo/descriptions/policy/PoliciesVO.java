/*
 * Groups PolicyVO instances in one list created with the object; getPolicies returns that same
 * list, so additions made through it or through addPolicy are visible to every holder.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.LinkedList;
import java.util.List;

public class PoliciesVO extends VDBObject {

    private static final long serialVersionUID = -826068428288405211L;

    private final List<PolicyVO> policies = new LinkedList<PolicyVO>();

    public PoliciesVO() {
        super();
    }

    public List<PolicyVO> getPolicies() {
        return policies;
    }

    public void addPolicy(PolicyVO p) {
        policies.add(p);
    }

}
