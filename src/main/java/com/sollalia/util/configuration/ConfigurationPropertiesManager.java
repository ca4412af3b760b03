/*
 * Loads a properties source, either a classpath resource, a readable filesystem path or a stream,
 * into an AbstractConfigurationProperties map and serves typed reads from it. String reads go
 * straight to that map. Int, long and byte reads share one cache of parsed Long values, and
 * boolean reads use another; each cache is filled on the first successful parse. Every mutating
 * method writes to the map, drops the affected cache entries, then calls save, logging rather than
 * throwing when saving fails. The three fields are set only by a successful load inside a
 * constructor, so a constructed manager always has all of them.
 */
package com.sollalia.util.configuration;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Manager of a configuration properties file, caching the parsed numeric and boolean values.
 */
public final class ConfigurationPropertiesManager implements IConfigurationPropertiesManager {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(ConfigurationPropertiesManager.class.getName());

    /**
     * Backing store of raw string values; every getter reads from it and every setter writes and
     * saves through it.
     */
    private AbstractConfigurationProperties stringProperties;

    /**
     * Cache of parsed numbers keyed by property name, shared by the int, long and byte getters, so
     * a value cached by one is read by the others and narrowed to their type; the synchronized
     * wrapper lets concurrent getters fill it.
     */
    private Map<String, Long> longProperties;

    /**
     * Cache of parsed booleans keyed by property name, filled only by the boolean getters.
     */
    private Map<String, Boolean> booleanProperties;

    /**
     * Creates a properties manager using the default charset for parsing values.
     *
     * @param inputStream to load
     * @throws IOException in case of error while loading the {@code .properties} file.
     */
    public ConfigurationPropertiesManager(final InputStream inputStream) throws IOException {
        super();
        this.loadPropertiesFile(inputStream, null);
    }

    /**
     * Flexible properties manager that allows to specify the charset for parsing values.
     *
     * @param inputStream to load
     * @param charsetName specify the charset name to parse properties values.
     * @throws IOException in case of error while loading the {@code .properties} file.
     */
    public ConfigurationPropertiesManager(final InputStream inputStream, final String charsetName) throws IOException {
        super();
        this.loadPropertiesFile(inputStream, charsetName);
    }

    /**
     * Creates a properties manager using the default charset for parsing values.
     *
     * @param propertiesFile path to the properties file, can be on the classpath or the local filesystem
     * @throws IOException in case of error while loading the {@code .properties} file.
     */
    public ConfigurationPropertiesManager(final String propertiesFile) throws IOException {
        super();
        this.loadPropertiesFile(propertiesFile, null);
    }

    /**
     * Flexible properties manager that allows to specify the charset for parsing values.
     *
     * @param propertiesFile path to the properties file, can be on the classpath or the local filesystem
     * @param charsetName specify the charset name to parse properties values.
     *
     * @throws IOException in case of error while loading the {@code .properties} file.
     */
    public ConfigurationPropertiesManager(final String propertiesFile, final String charsetName) throws IOException {
        super();
        this.loadPropertiesFile(propertiesFile, charsetName);
    }

    /**
     * Resolves the name through this class's loader first and only then as a filesystem path, so a
     * classpath resource shadows a local file with the same path. If the class loader is null or
     * neither location exists, loaded stays false and FileNotFoundException is thrown; any
     * exception from the build is logged and rethrown unchanged.
     */
    private void loadPropertiesFile(final String propertiesFile, final String charsetName) throws IOException {

        boolean loaded = false;

        try {
            final ClassLoader classLoader = ConfigurationPropertiesManager.class.getClassLoader();
            if (classLoader != null) {
                final URL resourceURL = classLoader
                    .getResource(propertiesFile);
                final String resourceLocation = ConfigurationPropertiesManager.getResourceURL(resourceURL, propertiesFile);
                if (resourceLocation != null) {

                    // Both caches start empty on every load because they may only hold values
                    // parsed from this freshly built map.
                    this.stringProperties = AbstractConfigurationProperties.build(resourceLocation, charsetName);
                    this.longProperties =
                        Collections.synchronizedMap(new LinkedHashMap<String, Long>());
                    this.booleanProperties =
                        Collections.synchronizedMap(new LinkedHashMap<String, Boolean>());
                    logger.debug("*** Using '" + propertiesFile + "' file for configuration ***");
                    loaded = true;
                }
            }
        } catch (final Exception e) {
            //Try to provide more information
            logger.error(e.getMessage(), e);
            throw e;
        }

        if (!loaded) {
            throw new FileNotFoundException("Properties file name '" + propertiesFile + "' not found");
        }
    }

