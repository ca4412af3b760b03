/*
 * Extracts parts of a server URL of the form //host[:port][/rest] with regular expressions, each
 * method matching the whole string and returning one piece or a derived value. The parse methods
 * share the static compiled patterns and keep no other state. Each catches any exception, logs
 * mismatches and failures as warnings and returns a fallback instead: the input itself for
 * getServerURL and null for the others. Debug messages are guarded by isDebugEnabled, so their
 * arguments are only formatted when debug logging is on.
 */
package com.sollalia.util.vql;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods for Sollalia VQL.
 */
public final class VDPUtils {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(VDPUtils.class);

    /** Regular expressions to obtain the server details from an URL. */
    public static final String URL_WITH_PARAMS_PATTERN = "//([\\w|.|-]+)(:\\d+)?/([-a-zA-Z0-9+&*@#/%=~_|!:,.;]*)(\\?(.*))?";

    /**
     * Groups: 1 is the host, 2 the port with its leading colon, 3 the path up to any '?', 5 the
     * query text; the path class excludes spaces and '?', so '//h:1/my%20db?user=a' yields path
     * 'my%20db'.
     */
    public static final Pattern URL_WITH_PARAMS_REGEXP = Pattern.compile(URL_WITH_PARAMS_PATTERN);

    /**
     * Looser form with optional port and path: group 3 takes everything after the first slash,
     * query included, so '//h/db?x=1' yields 'db?x=1'.
     */
    public static final String URL_REGEXP = "//([\\w|.-]+)(:\\d+)?(?:/(.*)?)?";

    public static final Pattern URL_PATTERN = Pattern.compile(URL_REGEXP);

    /* VQL Constants */

    // * Server registry name.
    private static final String SERVER_REGISTRY_NAME = "VQLServer";
    // Constants for logging
    private static final String NONE = "<none>";

    // Utility class
    private VDPUtils() {
        // Throws even when reached through reflection, so no instance can exist.
        throw new AssertionError("Utility class");
    }



    /* VDP COMMON METHODS */

    /**
     * Gets the server URL from a complete URL.
     *
     * @param url
     *            Complete URL.
     * @return Server URL.
     */
    public static String getServerURL(final String url) {

        try {
            if (log.isDebugEnabled()) {
                log.debug("getDatabaseFromURL - url: {}", url);
            }

            // matches() needs the whole string to fit, so anything before the two slashes, such as
            // a scheme prefix, makes it fail.
            final Matcher m = URL_PATTERN.matcher(url);

            if (m.matches()) {
                final String host = m.group(1);
                final String port = m.group(2);
                if (log.isDebugEnabled()) {
                    log.debug("getDatabaseFromURL - host: {}", host);
                    log.debug("getDatabaseFromURL - port: {}", port != null ? port : NONE);
                }

                // server url
                final StringBuilder result = new StringBuilder();
                // Keeps only host and port and replaces any path with the registry name; the port
                // group still holds its colon, so '//srv:9999/admin?x=1' becomes
                // '//srv:9999/VQLServer'.
                result.append("//");
                result.append(host);
                if (port != null) {
                    result.append(port);
                }
                result.append("/");
                result.append(SERVER_REGISTRY_NAME);
                if (log.isDebugEnabled()) {
                    log.debug("getServerURI - server url: {}", result);
                }
                return result.toString();
            } else {
                log.warn("getDatabaseFromURL: Malformed URL");
            }

        } catch (final Exception e) {
            log.warn("getServerURI: Malformed URL", e);
        }

        // Reached on a mismatch or a caught exception, including a null url whose matcher call
        // throws; the input comes back unchanged.
        return url;
    }

    /**
     * Gets the database from a complete URL.
     *
     * @param url
     *            Complete URL.
     * @return URL database.
     */
    public static String getURLDatabase(final String url) {

        return getURLDatabase(url, false);
    }

    /**
     * Gets the database from a complete URL.
     *
     * @param url
     *            Complete URL.
     * @param encodedURL
     *            Whether the url parameters are encoded.
     * @return URL database.
     */
    public static String getURLDatabase(final String url, final boolean encodedURL) {

        try {
            if (log.isDebugEnabled()) {
                log.debug("getURLDatabase - url: {}", url);
            }

            Matcher m;
            // Tracks which pattern produced the match, because only the parameter-aware pattern
            // isolates the path from the query and so only its result is decoded.
            boolean decode = encodedURL;
            if (encodedURL) {
                m = URL_WITH_PARAMS_REGEXP.matcher(url);

            } else {
                m = URL_PATTERN.matcher(url);
            }

            // Fallback: an encoded url whose path has a character outside the strict class, such
            // as a space, is retried with URL_PATTERN and decoding is turned off, so the database
            // then includes any query text.
            if (!m.matches() || ((m.groupCount() < 3))) {
                m = URL_PATTERN.matcher(url);
                decode = false;
            }

            if (m.matches() && (m.groupCount() >= 3)) {
                final String host = m.group(1);
                final String port = m.group(2);
                String db = m.group(3);
                // Decoding turns '%20' and '+' into spaces, so 'my%20db' becomes 'my db'; a
                // malformed percent sequence makes it throw, which the catch below turns into a
                // null result.
                if (decode && db != null) {
                    db = URLDecoder.decode(db, "UTF-8");
                }
                if (log.isDebugEnabled()) {
                    log.debug("getURLDatabase - host: {}", host);
                    log.debug("getURLDatabase - port: {}", port != null ? port : NONE);
                    log.debug("getURLDatabase - database: {}", db != null ? db : NONE);
                }

                // Null when the url has no path at all, e.g. '//h:1'.
                return db;
            } else {
                log.warn("getURLDatabase: Malformed URL");
            }

        } catch (final Exception e) {
            log.warn("getURLDatabase: Malformed URL", e);
        }

        return null;
    }

    /**
     * Gets the URL hostname.
     *
     * @param url
     *            Complete URL.
     * @return URL hostname.
     */
    public static String getURLHostname(final String url) {

        try {
            if (log.isDebugEnabled()) {
                log.debug("getURLHostname - url: {}", url);
            }

            final Matcher m = URL_PATTERN.matcher(url);

            if (m.matches()) {
                final String host = m.group(1);

                if (log.isDebugEnabled()) {
                    log.debug("getURLHostname - host: {}", host);
                }
                return host;
            } else {
                log.warn("getURLHostname: Malformed URL");
            }

        } catch (final Exception e) {
            log.warn("getURLHostname: Malformed URL", e);
        }

        return null;
    }

    /**
     * Gets the URL port.
     *
     * @param url
     *            Complete URL.
     * @return URL port.
     */
    public static String getURLPort(final String url) {

        try {
            if (log.isDebugEnabled()) {
                log.debug("getURLPort - url: {}", url);
            }

            final Matcher m = URL_PATTERN.matcher(url);

            if (m.matches()) {
                String port = m.group(2);

                if (port != null) {
                    // Drops the leading colon kept by the group: ':9999' becomes '9999'; stays
                    // null when no port is given.
                    port = port.substring(1);
                }

                if (log.isDebugEnabled()) {
                    log.debug("getURLPort - port: {}", port != null ? port : NONE);
                }

                return port;
            } else {
                log.warn("getURLPort: Malformed URL");
            }

        } catch (final Exception e) {
            log.warn("getURLPort: Malformed URL", e);
        }

        return null;
    }
}
