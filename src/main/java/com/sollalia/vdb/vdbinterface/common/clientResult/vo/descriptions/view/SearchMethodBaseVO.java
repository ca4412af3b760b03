package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view.SearchMethod2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A searchMethod def. of a base view.
 *
 */
public class SearchMethodBaseVO
        extends SearchMethodVO {

    protected static final long serialVersionUID = 3616733776915542581L;

    /**
     * The i18n field
     */
    private String _i18n = null;

    /**
     * The wrapper in which this search method is registered.
     */
    private SearchMethodWrapperVO _wrapper = null;

    /**
     * List of alternative wrappers in which this search method is registered,
     * which can be used to execute this query.
     */
    private List<SearchMethodWrapperVO> _alternativeWrappers = null;

    /**
     * List of mandatory output fields.
     */
    private List<FieldVO> _initOutputFields = null;

    /**
     * The constraints.
     */
    private List<SearchMethodCapacityVO> _constraints = null;

    /**
     * Initializes an instance of the search method.
     */
    public SearchMethodBaseVO() {
        super();
    }

    /**
     * Sets the i18n code for the search method name.
     *
     * @param value the i18n code.
     */
    public void setI18n(String value) {
        _i18n = value;
    }

    /**
     * Returns the i18n code for the search method name.
     *
     * @return the i18n code for the search method name.
     */
    public String getI18n() {
        return _i18n;
    }

    /**
     * Sets the constraints of the search method.
     *
     * @param constraints the constraints of the search method.
     */
    public void setConstraints(List<SearchMethodCapacityVO> constraints) {
        _constraints = constraints;
    }

    /**
     * Returns the constraints of the search method.
     *
     * @return the constraints of the search method.
     */
    public List<SearchMethodCapacityVO> getConstraints() {
        return _constraints;
    }

    /**
     * Adds a constraint to the search method.
     *
     * @param value the constraint to add.
     */
    public void addConstraint(SearchMethodCapacityVO value) {
        if (_constraints == null) {
            // Created on first add, so the list stays null until a constraint is added or a list
            // is set.
            _constraints = new LinkedList<SearchMethodCapacityVO>();
        }
        _constraints.add(value);
    }

    /**
     * Sets the list of mandatory output fields for this search method.
     *
     * @param init the list of output fields.
     */
    public void setInitOutputFields(List<FieldVO> init) {
        _initOutputFields = init;
    }

    /**
     * Returns the list of mandatory output fields for this search method.
     *
     * @return the list of output fields.
     */
    public List<FieldVO> getInitOutputFields() {
        return _initOutputFields;
    }

    /**
     * Adds a mandatory output field.
     *
     * @param value the field to add.
     */
    public void addInitOutputField(FieldVO value) {
        if (_initOutputFields == null) {
            // Created on first add, so the list stays null until a field is added or a list is
            // set.
            _initOutputFields = new LinkedList<FieldVO>();
        }
        _initOutputFields.add(value);
    }

    /**
     * Sets the wrappers asociated to this search.
     *
     * @param wrapper in wich this search method is registered.
     */
    public void setWrapper(SearchMethodWrapperVO wrapper) {
        _wrapper = wrapper;
    }

    /**
     * Returns the wrapper in which this search method is registered.
     *
     * @return the wrapper in which this search method is registered.
     */
    public SearchMethodWrapperVO getWrapper() {
        return _wrapper;
    }

    /**
     * Gets the selected Wrappers in which this search method
     * is registered.
     *
     * @return List of alternatives Wrappers.
     */
    public List<SearchMethodWrapperVO> getAlternativeWrappers() {
        return _alternativeWrappers;
    }

    /**
     * Sets the selected Wrappers in which this search method
     * is registered.
     *
     * @param alternativeWrappers List of alternatives Wrappers.
     */
    public void setAlternativeWrappers(List<SearchMethodWrapperVO> alternativeWrappers) {
        this._alternativeWrappers = alternativeWrappers;
    }

    /**
     * Returns a string representation of the search method.
     *
     * @return a string representation of the search method.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(super.toString());
        sb.append(" wrapper: ").append(_wrapper).append("\n");
        sb.append(" i18n: '").append(_i18n).append("'\n");

        // This section is printed only when there is at least one alternative wrapper; a null or
        // empty list prints nothing.
        if (CollectionUtils.isNotEmpty(_alternativeWrappers)) {
            sb.append(" alternative wrappers: ");
            for (SearchMethodWrapperVO wrapper : _alternativeWrappers) {
                sb.append(wrapper).append(", ");
            }
            sb.append("\n");
        }

        sb.append(" init output fields: ");
        // The label is always printed, even when the list is null.
        if (_initOutputFields != null) {
            for (FieldVO field : _initOutputFields) {
                sb.append(field.toString(false));
                sb.append(" ");
            }
        }

        sb.append("\n constraints:");
        if (_constraints != null) {
            // Constraints are rendered through the VQL converter, so this part of the text follows
            // VQL syntax.
            sb.append(SearchMethod2VQLConverterUtil.getSearchMethodConstraintsVQL(_constraints));
        } else {
            sb.append("\n");
        }


        sb.append("\n");

        return sb.toString();
    }

    @Override
    public Object copy() {
        // Builds a deep copy: wrappers, capacities, outputs, plans, constraints and init fields
        // are all copied, while i18n, name and view are assigned directly.
        SearchMethodBaseVO base = new SearchMethodBaseVO();
        base.setI18n(getI18n());
        base.setName(getName());
        base.setView(getView());
        // A null wrapper stays null in the copy instead of being copied.
        if (getWrapper() != null) {
            base.setWrapper(getWrapper().copy());
        }
        if (getAlternativeWrappers() != null) {
            // A new list with each wrapper copied, so changes to the copy do not reach this
            // instance's alternatives.
            List<SearchMethodWrapperVO> alternatives = new ArrayList<>(getAlternativeWrappers().size());
            for (SearchMethodWrapperVO alternativeWrapper : getAlternativeWrappers()) {
                alternatives.add(alternativeWrapper.copy());
            }
            base.setAlternativeWrappers(alternatives);
        }

        // Capacities are added one by one to the copy, so a null or empty source leaves the copy's
        // capacities as the constructor set them.
        if (getCapacities() != null) {
            Iterator it = getCapacities().iterator();
            while (it.hasNext()) {
                SearchMethodCapacityVO capacity = (SearchMethodCapacityVO) it.next();
                base.addCapacity(capacity.copy());
            }
        }
        if (getOutputs() != null) {
            Iterator it = getOutputs().iterator();
            while (it.hasNext()) {
                FieldVO field = (FieldVO) it.next();
                base.addOutput((FieldVO) field.copy());
            }
        }
        if (getViewPlanList() != null) {
            // The view plan list is copied as a whole rather than entry by entry.
            base.setViewPlanList((SearchMethodViewPlanListVO) getViewPlanList().copy());
        }
        if (getConstraints() != null) {
            for (SearchMethodCapacityVO capacity : getConstraints()) {
                // Going through addConstraint means an empty source list leaves the copy's
                // constraints null instead of an empty list.
                base.addConstraint(capacity.copy());
            }
        }
        if (getInitOutputFields() != null) {
            for (FieldVO field : getInitOutputFields()) {
                // As with constraints, an empty source list leaves the copy's init output fields
                // null.
                base.addInitOutputField((FieldVO) field.copy());
            }
        }
        return base;
    }
}
