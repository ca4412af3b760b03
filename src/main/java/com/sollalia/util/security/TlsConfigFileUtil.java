package com.sollalia.util.security;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryFlag;
import java.nio.file.attribute.AclEntryPermission;
import java.nio.file.attribute.AclFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.rmi.server.RMIClientSocketFactory;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.SSLContext;

/**
 * Utility class for creating a TLS RMI socket factory from the parameters defined in a properties file.<br>
 * The file is specified by the {@code com.sun.management.jmxremote.ssl.config.file} system property.
 * If this property is not set, the methods in this class that build an RMI client socket factory will return
 * {@code null}.
 *
 */
public final class TlsConfigFileUtil {

    /**
     * The config file path is read once at class initialization. Setting the system property after
     * this class loads has no effect.
     */
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(TlsConfigFileUtil.class.getName());

    /**
     * Retrieve the location of the TLS configuration file from the value set to its corresponding system property.
     */
    private static final File TLS_CONFIG_FILE;

    static {
        final String tlsConfigFilePath = System.getProperty("com.sun.management.jmxremote.ssl.config.file");
        TLS_CONFIG_FILE = tlsConfigFilePath == null ? null : new File(tlsConfigFilePath);
    }

    private TlsConfigFileUtil() {
        // Prevent instanciation
    }

    /**
     * Generates a TLS-enabled SollaliaRMISocketFactory.
     *
     * @param reuseSockets
     *            if {@code false}, the sockets whose identifiers are in {@code hostSocketIds} will be proxied. It is
     *            also passed to the underlying {@link SollaliaRMISocketFactory}.
     * @param hostSocketIds
     *            list of socket identifiers that must be handled by the underlying custom client socket factory. This
     *            constructor is only meant to be used in conjunction with the constructor that has 4 parameters, as in
     *            that case, said sockets will be proxied.
     * @return the TLS-enabled SollaliaRMISocketFactory or, if the client socket factory cannot be built, a
     *         SollaliaRMISocketFactory without it.
     * @see #buildTlsConfigFileSollaliaRMISocketFactory(boolean, boolean, Set)
     * @see #buildTlsConfigFileRmiClientSocketFactory(boolean, Set)
     * @see ProxySocketUtil
     */
    public static SollaliaRMISocketFactory buildTlsConfigFileSollaliaRMISocketFactory(final boolean reuseSockets,
            final Set<String> hostSocketIds) {
        // Delegates with clientSSL set to false.
        return buildTlsConfigFileSollaliaRMISocketFactory(false, reuseSockets, hostSocketIds);
    }

    /**
     * Generates a TLS-enabled SollaliaRMISocketFactory.
     *
     * @param clientSSL
     *            passed to the underlying {@link SollaliaRMISocketFactory}.
     * @param reuseSockets
     *            if {@code false}, the sockets whose identifiers are in {@code hostSocketIds} will be proxied. It is
     *            also passed to the underlying {@link SollaliaRMISocketFactory}.
     * @param hostSocketIds
     *            list of socket identifiers that must be handled by the underlying custom client socket factory. This
     *            constructor is only meant to be used in conjunction with the constructor that has 4 parameters, as in
     *            that case, said sockets will be proxied.
     * @return the TLS-enabled SollaliaRMISocketFactory or, if the client socket factory cannot be built, a
     *         SollaliaRMISocketFactory without it.
     * @see TlsConfigFileUtil#buildTlsConfigFileRmiClientSocketFactory(boolean, Set)
     * @see ProxySocketUtil
     */
    public static SollaliaRMISocketFactory buildTlsConfigFileSollaliaRMISocketFactory(final boolean clientSSL,
            final boolean reuseSockets, final Set<String> hostSocketIds) {
        // A null here means no config file, a rejected file, or a build error. In each case a
        // SollaliaRMISocketFactory is still returned, just without the TLS client factory, so this
        // method never returns null.
        final RMIClientSocketFactory configFileRmiClientSocketFactory = buildTlsConfigFileRmiClientSocketFactory(
                reuseSockets, hostSocketIds);
        final SollaliaRMISocketFactory rmiSocketFactory;
        if (configFileRmiClientSocketFactory == null) {
            rmiSocketFactory = new SollaliaRMISocketFactory(clientSSL, reuseSockets, hostSocketIds);
        } else {
            rmiSocketFactory = new SollaliaRMISocketFactory(clientSSL, reuseSockets, hostSocketIds,
                    configFileRmiClientSocketFactory);
        }
        return rmiSocketFactory;
    }

    /**
     * Generates a TLS-enabled RMI client socket factory.
     *
     * @return the TLS-enabled RMI client socket factory or {@code null} if an error occurs while trying to retrieve the
     *         client socket factory.
     * @see #buildTlsConfigFileRmiClientSocketFactory(boolean, Set)
     */
    public static RMIClientSocketFactory buildTlsConfigFileRmiClientSocketFactory() {
        // Defaults to non-reusing sockets with an empty id set, so no socket is ever proxied.
        return buildTlsConfigFileRmiClientSocketFactory(false, Collections.<String>emptySet());
    }

