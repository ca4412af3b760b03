package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.Collection;
import java.util.List;

/**
 * Plan para las consultas con subconsultas.
 * 
 */
public final class SubQueryAccessPlanVO extends VDBAccessPlanVO {
    protected static final long serialVersionUID = -5113906342407828803L;

    /** 
     * Campos de la vista de la izquierda que forman parte de la condicion.
     */
    private List fstJoinFields;
    
    /** 
     * Campos de la segunda vista que forman parte de la condicion.
     */
    private List sndJoinFields;
    
    /** 
     * Operador que se utiliza en la condicion entre los campos.
     */
    private List joinOperators;
    
    /** 
     * Order by de la primera vista.
     */
    private List fstOrderByFields;
    
    /** 
     * Order by de la segunda vista.
     */
    private List sndOrderByFields;
    
    /** 
     * Condición del joint.
     */
    private ConditionVO joinCondition;
    
    /**
     * Metodo de Join que se utilizara
     */
    private int joinMethod;
    
    /**
     * Numero de consultas anidadas en paralelo.
     */
    private int nestedParallelNumber;
    	
	/**
	 * Numero de subconsultas en las que fue satisfactorio el plan de accesos.
	 */
	private int numCorrectSubPlans;
	
	/**
	 * Numero de subconsultas en los que dio error el plan de accesos.
	 */
	private int numErrorSubPlans;
	
	/** tipo de la subconsulta. */
	private String subQueryType;
	
	/** 
	 * <code>true</code> si se supone que la sub-consulta puede devolver como mucho una fila,
	 * <code>false</code> en otro caso.
	 */
    private boolean max1row = false;

    /**
     * La condición de la relación que contiene la subconsulta.
     */
    private ConditionVO subQueryCondition = null;
    
    /**
     * Condiciones de la sub-consulta que no dependen de la consulta de la que es
     * subconsulta.
     */
    private Collection<ConditionVO> noSubQueryConditions = null;
    
    /**
     * Condiciones OR de la sub-consulta que no dependen de la consulta de la que es
     * subconsulta.
     */
    private Collection<ConditionVO> noSubQueryORConditions = null;
    
    /**
     * Una de las sondas usadas para probar la ocurrencia de una operacion EXIST, ANY
     * o INN en la subconsulta.
     */
    private String probe = null;

    /**
     * Una de las sondas internas usadas para probar la ocurrencia de una operacion 
     * EXIST, ANY o INN en la subconsulta.
     */
    private String internalProbe = null;

    /**
     * Una de las sondas usadas para la resolución de restricciones de dependencias de la subconsulta.
     */
    private String probeDependency;

    /**
     * Una de las sondas usadas para la resolución de restricciones de dependencias de la subconsulta
     * correspondientes a los ORs.
     */
    private Collection<String> probeORDependencies = null;

    /**
     * Si la subconsulta es dependiente de la consulta en la que se evalúa entonces
     * se mantiene la condición AND de dependencia.
     */
    private ConditionVO andDependecy = null;
    
    /**
     * Si la subconsulta es dependiente de la consulta en la que se evalúa entonces
     * se mantiene la condición OR de dependencia.
     */
    private Collection<ConditionVO> orDependencies = null;

    /** 
     * Estrategia que se ha ideado para la ejecucion de la subconsulta. 
     */
    private int strategy = 0;
    
    /** 
     * @return Tipo de plan de acceso de subconsulta.
     */
    public int getType() {
        // Fixed type code that identifies subquery access plans to code that switches on
        // getType().
        return 15;
    }

    /**
     * @return  Devuelve fstJoinFields
     */
    public List getFstJoinFields() {
        return fstJoinFields;
    }

    /**
     * @param fstJoinFields  asigna fstJoinFields
     */
    public void setFstJoinFields(List fstJoinFields) {
        this.fstJoinFields = fstJoinFields;
    }
    
    /**
     * @return  Returns the fstOrderByFields.
     */
    public List getFstOrderByFields() {
        return fstOrderByFields;
    }
    
    /**
     * @param fstOrderByFields  The fstOrderByFields to set.
     */
    public void setFstOrderByFields(List fstOrderByFields) {
        this.fstOrderByFields = fstOrderByFields;
    }
    
    /**
     * @return  Returns the joinCondition.
     */
    public ConditionVO getJoinCondition() {
        return joinCondition;
    }
    
    /**
     * @param joinCondition  The joinCondition to set.
     */
    public void setJoinCondition(ConditionVO joinCondition) {
        this.joinCondition = joinCondition;
    }

    /**
     * @return  Returns the joinMethod.
     */
    public int getJoinMethod() {
        return joinMethod;
    }
 
    /**
     * @param joinMethod  The joinMethod to set.
     */
    public void setJoinMethod(int joinMethod) {
        this.joinMethod = joinMethod;
    }

    /**
     * @return  Returns the joinOperators.
     */
    public List getJoinOperators() {
        return joinOperators;
    }

