/*
 * Stand-in for the query server (the real one is a whole host program that is not rebuilt here):
 * the object the client finds first. It checks user and password against the settings, or an
 * OAuth 2.0 token with the stand-in token endpoint, or a Kerberos token with the service keytab
 * that the stand-in KDC wrote, and opens the sessions.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sollalia.util.kerberos.KerberosOptions;
import com.sollalia.util.kerberos.KerberosUtil;
import com.sollalia.vdb.vdbinterface.common.DatabaseRoles;
import com.sollalia.vdb.vdbinterface.common.IQueryExecutor;
import com.sollalia.vdb.vdbinterface.common.IVDBManager;
import com.sollalia.vdb.vdbinterface.common.UserInfo;
import com.sollalia.vdb.vdbinterface.common.VDBServerException;
import com.sollalia.vdb.vdbinterface.common.connection.ConnectionResultData;
import com.sollalia.vdb.vdbinterface.common.connection.IConnectionResultData;
import com.sollalia.vdb.vdbinterface.common.saml.SamlOptions;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Properties;

import javax.security.auth.Subject;

import org.ietf.jgss.GSSException;

public final class VDBManager implements IVDBManager {

    private final StandInServer server;
    private Subject kerberos;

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
        String user;
        if (Boolean.parseBoolean(props.getProperty("useOAuth2"))) {
            user = oauth2User(props.getProperty("accessToken", ""));
        } else if (Boolean.parseBoolean(props.getProperty("useKerberos"))) {
            user = kerberosUser(props.getProperty("KRBClientToken", ""));
        } else {
            user = props.getProperty("user");
            String password = server.settings.password(user);
            if (password == null) {
                throw new VDBServerException(VDBServerException.AUTHENTICATION,
                    VDBServerException.ExceptionSubType.AUTHENTICATION_USER_NOT_FOUND, "user '" + user + "' does not exist");
            }
            if (!password.equals(props.getProperty("password"))) {
                throw refused("invalid password for user '" + user + "'");
            }
        }
        QueryExecutor session = server.open(user, props.getProperty("database"));
        session.compress = Boolean.parseBoolean(props.getProperty("compress"));
        return session;
    }

    private static VDBServerException refused(String message) {
        return new VDBServerException(VDBServerException.AUTHENTICATION,
            VDBServerException.ExceptionSubType.AUTHENTICATION_INVALID_PASSWORD, message);
    }

    /** The user of an OAuth 2.0 token, as the token endpoint of the settings (oauth.port) records it. */
    private String oauth2User(String token) throws VDBServerException {
        URI introspect = URI.create("http://" + server.settings.get("host") + ":" + server.settings.get("oauth.port").trim() + "/introspect");
        JsonObject answer;
        try {
            answer = JsonParser.parseString(HttpClient.newHttpClient().send(HttpRequest.newBuilder(introspect)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("token=" + URLEncoder.encode(token, StandardCharsets.UTF_8))).build(),
                HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        } catch (IOException | InterruptedException | RuntimeException e) {
            throw refused("cannot check the OAuth 2.0 token at " + introspect + ": " + e);
        }
        if (!answer.get("active").getAsBoolean()) {
            throw refused("the OAuth 2.0 token is not valid");
        }
        return answer.get("username").getAsString();
    }

    /** The client principal of a Kerberos token, accepted with the service keytab (kerberos.dir). */
    private String kerberosUser(String token) throws VDBServerException {
        try {
            return KerberosUtil.authenticateClientTicket(kerberosLogin(), Base64.getDecoder().decode(token), false)
                .getContext().getSrcName().toString();
        } catch (PrivilegedActionException e) {
            throw refused("Kerberos authentication failed: " + e.getException().getMessage());
        } catch (GSSException | RuntimeException e) {
            throw refused("Kerberos authentication failed: " + e);
        }
    }

    /** The server's own login with its service principal, made at the first Kerberos sign-in. */
    private synchronized Subject kerberosLogin() throws PrivilegedActionException {
        if (kerberos == null) {
            KerberosOptions o = new KerberosOptions();
            o.setPrincipal(server.settings.get("kerberos.principal"));
            o.setUseKeyTab(true);
            o.setKeyTab(Paths.get(server.settings.get("kerberos.dir"), Kdc.KEYTAB).toString());
            o.setStoreKey(true);
            o.setUseFirstPass(false);
            o.setkerberosConfigFile(Paths.get(server.settings.get("kerberos.dir"), Kdc.KRB5_CONF).toString());
            kerberos = KerberosUtil.authenticate(null, o);
        }
        return kerberos;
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
        return server.settings.get("update", server.settings.get("version"));
    }
}
