/*
 * Wraps a ConditionVO with an optional server CPU window size, forming the key under which a
 * resource manager plan groups its actions. The window size decides which update vector
 * getRequiredUpdate() reports and whether toString() prints it; copy() duplicates the condition
 * and reuses the Integer.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

public class ResourceManagerPlanConditionVO extends VDBObject implements ICloneable<ResourceManagerPlanConditionVO> {

    protected static final long serialVersionUID = 4902037149099246053L;

    private ConditionVO condition;

    /**
     * Null means no CPU window; ResourceManagerPlanVO carries only keys with a null window into
     * its older condition-to-actions map.
     */
    private Integer serverCpuWindowSize;

    public ResourceManagerPlanConditionVO() {
        // Default empty constructor
    }

    public ResourceManagerPlanConditionVO(ConditionVO condition) {
        this.condition = condition;
    }

    public ResourceManagerPlanConditionVO(ConditionVO condition, Integer serverCpuWindowSize) {
        this.condition = condition;
        this.serverCpuWindowSize = serverCpuWindowSize;
    }

    public ConditionVO getCondition() {
        return condition;
    }

    public void setCondition(ConditionVO condition) {
        this.condition = condition;
    }

    public Integer getServerCpuWindowSize() {
        return serverCpuWindowSize;
    }

    public void setServerCpuWindowSize(Integer serverCpuWindowSize) {
        this.serverCpuWindowSize = serverCpuWindowSize;
    }

    public int[] getRequiredUpdate() {
        // Any non-null window, zero included, selects {8, 0, 8}, otherwise {0, 0, 0}; each call
        // returns a fresh array.
        if (serverCpuWindowSize != null) {
            return new int[]{8, 0, 8};
        }
        return new int[]{0, 0, 0};
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // A null condition prints as the text null.
        sb.append("condition : ").append((condition == null) ? "null" : condition.toString());

        if (serverCpuWindowSize != null) {
            sb.append("(serverCpuWindowSize : ").append(serverCpuWindowSize).append(')');
        }
        return sb.toString();
    }

    @Override
    public ResourceManagerPlanConditionVO copy() {
        return new ResourceManagerPlanConditionVO((ConditionVO) condition.copy(), serverCpuWindowSize);
    }
}
