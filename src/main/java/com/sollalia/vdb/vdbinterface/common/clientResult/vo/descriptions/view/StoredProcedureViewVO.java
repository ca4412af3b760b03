package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Object that contains all the information
 * about a stored procedure view.
 *
 */
@SuppressWarnings("unchecked")
public class StoredProcedureViewVO extends ViewVO {

    protected static final long serialVersionUID = -7750828476080088356L;

    private String procedureName = null;
        
    // List of FunctionParameterVO
    private List parameters = null;

    private boolean useParameters;
    private boolean canUseParameters;
    
    /**
     * Transient, so this value is lost when the object is serialized and reads back as null on the
     * other side.
     */
    private transient StoredProcedureVO.StoredProcedureVOType procedureSubType;
    
    public StoredProcedureVO.StoredProcedureVOType getProcedureSubType() {
		return procedureSubType;
	}

	public void setProcedureSubType(StoredProcedureVO.StoredProcedureVOType procedureSubType) {
		this.procedureSubType = procedureSubType;
	}
    
    @Override
	public String getType() {
		return ViewWrapperVO.ViewType.STOREDPROCEDURE.name();
	}

    
	@Override
	public ViewWrapperVO.ViewType getViewType() {
		return ViewWrapperVO.ViewType.STOREDPROCEDURE;
	}
	
	@Override
	public List<ViewWrapperVO> getBaseTableWrappers() {
		// Returns null rather than an empty list, unlike the other view types, so callers must
		// check for null before iterating.
		return null;
	}

	@Override
	public List<ViewWrapperVO> getSubViewWrapperNames() {
		// A new empty list on every call; adding to it does not affect this view.
		return new ArrayList<ViewWrapperVO>();
	}
	
    /**
     * Gets the procedure name.
     *
     * @return the procedure name.
     */
    public String getProcedureName() {
        return procedureName;
    }

    /**
     * Sets the procedure name.
     *
     * @param procedureName
     *            the procedure name.
     */
    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    /**
     * Gets the procedure parameter IL descriptions.
     *
     * @return the procedure parameter IL descriptions.
     */
    public List getParameterVOs() {
        // Returns the stored list itself, not a copy, so changes made through it change this view.
        return parameters;
    }

    @Override
    public List getParameters() {
        // Builds a new list of each parameter's toString text, in the same order as the stored
        // parameters.
        List result = new LinkedList();

        FunctionParameterVO param;
        // Throws NullPointerException if setParameters has not been called, because the field
        // starts as null.
        Iterator it = parameters.iterator();
        while (it.hasNext()) {
            // Every element must be a FunctionParameterVO, otherwise the cast throws
            // ClassCastException.
            param = (FunctionParameterVO) it.next();
            result.add(param.toString());
        }
        return result;
    }

    public List getParameters(boolean asString) {
        if (asString) {
            return getParameters();
        } else {
            // Returns the raw FunctionParameterVO list itself, which may be null.
            return parameters;
        }
    }

    /**
     * Sets the procedure parameters.
     *
     * @param parameters
     *            the list of parameter IL descriptions. List of type
     *            <code>FunctionParameterVO</code>.
     */
    @Override
    public void setParameters(List parameters) {
        // Keeps the given list by reference without checking its element type; that check only
        // happens in getParameters().
        this.parameters = parameters;
    }

    /**
     * @param useParameters
     *            true to enable the use of parameters
     */
    public void setUseParameters(boolean useParameters) {
        this.useParameters = useParameters;
    }

    /**
     * @return true if the use of parameters is enabled,
     *         false otherwise
     */
    public boolean useParameters() {
        return this.useParameters;
    }

    /**
     * @param canUseParameters
     *            true if the parameters can be used
     */
    public void setCanUseParameters(boolean canUseParameters) {
        this.canUseParameters = canUseParameters;
    }

    /**
     * @return true if the parameters can be used, false otherwise
     */
    public boolean canUseParameters() {
        return canUseParameters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return getType() + " view \n" + super.toString()
                + "\nstored procedure name: '" + procedureName
                + "'\nstored procedure parameters: '" + parameters + "'\n";
    }

}
