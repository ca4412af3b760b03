/*
 * Holds the authentication settings for a MongoDB data source as a serializable value object. It
 * records whether authentication is on, which mechanism is used, login and Kerberos credentials
 * with their encryption flags, and optional vault configuration. The mechanism is stored as an int
 * code and translated to and from MongoDBAuthenticationType by the accessors, so the serialized
 * form carries only the number. The encryption flags are transient Booleans whose getters treat an
 * unset value as encrypted. The nested MongoDBTLSType and MongoDBAuthenticationType enums map int
 * codes to constants and display labels, and the second also classifies the vault-based
 * mechanisms.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

import org.apache.commons.lang3.BooleanUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;

import java.io.Serializable;

public class MongoDBAuthenticationVO implements Serializable {

    protected static final long serialVersionUID = 3600256916603691331L;

    /**
     * Tracked separately from authType, so a mechanism stays recorded even while this flag is
     * false.
     */
    private boolean isAuthEnabled = false;
    /**
     * Int code of a MongoDBAuthenticationType; 0 is NONE, so a fresh object reports no
     * authentication mechanism.
     */
    private int authType = 0;
    
    private String mongoDBAuthDatabase = null;
    private String userName = null;
    private String userPwd = null;
    /**
     * Transient, so it is null after deserialization and isPasswordEncrypted then reports true;
     * the same holds for the two Kerberos flags below.
     */
    private transient Boolean isPasswordEncrypted = null;
    private boolean withUserCredentials = false;
    private boolean useKerberosWithUserCredentials = false;
    /**
     * Kept as the enum itself rather than an int code and may be null; unlike authType it has no
     * fallback to NONE.
     */
    private MongoDBAuthenticationType introspectionAuthType = null;    
    private boolean useKerberos = false;
    private String krbName = null;
    private String krbPwd = null;
    private transient Boolean krbPasswordEncrypted = null;
    private String krbKeyTabContents = null;
    private transient Boolean krbKeyTabContentsEncrypted = null;

    private VaultConfigurationVO vaultConfigurationVO = null;
    private SpecificVaultConfigVO specificVaultConfig = null;
    private String vaultSecret = null;
 
    /**
     * Int codes for the TLS modes; valueOf and toString give the same kind of code-to-constant and
     * label mapping as the authentication enum below.
     */
    public static enum MongoDBTLSType {

        NONE(0),
        TLS(1),
        MUTUAL_TLS(2);

        private final int value;

        private MongoDBTLSType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with a linear scan over values(); a code
         * with no match, such as 5, falls back to NONE instead of throwing.
         */
        public static MongoDBTLSType valueOf(int value) {
            for (MongoDBTLSType o : MongoDBTLSType.values()) {
                if (o.value == value) {
                    return o;
                }
            }
            return MongoDBTLSType.NONE;
        }

        /**
         * Gives the label shown to users; the final return only runs for a constant not listed in
         * the switch and yields its name.
         */
        @Override
        public String toString() {
            switch (this) {
                case NONE:
                    return "None";
                case TLS:
                    return "TLS";
                case MUTUAL_TLS:
                    return "Mutual (two-way TLS)";
            }
            return super.toString();
        }
    }
    
    /**
     * Codes 0 to 8 are the persisted form held in the authType field, so stored values decode
     * correctly only while each constant keeps its number.
     */
    public static enum MongoDBAuthenticationType {
        
        NONE(0),
        LOGIN_PASSWORD(1),
        KERBEROS(2),
        KERBEROS_KEYTAB(3),
        PASSTHROUGH(4),
        LOGIN_PASSWORD_VAULT_SINGLE(5),
        LOGIN_PASSWORD_VAULT_PER_FIELD(6),
        KERBEROS_LOGIN_PASSWORD_VAULT_SINGLE(7),
        KERBEROS_LOGIN_PASSWORD_VAULT_PER_FIELD(8);

        private final int value;

        private MongoDBAuthenticationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Same lookup as in MongoDBTLSType: for example a stored code of 9 matches no constant and
         * becomes NONE, so getAuthType never returns null.
         */
        public static MongoDBAuthenticationType valueOf(int value) {
            for (MongoDBAuthenticationType o : MongoDBAuthenticationType.values()) {
                if (o.value == value) {
                    return o;
                }
            }
            return MongoDBAuthenticationType.NONE;
        }

        /**
         * Display labels; KERBEROS is labelled as Kerberos with login and password, as distinct
         * from KERBEROS_KEYTAB.
         */
        @Override
        public String toString() {
            switch (this) {
                case NONE:
                    return "No authentication";
                case LOGIN_PASSWORD:
                    return "Use login and password";
                case KERBEROS:
                    return "Kerberos with login and password";
                case KERBEROS_KEYTAB:
                    return "Use Kerberos with keytab";
                case PASSTHROUGH:
                    return "Pass-through session credentials";
                case LOGIN_PASSWORD_VAULT_SINGLE:
                    return "Use login and password from password vault (single secret)";
                case LOGIN_PASSWORD_VAULT_PER_FIELD:
                    return "Use login and password from password vault (one secret per field)";
                case KERBEROS_LOGIN_PASSWORD_VAULT_SINGLE:
                    return "Use Kerberos with login and password from password vault (single secret)";
                case KERBEROS_LOGIN_PASSWORD_VAULT_PER_FIELD:
                    return "Use Kerberos with login and password from password vault (one secret per field)";
            }
            return super.toString();
        }
        
        /**
         * True if any argument is a single-secret or per-field vault type; an empty argument list
         * returns false, and null elements are passed over because both helpers return false for
         * null.
         */
        public static boolean isVaultAuthentication(final MongoDBAuthenticationType... authTypes) {
            for (final MongoDBAuthenticationType authType : authTypes) {
                if (isVaultPerFieldAuthentication(authType) || isVaultSingleAuthentication(authType)) {
                    return true;
                }
            }
            return false;
        }


        /**
         * Matches the two single-secret vault types, plain login and Kerberos; every other
         * constant, and null, gives false.
         */
        public static boolean isVaultSingleAuthentication(final MongoDBAuthenticationType authType) {
            if (authType == null) {
                return false;
            }
            switch (authType) {
                case LOGIN_PASSWORD_VAULT_SINGLE:
                case KERBEROS_LOGIN_PASSWORD_VAULT_SINGLE:
                    return true;
            }
            return false;
        }
        
        /**
         * Counterpart for the one-secret-per-field vault types, with the same null handling.
         */
        public static boolean isVaultPerFieldAuthentication(final MongoDBAuthenticationType authType) {
            if (authType == null) {
                return false;
            }
            switch (authType) {
                case LOGIN_PASSWORD_VAULT_PER_FIELD:
                case KERBEROS_LOGIN_PASSWORD_VAULT_PER_FIELD:
                    return true;
            }
            return false;
        }
    }

    public boolean isAuthEnabled() {
        return isAuthEnabled;
    }

    public void setAuthEnabled(final boolean authEnabled) {
        isAuthEnabled = authEnabled;
    }

    /**
     * Decodes the stored int on each call, so an unknown code reads back as NONE.
     */
    public MongoDBAuthenticationType getAuthType() {
        return MongoDBAuthenticationType.valueOf(authType);
    }

    /**
     * Stores only the code; a null argument throws NullPointerException when getValue is called.
     */
    public void setAuthType(final MongoDBAuthenticationType authType) {
        this.authType = authType.getValue();
    }

    public String getMongoDBAuthDatabase() {
        return mongoDBAuthDatabase;
    }

    public void setMongoDBAuthDatabase(String mongoDBAuthDatabase) {
        this.mongoDBAuthDatabase = mongoDBAuthDatabase;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    /**
     * BooleanUtils.isNotFalse treats both null and TRUE as true, so the password counts as
     * encrypted unless setPasswordEncrypted(false) was called.
     */
    public boolean isPasswordEncrypted() {
        return BooleanUtils.isNotFalse(isPasswordEncrypted);
    }

    public void setPasswordEncrypted(Boolean passwordEncrypted) {
        isPasswordEncrypted = passwordEncrypted;
    }

    public boolean isWithUserCredentials() {
        return withUserCredentials;
    }

    public void setWithUserCredentials(final boolean withUserCredentials) {
        this.withUserCredentials = withUserCredentials;
    }

    public boolean isUseKerberosWithUserCredentials() {
        return useKerberosWithUserCredentials;
    }

    public void setUseKerberosWithUserCredentials(boolean useKerberosWithUserCredentials) {
        this.useKerberosWithUserCredentials = useKerberosWithUserCredentials;
    }

    public MongoDBAuthenticationType getIntrospectionAuthType() {
        return introspectionAuthType;
    }

    public void setIntrospectionAuthType(MongoDBAuthenticationType introspectionAuthType) {
        this.introspectionAuthType = introspectionAuthType;
    }

    public boolean isUseKerberos() {
        return useKerberos;
    }

    public void setUseKerberos(boolean useKerberos) {
        this.useKerberos = useKerberos;
    }

    public String getKrbName() {
        return krbName;
    }


    public void setKrbName(String krbName) {
        this.krbName = krbName;
    }

    public String getKrbPwd() {
        return krbPwd;
    }

    public void setKrbPwd(String krbPwd) {
        this.krbPwd = krbPwd;
    }

    /**
     * Same null-means-encrypted rule as isPasswordEncrypted, returned boxed; the result is never
     * null.
     */
    public Boolean isKrbPasswordEncrypted() {
        return BooleanUtils.isNotFalse(krbPasswordEncrypted);
    }

    public void setKrbPasswordEncrypted(Boolean krbPasswordEncrypted) {
        this.krbPasswordEncrypted = krbPasswordEncrypted;
    }

    public String getKrbKeyTabContents() {
        return krbKeyTabContents;
    }

    public void setKrbKeyTabContents(String krbKeyTabContents) {
        this.krbKeyTabContents = krbKeyTabContents;
    }

    /**
     * Same rule for the keytab contents: only an explicit FALSE reports them as not encrypted.
     */
    public Boolean isKrbKeyTabContentsEncrypted() {
        return BooleanUtils.isNotFalse(krbKeyTabContentsEncrypted);
    }

    public void setKrbKeyTabContentsEncrypted(Boolean krbKeyTabContentsEncrypted) {
        this.krbKeyTabContentsEncrypted = krbKeyTabContentsEncrypted;
    }

    public VaultConfigurationVO getVaultConfigurationVO() {
        return vaultConfigurationVO;
    }

    public void setVaultConfigurationVO(VaultConfigurationVO vaultConfigurationVO) {
        this.vaultConfigurationVO = vaultConfigurationVO;
    }

    public SpecificVaultConfigVO getSpecificVaultConfigVO() {
        return specificVaultConfig;
    }

    public void setSpecificVaultConfigVO(SpecificVaultConfigVO specificVaultConfig) {
        this.specificVaultConfig = specificVaultConfig;
    }

    public void setVaultSecret(String vaultSecret) {
        this.vaultSecret = vaultSecret;
    }
       
    public String getVaultSecret() {
        return vaultSecret;
    }
}
