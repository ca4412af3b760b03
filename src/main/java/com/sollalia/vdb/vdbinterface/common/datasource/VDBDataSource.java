/*
 * Turns a Properties configuration into a factory that opens a new VDBConnection on every
 * getConnection call, with no pooling. The constructor parses each setting once, applies defaults,
 * writes some normalised values back into the caller's Properties, and keeps the results in
 * fields. getConnection then builds a new Properties object from those fields, adding optional
 * keys only when they hold a value, and passes it to ProxyVDBConnectionUtil. Setters change only
 * the fields, so they affect connections opened afterwards and leave earlier ones alone. The pool
 * and invalidation hooks do nothing here.
 */
package com.sollalia.vdb.vdbinterface.common.datasource;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.connection.ProxyVDBConnectionUtil;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnectionException;
import com.sollalia.vdb.vdbinterface.common.kerberos.KerberosOptions;
import com.sollalia.vdb.vdbinterface.common.tls.TlsConnectionProperties;

import java.util.Properties;

/**
 * VDBDataSource creates a new connection, without pooling, each time
 * {@link com.sollalia.vdb.vdbinterface.common.datasource.VDBDataSource#getConnection()}
 * is called.
 */
public class VDBDataSource extends GenericDataSource {

  /**
   * Used only for the "working without pool" message in getConnection.
   */
  private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger(VDBDataSource.class.getName());

  /**
   * Pool status flags; isPoolEnabled in this class returns POOL_DISABLED.
   */
  public final static boolean POOL_ENABLED = true;
  public final static boolean POOL_DISABLED = false;
  public final static boolean DEFAULT_POOL_STATUS = POOL_ENABLED;

  private String _dbURI;
  private String _userName;
  private String _userPwd;
  private String _userAgent;
  /**
   * Kept as the raw "ssl" text, empty when absent; it is forwarded as given, and isForceSSL reads
   * it as a boolean.
   */
  private String forceSSL;

  private final TlsConnectionProperties tlsConnectionProperties;

  private String wanOptimizedCalls;
  private String _accessInterface;
  private final String _clientIp;
  private final String _intermediateClientIp;
  private final String _webServiceName;
  private final String webServiceDatabase;

  /**
   * Query and chunk timeouts hold Long.MAX_VALUE when the configured value was 0.
   */
  private long _queryTimeout;
  private long _chunkTimeout;
  private long _chunkSize;
  private final long connectTimeout;
  /**
   * Null means no handshake timeout was configured, and then getConnection sends no key for it.
   */
  private final Long tlsHandshakeTimeout;

  private boolean describeNationalCharTypesAsBasicTypes = false;

  /**
   * Stays null unless "useKerberos" is true; getConnection adds the Kerberos keys only when this
   * is non-null.
   */
  private KerberosOptions kerberosOptions = null;
  private String clientToken = null;

  private String samlResponse = null;
  private String spEntityId = null;
  private String assertionConsumerURL = null;

  private String oauthToken = null;
  private String dndToken = null;

  private boolean noAuth = false;

  private boolean wanOptimized = false;
  /**
   * Defaults to true; the constructor overrides it only when "reuseSockets" is non-empty.
   */
  protected boolean reuseSockets = true;
  private boolean returnConnectionResultData = false;
  private boolean asynchronousClose = false;

  /**
   * Three states: null when neither "nativeCompress" nor "compress" was given, which keeps the key
   * out of the connection properties.
   */
  private Boolean nativeCompress = null;
  /**
   * Null unless "keepAlive" was given, in which case the parsed number is forwarded.
   */
  private Integer keepAlive = null;
  private boolean idleKeepAlive = true;
  private boolean sendSniHeader = true;

  private boolean loggingNativeCalls = false;

  private String clientUpdateVersion;

  private String infrastructureProvider;
  private String infrastructureRegion;

  private String customAuthId;

  private final String workspace;
  private final String impersonateUser;

