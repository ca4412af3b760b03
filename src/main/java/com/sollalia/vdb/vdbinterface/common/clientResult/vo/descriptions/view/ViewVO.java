package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.Pair;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.constraint.ConstraintVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ViewDescVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.CreateTableTemplateVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.OrderByFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.trigger.TriggerVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Definition of a View. This object is a Class
 *  to describe a VDP element View.
 */
public abstract class ViewVO extends VDBObject {

	protected static final long serialVersionUID = -5281413717105730726L;

	/*Type of the view*/
	public static final String BASE = "BASE";
	public static final String SUMMARY = "SUMMARY";
	public static final String GROUPBY = "GROUPBY";
	public static final String JOIN = "JOIN";
	public static final String PROJECT = "PROJECT";
	public static final String SELECT = "SELECT";
	public static final String UNION = "UNION";
	public static final String FLATTEN = "FLATTEN";
	// Base view for storedprosdures
	public static final String STOREDPROCEDURE = "STOREDPROCEDURE";
	public static final String INTERSECT = "INTERSECT";
	public static final String MINUS = "MINUS";
	public static final String INTERFACE = "INTERFACE";
	 
	// Constant for the Check Option predicate
	public static final int WITHOUT_CHECK_OPTION = 0;
	public static final int WITH_DEFAULT_CHECK_OPTION = 1;
	public static final int WITH_CASCADED_CHECK_OPTION = 2;
	public static final int WITH_LOCAL_CHECK_OPTION = 3;
	
	//Map for the supported view type constants
	public static final int BASE_CONSTANT = 0;
	public static final int DERIVED_CONSTANT = 1;
	public static final int INTERFACE_CONSTANT = 2;
	public static final int MATERIALIZED_BASE_CONSTANT = 3;
	public static final int SUMMARY_CONSTANT = 4;
	
	//Map for the supported cache view constants
	/** @deprecated the field {@linkplain #cacheMode} should be checked instead (see {@link #getCacheModeAsString(int)}) */
	@Deprecated
	public static final int CACHE_OFF_CONSTANT = 0;
	/** @deprecated the field {@linkplain #cacheMode} should be checked instead (see {@link #getCacheModeAsString(int)}) */
	@Deprecated
	public static final int CACHE_EXACT_CONSTANT = 1;
	/** @deprecated the field {@linkplain #cacheMode} should be checked instead (see {@link #getCacheModeAsString(int)}) */
	@Deprecated
	public static final int CACHE_POST_CONSTANT = 2;
	/** @deprecated the field {@linkplain #cacheMode} should be checked instead (see {@link #getCacheModeAsString(int)}) */
	@Deprecated
	public static final int CACHE_PRELOAD_CONSTANT = 3;
	
	//Map for the cache mode
	public static final int CACHE_MODE_OFF = 0;
	public static final int CACHE_MODE_PARTIAL = 1;
	public static final int CACHE_MODE_FULL = 2;

	//Map for the supported swap status constants
	public static final int SWAP_DEFAULT_CONSTANT = 0;
	public static final String SWAP_DEFAULT_CONSTANT_STRING = "DEFAULT";
	public static final int SWAP_ON_CONSTANT = 1;
	public static final int SWAP_OFF_CONSTANT = 2;
	
	//Default strategy for the view.
	public static final int DEFAULT_STRATEGY = 0;
	//Strategy to use sort merge join
	public static final int SORT_MERGE_JOIN_STRATEGY = 1;
	//Strategy to use sort group by join
	public static final int SORT_GROUPBY_STRATEGY = 2;
	
	//Prefix of hidden views
	public static final String PREFIX_PRIVATE = "_";

	/**
	 * Names of the execution plans of a query.
	 */
	public static final String QUERY_PLAN = "queryPlan";
	public static final String SUBQUERY_PLAN = "subqueryPlan";
	public static final String DATA_MOVEMENT_PLAN = "data_movement_plan";
	public static final String MPP_MOVEMENT_PLAN = "mpp_movement_plan";
	
	public static final String CONTEXT_PROPERTIES = "ViewProperties";

	private List<TableFieldVO> _fields = null;
	private List<SearchMethodVO> _searchMethodList = null;

	/* Internationallization variable of the view */
	private String _i18n = null;
	/* Database where the view resides */
	private String database = null;
	/* Flag to detect if I18n is default I18n or not */
	private boolean _defaultI18n;
	
	private int checkOption;

	/** The view's definition.
	 * The preferred way of retrieving the view's definition is {@link #getFormatedVQLExpressions()}. */
	private String _expresion = null;
	
	/** Determines the mode of the view cache. */
	private int cacheMode = CACHE_MODE_OFF;
	private boolean cacheExact = false;
	
	/** Set to true if this view is configured with an explicit mode of the cache. */
	private boolean cacheExplicit = false;
	
	/** Set to true to support incremental view caching */
	private boolean cacheIncremental = false;
	
	private boolean cacheIncrementalDelegateConditionsToSource = true;
	
	/** Query condition used for the {@link #cacheIncremental incremental} cache. */
	private String cacheIncrementalQueryCondition;
	
	/**
	 * Null means no batch size was set; toString omits it in that case.
	 */
	private Long _batchSizeInCache;
	private long _ttlInCache = 0;
	private boolean _public;

