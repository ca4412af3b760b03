package com.sollalia.vdb.vdbinterface.common.kerberos;

import java.util.Properties;

/**
 * Holds Kerberos options, optionally loaded from properties with a prefix.
 */
public class KerberosOptions extends com.sollalia.util.kerberos.KerberosOptions {


    public KerberosOptions() {
        super();
    }

    /**
     * Reads the options from the given properties, passing the prefix to the parent constructor,
     * which decides how it is used.
     */
    public KerberosOptions(Properties properties, String prefix) {

        super(properties, prefix);
    }
}