  /**
   * Reads every setting from properties and also writes back "reuseSockets", "queryTimeout",
   * "chunkTimeout" and "chunkSize", so the caller's object ends up holding the values actually in
   * use.
   */
  public VDBDataSource(Properties properties) throws DataSourceException {
    super(properties.getProperty("datasourceName", ""), properties.getProperty("description", ""));

    String reuseSocketsString = properties.getProperty("reuseSockets");
    // A missing or empty value keeps the default true and records it in the caller's properties.
    if(StringUtils.isNotEmpty(reuseSocketsString)) {
      this.reuseSockets = Boolean.parseBoolean(reuseSocketsString);
    } else {
      // Set default value
      properties.setProperty("reuseSockets", String.valueOf(this.reuseSockets));
    }

    _dbURI = properties.getProperty("serverUrl", "");
    _userName = properties.getProperty("user", "");
    _userPwd = properties.getProperty("password", "");
    _userAgent = properties.getProperty("userAgent", "");
    _clientIp = properties.getProperty("clientIp", "");

    forceSSL = properties.getProperty("ssl", "");

    this.tlsConnectionProperties = new TlsConnectionProperties(properties);

    final String oKeepAlive = properties.getProperty("keepAlive");
    if (oKeepAlive != null) {
      // A non-numeric value throws NumberFormatException out of the constructor instead of falling
      // back to a default.
      keepAlive = Integer.valueOf(oKeepAlive);
    }

    final String oIdleKeepAlive = properties.getProperty("idleKeepAlive");
    if (oIdleKeepAlive != null) {
      idleKeepAlive = Boolean.parseBoolean(oIdleKeepAlive);
    }

    sendSniHeader = Boolean.parseBoolean(properties.getProperty("sendSniHeader"));

    loggingNativeCalls = Boolean.parseBoolean(properties.getProperty("loggerNativeCalls"));
    wanOptimizedCalls = properties.getProperty("wanOptimizedCalls", "");

    _intermediateClientIp = properties.getProperty("intermediateClientIp", "");
    _accessInterface = properties.getProperty("accessInterface", "");

    _webServiceName = properties.getProperty("webServiceName", "");
    webServiceDatabase = properties.getProperty("webServiceDatabase", "");

    noAuth = Boolean.parseBoolean(properties.getProperty("noAuth"));
    wanOptimized = Boolean.parseBoolean(properties.getProperty("wanOptimized"));
    // "nativeCompress" takes priority; "compress" is read only when "nativeCompress" is absent, so
    // {compress=true} gives true while {nativeCompress=false, compress=true} gives false.
    final String nativeCompressString = properties.getProperty("nativeCompress");
    if (nativeCompressString == null) {
      // Fall back to the "compress" property
      final String compressString = properties.getProperty("compress");
      if (compressString != null) {
        nativeCompress = Boolean.parseBoolean(compressString);
      }
    } else {
      nativeCompress = Boolean.parseBoolean(nativeCompressString);
    }

    // Case-insensitive, so "TRUE" enables it.
    describeNationalCharTypesAsBasicTypes = "true"
        .equalsIgnoreCase(properties.getProperty("describeNationalCharTypesAsBasicTypes"));

    // Exact match, unlike the line above: "TRUE" or "True" leave asynchronous close off.
    this.asynchronousClose = "true".equals(properties.getProperty("asynchronousClose"));

    long queryTimeout = 0;
    try {
      // parseLong(null) throws when the key is absent, so a missing or non-numeric value falls
      // back to 90000 ms.
      queryTimeout = Long.parseLong(properties.getProperty("queryTimeout"));
    } catch (Exception ig) {
      queryTimeout = 90000L;
    }

    long chunkTimeout = 0;
    try {
      chunkTimeout = Long.parseLong(properties.getProperty("chunkTimeout"));
    } catch (Exception ig) {
      chunkTimeout = 90000L;
    }

    // Defaults to 120000 ms when absent, but a non-numeric value throws NumberFormatException,
    // with no fallback.
    this.connectTimeout = Long.parseLong(
            properties.getProperty(
                    "connectTimeout",
                    String.valueOf(120000L))
    );

    final String value = properties.getProperty("tlsHandshakeTimeout",null);
    // Long.valueOf throws on non-numeric text; absent gives null.
    this.tlsHandshakeTimeout = value!=null ? Long.valueOf(value) : null;

    // Zero means no limit: "0" becomes Long.MAX_VALUE and is written back as
    // "9223372036854775807", while a missing key gives 90000. Negative values pass through
    // unchanged.
    _queryTimeout = queryTimeout == 0 ? Long.MAX_VALUE : queryTimeout;
    properties.setProperty("queryTimeout", String.valueOf(_queryTimeout));

    _chunkTimeout = chunkTimeout == 0 ? Long.MAX_VALUE : chunkTimeout;
    properties.setProperty("chunkTimeout", String.valueOf(_chunkTimeout));

    try {
      // A missing or bad value gives Long.MAX_VALUE; unlike the timeouts, an explicit 0 stays 0.
      _chunkSize = Long.parseLong(properties.getProperty("chunkSize"));
    } catch (Exception ig) {
      _chunkSize = Long.MAX_VALUE;
    }
    properties.setProperty("chunkSize", String.valueOf(_chunkSize));

    // ---- Kerberos Config ----
    if (Boolean.parseBoolean(properties.getProperty("useKerberos"))) {
      // The Kerberos client token is read only under "useKerberos", so without that flag it is
      // ignored.
      this.kerberosOptions = new KerberosOptions(properties, null);
      this.clientToken = properties.getProperty("KRBClientToken");
    }

    // ---- SAML Config ----
    if (Boolean.parseBoolean(properties.getProperty("useSAML"))) {
      // All three SAML values are captured only when "useSAML" is true; each may still be null.
      this.samlResponse = properties.getProperty("SAMLResponse");
      this.spEntityId = properties.getProperty("spEntityId");
      this.assertionConsumerURL = properties.getProperty("assertionConsumerURL");
    }

    // ---- OAuth2 Config ----
    if (Boolean.parseBoolean(properties.getProperty("useOAuth2"))) {
      // The access token is kept only when "useOAuth2" is true; getConnection sends it only if it
      // is non-empty.
      this.oauthToken = properties.getProperty("accessToken");
    }

    // Same pattern for the dnd token: it is read only when "useDndToken" is true.
    if (Boolean.parseBoolean(properties.getProperty("useDndToken"))) {
      this.dndToken = properties.getProperty("dndToken");
    }

    this.clientUpdateVersion = properties.getProperty("clientUpdateVersion");

    this.infrastructureProvider = properties.getProperty("infrastructureProvider", "");
    this.infrastructureRegion = properties.getProperty("infrastructureRegion", "");

    this.customAuthId = properties.getProperty("customAuthId", "");

    // Default null rather than empty; getConnection's isNotBlank check skips both null and
    // whitespace-only values.
    this.workspace = properties.getProperty("workspace", null);
    this.impersonateUser = properties.getProperty("impersonateUser", null);
  }

