package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.KeyEncryptedValuePairVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.GCPAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.OAuthJDBCConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.bulkload.BulkLoadConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.externaldata.ExternalDataRouteMetadataVO;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Describes the information about a JDBC data source
 */
public class JDBCDataSourceVO extends DataSourceVO {

	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(JDBCDataSourceVO.class.getName());

    
    /**
     * Default transaction isolation
     */
    public static final int DEFAULT_TRANSACTION_ISOLATION = -1;
	
    /**
     * Default Pooled PreparedStatements capacity (does not include ParametricPreparedStatements).
     * 
     * @deprecated Not used anymore
     */
    @Deprecated
    public static final int DEFAULT_INIT_CAPACITY_PREPARED_STATEMENTS = 4;
    
    /**
     * Default Pooled PreparedStatements idle (does not include ParametricPreparedStatements). 
     * 
     * @deprecated Not used anymore
     */
    @Deprecated
    public static final int DEFAULT_MAX_SLEEPING_PREPARED_STATEMENTS = 8;

    public static final boolean DEFAULT_POOL_PREPARED_STATEMENTS = false;
    
    /**
     * A negative value here is the default for maxOpenPreparedStatements.
     */
    public static final int DEFAULT_MAX_OPEN_PREPARED_STATEMENTS = -1;
   
	/**
	 * Serial version UID
	 */
	protected static final long serialVersionUID = 3691034387592853811L;
	
	

	/* restricted access attributes */
	
	// Classpath info
	private List<String> classpathList;
	
	private String databaseName;
	
	private String databaseVersion;
	
	//The JDBC transaction isolation
	private int transactionIsolation;

	// The JDBC fixed parameters
	private String _driverClassName;
	private String _dbURI;
	// The JDBC default user credentials
	private String _userName;
	private String _userPwd;

    //The AWS IAM Credentials for database authentication
    private ObjectStorageAuthenticationVO systemAuthentication;
    private String _awsDatabaseUser;
	
	// The JDBC default Kerberos credentials
	private String _krbName;
	private String _krbPwd;
	private String _krbKeyTabRoute;
    private String _krbCredentialsCache;
    private boolean _useKrbCredentialsCacheOpt;
    private String krbKeyTabContents;
    private boolean krbKeyTabContentsEncrypted;
    
	//Authentication for Google Cloude Platform (GCP)
	private GCPAuthenticationVO gcpAuthenticatioVO;
	
	// Vault configuration
	private VaultConfigurationVO vaultConfigurationVO;
	
	//OAuth Information, could be for user or client credentials authentication
	private OAuthJDBCConfigurationVO oAuthJDBCConfigurationVO;
    
	// true if the pwd is empty
	private boolean emptyUserPwd;
	private boolean emptyKrbPwd;

	/**
	 * Defaults are kept explicit here because a new instance must start with every authentication
	 * method switched off.
	 */
	private boolean withUserCredentials = false;

	protected boolean useKerberos = false;
	//true if you use AWS IAM Credentials for database authentication
	private boolean useAwsIamCredentials = false;
	
	private boolean useOAuth = false;

	// Driver properties as plain values (expressions are left out)
	@Deprecated
	private LinkedHashMap<String, String> _driverProperties;
	private LinkedHashMap<String, JDBCDriverPropertyVO> _driverPropertiesVO;

	/**
	 * Kept separate from the driver property maps above; setting it does not update them, nor they
	 * it.
	 */
	private TreeMap<String, JDBCDriverPropertyVO> _jdbcDriverProperties = null;

	/* Just for Kerberos configuration */
	// Stores the driver properties which need to interact with the kerberos configuration.
	private Properties _driverKerberosProperties;
	// Stores the driver properties which need to interact with the OAuth configuration.
	private Properties driverOAuthProperties;
	// Stores custom connection configuration specific properties
	private List<KeyEncryptedValuePairVO> customConfiguration;
	
	/**
	 * Configuration to use this datasource as a 'view data load into a cache' target for 
	 * a sollalia vdb datasource. NULL, if it has no meaning.
	 */
	private DataLoadConfigurationVO dataLoadConfiguration = null;
	
	/**
	 * Configuration to use this datasource as a 'virtual partitioning' target for
	 * the HDFS temporary routes.  NULL, if it has no meaning.
	 */
	private ExternalDataConfigurationVO externalDataConfiguration = null;

	/* Fields for special connection parameters */
	//Field for postgresSQL to ignore the unicode information in the metadata
	private boolean unicode = false;
	//Field for postgresSQL to ignore the trailing spaces of a char/varchar field
	private boolean ignoreTrailingSpaces = false;
	
	// If set, this value will configure each statement that the VDB executes on the
	// underlying data source via a JDBC call to {@link Statement#setFetchSize(int)} 
	private Integer fetchSize = null;

	// The batch insert size
	private Long batchInsertSize;

	//Whether to use external tables on reads
	private boolean _useExternalTablesOnRead = false;
	//Whether to use external tables on writes
	private boolean _useExternalTablesOnWrite = false;
	//Whether to use external tables on reads of data load PPM movements
	private boolean _useExternalTablesOnMovementRead = false;
	//Whether to use external tables on writes of data load PPM movements
	private boolean _useExternalTablesOnMovementWrite = false;
	
	private BulkLoadConfigurationVO bulkLoadConfiguration;
	
	//Target catalog name to use on JDBC operations
    private String targetCatalog = null;
    //Whether to escape the target catalog or not
    private Boolean escapeTargetCatalog = null;
    
	//Target schema name to use on JDBC operations
    private String targetSchema = null;   
    //Whether to escape the target schema or not
    private Boolean escapeTargetSchema = null;   
    
    //This is the start character for quoting the name of an identifier
    private String delimiterIdentifier = null;
    //This is the end character for quoting the name of an identifier
    private String endDelimiterIdentifier = null;
	
	/* Fields for POOL configuration */
	//  this is the initial/start size of the pool
	private int _initialSize;
	// the maximum number of idle connections that can sit in the pool at any one time
	private int _maxIdle;
	// the minimum number of idle connections to maintain in the pool at any one time
	private int _minIdle;
	// maximum number of active connections supported by the pool
	private int _maxActive;
	// the maximum number of milliseconds that the pool will wait for a connection to be 
	// returned before throwing an exception
	private long _maxWait;
	// specifies what happens when the pool is full and tries to borrow an object.
	private byte _whenExhaustedAction;
	// if true, objects are validated before being borrowed from the pool
	private boolean _testOnBorrow;
	// if true, objects are validated before being returned to the pool
	private boolean _testOnReturn;
	// if true, objects are validated by the idle object eviction thread
	private boolean _testWhileIdle;
	// the number of milliseconds to sleep between runs of the idle object 
	// evictor thread; When no positive, no idle object evictor thread will be run
	private long _timeBetweenEvictionRunsMillis;
	// the number of objects to examine during each run of the idle object 
	// evictor thread, if any
	private int _numTestsPerEvictionRun;
	// the minimum number of milliseconds that a connection can sit idle in 
	// the pool before it is eligible for eviction
	private long _minEvictableIdleTimeMillis;
	// the SQL statement to be executed for detecting if a physical connection
	// is still alive (when pinging)
	private String _pingQuery;
	
