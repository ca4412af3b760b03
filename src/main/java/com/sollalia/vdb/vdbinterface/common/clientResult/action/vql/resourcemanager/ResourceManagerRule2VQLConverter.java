/*
 * Turns a resource manager rule value object into a list of VQL statements: an optional DROP
 * RESOURCE_MANAGER RULE IF EXISTS followed by one CREATE statement built from the rule's name,
 * description, condition and plan. The five-argument toVQL forwards to the seven-argument one with
 * a null VQL properties object and database name. Identifiers and literals go through
 * UtilConverter using the generateProperties flag read from the properties map, and the condition
 * is rendered by a new Condition2VQLVisitor set to the same flag.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.resourcemanager;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.condition.Condition2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager.ResourceManagerRuleVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ResourceManagerRule2VQLConverter implements VDBObject2VQLConverter {

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties) throws InvalidVDBObjectException {
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
            throws InvalidVDBObjectException {
        
        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        
        // The cast throws ClassCastException for any object that is not a ResourceManagerRuleVO,
        // so only rules may be routed here.
        ResourceManagerRuleVO ruleVO = (ResourceManagerRuleVO) vdbObject;
        
        List<String> vqls = new LinkedList<>();
        // The DROP is added before the CREATE, so running the list in order removes the old rule
        // before the new one is created.
        if (dropSentence) {
            vqls.add("DROP RESOURCE_MANAGER RULE IF EXISTS " +
                    UtilConverter.getIdentifier(ruleVO.getName(), generateProperties));
        }
        
        StringBuilder sb = new StringBuilder();
        
        // OR REPLACE is added when either dropping or createOrReplace is requested, and a plain
        // CREATE appears only when both are false; e.g. drop=false, createOrReplace=true gives
        // CREATE OR REPLACE RESOURCE_MANAGER RULE name.
        String replace = (!dropSentence && !createOrReplace) ? "" : "OR REPLACE ";
        sb.append("CREATE ").append(replace).append("RESOURCE_MANAGER RULE ");

        sb.append(UtilConverter.getIdentifier(ruleVO.getName(), generateProperties));
        
        // A null or empty description adds no DESCRIPTION clause at all.
        if (ruleVO.getElementDescription() != null && ruleVO.getElementDescription().length() > 0) {
            sb.append(" DESCRIPTION = ");
            sb.append(UtilConverter.surroundAndEscapeLiteral(
                    ruleVO.getElementDescription(), generateProperties));
            
        }
        ConditionVO conditionVO = ruleVO.getCondition();
        if (conditionVO != null) {
            sb.append(" CONDITION ");
            Condition2VQLVisitor visitor = new Condition2VQLVisitor();
            visitor.setGenerateProperties(generateProperties);
            sb.append(visitor.toVQL(conditionVO));
        }

        // Without a plan name the statement ends after the condition, or after the name if there
        // is no condition either.
        if (ruleVO.getPlanName() != null) {
            sb.append(" RESOURCE_MANAGER PLAN ");
            sb.append(UtilConverter.getIdentifier(ruleVO.getPlanName(), generateProperties));
        }
        vqls.add(sb.toString());
        
        return vqls;
    }
}
