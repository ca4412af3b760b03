/*
 * Converts a resource manager plan into VQL: an optional DROP ... CASCADE statement, then a single
 * CREATE RESOURCE_MANAGER PLAN statement. The CREATE statement carries an optional description
 * and, for each entry of the plan's condition-to-actions map, an optional CONDITION clause
 * followed by its ACTION clauses. Conditions are rendered by Condition2VQLVisitor with the
 * generate-properties flag. Action parameter values are rendered by Function2VQLVisitor. The
 * shorter toVQL delegates with no properties holder and no database name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.resourcemanager;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.condition.Condition2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager.ResourceManagerActionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager.ResourceManagerPlanConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager.ResourceManagerPlanVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ResourceManagerPlan2VQLConverter implements VDBObject2VQLConverter{
    
    
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> typeConversionProperties) throws InvalidVDBObjectException {
        // Delegates with null vqlProperties and dbName.
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, typeConversionProperties, null, null);
    }
    
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> typeConversionProperties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        boolean generateProperties=VDBObject2VQLConverterUtil.isGenerateProperties(typeConversionProperties);
        ResourceManagerPlanVO planVO=(ResourceManagerPlanVO)vdbObject;
        List<String> vqls=new LinkedList<String>();
        
        // We add a drop sentence if requested
        if (dropSentence) {
            // CASCADE is part of the drop, and the drop comes before the create in the returned
            // list.
            vqls.add("DROP RESOURCE_MANAGER PLAN IF EXISTS " + UtilConverter.getIdentifier(planVO.getName(), generateProperties) + " CASCADE");
        }
        
        // We add the rest of the sentence
        StringBuilder sb=new StringBuilder();
        // OR REPLACE is added when either a drop or a replace was requested.
        String replace=dropSentence||createOrReplace?"OR REPLACE ":"";
        sb.append("CREATE ").append(replace).append("RESOURCE_MANAGER PLAN ");
        sb.append(UtilConverter.getIdentifier(planVO.getName(), generateProperties));
        // DESCRIPTION is written only for a non-null, non-empty description.
        if (planVO.getElementDescription()!= null && planVO.getElementDescription().length()>0){
            sb.append(" DESCRIPTION = ");
            sb.append(UtilConverter.surroundAndEscapeLiteral(planVO.getElementDescription(), generateProperties));
        }
        // Clauses appear in the iteration order of the returned map. A null map would throw
        // NullPointerException here.
        Map<ResourceManagerPlanConditionVO, List<ResourceManagerActionVO>> conditionActionsMap = planVO.getExtendedConditionActionsMap();
        for (Map.Entry<ResourceManagerPlanConditionVO, List<ResourceManagerActionVO>> entry : conditionActionsMap.entrySet()) {
            ResourceManagerPlanConditionVO conditionVO = entry.getKey();
            // When the key or its condition is null, the entry's actions are appended without a
            // preceding CONDITION clause.
            if (conditionVO != null && conditionVO.getCondition() != null) {
                sb.append(" CONDITION ");
                // A new visitor is used per condition, and it is configured before toVQL so
                // literals follow the generate-properties mode.
                Condition2VQLVisitor visitor=new Condition2VQLVisitor();
                visitor.setGenerateProperties(generateProperties);
                sb.append(visitor.toVQL(conditionVO.getCondition()));
                // The window size is appended unquoted, as its string form.
                if (conditionVO.getServerCpuWindowSize() != null) {
                    sb.append(" SERVER_CPU_WINDOW_SIZE "
                            + conditionVO.getServerCpuWindowSize());
                }
            }
            List<ResourceManagerActionVO> actions = entry.getValue();
            // A null or empty action list adds nothing for the entry.
            if (CollectionUtils.isNotEmpty(actions)) {
                for (ResourceManagerActionVO actionVO : actions) {
                    sb.append(" ACTION ");
                    sb.append(UtilConverter.surroundAndEscapeLiteral(actionVO.getName(), generateProperties));                
                    if (MapUtils.isNotEmpty( actionVO.getParameters())){
                        sb.append(" PARAMETERS (");
                        int processedParameters=0;
                        int numParameters=actionVO.getParameters().size();
                        // Parameters appear in the iteration order of the action's parameter map.
                        for (Map.Entry<String, FunctionParameterVO> param : actionVO.getParameters().entrySet()) {
                            // Parameter names use the escaping overload without the
                            // generateProperties flag.
                            sb.append(UtilConverter.surroundAndEscapeLiteral(param.getKey()));
                            sb.append(" = ");
                            // A new visitor is created for each parameter value.
                            Function2VQLVisitor fVisitor=new Function2VQLVisitor(true, true);
                            sb.append(fVisitor.toVQL(param.getValue()));
                            processedParameters++;
                            // Commas go only between parameters: with a = 1 and b = 2 the clause
                            // reads " PARAMETERS (" a " = 1, " b " = 2)", with the names escaped.
                            if (processedParameters<numParameters){
                                sb.append(", ");
                            }
                        }
                        sb.append(")");
                    }
                }
            }
        }
        // The whole plan, with every condition and action, becomes one statement.
        vqls.add(sb.toString());
        return vqls;
    }

    
    
}
