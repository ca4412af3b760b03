/*
 * Gives access to Windows native single sign-on tickets through an implementation class loaded by
 * reflection once, when this class is initialized. If that load succeeds, isSSPIEnabled reports
 * true and getServiceTicketSSPI returns tickets as Base64 text; otherwise both report the feature
 * as off.
 */
package com.sollalia.vdb.vdbinterface.client.util;

import org.apache.commons.codec.binary.Base64;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.system.OSUtil;

/**
 * Utility class to interface with the SSPI native library. The implementation
 * is loaded by reflection so its dependencies are not required by default.
 */
public class KerberosSspiUtil {

    private static final SollaliaLog log = SollaliaLogger
        .getSollaliaLogger("com.sollalia.vdb.vdbinterface.client.KerberosSspiUtil");

    private static final String COM_SOLLALIA_VDB_VDBINTERFACE_CLIENT_VDBPROXY_ENABLE_NATIVE_SSO = "com.sollalia.vdb.vdbinterface.client.VDBProxy.enableNativeSSO";
    private static final String COM_SOLLALIA_VDB_VDBINTERFACE_CLIENT_UTIL_KERBEROS_SSPI_UTIL_IMPL =
        "com.sollalia.vdb.vdbinterface.client.util.KerberosSspiUtilImpl";

    interface IKerberosSspiUtil {

        byte[] getServiceTicketSSPI(String srvPrincipal);
    }

    /**
     * Stays null when not on Windows, when the configuration parameter is false, or when loading
     * fails; both public methods check it.
     */
    private static IKerberosSspiUtil kerberosSspiUtil = null;

    static {
        // The parameter defaults to true, so on Windows the native path is tried unless it is
        // explicitly turned off.
        if (OSUtil.IS_WINDOWS
            && ConfigurationParametersManager.getBooleanParameter(COM_SOLLALIA_VDB_VDBINTERFACE_CLIENT_VDBPROXY_ENABLE_NATIVE_SSO,
                true)) {
            try {
                final Class<?> implClass = Class.forName(COM_SOLLALIA_VDB_VDBINTERFACE_CLIENT_UTIL_KERBEROS_SSPI_UTIL_IMPL);
                final Object implInstance = implClass.newInstance();
                kerberosSspiUtil = (IKerberosSspiUtil) implInstance;
            } catch (final Exception | NoClassDefFoundError e) {
                log.debug("Could not find SSPI implementation. SSPI will be disabled.", e);
            }
        }
        else {
            log.debug("Native SSPI Single Sign-On is disabled by configuration.");
        }

    }


    public static boolean isSSPIEnabled() {
        return kerberosSspiUtil != null;
    }

    /**
     * Returns an empty string, never null, when SSPI is off, when the implementation returns null,
     * or when it throws; otherwise the token bytes encoded as standard Base64.
     */
    public static String getServiceTicketSSPI(String srvPrincipal) {
        try {
            if (kerberosSspiUtil == null)
                return "";
            final byte[] token = kerberosSspiUtil.getServiceTicketSSPI(srvPrincipal);
            if (token == null) {
                return "";
            }
            return Base64.encodeBase64String(token);
        } catch (final Exception e) {
            log.error("Error obtaining token using SSPI native API.", e);
            return "";
        }
    }

}