	/* Query execution plans */
	private QueryExecutionPlanVO _queryPlan;
	private QueryExecutionPlanVO _subQueryPlan;

	/* VDQL - Swapping execution context */
	private String _swappingStatus = null;
	private int _swapMaxSize = 0;
	private int _resultMaxSize = 0;
	
	/**
	 * Query type distinct in view definition.
	 */
	private boolean _distinct;
	
	/**
	 * Query type as subview in from clause
	 */
	private boolean _subViewFrom;
	
	/** List of field and SortCondition, used to sort a view. */
	private List<OrderByFieldVO> orderByFields;
	/** List of field and SortCondition, used to sort a view, with wrong structure. */
	private List<OrderByFieldVO> erroneousOrderByFields;

	/** Data movement execution plan. */
	private DataMovementExecutionPlan dataMovementPlan;
	private DataMovementExecutionPlan subDataMovementPlan;
	private DataMovementExecutionPlan mppMovementPlan;
	private DataMovementExecutionPlan subMppMovementPlan;

	private Collection<String> viewTags;
	private Map<String, TagVO> tagsInfo;

	private Map<String, List<String>> viewSchemaTags;
	
	private CreateTableTemplateVO createCacheTableTemplate = null;
	
	private Map<String, String> executionContextOptions = null;
	
	/** The view's definition in VQL format.
	 * This field should be the preferential method of retrieving the view's definition
	 * (see also {@link #_expresion}) */
	private List<String> formatedVQLExpressions;
	
	/** Metadata of the view. See {@link ViewDescVO} */
	private ViewDescVO viewDesc;
	
	/** The folder where the element is located */
	private String folder = null;

	/** Element description */
	private String elementDescription;
	
	/** The diagram information for the view */
	@Deprecated	private Map<String, BoundsVO> layout = null;
	private List<Pair<String, BoundsVO>> layoutList = null;
	
	/** Trigger Vo that stores the trigger of a view. */
	private TriggerVO trigger = null;
	private ElementPropertiesVO elementProperties;

	/** Contains the primary key of a view. */
	private ConstraintVO primaryKey = null;
	/** Contains the indexes of a view. */
	private LinkedHashMap<String, IndexVO> indexes = null;
	private LinkedHashMap<String, IndexVO> cacheIndexes = null;
	/** LinkedHashMap<roleName, associatedField> */
	protected LinkedHashMap<String, ElementReferenceVO> roleAssociationMap = null;
	/** Contains the parameters, if the view is parameterized */
	private List<ViewParameterVO> parameters = null;
	
	private boolean _formattedVQL = false;
	
	/** Custom DDL statement for cache table creation. */
	private String customCreateCacheTableDDL = null;
	
	private LinkedHashMap<String, ViewWrapperVO> commonTableExpressions;
	private boolean commonTableExpression;
	
	/** Flag to signal if a query to its statistics generating views must be delegated to the source database or performed through VDP */
	private boolean delegateStatsQuery = true;
	
	/**
	 * Null means no statistics generation mode has been set.
	 */
	protected StatsMode statGenerationMode = null;
	protected boolean getTableStats = true;

	/** Set to true if this view is temporary */
	private boolean temporary = false;
	
	private LinkedHashMap<String/* fieldName */, List<TableFieldPropertyVO>> fieldPropertiesMap;

	/**
	 * A Boolean so that null can mean "not set", as opposed to an explicit true or false.
	 */
	private Boolean checkViewRestrictionAlways;
	
	private boolean indirectAccessPrivilegeEnabled = false;

	public enum StatsMode {
		/**
		 * Every SMART_* mode reports throughVDP() false, including the two whose names mention a
		 * fallback through VDP; only the *_THROUGH_VDP_ONLY modes return true.
		 */
		SMART_ONLY {@Override public boolean isSmart() {return true;}
			@Override public boolean throughVDP() {return false;}
			@Override public boolean isCache() {return false;}
		},
		/**
		 * isCache() is true exactly for the modes whose names mention CACHE or ATCACHE.
		 */
		SMART_CACHE_ONLY {@Override public boolean isSmart() {return true;}
			@Override public boolean throughVDP() {return false;}
			@Override public boolean isCache() {return true;}
		},
		SMART_THEN_ATSOURCE_THROUGH_VDP {@Override public boolean isSmart() {return true;}
			@Override public boolean throughVDP() {return false;}
			@Override public boolean isCache() {return false;}
		},
		SMART_CACHE_THEN_ATCACHE_THROUGH_VDP {@Override public boolean isSmart() {return true;}
			@Override public boolean throughVDP() {return false;}
			@Override public boolean isCache() {return true;}
		},
		ATSOURCE_THROUGH_VDP_ONLY {@Override public boolean isSmart() {return false;}
			@Override public boolean throughVDP() {return true;}
			@Override public boolean isCache() {return false;}
		},
		ATCACHE_THROUGH_VDP_ONLY {@Override public boolean isSmart() {return false;}
			@Override public boolean throughVDP() {return true;}
			@Override public boolean isCache() {return true;}
		};
		public abstract boolean isSmart();
		public abstract boolean throughVDP();
		public abstract boolean isCache();
	}
	
	public void setFields(List<TableFieldVO> fields) {
		_fields = fields;
	}

	public List<TableFieldVO> getFields() {
		return _fields;
	}
	
