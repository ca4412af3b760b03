package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ldap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * Contains the description of a simple value defined in the structure of an
 * view. This structure contains the value, its type, if is extern and, other
 * aspects
 */
public class LDAPWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO implements LDAPWrapperMetaRawValueVO {

    protected static final long serialVersionUID = -2315197034565325955L;

    /**
     * Left null unless set. A null list and an empty list stay distinct when copied.
     */
    protected LinkedList textValues = null;

    /**
     * Creates an instance of SimpleValue with nothing in it
     */
    public LDAPWrapperMetaSimpleRawVO() {
        super();
    }

    /**
     * Creates an instance of SimpleValue with the type set as parameter and the
     * value is not extern
     *
     */
    public LDAPWrapperMetaSimpleRawVO(Class type) {
        this(null, null, type);
    }

    /**
     * Creates an instance of SimpleValue with the name, mapping and type set as
     * parameters and the value is not extern
     *
     */
    public LDAPWrapperMetaSimpleRawVO(String name, String mapping, Class type) {
        // Defaults: nullable, sortable 0, not updateable, not searchable, not mandatory, no
        // properties, not extern, no text values.
        this(name, mapping, true, 0, false, type, false,
                false, null, false, null);
    }

    /**
     * Creates an instance of SimpleValue with the name, mapping, nullable
     * status, updateable status, type, extern status, searchable status,
     * mandatory status and propertiesMap set as parameters
     *
     * @param name
     *            name of simple value
     * @param mapping
     *            mapping of simple value
     * @param nullable
     *            nullable status of simple value
     * @param sortable
     *            sortable status of simple value
     * @param updateable
     *            updateable status of simple value
     * @param type
     *            type of simple value
     * @param searchStatus
     *            searchable status of simple value
     * @param mandatoryStatus
     *            mandatory status of simple value
     * @param propertiesMap
     *            map with all the descriptors for the simple value in a key,
     *            value structure
     * @param extern
     *            extern status of simple value
     * @param textValues
     *            text values of simple value
     */
    public LDAPWrapperMetaSimpleRawVO(String name, String mapping, boolean nullable,
            int sortable, boolean updateable, Class type,
            boolean searchStatus, boolean mandatoryStatus,
            HashMap<String, String> propertiesMap, boolean extern, LinkedList textValues) {
        // The last argument to super is always false here, whatever the caller passes.
        super(name, mapping, nullable, sortable, updateable, type, searchStatus,
                mandatoryStatus, propertiesMap, extern, false);
        // The caller's list is stored by reference here, unlike setTextValues, which copies it.
        this.textValues = textValues;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected WrapperMetaSimpleRawVO getCloneInstance() {
        return new LDAPWrapperMetaSimpleRawVO();
    }

    public List getTextValues() {
        return textValues;
    }

    /**
     * Stores a fresh LinkedList copy, so later changes to the caller's list do not show up here.
     */
    public void setTextValues(List textValues) {
        if (textValues != null) {
            this.textValues = new LinkedList(textValues);
        } else {
            this.textValues = null;
        }
    }

    /**
     * Creates a deep copy of this object without creating any partial objects
     * here. That is, if it has member A1, its clone will have its own new A1
     * of same value. It is responsibility of the owners (i.e. callers) of this
     * object to guarantee that no order and other kind of shared objects are
     * passed here.
     */
    @Override
    public Object copy() {
        LDAPWrapperMetaSimpleRawVO simple =  (LDAPWrapperMetaSimpleRawVO) super.copy();
        // Default value and extern are set again after super.copy(), so the copy carries them even
        // when the parent copy does not.
        simple.setDefaultValue(getDefaultValue());
        simple.setExtern(isExtern());
        // When there are no text values the copy keeps whatever super.copy() produced. Each string
        // is copied, and a null element would throw NullPointerException.
        if (getTextValues() != null) {
            LinkedList textValuesClone = new LinkedList();
            Iterator it = getTextValues().iterator();
            while (it.hasNext()) {
                String textValue = (String) it.next();
                textValuesClone.add(new String(textValue));
            }
            simple.setTextValues(textValuesClone);
        }
        return simple;
    }

    /**
     * Shows the contained value in a string, including its default value if
     * it has one
     *
     * @param pad
     *            value used to indent the attribute
     * @return a string with the contained values
     */
    @Override
    public String toString(String pad) {
        // type is dereferenced without a check, so this throws if no type was set. The default
        // value is shown in brackets only when it is non-null.
        return pad
                + "SIMPLE("
                + getName()
                + (getMapping() != null ? " = \"" + getMapping() + "\""
                        : "")
                        + " : "
                        + type.getName()
                        + (getDefaultValue() != null ? " [" + getDefaultValue() + "]"
                                : new String()) + ")";
    }

    /**
     * Allows to parse the objects when debugging.
     */
    @Override
    public String toString() {
        return toString(new String());
    }

}
