/*
 * Describes a single policy: whether it is enabled, its restriction kind, row and custom
 * privileges, the audience and covered elements, element properties and description, and a
 * validity state. Restriction and state are held as int codes. getRestriction, setRestriction,
 * getState and setState convert them through the Restriction and State enums, while
 * setRestrictionType writes the raw code directly. toString shows the state only when it is not
 * OK.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ObjectWithProperties;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.CustomPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RowPrivilegesVO;

public class PolicyVO extends VDBObject implements ObjectWithProperties {

    private static final long serialVersionUID = 7257354524126618637L;

    public static final String TEXTS = "texts";
    public static final String NUMBERS = "numbers";
    public static final String DATETIMES = "datetimes";

    /**
     * Restriction codes, independent of the Restriction enum order; a code outside 1 to 4 reads as
     * UNKWOWN.
     */
    public static final int UNKWOWN = -1;
    public static final int CUSTOM_POLICY = 1;
    public static final int DENY = 2;
    public static final int MASK = 3;
    public static final int REJECT = 4;

    private boolean enabled;
    /**
     * Starts at 0, which matches no restriction code, so getRestriction returns UNKWOWN until a
     * restriction is set.
     */
    private int restrictionType;
    private RowPrivilegesVO rowPrivileges;
    private CustomPrivilegesVO customPrivileges;
    private PolicyAudienceVO policyAudience;
    private PolicyElementsVO policyElements;
    private ElementPropertiesVO elementProperties;
    private String elementDescription;

    /**
     * Defaults to 0, the id of State.OK, so a new policy is OK until setState says otherwise.
     */
    private int state;

    public enum Restriction {
        CUSTOM_POLICY, DENY, MASK, REJECT, UNKWOWN
    }

    /**
     * Validity state with explicit ids, so stored values do not depend on the order of the
     * constants.
     */
    public enum State {
        OK(0), INVALID(-1);

        int id;

        State(int state) {
            this.id = state;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search over the constants; any id other than 0 or -1 falls back to INVALID, e.g.
         * 5 gives INVALID.
         */
        public static State getState(int id) {
            for (State e : State.values()) {
                if (e.id == id) {
                    return e;
                }
            }
            return INVALID;
        }

        public static String getStateName(int id) {
            return getState(id).name();
        }
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Restriction getRestriction() {
        return toRestriction(restrictionType);
    }

    public void setRestriction(Restriction restr) {
        this.restrictionType = toRestriction(restr);
    }

    /**
     * Bypasses the enum mapping, so any int is kept as is and read back through toRestriction.
     */
    public void setRestrictionType(int restrictionType) {
        this.restrictionType = restrictionType;
    }

    public RowPrivilegesVO getRowPrivileges() {
        return rowPrivileges;
    }

    public void setRowPrivileges(RowPrivilegesVO rowPrivileges) {
        this.rowPrivileges = rowPrivileges;
    }

    public CustomPrivilegesVO getCustomPrivileges() {
        return customPrivileges;
    }

    public void setCustomPrivileges(CustomPrivilegesVO customPrivileges) {
        this.customPrivileges = customPrivileges;
    }

    public PolicyAudienceVO getPolicyAudience() {
        return policyAudience;
    }

    public void setPolicyAudience(PolicyAudienceVO policyAudience) {
        this.policyAudience = policyAudience;
    }

    public PolicyElementsVO getPolicyElements() {
        return policyElements;
    }

    public void setPolicyElements(PolicyElementsVO policyElements) {
        this.policyElements = policyElements;
    }

    @Override
    public ElementPropertiesVO getElementProperties() {
        return elementProperties;
    }

    @Override
    public void setElementProperties(ElementPropertiesVO elementProperties) {
        this.elementProperties = elementProperties;
    }

    public String getElementDescription() {
        return elementDescription;
    }

    public void setElementDescription(String elementDescription) {
        this.elementDescription = elementDescription;
    }

    public State getState() {
        return State.getState(this.state);
    }

    /**
     * Stores only the state's id; getState rebuilds the enum on read through State.getState.
     */
    public void setState(State state) {
        this.state = state.getId();
    }

    /**
     * Private decoder used by getRestriction; e.g. 3 gives MASK and 0 gives UNKWOWN.
     */
    private static Restriction toRestriction(int type) {
        if (type == CUSTOM_POLICY) {
            return Restriction.CUSTOM_POLICY;

        } else if (type == DENY) {
            return Restriction.DENY;

        } else if (type == MASK) {
            return Restriction.MASK;

        } else if (type == REJECT) {
            return Restriction.REJECT;

        } else {
            return Restriction.UNKWOWN;

        }
    }

    /**
     * Encoder used by setRestriction; null and UNKWOWN both return -1, the UNKWOWN code, so both
     * decode back to UNKWOWN.
     */
    public static int toRestriction(Restriction restr) {
        if (restr == null) {
            return -1;
        }
        switch (restr) {
        case CUSTOM_POLICY:
            return CUSTOM_POLICY;
        case DENY:
            return DENY;
        case MASK:
            return MASK;
        case REJECT:
            return REJECT;
        case UNKWOWN:
        default:
            return -1;
        }
    }

    @Override
    public String toString() {
        // Adds a status part, e.g. ,status=INVALID for id -1, only when the state differs from OK.
        String status = state != State.OK.getId() ? ",status=" + State.getStateName(state) : "";
        // restrictionType prints as its raw int code.
        return "PolicyVO{" + "enabled=" + enabled + ", restrictionType=" + restrictionType + ", rowPrivileges="
               + rowPrivileges + ", customPrivileges=" + customPrivileges + ", policyAudience=" + policyAudience
               + ", policyElements=" + policyElements + ", elementDescription='" + elementDescription + status + '\'' + '}';
    }
}
