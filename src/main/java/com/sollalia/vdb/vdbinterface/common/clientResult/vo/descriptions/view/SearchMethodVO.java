package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view.SearchMethod2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.SourceConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Provide information about a search method defined in a view.
 */
public class SearchMethodVO extends VDBObject
{
    /**
     * When there is no view, toString() describes outputs as it does for a public view.
     */
    protected static final long serialVersionUID = 3258134639339057464L;

    private List _outputs = null;

    private List<SearchMethodCapacityVO> _capacities = null;

    private ViewVO _view;

    private SourceConfigurationVO sourceConfiguration;

    private SearchMethodViewPlanListVO viewPlanList;

    /**
     * Sets the search method outputs list. The output list will contain the list of
     * fields that can be accessed with the given search method. The method assumes
     * that no additional checks are done for search method outputs against the
     * view to where the search method belongs, e.g. checking that field names in
     * search method outputs actually exist in the view.
     *
     * @param outputs The outputs' list.
     */
    public void setOutputs(List outputs)
    {
        _outputs = outputs;
    }

    public List getOutputs()
    {
        return _outputs;
    }

    public void addOutput(FieldVO field)
    {
        if (_outputs == null)
        {
            _outputs= new LinkedList<>();
        }
        _outputs.add(field);
    }

    /**
     *
     * Sets the search method capacities list. The capacities list will contain the
     * search method capacities definition. The method assumes that no additional
     * checks are done for search method capacities against the view to where the
     * search method belongs, e.g. checking that field names in search method
     * capacities actually exist in the view.
     *
     * @param capacities
     *          The capacities' list.
     */
    public void setCapacities(List<SearchMethodCapacityVO> capacities)
    {
        _capacities = capacities;
    }

    public List<SearchMethodCapacityVO> getCapacities()
    {
        return _capacities;
    }

    public void addCapacity(SearchMethodCapacityVO value)
    {
        if (_capacities == null)
        {
            _capacities= new LinkedList<>();
        }
        _capacities.add(value);
    }

    /**
     *
     * @return The view that owns this search method
     */
    public ViewVO getView()
    {
        return _view;
    }

    public void setView(ViewVO view)
    {
        _view = view;
    }

    public void setViewPlanList(SearchMethodViewPlanListVO viewPlanList)
    {
        this.viewPlanList = viewPlanList;
    }

    public SearchMethodViewPlanListVO getViewPlanList()
    {
        return viewPlanList;
    }

    /**
     * Orders capacities by the view's fields. For each field, the first capacity whose field
     * equals it is used; otherwise the defaults for that field are used. Capacities matching no
     * view field are left out, and fields that are not FieldVO references are skipped.
     */
    public static List<SearchMethodCapacityVO> getCapacitiesAdaptedToLegacy(SearchMethodVO sm)
    {
        // This returns the stored list itself, which may be null, not a copy.
        if (sm.getView() == null)
        {
            // No view => return the capacities as defined
            return sm.getCapacities();
        }

        List<SearchMethodCapacityVO> adaptedCapacities = new ArrayList<>();

        if (sm.getView().getFields() == null || sm.getView().getFields().isEmpty())
        {
            return adaptedCapacities;
        }

        Iterator<TableFieldVO> fieldsIterator = sm.getView().getFields().iterator();

        while (fieldsIterator.hasNext())
        {
            TableFieldVO field = fieldsIterator.next();

            if (field.getFieldName() != null && field.getFieldName().getFunctionParameter() instanceof FieldVO)
            {
                boolean foundCapacity = false;
                SearchMethodCapacityVO capacityVO = null;
                // A null capacity list is treated as empty, so every field gets defaults.
                Iterator<SearchMethodCapacityVO> capacityVOIterator = (sm.getCapacities() != null ? sm.getCapacities().iterator() : Collections.emptyIterator());

                while (!foundCapacity && capacityVOIterator.hasNext())
                {
                    capacityVO = capacityVOIterator.next();

                    if (capacityVO.getField() != null)
                    {
                        foundCapacity = capacityVO.getField().equals(field.getFieldName().getFunctionParameter());
                    }
                }

                if (!foundCapacity)
                {
                    // Fields without a declared capacity get the default ones
                    Collection<SearchMethodCapacityVO> capacities = SearchMethodCapacityVO.getDefaultCapacitiesForField(field);

                    if (capacities != null )
                    {
                        adaptedCapacities.addAll(capacities);
                    }
                }
                else
                {
                    // capacityVO is only added when a match was found; after the loop ends without
                    // a match it holds the last capacity tried.
                    adaptedCapacities.add(capacityVO);
                }
            }
        }

        return adaptedCapacities;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("name: '").append(getName()).append("'\n");
        sb.append(" outputs: ");
        if (_outputs != null)
        {
            Iterator iter = _outputs.iterator();
            while (iter.hasNext())
            {
                FieldVO field = (FieldVO) iter.next();
                sb.append(field.toString(_view != null && !_view.isPublic()));
                sb.append(" ");
            }
        }
        sb.append("\n");
        sb.append(" capacities:");

        if (_capacities != null)
        {
            sb.append(SearchMethod2VQLConverterUtil.getSearchMethodConstraintsVQL(_capacities));
        }

        sb.append("\n");

        sb.append(" source configuration: " + sourceConfiguration);

        sb.append("\n");

        sb.append(" view plans: " + viewPlanList + "\n");

        return sb.toString();
    }

    /**
     * The copy shares the view and leaves sourceConfiguration unset; capacities, outputs and view
     * plans are copied deeply.
     */
    public Object copy()
    {
        SearchMethodVO sm = new SearchMethodVO();
        sm.setName(getName());
        sm.setView(getView());
        if (getCapacities() != null)
        {
            Iterator it = getCapacities().iterator();
            while (it.hasNext())
            {
                SearchMethodCapacityVO capacity = (SearchMethodCapacityVO) it.next();
                sm.addCapacity(capacity.copy());
            }
        }
        if (getOutputs() != null)
        {
            Iterator it = getOutputs().iterator();
            while (it.hasNext())
            {
                FieldVO field = (FieldVO) it.next();
                sm.addOutput((FieldVO) field.copy());
            }
        }
        if(getViewPlanList() != null)
        {
            sm.setViewPlanList((SearchMethodViewPlanListVO)getViewPlanList().copy());
        }
        return sm;
    }

    public SourceConfigurationVO getSourceConfiguration()
    {
        return sourceConfiguration;
    }

    public void setSourceConfiguration(SourceConfigurationVO sourceConfiguration)
    {
        this.sourceConfiguration = sourceConfiguration;
    }
}
