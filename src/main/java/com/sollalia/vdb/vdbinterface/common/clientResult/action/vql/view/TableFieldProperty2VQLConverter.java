/*
 * Renders the property list attached to a table or register field as VQL in the form " (name =
 * value, name, ...)". toVQL walks the properties in collection order and, for each non-empty
 * value, calls fieldPropertyValue2VQL. That method writes strings as identifiers, visits function
 * expressions with a SetFieldViewNameVisitor before printing them through Function2VQLVisitor, and
 * uses toString for anything else. The result is returned as a StringBuilder so callers can append
 * it directly.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.SetFieldViewNameVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldPropertyVO;

import java.util.Collection;
import java.util.Iterator;

public class TableFieldProperty2VQLConverter {



    public static StringBuilder toVQL(boolean generateProperties, Collection<TableFieldPropertyVO> fieldProperties, String viewName) {
        StringBuilder vql = new StringBuilder();
        // CollectionUtils.isNotEmpty is false for both null and empty collections, so these
        // produce an empty builder with no parentheses.
        if (CollectionUtils.isNotEmpty(fieldProperties)){
            Iterator<TableFieldPropertyVO> iterProperties = fieldProperties.iterator();
            if (iterProperties.hasNext()) {
                vql.append(" (");
                while (iterProperties.hasNext()) {
                    TableFieldPropertyVO tableFieldPropertyVO = iterProperties.next();
                    vql.append(tableFieldPropertyVO.getName());
                    Object propertyValue = tableFieldPropertyVO.getValue();
                    //Do not add empty values
                    //Literal can return null as it is wrapped by a  SimpleLiteralVO
                    //result is not appended
                    boolean skipProperty = propertyValue == null ||
                    ((propertyValue instanceof SimpleLiteralVO) && (((SimpleLiteralVO)propertyValue).getValue() == null));
                    // A skipped property still writes its name, so a null value, or a
                    // SimpleLiteralVO holding null, appears as a bare name, e.g. (a = b, c).
                    if (!skipProperty) {
                        vql.append(" = " + fieldPropertyValue2VQL(propertyValue, generateProperties, viewName));
                    }
                    
                    // The separator is written only when another property follows, so the list
                    // never ends in a comma.
                    if (iterProperties.hasNext()) {
                        vql.append(", ");
                    }
                }
                
                vql.append(")");
            }
        }
        return vql;
    }
    public static String fieldPropertyValue2VQL(Object value, boolean generateProperties, String viewName) {
        // String values are written as identifiers rather than quoted literals.
        if (value instanceof String) {
            return UtilConverter.getIdentifier((String)value, generateProperties);
        } else if (value instanceof FunctionParameterVO) {
            // The parameter is first visited with a SetFieldViewNameVisitor built from viewName,
            // which may be null, and only then rendered, so the two visits must run in this order.
            SetFieldViewNameVisitor visitor = new SetFieldViewNameVisitor(viewName);
            ((FunctionParameterVO)value).accept(visitor);
            Function2VQLVisitor functionVisitor = new Function2VQLVisitor(true, true);
            return functionVisitor.toVQL((FunctionParameterVO) value, generateProperties);
        } else {
            // Any other value type relies on its own toString. Callers must not pass null here,
            // which is why toVQL filters null values before calling.
            return value.toString();
        }
    }

}
