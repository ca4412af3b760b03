package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.JarVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperVO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class containing all the information about a Hierarchical View conatined in the Metadata Dictionary.
 * 
 * Objects from this class also contain all the hierarchal information about the sub-views and wrappers linked by this View.
 */
public class HierarchicalViewVO extends VDBObject{

	/**
	 * Logger for this class; nothing shown here writes to it.
	 */
	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(HierarchicalViewVO.class.getName());

	protected static final long serialVersionUID = 3979271330748970803L;

	/**
	 * Root view linked to this Hierarchical View
	 */
	private ViewVO rootView;

    /**
	 * List of all sub-views included in this Hierarchical View
	 */
    private LinkedHashMap<ElementReferenceVO, ViewVO> subViews = new LinkedHashMap<>();

	/*
	 * List of all wrappers included in this Hierarchical View
	 */
    private HashMap<ElementReferenceVO, WrapperVO> wrappers = new HashMap<>();

    /**
     * Keyed by the wrapper reference. These entries replace the parent wrapper of a wrapper used
     * by one of the views; they are stored apart from the wrappers map and never merged into it
     * here.
     */
    private Map<ElementReferenceVO, WrapperVO> alternativeWrappers = new HashMap<>();

	private HashMap<ElementReferenceVO, DataSourceVO> datasources = new HashMap<>();

	/**
	 * Keyed by name plus the data source's own database, the same key shape addDatasource builds
	 * for the datasources map.
	 */
	private Map<ElementReferenceVO, DataSourceVO> alternativeDataSources = new HashMap<>();

	/**
     * Store procedure sub-views used in this hierarchical view.
     */
    private List<StoredProcedureViewVO> storedProcedureViews = new LinkedList<>();
    /**
     * Holds the same stored procedure views as the list above, but keyed by name and database for
     * lookups. The list is drained by getNextProcedureSubView and the map is not, so after
     * draining the two can differ.
     */
    private LinkedHashMap<ElementReferenceVO, StoredProcedureViewVO> storedProcedureViewsMap = new LinkedHashMap<>();

    /**
     * The hierarchical view contains a map with the Common Table Expressions of the hierarchical view. If a Common
     * Table Expression is used in the query it appears as a root view in this map, even if is not a root view but
     * a common table expression. For this reason we need a map with the Common Table Expression names to check if
     * any of the View V is a Common Table Expression of another view.
     * NOTE: We use a LinkedHashMap to preserve the order of the Common Table Expressions.
     */
    private LinkedHashMap<String, String> commonTableExpressionNames = new LinkedHashMap<>();

	/**
	 * All the cache datasources used in a hierarchical view.
	 */
	private Map<ElementReferenceVO, DataSourceVO> cacheDataSources = new LinkedHashMap<>();
	/**
	 * List of all the jars used in a hierarchical view
	 */
	private List<JarVO> jars = new LinkedList<>();

	/**
	 * List of all the External types used in a hierarchical view
	 */
	private List<TypeVO> types = new LinkedList<>();

	/**
	 * Only stored and returned here. It sets the granularity of an export or publish to the
	 * repository.
	 */
	private boolean toRepository = false;

    /**
     * List of all Simple Maps used by this Hierarchical View
     */
    private List<MapVO> simpleMaps = new LinkedList<>();

	/**
	 * Empty constructor
	 */
	public HierarchicalViewVO(){
	}


	/**
	 * Constructor
	 * 
	 * @param rootView
	 */
	public HierarchicalViewVO(ViewVO rootView){
		// rootView must not be null. setRootView and the two lines below dereference it.
		this.setRootView(rootView);
		this.setName(rootView.getName());
		// Name and VQL-generation flag are copied once from the root view. A later setRootView
		// does not refresh them.
		this.setGenerateVQL(rootView.isGenerateVQL());
	}


	/**
	 * Gets the root view linked to this Hierarchical View
	 * 
	 * @return root view
	 */
	public ViewVO getRootView(){
		return this.rootView;
	}

