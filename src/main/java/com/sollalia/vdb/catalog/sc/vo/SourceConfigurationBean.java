/*
 * Holds the settings of one data source as typed property objects, one nullable field per setting,
 * plus a plain extends string, and maps the whole object to an XML document rooted at
 * sourceConfiguration through JAXB annotations. Almost all members are accessors that read or
 * store a single field with no checks and no copying. update merges a second bean into this one by
 * walking the declared fields with reflection. It changes the property objects this bean already
 * holds in place, or stores copies of the other bean's objects. toString walks the same fields to
 * print them, and nothing here is synchronized, so a merge and concurrent reads or sets on one
 * bean are not coordinated.
 */
package com.sollalia.vdb.catalog.sc.vo;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Makes the class the root of an XML document whose top element is sourceConfiguration, so a JAXB
 * context built on this class can read such a document into an instance. JAXB creates instances
 * through a no-argument constructor, which this class gets implicitly because it declares none.
 */
@XmlRootElement(name="sourceConfiguration")
public class SourceConfigurationBean {

    /**
     * Backs the extends property. It starts as an empty string rather than null, so getExtends on
     * a fresh bean returns "" and toString prints nothing after the colon for it. A String is
     * neither a property object nor a List, so update never changes this field.
     */
    private String extension = "";

    /**
     * Write-permission flags. Every property field in the class starts null, which marks the
     * setting as absent from this configuration. update only ever fills or changes a field from a
     * non-null value of the merged-in bean, so a merge never turns a stated setting back into an
     * absent one.
     */
    private BooleanSourceConfigurationBeanProperty allowDelete = null;
    private BooleanSourceConfigurationBeanProperty allowInsert = null;
    private BooleanSourceConfigurationBeanProperty allowUpdate = null;
    private BooleanSourceConfigurationBeanProperty allowLiteralAsParameter = null;
    private BooleanSourceConfigurationBeanProperty allowForUpdateClause = null;

    /**
     * Flags for which query parts may be handed to the source. Because each one is a property
     * object rather than a primitive boolean, an absent setting (null) stays distinct from a
     * stated false. update can also merge one such object into another instead of overwriting it.
     */
    private BooleanSourceConfigurationBeanProperty delegateAllOperators = null;
    private BooleanSourceConfigurationBeanProperty delegateAndCondition = null;
    private BooleanSourceConfigurationBeanProperty delegateArrayLiteral = null;
    private BooleanSourceConfigurationBeanProperty delegateBranchOuterJoin = null;
    private BooleanSourceConfigurationBeanProperty delegateCompoundFieldProjection = null;
    private BooleanSourceConfigurationBeanProperty delegateCompoundIndexedFieldProjection = null;
    private BooleanSourceConfigurationBeanProperty delegateFullEqOuterJoin = null;
    private BooleanSourceConfigurationBeanProperty delegateFullNotEqOuterJoin = null;
    private BooleanSourceConfigurationBeanProperty delegateGroupBy = null;
    private BooleanSourceConfigurationBeanProperty delegateSelectDistinct = null;
    /**
     * The supports flags mixed into this block are handled exactly like the delegate ones. Neither
     * update nor toString depends on where a field is declared, and toString's output order is not
     * tied to declaration order.
     */
    private BooleanSourceConfigurationBeanProperty supportsGroupByExpression = null;
    private BooleanSourceConfigurationBeanProperty supportsGroupByLiteralAsParameter = null;
    private BooleanSourceConfigurationBeanProperty delegateMixedAggregateExpression = null;
    private BooleanSourceConfigurationBeanProperty supportsJoinParenthesis = null;
    private BooleanSourceConfigurationBeanProperty supportsRightDeepJoin = null;
    private BooleanSourceConfigurationBeanProperty supportsOrderByExpression = null;
    private BooleanSourceConfigurationBeanProperty delegateHaving = null;
    private BooleanSourceConfigurationBeanProperty delegateInnerJoin = null;
    private BooleanSourceConfigurationBeanProperty delegateJoin = null;
    private BooleanSourceConfigurationBeanProperty delegateLeftFunction = null;
    private BooleanSourceConfigurationBeanProperty delegateLeftLiteral = null;
    private BooleanSourceConfigurationBeanProperty delegateNaturalOuterJoin = null;
    private BooleanSourceConfigurationBeanProperty delegateNotCondition = null;
    private BooleanSourceConfigurationBeanProperty delegateNotEqOuterJoin = null;
    private BooleanSourceConfigurationBeanProperty delegateNotEqInnerJoin = null;
    private BooleanSourceConfigurationBeanProperty delegateOrCondition = null;
    private BooleanSourceConfigurationBeanProperty delegateOrderBy = null;
    private BooleanSourceConfigurationBeanProperty delegateFetch = null;
    private BooleanSourceConfigurationBeanProperty delegateFetchAsLimit = null;
    private BooleanSourceConfigurationBeanProperty delegateOffset = null;
    private BooleanSourceConfigurationBeanProperty delegateProjection = null;
    private BooleanSourceConfigurationBeanProperty delegateRegisterLiteral = null;
    private BooleanSourceConfigurationBeanProperty delegateRightField = null;
    private BooleanSourceConfigurationBeanProperty delegateRightFunction = null;
    private BooleanSourceConfigurationBeanProperty delegateInForNonLiterals = null;
    private BooleanSourceConfigurationBeanProperty delegateRightLiteral = null;
    private BooleanSourceConfigurationBeanProperty delegateSelection = null;
    private BooleanSourceConfigurationBeanProperty delegateSQLSentenceSelection = null;
    private BooleanSourceConfigurationBeanProperty delegateSubQuery = null;
    private BooleanSourceConfigurationBeanProperty delegateWhereSubQuery = null;
    private BooleanSourceConfigurationBeanProperty delegateProjectSubQuery = null;
    private BooleanSourceConfigurationBeanProperty delegateUnionExtended = null;
    private BooleanSourceConfigurationBeanProperty delegateUnionDistinct = null;
    private BooleanSourceConfigurationBeanProperty delegateUnionAll = null;
    private BooleanSourceConfigurationBeanProperty delegateSQLSentenceAsSubQuery = null;
    private BooleanSourceConfigurationBeanProperty delegateSQLSentenceVariablesAsParameters = null;
    private BooleanSourceConfigurationBeanProperty delegateMinus = null;
    private BooleanSourceConfigurationBeanProperty delegateIntersection = null;