  /**
   * Builds the connection properties from the current fields and opens a new connection, recording
   * in milliseconds how long the whole call took. Exceptions other than VDBConnectionException
   * come back wrapped in one.
   */
  public VDBConnection getConnection() throws VDBConnectionException {

    try {
      VDBConnection conn = null;
      final long startTime = System.currentTimeMillis();

      if (_log.isInfoEnabled()) {
        VDBDataSource._log.info("working without pool.");
      }

      // A new Properties object on each call, so no per-connection state leaks between
      // connections; only the fields are shared.
      final Properties properties = new Properties();

      // kerberosOptions
      if (kerberosOptions != null) {
        properties.setProperty("useKerberos", String.valueOf(true));
        if (kerberosOptions.getServerPrincipal() != null) {
          properties.setProperty("serverPrincipal", kerberosOptions.getServerPrincipal());
        }
        if (kerberosOptions.getkerberosConfigFile() != null) {
          properties.setProperty("kerberosConfigFile", kerberosOptions.getkerberosConfigFile());
        }
        if (kerberosOptions.getUserGSSCredential() != null) {
          // put, not setProperty, because the credential is stored as an object and not as a
          // String.
          properties.put("userGSSCredential", kerberosOptions.getUserGSSCredential());
        }
        // Runs after the individual Kerberos keys, so entries in the options map with the same
        // names overwrite them.
        properties.putAll(kerberosOptions.getOptions());
        if (clientToken != null) {
          properties.setProperty("KRBClientToken", clientToken);
        }
      }

      // samlResponse
      if (StringUtils.isNotEmpty(samlResponse)) {
        // Triggered by a non-empty SAML response, not by the original flag, so setSamlResponse
        // alone can switch SAML on.
        properties.setProperty("useSAML", String.valueOf(true));
        properties.setProperty("SAMLResponse", samlResponse);
        if (spEntityId != null) {
          properties.setProperty("spEntityId", spEntityId);
        }
        if (assertionConsumerURL != null) {
          properties.setProperty("assertionConsumerURL", assertionConsumerURL);
        }

      }

      // oauth2
      if (StringUtils.isNotEmpty(oauthToken)) {
        properties.setProperty("useOAuth2", String.valueOf(true));
        properties.setProperty("accessToken", oauthToken);
      }

      if (StringUtils.isNotEmpty(dndToken)) {
        properties.setProperty("useDndToken", String.valueOf(true));
        properties.setProperty("dndToken", dndToken);
      }

      // Always set. Properties rejects null values with a NullPointerException, so these three
      // fields must not be set to null through the setters.
      properties.setProperty("user", _userName);
      properties.setProperty("password", _userPwd);
      properties.setProperty("serverUrl", _dbURI);

      properties.setProperty("queryTimeout", String.valueOf(_queryTimeout));
      properties.setProperty("chunkTimeout", String.valueOf(_chunkTimeout));
      properties.setProperty("chunkSize", String.valueOf(_chunkSize));
      properties.setProperty("connectTimeout", String.valueOf(connectTimeout));

      if (tlsHandshakeTimeout != null) {
        properties.setProperty("tlsHandshakeTimeout", String.valueOf(tlsHandshakeTimeout));
      }
      // Always forwarded, even when it holds the default true.
      properties.setProperty("reuseSockets", String.valueOf(this.reuseSockets));
      properties.setProperty("asynchronousClose", String.valueOf(this.asynchronousClose));

      // accessInterface
      if (StringUtils.isNotEmpty(_accessInterface)) {
        properties.setProperty("accessInterface", _accessInterface);
      }

      // clientIp
      if (StringUtils.isNotEmpty(_clientIp)) {
        properties.setProperty("clientIp", _clientIp);
      }

      if (StringUtils.isNotEmpty(_intermediateClientIp)) {
        properties.setProperty("intermediateClientIp", _intermediateClientIp);
      }

      // webservices name
      if (StringUtils.isNotEmpty(_webServiceName)) {
        properties.setProperty("webServiceName", _webServiceName);
      }

      if (StringUtils.isNotEmpty(webServiceDatabase)) {
        properties.setProperty("webServiceDatabase", webServiceDatabase);
      }

      if (StringUtils.isNotEmpty(_userAgent)) {
        properties.setProperty("userAgent", _userAgent);
      }

      if (StringUtils.isNotEmpty(forceSSL)) {
        properties.setProperty("ssl", forceSSL);
      }
      // The trust store password is sent only together with a non-blank trust store path; the
      // trust-server-certificate flag is sent only when true.
      if (this.tlsConnectionProperties!=null){
        if (this.tlsConnectionProperties.isSslTrustServerCertificate()) {
          properties.setProperty("sslTrustServerCertificate", Boolean.TRUE.toString());
        }
        if (StringUtils.isNotBlank(this.tlsConnectionProperties.getSslTrustStorePath())) {
          properties.setProperty("sslTrustStoreLocation", this.tlsConnectionProperties.getSslTrustStorePath());

          if (StringUtils.isNotBlank(this.tlsConnectionProperties.getSslTrustStorePassword())) {
            properties.setProperty("sslTrustStorePassword",
                    this.tlsConnectionProperties.getSslTrustStorePassword());
          }
        }
      }

      if (StringUtils.isNotEmpty(wanOptimizedCalls)) {
        properties.setProperty("wanOptimizedCalls", wanOptimizedCalls);
      }

      // Arguments
      if (describeNationalCharTypesAsBasicTypes) {
        properties.setProperty("describeNationalCharTypesAsBasicTypes",
            String.valueOf(describeNationalCharTypesAsBasicTypes));
      }
      if (noAuth) {
        properties.setProperty("noAuth", "true");
      }
      if (wanOptimized) {
        properties.setProperty("wanOptimized", "true");
      }
      // Only setReturnConnectionResultData can turn this on; it is sent under the key
      // "connectionResultData".
      if (returnConnectionResultData) {
        properties.setProperty("connectionResultData", "true");
      }
      if (nativeCompress != null) {
        properties.setProperty("nativeCompress", String.valueOf(nativeCompress));
      }
      if (keepAlive != null) {
        properties.setProperty("keepAlive", String.valueOf(keepAlive));
      }

      // Always sent, unlike keepAlive, so the default true reaches the connection explicitly.
      properties.setProperty("idleKeepAlive", String.valueOf(idleKeepAlive));

      if (sendSniHeader) {
        properties.setProperty("sendSniHeader", "true");
      }

      if (loggingNativeCalls) {
        properties.setProperty("loggerNativeCalls", "true");
      }

      if (StringUtils.isNotEmpty(clientUpdateVersion)) {
        properties.setProperty("clientUpdateVersion", clientUpdateVersion);
      }

      // cloud
      if (StringUtils.isNotEmpty(infrastructureProvider)) {
        properties.setProperty("infrastructureProvider", infrastructureProvider);
      }
      if (StringUtils.isNotEmpty(infrastructureRegion)) {
        properties.setProperty("infrastructureRegion", infrastructureRegion);
      }

      // isNotBlank here, versus isNotEmpty above, so a whitespace-only value is dropped for these
      // last three keys but kept for the earlier ones.
      if (StringUtils.isNotBlank(this.customAuthId)) {
        properties.setProperty("customAuthId", this.customAuthId);
      }

      if (StringUtils.isNotBlank(this.workspace)) {
        properties.setProperty("workspace", this.workspace);
      }

      if (StringUtils.isNotBlank(this.impersonateUser)) {
        properties.setProperty("impersonateUser", this.impersonateUser);
      }

      // The new connection is created from the assembled properties alone; this instance keeps no
      // reference to it.
      conn = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties);

      final long endTime = System.currentTimeMillis();
      // The elapsed time includes building the properties as well as opening the connection.
      conn.setConnectionTime(endTime - startTime);
      return conn;
    } catch (final VDBConnectionException e) {
      // Rethrown as is, so the error is not wrapped a second time by the generic catch below.
      throw e;
    } catch (final Exception e) {
      // Wraps any other exception using its message and its cause.
      throw new VDBConnectionException(e.getMessage(), e.getCause());
    }
  }

  /**
   * Tells whether this data source pools its connections. It never does.
   *
   * @return {@link com.sollalia.vdb.vdbinterface.common.datasource.VDBDataSource#POOL_DISABLED}.
   */
  public boolean isPoolEnabled() {
    return VDBDataSource.POOL_DISABLED;
  }

  /**
   * Does nothing, as this data source never pools its connections.
   */
  public void disablePool() {
    // Nothing
  }

  /**
   * Gets the timeout for the chunks of data sent to the client.
   */
  public long getChunkTimeout() {
    return _chunkTimeout;
  }

  public String getAccessInterface() {
    return _accessInterface;
  }

  public void setAccessInterface(String value) {
    _accessInterface = value;
  }

  /**
   * Gets the webservice name
   */
  public String getWebServiceName() {
    return _webServiceName;
  }

  public String getWebServiceDatabase() {
    return webServiceDatabase;
  }

  /**
   * Gets the client ip
   */
  public String getClientIp() {
    return _clientIp;
  }

  public boolean isNativeCompress() {
    // Null, meaning never configured, reads as false.
    return BooleanUtils.isTrue(nativeCompress);
  }

  public Integer getKeepAlive() {
    return keepAlive;
  }

  public boolean isIdleKeepAlive() {
    return idleKeepAlive;
  }

  public boolean isSendSniHeader() {
    return sendSniHeader;
  }

  /**
   * Invalidates the connections when a property regarding the access is
   * changed. No connections are kept here, so nothing is done.
   */
  protected synchronized void invalidateConnections() throws DataSourceException {
    // Nothing
  }

  /**
   * Changes the timeout for chunks of data sent to the client for the data
   * source.
   */
  public synchronized void setChunkTimeout(long chunkTimeout) throws DataSourceException {
    // Unlike the other setters, this one does not call invalidateConnections.
    _chunkTimeout = chunkTimeout;
  }

  public String getDbURI() {
    return _dbURI;
  }

  /**
   * invalidateConnections runs before the field changes; here it does nothing, so the new URI only
   * reaches connections opened later.
   */
  public synchronized void setDbURI(String dbURI) throws DataSourceException {
    invalidateConnections();
    _dbURI = dbURI;
  }

  public long getQueryTimeout() {
    return _queryTimeout;
  }

  /**
   * The value is stored as given: 0 is not turned into Long.MAX_VALUE here, unlike in the
   * constructor.
   */
  public synchronized void setQueryTimeout(long queryTimeout) throws DataSourceException {
    invalidateConnections();
    _queryTimeout = queryTimeout;
  }

  public String getUserName() {
    return _userName;
  }

  public synchronized void setUserName(String userName) throws DataSourceException {
    invalidateConnections();
    _userName = userName;
  }

  public String getUserPwd() {
    return _userPwd;
  }

  public synchronized void setUserPwd(String userPwd) throws DataSourceException {
    invalidateConnections();
    _userPwd = userPwd;
  }

  public synchronized String getCustomAuthId() {
    return customAuthId;
  }

  public synchronized void setCustomAuthId(String customAuthId) throws DataSourceException {
    invalidateConnections();
    this.customAuthId = customAuthId;
  }

  public long getChunkSize() {
    return _chunkSize;
  }

  /**
   * Not synchronized and no invalidation; the size is used from the next getConnection call on.
   */
  public void setChunkSize(long size) {
    _chunkSize = size;
  }

  public String getUserAgent() {
    return _userAgent;
  }

  public boolean isWanOptimized() {
    return wanOptimized;
  }

  /**
   * Same value as isNativeCompress; "compress" only serves as a fallback key in the constructor.
   */
  public boolean isCompress() {
    return isNativeCompress();
  }

  public void setWanOptimized(boolean wanOptimized) {
    this.wanOptimized = wanOptimized;
  }

  public void setUserAgent(String value) {
    _userAgent = value;
  }

  /**
   * Case-insensitive: "TRUE" or "true" give true; empty or any other text gives false.
   */
  public boolean isForceSSL() {
    if (Boolean.parseBoolean(forceSSL)) {
      return true;
    }
    return false;
  }

  public void setForceSSL(boolean value) {
    // Passing false leaves the current value unchanged, so this can switch SSL on but never off.
    if (value) {
      this.forceSSL = Boolean.TRUE.toString();
    }
  }

  public KerberosOptions getKerberosOptions() {
    return kerberosOptions;
  }

  /**
   * A non-empty value makes getConnection send SAML keys, whatever "useSAML" held at construction.
   */
  public void setSamlResponse(String samlResponse) {
    this.samlResponse = samlResponse;
  }

  public String getSamlResponse() {
    return samlResponse;
  }

  public String getSpEntityId() {
    return spEntityId;
  }

  public String getAssertionConsumerURL() {
    return assertionConsumerURL;
  }

  /**
   * Controls the "connectionResultData" key that getConnection adds.
   */
  public void setReturnConnectionResultData(boolean initData) {
    returnConnectionResultData = initData;
  }

  public long getConnectTimeout() {
    return connectTimeout;
  }

  public Long getTlsHandshakeTimeout() {
    return tlsHandshakeTimeout;
  }

  public String getClientUpdateVersion() {
    return clientUpdateVersion;
  }

  public void setClientUpdateVersion(String clientUpdateVersion) {
    this.clientUpdateVersion = clientUpdateVersion;
  }

  /**
   * No connections are held here, so there is nothing to release.
   */
  public void close() {
  }

  @Override
  public String getDataSourceType() {
    return "VDB";
  }

  public String getInfrastructureProvider() {
    return infrastructureProvider;
  }

  /**
   * An empty or null value stops the key from being sent on later connections.
   */
  public void setInfrastructureProvider(String infrastructureProvider) {
    this.infrastructureProvider = infrastructureProvider;
  }

  public String getInfrastructureRegion() {
    return infrastructureRegion;
  }

  public void setInfrastructureRegion(String infrastructureRegion) {
    this.infrastructureRegion = infrastructureRegion;
  }
}
