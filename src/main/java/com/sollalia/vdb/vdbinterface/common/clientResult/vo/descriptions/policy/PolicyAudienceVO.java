/*
 * Describes who a policy applies to: an audience kind (ABAC, all, roles or users), an application
 * type, role or user names, and attribute conditions. Kinds and types are stored as int codes and
 * exposed as enums through the static to* converters, which map each constant explicitly rather
 * than by ordinal, so reordering an enum leaves stored codes unchanged. Codes with no match read
 * back as UNKOWN. The nested Abac and AbacAttr classes carry the attribute conditions, each
 * holding an int operator code that toAppOperator converts.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class PolicyAudienceVO implements Serializable {

    private static final long serialVersionUID = -3210976694388782299L;

    /**
     * Shared fallback code for audience, application type and operator when no known value
     * matches.
     */
    public static final int UNKOWN = -1;

    public static final int ABAC = 1;
    public static final int ALL = 2;
    public static final int ROLES = 3;
    public static final int USERS = 4;

    /**
     * Application-type codes use their own numbering, so 1 means ANY here but ABAC among the
     * audience codes.
     */
    public static final int APP_TYPE_ANY = 1;
    public static final int APP_TYPE_ALL = 2;
    public static final int APP_TYPE_NOT_IN = 3;

    public enum Audience {
        ABAC, ALL, ROLES, USERS, UNKOWN
    }

    public enum AppType {
        ALL, ANY, NOT_IN, UNKOWN
    }

    public enum AppOperator {
        EQ, CONTAINS, IN, LIKE, UNKOWN
    }

    /**
     * Operator codes for AbacAttr.operator; their numbering differs from the AppOperator order,
     * e.g. OP_IN is 2 while IN is the enum's third constant.
     */
    public static final int OP_EQ = 1;
    public static final int OP_IN = 2;
    public static final int OP_CONTAINS = 3;
    public static final int OP_LIKE = 4;

    /**
     * Both codes start at 0, which matches no constant, so a new object reports UNKOWN audience
     * and application type until a setter runs.
     */
    private int audienceType;
    private int appType;
    private Collection<String> rolesOrUsers;
    @Deprecated
    private Map<String, String> abacAttributes;
    private Abac abac;

    public PolicyAudienceVO() {
    }

    public Audience getAudienceType() {
        return toAudience(audienceType);
    }

    public void setAudienceType(Audience audienceType) {
        this.audienceType = toAudience(audienceType);
    }

    public AppType getAppType() {
        return toAppType(appType);
    }

    public void setAppType(AppType appType) {
        this.appType = toAppType(appType);
    }

    public Collection<String> getRolesOrUsers() {
        return rolesOrUsers;
    }

    public void setRolesOrUsers(Collection<String> rolesOrUsers) {
        this.rolesOrUsers = rolesOrUsers;
    }

    @Deprecated
    public Map<String, String> getAbacAttributes() {
        return abacAttributes;
    }

    @Deprecated
    public void setAbacAttributes(Map<String, String> abacAttributes) {
        this.abacAttributes = abacAttributes;
    }

    public Abac getAbac() {
        return abac;
    }

    public void setAbac(Abac abac) {
        this.abac = abac;
    }

    /**
     * Maps each enum constant to its int code, e.g. Audience.ROLES to 3; the case labels name enum
     * constants while the returns name the int fields of the same name.
     */
    public static int toAudience(Audience audience) {
        if (audience == null) {
            return UNKOWN;
        }

        switch (audience) {
        case ABAC:
            return ABAC;
        case ALL:
            return ALL;
        case ROLES:
            return ROLES;
        case USERS:
            return USERS;
        case UNKOWN:
        default:
            return UNKOWN;
        }
    }

    /**
     * Any code other than 1 to 4, including 0 and -1, becomes Audience.UNKOWN.
     */
    public static Audience toAudience(int audience) {
        if (audience == ABAC) {
            return Audience.ABAC;
        } else if (audience == ALL) {
            return Audience.ALL;
        } else if (audience == ROLES) {
            return Audience.ROLES;
        } else if (audience == USERS) {
            return Audience.USERS;
        } else {
            return Audience.UNKOWN;
        }
    }

    /**
     * Codes outside 1 to 3 become AppType.UNKOWN; e.g. 2 gives ALL.
     */
    public static AppType toAppType(int appType) {
        if (appType == APP_TYPE_ALL) {
            return AppType.ALL;
        } else if (appType == APP_TYPE_ANY) {
            return AppType.ANY;
        } else if (appType == APP_TYPE_NOT_IN) {
            return AppType.NOT_IN;
        } else {
            return AppType.UNKOWN;
        }
    }

    /**
     * Private counterpart used by both setAppType methods; null and UNKOWN both give -1.
     */
    private static int toAppType(AppType appType) {
        if (appType == null) {
            return UNKOWN;
        }

        switch (appType) {
        case ALL:
            return APP_TYPE_ALL;
        case ANY:
            return APP_TYPE_ANY;
        case NOT_IN:
            return APP_TYPE_NOT_IN;
        case UNKOWN:
        default:
            return UNKOWN;
        }
    }

    /**
     * A null operator reads as EQ, so an AbacAttr with no operator set is reported as EQ; an
     * unmatched code such as 7 gives UNKOWN.
     */
    public static AppOperator toAppOperator(Integer operator) {
        if (operator == null) {
            return AppOperator.EQ;
        }
        switch (operator) {
        case OP_EQ:
            return AppOperator.EQ;
        case OP_IN:
            return AppOperator.IN;
        case OP_CONTAINS:
            return AppOperator.CONTAINS;
        case OP_LIKE:
            return AppOperator.LIKE;
        default:
            return AppOperator.UNKOWN;
        }
    }

    /**
     * Inverse mapping, where null also yields OP_EQ while UNKOWN yields -1, which the reverse
     * method maps back to UNKOWN.
     */
    public static Integer toAppOperator(AppOperator operator) {
        if (operator == null) {
            return OP_EQ;
        }
        switch (operator) {
        case EQ:
            return OP_EQ;
        case IN:
            return OP_IN;
        case CONTAINS:
            return OP_CONTAINS;
        case LIKE:
            return OP_LIKE;
        case UNKOWN:
        default:
            return UNKOWN;
        }
    }

    /**
     * One attribute condition; the setters return this so calls can be chained, e.g. new
     * AbacAttr().setAttribute(a).setValue(v).setOperator(OP_EQ).
     */
    public static class AbacAttr implements Serializable {

        private static final long serialVersionUID = 5180148735874804797L;

        private String attribute;
        private String value;
        /**
         * Raw operator code, which may be null; read it as an enum with toAppOperator.
         */
        private Integer operator;

        public AbacAttr() {
        }

        public String getAttribute() {
            return attribute;
        }

        public AbacAttr setAttribute(String attribute) {
            this.attribute = attribute;
            return this;
        }

        public String getValue() {
            return value;
        }

        public AbacAttr setValue(String value) {
            this.value = value;
            return this;
        }

        public Integer getOperator() {
            return operator;
        }

        public AbacAttr setOperator(Integer operator) {
            this.operator = operator;
            return this;
        }

        /**
         * Joins the three fields with dots, e.g. attribute dept, operator 2 and value x give
         * dept.2.x; a null field prints as null.
         */
        public String toCompareString() {
            return attribute + '.' + operator + '.' + value;
        }

        @Override
        public String toString() {
            return "AbacAttr{" + "attribute='" + attribute + '\'' + ", value='" + value + '\'' + ", operator="
                   + operator + '}';
        }
    }

    /**
     * Set of attribute conditions plus its own application type, stored as an int code like the
     * outer class and starting at 0, which reads as UNKOWN.
     */
    public static class Abac implements Serializable {

        private static final long serialVersionUID = 7910217891367454548L;

        private Collection<AbacAttr> abacAttributes;
        private int appType;

        public Abac() {
        }

        public Collection<AbacAttr> getAbacAttributes() {
            return abacAttributes;
        }

        public Abac setAbacAttributes(Collection<AbacAttr> abacAttributes) {
            this.abacAttributes = abacAttributes;
            return this;
        }

        public AppType getAppType() {
            return toAppType(appType);
        }

        public void setAppType(AppType appType) {
            this.appType = toAppType(appType);
        }

        @Override
        public String toString() {
            return "Abac{" + "abacAttributes=" + abacAttributes + " appType=" + appType + '}';
        }
    }

    @Override
    public String toString() {
        // Prints audience and application type as raw codes and includes both the deprecated map
        // and the Abac object.
        return "PolicyAudienceVO{" + "audienceType=" + audienceType + ", appType=" + appType + ", rolesOrUsers="
               + rolesOrUsers + ", abacAttributes=" + abacAttributes + ", abac=" + abac + '}';
    }

}