	/**
	 * Sets the root view linked to this Hierarchical View
	 * 
	 * @param root view
	 */
	public void setRootView(ViewVO rootView){
		// Also rebuilds commonTableExpressionNames, so replacing the root discards the old root's
		// CTE names.
		this.rootView = rootView;
		//Clear the original map and init the common table expression names map.
		this.commonTableExpressionNames.clear();
		// A root without common table expressions leaves the CTE name map empty.
		if (rootView.getCommonTableExpressions() != null) {
			for(String cteName : rootView.getCommonTableExpressions().keySet()) {
				// Every CTE value is cast to ViewWrapperVO, so any other value type throws
				// ClassCastException here.
				ViewWrapperVO cteViewWrapper = rootView.getCommonTableExpressions().get(cteName);
				// The map is inverted: the key is the wrapped view's name and the value is the CTE
				// name. This lets a view that appears as a root be recognised as a CTE. If two
				// CTEs wrap the same view name, the later one wins.
				this.commonTableExpressionNames.put(cteViewWrapper.getName(), cteName);
			}
		}
	}

	// #######################
	// /* Sub Views
	// /* Container of the views contained in this hierarchical view
	// /*####################


    /**
     * Gets the list of sub-views included in this Hierarchical View
     * It does not include the root view
     *
     * @return list of sub-views included in this hierarchical view
     */
    public Map<ElementReferenceVO, ViewVO> getSubViews() {
        // Returns the live map, so callers' changes affect this object. Stored procedure views are
        // kept elsewhere and are not included.
        return this.subViews;
    }

    /**
     * Gets all the sub-views included in this Hierarchical View. It includes every kind of subView (including Stored
     * Procedure views).
     *
     * @return list of all sub-views included in this hierarchical view
     */
    public List<ViewVO> getAllSubViews() {
        // Builds a new list on each call. Stored procedure views come first, then the other
        // sub-views in insertion order.
        List<ViewVO> allViews = new LinkedList<>();
        // When the root is a stored procedure view, this adds the root itself rather than the
        // nested stored procedure sub-views. See getStoredProcedureViews.
        allViews.addAll(getStoredProcedureViews().values());
        allViews.addAll(this.subViews.values());
        return allViews;
    }

	/**
	 * Adds a sub-view to the list of sub-views included in this Hierarchical View
	 * 
	 * @param subView
	 */
    public void addSubView(ViewVO subView) {
        // A null sub-view is ignored silently.
        if (subView != null) {
            if (subView instanceof StoredProcedureViewVO) {
                String viewName = subView.getName();
                StoredProcedureViewVO spv = (StoredProcedureViewVO) subView;
                // Stored procedure views go into both the work list and the lookup map, so
                // getNextProcedureSubView can consume them while getSubView still finds them.
                this.storedProcedureViews.add(spv);
                // The key is name plus database. Adding a view with the same key replaces the map
                // entry, but the list still gains a second element.
                this.storedProcedureViewsMap.put(new ElementReferenceVO(viewName, subView.getDatabase()), spv);
            } else {
                // Same name and database replaces the earlier view, and its original insertion
                // position is kept.
                this.subViews.put(new ElementReferenceVO(subView.getName(), subView.getDatabase()), subView);
            }
        }
    }

    /**
     * Remove the subView from the hierarchical view
     *
     * @param subView
     */
    public void removeSubView(ViewVO subView) {
        if (subView != null) {
            if (subView instanceof StoredProcedureViewVO) {
                StoredProcedureViewVO spv = (StoredProcedureViewVO) subView;
                // Removes the first element equal to spv. Duplicates added earlier stay in the
                // list.
                this.storedProcedureViews.remove(spv);
                this.storedProcedureViewsMap.remove(new ElementReferenceVO(spv.getName(), spv.getDatabase()));
            } else {
                subViews.remove(new ElementReferenceVO(subView.getName(), subView.getDatabase()));
            }
        }
    }

    /**
     * Consumes the work list in insertion order, one view per call, and returns null once it is
     * empty. The lookup map is left unchanged.
     */
    public StoredProcedureViewVO getNextProcedureSubView() {
        if (!this.storedProcedureViews.isEmpty()) {
            return this.storedProcedureViews.remove(0);
        }
        return null;
    }

    /**
     * Get the view wrapped with the ViewWrapperVO provided
     *
     * @param viewWrapper
     * @return
     */
    public ViewVO getSubView(ViewWrapperVO viewWrapper) {
        // A null wrapper yields null rather than an exception. toString depends on this when a
        // view has no linked wrapper.
        if (viewWrapper == null) {
            return null;
        }
        return getSubView(viewWrapper.getName(), viewWrapper.getDatabaseName(), viewWrapper.getType());
    }

