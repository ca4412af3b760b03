/*
 * Holds an ordered list of tags. The list is either started empty through the public constructor
 * or produced by Builder, which keeps one tag per name in first-added order.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TagVOs extends VDBObject  {

    private static final long serialVersionUID = 3029151871479224462L;

    private final List<TagVO> tags;

    public TagVOs() {
        this.tags = new LinkedList<>();
    }

    /**
     * Package-private, so only Builder and same-package code reach it; it stores the given list
     * without copying.
     */
    TagVOs(final List<TagVO> tags) {
        this.tags = tags;
    }

    public List<TagVO> getTags() {
        return this.tags;
    }

    public static class Builder {

        /**
         * Keyed by tag name, in insertion order
         */
        private final Map<String, TagVO> tags;

        public Builder() {
            this.tags = new LinkedHashMap<>();
        }

        /**
         * A later tag with an already-used name replaces the earlier TagVO but keeps the first
         * one's position. Example: adding a("x"), b("y"), then c("x") builds [c, b].
         */
        public Builder addTag(final TagVO tag) {
            this.tags.put(tag.getName(), tag);
            return this;
        }

        public TagVOs build() {
            // Copies the values into a fresh ArrayList, so addTag calls made after build do not
            // change the built object.
            return new TagVOs(new ArrayList<>(this.tags.values()));
        }
    }
}
