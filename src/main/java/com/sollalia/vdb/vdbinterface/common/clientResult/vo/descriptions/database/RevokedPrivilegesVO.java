/*
 * Groups revoked privileges by the user or role that lost them. Callers fill the map through the
 * getter, and toString writes one line per holder.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The privileges revoked by an operation, by user or role that held them.
 */
public class RevokedPrivilegesVO extends VDBObject {

    protected static final long serialVersionUID = -1822694032451371283L;

    /**
     * LinkedHashMap keeps holders in the order they were added, so toString lists them in that
     * order.
     */
    private final Map<String, List<String>> privileges = new LinkedHashMap<>();

    public Map<String, List<String>> getPrivileges() {
        return this.privileges;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : this.privileges.entrySet()) {
            // An entry role1 mapped to [READ] prints "Revoked privileges of role1: [READ]" and a
            // newline. A null list prints as "null", and an empty map gives the empty string.
            sb.append("Revoked privileges of ").append(e.getKey()).append(": ").append(e.getValue()).append('\n');
        }
        return sb.toString();
    }
}
