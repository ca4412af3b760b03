/*
 * Exposes the static configuration store as an IConfigurationPropertiesManager singleton: each
 * method forwards to the matching static method of ConfigurationParametersManager and keeps no
 * state of its own. Because the state lives in that class, every holder of the manager shares the
 * same maps, caches and file or JNDI mode, and the write methods throw
 * UnsupportedOperationException in JNDI mode.
 */
package com.sollalia.util.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Implementation of IConfigurationPropertiesManager. This class provides a persistent storage for configuration
 * parameters defined as name=value pairs in a properties file called ConfigurationParameters.properties. If the
 * file cannot be loaded it will attempt to get configuration parameters from a JNDI data source.
 * 
 * This class delegates the functionality to the ConfigurationParametersManager.
 *
 */
public final class ConfigurationParametersMgr implements IConfigurationPropertiesManager {
    
    /**
     * Created during class initialization, so getManager always returns this same instance.
     */
    private static final ConfigurationParametersMgr INSTANCE = new ConfigurationParametersMgr();
    
    private ConfigurationParametersMgr() {
    }
    
    public static ConfigurationParametersMgr getManager() {
        return INSTANCE;
    }

    @Override
    public String getProperty(final String name) throws MissingConfigurationParameterException {
        // A missing name throws; a found value comes back trimmed.
        return ConfigurationParametersManager.getParameter(name);
    }

    @Override
    public int getIntProperty(final String name) throws MissingConfigurationParameterException {
        return ConfigurationParametersManager.getIntParameter(name);
    }

    @Override
    public long getLongProperty(final String name) throws MissingConfigurationParameterException {
        return ConfigurationParametersManager.getLongParameter(name);
    }

    @Override
    public boolean getBooleanProperty(final String name) throws MissingConfigurationParameterException {
        return ConfigurationParametersManager.getBooleanParameter(name);
    }
    
    @Override
    public byte getByteProperty(final String name) throws MissingConfigurationParameterException {
        return ConfigurationParametersManager.getByteParameter(name);
    }
    
    @Override
    public String getOptionalProperty(final String name) {
        // Null when the name is absent; the value is not trimmed.
        return ConfigurationParametersManager.getOptionalParameter(name);
    }

    @Override
    public String getProperty(final String name, final String defaultValue) {
        return ConfigurationParametersManager.getParameter(name, defaultValue);
    }

    @Override
    public int getIntProperty(final String name,final int defaultValue) {
        // The int default is boxed so the Integer overload, which also fills the shared long
        // cache, does the work.
        return ConfigurationParametersManager.getIntParameter(name, Integer.valueOf(defaultValue));
    }


    @Override
    public Integer getIntProperty(final String name,final Integer defaultValue) {
        return ConfigurationParametersManager.getIntParameter(name, defaultValue);
    }

    @Override
    public long getLongProperty(final String name,final long defaultValue) {
        return ConfigurationParametersManager.getLongParameter(name, Long.valueOf(defaultValue));
    }

    @Override
    public Long getLongProperty(final String name, final Long defaultValue) {
        return ConfigurationParametersManager.getLongParameter(name, defaultValue);
    }
    
    @Override
    public boolean getBooleanProperty(final String name,final boolean defaultValue) {
        return ConfigurationParametersManager.getBooleanParameter(name, Boolean.valueOf(defaultValue));
    }

    @Override
    public Boolean getBooleanProperty(final String name, final Boolean defaultValue) {
        return ConfigurationParametersManager.getBooleanParameter(name, defaultValue);
    }
    
    @Override
    public byte getByteProperty(final String name,final byte defaultValue) {
        return ConfigurationParametersManager.getByteParameter(name, Byte.valueOf(defaultValue));
    }

    @Override
    public Byte getByteProperty(final String name,final Byte defaultValue) {
        return ConfigurationParametersManager.getByteParameter(name, defaultValue);
    }
    
    @Override
    public void setProperty(final String name, final String value) {
        // Saves the file at once; a save failure is only logged by the static manager.
        ConfigurationParametersManager.setParameter(name, value);
    }
 
    @Override
    public void setIntProperty(final String name, final int value) {
        ConfigurationParametersManager.setIntParameter(name, value);
    }
  
    @Override
    public void setLongProperty(final String name, final long value) {
        ConfigurationParametersManager.setLongParameter(name, value);
    }
    
    @Override
    public void setBooleanProperty(final String name, final boolean value) {
        ConfigurationParametersManager.setBooleanParameter(name, value);
    }

    @Override
    public void setByteProperty(final String name, final byte value) {
        ConfigurationParametersManager.setByteParameter(name, value);
    }

    @Override
    public void setStringCollectionProperty(final String name,final Collection<String> values,final char delimiter) {
        ConfigurationParametersManager.setStringCollectionParameter(name, values, delimiter);
    }    
    
    @Override
    public String[] getStringCollectionProperty(final String name, final char delimiter) throws MissingConfigurationParameterException {
        // Splits on the literal delimiter; an empty value gives an empty array.
        return ConfigurationParametersManager.getStringCollectionParameter(name, delimiter);
    }

    @Override
    public void addProperties(final Map<String, String> newProperties) {
        // Same call as setProperties, so adding and setting behave alike and both clear every
        // cached typed value.
        ConfigurationParametersManager.setParameters(newProperties);
    }    
    
    @Override
    public Map<String, String> getAllProperties() {
        // The live map is returned, so changes made through it bypass the typed long and boolean
        // caches.
        return ConfigurationParametersManager.getConfiguration();
    }
    
    @Override
    public void setProperties(Map<String, String> newProperties) {
        ConfigurationParametersManager.setParameters(newProperties);
    } 

    @Override
    public void removeProperty(String property) {
        // Removes the name from the string map and both caches, then saves.
        ConfigurationParametersManager.removeParameter(property);
    }
    
    @Override
    public void removeProperties(Collection<String> propertyNames) {
        // removeParameters only accepts a List, so the Collection is copied into one
        ConfigurationParametersManager.removeParameters(new ArrayList<String>(propertyNames));

    }
}
