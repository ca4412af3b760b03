/*
 * Renders a MongoDB data source description as multi-line text for display. The text is built from
 * three parts held by the object: connection info, optional authentication settings and optional
 * pool settings. toString reads them in a fixed order: connection details, authentication, a
 * data-source-specific vault setting, pooling, and finally the inherited source configuration. It
 * appends one labelled line per value that is present. Passwords, the Kerberos keytab and the
 * vault secret are replaced by a fixed mask, so their values never appear in the text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.MongoDBAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.pool.MongoDBPoolConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MongoDBConnectionInfoVO;

import java.util.Map;

public class MongoDBDataSourceVO extends DataSourceVO {

    private static final long serialVersionUID = -464519038157140958L;

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(MongoDBDataSourceVO.class.getName());

    /**
     * toString reads this without a null check, so it must be set before the object is printed.
     */
    private MongoDBConnectionInfoVO connectionInfo;
    /**
     * Null means no authentication; toString checks for null before each use, and the setter may
     * store null again.
     */
    private MongoDBAuthenticationVO authenticationVO = null;
    /**
     * Optional; when it is null, the whole pool block is left out of the text.
     */
    private MongoDBPoolConfigurationVO poolConfiguration;

    /**
     * Indent placed before each pool setting line, under the "Pool configuration" heading.
     */
    private static final String TAB = "    ";

    public String toString() {
        final StringBuilder sb = new StringBuilder();

        String uri = connectionInfo.getUri();
        String host = connectionInfo.getHost();
        int port = connectionInfo.getPort();
        boolean tls = connectionInfo.isTls();
        Map<String, String> connectionProperties = connectionInfo.getConnectionProperties();

        sb.append("Data source name: '").append(super.getName()).append("'\n");

        // A non-empty URI wins: host and port are then omitted even when they are set, so only one
        // way of addressing the server is shown.
        if (StringUtils.isNotEmpty(uri)) {
            sb.append("Connection URI: '").append(uri).append("'\n");
        } else {

            if (StringUtils.isNotEmpty(host)) {
                sb.append("Connection host: '").append(host).append("'\n");
            }
            // A port of 0 or less counts as unset and produces no line.
            if (port > 0) {
                sb.append("Connection port: ").append(port).append('\n');
            }
        }
        // Printed in every case, as either true or false.
        sb.append("Use TLS: ").append(tls).append('\n');

        // A null map still yields the label, followed by empty quotes.
        if (connectionProperties == null) {
            sb.append("Connection properties: ''").append('\n');
        } else {
            // Map text loses its braces, so a map holding a=1 and b=2 shows as 'a=1, b=2'.
            sb.append("Connection properties: '")
              .append(connectionProperties.toString().replace("{", "").replace("}", ""))
              .append("'\n");
        }

        // Authentication lines appear only when an authentication object exists and reports itself
        // enabled. getAuthType must then be non-null, because its toString is called directly.
        boolean isAuthEnabled = (authenticationVO != null  && authenticationVO.isAuthEnabled());
        if (isAuthEnabled) {
            sb.append("Authentication type: ")
              .append(authenticationVO.getAuthType().toString()).append("\n");

            // Vault
            if (authenticationVO.getVaultConfigurationVO() != null
                    && StringUtils.isNotBlank(authenticationVO.getVaultConfigurationVO().getSecretName())) {

                // Only the presence of a vault secret name is shown; the name itself is masked.
                sb.append("Vault secret: '").append("********").append("'\n");
            }
            String mongoDBAuthDatabase = authenticationVO.getMongoDBAuthDatabase();
            String userName = authenticationVO.getUserName();
            String userPwd = authenticationVO.getUserPwd();
            String krbName = authenticationVO.getKrbName();
            String krbPwd = authenticationVO.getKrbPwd();

            boolean useKerberos = authenticationVO.isUseKerberos();

            if (StringUtils.isNotEmpty(mongoDBAuthDatabase)) {
                sb.append("MongoDB authentication database: '").append(mongoDBAuthDatabase).append("'\n");
            }
            if (StringUtils.isNotEmpty(userName)) {
                sb.append("Username: '").append(userName).append("'\n");
            }
            if (StringUtils.isNotEmpty(userPwd)) {
                sb.append("Password: '").append("********").append("'\n");
            }

            // The Kerberos name, password and keytab are printed only when Kerberos is on, even if
            // they are set while it is off.
            if (useKerberos) {
                if (StringUtils.isNotEmpty(krbName)) {
                    sb.append("Kerberos username: '").append(krbName).append("'\n");
                }

                if (StringUtils.isNotEmpty(krbPwd)) {
                    sb.append("Kerberos password: '").append("********").append("'\n");
                }

                if (StringUtils.isNotEmpty(authenticationVO.getKrbKeyTabContents())) {
                    sb.append("Kerberos keyTab: '").append("********").append("'\n");
                }

            }

        }

        // Unlike the lines above, this is printed whenever the authentication object exists, even
        // when authentication is disabled.
        if (authenticationVO != null && authenticationVO.getSpecificVaultConfigVO() != null) {
            sb.append("Datasource Vault Configuration: ")
              .append(authenticationVO.getSpecificVaultConfigVO())
              .append('\n');
        }

        // Each pool value goes on its own indented line, in this order: max active, min active,
        // connection, socket and wait queue timeouts.
        if (poolConfiguration != null) {
            sb.append("Pool configuration: ").append('\n')
              .append(TAB).append("Max active = ").append(poolConfiguration.getMaxActive()).append('\n')
              .append(TAB).append("Min active = ").append(poolConfiguration.getMinActive()).append(
                '\n').append(TAB).append("Connection timeout = ").append(poolConfiguration.getConnectTimeout())
              .append('\n').append(TAB).append("Socket timeout = ").append(poolConfiguration.getSocketTimeout())
              .append('\n').append(TAB).append("Wait queue timeout = ").append(
                poolConfiguration.getWaitQueueTimeout()).append('\n');
        }

        // The text always ends with the inherited source configuration description.
        sb.append("SourceConfiguration: ").append(this.getSourceConfigurationVO()).append("'\n");
        return sb.toString();
    }

    public MongoDBConnectionInfoVO getConnectionInfo() {
        return connectionInfo;
    }

    public void setConnectionInfo(final MongoDBConnectionInfoVO connectionInfo) {
        this.connectionInfo = connectionInfo;
    }


    public MongoDBAuthenticationVO getAuthenticationVO() {
        return authenticationVO;
    }

    public void setAuthenticationVO(final MongoDBAuthenticationVO authenticationVO) {
        this.authenticationVO = authenticationVO;
    }

    public MongoDBPoolConfigurationVO getPoolConfiguration() {
        return poolConfiguration;
    }

    public void setPoolConfiguration(final MongoDBPoolConfigurationVO poolConfiguration) {
        this.poolConfiguration = poolConfiguration;
    }

}