    /**
     * Returns the decoded path of a classpath resource when the loader found one, else the given
     * path when it names a readable file, else null.
     */
    private static String getResourceURL(final URL resourceURL, final String propertiesFilePath)
    throws UnsupportedEncodingException {
        String resourceLocation = null;
        if (resourceURL != null) {// A file in the classpath
            // URL paths percent-encode special characters, so decoding turns a folder such as
            // my%20conf back into my conf before the path is used to open the file.
            resourceLocation = URLDecoder.decode(resourceURL.getPath(), "UTF-8");
        } else if (Files.isReadable(Paths.get(propertiesFilePath))) { // A file in the local filesystem
            resourceLocation = propertiesFilePath;
        }
        return resourceLocation;
    }

    /**
     * Stream variant: the stream goes to the builder as is, and a null class loader is the only
     * case that leaves loaded false and produces the generic IOException.
     */
    private void loadPropertiesFile(final InputStream inputStream, final String charsetName) throws IOException {

        boolean loaded = false;

        try {
            final ClassLoader classLoader = ConfigurationPropertiesManager.class.getClassLoader();
            if (classLoader != null) {

                this.stringProperties = AbstractConfigurationProperties.build(inputStream, charsetName);
                this.longProperties = Collections.synchronizedMap(new LinkedHashMap<String, Long>());
                this.booleanProperties = Collections.synchronizedMap(new LinkedHashMap<String, Boolean>());
                loaded = true;
            }
        } catch (final Exception e) {
            //Try to provide more information
            logger.error(e.getMessage(), e);
            throw e;
        }

        if (!loaded) {
            throw new IOException("Error loading inputStream");
        }
    }

    @Override
    public String getProperty(final String name) throws MissingConfigurationParameterException {

        // An absent key throws MissingConfigurationParameterException; a present value is returned
        // trimmed, so " 42 " reads as "42" and parses in the numeric getters that call this.
        String value = this.stringProperties.get(name);

        if (value == null) {

            throw new MissingConfigurationParameterException(name);
        }

        return value.trim();
    }

    /**
     * Returns the cached Long if present, otherwise parses and stores it; a NumberFormatException
     * propagates before anything is cached, so a bad value is reparsed, and fails again, on every
     * call.
     */
    private Long fillNumberCache(final String name, final String value) throws NumberFormatException {

        Long longValue = this.longProperties.get(name);

        if (longValue == null) {
            longValue = Long.valueOf(value);
            this.longProperties.put(name, longValue);
        }

        return longValue;
    }

    /**
     * Boolean.valueOf never fails: any text other than true, in any letter case, yields false and
     * is cached as such, so "yes" caches false.
     */
    private Boolean fillBooleanCache(final String name, final String value) {

        Boolean booleanValue = this.booleanProperties.get(name);

        if (booleanValue == null) {
            booleanValue = Boolean.valueOf(value);
            this.booleanProperties.put(name, booleanValue);
        }

        return booleanValue;
    }

    @Override
    public int getIntProperty(final String name) throws MissingConfigurationParameterException {

        // The shared cache is checked before the string map, so a value already parsed by
        // getLongProperty or getByteProperty is reused.
        final Long cachedValue = this.longProperties.get(name);

        if (cachedValue != null) {
            // The Long is narrowed, so a cached 2147483648 comes back as -2147483648.
            return cachedValue.intValue();
        }

        try {
            final String value = this.getProperty(name);
            return this.fillNumberCache(name, value)
                    .intValue();

        } catch (final NumberFormatException nfe) {
            logger.trace(nfe.getMessage(), nfe);
            // A present but non-numeric value is reported the same way as a missing key, with the
            // parse error only traced.
            throw new MissingConfigurationParameterException(name);
        }
    }

    @Override
    public long getLongProperty(final String name) throws MissingConfigurationParameterException {

        final Long cachedValue = this.longProperties.get(name);

        if (cachedValue != null) {
            return cachedValue.longValue();
        }

        try {
            final String value = this.getProperty(name);

            return this.fillNumberCache(name, value);

        } catch (final NumberFormatException nfe) {
            logger.trace(nfe.getMessage(), nfe);
            throw new MissingConfigurationParameterException(name);
        }
    }

    @Override
    public boolean getBooleanProperty(final String name) throws MissingConfigurationParameterException {

        final Boolean cachedValue = this.booleanProperties.get(name);

        if (cachedValue != null) {
            return cachedValue.booleanValue();
        }

        try {
            final String value = this.getProperty(name);

            return this.fillBooleanCache(name, value);

        } catch (final NumberFormatException nfe) {
            logger.trace(nfe.getMessage(), nfe);
            throw new MissingConfigurationParameterException(name);
        }
    }

    @Override
    public byte getByteProperty(final String name) throws MissingConfigurationParameterException {

        final Long cachedValue = this.longProperties.get(name);

        if (cachedValue != null) {
            // The value is parsed as a long and narrowed to a byte, so "300" gives 44 (300 minus
            // 256).
            return cachedValue.byteValue();
        }

        try {
            final String value = this.getProperty(name);
            return this.fillNumberCache(name, value)
                    .byteValue();

        } catch (final NumberFormatException nfe) {
            logger.trace(nfe.getMessage(), nfe);
            throw new MissingConfigurationParameterException(name);
        }
    }

