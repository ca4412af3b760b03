/*
 * DatabaseVO describes one database as a value object: maps of element descriptions keyed by name,
 * with folders keyed by Integer, plus parallel maps of elements deleted under version control, JMS
 * and Kafka listeners marked for remote removal, unresolved elements, and cache, swap and vault
 * settings with VCS status flags. Each setter stores the reference it is given and each getter
 * hands back the stored map itself, so callers share state with this object. Three methods compute
 * results from those fields: getLeafUnresolvedElements filters unresolved elements, isEmpty tests
 * the element maps, and toString builds a text dump section by section.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.util.VQLDefaultClientUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.DatabaseConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Class to include all information of any database.
 * 
 * Value Object
 */
public class DatabaseVO extends AbstractDatabaseDefinition {

  /**
   * Fixes the serialized form's version; changing it makes previously serialized DatabaseVO
   * instances fail to deserialize.
   */
  protected static final long serialVersionUID = 3978425840650170674L;

  /**
   * Read only by toString, and only when _cacheConfig is non-null, where it prints CUSTOM for true
   * and DEFAULT for false.
   */
  private boolean _customCacheDatasource;
  /**
   * Folders are keyed by Integer and this is the only map that starts as a mutable HashMap, so a
   * caller can put into getAllFolders() straight away.
   */
  private Map<Integer, FolderDescVO> _allFolders = new HashMap<>();
  /**
   * Like every other map field it starts as Collections.emptyMap(), which is immutable: calling
   * put on the getter's result before a setter has installed a real map throws
   * UnsupportedOperationException.
   */
  private Map<Integer, FolderDescVO> _vcs_deleted_folders = Collections.emptyMap();

  private Map<String, JmsListenerDescVO> _allJmsListeners = Collections.emptyMap();
  /**
   * Neither the remove-remotely maps nor their Kafka counterpart are checked by isEmpty or printed
   * by toString; they are reachable only through their getter and setter.
   */
  private Map<String, JmsListenerDescVO> _vcs_jms_listeners_to_remove_remotely = Collections.emptyMap();
  private Map<String, JmsListenerDescVO> _vcs_deleted_jms_listeners = Collections.emptyMap();

  private Map<String, KafkaListenerDescVO> _allKafkaListeners = Collections.emptyMap();
  private Map<String, KafkaListenerDescVO> _vcs_kafka_listeners_to_remove_remotely = Collections.emptyMap();
  private Map<String, KafkaListenerDescVO> _vcs_deleted_kafka_listeners = Collections.emptyMap();


  /**
   * Each value exposes getDependencies(), which getLeafUnresolvedElements uses to pick elements
   * with no dependencies.
   */
  private Map<String, UnresolvedElementDescVO> unresolvedElements = Collections.emptyMap();


  private Map<String, ViewDescVO> _base_views = Collections.emptyMap();
  private Map<String, ViewDescVO> _vcs_deleted_base_views = Collections.emptyMap();
  private Map<String, ViewDescVO> _views = Collections.emptyMap();
  private Map<String, ViewDescVO> _vcs_deleted_views = Collections.emptyMap();
  private Map<String, StoredProcedureDescVO> _procedures = Collections.emptyMap();
  private Map<String, StoredProcedureDescVO> _vcs_deleted_procedures = Collections.emptyMap();
  /**
   * Types have no VCS-deleted counterpart and are not counted by isEmpty, but toString prints them
   * whenever the map is non-null.
   */
  private Map<String, TypeDescVO> _types = Collections.emptyMap();
  private Map<String, WrapperDescVO> _wrappers = Collections.emptyMap();
  private Map<String, WrapperDescVO> _vcs_deleted_wrappers = Collections.emptyMap();
  private Map<String, DatasourceDescVO> _datasources = Collections.emptyMap();
  private Map<String, DatasourceDescVO> _vcs_deleted_datasources = Collections.emptyMap();
  /**
   * Keyed by user name, as toString's privilege loop shows; isEmpty ignores this map, so a
   * database with only privileges still counts as empty.
   */
  private Map<String, DatabaseConfigVO> _privileges = Collections.emptyMap();
  private Map<String, AssociationDescVO> _associations = Collections.emptyMap();
  private Map<String, AssociationDescVO> _vcs_deleted_associations = Collections.emptyMap();
  private Map<String, WebServiceDescVO> _webservices = Collections.emptyMap();
  private Map<String, WebServiceDescVO> _vcs_deleted_webservices = Collections.emptyMap();
  private Map<String, WidgetDescVO> _widgets = Collections.emptyMap();
  private Map<String, WidgetDescVO> _vcs_deleted_widgets = Collections.emptyMap();
  private Map<String, SimpleMapDescVO> _simpleMaps = Collections.emptyMap();
  private Map<String, SimpleMapDescVO> _vcs_deleted_simpleMaps = Collections.emptyMap();



