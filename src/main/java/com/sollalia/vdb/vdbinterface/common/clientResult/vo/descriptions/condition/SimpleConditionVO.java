package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Class that represents a simple condition
 */
public class SimpleConditionVO extends ConditionVO {

    protected static final long serialVersionUID = 3977859592078570036L;

    
    /**
     * Left member of the condition 
     */
    private FunctionParameterVO left;
    
    /**
     * Operator name
     */
    private String operatorName;
    
    /**
     * Right members of the condition 
     */
    private List<FunctionParameterVO> rigths;
    
    
    /**
     * Whether this condition is a boolean-valued expression.
     */
    private boolean booleanValueExpr = false;

    
    public SimpleConditionVO() {
    }
    
    public SimpleConditionVO(final FunctionParameterVO left, final String operatorName, List<FunctionParameterVO> rigths) {
        this.left = left;
        this.rigths = rigths;
        this.operatorName = operatorName;
    }
    
    public SimpleConditionVO(final FunctionParameterVO left, final String operatorName, FunctionParameterVO rigth) {
        // Arrays.asList gives a fixed-size list, so add or remove on getRigths() throws
        // UnsupportedOperationException for conditions built this way until setRigths replaces it.
        this(left, operatorName, Arrays.asList(rigth));
    }

    
    
    /**
     * Sets whether this condition is a boolean-valued expression.
     * @param booleanValueExpr true if it is a boolean-valued expression
     */
    public void setBooleanValueExpr(final boolean booleanValueExpr) {
        this.booleanValueExpr = booleanValueExpr;
    }
    
    
    /**
     * Whether this condition is a boolean-valued expression.
     * @return true if it is a boolean-valued expression
     */
    public boolean isBooleanValueExpr() {
        return booleanValueExpr;
    }

    
    /*
     * (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO#getType()
     */
    @Override
    public int getType() {
        return ConditionVO.SIMPLE;
    }

    /*
     * (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO#accept(com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor)
     */
    @Override
    public void accept(ConditionVisitor visitor) {
        visitor.visite(this);
    }

    /**
     * Gets the left member
     * @return the left member
     */
    public FunctionParameterVO getLeft() {
        return left;
    }

    /**
     * Sets the left member
     * @param left left member
     */
    public void setLeft(FunctionParameterVO left) {
        this.left = left;
    }

    /**
     * Gets the operator name
     * @return the operator name
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Sets the operator name
     * @param operatorName operator name
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Gets the rigth members
     * @return rigth members
     */
    public List<FunctionParameterVO> getRigths() {
        return rigths;
    }

    
    /**
     * Sets the rigths members
     * @param rigths rigths members
     */
    public void setRigths(List<FunctionParameterVO> rigths) {
        this.rigths = rigths;
    }
    
	/**
	 * Clone the object.
	 */
	@Override
	public Object copy() {
		SimpleConditionVO sc =  new SimpleConditionVO();
		if (this.getLeft()!=null) {
		    sc.setLeft(this.getLeft().copy());
		}
		// Unlike the compound conditions, a simple condition keeps its name in the copy.
		sc.setName(this.getName());
		sc.setOperatorName(this.getOperatorName());
		
		if (this.getRigths()!=null) {
			// The copy always gets a modifiable LinkedList, even when the source held a fixed-size
			// list.
			List<FunctionParameterVO> rigths = new LinkedList<FunctionParameterVO>();
			for (FunctionParameterVO fp : this.getRigths()) {
				// Each right-hand parameter is deep-copied; a null element in the list would throw
				// here.
				rigths.add(fp.copy());
			}
			sc.setRigths(rigths);
		}
		
		// The flag is copied last; copy() carries every field this class declares.
		sc.setBooleanValueExpr(this.isBooleanValueExpr());
		return sc;
	}
}
