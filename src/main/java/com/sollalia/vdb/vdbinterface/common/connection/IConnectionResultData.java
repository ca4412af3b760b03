package com.sollalia.vdb.vdbinterface.common.connection;

import com.sollalia.vdb.vdbinterface.common.IQueryExecutor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MyDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resource.ResourceListVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlfunction.VQLFunctionsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer.WebContainerStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing.VDBObjectList;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Results returned after a connection attempt.
 */
public interface IConnectionResultData extends Serializable {
  /**
   * Interface fields are implicitly public static final, so implementations see this constant and
   * must declare their own serialVersionUID to use a different value.
   */
  static final long serialVersionUID = -6502630100546015287L;

  /**
   * Returns the IQueryExecutor instance.
   * @return the executor instance
   */
  IQueryExecutor getExecutor();

  /**
   * Sets the IQueryExecutor.
   */
  void setExecutor(IQueryExecutor executor);

  /**
   * Returns server information retrieved after the connection has been established.
   * This information is composed of key-value pairs, with a serialized value.
   * @return the server information
   */
  public Map<String, byte[]> getServersInformation();

  /**
   * Returns session database for the connection data retrieved after the connection has been established.
   * @return the session database
   */
  DatabaseVO getSessionDatabase();

  /**
   * Sets the session database in the returned data after a connection has been established.
   * @param database the session database.
   */
  void setSessionDatabase(DatabaseVO database);

  /**
   * Returns session user for the connection data retrieved after the connection has been established.
   * @return the session user
   */
  UserVO getSessionUser();

  /**
   * Sets the session user in the returned data after a connection has been established.
   * @param user the session user.
   */
  void setSessionUser(UserVO user);

  /**
   * Returns web container status for the connection data retrieved after the connection has been established.
   * @return the web container status
   */
  WebContainerStatusVO getWebContainerStatus();

  /**
   * Sets the web container status in the returned data after a connection has been established.
   * @param status the web container status.
   */
  void setWebContainerStatus(WebContainerStatusVO status);

  /**
   * Returns users listing for the connection data retrieved after the connection has been established.
   * @return the list of users
   */
  VDBObjectList getUsers();

  /**
   * Sets the list of users in the returned data after a connection has been established.
   * @param users the list of users
   */
  void setUsers(VDBObjectList users);

  /**
   * Returns roles listing for the connection data retrieved after the connection has been established.
   * @return the list of roles
   */
  VDBObjectList getRoles();

  /**
   * Sets the list of roles in the returned data after a connection has been established.
   * @param roles the list of roles
   */
  void setRoles(VDBObjectList roles);

  /**
   * Sets the list of tags with parent tags extended in the returned data after connection has been established
   *
   * @param tags
   *            the list of tags.
   */
  void setTags(VDBObjectList tags);

  /**
   * Returns the list of tags with parent extended that has been set after connection has been established
   *
   * @return the list of tags.
   */
  VDBObjectList getTags();

  /**
   * Sets the GSP tag wildcard setting.
   * @param gspTagWildcard the GSP tag wildcard
   */
  void setGspTagWildcard(String gspTagWildcard);

  /**
   * Returns the GSP tag wildcard setting.
   */
  String getGspTagWildcard();

  /**
   * Returns I18Ns listing for the connection data retrieved after the connection has been established.
   * @return the list of I18Ns
   */
  VDBObjectList getI18ns();

  /**
   * Sets the list of I18Ns in the returned data after a connection has been established.
   * @param i18ns the list of I18Ns
   */
  void setI18ns(VDBObjectList i18ns);

  /**
   * Returns resource listing for the connection data retrieved after the connection has been established.
   * @return the resource list
   */
  ResourceListVO getResourceList();

  /**
   * Sets the resource list in the returned data after a connection has been established.
   * @param resourceList the list of resources
   */
  void setResourceList(ResourceListVO resourceList);

  /**
   * Returns Sollalia base functions listing for the connection data retrieved after the connection has been established.
   * @return the list of functions
   */
  VQLFunctionsVO getFunctions();