    public ViewVO getSubView(String name, String dbName, ViewWrapperVO.ViewType type) {
        if (name == null) {
            return null;
        }
        ElementReferenceVO ref = new ElementReferenceVO(name, dbName);
        // The view type decides which map is searched. A stored procedure looked up with any other
        // type, or with a null type, is not found.
        if (ViewWrapperVO.ViewType.STOREDPROCEDURE.equals(type)) {
            return this.storedProcedureViewsMap.get(ref);
        } else {
            return this.subViews.get(ref);
        }
    }

	
	/**
	 * Gets the list of BASE views included in the Hierarchical View
	 * 
	 * @return list of BASE views included in the Hierarchical View
	 */
	public List<ViewVO> getBaseViews(){
		List<ViewVO> baseViews = new LinkedList<>();

		// If the root is itself a base view, only the root is returned and sub-views are not
		// examined.
		if (this.getRootView().isBaseView()) {
			baseViews.add(this.getRootView());
		} else {
 			// Includes stored procedure views as well, through getAllSubViews.
 			for(ViewVO view : this.getAllSubViews()){
				if(view.isBaseView()){
					baseViews.add(view);
				}
			}
 		}
		return baseViews;
	}

    /**
     * Get the Stored Procedure views involved in this Hierarchical View, this method assumes only on
     * StoredProcedureView can be root view. Other stored procedure will be nested in this Hierarchical View
     *
     * @return
     */
	public Map<ElementReferenceVO, StoredProcedureViewVO> getStoredProcedureViews() {
        // Returns a new map on each call, so changes to it do not reach this object.
        Map<ElementReferenceVO, StoredProcedureViewVO> spViews = new LinkedHashMap<>();
        if (this.getRootView() instanceof StoredProcedureViewVO) {
            // A stored procedure root takes precedence: only the root is returned, and stored
            // procedure sub-views added with addSubView are hidden.
            spViews.put(new ElementReferenceVO(this.getRootView().getName(), this.getRootView().getDatabase()), (StoredProcedureViewVO) this.getRootView());
        } else {
            spViews.putAll(this.storedProcedureViewsMap);
        }

        return spViews;
    }


	// #######################
	// /* Wrappers
	// /* Container of the wrappers linked to the views included in this hierarchical view 
	// /*####################

	/**
	 * Adds a wrapper to the list of wrappers linked to the views included in this Hierarchical View
	 * 
	 * @param wrapperName
	 * @param wrapperVO
	 */
	public void addWrapper(ElementReferenceVO wrapperName, WrapperVO wrapperVO){
		this.wrappers.put(wrapperName, wrapperVO);
	}

    /**
     * Adds a wrapper to the list of wrappers linked to the views included in this Hierarchical View
     *
     * @param wrapperName
     * @param wrapperVO
     * @deprecated should use addWrapper(ElementReferenceVO wrapperName, WrapperVO wrapperVO)
     */
    @Deprecated
    public void addWrapper(String wrapperName, WrapperVO wrapperVO) {
        // The key has a null database, so it only matches lookups that also use a null database.
        this.wrappers.put(new ElementReferenceVO(wrapperName, null), wrapperVO);
    }

    /**
     * Gets all the wrappers linked to this Hierarchical View
     *
     * @return list of wrappers
     */
    public Map<ElementReferenceVO, WrapperVO> getWrappersMap() {
            return this.wrappers;
    }

    @Deprecated
    public HashMap<String, WrapperVO> getWrappers() {
        HashMap<String, WrapperVO> out = new HashMap<>();
        for(Map.Entry<ElementReferenceVO, WrapperVO> wrapper : this.wrappers.entrySet()){
            out.put(wrapper.getKey().getName(), wrapper.getValue());
        }
        return out;
    }

    /**
     * Add an alternative wrapper. This wrapper is used to change the parent wrapper of a wrapper included in any of the
     * Hierarchical View views.
     * This HashMap contains the relation between the alternative wrapper name and the alternative wrapper value.
     *
     * @param wrapperName    name of this wrapper
     * @param wrapperVO      value of this wrapper
     */
    public void addAlternativeWrapper(ElementReferenceVO wrapperName, WrapperVO wrapperVO) {
        this.alternativeWrappers.put(wrapperName, wrapperVO);
    }

	/**
	 * Gets the alternative wrappers defined in this Hierarchical View
	 * 
	 * @return List of alternative wrappers
	 */
	public Map<ElementReferenceVO, WrapperVO> getAlternativeWrappers() {
		return this.alternativeWrappers;
	}

	// #######################
	// /* DataSource
	// /* Container for the datasources linked to the wrappers included in this hierarchical view 
	// /*####################

