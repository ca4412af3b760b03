/*
 * Implements the JDBC Driver entry point. A static initializer registers one instance with
 * DriverManager and loads configured defaults and version numbers into static state that every
 * instance shares. connect copies the caller's Properties and merges in URL parameters parsed by
 * getUrlParams, which starts from those defaults and rejects names not listed as valid. It then
 * sets the access interface and applies logging settings. Only if acceptsURL matches does it
 * delegate to a new VDBJDBCConnection. getPropertyInfo returns a fixed catalogue of supported
 * properties regardless of the URL, and both it and getUrlParams see defaults only after the
 * static block has run.
 */
package com.sollalia.vdb.jdbcdriver;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.denodoplatform.vo.SollaliaBuildVersion;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.logging.JULSollaliaLogImpl;
import com.sollalia.vdb.jdbcdriver.configuration.ConfigurationParametersManager;
import com.sollalia.vdb.jdbcdriver.exception.InvalidURLParameterException;
import com.sollalia.vdb.jdbcdriver.exception.MalformedURLException;
import com.sollalia.vdb.vdbinterface.client.AbstractVDBProxy;
import com.sollalia.vdb.vdbinterface.common.connection.ConnectionConstants;
import com.sollalia.vdb.vdbinterface.common.connection.ODBCProperties;

import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Driver JDBC of Sollalia.
 */
public class VDBJDBCDriver implements Driver {
	
	// log
	private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger(VDBJDBCDriver.class.getName());
	
	/**
	 * Shared by every DriverPropertyInfo that offers a boolean choice, so the same array instance
	 * reaches every caller of getPropertyInfo.
	 */
	private static final String[] PARAMETER_BOOLEAN_CHOICES = {"true", "false"};
	
	// version del driver, obtenida de SollaliaBuildVersion
	protected static int majorVersion;
	/**
	 * Both version fields stay 0 if the static block fails before parsing them, because static
	 * ints default to zero.
	 */
	protected static int minorVersion;
	
	/**
	 * Optional configuration value; when it stays null or blank, connect adds no
	 * clientUpdateVersion.
	 */
	private static String driverUpdateVersion;
 
	// pattern url general
	private static final Pattern urlPattern = Pattern.compile("jdbc:(?:vdb|denodo)://([\\w|.|-]+)(:\\d+)?/([-a-zA-Z0-9+&*@#/%=~_|!:,.;]*)(\\?(.*))?"); 

	
	// variables
	
	// url recibida en la ultima llamada a connect
	// grupos del pattern: 1 -> server, 2 -> port, 3 -> base de datos, 5 -> parametros
	protected String sURL = "";
	
	// listado de parametros del driver con su valor por defecto
	private static Map<String, String> driverParams = new HashMap<String, String>();
	

	/**
	 * Prefix and suffix wrap each name in datasourceParamNames to form its configuration key, e.g.
	 * "queryTimeout" becomes vdbDataSource.queryTimeout.defaultValue.
	 */
	public static final String DATASOURCE_CONFIGURATION_PREFIX = "vdbDataSource.";
	public static final String CONFIGURATION_PARAMS_DEFAULT_VALUE_SUFFIX = ".defaultValue";
	
	// parametro para ajustar la escala de los valores decimales a la de los metadatos
	static final String PARAM_ADJUST_SCALE_OF_DECIMAL_VALUES = "adjustScaleOfDecimalValues";
	
