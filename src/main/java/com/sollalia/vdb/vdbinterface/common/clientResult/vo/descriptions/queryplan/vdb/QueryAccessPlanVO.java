package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.CostPlanInfoVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.QueryBlockPlanInfoVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plan basico de la vista.
 * 
 */
public class QueryAccessPlanVO extends ExecutionPlanVO {    
    protected static final long serialVersionUID = 7474097509993704758L;
    
    private List<ExecutionPlanVO> subExecutionPlans;
    
    /** 
     * Booleano para saber si hay informacion de costes. 
     */
    private boolean costInformation = false;
    
    /**
     * True si se ha encontrado un plan de costes valido.
     */
    private boolean costOptimized = false;
    
    /**
     * Mensajes que indican errores en las optimizaciones de coste
     *  
     */
    private Set<String> costOptimizationErrorMsgs = null;
    
    /**
     * Milisegundos tardados para la generacion del plan de costes.
     */
    private long costOptimizationMillis = -1L;
    
    /**
     * Date of the optimization
     */
    private Date costOptimizationStart = null;
    
    /**
     * Date completion of optimization
     */
    private Date costOptimizationEnd = null;
    
    /**
     * Estima el coste del plan calculado.
     */
    private double planCost = 0;
    
    /**
     * True if the plan from which this plan was derived was simplified.
     */
    private boolean wasSimplified = false;

    /** 
     * Date of the Start of the simplification of the plan
     */
    private Date simplificationStart = null;
    
    /**
     * Date of the end of the simplification of the plan
     */
    private Date simplificationEnd = null;
    

    /** 
     * El plan de ejecucion fue simplificado.
     */
    private boolean simplificationActive = false;
    
    /** 
     * Transformaciones aplicadas al plan.
     */ 
    private Set<String> transformationsApplied = null;
    
    /** 
     * Nombre de las consultas resumen utilizadas para calcular el plan
     */ 
    private Set<ElementReferenceVO> summariesApplied = null;

    /**
     * Name, Cost information
     */
    private Map<String, CostPlanInfoVO> costInfoByOptimizercandidate = null;
    
    /**
     * Query block info by queryblock name
     */
    private Map<String, QueryBlockPlanInfoVO> queryBlockPlanInfos = null;
    
    /**
     * Estimated memory needed to calculate the query plan
     */
    private long queryPlanCalculationEstimatedMemory = 0L;
    
    /**
     * True if {@link #queryPlanCalculationEstimatedMemory} is above the limit set
     */
    private boolean queryPlanCalculationEstimatedMemoryAboveLimit = false;
    
    /**
     * Mensajes de acciones por step
     */
    private Map<String, Set<String>> actionMessagesByPlanMap = null;
    
    /**
     *  Waiting time
     */
    private long   waitingTime;
    
    /** 
     * (Approximate) number of active datamovements 
     */
    private int numActiveDatamovements = 0;
    
    /** 
     * Time spent building the result 
     */
    private Long resultBuildingTimeInNanos = null;
    
    /** 
     * The query execution request id.
     */
    private long requestId = -1;
    
    /** 
     * The query execution session id.
     */
    private long sessionId = -1;
    
    /** 
     * The query execution user name.
     */
    private String userName = null;
    
    /** 
     * The query execution user-agent.
     */
    private String userAgent = null;
    
    /** 
     * The query execution access interface.
     */
    private String accessInterface = null;
    
    /** 
     * Total CPU time consumed by the query in nanoseconds. 
     */
    private long cpuTimeNanos;
    
    /** 
     * Average CPU usage by the query. 
     */
    private float avgCpuUsage;
    
    /** 
     * Maximum CPU usage by the query. 
     */
    private float setMaxCpuUsage;
    
    /** 
     * The time when the query used the maximum amount of CPU. 
     */
    private Date setMaxCpuUsageTime;
    
    /** 
     * The standard deviation of the instantaneous CPU usage by the query. 
     */
    private float cpuUsageStdDev;
    
    /** 
     * Approximate size of the result row
     */
    private Double resultRowSize;
    
    /** 
     * Total swap size in bytes. 
     */
    private long maxSwapSizeInBytes;
    