    /**
     * Capability flags for join syntax, transactions and ordering. No rule in this class links a
     * supports flag to the matching delegate flag; for example, supportsFullEqOuterJoin and
     * delegateFullEqOuterJoin are set and merged independently of each other.
     */
    private BooleanSourceConfigurationBeanProperty supportsBranchOuterJoin = null;
    private BooleanSourceConfigurationBeanProperty supportsEqOuterJoinOperator = null;
    private BooleanSourceConfigurationBeanProperty supportsExplicitCrossJoin = null;
    private BooleanSourceConfigurationBeanProperty supportsImplicitCrossJoin = null;
    private BooleanSourceConfigurationBeanProperty supportsJoinWithoutOn =  null;
    private BooleanSourceConfigurationBeanProperty supportsFullEqOuterJoin =  null;
    private BooleanSourceConfigurationBeanProperty supportsFullNotEqOuterJoin =  null;
    private BooleanSourceConfigurationBeanProperty supportsFusingInUsingAndNaturalJoin =  null;
    private BooleanSourceConfigurationBeanProperty supportsJoinOnCondition =  null;
    private BooleanSourceConfigurationBeanProperty supportsNaturalJoin =  null;
    private BooleanSourceConfigurationBeanProperty supportsUsingJoin =  null;
    private BooleanSourceConfigurationBeanProperty supportsDistributedTransactions = null;
    private BooleanSourceConfigurationBeanProperty supportsAggregateFunctionsOptions = null;
    private BooleanSourceConfigurationBeanProperty supportsExternalTables = null;
    private BooleanSourceConfigurationBeanProperty supportsNotProjectedOrderByFields = null;
    private BooleanSourceConfigurationBeanProperty supportsOrderByBinaryCollation = null;
    private BooleanSourceConfigurationBeanProperty delegateOrderByCollationModifier = null;
    /**
     * The only text-valued setting among these flags. update branches on the runtime value it
     * finds in a field, not on the field's declared type, so this field follows whichever branch
     * its current object falls into.
     */
    private TextSourceConfigurationBeanProperty delegateBinaryOrderByCollation = null;

    /**
     * List-valued settings, each held in a single property object. None of the setters checks
     * entries or removes duplicates, so whatever object is passed in is kept exactly as given.
     */
    private ListSourceConfigurationBeanProperty dataInOrderFields = null;
    private ListSourceConfigurationBeanProperty delegateOperators = null;
    private ListSourceConfigurationBeanProperty delegateOrderByFields = null;
    private ListSourceConfigurationBeanProperty delegateAggregateFunctions = null;
    private ListSourceConfigurationBeanProperty delegateScalarFunctions = null;
    private ListSourceConfigurationBeanProperty delegateAnalyticFunctions = null;
    private ListSourceConfigurationBeanProperty nonUpdateableFields = null;
    private ListSourceConfigurationBeanProperty notNullFields = null;

    /**
     * A chosen strategy and the list of strategies offered. The bean never checks that the chosen
     * value appears in the list, and update merges the two fields separately. A merge can
     * therefore change one field without the other.
     */
    private TextSourceConfigurationBeanProperty nestedJoinWithBlocksStrategy = null;
    private ListSourceConfigurationBeanProperty nestedJoinWithBlocksSupportedStrategies = null;

    private BooleanSourceConfigurationBeanProperty delegateInvalidNumberLiteralsAsNull = null;

    /**
     * Batch-insert flags. supportsClobInBatch is stored independently of supportsBatchInsert, and
     * nothing here makes one depend on the other.
     */
    private BooleanSourceConfigurationBeanProperty supportsBatchInsert = null;
    private BooleanSourceConfigurationBeanProperty supportsClobInBatch = null;
    private BooleanSourceConfigurationBeanProperty supportsComparisonDifferentTypes = null;
    /**
     * Integer-valued settings. Their accessors are declared final, like the collation accessors,
     * so a subclass cannot override how these two fields are read or written.
     */
    private IntegerSourceConfigurationBeanProperty blockSize = null;
    private IntegerSourceConfigurationBeanProperty multiBlockReadCount = null;
    private BooleanSourceConfigurationBeanProperty supportsPreparedStatement = null;
    private BooleanSourceConfigurationBeanProperty supportsQueryOptimization = null;

    private BooleanSourceConfigurationBeanProperty delegateLiteralExpression = null;
    private BooleanSourceConfigurationBeanProperty supportsEvaluateLiteralFunctions = null;
    /**
     * Text-valued like nestedJoinWithBlocksStrategy and delegateBinaryOrderByCollation. It is
     * merged and printed under the same reflective rules as the flags.
     */
    private TextSourceConfigurationBeanProperty delegateOffsetRestriction = null;

    /**
     * The property is spelled extends in the getter and setter names, but the value lives in
     * extension because extends is a Java keyword and cannot be used as a field name.
     */
    public String getExtends() {
        return extension;
    }
    /**
     * Binds the XML element named extends to this property; no other accessor in the class carries
     * an element annotation. Passing null stores null and replaces the empty-string default, and
     * toString then prints null for extension.
     */
    @XmlElement(name="extends")
    public void setExtends(String extension) {
        this.extension = extension;
    }

