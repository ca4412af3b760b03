/*
 * Describes a leaf field in the MongoDB wrapper metadata tree: a name, an optional mapping and a
 * Java type. The shorter constructors chain to the full one with fixed defaults: nullable true,
 * sortable 3, updateable true, not searchable, not mandatory, no properties map, and extern false
 * unless it is given. The final argument passed to the base constructor is always false.
 * toString(pad) renders the field on one line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.mongodb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;

public class MongoDBWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO implements MongoDBWrapperMetaRawValueVO
{
    protected static final long serialVersionUID = 2340824624314609548L;

	private MongoDBWrapperMetaSimpleRawVO(){}

    /**
     * Both name and mapping stay null, so toString prints SIMPLE(null : type).
     */
    public MongoDBWrapperMetaSimpleRawVO(Class type)
    {
        this(null, null, type);
    }

    public MongoDBWrapperMetaSimpleRawVO(String name, String mapping, Class type)
    {
        this(name, mapping, true, 3, true,type, false, false, null, false);
    }

    public MongoDBWrapperMetaSimpleRawVO(String name, String mapping, Class type, boolean isExtern)
    {
        this(name, mapping, true, 3, true,type, false, false, null, isExtern);
    }

	public MongoDBWrapperMetaSimpleRawVO(String name, String mapping, boolean nullable, int sortable, boolean updateable, Class type, boolean searchStatus, boolean mandatoryStatus, HashMap<String,String> propertiesMap, boolean extern)
    {
        super(name, mapping,nullable,sortable,updateable, type, searchStatus, mandatoryStatus, propertiesMap, extern, false);
    }

    public String toString(String pad)
    {
        // With pad "  ", name "age", mapping "a", type Integer and no default value, the result is
        // `  SIMPLE(age = "a" : java.lang.Integer)`. A null type prints "null", and a default
        // value is added in square brackets.
        return (pad + "SIMPLE(" + getName() + ((getMapping() != null) ? (" = \"" + getMapping() + '"') : "") + " : " + ((type == null) ? ("null") : (type.getName()))+((getDefaultValue() != null)?(" ["+getDefaultValue()+']'):"")+')');
    }

    public String toString()
    {
        return toString("");
    }

}
