/*
 * Renders a SourceConfigurationVO as the text of a VQL SOURCECONFIGURATION clause, with one "label
 * = value" entry per property. The public overloads all lead into one private builder, which has
 * two modes. The VO-only entry points write just the properties that carry a value. The entry
 * points taking a SourceConfigurationBean write each property the bean enables for the given type,
 * and print DEFAULT for those left null. The builder walks the properties in a fixed order, gates
 * each one on mode and bean, and passes label and value to one of four typed formatters (Boolean,
 * String, Integer, Collection); the result is empty when the VO is null or no property passes its
 * gate.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.catalog.sc.vo.SourceConfigurationBean;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.SourceConfigurationVO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * SourceConfiguration: VO to VQL
 */
public class SourceConfigurationVO2VQL {
    
    /**
     * Indentation unit for the generated text. The header and the closing parenthesis get one TAB
     * after a line break and each entry gets two, so a one-entry result reads "\n
     * SOURCECONFIGURATION (\n        allowdelete = true\n    )".
     */
    public static final String TAB = "    ";
    
    /**
     * Value-only mode without a bean: a property is written only when the VO holds a non-null
     * value for it. With no bean to consult, the bean half of every gate passes, so the type
     * argument of 0 is never looked at.
     */
    public static String toVQL(SourceConfigurationVO scVO, String serverVersion) {
        return toVQL(scVO, true, null, 0, serverVersion);
    }
    
    /**
     * Same value-only rendering as the overload above. A VO whose properties are all null yields
     * an empty string rather than an empty parenthesised clause.
     */
    public static String toVQL(SourceConfigurationVO scVO) {
        return toVQL(scVO, true, null, 0, null);
    }

    /**
     * Full mode driven by the bean: each property the bean enables for type is written, and null
     * values are printed as DEFAULT, so the output lists the whole enabled set. A null
     * serverVersion takes the three-argument overload, which makes the same builder call with a
     * null version.
     */
    public static String toVQL(SourceConfigurationVO scVO, SourceConfigurationBean scBean,
            int type, String serverVersion) {
        if (serverVersion == null) {
            return toVQL(scVO, scBean, type);
        }
        return toVQL(scVO, false, scBean, type, serverVersion);
    }
    
    /**
     * Full-mode entry point without a version. scBean may be null, and then every property is
     * written, with each null one printed as DEFAULT.
     */
    public static String toVQL(SourceConfigurationVO scVO, SourceConfigurationBean scBean,
            int type) {
        return toVQL(scVO, false, scBean, type, null);
    }

    /**
     * Builds the SOURCECONFIGURATION clause. Properties disabled in the bean for the given type are skipped and,
     * when onlyPropertiesWithValues is set, so are the properties without a value. Returns an empty string when
     * no property is written.
     */
    private static String toVQL(SourceConfigurationVO scVO, boolean onlyPropertiesWithValues, SourceConfigurationBean scBean,
            int type, String serverVersion) {
        // A null VO returns before any text is built, giving the same empty result as a VO with
        // nothing to write.
        if (scVO == null) {
            return StringUtils.EMPTY;
        }
        
        StringBuffer buffer = new StringBuffer();
        // Records whether any entry was appended. The header and footer alone do not count, and
        // the builder throws them away when this stays false.
        boolean hasProperty = false;

        // The header begins with a line break and one TAB, so the clause always starts on a new,
        // indented line.
        buffer.append("\n").append(TAB).append("SOURCECONFIGURATION (");
        
        // The buffer length right after the header means "nothing appended yet". While the length
        // still equals it, the next entry gets an empty prefix; once an entry is present, the next
        // one gets "," so the comma ends the previous line. Two entries give "(\n
        // allowdelete = true,\n        allowinsert = DEFAULT\n    )".
        int length = buffer.length();
        // Gate used by most blocks below. The first half passes in full mode, or when the VO value
        // is non-null; the second half passes with no bean, or when the bean's entry for this
        // property reports getEnabled(type). Both must hold, so a property the bean disables is
        // left out whatever the VO holds.
        if ((!onlyPropertiesWithValues || scVO.isAllowDelete() != null) &&
            (    scBean == null || scBean.getAllowDelete().getEnabled(type))) {
            // The getter result is handed straight to the formatter overload that matches its
            // declared type. A null value here prints DEFAULT rather than being skipped, and that
            // can only happen in full mode.
            buffer.append(toVQL(length == buffer.length()? "" : ",", "allowdelete", scVO.isAllowDelete()));
            // Set even when the value printed is DEFAULT, so in full mode any enabled property
            // makes the clause non-empty.
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isAllowInsert() != null) &&
            (   scBean == null || scBean.getAllowInsert().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "allowinsert", scVO.isAllowInsert()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isAllowUpdate() != null) &&
            (   scBean == null || scBean.getAllowUpdate().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "allowupdate", scVO.isAllowUpdate()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isAllowForUpdateClause() != null) &&
            (   scBean == null || scBean.getAllowForUpdateClause().getEnabled(type))) {
            // Labels are literals and need not match the accessor: isAllowForUpdateClause is
            // written under "allowforupdate". Renaming a getter therefore never changes the
            // generated text.
            buffer.append(toVQL(length == buffer.length()? "" : ",", "allowforupdate", scVO.isAllowForUpdateClause()));
            hasProperty = true;
        }
        
