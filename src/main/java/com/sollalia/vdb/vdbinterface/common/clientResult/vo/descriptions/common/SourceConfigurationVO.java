/*
 * Holds the capability and configuration description of one data source: what the source allows
 * (delete, insert, update), which query operations it can take over (joins, unions, subqueries,
 * conditions, functions, ordering, fetch and offset) and which syntax variants it supports. Nearly
 * every setting is a nullable Boolean, Integer, String or list, so each has three states, and null
 * means the setting was never given. The constructor fixes the database, type and data source
 * name; setters fill in everything else in any order. toString walks the fields and, through the
 * private getFieldText overloads, prints only those that are not null.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.OrderByFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Apart from plain accessors, the behaviour of this class lives in setNotDelegateAllJoin,
 * isDataInOrder, getQualifiedName, addNestedJoinSupportedStrategy and toString with its
 * getFieldText helpers. Every Boolean reader returns the boxed value, so a caller that unboxes an
 * unset flag in a condition gets a NullPointerException and must check for null first.
 */
public class SourceConfigurationVO extends VDBObject {

	/**
	 * Stream version constant. If the parent type makes this class serializable, changing this
	 * value makes instances written under the old value fail to load.
	 */
	protected static final long serialVersionUID = 3258129146193458487L;

	/**
	 * Placed between type and data source name in getQualifiedName, so type "jdbc" and name
	 * "orders" give "jdbc.orders".
	 */
	private static final String SOURCE_NAME_SEPARATOR = ".";

	/**
	 * Written before every optional entry in toString, so each printed setting starts after a
	 * comma on its own tab-indented line.
	 */
	private static final String COMMA_NEWLINE_TAB = ",\n\t";
	
	/**
	 * Set only by the constructor and printed first in toString. It is appended directly rather
	 * than through getFieldText, so a null value shows as the text null.
	 */
	protected String database;
	
	/**
	 * Set only by the constructor. It forms the part before the separator in getQualifiedName and
	 * so also the start of the "source name" entry in toString.
	 */
	protected String type;
	
	/**
	 * Appended directly in toString like database, so it is printed even when null, as the text
	 * null.
	 */
	protected String i18n;

	/**
	 * Set only by the constructor. It forms the part after the separator in getQualifiedName.
	 */
	protected String dataSourceName;
	
	/**
	 * The three allow flags are the first optional entries in toString and print as "allows delete
	 * (true)" and so on when set.
	 */
	protected Boolean allowDelete;
	
	protected Boolean allowInsert;
	 
	protected Boolean allowUpdate;
	
	/**
	 * Printed in toString as "allows for update clause".
	 */
	protected Boolean allowForUpdateClause;
	
	/**
	 * Missing from the constructor's list of null assignments. It has no initializer, so it still
	 * begins as null until setSupportsExternalTables is called.
	 */
	protected Boolean supportsExternalTables;
	
	/**
	 * Printed as "delegates projection". The compound field and compound indexed field flags below
	 * are separate settings and are printed as separate entries.
	 */
	protected Boolean delegateProjection;
	
	protected Boolean delegateCompoundFieldProjection;
	
	protected Boolean delegateCompoundIndexedFieldProjection;
	
	/**
	 * Independent of the individual join flags that follow. setNotDelegateAllJoin clears those
	 * flags but leaves this one untouched.
	 */
	protected Boolean delegateJoin;
	
	/**
	 * One of the seven join flags that setNotDelegateAllJoin sets to false in one call.
	 */
	protected Boolean delegateInnerJoin;
	
	protected Boolean delegateBranchOuterJoin;
	
	protected Boolean delegateFullEqOuterJoin;
	
	protected Boolean delegateFullNotEqOuterJoin;
	
	protected Boolean delegateNotEqOuterJoin;
	
	protected Boolean delegateNotEqInnerJoin;
	
	protected Boolean delegateNaturalOuterJoin;
	
	/**
	 * Read only by isDelegateUnion and by toString. toString uses it for the "delegates Union"
	 * entry only when delegateExtendedUnion is null.
	 */
	@Deprecated
	protected Boolean delegateUnion;
	
	/**
	 * When not null, it replaces the deprecated delegateUnion in toString's "delegates Union"
	 * entry.
	 */
	protected Boolean delegateExtendedUnion;
	
	/**
	 * Printed as "delegates Standard Union". The all-variant below is printed as "delegates
	 * Standard Union All".
	 */
	protected Boolean delegateUnionDistinct;
	
	protected Boolean delegateUnionAll;
		
	protected Boolean delegateMinus;
	
	protected Boolean delegateIntersection;
	
	protected Boolean delegateGroupBy;
	 
	/**
	 * Printed as "supports Group By Expressions". Its setter's parameter has a different name but
	 * writes here.
	 */
	protected Boolean supportsGroupByExpression;

	protected Boolean supportsGroupByLiteralAsParameter;
	
	protected Boolean supportsJoinParenthesis;
	
	protected Boolean supportsRightDeepJoin;
	
	protected Boolean supportsOrderByExpression;
	
	protected Boolean supportsNotProjectedOrderByFields;
	
	/**
	 * toString reads this through isAllowLiteralAsParameter rather than directly, so a subclass
	 * override of that reader changes the printed value.
	 */
	protected Boolean allowLiteralAsParameter;
	
	/**
	 * Has accessors but no entry in toString, so its value never shows in the text form.
	 */
	protected Boolean delegateHaving;
	
	protected Boolean delegateSubQuery;
	
	protected Boolean delegateWhereSubQuery;
	
	protected Boolean delegateProjectSubQuery;
	
	protected Boolean delegateSelection;
	
	protected Boolean delegateSelectDistinct;
	
	protected Boolean delegateSQLSentenceSelection;
	
	/**
	 * Printed as "delegates Right Field". The right-function, IN-for-non-literals and
	 * register-literal flags have no toString entries.
	 */
	protected Boolean delegateRightField;
	
	protected Boolean delegateAndCondition;
	
	protected Boolean delegateOrCondition;
	
	protected Boolean delegateNotCondition;
	
	protected Boolean delegateLeftFunction;
	
	protected Boolean delegateLeftLiteral;
	
	protected Boolean delegateRightFunction;
	
	protected Boolean delegateInForNonLiterals;
	
	protected Boolean delegateRightLiteral;
	
	protected Boolean delegateRegisterLiteral;
	
	protected Boolean delegateArrayLiteral;
	
	/**
	 * Printed as "delegates All Operators". It is stored independently of delegateOperatorsList,
	 * and neither value is derived from the other.
	 */
	protected Boolean delegateAllOperators;
	
	/**
	 * Not in the constructor's null list and has no initializer, so it begins as null. toString
	 * prints it as "is cache activated".
	 */
	protected Boolean cacheActivated;
	
	/**
	 * Operator names as strings. toString prints them through the List overload of getFieldText as
	 * a comma-separated set inside braces.
	 */
	protected LinkedList<String> delegateOperatorsList;

	protected LinkedList<String> delegateAggregateFunctionsList;
	
	protected LinkedList<String> delegateScalarFunctionsList;
	
	/**
	 * Unlike the operator, aggregate and scalar lists, this list has no toString entry. It is also
	 * left out of the constructor's null list.
	 */
	protected LinkedList<String> delegateAnalyticFunctionsList;
	
	/**
	 * isDataInOrder reports true only when this list is not null and holds at least one group.
	 */
	protected LinkedList<OrderByFieldGroupVO> dataInOrderFieldGroupList;
	
	/**
	 * Public and also reachable through isDelegateOrderBy and setDelegateOrderBy, so other code
	 * can write it directly without going through the setter.
	 */
	public Boolean delegateOrderBy;

