/*
 * Mutable holder for a plan's estimated cost, its join plans and its order-by fields, filled
 * through setters after the no-arg constructor. toString prints the cost, then, for each view
 * named by the join plans, a bracketed list of that view's execution plans.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.OrderByFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.QueryExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewExecutionPlanVO;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class CostPlanInfoVO extends VDBObject {
	
	protected static final long serialVersionUID = 1280664022779802453L;
	
	/**
	 * Holds 0.0 until setCost is called.
	 */
	private double cost;
	private QueryExecutionPlanVO joinPlans = null;
	private List<OrderByFieldVO> orderByFields = null;
	
	public CostPlanInfoVO(){}
	
	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public QueryExecutionPlanVO getJoinPlans() {
		return joinPlans;
	}

	public void setJoinPlans(QueryExecutionPlanVO joinPlans) {
		this.joinPlans = joinPlans;
	}
	public List<OrderByFieldVO> getOrderByFields() {
		return orderByFields;
	}

	public void setOrderByFields(List<OrderByFieldVO> orderByFields) {
		this.orderByFields = orderByFields;
	}
	
	public String toString(){
		// The separator is forced to '.' whatever the default locale is.
		DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
		formatSymbols.setDecimalSeparator('.');
		// Two decimals for ordinary costs, so 1234.5 prints "1234.50". The "#" drops a leading
		// zero, so 0.5 prints ".50".
		String decimalPattern = "#.00";
		// Costs above 1e18 switch to scientific form, so 2.5e18 prints "2.5E18".
		if(cost > 1000000000000000000.00){
			decimalPattern = "0.#########E0";
		}
		DecimalFormat df = new DecimalFormat(decimalPattern, formatSymbols);
		StringBuilder costInfoBuilder = new StringBuilder();
		costInfoBuilder.append(df.format(cost));
		// Two spaces always follow the cost, even when no plans are printed.
		costInfoBuilder.append(" ");
		costInfoBuilder.append(" ");
		boolean isFirstPlan = true;
		if(joinPlans != null  && CollectionUtils.isNotEmpty(joinPlans.getViewNames())){
			StringBuilder plansBuilder = new StringBuilder();
			// Views are joined by ", " and each view's plans are bracketed and space-separated,
			// for example "10.00  [p1 p2], [p3]".
			for(ElementReferenceVO viewPlanName : joinPlans.getViewNames()){
				if(isFirstPlan){
					isFirstPlan = false;
				}else{
					plansBuilder.append(", ");
				}
				
				List<ViewExecutionPlanVO> viewPlans =  joinPlans.getViewPlans(viewPlanName); 
				boolean isFirstViewPlan = true;
				StringBuilder planBuilder = new StringBuilder();
				planBuilder.append("[");
				for(ViewExecutionPlanVO viewPlan : viewPlans){
					if(isFirstViewPlan){
						isFirstViewPlan = false;
					}else{
						planBuilder.append(" ");
					}
					planBuilder.append(viewPlan);
				}
				planBuilder.append("]");
				plansBuilder.append(planBuilder);
			}
			costInfoBuilder.append(plansBuilder);
		}
		
		return costInfoBuilder.toString();
	}
}
