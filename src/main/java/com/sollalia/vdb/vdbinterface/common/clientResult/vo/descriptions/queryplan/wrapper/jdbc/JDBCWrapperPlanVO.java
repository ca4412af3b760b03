package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.jdbc;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

import java.util.List;

/**
 * Wrapper-level node for a JDBC source; it repeats the route fields of JDBCRoutePlanVO but has no
 * user name, access interface, sentence info or trace URL.
 */
public class JDBCWrapperPlanVO extends RoutedWrapperPlanVO
{
    protected static final long serialVersionUID = 6133165070071073844L;

    private String SQLSentence;

    private List parameters;

    private String DBUri;

    private long connectionTime;

    private boolean cachedStatus;

    public int getType()
    {
        // Wrapper type code, a separate numbering from the route codes in AbstractRoutePlanVO,
        // where 3 means a web service route; compare it only against other wrapper types.
        return 3;
    }

    /**
     * Whether the route returned cached data.
     *
     */
    public boolean isCachedStatus()
    {
        return cachedStatus;
    }

    /**
     * Sets whether the route returned cached data.
     *
     * @param cachedStatus  whether the route returned cached data.
     */
    public void setCachedStatus(final boolean cachedStatus)
    {
        this.cachedStatus = cachedStatus;
    }

    /**
     * Returns the time in milliseconds that the jdbc data source
     * took in connecting or returning data.
     *
     */
    public long getConnectionTime()
    {
        return connectionTime;
    }

    /**
     * Sets the time in milliseconds that the jdbc data source took in
     * connecting or returning data.
     *
     * @param connectionTime    the time in milliseconds that the jdbc
     * data source took in connecting or returning data.
     */
    public void setConnectionTime(final long connectionTime)
    {
        this.connectionTime = connectionTime;
    }

    /**
     * Returns the URI of the JDBC database used by the route.
     *
     */
    public String getDBUri()
    {
        return DBUri;
    }

    /**
     * Sets the URI of the JDBC database used by the route.
     *
     * @param uri   The URI of the JDBC database used by the route.
     */
    public void setDBUri(final String uri)
    {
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
    public List getParameters()
    {
        // The stored list is returned as is, and may be null when no parameters were set.
        return parameters;
    }

    /**
     * Sets the parameters for the pre-compiled statement intended to be executed
     * in the data source if any.
     *
     * @param parameters    the parameters for the pre-compiled statement intended
     * to be executed in the data source if any.
     */
    public void setParameters(final List parameters)
    {
        this.parameters = parameters;
    }

    /**
     * Returns the SQL sentence to be executed by the route.
     *
     */
    public String getSQLSentence()
    {
        return SQLSentence;
    }

    /**
     * Sets the SQL sentence to be executed by the route.
     *
     * @param sentence  the SQL sentence to be executed by the route.
     */
    public void setSQLSentence(final String sentence)
    {
        SQLSentence = sentence;
    }

    public void accept(final ExecutionPlanVisitor vis)
    {
        // Resolves to the visitor overload for JDBCWrapperPlanVO.
        vis.visite(this);
    }
}