	private boolean _poolPreparedStatements;
	
	/**
	 * Initialised to 0 by Java, not to DEFAULT_MAX_OPEN_PREPARED_STATEMENTS; callers must set it
	 * to get the default.
	 */
	private int maxOpenPreparedStatements;
	
	/**
	 * It is the number of Processing Units(PUs) allocated for the queries this data source is involved in
	 */
	private Integer numProcessingUnits;
	/**
	 * It is the number of CPUs per PU allocated for the queries this data source is involved in
	 */
	private Integer numCPUsPerProcessingUnit;
	
	/**
	 * Estimated internal data transfer rate of the data source
	 */
	private Double internalTransferRate;	
	
	/**
	 * Defines whether to use the server credentials (from Kerberos) at introspection time.
	 */
	private boolean useKerberosAtIntrospection;
	/**
	 * Target principal for Kerberos pass-through.
	 */
    private String kerberosPassThroughTargetPrincipal;
	/**
	 * Defines the name of the property constrained delegation should use.
	 */
    private String constrainedDelegationPropertyName;
    
    //Defines whether to use AWS IAM Credentials at introspection time or not
    private boolean useAwsIamCredentialsAtIntrospection = false;
	
    /**
	 * Defines the name of the property OAuth tokens should use.
	 */
    private String oAuthTokenPropertyName;
    //Defines whether to use the server credentials (from OAuth) at introspection time.
    private boolean useOAuthAtIntrospection;
    //Defines whether to use the OAuth Client Credentials grant type at introspection time.
    private boolean useOAuthClientCredentialsAtIntrospection;
	
	/**
	 * whether to use jdbc proxy or not
	 */
	private boolean proxyConnections;
	/**
	 * Whether to use prepare statements or not.
	 */
	private boolean supportsPreparedStatements;
	/**
	 * SQL Initial Statement. Executed on connection opening
	 */
	private String initialSQLSentences;

	/**
	 * Specifies if it is an embedded Mpp data source (installed along with the VDP)
	 */
	private boolean isEmbeddedMpp = false;

	/**
	 * Specific configuration used to get data source's passwords from vault
	 */
	protected SpecificVaultConfigVO specificVaultConfig;

	/**
	 * Created lazily on first write to any embedded MPP catalog setting; null until then.
	 */
	private EmbeddedMppDataSourceConfigVO embeddedMPPConfig = null;

	/**
	 * Transient and final: the file list is never serialized, so a deserialized copy starts with
	 * it null rather than empty, and only the instance that registered files can delete them.
	 */
	private final transient List<File> temporalFiles = new ArrayList<>();

	/* getters and setters */ 
	
	/**
	 * It returns the first route configured in the datasource (it willbe null if no routes were configured)
	 */
	public String getClasspath() {
		// Both a null and an empty list give null, so callers cannot tell "never set" from "set to
		// no routes" through this getter.
		if(classpathList != null && !classpathList.isEmpty()){
			return classpathList.get(0);
		}
		return null;
	}
	
	/**
	 * Removes all previous routes configured in the datasource and adds, if not-null, 
	 * the param route as the first (and only) route of the datasource
	 */
	public void setClasspath(String classpath) {
		if(classpath != null){
			classpathList = new LinkedList<>();
			classpathList.add(classpath);
		}else{
			classpathList =null;
		}
	}
	
	/**
	 * The list with the classpath routes
	 * @return
	 */
	public List<String> getClasspathList() {
		return classpathList;
	}
	/**
	 * Set the list of the classpak routes
	 * @param classpathList
	 */
	public void setClasspathList(List<String> classpathList) {
		// The list is stored as passed, without copying, and may be null or empty.
		this.classpathList = classpathList;
	}
	
	/**
	 * Return the database name
	 */
	public String getDatabaseName(){
		return databaseName;
	}
	
	/**
	 * Sets the database name 
	 */
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public VaultConfigurationVO getVaultConfigurationVO() {
		return vaultConfigurationVO;
	}

	public void setVaultConfigurationVO(VaultConfigurationVO vaultConfigurationVO) {
		this.vaultConfigurationVO = vaultConfigurationVO;
	}

	/**
	 * Return the databases version to which it was connected the last time
	 */
	public String getDatabaseVersion(){
		return databaseVersion;
	}
	
	/**
	 * Sets the databases version to which it was connected the last time 
	 */
	public void setDatabaseVersion(String databaseVersion) {
		this.databaseVersion = databaseVersion;
	}

	/**
	 * returns the transaction isolation that the datasource is using 
	 */
	public int getTransactionIsolation(){
		return transactionIsolation;
	}
	
	/**
	 * sets the transaction isolation that the datasource will use 
	 */
	public void setTransactionIsolation(int transactionIsolation) {
		this.transactionIsolation = transactionIsolation;
	}

	/**
	 * Returns the JDBC URI
	 * @return the _dbURI
	 */
	public String getDbURI() {
		return _dbURI;
	}

	/**
	 * Sets the JDBC URI
	 * @param dburi the _dbURI to set
	 */
	public void setDbURI(String dburi) {
		_dbURI = dburi;
	}

	/**
	 * Returns the JDBC Driver class
	 * @return Returns the String of the JDBC Driver class
	 */
	public String getDriverClassName() {
		return _driverClassName;
	}

	/**
	 * Sets a new JDBC Driver class
	 * @param className The String of the JDBC Driver class
	 */
	public void setDriverClassName(String className) {
		_driverClassName = className;
	}

	/**
	 * Returns the maximum number of open prepared statements
	 * @return int with the amount
	 */
	public int getMaxOpenPreparedStatements() {
		return maxOpenPreparedStatements;
	}
	/**
	 * @param maxOpenPreparedStatements
	 */
	public void setMaxOpenPreparedStatements(int maxOpenPreparedStatements) {
		this.maxOpenPreparedStatements = maxOpenPreparedStatements;
	}
				

	/**
	 * Returns the initial size of the Resource Pool
	 * @return int with the amount
	 */
	public int getInitialSize() {
		return _initialSize;
	}

	/** 
	 * Sets the initial size of the Resource Pool
	 * @param size the amount
	 */	
	public void setInitialSize(int size) {
		_initialSize = size;
	}

	/**
	 * Returns the fixed maximum number of active connections that can be allocated
	 * from this pool at the same time
	 * @return
	 */
	public int getMaxActive() {
		return _maxActive;
	}