	/**
	 * Public like delegateOrderBy. Its accessors use the get prefix instead of is.
	 */
	public Boolean delegateFetch;

	/**
	 * Strategies for nested joins executed with blocks.
	 */
	public static enum NestedJoinWithBlocksStrategyVO {

		/**
		 * Each constant carries a display text. toString prints the description of the chosen
		 * strategy, never the constant name.
		 */
		DEFAULT("Default"),
		// use OR clause
		OR("Use OR clause"),
		// use IN clause
		IN("Use IN clause"),
		// use WITH clause
		WITH_CLAUSE("Use WITH clause"),
		// use subquery
		SUBQUERY("Use SUBQUERY");

		/**
		 * Set once by the enum constructor and read only through getDescription.
		 */
		private String description;

        /**
         * Called once per constant with the text given in the constant list above.
         */
        NestedJoinWithBlocksStrategyVO(String description) {
			this.description = description;
		}
		
		/**
		 * Used by toString for the "nested join strategy" entry.
		 */
		public String getDescription() {
			return description;
		}
	}

	/**
	 * Private, unlike delegateFetch and delegateOffset. It has accessors but no toString entry, so
	 * its value is not visible in the text form.
	 */
	private Boolean delegateFetchAsLimit = null;
	
	/**
	 * Public field, also exposed through getDelegateOffset and setDelegateOffset. Printed as
	 * "delegates Offset".
	 */
	public Boolean delegateOffset;
		
	/**
	 * Printed as "delegates SQL Sentence as Sub Query". The variables-as-parameters flag below has
	 * its own entry.
	 */
	protected Boolean delegateSQLSentenceAsSubQuery;
	
	protected Boolean delegateSQLSentenceVariablesAsParameters;
	 
	/**
	 * Printed through the List overload as "delegates Order By Fields : { ... }". An empty but
	 * non-null list still produces the entry.
	 */
	protected LinkedList<OrderByFieldVO> delegateOrderByFieldsList;
	
	/**
	 * Printed as "non Updateable Fields List". The not-null list below has no toString entry.
	 */
	protected LinkedList<FieldVO> nonUpdateableFieldsList;
	
	protected LinkedList<FieldVO> notNullFieldsList;
	
	protected Boolean supportsAggregateFunctionsOptions;
	
	protected Boolean supportsBranchOuterJoin;

	protected Boolean supportsEqOuterJoinOperator;

	protected Boolean supportsExplicitCrossJoin;

	protected Boolean supportsImplicitCrossJoin;

	protected Boolean supportsJoinWithoutOn;

	protected Boolean supportsFullEqOuterJoin;

	protected Boolean supportsFullNotEqOuterJoin;

	protected Boolean supportsFusingInUsingAndNaturalJoin;

	protected Boolean supportsJoinOnCondition;

	protected Boolean supportsNaturalJoin;

	protected Boolean supportsUsingJoin;
	
	/**
	 * Written by a setter whose parameter is named resultFunctions.
	 */
	protected Boolean supportsDistributedTransactions;
	
	protected Boolean supportsPreparedStatement;
	
	protected Boolean supportsEvaluateLiteralFunctions;
	
	/**
	 * Each element is rendered through PrintUtils.printList when toString runs.
	 */
	protected LinkedList<OperatorPropertySourceConfigurationVO> operatorProperties;
	
	protected LinkedList<FieldGroupPropertySourceConfigurationVO> fieldGroupProperties;

	protected Boolean supportsOrderByBinaryCollation;

	protected Boolean delegateOrderByCollationModifier;

	/**
	 * The one string-valued capability. toString prints it through the String overload of
	 * getFieldText, as "delegate Binary Order By collation (value)".
	 */
	protected String delegateBinaryOrderByCollation;

	/**
	 * The chosen strategy. Null means none was chosen, and toString then skips the entry entirely
	 * instead of calling getDescription.
	 */
	protected NestedJoinWithBlocksStrategyVO nestedJoinWithBlocksStrategy = null;

	/**
	 * Created on first use by addNestedJoinSupportedStrategy, or replaced as a whole by
	 * setNestedJoinSupportedStrategies.
	 */
	protected LinkedList<NestedJoinWithBlocksStrategyVO> nestedJoinWithBlocksSupportedStrategies = null;
	
	protected Boolean delegateInvalidNumberLiteralsAsNull;

    protected Boolean supportsBatchInsert;

    protected Boolean supportsClobInBatch;
    
    /**
     * Has accessors but no toString entry.
     */
    protected Boolean supportsQueryOptimization;
    
    /**
     * Nullable Integer. toString prints it through the Integer overload, for example "block size
     * (8)" for a value of 8.
     */
    protected Integer blockSize;
    
    protected Integer multiBlockReadCount;
	
	protected Boolean delegateLiteralExpression;

	protected Boolean delegateMixedAggregateExpression;
	
	protected Boolean supportsComparisonDifferentTypes;

	/**
	 * Private and never printed by toString. Its keys map to sets of strings as handed to
	 * setSourceCasts.
	 */
	private Map<String,Set<String>> sourceCasts;

	/**
	 * toString prints this only when set, followed by the full set of allowed values of its type.
	 */
	protected OffsetRestrictionConfigVO.OffsetRestrictionTypeVO delegateOffsetRestriction;

	/**
	 * Stores the three identity values exactly as given, with no null checks. getQualifiedName and
	 * toString depend on them and they cannot be changed afterwards, because no setters exist for
	 * them.
	 */
	public SourceConfigurationVO(final String database, final String type, final String dataSourceName) {
		
		this.database = database;
		this.type = type;
		this.dataSourceName = dataSourceName;
		
		// null until explicitly set
        this.allowDelete                            		= null;
        // These assignments restate Java's null default for reference fields. Fields left out of
        // the list, such as supportsExternalTables, cacheActivated, supportsQueryOptimization,
        // delegateAnalyticFunctionsList and sourceCasts, have no initializer and also begin as
        // null.
        this.allowInsert                            		= null;
        this.allowUpdate                            		= null;
        this.allowForUpdateClause 							= null;
        this.dataInOrderFieldGroupList 						= null;
        this.delegateAllOperators                   		= null;
        this.delegateAndCondition                   		= null;
        this.delegateArrayLiteral                   		= null;
        this.delegateBranchOuterJoin                		= null;
        this.delegateCompoundFieldProjection            	= null;
        this.delegateCompoundIndexedFieldProjection     	= null;
        this.delegateFullEqOuterJoin                		= null;
        this.delegateFullNotEqOuterJoin                		= null;
        this.delegateAggregateFunctionsList         		= null;
        this.delegateScalarFunctionsList		         	= null;
        this.delegateGroupBy                        		= null;
        this.delegateHaving                         		= null;
        this.delegateInnerJoin                      		= null;
        this.delegateJoin                           		= null;
        this.delegateLeftFunction                   		= null;
        this.delegateLeftLiteral                    		= null;
        this.delegateNaturalOuterJoin               		= null;
        this.delegateNotCondition                   		= null;
        this.delegateNotEqOuterJoin                 		= null;
        this.delegateNotEqInnerJoin                 		= null;
        this.delegateOperatorsList                  		= null;
        this.delegateOrCondition                    		= null;
        this.delegateOrderBy                        		= null;
        this.delegateFetch                        			= null;
        this.delegateFetchAsLimit                 			= null;
        this.delegateOffset                         		= null;
        this.delegateOrderByFieldsList              		= null;
        this.delegateProjection                     		= null;
        this.delegateRegisterLiteral                		= null;
        this.delegateRightField                     		= null;
        this.delegateRightFunction                  		= null;
        this.delegateInForNonLiterals              			= null;
        this.delegateRightLiteral                   		= null;
        this.delegateSelection                      		= null;
        this.delegateSelectDistinct                 		= null;
        this.delegateSQLSentenceSelection           		= null;
        this.delegateSQLSentenceAsSubQuery          		= null;
        this.delegateSQLSentenceVariablesAsParameters 		= null;
        this.delegateSubQuery                       		= null;
		this.delegateWhereSubQuery                  		= null;
		this.delegateProjectSubQuery                		= null;
		this.delegateUnion                          		= null;
		this.delegateExtendedUnion                      	= null;
		this.delegateUnionDistinct                      	= null;
		this.delegateUnionAll                           	= null;
		this.delegateMinus                          		= null;
		this.delegateIntersection                   		= null;
		this.delegateInvalidNumberLiteralsAsNull			= null;
		this.nonUpdateableFieldsList                  		= null;
        this.supportsAggregateFunctionsOptions      		= null;
        this.supportsBranchOuterJoin                		= null;
        this.supportsComparisonDifferentTypes				= null;
        this.supportsDistributedTransactions        		= null;
        this.supportsEqOuterJoinOperator                	= null;
        this.supportsExplicitCrossJoin                		= null;
        this.supportsImplicitCrossJoin                 		= null;
        this.supportsJoinWithoutOn                 			= null;
        this.supportsFullEqOuterJoin                		= null;
        this.supportsFullNotEqOuterJoin                		= null;
        this.supportsFusingInUsingAndNaturalJoin 			= null;
        this.supportsGroupByLiteralAsParameter 				= null;
        this.supportsOrderByExpression 						= null;
        this.supportsNotProjectedOrderByFields				= null;
        this.supportsJoinParenthesis						= null;
        this.supportsRightDeepJoin							= null;
        this.supportsJoinOnCondition                		= null;
        this.supportsNaturalJoin                    		= null;
        this.supportsUsingJoin                      		= null;
        this.operatorProperties                     		= null;
        this.fieldGroupProperties                     		= null;
        this.supportsBatchInsert                    		= null;
        this.supportsClobInBatch                    		= null;
        this.supportsPreparedStatement						= null;
        this.delegateLiteralExpression						= null;
        this.delegateMixedAggregateExpression				= null;
        this.delegateOffsetRestriction                      = null;
	}

