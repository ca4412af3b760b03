/*
 * Loads localized error message texts from classpath properties files once, when the singleton is
 * built, and formats them by numeric error code. load reads errormessages.properties, whose
 * entries map a language key to the resource name of a messages file, and turns each file into a
 * LanguageMapping of StringMessage entries stored in _mappings under that key. Lookups use the
 * "default" key: getErrorDescription turns the code into a string key and hands the arguments to
 * that mapping's getMessage.
 */
package com.sollalia.vdb.vdbinterface.common.exception.messages;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class ErrorMessageUtils {

    private static final SollaliaLog _log =
        SollaliaLogger.getSollaliaLogger(ErrorMessageUtils.class.getName());

    //HashMap containing the mapping from the language key to a LanguageMapping class
    // The Message class contained by the LanguageMapping allows the usage of messages
    private Map<String, LanguageMapping> _mappings = new HashMap<>();

    private static final String DEFAULT = "default";
    private static final String CODE_KEY = "code";

    /**
     * Static fields initialize in textual order, so _log is already set when this constructor runs
     * load and may log; moving this line above _log would leave the logger null.
     */
    private static ErrorMessageUtils _instance = new ErrorMessageUtils();

    public static final String ERROR_SQLSTATE = "HY000";

    private ErrorMessageUtils() {
        load();
    }

    public static ErrorMessageUtils instance() {
        return _instance;
    }

    public static String getErrorDescription(
        final int errorCode, final String ... args) {
        return getErrorDescription(errorCode, true, args);
    }

    public static String getErrorDescription(final int errorCode,
        final boolean addErrorCode, final String ... args) {
        // Error code 42 becomes the key "42" in the "default" mapping, so every message file must
        // use decimal codes as keys.
        return instance().getLanguageMessages().
            getMessage(String.valueOf(errorCode), args);
    }

    public static String getSQLState(final int errorCode) {
        return ERROR_SQLSTATE;
    }

    //Loads the default messages and all the specified languages
    private void load() {
        try {
            // getResource resolves the name relative to this class's package; a missing resource
            // gives null, whose openStream call throws and is caught below.
            try (final InputStream avaliableLanguages = getClass().getResource(
                "errormessages.properties").openStream()) {
                final Properties allLanguages = new Properties();
                allLanguages.load(avaliableLanguages);

                final Enumeration<Object> files = allLanguages.keys();

                while (files.hasMoreElements()) {
                    final String key = (String) files.nextElement();
                    final String fileName = (String) allLanguages.get(key);
                    // File names listed in errormessages.properties are resolved relative to this
                    // package too.
                    try (final InputStream languageFile = getClass()
                        .getResource(fileName).openStream()) {
                        final Properties languageMessages = new Properties();
                        languageMessages.load(languageFile);
                        createMapping(key, languageMessages);
                    }
                }
            }
        } catch (Exception ex) {
            // Any read or parse failure aborts construction, so the singleton and this class
            // become unusable.
            _log.error("Error in MessageManager:", ex);
            throw new RuntimeException("Error loading message files");
        }
    }

    //Creates a Mapping between message names and Message subclass instances
    private void createMapping(final String key, final Properties messages) {
        final Enumeration<Object> messageNames = messages.keys();
        final LanguageMapping mapping = new LanguageMapping();

        while (messageNames.hasMoreElements()) {
            final String messageName = (String) messageNames.nextElement();
            final String messageValue = (String) messages.get(messageName);

            mapping.addMessage(messageName, new StringMessage(messageValue));
        }

        _mappings.put(key, mapping);
    }


    //Get default language messages
    private LanguageMapping getLanguageMessages() {
        return getLanguageMessages(null);
    }

    //Get the chosen language messages
    private LanguageMapping getLanguageMessages(final String locale) {
        // A null or unknown locale falls back to the "default" mapping.
        if (locale != null && _mappings.containsKey(locale)) {
            return _mappings.get(locale);
        } else {
            return _mappings.get(DEFAULT);
        }
    }

}