	/**
	 * Adds a datasource linked to a wrapper of this Hierarchical View.
	 * @param datasourceName Name of the datasource linked to a wrapper linked to this Hierarchical View
	 * @param datasourceVO Description of the datasource
	 */
	public void addDatasource(String datasourceName, DataSourceVO datasourceVO){
		// The key's database comes from datasourceVO, so datasourceVO must not be null.
		this.datasources.put(new ElementReferenceVO(datasourceName, datasourceVO.getDatabase()), datasourceVO);
	}
	
	/**
	 * Gets all the datasource linked to the wrappers included in this Hierarchical View 
	 * @return map containing the reference of the datasource (key) and its description (value).
	 */
	public HashMap<ElementReferenceVO, DataSourceVO> getDatasources(){
		return this.datasources;
	}

	public DataSourceVO getDatasource(String name, String database) {
		// Always true here because the field is initialised at construction. The check only
		// matters if the field is reassigned.
		if (datasources != null) {
			return this.datasources.get(new ElementReferenceVO(name, database));
		}
		return null;
	}

    /**
     * Adds a alternative datasource to the list of alternative datasources. This data source is used to replace the
     * parent datasource of a wrapper included in any of the Hierarchical View views.
     *
     * @param dataSourceName
     * @param dataSourceVO
     */
    public void addAlternativeDataSource(String dataSourceName, DataSourceVO dataSourceVO) {
        // dataSourceVO must not be null, because its database forms part of the key.
        this.alternativeDataSources.put(new ElementReferenceVO(dataSourceName, dataSourceVO.getDatabase()), dataSourceVO);
    }
	
    /**
     * Gets the alternative datasources defined in this Hierarchical view
     *
     * @return HashMap alternative datasources defined in this Hierarchical view
     */
    public Map<ElementReferenceVO, DataSourceVO> getAlternativeDataSources(){
        return this.alternativeDataSources;
    }

	/**
	 * Gets all the datasources used right now as cache datasources in the wrappers from this Hierarchical View.
	 * 
	 * @return map containing the reference of the datasource (key) and its description (value).
	 */
	public Map<ElementReferenceVO, DataSourceVO> getCacheDataSources(){
		// No adder is shown. Callers fill this live map directly.
		return cacheDataSources;
	}

	// #######################
	// /* Jar
	// /* Container for the jars linked to the functions linked to the views included in this hierarchical view 
	// /*####################

	/**
	 * Gets all the Jars linked to the views included in this Hierarchical View
	 * 
	 * @return list of jars.
	 */
	public List<JarVO> getJars() {
		return jars;
	}

	/**
	 * Adds a JAR to the list of jars linked to the views included in this Hierarchical View.
	 * 
	 * @param jarVO New JAR to be included in the Hierarchical View
	 */
	public void addJar(JarVO jarVO){
		// Duplicates are not filtered out.
		this.jars.add(jarVO);
	}

	// #######################
	// /* Types
	// /* Container for the types linked to the functions linked to the views included in this hierarchical view 
	// /*####################

	/**
	* Gets all the Types linked to the views included in this Hierarchical View
	* 
	* @return list of types.
	*/
	public List<TypeVO> getTypes() {
		return types;
	}

	/**
	* Sets the list of types linked to the views included in this Hierarchical View.
	* 
	* @param types New list of types
	 */
	public void setTypes(List<TypeVO> types){
		// Replaces the list reference. A null argument makes getTypes return null.
		this.types = types;
	}

	// #######################
	// /* Export to repository
	// /*####################

	/**
	 * Gets the value for the granularity for export/publish to repository operation
	 * @return boolean
	 */
	public boolean isToRepository() {
		return toRepository;
	}
	/**
	 * Sets the value for the granularity for export/publish to repository operation
	 * @param toRepository
	 */
	public void setToRepository(boolean toRepository) {
		this.toRepository = toRepository;
	}

	// #######################
	// /* Maps
	// /*####################

    /**
     * Gets all the Simple Maps used by this Hierarchical View
     *
     * @return list of Simple Maps
     */
    public List<MapVO> getSimpleMaps() {
        return simpleMaps;
    }

    public void addSimpleMap(MapVO mapVO) {
        simpleMaps.add(mapVO);
    }

    public void setSimpleMaps(List<MapVO> simpleMaps) {
        // Replaces the list reference. A null argument makes a later addSimpleMap throw
        // NullPointerException.
        this.simpleMaps = simpleMaps;
    }

    // #######################
    // /* Tags
    // /*####################

