/*
 * Immutable cost breakdown of one join: the total, left and right branch costs, whether the plan
 * is ordered, and the nested query count. The ordered flag decides which branch counts as repeated
 * per nested query. That choice drives getJoiningCost and both selected-option formatters, which
 * swap the branches when the plan is not ordered. All formatted output goes through one shared
 * two-decimal format.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Immutable representation of the cost of the join methods associated to a query plan.
 * 
 *
 */
public final class JoinPlanCostVO extends VDBObject {
		
	/**
	 * Built once by initializeDecimalFormat and shared by every instance.
	 */
	private static final DecimalFormat DECIMAL_FORMAT = initializeDecimalFormat();
	
	private static DecimalFormat initializeDecimalFormat(){
		final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
		formatSymbols.setDecimalSeparator('.');
		// "#0.00" keeps the leading zero, so 0.5 prints "0.50". The separator is '.' in any
		// locale.
		return new DecimalFormat("#0.00", formatSymbols);
	}
	
	protected static final long serialVersionUID = 1337456275761193L;
	
	private final int methodType;
	private final double totalCost;
	private final double leftBranchCost;	
	private final double rightBranchCost;
	private final boolean joinPlanOrdered;
	private final long numNestedQueries;	

	
	public JoinPlanCostVO(final int methodType, final double totalCost,
			final double leftBranchCost, final double rightBranchCost,
			final boolean joinPlanOrdered, final long numNestedQueries) {
		super();
		this.methodType = methodType;
		this.totalCost = totalCost;
		this.leftBranchCost = leftBranchCost;
		this.rightBranchCost = rightBranchCost;
		this.joinPlanOrdered = joinPlanOrdered;
		this.numNestedQueries = numNestedQueries;
	}

	public int getMethodType() {
		return this.methodType;
	}
	
	public double getTotalCost() {
		return this.totalCost;
	}
	
	public double getLeftBranchCost() {
		return this.leftBranchCost;
	}
	
	public double getRightBranchCost() {
		return this.rightBranchCost;
	}
	
	public boolean isJoinPlanOrdered() {		
		return this.joinPlanOrdered;
	}
	
	public long getNumNestedQueries() {		
		return this.numNestedQueries;
	}
	
	/**
	 * Removes the branch costs from the total to leave the cost of the join itself. When ordered,
	 * the right branch is charged once per nested query. With total 100, left 10, right 5 and 4
	 * nested queries, that gives 100 - 10 - 20 = 70.
	 */
	public double getJoiningCost() {
		if (this.joinPlanOrdered) {
			return this.totalCost - this.leftBranchCost - 
					(this.numNestedQueries * this.rightBranchCost);
		} else {
			// When not ordered, the left branch is the repeated one, so the same numbers give 100
			// - 40 - 5 = 55.
			return this.totalCost - (this.numNestedQueries * this.leftBranchCost) -
					this.rightBranchCost;
		}		
	}
	
	public String getTotalCostAsString() {
		return DECIMAL_FORMAT.format(this.totalCost);
	}
	
	public String getLeftBranchCostAsSelectedOption() {		
		// When not ordered the branches swap, so this shows the right branch cost.
		return DECIMAL_FORMAT.format(this.joinPlanOrdered ?	this.leftBranchCost : this.rightBranchCost);
	}
	
	public String getRightBranchCostAsSelectedOption() {
		final double cost = this.joinPlanOrdered ?	this.rightBranchCost : this.leftBranchCost;
		final String costAsString = DECIMAL_FORMAT.format(cost);
		
		// Method type 1 prefixes the nested query count, so 4 and 5.0 give "4*5.00". Other types
		// show only the cost.
		if (this.methodType == 1) {
			return this.numNestedQueries + "*" + costAsString;
		}
		
		return costAsString;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		JoinPlanCostVO joinPlanCostVO = (JoinPlanCostVO) o;

		// Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==.
		return methodType == joinPlanCostVO.methodType &&
				Double.compare(joinPlanCostVO.totalCost, totalCost) == 0 &&
				Double.compare(joinPlanCostVO.leftBranchCost, leftBranchCost) == 0 &&
				Double.compare(joinPlanCostVO.rightBranchCost, rightBranchCost) == 0 &&
				joinPlanOrdered == joinPlanCostVO.joinPlanOrdered &&
				numNestedQueries == joinPlanCostVO.numNestedQueries;
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		// The int is widened to Double for hashing. This stays consistent with equals, because
		// equal ints give equal doubles.
		result = prime * result + Double.valueOf(methodType).hashCode();
		result = prime * result + Double.valueOf(totalCost).hashCode();
		result = prime * result + Double.valueOf(leftBranchCost).hashCode();
		result = prime * result + Double.valueOf(rightBranchCost).hashCode();
		result = prime * result + Boolean.valueOf(joinPlanOrdered).hashCode();
		result = prime * result + Long.valueOf(numNestedQueries).hashCode();
		return result;
	}

	@Override
	public String toString() {
		// Prints the raw double values, not the shared decimal format.
		return "JoinPlanCostVO{" +
				"methodType=" + methodType +
				", totalCost=" + totalCost +
				", leftBranchCost=" + leftBranchCost +
				", rightBranchCost=" + rightBranchCost +
				", joinPlanOrdered=" + joinPlanOrdered +
				", numNestedQueries=" + numNestedQueries +
				'}';
	}
}
