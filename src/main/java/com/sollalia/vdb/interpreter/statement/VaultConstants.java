/*
 * Defines the configuration property keys and fixed values for vault support: a master enable
 * switch, a plugin selector, shared proxy settings, and one key group per vault family. Keys are
 * built by string concatenation from PREFIX, so each group shares a dotted root. Sensitive keys
 * end in SECRET_SUFFIX, and SECRET_PROPERTIES gathers every such key into one read-only
 * collection. Everything is a static constant, so the class holds no mutable state.
 */
package com.sollalia.vdb.interpreter.statement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class VaultConstants {

    /**
     * The private constructor prevents instantiation, so members are reached only through the
     * class name.
     */
    private VaultConstants() {}

    /**
     * Appended after a key's base name, so a secret key is its plain spelling plus ".secret"; for
     * example CB_TRUST_STORE_PWD equals CB_TRUST_STORE_PWD_LEGACY followed by this suffix.
     */
    public static final String SECRET_SUFFIX = ".secret";

    /**
     * Ends with a dot, so appending a bare name yields a dotted key; ENABLED, for instance,
     * resolves to "com.sollalia.vdb.vault.enabled".
     */
    public static final String PREFIX = "com.sollalia.vdb.vault.";
    public static final String ENABLED = PREFIX + "enabled";

    /**
     * Has no trailing dot, which is why the groups built on it, such as CB_PREFIX and HA_PREFIX,
     * start their own text with a dot.
     */
    public static final String PLUGIN = PREFIX + "plugin";

    /**
     * Plain values rather than property keys, so they carry no PREFIX.
     */
    public static final String PEM = "PEM";
    public static final String PFX_P12 = "PFX_P12";

    /**
     * The proxy keys hang directly off PREFIX rather than off PLUGIN, so they sit outside every
     * plugin group; only the password takes SECRET_SUFFIX, and it is listed in SECRET_PROPERTIES.
     */
    public static final String VAULT_PROXY_STATUS = PREFIX + "proxyStatus";
    public static final String VAULT_PROXY_HOST = PREFIX + "proxyHost";
    public static final String VAULT_PROXY_PORT = PREFIX + "proxyPort";
    public static final String VAULT_PROXY_USER = PREFIX + "proxyUser";
    public static final String VAULT_PROXY_PASSWORD = PREFIX + "proxyPassword" + SECRET_SUFFIX;
    public static final String VAULT_PROXY_PAC = PREFIX + "proxyPacUri";

    /**
     * Like PEM and PFX_P12, these are bare values, not property keys.
     */
    public static final String PROXY_OFF = "OFF";
    public static final String PROXY_DEFAULT = "DEFAULT";
    public static final String PROXY_ON = "ON";
    public static final String PROXY_AUTOMATIC = "AUTOMATIC";

    /**
     * These names are not used to build the CB_ keys below; CB_PREFIX spells its group segment as
     * a separate literal, so renaming CYBERARK leaves the keys unchanged.
     */
    public static final String CYBERARK = "cyberArk";
    public static final String CYBERARK_AGENT_PLUGIN = "cyberArkAgent";
    public static final String CYBERARK_AGENT_LESS_PLUGIN = "cyberArkAgentLess";
    /**
     * Built from PLUGIN, so keys look like "com.sollalia.vdb.vault.plugin.cyberArk.url".
     */
    public static final String CB_PREFIX = PLUGIN + ".cyberArk.";
    public static final String CB_URL = CB_PREFIX + "url";
    /**
     * This password has two spellings: the unsuffixed legacy key here and the suffixed key on the
     * next line. Only the suffixed one belongs to SECRET_PROPERTIES.
     */
    public static final String CB_TRUST_STORE_PWD_LEGACY = CB_PREFIX + "trustStorePassword";
    public static final String CB_TRUST_STORE_PWD = CB_TRUST_STORE_PWD_LEGACY + SECRET_SUFFIX;
    public static final String CB_TRUST_STORE = CB_PREFIX + "trustStoreResource";
    /**
     * Same legacy and suffixed pairing as the trust store password.
     */
    public static final String CB_CLIENT_AUTH_PWD_LEGACY = CB_PREFIX + "clientAuthPassword";
    public static final String CB_CLIENT_AUTH_PWD = CB_CLIENT_AUTH_PWD_LEGACY + SECRET_SUFFIX;
    public static final String CB_CLIENT_AUTH = CB_PREFIX + "clientAuthResource";
    public static final String CB_APP = CB_PREFIX + "applicationId";

    /**
     * As with the CB_ group, these names do not feed HA_PREFIX, which repeats its segment as a
     * literal.
     */
    public static final String HASHICORP = "hashiCorp";
    public static final String HASHICORP_AGENT_PLUGIN = "hashiCorpAgent";
    public static final String HASHICORP_APP_ROLE_PLUGIN = "hashiCorpAppRole";
    public static final String HASHICORP_CERTIFICATE_PLUGIN = "hashiCorpCertificate";
    public static final String HASHICORP_LDAP_PLUGIN = "hashiCorpLdap";
    public static final String HASHICORP_TOKEN_PLUGIN = "hashiCorpToken";
    public static final String HASHICORP_USER_PASSWORD_PLUGIN = "hashiCorpUserPassword";

    /**
     * Resolves to "com.sollalia.vdb.vault.plugin.hashiCorp."; unlike the CB_ group, its secret
     * keys have no unsuffixed legacy twin.
     */
    public static final String HA_PREFIX = PLUGIN + ".hashiCorp.";
    public static final String HA_APP_ROLE_SECRET_ID =  HA_PREFIX + "appRoleSecretId" + SECRET_SUFFIX;
    public static final String HA_APP_ROLE_ROLE_ID = HA_PREFIX + "appRoleRoleId";
    public static final String HA_TRUST_STORE = HA_PREFIX + "trustStoreResource";
    public static final String HA_CLIENT_CERT_NAME = HA_PREFIX + "clientCertificateName";
    public static final String HA_CLIENT_CERT_KEY =  HA_PREFIX + "clientAuthKeyResource";
    public static final String HA_CLIENT_CERT_KEY_PWD = HA_PREFIX + "clientAuthKeyPassword" + SECRET_SUFFIX;
    public static final String HA_CLIENT_CERT = HA_PREFIX + "clientAuthCertificateResource";
    public static final String HA_CLIENT_CERT_TYPE = HA_PREFIX + "certificateType";
    public static final String HA_CLIENT_INTERMEDIATE_CERT =  HA_PREFIX + "clientAuthIntermediateCertificateResource";
    public static final String HA_URL = HA_PREFIX + "url";
    public static final String HA_NAMESPACE = HA_PREFIX + "namespace";
    public static final String HA_AUTH_PATH = HA_PREFIX + "authenticationPath";
    public static final String HA_TOKEN = HA_PREFIX + "token" + SECRET_SUFFIX;
    public static final String HA_TOKEN_ENVIRONMENT_VAR = HA_PREFIX + "tokenEnvironmentVariable";
    public static final String HA_USER = HA_PREFIX + "user";
    public static final String HA_PASSWORD = HA_PREFIX + "password" + SECRET_SUFFIX;
    public static final String HA_LDAP_USER = HA_PREFIX + "ldapUser";
    public static final String HA_LDAP_PASSWORD = HA_PREFIX + "ldapPassword"  + SECRET_SUFFIX;
    public static final String HA_SINK_FILE = HA_PREFIX + "sinkFile";

    /**
     * These four use the "com.sollalia.commons.vault" root rather than PREFIX, so they do not share
     * the plugin key space.
     */
    public static final String HA_APPROLE_PREFIX = "com.sollalia.commons.vault.hashicorp.auth.appRoleEndpoint";
    public static final String HA_LDAP_PREFIX = "com.sollalia.commons.vault.hashicorp.auth.ldapEndpoint";
    public static final String HA_TLS_PREFIX = "com.sollalia.commons.vault.hashicorp.auth.tlsCertificateEndpoint";
    public static final String HA_USER_PWD_PREFIX = "com.sollalia.commons.vault.hashicorp.auth.userPasswordEndpoint";

    /** Path for the Hashicorp App role authentication method endpoint. */
    public static final String HA_APPROLE_AUTHPATH_DEFAULT = "approle";
    /** Path for the Hashicorp LDAP authentication method endpoint. */
    public static final String HA_LDAP_AUTHPATH_DEFAULT = "ldap";
    /** Path for the Hashicorp TLS Certificate authentication method endpoint. */
    public static final String HA_CERT_AUTHPATH_DEFAULT = "cert";
    /** Path for the Hashicorp Username Password authentication method endpoint. */
    public static final String HA_USERPASS_DEFAULT = "userpass";

    public static final String AWS_SECRETS_MANAGER = "awsSecretsManager";
    public static final String AWS_SECRETS_MANAGER_BASIC_PLUGIN = "awsSecretsManagerBasic";
    public static final String AWS_SECRETS_MANAGER_STANDARD_PLUGIN = "awsSecretsManagerStandard";
    /**
     * Built as PREFIX plus "plugin.aws." rather than from PLUGIN, yet it yields the same shape as
     * the PLUGIN-based groups: "com.sollalia.vdb.vault.plugin.aws.".
     */
    public static final String AWS_PREFIX = PREFIX + "plugin.aws.";
    public static final String AWS_ACCESS_KEY = AWS_PREFIX + "awsAccessKey";
    public static final String AWS_SECRET_KEY = AWS_PREFIX + "awsSecretKey" + SECRET_SUFFIX;
    public static final String AWS_REGION = AWS_PREFIX + "awsRegion";

    public static final String AZURE_KEY_VAULT = "azureKeyVault";
    public static final String AZURE_KEY_VAULT_CLIENT_SECRET_PLUGIN = "azureKeyVaultClientSecret";
    public static final String AZURE_KEY_VAULT_CLIENT_CERTIFICATE_PLUGIN = "azureKeyVaultClientCertificate";
    public static final String AZURE_KEY_VAULT_ENVIRONMENT_PLUGIN = "azureKeyVaultEnvironment";
    public static final String AZURE_KEY_VAULT_SYSTEM_MANAGED_PLUGIN = "azureKeyVaultSystemManaged";
    public static final String AZURE_KEY_VAULT_USER_MANAGED_PLUGIN = "azureKeyVaultUserManaged";
    /**
     * Follows the same PREFIX plus "plugin." pattern as AWS_PREFIX, giving
     * "com.sollalia.vdb.vault.plugin.azure.".
     */
    public static final String AZURE_KV_PREFIX = PREFIX + "plugin.azure.";
    public static final String AZURE_KV_TENANT_ID = AZURE_KV_PREFIX + "tenantId";
    public static final String AZURE_KV_VAULT_URI = AZURE_KV_PREFIX + "vaultUri";
    public static final String AZURE_KV_SECRET_KEY = AZURE_KV_PREFIX + "secretKey" + SECRET_SUFFIX;
    public static final String AZURE_KV_CLIENT_ID = AZURE_KV_PREFIX + "clientId";
    public static final String AZURE_KV_CLIENT_CERTIFICATE_TYPE = AZURE_KV_PREFIX + "certificateType";
    public static final String AZURE_KV_CLIENT_CERTIFICATE = AZURE_KV_PREFIX + "certificateResource";
    public static final String AZURE_KV_CLIENT_CERTIFICATE_PWD = AZURE_KV_PREFIX + "certificatePassword" + SECRET_SUFFIX;

    /**
     * Holds all eleven keys built with SECRET_SUFFIX and no others, so the legacy CB_ passwords
     * are absent, and a new secret key must be added here by hand. The list is wrapped
     * unmodifiable, so add or remove calls throw UnsupportedOperationException, and contains runs
     * a linear scan.
     */
    public static final Collection<String> SECRET_PROPERTIES = Collections.unmodifiableList(Arrays.asList(
            AWS_SECRET_KEY,
            CB_CLIENT_AUTH_PWD,
            CB_TRUST_STORE_PWD,
            HA_APP_ROLE_SECRET_ID,
            HA_LDAP_PASSWORD,
            HA_CLIENT_CERT_KEY_PWD,
            HA_TOKEN,
            HA_PASSWORD,
            AZURE_KV_CLIENT_CERTIFICATE_PWD,
            AZURE_KV_SECRET_KEY,
            VAULT_PROXY_PASSWORD
            ));
}
