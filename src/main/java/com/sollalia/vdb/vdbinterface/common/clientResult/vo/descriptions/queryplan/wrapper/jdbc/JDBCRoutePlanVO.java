package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.jdbc;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

import java.util.List;

/**
 * A virtual JDBC route in the Execution Plan tree.
 *
 */
public class JDBCRoutePlanVO extends AbstractRoutePlanVO {
	
	/**
	 * The serial version UID is fixed so instances serialized by one side can be read by the
	 * other; change it only when the field layout changes incompatibly.
	 */
	protected static final long serialVersionUID = -2983563412815398717L;

	private String SQLSentence;

	/**
	 * Raw list; each element is expected to be a two-item array of value and SQL type, as
	 * described on getParameters, but nothing here checks that shape.
	 */
	private List parameters;
	
	private String DBUri;
	
	private long connectionTime;
	
	private boolean cachedStatus;
	
	private String userName;

        /**
         * Free-form strings, null until set; nothing in this class validates them.
         */
        private String accessInterface;

        private String SQLSentenceInfo;
        
        private String externalTraceUrl;
	
	/* (non-Javadoc)
	 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO#getType()
	 */
	public int getType() {
		
		// Route type codes come from AbstractRoutePlanVO, so this value lives in the route
		// numbering, not the wrapper numbering used by getType in JDBCWrapperPlanVO.
		return JDBC_ROUTE_PLAN;
	}
	
	/**
	 * Whether the route returned cached data.
	 *
	 */
	public boolean isCachedStatus() {
		return cachedStatus;
	}

	/**
	 * Sets whether the route returned cached data.
	 *
	 * @param cachedStatus  whether the route returned cached data.
	 */
	public void setCachedStatus(boolean cachedStatus) {
		this.cachedStatus = cachedStatus;
	}

	/**
	 * Returns the time in milliseconds that the jdbc data source 
	 * took in connecting or returning data.
	 *
	 */
	public long getConnectionTime() {
		return connectionTime;
	}

	/**
	 * Sets the time in milliseconds that the jdbc data source took in 
	 * connecting or returning data.
	 *
	 * @param connectionTime	the time in milliseconds that the jdbc 
	 * data source took in connecting or returning data.
	 */
	public void setConnectionTime(long connectionTime) {
		this.connectionTime = connectionTime;
	}
	
	/**
	 * Returns the URI of the JDBC database used by the route.
	 *
	 */
	public String getDBUri() {
		return DBUri;
	}

	/**
	 * Sets the URI of the JDBC database used by the route.
	 *
	 * @param uri	The URI of the JDBC database used by the route.
	 */
	public void setDBUri(String uri) {
		DBUri = uri;
	}

	/**
	 * Returns the parameters for the pre-compiled statement intended to be executed 
	 * in the data source if any.
	 *
	 * Each element is an array with the following structure:
	 * <ol>
	 * <li>The value</li>
	 * <li>The value type that is SQL table definition (for example "INTEGER", "VARCHAR(30)", etc.)</li>
	 * </ol>
	 */
	public List getParameters() {
		// Returns the stored list itself, so changes made by a caller are seen by this plan node.
		return parameters;
	}

	/**
	 * Sets the parameters for the pre-compiled statement intended to be executed 
	 * in the data source if any.
	 *
	 * @param parameters 	the parameters for the pre-compiled statement intended 
	 * to be executed in the data source if any.
	 */
	public void setParameters(List parameters) {
		this.parameters = parameters;
	}

	/**
	 * Returns the SQL sentence to be executed by the route.
	 *
	 */
	public String getSQLSentence() {
		return SQLSentence;
	}

	/**
	 * Sets the SQL sentence to be executed by the route.
	 *
	 * @param sentence	the SQL sentence to be executed by the route.
	 */
	public void setSQLSentence(String sentence) {
		SQLSentence = sentence;
	}

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public String getAccessInterface() {
        return accessInterface;
    }

    public void setAccessInterface(final String accessInterface) {
        this.accessInterface = accessInterface;
    }

    public String getSQLSentenceInfo() {
            return SQLSentenceInfo;
    }

    public void setSQLSentenceInfo(final String sentenceInfo) {
            SQLSentenceInfo = sentenceInfo;
    }
    
    public String getExternalTraceUrl() {
        return externalTraceUrl;
    }

    public void setExternalTraceUrl(String externalTraceUrl) {
        this.externalTraceUrl = externalTraceUrl;
    }

    /* (non-Javadoc)
	 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO#accept(com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor)
	 */
	public void accept(ExecutionPlanVisitor vis) {
		// Double dispatch: the overload chosen is the one for JDBCRoutePlanVO, so visitors must
		// provide it.
		vis.visite(this);
		
	}
}