    /**
     * Get all the tag dependencies of the root view and its sub-views
     *
     * @return
     */
	public Set<String> getAllTagDependencies() {
        Set<String> tags = new HashSet<>();
        // Requires a root view. A null rootView throws NullPointerException here.
        CollectionUtils.addAll(tags, this.rootView.getAllTagDependencies());
		// The HashSet removes duplicate tags shared by the root and its sub-views. Iteration order
		// is unspecified.
		for (ViewVO v : this.getAllSubViews()) {
            CollectionUtils.addAll(tags, v.getAllTagDependencies());
        }
		return tags;
	}

	// #######################
	// /* TO STRING
	// /*####################
	/**
	 * Print the content of the hierarchical view.
	 * 
	 * @return Hierarchical View Content
	 */
	private String toString(ViewVO view, String indentation) {
		// Returns an empty string for a null view, so unresolved wrappers add nothing to the
		// printed tree.
		if (view == null) {
			return "";
		}
        StringBuilder sb = new StringBuilder("\n");
        // Each nesting level adds four spaces to the indentation of its children.
        String newIndentation = indentation + "    ";
        //Depending on the type of the view, print different information about it
        if (view.getType().equals("BASE")) {
            sb.append(indentation + view.getName() + " -> BASE VIEW");
        } else if (view.getType().equals("SUMMARY")) {
            // Delegated because a summary view may have no base wrapper. See summaryViewToString.
            summaryViewToString((SummaryViewVO) view, indentation, newIndentation, sb);
        } else if (view.getType().equals("STOREDPROCEDURE")) {
            sb.append(indentation + view.getName() + " -> STORED PROCEDURE VIEW");
        } else if (view.getType().equals("JOIN")) {
            JoinViewVO joinView = (JoinViewVO) view;
            sb.append(indentation + view.getName() + " -> " + joinView.getFirstTableWrapper() + " AS "
                    + joinView.getFirstAlias() + " JOIN " + joinView.getSecondTableWrapper() + " AS "
                    + joinView.getSecondAlias());
            // Recursion follows wrapper lookups. Each child is printed on its own line, indented
            // one level deeper.
            sb.append(toString(this.getSubView(joinView.getFirstTableWrapper()), newIndentation));
            // A self-join would otherwise print the same subtree twice.
            if (!joinView.getFirstTableWrapper().equals(joinView.getSecondTableWrapper())) {
                sb.append(toString(this.getSubView(joinView.getSecondTableWrapper()), newIndentation));
            }
        } else if (view.getType().equals("GROUPBY")) {
            GroupByViewVO groupByView = (GroupByViewVO) view;
            sb.append(indentation + view.getName() + " -> GROUP BY VIEW OF " + groupByView.getBaseTableWrapper());
            sb.append(toString(this.getSubView(groupByView.getBaseTableWrapper()), newIndentation));
        } else if (view.getType().equals("PROJECT")) {
            ProjectViewVO projectView = (ProjectViewVO) view;
            sb.append(indentation + view.getName() + " -> PROJECT VIEW OF " + projectView.getBaseTableWrapper());
			sb.append(toString(this.getSubView(projectView.getBaseTableWrapper()), newIndentation));
        } else if (view.getType().equals("SELECT")) {
            SelectViewVO selectView = (SelectViewVO) view;
            sb.append(indentation + view.getName() + " -> SELECT VIEW OF " + selectView.getBaseTableWrapper());
			sb.append(toString(this.getSubView(selectView.getBaseTableWrapper()), newIndentation));
        } else if (view.getType().equals("FLATTEN")) {
            FlattenViewVO flattenView = (FlattenViewVO) view;
            sb.append(indentation + view.getName() + " -> FLATTEN VIEW OF " + flattenView.getSubTableWrapper());
			sb.append(toString(this.getSubView(flattenView.getSubTableWrapper()), newIndentation));
        } else if (view.getType().equals("UNION")) {
            // Any number of operands. The first pass prints the names separated by UNION, and the
            // second pass prints each operand's subtree.
            Iterator<ViewWrapperVO> iterViews = view.getBaseTableWrappers().iterator();
            sb.append(indentation + view.getName() + " -> ");
			ViewWrapperVO subViewName;
            while (iterViews.hasNext()) {
                subViewName = iterViews.next();
                sb.append(subViewName.getName());
				// Adds the separator only between names, so there is none after the last one.
				if (iterViews.hasNext())
                    sb.append(" UNION ");
            }
            sb.append("\n");
            iterViews = view.getBaseTableWrappers().iterator();
            while (iterViews.hasNext()) {
                subViewName = iterViews.next();
				sb.append(toString(this.getSubView(subViewName), newIndentation));
            }
        } else if (view.getType().equals("INTERSECT")) {
            IntersectViewVO intersectView = (IntersectViewVO) view;
            sb.append(indentation + view.getName() + " -> " + intersectView.getFirstTableWrapper() + " INTERSECT "
                + intersectView.getSecondTableWrapper());
			sb.append(toString(this.getSubView(intersectView.getFirstTableWrapper()), newIndentation));
            // As with a join, identical operands are printed only once.
            if (!intersectView.getFirstTableWrapper().equals(intersectView.getSecondTableWrapper())) {
				sb.append(toString(this.getSubView(intersectView.getSecondTableWrapper()), newIndentation));
            }
        } else if (view.getType().equals("MINUS")) {
            MinusViewVO minusView = (MinusViewVO) view;
            sb.append(indentation + view.getName() + " -> " + minusView.getFirstTableWrapper() + " MINUS "
                    + minusView.getSecondTableWrapper());
			sb.append(toString(this.getSubView(minusView.getFirstTableWrapper()), newIndentation));
            if (!minusView.getFirstTableWrapper().equals(minusView.getSecondTableWrapper())) {
				sb.append(toString(this.getSubView(minusView.getSecondTableWrapper()), newIndentation));
            }
        } else if (view.getType().equals("INTERFACE")) {
            InterfaceViewVO interfaceView = (InterfaceViewVO) view;
            sb.append(indentation + view.getName() + " -> ");
            ViewWrapperVO implementationView = interfaceView.getImplementationViewWrapper();
            // An interface view without an implementation shows a marker and has no children.
            if (implementationView == null) {
                sb.append("<NOT IMPLEMENTED>");
            } else {
                sb.append(implementationView);
				sb.append(toString(this.getSubView(implementationView), newIndentation));
            }
        }

		return sb.toString();
	}

