package com.sollalia.vdb.vdbinterface.common.kerberos;

/**
 * Non-instantiable holder for the inherited Kerberos utility methods.
 */
public final class KerberosUtil extends com.sollalia.util.kerberos.KerberosUtil {

    /**
     * Private so the class is never instantiated; its methods are used statically through the
     * parent.
     */
    private KerberosUtil() {
        super();
    }
}