  /**
   * Sets the list of functions in the returned data after a connection has been established.
   * @param functions the list of functions
   */
  void setFunctions(VQLFunctionsVO functions);

  /**
   * Returns custom functions for the connection data retrieved after the connection has been established.
   * @return the list of custom functions
   */
  VQLFunctionsVO getCustomFunctions();

  /**
   * Sets custom functions listing in the returned data after a connection has been established.
   * @param customFunctions the list of custom functions
   */
  void setCustomFunctions(VQLFunctionsVO customFunctions);

  /**
   * Returns license information for the connection data retrieved after the connection has been established.
   * @return the license information
   */
  Map<String, String> getLicInfo();

  /**
   * Sets the license information in the returned data after a connection has been established.
   * @param licInfo the license information
   */
  void setLicInfo(Map<String, String> licInfo);

  /**
   * Gets databases listing in the returned data after a connection has been established.
   * @return databases list
   */
  VDBObjectList getDatabases();

  /**
   * Sets databases listing in the returned data after a connection has been established.
   * @param databases databases listing
   */
  void setDatabases(VDBObjectList databases);

  /**
   * Returns configurable connection parameters for the connection data retrieved after the connection has been
   * established.
   * @return connection parameters
   */
  Map<String, String> getParameters();

  /**
   * Sets configurable connection parameters in the returned data after a connection has been established.
   * @param parameters connection parameters
   */
  void setParameters(Map<String, String> parameters);

  /**
   * Returns the custom datasources for the connection data retrieved after the connection has been established.
   * @return datasource listing.
   */
  List<MyDataSourceVO> getCustomDataSources();

  /**
   * Sets the custom datasources listing in the returned data after a connection has been established.
   * @param customDataSources datasource listing.
   */
  void setCustomDataSources(List<MyDataSourceVO> customDataSources);

  /**
   * Checks if the authenticated user can create ODBC datasources.
   * @return whether the user can create ODBC datasources.
   */
  boolean isAllowODBCDataSourceCreation();

  /**
   * Sets if the authenticated user can create ODBC datasources.
   * @param allowed whether the user can create ODBC datasources.
   */
  public void setAllowODBCDataSourceCreation(boolean allowed);

  /**
   * Sets the available charsets.
   * @param availableCharsets the available charsets.
   */
  void setAllowedCharsets(String[] availableCharsets);

  /**
   * Returns a list of allowed charsets.
   * @return the allowed charsets in an array.
   */
  public String[] getAllowedCharsets();

  /**
   * Returns a new object with its data compressed.
   * @return the compressed object
   * @throws IOException if the data cannot be compressed
   */
  public IConnectionResultData compress() throws IOException;


  /**
   * Returns a new object with its data decompressed.
   * @return the decompressed object
   */
  public IConnectionResultData decompress();

  /**
   * Checks if the authenticated user can create ODBC Native datasources.
   *
   * @return whether the user can create ODBC Native datasources.
   */
  public boolean isAllowODBCCDataSourceCreation();

  /**
   * Sets if the authenticated user can create ODBC Native datasources.
   *
   * @param allowed
   *          whether the user can create ODBC Native datasources.
   */
  public void setAllowODBCCDataSourceCreation(boolean allowed);

  /**
   * Returns the sample size for introspecting objects in object storages.
   *
   * @return the sample size
   */
  public int getObjectStorageIntrospectionSampleSize();

  /**
   * Sets the environment id of the current connection.
   * 
   * @param environmentId
   *            the id of the environment the current connection is using.
   */
  public void setEnvironmentId(Long environmentId);

  /**
   * Gets the environment id for the current connection.
   * 
   * @return the environment id for the current connection.
   */
  public Long getEnvironmentId();

  /**
   * Sets the environment name of the current connection.
   * 
   * @param environmentName
   *            the name of the environment the current connection is using.
   */
  public void setEnvironmentName(String environmentName);

  /**
   * Gets the environment name for the current connection.
   * 
   * @return the environment name for the current connection.
   */
  public String getEnvironmentName();
}
