/*
 * Holds a resource's row-level restrictions as six ordered maps, each keyed by a set of column
 * identifiers. Four maps hold condition strings, split into all-fields, any-fields, deny and
 * or-deny groups, and two hold column maskings. Callers fill and read the maps through getters and
 * setters that share the live map objects rather than copying them. The has* checks ask whether a
 * condition group has any non-empty column set, while isEmpty asks whether every map is null or
 * empty, so the two can disagree. copy builds an independent deep copy, which the config classes
 * use when they are cloned.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RowPrivilegesVO extends VDBObject implements ICloneable<RowPrivilegesVO> {

    protected static final long serialVersionUID = 3257291339841681716L;

    /**
     * Keys are mutable Sets used as hash keys, so a key set must not be changed after it is put in
     * a map: its hashCode would change and get or containsKey would no longer find the entry.
     * LinkedHashMap keeps the groups in insertion order.
     */
    protected Map<Set<String>, List<String>> conditions = new LinkedHashMap<>();

    protected Map<Set<String>, List<String>> anyFieldsConditions = new LinkedHashMap<>();

    protected Map<Set<String>, List<String>> denyConditions = new LinkedHashMap<>();
    protected Map<Set<String>, List<String>> orDenyConditions = new LinkedHashMap<>();

    /**
     * Same key scheme as the condition maps, but each group maps to column maskings instead of
     * condition strings; the has* methods never inspect these two maps, only toString, isEmpty and
     * copy do.
     */
    protected Map<Set<String>, List<ColumnMaskingsVO>> conditionsWithMasking = new LinkedHashMap<>();
    protected Map<Set<String>, List<ColumnMaskingsVO>> anyFieldsConditionsWithMasking = new LinkedHashMap<>();

    /**
     * @return the conditions (Key: IDs of group of columns, Value: Conditions with this id)
     */
    public Map<Set<String>, List<String>> getConditions() {
        return this.conditions;
    }

    /**
     * @param conditions
     *            the conditions to set
     */
    public void setConditions(Map<Set<String>, List<String>> conditions) {
        // Stores the caller's map itself, so later changes the caller makes are seen here. Null is
        // accepted: hasRejectConditions and isEmpty treat it as empty, but copy iterates each map
        // directly and so requires it to be non-null.
        this.conditions = conditions;
    }

    /**
     * @return the anyFieldsConditions (Key: IDs of group of columns, Value: Conditions with this id)
     * */
    public Map<Set<String>, List<String>> getAnyFieldsConditions() {
        return this.anyFieldsConditions;
    }

    /**
     * @param anyFieldsConditions
     *            the anyFieldsConditions to set
     */
    public void setAnyFieldsConditions(Map<Set<String>, List<String>> anyFieldsConditions) {
        this.anyFieldsConditions = anyFieldsConditions;
    }

    /**
     * @return the conditions with maskings
     */
    public Map<Set<String>, List<ColumnMaskingsVO>> getConditionsWithMasking() {
        return conditionsWithMasking;
    }

    /**
     * @param conditionsWithMasking
     *            the conditions with maskings (column maskings) to set
     */
    public void setConditionsWithMasking(Map<Set<String>, List<ColumnMaskingsVO>> conditionsWithMasking) {
        this.conditionsWithMasking = conditionsWithMasking;
    }

    /**
     * @return the anyFields conditions with maskings
     */
    public Map<Set<String>, List<ColumnMaskingsVO>> getAnyFieldsConditionsWithMasking() {
        return anyFieldsConditionsWithMasking;
    }

    /**
     * @param anyFieldsConditionsWithMasking
     *            the anyFields conditions with maskings (column maskings) to set
     */
    public void setAnyFieldsConditionsWithMasking(Map<Set<String>, List<ColumnMaskingsVO>> anyFieldsConditionsWithMasking) {
        this.anyFieldsConditionsWithMasking = anyFieldsConditionsWithMasking;
    }

    /**
     * @return the denyConditions (Key: IDs of group of columns, Value: Conditions with this id)
    */
    public Map<Set<String>, List<String>> getDenyConditions() {
        return this.denyConditions;
    }

    /**
     * @param denyConditions
     *            the conditions to set
     */
    public void setDenyConditions(Map<Set<String>, List<String>> denyConditions) {
        this.denyConditions = denyConditions;
    }

    /**
     * @return the orDenyConditions (Key: IDs of group of columns, Value: Conditions with this id)
    */
    public Map<Set<String>, List<String>> getOrDenyConditions() {
        return this.orDenyConditions;
    }

    /**
     * @param orDenyConditions
     *            the orDenyConditions to set
     */
    public void setOrDenyConditions(Map<Set<String>, List<String>> orDenyConditions) {
        this.orDenyConditions = orDenyConditions;
    }

    /**
     * @return true if some all-fields condition has a non-empty group of columns
     */
    public boolean hasRejectConditions() {
        return hasConditions0(this.conditions);
    }

    /**
     * @return true if some any-fields condition has a non-empty group of columns
     */
    public boolean hasRejectAnyConditions() {
        return hasConditions0(this.anyFieldsConditions);
    }

    /**
     * True when orDenyConditions has at least one entry whose column set is non-empty; the rule is
     * the one in hasConditions0.
     */
    public boolean hasOrDenyConditions() {
        return hasConditions0(this.orDenyConditions);
    }

    public boolean hasDenyConditions() {
        return hasConditions0(this.denyConditions);
    }

    /**
     * Scans keys in insertion order and stops at the first non-empty column set. A null map, an
     * empty map, or a map whose only keys are empty sets all give false: {[]: ["a > 1"]} gives
     * false, while {["c1"]: ["a > 1"]} gives true. The condition lists are never examined, so
     * {["c1"]: []} also gives true.
     */
    private static boolean hasConditions0(final Map<Set<String>, List<String>> conds) {
        if (conds == null) {
            return false;
        }
        if (MapUtils.isEmpty(conds)) {
            return false;
        }
        for (Set<String> key : conds.keySet()) {
            if (!key.isEmpty()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public String toString() {

        // Only the two condition maps and the two masking maps are printed; deny and or-deny
        // conditions do not appear in the output.
        return "Row privileges: all fields=" + this.conditions + " any fields=" + this.anyFieldsConditions
                + " all fields with maskings=" + this.conditionsWithMasking
                + " any fields with maskings=" + this.anyFieldsConditionsWithMasking;
    }

    @Override
    public RowPrivilegesVO copy() {

        // Starts from a fresh instance and takes only the name from the VDBObject part, then
        // replaces each of the six maps with a rebuilt one.
        RowPrivilegesVO view = new RowPrivilegesVO();
        view.setName(this.getName());

        // Each key set goes into a new HashSet and each condition list into a new ArrayList, so
        // later changes to one object's collections do not reach the other; the immutable strings
        // are shared. The outer LinkedHashMap keeps group order, but element order inside a key
        // set follows HashSet.
        Map<Set<String>, List<String>> clonedConditions = new LinkedHashMap<>();
        for (Set<String> key : this.conditions.keySet()) {
            Set<String> clonedKey = new HashSet<>(key);
            List<String> clonedValue = new ArrayList<>(this.conditions.get(key));
            clonedConditions.put(clonedKey, clonedValue);
        }
        view.setConditions(clonedConditions);

        Map<Set<String>, List<String>> clonedAnyfieldsConditions = new LinkedHashMap<>();
        for (Set<String> key : this.anyFieldsConditions.keySet()) {
            Set<String> clonedKey = new HashSet<>(key);
            List<String> clonedValue = new ArrayList<>(this.anyFieldsConditions.get(key));
            clonedAnyfieldsConditions.put(clonedKey, clonedValue);
        }
        view.setAnyFieldsConditions(clonedAnyfieldsConditions);

        Map<Set<String>, List<String>> clonedDenyConditions = new LinkedHashMap<>();
        for (Set<String> key : this.denyConditions.keySet()) {
            Set<String> clonedKey = new HashSet<>(key);
            List<String> clonedValue = new ArrayList<>(this.denyConditions.get(key));
            clonedDenyConditions.put(clonedKey, clonedValue);
        }
        view.setDenyConditions(clonedDenyConditions);

        Map<Set<String>, List<String>> clonedOrDenyConditions = new LinkedHashMap<>();
        for (Set<String> key : this.orDenyConditions.keySet()) {
            Set<String> clonedKey = new HashSet<>(key);
            List<String> clonedValue = new ArrayList<>(this.orDenyConditions.get(key));
            clonedOrDenyConditions.put(clonedKey, clonedValue);
        }
        view.setOrDenyConditions(clonedOrDenyConditions);

        // Masking lists are rebuilt element by element through each ColumnMaskingsVO's own copy,
        // so the new list holds new masking objects rather than the originals.
        Map<Set<String>, List<ColumnMaskingsVO>> clonedConditionsWithMaskings = new LinkedHashMap<>();
        for(Set<String> key : this.conditionsWithMasking.keySet()){
            Set<String> clonedKey = new HashSet<>(key);
            List<ColumnMaskingsVO> clonedValue = new ArrayList<>();
            for (ColumnMaskingsVO cmvo : this.conditionsWithMasking.get(key)){
                clonedValue.add((ColumnMaskingsVO) cmvo.copy());
            }
            clonedConditionsWithMaskings.put(clonedKey,clonedValue);
        }
        view.setConditionsWithMasking(clonedConditionsWithMaskings);

        Map<Set<String>, List<ColumnMaskingsVO>> clonedAnyFieldConditionsWithMaskings = new LinkedHashMap<>();
        for(Set<String> key : this.anyFieldsConditionsWithMasking.keySet()){
            Set<String> clonedKey = new HashSet<>(key);
            List<ColumnMaskingsVO> clonedValue = new ArrayList<>();
            for (ColumnMaskingsVO cmvo : this.anyFieldsConditionsWithMasking.get(key)){
                clonedValue.add((ColumnMaskingsVO) cmvo.copy());
            }
            clonedAnyFieldConditionsWithMaskings.put(clonedKey,clonedValue);
        }
        view.setAnyFieldsConditionsWithMasking(clonedAnyFieldConditionsWithMaskings);

        return view;
    }

    public boolean isEmpty() {
        // True only if all six maps are null or empty. Any entry counts, even one keyed by an
        // empty column set, so a conditions map holding only {[]: ["x"]} makes isEmpty false while
        // hasRejectConditions stays false.
        return MapUtils.isEmpty(this.conditions) && MapUtils.isEmpty(this.anyFieldsConditions) && MapUtils.isEmpty(this.denyConditions) && MapUtils.isEmpty(this.orDenyConditions) && MapUtils.isEmpty(this.conditionsWithMasking) && MapUtils.isEmpty(this.anyFieldsConditionsWithMasking);
    }
}