    /**
     * Maximum number of open swap files.
     */
    private int maxSwapOpenFiles;
    
    /**
     * Double dispatch: the visitor picks its overload from the static type QueryAccessPlanVO, so
     * subclasses override this to reach their own visite variant.
     */
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }

    /**
     * @return  Returns the subExecutionPlans.
     */
    public List<ExecutionPlanVO> getSubExecutionPlans() {
        // May return null until a plan is set or added; callers must check before iterating.
        return subExecutionPlans;
    }

    /**
     * @param subExecutionPlans  The subExecutionPlans to set.
     */
    public void setSubExecutionPlans(List<ExecutionPlanVO> subExecutionPlans) {
        // Stores the caller's list as given, so later changes the caller makes to it show through
        // here.
        this.subExecutionPlans = subExecutionPlans;
    }

    /**
     * Appends to the existing list, creating it lazily on first use, so repeated calls accumulate
     * plans in call order.
     */
    public void addSubExecutionPlan(ExecutionPlanVO subExecutionPlan) {
        if (subExecutionPlans == null) {
            subExecutionPlans = new ArrayList<ExecutionPlanVO>();
        }
        subExecutionPlans.add(subExecutionPlan);
    }
    
    /**
     * Unlike addSubExecutionPlan, this discards any earlier sub plans and leaves exactly one.
     */
    public void setSubExecutionPlan(ExecutionPlanVO subExecutionPlan) {
        subExecutionPlans = new ArrayList<ExecutionPlanVO>();
        subExecutionPlans.add(subExecutionPlan);
    }

    /**
     * @return  Returns the costOptimizationMillis.
     */
    public long getCostOptimizationMillis() {
        // Stays at -1 until set, which marks that no cost optimization time was recorded.
        return costOptimizationMillis;
    }
    /**
     * @param costMillis  The costOptimizationMillis to set.
     */
    public void setCostOptimizationMillis(long costMillis) {
        this.costOptimizationMillis = costMillis;
    }
    
    /**
     * Devuelve el coste estimado para ese plan.
     * @return Devuelve el coste estimado
     */
    public double getPlanCost() {
        return planCost;
    }
    
    /**
     * Permite asignar el coste estimado.
     * @param cost El coste a fijar
     */
    public void setPlanCost(double cost) {
        this.planCost = cost;
    }
    
    public boolean isCostOptimized() {
        return costOptimized;
    }
    
    public void setCostOptimized(boolean costOptimized) {
        this.costOptimized = costOptimized;
    }
    
    /**
     * @return Mensajes de error que se generaron al intentar calcular el plan de coste.
     */
    public Set<String> getCostOptimizationErrorMsgs() {
        // Null until set; an empty set and null both mean no recorded errors.
        return costOptimizationErrorMsgs;
    }
    
    /**
     * @param errorMsgs Mensajes de error que se generaron al intentar calcular el plan de coste.
     */
    public void setCostOptimizationErrorMsgs(Set<String> errorMsgs) {
        this.costOptimizationErrorMsgs = errorMsgs;
    }    
    
    /** 
     * @return <code>true</code> si el plan de consulta tiene informacion de costes.
     */
    public boolean hasCostInformation() {
        return costInformation;
    }
    
    /** 
     * Indica si el plan de consulta tiene informacion de costes.
     */
    public void setCostInformation(boolean costInformation) {
        this.costInformation = costInformation;
    }
    
    /**
     * Final, so subclasses cannot change how the optimization start is stored or read.
     */
    final public Date getCostOptimizationStart() {
        return costOptimizationStart;
    }

    final public void setCostOptimizationStart(Date costOptimizationStart) {
        this.costOptimizationStart = costOptimizationStart;
    }

    final public Date getCostOptimizationEnd() {
        return costOptimizationEnd;
    }

    final public void setCostOptimizationEnd(Date costOptimizationEnd) {
        this.costOptimizationEnd = costOptimizationEnd;
    }

    /**
     * Refers to the plan this one was derived from, which is separate from isSimplificationActive.
     */
    public boolean wasSimplified() {
        return wasSimplified;
    }
    
    /** 
     * Set that the plan was simplified.
     */
    public void setWasSimplified(boolean wasSimplified) {
        this.wasSimplified = wasSimplified;
    }
    
    public Date getSimplificationStart() {
        return simplificationStart;
    }

    public void setSimplificationStart(Date simplificationStart) {
        this.simplificationStart = simplificationStart;
    }

    
    public Date getSimplificationEnd() {
        return simplificationEnd;
    }

    public void setSimplificationEnd(Date simplificationEnd) {
        this.simplificationEnd = simplificationEnd;
    }
    

    /**
     * Set the estimated memory needed to calculate the query plan
     */
    public void setQueryPlanCalculationEstimatedMemory(long queryPlanCalculationEstimatedMemory) {
        this.queryPlanCalculationEstimatedMemory = queryPlanCalculationEstimatedMemory;
    }
    
    /**
     * Get the estimated memory needed to calculate the query plan
     */
    public long getQueryPlanCalculationEstimatedMemory() {
        return queryPlanCalculationEstimatedMemory;
    }
    
    /**
     * Set if {@link #queryPlanCalculationEstimatedMemory} is above the limit set
     */
    public void setQueryPlanCalculationEstimatedMemoryAboveLimit(boolean queryPlanCalculationEstimatedMemoryAboveLimit) {
        this.queryPlanCalculationEstimatedMemoryAboveLimit = queryPlanCalculationEstimatedMemoryAboveLimit;
    }
    
    /**
     * Get if {@link #queryPlanCalculationEstimatedMemory} is above the limit set
     */
    public boolean isQueryPlanCalculationEstimatedMemoryAboveLimit() {
        return queryPlanCalculationEstimatedMemoryAboveLimit;
    }
    
    /**
     * @return The first sub execution plan, or null if there is none
     */
    public ExecutionPlanVO getSubExecutionPlan() {
        // Returns null both when the list was never created and when it is empty.
        if (CollectionUtils.isNotEmpty(subExecutionPlans)) {
            return subExecutionPlans.get(0);
        } else {
            return null;
        }
    }

    public boolean isSimplificationActive() {
        return simplificationActive;
    }

    public void setSimplificationActive(boolean simplificationActive) {
        this.simplificationActive = simplificationActive;
    }

    public void setActionMessagesByPlanMap(Map<String, Set<String>> actionMessagesByPlanMap) {
        this.actionMessagesByPlanMap = actionMessagesByPlanMap;
    }
    
    public Map<String, Set<String>> getActionMessagesByPlanMap() {
        return actionMessagesByPlanMap;
    }

    public Set<String> getTransformationsApplied() {
        return transformationsApplied;
    }
    
    public void setTransformationsApplied(Set<String> transformationsApplied) {
        this.transformationsApplied = transformationsApplied;
    }
    
    /**
     * Creates the set lazily; duplicates are collapsed by the HashSet and order is not kept.
     */
    public void addTransformationsApplied(String transformationApplied) {
        if (transformationsApplied == null) {
            transformationsApplied = new HashSet<>();
        }
        transformationsApplied.add(transformationApplied);
    }

    public Set<ElementReferenceVO> getSummariesApplied() {
        return summariesApplied;
    }

    public void setSummariesApplied(Set<ElementReferenceVO> summariesApplied) {
        this.summariesApplied = summariesApplied;
    }

    public long getWaitingTime() {
        return waitingTime;
    }
    
    public void setWaitingTime(long waitingTime) {
        this.waitingTime = waitingTime;
    }

    public int getNumActiveDatamovements() {
        return numActiveDatamovements;
    }
    
    public void setNumActiveDatamovements(int numActiveDatamovements) {
        this.numActiveDatamovements = numActiveDatamovements;
    }

    public Map<String, CostPlanInfoVO> getCostInfoByOptimizercandidate() {
        return costInfoByOptimizercandidate;
    }
    
    public void setCostInfoByOptimizercandidate(Map<String, CostPlanInfoVO> costInfoByOptimizercandidate) {
        this.costInfoByOptimizercandidate = costInfoByOptimizercandidate;
    }
    
    /**
     * Each candidate adds a newline, the tabulation and its name, then a newline, the tabulation
     * plus a tab and the value's toString. With tabulation "\t" and one entry "a", this gives
     * "\n\ta\n\t\t" followed by the value.
     */
    public String getOptimizerCandidatesStr(String tabulation) {
        StringBuilder costBuilder = new StringBuilder();
        // With a null or empty map this returns an empty string, not null.
        if (MapUtils.isNotEmpty(costInfoByOptimizercandidate)) {
            // Entries come out in the map's iteration order, so the map implementation the caller
            // passes decides the output order.
            for (Map.Entry<String, CostPlanInfoVO> costInfoListEntry : costInfoByOptimizercandidate.entrySet()) {
                costBuilder.append("\n").append(tabulation).append(costInfoListEntry.getKey());
                costBuilder.append("\n").append(tabulation).append("\t");
                costBuilder.append(costInfoListEntry.getValue());                
            }
        }
        return costBuilder.toString();
    }

    /**
     * Boxed, so null means the result building time was never measured, as distinct from zero.
     */
    public Long getResultBuildingTimeInNanos() {
        return resultBuildingTimeInNanos;
    }

    public void setResultBuildingTimeInNanos(Long resultBuildingTimeInNanos) {
        this.resultBuildingTimeInNanos = resultBuildingTimeInNanos;
    }
    
    public Map<String, QueryBlockPlanInfoVO> getQueryBlockPlanInfos() {
        return queryBlockPlanInfos;
    }
    
    public void setQueryBlockPlanInfos(Map<String, QueryBlockPlanInfoVO> queryBlockPlanInfos) {
        this.queryBlockPlanInfos = queryBlockPlanInfos;
    }
    
    public long getRequestId() {
        return requestId;
    }
    
    /**
     * Stays at -1 until set, which marks that no request id was recorded; sessionId follows the
     * same rule.
     */
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
    
    public long getSessionId() {
        return sessionId;
    }
    
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
    
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public String getUserAgent() {
        return userAgent;
    }
    
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
    
    public String getAccessInterface() {
        return accessInterface;
    }
    
    public void setAccessInterface(String accessInterface) {
        this.accessInterface = accessInterface;
    }
    
    public void setCpuTimeInNanos(long cpuTime) {
        this.cpuTimeNanos = cpuTime;
    }
    
    public long getCpuTimeInNanos() {
        return cpuTimeNanos;
    }
    
    public void setAvgCpuUsage(float avgCpuUsage) {
        this.avgCpuUsage = avgCpuUsage;
    }
    
    public float getAvgCpuUsage() {
        return avgCpuUsage;
    }
    
    public void setCpuUsageStdDev(float cpuUsageStdDev) {
        this.cpuUsageStdDev = cpuUsageStdDev;
    }
    
    public float getCpuUsageStdDev() {
        return cpuUsageStdDev;
    }

    /**
     * The backing field is named setMaxCpuUsage but holds the maximum usage value.
     */
    public void setMaxCpuUsage(float maxCpuUsage) {
        this.setMaxCpuUsage = maxCpuUsage;
    }
    
    public float getMaxCpuUsage() {
        return setMaxCpuUsage;
    }
    
    public void setMaxCpuUsageTime(Date maxCpuUsageTime) {
        this.setMaxCpuUsageTime = maxCpuUsageTime;
    }
    
    public Date getMaxCpuUsageTime() {
        return setMaxCpuUsageTime;
    }

    /**
     * Boxed, so null means the row size was not estimated.
     */
    public Double getResultRowSize() {
        return resultRowSize;
    }

    public void setResultRowSize(Double resultRowSize) {
        this.resultRowSize = resultRowSize;
    }

    public long getMaxSwapSizeInBytes() {
        return maxSwapSizeInBytes;
    }
    
    public void setMaxSwapSizeInBytes(long maxSwapSizeInBytes) {
        this.maxSwapSizeInBytes = maxSwapSizeInBytes;
    }
    
    public void setMaxSwapOpenFiles(int maxSwapOpenFiles) {
        this.maxSwapOpenFiles = maxSwapOpenFiles;
    }
    
    public int getMaxSwapOpenFiles() {
        return maxSwapOpenFiles;
    }
}
