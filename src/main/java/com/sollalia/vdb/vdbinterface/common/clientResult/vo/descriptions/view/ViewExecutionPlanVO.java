/*
 * Holds how a view operation is executed, as three plain ints: a method code, a parallel count
 * used only with the nested method, and an order code. Static switches turn these codes into
 * labels, along with join-type and execution-strategy codes, and the instance methods pass the
 * stored fields through them. toString joins the method label and the order label. copy returns a
 * new object with the same three plan fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class ViewExecutionPlanVO extends VDBObject{

    protected static final long serialVersionUID = 3762531230616663604L;

    /**
     * The join, method and order codes each reuse the values 0 to 3, so an int alone does not say
     * which kind of code it is. Each label method reads only its own set.
     */
    public final static int INNER_TYPE = 0;
    public final static int LEFT_OUTER_TYPE = 1;
    public final static int RIGHT_OUTER_TYPE = 2;
    public final static int FULL_OUTER_TYPE = 3;
    public final static int HASH_METHOD = 0;
    public final static int NESTED_METHOD = 1;
    public final static int ANY_METHOD = 2;
    public final static int MERGE_METHOD = 3;
    public final static int ORDERED = 0;
    public final static int REVERSE_ORDER = 1;
    public final static int ANY_ORDER = 2;

    private int methodType;
    private int nestedParallelNumber;
    private int orderType;

    public ViewExecutionPlanVO() {
        super();
    }

    public ViewExecutionPlanVO(int methodType, int nestedParallelNumber,
            int orderType) {
        super();
        this.methodType = methodType;
        this.nestedParallelNumber = nestedParallelNumber;
        this.orderType = orderType;
    }

    public int getMethodType() {
        return methodType;
    }

    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public int getNestedParallelNumber() {
        return nestedParallelNumber;
    }

    public void setNestedParallelNumber(int nestedParallelNumber) {
        this.nestedParallelNumber = nestedParallelNumber;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getStringMethodType() {
        return getStringMethodType(methodType, nestedParallelNumber);
    }

    static public String getStringJoinType(int joinType) {
        // An unknown join code falls back to 'INNER' rather than null.
        switch (joinType) {
        case INNER_TYPE:
            return "INNER";
        case LEFT_OUTER_TYPE:
            return "LEFT OUTER";
        case RIGHT_OUTER_TYPE:
            return "RIGHT OUTER";
        case FULL_OUTER_TYPE:
            return "FULL OUTER";
        default:
            return "INNER";
        }
    }

    static public String getStringMethodType(int methodType,
            int nestedParallelNumber) {
        switch (methodType) {
        case HASH_METHOD:
            return "HASH";
        case ANY_METHOD:
            return "ANY";
        case MERGE_METHOD:
            return "MERGE";
        case NESTED_METHOD:
            // Only the nested method uses the parallel count. For example, method 1 with count 4
            // gives 'NESTED PARALLEL 4', while a count of 0 or less gives plain 'NESTED'.
            if (nestedParallelNumber > 0) {
                return "NESTED PARALLEL " + nestedParallelNumber;
            }
            return "NESTED";
        // An unknown method code gives null, unlike the join and strategy labels, which fall back
        // to a default.
        default:
            return null;
        }
    }

    static public String getStringExecutionStrategy(int strategy) {
        // Any strategy code other than 1 or 2 gives 'Default'.
        switch (strategy) {
        case 0:
            return "Default";
        case 1:
            return "Sort merge";
        case 2:
            return "Sort group by";
        default:
            return "Default";
        }
    }

    public String getStringOrderType() {
        return getStringOrderType(orderType);
    }

    static public String getStringOrderType(int orderType) {
        switch (orderType) {
        case ORDERED:
            return "ORDERED";
        case REVERSE_ORDER:
            return "REVERSEORDER";
        case ANY_ORDER:
            return "ANY";
        // An unknown order code gives null.
        default:
            return null;
        }
    }

    /**
     * Carries over only the method, the nested parallel count and the order into the new instance.
     */
    public Object copy() {
        ViewExecutionPlanVO o = new ViewExecutionPlanVO();
        o.setMethodType(methodType);
        o.setNestedParallelNumber(nestedParallelNumber);
        o.setOrderType(orderType);
        return o;
    }
    
    @Override
    public String toString() {
        // A null label is appended as the text 'null'. For example, method 1 with count 4 and
        // order 2 gives '(NESTED PARALLEL 4-ANY)'.
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        sb.append(getStringMethodType());
        sb.append("-");
        sb.append(getStringOrderType());
        sb.append(")");
        return sb.toString();
    }
}
