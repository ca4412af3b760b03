/*
 * Holds configuration as three synchronized maps: raw strings, plus caches of parsed long and
 * boolean values keyed by the same names. The static initializer picks the source once: a
 * properties file named by the confFile system property, a JNDI confFile entry or the default
 * name, loaded through AbstractConfigurationProperties; if loading throws, it switches to JNDI
 * mode with an empty string map that lookups under java:comp/env/ fill lazily. Typed getters read
 * their cache first, then the string map, parse the text and store the result. Every setter or
 * remover updates the string map, drops the matching cached entries and saves the file, and each
 * one except removeAllParametersFromConfiguration refuses to run in JNDI mode.
 */
package com.sollalia.util.configuration;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.util.denodoplatform.SollaliaPlatformUtil;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.properties.PropertiesUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.naming.InitialContext;

/**
 * This class provides persistent storage for configuration parameters defined with name=value pairs in a properties 
 * file called ConfigurationParameters.properties. If the class is called from a server DATA SOURCE is possible to 
 * define using JNDI, but parameters defineds with properties will be stored in memory, and it will be impossible 
 * clear the defined parameters and save to disk.
 * 
 */
public final class ConfigurationParametersManager {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(ConfigurationParametersManager.class.getName());   

    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    
    private static final String JNDI_PREFIX = "java:comp/env/";
    private static final String CONFIGURATION_SYSTEM_FILE = "confFile";
    
    private static final String CONFIGURATION_FILE = "ConfigurationParameters.properties";

    /**
     * Set once by the static initializer; true means the string map is a plain LinkedHashMap that
     * the write methods must not cast or save.
     */
    private static boolean usesJNDI;
    private static Map<String, String> stringParameters;
    private static Map<String, Long> longParameters;
    private static Map<String, Boolean> booleanParameters;
    /**
     * A plain HashSet, unlike the three parameter maps, which are wrapped as synchronized.
     */
    private static Set<String> secretProperties = new HashSet<>();

    /**
     * Load configuration parameters file. If present and readable the parameters defined in this file are 
     * stored in a map. Otherwise, the parameters will be fetched from a JNDI DATA SOURCE.
     */
    static {
    	
    	// The typed caches are created before the file is read, so they exist in both file and
    	// JNDI mode.
    	try {
    		longParameters = Collections.synchronizedMap(new LinkedHashMap<String, Long>());
        	booleanParameters = Collections.synchronizedMap(new LinkedHashMap<String, Boolean>());
        	
    		String configurationFile = getConfigurationFile();
    		
    		final ClassLoader classLoader = ConfigurationParametersManager.class.getClassLoader();
    		// The name is first tried as a classpath resource; a resource URL path is
    		// percent-encoded, so decoding turns a %20 in a folder name back into a space before
    		// build receives the path.
    		final URL resourceURL = classLoader.getResource(configurationFile);
    		if (resourceURL != null) {
    			final String resourceLocation = URLDecoder.decode(resourceURL.getPath(), "UTF-8");
    			stringParameters = AbstractConfigurationProperties.build(resourceLocation);
    		} else {
    			// Not found as a classpath resource: load it as a file path
    			stringParameters = AbstractConfigurationProperties.build(configurationFile);
    		}
    		
    		// Reached only when build returned normally; any exception from resolving or loading,
    		// such as a missing file, falls through to JNDI mode below.
    		usesJNDI = false;
	    	logger.debug("*** Using '{}' file for configuration {}***", configurationFile," with external key ");
	    	
    	} catch (Exception e) {
    		usesJNDI = true;
            logger.debug("*** Using JNDI for configuration ***");
            
            // The map starts empty; each successful JNDI lookup in getParameter or
            // getOptionalParameter is stored here, so later reads of that name skip JNDI.
            stringParameters = Collections.synchronizedMap(new LinkedHashMap<String, String>());
        }
    }

    private ConfigurationParametersManager() {
    }
    
    private static String getConfigurationFile() {
    	// Resolution order: the confFile system property, then the JNDI entry
    	// java:comp/env/confFile, then ConfigurationParameters.properties.
    	String configurationFile = System.getProperty(CONFIGURATION_SYSTEM_FILE);
    	if (null == configurationFile) {
    		configurationFile = getConfigurationFileByJNDI();
    	}
    	if (null == configurationFile) {
    		configurationFile = CONFIGURATION_FILE;
    	}
    	
    	return configurationFile;
    }
    