	public String getI18n() {
		return i18n;
	}

	public void setI18n(String i18n) {
		this.i18n = i18n;
	}
	
	/**
	 * Returns the boxed flag, which is null until setAllowDelete is called.
	 */
	public Boolean isAllowDelete() {
		return allowDelete;
	}

	public void setAllowDelete(final Boolean allowDelete) {
		this.allowDelete = allowDelete;
	}

	public Boolean isAllowInsert() {
		return allowInsert;
	}

	public void setAllowInsert(final Boolean allowInsert) {
		this.allowInsert = allowInsert;
	}

	public Boolean isAllowUpdate() {
		return allowUpdate;
	}

	public void setAllowUpdate(final Boolean allowUpdate) {
		this.allowUpdate = allowUpdate;
	}
	
	public Boolean isAllowForUpdateClause() {
		return allowForUpdateClause;
	}

	public void setAllowForUpdateClause(final Boolean allowForUpdateClause) {
		this.allowForUpdateClause = allowForUpdateClause;
	}
	
	/**
	 * Reader for supportsExternalTables. Its name has no is or get prefix, so callers must use
	 * this exact name.
	 */
	public Boolean supportsExternalTables() {
		return supportsExternalTables;
	}

	public void setSupportsExternalTables(final Boolean supportsExternalTables) {
		this.supportsExternalTables = supportsExternalTables;
	}

	/**
	 * The stored value is not derived from delegateOperatorsList.
	 */
	public Boolean isDelegateAllOperators() {
		return delegateAllOperators;
	}

	public void setDelegateAllOperators(final Boolean delegateAllOperators) {
		this.delegateAllOperators = delegateAllOperators;
	}
	
	public Boolean isCacheActivated() {
		return cacheActivated;
	}

	public void setCacheActivated(final Boolean cacheActivated) {
		this.cacheActivated = cacheActivated;
	}

	public Boolean isDelegateAndCondition() {
		return delegateAndCondition;
	}

	public void setDelegateAndCondition(final Boolean delegateAndCondition) {
		this.delegateAndCondition = delegateAndCondition;
	}

	public Boolean isDelegateCompoundFieldProjection() {
		return delegateCompoundFieldProjection;
	}

	public void setDelegateCompoundFieldProjection(
			final Boolean delegateCompoundFieldProjection) {
		this.delegateCompoundFieldProjection = delegateCompoundFieldProjection;
	}

	public Boolean isDelegateCompoundIndexedFieldProjection() {
		return delegateCompoundIndexedFieldProjection;
	}

	public void setDelegateCompoundIndexedFieldProjection(
			final Boolean delegateCompoundIndexedFieldProjection) {
		this.delegateCompoundIndexedFieldProjection = delegateCompoundIndexedFieldProjection;
	}

	/**
	 * Returns the held list itself. No copy is made here, so elements a caller adds become part of
	 * this configuration and appear in toString.
	 */
	public LinkedList<String> getDelegateAggregateFunctionsList() {
		return delegateAggregateFunctionsList;
	}

	/**
	 * Keeps the caller's list instance, so later changes to that list show through the getter and
	 * in toString.
	 */
	public void setDelegateAggregateFunctionsList(
			final LinkedList<String> delegateAggregateFunctionsList) {
		this.delegateAggregateFunctionsList = delegateAggregateFunctionsList;
	}

	public LinkedList<String> getDelegateScalarFunctionsList() {
		return this.delegateScalarFunctionsList;
	}

	public void setDelegateScalarFunctionsList(
			final LinkedList<String> delegateScalarFunctionsList) {
		this.delegateScalarFunctionsList = delegateScalarFunctionsList;
	}

	
	/**
	 * Returns the stored reference, which is null unless setDelegateAnalyticFunctionsList was
	 * called.
	 */
	public LinkedList<String> getDelegateAnalyticFunctionsList() {
		return this.delegateAnalyticFunctionsList;
	}

	
	public void setDelegateAnalyticFunctionsList(
			final LinkedList<String> delegateAnalyticFunctionsList) {
		this.delegateAnalyticFunctionsList = delegateAnalyticFunctionsList;
	}

	public Boolean isDelegateGroupBy() {
		return delegateGroupBy;
	}

	public void setDelegateGroupBy(final Boolean delegateGroupBy) {
		this.delegateGroupBy = delegateGroupBy;
	}
	
	public Boolean isSupportsGroupByExpression() {
		return supportsGroupByExpression;
	}

	/**
	 * The parameter name differs from the field, but the value goes into
	 * supportsGroupByExpression.
	 */
	public void setSupportsGroupByExpression(final Boolean delegateGroupByExpression) {
		this.supportsGroupByExpression = delegateGroupByExpression;
	}

	public Boolean isSupportsGroupByLiteralAsParameter() {
		return supportsGroupByLiteralAsParameter;
	}

	/**
	 * The parameter name differs from the field, but the value goes into
	 * supportsGroupByLiteralAsParameter, which toString reads through the getter above.
	 */
	public void setSupportsGroupByLiteralAsParameter(final Boolean delegateSubFieldAsParameter) {
		this.supportsGroupByLiteralAsParameter = delegateSubFieldAsParameter;
	}

	public Boolean isSupportsJoinParenthesis() {
		return supportsJoinParenthesis;
	}