    /**
     * Returns the stored property object itself, not a copy. A caller that changes the returned
     * object therefore changes this bean's setting directly.
     */
    public BooleanSourceConfigurationBeanProperty getAllowDelete() {
        return allowDelete;
    }
    /**
     * Stores the given object as is. If the same object is also set on another bean, an update on
     * either bean changes it for both, because update merges into the object a field already holds
     * instead of replacing it.
     */
    public void setAllowDelete(BooleanSourceConfigurationBeanProperty allowDelete) {
        this.allowDelete = allowDelete;
    }

    public BooleanSourceConfigurationBeanProperty getAllowInsert() {
        return allowInsert;
    }
    public void setAllowInsert(BooleanSourceConfigurationBeanProperty allowInsert) {
        this.allowInsert = allowInsert;
    }

    public BooleanSourceConfigurationBeanProperty getAllowUpdate() {
        return allowUpdate;
    }
    public void setAllowUpdate(BooleanSourceConfigurationBeanProperty allowUpdate) {
        this.allowUpdate = allowUpdate;
    }

    public BooleanSourceConfigurationBeanProperty getAllowForUpdateClause() {
        return allowForUpdateClause;
    }
    public void setAllowForUpdateClause(BooleanSourceConfigurationBeanProperty allowForUpdateClause) {
        this.allowForUpdateClause = allowForUpdateClause;
    }