    /**
     * If system property not is defined then the application server find JNDI name, 
     * the JNDI_PREFIX name and Search for parameter configuration file.
     */
    private static String getConfigurationFileByJNDI(){
        String configurationFile = getJNDIConfFile();
        try{
            if (null != configurationFile) {
                // A JNDI value naming an existing regular file is used as given; otherwise it is
                // treated as relative to the home path from SollaliaPlatformUtil.
                final File fileConfigurationFile = new File(configurationFile);
                //First, search by absolute
                //Second, search by Tomcat var (sollalia.home)
                if (!fileConfigurationFile.exists() || fileConfigurationFile.isDirectory() ){
                    Path sollaliaHome = SollaliaPlatformUtil.getSollaliaHomePathFromCatalina();
                    configurationFile = concatConfigurationFile(sollaliaHome, configurationFile);
                }
                logger.debug("By JNDI configurationFile " + configurationFile);
            }
        } catch(Exception e){
            // A failure while resolving is only logged, and whatever configurationFile holds at
            // that point is returned.
            logger.error(e.getMessage(), e);
        }
        return configurationFile;
    }
    
    /**
     * Resolves the configuration file against the Sollalia home when it exists there; otherwise the given
     * configuration file is returned.
     */
    private static String concatConfigurationFile(Path sollaliaHome, String configurationFile) {
        // Without an existing home directory the name is returned unchanged.
        if (null != sollaliaHome && sollaliaHome.toFile().exists()) {
            //check if configurationFile contains the char "/" in the beginning or "\" to remove within paths works well later on. 
            if(configurationFile.startsWith("/") || configurationFile.startsWith("\\") ){
                // Path.resolve returns an absolute argument as it is, so one leading separator is
                // stripped first: with home /opt/app, "/conf/a.properties" becomes
                // /opt/app/conf/a.properties.
                configurationFile = configurationFile.substring(1);
            }
            Path configurationPath = sollaliaHome.resolve(configurationFile);
            File fileConfigurationFile = configurationPath.toFile();
            if (fileConfigurationFile.exists() && !fileConfigurationFile.isDirectory()){
                configurationFile = fileConfigurationFile.getAbsolutePath();
            } else {
                // If the resolved file does not exist the unresolved name is kept, and loading it
                // later may fail and put the class in JNDI mode.
                logger.warn("Not found JNDI configurationFile " + fileConfigurationFile);
            }
        }
        return configurationFile;
    }

    /**
     * Looks up the configuration file name associated with the JNDI name.
     * 
     * @return the configuration file name, or null if not found
     */
    private static String getJNDIConfFile() {
        String configurationFile = null;
        try {
            InitialContext initialContext = new InitialContext();
            // Any lookup failure is logged at trace level only and leaves null, so
            // getConfigurationFile falls back to the default name.
            configurationFile = (String)initialContext.lookup(JNDI_PREFIX + CONFIGURATION_SYSTEM_FILE);
        } catch (Exception e) {
            logger.trace(e.getMessage(), e);
        }
        return configurationFile;
    }    
    
    /**
     * <p>Initialize a list of secret properties to be considered even if they are not classified as secret by 
     * PropertiesUtil</p>
     * <p>Note: this list is never cleaned and only new secrets are added, so it may contain properties that are no 
     * longer used</p>
     * @param sensibleProperties to add to the set of predefined custom properties
     */
    public static void addCustomSecretProperties(Set<String> sensibleProperties) {
        // Null or empty input is ignored.
        if (CollectionUtils.isNotEmpty(sensibleProperties)) {
            secretProperties.addAll(sensibleProperties);
        }
    }
    
    /**
     * Checks if the given property is marked as a secret property
     * 
     * @param key the property
     * @return true if the property is marked as a secret property. false otherwise.
     */
    public static boolean isSecretProperty(String key) {
    	// A key is secret if PropertiesUtil classifies it or it was added through
    	// addCustomSecretProperties; null is never secret.
    	return key != null && (PropertiesUtil.isSecret(key) || isCustomSecretProperty(key));
    }
    
    
    public static boolean isCustomSecretProperty(String key) {
        if (key != null) {
            return secretProperties.contains(key);
        }
        return false;
    }
    