    /**
     * Generates a TLS-enabled RMI client socket factory.
     *
     * @param reuseSockets
     *            if {@code false}, the sockets whose identifiers are in {@code hostSocketIds} will be proxied.
     *
     * @param hostSocketIds
     *            list of socket identifiers that must be proxied before performing calls to RMI.
     *
     * @return the TLS-enabled RMI client socket factory or {@code null} if an error occurs while trying to retrieve the
     *         client socket factory.
     */
    public static RMIClientSocketFactory buildTlsConfigFileRmiClientSocketFactory(final boolean reuseSockets,
            final Set<String> hostSocketIds) {
        RMIClientSocketFactory factory = null;
        // Returns null without logging when the system property is unset.
        if (TLS_CONFIG_FILE != null) {
            log.debug("Configuring TLS RMI client socket factory with the parameters found in "
                    + TLS_CONFIG_FILE.getAbsolutePath());
            try {
                factory = doBuildTlsConfigFileRmiClientSocketFactory(reuseSockets, hostSocketIds);
            } catch (IOException | KeyStoreException | CertificateException | NoSuchAlgorithmException
                    | UnrecoverableKeyException | KeyManagementException e) {
                // Checked setup failures are turned into a null return. Runtime exceptions, such
                // as a malformed properties file, still propagate.
                log.error("Error configuring TLS RMI client socket factory: " + e.getMessage(), e);
            }
        }
        return factory;
    }

    private static RMIClientSocketFactory doBuildTlsConfigFileRmiClientSocketFactory(final boolean reuseSockets,
            final Set<String> hostSocketIds) throws IOException, KeyStoreException, CertificateException,
            NoSuchAlgorithmException, UnrecoverableKeyException, KeyManagementException {
        // The permission check runs before the file is read, so passwords in a file others can
        // access are never loaded.
        if (!checkRestrictedFile()) {
            log.error("File " + TLS_CONFIG_FILE.getAbsolutePath()
                    + " does not comply with the required access restrictions: it will not be used for configuring the"
                    + " TLS RMI client socket factory");
            return null;
        }
        final Properties properties = new Properties();
        try (InputStream in = new FileInputStream(TLS_CONFIG_FILE);
                BufferedInputStream bin = new BufferedInputStream(in)) {
            properties.load(bin);
        }
        // Retrieve the paths to the keystore and the truststore and their associated passwords.
        final String keyStorePath = properties.getProperty("javax.net.ssl.keyStore");
        // Absent passwords default to "", which initializeSSLContext treats the same as null.
        final String keyStorePasswordString = properties.getProperty("javax.net.ssl.keyStorePassword", "");
        // An absent trustStore key gives a null path, so the provider's default trust managers are
        // used.
        final String trustStorePath = properties.getProperty("javax.net.ssl.trustStore");
        final String trustStorePasswordString = properties.getProperty("javax.net.ssl.trustStorePassword", "");
        final SSLContext context = TlsClientSocketFactoryUtil.initializeSSLContext(keyStorePath, keyStorePasswordString,
                trustStorePath, trustStorePasswordString);
        return TlsClientSocketFactoryUtil.buildCustomRmiSocketFactory(context, reuseSockets, hostSocketIds);
    }

    /**
     * Checks that the given file meets the following conditions:
     * <ul>
     * <li>It exists</li>
     * <li>It can be read</li>
     * <li>The access to the file is restricted to the current user only</li>
     * </ul>
     *
     * @param tlsConfigFile
     *            the file to check
     * @return {@code true} if all conditions are met, {@code false} otherwise
     */
    public static boolean checkRestrictedFile(final File tlsConfigFile) {
        // Checks run in order: existence, readability, then permissions. The first failure is
        // logged and stops the check.
        if (!tlsConfigFile.exists()) {
            log.error("File " + tlsConfigFile.getAbsolutePath() + " does not exist");
            return false;
        }
        if (!tlsConfigFile.canRead()) {
            log.error("File " + tlsConfigFile.getAbsolutePath() + " cannot be read");
            return false;
        }
        if (!validateTlsConfigFilePermissions(tlsConfigFile)) {
            log.error("Access to " + tlsConfigFile.getAbsolutePath() + " must be restricted to the current user only");
            return false;
        }
        return true;
    }

    private static boolean checkRestrictedFile() {
        return checkRestrictedFile(TLS_CONFIG_FILE);
    }

    /**
     * POSIX checks are tried first. File systems without POSIX attribute support throw
     * UnsupportedOperationException, and these fall back to the ACL check.
     */
    private static boolean validateTlsConfigFilePermissions(final File file) {
        final Path path = file.toPath();
        try {
            return validateTlsConfigFilePermissionsPosix(path);
        } catch (final UnsupportedOperationException e) {
            return validateTlsConfigFilePermissionsAcl(path);
        }
    }

