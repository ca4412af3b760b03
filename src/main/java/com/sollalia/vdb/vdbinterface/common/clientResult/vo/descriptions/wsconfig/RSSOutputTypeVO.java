/*
 * Holds the RSS output type of a service. The superclass gets the fixed type name RSS, and this
 * class keeps a list of per-schema RSS mappings plus a list of REST operation configurations. The
 * mappings alone drive equals, hashCode, copy and toString; the REST configurations are only
 * stored and returned.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import java.util.ArrayList;
import java.util.List;

public class RSSOutputTypeVO extends ServiceOutputTypeVO {

    protected static final long serialVersionUID = 3053321214737443597L;
    public static final String rssTypeName = "RSS"; //$NON-NLS-1$

    private List<RSSOutputTypeMappingVO> mappings = null;
    /**
     * Null until set; left out of equals, hashCode, copy and toString.
     */
    private List<RESTOperationConfigVO> restOutputConfigurations;

    public RSSOutputTypeVO() {
        super(rssTypeName);
        // Starts as an empty list, so addMapping works on a fresh instance.
        this.mappings = new ArrayList<RSSOutputTypeMappingVO>();
    }


    public List<RSSOutputTypeMappingVO> getMappings() {
        return mappings;
    }

    public void setMappings(List<RSSOutputTypeMappingVO> mappings) {
        this.mappings = mappings;
    }

    public void addMapping(RSSOutputTypeMappingVO mapping) {
        this.mappings.add(mapping);
    }

    public List<RESTOperationConfigVO> getRestOutputConfigurations() {
        return restOutputConfigurations;
    }

    public void setRestOutputConfigurations(
            List<RESTOperationConfigVO> restOutputConfigurations) {
        this.restOutputConfigurations = restOutputConfigurations;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((mappings == null) ? 0 : mappings.hashCode());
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
        final RSSOutputTypeVO other = (RSSOutputTypeVO) obj;
        // List equality is ordered, and each pair of entries is compared with
        // RSSOutputTypeMappingVO.equals.
        if (mappings == null) {
            if (other.mappings != null)
                return false;
        } else if (!mappings.equals(other.mappings))
            return false;
        return true;
    }

    @Override
    public Object copy() {
        RSSOutputTypeVO cloned = new RSSOutputTypeVO();
        // Each mapping is copied through its own copy, so the new instance holds separate mapping
        // objects. The REST configurations are not carried over and stay null in the copy.
        for (RSSOutputTypeMappingVO mapping: this.mappings) {
            cloned.addMapping(mapping.copy());
        }
        return cloned;
    }

    @Override
    public String toString() {
        // Each mapping is wrapped in brackets, for example "RSS output: [ Mapping for schema
        // 'news']"; with no mappings the text is just "RSS output:".
        StringBuilder sb = new StringBuilder("RSS output:");
        for (RSSOutputTypeMappingVO mapping: mappings) {
            sb.append(" [");
            sb.append(mapping);
            sb.append("]");
        }
        return sb.toString();
    }


}
