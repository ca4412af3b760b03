/*
 * Holds everything a client gets back after connecting: the executor, the session database and
 * user, listings, functions, parameters, flags and environment identity. Concrete subclasses
 * complete it by supplying compress and decompress. The constructor fixes the executor and the
 * server information. Every other value starts null, false or as an empty collection and is filled
 * afterwards through setters, in any order. Most setters keep the reference they are given, while
 * setParameters and setCustomDataSources store a copy. Getters return the stored objects
 * themselves, so changing a returned collection changes this object.
 */
package com.sollalia.vdb.vdbinterface.common.connection;

import com.sollalia.vdb.vdbinterface.common.IQueryExecutor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MyDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resource.ResourceListVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlfunction.VQLFunctionsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer.WebContainerStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing.VDBObjectList;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Abstract implementation of the returned data on a connection attempt.
 */
public abstract class AbstractConnectionResultData
    implements IConnectionResultData {
  /**
   * Fixes the serialization version for instances written through the Serializable interface.
   * Changing it makes earlier serialized data fail to load with an InvalidClassException.
   */
  protected static final long               serialVersionUID               = 8239085294524336647L;
  /**
   * Read only by getObjectStorageIntrospectionSampleSize. No method here assigns it and there is
   * no setter, so every instance reports 20.
   */
  private static int                        OBJECT_STORAGE_DEFAULT_SAMPLE_SIZE = 20;

  protected IQueryExecutor                  executor;
  /**
   * Stays null when the constructor receives null, so getServersInformation can then return null.
   */
  protected HashMap<String, byte[]>         serversInformation;
  protected DatabaseVO                      sessionDatabase                = null;
  protected UserVO                          sessionUser                    = null;
  protected WebContainerStatusVO            webContainerStatus             = null;
  protected VDBObjectList                   databases                      = null;
  protected VDBObjectList                   users                          = null;
  protected VDBObjectList                   roles                          = null;
  protected VDBObjectList                   i18ns                          = null;
  /**
   * Backs getTags and setTags, despite the different name.
   */
  protected VDBObjectList                   tagsExtended                   = null;
  protected String                          gspTagWildcard                 = null;
  protected ResourceListVO                  resourceList                   = null;

  protected VQLFunctionsVO                  functions                      = null;
  protected VQLFunctionsVO                  customFunctions                = null;
  /**
   * These three collections start empty rather than null, so their getters return an empty
   * container before any setter runs.
   */
  protected LinkedList<MyDataSourceVO>      customDataSources              = new LinkedList<>();

  protected HashMap<String, String>         parameters                     = new HashMap<>();
  protected Map<String, String>             licInfo                        = new HashMap<>();

  /**
   * Per the interface, this flag covers ODBC datasources, and the one below with a double C covers
   * ODBC Native datasources. The two are set and read separately.
   */
  protected boolean                         allowODBCDataSourceCreation    = false;
  protected String[]                        allowedCharsets;
  protected boolean                         allowODBCCDataSourceCreation   = false;

  protected Long                            environmentId;
  protected String                          environmentName;

  /**
   * Creates an initially empty structure for connection results.
   * @param executor the IQueryExecutor instance.  
   * @param serversInformation the server information, copied when not null.
   */
  public AbstractConnectionResultData(
      final IQueryExecutor executor, final Map<String, byte[]> serversInformation) {
    super();
    this.executor = executor;
    if (serversInformation != null) {
      // Copies the map so that later changes to the caller's map do not show here. The byte array
      // values are shared, because the HashMap copy constructor copies references only.
      this.serversInformation = new HashMap<>(serversInformation);
    }
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  public IQueryExecutor getExecutor() {
    return this.executor;
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  public void setExecutor(IQueryExecutor executor) {
    this.executor = executor;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, byte[]> getServersInformation() {
    // Returns the internal map itself, not a copy, or null when none was given at construction.
    return this.serversInformation;
  }

  @Override
  public DatabaseVO getSessionDatabase() {
    return sessionDatabase;
  }

  @Override
  public void setSessionDatabase(DatabaseVO sessionDatabase) {
    this.sessionDatabase = sessionDatabase;
  }

  @Override
  public UserVO getSessionUser() {
    return sessionUser;
  }

  @Override
  public void setSessionUser(UserVO sessionUser) {
    this.sessionUser = sessionUser;
  }

  @Override
  public WebContainerStatusVO getWebContainerStatus() {
    return webContainerStatus;
  }

  @Override
  public void setWebContainerStatus(WebContainerStatusVO webContainerStatus) {
    this.webContainerStatus = webContainerStatus;
  }

  @Override
  public VDBObjectList getUsers() {
    return users;
  }

  @Override
  public void setUsers(VDBObjectList users) {
    this.users = users;
  }

  @Override
  public VDBObjectList getRoles() {
    return roles;
  }

  @Override
  public void setRoles(VDBObjectList roles) {
    this.roles = roles;
  }

  @Override
  public void setTags(VDBObjectList tags) {
    this.tagsExtended = tags;
  }

  @Override
  public VDBObjectList getTags() {
    return this.tagsExtended;
  }

  @Override
  public void setGspTagWildcard(String gspTagWilcard) {
    this.gspTagWildcard = gspTagWilcard;
  }

  @Override
  public String getGspTagWildcard() {
    return this.gspTagWildcard;
  }

  @Override
  public VDBObjectList getI18ns() {
    return i18ns;
  }

  @Override
  public void setI18ns(VDBObjectList i18ns) {
    this.i18ns = i18ns;
  }

  @Override
  public ResourceListVO getResourceList() {
    return resourceList;
  }

  @Override
  public void setResourceList(ResourceListVO resourceList) {
    this.resourceList = resourceList;
  }

  @Override
  public VQLFunctionsVO getFunctions() {
    return functions;
  }

  @Override
  public void setFunctions(VQLFunctionsVO functions) {
    this.functions = functions;
  }

  @Override
  public VQLFunctionsVO getCustomFunctions() {
    return customFunctions;
  }

  @Override
  public void setCustomFunctions(VQLFunctionsVO customFunctions) {
    this.customFunctions = customFunctions;
  }

  @Override
  public Map<String, String> getLicInfo() {
    return licInfo;
  }

  @Override
  public void setLicInfo(Map<String, String> licInfo) {
    // Keeps the given map as is, unlike setParameters. The caller therefore keeps sharing it, and
    // a null argument makes getLicInfo return null.
    this.licInfo = licInfo;
  }

  @Override
  public VDBObjectList getDatabases() {
    return databases;
  }

  @Override
  public void setDatabases(VDBObjectList databases) {
    this.databases = databases;
  }

  @Override
  public Map<String, String> getParameters() {
    return parameters;
  }

  @Override
  public void setParameters(Map<String, String> parameters) {
    // Copies into a new HashMap. A null argument throws NullPointerException from the HashMap
    // constructor and leaves the previous map in place.
    this.parameters = new HashMap<>(parameters);
  }

  @Override
  public List<MyDataSourceVO> getCustomDataSources() {
    return customDataSources;
  }

  @Override
  public void setCustomDataSources(List<MyDataSourceVO> customDataSources) {
    // Copies into a new LinkedList, so the caller's list and this one change independently. Null
    // throws NullPointerException and keeps the previous list.
    this.customDataSources = new LinkedList<>(customDataSources);
  }

  @Override
  public boolean isAllowODBCDataSourceCreation() {
    return this.allowODBCDataSourceCreation;
  }

  @Override
  public void setAllowODBCDataSourceCreation(boolean allowODBCDataSourceCreation) {
    this.allowODBCDataSourceCreation = allowODBCDataSourceCreation;
  }

  @Override
  public void setAllowedCharsets(String[] allowedCharsets) {
    // Keeps the caller's array without copying, so later element changes by either side show on
    // both.
    this.allowedCharsets = allowedCharsets;
  }

  @Override
  public String[] getAllowedCharsets() {
    return this.allowedCharsets;
  }
  
  @Override
  public boolean isAllowODBCCDataSourceCreation() {
    return this.allowODBCCDataSourceCreation;
  }

  @Override
  public void setAllowODBCCDataSourceCreation(boolean allowODBCCDataSourceCreation) {
    this.allowODBCCDataSourceCreation = allowODBCCDataSourceCreation;
  }

  @Override
  public int getObjectStorageIntrospectionSampleSize() {
    // Returns the class-wide default and uses no per-connection data. Every instance therefore
    // gets the same number unless a subclass overrides this method.
    return OBJECT_STORAGE_DEFAULT_SAMPLE_SIZE;
  }

  @Override
  public void setEnvironmentId(Long environmentId) {
    this.environmentId = environmentId;
  }

  @Override
  public Long getEnvironmentId() {
    return this.environmentId;
  }

  @Override
  public void setEnvironmentName(String environmentName) {
    this.environmentName = environmentName;
  }

  @Override
  public String getEnvironmentName() {
    return this.environmentName;
  }
}
