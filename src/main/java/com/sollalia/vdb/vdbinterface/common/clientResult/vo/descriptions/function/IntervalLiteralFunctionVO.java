package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import java.util.List;

/**
 * Represents an interval literal function.
 * 
 */
public class IntervalLiteralFunctionVO extends FunctionVO {

	/**
	 * Generated serial version UID
	 */
	protected static final long serialVersionUID = 8034516245583815889L;

	public enum INTERVAL_TYPE {
		DAY, MONTH, YEAR, HOUR, MINUTE, SECOND, YEAR_TO_MONTH, DAY_TO_HOUR, DAY_TO_MINUTE, DAY_TO_SECOND, HOUR_TO_MINUTE, HOUR_TO_SECOND, MINUTE_TO_SECOND;

		/**
		 * Year and month based intervals map to one conversion function; every other type,
		 * including the day, hour, minute and second combinations, maps to the other.
		 */
		public String getFunctionName() {
			switch (this) {
			case YEAR:
			case MONTH:
			case YEAR_TO_MONTH:
				return "to_interval_year_month";

			default:
				return "to_interval_day_second";
			}
		}

		@Override
		public String toString() {
			// Turns the constant name into keyword form, for example YEAR_TO_MONTH becomes "YEAR
			// TO MONTH".
			return super.toString().replace("_", " ");
		}
	}

	/**
	 * Create a new function.
	 */
	public IntervalLiteralFunctionVO() {
		super();
	}

	/**
	 * Create new function with the given parameters.
	 * 
	 * @param name
	 *            The function's name.
	 * @param parameters
	 *            A list with the function's parameters.
	 */
	public IntervalLiteralFunctionVO(String name,
			List<FunctionParameterValueVO> parameters) {
		super(name, parameters);
	}

	@Override
	public FunctionParameterVO copy() {
		IntervalLiteralFunctionVO function = new IntervalLiteralFunctionVO();
		// Uses the subclass instance as the target so the copy keeps its interval literal type.
		super.cloneValues(function);
		return function;
	}

}