	/**
	 * Sets the fixed maximum number of active connections that can be allocated
	 * from this pool at the same time
	 * @param active
	 */
	public void setMaxActive(int active) {
		_maxActive = active;
	}

	/**
	 * Returns the fixed maximum number of connections that can remain idle in the pool
	 * @return
	 */
	public int getMaxIdle() {
		return _maxIdle;
	}

	/**
	 * Sets the fixed maximum number of connections that can remain idle in the pool
	 * @param idle
	 */
	public void setMaxIdle(int idle) {
		_maxIdle = idle;
	}

	/**
	 * Returns the fixed maximum number of milliseconds that the pool will wait 
	 * (when there are no available connections)
	 * @return
	 */
	public long getMaxWait() {
		return _maxWait;
	}

	/**
	 * Sets the fixed maximum number of milliseconds that the pool will wait 
	 * (when there are no available connections)
	 * @param wait
	 */
	public void setMaxWait(long wait) {
		_maxWait = wait;
	}

	/**
	 * Returns the fixed amount of time an object may be idle before it is evicted
	 */
	public long getMinEvictableIdleTimeMillis() {
		return _minEvictableIdleTimeMillis;
	}

	/**
	 * Sets the fixed amount of time an object may be idle before it is evicted
	 * @param evictableIdleTimeMillis
	 */
	public void setMinEvictableIdleTimeMillis(long evictableIdleTimeMillis) {
		_minEvictableIdleTimeMillis = evictableIdleTimeMillis;
	}

	/**
	 * Returns the fixed minimum number of connections that can remain idle in the pool
	 * @return
	 */
	public int getMinIdle() {
		return _minIdle;
	}

	/**
	 * Sets the fixed minimum number of connections that can remain idle in the pool
	 * @param idle
	 */
	public void setMinIdle(int idle) {
		_minIdle = idle;
	}

	/**
	 * Returns the fixed number of objects to examine during each 
	 * run of the idle object evictor thread, if any.
	 * @return
	 */
	public int getNumTestsPerEvictionRun() {
		return _numTestsPerEvictionRun;
	}

	/**
	 * Sets the fixed number of objects to examine during each 
	 * run of the idle object evictor thread, if any.
	 * @param testsPerEvictionRun
	 */
	public void setNumTestsPerEvictionRun(int testsPerEvictionRun) {
		_numTestsPerEvictionRun = testsPerEvictionRun;
	}

	/**
	 * Returns the string of the ping query of the JDBC
	 * @return
	 */
	public String getPingQuery() {
		return _pingQuery;
	}

	/**
	 * Sets the string of the ping query of the JDBC
	 * @param query
	 */
	public void setPingQuery(String query) {
		_pingQuery = query;
	}
	
	/**
	 * Returns if PreparedStatements are pooled for this datasource
	 * @return _poolPreparedStatements  True if PreparedStatements are pooled for this datasource
	 */
	public boolean isPoolPreparedStatements() {
		return _poolPreparedStatements;
	}


	/**
	 * Set if PreparedStatements are pooled for this datasource
	 * @param preparedStatements  True if PreparedStatements are pooled for this datasource
	 */
	public void setPoolPreparedStatements(boolean preparedStatements) {
		_poolPreparedStatements = preparedStatements;
	}	
	
	/**
	 * Returns if objects are validated before being borrowed from the pool
	 */
	public boolean isTestOnBorrow() {
		return _testOnBorrow;
	}

	/**
	 * Sets if objects are validated before being borrowed from the pool
	 * @param onBorrow
	 */
	public void setTestOnBorrow(boolean onBorrow) {
		_testOnBorrow = onBorrow;
	}


	/**
	 * Returns if objects are validated before being returned to the pool
	 */
	public boolean isTestOnReturn() {
		return _testOnReturn;
	}

	/**
	 * Sets if objects are validated before being returned to the pool
	 * @param onReturn
	 */
	public void setTestOnReturn(boolean onReturn) {
		_testOnReturn = onReturn;
	}


	/**
	 * Returns if validated by the idle object eviction thread
	 */
	public boolean isTestWhileIdle() {
		return _testWhileIdle;
	}

	/**
	 * Sets if validated by the idle object eviction thread
	 * @param whileIdle
	 */
	public void setTestWhileIdle(boolean whileIdle) {
		_testWhileIdle = whileIdle;
	}

	/**
	 * Returns the number of milliseconds to sleep between runs of the idle object 
	 * evictor thread; When no positive, no idle object evictor thread will be run
	 * @return
	 */
	public long getTimeBetweenEvictionRunsMillis() {
		return _timeBetweenEvictionRunsMillis;
	}

	/**
	 * Sets the number of milliseconds to sleep between runs of the idle object 
	 * evictor thread; When no positive, no idle object evictor thread will be run
	 * @param betweenEvictionRunsMillis
	 */
	public void setTimeBetweenEvictionRunsMillis(long betweenEvictionRunsMillis) {
		_timeBetweenEvictionRunsMillis = betweenEvictionRunsMillis;
	}

	/**
	 * Returns the fixed username to use
	 * @return
	 */
	public String getUserName() {
		return _userName;
	}
	
	public void setNumProcessingUnits(Integer numProcessingUnits) {
		this.numProcessingUnits = numProcessingUnits;
	}
	
	public Integer getNumProcessingUnits() {
		return this.numProcessingUnits;
	}

	public void setNumCPUsPerProcessingUnit(Integer numCPUsPerProcessingUnit) {
		this.numCPUsPerProcessingUnit = numCPUsPerProcessingUnit;
	}
	
	public Integer getNumCPUsPerProcessingUnit(){
		return this.numCPUsPerProcessingUnit;
	}


	public void setInternalTransferRate(Double internalTransferRate) {
		this.internalTransferRate = internalTransferRate;
	}
	
	
	public Double getInternalTransferRate() { 
		return this.internalTransferRate;
	}

	/**
	 * @deprecated Use {@link #getDriverPropertiesVO()}
	 * Returns the fixed driver properties to use
	 * @return
	 */
	@Deprecated
	public LinkedHashMap<String, String> getDriverProperties() {
		return _driverProperties;
	}

	/**
	 * @deprecated Use {@link #setDriverPropertiesVO(LinkedHashMap)}
	 * Sets the fixed driver properties to use
	 * @param One LinkedHashMap 
	 */
	@Deprecated
	public void setDriverProperties(LinkedHashMap<String, String> driverProperties) {
		// Create the extended map
		LinkedHashMap<String, JDBCDriverPropertyVO> newDriverPropertiesVO = new LinkedHashMap<String, JDBCDriverPropertyVO>();
		if (driverProperties != null) {
			for (Map.Entry<String, String> entry : driverProperties.entrySet()) {
				newDriverPropertiesVO.put(entry.getKey(), new JDBCDriverPropertyVO(entry.getKey(), entry.getValue(), false));
			}
		} else {
			// A null argument is replaced by an empty map, so after this setter neither
			// getDriverProperties nor getDriverPropertiesVO returns null.
			driverProperties = new LinkedHashMap<String, String>();
		}
		// Set the properties
		_driverProperties = driverProperties;
		_driverPropertiesVO = newDriverPropertiesVO;
	}
	
