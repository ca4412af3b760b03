package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

/**
 * Describes one parameter of a stored procedure, with its direction encoded as an int.
 */
public class StoredProcedureParameterVO extends VDBObject
{
	/**
	 * This value is the same as in StoredProcedureCommandVqlVO.
	 */
	protected static final long serialVersionUID = -7903874308438093534L;
	
	/**
	 * These fields are public and not final, so any code can reassign them and change how toString
	 * classifies directions.
	 */
	public static int DIRECTION_IN=0;
	public static int DIRECTION_OUT=1;
	public static int DIRECTION_INOUT=2;
	
	private int type;
	private String vdpType;
	private int direction;
	private boolean nullable;
	private List columns;
	
	
	/**
	 * @return the direction
	 */
	public int getDirection() {
		return direction;
	}
	/**
	 * @param direction the direction to set
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @return the vdpType
	 */
	public String getVDPType()
	{
		return vdpType;
	}
	/**
	 * @param vdpType the vdpType to set
	 */
	public void setVDPType(String vdpType) 
	{
		this.vdpType = vdpType;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @param columns the columns to set
	 */
	public void setColumns(List columns) {
		this.columns = columns;
	}
	/**
	 * @return the columns
	 */
	public List getColumns() {
		return columns;
	}


	public boolean isNullable()
	{
		return nullable;
	}

	public void setNullable(boolean nullable)
	{
		this.nullable = nullable;
	}

	public String toString()
	{
		// getName and getVDPType may be null, which prints as "null".
		String result = new String(this.getName()+":"+this.getVDPType()+" (");
		// Any direction other than IN or OUT, including values out of range, prints as INOUT.
		if (this.direction == DIRECTION_IN)
			result+="IN";
		else if (this.direction == DIRECTION_OUT)
			result+="OUT";
		else
			result+="INOUT";
		result+=")";
		result+=" Nullable: " + isNullable();
		return result;
	}
	
}
