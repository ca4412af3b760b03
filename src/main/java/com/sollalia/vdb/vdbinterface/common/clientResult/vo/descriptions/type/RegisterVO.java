/*
 * Models a composite register type as named RegisterValueVO elements, kept in one
 * insertion-ordered list plus two lookup maps, one keyed by element name and one by element
 * mapping. Elements enter through addElement, which creates all three collections on first use and
 * keeps them in step; setElements and copy both go through it. getType follows a field path down
 * through nested element types, while equalsByStructure and castAllowedStructure compare two
 * registers element by element, delegating each pair to RegisterValueVO.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.type.TypeVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.type.TypeVOVisitorException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegisterVO extends TypeVO {

    protected static final long serialVersionUID = 3833186921576150071L;

    public static final String PRIMARY_KEY_COLUMN_NAME = "_primary_key";
    public static final String ARRAY_TEXT_REGISTER_NAME = "_sollalia_array_register_text";
    public static final String TEXT_REGISTER_NAME = "_sollalia_register_text";
    public static final String RELATION_LINK_REGISTER_NAME = "relation_link";
    /**
     * Read-only set of the three reserved register names above; adding to it throws
     * UnsupportedOperationException.
     */
    public static final Set<String> PREDEFINED_COMPLEX_TYPES = Collections.unmodifiableSet(new HashSet<>(
        Arrays.asList(ARRAY_TEXT_REGISTER_NAME, TEXT_REGISTER_NAME, RELATION_LINK_REGISTER_NAME)));
    public static final String RELATION_LINK_REL_COLUMN_NAME = "rel";
    public static final String RELATION_LINK_REL_DATABASE_COLUMN_NAME = "rel_db";
    public static final String RELATION_LINK_TITLE_COLUMN_NAME = "title";
    public static final String RELATION_LINK_HREF_COLUMN_NAME = "href";

    /**
     * All three stay null until the first addElement, so a register that never received an element
     * reports null rather than an empty list or map.
     */
    private List<RegisterValueVO> elements = null;
    private Map<String, RegisterValueVO> elementsByName = null;
    private Map<String, RegisterValueVO> elementsByMapping = null;

    /**
     * Appends rather than replaces: existing elements stay, and names already present are skipped
     * by addElement. A null list throws NullPointerException.
     */
    public void setElements(final List<RegisterValueVO> values) {
        final Iterator<RegisterValueVO> iter = values.iterator();
        while (iter.hasNext()) {
            final RegisterValueVO value = iter.next();
            addElement(value);
        }
    }

    public List<RegisterValueVO> getElements() {
        return elements;
    }

    public Map<String, RegisterValueVO> getElementsMap() {
        return elementsByName;
    }

    public void addElement(final RegisterValueVO value) {
        if (elements == null) {
            elements = new LinkedList<>();
            elementsByName = new HashMap<>();
            elementsByMapping = new HashMap<>();
        }
        // The first element with a given name wins; a later one with the same name is dropped from
        // all three collections. Mappings are not checked for duplicates, so a later element with
        // an already used mapping replaces the earlier one in the mapping map only.
        if (!elementsByName.keySet().contains(value.getName())) {
            elements.add(value);
            elementsByName.put(value.getName(), value);
            if (value.getMapping() != null) {
                elementsByMapping.put(value.getMapping(), value);
            }
        }
    }

    /**
     * Requires a prior addElement, because elementsByName is null until then and the lookup would
     * throw NullPointerException; the same holds for setElement and getElementByMapping.
     */
    public RegisterValueVO getElement(final String name) {
        return elementsByName.get(name);
    }

    /**
     * Updates only the by-name map; the ordered list and the mapping map keep whatever element
     * they held before, so getElements and getElementByMapping can return a different value for
     * the same name.
     */
    public void setElement(final String name, final RegisterValueVO value) {
        elementsByName.put(name, value);
    }

    public RegisterValueVO getElementByMapping(final String name) {
        return elementsByMapping.get(name);
    }

    private Set<String> getElementsName() {
        if (elementsByName != null) {
            return elementsByName.keySet();
        }
        return null;
    }

    @Override
    public TypeVO getType(final FieldVO field) {
        // With no path left, the register itself is the answer; this is also where the recursion
        // below ends.
        if (field == null || !field.hasSubFields()) {
            return this;
        } else {
            final SubFieldVO subField = field.getFstSubField();
            // only subfields of type 1 are resolved against the register elements
            if (subField.getType() != SubFieldVO.FIELDNAME) {
                return null;
            } else {
                // Example: for a path a.b, the element named a is found, a new field over the same
                // subfields is built, its first subfield a is dropped, and the lookup continues
                // with b on the type of element a. An unknown name yields null.
                final RegisterValueVO registerValue = getElement(subField.getName());
                if (registerValue != null) {
                    final FieldVO newField = new FieldVO(null, null, null, field.getSubFields());
                    newField.removeFstSubField();
                    return registerValue.getTypeVO().getType(newField);
                } else {
                    return null;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "register name: '" + getName() + "' elements: " + PrintUtils.printList(elements);
    }

    /**
     * @return the elementsByMapping
     * when it's null or empty creates it from the elements by name
     */
    private Map<String, RegisterValueVO> getElementsMappingMap() {
        // Rebuilt only when the mapping map is null or empty while name entries exist, so it also
        // picks up values put in through setElement; elements with a null mapping are left out.
        if (isMapEmpty(elementsByMapping) && !isMapEmpty(elementsByName)) {
            elementsByMapping = new HashMap<>();
            for (final Map.Entry<String, RegisterValueVO> entry : elementsByName.entrySet()) {
                if (entry.getValue().getMapping() != null) {
                    elementsByMapping.put(entry.getValue().getMapping(), entry.getValue());
                }
            }
        }
        return elementsByMapping;
    }

    private boolean isMapEmpty(final Map map) {
        if (map == null) {
            return true;
        }
        if (map.keySet()
               .isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equalsByStructure(final Object object) {
        return equalsByStructure(object, false);
    }

    @Override
    public boolean equalsByStructureWithMapping(final Object object) {
        return equalsByStructure(object, true);
    }

    @Override
    public boolean equalsByStructure(final Object object,final boolean withMapping) {
        boolean bEquals = false;
        // The flag picks the map to compare, keyed by name or by mapping. Example: two registers
        // whose elements all lack a mapping get empty mapping maps, so with the flag set their key
        // sets match and true is returned. One register without elements gives false; both without
        // gives true.
        if (object instanceof RegisterVO) {
            final RegisterVO register = (RegisterVO) object;
            final Map<String, RegisterValueVO> elements1 = getElements(withMapping);
            final Map<String, RegisterValueVO> elements2 = register.getElements(withMapping);
            if (elements1 != null && elements2 != null) {
                if ((elements1.size() == elements2.size())
                    && elements1.keySet()
                                .equals(elements2.keySet())) {
                    bEquals = true;
                    final Iterator iter = elements1.keySet()
                                                   .iterator();
                    while (iter.hasNext() && bEquals) {
                        final String elementName = (String) iter.next();
                        final RegisterValueVO value = elements1.get(elementName);
                        final RegisterValueVO registerValue = elements2.get(elementName);
                        // Each matched pair is compared with the same flag, so nested registers
                        // are checked by mapping too; the loop stops at the first mismatch.
                        bEquals = (registerValue != null) && value.equalsByStructure(registerValue, withMapping);
                    }
                }
            } else if (elements1 == null && elements2 == null) {
                bEquals = true;
            }
        }
        return bEquals;
    }

    private Map<String, RegisterValueVO> getElements(final boolean withMapping) {
        if (withMapping) {
            return getElementsMappingMap();
        }
        return elementsByName;
    }

    @Override
    public boolean castAllowedStructure(final Object object) {
        boolean bEquals = false;
        if (object instanceof RegisterVO) {
            final RegisterVO register = (RegisterVO) object;
            // Unlike equalsByStructure, this always compares by element name, and each element
            // check looks only at names and types, ignoring properties and mapping.
            if (getElements() != null && register.getElements() != null && getElementsName() != null
                && register.getElementsName() != null) {
                if ((getElements().size() == register.getElements()
                                                     .size())
                    && getElementsName()
                                       .equals(register.getElementsName())) {
                    bEquals = true;
                    final Iterator<String> iter = getElementsName().iterator();
                    while (iter.hasNext() && bEquals) {
                        final String elementName = iter.next();
                        final RegisterValueVO value = getElement(elementName);
                        final RegisterValueVO registerValue = register.getElement(elementName);
                        bEquals = (registerValue != null) && value.castAllowedStructure(registerValue);
                    }
                }
            } else if (getElements() == null && register.getElements() == null) {
                bEquals = true;
            }
        }
        return bEquals;
    }

    @Override
    public RegisterVO copy() {
        final RegisterVO clone = new RegisterVO();
        clone.setName(getName());
        clone.setDatabase(getDatabase());
        // Each element is copied and then re-added through addElement, which rebuilds the lookup
        // maps from the copies and keeps the list order.
        if (getElements() != null) {
            final Iterator it = getElements().iterator();
            while (it.hasNext()) {
                final RegisterValueVO val = (RegisterValueVO) it.next();
                clone.addElement((RegisterValueVO) val.copy());
            }
        }
        return clone;
    }

    @Override
    public void accept(final TypeVOVisitor visitor) throws TypeVOVisitorException {
        // Lets the visitor act on this register through its visite method; any
        // TypeVOVisitorException it throws passes to the caller.
        visitor.visite(this);
    }

}