  /**
   * Defaults to true, so a freshly built object allows caching until setCacheAllowed(false) is
   * called.
   */
  private boolean _cacheAllowed = true;

  private DatabaseCacheConfigVO _cacheConfig;
  private DatabaseSwapConfigVO _swapConfig;
  private SpecificVaultConfigVO vaultConfig;

  /**
   * Starts as SYNCHRONIZED and the local repository status starts as OK until a setter replaces
   * them.
   */
  private VcsStatusVO _vcsStatus = VcsStatusVO.SYNCHRONIZED;

  private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;

  private boolean generateCreateStatement = true;

  private boolean includeDefaultValuesInVQL = false;

  /**
   * Boxed Boolean, so it has three states; null means no value was set, and the getter returns
   * that null unchanged.
   */
  private Boolean checkViewRestrictionAlways;

  protected String _vcs_last_environment;

  /**
   * Starts at zero and is only set and returned, never incremented by this class.
   */
  protected int distributedVCSPendingCommits = 0;


  /**
   * Returns whether caching is allowed for this database or not.<br>
   * Returns {@code true} if caching is allowed or {@code false} otherwise.
   */
  public boolean isCacheAllowed() {
    return _cacheAllowed;
  }

  /**
   * Sets whether caching is allowed for this database or not.<br>
   * Sets {@code true} if caching is allowed or {@code false} otherwise.
   */
  public void setCacheAllowed(boolean cacheAllowed) {
    _cacheAllowed = cacheAllowed;
  }


  /**
   * Returns the Cache Configuration Value Object.
   */
  public DatabaseCacheConfigVO getCacheConfig() {
    return _cacheConfig;
  }

  /**
   * Sets the Cache Configuration Value Object.
   * 
   * @param cacheConfig The Cache Configuration Value Object.
   */
  public void setCacheConfig(DatabaseCacheConfigVO cacheConfig) {
    _cacheConfig = cacheConfig;
  }

  public DatabaseSwapConfigVO getSwapConfig() {
    return _swapConfig;
  }

  public void setSwapConfig(DatabaseSwapConfigVO _swapConfig) {
    this._swapConfig = _swapConfig;
  }

  /**
   * Gets user vault profiles and default vault profile
   */
  public SpecificVaultConfigVO getVaultConfig() {
    return vaultConfig;
  }

  /**
   * Sets user vault profiles and default vault profile
   */
  public void setVaultConfig(SpecificVaultConfigVO vaultConfig) {
    this.vaultConfig = vaultConfig;
  }

  /**
   * Returns whether the cache data source is the default one or a custom jdbc.
   */
  public boolean isCustomCacheDataSource() {
    return _customCacheDatasource;
  }

  /**
   * Sets whether the cache data source is the default one or a custom jdbc.
   * 
   * @param cacheDatasource true if the cache data source is custom.
   */
  public void setCustomCacheDataSource(boolean cacheDatasource) {
    _customCacheDatasource = cacheDatasource;
  }

  /**
   * Returns the folder map for the database.
   */
  public Map<Integer, FolderDescVO> getAllFolders() {
    // Returns the stored map itself, so adding or removing folders through it changes this object
    // directly.
    return _allFolders;
  }

