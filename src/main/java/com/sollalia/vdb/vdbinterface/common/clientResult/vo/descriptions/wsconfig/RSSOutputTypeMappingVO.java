/*
 * Maps one schema, identified by a name and a numeric type code, to the values used for an RSS
 * channel and for each RSS item, keeping both as ordered string-to-string maps. The name and type
 * are fixed at construction, while the maps can be filled entry by entry or replaced whole. equals
 * and hashCode use the name, the type and both maps. copy builds a new instance with fresh map
 * copies, and toString shows only the schema name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class RSSOutputTypeMappingVO extends VDBObject implements ICloneable<RSSOutputTypeMappingVO> {

    protected static final long serialVersionUID = -1249950685550591667L;
    /**
     * Type codes meant for the constructor, which stores any int without checking it against these
     * four.
     */
    public static final int VIEW_SCHEMA = 20;
    public static final int STOREDPROCEDURE_SCHEMA = 21;
    public static final int WRAPPER_SCHEMA = 22;
    public static final int QUERY_SCHEMA = 23;

    private int schemaType;
    private String schemaName;
    /**
     * LinkedHashMap keeps entries in the order keys were first added; putting an existing key
     * again replaces its value but keeps its place.
     */
    private Map<String,String> channelMapping = new LinkedHashMap<String, String>();
    private Map<String,String> itemMapping = new LinkedHashMap<String, String>();

    /**
     * No setters exist for the name or the type, so they stay as given here.
     */
    public RSSOutputTypeMappingVO(String schemaName, int schemaType) {
        this.schemaName = schemaName;
        this.schemaType = schemaType;
    }

    public Map<String, String> getChannelMapping() {
        return channelMapping;
    }

    public void setChannelMapping(Map<String, String> channelMapping) {
        // Replaces the map object, so the caller's map and its ordering are used from then on, and
        // addChannelMapping writes into that map.
        this.channelMapping = channelMapping;
    }

    public void addChannelMapping(String key, String value) {
        this.channelMapping.put(key, value);
    }

    public Map<String, String> getItemMapping() {
        return itemMapping;
    }

    public void setItemMapping(Map<String, String> itemMapping) {
        this.itemMapping = itemMapping;
    }

    public void addItemMapping(String key, String value) {
        this.itemMapping.put(key, value);
    }

    public int getSchemaType() {
        return schemaType;
    }


    public String getSchemaName() {
        return schemaName;
    }


    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((channelMapping == null) ? 0 : channelMapping.hashCode());
        result = prime * result
                + ((itemMapping == null) ? 0 : itemMapping.hashCode());
        result = prime * result
                + ((schemaName == null) ? 0 : schemaName.hashCode());
        result = prime * result + schemaType;
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final RSSOutputTypeMappingVO other = (RSSOutputTypeMappingVO) obj;
        // Map.equals ignores order, so two mappings holding the same entries added in a different
        // order are equal.
        if (channelMapping == null) {
            if (other.channelMapping != null)
                return false;
        } else if (!channelMapping.equals(other.channelMapping))
            return false;
        if (itemMapping == null) {
            if (other.itemMapping != null)
                return false;
        } else if (!itemMapping.equals(other.itemMapping))
            return false;
        if (schemaName == null) {
            if (other.schemaName != null)
                return false;
        } else if (!schemaName.equals(other.schemaName))
            return false;
        if (schemaType != other.schemaType)
            return false;
        return true;
    }

    @Override
    public String toString(){
        final StringBuilder sb = new StringBuilder();
        // Only the schema name is shown, for example " Mapping for schema 'news'"; the type and
        // the maps are left out.
        sb.append(" Mapping for schema '"+schemaName+"'");
        return sb.toString();
    }

    @Override
    public RSSOutputTypeMappingVO copy() {
        RSSOutputTypeMappingVO outputType = new RSSOutputTypeMappingVO(this.schemaName,this.schemaType);
        // New LinkedHashMaps copy the entries, so later puts on either instance do not affect the
        // other. The copy keeps the source maps' iteration order even if a setter had supplied a
        // different map type.
        outputType.setChannelMapping(new LinkedHashMap<String, String>(this.channelMapping));
        outputType.setItemMapping(new LinkedHashMap<String, String>(this.itemMapping));
        return outputType;
    }



}
