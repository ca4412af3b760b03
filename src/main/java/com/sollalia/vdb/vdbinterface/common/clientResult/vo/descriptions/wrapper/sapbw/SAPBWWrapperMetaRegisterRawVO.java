/*
 * Register node of the wrapper metadata tree that can also carry one extra simple value,
 * internalValue, which copy passes along. Values are loaded from raw lists through the parent's
 * add: addMetaRawValues adds to what is already there, while setMetaRawValues first replaces all
 * storage. getMetaRawValue searches only this register's values and sees through array entries.
 * toString(pad, true) is the form that array entries call, so the register text continues on their
 * line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.sapbw;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class SAPBWWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO implements SAPBWWrapperMetaRawValueVO {

    protected static final long serialVersionUID = -7301157976235039105L;

    /**
     * Kept beside the register's values rather than among them, so the lookup and text dump here
     * do not read it.
     */
    private SAPBWWrapperMetaSimpleRawVO internalValue = null;

    public SAPBWWrapperMetaRegisterRawVO() {
        super();
    }

    public SAPBWWrapperMetaRegisterRawVO(String name, String mapping) {
        // Defaults are nullable true, sortable 0 and updateable false.
        this(name, mapping, true, 0, false);
    }

    public SAPBWWrapperMetaRegisterRawVO(String name, String mapping, boolean nullable, int sortable,
            boolean updateable) {
        super(name, mapping, nullable, sortable, updateable);
    }

    public SAPBWWrapperMetaRegisterRawVO(String name, String mapping, boolean mandatoryStatus, boolean nullable,
            int sortable, boolean updateable, boolean searchStatus) {
        super(name, mapping, mandatoryStatus, nullable, sortable, updateable, searchStatus);
    }

    @Override
    public WrapperMetaRegisterRawVO newInstance() {
        return new SAPBWWrapperMetaRegisterRawVO();
    }

    public SAPBWWrapperMetaSimpleRawVO getInternalValue() {
        return this.internalValue;
    }

    public void addMetaRawValues(List values) {

        // Only the map is created when missing; each element is then handed to the parent's add in
        // list order, and a null list adds nothing.
        if (this.metaRawValues == null) {
            this.metaRawValues = new LinkedHashMap<>();
        }

        if (values != null) {

            Iterator ivalues = values.iterator();
            while (ivalues.hasNext()) {

                // The list is raw, so any element that is not a WrapperMetaRawValueVO throws
                // ClassCastException.
                WrapperMetaRawValueVO value = (WrapperMetaRawValueVO) ivalues.next();
                super.add(value);
            }
        }
    }

    public void setMetaRawValues(List values) {

        // Both the map and the list are replaced before adding, so earlier values are dropped; a
        // null argument leaves the register empty.
        this.metaRawValues = new LinkedHashMap<>();
        this.metaRawValueList = new LinkedList<>();

        if (values != null) {

            Iterator ivalues = values.iterator();
            while (ivalues.hasNext()) {

                WrapperMetaRawValueVO value = (WrapperMetaRawValueVO) ivalues.next();
                super.add(value);
            }
        }
    }

    public void setInternalValue(SAPBWWrapperMetaSimpleRawVO internalValue) {
        this.internalValue = internalValue;
    }

    @Override
    public WrapperMetaRawValueVO getMetaRawValue(String name) {
        // Every item must implement SAPBWWrapperMetaRawValueVO or the cast throws. Direct names
        // match case-insensitively and names reached through an array case-sensitively. A miss
        // returns null with no parent fallback, and a null name throws NullPointerException.
        Iterator allItems = this.getMetaRawValues().iterator();
        while (allItems.hasNext()) {

            SAPBWWrapperMetaRawValueVO item = (SAPBWWrapperMetaRawValueVO) allItems.next();
            if (name.equalsIgnoreCase(item.getName())) {
                return item;
            } else if (item instanceof SAPBWWrapperMetaArrayRawVO) {

                final SAPBWWrapperMetaRegisterRawVO innerRegister = (SAPBWWrapperMetaRegisterRawVO) ((SAPBWWrapperMetaArrayRawVO) item)
                        .getMetaRegister();
                if (name.equals(innerRegister.getName())) {
                    return item;
                } else if (innerRegister.getName() == null && innerRegister.getMetaRawValues().size() == 1) {

                    // Only an unnamed inner register with exactly one value qualifies, that value
                    // must be a simple entry, and the enclosing array entry is what gets returned.
                    final SAPBWWrapperMetaRawValueVO one = (SAPBWWrapperMetaRawValueVO) innerRegister
                            .getMetaRawValues().get(0);
                    if ((one instanceof SAPBWWrapperMetaSimpleRawVO) && name.equals(one.getName())) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Children are indented by two extra spaces, and with array true the leading pad is skipped
     * because the array already wrote it. For example, pad " " on an unnamed register with array
     * false and one child gives " REGISTER(){", the child at three spaces, then " }".
     */
    public String toString(String pad, boolean array) {

        String msg = new String();
        if (this.getName() != null) {
            msg = new StringBuffer().append(msg).append(array ? new String() : pad).append("REGISTER(")
                    .append(this.getName())
                    .append(((this.getMapping() != null) ? (" = \"" + this.getMapping() + "\"") : new String()))
                    .append("){\n").toString();
        } else {
            msg = new StringBuffer().append(msg).append(array ? new String() : pad).append("REGISTER(){\n")
                    .toString();
        }

        List fields = this.getMetaRawValues();
        for (int i = 0; i < fields.size(); i++) {
            msg = new StringBuffer().append(msg)
                    .append(((SAPBWWrapperMetaRawValueVO) fields.get(i))
                            .toString(new StringBuffer().append(pad).append("  ").toString()))
                    .append("\n").toString();
        }

        msg = new StringBuffer().append(msg).append(pad).append("}").toString();
        return msg;
    }

    @Override
    public Object copy() {
        // The cast needs the parent's copy to return this subclass; internalValue is then set to
        // the same object, not a copy of it.
        SAPBWWrapperMetaRegisterRawVO reg = (SAPBWWrapperMetaRegisterRawVO) super.copy();
        reg.setInternalValue(this.internalValue);
        return reg;
    }

    @Override
    public String toString(String pad) {
        return this.toString(pad, false);
    }

    @Override
    public String toString() {
        return this.toString(new String());
    }
}
