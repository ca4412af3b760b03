/*
 * Describes one named resource manager action as an ordered map from parameter name to
 * FunctionParameterVO, with deep copying and a readable text dump. The name comes from VDBObject,
 * and copy() rebuilds the parameter map entry by entry so the copy shares no FunctionParameterVO
 * with the source.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceManagerActionVO extends VDBObject implements ICloneable<ResourceManagerActionVO> {

    private static final long serialVersionUID = -8769494842186411425L;

    private Map<String, FunctionParameterVO> parameters;

    public Map<String, FunctionParameterVO> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, FunctionParameterVO> parameters) {
        this.parameters = parameters;
    }

    /**
     * Transient, so it is dropped on serialization and left unset by copy(); in both cases
     * getRequiredUpdate() falls back to {0, 0, 0}.
     */
    private transient int[] requiredUpdate = null;

    public void setRequiredUpdate(int... requiredUpdate) {
        this.requiredUpdate = requiredUpdate;
    }

    public int[] getRequiredUpdate() {
        return requiredUpdate != null ? requiredUpdate : new int[]{0, 0, 0};
    }

    @Override
    public ResourceManagerActionVO copy() {
        ResourceManagerActionVO action = new ResourceManagerActionVO();
        action.setName(getName());

        Map<String, FunctionParameterVO> parametersCopy = null;
        if (parameters != null) {
            // LinkedHashMap keeps the source's iteration order, and a null source map stays null
            // in the copy rather than becoming empty.
            parametersCopy = new LinkedHashMap<>();
            for (Map.Entry<String, FunctionParameterVO> entry : parameters.entrySet()) {
                parametersCopy.put(entry.getKey(), entry.getValue().copy());
            }
        }
        action.setParameters(parametersCopy);
        return action;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("action: '").append(getName()).append("'\n");
        // A null or empty map prints only the action line.
        if (MapUtils.isNotEmpty(parameters)) {
            for (Map.Entry<String, FunctionParameterVO> entry : parameters.entrySet()) {
                sb.append("\tparameters: '").append(entry.getKey()).append("' = ");
                sb.append(entry.getValue().toString()).append("\n");
            }
        }
        return sb.toString();
    }
}
