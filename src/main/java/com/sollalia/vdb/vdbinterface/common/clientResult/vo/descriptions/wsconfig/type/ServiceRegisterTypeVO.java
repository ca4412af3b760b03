/*
 * Ordered field map of a service output register: addField appends or replaces a field by name,
 * getEntries exposes the live entries, copy duplicates each field type, and toString lists each
 * field name with its type name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A register of a web service operation output: its fields with their types, in order.
 */
public class ServiceRegisterTypeVO extends ServiceTypeVO {

    protected static final long serialVersionUID = 3092547719861224740L;

    /**
     * Re-adding an existing name replaces its type but keeps the field's first position.
     */
    private final LinkedHashMap<String, TypeVO> fields = new LinkedHashMap<>();

    public ServiceRegisterTypeVO(String name) {
        setName(name);
    }

    public void addField(String fieldName, TypeVO type) {
        this.fields.put(fieldName, type);
    }

    /**
     * The fields (name and type) in the order they were added.
     */
    public Set<Map.Entry<String, TypeVO>> getEntries() {
        // The set is a view of the map, not a copy: removing an entry or calling setValue changes
        // this register.
        return this.fields.entrySet();
    }

    @Override
    public Object copy() {
        ServiceRegisterTypeVO copy = new ServiceRegisterTypeVO(getName());
        for (Map.Entry<String, TypeVO> e : this.fields.entrySet()) {
            // Fields are copied in order, so the copy keeps the same order; null types stay null.
            copy.addField(e.getKey(), e.getValue() != null ? e.getValue().copy() : null);
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(getName())).append(": Register of (");
        // first suppresses the separator before the first field, e.g. Person: Register of (name
        // text, age int).
        boolean first = true;
        for (Map.Entry<String, TypeVO> e : this.fields.entrySet()) {
            // A null field type prints as null.
            sb.append(first ? "" : ", ").append(e.getKey()).append(' ').append(e.getValue() != null ? e.getValue().getName() : null);
            first = false;
        }
        return sb.append(')').toString();
    }
}