    @Override
    public String getOptionalProperty(final String name) {

        // Returns the raw value or null, bypassing both caches.
        return this.stringProperties.get(name);
    }

    @Override
    public String getProperty(final String name, final String defaultValue) {
        String value = this.getOptionalProperty(name);

        if (value == null) {
            value = defaultValue;
        }

        return value;
    }

    @Override
    public int getIntProperty(final String name, final int defaultValue) {

        // Delegates to the boxed overload, which returns either a parsed value or this non-null
        // boxed default, so the unboxed result is never null.
        return getIntProperty(name, Integer.valueOf(defaultValue)).intValue();
    }

    @Override
    public Integer getIntProperty(final String name, final Integer defaultValue) {

        final Long cachedValue = this.longProperties.get(name);

        if (cachedValue != null) {
            return cachedValue.intValue();
        }

        // Unlike the required getters, an absent or unparsable value returns the default instead
        // of throwing.
        final String sValue = this.getOptionalProperty(name);

        Integer value = null;

        if (sValue != null){
            try {
                value =  Integer.valueOf(sValue);
            } catch (final NumberFormatException nfe) {
                logger.trace(nfe.getMessage(), nfe);
                value = null;
            }
        }

        if (value == null) {
            value = defaultValue;

        } else {
            // Only a successful parse reaches the cache, so a default returned now is never served
            // later as if it came from the source.
            this.fillNumberCache(name, sValue);
        }

        return value;
    }

    @Override
    public long getLongProperty(final String name, final long defaultValue) {

        return getLongProperty(name, Long.valueOf(defaultValue)).longValue();
    }

    @Override
    public Long getLongProperty(final String name, final Long defaultValue) {

        // Same flow as the Integer overload, but a cached value is returned without narrowing.
        final Long cachedValue = this.longProperties.get(name);

        if (cachedValue != null) {
            return cachedValue;
        }

        final String sValue = this.getOptionalProperty(name);

        Long value = null;

        if (sValue != null) {
            try {
                value = Long.valueOf(sValue);
            } catch (final NumberFormatException nfe) {
                logger.trace(nfe.getMessage(), nfe);
                value = null;
            }
        }

        if (value == null) {
            value = defaultValue;

        } else {
            this.fillNumberCache(name, sValue);
        }

        return value;
    }

    @Override
    public boolean getBooleanProperty(final String name, final boolean defaultValue) {

        return getBooleanProperty(name, Boolean.valueOf(defaultValue)).booleanValue();
    }

    @Override
    public Boolean getBooleanProperty(final String name, final Boolean defaultValue) {

        final Boolean cachedValue = this.booleanProperties.get(name);

        if (cachedValue != null) {
            return cachedValue;
        }

        final String sValue = this.getOptionalProperty(name);

        Boolean value = null;

        if (sValue != null) {
            try {
                // Any present value, even "abc", becomes false here, so the default is used only
                // when the key is absent.
                value = Boolean.valueOf(sValue);
            } catch (final NumberFormatException nfe) {
                logger.trace(nfe.getMessage(), nfe);
                value = null;
            }
        }

        if (value == null) {
            value = defaultValue;

        } else {
            this.fillBooleanCache(name, sValue);
        }

        return value;
    }

    @Override
    public byte getByteProperty(final String name, final byte defaultValue) {

        return getByteProperty(name, Byte.valueOf(defaultValue)).byteValue();
    }

    @Override
    public Byte getByteProperty(final String name, final Byte defaultValue) {

        final Long cachedValue = this.longProperties.get(name);

        if (cachedValue != null) {
            // A number cached by another numeric getter is narrowed to a byte, so a cached 300
            // returns 44.
            return Byte.valueOf(cachedValue.byteValue());
        }

        final String sValue = this.getOptionalProperty(name);

        Byte value = null;

        if (sValue != null) {
            try {
                // Byte.valueOf accepts only -128 to 127, so "300" falls back to the default.
                value = Byte.valueOf(sValue);
            } catch (final NumberFormatException nfe) {
                logger.trace(nfe.getMessage(), nfe);
                value = null;
            }
        }

        if (value == null) {
            value = defaultValue;

        } else {
            this.fillNumberCache(name, sValue);
        }

        return value;
    }

