package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.association;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

/**
 * One end of an association. The role name is stored as the inherited object name, so getRoleName
 * and getName return the same value.
 */
public class EndpointVO extends VDBObject implements ICloneable<EndpointVO> {

    protected static final long serialVersionUID = -8145099832677799866L;

    protected String viewName = null;
    protected String viewDatabase = null;

    protected String description = null;

    /**
     * The cardinality starts as minimum 0 and maximum unbounded, written "0,*".
     */
    protected int minOccurs = 0;
    // -1 means unbounded
    protected int maxOccurs = -1;

    protected boolean isPrincipal = false;

    protected ConditionVO _preCondition = null;

    public EndpointVO(final String view_name, final String view_database, final String description, final String role_name, final int min_occurs,
            final int max_occur) {
        super();
        this.viewName = view_name;
        this.description = description;
        // The role name goes into the name of the parent object, not into a field of its own.
        super.setName(role_name);
        this.minOccurs = min_occurs;
        this.maxOccurs = max_occur;
        this.viewDatabase = view_database;
    }

    /**
     * @return the view_name
     */
    public String getViewName() {
        return this.viewName;
    }

    /**
     * @param viewName
     *            the view name to set
     */
    public void setViewName(final String viewName) {
        this.viewName = viewName;
    }

    /**
     * @return the view_database
     */
    public String getViewDatabase() {
        return this.viewDatabase;
    }

    /**
     * @param viewDatabase
     *            the view database to set
     */
    public void setViewDatabase(final String viewDatabase) {
        this.viewDatabase = viewDatabase;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return the role_name
     */
    public String getRoleName() {
        return super.getName();
    }

    /**
     * @param role_name
     *            the role name to set
     */
    public void setRoleName(final String role_name) {
        super.setName(role_name);
    }

    /**
     * @return the lower bound of role cardinality
     */
    public int getMinOccurs() {
        return this.minOccurs;
    }

    /**
     * @param min_occurs
     *            the lower bound of role cardinality to set
     */
    public void setMinOccurs(final int min_occurs) {
        this.minOccurs = min_occurs;
    }

    /**
     * @return the upper bound of role cardinality
     */
    public int getMaxOccurs() {
        return this.maxOccurs;
    }

    /**
     * @param max_occur
     *            the upper bound of role cardinality to set
     */
    public void setMaxOccur(final int max_occur) {
        this.maxOccurs = max_occur;
    }

    /**
     * @return the isPrincipal
     */
    public boolean isPrincipal() {
        return this.isPrincipal;
    }

    /**
     * @param isPrincipal
     *            the isPrincipal to set
     */
    public void setPrincipal(final boolean isPrincipal) {
        this.isPrincipal = isPrincipal;
    }

    /**
     * @return the preCondition
     */
    public ConditionVO getPreCondition() {
        return this._preCondition;
    }

    /**
     * @param preCondition
     *            the preCondition to set
     */
    public void setPreCondition(final ConditionVO preCondition) {
        this._preCondition = preCondition;
    }

    @Override
    public EndpointVO copy() {
        // The precondition is shared with the copy, not duplicated, so changing it through one
        // endpoint also changes it for the other.
        final EndpointVO clonedEP = new EndpointVO(getViewName(), getViewDatabase(), getDescription(), getRoleName(), getMinOccurs(), getMaxOccurs());
        clonedEP.setPrincipal(this.isPrincipal);
        clonedEP.setPreCondition(this._preCondition);
        return clonedEP;
    }

    /**
     * Builds a string representing the multiplicity of the end (lower bound,
     * upper bound).
     *
     * @param surroundWithBrackets -
     *            parentheses around multiplicity
     * @return the string
     */
    public String getMultiplicityAsString(final boolean surroundWithBrackets) {
        final StringBuilder sb = new StringBuilder();
        if (surroundWithBrackets) {
            sb.append('(');
        }
        // Examples: min -1 gives "*"; (1,-1) gives "+"; (0,-1) gives "0,*"; (2,2) gives "2"; (1,3)
        // gives "1,3". When min is -1, max is never printed.
        switch (this.minOccurs) {
        case -1:
            sb.append("*");
            break;
        // If max is bounded, there is no break here, so min 1 falls through to the default branch
        // and prints "1" or "1,max".
        case 1:
            if (this.maxOccurs == -1) {
                sb.append("+");
                break;
            }
        default:
            sb.append(this.minOccurs);
            switch (this.maxOccurs) {
            case -1:
                sb.append(",*");
                break;
            default:
                if (this.minOccurs != this.maxOccurs) {
                    sb.append(",").append(this.maxOccurs);
                }
            }
            break;
        }
        if (surroundWithBrackets) {
            sb.append(")");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Role name: '").append(getRoleName()).append("'\n");
        if (getDescription() != null) {
            sb.append("Description: '").append(getDescription()).append("'\n");
        }
        // When the view database is null, this prints "null." in front of the view name.
        sb.append("View name: '").append(getViewDatabase() + "." + getViewName()).append("'\n");
        sb.append("Multiplicity: '").append(getMultiplicityAsString(true)).append("'\n");
        if (this._preCondition != null) {
            sb.append("Role precondition : '").append(this._preCondition).append("'\n");
        }
        return sb.toString();
    }

}
