package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A register (record) type of a GS or WS module: an ordered list of field types.
 */
public abstract class ModuleRegisterTypeVO<T> extends ModuleTypeVO {

    protected static final long serialVersionUID = -2779310648212405131L;

    /**
     * The list is handed out live by getFieldsList, and fields are added through it in order.
     */
    private List<T> fieldsList = new ArrayList<>();

    public List<T> getFieldsList() {
        return this.fieldsList;
    }

    @Override
    public String toString() {
        // The fields print through the list's toString, as "[a, b]".
        return "Name: " + getName() + " Mapping: " + getMapping() + " Fields: " + this.fieldsList;
    }
}