	/**
	 * Returns a JDBCDriverPropertyVO instance representing the fixed driver properties to use
	 * @return
	 */
	public LinkedHashMap<String, JDBCDriverPropertyVO> getDriverPropertiesVO() {
		return _driverPropertiesVO;
	}

	/**
	 * Sets the a JDBCDriverPropertyVO instance representing the fixed driver properties to use
	 */
	public void setDriverPropertiesVO(LinkedHashMap<String, JDBCDriverPropertyVO> driverPropertiesVO) {
		// Create the legacy map
		LinkedHashMap<String, String> newDriverProperties = new LinkedHashMap<String, String>();
		if (driverPropertiesVO != null) {
			for (Map.Entry<String, JDBCDriverPropertyVO> entry : driverPropertiesVO.entrySet()) {
				// Assumes no entry value is null; a null JDBCDriverPropertyVO in the map throws
				// NullPointerException here.
				if (!entry.getValue().isExpression()) {
					newDriverProperties.put(entry.getKey(), entry.getValue().getValue());
				}
			}
		} else {
			// As in setDriverProperties, null becomes an empty map so both getters return non-null
			// afterwards.
			driverPropertiesVO = new LinkedHashMap<String, JDBCDriverPropertyVO>();
		}
		// Set the properties
		_driverProperties = newDriverProperties;
		_driverPropertiesVO = driverPropertiesVO;
	}

	
    /** 
     * Gets this datasource driver properties.
     * Also gets information about if a property is or is not an Expression
     */
	public TreeMap<String, JDBCDriverPropertyVO> getJDBCDriverProperties() {
		
		return _jdbcDriverProperties;
	}
	
    /** 
     * Sets this datasource driver properties
     * Also sets the information about if a property is or is not an Expression
     */
	public void setJDBCDriverProperties(TreeMap<String, JDBCDriverPropertyVO> JDBCDriverProperties) {
		
		this._jdbcDriverProperties = JDBCDriverProperties;
	}
	
	/**
	 * Gets the fixed kerberos driver properties to use
	 * @return
	 */
	public Properties getDriverKerberosProperties() {
		return _driverKerberosProperties;
	}

	/**
	 * Sets the kerberos driver properties to use
	 * @param Properties
	 */
	public void setDriverKerberosProperties(Properties driverKerberosProperties) {
		_driverKerberosProperties = driverKerberosProperties;
	}

	/**
	 * Sets the fixed username to use
	 * @param name
	 */
	public void setUserName(String name) {
		_userName = name;
	}


	/**
	 * @return the cleartext _userPwd to use
	 */
	public String getUserPwd() {
		return _userPwd;
	}

	/**
	 * @param pwd the cleartext _userPwd to use
	 */
	public void setUserPwd(String pwd) {
		_userPwd = pwd;
	}

	public ObjectStorageAuthenticationVO getSystemAuthentication() {
	    return systemAuthentication;
	  }

	public void setSystemAuthentication(ObjectStorageAuthenticationVO systemAuthentication) {
	    this.systemAuthentication = systemAuthentication;
	  }

	/**
	 * Returns the database user to use for database authentication with AWS IAM Credentials
	 *
	 * @return The user
	 */
	public String getAwsDatabaseUser() {
		return _awsDatabaseUser;
	}

	/**
	 * Sets the database user to use for database authentication with AWS IAM Credentials.
	 *
	 * @param awsDatabaseUser The user
	 */
	public void setAwsDatabaseUser(String awsDatabaseUser) {
		_awsDatabaseUser = awsDatabaseUser;
	}

	/**
	 * Returns whether use AWS IAM credentials for the database authentication.
	 *
	 * @return The flag
	 */
	public boolean isUseAwsIamCredentials() {
		return useAwsIamCredentials;
	}

	/**
	 * Sets whether to use AWS IAM credentials for the database authentication.
	 *
	 * @param useAwsIamCredentials The flag
	 */
	public void setUseAwsIamCredentials(boolean useAwsIamCredentials) {
		this.useAwsIamCredentials = useAwsIamCredentials;
	}

	/**
	 * Returns whether use AWS IAM credentials at introspection time.
	 *
	 * @return The flag
	 */
	public boolean isUseAwsIamCredentialsAtIntrospection() {
		return useAwsIamCredentialsAtIntrospection;
	}

	/**
	 * Sets whether to use AWS IAM credentials at introspection time.
	 *
	 * @param useAwsIamCredentialsAtIntrospection The flag
	 */
	public void setUseAwsIamCredentialsAtIntrospection(boolean useAwsIamCredentialsAtIntrospection) {
		this.useAwsIamCredentialsAtIntrospection = useAwsIamCredentialsAtIntrospection;
	}
	
	/**
	 * Returns the policy when Pool exhausted
	 */
	public byte getWhenExhaustedAction() {
		return _whenExhaustedAction;
	}

	/**
	 * Sets the policy when Pool exhausted
	 */
	public void setWhenExhaustedAction(byte exhaustedAction) {
		_whenExhaustedAction = exhaustedAction;
	}

	public boolean isWithUserCredentials() {
		return withUserCredentials;
	}

	public void setWithUserCredentials(boolean withUserCredentials) {
		this.withUserCredentials = withUserCredentials;
	}
	
	public boolean isUnicode() {
		return unicode;
	}

	public void setUnicode(boolean unicode) {
		this.unicode = unicode;
	}

	public boolean isIgnoreTrailingSpaces() {
		return ignoreTrailingSpaces;
	}

	public void setIgnoreTrailingSpaces(boolean ignoreTrailingSpaces) {
		this.ignoreTrailingSpaces = ignoreTrailingSpaces;
	}
	
	public Integer getFetchSize() {
		return fetchSize;
	}

	public void setFetchSize(Integer fetchSize) {
		this.fetchSize = fetchSize;
	}

	public Long getBatchInsertSize() {
		return batchInsertSize;
	}

	public void setBatchInsertSize(Long batchInsertSize) {
		this.batchInsertSize = batchInsertSize;
	}

	/**
	 * @return true if the pwd is empty
	 */
	public boolean isEmptyUserPwd() {
		return emptyUserPwd;
	}

	public boolean isEmptyKrbPwd() {
		return emptyKrbPwd;
	}
		
	public void setEmptyUserPwd(boolean emptyUserPwd) {
		this.emptyUserPwd = emptyUserPwd;
	}