        // Entries appear in the output in the order these blocks run, so moving a block moves its
        // entry within the clause. The separator check keeps the commas right no matter which
        // blocks are skipped.
        if ((!onlyPropertiesWithValues || scVO.getDelegateFetch() != null) &&
            (   scBean == null || scBean.getDelegateFetch().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatefetch", scVO.getDelegateFetch()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.getDelegateFetchAsLimit() != null) &&
            (   scBean == null || scBean.getDelegateFetchAsLimit().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatefetchaslimit", scVO.getDelegateFetchAsLimit()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.getDelegateOffset() != null) &&
            (   scBean == null || scBean.getDelegateOffset().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateoffset", scVO.getDelegateOffset()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateAllOperators() != null) &&
            (   scBean == null || scBean.getDelegateAllOperators().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatealloperators", scVO.isDelegateAllOperators()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateAndCondition() != null) &&
            (   scBean == null || scBean.getDelegateAndCondition().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateandcondition", scVO.isDelegateAndCondition()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateArrayLiteral() != null) &&
            (   scBean == null || scBean.getDelegateArrayLiteral().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatearrayliteral", scVO.isDelegateArrayLiteral()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateBranchOuterJoin() != null) &&
            (    scBean == null || scBean.getDelegateBranchOuterJoin().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatebranchouterjoin", scVO.isDelegateBranchOuterJoin()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateCompoundFieldProjection() != null) &&
            (   scBean == null || scBean.getDelegateCompoundFieldProjection().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatecompoundfieldprojection", scVO.isDelegateCompoundFieldProjection()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateCompoundIndexedFieldProjection() != null) &&
            (   scBean == null || scBean.getDelegateCompoundIndexedFieldProjection().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatecompoundindexedfieldprojection", scVO.isDelegateCompoundIndexedFieldProjection()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateFullEqOuterJoin() != null) &&
            (   scBean == null || scBean.getDelegateFullEqOuterJoin().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatefulleqouterjoin", scVO.isDelegateFullEqOuterJoin()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateFullNotEqOuterJoin() != null) &&
            (   scBean == null || scBean.getDelegateFullNotEqOuterJoin().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatefullnoteqouterjoin", scVO.isDelegateFullNotEqOuterJoin()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateGroupBy() != null) &&
            (   scBean == null || scBean.getDelegateGroupBy().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegategroupby", scVO.isDelegateGroupBy()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isSupportsGroupByExpression() != null) &&
            (   scBean == null || scBean.getSupportsGroupByExpression().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsgroupbyexpression", scVO.isSupportsGroupByExpression()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isSupportsGroupByLiteralAsParameter() != null) &&
                (   scBean == null || scBean.getSupportsGroupByLiteralAsParameter().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsgroupbyliteralasparameter", scVO.isSupportsGroupByLiteralAsParameter()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isSupportsJoinParenthesis() != null) &&
            (   scBean == null || scBean.getSupportsJoinParenthesis().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsjoinparenthesis", scVO.isSupportsJoinParenthesis()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isSupportsRightDeepJoin() != null) &&
            (   scBean == null || scBean.getSupportsRightDeepJoin().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsrightdeepjoin", scVO.isSupportsRightDeepJoin()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isSupportsOrderByExpression() != null) &&
            (   scBean == null || scBean.getSupportsOrderByExpression().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsorderbyexpression", scVO.isSupportsOrderByExpression()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isAllowLiteralAsParameter() != null) &&
            (   scBean == null || scBean.getAllowLiteralAsParameter().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "allowliteralasparameter", scVO.isAllowLiteralAsParameter()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateHaving() != null) &&
            (   scBean == null || scBean.getDelegateHaving().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatehaving", scVO.isDelegateHaving()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateInnerJoin() != null) &&
            (   scBean == null || scBean.getDelegateInnerJoin().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateinnerjoin", scVO.isDelegateInnerJoin()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.getSupportsBatchInsert() != null) &&
            (   scBean == null || scBean.getSupportsBatchInsert().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsbatchinsert", scVO.getSupportsBatchInsert()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.getSupportsClobInBatch() != null) &&
            (   scBean == null || scBean.getSupportsClobInBatch().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsclobinbatch", scVO.getSupportsClobInBatch()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isSupportsPreparedStatement() != null)
                && (    scBean == null || scBean.getSupportsPreparedStatement().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "supportspreparedstatement", scVO.isSupportsPreparedStatement()));
            hasProperty = true;
        }
        
        // The bean check is moved into a local declaration so that the deprecation suppression,
        // which cannot be put on an if statement, covers the bean getter call. Unlike the inline
        // gates, it is evaluated even when the VO test fails, though the outcome is the same.
        @SuppressWarnings( "deprecation" )
		boolean delegateInvalidNumberLiteralsAsNullEnabled = (    scBean == null || scBean.getDelegateInvalidNumberLiteralsAsNull().getEnabled(type));
        if ((!onlyPropertiesWithValues || scVO.getDelegateInvalidNumberLiteralsAsNull() != null)
                && delegateInvalidNumberLiteralsAsNullEnabled) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateinvalidnumberliteralsasnull",
                    scVO.getDelegateInvalidNumberLiteralsAsNull()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateJoin() != null) &&
            (   scBean == null || scBean.getDelegateJoin().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatejoin", scVO.isDelegateJoin()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateLeftFunction() != null) &&
            (   scBean == null || scBean.getDelegateLeftFunction().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateleftfunction", scVO.isDelegateLeftFunction()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateLeftLiteral() != null) &&
            (   scBean == null || scBean.getDelegateLeftLiteral().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateleftliteral", scVO.isDelegateLeftLiteral()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateNaturalOuterJoin() != null) &&
                (   scBean == null || scBean.getDelegateNaturalOuterJoin().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatenaturalouterjoin", scVO.isDelegateNaturalOuterJoin()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateNotCondition() != null) &&
            (   scBean == null || scBean.getDelegateNotCondition().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatenotcondition", scVO.isDelegateNotCondition()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateNotEqOuterJoin() != null) &&
            (   scBean == null || scBean.getDelegateNotEqOuterJoin().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatenoteqouterjoin", scVO.isDelegateNotEqOuterJoin()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateNotEqInnerJoin() != null) &&
                (   scBean == null || scBean.getDelegateNotEqInnerJoin().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatenoteqinnerjoin", scVO.isDelegateNotEqInnerJoin()));
                hasProperty = true;
            }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateOrCondition() != null) &&
            (   scBean == null || scBean.getDelegateOrCondition().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateorcondition", scVO.isDelegateOrCondition()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateOrderBy() != null) &&
            (   scBean == null || scBean.getDelegateOrderBy().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateorderby", scVO.isDelegateOrderBy()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateProjection() != null) &&
            (   scBean == null || scBean.getDelegateProjection().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateprojection", scVO.isDelegateProjection()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateRegisterLiteral() != null) 
                && (    scBean == null || scBean.getDelegateRegisterLiteral().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateregisterliteral", scVO.isDelegateRegisterLiteral()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateRightField() != null) &&
            (   scBean == null || scBean.getDelegateRightField().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegaterightfield", scVO.isDelegateRightField()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateRightFunction() != null) &&
            (   scBean == null || scBean.getDelegateRightFunction().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegaterightfunction", scVO.isDelegateRightFunction()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateInForNonLiterals() != null) &&
            (   scBean == null || scBean.getDelegateInForNonLiterals().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateinfornonliterals", scVO.isDelegateInForNonLiterals()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateRightLiteral() != null) &&
            (   scBean == null || scBean.getDelegateRightLiteral().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegaterightliteral", scVO.isDelegateRightLiteral()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateSelection() != null) &&
            (   scBean == null || scBean.getDelegateSelection().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateselection", scVO.isDelegateSelection()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateSelectDistinct() != null) &&
            (   scBean == null || scBean.getDelegateSelectDistinct().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateselectdistinct", scVO.isDelegateSelectDistinct()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateSQLSentenceSelection() != null) && 
            (    scBean == null || scBean.getDelegateSQLSentenceSelection().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatesqlsentenceselection", scVO.isDelegateSQLSentenceSelection()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateSQLSentenceAsSubQuery() != null)&&
            (    scBean == null || scBean.getDelegateSQLSentenceAsSubQuery().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatesqlsentenceassubquery", scVO.isDelegateSQLSentenceAsSubQuery()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateSQLSentenceVariablesAsParameters() != null) &&
            (   scBean == null || scBean.getDelegateSQLSentenceVariablesAsParameters().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatesqlsentencevariablesasparameters", scVO.isDelegateSQLSentenceVariablesAsParameters()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateSubQuery() != null) &&
                (   scBean == null || scBean.getDelegateSubQuery().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatesubquery", scVO.isDelegateSubQuery()));
                hasProperty = true;
            }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateWhereSubQuery() != null) &&
            (   scBean == null || scBean.getDelegateWhereSubQuery().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatewheresubquery", scVO.isDelegateWhereSubQuery()));
            hasProperty = true;
        }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateProjectSubQuery() != null) &&
            (   scBean == null || scBean.getDelegateProjectSubQuery().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateprojectsubquery", scVO.isDelegateProjectSubQuery()));
            hasProperty = true;
        }
        
        // Extended union and plain union share one entry. With a bean present, the entry is
        // written only when getDelegateUnionExtended() is non-null and enabled for type, so a bean
        // without that entry drops the property instead of dereferencing it.
        @SuppressWarnings( "deprecation" )
        boolean delegateExtendedUnionAllEnabled = (    scBean == null || 
                (scBean.getDelegateUnionExtended() != null && scBean.getDelegateUnionExtended().getEnabled(type)));
        // In value-only mode the entry is written if either VO flag is set. In full mode this half
        // of the test always passes.
        if ((!onlyPropertiesWithValues || scVO.isDelegateExtendedUnion() != null || scVO.isDelegateUnion() != null)
                && delegateExtendedUnionAllEnabled) {
        	// The extended flag wins when both flags are set. The plain union flag is used only as
        	// a fallback when the extended one is null.
        	Boolean value = scVO.isDelegateExtendedUnion() != null ? scVO.isDelegateExtendedUnion() :
        		scVO.isDelegateUnion();
        	// The label follows the value that was chosen: "delegateunion" only when the extended
        	// flag is null and the plain one is set, otherwise "delegateextendedunionall".
        	// Extended null with union true gives "delegateunion = true"; extended false with
        	// union true gives "delegateextendedunionall = false"; both null (full mode only)
        	// gives "delegateextendedunionall = DEFAULT".
        	String token = scVO.isDelegateExtendedUnion() == null && scVO.isDelegateUnion() != null ? "delegateunion" :
        		"delegateextendedunionall";
            buffer.append(toVQL(length == buffer.length()? "" : ",", token, value));
            hasProperty = true;
        }
        
        // As with the extended union gate, a null bean entry for union distinct counts as disabled
        // rather than being dereferenced.
        boolean delegateUnionDistinctEnabled = (scBean == null || 
                (scBean.getDelegateUnionDistinct() != null && scBean.getDelegateUnionDistinct().getEnabled(type)));
        if ((!onlyPropertiesWithValues || scVO.isDelegateUnionDistinct() != null) &&
                delegateUnionDistinctEnabled) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateuniondistinct", scVO.isDelegateUnionDistinct()));
            hasProperty = true;
        }
        
        // Same null-tolerant bean gate, applied to union all.
        boolean delegateUnionAllEnabled = (scBean == null || 
                (scBean.getDelegateUnionAll() != null && scBean.getDelegateUnionAll().getEnabled(type)));
        if ((!onlyPropertiesWithValues || scVO.isDelegateUnionAll() != null) &&
                delegateUnionAllEnabled) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateunionall", scVO.isDelegateUnionAll()));
            hasProperty = true;
        }
        
        // The set-operation entries are written in the order extended union, union distinct, union
        // all, minus, intersection, and the output keeps that order.
        if ((!onlyPropertiesWithValues || scVO.isDelegateMinus() != null) &&
                (   scBean == null || scBean.getDelegateMinus().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateminus", scVO.isDelegateMinus()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isDelegateIntersection() != null) &&
                (   scBean == null || scBean.getDelegateIntersection().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateintersection", scVO.isDelegateIntersection()));
                hasProperty = true;
            }
        
        if ((!onlyPropertiesWithValues || scVO.isSupportsAggregateFunctionsOptions() != null) &&
                (   scBean == null || scBean.getSupportsAggregateFunctionsOptions().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsaggregatefunctionsoptions", scVO.isSupportsAggregateFunctionsOptions()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isSupportsBranchOuterJoin() != null) &&
                (   scBean == null || scBean.getSupportsBranchOuterJoin().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsbranchouterjoin", scVO.isSupportsBranchOuterJoin()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isSupportsEqOuterJoinOperator() != null) &&
                (   scBean == null || scBean.getSupportsEqOuterJoinOperator().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportseqouterjoinoperator", scVO.isSupportsEqOuterJoinOperator()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isSupportsExplicitCrossJoin() != null) &&
                (   scBean == null || scBean.getSupportsExplicitCrossJoin().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsexplicitcrossjoin", scVO.isSupportsExplicitCrossJoin()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isSupportsFullEqOuterJoin() != null) &&
                (   scBean == null || scBean.getSupportsFullEqOuterJoin().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsfulleqouterjoin", scVO.isSupportsFullEqOuterJoin()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isSupportsFullNotEqOuterJoin() != null) &&
                (   scBean == null || scBean.getSupportsFullNotEqOuterJoin().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsfullnoteqouterjoin", scVO.isSupportsFullNotEqOuterJoin()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isSupportsFusingInUsingAndNaturalJoin() != null) &&
                (   scBean == null || scBean.getSupportsFusingInUsingAndNaturalJoin().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsfusinginusingandnaturaljoin", scVO.isSupportsFusingInUsingAndNaturalJoin()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isSupportsJoinOnCondition() != null) &&
                (   scBean == null || scBean.getSupportsJoinOnCondition().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsjoinoncondition", scVO.isSupportsJoinOnCondition()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isSupportsNaturalJoin() != null) &&
                (   scBean == null || scBean.getSupportsNaturalJoin().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsnaturaljoin", scVO.isSupportsNaturalJoin()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.isSupportsUsingJoin() != null) &&
                (   scBean == null || scBean.getSupportsUsingJoin().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsusingjoin", scVO.isSupportsUsingJoin()));
                hasProperty = true;
            }
        
        //Distributed transactions related properties
        if ((!onlyPropertiesWithValues || scVO.isSupportsDistributedTransactions() != null) &&
                (   scBean == null || scBean.getSupportsDistributedTransactions().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsdistributedtransactions", scVO.isSupportsDistributedTransactions()));
                hasProperty = true;
            }
        
        // Holds the label for the next block and is reassigned before each of the two that follow.
        // These labels use underscores and are written exactly as given, unlike the run-together
        // labels earlier in the clause.
        String supported = "supports_orderby_binary_collation";
        if ((!onlyPropertiesWithValues || scVO.isSupportsOrderByBinaryCollation() != null) &&
                (scBean == null || scBean.getSupportsOrderByBinaryCollation().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", supported, scVO.isSupportsOrderByBinaryCollation()));
                hasProperty = true;
            }
        
        // Reassigned before its block, so each label stays tied to its own property even though
        // the variable is shared.
        supported = "delegate_orderby_collation_modifier";
        if ((!onlyPropertiesWithValues || scVO.isDelegateOrderByCollationModifier() != null) &&
                (scBean == null || scBean.getDelegateOrderByCollationModifier().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", supported, scVO.isDelegateOrderByCollationModifier()));
                hasProperty = true;
            }
        
        supported = "delegate_binary_orderby_collation";
        if ((!onlyPropertiesWithValues || scVO.getDelegateBinaryOrderByCollation() != null) &&
                (scBean == null || scBean.getDelegateBinaryOrderByCollation().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", supported, scVO.getDelegateBinaryOrderByCollation()));
                hasProperty = true;
            }
        
        // Block size and multi-block read count go to whichever formatter matches their getter's
        // type. Through the Integer formatter, a zero or negative value prints as DEFAULT.
        if ((!onlyPropertiesWithValues || scVO.getBlockSize() != null) &&
                (   scBean == null || scBean.getBlockSize().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "blocksize", scVO.getBlockSize()));
            hasProperty = true;
        }

        if ((!onlyPropertiesWithValues || scVO.getMultiBlockReadCount() != null) &&
                (   scBean == null || scBean.getMultiBlockReadCount().getEnabled(type))) {
            buffer.append(toVQL(length == buffer.length()? "" : ",", "multiblockreadcount", scVO.getMultiBlockReadCount()));
            hasProperty = true;
        }
        
        // In value-only mode, a VO set to the DEFAULT constant still passes this gate, because the
        // test only checks that the enum is non-null.
        if ((!onlyPropertiesWithValues || scVO.getNestedJoinWithBlocksStrategy() != null) &&
                (   scBean == null || scBean.getNestedJoinWithBlocksStrategy().getEnabled(type))) {      
            // Built as a String so that it goes through the quoting formatter. A null stays null
            // and prints the bare DEFAULT keyword. The enum's DEFAULT constant is also mapped to
            // null, so it prints the same bare keyword instead of a quoted constant name, and any
            // other constant is written as its quoted, escaped name().
            String nestedJoinStrategy = null;
            if (scVO.getNestedJoinWithBlocksStrategy() != null && 
                    !SourceConfigurationVO.NestedJoinWithBlocksStrategyVO.DEFAULT.equals(scVO.getNestedJoinWithBlocksStrategy())) {
                nestedJoinStrategy = scVO.getNestedJoinWithBlocksStrategy().name();
            }
            buffer.append(toVQL(length == buffer.length()? "" : ",", "nestedjoinwithblocksstrategy", nestedJoinStrategy));
            hasProperty = true;
        }
                
        // The bean entry is looked up through getDataInOrderFields, while the VO value comes from
        // getDataInOrderFieldGroupList. The output label is "datainorderfieldslist".
        if ((!onlyPropertiesWithValues || scVO.getDataInOrderFieldGroupList() != null) &&
                (   scBean == null || scBean.getDataInOrderFields().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "datainorderfieldslist", scVO.getDataInOrderFieldGroupList()));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.getDelegateAggregateFunctionsList() != null) &&
                (   scBean == null || scBean.getDelegateAggregateFunctions().getEnabled(type))) {
                // Function lists are sorted in natural String order before rendering, so the entry
                // reads the same whatever order the names arrived in: AVG, SUM, COUNT prints as
                // "(AVG, COUNT, SUM)". The sort is done in place on the list object the getter
                // returns.
                List<String> list = scVO.getDelegateAggregateFunctionsList();
                if (list != null) {
                    Collections.sort(list);
                }
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateaggregatefunctionslist", list));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.getDelegateScalarFunctionsList() != null) &&
                (   scBean == null || scBean.getDelegateScalarFunctions().getEnabled(type))) {
                // Same sort-then-render step as the aggregate list, so scalar function names also
                // come out in alphabetical order.
                List<String> list = scVO.getDelegateScalarFunctionsList();
                if (list != null) {
                    Collections.sort(list);
                }
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatescalarfunctionslist", list));
                hasProperty = true;
            }
        if ((!onlyPropertiesWithValues || scVO.getDelegateAnalyticFunctionsList() != null) &&
                (   scBean == null || scBean.getDelegateAnalyticFunctions().getEnabled(type))) {
                // Same sort-then-render step for analytic functions. A null list skips the sort
                // and prints DEFAULT.
                List<String> list = scVO.getDelegateAnalyticFunctionsList();
                if (list != null) {
                    Collections.sort(list);
                }
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateanalyticfunctionslist", list));
                hasProperty = true;
            }

        if ((!onlyPropertiesWithValues || scVO.getDelegateOperatorsList() != null) &&
                (   scBean == null || scBean.getDelegateOperators().getEnabled(type))) {
                // Unlike the function lists above, the operators list is not sorted here, so its
                // entry keeps the order the VO supplies.
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateoperatorslist", scVO.getDelegateOperatorsList()));
                hasProperty = true;
            }
        
        if ((!onlyPropertiesWithValues || scVO.isDelegateLiteralExpression() != null) &&
                (   scBean == null || scBean.getDelegateLiteralExpression().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegateliteralexpression", scVO.isDelegateLiteralExpression()));
                hasProperty = true;
            }
        
        if ((!onlyPropertiesWithValues || scVO.getSupportsEvaluateLiteralFunctions() != null) &&
                (   scBean == null || scBean.getSupportsEvaluateLiteralFunctions().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportsevaluateliteralfunctions",
                        scVO.getSupportsEvaluateLiteralFunctions()));
                hasProperty = true;
            }

        if ((!onlyPropertiesWithValues || scVO.isDelegateMixedAggregateExpression() != null) &&
                (   scBean == null || scBean.getDelegateMixedAggregateExpression().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "delegatemixedaggregateexpression",
                        scVO.isDelegateMixedAggregateExpression()));
                hasProperty = true;
            }
        
        if ((!onlyPropertiesWithValues || scVO.isSupportsComparisonDifferentTypes() != null) &&
                (   scBean == null || scBean.getSupportsComparisonDifferentTypes().getEnabled(type))) {
                buffer.append(toVQL(length == buffer.length()? "" : ",", "supportscomparisondifferenttypes",
                        scVO.isSupportsComparisonDifferentTypes()));
                hasProperty = true;
            }
        
        // Unlike the nested join strategy, no constant is turned into DEFAULT here. A non-null
        // restriction is always written as its quoted name(), and only null prints the bare
        // keyword.
        if ((!onlyPropertiesWithValues || scVO.getDelegateOffsetRestriction() != null) &&
                (   scBean == null || scBean.getDelegateOffsetRestriction().getEnabled(type))) {
            String offsetRestriction = null;
            if (scVO.getDelegateOffsetRestriction() != null) {
                offsetRestriction = scVO.getDelegateOffsetRestriction().name();
            }
            buffer.append(toVQL(length == buffer.length() ? "" : ",", "delegate_offset_restriction", offsetRestriction));
            hasProperty = true;
        }
        
        // The footer is appended before the emptiness check. When nothing was written, the whole
        // buffer, header and footer included, is dropped.
        buffer.append("\n").append(TAB).append(")");

        // Each block that appends also sets the flag, so this test agrees with comparing the
        // buffer length against the header length.
        if (!hasProperty) {
            return StringUtils.EMPTY;
        }
        
        return buffer.toString().replaceAll(TAB, TAB);
    }

    private static String toVQL(String prefix, String label, Boolean value) {
        String valueString = "DEFAULT";
        if (value != null) {
            valueString = value.toString();
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(prefix).append("\n").append(TAB).append(TAB).append(label).append(" = ").append(valueString);
        return buffer.toString();
    }

    private static String toVQL(String prefix, String label, String value) {
        String valueString = "DEFAULT";
        if (value != null) {
            valueString = UtilConverter.surroundAndEscapeLiteral(value.toString());
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(prefix).append("\n").append(TAB).append(TAB).append(label).append(" = ").append(valueString);
        return buffer.toString();
    }

    /**
     * Integer formatter. A value of 8 prints "label = 8", while 0, -3 and null all print "label =
     * DEFAULT".
     */
    private static String toVQL(String prefix, String label, Integer value) {
        String valueString = "DEFAULT";
        // non-positive values are written as DEFAULT
        if (value != null && value > 0) {
            valueString = value.toString();
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(prefix).append("\n").append(TAB).append(TAB).append(label).append(" = ").append(valueString);
        return buffer.toString();
    }

    private static String toVQL(String prefix, String label, Collection<? extends Object> list) {
        if (list == null) {
            // Built by plain concatenation, but the result has the same prefix, line break and
            // two-TAB layout as the other formatters.
            return prefix + "\n" + TAB + TAB + label + " = DEFAULT";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(prefix).append("\n").append(TAB).append(TAB).append(label).append(" = (");
        // Elements are joined through their string forms with ", " and are not quoted or escaped,
        // unlike single values sent to the String formatter.
        buffer.append(StringUtils.join(list.iterator(), ", "));
        buffer.append(")");
        return buffer.toString();
    }
    
}
