/*
 * Gets Kerberos credentials for a JAAS subject through the JDK Krb5LoginModule, builds GSS-API
 * client tokens for a named service, checks incoming client tokens on the server side, and
 * impersonates users to get delegated credentials. Each GSS operation runs inside Subject.doAs, so
 * the GSS layer reads Kerberos credentials from the given subject. A server usually calls
 * authenticate first to fill its subject, then calls authenticateClientTicket or
 * getUserDelegatedCredential; the latter runs authenticate again once if its first attempt fails.
 * All methods share one static GSSManager and the OIDs built in the static initializer.
 */
package com.sollalia.util.kerberos;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public class KerberosUtil {
    private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger(KerberosUtil.class.getName());

    /**
     * Zero-length input for initSecContext, so the client produces its first token without any
     * token from the peer.
     */
    private static final byte[] INPUT_BUF = new byte[0];

    private static Oid krb5Mechanism = null;

    private static Oid[] spngoKrb5Mechanism = null;

    private static Oid krb5PrincipalNameType = null;

    /**
     * Shared by all methods here; every context, name and credential is created through this one
     * manager.
     */
    private static GSSManager manager = GSSManager.getInstance();
    static {
        // If an OID constructor throws, the error is only logged and the fields not yet assigned
        // stay null, so later GSS calls receive null mechanisms or name types.
        try {
            krb5Mechanism = new Oid("1.2.840.113554.1.2.2");

            // Order matters: index 0 holds krb5Mechanism and index 1 the SPNEGO OID, which
            // getClientSpnegoToken reads by position.
            spngoKrb5Mechanism  = new Oid[] {
                 krb5Mechanism,
                 new Oid("1.3.6.1.5.5.2") /* SPNEGO mechanism */
            };
            krb5PrincipalNameType = new Oid("1.2.840.113554.1.2.2.1");
        } catch (GSSException e) {
            _log.error("Error creating Kerberos Oid", e);
        }
    }

    protected KerberosUtil() {
    }

    public static Oid getKrb5Mechanism() {
        return krb5Mechanism;
    }

    public static Oid getKrb5PrincipalNameType() {
        return krb5PrincipalNameType;
    }

    /**
     * Loads the login module by reflection, configures it from options, then runs login and
     * commit, so on success the principals and tickets end up in the returned subject. A null
     * subject gets a fresh Subject; otherwise the caller's subject is filled in place and
     * returned.
     */
    @SuppressWarnings("unchecked")
    public static Subject authenticate(Subject subject, KerberosOptions options) throws PrivilegedActionException {
        Subject clientSubject;

        if (subject == null) {
            clientSubject = new Subject();
        } else {
            clientSubject = subject;
        }

        LoginModule krb5Module = null;
        try {
            @SuppressWarnings("rawtypes")
            Class krbLoginModule = Class.forName("com.sun.security.auth.module.Krb5LoginModule");
            krb5Module = (LoginModule) krbLoginModule.newInstance();
        } catch (Exception e) {
            _log.error("Error loading Krb5LoginModule module " + e.getMessage());
            // Any failure to load or instantiate the module is wrapped as
            // PrivilegedActionException, the same type the doAs-based methods throw.
            throw new PrivilegedActionException(e);
        }

        // These are JVM-wide system properties, so the config path, debug flag and referrals
        // setting apply to all Kerberos use in the process. An empty or null path leaves the
        // existing property as it is, and debug is only ever set to true here, never cleared.
        String kerberosConfigFile = options.getkerberosConfigFile();
        if (!StringUtils.isEmpty(kerberosConfigFile)) {
            System.setProperty("java.security.krb5.conf", kerberosConfigFile);
        }
        if (options.isDebug()) {
            System.setProperty("sun.security.krb5.debug", String.valueOf(true));
        }
        System.setProperty("sun.security.krb5.disableReferrals", String.valueOf(options.isDisableReferrals()));

        // No callback handler is passed, so the module must take everything it needs from the
        // options map and the shared state.
        krb5Module.initialize(clientSubject, null, options.getSharedState(), options.getOptions());

        try {
            krb5Module.login();
            // commit runs only after login succeeds; it is the step that copies the credentials
            // into the subject.
            krb5Module.commit();
        } catch (LoginException e) {
            _log.error("Error authenticating with Kerberos: ", e);
            try {
                // abort discards the partial login state; if abort itself fails, its exception is
                // thrown instead of the original login error.
                krb5Module.abort();
            } catch (LoginException le) {
                _log.error("Error aborting Kerberos authentication: ", le);
                throw new PrivilegedActionException(le);
            }
            throw new PrivilegedActionException(e);
        }

        return clientSubject;
    }

    /**
     * Carries the accepted server context and any delegated client credential; the fields are
     * package-private and are set only through the package-private constructor.
     */
    public static class TicketValidationResult {
        GSSContext context;
        GSSCredential gssCredential;
        boolean isConstrainedDelegation;

        TicketValidationResult(GSSContext context, GSSCredential gssCredential, boolean isConstrainedDelegation) {
            this.context = context;
            this.gssCredential = gssCredential;
            this.isConstrainedDelegation = isConstrainedDelegation;
        }

        public GSSContext getContext() {
            return  this.context;
        }

        public GSSCredential getGssCredential() {
            return this.gssCredential;
        }

        public boolean isConstrainedDelegation() {
            return this.isConstrainedDelegation;
        }
    }

    /**
     * Runs as the server subject. It builds an acceptor context from the server's own credentials,
     * feeds it the client token, then checks delegation. A delegated credential is returned unless
     * it is a proxy credential and allowProxyCredential is false; in that case the credential is
     * dropped but isConstrainedDelegation stays true.
     */
    public static TicketValidationResult authenticateClientTicket(final Subject serverSubject, final byte[] clientToken,
            final boolean allowProxyCredential) throws PrivilegedActionException {
        return Subject.doAs(serverSubject, new PrivilegedExceptionAction<TicketValidationResult>() {
            @Override
            public TicketValidationResult run() throws Exception {
                GSSContext context;
                try {
                    // Failure here is reported as ERROR_CREATING_SERVER_CONTEXT, separate from a
                    // bad client token, so callers can re-authenticate the server and retry.
                    context = doGetServerContext();
                } catch (GSSException e) {
                    _log.error(
                            "Error obtaining server context, maybe server TGT has expired, server should re-authenticate and try to validate client ticket again.");
                    throw new KerberosAuthenticationException(
                            KerberosAuthenticationException.ExceptionType.ERROR_CREATING_SERVER_CONTEXT, e);
                }
                doAuthenticateClientTicket(clientToken, context);
                GSSCredential gssCredential = null;
                boolean isConstrainedDelegation = false;
                try {
                    // Asked only after the token has been accepted, because the delegation state
                    // is known only once the token has been processed.
                    if (context.getCredDelegState()) {
                        gssCredential = context.getDelegCred();
                        if (isConstrainedDelegationCredential(gssCredential)) {
                            isConstrainedDelegation = true;
                            if (!allowProxyCredential) {
                                _log.debug(
                                        "Received proxy credential (constrained delegation without protocol transition), but ignored for backwards compatibility");
                                gssCredential = null;
                            }
                        } else {
                            _log.debug("Adquired client credential");
                        }
                    }
                } catch (GSSException e) {
                    // A GSS error while reading delegation is logged and not rethrown; the result
                    // is still returned with whatever credential and flag were set before the
                    // error.
                    _log.error(e);
                }
                return new TicketValidationResult(context, gssCredential, isConstrainedDelegation);
            }
        });
    }

    /**
     * Accepts the whole token in one call and treats a missing initiator name as an authentication
     * failure. Every GSSException is rewrapped as ERROR_AUTHENTICATING_USER.
     */
    private static void doAuthenticateClientTicket(byte[] clientToken, GSSContext context)
            throws KerberosAuthenticationException {
        try {
            _log.debug("Validating client token");
            context.acceptSecContext(clientToken, 0, clientToken.length);
            GSSName gssName = context.getSrcName();
            Subject.getSubject(AccessController.getContext());

            if (gssName == null) {
                throw new KerberosAuthenticationException(
                        KerberosAuthenticationException.ExceptionType.ERROR_AUTHENTICATING_USER,
                        "GSSContext name of the context initiator is null");
            }

        } catch (GSSException gssException) {
            throw new KerberosAuthenticationException(
                    KerberosAuthenticationException.ExceptionType.ERROR_AUTHENTICATING_USER, gssException);
        }
    }

    /**
     * Detects a proxy credential by searching the credential's toString text for the JDK
     * proxy-credential class name, so the result depends on how the JDK renders the credential. A
     * null argument throws NullPointerException.
     */
    public static boolean isConstrainedDelegationCredential(GSSCredential gssCredential) {
        _log.debug(gssCredential.toString());
        return gssCredential.toString().contains("sun.security.jgss.krb5.Krb5ProxyCredential");
    }

    public static GSSContext getServerContext(Subject subject) throws PrivilegedActionException {
        return Subject.doAs(subject, new PrivilegedExceptionAction<GSSContext>() {
            @Override
            public GSSContext run() throws Exception {
                return doGetServerContext();
            }
        });
    }

    /**
     * A null name selects the default principal of the current subject. The credential covers both
     * mechanisms in spngoKrb5Mechanism and can initiate as well as accept. createContext with only
     * a credential gives an acceptor-side context.
     */
    private static GSSContext doGetServerContext() throws GSSException {
        GSSCredential serverCreds = manager.createCredential(null, GSSCredential.DEFAULT_LIFETIME,
                spngoKrb5Mechanism, GSSCredential.INITIATE_AND_ACCEPT);
        return manager.createContext(serverCreds);
    }

    public static byte[] getClientToken(Subject subject, final String serverPrincipal)
            throws PrivilegedActionException {
        // Passes no explicit credential, so the subject's default Kerberos credentials are used.
        return getClientToken(subject, serverPrincipal, null);
    }

    /**
     * Builds the first token for serverPrincipal and asks for credential delegation. With a null
     * subject, it falls back to the subject already bound to the calling access-control context.
     */
    public static byte[] getClientToken(Subject subject, final String serverPrincipal, final GSSCredential userGSSCredential) throws PrivilegedActionException {
        return Subject.doAs(subject != null ? subject : Subject.getSubject(AccessController.getContext()),
                new PrivilegedExceptionAction<byte[]>() {
                    public byte[] run() throws GSSException {
                        // use service principal using declared mechanism
                        GSSName serverName = manager.createName(serverPrincipal, krb5PrincipalNameType);
                        GSSContext context = manager.createContext(serverName, krb5Mechanism, userGSSCredential,
                                GSSContext.DEFAULT_LIFETIME);
                        // initialize security context
                        context.requestCredDeleg(true);
                        // Only the initial token is returned; the context is not, so no further
                        // round trip can go through this method.
                        return context.initSecContext(INPUT_BUF, 0, 0);
                    }
                });

    }

    /**
     * Same as getClientToken, but the context uses spngoKrb5Mechanism[1], while the server name is
     * still parsed with krb5PrincipalNameType.
     */
    public static byte[] getClientSpnegoToken(Subject subject, final String serverPrincipal, final GSSCredential userGSSCredential) throws PrivilegedActionException {
        return Subject.doAs(subject != null ? subject : Subject.getSubject(AccessController.getContext()),
                new PrivilegedExceptionAction<byte[]>() {
                    public byte[] run() throws GSSException {
                        // use service principal using declared mechanism
                        GSSName serverName = manager.createName(serverPrincipal, krb5PrincipalNameType);
                        GSSContext context = manager.createContext(serverName, spngoKrb5Mechanism[1], userGSSCredential,
                                GSSContext.DEFAULT_LIFETIME);
                        // initialize security context
                        context.requestCredDeleg(true);
                        return context.initSecContext(INPUT_BUF, 0, 0);
                    }
                });

    }

    /**
     * Tries impersonation once. Any PrivilegedActionException, whatever its cause, is taken as an
     * expired server ticket: authenticate runs again with the same subject and options, then one
     * retry follows, and a failure on that retry reaches the caller.
     */
    @SuppressWarnings("unchecked")
    public static GSSCredential getUserDelegatedCredential(Subject subject, KerberosOptions options, final String userName)
            throws PrivilegedActionException {
        try {
            return getUserDelegatedCredential(subject, userName);
        } catch (PrivilegedActionException e) {
            if (_log.isDebugEnabled()) {
                _log.debug("TGT was expired. Re-authenticating the server with kerberos");
            }
            authenticate(subject, options);
        }
        return getUserDelegatedCredential(subject, userName);
    }

    /**
     * Calls ExtendedGSSCredential.impersonate through reflection. The server's own default
     * credential, created initiate-only under the subject, is asked to impersonate userName, which
     * gives a credential for that user.
     */
    private static GSSCredential getUserDelegatedCredential(Subject subject, final String userName)
            throws PrivilegedActionException {
        return Subject.doAs(subject, new PrivilegedExceptionAction<GSSCredential>() {

            public GSSCredential run() throws Exception {
                @SuppressWarnings("rawtypes")
                Class extendedGSSCredentialClass = Class.forName("com.sun.security.jgss.ExtendedGSSCredential");
                @SuppressWarnings("unchecked")
                Method method = extendedGSSCredentialClass.getMethod("impersonate", org.ietf.jgss.GSSName.class);
                GSSCredential self = manager.createCredential(null, GSSCredential.DEFAULT_LIFETIME, krb5Mechanism,
                        GSSCredential.INITIATE_ONLY);
                GSSName user = manager.createName(userName, GSSName.NT_USER_NAME);
                // Errors thrown inside impersonate arrive wrapped in InvocationTargetException,
                // and doAs wraps checked exceptions in PrivilegedActionException.
                return (GSSCredential) method.invoke(extendedGSSCredentialClass.cast(self), user);
            }
        });
    }
}
