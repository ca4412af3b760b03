/*
 * Describes an array type whose element type is held as a separate type description. Field-path
 * resolution, structural comparison, cast checks and copying all delegate to that element type.
 * Path resolution strips one index step per array level and hands the rest down, so nested arrays
 * resolve recursively.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.type.TypeVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.type.TypeVOVisitorException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldVO;

public class ArrayVO extends TypeVO
{

    protected static final long serialVersionUID = 3257288019764457779L;

    /**
     * This is the element type. It must be set before getType is called on a path with subfields,
     * and before the comparisons or copy, since all of them dereference it.
     */
    private TypeVO _typeVO = null;
    
	public ArrayVO()
    {
        super();
    }


    public void setArrayTypeVO(TypeVO typeVO)
    {
        this._typeVO = typeVO;
    }
    public TypeVO getArrayTypeVO()
    {
        return this._typeVO;
    }
  
    
    /**
     * Resolves a field path against this array; a null field or one with no subfields resolves to
     * the array itself. For a path [index, name], the index step is removed from a new FieldVO
     * wrapping the subfields, and the element type resolves [name]. A path that starts with a name
     * goes whole to the element type. Any other first step gives null.
     */
    public TypeVO getType(FieldVO field)
    {
        SubFieldVO fstSubField;
        FieldVO fieldVO;
        
        if (field != null && field.hasSubFields())
        {
            fstSubField = field.getFstSubField();
            if (fstSubField.getType() == SubFieldVO.INDEX)
            {
                fieldVO = new FieldVO(null, null, null, field.getSubFields());
                fieldVO.removeFstSubField();
                return getArrayTypeVO().getType(fieldVO);
            }
            else if (fstSubField.getType() == SubFieldVO.FIELDNAME)
            {
                return getArrayTypeVO().getType(field);
            }
            else
            {
                return null;
            }
        }
        return this;
    }
    
    
    public String toString() 
    {
        return  " array name: '" + getName() + "' { " + this._typeVO + "}";
    }
        
    public boolean equalsByStructure(Object object) 
    {
        ArrayVO array;
        
        // Two arrays match only when their element types match by the element type's own rule; any
        // object that is not an array gives false.
        if (object instanceof ArrayVO) 
        {
            array = (ArrayVO) object;
            return getArrayTypeVO().equalsByStructure(array.getArrayTypeVO());
        }
        
        return false;
    }
    
    public boolean equalsByStructureWithMapping(Object object) 
    {
        ArrayVO array;
        
        if (object instanceof ArrayVO) 
        {
            array = (ArrayVO) object;
            return getArrayTypeVO().equalsByStructureWithMapping(array.getArrayTypeVO());
        }
        
        return false;
    }

    public boolean castAllowedStructure(Object object) 
    {
        ArrayVO array;
        
        if (object instanceof ArrayVO) 
        {
            array = (ArrayVO) object;
            return getArrayTypeVO().castAllowedStructure(array.getArrayTypeVO());
        }
        
        return false;
    }

    /**
     * The element type is copied deeply through its own copy, while the name and database strings
     * are shared by reference.
     */
    public ArrayVO copy()
    {
        ArrayVO clone = new ArrayVO();
        clone.setName(this.getName());
        clone.setArrayTypeVO(this.getArrayTypeVO().copy());
        clone.setDatabase(this.getDatabase());
        
        return clone;
    }
    
    public void accept(TypeVOVisitor visitor) throws TypeVOVisitorException
    {
        visitor.visite(this);
    }
}