    /**
     * The list object is handed out by reference. Any entries the caller adds or removes through
     * it become part of this bean's setting.
     */
    public ListSourceConfigurationBeanProperty getDataInOrderFields() {
        return dataInOrderFields;
    }
    public void setDataInOrderFields(ListSourceConfigurationBeanProperty dataInOrderFields) {
        this.dataInOrderFields = dataInOrderFields;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateAllOperators() {
        return delegateAllOperators;
    }
    /**
     * This flag and the delegateOperators list are stored separately. Setting one leaves the other
     * untouched, and no code in this class makes either one override the other.
     */
    public void setDelegateAllOperators(BooleanSourceConfigurationBeanProperty delegateAllOperators) {
        this.delegateAllOperators = delegateAllOperators;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateAndCondition() {
        return delegateAndCondition;
    }
    public void setDelegateAndCondition(BooleanSourceConfigurationBeanProperty delegateAndCondition) {
        this.delegateAndCondition = delegateAndCondition;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateArrayLiteral() {
        return delegateArrayLiteral;
    }
    public void setDelegateArrayLiteral(BooleanSourceConfigurationBeanProperty delegateArrayLiteral) {
        this.delegateArrayLiteral = delegateArrayLiteral;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateBranchOuterJoin() {
        return delegateBranchOuterJoin;
    }
    public void setDelegateBranchOuterJoin(BooleanSourceConfigurationBeanProperty delegateBranchOuterJoin) {
        this.delegateBranchOuterJoin = delegateBranchOuterJoin;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateCompoundFieldProjection() {
        return delegateCompoundFieldProjection;
    }
    public void setDelegateCompoundFieldProjection(BooleanSourceConfigurationBeanProperty delegateCompoundFieldProjection) {
        this.delegateCompoundFieldProjection = delegateCompoundFieldProjection;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateCompoundIndexedFieldProjection() {
        return delegateCompoundIndexedFieldProjection;
    }
    public void setDelegateCompoundIndexedFieldProjection(BooleanSourceConfigurationBeanProperty delegateCompoundIndexedFieldProjection) {
        this.delegateCompoundIndexedFieldProjection = delegateCompoundIndexedFieldProjection;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateFullEqOuterJoin() {
        return delegateFullEqOuterJoin;
    }
    public void setDelegateFullEqOuterJoin(BooleanSourceConfigurationBeanProperty delegateFullEqOuterJoin) {
        this.delegateFullEqOuterJoin = delegateFullEqOuterJoin;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateFullNotEqOuterJoin() {
        return delegateFullNotEqOuterJoin;
    }
    public void setDelegateFullNotEqOuterJoin(BooleanSourceConfigurationBeanProperty delegateFullNotEqOuterJoin) {
        this.delegateFullNotEqOuterJoin = delegateFullNotEqOuterJoin;
    }

    /**
     * The aggregate, scalar and analytic function lists are three separate fields with no shared
     * entries. A merge touches each one only through its own field.
     */
    public ListSourceConfigurationBeanProperty getDelegateAggregateFunctions() {
        return delegateAggregateFunctions;
    }
    public void setDelegateAggregateFunctions(ListSourceConfigurationBeanProperty delegateAggregateFunctions) {
        this.delegateAggregateFunctions = delegateAggregateFunctions;
    }

    public ListSourceConfigurationBeanProperty getDelegateScalarFunctions() {
        return delegateScalarFunctions;
    }
    public void setDelegateScalarFunctions(ListSourceConfigurationBeanProperty delegateScalarFunctions) {
        this.delegateScalarFunctions = delegateScalarFunctions;
    }

    public ListSourceConfigurationBeanProperty getDelegateAnalyticFunctions() {
        return delegateAnalyticFunctions;
    }
    public void setDelegateAnalyticFunctions(ListSourceConfigurationBeanProperty delegateAnalyticFunctions) {
        this.delegateAnalyticFunctions = delegateAnalyticFunctions;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateGroupBy() {
        return delegateGroupBy;
    }
    public void setDelegateGroupBy(BooleanSourceConfigurationBeanProperty delegateGroupBy) {
        this.delegateGroupBy = delegateGroupBy;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsGroupByExpression() {
        return supportsGroupByExpression;
    }
    public void setSupportsGroupByExpression(BooleanSourceConfigurationBeanProperty supportsGroupByExpression) {
        this.supportsGroupByExpression = supportsGroupByExpression;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsGroupByLiteralAsParameter() {
        return supportsGroupByLiteralAsParameter;
    }
    public void setSupportsGroupByLiteralAsParameter(BooleanSourceConfigurationBeanProperty supportsGroupByLiteralAsParameter) {
        this.supportsGroupByLiteralAsParameter = supportsGroupByLiteralAsParameter;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateMixedAggregateExpression() {
        return delegateMixedAggregateExpression;
    }
    public void setDelegateMixedAggregateExpression(BooleanSourceConfigurationBeanProperty delegateMixedAggregateExpression) {
        this.delegateMixedAggregateExpression = delegateMixedAggregateExpression;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsComparisonDifferentTypes() {
        return supportsComparisonDifferentTypes;
    }
    public void setSupportsComparisonDifferentTypes(BooleanSourceConfigurationBeanProperty supportsComparisonDifferentTypes) {
        this.supportsComparisonDifferentTypes = supportsComparisonDifferentTypes;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsJoinParenthesis() {
        return supportsJoinParenthesis;
    }
    public void setSupportsJoinParenthesis(BooleanSourceConfigurationBeanProperty supportsJoinParenthesis) {
        this.supportsJoinParenthesis = supportsJoinParenthesis;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsRightDeepJoin() {
        return supportsRightDeepJoin;
    }
    public void setSupportsRightDeepJoin(BooleanSourceConfigurationBeanProperty supportsRightDeepJoin) {
        this.supportsRightDeepJoin = supportsRightDeepJoin;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsOrderByExpression() {
        return supportsOrderByExpression;
    }
    public void setSupportsOrderByExpression(BooleanSourceConfigurationBeanProperty supportsOrderByExpression) {
        this.supportsOrderByExpression = supportsOrderByExpression;
    }

    public BooleanSourceConfigurationBeanProperty getAllowLiteralAsParameter() {
        return allowLiteralAsParameter;
    }
    public void setAllowLiteralAsParameter(BooleanSourceConfigurationBeanProperty allowLiteralAsParameter) {
        this.allowLiteralAsParameter = allowLiteralAsParameter;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateHaving() {
        return delegateHaving;
    }
    public void setDelegateHaving(BooleanSourceConfigurationBeanProperty delegateHaving) {
        this.delegateHaving = delegateHaving;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateInnerJoin() {
        return delegateInnerJoin;
    }
    public void setDelegateInnerJoin(BooleanSourceConfigurationBeanProperty delegateInnerJoin) {
        this.delegateInnerJoin = delegateInnerJoin;
    }

    /**
     * Like every getter here, this one may return null when the configuration never set the flag,
     * so callers must treat null as absent rather than as false.
     */
    public BooleanSourceConfigurationBeanProperty getDelegateJoin() {
            return delegateJoin;
    }
    public void setDelegateJoin(BooleanSourceConfigurationBeanProperty delegateJoin) {
            this.delegateJoin = delegateJoin;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateLeftFunction() {
        return delegateLeftFunction;
    }
    public void setDelegateLeftFunction(BooleanSourceConfigurationBeanProperty delegateLeftFunction) {
        this.delegateLeftFunction = delegateLeftFunction;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateLeftLiteral() {
        return delegateLeftLiteral;
    }
    public void setDelegateLeftLiteral(BooleanSourceConfigurationBeanProperty delegateLeftLiteral) {
        this.delegateLeftLiteral = delegateLeftLiteral;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateNaturalOuterJoin() {
        return delegateNaturalOuterJoin;
    }
    public void setDelegateNaturalOuterJoin(BooleanSourceConfigurationBeanProperty delegateNaturalOuterJoin) {
        this.delegateNaturalOuterJoin = delegateNaturalOuterJoin;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateNotCondition() {
        return delegateNotCondition;
    }
    public void setDelegateNotCondition(BooleanSourceConfigurationBeanProperty delegateNotCondition) {
        this.delegateNotCondition = delegateNotCondition;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateNotEqOuterJoin() {
        return delegateNotEqOuterJoin;
    }
    public void setDelegateNotEqOuterJoin(BooleanSourceConfigurationBeanProperty delegateNotEqOuterJoin) {
        this.delegateNotEqOuterJoin = delegateNotEqOuterJoin;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateNotEqInnerJoin() {
        return delegateNotEqInnerJoin;
    }
    public void setDelegateNotEqInnerJoin(BooleanSourceConfigurationBeanProperty delegateNotEqInnerJoin) {
        this.delegateNotEqInnerJoin = delegateNotEqInnerJoin;
    }

    /**
     * Returned without a copy, like every other getter in the class.
     */
    public ListSourceConfigurationBeanProperty getDelegateOperators() {
        return delegateOperators;
    }
    public void setDelegateOperators(ListSourceConfigurationBeanProperty delegateOperators) {
        this.delegateOperators = delegateOperators;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateOrCondition() {
        return delegateOrCondition;
    }
    public void setDelegateOrCondition(BooleanSourceConfigurationBeanProperty delegateOrCondition) {
        this.delegateOrCondition = delegateOrCondition;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateOrderBy() {
        return delegateOrderBy;
    }
    public void setDelegateOrderBy(BooleanSourceConfigurationBeanProperty delegateOrderBy) {
        this.delegateOrderBy = delegateOrderBy;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateFetch() {
        return delegateFetch;
    }
    public void setDelegateFetch(BooleanSourceConfigurationBeanProperty delegateFetch) {
        this.delegateFetch = delegateFetch;
    }

    /**
     * Stored independently of delegateFetch and delegateOffset. Setting this flag neither implies
     * nor clears the other two.
     */
    public BooleanSourceConfigurationBeanProperty getDelegateFetchAsLimit() {
        return delegateFetchAsLimit;
    }
    public void setDelegateFetchAsLimit(BooleanSourceConfigurationBeanProperty delegateFetchAsLimit) {
        this.delegateFetchAsLimit = delegateFetchAsLimit;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateOffset() {
        return delegateOffset;
    }
    public void setDelegateOffset(BooleanSourceConfigurationBeanProperty delegateOffset) {
        this.delegateOffset = delegateOffset;
    }

    public ListSourceConfigurationBeanProperty getDelegateOrderByFields() {
        return delegateOrderByFields;
    }
    public void setDelegateOrderByFields(ListSourceConfigurationBeanProperty delegateOrderByFields) {
        this.delegateOrderByFields = delegateOrderByFields;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateProjection() {
        return delegateProjection;
    }
    public void setDelegateProjection(BooleanSourceConfigurationBeanProperty delegateProjection) {
        this.delegateProjection = delegateProjection;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateRegisterLiteral() {
        return delegateRegisterLiteral;
    }
    public void setDelegateRegisterLiteral(BooleanSourceConfigurationBeanProperty delegateRegisterLiteral) {
        this.delegateRegisterLiteral = delegateRegisterLiteral;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateRightField() {
        return delegateRightField;
    }
    public void setDelegateRightField(BooleanSourceConfigurationBeanProperty delegateRightField) {
        this.delegateRightField = delegateRightField;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateRightFunction() {
        return delegateRightFunction;
    }
    public void setDelegateRightFunction(BooleanSourceConfigurationBeanProperty delegateRightFunction) {
        this.delegateRightFunction = delegateRightFunction;
    }

    /**
     * Reads through this explicitly. The result is the same as in the other getters, which use the
     * bare field name.
     */
    public BooleanSourceConfigurationBeanProperty getDelegateInForNonLiterals() {
        return this.delegateInForNonLiterals ;
    }
    public void setDelegateInForNonLiterals(BooleanSourceConfigurationBeanProperty delegateInForNonLiterals ) {
        this.delegateInForNonLiterals  = delegateInForNonLiterals ;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateRightLiteral() {
        return delegateRightLiteral;
    }
    public void setDelegateRightLiteral(BooleanSourceConfigurationBeanProperty delegateRightLiteral) {
        this.delegateRightLiteral = delegateRightLiteral;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateSelection() {
        return delegateSelection;
    }
    public void setDelegateSelection(BooleanSourceConfigurationBeanProperty delegateSelection) {
        this.delegateSelection = delegateSelection;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateSelectDistinct() {
        return delegateSelectDistinct;
    }
    public void setDelegateSelectDistinct(BooleanSourceConfigurationBeanProperty delegateSelectDistinct) {
        this.delegateSelectDistinct = delegateSelectDistinct;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateSQLSentenceSelection() {
        return delegateSQLSentenceSelection;
    }
    public void setDelegateSQLSentenceSelection(BooleanSourceConfigurationBeanProperty delegateSQLSentenceSelection) {
        this.delegateSQLSentenceSelection = delegateSQLSentenceSelection;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateSubQuery() {
        return delegateSubQuery;
    }
    public void setDelegateSubQuery(BooleanSourceConfigurationBeanProperty delegateSubQuery) {
        this.delegateSubQuery = delegateSubQuery;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateWhereSubQuery() {
        return delegateWhereSubQuery;
    }
    public void setDelegateWhereSubQuery(BooleanSourceConfigurationBeanProperty delegateWhereSubQuery) {
        this.delegateWhereSubQuery = delegateWhereSubQuery;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateProjectSubQuery() {
        return delegateProjectSubQuery;
    }
    public void setDelegateProjectSubQuery(BooleanSourceConfigurationBeanProperty delegateProjectSubQuery) {
        this.delegateProjectSubQuery = delegateProjectSubQuery;
    }

    /**
     * The three union getters are grouped ahead of their setters. Method order has no effect on
     * update or toString, which work only on fields.
     */
    public BooleanSourceConfigurationBeanProperty getDelegateUnionExtended(){
        return this.delegateUnionExtended;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateUnionDistinct() {
      return delegateUnionDistinct;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateUnionAll() {
      return delegateUnionAll;
    }

    /**
     * Replaces the field outright with the given object, null included. This differs from update,
     * which keeps the existing object and merges into it.
     */
    public void setDelegateUnionExtended(BooleanSourceConfigurationBeanProperty delegateUnionExtended) {
        this.delegateUnionExtended = delegateUnionExtended;
    }

    public void setDelegateUnionDistinct(BooleanSourceConfigurationBeanProperty delegateUnionDistinct) {
        this.delegateUnionDistinct = delegateUnionDistinct;
    }

    public void setDelegateUnionAll(BooleanSourceConfigurationBeanProperty delegateUnionAll) {
        this.delegateUnionAll = delegateUnionAll;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateSQLSentenceAsSubQuery() {
        return delegateSQLSentenceAsSubQuery;
    }
    public void setDelegateSQLSentenceAsSubQuery(BooleanSourceConfigurationBeanProperty delegateSQLSentenceAsSubQuery) {
        this.delegateSQLSentenceAsSubQuery = delegateSQLSentenceAsSubQuery;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateSQLSentenceVariablesAsParameters() {
        return this.delegateSQLSentenceVariablesAsParameters ;
    }
    public void setDelegateSQLSentenceVariablesAsParameters(BooleanSourceConfigurationBeanProperty delegateSQLSentenceVariablesAsParameters) {
        this.delegateSQLSentenceVariablesAsParameters  = delegateSQLSentenceVariablesAsParameters;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateMinus() {
        return delegateMinus;
    }
    public void setDelegateMinus(BooleanSourceConfigurationBeanProperty delegateMinus) {
        this.delegateMinus = delegateMinus;
    }

    public BooleanSourceConfigurationBeanProperty getDelegateIntersection() {
        return delegateIntersection;
    }
    public void setDelegateIntersection(BooleanSourceConfigurationBeanProperty delegateIntersection) {
        this.delegateIntersection = delegateIntersection;
    }

    /**
     * The field names suggest per-field restrictions, but the bean stores them as an opaque
     * property object. Any meaning of the entries lies outside this class.
     */
    public ListSourceConfigurationBeanProperty getNonUpdateableFields() {
        return nonUpdateableFields;
    }
    public void setNonUpdateableFields(ListSourceConfigurationBeanProperty nonUpdateableFields) {
        this.nonUpdateableFields = nonUpdateableFields;
    }

    public ListSourceConfigurationBeanProperty getNotNullFields() {
        return notNullFields;
    }
    public void setNotNullFields(ListSourceConfigurationBeanProperty notNullFields) {
        this.notNullFields = notNullFields;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsBranchOuterJoin() {
        return supportsBranchOuterJoin;
    }
    public void setSupportsBranchOuterJoin(BooleanSourceConfigurationBeanProperty supportsBranchOuterJoin) {
        this.supportsBranchOuterJoin = supportsBranchOuterJoin;
    }

    /**
     * A null return here means the configuration states nothing about the flag, not that the flag
     * is false.
     */
    public BooleanSourceConfigurationBeanProperty getSupportsDistributedTransactions() {
        return this.supportsDistributedTransactions;
    }
    public void setSupportsDistributedTransactions(BooleanSourceConfigurationBeanProperty supportsDistributedTransactions) {
        this.supportsDistributedTransactions = supportsDistributedTransactions;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsAggregateFunctionsOptions() {
        return this.supportsAggregateFunctionsOptions;
    }
    public void setSupportsAggregateFunctionsOptions(BooleanSourceConfigurationBeanProperty supportsAggregateFunctionsOptions) {
        this.supportsAggregateFunctionsOptions = supportsAggregateFunctionsOptions;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsExternalTables() {
        return supportsExternalTables;
    }
    public void setSupportsExternalTables(BooleanSourceConfigurationBeanProperty supportsExternalTables) {
        this.supportsExternalTables = supportsExternalTables;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsNotProjectedOrderByFields() {
        return supportsNotProjectedOrderByFields;
    }
    public void setSupportsNotProjectedOrderByFields(
            BooleanSourceConfigurationBeanProperty supportsNotProjectedOrderByFields) {
        this.supportsNotProjectedOrderByFields = supportsNotProjectedOrderByFields;
    }

    public TextSourceConfigurationBeanProperty getNestedJoinWithBlocksStrategy() {
        return nestedJoinWithBlocksStrategy;
    }

    /**
     * The parameter is named differently from the field, but the value is stored in
     * nestedJoinWithBlocksStrategy.
     */
    public void setNestedJoinWithBlocksStrategy(TextSourceConfigurationBeanProperty nestedJoinStrategy) {
        this.nestedJoinWithBlocksStrategy = nestedJoinStrategy;
    }

    /**
     * Declared final, so a subclass cannot override it; the same holds for the other two collation
     * accessors and for the blockSize and multiBlockReadCount accessors.
     */
    public final BooleanSourceConfigurationBeanProperty getSupportsOrderByBinaryCollation() {
        return this.supportsOrderByBinaryCollation;
    }

    public final void setSupportsOrderByBinaryCollation(BooleanSourceConfigurationBeanProperty supportsOrderByBinaryCollation) {
        this.supportsOrderByBinaryCollation = supportsOrderByBinaryCollation;
    }

    public final BooleanSourceConfigurationBeanProperty getDelegateOrderByCollationModifier() {
        return this.delegateOrderByCollationModifier;
    }

    public final void setDelegateOrderByCollationModifier(BooleanSourceConfigurationBeanProperty delegateOrderByCollationModifier) {
        this.delegateOrderByCollationModifier = delegateOrderByCollationModifier;
    }

    /**
     * Returns the text-valued collation setting, which is stored independently of the two
     * collation flags above it.
     */
    public final TextSourceConfigurationBeanProperty getDelegateBinaryOrderByCollation() {
        return this.delegateBinaryOrderByCollation;
    }

    public final void setDelegateBinaryOrderByCollation(TextSourceConfigurationBeanProperty delegateBinaryOrderByCollation) {
        this.delegateBinaryOrderByCollation = delegateBinaryOrderByCollation;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsEqOuterJoinOperator() {
        return supportsEqOuterJoinOperator;
    }
    public void setSupportsEqOuterJoinOperator(BooleanSourceConfigurationBeanProperty supportsEqOuterJoinOperator) {
        this.supportsEqOuterJoinOperator = supportsEqOuterJoinOperator;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsExplicitCrossJoin() {
        return supportsExplicitCrossJoin;
    }
    public void setSupportsExplicitCrossJoin(BooleanSourceConfigurationBeanProperty supportsExplicitCrossJoin) {
        this.supportsExplicitCrossJoin = supportsExplicitCrossJoin;
    }
    /**
     * This setter is declared before its getter. The pair still forms one property, because
     * pairing depends on names, not on position.
     */
    public void setSupportsImplicitCrossJoin(BooleanSourceConfigurationBeanProperty supportsImplicitCrossJoin) {
        this.supportsImplicitCrossJoin = supportsImplicitCrossJoin;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsImplicitCrossJoin() {
        return this.supportsImplicitCrossJoin;
    }
    public void setSupportsJoinWithoutOn(BooleanSourceConfigurationBeanProperty supportsJoinWithoutOn) {
        this.supportsJoinWithoutOn = supportsJoinWithoutOn;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsJoinWithoutOn() {
        return this.supportsJoinWithoutOn;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsFullEqOuterJoin() {
        return this.supportsFullEqOuterJoin;
    }
    public void setSupportsFullEqOuterJoin(BooleanSourceConfigurationBeanProperty supportsFullEqOuterJoin) {
        this.supportsFullEqOuterJoin = supportsFullEqOuterJoin;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsFullNotEqOuterJoin() {
        return this.supportsFullNotEqOuterJoin;
    }
    public void setSupportsFullNotEqOuterJoin(BooleanSourceConfigurationBeanProperty supportsFullNotEqOuterJoin) {
        this.supportsFullNotEqOuterJoin = supportsFullNotEqOuterJoin;
    }
    /**
     * Unlike the nearby join flags, this one sits among neither the delegate nor the supports
     * blocks in the field list. The accessors treat it the same way regardless.
     */
    public BooleanSourceConfigurationBeanProperty getDelegateInvalidNumberLiteralsAsNull() {
        return this.delegateInvalidNumberLiteralsAsNull;
    }
    public void setDelegateInvalidNumberLiteralsAsNull(
            BooleanSourceConfigurationBeanProperty delegateInvalidNumberLiteralsAsNull) {
        this.delegateInvalidNumberLiteralsAsNull = delegateInvalidNumberLiteralsAsNull;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsBatchInsert() {
        return supportsBatchInsert;
    }
    public void setSupportsBatchInsert(BooleanSourceConfigurationBeanProperty supportsBatchInsert) {
        this.supportsBatchInsert = supportsBatchInsert;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsClobInBatch() {
        return supportsClobInBatch;
    }
    public void setSupportsClobInBatch(BooleanSourceConfigurationBeanProperty supportsClobInBatch) {
        this.supportsClobInBatch = supportsClobInBatch;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsFusingInUsingAndNaturalJoin() {
        return supportsFusingInUsingAndNaturalJoin;
    }
    public void setSupportsFusingInUsingAndNaturalJoin(BooleanSourceConfigurationBeanProperty supportsFusingInUsingAndNaturalJoin) {
        this.supportsFusingInUsingAndNaturalJoin = supportsFusingInUsingAndNaturalJoin;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsJoinOnCondition() {
        return supportsJoinOnCondition;
    }
    public void setSupportsJoinOnCondition(BooleanSourceConfigurationBeanProperty supportsJoinOnCondition) {
        this.supportsJoinOnCondition = supportsJoinOnCondition;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsNaturalJoin() {
        return supportsNaturalJoin;
    }
    public void setSupportsNaturalJoin(BooleanSourceConfigurationBeanProperty supportsNaturalJoin) {
        this.supportsNaturalJoin = supportsNaturalJoin;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsUsingJoin() {
        return supportsUsingJoin;
    }
    public void setSupportsUsingJoin(BooleanSourceConfigurationBeanProperty supportsUsingJoin) {
        this.supportsUsingJoin = supportsUsingJoin;
    }

    /**
     * The list of offered strategies is returned by reference, so a caller that changes it also
     * changes what this bean reports.
     */
    public ListSourceConfigurationBeanProperty getNestedJoinWithBlocksSupportedStrategies() {
        return nestedJoinWithBlocksSupportedStrategies;
    }

    /**
     * The parameter name omits WithBlocks, but the value is stored in
     * nestedJoinWithBlocksSupportedStrategies.
     */
    public void setNestedJoinWithBlocksSupportedStrategies(ListSourceConfigurationBeanProperty nestedJoinSupportedStrategies) {
        this.nestedJoinWithBlocksSupportedStrategies = nestedJoinSupportedStrategies;
    }

    /**
     * @return the blockSize
     */
    public final IntegerSourceConfigurationBeanProperty getBlockSize() {
        return this.blockSize;
    }

    /**
     * @param blockSize the blockSize to set
     */
    public final void setBlockSize(IntegerSourceConfigurationBeanProperty blockSize) {
        // Accepts null, which marks the block size as absent. update can later fill the field from
        // another bean's value.
        this.blockSize = blockSize;
    }

    /**
     * @return the multiBlockReadCount
     */
    public final IntegerSourceConfigurationBeanProperty getMultiBlockReadCount() {
        return this.multiBlockReadCount;
    }

    /**
     * @param multiBlockReadCount the multiBlockReadCount to set
     */
    public final void setMultiBlockReadCount(IntegerSourceConfigurationBeanProperty multiBlockReadCount) {
        this.multiBlockReadCount = multiBlockReadCount;
    }

    /**
     * Setter placed before its getter, like the implicit cross join pair above.
     */
    public void setSupportsPreparedStatement(
            BooleanSourceConfigurationBeanProperty supportsPreparedStatement) {
        this.supportsPreparedStatement = supportsPreparedStatement;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsPreparedStatement() {
        return supportsPreparedStatement;
    }

    public BooleanSourceConfigurationBeanProperty getSupportsQueryOptimization() {
        return this.supportsQueryOptimization;
    }
    public void setSupportsQueryOptimization(BooleanSourceConfigurationBeanProperty supportsQueryOptimization) {
        this.supportsQueryOptimization = supportsQueryOptimization;
    }
    public BooleanSourceConfigurationBeanProperty getDelegateLiteralExpression() {
        return delegateLiteralExpression;
    }
    public void setDelegateLiteralExpression(BooleanSourceConfigurationBeanProperty delegateLiteralExpression) {
        this.delegateLiteralExpression = delegateLiteralExpression;
    }
    public BooleanSourceConfigurationBeanProperty getSupportsEvaluateLiteralFunctions() {
        return supportsEvaluateLiteralFunctions;
    }
    public void setSupportsEvaluateLiteralFunctions(BooleanSourceConfigurationBeanProperty supportsEvaluateLiteralFunctions) {
        this.supportsEvaluateLiteralFunctions = supportsEvaluateLiteralFunctions;
    }
    /**
     * Text-valued like delegateBinaryOrderByCollation. It is returned as is, without a copy.
     */
    public TextSourceConfigurationBeanProperty getDelegateOffsetRestriction() {
        return this.delegateOffsetRestriction;
    }
    public void setDelegateOffsetRestriction(TextSourceConfigurationBeanProperty delegateOffsetRestriction) {
        this.delegateOffsetRestriction = delegateOffsetRestriction;
    }
    /**
     * Merges the given source configuration into this one, field by field, using reflection over
     * the fields declared on this object's class. A null argument leaves this object unchanged.
     * For each field whose value in the argument is an UpdateableSourceConfigurationBeanProperty,
     * this object's own value is updated from it; if this object has no value yet, it takes a
     * copy of the argument's instance. Fields that hold a java.util.List in the argument are replaced
     * outright. Anything else in the argument, including null values and the extends string, is
     * left as this object already had it.
     */
    public void update(SourceConfigurationBean sourceConfigurationOfTheVDPSource) {
        if (sourceConfigurationOfTheVDPSource==null) {
            return;
        }
        // Only fields declared on the runtime class are visited, in an order the reflection API
        // does not fix; for an instance of this exact class, that is every property field plus
        // extension. Because the code runs inside this class, Field.get can read its private
        // fields without setAccessible.
        final Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Each field is tried on its own, so an exception on one field is caught below and the
            // loop moves on to the next field.
            try {
                // The argument's value is read once for the type test and again for the cast.
                // instanceof is false for null, so a null value in the argument falls to the else
                // branch and is ignored there because it is not a List either.
                if (field.get(sourceConfigurationOfTheVDPSource) instanceof UpdateableSourceConfigurationBeanProperty) {
                    final UpdateableSourceConfigurationBeanProperty otherValue =
                            (UpdateableSourceConfigurationBeanProperty) field.get(sourceConfigurationOfTheVDPSource);
                    if (otherValue != null) {
                        // Reads this bean's own value of the same field to choose between merging
                        // in place and storing a copy.
                        final UpdateableSourceConfigurationBeanProperty value =
                                (UpdateableSourceConfigurationBeanProperty) field.get(this);
                        if (value != null) {
                            // The existing property object is updated in place. It is this
                            // bean's own object, since a merge never stores the argument's one.
                            value.update(otherValue);
                        } else {
                            // A copy of the argument's property is stored, so a later update on
                            // this bean leaves the argument's property as it was.
                            final UpdateableSourceConfigurationBeanProperty copy =
                                    otherValue.getClass().getDeclaredConstructor().newInstance();
                            // The copy is built with the no-argument constructor of the argument
                            // property's runtime class. If that class has no such constructor, the
                            // resulting NoSuchMethodException is caught below and the field stays
                            // null. For example, if this bean's delegateGroupBy is null and the
                            // argument's is set, this bean ends up with a new object of the same
                            // class, filled from the argument's.
                            copy.update(otherValue);
                            // The copy is stored only after copy.update returns. If copy.update
                            // throws an IllegalArgumentException, it is caught below and the field
                            // stays null rather than holding a partly filled object.
                            field.set(this, copy);
                        }
                    }
                    } else {
                        // A third read of the same field in the argument, used for values that are
                        // not property objects.
                        Object aux = field.get(sourceConfigurationOfTheVDPSource);
                        // Only a java.util.List is taken. Any other non-null value, such as the
                        // extends string, is dropped and this bean keeps its own.
                        if (aux instanceof List) {
                            final List<UpdateableSourceConfigurationBeanProperty> listOfOtherValues =
                                    (List) aux;
                            // The argument's list object itself is stored, not a copy, so both
                            // beans then share one list and a change made through either bean is
                            // seen by the other. The cast is unchecked, and the element types are
                            // never checked.
                            field.set(this, listOfOtherValues);
                        }
                    }
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    // fields that cannot be read or written are skipped
                }
            }
        }


        /**
         * Prints every field declared on the runtime class, one per line, using the same
         * reflective walk as update.
         */
        @Override
        public String toString() {

            final StringBuilder buffer = new StringBuilder();
            buffer.append("SourceConfigurationBean[");

            // Field order follows getDeclaredFields, which the reflection API does not guarantee
            // to match declaration order. Code must not depend on the line order of this output.
            final Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields) {
                // Each field starts on its own tab-indented line. A fresh bean prints
                // SourceConfigurationBean[, then a line extension: with nothing after the colon,
                // then lines such as allowDelete: null, and finally ] on a line of its own.
                buffer.append("\n\t");
                try {
                    // StringBuilder.append(Object) writes null as the text null and otherwise
                    // calls the value's own toString. The output therefore shows whatever the
                    // property classes print for themselves.
                    final Object value = field.get(this);
                    buffer.append(field.getName())
                    .append(": ")
                    .append(value);

                } catch (IllegalAccessException e) {
                    // The field name is appended only after a successful read, so a field that
                    // cannot be read shows as a line with just the exception message between the
                    // markers, and no name.
                    buffer.append(">>>> ")
                    .append(e.getMessage())
                    .append(" <<<<");
                }
            }
            // The closing bracket is written after the loop, so it appears even when the class
            // declares no fields at all.
            buffer.append("\n]");

            return buffer.toString();
        }
    }
