/*
 * Carries three string-to-string maps (scopes, attributes and tags) on top of the common object
 * fields. Each setter stores the map it is given and returns this, so calls can be chained, as in
 * new CollibraMetadataVO().setScopes(s).setTags(t).
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.collibra;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Map;

public class CollibraMetadataVO extends VDBObject {

    private static final long serialVersionUID = -6427467756820811038L;

    private Map<String, String> scopes;

    private Map<String, String> attributes;

    private Map<String, String> tags;

    public CollibraMetadataVO() {
        super();
    }

    public Map<String, String> getScopes() {
        return this.scopes;
    }

    public CollibraMetadataVO setScopes(final Map<String, String> scopes) {
        this.scopes = scopes;
        return this;
    }

    public Map<String, String> getAttributes() {
        return this.attributes;
    }

    public CollibraMetadataVO setAttributes(final Map<String, String> attributes) {
        this.attributes = attributes;
        return this;
    }

    public Map<String, String> getTags() {
        return this.tags;
    }

    public CollibraMetadataVO setTags(final Map<String, String> tags) {
        this.tags = tags;
        return this;
    }

    @Override
    public String toString() {
        // A null map prints as empty text. With only tags set to a HashMap holding a=b, the output
        // shows scopes= and attributes= blank and tags={a=b}.
        return "Collibra metadata: {" + "\n" + "\tscopes=" + (this.scopes != null ? this.scopes : "") + ",\n" + "\tattributes="
                + (this.attributes != null ? this.attributes : "") + ",\n" + "\ttags=" + (this.tags != null ? this.tags : "") + '}';
    }

}
