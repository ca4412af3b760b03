/*
 * Describes one element of a register: its name, its TypeVO, an optional mapping name that
 * replaces the name in mapping-aware comparisons, a previous name, and a map of properties keyed
 * by property name. equalsByStructure checks name or mapping, then properties, then the type
 * recursively; castAllowedStructure checks only name and type. copy duplicates the type and
 * properties through their own copy methods.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldPropertyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegisterValueVO extends VDBObject {

    protected static final long serialVersionUID = 3258411716286231601L;

    private TypeVO _typeVO = null;

    /**
     * Previous name of the register
     */
    private String previousName;

    /**
     * Name used instead of the register name when comparing with mapping
     */
    private String mapping;

    private Map<String, TableFieldPropertyVO> properties = null;

    public RegisterValueVO(final String name) {
        this(name, null);
    }

    public RegisterValueVO(final String name, final TypeVO typeVO) {
        this(name, typeVO, null);
    }

    /**
     * The properties map is stored as passed, not copied, so addProperty and removeProperty later
     * change the caller's map.
     */
    public RegisterValueVO(final String name, final TypeVO typeVO, final Map<String, TableFieldPropertyVO> properties) {
        setName(name);
        setTypeVO(typeVO);
        setProperties(properties);
    }

    public void setTypeVO(final TypeVO typeVO) {
        _typeVO = typeVO;
    }

    public TypeVO getTypeVO() {
        return _typeVO;
    }

    /**
     * @return the previousName
     */
    public String getPreviousName() {
        return previousName;
    }

    /**
     * @param previousName the previousName to set
     */
    public void setPreviousName(final String previousName) {
        this.previousName = previousName;
    }

    /**
     * @return the mapping
     */
    public String getMapping() {
        return mapping;
    }

    /**
     * @param mapping the mapping to set
     */
    public void setMapping(final String mapping) {
        this.mapping = mapping;
    }

    /**
     * With the flag set the mapping stands in for the name, and a null mapping makes the
     * structural comparison fail.
     */
    private String getName(final boolean withMapping) {
        if (withMapping) {
            return getMapping();
        } else {
            return getName();
        }
    }

    @Override
    public String toString() {
        String result = getName() + ":{" + _typeVO + "}";
        if (MapUtils.isNotEmpty(properties)) {
            result += "properties: " + PrintUtils.printMap(properties);
        }
        return result;
    }

    public boolean equalsByStructure(final Object object) {
        return equalsByStructure(object, false);
    }

    public boolean equalsByStructureWithMapping(final Object object) {
        return equalsByStructure(object, true);
    }

    public boolean equalsByStructure(final Object object, final boolean withMapping) {
        if (object instanceof RegisterValueVO) {
            final RegisterValueVO registerValue = (RegisterValueVO) object;
            // Consequently two values lacking a mapping are never equal when compared with
            // mapping, even if names and types match.
            if (getName(withMapping) == null || registerValue.getName(withMapping) == null) {
                return false;
            }
            if (!equalProperties(registerValue.getProperties())) {
                return false;
            }
            // The type must be set on this side; a null type here throws NullPointerException.
            return getName(withMapping).equals(registerValue.getName(withMapping))
                && getTypeVO().equalsByStructure(registerValue.getTypeVO(), withMapping);
        } else {
            return false;
        }
    }

    public boolean equalProperties(final Map<String, TableFieldPropertyVO> props) {
        // Null and empty maps count as the same, so an empty map equals null; one empty and one
        // not is unequal. Example: {a: p} against {a: null} has the same keys but fails at the
        // null check below.
        if (MapUtils.isEmpty(props) && MapUtils.isEmpty(properties)) {
            return true;
        }
        if (MapUtils.isEmpty(props) || MapUtils.isEmpty(properties)) {
            return false;
        }
        if (!props.keySet()
                  .equals(properties.keySet())) {
            return false;
        }

        boolean equals = true;

        for (final Map.Entry<String, TableFieldPropertyVO> propEntry : props.entrySet()) {
            if (propEntry.getValue() != null) {
                equals = equals && propEntry.getValue()
                                            .equals(properties.get(propEntry.getKey()));
            } else {
                equals = equals && (properties.get(propEntry.getKey()) == null);
            }
            // Returns at the first differing value, so reaching the end means every value matched.
            if (!equals) {
                return false;
            }
        }
        return equals;
    }

    public Object copy() {
        // Copies the name, type and properties only; previousName and mapping are not carried into
        // the clone. Properties are re-keyed by each property's own name through addProperty.
        final RegisterValueVO clone = new RegisterValueVO(getName());
        clone.setTypeVO(getTypeVO().copy());
        if (properties != null) {
            for (final Map.Entry<String, TableFieldPropertyVO> propEntry : getProperties().entrySet()) {
                clone.addProperty(propEntry.getValue()
                                           .copy());
            }
        }
        return clone;
    }

    public boolean castAllowedStructure(final Object object) {
        if (object instanceof RegisterValueVO) {
            final RegisterValueVO registerValue = (RegisterValueVO) object;
            // Ignores properties and mapping; a null name on this side throws
            // NullPointerException.
            return getName().equals(registerValue.getName())
                   && getTypeVO().castAllowedStructure(registerValue.getTypeVO());
        } else {
            return false;
        }
    }

    public void setProperties(final Map<String, TableFieldPropertyVO> properties) {
        this.properties = properties;
    }

    public Map<String, TableFieldPropertyVO> getProperties() {
        return properties;
    }

    public void removeProperty(final String propertyName) {
        if (properties != null) {
            properties.remove(propertyName);
        }
    }

    public void addProperty(final TableFieldPropertyVO value) {
        // Created as a LinkedHashMap so properties keep the order they were added; a property with
        // an existing name replaces the old one.
        if (properties == null) {
            properties = new LinkedHashMap<String, TableFieldPropertyVO>();
        }
        properties.put(value.getName(), value);
    }

    public FunctionParameterVO getContentType() {
        if (properties == null) {
            return null;
        }
        if (properties.get("contenttype") == null) {
            return null;
        } else {
            // The stored value is cast to FunctionParameterVO, so a contenttype property holding
            // any other kind of value throws ClassCastException here.
            return (FunctionParameterVO) properties.get("contenttype")
                                                   .getValue();
        }
    }

    public void setContentType(final FunctionParameterVO contentType) {
        if (properties == null) {
            // A map first created here is a plain HashMap, so property order is not kept; an
            // existing contenttype entry is replaced.
            properties = new HashMap<String, TableFieldPropertyVO>();
        }
        final TableFieldPropertyVO prop = new TableFieldPropertyVO();
        prop.setName("contenttype");
        prop.setValue(contentType);
        properties.put("contenttype", prop);
    }

}