    public static String getParameter(String name) throws MissingConfigurationParameterException {

    	String value = stringParameters.get(name);
    	
    	if (value == null) {
    		// In file mode a name absent from the map is missing at once; only JNDI mode goes on
    		// to a lookup.
    		if (!usesJNDI) {
    			throw new MissingConfigurationParameterException(name);
    		}
    		
    		try {
	            InitialContext initialContext = new InitialContext();
	            value = (String)initialContext.lookup(JNDI_PREFIX + name);
	            // Storing the looked-up value lets later calls skip JNDI for this name.
	            stringParameters.put(name,value);
        	} catch (Exception e) {
        		logger.trace(e.getMessage(),e);
    			throw new MissingConfigurationParameterException(name);
        	}
    	}
    	
    	// Only this getter trims; getOptionalParameter and the defaulted getters return or parse
    	// the stored text as it is.
    	return value.trim();
    }
    
    public static PropertiesUtil.SecretValue getSecretParameter(String name) throws MissingConfigurationParameterException {

        // The value is trimmed, and a missing name throws before PropertiesUtil sees it.
        return PropertiesUtil.getSecretPropertyValue(getParameter(name));
    }
    public static PropertiesUtil.SecretValue getOptionalSecretParameter(String name) {
        
        // A missing name passes null to PropertiesUtil.getSecretPropertyValue.
        return PropertiesUtil.getSecretPropertyValue(getOptionalParameter(name));
    }

    /**
     * An existing cache entry wins and value is not parsed; non-numeric text throws
     * NumberFormatException, which the required getters turn into
     * MissingConfigurationParameterException, so "abc" is reported as missing although it is
     * present.
     */
    private static Long fillNumberCache(final String name, final String value) throws NumberFormatException {
    	
    	Long longValue = longParameters.get(name);
    	
    	if (longValue == null) {
    		longValue = Long.valueOf(value);
    		longParameters.put(name, longValue);
    	}
    	
        return longValue;
	}

    /**
     * Boolean.valueOf never throws: only "true" in any letter case gives true, so "yes" or "1" are
     * cached as false.
     */
    private static Boolean fillBooleanCache(final String name, final String value) {
    	
        Boolean booleanValue = booleanParameters.get(name);
        
        if (booleanValue == null) {
        	booleanValue = Boolean.valueOf(value);
            booleanParameters.put(name, booleanValue);
        }
        
        return booleanValue;
    }
    
    public static int getIntParameter(String name) throws MissingConfigurationParameterException {
    	
    	// The cache is shared with the long and byte getters, and text is parsed as a long before
    	// narrowing, so "3000000000" yields -1294967296 here.
    	Long cachedValue = longParameters.get(name);
    	if (cachedValue != null) {
    		return cachedValue.intValue();
    	}
    	
    	try {
    		final String value = getParameter(name);
    		return fillNumberCache(name, value).intValue();
    	} catch (NumberFormatException e) {
    		logger.trace(e.getMessage(),e);
    		throw new MissingConfigurationParameterException(name);
		}

    }
    
    public static long getLongParameter(String name) throws MissingConfigurationParameterException {
    	
        Long cachedValue = longParameters.get(name);
        if (null != cachedValue) {
            return cachedValue;
        }
        try {
            final String value = getParameter(name);
            return fillNumberCache(name, value);
        } catch (NumberFormatException e) {
            logger.trace(e.getMessage(),e);
            throw new MissingConfigurationParameterException(name);
        }
        
    }    
    
    public static boolean getBooleanParameter(String name) throws MissingConfigurationParameterException {
    	
        // Because getParameter trims, " TRUE " reads as true here, while the optional and
        // defaulted boolean getters read the same text as false.
        Boolean cachedValue = booleanParameters.get(name);
        if (null != cachedValue) {
            return cachedValue;
        }
        try {
            final String value = getParameter(name);
            return fillBooleanCache(name, value);
        } catch (NumberFormatException e) {
            logger.trace(e.getMessage(),e);
            throw new MissingConfigurationParameterException(name);
        }

    }

