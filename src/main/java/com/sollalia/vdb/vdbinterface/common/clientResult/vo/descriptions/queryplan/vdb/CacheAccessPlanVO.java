/*
 * Records how one plan node reads data: a database URI, an SQL sentence with its parameters, an
 * access interface, data source and database names, index sets per element reference, and a cost
 * optimization name. It does not override getSubExecutionPlans, so its children come only from the
 * parent class. Visitors reach it through accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CacheAccessPlanVO extends VDBAccessPlanVO {

    protected static final long serialVersionUID = -8405169699900216839L;

    public int getType() {
        return 8;
    }

    private String DBUri;
    private String SQLSentence;
    private String accessInterface;
    /**
     * Raw list held by reference: setParameters stores the caller's list itself and getParameters
     * returns it, so later changes on either side are shared.
     */
    private List parameters;
    private String datasourceName;
    private String datasourceDatabaseName;
    
    /**
     * Final and created empty, so getIndexes never returns null. It returns the live map, so
     * callers can change its contents. addIndex overwrites any set already stored under an equal
     * key.
     */
    private final Map<ElementReferenceVO, Set<IndexVO>> indexes = new HashMap<>();

    private String costOptimizationName;

    public String getDBURI() {
        return this.DBUri;
    }

    public void setDBUri(String dburi) {
        this.DBUri = dburi;
    }

    public String getSQLSentence() {
        return this.SQLSentence;
    }

    public void setAccessInterface(String acceIface) {
        this.accessInterface = acceIface;
    }

    public String getAccessInterface() {
        return this.accessInterface;
    }

    public void setSQLSentence(String sqlSentence) {
        this.SQLSentence = sqlSentence;
    }

    public List getParameters() {
        return this.parameters;
    }

    public void setParameters(List parameters) {
        this.parameters = parameters;
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public void setDatasourceName(String datasourceName) {
        this.datasourceName = datasourceName;
    }

    public String getDatasourceDatabaseName() {
        return datasourceDatabaseName;
    }

    public void setDatasourceDatabaseName(String datasourceDatabaseName) {
        this.datasourceDatabaseName = datasourceDatabaseName;
    }

    public Map<ElementReferenceVO, Set<IndexVO>> getIndexes() {
        return indexes;
    }

    public void addIndex(ElementReferenceVO elementReferenceVO,  Set<IndexVO> indexSet) {
        this.indexes.put(elementReferenceVO, indexSet);
    }
    
    public String getCostOptimizationName() {
        return costOptimizationName;
    }
    
    public void setCostOptimizationName(String costOptimizationName) {
        this.costOptimizationName = costOptimizationName;
    }

    /**
     * Calls the visitor overload chosen for this class, so the visitor receives the concrete type
     * without casting.
     */
    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }
}
