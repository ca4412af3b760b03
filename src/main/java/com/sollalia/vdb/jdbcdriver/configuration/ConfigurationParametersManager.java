/*
 * Loads the driver's settings once, when the class is first initialised, from a properties
 * resource on the class path, and then serves them by name. getParameter throws
 * MissingConfigurationParameterException for a name with no value, while getOptionalParameter
 * returns null instead. If loading throws any exception, it is logged at debug level and an empty
 * map is used, so every later lookup misses.
 */
package com.sollalia.vdb.jdbcdriver.configuration;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class ConfigurationParametersManager {

    private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger(ConfigurationParametersManager.class);

    private static final String CONFIGURATION_FILE = "conf/DriverConfig.properties";

    private static Map parameters;

    static {
        try {
            _log.debug("Config file: " + CONFIGURATION_FILE);

            Class configurationParametersManagerClass = ConfigurationParametersManager.class;

            ClassLoader classLoader = configurationParametersManagerClass.getClassLoader();

            // A class loaded by the bootstrap loader reports a null class loader, so the system
            // loader is used to find the resource instead.
            if (classLoader == null) {
                classLoader = ClassLoader.getSystemClassLoader();
            }

            final Properties properties;
            try (InputStream inputStream = classLoader.getResourceAsStream(CONFIGURATION_FILE)) {

                _log.debug("InputStream: " + inputStream);

                properties = new Properties();
                // A missing resource leaves inputStream null, and load then throws, which sends
                // control to the empty-map fallback below.
                properties.load(inputStream);
            }

            // The loaded entries are copied into a plain map, and the lookups below cast each
            // value to String.
            parameters = new HashMap(properties);
        } catch (Exception e) {
            _log.debug(e);
            parameters = Collections.synchronizedMap(new HashMap());
        }
    }

    private ConfigurationParametersManager() {
    }

    public static String getParameter(String name) throws MissingConfigurationParameterException {
        String value = (String) parameters.get(name);

        if (value == null) {
            throw new MissingConfigurationParameterException(name);
        } else {
            return value;
        }
    }

    public static String getOptionalParameter(String name) {
        return (String) parameters.get(name);
    }
}
