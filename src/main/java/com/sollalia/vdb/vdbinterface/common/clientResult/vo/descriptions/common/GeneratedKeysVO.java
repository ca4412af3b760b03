/*
 * Holds the generated keys of a statement, each slot filled with a type, a property map and a
 * value, together with the reference mode that says how those keys are addressed. A constructor
 * reserves the expected keys, and optionally name/alias pairs, in order with empty slots. put and
 * putField fill those slots, and the getters read them back. The nested enum turns a per-statement
 * conversion value, falling back to a global one, into the reference mode actually used, and
 * FieldNameAlias is the key of the per-field map.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GeneratedKeysVO extends VDBObject {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.GeneratedKeysReferenceMode");

    private static final String CONVERSION_APPLIED_MSG = "Reference conversion applied: %s into %s";

    private static final String CONVERSION_UNKNOWN_MSG = "Unknown reference conversion mode: %s";

    /**
     * Conversion modes: the hundreds digit is the target reference mode and the lower digits are the
     * reference modes converted into it (1 field name list, 2 field index list, 3 all generated keys).
     */
    public static final int ALL_GENERATED_KEYS_FIELD_AND_INDEX_LIST_CONVERTED_TO_FIELD_NAME_LIST_MODE = 123;

    /**
     * Converts only all-generated-keys into a field name list: RETURNING_ALL_GENERATED_KEYS
     * becomes RETURNING_FIELD_NAME_LIST under 103, while a field index list keeps its mode.
     */
    public static final int ALL_GENERATED_KEYS_CONVERTED_TO_FIELD_NAME_LIST_MODE = 103;

    public static final int NO_CONVERSION_MODE = 0;

    /**
     * Reference mode of the generated keys and its conversion rules
     */
    public enum GeneratedKeysReferenceMode {
        /**
         * Each constant returns itself when the value does not convert it, and writes a debug line
         * only when the returned mode differs from itself. For a value matching no case it logs an
         * error and still returns itself. Example: RETURNING_FIELD_NAME_LIST gives
         * RETURNING_FIELD_INDEX_LIST for 213 and itself for 120.
         */
        RETURNING_FIELD_NAME_LIST {
            @Override
            public GeneratedKeysReferenceMode applyConversionMode(final int generatedKeysReferenceConversionMode, final int globalReferenceConversionMode) {
                // if default (0) take global value
                final int value = (generatedKeysReferenceConversionMode > 0) ? generatedKeysReferenceConversionMode : globalReferenceConversionMode;
                switch (value) {
                    case NO_CONVERSION_MODE:
                    case ALL_GENERATED_KEYS_CONVERTED_TO_FIELD_NAME_LIST_MODE:
                    case ALL_GENERATED_KEYS_FIELD_AND_INDEX_LIST_CONVERTED_TO_FIELD_NAME_LIST_MODE:
                        return RETURNING_FIELD_NAME_LIST;
                    case 210: case 213:
                        if (logger.isDebugEnabled()) {
                            logger.debug(String.format(CONVERSION_APPLIED_MSG, this, RETURNING_FIELD_INDEX_LIST));
                        }
                        return RETURNING_FIELD_INDEX_LIST;
                    case 310: case 312:
                        if (logger.isDebugEnabled()) {
                            logger.debug(String.format(CONVERSION_APPLIED_MSG, this, RETURNING_ALL_GENERATED_KEYS));
                        }
                        return RETURNING_ALL_GENERATED_KEYS;
                    // 120, 203 and 302 do not list 1 among the converted digits, so a field name
                    // list is returned unchanged and no debug line is written.
                    case 120: case 203: case 302:
                        return RETURNING_FIELD_NAME_LIST;
                    // An unrecognised value is logged as an error and the mode is kept, so a bad
                    // setting does not change how keys are referenced.
                    default:
                        logger.error(String.format(CONVERSION_UNKNOWN_MSG, value));
                        return RETURNING_FIELD_NAME_LIST;
                }
            }
        },
        RETURNING_FIELD_INDEX_LIST {
            @Override
            public GeneratedKeysReferenceMode applyConversionMode(int generatedKeysReferenceConversionMode, int globalReferenceConversionMode) {
                // if default (0) take global value
                final int value = (generatedKeysReferenceConversionMode > 0) ? generatedKeysReferenceConversionMode : globalReferenceConversionMode;
                switch (value) {
                    case NO_CONVERSION_MODE:
                    // None of these values lists 2 among the converted digits, so a field index
                    // list keeps its mode; for example, 310 converts only 1 into 3.
                    case ALL_GENERATED_KEYS_CONVERTED_TO_FIELD_NAME_LIST_MODE: case 203:
                    case 210: case 213:
                    case 310:
                        return RETURNING_FIELD_INDEX_LIST;
                    // 120 and 123 both convert 2 into target 1, so the mode becomes
                    // RETURNING_FIELD_NAME_LIST.
                    case 120: case ALL_GENERATED_KEYS_FIELD_AND_INDEX_LIST_CONVERTED_TO_FIELD_NAME_LIST_MODE:
                        if (logger.isDebugEnabled()) {
                            logger.debug(String.format(CONVERSION_APPLIED_MSG, this, RETURNING_FIELD_NAME_LIST));
                        }
                        return RETURNING_FIELD_NAME_LIST;
                    case 302: case 312:
                        if (logger.isDebugEnabled()) {
                            logger.debug(String.format(CONVERSION_APPLIED_MSG, this, RETURNING_ALL_GENERATED_KEYS));
                        }
                        return RETURNING_ALL_GENERATED_KEYS;
                    default:
                        logger.error(String.format(CONVERSION_UNKNOWN_MSG, value));
                        return RETURNING_FIELD_INDEX_LIST;
                }
            }
        },
        RETURNING_ALL_GENERATED_KEYS {
            @Override
            public GeneratedKeysReferenceMode applyConversionMode(int generatedKeysReferenceConversionMode, int globalReferenceConversionMode) {
                // if default (0) take global value
                final int value = (generatedKeysReferenceConversionMode > 0) ? generatedKeysReferenceConversionMode : globalReferenceConversionMode;
                switch (value) {
                    case NO_CONVERSION_MODE:
                    case 120: case 210: case 302: case 310: case 312:
                        return RETURNING_ALL_GENERATED_KEYS;
                    case 103: case ALL_GENERATED_KEYS_FIELD_AND_INDEX_LIST_CONVERTED_TO_FIELD_NAME_LIST_MODE:
                        if (logger.isDebugEnabled()) {
                            logger.debug(String.format(CONVERSION_APPLIED_MSG, this, RETURNING_FIELD_NAME_LIST));
                        }
                        return RETURNING_FIELD_NAME_LIST;
                    case 203: case 213:
                        if (logger.isDebugEnabled()) {
                            logger.debug(String.format(CONVERSION_APPLIED_MSG, this, RETURNING_FIELD_INDEX_LIST));
                        }
                        return RETURNING_FIELD_INDEX_LIST;
                    default:
                        logger.error(String.format(CONVERSION_UNKNOWN_MSG, value));
                        return RETURNING_ALL_GENERATED_KEYS;
                }
            }
        };

        /**
         * Returns the reference mode to use for a per-statement conversion value and a global
         * fallback; each constant decides which values move it and to which mode.
         */
        abstract public GeneratedKeysReferenceMode applyConversionMode(int generatedKeysReferenceConversionMode, int globalReferenceConversionMode);
    }

    /**
     * Contains type and value for a property
     */
    private static class TypeValueObject implements Serializable {

        private static final long serialVersionUID = -484797363516817663L;

        private String type;

        private Serializable value;

        private Map<String, String> propertiesMap;

        /**
         * Stores the property map by reference. putField hands one map to three instances, so a
         * change to that map shows through every key it was stored under.
         */
        TypeValueObject(final String type, final Map<String, String> propertiesMap, final Serializable value) {
            this.type = type;
            this.value = value;
            this.propertiesMap = propertiesMap;
        }

        private String getType() {
            return this.type;
        }

        private Serializable getValue() {
            return this.value;
        }

        private Map<String, String> getPropertiesMap() {
            return this.propertiesMap;
        }
    }

    /**
     * Set by the first put or putField and never reset; the constructors start it true even when
     * keys were given, since those keys only reserve slots.
     */
    private boolean isEmpty;

    /**
     * Maps each key name to its slot in insertion order, so getColumns returns the constructor
     * keys first, with null slots, followed by keys first seen in put or putField. A key listed
     * twice gets one slot.
     */
    private Map<String, TypeValueObject> generatedKeys;

    /**
     * Holds the per-field slots keyed by name/alias pair. Only the three-argument constructor
     * creates this map, so putField, the field getters, getFieldColumns and toString with values
     * present need an instance built that way.
     */
    private Map<FieldNameAlias, TypeValueObject> generatedValues;

    private GeneratedKeysReferenceMode generatedKeysReferenceMode;

    protected static final long serialVersionUID = 8633789391778089136L;

    public GeneratedKeysVO(final List<String> keys, final GeneratedKeysReferenceMode generatedKeysReferenceMode) {
        this.generatedKeys = new LinkedHashMap<String, TypeValueObject>(keys.size());
        for (final String key : keys) {
            this.generatedKeys.put(key, null);
        }
        this.isEmpty = true;
        this.generatedKeysReferenceMode = generatedKeysReferenceMode;
    }

    public GeneratedKeysVO(final List<String> keys, final List<FieldNameAlias> nameAliases, final GeneratedKeysReferenceMode generatedKeysRefernceMode) {
        this.generatedKeys = new LinkedHashMap<String, TypeValueObject>(keys.size());
        this.generatedValues =  new LinkedHashMap<FieldNameAlias, TypeValueObject>(nameAliases.size());
        for (final String key : keys) {
            this.generatedKeys.put(key,  null);
        }
        for (final FieldNameAlias key : nameAliases) {
            this.generatedValues.put(key, null);
        }
        this.isEmpty = true;
        this.generatedKeysReferenceMode = generatedKeysRefernceMode;
    }

    /**
     * Fills or overwrites the slot for the key; a key not listed at construction is appended to
     * the column order.
     */
    public void put(final String key, final String type, final Map<String, String> propertiesMap, final Serializable value) {
        this.generatedKeys.put(key, new TypeValueObject(type, propertiesMap, value));
        this.isEmpty = false;
    }

    /**
     * Stores the entry under the alias and under the name in the key map, and under the pair in
     * the field map, so getValue works with either string and getFieldValue works with the pair.
     * If name equals alias the key map gets one entry; when both are new, the alias is placed
     * before the name.
     */
    public void putField(final FieldNameAlias key, final String type, final Map<String, String> propertiesMap, final Serializable value) {
        this.generatedKeys.put(key.alias, new TypeValueObject(type, propertiesMap, value));
        this.generatedKeys.put(key.name, new TypeValueObject(type, propertiesMap, value));
        this.generatedValues.put(key, new TypeValueObject(type, propertiesMap, value));
        this.isEmpty = false;
    }

    /**
     * Requires a filled slot: an unlisted key gives no entry and a listed but unfilled key maps to
     * null, and in both cases this call throws NullPointerException.
     */
    public String getType(final String key) {
        return this.generatedKeys.get(key).getType();
    }

    public Serializable getValue(final String key) {
        return this.generatedKeys.get(key).getValue();
    }

    public String getFieldType(final FieldNameAlias key) {
        return this.generatedValues.get(key).getType();
    }

    public Serializable getFieldValue(final FieldNameAlias key) {
        return this.generatedValues.get(key).getValue();
    }

    /**
     * Copies the stored properties into a new map, dropping entries whose value is null; for
     * example, {a=1, b=null} gives {a=1}. An absent key gives an empty map, but a listed key must
     * already be filled.
     */
    public Map<String, Object> getPopertiesMap(final String key) {
        final Map<String, Object> map = new HashMap<String, Object>();
        if (this.generatedKeys.containsKey(key)) {
            for (Map.Entry<String, String> entry : this.generatedKeys.get(key).getPropertiesMap().entrySet()) {
                if (entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return map;
    }

    public Map<String, Object> getFieldPopertiesMap(final FieldNameAlias key) {
        final Map<String, Object> map = new HashMap<String, Object>();
        if (this.generatedValues.containsKey(key)) {
            for (Map.Entry<String, String> entry : this.generatedValues.get(key).getPropertiesMap().entrySet()) {
                if (entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return map;
    }

    public boolean isEmpty() {
        return this.isEmpty;
    }

    public GeneratedKeysReferenceMode getGeneratedKeysReferenceMode() {
        return generatedKeysReferenceMode;
    }

    public String[] getColumns() {
        return this.generatedKeys.keySet().toArray(new String[this.generatedKeys.size()]);
    }

    public FieldNameAlias[] getFieldColumns() {
        return this.generatedValues.keySet().toArray(new FieldNameAlias[this.generatedValues.size()]);
    }

    @Override
    public String toString() {
        // Prints one "alias -> value" line per field slot, with "null" for unfilled slots, and
        // returns an empty string while nothing has been put. Only the field map is printed, so
        // keys stored with put alone do not appear.
        final StringBuilder s = new StringBuilder();
        if (!this.isEmpty) {
            for (Map.Entry<FieldNameAlias, TypeValueObject> entry : this.generatedValues.entrySet()) {
                if (entry.getValue() == null) {
                    s.append(entry.getKey().getAlias()).append(" -> ").append("null").append('\n');
                } else {
                    s.append(entry.getKey().getAlias()).append(" -> ").append(entry.getValue().getValue()).append('\n');
                }
            }
        }
        return s.toString();
    }

    /**
     * Identifies a field by its name and alias together; two instances are equal only when both
     * strings match, and either string may be null.
     */
    public static class FieldNameAlias implements Serializable {

        private static final long serialVersionUID = -4847973643534517663L;

        private final String name;

        private final String alias;

        /**
         * Computed once in the constructor, which holds because name and alias are final; it
         * agrees with equals since both read the same two fields.
         */
        private final int hashCode;

        public FieldNameAlias(final String name, final String alias) {
            this.name = name;
            this.alias = alias;
            this.hashCode = Objects.hash(this.name, this.alias);
        }

        public String getName() {
            return name;
        }

        public String getAlias() {
            return alias;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final FieldNameAlias that = (FieldNameAlias) o;
            return Objects.equals(name, that.name) &&
                    Objects.equals(alias, that.alias);
        }

        @Override
        public int hashCode() {
            return this.hashCode;
        }
    }
}