	// copia de los parametros de la vieja version de la interfaz Datasource.
	private static final String[] datasourceParamNames = {
		"queryTimeout", "chunkTimeout", "chunkSize", "reuseRegistrySocket",
		"pingQuery", "pingQueryTimeout",
		"user", "password" };
			
	
	// listado de los parametros validos en la url. 
	// (para poder validar que el parametro que nos mandan es correcto o esperado/usado por el usuario)
	// de momento solo valido si el parametro existe en el listado.
	private static final Set<String> validParamNameList = new HashSet<String>(Arrays.asList(
			"i18n", "identifiersUppercase", "publishViewsAsTables", "userAgent", "autoCommit", "useKerberos", 
			"userGSSCredential", "ssl", "sslTrustServerCertificate", "sslTrustStoreLocation", "sslTrustStorePassword",
			"sollaliaNativeInterface", "wanOptimizedCalls", "wanOptimized", 
			"describeNationalCharTypesAsBasicTypes", "noAuth", "compress", "publishCatalogsAsSchemas", "nativeCompress",
			"keepAlive", "idleKeepAlive", "sendSniHeader", "connectTimeout", "tlsHandshakeTimeout", PARAM_ADJUST_SCALE_OF_DECIMAL_VALUES,
			"useOAuth2", "accessToken", "tokenEndpoint", "clientId", "clientSecret", "scope", "extraParams",
			"useIdToken", "oauthSSLVerify",
			"loggerLevel", "loggerFile", "loggerConsole", "loggerNativeCalls",
			"infrastructureProvider", "infrastructureRegion", 
			"workspace", "impersonateUser"));
	
	static {
		// Runs once per class loading; if registration throws SQLException, the outer catch logs
		// it and none of the defaults or versions below are loaded.
		try {
			// initialize our class to register the driver
			DriverManager.registerDriver(new VDBJDBCDriver());
			// guardo el valor por defecto de los parametros de la nueva implementacion (para usarlos si el usuario no los indica en la url)
			int i = 0; 
			// Has its own catch, so the driver stays registered when a configuration lookup or
			// version parse fails.
			try {
				// Stops at the first failing lookup: names handled before it keep their defaults,
				// later names are never put in driverParams, and both version fields keep 0.
				for (; i < datasourceParamNames.length; i++) {			
					String paramName = datasourceParamNames[i];
					String paramValue = ConfigurationParametersManager.getParameter(DATASOURCE_CONFIGURATION_PREFIX + paramName + CONFIGURATION_PARAMS_DEFAULT_VALUE_SUFFIX);
					// Every key put here later counts as a valid URL parameter name, because
					// getUrlParams seeds its map from driverParams and checkValidParamName accepts
					// map keys.
					driverParams.put(paramName, paramValue);
				}
				SollaliaBuildVersion sollaliaBuildVersion = new SollaliaBuildVersion();
				// Integer.parseInt throws NumberFormatException on a non-numeric version string,
				// which lands in the catch below with the remaining fields left unset.
				majorVersion = Integer.parseInt(sollaliaBuildVersion.getMajorVersion());
				minorVersion = Integer.parseInt(sollaliaBuildVersion.getMinorVersion());
				
				// Read with getOptionalParameter, unlike the loop above, so this value may be
				// null.
				driverUpdateVersion = ConfigurationParametersManager.getOptionalParameter("VDBJDBCDatabaseMetadata.driverUpdateVersion");
			} catch (Exception e) {
				_log.error("Error: " + e.getMessage());
			}
		} catch (SQLException e) {
			// Only a registration failure reaches this catch; failures after registration are
			// handled by the inner one.
			_log.error("Error : " + e.getMessage());
		}

	}
	
