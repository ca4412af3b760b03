/*
 * Remote-table plan node that adds three booleans to its parent's state. They are named for a
 * refresh command and for truncating and creating the remote table, and each stays false until its
 * setter is called. Apart from these flags, the class only reports type code 19 and dispatches
 * itself to the visitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

public class InsertIntoExecutionPlanVO extends AbstractRemoteTableExecutionPlanVO {

	/** The Constant serialVersionUID. */
	protected static final long serialVersionUID = -8525384721208296578L;
	
	
	private boolean isRefreshCommand= false;
	
	
	private boolean truncateRemoteRemoteTable= false;
	
	private boolean createRemoteRemoteTable= false;




	/**
	 * Type code 19 sets this node apart from the other remote-table plan subclasses, which report
	 * 18 and 20.
	 */
	@Override
     public int getType() {
        
        return 19;
    }
	
	public boolean isTruncateRemoteRemoteTable() {
		return truncateRemoteRemoteTable;
	}



	public void setTruncateRemoteRemoteTable(boolean truncateRemoteRemoteTable) {
		this.truncateRemoteRemoteTable = truncateRemoteRemoteTable;
	}



	public boolean isCreateRemoteRemoteTable() {
		return createRemoteRemoteTable;
	}

	public void setCreateRemoteRemoteTable(boolean createRemoteRemoteTable) {
		this.createRemoteRemoteTable = createRemoteRemoteTable;
	}
	
    public boolean isRefreshCommand() {
        return isRefreshCommand;
    }

    public void setRefreshCommand(boolean isRefreshCommand) {
        this.isRefreshCommand = isRefreshCommand;
    }

    @Override
    public void accept(final ExecutionPlanVisitor visitor) {

        visitor.visite(this);
    }
}
