/*
 * Generates VQL for user-defined types: array types become CREATE TYPE ... AS ARRAY OF a register
 * type, and register types become CREATE TYPE ... AS REGISTER OF (field:type, ...). toVQL reads
 * the "with drop types" and generate-properties flags from the properties map, dispatches on the
 * runtime class of the TypeVO, and delegates to arrayToVQL or registerToVQL. Each of these returns
 * an optional cascading DROP TYPE followed by one CREATE. Register fields may carry properties,
 * which TableFieldProperty2VQLConverter renders. A TypeVO that is neither an ArrayVO nor a
 * RegisterVO yields an empty list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.type;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view.TableFieldProperty2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Type2VQLConverter implements VDBObject2VQLConverter {

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties) throws InvalidVDBObjectException {
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        
        List<String> vqls = new LinkedList<>();
        TypeVO type = (TypeVO) vdbObject;
        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        // ArrayVO is tested first, and any subclass other than ArrayVO or RegisterVO falls through
        // both branches and produces no statements.
        if (type instanceof ArrayVO) {
            vqls.addAll(arrayToVQL((ArrayVO) type, dropSentence, createOrReplace, VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties), generateProperties));
        } else if (type instanceof RegisterVO) {
            RegisterVO registerType = (RegisterVO) type;
            // A register with a null element list is rejected here, so the null check inside
            // registerToVQL only matters when that method is called directly.
            if (registerType.getElements() == null) {
                throw new InvalidVDBObjectException(registerType, "The register type does not contains any elements");
            }
            vqls.addAll(registerToVQL(registerType, dropSentence, createOrReplace, VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties), generateProperties));
        }
        return vqls;
    }
    
    /**
     * Returns the suffix written after the type body, or an empty string when the flag is off.
     */
    private static String getWithDropTypes(boolean withDropTypes){
        if (!withDropTypes){
            return"";
        }
        return " WITH DROP TYPES";
    }
    
    public List<String> arrayToVQL(ArrayVO arrayType, boolean dropSentence, boolean createOrReplace, 
            boolean withDropTypes, boolean generateProperties) throws InvalidVDBObjectException{
        
        List<String> vqls = new LinkedList<>();
        if (dropSentence){
            vqls.add(getDropTypeSentence(arrayType.getName(), generateProperties));
        }
        // With drop types on, OR REPLACE is never written even if requested, and the statement
        // ends in WITH DROP TYPES instead; e.g. createOrReplace=true and withDropTypes=true give
        // CREATE TYPE name AS ARRAY OF reg WITH DROP TYPES. The spaces inside both choices keep
        // CREATE and TYPE separated.
        String replace = (createOrReplace && (!withDropTypes)) ? " OR REPLACE " : " ";
        // Only arrays of registers are supported. An array whose element type is not a RegisterVO,
        // including a null element type, raises InvalidVDBObjectException, and any DROP already
        // built is discarded with the local list.
        if (arrayType.getArrayTypeVO() instanceof RegisterVO) {
            
            String vql = "CREATE" + replace + "TYPE " + UtilConverter.getIdentifier(
                    arrayType.getName(), generateProperties) +
                    " AS ARRAY OF " + UtilConverter.getIdentifier(
                    arrayType.getArrayTypeVO().getName(), generateProperties);
            vql += getWithDropTypes(withDropTypes);
            vqls.add(vql);
        } else {
            throw new InvalidVDBObjectException(arrayType, "The array type does not contains a register type.");
        }
        return vqls;
    }

    public List<String> registerToVQL(RegisterVO registerType, boolean dropSentence, boolean createOrReplace, 
            boolean withDropTypes, boolean generateProperties) {
        
        List<String> vqls = new LinkedList<>();
        if (dropSentence){
            vqls.add(getDropTypeSentence(registerType.getName(), generateProperties));
        }
        
        // Applies the same rule as arrays: drop types suppresses OR REPLACE.
        String replace = (createOrReplace && (!withDropTypes)) ? " OR REPLACE " : " ";

        StringBuilder vql = new StringBuilder ("CREATE" + replace + "TYPE " + UtilConverter.getIdentifier(
                registerType.getName(), generateProperties) +
                " AS REGISTER OF (");
        if (registerType.getElements() != null) {
            
            // Fields are written in iteration order as name:typeName. A comma is added only when
            // another field follows, so the last field has no trailing separator.
            Iterator<RegisterValueVO> iterFields = registerType.getElements().iterator();
            while (iterFields.hasNext()) {
                RegisterValueVO registerValue = iterFields.next();
                TypeVO subType = registerValue.getTypeVO();
                
                vql.append(UtilConverter.getIdentifier(
                        registerValue.getName(), generateProperties) + ":" +
                        UtilConverter.getIdentifier(
                        subType.getName(), generateProperties));
                
                // Field properties, when present, are appended in parentheses right after the
                // field's type, e.g. f:text (p = v). The view name passed is null.
                if (registerValue.getProperties() != null) {
                    
                    vql.append(TableFieldProperty2VQLConverter.toVQL(generateProperties, registerValue.getProperties().values(), null));
                }
                
                if (iterFields.hasNext()) {
                    vql.append(", ");
                }
            }
        }
        // The closing parenthesis is always written, so an empty element list gives AS REGISTER OF
        // ().
        vql.append(")");
        vql.append(getWithDropTypes(withDropTypes));
        vqls.add(vql.toString());
        
        return vqls;
    }


    /**
     * Shared by arrayToVQL and registerToVQL so that the DROP always comes before the CREATE in
     * their lists.
     */
    private static String getDropTypeSentence(String name, boolean generateProperties) {
        // All dependent objects are dropped if they exist.
        return "DROP TYPE IF EXISTS " + UtilConverter.getIdentifier(
                name, generateProperties)
                + " CASCADE";
    }
}
