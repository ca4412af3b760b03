package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Class containing all the information about an INTERFACE view contained in the Metadata Dictionary.
 * 
 * It extends the generic information of a view included in {@link ViewVO}
 *
 */
public class InterfaceViewVO extends ViewVO {

    private static final long serialVersionUID = 3419709278650230402L;
    
    /*
     *  Wrapper of the view implementing this interfaceView
     */
    private ViewWrapperVO _implementationView = null;
    
    /**
     * Meaningful only while an implementation view is set. toString reports invalid only in that
     * case.
     */
    private boolean _validImplementation = false;
    
    /**
     * Null means no mappings have been set. The getter returns this map directly, without copying
     * it.
     */
    private LinkedHashMap<String, FunctionParameterVO> _implMappings = null;

    
    /**
     * Gets the name of the implementation view linked to this interface view.
     * 
     * @deprecated the name is not enough to identify a view across databases, please
     * use {@link InterfaceViewVO#getImplementationViewWrapper()} instead.
     * @return The name of the implementation view.
     */
    @Deprecated
    public String getImplementationView() {
        // Uses only the name. Views with the same name in different databases cannot be told
        // apart.
        return ViewWrapperVO.getViewName(_implementationView);
    }
    
    /**
     * Gets the wrapper of an implementation view linked to this interface view
     * 
     * @return The wrapper of the implementation view or null if there is no implementation view associated.
     */
    public ViewWrapperVO getImplementationViewWrapper() {
        return _implementationView;
    }
    
    /**
     * Sets the implementation view linked to this interface view.
     * 
     * @param implementationViewName the name of the implementation view that will implement this interface.
     * @param type The type of the new implementation view.
     * @param implementationDatabase in which database is the new implementation view. 
     */
    public void setImplementationView(String implementationViewName, ViewWrapperVO.ViewType type, String implementationDatabase) {
        // A null name clears the implementation, and type and database are then ignored.
        if (implementationViewName == null) {
            this._implementationView = null;
        } else {
            this._implementationView = new ViewWrapperVO(implementationViewName, type, implementationDatabase);
        }
    }
    
    /**
     * Set the new views implementation
     * @param implementationViewName implementationViewName the view to associate implementing this node
     */
    public void setImplementationView(ViewWrapperVO implementationViewName) {
        // Passing null clears the implementation view.
        this._implementationView = implementationViewName;
    }
    
    /**
     * Whether the implementation view is compatible with this view.
     * 
     * @return true if the implementation is valid.
     */
    public boolean isValidImplementation() {
        return _validImplementation;
    }
    
    /**
     * Marks the current implementation view as valid or not valid, depending of
     * _validImplementation.
     * 
     * @param validImplementation the new value to set on _validImplementation.
     */
    public void setValidImplementation(boolean validImplementation) {
        this._validImplementation = validImplementation;
    }
    
    @Override
    public List<ViewWrapperVO> getBaseTableWrappers() {
        // Returns an empty immutable list when there is no implementation; otherwise a new mutable
        // list holding exactly the implementation wrapper.
        if (_implementationView == null) {
            return Collections.emptyList();
        }
        List<ViewWrapperVO> result = new ArrayList<>(1);
        result.add(_implementationView);
        
        return result;
    }
    
    /**
     * Gets the mappings of the interface's implementation.
     * 
     * @return The map with an entry per mapped parameter, or null if not set.
     */
    public LinkedHashMap<String, FunctionParameterVO> getImplementationMappings() {
        return _implMappings;
    }
    
    public void setImplementationMappings(LinkedHashMap<String, FunctionParameterVO> implementationMappings) {
        _implMappings = implementationMappings;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("INTERFACE view\n");
        
        sb.append(super.toString());
        
        sb.append("Implementation view: ");
        sb.append(_implementationView==null?"<NONE>":_implementationView);
        // The invalid flag is reported only when an implementation exists.
        if (_implementationView != null && !_validImplementation) {
            sb.append(" - <Invalid implementation>");
        }
        // Null or empty mappings print nothing. Otherwise there is one tab-indented line per
        // parameter, in insertion order.
        if (MapUtils.isNotEmpty(_implMappings)) {
            for (Map.Entry<String, FunctionParameterVO> entry : _implMappings.entrySet()) {
                sb.append("\n\t");
                sb.append(entry.getKey()).append(" = ").append(entry.getValue());
            }
        }
        
        return sb.toString();
    }

    
    @Override
	public String getType() {
		// This string is compared in HierarchicalViewVO.toString to select the INTERFACE branch.
		return ViewWrapperVO.ViewType.INTERFACE.name();
	}

	@Override
    public ViewWrapperVO.ViewType getViewType() {
    	return ViewWrapperVO.ViewType.INTERFACE;
    }
    
    @Override
    public List<ViewWrapperVO> getSubViewWrapperNames() {
        // Same rule as getBaseTableWrappers: the implementation view is the only sub-view.
        if (_implementationView == null) {
            return Collections.emptyList();
        }
        List<ViewWrapperVO> result = new ArrayList<>(1);
        result.add(_implementationView);
        
        return result;
    }

}
