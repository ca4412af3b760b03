/*
 * Describes an array node in the MongoDB wrapper metadata tree, whose element structure is held by
 * a single register. The constructors set the name, an optional mapping and that register.
 * toString(pad) writes the padded ARRAY header and then appends the register's text in array mode,
 * so the register's opening continues on the same line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.mongodb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;

public class MongoDBWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO implements MongoDBWrapperMetaRawValueVO
{
    protected static final long serialVersionUID = 6702626098020767627L;

	public MongoDBWrapperMetaArrayRawVO()
    {
        super();
    }

    public MongoDBWrapperMetaArrayRawVO(String name, MongoDBWrapperMetaRegisterRawVO register)
    {
        super();
        setName(name);
        setMetaRegister(register);
    }

    public MongoDBWrapperMetaArrayRawVO(String name, String mapping, MongoDBWrapperMetaRegisterRawVO register)
    {
        super();
        setName(name);
        setMapping(mapping);
        setMetaRegister(register);
    }

    public WrapperMetaArrayRawVO newInstance()
    {
        return new MongoDBWrapperMetaArrayRawVO();
    }

    public String toString()
    {
        return toString("");
    }

    public String toString(String pad)
    {
        String msg = "";
        if (getName() != null)
        {
            msg += pad+"ARRAY(" + getName()+((getMapping() != null)?(" = \""+getMapping()+'"'):"")+") ";
        }
        else
        {
            msg += pad+"ARRAY() ";
        }
        // The cast expects the register to be a MongoDBWrapperMetaRegisterRawVO. With pad "" and a
        // name "tags" mapped to "t", the text starts ARRAY(tags = "t") followed by the register's
        // unpadded opening.
        msg += ((MongoDBWrapperMetaRegisterRawVO)getMetaRegister()).toString(pad, true);
        return msg;
    }
}