	public void setSupportsJoinParenthesis(final Boolean supportsJoinParenthesis) {
		this.supportsJoinParenthesis = supportsJoinParenthesis;
	}

	public Boolean isSupportsRightDeepJoin() {
		return supportsRightDeepJoin;
	}

	public void setSupportsRightDeepJoin(final Boolean supportsRightDeepJoin) {
		this.supportsRightDeepJoin = supportsRightDeepJoin;
	}

	public Boolean isSupportsOrderByExpression() {
		return supportsOrderByExpression;
	}

	public void setSupportsOrderByExpression(final Boolean supportsOrderByExpression) {
		this.supportsOrderByExpression = supportsOrderByExpression;
	}

	public Boolean isSupportsNotProjectedOrderByFields() {
		return supportsNotProjectedOrderByFields;
	}

	public void setSupportsNotProjectedOrderByFields(final Boolean supportsNotProjectedOrderByFields) {
		this.supportsNotProjectedOrderByFields = supportsNotProjectedOrderByFields;
	}

	public Boolean isAllowLiteralAsParameter() {
		return allowLiteralAsParameter;
	}

	public void setAllowLiteralAsParameter(final Boolean allowLiteralAsParameter) {
		this.allowLiteralAsParameter = allowLiteralAsParameter;
	}

	public Boolean isDelegateHaving() {
		return delegateHaving;
	}

	public void setDelegateHaving(final Boolean delegateHaving) {
		this.delegateHaving = delegateHaving;
	}

	public Boolean isDelegateJoin() {
		return delegateJoin;
	}

	public void setDelegateJoin(final Boolean delegateJoin) {
		this.delegateJoin = delegateJoin;
	}
	
	public Boolean isDelegateInnerJoin() {
		return delegateInnerJoin;
	}

	public void setDelegateInnerJoin(final Boolean delegateInnerJoin) {
		this.delegateInnerJoin = delegateInnerJoin;
	}
	
	public Boolean isDelegateBranchOuterJoin() {
		return delegateBranchOuterJoin;
	}

	/**
	 * The parameter is named delegateOuterJoin, but the value goes into delegateBranchOuterJoin.
	 */
	public void setDelegateBranchOuterJoin(final Boolean delegateOuterJoin) {
		this.delegateBranchOuterJoin = delegateOuterJoin;
	}

	public Boolean isDelegateFullEqOuterJoin() {
		return delegateFullEqOuterJoin;
	}

	public void setDelegateFullEqOuterJoin(Boolean delegateFullEqOuterJoin) {
		this.delegateFullEqOuterJoin = delegateFullEqOuterJoin;
	}

	public Boolean isDelegateFullNotEqOuterJoin() {
		return delegateFullNotEqOuterJoin;
	}

	public void setDelegateFullNotEqOuterJoin(Boolean delegateFullNotEqOuterJoin) {
		this.delegateFullNotEqOuterJoin = delegateFullNotEqOuterJoin;
	}

	public Boolean isDelegateNotEqOuterJoin() {
		return delegateNotEqOuterJoin;
	}

	public void setDelegateNotEqOuterJoin(final Boolean delegateNotEqOuterJoin) {
		this.delegateNotEqOuterJoin = delegateNotEqOuterJoin;
	}
	
	public Boolean isDelegateNotEqInnerJoin() {
		return delegateNotEqInnerJoin;
	}

	public void setDelegateNotEqInnerJoin(final Boolean delegateNotEqInnerJoin) {
		this.delegateNotEqInnerJoin = delegateNotEqInnerJoin;
	}
	
	public Boolean isDelegateNaturalOuterJoin() {
		return delegateNaturalOuterJoin;
	}

	public void setDelegateNaturalOuterJoin(final Boolean delegateNaturalOuterJoin) {
		this.delegateNaturalOuterJoin = delegateNaturalOuterJoin;
	}

	/**
	 * Writes false into the inner, branch outer, full eq outer, full not-eq outer, not-eq outer,
	 * not-eq inner and natural outer join flags. delegateJoin and every supports flag keep their
	 * values. Because the seven flags become non-null, toString afterwards prints each of them as
	 * "(false)" instead of leaving them out.
	 */
	public void setNotDelegateAllJoin() {
		this.setDelegateInnerJoin(new Boolean(false));
		this.setDelegateBranchOuterJoin(new Boolean(false));
		this.setDelegateFullEqOuterJoin(new Boolean(false));
		this.setDelegateFullNotEqOuterJoin(new Boolean(false));
		this.setDelegateNotEqOuterJoin(new Boolean(false));
		this.setDelegateNotEqInnerJoin(new Boolean(false));
		// The plain false literal is autoboxed to a Boolean with the same value as the explicit
		// wrappers above.
		this.setDelegateNaturalOuterJoin(false);		
	}

	public Boolean isDelegateLeftFunction() {
		return delegateLeftFunction;
	}

	public void setDelegateLeftFunction(final Boolean delegateLeftFunction) {
		this.delegateLeftFunction = delegateLeftFunction;
	}

	public Boolean isDelegateLeftLiteral() {
		return delegateLeftLiteral;
	}

	public void setDelegateLeftLiteral(final Boolean delegateLeftLiteral) {
		this.delegateLeftLiteral = delegateLeftLiteral;
	}

	public Boolean isDelegateNotCondition() {
		return delegateNotCondition;
	}

	public void setDelegateNotCondition(final Boolean delegateNotCondition) {
		this.delegateNotCondition = delegateNotCondition;
	}

	/**
	 * Shared reference, as with the other list getters. Changes by the caller alter this object's
	 * state.
	 */
	public LinkedList<String> getDelegateOperatorsList() {
		return delegateOperatorsList;
	}

	public void setDelegateOperatorsList(
			final LinkedList<String> delegateOperatorsList) {
		this.delegateOperatorsList = delegateOperatorsList;
	}

	public Boolean isDelegateOrCondition() {
		return delegateOrCondition;
	}

	public void setDelegateOrCondition(final Boolean delegateOrCondition) {
		this.delegateOrCondition = delegateOrCondition;
	}

	public Boolean isDelegateProjection() {
		return delegateProjection;
	}

	public void setDelegateProjection(final Boolean delegateProjection) {
		this.delegateProjection = delegateProjection;
	}

	public Boolean isDelegateRightField() {
		return delegateRightField;
	}

	public void setDelegateRightField(final Boolean delegateRightField) {
		this.delegateRightField = delegateRightField;
	}

	public Boolean isDelegateRightFunction() {
		return delegateRightFunction;
	}

	public void setDelegateRightFunction(final Boolean delegateRightFunction) {
		this.delegateRightFunction = delegateRightFunction;
	}
	
	public Boolean isDelegateInForNonLiterals() {
		return delegateInForNonLiterals;
	}

	public void setDelegateInForNonLiterals(
			final Boolean delegateInForNonLiterals) {
		this.delegateInForNonLiterals = delegateInForNonLiterals;
	}

	public Boolean isDelegateRightLiteral() {
		return delegateRightLiteral;
	}

	public void setDelegateRightLiteral(final Boolean delegateRightLiteral) {
		this.delegateRightLiteral = delegateRightLiteral;
	}

	public Boolean isDelegateRegisterLiteral() {
		return delegateRegisterLiteral;
	}

	public void setDelegateRegisterLiteral(final Boolean delegateRegisterLiteral) {
		this.delegateRegisterLiteral = delegateRegisterLiteral;
	}

	public Boolean isDelegateArrayLiteral() {
		return delegateArrayLiteral;
	}

	public void setDelegateArrayLiteral(final Boolean delegateArrayLiteral) {
		this.delegateArrayLiteral = delegateArrayLiteral;
	}

