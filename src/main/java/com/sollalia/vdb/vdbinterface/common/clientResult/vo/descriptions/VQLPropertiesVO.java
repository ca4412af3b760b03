package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The properties taken out of the VQL of an export (environment-dependent values), grouped by the
 * path of the element they belong to.
 */
public class VQLPropertiesVO implements Serializable {

    private static final long serialVersionUID = -2312806469370985271L;

    /**
     * A linked map keeps the paths in the order they were first added.
     */
    private final Map<String, Properties> propertiesMap = new LinkedHashMap<>();

    public Map<String, Properties> getPropertiesMap() {
        return this.propertiesMap;
    }

    /**
     * Adds (or merges) the properties of an element path.
     */
    public void addProperty(String path, Properties properties) {
        // Merges into the properties already held for the path; a repeated key takes the new
        // value.
        this.propertiesMap.computeIfAbsent(path, k -> new Properties()).putAll(properties);
    }

    /**
     * Adds one property to an element path.
     */
    public void addProperty(String path, String key, String value) {
        this.propertiesMap.computeIfAbsent(path, k -> new Properties()).setProperty(key, value);
    }

    /**
     * All the properties of every path in one set (null when there are none).
     */
    public Properties getAllProperties() {
        // Null, not an empty set, only when no path was ever added. A path added with no
        // properties still yields an empty non-null set.
        if (this.propertiesMap.isEmpty()) {
            return null;
        }
        Properties all = new Properties();
        for (Properties p : this.propertiesMap.values()) {
            // Merged in path order, so a key present under several paths keeps the value of the
            // last path added.
            all.putAll(p);
        }
        return all;
    }
}
