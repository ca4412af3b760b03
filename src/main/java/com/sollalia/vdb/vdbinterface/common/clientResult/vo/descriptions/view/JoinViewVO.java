package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * VDBDescription of a Join view. A join view is a view which redirects the
 * queries to its two base tables performing a Join operation.
 *
 */
public class JoinViewVO
        extends ViewVO {

    protected static final long serialVersionUID = 3257570607187965745L;

    /**
     * The base condition.
     */
    private ConditionVO _joinCondition = null;

    /**
     * The first table.
     */
    private ViewWrapperVO _firstTable = null;

    /**
     * The second table.
     */
    private ViewWrapperVO _secondTable = null;

    /**
     * Alias of the first table.
     */
    private String _firstAlias = null;

    /**
     * Alias of the second table.
     */
    private String _secondAlias = null;

    /**
     * List of Fields to connect at on JOINs.
     */
    private List<FieldVO> _usingFields;

    /**
     * The join performed is natural.
     */
    private boolean _natural = false;

    /**
     * The join type.
     */
    private int _joinType;

    /**
     * The realization method.
     */
    private int _methodType;

    /**
     * The allowed number of parallel nested chains
     */
    private int nestedParallelNumber;

    /**
     * The realization order.
     */
    private int _orderType;

    /**
     * Starts true, so a join is treated as having a valid condition until told otherwise.
     */
    private boolean validCondition = true;

    /**
     * InnerJoin Inner.
     */
    public final static int INNER_JOIN_TYPE = 0;

    /**
     * InnerJoin LeftOuter.
     */
    public final static int LEFT_OUTER_JOIN_TYPE = 1;

    /**
     * InnerJoin RightOuter.
     */
    public final static int RIGHT_OUTER_JOIN_TYPE = 2;

    /**
     * InnerJoin FullOuter.
     */
    public final static int FULL_OUTER_JOIN_TYPE = 3;

    /**
     * InnerJoin CrossTo.
     */
    public final static int EXPLICIT_CROSS_JOIN_TYPE = 4;

    /**
     * InnerJoin Cross.
     */
    public final static int IMPLICIT_CROSS_JOIN_TYPE = 5;

    /**
     * Inner type.
     */
    public final static int INNER_TYPE = 0;

    /**
     * Full Outer type.
     */
    public final static int FULL_OUTER_TYPE = 1;

    /**
     * Left Outer type.
     */
    public final static int LEFT_OUTER_TYPE = 2;

    /**
     * Right Outer type.
     */
    public final static int RIGHT_OUTER_TYPE = 3;

    /**
     * Cross To (explicit cross) type.
     */
    public final static int EXPLICIT_CROSS_TYPE = 4;

    /**
     * Cross (implicit cross) type.
     */
    public final static int IMPLICIT_CROSS_TYPE = 5;

    /**
     * Any method.
     */
    public final static int ANY_METHOD = 0;

    /**
     * Hash method.
     */
    public final static int HASH_METHOD = 1;

    /**
     * Nested method.
     */
    public final static int NESTED_METHOD = 2;

    /**
     * Merge method.
     */
    public final static int MERGE_METHOD = 3;

    /**
     * Any order.
     */
    public final static int ANY_ORDER = 0;

    /**
     * Ordered.
     */
    public final static int ORDERED = 1;

    /**
     * Reverse order.
     */
    public final static int REVERSE_ORDER = 2;


    /**
     * The nestedParallelNumber value 0 is reserved to indicate NESTED join (without parallelism)
     */
    public final static int ZERO_NESTED_PARALLEL_NUMBER = 0;

    /**
     * Returns a list with the names of the base views.
     *
     * @return A list with the ViewWrapperVO of the base tables or an empty list.
     */
    public List<ViewWrapperVO> getBaseTableWrappers() {

        // Null tables are left out, so the list holds zero, one or two wrappers, first table
        // before second.
        List<ViewWrapperVO> bases = new LinkedList<>();
        if (_firstTable != null) {
            bases.add(_firstTable);
        }

        if (_secondTable != null) {
            bases.add(_secondTable);
        }

        return bases;
    }

    /**
     * Returns a list with the names of the base views.
     *
     * @return A list with Strings containing the names of the base tables or an empty list.
     * Replaced by {@link #getBaseTableWrappers()}
     */
    @Deprecated
    public List getBaseTables() {

        // Same as getBaseTableWrappers but holds the view names instead of the wrappers.
        List bases = new LinkedList<>();
        if (_firstTable != null) {
            bases.add(_firstTable.getName());
        }

        if (_secondTable != null) {
            bases.add(_secondTable.getName());
        }

        return bases;
    }

    /**
     * Sets the join condition.
     *
     * @param condition the join condition.
     */
    public void setJoinCondition(ConditionVO condition) {
        _joinCondition = condition;
    }

    /**
     * Returns the join condition.
     *
     * @return the join condition.
     */
    public ConditionVO getJoinCondition() {
        return _joinCondition;
    }

    /**
     * Returns the name of the first table.
     *
     * @return the name of the first table.
     * Replaced by {@link #getFirstTableWrapper()}
     */
    @Deprecated
    public String getFirstTable() {
        return ViewWrapperVO.getViewName(_firstTable);
    }

    /**
     * Returns the name of the second table.
     *
     * @return the name of the second table.
     * Replaced by {@link #getSecondTableWrapper()}
     */
    @Deprecated
    public String getSecondTable() {
        return ViewWrapperVO.getViewName(_secondTable);
    }

    /**
     * Sets the first table.
     *
     * @param value the first table.
     */
    public void setFirstTable(String value, ViewWrapperVO.ViewType viewType, String firstTableDatabase) {

        // A fresh wrapper replaces any previous first table; the old wrapper is not updated.
        _firstTable = new ViewWrapperVO(value,
                viewType, firstTableDatabase);
    }

    /**
     * Returns the wrapper with the first table
     *
     * @return first table wrapper
     */
    public ViewWrapperVO getFirstTableWrapper() {
        return _firstTable;
    }

    /**
     * Sets the second table.
     *
     * @param value the second table.
     */
    public void setSecondTable(String value, ViewWrapperVO.ViewType viewType, String secondTableDatabase) {

        // A fresh wrapper replaces any previous second table.
        _secondTable = new ViewWrapperVO(value,
                viewType, secondTableDatabase);
    }

    /**
     * Returns the wrapper with the second table
     *
     * @return second table wrapper
     */
    public ViewWrapperVO getSecondTableWrapper() {
        return _secondTable;
    }

    /**
     * A string describing the type of the view.
     *
     * @return the join type name.
     */
    @Override
    public String getType() {
        return ViewWrapperVO.ViewType.JOIN.name();
    }

    @Override
    public ViewWrapperVO.ViewType getViewType() {
        return ViewWrapperVO.ViewType.JOIN;
    }

    @Override
    public List<ViewWrapperVO> getSubViewWrapperNames() {
        // Unlike getBaseTableWrappers, this always holds exactly two entries and keeps nulls for
        // tables not yet set.
        List<ViewWrapperVO> subViewNames = new ArrayList<>();
        subViewNames.add(getFirstTableWrapper());
        subViewNames.add(getSecondTableWrapper());
        return subViewNames;
    }

    /**
     * Sets the alias for the first table.
     *
     * @param firstAlias the alias.
     */
    public void setFirstAlias(String firstAlias) {
        _firstAlias = firstAlias;
    }

    /**
     * Returns the alias for the first table.
     *
     * @return the alias for the first table.
     */
    public String getFirstAlias() {
        return _firstAlias;
    }

    /**
     * Sets the alias for the second table.
     *
     * @param secondAlias the alias.
     */
    public void setSecondAlias(String secondAlias) {
        _secondAlias = secondAlias;
    }

    /**
     * Returns the alias of the second table.
     *
     * @return the alias of the second table.
     */
    public String getSecondAlias() {
        return _secondAlias;
    }

    /**
     * Returns the join type.
     *
     * @return the join type.
     */
    public int getJoinType() {
        return _joinType;
    }

    /**
     * Sets the join type.
     *
     * @param type the join type.
     */
    public void setJoinType(int type) {
        _joinType = type;
    }

    /**
     * Returns the string representation of the join type.
     *
     * @param type the join type.
     * @return the string representation of the join type.
     */
    public static String getStringJoinType(int type) {
        // The cases use the *_JOIN_TYPE codes; a value from the *_TYPE set such as FULL_OUTER_TYPE
        // (1) would print "LEFT OUTER".
        switch (type) {
            case JoinViewVO.INNER_JOIN_TYPE:
                return "INNER";
            case JoinViewVO.LEFT_OUTER_JOIN_TYPE:
                return "LEFT OUTER";
            case JoinViewVO.RIGHT_OUTER_JOIN_TYPE:
                return "RIGHT OUTER";
            case JoinViewVO.FULL_OUTER_JOIN_TYPE:
                return "FULL OUTER";
            case JoinViewVO.EXPLICIT_CROSS_JOIN_TYPE:
                return "EXPLICIT CROSS";
            case JoinViewVO.IMPLICIT_CROSS_JOIN_TYPE:
                return "IMPLICIT CROSS";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Returns the join method.
     *
     * @return the integer representing the join method.
     */
    public int getMethodType() {
        return _methodType;
    }

    /**
     * Sets the join method.
     *
     * @param methodType the join method to set.
     */
    public void setMethodType(int methodType) {
        _methodType = methodType;
    }

    /**
     * @return the nestedParallelNumber
     */
    public int getNestedParallelNumber() {
        return nestedParallelNumber;
    }

    /**
     * @param nestedParallelNumber the nestedParallelNumber to set
     */
    public void setNestedParallelNumber(int nestedParallelNumber) {
        // Only read together with NESTED_METHOD; ZERO_NESTED_PARALLEL_NUMBER means no parallelism.
        this.nestedParallelNumber = nestedParallelNumber;
    }

    /**
     * Returns the join order.
     *
     * @return the join order.
     */
    public int getOrderType() {
        return _orderType;
    }

    /**
     * Sets the join order.
     *
     * @param orderType the join order.
     */
    public void setOrderType(int orderType) {
        _orderType = orderType;
    }

    /**
     * Determines if the join is natural.
     *
     * @return true if the join is natural and false otherwise.
     */
    public boolean isNaturalJoin() {
        return _natural;
    }

    /**
     * Sets the natural join flag.
     *
     * @param natural the natural join flag.
     */
    public void setNaturalJoin(boolean natural) {
        _natural = natural;
    }

    /**
     * List of Fields to connect at on JOINs.
     *
     * @return List of Fields of the join views.
     */
    public List<FieldVO> getUsingFields() {
        return _usingFields;
    }

    /**
     * Sets the List of Fields to connect at on JOINs.
     *
     * @param fields List of Fields.
     */
    public void setUsingFields(List<FieldVO> fields) {
        _usingFields = fields;
    }

    public boolean isValidCondition() {
        return validCondition;
    }

    /**
     * @param validCondition the validCondition to set
     */
    public void setValidCondition(boolean validCondition) {
        this.validCondition = validCondition;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("JOIN view \n").append(super.toString());
        buffer.append("first table: '").append(_firstTable);
        buffer.append("' with alias '").append(_firstAlias);
        buffer.append("'\n");
        buffer.append("second table: '").append(_secondTable);
        buffer.append("' with alias '").append(_secondAlias);
        buffer.append("'\n");

        buffer.append("join condition: ").append(_joinCondition);
        buffer.append("\nusingFields: ").append(_usingFields);
        buffer.append("\nnatural: ").append(_natural).append("\njoinType: ");
        buffer.append(getStringJoinType(_joinType));
        buffer.append("\njoinMethod: ");
        // The method and order text comes from ViewExecutionPlanVO, not from this class's
        // getMethodTypeString and getOrderTypeString.
        buffer.append(ViewExecutionPlanVO.
                getStringMethodType(this._methodType, nestedParallelNumber));
        buffer.append("\njoinOrder: ");
        buffer.append(ViewExecutionPlanVO.
                getStringOrderType(this._orderType));
        buffer.append("\n");
        return buffer.toString();
    }

    public static String getMethodTypeString(int methodType, int nestedParallelNumber) {
        StringBuffer sb = new StringBuffer();
        switch (methodType) {
            case ANY_METHOD: {
                sb.append("ANY METHOD");
                break;
            }
            case HASH_METHOD: {
                sb.append("HASH");
                break;
            }
            case NESTED_METHOD: {
                // Zero is reserved for a plain nested join; any other value is shown as the degree
                // of parallelism, so NESTED with 4 prints "NESTED PARALLEL 4".
                if (nestedParallelNumber != ZERO_NESTED_PARALLEL_NUMBER) {
                    sb.append("NESTED PARALLEL").append(" ").append(nestedParallelNumber);
                } else {
                    sb.append("NESTED");
                }
                break;
            }
            case MERGE_METHOD: {
                sb.append("MERGE");
                break;
            }
            // Unknown method codes yield an empty string rather than a marker such as "UNKNOWN".
            default:
                break;
        }
        return sb.toString();
    }

    public static String getOrderTypeString(int orderType) {
        StringBuffer sb = new StringBuffer();
        switch (orderType) {
            case ANY_ORDER: {
                sb.append("ANY ORDER");
                break;
            }
            case ORDERED: {
                sb.append("ORDERED");
                break;
            }
            case REVERSE_ORDER: {
                // The text has no space between REVERSE and ORDER.
                sb.append("REVERSEORDER");
                break;
            }
            // Unknown order codes yield an empty string.
            default:
                break;
        }
        return sb.toString();
    }

}