	public void addField(TableFieldVO value) {
		// The list is created on first add, so getFields() stays null until a field is added or
		// set.
		if (_fields == null) {
			_fields = new LinkedList<TableFieldVO>();
		}
		_fields.add(value);
	}
	
	public void setSearchMethods(List<SearchMethodVO> searchMethodList) {
		_searchMethodList = searchMethodList;
	}
	
	public List<SearchMethodVO> getSearchMethods() {
		return _searchMethodList;
	}
	
	/**
	 * Indicates if the view is an abstract base.
	 * @return true in case of abstract base views, false otherwise.
	 */
	public boolean isAbstractBaseView() {
		// Defaults to false; only abstract base view subclasses report true.
		return false;
	}
	
	/**
	 * Indicates if the view is a base view.
	 * @return true in case of normal/abstract base views, false otherwise.
	 */
	public boolean isBaseView(){
		// Defaults to false; base view subclasses are expected to override it.
		return false;
	}

	/**
	 * Returns the mode of the view cache.
	 * @return the cache mode, normally one of the CACHE_MODE_* constants
	 */
	public int getCacheMode() {
		return cacheMode;
	}
	
	/**
	 * Sets the mode of the view cache.
	 * @param status
	 * @see #getCacheMode()
	 */
	public void setCacheMode(int status) {
		this.cacheMode = status;
	}

	public String getCustomCreateCacheTableDDL() {
		return customCreateCacheTableDDL;
	}

	public void setCustomCreateCacheTableDDL(String customCreateCacheTableDDL) {
		this.customCreateCacheTableDDL = customCreateCacheTableDDL;
	}
	
	/**
	 * Returns true if this view is configured with an explicit mode of the cache.
	 * @return
	 */
	public boolean isCacheExplicit() {
		return cacheExplicit;
	}
	
	/**
	 * Sets whether this view is configured with an explicit mode of the cache.
	 * @param cacheExplicit
	 */
	public void setCacheExplicit(boolean cacheExplicit) {
		this.cacheExplicit = cacheExplicit;
	};
	
	/**
	 * Returns true if the view cache is incremental.
	 * @return
	 */
	public boolean isCacheIncremental() {
		return cacheIncremental;
	}
	
	/**
	 * Sets the view cache as either incremental or default.
	 * @param cacheIncremental
	 */
	public void setCacheIncremental(boolean cacheIncremental) {
		this.cacheIncremental = cacheIncremental;
	}

	public boolean isCacheIncrementalDelegateConditionsToSource() {
		return cacheIncrementalDelegateConditionsToSource;
	}

	public void setCacheIncrementalDelegateConditionsToSource(boolean cacheIncrementalDelegateConditionsToSource) {
		this.cacheIncrementalDelegateConditionsToSource = cacheIncrementalDelegateConditionsToSource;
	}
	
	public String getCacheIncrementalQueryCondition() {
		return cacheIncrementalQueryCondition;
	}
	
	public void setCacheIncrementalQueryCondition(String cacheIncrementalQueryCondition) {
		this.cacheIncrementalQueryCondition = cacheIncrementalQueryCondition;
	}

	public boolean isCacheExact() {
		return cacheExact;
	}

	public void setCacheExact(boolean cacheExact) {
		this.cacheExact = cacheExact;
	}

	public String getSwapStatus() {
		return _swappingStatus;
	}

	public void setSwapStatus(String status) {
		_swappingStatus = status;
	}

	public void setExpresion(String expresion) {
		_expresion = expresion;
	}
	
	/** Returns the view's expression.
	 * The preferred method to retrieve the view definition is {@link #getFormatedVQLExpressions()}.
	@see {@link #_expresion} for more details */
	public String getExpresion() {
		return _expresion;
	}

	public void setFormattedVQL(boolean formattedVQL) {
		_formattedVQL = formattedVQL;
	}

	public boolean isFormattedVQL() {
		return _formattedVQL;
	}
	
	public void setI18n(String i18n) {
		_i18n = i18n;
	}