  /**
   * Sets the folder map for the database.
   */
  public void setAllFolders(Map<Integer, FolderDescVO> allFolders) {
    // Stores the given reference without copying; later edits to the caller's map show up here,
    // and passing null makes toString and isEmpty see null.
    _allFolders = allFolders;
  }

  /**
   * Returns a map with all JMS listeners in database.
   */
  public Map<String, JmsListenerDescVO> getAllJmsListeners() {
    return _allJmsListeners;
  }

  /**
   * Sets a map with all JMS listeners in database.
   */
  public void setAllJmsListeners(Map<String, JmsListenerDescVO> _allJmsListeners) {
    this._allJmsListeners = _allJmsListeners;
  }

  /**
   * Returns a map with all Kafka listeners in database.
   */
  public Map<String, KafkaListenerDescVO> getAllKafkaListeners() {
    return _allKafkaListeners;
  }

  /**
   * Sets a map with all Kafka listeners in database.
   */
  public void setAllKafkaListeners(Map<String, KafkaListenerDescVO> _allKafkaListeners) {
    this._allKafkaListeners = _allKafkaListeners;
  }

  /**
   * Returns a map with all views in database.
   */
  public Map<String, ViewDescVO> getViews() {
    return _views;
  }

  /**
   * Sets a map with all views in database.
   */
  public void setViews(Map<String, ViewDescVO> views) {
    _views = views;
  }

  /**
   * Returns a map with all base views in database.
   */
  public Map<String, ViewDescVO> getBaseViews() {
    return _base_views;
  }

  /**
   * Sets a map with all base views in database.
   */
  public void setBaseViews(Map<String, ViewDescVO> base_views) {
    _base_views = base_views;
  }

  /**
   * Returns a map with all stored procedures in database.
   */
  public Map<String, StoredProcedureDescVO> getStoredProcedures() {
    return _procedures;
  }

  /**
   * Sets a map with all stored procedures in database.
   */
  public void setStoredProcedures(Map<String, StoredProcedureDescVO> procedures) {
    _procedures = procedures;
  }

  /**
   * Returns a map with all types in database.
   */
  public Map<String, TypeDescVO> getTypes() {
    return _types;
  }

  /**
   * Sets a map with all types in database.
   */
  public void setTypes(Map<String, TypeDescVO> types) {
    _types = types;
  }

  /**
   * Returns a map with all wrappers in database.
   */
  public Map<String, WrapperDescVO> getWrappers() {
    return _wrappers;
  }

  /**
   * Sets a map with all wrappers in database.
   */
  public void setWrappers(Map<String, WrapperDescVO> wrappers) {
    _wrappers = wrappers;
  }

  /**
   * Returns a map with all web services in database.
   */
  public Map<String, WebServiceDescVO> getWebservices() {
    return _webservices;
  }

  /**
   * Sets a map with all web services in database.
   */
  public void setWebservices(Map<String, WebServiceDescVO> _webservices) {
    this._webservices = _webservices;
  }

  /**
   * Returns a map with all associations in database.
   */
  public Map<String, AssociationDescVO> getAssociations() {
    return _associations;
  }

  /**
   * Sets a map with all associations in database.
   */
  public void setAssociations(Map<String, AssociationDescVO> associations) {
    _associations = associations;
  }

  /**
   * Returns a map with all Widgets in database.
   * 
   * @return Map of widgets
   */
  public Map<String, WidgetDescVO> getWidgets() {
    return _widgets;
  }

  /**
   * Sets a map with all Widgets in database.
   * 
   * @param _widgets Map of widgets to set
   */
  public void setWidgets(Map<String, WidgetDescVO> _widgets) {
    this._widgets = _widgets;
  }

  /**
   * Returns a map with all datasources in database.
   */
  public Map<String, DatasourceDescVO> getDatasources() {
    return _datasources;
  }

  /**
   * Sets a map with all datasources in database.
   */
  public void setDatasources(Map<String, DatasourceDescVO> datasources) {
    _datasources = datasources;
  }

  public Map<String, DatabaseConfigVO> getPrivileges() {
    return _privileges;
  }

