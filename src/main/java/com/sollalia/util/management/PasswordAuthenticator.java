package com.sollalia.util.management;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.rmi.server.RemoteServer;

import javax.management.remote.JMXAuthenticator;
import javax.security.auth.Subject;

/**
 * Subclasses supply validateLogin. When authentication is not required, any credentials, including
 * null, are accepted.
 */
public abstract class PasswordAuthenticator implements JMXAuthenticator {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.util.management.PasswordAuthenticator");

    private boolean requiredAuthentication;

    public PasswordAuthenticator(boolean requiredAuthentication) {
        this.requiredAuthentication = requiredAuthentication;
    }

    public static Object createCredentials(String username, String password) {
        return new String[] { username, password };
    }

    /**
     * <p>Performs the authentication of the client making a new connector server connection.</p>
     *
     * <p>When authentication is required, the credentials must be a <code>String[]</code> holding the login and the
     * password, which are checked with {@link #validateLogin(String, String)}.</p>
     *
     * @param credentials the client provided credentials used for the authentication.
     *
     * @return an empty <code>Subject</code> when the client is accepted.
     *
     * @throws SecurityException if authentication is required and the credentials are missing, malformed or invalid.
     */
    @Override
    public Subject authenticate(Object credentials) throws SecurityException {
        try {
            if (!this.requiredAuthentication)
                return new Subject();
            if (credentials == null)
                throw new SecurityException("credentials are required");
                // A credentials object that is not a String[], or an array shorter than two
                // elements, ends up in the generic catch and is reported as a credentials problem.
                try {
                    String[] credentialsArray = (String[]) credentials;
                    if (!validateLogin(credentialsArray[0], credentialsArray[1])) {
                        throw new AuthenticationException("Authentication Error ...");
                    }
                    if (logger.isDebugEnabled())
                        logger.debug("successfully authenticated ");

                    return new Subject();

                } catch (AuthenticationException e) {
                    throw new SecurityException("invalid credentials or operation not permitted");
                } catch (Exception e) {
                    throw new SecurityException("problems with credentials : " + e.getMessage());
                }
        } catch (SecurityException e) {
            logger.debug(e.getMessage(), e);
            // getClientHost fails when not inside an RMI call, so that failure is only logged at
            // debug level and the refusal is still rethrown.
            try {
                String clientId = RemoteServer.getClientHost();
                logger.warn("refused unauthorized access for client " + clientId);
            } catch (Exception ex) {
                logger.debug(ex.getMessage(), ex);
            }
            throw e;
        }
    }

    /**
     * Validate the login and password received
     *
     * @param login the login supplied by the client
     * @param password the password supplied by the client
     * @return true if the login is valid
     */
    public abstract boolean validateLogin(String login, String password);
}