    /**
     * @param joinOperators  The joinOperators to set.
     */
    public void setJoinOperators(List joinOperators) {
        this.joinOperators = joinOperators;
    }
    
    
    /**
     * @return Devuelve el sndJoinFields.
     */
    public List getSndJoinFields() {
		return sndJoinFields;
	}
	
    /**
     * @param sndJoinFields  El sndJoinFields a asignar.
     */
    public void setSndJoinFields(List sndJoinFields) {
		this.sndJoinFields = sndJoinFields;
	}

	/**
     * @return  Returns the sndOrderByFields.
     */
    public List getSndOrderByFields() {
        return sndOrderByFields;
    }

    /**
     * @param sndOrderByFields  The sndOrderByFields to set.
     */
    public void setSndOrderByFields(List sndOrderByFields) {
        this.sndOrderByFields = sndOrderByFields;
    }
    
    public int getNestedParallelNumber() {
        return nestedParallelNumber;
    }

    public void setNestedParallelNumber(int nestedParallelNumber) {
        this.nestedParallelNumber = nestedParallelNumber;
    }

    /**
     * @return Returns the numCorrectSubPlans.
     */
    public int getNumCorrectSubPlans() {
        return numCorrectSubPlans;
    }
    
    /**
     * @param numCorrectSubPlans The numCorrectSubPlans to set.
     */
    public void setNumCorrectSubPlans(int numCorrectSubPlans) {
        this.numCorrectSubPlans = numCorrectSubPlans;
    }
    
    /**
     * @return Returns the numErrorSubPlans.
     */
    public int getNumErrorSubPlans() {
        return numErrorSubPlans;
    }
    
    /**
     * @param numErrorSubPlans The numErrorSubPlans to set.
     */
    public void setNumErrorSubPlans(int numErrorSubPlans) {
        this.numErrorSubPlans = numErrorSubPlans;
    }
    
    /**
     * @return Returns the subQueryType.
     */
    public String getSubQueryType() {
        return subQueryType;
    }
    
    public void setSubQueryType(String subQueryType) {
        this.subQueryType = subQueryType;
    }
    
    public boolean isMax1Row() {
        return max1row;
    }
    
    /**
     * @param max1rows Indica si el resultado es una fila o no.
     */
    public void setMax1Row(boolean max1rows) {
        this.max1row = max1rows;
    }

    public ConditionVO getSubQueryCondition() {
        return subQueryCondition;
    }

    public void setSubQueryCondition(ConditionVO subQueryCondition) {
        this.subQueryCondition = subQueryCondition;
    }

    public Collection<ConditionVO> getNoSubQueryConditions() {
        return noSubQueryConditions;
    }

    public void setNoSubQueryConditions(Collection<ConditionVO> noSubQueryConditions) {
        this.noSubQueryConditions = noSubQueryConditions;
    }

    public Collection<ConditionVO> getNoSubQueryORConditions() {
        return noSubQueryORConditions;
    }

    public void setNoSubQueryORConditions(Collection<ConditionVO> noSubQueryORConditions) {
        this.noSubQueryORConditions = noSubQueryORConditions;
    }

    public String getProbe() {
        return probe;
    }

    public void setProbe(String probe) {
        this.probe = probe;
    }

    public String getInternalProbe() {
        return internalProbe;
    }

    public void setInternalProbe(String internalProbe) {
        this.internalProbe = internalProbe;
    }

    public String getProbeDependency() {
        return probeDependency;
    }

    public void setProbeDependency(String probeDependency) {
        this.probeDependency = probeDependency;
    }

    public Collection<String> getProbeORDependencies() {
        return probeORDependencies;
    }

    public void setProbeORDependencies(Collection<String> probeORDependencies) {
        this.probeORDependencies = probeORDependencies;
    }

    public ConditionVO getAndDependecy() {
        return andDependecy;
    }

    public void setAndDependecy(ConditionVO andDependecy) {
        this.andDependecy = andDependecy;
    }
    
    public Collection<ConditionVO> getOrDependencies() {
        return orDependencies;
    }

    public void setOrDependencies(Collection<ConditionVO> orDependencies) {
        this.orDependencies = orDependencies;
    }
    
    /**
     * @return Returns the strategy.
     */
    public final int getStrategy() {
        // Final, so subclasses cannot override how the strategy value is read or written.
        return strategy;
    }
    
    /** 
     * @param strategy The strategy to set.
     */
    public final void setStrategy(int strategy) {
        this.strategy = strategy;
    }
    
    /**
     * Dispatches to the visitor overload for SubQueryAccessPlanVO.
     */
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }

    /**
     * A subquery plan counts as completed only if the parent check passes and no sub plan failed.
     */
    @Override
    public boolean isCompleted() {
        // numCorrectSubPlans is not consulted, so a plan with zero successful sub plans and zero
        // errors still counts as completed.
        return super.isCompleted() && getNumErrorSubPlans() == 0;
    }
}