    @Override
    public void setProperty(final String name, final String value) throws UnsupportedOperationException {
    	// Writes the raw string and drops only this key from both caches so the next typed read
    	// reparses it, then saves; a save failure is logged and the in-memory change is kept.
    	final AbstractConfigurationProperties configuration = this.stringProperties;
    	configuration.put(name, value);
    	//empty caches for the property key updated (in case value had changed)
        this.longProperties.remove(name);
        this.booleanProperties.remove(name);

        try {
            configuration.save();
        } catch (final IOException e) {
        	logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void setIntProperty(final String name, final int value) throws UnsupportedOperationException {
    	// The typed setters all format their value and go through setProperty, sharing its cache
    	// invalidation and save.
    	setProperty(name, Integer.toString(value));
    }

    @Override
    public void setLongProperty(final String name, final long value) throws UnsupportedOperationException {
    	setProperty(name, Long.toString(value));
    }

    @Override
    public void setBooleanProperty(final String name, final boolean value) throws UnsupportedOperationException {
    	setProperty(name, Boolean.toString(value));
    }

    @Override
    public void setByteProperty(final String name, final byte value) throws UnsupportedOperationException {
    	setProperty(name, Byte.toString(value));
    }

    @Override
    public void setStringCollectionProperty(final String name, final Collection<String> values, final char delimiter) {

    	// A null collection leaves the property untouched. A delimiter is written only before a
    	// non-empty value that follows an earlier non-empty one, so ["", "a", "", "b"] with ','
    	// becomes "a,b" without stray delimiters.
    	if (null != values) {
            final StringBuilder sb = new StringBuilder("");
            boolean first = true;
            for (final String value : values) {
                if (!first && !value.isEmpty()) {
                    sb.append(delimiter);
                }
                sb.append(value);
                if (!value.isEmpty()) {
                    first = false;
                }
            }

            this.setProperty(name, sb.toString());
        }
    }

    @Override
    public String[] getStringCollectionProperty(final String name, final char delimiter) throws MissingConfigurationParameterException {
        String value;

        String[] returnvalue;
        // The raw value is split untrimmed; an empty value gives an empty array, and an absent one
        // falls through to getProperty, which throws MissingConfigurationParameterException.
        final String cachedValue = this.stringProperties.get(name);

        if (cachedValue != null) {
        	if (cachedValue.isEmpty()) {
        		returnvalue = new String[0];
        	} else {
        		// Quoting makes delimiters such as '|' or '.' split literally; String.split drops
        		// trailing empty strings, so "a,,b," gives [a, , b].
        		returnvalue = cachedValue.split(Pattern.quote(String.valueOf(delimiter)));
        	}
        } else {
        	value = this.getProperty(name);

        	if (value == null) {
        		throw new MissingConfigurationParameterException(name);
        	} else {
        		if (value.isEmpty()) {
        			returnvalue = new String[0];
        		} else {
        			returnvalue = value.split(Pattern.quote(String.valueOf(delimiter)));
        		}
        	}
        }
        return returnvalue;
    }

    @Override
    public void addProperties(final Map<String, String> newProperties) throws UnsupportedOperationException {
    	final AbstractConfigurationProperties configuration = this.stringProperties;
    	// The entries are merged through setParameters, and both caches are cleared entirely
    	// because any key may have changed.
    	configuration.setParameters(newProperties);

    	//empty caches - all values could have changed
        this.longProperties.clear();
        this.booleanProperties.clear();

        try {
            configuration.save();
        } catch (final IOException e) {
        	logger.error(e.getMessage(), e);
        }
    }

    @Override
    public Map<String, String> getAllProperties() {
    	// Returns the backing map itself rather than a copy.
    	return this.stringProperties;
    }

    @Override
    public void setProperties(final Map<String, String> newProperties) throws UnsupportedOperationException {
        final AbstractConfigurationProperties configuration = this.stringProperties;
        // Clearing before putAll makes newProperties a full replacement: keys absent from it are
        // dropped.
        configuration.clear();
        configuration.putAll(newProperties);

        //empty caches - all values have changed
        this.longProperties.clear();
        this.booleanProperties.clear();

        try {
            configuration.save();
        } catch (final IOException e) {
        	logger.error(e.getMessage(), e);
        }

    }

    @Override
    public void removeProperty(final String property) throws UnsupportedOperationException {

        final AbstractConfigurationProperties configuration = this.stringProperties;
        configuration.remove(property);
        //clean cache for created values
        this.longProperties.remove(property);
        this.booleanProperties.remove(property);

        try {
            configuration.save();
        } catch (final IOException e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void removeProperties(final Collection<String> propertyNames) throws UnsupportedOperationException {

        final AbstractConfigurationProperties configuration = this.stringProperties;
        // Each name is removed from the store and from both caches inside the loop, with one save
        // after all removals; an empty collection still triggers a save.
        for(final Object key : propertyNames) {
            configuration.remove(key);
            //clean cache for created values
            this.longProperties.remove(key);
            this.booleanProperties.remove(key);
        }

        try {
            configuration.save();
        } catch (final IOException e) {
            logger.error(e.getMessage(), e);
        }
    }
}
