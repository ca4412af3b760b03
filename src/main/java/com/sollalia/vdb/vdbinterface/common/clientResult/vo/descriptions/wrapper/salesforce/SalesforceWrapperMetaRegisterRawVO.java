/*
 * Extends the wrapper register with lookups that see through array entries and with an indented
 * text dump. Both lookups walk this register's values in list order and return the first hit. An
 * array entry also matches through its inner register's name or, when that inner register is
 * unnamed and holds exactly one simple value, through that value, and the array entry itself is
 * returned. The dump recurses into each child's toString(pad), and arrays call back into
 * toString(pad, true) so a nested register starts on the array's line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.salesforce;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.Iterator;

public class SalesforceWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO
        implements SalesforceWrapperMetaRawValueVO {

    protected static final long serialVersionUID = -8904305792717365226L;

    public static final boolean DEFAULT_NULLABLE_VALUE = true;

    public SalesforceWrapperMetaRegisterRawVO() {
        super();
    }

    public SalesforceWrapperMetaRegisterRawVO(String name, String mapping, boolean nullable, int sortable,
            boolean updateable) {
        super(name, mapping, nullable, sortable, updateable);
    }

    public SalesforceWrapperMetaRegisterRawVO(String name, String mapping, boolean mandatoryStatus, boolean nullable,
            int sortable, boolean updateable, boolean searchStatus) {
        super(name, mapping, mandatoryStatus, nullable, sortable, updateable, searchStatus);
    }

    @Override
    public WrapperMetaRegisterRawVO newInstance() {
        return new SalesforceWrapperMetaRegisterRawVO();
    }

    @Override
    public WrapperMetaRawValueVO getMetaRawValue(String name) {
        // Direct names match case-insensitively, but names reached through an array match
        // case-sensitively. For example, an array with another name whose unnamed inner register
        // holds only a simple value named id is returned for "id" but not for "ID". A null name
        // throws NullPointerException, and with no hit the parent's lookup decides.
        for (Iterator<WrapperMetaRawValueVO> iterator = getMetaRawValues().iterator(); iterator.hasNext();) {
            final WrapperMetaRawValueVO item = iterator.next();
            if (name.equalsIgnoreCase(item.getName())) {
                return item;
            } else if (item instanceof WrapperMetaArrayRawVO) {
                final WrapperMetaRegisterRawVO innerRegister = ((WrapperMetaArrayRawVO) item).getMetaRegister();
                if (name.equals(innerRegister.getName())) {
                    return item;
                } else if ((innerRegister.getName() == null) && (innerRegister.getMetaRawValues().size() == 1)) {
                    final WrapperMetaRawValueVO one = innerRegister.getMetaRawValues().get(0);
                    if ((one instanceof WrapperMetaSimpleRawVO) && name.equals(one.getName())) {
                        return item;
                    }
                }
            }
        }

        return super.getMetaRawValue(name);
    }

    @Override
    public WrapperMetaRawValueVO getMetaRawValueByMapping(String mapping) {

        // Mappings are compared with equals, so case matters; inside an array the inner register's
        // name is tested first, then the mapping of its lone simple value.
        for (Iterator<WrapperMetaRawValueVO> iterator = getMetaRawValues().iterator(); iterator.hasNext();) {
            final WrapperMetaRawValueVO item = iterator.next();
            if (mapping.equals(item.getMapping())) {
                return item;
            } else if (item instanceof WrapperMetaArrayRawVO) {
                final WrapperMetaRegisterRawVO innerRegister = ((WrapperMetaArrayRawVO) item).getMetaRegister();
                if (mapping.equals(innerRegister.getName())) {
                    return item;
                } else if ((innerRegister.getName() == null) && (innerRegister.getMetaRawValues().size() == 1)) {
                    final WrapperMetaRawValueVO one = innerRegister.getMetaRawValues().get(0);
                    if ((one instanceof WrapperMetaSimpleRawVO) && mapping.equals(one.getMapping())) {
                        return item;
                    }
                }
            }
        }
        return super.getMetaRawValue(mapping);
    }

    @Override
    public String toString() {
        return toString("");
    }

    @Override
    public String toString(String pad) {
        return toString(pad, false);
    }

    /**
     * When array is true the leading pad is left out because the calling array has already written
     * it on that line. Children are indented by one extra space, each followed by a newline, and
     * the closing brace sits at pad. For example, pad "" with name A, mapping a and one child
     * gives REGISTER(A = "a"){, then the child line, then }.
     */
    public String toString(String pad, boolean array) {
        final StringBuilder msg = new StringBuilder();
        msg.append(array ? "" : pad).append("REGISTER(");
        if (null != getName()) {
            msg.append(getName()).append((null != getMapping()) ? " = \"" + getMapping() + "\"" : "");
        }
        msg.append("){\n");
        for (WrapperMetaRawValueVO vo : getMetaRawValues()) {
            // Every child must implement SalesforceWrapperMetaRawValueVO or this cast throws
            // ClassCastException.
            msg.append(((SalesforceWrapperMetaRawValueVO) vo).toString(pad + " ")).append('\n');
        }

        return msg.append(pad).append('}').toString();
    }
}