    public static Boolean getOptionalBooleanParameter(final String name) {

        // A cached name returns without touching the string map or JNDI.
        if (booleanParameters.containsKey(name)) {
            return booleanParameters.get(name);
        }

        // An absent name returns null and caches nothing.
        final String value = getOptionalParameter(name);
        if (value == null) {
            return null;
        }

        return fillBooleanCache(name, value);
    }

    public static boolean getBooleanParameterWithOptionalSuffix(final String parameterName, 
                                                                final boolean defaultValue, 
                                                                final String optionalSuffix) {
        // For name "a.b" and suffix "x", "a.b.x" is tried first, then "a.b", then defaultValue.
        final Boolean value = getOptionalBooleanParameter(parameterName + '.' + optionalSuffix);
        if (value == null) {
            return getBooleanParameter(parameterName, defaultValue);
        }
        return value;
    }
    
    public static byte getByteParameter(String name) throws MissingConfigurationParameterException {
    	
    	// A long cached by another getter is narrowed with byteValue, so a cached 300 returns 44
    	// here.
    	Long cachedValue = longParameters.get(name);
    	if (cachedValue != null) {
    		return cachedValue.byteValue();
    	}
    	
    	try {
    		final String value = getParameter(name);
    		return fillNumberCache(name, value).byteValue();
    	} catch (NumberFormatException e) {
    		logger.trace(e.getMessage(),e);
    		throw new MissingConfigurationParameterException(name);
		}
    }

    public static String getOptionalParameter(String name) {

    	String value = null;
    	
    	if (stringParameters == null) {
    		return value;
    	}
    	
    	// containsKey rather than a null check, so a name stored with a null value returns null
    	// without a new JNDI lookup.
    	if (stringParameters.containsKey(name)) {
    		value = stringParameters.get(name);
    	} else if (usesJNDI) {
    		try {
	            InitialContext initialContext = new InitialContext();
	            value = (String)initialContext.lookup(JNDI_PREFIX + name);
	            stringParameters.put(name,value);
        	} catch (Exception e) {
        		logger.trace(e.getMessage(),e);
        	}
    	}
    	
    	return value;
    	
    } 
    
    /**
     * The default applies only when the value is absent; an empty string from the file is returned
     * as it is.
     */
    public static String getParameter(final String name, final String defaultValue) {
    	
    	String value = getOptionalParameter(name);
    	if (value == null) {
    		value = defaultValue;
    	}
    	
    	return value;
    }    
    
    public static int getIntParameter(final String name,final int defaultValue) {
    	// Boxes the default and delegates, so both overloads share one cache path.
    	return getIntParameter(name, Integer.valueOf(defaultValue));
    }

    public static Integer getIntParameter(final String name,final Integer defaultValue) {
    	
    	Long cachedValue = longParameters.get(name);
    	if (cachedValue != null) {
    		return cachedValue.intValue();
    	}
    	
    	String sValue = getOptionalParameter(name);
    	Integer value = null;
		// Blank text falls back to the default; other text must parse as an int with no
		// surrounding spaces, so " 5" or "3000000000" also give the default.
		if (!isBlank(sValue)) {
			try {
				value = Integer.valueOf(sValue);
			} catch (NumberFormatException e) {
				logger.trace(e.getMessage(), e);
				value = null;
			}
		}

		if (value == null) {
			value = defaultValue;
		} else {
			// This method should always return an int but also fill the long parameters cache. 
			// If not, if a developer tries to update this propety, the value won't be updated
			fillNumberCache(name, sValue);
		}

    	return value;
    }
    
    public static long getLongParameter(final String name,final long defaultValue) {
        return getLongParameter(name, Long.valueOf(defaultValue));
    }

    public static Long getLongParameter(final String name, final Long defaultValue) {

    	Long cachedValue = longParameters.get(name);
    	if (cachedValue != null) {
    		return cachedValue;
    	}
    	
    	String sValue = getOptionalParameter(name);
    	Long value = null;
        // Only null selects the default here before parsing; empty or blank text fails to parse
        // and reaches the default through the catch.
        if (sValue != null) {
			try {
				value = Long.valueOf(sValue);
			} catch (NumberFormatException e) {
				logger.trace(e.getMessage(), e);
				value = null;
			}
		}

		if (value == null) {
			value = defaultValue;
		} else {
			// This method should always return a long but also fill the long parameters cache. 
			// If not, if a developer tries to update this propety, the value won't be updated
			fillNumberCache(name, sValue);
		}
        
        return value;
    }