    private static boolean validateTlsConfigFilePermissionsPosix(final Path path) {
        // POSIX permission tests
        // -----------------------------------------------------------------------------------------------------------
        // This method checks that access to the file has been restricted to its owner only.
        // If any group or other user is granted access to the file, the validation fails.
        //
        // Retrieve the permissions currently associated with the file
        final Set<PosixFilePermission> posixFilePermissions;
        try {
            posixFilePermissions = Files.getPosixFilePermissions(path);
        } catch (final IOException e) {
            log.error(
                    "Failed to retrieve POSIX permissions for " + path.toAbsolutePath() + ": " + e.getMessage());
            return false;
        }
        // Only OWNER_READ and OWNER_WRITE may be present. For example, mode 600 passes, while 640
        // fails on GROUP_READ and 700 fails on OWNER_EXECUTE.
        for (final PosixFilePermission pfp : posixFilePermissions) {
            // Only read and write permissions for the file owner are allowed
            if (PosixFilePermission.OWNER_EXECUTE.equals(pfp) || PosixFilePermission.GROUP_READ.equals(pfp)
                    || PosixFilePermission.GROUP_WRITE.equals(pfp) || PosixFilePermission.GROUP_EXECUTE.equals(pfp)
                    || PosixFilePermission.OTHERS_READ.equals(pfp) || PosixFilePermission.OTHERS_WRITE.equals(pfp)
                    || PosixFilePermission.OTHERS_EXECUTE.equals(pfp)) {
                log.error("File " + path.toAbsolutePath()
                        + " has an incorrect permissions mask: " + PosixFilePermissions.toString(posixFilePermissions));
                return false;
            }
        }
        return true;
    }

    private static boolean validateTlsConfigFilePermissionsAcl(final Path path) {
        try {
            // Get the UserPrincipalLookupService for retrieving users and groups
            final UserPrincipalLookupService upls = path.getFileSystem().getUserPrincipalLookupService();

            // Get the ACL view of the file, which must have a single entry
            final AclFileAttributeView aclAttr = Files.getFileAttributeView(path, AclFileAttributeView.class);
            // Exactly one entry is required, so an empty ACL also fails here, although the message
            // mentions only extra entries.
            if (aclAttr.getAcl().size() != 1) {
                log.error("File " + path + " has more than one ACL entry");
                return false;
            }

            // The owner must be the principal named by user.name. A lookup failure throws
            // IOException, which is caught below and fails the check.
            final String user = System.getProperty("user.name");
            if (!aclAttr.getOwner().equals(upls.lookupPrincipalByName(user))) {
                log.error("The owner of " + path + " does not match the current user (" + user + ")");
                return false;
            }

            for (final AclEntry entry : aclAttr.getAcl()) {
                // Only the NO_PROPAGATE_INHERIT flag is tolerated
                if (!Collections.singleton(AclEntryFlag.NO_PROPAGATE_INHERIT).equals(entry.flags())
                        && !Collections.<AclEntryFlag>emptySet().equals(entry.flags())) {
                    if (log.isTraceEnabled()) {
                        final StringBuilder sb = new StringBuilder(
                                "File " + path.toString() + " has the following flags assigned:");
                        for (final AclEntryFlag f : entry.flags()) {
                            sb.append(' ').append(f);
                        }
                        log.trace(sb.toString());
                    }
                    return false;
                }
                // The entry must be granted to the file owner
                if (!aclAttr.getOwner().equals(entry.principal())) {
                    log.error("File " + path + " has an ACL entry for a principal other than its owner");
                    return false;
                }
                // The single entry must grant exactly read and write access, with or without
                // WRITE_ACL and WRITE_OWNER. Any other set, whether larger or smaller, is
                // rejected. The entry's principal has already been checked to be the owner.
                if (EnumSet.of(AclEntryPermission.SYNCHRONIZE, AclEntryPermission.READ_ACL,
                        AclEntryPermission.READ_ATTRIBUTES, AclEntryPermission.READ_DATA,
                        AclEntryPermission.READ_NAMED_ATTRS, AclEntryPermission.WRITE_ATTRIBUTES,
                        AclEntryPermission.WRITE_DATA, AclEntryPermission.WRITE_NAMED_ATTRS,
                        AclEntryPermission.APPEND_DATA).equals(entry.permissions())) {
                    continue;
                }
                if (EnumSet.of(AclEntryPermission.SYNCHRONIZE, AclEntryPermission.READ_ACL,
                        AclEntryPermission.READ_ATTRIBUTES, AclEntryPermission.READ_DATA,
                        AclEntryPermission.READ_NAMED_ATTRS, AclEntryPermission.WRITE_ATTRIBUTES,
                        AclEntryPermission.WRITE_DATA, AclEntryPermission.WRITE_NAMED_ATTRS,
                        AclEntryPermission.APPEND_DATA, AclEntryPermission.WRITE_ACL, AclEntryPermission.WRITE_OWNER)
                        .equals(entry.permissions())) {
                    continue;
                }
                if (log.isTraceEnabled()) {
                    final StringBuilder sb = new StringBuilder(
                            "File " + path.toString() + " has the following permissions assigned:");
                    for (final AclEntryPermission p : entry.permissions()) {
                        sb.append(' ').append(p);
                    }
                    log.trace(sb.toString());
                }
                return false;
            }
            return true;
        } catch (final IOException ex) {
            log.error("Failed to check the permissions for " + path);
            return false;
        }
    }
}
