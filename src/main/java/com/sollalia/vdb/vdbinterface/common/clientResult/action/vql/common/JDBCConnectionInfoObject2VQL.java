/*
 * Turns a JDBC connection-info value object into one VQL CONNECTIONINFO clause and returns it as a
 * one-element list. The seven-argument toVQL writes everything into one StringBuilder in a fixed
 * order: optional EMBEDDED_MPP and VAULT_SECRET, then one authentication block chosen by priority
 * (Kerberos, AWS IAM, GCP, OAuth, else user and password), then URI, driver class, classpath,
 * database name and version, driver properties, Kerberos and OAuth property maps, a per-connection
 * credentials vault and a datasource reference. For each credential, a vault reference from the
 * VaultConfigurationVO wins over the literal value on the VO. Encrypted literals pass through
 * EncValueUtil.resetIfRequired and are followed by the ENCRYPTED keyword. buildOAuthAuthVQL writes
 * the OAuth block into the same builder.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.common;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.epv.provider.VaultProviderVQLUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.VaultConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc.JDBCObject2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.JDBCConnectionInfoVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.OAuthJDBCConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JDBCConnectionInfoObject2VQL implements VDBObject2VQLConverter {

    /**
     * Keyword for the OAuth client secret. Both constants are public keyword strings used as keys
     * when buildOAuthAuthVQL writes its key/value pairs.
     */
    public static final String CLIENTSECRET = "CLIENTSECRET";
    public static final String OAUTH_PASSWORD = "OAUTH_PASSWORD";

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        // Forwards every argument to the full overload and passes null for vqlProperties and
        // dbName.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {

        // The object is cast without a type check, so a VDBObject of another class fails here with
        // ClassCastException rather than InvalidVDBObjectException.
        final JDBCConnectionInfoVO conInfoVO = (JDBCConnectionInfoVO)vdbObject;
        final List<String> vqls = new LinkedList<String>();
        // Every clause below is appended to this single builder, and the list ends up holding just
        // this one statement.
        final StringBuilder vql = new StringBuilder("CONNECTIONINFO");

        if(conInfoVO.isEmbeddedMPP()) {
            vql.append(" EMBEDDED_MPP");
        }

        final VaultConfigurationVO vc = conInfoVO.getVaultConfigurationVO();
        // hasVault guards every vault lookup below. Without a vault configuration, each credential
        // comes from the VO's literal fields.
        final boolean hasVault = vc != null;

        if(hasVault) {
            // A null, empty or whitespace-only secret name adds no VAULT_SECRET clause.
            if(StringUtils.isNotBlank(vc.getSecretName())) {
                vql.append(" VAULT_SECRET = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vc.getSecretName()));
            }
        }

        // Only the first matching branch of this chain is written. A VO flagged for both Kerberos
        // and OAuth, for example, gets only the USE_KERBEROS block.
        if(conInfoVO.isUseKerberos()) {

            vql.append(" USE_KERBEROS (");

            // When the credentials-cache option is on, the principal comes from the cache, so no
            // KRB_USERNAME is written.
            if (!conInfoVO.isUseKrbCredentialsCacheOpt()) {
                if (hasVault && VaultConfigurationVO.isFromVault(vc.getKrbNameConf())) {
                    vql.append(" KRB_USERNAME = ").append(VaultConverter.fieldConfToVQL(vc.getKrbNameConf()).toString());
                } else {
                    vql.append(" KRB_USERNAME = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getKrbName()));
                }
            }

            // The Kerberos secret is picked by priority: inline keytab contents, then keytab path,
            // then credentials cache, then password. A VO holding both contents and a path writes
            // only KRB_KEYTAB_FILE.
            if(conInfoVO.getKrbKeyTabContents() != null) {
                vql.append(" KRB_KEYTAB_FILE = ");
                if(conInfoVO.isKrbKeyTabContentsEncrypted()) {
                    vql.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(EncValueUtil.resetIfRequired(conInfoVO.getKrbKeyTabContents()))).append(' ').append("ENCRYPTED");
                } else {
                    vql.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getKrbKeyTabContents()));
                }
            } else if(conInfoVO.getKrbKeyTabRoute() != null) {
                vql.append(" KRB_KEYTAB = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getKrbKeyTabRoute()));
            } else if(conInfoVO.isUseKrbCredentialsCacheOpt()) {
                if (conInfoVO.getKrbCredentialsCache() != null) {
                    vql.append(" USE_KRB_CRED_CACHE = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getKrbCredentialsCache()));
                } else {
                    // No cache path is set, so the bare keyword is written with no value.
                    vql.append(" USE_KRB_CRED_CACHE ");
                }
            } else {
                // The password is reached only when there is no keytab and no cache option. Even
                // here, a vault reference still wins over an encrypted or plain literal.
                if(hasVault && VaultConfigurationVO.isFromVault(vc.getKrbPwdConf())) {
                    vql.append(" KRB_USERPASSWORD = ").append(VaultConverter.fieldConfToVQL(vc.getKrbPwdConf()).toString());
                } else if(conInfoVO.isKrbPwdEncrypted()){
                    vql.append(" KRB_USERPASSWORD = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(EncValueUtil.resetIfRequired(conInfoVO.getKrbPwd()))).append(' ').append("ENCRYPTED");
                } else {
                    vql.append(" KRB_USERPASSWORD = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getKrbPwd()));
                }
            }

            vql.append(" )");
        } else if(conInfoVO.isUseAwsIamCredentials()) {
            vql.append(" USE_AWS_IAM_CREDENTIALS");
            // The sub-properties are collected in a separate builder so the parentheses appear
            // only when at least one is set. With none set, the output is just
            // USE_AWS_IAM_CREDENTIALS.
            StringBuilder awsIamCredentialsVql = new StringBuilder();

            if(hasVault && VaultConfigurationVO.isFromVault(vc.getAwsAccessKey())){
                awsIamCredentialsVql.append(" AWS_ACCESS_KEY_ID = ").append(VaultConverter.fieldConfToVQL(vc.getAwsAccessKey()).toString());
            } else {
                if (StringUtils.isNotEmpty(conInfoVO.getAwsAccessKeyId())) {
                    // The literal access key is written only when it is non-empty, so a missing
                    // key adds nothing.
                    awsIamCredentialsVql.append(UtilConverter.getStrKeyValuePair("AWS_ACCESS_KEY_ID", conInfoVO.getAwsAccessKeyId()));
                }
            }

            if(hasVault && VaultConfigurationVO.isFromVault(vc.getAwsSecretKey())){
                awsIamCredentialsVql.append(" AWS_SECRET_ACCESS_KEY = ").append(VaultConverter.fieldConfToVQL(vc.getAwsSecretKey()).toString());
            } else {
                if(StringUtils.isNotEmpty(conInfoVO.getAwsSecretAccessKey())) {
                    if(conInfoVO.isAwsSecretAccessKeyEncrypted()) {
                        // The secret key's name carries its own leading space to separate it from
                        // a preceding access key. The later pairs instead add a space only when
                        // the builder already has content.
                        awsIamCredentialsVql.append(UtilConverter.getStrKeyValuePair(" AWS_SECRET_ACCESS_KEY", EncValueUtil.resetIfRequired(conInfoVO.getAwsSecretAccessKey())))
                                            .append(' ')
                                            .append("ENCRYPTED");
                    } else {
                        awsIamCredentialsVql.append(UtilConverter.getStrKeyValuePair(" AWS_SECRET_ACCESS_KEY", conInfoVO.getAwsSecretAccessKey()));
                    }
                }
            }

            if(StringUtils.isNotEmpty(conInfoVO.getAwsIamRoleArn())) {
                // The space is added only when a pair already precedes this one, so the first pair
                // sits right after the opening parenthesis.
                if(awsIamCredentialsVql.length() > 0) {
                    awsIamCredentialsVql.append(' ');
                }
                awsIamCredentialsVql.append(UtilConverter.getStrKeyValuePair("AWS_IAM_ROLE_ARN", conInfoVO.getAwsIamRoleArn()));
            }

            if(StringUtils.isNotEmpty(conInfoVO.getAwsDatabaseUser())) {
                if(awsIamCredentialsVql.length() > 0) {
                    awsIamCredentialsVql.append(' ');
                }
                awsIamCredentialsVql.append(UtilConverter.getStrKeyValuePair("AWS_DATABASE_USER", conInfoVO.getAwsDatabaseUser()));
            }

            if(awsIamCredentialsVql.length() > 0) {
                // Example: with only a role ARN set, this writes USE_AWS_IAM_CREDENTIALS followed
                // by a parenthesised AWS_IAM_ROLE_ARN pair.
                vql.append(" (").append(awsIamCredentialsVql).append(')');
            }

        } else if(conInfoVO.getGcpAuthenticationVO() != null) {
            // GCP rendering is handed to UtilConverter with a single-space separator and the other
            // options null or false. The result is appended straight into vql.
            UtilConverter.buildVQLForGCPAuthentication(vql, " ", null, null, conInfoVO.getGcpAuthenticationVO(), false, false, false, null );
        } else if(conInfoVO.isUseOAuth()) {
            // The vault configuration is passed along so the OAuth client id, secret, user and
            // password can come from the vault.
            buildOAuthAuthVQL(vql, conInfoVO, vc);
        } else {

            // This fallback branch always writes both a USERNAME and a USERPASSWORD clause, taking
            // each from the vault when available, else from the VO.
            if(hasVault && VaultConfigurationVO.isFromVault(vc.getUserNameConf())) {
                vql.append(" USERNAME = ").append(VaultConverter.fieldConfToVQL(vc.getUserNameConf()).toString());
            } else {
                vql.append(" USERNAME = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getUserName()));
            }

            if(hasVault && VaultConfigurationVO.isFromVault(vc.getPasswordConf())) {
                vql.append(" USERPASSWORD = ").append(VaultConverter.fieldConfToVQL(vc.getPasswordConf()).toString());
            } else if(conInfoVO.getPasswordEncrypted()){
                vql.append(" USERPASSWORD = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
                        EncValueUtil.resetIfRequired(conInfoVO.getPassword())
                )).append(" ").append("ENCRYPTED");
            } else {
                vql.append(" USERPASSWORD = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getPassword()));
            }
        }


        // The URI and driver class are written for every authentication branch, with no blank
        // check.
        vql.append(" DATABASEURI = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getDbUri()));

        vql.append(" DRIVERCLASSNAME = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getDriverClassName()));

        // The size check makes the first next() call below safe. Example: a list of a.jar and
        // b.jar writes CLASSPATH = followed by two quoted literals separated by one space, on a
        // new indented line.
        if (conInfoVO.getClasspathList() != null && conInfoVO.getClasspathList().size() > 0) {
            final StringBuilder sbClasspath = new StringBuilder();
            final Iterator<String> classpathIt = conInfoVO.getClasspathList().iterator();
            sbClasspath.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(classpathIt.next()));
            while(classpathIt.hasNext()){
                sbClasspath.append(" ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(classpathIt.next()));
            }
            vql.append("\n    ").append("CLASSPATH = ").append(sbClasspath);
        }

        if (StringUtils.isNotBlank(conInfoVO.getDatabaseName())) {
            vql.append(" DATABASE_NAME = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getDatabaseName()));
        }

        if (StringUtils.isNotBlank(conInfoVO.getDatabaseVersion())) {
            vql.append(" DATABASE_VERSION = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(conInfoVO.getDatabaseVersion()));
        }

        // The driver properties are rendered by JDBCObject2VQL with its flag set to false, and the
        // returned text is appended as is.
        vql.append(JDBCObject2VQL.createJDBCPropertiesVQL(conInfoVO.getDriverPropertiesVO(), false));

        // Entries become quoted key=value pairs, joined by commas, inside parentheses, in the
        // map's iteration order. toString is called on each key and value, so a null key or value
        // throws NullPointerException.
        if(MapUtils.isNotEmpty(conInfoVO.getDriverKerberosProperties()) ) {
            vql.append('\n').append("    ").append("KERBEROS_PROPERTIES").append(" (");
            Iterator<Map.Entry<Object, Object>> entryIt = conInfoVO.getDriverKerberosProperties().entrySet().iterator();
            while(entryIt.hasNext()) {
                Map.Entry<Object, Object> entry = entryIt.next();
                vql.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(entry.getKey().toString()));
                vql.append("=");
                vql.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(entry.getValue().toString()));
                if(entryIt.hasNext()) {
                    vql.append(", ");
                }
            }
            vql.append(")");
        }

        // Same layout as the Kerberos properties above, under the OAUTHPROPERTIES keyword.
        if(MapUtils.isNotEmpty(conInfoVO.getDriverOAuthProperties()) ){
            vql.append('\n').append("    ").append("OAUTHPROPERTIES").append(" (");
            Iterator<Map.Entry<Object, Object>> entryIt = conInfoVO.getDriverOAuthProperties().entrySet().iterator();
            while(entryIt.hasNext()) {
                Map.Entry<Object, Object> entry = entryIt.next();
                vql.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(entry.getKey().toString()));
                vql.append("=");
                vql.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(entry.getValue().toString()));
                if(entryIt.hasNext()) {
                    vql.append(", ");
                }
            }
            vql.append(")");
        }
        
        // status 1 means the specific vault is switched on
        if(conInfoVO.getSpecificVaultConfigurationVO() != null && conInfoVO.getSpecificVaultConfigurationVO().getStatus() == 1){
        	final SpecificVaultConfigVO vaultConfigVO = conInfoVO.getSpecificVaultConfigurationVO();
        	// Opens the CREDENTIALS_VAULT block with STATUS = ON and an open PROVIDER parenthesis,
        	// each on its own line indented by eight spaces.
        	vql.append("\n    ").append("CREDENTIALS_VAULT").append(" (").append('\n').append("    ").append("    ").append("STATUS = ON").append("\n").append("    ").append("    ").append("PROVIDER (").append("\n");
        	// With no provider set, an empty PROVIDER block is still written and closed below.
        	// Otherwise the provider body is indented by twelve spaces.
        	if(vaultConfigVO.getVaultProvider() != null){
        		vql.append(VaultProviderVQLUtil.vaultProviderToVQL(conInfoVO.getSpecificVaultConfigurationVO().getVaultProvider(), "            ", false));
        	}
        	vql.append("\n").append("    ").append("    ").append(")").append("\n").append("    ").append(")");
        }

        // The datasource is written with identifier formatting. It is qualified as
        // database.datasource only when the datasource's database name is non-empty.
        if(conInfoVO.getDatasourceName() != null && !conInfoVO.getDatasourceName().isEmpty()) {
            if(conInfoVO.getDatasourceDatabaseName() != null && !conInfoVO.getDatasourceDatabaseName().isEmpty()) {
                vql.append('\n').append("    ").append("DATASOURCENAME").append('=').append(UtilConverter.getIdentifier(conInfoVO.getDatasourceDatabaseName())).append('.').append(UtilConverter.getIdentifier(conInfoVO.getDatasourceName()));
            } else if(conInfoVO.getDatasourceName() != null) {
                vql.append('\n').append("    ").append("DATASOURCENAME").append('=').append(UtilConverter.getIdentifier(conInfoVO.getDatasourceName()));
            }
        }

        vqls.add(vql.toString());
        return vqls;
    }

    /**
     * Writes the USE_OAUTH block into the caller's builder. The grant flow picks the opening
     * keyword, and the client id, secret, user and password each use a vault reference when vc
     * supplies one. The token endpoint and scope are always written, and the closing parenthesis
     * is appended last.
     */
    private void buildOAuthAuthVQL(final StringBuilder builder, final JDBCConnectionInfoVO conInfoVO, final VaultConfigurationVO vc) {
        final OAuthJDBCConfigurationVO oAuthVO = conInfoVO.getOAuthJDBCConfigurationVO();
        final String oAuthTokenPropertyName = conInfoVO.getOauthTokenPropertyName();

        // ROPC opens a plain USE_OAUTH block. Client credentials adds CLIENT_CREDENTIALS_GRANT
        // before the parenthesis.
        if (OAuthJDBCConfigurationVO.OAuthFlow.ROPC.equals(conInfoVO.getOAuthJDBCConfigurationVO().getOAuthFlow())) {
            builder.append(" " + "USE_OAUTH" + " (");
        }else if(OAuthJDBCConfigurationVO.OAuthFlow.CLIENT_CREDENTIALS.equals(conInfoVO.getOAuthJDBCConfigurationVO().getOAuthFlow())){
            builder.append(" " + "USE_OAUTH" + " " + "CLIENT_CREDENTIALS_GRANT" + " (");
        }

        final String tokenEndpoint = oAuthVO.getOAuthTokenEndpoint();
        // The token endpoint is written whether or not it is set.
        builder.append(" ").append(UtilConverter.getStrKeyValuePair("TOKENENDPOINTURL", tokenEndpoint));

        final boolean hasVault = vc != null;

        // The vault reference for the client id applies only when a vault configuration exists and
        // marks this field as coming from the vault.
        final boolean clientIdFromVault = hasVault && VaultConfigurationVO.isFromVault(vc.getOAuthClientIdConf());
        if(!clientIdFromVault ) {
            final String clientId = oAuthVO.getOAuthClientId();
            builder.append(" ").append(UtilConverter.getStrKeyValuePair("CLIENTIDENTIFIER", clientId));
        } else {
            builder.append(" ").append("CLIENTIDENTIFIER" + " = ").append(VaultConverter.fieldConfToVQL(vc.getOAuthClientIdConf()));
        }

        final boolean clientSecretFromVault = hasVault && VaultConfigurationVO.isFromVault(vc.getOAuthClientSecretConf());
        if( !clientSecretFromVault ){
            // A null literal client secret writes no CLIENTSECRET pair at all. Boolean.TRUE.equals
            // treats a null encryption flag as not encrypted.
            if (oAuthVO.getOAuthClientSecret() != null) {
                if (Boolean.TRUE.equals(conInfoVO.isOAuthSecretEncrypted())) {
                    final String clientSecret = EncValueUtil.resetIfRequired(oAuthVO.getOAuthClientSecret());
                    builder.append(" ").append(UtilConverter.getStrKeyValuePair(CLIENTSECRET, clientSecret)).append(" ")
                            .append("ENCRYPTED");
                } else {
                    builder.append(" ").append(UtilConverter.getStrKeyValuePair(CLIENTSECRET, oAuthVO.getOAuthClientSecret()));
                }
            }
        } else {
            builder.append(" " + CLIENTSECRET + " = ").append(VaultConverter.fieldConfToVQL(vc.getOAuthClientSecretConf()));
        }

        // The user name and password are written only for the ROPC flow. The client-credentials
        // grant has no resource-owner user.
        if(OAuthJDBCConfigurationVO.OAuthFlow.ROPC.equals(conInfoVO.getOAuthJDBCConfigurationVO().getOAuthFlow())) {
            final boolean userNameFromVault = hasVault && VaultConfigurationVO.isFromVault(vc.getOAuthUserNameConf());
            if( !userNameFromVault){
                final String userName = oAuthVO.getOAuthUserName();
                builder.append(" ").append(UtilConverter.getStrKeyValuePair("OAUTH_USER", userName));
            } else {
                builder.append(" " + "OAUTH_USER" + " = ").append(VaultConverter.fieldConfToVQL(vc.getOAuthUserNameConf()));
            }

            final boolean userPassFromVault = hasVault && VaultConfigurationVO.isFromVault(vc.getOAuthPasswordConf());
            if(!userPassFromVault){
                // The password pair is written whether or not the password is set. It is marked
                // ENCRYPTED only when the flag is exactly TRUE.
                if(Boolean.TRUE.equals(conInfoVO.isOAuthUserEncrypted())) {
                    final String userPassword = EncValueUtil.resetIfRequired(oAuthVO.getOAuthUserPwd());
                    builder.append(" ").append(UtilConverter.getStrKeyValuePair(OAUTH_PASSWORD, userPassword)).append(" ")
                            .append("ENCRYPTED");
                } else {
                    builder.append(" ").append(UtilConverter.getStrKeyValuePair(OAUTH_PASSWORD, oAuthVO.getOAuthUserPwd()));
                }
            } else {
                builder.append(" " + OAUTH_PASSWORD + " = ").append(VaultConverter.fieldConfToVQL(vc.getOAuthPasswordConf()));
            }
        }

        final String scope = oAuthVO.getOAuthScope();
        // SCOPE is always written, like the token endpoint.
        builder.append(" ").append(UtilConverter.getStrKeyValuePair("SCOPE", scope));

        // Extra request parameters are added only when the list is non-empty. They are delegated
        // to UtilConverter with an empty prefix and all flags false.
        if(CollectionUtils.isNotEmpty(oAuthVO.getOAuthExtraProperties())){
            UtilConverter.buildVQLForAListOfKeyValuePairs(builder, "EXTRA_PARAMETERS_OF_REQUEST", "", oAuthVO.getOAuthExtraProperties(), false, false, false);
        }

        // The token property name comes from the connection VO, not the OAuth VO, and is written
        // only when non-empty.
        if (StringUtils.isNotEmpty(oAuthTokenPropertyName)) {
            builder.append(" ").append(UtilConverter.getStrKeyValuePair("OAUTH_TOKEN_PROPERTY_NAME", oAuthTokenPropertyName));
        }

        // Closes the parenthesis opened by the USE_OAUTH keyword at the start of this method.
        builder.append(')');

    }

}