	public Boolean isDelegateSelection() {
		return delegateSelection;
	}

	public void setDelegateSelection(final Boolean delegateSelection) {
		this.delegateSelection = delegateSelection;
	}

	/**
	 * The setter's parameter is named selectDistinct, but it writes this same field.
	 */
	public Boolean isDelegateSelectDistinct() {
		return this.delegateSelectDistinct;
	}

	public void setDelegateSelectDistinct(final Boolean selectDistinct) {
		this.delegateSelectDistinct = selectDistinct;
	}

	public Boolean isDelegateSQLSentenceSelection() {
		return delegateSQLSentenceSelection;
	}

	public void setDelegateSQLSentenceSelection(
			final Boolean delegateSQLSentenceSelection) {
		this.delegateSQLSentenceSelection = delegateSQLSentenceSelection;
	}

	public Boolean isDelegateSQLSentenceAsSubQuery() {
		return delegateSQLSentenceAsSubQuery;
	}

	public void setDelegateSQLSentenceAsSubQuery(
			final Boolean delegateSQLSentenceAsSubQuery) {
		this.delegateSQLSentenceAsSubQuery = delegateSQLSentenceAsSubQuery;
	}
	
	public Boolean isDelegateSQLSentenceVariablesAsParameters() {
		return delegateSQLSentenceVariablesAsParameters;
	}
	
	public void setDelegateSQLSentenceVariablesAsParameters(
			final Boolean delegateSQLSentenceVariablesAsParameters) {
		this.delegateSQLSentenceVariablesAsParameters = delegateSQLSentenceVariablesAsParameters;
	}

	public Boolean isDelegateSubQuery() {
		return delegateSubQuery;
	}

	public void setDelegateSubQuery(final Boolean delegateSubQuery) {
		this.delegateSubQuery = delegateSubQuery;
	}
	
	public Boolean isDelegateWhereSubQuery() {
		return delegateWhereSubQuery;
	}

	public void setDelegateWhereSubQuery(final Boolean delegateWhereSubQuery) {
		this.delegateWhereSubQuery = delegateWhereSubQuery;
	}
	
	public Boolean isDelegateProjectSubQuery() {
		return delegateProjectSubQuery;
	}

	public void setDelegateProjectSubQuery(final Boolean delegateProjectSubQuery) {
		this.delegateProjectSubQuery = delegateProjectSubQuery;
	}

	/**
	 * Returns only the deprecated field. It does not fall back to delegateExtendedUnion, whereas
	 * toString's union entry does.
	 */
	@Deprecated
	public Boolean isDelegateUnion() {
		return delegateUnion;
	}

	public Boolean isDelegateExtendedUnion() {
		return delegateExtendedUnion;
	}
	
	public Boolean isDelegateUnionDistinct() {
		return delegateUnionDistinct;
	}
	
	public Boolean isDelegateUnionAll() {
		return delegateUnionAll;
	}

	@Deprecated
	public void setDelegateUnion(final Boolean delegateUnion) {
		this.delegateUnion = delegateUnion;
	}
	
	public void setDelegateExtendedUnion(final Boolean delegateExtendedUnion) {
		this.delegateExtendedUnion = delegateExtendedUnion;
	}
	
	public void setDelegateUnionDistinct(final Boolean delegateUnionDistinct) {
		this.delegateUnionDistinct = delegateUnionDistinct;
	}
	
	public void setDelegateUnionAll(final Boolean delegateUnionAll) {
		this.delegateUnionAll = delegateUnionAll;
	}
	
	public Boolean isDelegateMinus() {
		return delegateMinus;
	}

	public void setDelegateMinus(final Boolean delegateMinus) {
		this.delegateMinus = delegateMinus;
	}
	
	public Boolean isDelegateIntersection() {
		return delegateIntersection;
	}

	public void setDelegateIntersection(final Boolean delegateIntersection) {
		this.delegateIntersection = delegateIntersection;
	}
	
	/**
	 * The null check comes first, so an unset list yields false instead of a NullPointerException.
	 * An empty list also yields false; a list holding one group yields true.
	 */
	public boolean isDataInOrder() {
		return dataInOrderFieldGroupList != null && dataInOrderFieldGroupList.size() > 0;
	}

	public LinkedList<OrderByFieldGroupVO> getDataInOrderFieldGroupList() {
		return dataInOrderFieldGroupList;
	}

	/**
	 * Stores the caller's list. Passing an empty list makes isDataInOrder false, while toString
	 * still prints the entry, because getFieldText skips only null lists.
	 */
	public void setDataInOrderFieldGroupList(LinkedList<OrderByFieldGroupVO> orderByFieldGroupList) {
		this.dataInOrderFieldGroupList = orderByFieldGroupList;
	}
	
	public Boolean isDelegateOrderBy() {
		return delegateOrderBy;
	}

	public void setDelegateOrderBy(final Boolean delegateOrderBy) {
		this.delegateOrderBy = delegateOrderBy;
	}
	
	public Boolean getDelegateFetch() {
		return delegateFetch;
	}

	public void setDelegateFetch(Boolean fetch) {
		this.delegateFetch = fetch;
	}

	/**
	 * Reads the private field. This value appears in no toString entry.
	 */
	public Boolean getDelegateFetchAsLimit() {
		return delegateFetchAsLimit;
	}

	public void setDelegateFetchAsLimit(Boolean delegateFetchAsLimit) {
		this.delegateFetchAsLimit = delegateFetchAsLimit;
	}
	
	public Boolean getDelegateOffset() {
		return delegateOffset;
	}
	
	public void setDelegateOffset(final Boolean delegateOffset) {
		this.delegateOffset = delegateOffset;
	}

	public LinkedList<OrderByFieldVO> getDelegateOrderByFieldsList() {
		return delegateOrderByFieldsList;
	}

	public void setDelegateOrderByFieldsList(
			final LinkedList<OrderByFieldVO> delegateOrderByFieldsList) {
		this.delegateOrderByFieldsList = delegateOrderByFieldsList;
	}
	
	public LinkedList<FieldVO> getNonUpdateableFieldsList() {
		return nonUpdateableFieldsList;
	}

	public void setNonUpdateableFieldsList(
			final LinkedList<FieldVO> nonUpdateableFieldsList) {
		this.nonUpdateableFieldsList = nonUpdateableFieldsList;
	}
	
	public LinkedList<FieldVO> getNotNullFieldsList() {
		return notNullFieldsList;
	}

	public void setNotNullFieldsList(
			final LinkedList<FieldVO> notNullFieldsList) {
		this.notNullFieldsList = notNullFieldsList;
	}

	public Boolean isSupportsAggregateFunctionsOptions() {
		return supportsAggregateFunctionsOptions;
	}
	
	public void setSupportsAggregateFunctionsOptions(
			final Boolean supportsAggregateFunctionsOptions) {
		this.supportsAggregateFunctionsOptions = supportsAggregateFunctionsOptions;
	}
	
	public Boolean isSupportsBranchOuterJoin() {
		return supportsBranchOuterJoin;
	}

	/**
	 * The parameter is named supportsOuterJoins, but the value goes into supportsBranchOuterJoin.
	 */
	public void setSupportsBranchOuterJoin(final Boolean supportsOuterJoins) {
		this.supportsBranchOuterJoin = supportsOuterJoins;
	}

	public Boolean isSupportsEqOuterJoinOperator() {
		return this.supportsEqOuterJoinOperator;
	}

	public void setSupportsEqOuterJoinOperator(
			final Boolean supportsDecoratedLeftJoins) {
		// The parameter is named supportsDecoratedLeftJoins, but the value goes into
		// supportsEqOuterJoinOperator.
		this.supportsEqOuterJoinOperator = supportsDecoratedLeftJoins;
	}