	// Completa las propiedades de conexion con las de la url y conecta si la url es aceptada
	public Connection connect(String URL, Properties info) throws SQLException {
		// The copy keeps connect from writing into the caller's object, and an ODBCProperties
		// input stays that type, which decides the access interface below. new Properties(info)
		// keeps info only as a defaults table: getProperty falls back to it, but get and put see
		// only the copy's own entries, which is why several values are copied explicitly below.
		Properties infoCopy = info instanceof ODBCProperties ? new ODBCProperties(info) : new Properties(info);
		// Only the text before the first '?' is logged, keeping URL parameters out of the log, and
		// of the properties only the user name is logged.
		_log.info("connect: URL=" + (URL != null ? URL.split("\\?", 2)[0] : null) + " Properties=" + infoCopy.getProperty("user","") );
		VDBJDBCConnection con = null;
		// Records the last URL passed to connect on this instance.
		sURL = URL;
		
		//Store the kerberos credential
		if(info.get("userGSSCredential") != null) {
			infoCopy.put("userGSSCredential", info.get("userGSSCredential"));
		}
		
		// An empty string marks user and password as unset, which the URL merge below relies on.
		if (infoCopy.getProperty("user") == null) {
			infoCopy.setProperty("user", "");
		}
		if (infoCopy.getProperty("password") == null) {
			infoCopy.setProperty("password", "");
		}
		
		// A clientUpdateVersion supplied by the caller takes precedence over the configured one.
		if(infoCopy.getProperty("clientUpdateVersion") == null && StringUtils.isNotBlank(driverUpdateVersion)) {
			infoCopy.setProperty("clientUpdateVersion", driverUpdateVersion);
		}
		
		Map<String, String> params = null;
		
		//Obtengo los valores de los parametros de la url, si estos no existen en los
		//atributos del conector.
		try {
			// Any parse failure, including an unknown parameter name, surfaces as a SQLException
			// carrying only the message; a URL that does not match the pattern yields just the
			// configured defaults.
			params = VDBJDBCDriver.getUrlParams(URL);
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}
		// Caller properties win over the URL. For example, with user "" in info and ?user=admin in
		// the URL, the user becomes admin; with user "bob" in info, the URL value is ignored.
		// Other names take the URL or configured default value only when blank in the copy.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getKey().equals("user")) {
				if ("".equals(infoCopy.getProperty("user")) && entry.getValue() != null) {
					infoCopy.setProperty("user", entry.getValue());
				}	
			} else if (entry.getKey().equals("password")) {
				if ("".equals(infoCopy.getProperty("password")) && entry.getValue() != null) {
					infoCopy.setProperty("password", entry.getValue());
				}
			} else if (StringUtils.isBlank(infoCopy.getProperty(entry.getKey()))) {
				infoCopy.setProperty(entry.getKey(), entry.getValue());
			}
		}
		
		// Stores the full URL, parameters included, for the connection.
		if(URL != null) {
			infoCopy.setProperty("dataSourceURL", URL);
		}
		
		// For ODBC properties, any interface already set is kept and an empty one defaults to
		// ODBC. Otherwise ODATA is kept only when requested exactly, and any other value,
		// including none, becomes JDBC.
		if (infoCopy instanceof ODBCProperties) {
			String accessInterface = infoCopy.getProperty("accessInterface", "");
			if (StringUtils.isEmpty(accessInterface)) {
				infoCopy.put("accessInterface", ConnectionConstants.AccessInterfaceType.ODBC.getName());
			}
		} else if (ConnectionConstants.AccessInterfaceType.ODATA.getName().equals(infoCopy.getProperty("accessInterface", ""))) {
			infoCopy.put("accessInterface", ConnectionConstants.AccessInterfaceType.ODATA.getName());
		} else {
			infoCopy.put("accessInterface", ConnectionConstants.AccessInterfaceType.JDBC.getName());
		}

		// Configure logging
		addLoggingProperties(infoCopy);
		
		//Add workspace param
		if(info.getProperty("workspace") != null) {
			infoCopy.setProperty("workspace", info.getProperty("workspace"));
		}
		
		//Add impersonate user param
		if(info.getProperty("impersonateUser") != null) {
			infoCopy.setProperty("impersonateUser", info.getProperty("impersonateUser"));
		}
		
		// solo se inicia el proceso de conexion si la url es aceptada
		if (acceptsURL(URL)) {
			con = new VDBJDBCConnection();

			// getConnection receives the fully merged copy together with this driver instance.
			return con.getConnection(infoCopy, this);
		} else {
			return con;

		}
	}

	//Comprueba si acepta o no la url que le estan mandando.
	//la forma de la url es la siguiente:
	//
	//  jdbc:(vdb | sollalia)://<server-host>:<port-number>/<data-source-name>?param1=value1&param2=value2&param3=value3
	//
	public boolean acceptsURL(String url) throws SQLException {
		return urlPattern.matcher(url).matches();
	}

	/**
	 * @param url
	 * @param info
	 * @return una lista de parametros conocidos con sus valores posibles o por defecto en los casos que lo tenga.
	 * @throws java.sql.SQLException
	 * @see java.sql.Driver#getPropertyInfo(java.lang.String, java.util.Properties)
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
			throws SQLException {
		
		// Neither url nor info is consulted, so the same set of entries is returned for any input.
		DriverPropertyInfo user = new DriverPropertyInfo("user", "");
		DriverPropertyInfo password = new DriverPropertyInfo("password", "");
		// These defaults come from driverParams as loaded by the static block; if that loading
		// failed, the values are null.
		DriverPropertyInfo pingQueryTimeout = new DriverPropertyInfo("pingQueryTimeout", driverParams.get("pingQueryTimeout"));
		DriverPropertyInfo queryTimeout = new DriverPropertyInfo("queryTimeout", driverParams.get("queryTimeout"));
		DriverPropertyInfo chunkTimeout = new DriverPropertyInfo("chunkTimeout", driverParams.get("chunkTimeout"));
		DriverPropertyInfo chunkSize = new DriverPropertyInfo("chunkSize", driverParams.get("chunkSize"));
		// 120000 milliseconds, i.e. two minutes.
		DriverPropertyInfo connectTimeout = new DriverPropertyInfo("connectTimeout", String.valueOf(120000L));
		DriverPropertyInfo pingQuery = new DriverPropertyInfo("pingQuery", driverParams.get("pingQuery"));
		DriverPropertyInfo describeNationalCharTypesAsBasicTypes = new DriverPropertyInfo("describeNationalCharTypesAsBasicTypes", String.valueOf(false));
		DriverPropertyInfo autoCommit = new DriverPropertyInfo("autoCommit", VDBJDBCConnection.PARAM_AUTO_COMMIT_DEFAULT_VALUE);
		DriverPropertyInfo i18n = new DriverPropertyInfo("i18n", "");
		DriverPropertyInfo identifiersUppercase = new DriverPropertyInfo("identifiersUppercase", VDBJDBCConnection.PARAM_IDENTIFIERS_UPPERCASE_DEFAULT_VALUE);
		DriverPropertyInfo publishCatalogsAsSchemas = new DriverPropertyInfo("publishCatalogsAsSchemas", VDBJDBCConnection.PARAM_PUBLISH_CATALOGS_AS_SCHEMAS_DEFAULT_VALUE);
		DriverPropertyInfo publishViewsAsTables = new DriverPropertyInfo("publishViewsAsTables", VDBJDBCConnection.PARAM_PUBLISH_VIEWS_AS_TABLES_DEFAULT_VALUE);
		DriverPropertyInfo ssl = new DriverPropertyInfo("ssl", String.valueOf(false));
		DriverPropertyInfo sslTrustServerCertificate = new DriverPropertyInfo("sslTrustServerCertificate", String.valueOf(false));
		DriverPropertyInfo sslTrustStoreLocation = new DriverPropertyInfo("sslTrustStoreLocation", "");
		DriverPropertyInfo sslTrustStorePassword = new DriverPropertyInfo("sslTrustStorePassword", "");
		DriverPropertyInfo userAgent = new DriverPropertyInfo("userAgent", "");
		DriverPropertyInfo userGSSCredential = new DriverPropertyInfo("userGSSCredential", "");
		DriverPropertyInfo useKerberos = new DriverPropertyInfo("useKerberos", "");
		// debug, useTicketCache, ticketCache and renewTGT are in neither validParamNameList nor
		// driverParams, so getUrlParams rejects them as URL parameters and they can be passed only
		// through Properties.
		DriverPropertyInfo debugKerberos = new DriverPropertyInfo("debug", "");
		DriverPropertyInfo useKerberosTicketCache = new DriverPropertyInfo("useTicketCache", "");
		DriverPropertyInfo ticketKerberosCache = new DriverPropertyInfo("ticketCache", "");
		DriverPropertyInfo renewKerberosTGT = new DriverPropertyInfo("renewTGT", "");
		DriverPropertyInfo wanOptimized = new DriverPropertyInfo("wanOptimized", "");
		DriverPropertyInfo keepAlive = new DriverPropertyInfo("keepAlive", "");
		DriverPropertyInfo idleKeepAlive = new DriverPropertyInfo("idleKeepAlive", Boolean.TRUE.toString());
		DriverPropertyInfo nativeCompress = new DriverPropertyInfo("nativeCompress", String.valueOf(false));
		DriverPropertyInfo sendSniHeader = new DriverPropertyInfo("sendSniHeader", String.valueOf(true));
		DriverPropertyInfo adjustScaleOfDecimalValues = new DriverPropertyInfo(PARAM_ADJUST_SCALE_OF_DECIMAL_VALUES, VDBJDBCConnection.PARAM_PARAM_ADJUST_SCALE_OF_DECIMAL_VALUES_DEFAULT_VALUE);
		// A null value advertises no default for this property.
		DriverPropertyInfo tlsHandshakeTimeout = new DriverPropertyInfo("tlsHandshakeTimeout", null);
		/** OAuth 2.0 */
		DriverPropertyInfo useOAuth =  new DriverPropertyInfo("useOAuth2", "");
		DriverPropertyInfo accessToken =  new DriverPropertyInfo("accessToken", "");
		DriverPropertyInfo tokenEndpoint =  new DriverPropertyInfo("tokenEndpoint", "");
		DriverPropertyInfo clientId =  new DriverPropertyInfo("clientId", "");
		DriverPropertyInfo clientSecret =  new DriverPropertyInfo("clientSecret", "");
		DriverPropertyInfo scope =  new DriverPropertyInfo("scope", "");
		DriverPropertyInfo extraParams =  new DriverPropertyInfo("extraParams", "");
		DriverPropertyInfo useIdToken =  new DriverPropertyInfo("useIdToken", "");
		DriverPropertyInfo oauthSSLVerify =  new DriverPropertyInfo("oauthSSLVerify", "");
		/** Logging */
		DriverPropertyInfo loggerLevel = new DriverPropertyInfo("loggerLevel", "");
		DriverPropertyInfo loggerFile = new DriverPropertyInfo("loggerFile", "");
		DriverPropertyInfo loggerConsole = new DriverPropertyInfo("loggerConsole", "false");
		DriverPropertyInfo loggerNativeCalls = new DriverPropertyInfo("loggerNativeCalls", "false");
		DriverPropertyInfo infrastructureProvider = new DriverPropertyInfo("infrastructureProvider", "");
		DriverPropertyInfo infrastructureRegion = new DriverPropertyInfo("infrastructureRegion", "");
		DriverPropertyInfo workspace = new DriverPropertyInfo("workspace", null);
		DriverPropertyInfo impersonateUser = new DriverPropertyInfo("impersonateUser", "");
		
		// choices lists the values a tool may offer; properties never given choices keep null
		// there.
		loggerLevel.choices = new String[]{"SEVERE", "WARNING", "INFO", "FINE", "FINER", "FINEST", "OFF"};
		loggerFile.description = "If not empty, the driver writes the log messages to this file";
		loggerConsole.description = "If true, the driver prints the log messages in the console";
		loggerConsole.choices = PARAMETER_BOOLEAN_CHOICES;
		loggerNativeCalls.description = "If true, the driver logs information related to the internal communications";
		loggerNativeCalls.choices = PARAMETER_BOOLEAN_CHOICES;
		user.description = "User to connect to the database";
		password.description = "Password";
		pingQueryTimeout.description = "Maximum time (in milliseconds) the driver will wait for the query set in the 'pingQuery' property to finish";
		queryTimeout.description = "Maximum time (in milliseconds) the driver will wait for a query to finish";
		chunkTimeout.description = "Maximum time (in milliseconds) the Server waits before returning a new block to the driver";
		chunkSize.description = "Maximum number of results that a block can contain";
		connectTimeout.description = "Maximum time (in milliseconds) the driver will wait for opening a connection";
		pingQuery.description = "Query that the driver will consider as ping query for this connection";
		describeNationalCharTypesAsBasicTypes.description = "If true, the driver reports the field types NCHAR, NVARCHAR, NCLOB and LONGNVARCHAR as CHAR, VARCHAR, CLOB and LONGVARCHAR respectively.";
		describeNationalCharTypesAsBasicTypes.choices = PARAMETER_BOOLEAN_CHOICES;
		autoCommit.description = "If true, the invocations to the methods of the JDBC API responsible of managing transactions are ignored";
		autoCommit.choices = PARAMETER_BOOLEAN_CHOICES;
		i18n.description = "Internationalization (i18n) configuration of the connection with the Server. If not present, the driver assumes the i18n of the database you are connecting to.";
		identifiersUppercase.description = "If true, when executing SELECT queries, the names of the fields are returned in upper case";
		identifiersUppercase.choices = PARAMETER_BOOLEAN_CHOICES;
		publishCatalogsAsSchemas.description = "If true, the driver exposes each database as a schema; and each schema is a collection of SQL objects (tables, views, stored procedures, etc.). Otherwise, the driver exposes each database as a catalog and each catalog is a collection of SQL objects.";
		publishCatalogsAsSchemas.choices = PARAMETER_BOOLEAN_CHOICES;
		publishViewsAsTables.description = "If true, the driver describes all the views as TABLE elements. Otherwise, the driver describes the base views as TABLE elements and the derived and interface views as VIEW elements.";
		publishViewsAsTables.choices = PARAMETER_BOOLEAN_CHOICES;
		ssl.description = "If true, the driver only establishes TLS connections. If false, the driver only establishes non-TLS connections";
		ssl.choices = PARAMETER_BOOLEAN_CHOICES;
		sslTrustServerCertificate.description = "If true, the Virtual DataPort Server TLS certificate will not be validated";
		sslTrustServerCertificate.choices = PARAMETER_BOOLEAN_CHOICES;
		sslTrustStoreLocation.description = "Trust store location to validate the server certificate on SSL connections";
		sslTrustStorePassword.description = "Trust store password";
		userAgent.description = "User agent of the connection";
		infrastructureProvider.description = "Infrastructure provider of the JDBC client";
		infrastructureRegion.description = "Region of the infrastructure provider where the JDBC client is located";
		impersonateUser.description = "User to impersonate when connecting to Virtual DataPort";
		useKerberos.description = "If true, the driver connects to Sollalia with Kerberos authentication";
		useKerberos.choices = PARAMETER_BOOLEAN_CHOICES;
		userGSSCredential.description = "Kerberos credential (an object of the interface org.ietf.jgss.GSSCredential)";
		debugKerberos.description = "If true, the driver prints, in the standard output, debug information of the Kerberos authentication process";
		debugKerberos.choices = PARAMETER_BOOLEAN_CHOICES;
		useKerberosTicketCache.description = "If true, the driver obtains the Kerberos credential from the credentials cache. If false, it uses the user name and password provided to obtain a Kerberos credential";
		useKerberosTicketCache.choices = PARAMETER_BOOLEAN_CHOICES;
		ticketKerberosCache.description = "If 'useKerberosTicketCache' is true, to use a specific Kerberos 'credentials cache' instead of the system's cache, set this to the path to the credentials cache";
		tlsHandshakeTimeout.description = "Maximum time (in milliseconds) the driver will wait for TLS handshaking";
		renewKerberosTGT.description = "Set to true if 'useTicketCache' is set to true";
		renewKerberosTGT.choices = PARAMETER_BOOLEAN_CHOICES;
		wanOptimized.description = "Set to true in WAN environments between client and server. Activation also enables data compression";
		wanOptimized.choices = PARAMETER_BOOLEAN_CHOICES;
		adjustScaleOfDecimalValues.description =
				"If true, the driver modifies the values of type 'decimal' of the ResultSet so their 'scale' matches the 'scale' reported "
						+ "by the metadata of the ResultSet.";
		adjustScaleOfDecimalValues.choices = PARAMETER_BOOLEAN_CHOICES;
		keepAlive.description = "Indicates number of seconds that a connection currently used is discarded if a 'keep alive' response "
				+ "is not received from server. Enabled by default. A value equals or lower than 0 disables this functionality";
		idleKeepAlive.description = "Indicates if a connection sends a 'keep alive' when it is on idle state for the "
				+ "number of seconds specified by 'keepAlive' property.";
		idleKeepAlive.choices = PARAMETER_BOOLEAN_CHOICES;
		nativeCompress.description = "If true, then data is compressed at network level. Disabled by default";
		nativeCompress.choices = PARAMETER_BOOLEAN_CHOICES;
		sendSniHeader.description = "If true, and when using SSL connections, Virtual DataPort will add the SNI header using as server_name value the one used for opening the connection";
		sendSniHeader.choices = PARAMETER_BOOLEAN_CHOICES;
		useOAuth.description = "If true, the driver connects to Sollalia with OAuth 2.0 authentication";
		useOAuth.choices = PARAMETER_BOOLEAN_CHOICES;
		accessToken.description = "OAuth 2.0 access token to authenticate the connection";
		useIdToken.description = "If true, use the id_token instead of access_token for OAuth 2.0 authentication";
		useIdToken.choices = PARAMETER_BOOLEAN_CHOICES;
		oauthSSLVerify.description = "If true, the OAuth 2.0 endpoint certificates will be validated";
		oauthSSLVerify.choices = PARAMETER_BOOLEAN_CHOICES;
		tokenEndpoint.description = "The token endpoint URL for request new access token in OAuth 2.0";
		clientId.description = "Client identifier in OAuth 2.0";
		clientSecret.description = "Secret password to authenticate the client in OAuth 2.0";
		scope.description = "Request one or more scopes in the OAuth 2.0 token negotiation, expressed as a list of space delimited strings";
		extraParams.description = "String with extra parameters to request the access token, expressed in query string format: field1=value1&field2=value2&field3=value3...";
		workspace.description = "Workspace name to connect";
		
		// Callers receive entries in this order; required stays false for each, since
		// DriverPropertyInfo defaults it to false.
		return new DriverPropertyInfo[] { user, password, 
				queryTimeout, autoCommit, 
				chunkSize, chunkTimeout, 
				connectTimeout, describeNationalCharTypesAsBasicTypes,
				i18n, identifiersUppercase, 
				pingQuery, pingQueryTimeout,
				publishCatalogsAsSchemas, publishViewsAsTables, 
				ssl, sslTrustServerCertificate,
				sslTrustStoreLocation, sslTrustStorePassword,
				userAgent,
				useKerberos,
				userGSSCredential,
				debugKerberos, useKerberosTicketCache, ticketKerberosCache, renewKerberosTGT,
				wanOptimized, keepAlive, idleKeepAlive, nativeCompress,
				sendSniHeader, adjustScaleOfDecimalValues, useOAuth, accessToken,
				tokenEndpoint, clientId, clientSecret, scope,
				extraParams, useIdToken, oauthSSLVerify,
				loggerLevel, loggerFile, loggerConsole, loggerNativeCalls,
				infrastructureProvider,infrastructureRegion, workspace, impersonateUser
		};
	}

	//obtiene la version mayor del driver
	public int getMajorVersion() {
		// Returns 0 when the static block could not parse the build version.
		return majorVersion;
	}

	
	//obtiene la version menor del driver
	public int getMinorVersion() {
		return minorVersion;
	}

	//Retorna valor indicando si el driver es compatible o no con el JDBC
	public boolean jdbcCompliant() {
		// Reports that the driver does not claim full JDBC compliance.
		return false;  
	}

	
	// no soportado: lanza siempre SQLFeatureNotSupportedException
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// Callers cannot obtain a java.util.logging parent logger from this driver.
		throw new SQLFeatureNotSupportedException();
	}
	
	
	/**
	 * Obtiene la lista de los parametros y su valor a partir de una string con la URL de conexion.
	 * 
	 * @param url 		Cadena que contien la URL de conexion con las variables que se deseen.
	 * @return 			Un Map cuya "key" es el nombre de variable y su "value" el valor.
	 * @throws Exception 
	 * 
	 */
	public static Map<String, String> getUrlParams(String url) throws Exception {
		
		// Seeding with driverParams means every returned map holds the configured defaults, even
		// for a URL without parameters, and that their names count as valid.
		Map<String, String> params = new HashMap<String, String>(driverParams);
		
		try {
			boolean hasParams = false;
			String paramsStr = null;
	
			// Group 5 is the text after '?'. A URL that does not match yields just the defaults
			// rather than an error, and a null URL makes matcher throw, which the final catch
			// turns into MalformedURLException.
			Matcher m = urlPattern.matcher(url);
			if (m.matches()) {
				paramsStr = m.group(5);
				hasParams = paramsStr != null;
			}
			if (!hasParams) {
				_log.debug("getUrlParams - url parameters not found");
				return params;
			} else {
				// The string is split on '&' before any decoding, so an encoded ampersand inside a
				// value survives as part of that value.
				StringTokenizer st = new StringTokenizer(paramsStr, "&");
				while (st.hasMoreTokens()) {
					String token = st.nextToken();
					_log.debug("getUrlParams - token found");
	
					// return just those in validParamNameList (see checkValidParamName)
					String paramName = token.substring(0, (token.indexOf('=')));
					String paramValue = token.substring(token.indexOf('=') + 1,	token.length());
					// Only names listed by AbstractVDBProxy.getParamsToEscape are URL-decoded as
					// UTF-8; if decoding fails, the raw value is kept.
					if(AbstractVDBProxy.getParamsToEscape().contains(paramName)){
						try{
							paramValue = URLDecoder.decode(paramValue,"UTF-8");
						}catch(Exception ex){
							_log.debug("Error decoding parameter: " + ex.getMessage());
						}
					}
					_log.debug("getUrlParams - name=" + paramName);
					// An empty name or value, e.g. the token "ssl=", aborts the whole parse as
					// malformed.
					if (!"".equals(paramName) && !"".equals(paramValue)) {
						if (!checkValidParamName(params, paramName)) {
							throw new InvalidURLParameterException(paramName);
						}
						// A repeated name keeps its last value, and URL values replace the
						// configured defaults.
						params.put(paramName, paramValue);
					} else {
						throw new Exception();
					}
				}
				return params;
			}
		} catch(InvalidURLParameterException e) {
			throw e;
		} catch(Exception e) {
			throw new MalformedURLException();
		}
	}

	/**
	 * Method to add logging properties and initialize logging.
	 * @param infoCopy
	 */
	private static void addLoggingProperties(Properties infoCopy) {
		// Nothing is configured unless loggerLevel is present, so loggerFile or loggerConsole
		// alone has no effect.
		String loggerLevel = infoCopy.getProperty("loggerLevel"); 
		if (loggerLevel != null) {
			// Console output is enabled only for the exact lowercase string "true".
			JULSollaliaLogImpl.configureLogging(loggerLevel, infoCopy.getProperty("loggerFile"), 
					"true".equals(
							infoCopy.getProperty("loggerConsole")));
			// getProperty may find the value only in the caller's Properties used as defaults;
			// setting it makes it an own entry of the copy.
			if("true".equals(infoCopy.getProperty("loggerNativeCalls"))) {
				infoCopy.setProperty("loggerNativeCalls", "true");
			}
		}
	}

	/**
	 * Comprueba si existe o no el parametro pasado en la lista general de parametros 
	 * o en el listado especiales de parametros.
	 * 
	 * Para realizar la comprobacion comprueba que el nombre del parametro validando:
	 * - que no son nulos los parametros
	 * - existe dicho parametro en alguna de las listas de los parametros validos.
	 * 
	 * @param params 			un Map que contien los parametros actuales y sus valores
	 * @param paramName 		nombre del parametro
	 * 
	 * @return true 		si el parametro es valido, false en caso contrario (o si algun argumento es nulo).
	 * 
	 */
	private static boolean checkValidParamName( Map<String, String> params, String paramName ) {
		// Null arguments leave the result false.
		boolean isOk = false;
		
		if ( null != params && null != paramName ) {
			// Names are case-sensitive. A name passes if it is a key of the map, meaning a
			// configured default or a name already accepted earlier in the same URL, or if it is
			// in validParamNameList.
			if ( params.containsKey(paramName) || validParamNameList.contains(paramName) ) {
				isOk = true;
			}
		}
		return isOk;
	}
}