    public static boolean getBooleanParameter(final String name,final boolean defaultValue) {
        return getBooleanParameter(name, Boolean.valueOf(defaultValue));
    }

    public static Boolean getBooleanParameter(final String name, final Boolean defaultValue) {
        
    	Boolean cachedValue = booleanParameters.get(name);
        if (cachedValue != null) {
            return cachedValue;
        }

        String sValue = getOptionalParameter(name);
        Boolean value = null;
        if (sValue != null) {
            // Any non-null text becomes a Boolean, so a present value always replaces the default:
            // "" or "no" give false, not defaultValue.
            value = Boolean.valueOf(sValue);
        }

        if (value == null) {
            value = defaultValue;
        } else {
            fillBooleanCache(name, sValue);
        }
        
        return value;
    }

    public static byte getByteParameter(String name,byte defaultValue) {
        return getByteParameter(name, Byte.valueOf(defaultValue));
    }

    public static Byte getByteParameter(final String name,final Byte defaultValue) {
        
    	Long cachedValue = longParameters.get(name);
    	if (cachedValue != null) {
    		return cachedValue.byteValue();
    	}

    	String sValue = getOptionalParameter(name);
    	Byte value = null;
		if (sValue != null) {
			try {
				// Byte.valueOf rejects values outside -128 to 127, so "200" gives the default
				// here, while getByteParameter(name) parses it as a long and returns -56.
				value = Byte.valueOf(sValue);
			} catch (NumberFormatException e) {
				logger.trace(e.getMessage(), e);
				value = null;
			}
		}

		if (value == null) {
			value = defaultValue;
		} else {
			// This method should always return a byte but also fill the long parameters cache. 
			// If not, if a developer tries to update this propety, the value won't be updated
			fillNumberCache(name, sValue);
		}
        
        return value;
    }
    