	public Boolean isSupportsExplicitCrossJoin() {
		return this.supportsExplicitCrossJoin;
	}

	public void setSupportsExplicitCrossJoin(
			final Boolean supportsExplicitCrossJoins) {
		this.supportsExplicitCrossJoin = supportsExplicitCrossJoins;
	}

	public Boolean isSupportsImplicitCrossJoin() {
		return this.supportsImplicitCrossJoin;
	}

	public void setSupportsImplicitCrossJoin(
			final Boolean supportsImplicitCrossJoins) {
		this.supportsImplicitCrossJoin = supportsImplicitCrossJoins;
	}

	public Boolean isSupportsJoinWithoutOn() {
		return this.supportsJoinWithoutOn;
	}

	public void setSupportsJoinWithoutOn(final Boolean supportsJoinWitouthOn) {
		// The parameter spelling differs from the field, and the value goes into
		// supportsJoinWithoutOn.
		this.supportsJoinWithoutOn = supportsJoinWitouthOn;
	}

	public Boolean isSupportsFullEqOuterJoin() {
		return this.supportsFullEqOuterJoin;
	}
	
	public void setSupportsFullEqOuterJoin(Boolean supportsFullEqOuterJoin) {
		this.supportsFullEqOuterJoin = supportsFullEqOuterJoin;
	}

	public Boolean isSupportsFullNotEqOuterJoin() {
		return this.supportsFullNotEqOuterJoin;
	}
	
	public void setSupportsFullNotEqOuterJoin(Boolean supportsFullNotEqOuterJoin) {
		this.supportsFullNotEqOuterJoin = supportsFullNotEqOuterJoin;
	}
	
	public Boolean isSupportsFusingInUsingAndNaturalJoin() {
		return this.supportsFusingInUsingAndNaturalJoin;
	}

	public void setSupportsFusingInUsingAndNaturalJoin(final Boolean supportsFusingInUsingAndNaturalJoin) {
		this.supportsFusingInUsingAndNaturalJoin = supportsFusingInUsingAndNaturalJoin;
	}

	public Boolean isSupportsJoinOnCondition() {
		return this.supportsJoinOnCondition;
	}

	public void setSupportsJoinOnCondition(final Boolean supportsJoinOnCondition) {
		this.supportsJoinOnCondition = supportsJoinOnCondition;
	}

	public Boolean isSupportsNaturalJoin() {
		return this.supportsNaturalJoin;
	}

	public void setSupportsNaturalJoin(final Boolean supportsNaturalJoin) {
		this.supportsNaturalJoin = supportsNaturalJoin;
	}

	public Boolean isSupportsUsingJoin() {
		return this.supportsUsingJoin;
	}

	public void setSupportsUsingJoin(final Boolean supportsUsingJoin) {
		this.supportsUsingJoin = supportsUsingJoin;
	}
	
	public Boolean isSupportsDistributedTransactions() {
		return supportsDistributedTransactions;
	}

	public void setSupportsDistributedTransactions(
			final Boolean resultFunctions) {
		// The parameter is named resultFunctions, but the value goes into
		// supportsDistributedTransactions.
		this.supportsDistributedTransactions = resultFunctions;
	}

	public String getQualifiedName() {
		// Rebuilt on every call. With type "jdbc" and name "orders" the result is "jdbc.orders". A
		// null part is rendered by string concatenation as the text null, so a null name gives
		// "jdbc.null".
		return this.type + SOURCE_NAME_SEPARATOR + this.dataSourceName;
	}
	
	public String getDatabase() {
		return this.database;
	}
	
	public String getType() {
		return this.type;
	}

	public String getDataSourceName() {
		return this.dataSourceName;
	}
	/**
	 * @return the fieldGroupProperties
	 */
	public LinkedList<FieldGroupPropertySourceConfigurationVO> getFieldGroupProperties() {
		// Returns the stored reference, which is null until setFieldGroupProperties is called.
		return this.fieldGroupProperties;
	}

	/**
	 * @param fieldGroupProperties the fieldGroupProperties to set
	 */
	public void setFieldGroupProperties(final LinkedList<FieldGroupPropertySourceConfigurationVO> fieldGroupProperties) {
		this.fieldGroupProperties = fieldGroupProperties;
	}
	
	public LinkedList<OperatorPropertySourceConfigurationVO> getOperatorProperties() {
		return this.operatorProperties;
	}
	
	public void setOperatorProperties(final LinkedList<OperatorPropertySourceConfigurationVO> operatorProperties) {
		this.operatorProperties = operatorProperties;
	}

	/**
	 * Sets the casts that are supported by the source
	 *
	 * @param sourceCasts
	 */
	public void setSourceCasts(Map<String, Set<String>> sourceCasts) {

		// Stores the map as given, so the map and its sets stay shared with the caller.
		this.sourceCasts = sourceCasts;
	}

	/**
	 * Returns the casts that are supported by the source or null
	 * if there were not declared
	 *
	 * @return The casts or null
	 */
	public Map<String, Set<String>> getSourceCasts() {

		// Null when setSourceCasts was never called or was given null.
		return this.sourceCasts;
	}
	
	/**
	 * @return the supportsOrderByBinaryCollation
	 */
	final public Boolean isSupportsOrderByBinaryCollation() {
		// The method is final, so a subclass cannot change the value toString reads through it.
		return this.supportsOrderByBinaryCollation;
	}

	/**
	 * @param supportsOrderByBinaryCollation the supportsOrderByBinaryCollation to set
	 */
	final public void setSupportsOrderByBinaryCollation(
			Boolean supportsOrderByBinaryCollation) {
		this.supportsOrderByBinaryCollation = supportsOrderByBinaryCollation;
	}

	/**
	 * @return the supportsPreparedStatement
	 */
	final public Boolean isSupportsPreparedStatement() {
		return this.supportsPreparedStatement;
	}

	/**
	 * @param supportsPreparedStatement the supportsPreparedStatement to set
	 */
	final public void setSupportsPreparedStatement(
			Boolean supportsPreparedStatement) {
		this.supportsPreparedStatement = supportsPreparedStatement;
	}
	
	public Boolean isSupportsQueryOptimization() {
		return this.supportsQueryOptimization;
	}
	
	public void setSupportsQueryOptimization(Boolean supportsQueryOptimization) {
		this.supportsQueryOptimization = supportsQueryOptimization;
	}
	
	/**
	 * @return the delegateOrderByCollationModifier
	 */
	final public Boolean isDelegateOrderByCollationModifier() {
		return this.delegateOrderByCollationModifier;
	}

	/**
	 * @param delegateOrderByCollationModifier the delegateOrderByCollationModifier to set
	 */
	final public void setDelegateOrderByCollationModifier(Boolean delegateOrderByCollationModifier) {
		this.delegateOrderByCollationModifier = delegateOrderByCollationModifier;
	}

	/**
	 * @return the delegateBinaryOrderByCollation
	 */
	final public String getDelegateBinaryOrderByCollation() {
		return this.delegateBinaryOrderByCollation;
	}

	/**
	 * @param delegateBinaryOrderByCollation the delegateBinaryOrderByCollation to set
	 */
	final public void setDelegateBinaryOrderByCollation(String delegateBinaryOrderByCollation) {
		this.delegateBinaryOrderByCollation = delegateBinaryOrderByCollation;
	}

	public NestedJoinWithBlocksStrategyVO getNestedJoinWithBlocksStrategy() {
		return nestedJoinWithBlocksStrategy;
	}

