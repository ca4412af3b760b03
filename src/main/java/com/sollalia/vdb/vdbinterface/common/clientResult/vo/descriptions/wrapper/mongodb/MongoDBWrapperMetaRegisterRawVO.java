/*
 * Describes a register (object) node in the MongoDB wrapper metadata tree, holding an ordered list
 * of child raw values (simple fields, arrays or nested registers). replaceMetaRawValue swaps
 * children by name, then rebuilds the list through setMetaRawValues, which resets the base class's
 * map and list before re-adding every value. toString(pad, array) prints the children recursively,
 * each indented two more spaces than its parent.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.mongodb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class MongoDBWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO implements MongoDBWrapperMetaRawValueVO
{
    protected static final long serialVersionUID = 4443509650873692877L;
    protected MongoDBWrapperMetaSimpleRawVO internalValue = null;

    private String warningMessage;

    public MongoDBWrapperMetaRegisterRawVO()
    {
        super();
    }

    public MongoDBWrapperMetaRegisterRawVO(String name, String mapping)
    {
        this(name, mapping, true, 0, false);
    }

    public MongoDBWrapperMetaRegisterRawVO(String name, String mapping, boolean nullable, int sortable, boolean updateable)
    {
        super(name, mapping,nullable,sortable,updateable);
    }

    public MongoDBWrapperMetaRegisterRawVO(String name, String mapping, boolean mandatoryStatus, boolean nullable, int sortable, boolean updateable, boolean searchStatus)
    {
        super(name, mapping, mandatoryStatus, nullable, sortable, updateable, searchStatus);
    }

    /**
     * Each child whose name matches ignoring case is replaced in its original position. When
     * nothing matches, the same children are re-added unchanged. A null name throws a
     * NullPointerException.
     */
    public void replaceMetaRawValue(String name, MongoDBWrapperMetaRawValueVO value)
    {
        Iterator allItems = getMetaRawValues().iterator();
        List<MongoDBWrapperMetaRawValueVO> newValues = new ArrayList<>(getMetaRawValues().size());
        MongoDBWrapperMetaRawValueVO item;
        while (allItems.hasNext())
        {
            item = (MongoDBWrapperMetaRawValueVO) allItems.next();
            // A child with a null name never matches, because equalsIgnoreCase returns false for a
            // null argument.
            if (name.equalsIgnoreCase(item.getName()))
            {
                item = value;
            }
            newValues.add(item);
        }
        setMetaRawValues(newValues);
    }

    /**
     * Both collections are replaced by new empty ones first, so any earlier children are dropped.
     * A null list leaves the register empty, and an element that is not a
     * MongoDBWrapperMetaRawValueVO throws a ClassCastException.
     */
    public void setMetaRawValues(List list)
    {
        metaRawValues = new LinkedHashMap<>();
        metaRawValueList = new LinkedList<>();

        if (list != null)
        {
            Iterator ivalues = list.iterator();
            MongoDBWrapperMetaRawValueVO value;
            while (ivalues.hasNext())
            {
                value = (MongoDBWrapperMetaRawValueVO) ivalues.next();
                super.add(value);
            }
        }
    }

    public String getWarningMessage() {
		return warningMessage;
	}

	public void setWarningMessage(String warningMessage) {
		this.warningMessage = warningMessage;
	}

	public String toString()
    {
        return toString("");
    }

    public String toString(String pad)
    {
        return toString(pad, false);
    }

    /**
     * When array is true, the caller has already written the pad and an ARRAY header on this line,
     * so the opening is not padded. The closing brace is always padded. With pad "", name "addr"
     * and one child, the output is REGISTER(addr){, then the indented SIMPLE line, then }.
     */
    public String toString(String pad, boolean array)
    {
        String msg = "";
        if (getName() != null)
        {
            msg += ((array)?"":pad)+"REGISTER(" + getName() + ((getMapping() != null)?(" = \"" + getMapping() + '"'):"") + "){\n";
        }
        else
        {
            msg += ((array)?"":pad)+"{\n";
        }
        List fields = getMetaRawValues();
        for (int i = 0; i < fields.size(); i++)
        {
            // Every child gets pad plus two spaces and a trailing newline.
            msg += ((MongoDBWrapperMetaRawValueVO) fields.get(i)).toString(pad + "  ") + '\n';
        }
        msg += pad + '}';
        return msg;
    }
}
