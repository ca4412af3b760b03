/*
 * Describes a resource manager rule as a name, a description, a condition and the name of the plan
 * it refers to. It offers a readable toString and a copy method that duplicates the condition.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

public class ResourceManagerRuleVO extends VDBObject implements ICloneable<ResourceManagerRuleVO> {

    /**
     * UID
     */
    private static final long serialVersionUID = 2621980304219641884L;

    private String elementDescription;

    private ConditionVO condition;

    private String planName;


    public String getElementDescription() {
        return elementDescription;
    }

    public void setElementDescription(String elementDescription) {
        this.elementDescription = elementDescription;
    }

    public ConditionVO getCondition() {
        return condition;
    }

    public void setCondition(ConditionVO condition) {
        this.condition = condition;
    }

    public String getPlanName() {
        return this.planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, since StringBuilder.append writes null that way.
        final StringBuilder sb = new StringBuilder("resource manager rule name: '").append(this.getName()).append("'\n");
        sb.append("description : '").append(this.getElementDescription()).append("'\n");
        sb.append("condition : ").append(this.getCondition()).append("\n");
        sb.append("resource manager plan : ").append(this.getPlanName()).append("\n");

        return sb.toString();
    }

    @Override
    public ResourceManagerRuleVO copy() {
        // Builds the copy through setters. Of the inherited state only the name is set, the
        // strings are shared since they are immutable, and the condition is copied through its own
        // copy method, so edits to one rule's condition do not reach the other.
        ResourceManagerRuleVO rule = new ResourceManagerRuleVO();

        rule.setName(this.getName());
        rule.setElementDescription(this.getElementDescription());
        // A null condition stays null in the copy; the cast relies on ConditionVO.copy returning a
        // ConditionVO.
        if (this.getCondition() != null) {
            rule.setCondition((ConditionVO) this.getCondition().copy());
        }
        rule.setPlanName(this.getPlanName());
        return rule;
    }
}
