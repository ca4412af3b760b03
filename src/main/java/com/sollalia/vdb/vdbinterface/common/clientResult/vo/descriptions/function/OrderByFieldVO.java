package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Stores information about a field used to order a result set.
 * 
 */
public class OrderByFieldVO extends VDBObject {

	protected static final long serialVersionUID = -7512807023927079790L;

	public static final int NOT_SORTABLE = 0;
	public static final int ASCENDING_SORT = 1;
	public static final int DESCENDING_SORT = 2;
	public static final int ASC_AND_DESC_SORT = 3;

	/**
	 * The expression being sorted.
	 */
	private FunctionParameterVO expressionVO = null;

	/**
	 * Shows the order in which the field values should be sorted. Possible
	 * values:
	 * <ul>
	 * <li>OrderByFieldVO.NOT_SORTABLE</li>
	 * <li>OrderByFieldVO.ASCENDING_SORT</li>
	 * <li>OrderByFieldVO.DESCENDING_SORT</li>
	 * <li>OrderByFieldVO.ASC_AND_DESC_SORT</li>
	 * </ul>
	 */
	private int sortOrder = NOT_SORTABLE;

	/**
	 * Create a new OrderByFieldVO object with the given characteristics.
	 * 
	 * @param fieldVO
	 *            The field name.
	 * @param sortOrder
	 *            The field's sort order.
	 */
	public OrderByFieldVO(FieldVO fieldVO, int sortOrder) {
		this.expressionVO = fieldVO;
		this.sortOrder = sortOrder;
	}

	/**
	 * Takes any expression; getFieldVO only works when the expression given here is a FieldVO.
	 */
	public OrderByFieldVO(FunctionParameterVO expressionVO, int sortOrder) {
		this.expressionVO = expressionVO;
		this.sortOrder = sortOrder;
	}

	/**
	 * Get the field name being sorted.
	 * 
	 * @return The field name.
	 */
	public FieldVO getFieldVO() {
		// Throws ClassCastException when the expression is not a FieldVO; check isFieldName first.
		return (FieldVO) this.expressionVO;
	}

	public FunctionParameterVO getExpressionVO() {
		return this.expressionVO;
	}

	/**
	 * Indicates if it is a field name being sorted.
	 * 
	 * @return True if it is a field name being sorted.
	 */
	public boolean isFieldName() {
		return (this.expressionVO instanceof FieldVO);
	}

	/**
	 * Indicates if it is possible to sort the field.
	 * 
	 * @return True if the field is sortable in some way (ASC, DESC or ASC_DESC)
	 */
	public boolean isSortable() {
		// Any value other than the three sort constants, NOT_SORTABLE included, counts as not
		// sortable.
		return (this.sortOrder == ASC_AND_DESC_SORT
				|| this.sortOrder == ASCENDING_SORT || this.sortOrder == DESCENDING_SORT);
	}

	/**
	 * Indicates if the field should be sorted in ascending order.
	 * 
	 * @return True if the field should be sorted ascending.
	 */
	public boolean isAscendingSort() {
		return this.sortOrder == ASCENDING_SORT;
	}

	/**
	 * Indicates if the field should be sorted in descending order.
	 * 
	 * @return True if the field should be sorted descending.
	 */
	public boolean isDescendingSort() {
		return this.sortOrder == DESCENDING_SORT;
	}

	/**
	 * Indicates if it is possible to sort the field in any type of sort.
	 * 
	 * @return True if the field is sortable in either ascending and descending
	 *         order.
	 */
	public boolean isAscAndDescSort() {
		return this.sortOrder == ASC_AND_DESC_SORT;
	}

	/**
	 * Set the order by which the field should be sorted.
	 * 
	 * @param sortOrder
	 *            Valid values are:
	 *            <ul>
	 *            <li>OrderByFieldVO.NOT_SORTABLE</li>
	 *            <li>OrderByFieldVO.ASCENDING_SORT</li>
	 *            <li>OrderByFieldVO.DESCENDING_SORT</li>
	 *            <li>OrderByFieldVO.ASC_AND_DESC_SORT</li>
	 *            </ul>
	 */
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * Get the order by which the field should be sorted.
	 * 
	 * @return Possible values are:
	 *         <ul>
	 *         <li>OrderByFieldVO.NOT_SORTABLE</li>
	 *         <li>OrderByFieldVO.ASCENDING_SORT</li>
	 *         <li>OrderByFieldVO.DESCENDING_SORT</li>
	 *         <li>OrderByFieldVO.ASC_AND_DESC_SORT</li>
	 *         </ul>
	 */
	public int getSortOrder() {
		return this.sortOrder;
	}

	/**
	 * This method translates the sortOrder into an appropriate VQL expression.
	 * 
	 * @param sortOrder
	 *            Possible values are:
	 *            <ul>
	 *            <li>OrderByFieldVO.NOT_SORTABLE</li>
	 *            <li>OrderByFieldVO.ASCENDING_SORT</li>
	 *            <li>OrderByFieldVO.DESCENDING_SORT</li>
	 *            <li>OrderByFieldVO.ASC_AND_DESC_SORT</li>
	 *            </ul>
	 * @return String The appropriate VQL order by expression
	 */
	public static String getSortOrderString(int sortOrder) {

		// NOT_SORTABLE and unknown values give an empty string, so toString then ends with a
		// trailing space.
		String sOrder = "";
		switch (sortOrder) {
		case ASCENDING_SORT:
			sOrder = "ASC";
			break;
		case DESCENDING_SORT:
			sOrder = "DESC";
			break;
		case ASC_AND_DESC_SORT:
			sOrder = "BOTH";
			break;
		}
		return sOrder;
	}

	@Override
	public String toString() {
		String result;

		// Fails if the expression is null, depending on how the visitor treats null.
		result = new Function2VQLVisitor().toVQL(this.expressionVO);
		result += " " + getSortOrderString(this.sortOrder);

		return result;
	}
}