	public void setEmptyKrbPwd(boolean emptyKrbPwd) {
		this.emptyKrbPwd = emptyKrbPwd;
	}
	
	public boolean getUseExternalTablesOnRead() {
		return _useExternalTablesOnRead;
	}

	public void setUseExternalTablesOnRead(boolean useExternalTablesOnRead) {
		_useExternalTablesOnRead = useExternalTablesOnRead;
	}

	public boolean getUseExternalTablesOnWrite() {
		return _useExternalTablesOnWrite;
	}

	public void setUseExternalTablesOnWrite(boolean useExternalTablesOnWrite) {
		_useExternalTablesOnWrite = useExternalTablesOnWrite;
	}

	public boolean getUseExternalTablesOnMovementRead() {
		return _useExternalTablesOnMovementRead;
	}

	public void setUseExternalTablesOnMovementRead(boolean useExternalTablesOnMovementRead) {
		_useExternalTablesOnMovementRead = useExternalTablesOnMovementRead;
	}

	public boolean getUseExternalTablesOnMovementWrite() {
		return _useExternalTablesOnMovementWrite;
	}

	public void setUseExternalTablesOnMovementWrite(boolean useExternalTablesOnMovementWrite) {
		_useExternalTablesOnMovementWrite = useExternalTablesOnMovementWrite;
	}

	/**
	 * @return the kerberos fixed username to use
	 */
	public String getKrbName() {
		return _krbName;
	}

	/**
	 * @param krbName the kerberos fixed username to use
	 */
	public void setKrbName(String krbName) {
		_krbName = krbName;
	}

	/**
	 * @return the cleartext kerberos _krbPwd to use
	 */
	public String getKrbPwd() {
		return _krbPwd;
	}

	/**
	 * @param krbPwd the kerberos _krbPwd to use
	 */
	public void setKrbPwd(String krbPwd) {
		_krbPwd = krbPwd;
	}
	
	/**
	 * @return the kerberos keytab route to authenticate
	 *         If not null, krb login should be stored in kerberos keytab rather than kerberos _userName and _krbPwd
	 */
	public String getKrbKeyTabRoute() {
		return _krbKeyTabRoute;
	}

	/**
	 * @param krbKeyTabRoute the kerberos keytab route to authenticate
	 */
	public void setKrbKeyTabRoute(String krbKeyTabRoute) {
		_krbKeyTabRoute = krbKeyTabRoute;
	}

	/**
	 * @return useKerberos flag
	 */
	public boolean isUseKerberos() {
		return useKerberos;
	}

	/**
	 * @param useKerberos
	 */
	public void setUseKerberos(boolean useKerberos) {
		this.useKerberos = useKerberos;
	}
	
	/**
	 * Indicates whether to use the user credentials (from Kerberos) at introspection time.
	 */
	public void setUseKerberosAtIntrospection(boolean useKerberosAtIntrospection) {
		this.useKerberosAtIntrospection = useKerberosAtIntrospection;
	}
	
	/**
	 * Indicates whether to use the user credentials (from Kerberos) at introspection time.
	 */
	public boolean isUseKerberosAtIntrospection() {
		return useKerberosAtIntrospection;
	}
	
	/**
	 * GCP authentication is considered in use purely by the presence of its configuration object;
	 * there is no separate flag as for Kerberos, OAuth or AWS.
	 */
	public boolean isUseGcp(){
		return gcpAuthenticatioVO != null;
	}
	
	public BulkLoadConfigurationVO getBulkLoadConfiguration() {
		return bulkLoadConfiguration;
	}

	public void setBulkLoadConfiguration(BulkLoadConfigurationVO bulkLoadConfiguration) {
		this.bulkLoadConfiguration = bulkLoadConfiguration;
	}	
	

    /**
     * Gets the target catalog name to be used on JDBC operations such as
     * introspection, jdbc pushdowns and etc.
     *
     * @return targetCatalog the target catalog name.
     */
    public String getTargetCatalog() {
        return targetCatalog;
    }

    /**
     * Sets the target catalog name to be used on JDBC operations such as
     * introspection, jdbc pushdowns and etc.
     *
     * @param targetCatalog the target catalog name.
     */
    public void setTargetCatalog(String targetCatalog) {
        this.targetCatalog = targetCatalog;
    }
    
	/**
	 * Returns true if an escape will be used for the target catalog.
	 * 
	 * @return escapeTargetCatalog true if will use escape.
	 */
	public boolean getEscapeTargetCatalog(){
		if(this.escapeTargetCatalog == null){
			this.escapeTargetCatalog = Boolean.FALSE;
		}
		return this.escapeTargetCatalog;
	}

	/**
	 * If true, escape will be used in target catalog name.
	 * 
	 * @param escapeTargetCatalog true if will use escape.
	 */
	public void setEscapeTargetCatalog(Boolean escapeTargetCatalog){
		this.escapeTargetCatalog = escapeTargetCatalog;
	}

    /**
     * Gets the target schema name to be used on JDBC operations such as
     * introspection, jdbc pushdowns and etc.
     * 
     * @return targetSchema the target schema name.
     */
    public String getTargetSchema() {
        return targetSchema;
    }

    /**
     * Sets the target schema name to be used on JDBC operations such as
     * introspection, jdbc pushdowns and etc.
     * 
     * @param targetSchema the target schema name.
     */
    public void setTargetSchema(String targetSchema) {
        this.targetSchema = targetSchema;
    }
    
	/**
	 * Returns true if an escape will be used for the target schema.
	 * 
	 * @return escapeTargetSchema true if will use escape.
	 */
	public boolean getEscapeTargetSchema(){
		if(this.escapeTargetSchema == null){
			this.escapeTargetSchema = Boolean.FALSE;
		}
		return this.escapeTargetSchema;
	}

	/**
	 * If true, escape will be used in target schema name.
	 * 
	 * @param escapeTargetSchema true if will use escape.
	 */
	public void setEscapeTargetSchema(Boolean escapeTargetSchema){
		this.escapeTargetSchema = escapeTargetSchema;
	}
	
	/**
	 * @return delimiterIdentifier start character for quoting the name of an identifier
	 */
	public String getDelimiterIdentifier() {
		return this.delimiterIdentifier;
	}
	
	/**
	 * @param delimiterIdentifier start character for quoting the name of an identifier
	 */
	public void setDelimiterIdentifier(String delimiterIdentifier) {
		this.delimiterIdentifier = delimiterIdentifier;
	}
	
	/**
	 * @return end character for quoting the name of an identifier
	 */
	public String getEndDelimiterIdentifier() {
		return this.endDelimiterIdentifier;
	}
	
	/**
	 * @param endDelimiterIdentifier end character for quoting the name of an identifier
	 */
	public void setEndDelimiterIdentifier(String endDelimiterIdentifier) {
		this.endDelimiterIdentifier = endDelimiterIdentifier;
	}
	