	public void setNestedJoinWithBlocksStrategy(final NestedJoinWithBlocksStrategyVO nestedJoinStrategy) {
		this.nestedJoinWithBlocksStrategy = nestedJoinStrategy;
	}
		
	/**
	 * The accessor names say NestedJoin while the field is
	 * nestedJoinWithBlocksSupportedStrategies. Both names refer to the same list.
	 */
	public LinkedList<NestedJoinWithBlocksStrategyVO> getNestedJoinSupportedStrategies() {
		return nestedJoinWithBlocksSupportedStrategies;
	}
	
	public void setNestedJoinSupportedStrategies(final LinkedList<NestedJoinWithBlocksStrategyVO> nestedJoinSupportedStrategies) {
		// Replaces the whole list. Entries added earlier through addNestedJoinSupportedStrategy
		// are dropped unless they are in the new list.
		this.nestedJoinWithBlocksSupportedStrategies = nestedJoinSupportedStrategies;
	}
	
	public void addNestedJoinSupportedStrategy(final NestedJoinWithBlocksStrategyVO nestedJoinSupportedStrategy) {
		// Creates the list on first use, then appends. LinkedList accepts duplicates and null, so
		// two calls with IN on a fresh object leave a list of two IN entries.
		if(null == this.nestedJoinWithBlocksSupportedStrategies) {
			this.nestedJoinWithBlocksSupportedStrategies = new LinkedList<NestedJoinWithBlocksStrategyVO>();
		}
		this.nestedJoinWithBlocksSupportedStrategies.add(nestedJoinSupportedStrategy);
	}
	
	/**
	 * Read through this getter in toString, where it is printed as "delegates invalid number
	 * literals as null".
	 */
	public Boolean getDelegateInvalidNumberLiteralsAsNull() {
		return delegateInvalidNumberLiteralsAsNull;
	}
	
	public void setDelegateInvalidNumberLiteralsAsNull(
			Boolean delegateInvalidNumberLiteralsAsNull) {
		this.delegateInvalidNumberLiteralsAsNull = delegateInvalidNumberLiteralsAsNull;
	}

    public Boolean getSupportsBatchInsert() {
        // Printed as "supports Batch insert". The CLOB-in-batch flag below has its own entry.
        return supportsBatchInsert;
    }

    public void setSupportsBatchInsert(Boolean supportsBatchInsert) {
        this.supportsBatchInsert = supportsBatchInsert;
    }

    public Boolean getSupportsClobInBatch() {
        return supportsClobInBatch;
    }

    public void setSupportsClobInBatch(Boolean supportsClobInBatch) {
        this.supportsClobInBatch = supportsClobInBatch;
    }

    /**
     * @return the blockSize
     */
    final public Integer getBlockSize() {
        // Final, so toString's "block size" entry always reflects the stored field.
        return this.blockSize;
    }

    /**
     * @param blockSize the blockSize to set
     */
    final public void setBlockSize(Integer blockSize) {
        this.blockSize = blockSize;
    }
    
    /**
     * @return the multiBlockReadCount
     */
    final public Integer getMultiBlockReadCount() {
        return multiBlockReadCount;
    }

    /**
     * @param multiBlockReadCount the multiBlockReadCount to set
     */
    final public void setMultiBlockReadCount(Integer multiBlockReadCount) {
    	this.multiBlockReadCount = multiBlockReadCount;
    }
    public void setSupportsEvaluateLiteralFunctions(final Boolean SupportsEvaluateLiteralFunctions){
    	// The parameter starts with a capital letter but is an ordinary argument, and it is stored
    	// into supportsEvaluateLiteralFunctions.
    	this.supportsEvaluateLiteralFunctions = SupportsEvaluateLiteralFunctions;
	}
	
	public Boolean getSupportsEvaluateLiteralFunctions() {
		return this.supportsEvaluateLiteralFunctions;
	}

	public Boolean isDelegateLiteralExpression() {
		return delegateLiteralExpression;
	}

	public void setDelegateLiteralExpression(Boolean delegateLiteralExpression) {
		this.delegateLiteralExpression = delegateLiteralExpression;
	}

	public Boolean isDelegateMixedAggregateExpression() {
		// toString prints this under the long label about scalar functions, fields or literals in
		// aggregation expressions.
		return delegateMixedAggregateExpression;
	}

	public void setSupportsComparisonDifferentTypes(Boolean supportsComparisonDifferentTypes) {
		this.supportsComparisonDifferentTypes = supportsComparisonDifferentTypes;
	}

	public Boolean isSupportsComparisonDifferentTypes() {
		return supportsComparisonDifferentTypes;
	}

	public void setDelegateMixedAggregateExpression(Boolean delegateMixedAggregateExpression) {
		this.delegateMixedAggregateExpression = delegateMixedAggregateExpression;
	}

	public OffsetRestrictionConfigVO.OffsetRestrictionTypeVO getDelegateOffsetRestriction() {
		// Null when no restriction was set. toString checks for null before calling name() on it.
		return delegateOffsetRestriction;
	}

	public void setDelegateOffsetRestriction(final OffsetRestrictionConfigVO.OffsetRestrictionTypeVO offsetRestriction) {
		this.delegateOffsetRestriction = offsetRestriction;
	}

