/*
 * Stand-in for the query server (the real one is a whole host program that is not rebuilt here):
 * the object the client finds first. It checks user, password and database against the settings
 * and opens the sessions.
 */
package standin.server;

import com.sollalia.vdb.vdbinterface.common.DatabaseRoles;
import com.sollalia.vdb.vdbinterface.common.IQueryExecutor;
import com.sollalia.vdb.vdbinterface.common.IVDBManager;
import com.sollalia.vdb.vdbinterface.common.UserInfo;
import com.sollalia.vdb.vdbinterface.common.VDBServerException;
import com.sollalia.vdb.vdbinterface.common.connection.ConnectionResultData;
import com.sollalia.vdb.vdbinterface.common.connection.IConnectionResultData;
import com.sollalia.vdb.vdbinterface.common.saml.SamlOptions;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

public final class VDBManager implements IVDBManager {

    private final StandInServer server;

    VDBManager(StandInServer server) {
        this.server = server;
    }

    @Override
    public void ping() {
    }

    @Override
    public boolean ready() {
        return server.ready();
    }

    @Override
    public IQueryExecutor open80(Properties props) throws VDBServerException {
        String user = props.getProperty("user");
        String password = server.settings.password(user);
        if (password == null) {
            throw new VDBServerException(VDBServerException.AUTHENTICATION,
                VDBServerException.ExceptionSubType.AUTHENTICATION_USER_NOT_FOUND, "user '" + user + "' does not exist");
        }
        if (!password.equals(props.getProperty("password"))) {
            throw new VDBServerException(VDBServerException.AUTHENTICATION,
                VDBServerException.ExceptionSubType.AUTHENTICATION_INVALID_PASSWORD, "invalid password for user '" + user + "'");
        }
        QueryExecutor session = server.open(user, props.getProperty("database"));
        session.compress = Boolean.parseBoolean(props.getProperty("compress"));
        return session;
    }

    @Override
    public IConnectionResultData open80Extended(Properties props) throws VDBServerException {
        return new ConnectionResultData(open80(props), null);
    }

    @Override
    public String[] getBuildInformation(Properties props) {
        String v = server.settings.get("version");
        return new String[] {v, "0", String.valueOf(server.started), "stand-in"};
    }

    @Override
    public byte[] getServerInformation(String infoName) {
        String v = "ProductVersion".equals(infoName) ? server.settings.get("version") : null;
        return v == null ? null : v.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public UserInfo getUserInfo(Properties props) throws VDBServerException {
        String user = props.getProperty("user");
        if (server.settings.password(user) == null) {
            throw new VDBServerException(VDBServerException.AUTHENTICATION,
                VDBServerException.ExceptionSubType.AUTHENTICATION_USER_NOT_FOUND, "user '" + user + "' does not exist");
        }
        UserInfo info = new UserInfo();
        info.setUserName(user);
        info.setAdminUser("admin".equals(user));
        info.setLocalUserWithLocalAuth(true);
        info.setRoles(new ArrayList<>());
        info.setEffectiveRoles(new ArrayList<>());
        return info;
    }

    @Override
    public DatabaseRoles getDatabaseRoles(Properties props) {
        // the stand-in has no roles
        return new DatabaseRoles(new ArrayList<>());
    }

    @Override
    public void close() {
    }

    @Override
    public void changeUserPassword(Properties props) {
        throw new UnsupportedOperationException("changeUserPassword");
    }

    @Override
    public String getServerKerberosPrincipal() {
        return server.settings.get("kerberos.principal");
    }

    @Override
    public SamlOptions getServerSamlOptions() {
        throw new UnsupportedOperationException("getServerSamlOptions");
    }

    @Override
    public String getUpdateName() {
        return server.settings.get("update");
    }
}