	public String getI18n() {
		return _i18n;
	}

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}
	
	public boolean isDefaultI18n() {
		return _defaultI18n;
	}
	
	public void setDefaultI18n(boolean defaultI18n) {
		_defaultI18n = defaultI18n;
	}
	
	public TriggerVO getTrigger() {
		return trigger;
	}

	public void setTriggerVO(TriggerVO trigger) {
		this.trigger = trigger;
	}
	
	/**
	 * 
	 * @return the check option type
	 */
	public int getCheckOption() {
		return checkOption;
	}

	/**
	 * 
	 * @param checkOption the check option type
	 */
	public void setCheckOption(int checkOption) {
		this.checkOption = checkOption;
	}
	
	/**
	 * 
	 * @return true if WITHOUT CHECK OPTION is set. 
	 */
	public boolean isWithoutCheckOption() {
		return checkOption == WITHOUT_CHECK_OPTION;
	}
	
	public boolean isWithDefaultCheckOption() {
		return checkOption == WITH_DEFAULT_CHECK_OPTION;
	}
	
	/**
	 * 
	 * @return true if WITH CASCADED CHECK OPTION is set. 
	 */
	public boolean isWithCascadedCheckOption() {
		// DEFAULT counts as cascaded, so both WITH_DEFAULT_CHECK_OPTION and
		// WITH_CASCADED_CHECK_OPTION return true here, and a view with the default option also
		// answers true to isWithDefaultCheckOption.
		return checkOption == WITH_DEFAULT_CHECK_OPTION || checkOption == WITH_CASCADED_CHECK_OPTION;
	}
	
	/**
	 * 
	 * @return true if WITH LOCAL CHECK OPTION is set. 
	 */
	public boolean isWithLocalCheckOption() {
		return checkOption == WITH_LOCAL_CHECK_OPTION;
	}
	
	public ElementPropertiesVO getElementProperties() {
		return elementProperties;
	}

	public void setElementProperties(ElementPropertiesVO elementProperties) {
		this.elementProperties = elementProperties;
	}

	public void setBatchSizeInCache(Long value) {
		_batchSizeInCache = value;
	}
	
	public Long getBatchSizeInCache() {
		return _batchSizeInCache;
	}

	public void setTtlInCache(long value) {
		_ttlInCache = value;
	}
	
	public long getTtlInCache() {
		return _ttlInCache;
	}	
	
	public CreateTableTemplateVO getCreateCacheTableTemplate() {
		return createCacheTableTemplate;
	}

	public void setCreateCacheTableTemplate(CreateTableTemplateVO createCacheTableTemplate) {
		this.createCacheTableTemplate = createCacheTableTemplate;
	}

	public void setSwapMaxSize(int value) {
		_swapMaxSize = value;
	}
	
	/**
	 * Stored as an int but widened to long on read; the setter accepts only the int range.
	 */
	public long getSwapMaxSize() {
		return _swapMaxSize;
	}
	
	public void setResultMaxSize(int value) {
		_resultMaxSize = value;
	}
	
	/**
	 * Same widening as the swap max size.
	 */
	public long getResultMaxSize() {
		return _resultMaxSize;
	}
	
	/**
	 * Return the list of base table wrapper objects
	 * @return
	 */
	public abstract List<ViewWrapperVO> getBaseTableWrappers();
	
	public abstract String getType();
	
	public abstract ViewWrapperVO.ViewType getViewType();
	
	public abstract List<ViewWrapperVO> getSubViewWrapperNames();
	
	public boolean isPublic(){
		return _public;
	}
	
	public QueryExecutionPlanVO getQueryPlan() {
		return _queryPlan;
	}

	public void setQueryPlan(QueryExecutionPlanVO plan) {
		_queryPlan = plan;		
	}

	public QueryExecutionPlanVO getSubQueryPlan() {
		return _subQueryPlan;
	}

	public void setSubQueryPlan(QueryExecutionPlanVO queryPlan) {
		_subQueryPlan = queryPlan;		
	}
	
	public void setPublic(boolean isPublic) {
		_public = isPublic;
	}

	public boolean isDistinct() {
		return _distinct;
	}
	
	public void setDistinct(boolean distinct) {
		_distinct = distinct;
	}
	
	public boolean isSubViewFrom() {
		return _subViewFrom;
	}
	
	public void setSubViewFrom(boolean subViewFrom) {
		_subViewFrom = subViewFrom;
	}

	public List<OrderByFieldVO> getOrderByFields() {
		return orderByFields;
	}

	public void setOrderByFields(List<OrderByFieldVO> orderByFields) {
		this.orderByFields = orderByFields;
	}
	
	public List<OrderByFieldVO> getErroneousOrderByFields() {
		return erroneousOrderByFields;
	}

	public void setErroneousOrderByFields(List<OrderByFieldVO> orderByFields) {
		this.erroneousOrderByFields = orderByFields;
	}

	/**
	 * Gets the element description.
	 *
	 * @return the description
	 */
	public String getElementDescription() {
		// Never returns null; an unset description reads as an empty string.
		if (elementDescription == null) {
			return "";
		}
		return elementDescription;
	}
	
	/**
	 * Sets the element description.
	 *
	 * @param elementDescription the new description
	 */
	public void setElementDescription(String elementDescription) {
		this.elementDescription = elementDescription;
	}
	
	/**
	 * Sets the folder.
	 *
	 * @param folder the new folder
	 */
	public void setFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * Gets the folder.
	 *
	 * @return the folder
	 */
	public String getFolder() {
		return folder;
	}
	
	/**
	 * Gets the layout.
	 *
	 * @return the layout
	 * @deprecated Should return list of Pair&lt;String, BoundsVO&gt; because a map CAN'T preserve the
	 * order, update to getLayoutBounds.
	 */
	@Deprecated
	public Map<String, BoundsVO> getLayout() {
		// Rebuilds a map from the pair list on every call; a name that appears twice in the list
		// keeps only its last bounds but stays at its first position, so the list cannot be
		// recovered exactly from this map.
		Map<String, BoundsVO> out = null;
		List<Pair<String, BoundsVO>> l = getLayoutBounds();
		if (l != null) {
			out = new LinkedHashMap<String, BoundsVO>();
			for (Pair<String, BoundsVO>pair: l) {
				out.put(pair.getFirst(), pair.getSecond());
			}
		}
		
		return out;
	}
	
	/**
	 * Gets the layout.
	 *
	 * @return the layout
	 */
	public List<Pair<String, BoundsVO>> getLayoutBounds() {
		// Lazily converts the deprecated map into the ordered pair list the first time it is read;
		// once layoutList is set the map is never consulted again, so later changes to the map are
		// not seen.
		if (layoutList == null && layout != null) {
			layoutList = new LinkedList<Pair<String,BoundsVO>>();
			for (Map.Entry<String, BoundsVO> entry:layout.entrySet()) {
				layoutList.add(new Pair<String,BoundsVO>(entry.getKey(), entry.getValue()));
			}
		}
		
		return layoutList;
	}
	
	/**
	 * Sets the layout.
	 *
	 * @param layout the parameter
	 */
	public void setLayoutBounds(List<Pair<String, BoundsVO>> layout) {
		this.layoutList = layout;
	}
	
	/**
	 * Sets the layout.
	 *
	 * @param layout the parameter
	 * @deprecated setLayout should get list of Pair&lt;String, BoundsVO&gt; because a map CAN'T preserve the
	 * order, update to setLayoutBounds.
	 */
	@Deprecated
	public void setLayout(Map<String, BoundsVO> layout) {
		// The deprecated setter never writes the map field; it converts into layoutList, and the
		// order follows the iteration order of the map passed in. A null map clears the layout.
		if (layout == null) {
			this.layoutList = null;
		} else {
			this.layoutList = new LinkedList<Pair<String,BoundsVO>>();
			for (Map.Entry<String, BoundsVO> entry:layout.entrySet()) {
				this.layoutList.add(new Pair<String,BoundsVO>(entry.getKey(), entry.getValue()));
			}
		}
	}
	
	/**
	 * Gets the primary key of the view.
	 *
	 * @return the primary key
	 */
	public ConstraintVO getPrimaryKey() {
		return primaryKey;
	}
	
	/**
	 * Sets the new primary key.
	 *
	 * @param primaryKey the new primary key
	 */
	public void setPrimaryKey(ConstraintVO primaryKey){
		this.primaryKey = primaryKey;
	}
	
	/**
	 * Check if the view has a primary key.
	 *
	 * @return true, if the view has a primary key
	 */
	public boolean hasPrimaryKey() {
		return primaryKey!=null;
	}
	
	/**
	 * Check if the view has any index.
	 *
	 * @return true, if the view has any index
	 */
	public boolean hasSomeIndex() {
		// True if either the view indexes or the cache indexes contain at least one entry; an
		// empty map counts as no index.
		return hasIndexes() || hasCacheIndexes();
	}
	
	/**
	 * Gets the index list of the view.
	 *
	 * @return the list of index of the view
	 */
	public LinkedHashMap<String, IndexVO> getIndexes() {
		return indexes;
	}
	
	/**
	 * Gets a given index by its name.
	 *
	 * @param indexName the index name (not the id)
	 * @return the index with the given name, if exists
	 */
	public IndexVO getIndexByName(String indexName) {
		// Guards against a null map; a missing name also yields null.
		if(hasIndexes()) {
			return indexes.get(indexName);
		}
		return null;
	}
	
	/**
	 * Sets the new list of indixes.
	 *
	 * @param indexes the new list of indexes
	 */
	public void setIndexes(LinkedHashMap<String, IndexVO> indexes){
		this.indexes = indexes;
	}
	
	/**
	 * Check if the view has a at least one index.
	 *
	 * @return true, if the view has a at least one index
	 */
	public boolean hasIndexes() {
		return indexes!=null&&!indexes.isEmpty();
	}

	/**
	 * Gets the cache  index list of the view.
	 *
	 * @return the list of index of the view
	 */
	public LinkedHashMap<String, IndexVO> getCacheIndexes() {
		return cacheIndexes;
	}
	
	/**
	 * Gets a given index by its name.
	 *
	 * @param indexName the index name (not the id)
	 * @return the index with the given name, if exists
	 */
	public IndexVO getCacheIndexByName(String indexName) {
		if(hasCacheIndexes()) {
			return cacheIndexes.get(indexName);
		}
		return null;
	}
	
	/**
	 * Sets the new list of indixes.
	 *
	 * @param indexes the new list of indexes
	 */
	public void setCacheIndexes(LinkedHashMap<String, IndexVO> indexes){
		cacheIndexes = indexes;
	}
	
	/**
	 * Check if the view has a at least one index.
	 *
	 * @return true, if the view has a at least one index
	 */
	public boolean hasCacheIndexes() {
		return cacheIndexes!=null&&!cacheIndexes.isEmpty();
	}
	
	/**
	 * Check if the view has any association Vo.
	 *
	 * @return true, if the view has any association Vo.
	 */
	public boolean hasAssociations() {
		return MapUtils.isNotEmpty(roleAssociationMap);
	}

	public LinkedHashMap<String, ElementReferenceVO> getRoleAssociationMap() {
		return roleAssociationMap;
	}

	public void setRoleAssociationMap(LinkedHashMap<String, ElementReferenceVO> roleAssociations) {
		this.roleAssociationMap = roleAssociations;
	}

	public List<ViewParameterVO> getParameters() {
		return parameters;
	}

	public void setParameters(List<ViewParameterVO> parameters) {
		this.parameters = parameters;
	}

	public ViewDescVO getViewDesc() {
		return viewDesc;
	}

	public void setViewDesc(ViewDescVO viewDesc) {
		this.viewDesc = viewDesc;
	}
	
	public DataMovementExecutionPlan getDataMovementPlan() {
		return dataMovementPlan;
	}

	public void setDataMovementPlan(DataMovementExecutionPlan dataMovementPlan) {
		this.dataMovementPlan = dataMovementPlan;
	}

	public DataMovementExecutionPlan getSubDataMovementPlan() {
		return subDataMovementPlan;
	}

	public void setSubDataMovementPlan(DataMovementExecutionPlan subDataMovementPlan) {
		this.subDataMovementPlan = subDataMovementPlan;
	}

	public DataMovementExecutionPlan getMppMovementPlan() {
		return mppMovementPlan;
	}

	public void setMppMovementPlan(DataMovementExecutionPlan mppMovementPlan) {
		this.mppMovementPlan = mppMovementPlan;
	}

	public DataMovementExecutionPlan getSubMppMovementPlan() {
		return subMppMovementPlan;
	}

	public void setSubMppMovementPlan(DataMovementExecutionPlan subMppMovementPlan) {
		this.subMppMovementPlan = subMppMovementPlan;
	}

	/**
	 * Returns the ordered LinkedHashMap that was set, typed as a plain Map.
	 */
	public Map<String, ViewWrapperVO> getCommonTableExpressions() {
		return commonTableExpressions;
	}

	public void setCommonTableExpressions(LinkedHashMap<String, ViewWrapperVO> commonTableExpressions) {
		this.commonTableExpressions = commonTableExpressions;
	}

	public boolean isCommonTableExpression() {
		return commonTableExpression;
	}

	public void setCommonTableExpression(boolean commonTableExpression) {
		this.commonTableExpression = commonTableExpression;
	}

	/**
	 * @return the fieldPropertiesMap
	 */
	public LinkedHashMap<String, List<TableFieldPropertyVO>> getFieldPropertiesMap() {
		return fieldPropertiesMap;
	}

	/**
	 * @param fieldPropertiesMap the fieldPropertiesMap to set
	 */
	public void setFieldPropertiesMap(LinkedHashMap<String, List<TableFieldPropertyVO>> fieldPropertiesMap) {
		this.fieldPropertiesMap = fieldPropertiesMap;
	}

	public boolean isTemporary() {
		return temporary;
	}

	public void setTemporary(boolean temporary) {
		this.temporary = temporary;
	}

	/**
	 * Codes outside the CACHE_MODE_* constants map to "UNKNOWN" instead of throwing.
	 */
	public static String getCacheModeAsString(int mode) {
		String strMode = null;
		switch (mode) {
		case CACHE_MODE_OFF			: strMode = "OFF"; break;
		case CACHE_MODE_PARTIAL		: strMode = "PARTIAL"; break;
		case CACHE_MODE_FULL		: strMode = "FULL"; break;
		default						: strMode = "UNKNOWN"; break;
		}
		return strMode;
	}

	public void setDelegateStatsQuery(boolean delegateStatsQuery) {
		this.delegateStatsQuery = delegateStatsQuery;
	}
	
	public boolean isDelegateStatsQuery() {
		return delegateStatsQuery;
	}

	public void setGetTableStats(boolean getTableStats) {
		this.getTableStats = getTableStats;
	}

	public boolean isGetTableStats() {
		return getTableStats;
	}
	
	public void setStatGenerationMode(StatsMode statGenerationMode) {
		this.statGenerationMode = statGenerationMode;
	}
	
	public StatsMode getStatGenerationMode() {
		return statGenerationMode;
	}

	public Boolean getCheckViewRestrictionAlways() {
		return checkViewRestrictionAlways;
	}

	public void setCheckViewRestrictionAlways(Boolean checkAllQueryViewsRestrictions) {
		this.checkViewRestrictionAlways = checkAllQueryViewsRestrictions;
	}

	public boolean isIndirectAccessPrivilegeEnabled() {
		return indirectAccessPrivilegeEnabled;
	}

	public void setIndirectAccessPrivilegeEnabled(boolean indirectAccessPrivilegeEnabled) {
		this.indirectAccessPrivilegeEnabled = indirectAccessPrivilegeEnabled;
	}

	public Collection<String> getViewTags() {
		return viewTags;
	}

	public void setViewTags(Collection<String> viewTags) {
		this.viewTags = viewTags;
	}

	public Map<String, List<String>> getViewSchemaTags() {
		return viewSchemaTags;
	}

	public void setViewSchemaTags(Map<String, List<String>> viewSchemaTags) {
		this.viewSchemaTags = viewSchemaTags;
	}

	
	public Map<String, TagVO> getTagsInfo() {
		return tagsInfo;
	}

	public void setTagsInfo(Map<String, TagVO> tagsInfo) {
		this.tagsInfo = tagsInfo;
	}

	/**
	 * Gathers the tags of the view and of every list in the schema-tag map into one ordered set;
	 * the result is never null, even if both sources are null.
	 */
	public Set<String> getAllTagDependencies() {
		// The set keeps first-seen order and drops duplicates, so a tag on both the view and a
		// schema field appears once, in the position of its first occurrence among the view tags
		// and then the schema tag lists.
		Set<String> tags = new LinkedHashSet<>();
		if (viewTags != null) {
			CollectionUtils.addAll(tags, viewTags);
		}
		if (viewSchemaTags != null) {
			// A null list inside the schema-tag map adds nothing, because it is replaced by an
			// empty collection before its elements are added.
			for (List<String> l : viewSchemaTags.values()) {
				CollectionUtils.addAll(tags, CollectionUtils.emptyIfNull(l));
			}
		}
		return tags;
	}

	public Map<String, String> getExecutionContextOptions() {
		return executionContextOptions;
	}

	public void setExecutionContextOptions(Map<String, String> executionContextOptions) {
		this.executionContextOptions = executionContextOptions;
	}

	/**
	 * GET the VQL views to be used to recreate this view.
	 * @see ViewDescVO
	 * @return
	 */
	public List<String> getFormatedVQLExpressions() {
		return formatedVQLExpressions;
	}

	public void setFormatedVQLExpressions(List<String> formatedVQLExpressions) {
		this.formatedVQLExpressions = formatedVQLExpressions;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Uses isBaseView(), which subclasses may override.
		sb.append("name: '").append(getName());
		sb.append("' base view: '").append(isBaseView()).append("'\n");
		sb.append("expression: '").append(_expresion).append("'\n");
    	// Parameters are printed only when there is at least one.
    	if (parameters != null && parameters.size() > 0) {
    		sb.append("parameters: ").append(parameters).append("\n");
    	}
		sb.append("i18n: '").append(_i18n).append("'\n");
		sb.append("cache status: '").append(getCacheModeAsString(getCacheMode())).append("'\n");
		if (_batchSizeInCache != null) {
			sb.append("batchSize in cache: '").append(_batchSizeInCache).append("'\n");
		}
		sb.append("ttl in cache: '").append(_ttlInCache).append("'\n");
		sb.append("swapping status: '").append(_swappingStatus).append("'\n");
		sb.append("swap max size: '").append(_swapMaxSize).append("'\n");
		sb.append("result max size: '").append(_resultMaxSize).append("'\n");
		// The distinct and subview-from lines are printed only when the flag is true, so a false
		// value is never shown.
		if (isDistinct()) {
			sb.append("distinct: '").append(_distinct).append("'\n");
		}
		if (isSubViewFrom()) {
			sb.append("subview in from clause: '").append(_subViewFrom).append("'\n");
		}
			
		
		sb.append("fields: ");
		sb.append(PrintUtils.printList(_fields, "\n ", "\n "));
		sb.append("\n");
		
		if (!MapUtils.isEmpty(tagsInfo)) {
			sb.append("\nTags: \n");
			sb.append(PrintUtils.printMap(tagsInfo, "\n"));
			sb.append("\n");
		}
		
		if (primaryKey != null) {
			sb.append("Primary key: " + primaryKey.toString());
		}
		
		if (!MapUtils.isEmpty(indexes)) {
			sb.append("\nIndexes: \n");
			sb.append(PrintUtils.printList(indexes.values(), "\n"));
		}
		
		if (!MapUtils.isEmpty(cacheIndexes)) {
			sb.append("\nCache Indexes: \n");
			sb.append(PrintUtils.printList(cacheIndexes.values(), "\n"));
		}
		
		if (!MapUtils.isEmpty(roleAssociationMap)) {
			sb.append("\nroles and associations:\n");
			sb.append(PrintUtils.printMap(roleAssociationMap, "\n"));
		}
		
		sb.append("\n");
		sb.append("queryPlan: '").append(_queryPlan).append("'\n");
		sb.append("subQueryPlan: '").append(_subQueryPlan).append("'\n");
		
		sb.append("order by fields: ");
		sb.append(PrintUtils.printList(orderByFields, ", "));
		sb.append("\n");
		
		sb.append("search methods: \n");
		sb.append(PrintUtils.printList(_searchMethodList, "\n"));
		
		return sb.toString();
	}

	
	/**
	 * Availability of statistics for a view, each value with a code, a name and a message.
	 */
	public enum StatsSourceAvailability {
		/**
		 * Only these two constants override the predicates; every other constant is neither
		 * available nor unknown.
		 */
		AVAILABLE(1, "AVAILABLE", "AVAILABLE") {public boolean isAvailable() {return true;}}, 
		UNKNOWN(0, "UNKNOWN", "UNKNOWN") {public boolean isUnknown() {return true;}},
		
		/* View-related issues */
		DISABLED_NO_BASEVIEW						( 101, "NO_BASEVIEW", 					"The view is not a base view"),
		DISABLED_NO_SMART							( 102, "DISABLED_NO_SMART", 			"Gathering statistics from system tables is not supported for this database"),
		DISABLED_NO_CATALOGSCHEMA					( 103, "DISABLED_NO_CATALOGSCHEMA", 	"The data source configuration does not specify a catalog/schema, but it is needed to gather statistics"),
		
		DISABLED_NO_JDBC							( 104, "DISABLED_NO_JDBC", 				"Only supported for JDBC base views"),
		DISABLED_JDBC_PROCEDURE						( 105, "DISABLED_JDBC_PROCEDURE", 		"Not supported for JDBC stored procedure base views"),
		DISABLED_JDBC_SQLSENTENCE					( 106, "DISABLED_JDBC_SQLSENTENCE", 	"Not supported for JDBC SQL Sentence base views"),
		
		/* View Cache related issues */
		DISABLED_CACHE_OFF							( 207, "CACHE_OFF", 					"The cache for this database is disabled"),
		DISABLED_CACHE_NO_SMART						( 202, "DISABLED_CACHE_NO_SMART", 		"Gathering statistics from system tables is not supported for this cache database"),
		DISABLED_CACHE_NO_CATALOGSCHEMA				( 203, "CACHE_NO_CATALOGSCHEMA", 		"The cache data source configuration does not specify a catalog/schema, but it is needed to gather statistics"),
		
		DISABLED_VIEWCACHE_OFF						( 208, "VIEWCACHE_OFF", 				"The cache of the view is not enabled"),
		DISABLED_VIEWCACHE_NOTFULL					( 209, "DISABLED_VIEWCACHE_NOTFULL", 		"Stats over the cache are only available with cache full mode"),
		
		/* Filter based aggregation restriction */
		DISABLED_AGGREGATION_OBL( 	313,	"DISABLED_AGGREGATION_OBL", 	"The view does not have any search method without mandatory (OBL) fields"),
		
		/* Unexpected errors */
		ERROR_CACHE									(-107, "UNEXPECTED_ERROR", 				"Error loading cache metadata"),
		ERROR_SEARCHMETHOD							(-110, "UNEXPECTED_ERROR", 				"Wrong search method metadata"),
		ERROR_WRAPPER								(-111, "UNEXPECTED_ERROR", 				"Wrong wrapper metadata"),
		ERROR_OUTPUTSCHEMA							(-112, "UNEXPECTED_ERROR", 				"Wrong output schema metadata"),
		ERROR_DATASOURCE							(-113, "UNEXPECTED_ERROR", 				"Wrong data source metadata"),
		ERROR_BASEVIEWTYPE							(-114, "UNEXPECTED_ERROR", 				"Unexpected base view type");

		private StatsSourceAvailability(int code, String name, String message) {
			this.code = code;
			this.name = name;
			this.message = message;
		}
		
		private int code;
		private String name;
		private String message;
		
		public int getCode() {
			return code;
		}
		public String getMessage() {
			return message;
		}
		/** @return A message containing code and name information */
		public String getDetailedMessage() {
			// For example DISABLED_CACHE_OFF gives "The cache for this database is disabled
			// (207:CACHE_OFF)". The name part is the label passed to the constructor, not the enum
			// constant name, and the ERROR_* constants all share UNEXPECTED_ERROR.
			return message + " (" + code + ":" + name + ")";
		}
		
		public boolean isAvailable() {
			return false;
		}
		public boolean isUnknown() {
			return false;
		}
		
		/**
		 * Linear scan over all constants; the first constant with a matching code wins.
		 */
		public static String getMessage(int code) {
			for (StatsSourceAvailability availability : values()) {
				if (code == availability.getCode()) {
					return availability.getMessage();
				}
			}
			// Any code not in this enum returns the UNKNOWN message text, so an unmatched code
			// cannot be told apart from code 0.
			return UNKNOWN.getMessage();// only makes sense if the code is from this enum
		}
		
		public static StatsSourceAvailability fromCode(int code) {
			for (StatsSourceAvailability availability : values()) {
				if (code == availability.getCode()) {
					return availability;
				}
			}
			// Falls back to UNKNOWN rather than null, so callers can always call
			// isAvailable()/isUnknown() on the result.
			return UNKNOWN;
		}
	}
	
	public static enum RemoteTableCreationStatus {
		OK,
		UNKNOWN,
		INVALID_BASE_VIEW_NAME,
		VIEW_ALREADY_EXISTS,
		CATALOG_SCHEMA_NOT_SPECIFIED,
		NO_CREATE_FOLDER_PRIVILEGE,
		INVALID_FOLDER_NAME,
		EMPTY_QUERY,
		MORE_THAN_ONE_QUERY,
		INVALID_QUERY,
		DATASOURCE_DOES_NOT_EXIST,
		INVALID_CATALOG,
		INVALID_SCHEMA,
		REMOTE_TABLE_ALREADY_EXISTS;
	}
	
	public static enum RollbackAndSnapshotsStatuses {
		/** User sent database as parameter: should use the current database in order to avoid errors */
		BAD_PARAMETER_COMBINATION_NON_NULL,
		/** User did not specify database as parameter: should use the current database */
		BAD_PARAMETER_COMBINATION_NULL,
		/** User trying to rollback/create snapshots with views from schemas different from the current database */
		DATABASE_NOT_FOUND,
		/** View not parsable by sources were it is to be recreated (either derived view or using other derived views) */
		DERIVED_VIEW,
		/** Snapshot ID refers to the last available snapshot taken: it should be higher */
		INVALID_SNAPSHOT_ID_VALUE,
		/** Timestamp specified is in the future: it should be in the past */
		INVALID_TIMESTAMP_VALUE,
		/** The user does not have enough privileges on the view in order to rollback/ take snapshot */
		NO_PRIVILEGE_VIEW,
		/** View does not exist in VDP sources */
		NOT_JDBC,
		/** No errors, i.e. everything ok */
		OK,
		/** Snapshot not found (for instance, we are specifying in the query a snapshot ID that still doesn't exit) */
		SNAPSHOT_NOT_FOUND,
		/** Error while taking a snapshot /rolling back in non-VDP sources */
		SNAPSHOT_NOT_OBTAINED,
		/** Underlying source table does not exist or insufficient privileges to access it */
		TABLE_NOT_FOUND,
		/** Unknown error and also the value it should have as its default */
		UNKNOWN,
		/** Trying to take a snapshot/ rollback on a existent view (which wasn't taken in conjuction with the schema itself!) */
		VIEW_NOT_FOUND,
	}
			
}
