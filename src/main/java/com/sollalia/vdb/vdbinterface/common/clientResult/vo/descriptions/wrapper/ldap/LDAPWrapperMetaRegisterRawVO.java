package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ldap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class LDAPWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO implements LDAPWrapperMetaRawValueVO {

    protected static final long serialVersionUID = 8394589822664749169L;

    private LDAPWrapperMetaSimpleRawVO internalValue = null;

    public LDAPWrapperMetaRegisterRawVO() {
        super();
    }

    public LDAPWrapperMetaRegisterRawVO (String name, String mapping) {
        this(name, mapping, true, 0, false);
    }

    public LDAPWrapperMetaRegisterRawVO (String name, String mapping, boolean nullable, int sortable, boolean updateable) {
        super(name, mapping, nullable, sortable, updateable);
    }

    public LDAPWrapperMetaRegisterRawVO (String name, String mapping, boolean mandatoryStatus, boolean nullable, int sortable, boolean updateable, boolean searchStatus) {
        super(name, mapping, mandatoryStatus, nullable,  sortable,  updateable, searchStatus);
    }

    /* (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO#newInstance()
     */
    @Override
    public WrapperMetaRegisterRawVO newInstance() {
        return new LDAPWrapperMetaRegisterRawVO();
    }

    /**
     * @return Returns the internalValue.
     */
    public LDAPWrapperMetaSimpleRawVO getInternalValue() {
        return internalValue;
    }

    /**
     * Appends to the existing values and creates the map only if it is absent. A null list adds
     * nothing.
     */
    public void addMetaRawValues(List values) {
        if (this.metaRawValues == null) {
            this.metaRawValues = new LinkedHashMap();
        }
        if (values != null) {
            Iterator ivalues = values.iterator();
            while (ivalues.hasNext()) {
                WrapperMetaRawValueVO value = (WrapperMetaRawValueVO) ivalues.next();
                super.add(value);
            }
        }

    }

    /**
     * Replaces the contents: the map and the list are both reset before adding, so values from
     * earlier calls are discarded. A null list leaves the register empty.
     */
    public void setMetaRawValues(List values) {
        this.metaRawValues = new LinkedHashMap();
        this.metaRawValueList = new LinkedList();
        if (values != null) {
            Iterator ivalues = values.iterator();
            while (ivalues.hasNext()) {
                WrapperMetaRawValueVO value = (WrapperMetaRawValueVO) ivalues.next();
                super.add(value);
            }
        }
    }

    /**
     * @param internalValue
     *            The internalValue to set.
     */
    public void setInternalValue(LDAPWrapperMetaSimpleRawVO internalValue) {
        this.internalValue = internalValue;
    }

    /**
     * Names of direct fields match ignoring case, while names inside an array match exactly. A
     * null name throws. Returns null if nothing matches.
     */
    @Override
    public WrapperMetaRawValueVO getMetaRawValue(String name) {
        Iterator allItems = this.getMetaRawValues().iterator();

        while (allItems.hasNext()) {
            LDAPWrapperMetaRawValueVO item = (LDAPWrapperMetaRawValueVO) allItems.next();
            // A direct field match is checked first, so it wins over a nested match found in a
            // later field.
            if (name.equalsIgnoreCase(item.getName())) {
                return item;
            }

            // If the object is an array
            if (item instanceof LDAPWrapperMetaArrayRawVO) {
                // get all sublevel
                LDAPWrapperMetaRegisterRawVO innerRegister = (LDAPWrapperMetaRegisterRawVO) ((LDAPWrapperMetaArrayRawVO) item)
                        .getMetaRegister();
                // If the value is one of the sublevel
                if (name.equals(innerRegister.getName())) {
                    // we return the parent array
                    return item;
                }
                // If it is a single-valued array, the xml may be like:
                // <attr name="organizationalUnit"
                // source-type="LDAPSYNTAX (1.3.6.1.4.1.1466.115.121.1.15)">
                // <single-value/>
                // <java-type>java.lang.String</java-type>
                // </attr>
                // In this case, we represent it as if it were multivalued with
                // just one element (the array inner field will have name = null
                // and a single element that will have the actual attr value)
                if (innerRegister.getName() == null && innerRegister.getMetaRawValues().size() == 1) {
                    LDAPWrapperMetaRawValueVO one = (LDAPWrapperMetaRawValueVO) innerRegister.getMetaRawValues().get(0);
                    if ((one instanceof LDAPWrapperMetaSimpleRawVO) && name.equals(one.getName())) {
                        return item;
                    }
                }
            }

        }
        return null;

    }

    /**
     *
     * Shows the contained value in a string. Needed here to display each
     * register in a proper way
     *
     * @param pad
     *            value use to indent the attribute
     * @param array
     *            set if the register is inside an array
     * @return a string with the contained values
     */
    public String toString(String pad, boolean array) {
        String msg = new String();

        if (getName() != null) {
            // When the register sits inside an array, the opening line has no pad, because the
            // array already wrote it. The closing brace is always padded.
            msg = msg + (array ? new String() : pad) + "REGISTER(" + getName() + (getMapping() != null ? " = \"" + getMapping() + "\"" : "") + "){\n";
        } else {
            msg = msg + (array ? new String() : pad) + "REGISTER(){\n";
        }
        List fields = getMetaRawValues();
        for (int i = 0; i < fields.size(); i++) {
            msg = msg + ((LDAPWrapperMetaRawValueVO) fields.get(i)).toString(pad + "  ") + "\n";
        }
        msg = msg + pad + "}";
        return msg;

    }

    /**
     * internalValue is assigned by reference, so the copy shares the same
     * LDAPWrapperMetaSimpleRawVO instance.
     */
    @Override
    public Object copy() {
        LDAPWrapperMetaRegisterRawVO reg = (LDAPWrapperMetaRegisterRawVO) super.copy();
        reg.setInternalValue(internalValue);
        return reg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString(String pad) {
        return toString(pad, false);
    }

    /**
     * Allows to parse the objects when debugging.
     *
     * @return a string with the contained values
     */
    @Override
    public String toString() {
        return toString(new String());
    }

}