  public void setPrivileges(Map<String, DatabaseConfigVO> privileges) {
    this._privileges = privileges;
  }

  public VcsStatusVO getVcsStatus() {
    return _vcsStatus;
  }

  public void setVcsStatus(VcsStatusVO vcsStatus) {
    _vcsStatus = vcsStatus;
  }

  public VcsLocalRepoSyncStatusVO getVcsLocalRepoSyncStatus() {
    return vcsLocalRepoSyncStatus;
  }

  public void setVcsLocalRepoSyncStatus(VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus) {
    this.vcsLocalRepoSyncStatus = vcsLocalRepoSyncStatus;
  }

  public void setVcsDeletedAssociations(Map<String, AssociationDescVO> _vcs_deleted_associations) {
    this._vcs_deleted_associations = _vcs_deleted_associations;
  }

  public Map<String, AssociationDescVO> getVcsDeletedAssociations() {
    return this._vcs_deleted_associations;
  }

  public void setVcsDeletedBaseViews(Map<String, ViewDescVO> _vcs_deleted_base_views) {
    this._vcs_deleted_base_views = _vcs_deleted_base_views;
  }

  public Map<String, ViewDescVO> getVcsDeletedBaseViews() {
    return this._vcs_deleted_base_views;
  }

  public void setVcsDeletedDatasources(Map<String, DatasourceDescVO> _vcs_deleted_datasources) {
    this._vcs_deleted_datasources = _vcs_deleted_datasources;
  }

  public Map<String, DatasourceDescVO> getVcsDeletedDatasources() {
    return this._vcs_deleted_datasources;
  }

  public void setVcsDeletedWrappers(Map<String, WrapperDescVO> _vcs_deleted_wrappers) {
    this._vcs_deleted_wrappers = _vcs_deleted_wrappers;
  }

  public Map<String, WrapperDescVO> getVcsDeletedWrappers() {
    return this._vcs_deleted_wrappers;
  }

  public void setVcsDeletedProcedures(Map<String, StoredProcedureDescVO> _vcs_deleted_procedures) {
    this._vcs_deleted_procedures = _vcs_deleted_procedures;
  }

  public Map<String, StoredProcedureDescVO> getVcsDeletedProcedures() {
    return this._vcs_deleted_procedures;
  }

  public void setVcsDeletedViews(Map<String, ViewDescVO> _vcs_deleted_views) {
    this._vcs_deleted_views = _vcs_deleted_views;
  }

  public Map<String, ViewDescVO> getVcsDeletedViews() {
    return this._vcs_deleted_views;
  }

  public void setVcsDeletedWebservices(Map<String, WebServiceDescVO> _vcs_deleted_webservices) {
    this._vcs_deleted_webservices = _vcs_deleted_webservices;
  }

  public Map<String, WebServiceDescVO> getVcsDeletedWebservices() {
    return this._vcs_deleted_webservices;
  }

  public void setVcsDeletedWidgets(Map<String, WidgetDescVO> _vcs_deleted_widgets) {
    this._vcs_deleted_widgets = _vcs_deleted_widgets;
  }

  public Map<String, WidgetDescVO> getVcsDeletedWidgets() {
    return this._vcs_deleted_widgets;
  }

  public void setVcsDeletedFolders(Map<Integer, FolderDescVO> _vcs_deleted_folders) {
    this._vcs_deleted_folders = _vcs_deleted_folders;
  }

  public Map<Integer, FolderDescVO> getVcsDeletedFolders() {
    return this._vcs_deleted_folders;
  }

  public Map<String, JmsListenerDescVO> getVcsJmsListenersToRemoveRemotely() {
    return this._vcs_jms_listeners_to_remove_remotely;
  }

  public void setVcsJmsListenersToRemoveRemotely(Map<String, JmsListenerDescVO> _vcs_jms_listeners_to_remove_remotely) {
    this._vcs_jms_listeners_to_remove_remotely = _vcs_jms_listeners_to_remove_remotely;
  }

  public Map<String, JmsListenerDescVO> getVcsDeletedJmsListeners() {
    return this._vcs_deleted_jms_listeners;
  }