    public static void setParameter(String name, String value) throws UnsupportedOperationException {
    	
    	// In JNDI mode the string map is a plain LinkedHashMap, so this check must come before the
    	// cast below.
    	if (usesJNDI) {
    		throw new UnsupportedOperationException();
    	}
    	
    	final AbstractConfigurationProperties configuration = (AbstractConfigurationProperties) stringParameters;
        configuration.put(name, value);
        // Dropping the cached parsed forms makes the next typed read parse the new text.
        longParameters.remove(name);
        booleanParameters.remove(name);
        
        try {
			// A failed save is only logged; the new value stays in memory and the caller is not
			// told.
			configuration.save();
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
    }
 
    public static void setIntParameter(String name, int value) throws UnsupportedOperationException {
        // Values are stored as decimal text so the typed getters can parse them back.
        setParameter(name, Integer.toString(value));
    }

    public static void setLongParameter(String name, long value) throws UnsupportedOperationException {
        setParameter(name, Long.toString(value));
    }
    
    public static void setBooleanParameter(String name, boolean value) throws UnsupportedOperationException {
    	
        setParameter(name, Boolean.toString(value));
    }
    
    public static void setByteParameter(String name, byte value) throws UnsupportedOperationException {
    	setParameter(name, Byte.toString(value));
    }
    
    public static void setStringCollectionParameter(String name,Collection<String> values,char delimiter) {
    	
        // A null collection leaves the parameter unchanged; empty strings add no delimiter, so
        // ["a", "", "b"] with ',' is stored as "a,b" and ["", "a"] as "a".
        if (null != values) {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (String value : values) {
                if (! first && value.length() > 0){
                    sb.append(delimiter);
                }
                sb.append(value);
                if (value.length() > 0) {
                    first = false;
                }
            }
            setParameter(name,sb.toString());
        }
    }    
    
    public static String[] getStringCollectionParameter(String name,char delimiter) throws MissingConfigurationParameterException {

    	// A value already in the string map is split untrimmed; only a value reached through
    	// getParameter is trimmed first.
    	String cachedValue = stringParameters.get(name);
    	if (cachedValue != null) {
    		if("".equals(cachedValue)) {
    			return EMPTY_STRING_ARRAY;
    		} else {
    			// Pattern.quote makes the delimiter literal, so '|' or '.' split as characters,
    			// and String.split drops trailing empty parts: "a,b," gives two elements.
    			return cachedValue.split(Pattern.quote(String.valueOf(delimiter)));
    		}
    	}

    	String value = getParameter(name);
    	if (value == null) {
    		throw new MissingConfigurationParameterException(name);
    	}
    	
    	// An empty value yields an empty array rather than one empty element.
    	if("".equals(value)) {
    		return EMPTY_STRING_ARRAY;
    	} else {
    		return value.split(Pattern.quote(String.valueOf(delimiter)));
    	}
    }

    public static void setParameters(Map newParameters) throws UnsupportedOperationException {
    	
    	if (usesJNDI) {
    		throw new UnsupportedOperationException();
    	}
    	
        final AbstractConfigurationProperties configuration = (AbstractConfigurationProperties) stringParameters;
        
        // Many names may change at once, so both typed caches are cleared whole.
        configuration.setParameters(newParameters);
    	longParameters.clear();
    	booleanParameters.clear();
        
        try {
			configuration.save();
		} catch (IOException e) {
			 logger.error(e.getMessage(),e);
		}    	
    }
    
    public static Map<String, String> getConfiguration() {
    	// Returns the live map, not a copy; getAllParameters returns a snapshot.
    	return stringParameters;
    }

    public static void setConfiguration(Map newConfiguration) throws UnsupportedOperationException {
    	
    	if (usesJNDI) {
    		throw new UnsupportedOperationException();
    	}
    	
    	AbstractConfigurationProperties configuration = (AbstractConfigurationProperties) stringParameters;
    	
    	// Existing names are all cleared before newConfiguration is added, so the stored
    	// configuration is replaced rather than merged.
    	configuration.clear();
    	configuration.putAll(newConfiguration);
    	
    	longParameters.clear();
    	booleanParameters.clear();
    	
    	try {
			configuration.save();
		} catch (IOException e) {
			logger.error(e.getMessage(),e);
		}
    }   

    public static void removeParameter(String parameter) throws UnsupportedOperationException {	
    	
    	if (usesJNDI) {
    		throw new UnsupportedOperationException();
    	}
    	
    	AbstractConfigurationProperties configuration = (AbstractConfigurationProperties) stringParameters;
    	
    	configuration.remove(parameter);
    	longParameters.remove(parameter);
    	booleanParameters.remove(parameter);

    	try {
			configuration.save();
		} catch (IOException e) {
			logger.error(e.getMessage(),e);
		}
    }

    public static void removeParameters(List<String> parameterNames) throws UnsupportedOperationException {

    	if (usesJNDI) {
    		throw new UnsupportedOperationException();
    	}
    	
    	AbstractConfigurationProperties configuration = (AbstractConfigurationProperties) stringParameters;
    	
    	// Each name leaves the string map and both caches before a single save at the end.
    	for (Object key : parameterNames) {
    		configuration.remove(key);
    		longParameters.remove(key);
    		booleanParameters.remove(key);
    	}

    	try {
			configuration.save();
		} catch (IOException e) {
			logger.error(e.getMessage(),e);
		}   	
    }

	public static Map<String, String> getAllParameters() {
		
		// A copy that keeps insertion order, so callers can change it without touching the stored
		// configuration.
		return new LinkedHashMap<>(stringParameters);
	}

	public static void removeAllParametersFromConfiguration() {
		
		// The string map and both caches are emptied first, then the now empty map is saved
		// through AbstractConfigurationProperties.
		stringParameters.clear();
		longParameters.clear();
		booleanParameters.clear();
		
		try {
			final AbstractConfigurationProperties configuration = (AbstractConfigurationProperties) stringParameters;
			
			configuration.save();
		} catch (IOException e) {
			logger.error(e.getMessage(),e);
		}
	}	

    /**
     * <p>
     * Checks if a CharSequence is whitespace, empty ("") or null.
     * </p>
     * 
     * <pre>
     * isBlank(null)      = true
     * isBlank("")        = true
     * isBlank(" ")       = true
     * isBlank("bob")     = false
     * isBlank("  bob  ") = false
     * </pre>
     * 
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is null, empty or whitespace
     */
    private static boolean isBlank(final CharSequence cs) {
    	
        final int strLen = cs == null ? 0 : cs.length();
        
        if (strLen == 0) {
            return true;
        }
        
        for (int i = 0; i < strLen; i++) {
        	
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }    
}
