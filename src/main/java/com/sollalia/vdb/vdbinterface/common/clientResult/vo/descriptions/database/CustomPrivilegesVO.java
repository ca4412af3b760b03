/*
 * Maps each custom policy name to a list of parameter maps, and each map holds one set of
 * parameter values for that policy, in insertion order. toString prints one line per parameter
 * map. copy() rebuilds every level with new maps and lists and copies each literal through its own
 * copy(), so the result shares no collections with the original.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomPrivilegesVO extends VDBObject implements ICloneable<CustomPrivilegesVO> {

    private static final long serialVersionUID = -439370492662836706L;

    private Map<String, List<Map<String, SimpleLiteralVO>>> customPolicies = new LinkedHashMap<>();

    public Map<String, List<Map<String, SimpleLiteralVO>>> getCustomPolicies() {
        return this.customPolicies;
    }

    public void setCustomPolicies(final Map<String, List<Map<String, SimpleLiteralVO>>> customPolicies) {
        this.customPolicies = customPolicies;
    }

    @Override
    public String toString() {
        // With key p mapped to two parameter maps, {a, b} and an empty one, the output is "Custom
        // privileges:", then a line "p (a=..., b=...)" and a line "p ()". An empty map prints only
        // the header.
        final StringBuilder sb = new StringBuilder("Custom privileges:");
        for (final Map.Entry<String, List<Map<String, SimpleLiteralVO>>> cp : this.customPolicies.entrySet()) {
            for (final Map<String, SimpleLiteralVO> params : cp.getValue()) {
                sb.append('\n')
                        .append(cp.getKey())
                        .append(" (");

                // The iterator is used so that the ", " separator goes only between parameters and
                // never after the last one.
                final Iterator<Map.Entry<String, SimpleLiteralVO>> paramIterator = params.entrySet().iterator();
                while (paramIterator.hasNext()) {
                    final Map.Entry<String, SimpleLiteralVO> param = paramIterator.next();
                    sb.append(param.getKey()).append('=').append(param.getValue());
                    if (paramIterator.hasNext()) {
                        sb.append(", ");
                    }
                }
                sb.append(")");
            }
        }
        return sb.toString();
    }

    @Override
    public CustomPrivilegesVO copy() {
        final CustomPrivilegesVO vo = new CustomPrivilegesVO();
        vo.setName(this.getName());
        final Map<String, List<Map<String, SimpleLiteralVO>>> cloneCustomPolicies = new LinkedHashMap<>();
        for (final Map.Entry<String, List<Map<String, SimpleLiteralVO>>> cp : this.customPolicies.entrySet()) {
            final List<Map<String, SimpleLiteralVO>> cloneParamsList = new ArrayList<>();
            for (final Map<String, SimpleLiteralVO> params : cp.getValue()) {
                final Map<String, SimpleLiteralVO> cloneParams = new LinkedHashMap<>();
                for (final Map.Entry<String, SimpleLiteralVO> param : params.entrySet()) {
                    // The cast is needed because copy() is used here as returning a general type;
                    // a null literal value would throw a NullPointerException.
                    cloneParams.put(param.getKey(), (SimpleLiteralVO) param.getValue().copy());
                }
                cloneParamsList.add(cloneParams);
            }
            cloneCustomPolicies.put(cp.getKey(), cloneParamsList);
        }
        vo.setCustomPolicies(cloneCustomPolicies);
        return vo;
    }

    public boolean isEmpty() {
        return this.customPolicies.isEmpty();
    }
}