  public void setVcsDeletedJmsListeners(Map<String, JmsListenerDescVO> _vcs_deleted_jms_listeners) {
    this._vcs_deleted_jms_listeners = _vcs_deleted_jms_listeners;
  }

  public Map<String, KafkaListenerDescVO> getVcsKafkaListenersToRemoveRemotely() {
    return this._vcs_kafka_listeners_to_remove_remotely;
  }

  public void setVcsKafkaListenersToRemoveRemotely(Map<String, KafkaListenerDescVO> _vcs_listeners_to_remove_remotely) {
    this._vcs_kafka_listeners_to_remove_remotely = _vcs_listeners_to_remove_remotely;
  }

  public Map<String, KafkaListenerDescVO> getVcsDeletedKafkaListeners() {
    return this._vcs_deleted_kafka_listeners;
  }

  public void setVcsDeletedKafkaListeners(Map<String, KafkaListenerDescVO> _vcs_deleted_kafka_listeners) {
    this._vcs_deleted_kafka_listeners = _vcs_deleted_kafka_listeners;
  }

  public Map<String, UnresolvedElementDescVO> getUnresolvedElements() {
    return unresolvedElements;
  }

  public void setUnresolvedElements(Map<String, UnresolvedElementDescVO> unresolvedElements) {
    this.unresolvedElements = unresolvedElements;
  }

  /**
   * Builds a new HashMap on every call holding only the entries whose dependencies collection is
   * empty. For example, A depending on B and B with no dependencies gives {B}. The returned map is
   * separate from the field, but its values are the same objects. It needs unresolvedElements and
   * each value's dependencies to be non-null.
   */
  public Map<String, UnresolvedElementDescVO> getLeafUnresolvedElements() {
    Map<String, UnresolvedElementDescVO> leafUnresolvedElements = new HashMap<String, UnresolvedElementDescVO>();

    for (Map.Entry<String, UnresolvedElementDescVO> e : unresolvedElements.entrySet()) {
      if (e.getValue().getDependencies().isEmpty()) {
        leafUnresolvedElements.put(e.getKey(), e.getValue());
      }
    }
    return leafUnresolvedElements;
  }

  public Map<String, SimpleMapDescVO> getSimpleMaps() {
    return _simpleMaps;
  }

  public void setSimpleMaps(Map<String, SimpleMapDescVO> _simpleMaps) {
    this._simpleMaps = _simpleMaps;
  }

  public Map<String, SimpleMapDescVO> getVcsDeletedSimpleMaps() {
    return this._vcs_deleted_simpleMaps;
  }

  public void setVcsDeletedSimpleMaps(Map<String, SimpleMapDescVO> _vcs_deleted_simpleMaps) {
    this._vcs_deleted_simpleMaps = _vcs_deleted_simpleMaps;
  }

  public void setLastEnvironment(String environmentName) {
    this._vcs_last_environment = environmentName;
  }

  public String getLastEnvironment() {
    return this._vcs_last_environment;
  }

  public void setPendingCommits(int commits) {
    this.distributedVCSPendingCommits = commits;
  }

  public int getPendingCommits() {
    return this.distributedVCSPendingCommits;
  }

  public boolean isGenerateCreateStatement() {
    return generateCreateStatement;
  }

  public void setGenerateCreateStatement(boolean generateCreateStatement) {
    this.generateCreateStatement = generateCreateStatement;
  }

  public boolean isIncludeDefaultValuesInVQL() {
    return includeDefaultValuesInVQL;
  }

  public void setIncludeDefaultValuesInVQL(boolean includeDefaultValuesInVQL) {
    this.includeDefaultValuesInVQL = includeDefaultValuesInVQL;
  }

  public Boolean getCheckViewRestrictionAlways() {
    return checkViewRestrictionAlways;
  }

  public void setCheckViewRestrictionAlways(Boolean checkViewRestrictionAlways) {
    this.checkViewRestrictionAlways = checkViewRestrictionAlways;
  }

