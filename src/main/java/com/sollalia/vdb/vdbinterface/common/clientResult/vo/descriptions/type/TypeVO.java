/*
 * Describes a named data type, optionally tied to a database, together with static rules for
 * implicit casts between type names. Structural comparison goes by name only. Cast checks look up
 * a process-wide map, installed through setImplicitCastsMap and shared by all instances.
 * Subclasses such as ArrayVO override path resolution, comparison and copy, and pass the work down
 * to their element types. The string constants are the type names recognised by the isX
 * predicates.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.type.TypeVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.type.TypeVOVisitorException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;

import java.util.List;
import java.util.Map;

public class TypeVO extends VDBObject implements ICloneable<TypeVO>
{
    protected static final long serialVersionUID = 3258126938496251446L;
    
    
    /**
     * Shared by every instance. It is null until setImplicitCastsMap runs, and castMapIsEmpty
     * reports exactly that null state, not an empty map.
     */
    private static Map<String, List<String>> _implicitCastsMap = null;
    
    public static final String BLOB = "blob";
    public static final String BOOLEAN = "boolean";
    public static final String TEXT = "text";
    public static final String ARRAY = "array";
    public static final String REGISTER = "register";
    public static final String XML = "xml";

    public static final String LONG = "long";
    public static final String INT = "int";
    public static final String FLOAT = "float";
    public static final String DOUBLE = "double";
    public static final String DECIMAL = "decimal";

    public static final String LOCALDATE = "localdate";
    public static final String TIME = "time";
    public static final String TIMESTAMP = "timestamp";
    public static final String TIMESTAMPTZ = "timestamptz";
    public static final String DATE = "date";
    public static final String INTERVAL_YEAR_MONTH = "intervalyearmonth";
    public static final String INTERVAL_DAY_SECOND = "intervaldaysecond";

    /**
     * Specifies the database of the type.
     */
    private String database = null;  
    
    public TypeVO()
    {
    }

    public TypeVO(String name)
    {
        setName(name);
    }
    
    public TypeVO(String name, String database)
    {
        setName(name);
        this.database = database;
    }

    /**
     * A plain type has no inner structure, so it resolves a field only when the path has no
     * subfields; any subfield, or a null field, gives null.
     */
    public TypeVO getType(FieldVO field)
    {
    	if (field != null && !field.hasSubFields())
    		return this;
    	return null;
    }
    
    public String toString() 
    {
    	return "type name: '" + getName() + "'"; 
    }
    
    public static void setImplicitCastsMap(Map<String, List<String>> implicitCastsMap){
    	_implicitCastsMap = implicitCastsMap;
    }
    
    /**
     * True only when no map has been installed; an installed but empty map gives false.
     */
    public static boolean castMapIsEmpty()
    {
    	return _implicitCastsMap == null;
    }
    
    /**
     * Needs the cast map to be installed first, because two differing non-null names reach
     * implicitCastsMap.get. A target that is not a TypeVO gives false without any lookup.
     */
    public boolean castAllowedStructure(Object toObject)
    {
    	if (!(toObject instanceof TypeVO))
    		return false;
    	
    	return castAllowed(this.getName(), ((TypeVO)toObject).getName(), _implicitCastsMap);
    }
    
    /**
     * Compares names only, so the database is ignored; this instance must have a non-null name.
     */
    public boolean equalsByStructure(Object object)
    {
    	return object instanceof TypeVO && getName().equals(((TypeVO)object).getName());
    }
    
    public boolean equalsByStructureWithMapping(Object object)
    {
    	return equalsByStructure(object, true);
    }
    
    public boolean equalsByStructure(Object object, boolean withMapping) 
    {
    	// withMapping is not used in TypeVO.
        return equalsByStructure(object);
    }

    public void accept(TypeVOVisitor visitor) throws TypeVOVisitorException
    {
        visitor.visite(this);
    }
    
    /**
     * Builds a fresh TypeVO that carries only the name and database; subclasses override this so
     * their extra parts are copied too.
     */
    public TypeVO copy()
    {
        TypeVO typeVO = new TypeVO(this.getName());
        typeVO.database = this.database;
        
        return typeVO;
    }
    
    /**
     * Either name null gives false, and equal names give true. Otherwise the map entry for
     * fromType must list toType. When the target is "date" (any case), the source is not, and no
     * direct cast exists, the reversed cast is checked. Example: with {"date": ["timestamp"]} and no entry for
     * "timestamp", castAllowed("timestamp", "date") is true through the reversed lookup.
     */
    public static boolean castAllowed(final String fromType, final String toType, Map<String, List<String>> implicitCastsMap) {
        boolean allowed = false;
        List<String> allowedCasts;
        
        if (fromType == null || toType == null) {
            return allowed;
        }
        
        // Equal names pass without touching the map, even when no entry exists for them.
        if (fromType.equals(toType)) {
            allowed = true;
        } else {
            allowedCasts = implicitCastsMap.get(fromType);
            if (allowedCasts != null) {
                allowed = allowedCasts.contains(toType);
            }
            // The reversed check runs only when the target is date. The recursion cannot loop: in
            // the swapped call the target is the old source, which is known not to be date, so the
            // condition fails there. Map keys are matched case-sensitively, even though date
            // itself is compared ignoring case.
            if(!allowed && toType.equalsIgnoreCase(DATE) && !fromType.equalsIgnoreCase(DATE)) {
                return castAllowed(toType, fromType, implicitCastsMap);
            }
        }
        
        return allowed;
    }

    /**
     * @return the database config value of the type.
     */
    public String getDatabase() 
    {
        return this.database;
    }
    
    
    /**
     * Sets the database config value of the type
     */
    public void setDatabase(String database) 
    {
        this.database = database;
    }
    
    /**
     * Matches the exact lower-case names only, so "INT" or a null name gives false.
     */
    public boolean isNumber()
    {
        return LONG.equals(getName()) || INT.equals(getName()) || 
            FLOAT.equals(getName()) || DOUBLE.equals(getName()) || 
            DECIMAL.equals(getName());
    }
    
    /**
     * The date-time set is date, localdate, timestamptz, timestamp and time; the two interval
     * names are not included.
     */
    public static boolean isDateTimeType(String typeName)
    {
        return DATE.equals(typeName) || LOCALDATE.equals(typeName) || TIMESTAMPTZ.equals(typeName) || TIMESTAMP.equals(typeName) || TIME.equals(typeName);
    }

    public boolean isTime()
    {
        return TIME.equals(getName());
    }
    
    public boolean isBoolean()
    {
        return BOOLEAN.equals(getName());
    }
    
    public boolean isBlob()
    {
        return BLOB.equals(getName());
    }
    
    public boolean isText()
    {
        return TEXT.equals(getName());
    }

    public boolean isDateTimeType()
    {
        return isDateTimeType(getName());
    }
}