	/**
	 * Builds a bracketed text that always holds database, qualified source name and i18n, then one
	 * comma-newline-tab entry per setting that is not null. The order is fixed by the append
	 * sequence below. Fields without an entry here, such as delegateHaving or sourceCasts, never
	 * appear in the result.
	 */
	@Override
	public String toString() {
		// A single local buffer is used, so its synchronization has no effect beyond this call.
		final StringBuffer buffer = new StringBuffer();
		// The three identity parts are appended unconditionally, so nulls among them appear as the
		// text null rather than being skipped.
		buffer.append("[ database")
			.append(" : ").append(this.database);
		buffer.append(", source name").append(" : ")
			.append(this.getQualifiedName());
		buffer.append(", i18n")
			.append(" : ").append(this.i18n);
		// Each getFieldText call returns an empty string for null, so unset settings leave no
		// trace. With allowDelete TRUE the text is ",\n\tallows delete (true)".
		buffer.append(getFieldText("allows delete", this.allowDelete, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("allows insert", this.allowInsert, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("allows update", this.allowUpdate, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("allows for update clause", this.allowForUpdateClause, COMMA_NEWLINE_TAB));
		// This entry is read through a non-final getter, so a subclass override changes the
		// printed value. The same holds for the other entries read through is methods that are not
		// final.
		buffer.append(getFieldText("allows Literals as Parameters", this.isAllowLiteralAsParameter(),	COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates projection", this.delegateProjection, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Compound Field Projection", this.delegateCompoundFieldProjection, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Compound Indexed Field Projection", this.delegateCompoundIndexedFieldProjection, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Inner Join", this.delegateInnerJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Join", this.delegateJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Branch Outer Join", this.delegateBranchOuterJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Full Eq Outer Join", this.delegateFullEqOuterJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Full Not Eq Outer Join", this.delegateFullNotEqOuterJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Not Eq Outer Join", this.delegateNotEqOuterJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Not Eq Inner Join", this.delegateNotEqInnerJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Natural Outer Join", this.delegateNaturalOuterJoin, COMMA_NEWLINE_TAB));
		// The extended flag wins when set. With delegateExtendedUnion FALSE and delegateUnion TRUE
		// the entry reads "(false)"; with the extended flag null it shows the deprecated value,
		// and with both null the entry is skipped.
		buffer.append(getFieldText("delegates Union", this.delegateExtendedUnion != null ? this.delegateExtendedUnion : this.delegateUnion, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Standard Union", this.delegateUnionDistinct, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Standard Union All", this.delegateUnionAll, COMMA_NEWLINE_TAB));		
		buffer.append(getFieldText("delegates Minus", this.delegateMinus, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Intersection", this.delegateIntersection, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Group By", this.delegateGroupBy, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates SubQuery", this.delegateSubQuery, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Where SubQuery", this.delegateWhereSubQuery, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Projection SubQuery", this.delegateProjectSubQuery, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Selection", this.delegateSelection, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates SELECT DISTINCT", this.delegateSelectDistinct, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates SQL Sentence Selection", this.delegateSQLSentenceSelection, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates SQL Sentence as Sub Query", this.delegateSQLSentenceAsSubQuery, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates SQL Sentence Variables as Parameters", this.delegateSQLSentenceVariablesAsParameters, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Right Field", this.delegateRightField, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates And Condition", this.delegateAndCondition, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Or Condition", this.delegateOrCondition, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Not Condition", this.delegateNotCondition, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Left Function", this.delegateLeftFunction, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Left Literal", this.delegateLeftLiteral, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Right Literal", this.delegateRightLiteral, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Array Literal", this.delegateArrayLiteral, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates All Operators", this.delegateAllOperators, COMMA_NEWLINE_TAB));		
		// The List overload prints lists as "name : { ... }" rather than in parentheses.
		buffer.append(getFieldText("data In Order Fields", this.dataInOrderFieldGroupList, COMMA_NEWLINE_TAB));		
		buffer.append(getFieldText("delegates Order By Fields", this.delegateOrderByFieldsList, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Fetch", this.delegateFetch, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Offset", this.delegateOffset, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Operators ", this.delegateOperatorsList, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Aggregate Functions", this.delegateAggregateFunctionsList, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Scalar Functions", this.delegateScalarFunctionsList, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates Order By", this.delegateOrderBy, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates invalid number literals as null ", this.getDelegateInvalidNumberLiteralsAsNull()	, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates literal expression", this.delegateLiteralExpression, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("non Updateable Fields List", this.nonUpdateableFieldsList, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Aggregate Functions Options", this.supportsAggregateFunctionsOptions, COMMA_NEWLINE_TAB));
        buffer.append(getFieldText("supports Batch insert", this.supportsBatchInsert, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Branch Outer Joins", this.supportsBranchOuterJoin, COMMA_NEWLINE_TAB));
        buffer.append(getFieldText("supports Clob in batch", this.supportsClobInBatch, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Equi-Outer Join Operator", this.supportsEqOuterJoinOperator, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Explicit Cross Join", this.supportsExplicitCrossJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Implicit Cross Join", this.supportsImplicitCrossJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Join Without On", this.supportsJoinWithoutOn, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Full Equi-Outer Join", this.supportsFullEqOuterJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Full Not Equi-Outer Join", this.supportsFullNotEqOuterJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Fusing In Using And Natural Join", this.supportsFusingInUsingAndNaturalJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Join On Condition", this.supportsJoinOnCondition, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Natural Condition", this.supportsNaturalJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Using Join", this.supportsUsingJoin, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Distributed Transactions", this.supportsDistributedTransactions, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Group By Expressions", this.supportsGroupByExpression, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Group By Literals as Parameters", this.isSupportsGroupByLiteralAsParameter(),	COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Order By Expressions", this.isSupportsOrderByExpression(),	COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports Not Projected Order By Expressions", this.isSupportsNotProjectedOrderByFields(),	COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports n-join parenthesis", this.isSupportsJoinParenthesis(),	COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports right deep n-join", this.isSupportsRightDeepJoin(),	COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports external tables", this.supportsExternalTables, COMMA_NEWLINE_TAB));
		// These four accessors are final, so the entries reflect the stored fields directly.
		buffer.append(getFieldText("supports Order By Binary Collation", this.isSupportsOrderByBinaryCollation(), COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports PreparedStatement", this.isSupportsPreparedStatement(), COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegate Order By Collation Modifier", this.isDelegateOrderByCollationModifier(), COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegate Binary Order By collation", this.getDelegateBinaryOrderByCollation(), COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("block size", this.getBlockSize(), COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("multiblock read count", this.getMultiBlockReadCount(), COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("operator properties", operatorProperties, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("field group properties", fieldGroupProperties, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("is cache activated", this.cacheActivated, COMMA_NEWLINE_TAB));
		// The guard is needed because getDescription is called on the result; an unset strategy
		// would otherwise throw a NullPointerException.
		if(null != this.getNestedJoinWithBlocksStrategy()) {
			buffer.append(getFieldText("nested join strategy", this.getNestedJoinWithBlocksStrategy().getDescription(), COMMA_NEWLINE_TAB));
		}
		// Uses the List overload, so the enum constants are printed through PrintUtils.printList.
		buffer.append(getFieldText("nested join supported strategies", this.nestedJoinWithBlocksSupportedStrategies,
                COMMA_NEWLINE_TAB));
		buffer.append(getFieldText( "supports evaluate literal functions", this.supportsEvaluateLiteralFunctions, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("delegates scalar function, field (as operand) or literal in aggregation expression", this.delegateMixedAggregateExpression, COMMA_NEWLINE_TAB));
		buffer.append(getFieldText("supports comparison between different types", this.supportsComparisonDifferentTypes, COMMA_NEWLINE_TAB));

		// Guarded for the same reason as the strategy entry, since name() is called on the value.
		if (this.getDelegateOffsetRestriction() != null) {
			// The text passed already holds ")" after the name, so getFieldText's opening
			// parenthesis closes early, and its final ")" ends the entry after the allowed values.
			// The list's square brackets are replaced with "{ " and " }".
			buffer.append(getFieldText( "delegate OFFSET restriction", this.getDelegateOffsetRestriction().name() + "). Supported values: "
					+ OffsetRestrictionConfigVO.OffsetRestrictionTypeVO.getOffsetRestrictionTypeVOAllowedValues().toString().replace("[","{ ").replace("]", " }") , COMMA_NEWLINE_TAB));
		}
				
		// Closes the bracket opened by "[ database" at the start.
		buffer.append(" ]");
		return buffer.toString();
	}
	/**
	 * Chosen at compile time for Boolean arguments. For a TRUE field named "delegates Minus" the
	 * result is ",\n\tdelegates Minus (true)"; for null it returns an empty string.
	 */
	private static  String getFieldText(String fieldName, Boolean field, String prefix) {
		if (field != null) {
			return prefix + fieldName + " (" + field.toString() + ")";
		}
		return "";
	}
	/**
	 * Chosen for String arguments, including the nested strategy description and the offset
	 * restriction text. The value is placed between the parentheses without change.
	 */
	private static  String getFieldText(String fieldName, String field, String prefix) {
		if (field != null) {
			return prefix + fieldName + " (" + field + ")";
		}
		return "";
	}
	/**
	 * Chosen for Integer arguments. A multiBlockReadCount of 16 gives ",\n\tmultiblock read count
	 * (16)".
	 */
	private static  String getFieldText(String fieldName, Integer field, String prefix) {
		if (field != null) {
			return prefix + fieldName + " (" + field + ")";
		}
		return "";
	}
	/**
	 * Chosen for list arguments. The elements are joined by PrintUtils.printList with ", " and
	 * wrapped as " : { ... }". Only null is skipped, so an empty list still yields an entry.
	 */
	private static  String getFieldText(String fieldName, List<? extends Object> field, String prefix) {
		if (field != null) {
			return prefix + fieldName + " : { " + PrintUtils.printList(field, ", ") + " }";
		}
		return "";
	}
}