  public boolean isEmpty(boolean includeVcsDeletedElements) {
    // MapUtils.isEmpty counts null as empty, so a map cleared by a setter with null counts the
    // same as an empty one. Simple maps get the equivalent explicit null check. Only live element
    // maps and unresolved elements are tested; types and privileges are not.
    boolean isEmpty =
        (MapUtils.isEmpty(getAllFolders()) && MapUtils.isEmpty(getAssociations()) && MapUtils.isEmpty(getBaseViews())
            && MapUtils.isEmpty(getDatasources()) && MapUtils.isEmpty(getStoredProcedures())
            && MapUtils.isEmpty(getWebservices()) && MapUtils.isEmpty(getWidgets()) && MapUtils.isEmpty(getWrappers())
            && MapUtils.isEmpty(getViews()) && (getSimpleMaps() == null || getSimpleMaps().isEmpty())
            && MapUtils.isEmpty(getAllJmsListeners()) && MapUtils.isEmpty(getAllKafkaListeners())
            && MapUtils.isEmpty(getUnresolvedElements()));
    // Starts at true so that when deleted elements are excluded, the result depends only on the
    // live maps.
    boolean isEmptyVcs = true;
    if (includeVcsDeletedElements) {
      // Covers the VCS-deleted maps only; the listeners-to-remove-remotely maps are not part of
      // this test. Example: with just one deleted view and nothing else, isEmpty(false) is true
      // while isEmpty(true) is false.
      isEmptyVcs =
          (MapUtils.isEmpty(getVcsDeletedAssociations()) && MapUtils.isEmpty(getVcsDeletedBaseViews())
              && MapUtils.isEmpty(getVcsDeletedDatasources()) && MapUtils.isEmpty(getVcsDeletedFolders())
              && MapUtils.isEmpty(getVcsDeletedJmsListeners()) && MapUtils.isEmpty(getVcsDeletedKafkaListeners())
              && MapUtils.isEmpty(getVcsDeletedProcedures()) && MapUtils.isEmpty(getVcsDeletedViews())
              && MapUtils.isEmpty(getVcsDeletedWebservices()) && MapUtils.isEmpty(getVcsDeletedWidgets())
              && MapUtils.isEmpty(getVcsDeletedWrappers()) && MapUtils.isEmpty(getVcsDeletedSimpleMaps()));
    }
    // Both parts must hold, so any non-empty live map makes the database non-empty whatever the
    // flag.
    return isEmpty && isEmptyVcs;
  }

