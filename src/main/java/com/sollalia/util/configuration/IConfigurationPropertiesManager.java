/*
 * Defines a string-keyed configuration store with typed getters and setters for strings, ints,
 * longs, booleans and bytes. The getters that take only a key declare
 * MissingConfigurationParameterException, while the overloads taking a default value declare none,
 * and getOptionalProperty declares none either. Boxed-default overloads let a caller pass null as
 * the default. String collections are written and read with a caller-chosen separator char. The
 * bulk operations add, replace, read or remove many entries at once.
 */
package com.sollalia.util.configuration;

import java.util.Collection;
import java.util.Map;

public interface IConfigurationPropertiesManager {

    public String getProperty(String key) throws MissingConfigurationParameterException;

    public int getIntProperty(String key) throws MissingConfigurationParameterException;

    public long getLongProperty(String key) throws MissingConfigurationParameterException;

    public boolean getBooleanProperty(String key) throws MissingConfigurationParameterException;

    public byte getByteProperty(String key) throws MissingConfigurationParameterException;

    public String getOptionalProperty(String key);

    public String getProperty(String key, String defaultValue);

    public int getIntProperty(String key, int defaultValue);

    public Integer getIntProperty(String key, Integer defaultValue);

    long getLongProperty(String key, long defaultValue);

    public Long getLongProperty(String key, Long defaultValue);

    public boolean getBooleanProperty(String key, boolean defaultValue);

    public Boolean getBooleanProperty(String key, Boolean defaultValue);

    public byte getByteProperty(String key, byte defaultValue);

    public Byte getByteProperty(String key, Byte defaultValue);

    public void setProperty(String key, String value);

    public void setIntProperty(String key, int value);

    public void setLongProperty(String key, long value);

    public void setBooleanProperty(String key, boolean value);

    public void setByteProperty(String key, byte value);

    public void setStringCollectionProperty(String key, Collection<String> value, char separator);

    /**
     * Declares the missing-parameter exception like the other key-only getters, and returns the
     * stored entry as an array split on the separator.
     */
    public String[] getStringCollectionProperty(String key, char separator) throws MissingConfigurationParameterException;

    public void addProperties(Map<String, String> properties);

    public Map<String, String> getAllProperties();

    public void setProperties(Map<String, String> properties);

    public void removeProperty(String key);

    public void removeProperties(Collection<String> keys);

}
