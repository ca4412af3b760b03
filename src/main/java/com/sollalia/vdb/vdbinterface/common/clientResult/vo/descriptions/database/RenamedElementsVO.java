/*
 * Collects the elements renamed by an operation in four mutable lists, one each for data sources,
 * wrappers, types and views. The lists are filled through their getters. isEmpty and toString read
 * all four.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.LinkedList;
import java.util.List;

/**
 * The elements renamed by an operation, by kind of element.
 */
public class RenamedElementsVO extends VDBObject {

    protected static final long serialVersionUID = 4383015602316735514L;

    /**
     * Final and created empty, so the getters never return null and callers add entries to these
     * lists directly.
     */
    private final List<RenamedElementVO> dataSources = new LinkedList<>();
    private final List<RenamedElementVO> wrappers = new LinkedList<>();
    private final List<RenamedElementVO> types = new LinkedList<>();
    private final List<RenamedElementVO> views = new LinkedList<>();

    public List<RenamedElementVO> getDataSources() {
        return this.dataSources;
    }

    public List<RenamedElementVO> getWrappers() {
        return this.wrappers;
    }

    public List<RenamedElementVO> getTypes() {
        return this.types;
    }

    public List<RenamedElementVO> getViews() {
        return this.views;
    }

    /**
     * True only when all four lists are empty, so a single renamed view makes the whole result
     * non-empty.
     */
    public boolean isEmpty() {
        return this.dataSources.isEmpty() && this.wrappers.isEmpty() && this.types.isEmpty() && this.views.isEmpty();
    }

    /**
     * One line for each kind with renamed elements.
     */
    @Override
    public String toString() {
        // The kinds always print in the same order: data sources, wrappers, types, views. With
        // nothing renamed the result is the empty string.
        StringBuilder sb = new StringBuilder();
        append(sb, "Renamed data sources: ", this.dataSources);
        append(sb, "Renamed wrappers: ", this.wrappers);
        append(sb, "Renamed types: ", this.types);
        append(sb, "Renamed views: ", this.views);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String label, List<RenamedElementVO> list) {
        if (!list.isEmpty()) {
            // The list prints in List.toString form with a trailing newline, so one renamed
            // wrapper gives "Renamed wrappers: [" + its text + "]\n".
            sb.append(label).append(list).append('\n');
        }
    }
}