  /**
   * Returns a string representation of the object.
   * 
   * @return a string representation of the object.
   */
  @Override
  public String toString() {
    // Begins with the superclass text, and every section below is appended to it in a fixed order.
    String result = super.toString();

    // The cache block, including the CUSTOM or DEFAULT datasource line, appears only when a cache
    // configuration is set.
    if (_cacheConfig != null) {
      result += _cacheConfig;
      result += "\nDATASOURCE " + (isCustomCacheDataSource() ? "CUSTOM" : "DEFAULT");
      result += "\n";
    }

    // The swap configuration is printed through its own toString, followed by a newline, only when
    // set.
    if (_swapConfig != null) {
      result += _swapConfig;
      result += "\n";
    }

    // Views, base views, types, wrappers, datasources and stored procedures are printed whenever
    // their map is non-null, even when empty, giving a header with an empty list. From web
    // services on, a section needs a non-empty map.
    if (_views != null) {
      // Copies the values into a LinkedList because PrintUtils.printList takes a list. Map values
      // have no fixed order, so the output order follows the map's iteration order.
      result += "views: \n " + PrintUtils.printList(new LinkedList<ViewDescVO>(getViews().values()), "\n ");
    }

    if (_base_views != null) {
      result += "\nbase views: \n " + PrintUtils.printList(new LinkedList<ViewDescVO>(getBaseViews().values()), "\n ");
    }

    if (_types != null) {
      // Unlike the other headers, this one has no leading space after its newline, so the first
      // type starts at column zero.
      result += "\ntypes: \n" + PrintUtils.printList(new LinkedList<TypeDescVO>(getTypes().values()), "\n ");
    }

    if (_wrappers != null) {
      result += "\nwrappers: \n " + PrintUtils.printList(new LinkedList<WrapperDescVO>(getWrappers().values()), "\n ");
    }

    if (_datasources != null) {
      result +=
          "\ndatasources: \n "
              + PrintUtils.printList(new LinkedList<DatasourceDescVO>(getDatasources().values()), "\n ");
    }

    if (_procedures != null) {
      result +=
          "\nstored procedures: \n "
              + PrintUtils.printList(new LinkedList<StoredProcedureDescVO>(getStoredProcedures().values()), "\n ");
    }

    if (_webservices != null && !_webservices.isEmpty()) {
      result +=
          "\nweb services: \n "
              + PrintUtils.printList(new LinkedList<WebServiceDescVO>(getWebservices().values()), "\n ");
    }

    // Widgets are printed only when VQLDefaultClientUtil.proofEnvironmentEnabled() returns true
    // and the map is non-empty; otherwise they are left out of the text even when present.
    if (VQLDefaultClientUtil.proofEnvironmentEnabled() && _widgets != null && !_widgets.isEmpty()) {
      result += "\nwidgets: \n " + PrintUtils.printList(new LinkedList<WidgetDescVO>(getWidgets().values()), "\n ");
    }

    if (_associations != null && !_associations.isEmpty()) {
      result +=
          "\nassociations: \n "
              + PrintUtils.printList(new LinkedList<AssociationDescVO>(getAssociations().values()), "\n ");
    }

    if (_simpleMaps != null && !_simpleMaps.isEmpty()) {
      result +=
          "\nsimple maps: \n "
              + PrintUtils.printList(new LinkedList<SimpleMapDescVO>(getSimpleMaps().values()), "\n ");
    }

    if (_allJmsListeners != null && !_allJmsListeners.isEmpty()) {
      result +=
          "\njms listeners: \n "
              + PrintUtils.printList(new LinkedList<JmsListenerDescVO>(getAllJmsListeners().values()), "\n ");
    }
    // The Kafka section is headed just "listeners:", which separates it from the "jms listeners:"
    // section above.
    if (_allKafkaListeners != null && !_allKafkaListeners.isEmpty()) {
      result +=
          "\nlisteners: \n "
              + PrintUtils.printList(new LinkedList<KafkaListenerDescVO>(getAllKafkaListeners().values()), "\n ");
    }


    // Unresolved elements come last among the element sections, ahead of privileges and vault
    // settings.
    if (unresolvedElements != null && !unresolvedElements.isEmpty()) {
      result +=
          "\nunresolved elements: \n "
              + PrintUtils.printList(new LinkedList<UnresolvedElementDescVO>(getUnresolvedElements().values()), "\n ");
    }

    // Each privilege entry is written as a space, the user name, a space, the value's text and a
    // newline. For example, key admin gives " admin " followed by that config's toString and a
    // newline. A null value is appended as the text "null".
    StringBuffer userPrivileges = new StringBuffer();

    if (getPrivileges() != null) {
      for (Iterator<String> it = getPrivileges().keySet().iterator(); it.hasNext();) {
        final String userName = it.next();
        userPrivileges.append(" ");
        userPrivileges.append(userName);
        userPrivileges.append(" ");
        // Looks the value up again by key instead of iterating over entries, so each user costs a
        // second map lookup.
        userPrivileges.append(getPrivileges().get(userName));
        userPrivileges.append("\n");
      }
    }

    // The privileges header is appended even when the map is null or empty, in which case it is
    // followed by nothing.
    result += "\n\nuser privileges: \n" + userPrivileges.toString();

    // Vault configuration
    if (!SpecificVaultConfigVO.isDefaultServerConfiguration(vaultConfig)) {
      // Appended only when SpecificVaultConfigVO.isDefaultServerConfiguration returns false for
      // the field, which is passed to it as is, even when null.
      result += "\n\nvault configuration: \n  " + vaultConfig;
    }

    // The result is built by repeated string concatenation, so each appended section copies the
    // text built so far.
    return result;
  }

}
