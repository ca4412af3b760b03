/*
 * Turns global security policy value objects into VQL statement strings. toVQL picks a
 * single-policy or bulk form, then adds an optional drop statement, one CREATE statement and
 * optional ownership statements, in that order. appendPolicy writes one policy's header and hands
 * the same StringBuilder to the audience, elements and restriction helpers, passing down a
 * newline-plus-indent offset so nested clauses line up. identifierKeyValueList formats every
 * parenthesized identifier list, including the one in removePolicies. changePoliciesStatus builds
 * a separate ALTER statement that sets the enabled flag of several policies.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.policy;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.PrivilegesUtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ColumnMaskingsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.CustomPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RowPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PoliciesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PolicyAudienceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PolicyElementsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PolicyVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Policy2VQLConverter implements VDBObject2VQLConverter {


    /**
     * Delegates to the full overload with no VQL properties and no database name.
     */
    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence,final boolean createOrReplace, final boolean chownSentence, final HashMap<String, String> properties) throws InvalidVDBObjectException{
        return toVQL(vdbObject, dropSentence,createOrReplace, chownSentence, properties, null, null);

    }

    /**
     * A PoliciesVO holding exactly one policy is emitted in the singular form. A null list or any
     * other size, including zero, takes the bulk form. Any other VDBObject is cast straight to
     * PolicyVO.
     */
    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace,  final boolean chownSentence, final HashMap<String, String> properties,
                              final VQLPropertiesVO vqlProperties, final String dbName) throws InvalidVDBObjectException{
        final boolean bulk;
        // Starts as an empty list so that a PoliciesVO whose list is null still iterates safely in
        // the bulk branches.
        List<PolicyVO> policies = Collections.emptyList();
        PolicyVO policy = null;
        if (vdbObject instanceof PoliciesVO) {
            // For example, a PoliciesVO with one policy p yields "CREATE GLOBAL_SECURITY_POLICY p
            // ...", not the plural GLOBAL_SECURITY_POLICIES form.
            if(((PoliciesVO)vdbObject).getPolicies() != null && ((PoliciesVO) vdbObject).getPolicies().size() == 1) {
                policy = ((PoliciesVO) vdbObject).getPolicies().get(0);
                bulk = false;
            } else {
                bulk = true;
                policies = ((PoliciesVO) vdbObject).getPolicies() != null ? ((PoliciesVO) vdbObject).getPolicies() : policies;
            }
        } else {
            policy = (PolicyVO) vdbObject;
            bulk = false;
        }

        // Read once from the properties map and passed to every identifier and literal helper in
        // the policy header.
        final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        List<String> vqls = new ArrayList<>();

        if (dropSentence) {
            // The bulk drop goes through removePolicies with IF EXISTS. With no policies it
            // returns an empty builder, so an empty string is added to the result.
            if(bulk) {
                List<String> names = new ArrayList<>(policies.size());
                for (PolicyVO p : policies) {
                    names.add(p.getName());
                }
                StringBuilder sb = removePolicies(names, true);
                vqls.add(sb.toString());
            } else {
                // The single-policy drop adds CASCADE, which the bulk drop statement does not.
                vqls.add("DROP GLOBAL_SECURITY_POLICY IF EXISTS " + UtilConverter.getIdentifier(policy.getName(),
                        generateProperties) + " CASCADE");
            }
        }

        StringBuilder sb = new StringBuilder("CREATE");
        final String replace = createOrReplace ? " OR REPLACE" : "";
        // In bulk form each policy after the first is preceded by ",\n    ", and the whole list is
        // wrapped in one pair of parentheses, e.g. "CREATE OR REPLACE GLOBAL_SECURITY_POLICIES
        // (p1\n        ENABLED = TRUE...,\n    p2\n        ENABLED = FALSE...)".
        if(bulk) {
            sb.append(replace).append(" GLOBAL_SECURITY_POLICIES (");
            boolean first = true;
            for(PolicyVO p : policies) {
                if(!first) {
                    sb.append(",\n").append("    ");
                }
                appendPolicy(p, properties, vqlProperties, generateProperties, sb, bulk);
                first = false;
            }
            sb.append(')');
        } else {
            sb.append(replace).append(" GLOBAL_SECURITY_POLICY ");
            appendPolicy(policy, properties, vqlProperties, generateProperties, sb, bulk);
        }

        vqls.add(sb.toString());

        if (chownSentence) {
            // The ownership helper always gets a list: the bulk list, or the single policy wrapped
            // in a one-element list.
            UtilConverter.generateChown(generateProperties, vqls, bulk, "GLOBAL_SECURITY_POLICY", bulk ? policies : Collections.singletonList(policy));
        }

        return vqls;
    }

    /**
     * Writes the name, an optional DESCRIPTION, ENABLED, and then AUDIENCE, ELEMENTS and
     * RESTRICTION in that fixed order. Every clause starts on a new line indented by innerTAB.
     */
    private static void appendPolicy(PolicyVO policyVO, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, boolean generateProperties,
            StringBuilder sb, boolean bulk) {
        sb.append(UtilConverter.getIdentifier(policyVO.getName(), generateProperties));
        // Bulk policies sit inside the statement's parentheses, so their clauses get eight spaces
        // instead of four.
        final String innerTAB = bulk ? "        " : "    ";
        // DESCRIPTION is left out when the description is null or empty.
        if (policyVO.getElementDescription() != null && !policyVO.getElementDescription().isEmpty()) {
            sb.append('\n').append(innerTAB);
            sb.append("DESCRIPTION = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(policyVO.getElementDescription(), generateProperties));
        }
        sb.append('\n').append(innerTAB).append("ENABLED = ").append(policyVO.isEnabled() ? "TRUE" : "FALSE");
        appendAudience(sb, '\n'+innerTAB, policyVO, properties, vqlProperties);
        appendElements(sb, '\n'+innerTAB, policyVO, properties, vqlProperties);
        appendRestriction(sb, '\n'+innerTAB, policyVO, properties, vqlProperties);
    }

    /**
     * Emits nothing when the policy has no audience. The clause shape depends on the audience
     * type. ROLES and USERS get an extra indented line holding the app-type keyword and a sorted
     * name list, ALL gets just ALL, and an ABAC clause is added when attributes exist. For offset
     * "\n    ", ROLES with app type ANY and names {b, a} gives "\n    AUDIENCE (\n        ANY
     * ROLES (a, b)\n    )".
     */
    private static void appendAudience(final StringBuilder sb, final String offSet, final PolicyVO policyVO, HashMap<String, String> properties, VQLPropertiesVO vqlProperties) {
        PolicyAudienceVO audience = policyVO.getPolicyAudience();
        // With a null offset the fallback has no newline, so the clause continues on the current
        // line.
        String appendOffset = offSet != null ? offSet : "        ";
        if(audience != null) {
            sb.append(appendOffset).append("AUDIENCE (");
            if(!(PolicyAudienceVO.Audience.ABAC.equals(audience.getAudienceType()))) {
                sb.append(appendOffset).append("    ");
            }
            // The app-type keyword is only written for ROLES and USERS. A null app type still
            // leaves the trailing space.
            if(!PolicyAudienceVO.Audience.ALL.equals(audience.getAudienceType()) && !PolicyAudienceVO.Audience.ABAC.equals(audience.getAudienceType())) {
                sb.append(audienceTypeToString(audience.getAppType())).append(' ');
            }
            switch (audience.getAudienceType()) {
                case ROLES:
                case USERS:
                    final StringBuilder urSb = new StringBuilder(PolicyAudienceVO.Audience.ROLES.equals(audience.getAudienceType()) ? "ROLES " : "USERS ").append('(');
                    if (audience.getRolesOrUsers() != null) {
                        // The TreeSet sorts names and drops duplicates, so the output does not
                        // depend on the input collection's order.
                        final Set<String> values = new TreeSet<>(audience.getRolesOrUsers());
                        boolean first = true;
                        for (String v : values) {
                            if (!first) {
                                urSb.append(", ");
                            }
                            urSb.append(UtilConverter.getIdentifier(v));
                            first = false;
                        }
                    }
                    sb.append(urSb).append(')');
                    break;
                case ALL:
                    sb.append("ALL");
                    break;
            }
            // ABAC conditions are appended after any ROLES/USERS/ALL text, on their own indented
            // line, and only when the attribute list is non-empty.
            if (audience.getAbac() != null && CollectionUtils.isNotEmpty(audience.getAbac().getAbacAttributes())) {
                sb.append(offSet).append("    ").append(abac(audience.getAbac()));
            }
            sb.append(appendOffset).append(')');
        }
    }

    /**
     * Builds "<appType> ABAC (attr op value, ...)". Attributes and values are written as escaped
     * literals. An attribute with a null value is written alone, without an operator. A null app
     * type maps to an empty string, so the text then begins with " ABAC (".
     */
    private static StringBuilder abac(PolicyAudienceVO.Abac abac){
        final StringBuilder abacSb = new StringBuilder();
        abacSb.append(audienceTypeToString(abac.getAppType())).append(" ABAC (");
        if (abac.getAbacAttributes() != null) {
            boolean first = true;
            for (PolicyAudienceVO.AbacAttr abacAttr : abac.getAbacAttributes()){
                if (!first) {
                    abacSb.append(", ");
                }
                abacSb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(abacAttr.getAttribute()));
                if (abacAttr.getValue() != null) {
                    abacSb.append(' ').append(operatorToStr(abacAttr.getOperator())).append(' ')
                        .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(abacAttr.getValue()));
                }
                first = false;
            }
        }
        abacSb.append(')');
        return abacSb;
    }

    /**
     * Operator codes 1 to 4 map to =, in, contains and like. A null or any other code falls back
     * to "=".
     */
    private static String operatorToStr(final Integer operator){
        if(operator == null){
            return "=";
        } else {
            switch (operator) {
                case 1:
                    return "=";
                case 2:
                    return "in";
                case 3:
                    return "contains";
                case 4:
                    return "like";
                default:
                    return "=";
            }
        }
    }
    /**
     * Returns an empty string for a null or unlisted app type, which leaves the keyword out of the
     * generated text.
     */
    private static String audienceTypeToString(final PolicyAudienceVO.AppType appType) {
        if (appType == null) {
            return "";
        } else {
            switch (appType) {
                case ALL:
                    return "ALL";
                case ANY:
                    return "ANY";
                case NOT_IN:
                    return "NOT_IN";
                default:
                    return "";
            }
        }
    }

    /**
     * Emits nothing when the policy has no elements object. VIEW_DATABASES comes first, then a
     * COLUMNS TAGGED list when code 1 is present. After that, at most one of codes 5, 3, 6 and 4
     * is used, checked in that priority order. So {1, 3} with both tag sets yields COLUMNS TAGGED
     * and VIEWS TAGGED, while {5, 3} yields only COLUMNS NOT TAGGED.
     */
    private static void appendElements (final StringBuilder sb, final String offSet, final PolicyVO policyVO, HashMap<String, String> properties,
            VQLPropertiesVO vqlProperties) {
        PolicyElementsVO pElements = policyVO.getPolicyElements();
        String appendOffset = offSet != null ? offSet : "        ";
        if(pElements != null) {
            sb.append(appendOffset).append("ELEMENTS (");
            if (pElements.getViewDatabases() != null && !pElements.getViewDatabases().isEmpty()) {
                identifierKeyValueList(sb, "VIEW_DATABASES", appendOffset + "    ", new TreeSet<>(pElements.getViewDatabases()));
            }
            // A null code collection is treated as empty, so only VIEW_DATABASES can then be
            // written.
            final Collection<Integer> elements = pElements.getElements() != null ? pElements.getElements() : Collections.<Integer>emptyList();
            // Codes 1 and 5 both read the column tags, and since they are separate ifs both
            // clauses can appear together.
            if (elements.contains(1) && (pElements.getColumnTags() != null && !pElements.getColumnTags().isEmpty())) {
                identifierKeyValueList(sb, "COLUMNS TAGGED " + (pElements.isAnyColumnTags() ? "ANY" : "ALL"), appendOffset + "    ",
                        new TreeSet<>(pElements.getColumnTags()));
            }
            if (elements.contains(5) && (pElements.getColumnTags() != null && !pElements.getColumnTags().isEmpty())) {
                identifierKeyValueList(sb, "COLUMNS NOT TAGGED ", appendOffset + "    ",
                        new TreeSet<>(pElements.getColumnTags()));
            } else if (elements.contains(3) && (pElements.getViewTags() != null && !pElements.getViewTags().isEmpty())) {
                identifierKeyValueList(sb, "VIEWS TAGGED " + (pElements.isAnyViewTags() ? "ANY " : "ALL "), appendOffset + "    ",
                        new TreeSet<>(pElements.getViewTags()));
            } else if (elements.contains(6) && (pElements.getViewTags() != null && !pElements.getViewTags().isEmpty())) {
                identifierKeyValueList(sb, "VIEWS NOT TAGGED ", appendOffset + "    ",  new TreeSet<>(pElements.getViewTags()));
            } else if (elements.contains(4)) {
                sb.append(appendOffset).append("    ").append("ALL VIEWS");
            }
            sb.append(appendOffset).append(')');
        }
    }

    /**
     * Always writes "RESTRICTION (" and its closing parenthesis. The body is filled in only when
     * row or custom privileges exist. The restriction kind chooses the branch. Each branch uses
     * only whichever map entry the map's iterator yields first, and only the first element of that
     * entry's list.
     */
    private static void appendRestriction(final StringBuilder sb, final String offSet, final PolicyVO policyVO, HashMap<String, String> properties, VQLPropertiesVO vqlProperties) {
        final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        // This fallback offset starts with a newline, unlike the eight-space fallbacks in
        // appendAudience and appendElements.
        final String appendOffset = offSet != null ? offSet : "\n    ";

        sb.append(appendOffset).append("RESTRICTION (");
        if (policyVO.getRowPrivileges() != null || policyVO.getCustomPrivileges() != null) {
            final RowPrivilegesVO rowPrivs = policyVO.getRowPrivileges();
            final CustomPrivilegesVO customPrivs = policyVO.getCustomPrivileges();
            boolean isAny = false;
            Map.Entry tagsRestriction;
            Set<String> tags = null;
            switch (policyVO.getRestriction()) {

                case CUSTOM_POLICY:
                    // A custom policy is written only when the map is non-empty and its first
                    // entry has at least one parameter map. Otherwise the RESTRICTION parentheses
                    // stay empty.
                    if (customPrivs != null && MapUtils.isNotEmpty(customPrivs.getCustomPolicies())) {
                        final Map.Entry<String, List<Map<String, SimpleLiteralVO>>> customPolicyEntry = customPrivs.getCustomPolicies().entrySet().iterator().next();
                        if (CollectionUtils.isNotEmpty(customPolicyEntry.getValue())) {
                            sb.append(offSet).append("    ");
                            PrivilegesUtilConverter
                                .appendCustomPolicy(sb, generateProperties, new Function2VQLVisitor(), customPolicyEntry.getKey(), customPolicyEntry.getValue().get(0));
                        }
                    }
                    break;

                case MASK:
                    // Conditions tagged with any-fields take priority over the plain masking
                    // conditions when the former map is non-empty. That choice also sets whether
                    // MASKING ANY or MASKING ALL is written.
                    isAny = MapUtils.isNotEmpty(rowPrivs.getAnyFieldsConditionsWithMasking());
                    final Map.Entry<Set<String>, List<ColumnMaskingsVO>> tagsMasking =  isAny ? rowPrivs.getAnyFieldsConditionsWithMasking().entrySet().iterator().next() :
                        rowPrivs.getConditionsWithMasking().entrySet().iterator().next();
                    tags = tagsMasking.getKey();
                    final ColumnMaskingsVO columnMasking = tagsMasking.getValue().get(0);

                    // Output takes the form "FILTER = '<condition>'", then a line "MASKING ANY
                    // (t1, t2)" followed by the masking expressions from the first
                    // ColumnMaskingsVO.
                    sb.append(appendOffset).append("    ").append("FILTER = ")
                            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(columnMasking.getCondition()));
                    sb.append(appendOffset).append("    ").append("MASKING ").append((isAny ? "ANY " : "ALL "));
                    identifierKeyValueList(sb, "", "", tags);
                    PrivilegesUtilConverter.appendMaskingExpressionsStatement(sb,
                            columnMasking.getDefaultMaskingExpression(), columnMasking.getColumnMaskingExpressions());
                    break;

                case REJECT:
                    // The map selection works as in MASK, but the FILTER text is the first string
                    // of the chosen entry's condition list.
                    isAny = MapUtils.isNotEmpty(rowPrivs.getAnyFieldsConditions());
                    tagsRestriction = isAny ? rowPrivs.getAnyFieldsConditions().entrySet().iterator().next() :
                            rowPrivs.getConditions().entrySet().iterator().next();
                    sb.append(appendOffset).append("    ").append("FILTER = ")
                            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((List<String>) tagsRestriction.getValue()).get(0)));

                    final String restrictionStr =  "REJECT";
                    // Without reject conditions of either kind, a bare "REJECT " is written with
                    // no tag list. Otherwise the chosen entry's tag set follows, introduced by ANY
                    // or ALL.
                    if (!rowPrivs.hasRejectConditions() && !rowPrivs.hasRejectAnyConditions()) {
                        sb.append(appendOffset).append("    ").append(restrictionStr).append(' ');
                    } else {
                        tags = (Set<String>)tagsRestriction.getKey();
                        sb.append(appendOffset).append("    ").append(restrictionStr).append((isAny ? " ANY " : " ALL "));
                        identifierKeyValueList(sb, "", "", tags);
                        sb.append(' ');
                    }

                    break;
                case DENY:
                    final String denyStr =  "DENY";
                    // Non-empty OR-deny conditions select ANY, otherwise ALL. If both deny maps
                    // are empty, a bare "DENY " is written.
                    isAny = MapUtils.isNotEmpty(rowPrivs.getOrDenyConditions());
                    if (MapUtils.isEmpty(rowPrivs.getOrDenyConditions()) && MapUtils.isEmpty(rowPrivs.getDenyConditions())) {
                        sb.append(appendOffset).append("    ").append(denyStr).append(' ');
                    } else {
                        tagsRestriction = isAny ? rowPrivs.getOrDenyConditions().entrySet().iterator().next() :
                                rowPrivs.getDenyConditions().entrySet().iterator().next();
                        tags = (Set<String>)tagsRestriction.getKey();
                        sb.append(appendOffset).append("    ").append(denyStr);
                        // An empty tag set on the chosen entry leaves out the ANY/ALL keyword and
                        // the list, producing "DENY ".
                        if (CollectionUtils.isNotEmpty(tags)) {
                            sb.append((isAny ? " ANY " : " ALL ")); identifierKeyValueList(sb, "", "", tags);
                        }
                        sb.append(' ');
                    }
                    break;
            }

        }
        sb.append(appendOffset).append(')');
    }

    /**
     * Appends the offset, then the prefix and a space when the prefix is non-empty, then "(v1,
     * v2)" with each value formatted by getIdentifier. Values keep the collection's order, and an
     * empty collection gives "()". For example, prefix "VIEW_DATABASES" with {db1, db2} gives
     * "<offset>VIEW_DATABASES (db1, db2)".
     */
    private static void identifierKeyValueList(final StringBuilder sb, final String prefix, final String appendOffset, final Collection<String> values) {
        sb.append(appendOffset);
        if (prefix != null && !prefix.isEmpty()) {
            sb.append(prefix).append(' ');
        }
        sb.append('(');
        boolean first = true;
        for (String v : values) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(UtilConverter.getIdentifier(v));
            first = false;
        }
        sb.append(')');
    }

    /**
     * Returns an empty builder for null or empty input. Names [a, b] with ifExists give "DROP
     * GLOBAL_SECURITY_POLICIES IF EXISTS (a, b)". The names keep their input order.
     */
    public static StringBuilder removePolicies(final Collection<String> names, boolean ifExists) {
        if(names == null || names.isEmpty()) {
            return new StringBuilder(0);
        } else {
            final StringBuilder sb = new StringBuilder("DROP GLOBAL_SECURITY_POLICIES ");
            if(ifExists) {
                sb.append("IF EXISTS ");
            }
            identifierKeyValueList(sb,"", "", names);
            return sb;
        }
    }
    /**
     * Returns an empty builder for a null or empty map. Otherwise it lists every policy with its
     * flag in the map's iteration order, e.g. "ALTER GLOBAL_SECURITY_POLICIES (a ENABLED=true, b
     * ENABLED=false)". Booleans are appended as lowercase text, unlike the TRUE/FALSE written by
     * appendPolicy.
     */
    public static StringBuilder changePoliciesStatus(final Map<String, Boolean> policiesStatus) {
        if(policiesStatus == null || policiesStatus.isEmpty()) {
            return new StringBuilder(0);
        } else {
            final StringBuilder sb = new StringBuilder("ALTER GLOBAL_SECURITY_POLICIES (");
            boolean first = true;
            for(Map.Entry<String, Boolean> policyStatus : policiesStatus.entrySet()) {
                if(!first) {
                    sb.append(", ");
                }
                sb.append(UtilConverter.getIdentifier(policyStatus.getKey()))
                  .append(" ENABLED=")
                  .append(policyStatus.getValue());
                first = false;
            }
            sb.append(')');
            return sb;
        }
    }

}