	public boolean isProxyConnections() {
		return proxyConnections;
	}

	public void setProxyConnections(boolean proxyConnections) {
		this.proxyConnections = proxyConnections;
	}
	
	
	/**
	 * @return Returns the krbKeyTabContents (it is null if the keytab is not contents but file)
	 */
	public String getKrbKeyTabContents() {
		return krbKeyTabContents;
	}

	/**
	 * @param krbKeyTabContents The krbKeyTab to set.
	 */
	public void setKrbKeyTabContents(String krbKeyTabContents) {
		this.krbKeyTabContents = krbKeyTabContents;
	}
	
	/**
	 * @return returns true if current jdbc connection uses krb keytab contents
	 */
	public boolean hasKrbKeyTabContents(){
	    // An empty string counts as having no keytab contents, the same as null.
	    return krbKeyTabContents != null && !krbKeyTabContents.isEmpty();
	}
	
	
	public boolean isKrbKeyTabContentsEncrypted() {
		return krbKeyTabContentsEncrypted;
	}

	public void setKrbKeyTabContentsEncrypted(boolean krbKeyTabContentsEncrypted) {
		this.krbKeyTabContentsEncrypted = krbKeyTabContentsEncrypted;
	}

	/**
	 * @return Returns the specificVaultConfig
	 */
	public SpecificVaultConfigVO getSpecificVaultConfigVO() {
		return specificVaultConfig;
	}

	/**
	 * @param specificVaultConfig specificVaultConfig The specificVaultConfig to set.
	 */
	public void setSpecificVaultConfigVO(SpecificVaultConfigVO specificVaultConfig) {
		this.specificVaultConfig = specificVaultConfig;
	}

    /**
     * @return the kerberos _krbCredentialsCache route to authenticate
     *         If not null, krb login should be stored in kerberos _krbCredentialsCache rather than kerberos _userName and _krbPwd
     */
    public String getKrbCredentialsCache() {
        return _krbCredentialsCache;
    }

    /**
     * @param krbCredentialsCache the kerberos _krbCredentialsCache route to authenticate
     */
    public void setKrbCredentialsCache(String krbCredentialsCache) {
        this._krbCredentialsCache = krbCredentialsCache;
    }

    /**
     * @return the _useKrbCredentialsCacheOpt
     */
    public boolean isUseKrbCredentialsCacheOpt() {
        return _useKrbCredentialsCacheOpt;
    }

    /**
     * @param useKrbCredentialsCacheOpt the _useKrbCredentialsCacheOpt to set
     */
    public void setUseKrbCredentialsCacheOpt(boolean useKrbCredentialsCacheOpt) {
        this._useKrbCredentialsCacheOpt = useKrbCredentialsCacheOpt;
    }


	public boolean isEmbeddedMpp() {
		return isEmbeddedMpp;
	}

	public void setEmbeddedMpp(boolean embeddedMpp) {
		this.isEmbeddedMpp = embeddedMpp;
	}

	/**
	 * @return the Restricted Catalogs For JDBC Introspections
	 */
	public List<String> getRestrictedCatalogsForJDBCIntrospections() {
		// Returns null when no embedded MPP configuration has been created; reading does not
		// create one.
		return embeddedMPPConfig != null ? embeddedMPPConfig.getRestrictedCatalogsForJDBCIntrospections() : null;
	}

	/**
	 * @param restrictedCatalogsForJDBCIntrospections The Restricted Catalogs For JDBC Introspections to set.
	 */
	public void setRestrictedCatalogsForJDBCIntrospections(List<String> restrictedCatalogsForJDBCIntrospections) {
		// The embedded MPP configuration is created on first write by any of these setters, even
		// when the value written is null.
		if (embeddedMPPConfig == null) {
			embeddedMPPConfig = new EmbeddedMppDataSourceConfigVO();
		}
		embeddedMPPConfig.setRestrictedCatalogsForJDBCIntrospections(restrictedCatalogsForJDBCIntrospections);
	}

	/**
	 * @return The catalog whiches will be used to get the schema
	 */
	public String getTargetCatalogForObjectStorageIntrospection() {
		if (embeddedMPPConfig != null) {
			return embeddedMPPConfig.getTargetCatalogForObjectStorageIntrospection();
		}
		return null;
	}

	/**
	 * @param targetCatalogForObjectStorageIntrospection The catalog whiches will be used to get the schema
	 */
	public void setTargetCatalogForObjectStorageIntrospection(String targetCatalogForObjectStorageIntrospection) {
		if (embeddedMPPConfig == null) {
			embeddedMPPConfig = new EmbeddedMppDataSourceConfigVO();
		}
		embeddedMPPConfig.setTargetCatalogForObjectStorageIntrospection(targetCatalogForObjectStorageIntrospection);
	}

	/**
	 * @return the catalog used for Parquet introspection
	 */
	public String getParquetIntrospectionCatalog() {
		return embeddedMPPConfig == null ? null : embeddedMPPConfig.getParquetIntrospectionCatalog();
	}

	/**
	 * @param parquetIntrospectionCatalog The catalog used for Parquet introspection to set.
	 */
	public void setParquetIntrospectionCatalog(String parquetIntrospectionCatalog) {
		if (embeddedMPPConfig == null) {
			embeddedMPPConfig = new EmbeddedMppDataSourceConfigVO();
		}
		embeddedMPPConfig.setParquetIntrospectionCatalog(parquetIntrospectionCatalog);
	}

	/**
	 * @return the catalog used for Delta introspection
	 */
	public String getDeltaIntrospectionCatalog() {
		return embeddedMPPConfig == null ? null : embeddedMPPConfig.getDeltaIntrospectionCatalog();
	}

	/**
	 * @param deltaIntrospectionCatalog The catalog used for Delta introspection to set.
	 */
	public void setDeltaIntrospectionCatalog(String deltaIntrospectionCatalog) {
		if (embeddedMPPConfig == null) {
			embeddedMPPConfig = new EmbeddedMppDataSourceConfigVO();
		}
		embeddedMPPConfig.setDeltaIntrospectionCatalog(deltaIntrospectionCatalog);
	}

	/**
	 * @return the catalog used for Iceberg introspection
	 */
	public String getIcebergIntrospectionCatalog() {
		return embeddedMPPConfig == null ? null : embeddedMPPConfig.getIcebergIntrospectionCatalog();
	}

	/**
	 * @param icebergIntrospectionCatalog The catalog used for Iceberg introspection to set.
	 */
	public void setIcebergIntrospectionCatalog(String icebergIntrospectionCatalog) {
		if (embeddedMPPConfig == null) {
			embeddedMPPConfig = new EmbeddedMppDataSourceConfigVO();
		}
		embeddedMPPConfig.setIcebergIntrospectionCatalog(icebergIntrospectionCatalog);
	}

