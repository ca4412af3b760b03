/*
 * Holds a named resource manager plan: a description plus conditions mapped to ordered lists of
 * actions. Two views of that mapping are kept, a deprecated map keyed by bare ConditionVO and an
 * extended map keyed by ResourceManagerPlanConditionVO, which can also carry a CPU window size.
 * Each setter stores its map and rebuilds the other from it, and each getter derives its own view
 * when that view is still null, so callers may use either API. copy() works on the extended view
 * and lets its setter regenerate the deprecated one.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ResourceManagerPlanVO extends VDBObject implements ICloneable<ResourceManagerPlanVO> {

    private static final long serialVersionUID = 4257437760618966408L;

    private String elementDescription;

    /**
     * Whether derived or set directly, this map and the extended one hold the same action list
     * objects, not copies.
     */
    @Deprecated
    private Map<ConditionVO, List<ResourceManagerActionVO>> conditionActionsMap;

    private Map<ResourceManagerPlanConditionVO, List<ResourceManagerActionVO>> extendedConditionActionsMap;

    public String getElementDescription() {
        return elementDescription;
    }

    public void setElementDescription(String elementDescription) {
        this.elementDescription = elementDescription;
    }

    @Deprecated
    public Map<ConditionVO, List<ResourceManagerActionVO>> getConditionActionsMap() {
        if (conditionActionsMap == null) {
            calculateDeprecatedConditionsActionMap();
        }
        return conditionActionsMap;
    }

    private void calculateDeprecatedConditionsActionMap() {

        if (extendedConditionActionsMap != null) {
            conditionActionsMap = new LinkedHashMap<>(extendedConditionActionsMap.size());
            for (Map.Entry<ResourceManagerPlanConditionVO, List<ResourceManagerActionVO>> entry : extendedConditionActionsMap.entrySet()) {
                // Keys carrying a CPU window have no counterpart in the old map and are skipped;
                // for example, extended keys (c1, null) and (c2, 30) give a deprecated map holding
                // c1 only.
                if (entry.getKey().getServerCpuWindowSize() == null) {
                    conditionActionsMap.put(entry.getKey().getCondition(), entry.getValue());
                }
            }
        } else {
            conditionActionsMap = null;
        }
    }

    @Deprecated
    public void setConditionActionsMap(Map<ConditionVO, List<ResourceManagerActionVO>> conditionActionsMap) {
        this.conditionActionsMap = conditionActionsMap;
        calculateExtendedConditionsActionMapFromDeprecated();
    }

    private void calculateExtendedConditionsActionMapFromDeprecated() {
        if (conditionActionsMap != null) {
            extendedConditionActionsMap = new LinkedHashMap<>(conditionActionsMap.size());
            for (Map.Entry<ConditionVO, List<ResourceManagerActionVO>> entry : conditionActionsMap.entrySet()) {
                // Each bare condition becomes a key with a null window size, so the rebuilt map
                // keeps the insertion order of the deprecated one.
                extendedConditionActionsMap.put(new ResourceManagerPlanConditionVO(entry.getKey(), null), entry.getValue());
            }
        } else {
            extendedConditionActionsMap = null;
        }
    }

    public Map<ResourceManagerPlanConditionVO, List<ResourceManagerActionVO>> getExtendedConditionActionsMap() {
        // Rebuilds only when the extended map is missing and the deprecated one exists; if both
        // are null, null is returned.
        if (extendedConditionActionsMap == null && conditionActionsMap != null) {
            calculateExtendedConditionsActionMapFromDeprecated();
        }
        return extendedConditionActionsMap;
    }

    public void setExtendedConditionActionsMap(Map<ResourceManagerPlanConditionVO, List<ResourceManagerActionVO>> extendedConditionActionsMap) {
        this.extendedConditionActionsMap = extendedConditionActionsMap;
        calculateDeprecatedConditionsActionMap();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("resource manager plan name: '").append(getName()).append("'\n");
        sb.append("description : '").append(getElementDescription()).append("'\n");

        // Calling the getter first makes sure the extended map is derived before the loop reads
        // the field directly; each key line is followed by the action list's own toString().
        if (MapUtils.isNotEmpty(getExtendedConditionActionsMap())) {
            for (Map.Entry<ResourceManagerPlanConditionVO, List<ResourceManagerActionVO>> entry : extendedConditionActionsMap.entrySet()) {
                sb.append(entry.getKey().toString()).append('\n');
                sb.append(entry.getValue().toString());
            }
        }
        return sb.toString();
    }

    @Override
    public ResourceManagerPlanVO copy() {
        ResourceManagerPlanVO plan = new ResourceManagerPlanVO();
        plan.setName(this.getName());
        plan.elementDescription = this.elementDescription;
        Map<ResourceManagerPlanConditionVO, List<ResourceManagerActionVO>> copyExtendedConditionActionsMap = null;
        // Condition keys, action lists and the actions in them are all copied; a null mapping
        // leaves both maps null in the copy.
        if (this.getExtendedConditionActionsMap() != null) {
            copyExtendedConditionActionsMap = new LinkedHashMap<>(this.getExtendedConditionActionsMap().size());

            for (Map.Entry<ResourceManagerPlanConditionVO, List<ResourceManagerActionVO>> entry : this.getExtendedConditionActionsMap().entrySet()) {
                List<ResourceManagerActionVO> actions = new ArrayList<>(entry.getValue().size());
                for (ResourceManagerActionVO resourceManagerActionVO : entry.getValue()) {
                    actions.add(resourceManagerActionVO.copy());
                }
                copyExtendedConditionActionsMap.put(entry.getKey().copy(), actions);
            }
        }
        // Going through the setter rather than the field also rebuilds the copy's deprecated map
        // from the copied entries.
        plan.setExtendedConditionActionsMap(copyExtendedConditionActionsMap);
        return plan;
    }

}