    private void summaryViewToString(SummaryViewVO summaryViewVO, String indentation, String newIndentation, StringBuilder sb) {
		sb.append(indentation).append(summaryViewVO.getName()).append(" -> SUMMARY VIEW");
		// With no base wrapper the line ends after "SUMMARY VIEW" and nothing is nested below it.
		if (summaryViewVO.getBaseTableWrapper() == null) {
			return;
		}
		sb.append(" OF ").append(summaryViewVO.getBaseTableWrapper())
				.append(toString(this.getSubView(summaryViewVO.getBaseTableWrapper()), newIndentation));
	}

    //######################################
    // /* Utils
    // *#########################

    private static ViewVO findSubView(Map<ElementReferenceVO, ViewVO> viewsMap,
            Map<ElementReferenceVO, StoredProcedureViewVO> storedProceduresViewsMap,
            String subViewName,
            String subViewDatabase, ViewWrapperVO.ViewType subViewType) {

		// A null name yields null. Otherwise the lookup rules match getSubView, applied to maps
		// supplied by the caller.
		if (subViewName == null) {
			return null;
		}

        // Stored procedure views are only found in the stored procedure map, and every other type
        // in the views map.
        if (ViewWrapperVO.ViewType.STOREDPROCEDURE.equals(subViewType)) {
            return storedProceduresViewsMap.get(new ElementReferenceVO(subViewName, subViewDatabase));
        } else {
            return viewsMap.get(new ElementReferenceVO(subViewName, subViewDatabase));
        }
	}

    /**
     * @param viewsMap          map with all views, are sorted with insertion order
     * @param spViewsMap        map with all stored procedure views, are sorted with insertion order
     * @param viewWrapper
     * @return
     */
    public static ViewVO findSubView(Map<ElementReferenceVO, ViewVO> viewsMap,
			Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap, ViewWrapperVO viewWrapper) {

        // A null wrapper yields null rather than throwing.
        if (viewWrapper == null) {
            return null;
        }

		return findSubView(viewsMap, spViewsMap, viewWrapper.getName(), viewWrapper.getDatabaseName(),
				viewWrapper.getType());
	}

	@Override
	public String toString() {
        StringBuilder sb = new StringBuilder();
		ViewVO view = this.getRootView();

		// Prints the tree starting from the root with no indentation. The output begins with a
		// newline, and a null root gives an empty string.
		sb.append(toString(view, ""));

		return sb.toString();

	}
}
