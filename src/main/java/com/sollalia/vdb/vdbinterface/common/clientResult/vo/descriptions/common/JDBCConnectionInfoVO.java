/*
 * Holds a JDBC connection description as flat fields with getters only; the class declares no
 * setter or constructor for them. Nothing checks that a use flag and the fields of its mode agree.
 * A reader should test useKerberos, isUseAwsIamCredentials or isUseOAuth before reading that
 * mode's values. Getters return the stored references as is, so the classpath list, the driver
 * property map and the Properties objects are shared and may be null.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JDBCDriverPropertyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.GCPAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.OAuthJDBCConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

/**
 * The JDBC connection of a data source as the server reports it (CONNECTIONINFO): URI, driver,
 * classpath and the credentials of one authentication mode (Kerberos, AWS IAM, GCP, OAuth or user
 * and password), possibly from a vault. Filled by the server; read only here.
 */
public class JDBCConnectionInfoVO extends VDBObject {

    private static final long serialVersionUID = 3380415223086374491L;

    /** Whether the connection is the embedded MPP engine's */
    private boolean embeddedMPP;
    /**
     * The general and the specific vault settings are kept side by side, and either may be null.
     */
    private VaultConfigurationVO vaultConfigurationVO;
    private SpecificVaultConfigVO specificVaultConfigurationVO;
    /** Data source whose connection this is */
    private String datasourceName;
    /**
     * Kept apart from databaseName. This one goes with datasourceName to identify the data source;
     * databaseName and databaseVersion describe the database behind the connection.
     */
    private String datasourceDatabaseName;
    private String dbUri;
    private String driverClassName;
    private List<String> classpathList;
    private String databaseName;
    private String databaseVersion;
    /**
     * LinkedHashMap keeps the driver properties in insertion order, so anything that walks them
     * meets them in the same order each time.
     */
    private LinkedHashMap<String, JDBCDriverPropertyVO> driverPropertiesVO;
    /**
     * The Kerberos and OAuth driver properties are separate Properties sets from
     * driverPropertiesVO and are returned without being merged with it.
     */
    private Properties driverKerberosProperties;
    private Properties driverOAuthProperties;
    private String userName;
    private String password;
    /**
     * Each secret field is paired with a boolean named for its encryption. Code that reads
     * password, krbPwd, krbKeyTabContents or awsSecretAccessKey has to consult the matching flag,
     * since the class stores the text as it came.
     */
    private boolean passwordEncrypted;
    /**
     * Kerberos can supply a password, keytab contents, a keytab route or a credentials cache. The
     * cache path counts only together with useKrbCredentialsCacheOpt.
     */
    private boolean useKerberos;
    private String krbName;
    private String krbPwd;
    private boolean krbPwdEncrypted;
    private String krbKeyTabContents;
    private boolean krbKeyTabContentsEncrypted;
    private String krbKeyTabRoute;
    private boolean useKrbCredentialsCacheOpt;
    private String krbCredentialsCache;
    /**
     * The AWS IAM values are meaningful only when this flag is set. The access key, secret, role
     * ARN and database user are read independently.
     */
    private boolean useAwsIamCredentials;
    private String awsAccessKeyId;
    private String awsSecretAccessKey;
    private boolean awsSecretAccessKeyEncrypted;
    private String awsIamRoleArn;
    private String awsDatabaseUser;
    /**
     * GCP settings have no boolean flag of their own; their presence is signalled only by this
     * object being non-null.
     */
    private GCPAuthenticationVO gcpAuthenticationVO;
    private boolean useOAuth;
    private OAuthJDBCConfigurationVO oAuthJDBCConfigurationVO;
    private String oauthTokenPropertyName;
    /**
     * Unlike the other flags, the two OAuth encryption flags are Boolean objects and may be null.
     * Using them in a boolean context, as in if (info.isOAuthUserEncrypted()), throws
     * NullPointerException when unset.
     */
    private Boolean oAuthUserEncrypted;
    private Boolean oAuthSecretEncrypted;

    public boolean isEmbeddedMPP() {
        return embeddedMPP;
    }

    public VaultConfigurationVO getVaultConfigurationVO() {
        return vaultConfigurationVO;
    }

    public SpecificVaultConfigVO getSpecificVaultConfigurationVO() {
        return specificVaultConfigurationVO;
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public String getDatasourceDatabaseName() {
        return datasourceDatabaseName;
    }

    public String getDbUri() {
        return dbUri;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public List<String> getClasspathList() {
        return classpathList;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getDatabaseVersion() {
        return databaseVersion;
    }

    public LinkedHashMap<String, JDBCDriverPropertyVO> getDriverPropertiesVO() {
        return driverPropertiesVO;
    }

    public Properties getDriverKerberosProperties() {
        return driverKerberosProperties;
    }

    public Properties getDriverOAuthProperties() {
        return driverOAuthProperties;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Named with get rather than is, unlike the other boolean accessors.
     */
    public boolean getPasswordEncrypted() {
        return passwordEncrypted;
    }

    public boolean isUseKerberos() {
        return useKerberos;
    }

    public String getKrbName() {
        return krbName;
    }

    public String getKrbPwd() {
        return krbPwd;
    }

    public boolean isKrbPwdEncrypted() {
        return krbPwdEncrypted;
    }

    public String getKrbKeyTabContents() {
        return krbKeyTabContents;
    }

    public boolean isKrbKeyTabContentsEncrypted() {
        return krbKeyTabContentsEncrypted;
    }

    public String getKrbKeyTabRoute() {
        return krbKeyTabRoute;
    }

    public boolean isUseKrbCredentialsCacheOpt() {
        return useKrbCredentialsCacheOpt;
    }

    public String getKrbCredentialsCache() {
        return krbCredentialsCache;
    }

    public boolean isUseAwsIamCredentials() {
        return useAwsIamCredentials;
    }

    public String getAwsAccessKeyId() {
        return awsAccessKeyId;
    }

    public String getAwsSecretAccessKey() {
        return awsSecretAccessKey;
    }

    public boolean isAwsSecretAccessKeyEncrypted() {
        return awsSecretAccessKeyEncrypted;
    }

    public String getAwsIamRoleArn() {
        return awsIamRoleArn;
    }

    public String getAwsDatabaseUser() {
        return awsDatabaseUser;
    }

    public GCPAuthenticationVO getGcpAuthenticationVO() {
        return gcpAuthenticationVO;
    }

    public boolean isUseOAuth() {
        return useOAuth;
    }

    public OAuthJDBCConfigurationVO getOAuthJDBCConfigurationVO() {
        return oAuthJDBCConfigurationVO;
    }

    public String getOauthTokenPropertyName() {
        return oauthTokenPropertyName;
    }

    public Boolean isOAuthUserEncrypted() {
        return oAuthUserEncrypted;
    }

    public Boolean isOAuthSecretEncrypted() {
        return oAuthSecretEncrypted;
    }
}
