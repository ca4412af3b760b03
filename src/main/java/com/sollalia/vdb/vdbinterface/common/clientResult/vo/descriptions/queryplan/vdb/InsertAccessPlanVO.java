package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.Map;

/**
 * The Class InsertAccessPlanVO.
 */
public class InsertAccessPlanVO extends IDUAccessPlanVO {

	/** The Constant serialVersionUID. */
	protected static final long serialVersionUID = -8525384721208296578L;
	
	/** The column value. */
	private Map<FieldVO, FunctionParameterVO> columnValue;
	
	/** Number of rows to be inserted */
	private long numberOfRowsInStatement;
	
    /**
     * Instantiates a new insert access plan vo.
     *
     * @param numberOfRowsInStatement
     *            The number of rows to be inserted
     */
    public InsertAccessPlanVO(final long numberOfRowsInStatement) {

        super();
        this.numberOfRowsInStatement = numberOfRowsInStatement;
    }

	/**
	 * Gets the column value map.
	 *
	 * @return the column value map
	 */
	public Map<FieldVO, FunctionParameterVO> getColumnValueMap() {
		return this.columnValue;
	}
	
	/**
	 * Sets the column value map.
	 *
	 * @param columnValueMap the column value map
	 */
	public void setColumnValueMap(Map<FieldVO, FunctionParameterVO> columnValueMap) {
		this.columnValue = columnValueMap;
	}


    /**
     * Gets the number of rows to be inserted
     *
     * @return The number of rows to be inserted
     */
    public long getNumberOfRowsInStatement() {

        return this.numberOfRowsInStatement;
    }

    /* (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO#accept(com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor)
     */
    @Override
    public void accept(final ExecutionPlanVisitor visitor) {

        visitor.visite(this);
    }

}
