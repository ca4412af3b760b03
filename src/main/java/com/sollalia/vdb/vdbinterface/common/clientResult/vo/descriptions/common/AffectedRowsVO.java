package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Value Object encapsulating the result of an INSERT,UPDATE or DELETE statement
 */
public class AffectedRowsVO extends VDBObject {

    /**
     * Holds the outcome of one statement: its type, the count of affected rows, the per-command
     * batch counts, and any generated keys.
     */
    protected static final long serialVersionUID = -7657212793836947632L;

    // Statement types
	public static final int INSERT_QUERY = 0;
	public static final int UPDATE_QUERY = 1;
	public static final int DELETE_QUERY = 2;
	
	/**
	 * The statement type.
	 * See the static members in this class 
	 */
	private int type = INSERT_QUERY;
	
	/**
	 * The affected rows count.
	 * A negative value means the number of affected rows is not known
	 */
	private long affectedRows = 0;
	
	/**
	 * The result of a batch update.
	 * The value of a array element is as follows: 
	 * A number greater than or equal to zero indicates that the command was processed successfully and is an update 
	 * count giving the number of rows in the database that were affected by the command's execution. 
	 * A value of SUCCESS_NO_INFO indicates that the command was processed successfully but that the number of 
	 * rows affected is unknown.
	 * A value of EXECUTE_FAILED indicates that the command failed to execute successfully
	 */
	private int[] batchResult;

    private GeneratedKeysVO generatedKeysVO;

    /**
     * The generated keys are set after the three-argument constructor runs, so they are the only
     * thing this overload adds.
     */
    public AffectedRowsVO(int type, long affectedRows, int[] batchResult, GeneratedKeysVO generatedKeysVO){
        this(type, affectedRows, batchResult);
        this.generatedKeysVO = generatedKeysVO;
    }

    public AffectedRowsVO(int type, long affectedRows, int[] batchResult){
		this.type = type;
		this.affectedRows = affectedRows;
		this.batchResult = batchResult;
	}
	
	/**
	 * Used when there is no batch, so batchResult is null.
	 */
	public AffectedRowsVO(int type, long affectedRows){
		this(type, affectedRows, null);
	}
	

	public long getAffectedRows() {
		return affectedRows;
	}
	
	public int[] getBatchResult() {
		return batchResult;
	}

    public GeneratedKeysVO getGeneratedKeysVO() {
        return generatedKeysVO;
    }

	@Override
	public String toString() {
		
		StringBuilder s = new StringBuilder();
		
		// A negative count prints as "Unknown number of rows affected."
		s.append((affectedRows>=0 ? affectedRows : "Unknown number of") + " rows affected.\n");
		
	 	switch (type){
			case INSERT_QUERY:
			    // Generated keys are printed only for INSERT and UPDATE, and only when present and
			    // not empty. DELETE and unknown types print the row count alone.
			    if (generatedKeysVO != null && !generatedKeysVO.isEmpty()) {
			        s.append("\nGenerated keys:\n");
			        s.append(generatedKeysVO.toString());
			    }
			    break;
			case UPDATE_QUERY:
			    if (generatedKeysVO != null && !generatedKeysVO.isEmpty()) {
			        // This header has a trailing space that the INSERT branch does not have.
			        s.append("\nGenerated keys:\n ");
			        s.append(generatedKeysVO.toString());
			    }
			    break;
			case DELETE_QUERY: default:
				break;
		}
		return s.toString();
		
	}

}