	public String getOAuthTokenPropertyName() {
		return oAuthTokenPropertyName;
	}

	public void setOAuthTokenPropertyName(String oAuthTokenPropertyName) {
		this.oAuthTokenPropertyName = oAuthTokenPropertyName;
	}

	public Properties getDriverOAuthProperties() {
		return driverOAuthProperties;
	}

	public void setDriverOAuthProperties(Properties driverOAuthProperties) {
		this.driverOAuthProperties = driverOAuthProperties;
	}

    /**
     * Returns a description of this data source, with secrets masked
     *
     * @return The description
     */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append("Datasource name: '").append(super.getName()).append("'\n")
           .append("Driver Class name: '").append(_driverClassName).append("'\n")
           .append("Conn. URI: '").append(_dbURI).append("'\n")
           .append("User Name: '").append(_userName).append("'\n")
           .append("User Password: '").append("********").append("'\n")
           .append("Use Kerberos: '").append(useKerberos).append("'\n")
           .append("Use OAuth: '").append(useOAuth).append("'\n");
        // Kerberos details are listed only when Kerberos is enabled, and each field only when
        // non-empty.
        if (useKerberos) {
            if (StringUtils.isNotEmpty(_krbName)) {
            	out.append("User Kerberos Name: '").append(_krbName).append("'\n");
	        }
        	if (StringUtils.isNotEmpty(_krbPwd)) {
        		out.append("User Kerberos Password: '").append("********").append("'\n");
        	}
        	if (StringUtils.isNotEmpty(_krbKeyTabRoute)) {
        		out.append("User Kerberos KeyTab route: '").append("********").append("'\n");
        	}
        }
        // OAuth details need both the flag and a configuration object; with the flag set but no
        // configuration, only "Use OAuth" is shown.
        if (useOAuth && oAuthJDBCConfigurationVO != null) {
            if (StringUtils.isNotEmpty(oAuthJDBCConfigurationVO.getOAuthTokenEndpoint())) {
            	out.append("OAuth Token Endpoint: '").append(oAuthJDBCConfigurationVO.getOAuthTokenEndpoint()).append("'\n");
	        }
            if (StringUtils.isNotEmpty(oAuthJDBCConfigurationVO.getOAuthClientId())) {
                out.append("OAuth Client Identifier: '").append(oAuthJDBCConfigurationVO.getOAuthClientId()).append("'\n");
            }
            if (StringUtils.isNotEmpty(oAuthJDBCConfigurationVO.getOAuthClientSecret())) {
                out.append("OAuth Client Secret: '").append("********").append("'\n");
            }
            if (StringUtils.isNotEmpty(oAuthJDBCConfigurationVO.getOAuthUserName())) {
            	out.append("OAuth User Name: '").append(oAuthJDBCConfigurationVO.getOAuthUserName()).append("'\n");
	        }
        	if (StringUtils.isNotEmpty(oAuthJDBCConfigurationVO.getOAuthUserName())) {
        		out.append("OAuth User Password: '").append("********").append("'\n");
        	}
            if (StringUtils.isNotEmpty(oAuthJDBCConfigurationVO.getOAuthScope())) {
                out.append("OAuth Scope: '").append(oAuthJDBCConfigurationVO.getOAuthScope()).append("'\n");
            }
        }
        out.append("Use AWS IAM Credentials: '").append(useAwsIamCredentials).append("'\n");
		// AWS fields appear only when IAM credentials are enabled; the database user is shown even
		// without a system authentication object.
		if (useAwsIamCredentials) {
			if(systemAuthentication != null){
				if (StringUtils.isNotEmpty(systemAuthentication.getAwsAccessKeyId())) {
					out.append("AWS Access Key: '").append(systemAuthentication.getAwsAccessKeyId()).append("'\n");
				}
				if (StringUtils.isNotEmpty(systemAuthentication.getAwsSecretAccessKey())) {
					out.append("AWS Secret Access Key: '").append("********").append("'\n");
				}
				if (StringUtils.isNotEmpty(systemAuthentication.getAwsRole())) {
					out.append("AWS IAM role ARN: '").append(systemAuthentication.getAwsRole()).append("'\n");
				}
			}
			if (StringUtils.isNotEmpty(_awsDatabaseUser)) {
				out.append("AWS Database user: '").append(_awsDatabaseUser).append("'\n");
			}
		}
        // Only the system type, authentication type and routes of the external data configuration
        // are listed; its properties stay masked.
        if (externalDataConfiguration != null) {
        	out.append("External data configuration: '{\n");
            out.append("    External data system: '").append(externalDataConfiguration.getExternalDataSystem()).append("'\n");
            if (externalDataConfiguration.getSystemAuthentication() != null) {
            	out.append("    External system authentication: '").append(externalDataConfiguration.getSystemAuthentication().getAuthenticationType()).append("'\n");
            }
            out.append("    Routes: '").append(externalDataConfiguration.getBaseRoutes()).append("'\n");
            out.append("    Hadoop properties: '").append("********").append("'\n");
            out.append("}'\n");
        }
        if (isEmbeddedMpp) {
        	out.append("Is embedded MPP\n");
        }
        if (specificVaultConfig != null) {
        	// The vault configuration is appended through its own toString, so whatever it prints
        	// appears as is.
        	out.append("Datasource Vault Configuration: ").append(specificVaultConfig + "\n");
        }
        out.append("Classpath: '").append(classpathList).append("'\n")
           .append("DatabaseName: '").append(databaseName).append("'\n")
           .append("DatabaseVersion: '").append(databaseVersion).append("'\n")
           .append("SourceConfiguration: '").append(getSourceConfigurationVO()).append("'\n")
           // JDBC Pool 
           .append("Pool init size: '").append(_initialSize).append("'\n")
           .append("Pool maxIdle: '").append(_maxIdle).append("'\n")
           .append("Pool minIdle: '").append(_minIdle).append("'\n")
           .append("Pool maxActive: '").append(_maxActive).append("'\n")
           .append("Pool maxWait: '").append(_maxWait).append("'\n")
           .append("Pool whenExhaustedAction: '").append(_whenExhaustedAction).append("'\n")
           .append("Pool testOnBorrow: '").append(_testOnBorrow).append("'\n")
           .append("Pool testOnReturn: '").append(_testOnReturn).append("'\n")
           .append("Pool testWhileIdle: '").append(_testWhileIdle).append("'\n")
           .append("Pool timeBetweenEvictionRunsMillis: '").append(_timeBetweenEvictionRunsMillis).append("'\n")
           .append("Pool numTestsPerEvictionRun: '").append(_numTestsPerEvictionRun).append("'\n")
           .append("Pool pingQuery: '").append(_pingQuery).append("'\n")
           .append("Pool poolPreparedStatements: '").append(_poolPreparedStatements).append("'\n")
           .append("Pool maxOpenPreparedStatements: '").append(maxOpenPreparedStatements).append("'\n");
        // The data load configuration is appended last, through its own toString.
        if (dataLoadConfiguration != null) {
              out.append(dataLoadConfiguration.toString()).append('\n');
        }
        return out.toString();
    }

    public void setKerberosPassThroughTargetPrincipal(String kerberosPassThroughTargetPrincipal) {
        this.kerberosPassThroughTargetPrincipal = kerberosPassThroughTargetPrincipal;
    }

    public String getKerberosPassThroughTargetPrincipal() {
        return kerberosPassThroughTargetPrincipal;
    }

    public String getConstrainedDelegationPropertyName() {
        return constrainedDelegationPropertyName;
    }

    public void setConstrainedDelegationPropertyName(String constrainedDelegationPropertyName) {
        this.constrainedDelegationPropertyName = constrainedDelegationPropertyName;
    }

    public boolean isSupportsPreparedStatements() {
        return supportsPreparedStatements;
    }

    public void setSupportsPreparedStatements(boolean supportsPreparedStatements) {
        this.supportsPreparedStatements = supportsPreparedStatements;
    }

    public void setInitialSQLSentences(String initialSQLSentences) {
        this.initialSQLSentences=initialSQLSentences;
    }

    public String getInitialSQLSentences() {
        return this.initialSQLSentences;
    }

	public List<KeyEncryptedValuePairVO> getCustomConfiguration() {
		return customConfiguration;
	}
	
	public void setCustomConfiguration(List<KeyEncryptedValuePairVO> customConfiguration) {
		this.customConfiguration = customConfiguration;
	}
	

	public DataLoadConfigurationVO getDataLoadConfiguration() {
		return dataLoadConfiguration;
	}

	public void setDataLoadConfiguration(DataLoadConfigurationVO dataLoadConfiguration) {
		this.dataLoadConfiguration = dataLoadConfiguration;
	}
	
	public GCPAuthenticationVO getGcpAuthenticatioVO() {
		return gcpAuthenticatioVO;
	}

	public void setGcpAuthenticatioVO(GCPAuthenticationVO gcpAuthenticatioVO) {
		this.gcpAuthenticatioVO = gcpAuthenticatioVO;
	}

	public OAuthJDBCConfigurationVO getOAuthJDBCConfigurationVO() {
		return oAuthJDBCConfigurationVO;
	}

	public void setOAuthJDBCConfigurationVO(OAuthJDBCConfigurationVO oAuthJDBCConfigurationVO) {
		this.oAuthJDBCConfigurationVO = oAuthJDBCConfigurationVO;
	}
	
	public boolean isUseOAuth() {
		return useOAuth;
	}

	public void setUseOAuth(boolean useOAuth) {
		this.useOAuth = useOAuth;
	}
	
	public boolean isUseOAuthAtIntrospection() {
		return useOAuthAtIntrospection;
	}

	public void setUseOAuthAtIntrospection(boolean useOAuthAtIntrospection) {
		this.useOAuthAtIntrospection = useOAuthAtIntrospection;
	}
	
	public boolean isUseOAuthClientCredentialsAtIntrospection() {
		return useOAuthClientCredentialsAtIntrospection;
	}

	public void setUseOAuthClientCredentialsAtIntrospection(boolean useOAuthClientCredentialsAtIntrospection) {
		this.useOAuthClientCredentialsAtIntrospection = useOAuthClientCredentialsAtIntrospection;
	}

    /**
     * Registers a file to be removed later by clearAndDeleteTemporalRequiredFiles; the same file
     * may be added twice, and deletion then just runs twice on it.
     */
    public void addTemporalUsedFile(File f) {
        this.temporalFiles.add(f);
    }
    /**
     * Deletes every registered temporary file and empties the list; a file that cannot be deleted
     * now is scheduled with deleteOnExit instead of being kept in the list, so after this call the
     * object holds no file references. Calling it with an empty list does nothing.
     */
    public void clearAndDeleteTemporalRequiredFiles() {
        if (!this.temporalFiles.isEmpty()) {
            for (File f : this.temporalFiles) {
                try {
	                // File.delete returns false rather than throwing when the file is locked or
	                // absent, so the fallback covers both; an exception here only logs a warning
	                // and the loop goes on with the remaining files.
	                if (!f.delete()) {
	                    f.deleteOnExit();
	                }
                } catch (Exception e) {
                	// not really an error, so warn level
                	logger.warn("Error removing temporal file '" + f + '\'', e);
                }
            }
            // The list is cleared even when some deletions failed, so a second call never retries
            // those files; they rely on deleteOnExit alone.
            this.temporalFiles.clear();
        }
    }	
	
	public ExternalDataConfigurationVO getExternalDataConfiguration() {
		return externalDataConfiguration;
	}

	public void setExternalDataConfiguration(ExternalDataConfigurationVO externalData) {
		this.externalDataConfiguration = externalData;
	}
	
    /**
     * Maps a catalog name to the object storage format whose introspection catalog equals it,
     * checking Parquet, then Delta, then Iceberg; if two formats share the same catalog name the
     * first in that order wins. A null or unmatched catalog gives UNKNOWN.
     */
    public ExternalDataRouteMetadataVO.ObjectStorageRouteFormatVO getObjectStorageRouteFormatFromCatalog(String catalog) {
		// embeddedMPPConfig is only created lazily by the catalog setters, so until one of them
		// has run every catalog reads as null and the result is UNKNOWN.
		String parquetIntrospectionCatalog = getParquetIntrospectionCatalog();
		String deltaIntrospectionCatalog = getDeltaIntrospectionCatalog();
		String icebergIntrospectionCatalog = getIcebergIntrospectionCatalog();

        if (parquetIntrospectionCatalog != null && parquetIntrospectionCatalog.equals(catalog)) {
            return ExternalDataRouteMetadataVO.ObjectStorageRouteFormatVO.PARQUET;
        }
        if (deltaIntrospectionCatalog != null && deltaIntrospectionCatalog.equals(catalog)) {
            return ExternalDataRouteMetadataVO.ObjectStorageRouteFormatVO.DELTA;
        }
        if (icebergIntrospectionCatalog != null && icebergIntrospectionCatalog.equals(catalog)) {
            return ExternalDataRouteMetadataVO.ObjectStorageRouteFormatVO.ICEBERG;
        }

        return ExternalDataRouteMetadataVO.ObjectStorageRouteFormatVO.UNKNOWN;
    }

	/**
	 * Based on getObjectStorageRouteFormatFromCatalog: without an embedded MPP configuration the
	 * format is UNKNOWN.
	 */
	public boolean supportsSchemaEvolution(String catalog) {
        return getObjectStorageRouteFormatFromCatalog(catalog).supportsSchemaEvolution();
    }
}
