/*
 * Describes an operator by name, a type string and a list of children, and prints them through
 * PrintUtils.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.operator;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.List;

public class OperatorVO
    extends VDBObject
{

    protected static final long serialVersionUID = 3906370432800929847L;

    /** Children */
    private List _children = null;

    /** Operator type */
    private String _type = null;


    public void setType(String type) {
        _type = type;
    }

    public String getType() {
        return _type;
    }

    /**
     * Stores the given list itself, untyped, so its element type is whatever the caller supplies;
     * children stays null until this is called.
     */
    public void setChildren(List child) {
        _children = child;
    }

    public List getChildren() {
        return _children;
    }

    @Override
    public String toString() {
        return "name: '" + getName() + "' type: '" + getType() + "'\n" +
               "children: " + PrintUtils.printList(_children);
    }

}
