/*
 * Holds the metadata taken from one query: the views it reads, the metadata for each output field,
 * and its filter condition. The two constructors produce exclusive states. An incomplete object
 * carries only a cause, with the maps and condition null; a complete object has no cause. toString
 * checks which state applies, then renders a SELECT/FROM/WHERE summary.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.Map;

/**
 *
 * Class containing extracted metadata from a query
 *
 */

public class QueryMetadataVO extends VDBObject {
    
    private static final long serialVersionUID = -2843243394886690733L;

    /**
     * A non-null value marks this object as incomplete, and toString then shows only this cause.
     */
    private String incompleteMetadataCause = null;

    private final Map<String, QueryExpressionMetadataVO> fieldMetadataByField; /** key is field reference name */
    private final Map<String, ElementReferenceVO> viewsByName; /** key is view reference name */
    private final QueryConditionMetadataVO queryCondition;

    /**
     * Incomplete state: the views, fields and condition getters all return null.
     */
    public QueryMetadataVO(String incompleteMetadataCause) {
        this.incompleteMetadataCause = incompleteMetadataCause;
        this.viewsByName = null;
        this.fieldMetadataByField = null;
        this.queryCondition = null;
    }

    /**
     * Complete state, where the cause stays null. Any argument may be null, and toString handles
     * each case.
     */
    public QueryMetadataVO(Map<String, ElementReferenceVO> viewsByName,
                           Map<String, QueryExpressionMetadataVO> fieldMetadataByField,
                           QueryConditionMetadataVO queryCondition) {
        this.viewsByName = viewsByName;
        this.fieldMetadataByField = fieldMetadataByField;
        this.queryCondition = queryCondition;
    }

    /**
     * @return List of views referenced in this query
     */
    public Map<String, ElementReferenceVO> getViewsByName() {
        return viewsByName;
    }

    /**
     * @return Field metadata, linking the output expression with its metadata, ie. referenced views
     * and/or fields (columns), calculated fields, constants
     */
    public Map<String, QueryExpressionMetadataVO> getFieldMetadataByField() {
        return fieldMetadataByField;
    }

    public QueryConditionMetadataVO getQueryCondition() {
        return queryCondition;
    }

    public String getIncompleteMetadataCause() {
        return incompleteMetadataCause;
    }

    /**
     * @return string representation
     */
    public String toString() {
        // Checked first, so an incomplete object never prints field or view lists.
        if (incompleteMetadataCause != null) {
            return "Incomplete query metadata: " + incompleteMetadataCause;
        }
        StringBuilder str = new StringBuilder("SELECT ");
        // A null or empty field map prints "*", so output with no recorded fields reads as SELECT
        // *.
        if (MapUtils.isNotEmpty(this.fieldMetadataByField)) {
            str.append(PrintUtils.printList(this.fieldMetadataByField.keySet(),","));
        }
        else {
            str.append("*");
        }
        // Views are listed by map key with "," as separator, in the map's iteration order. A null
        // map leaves FROM empty.
        str.append("\nFROM ").append(this.viewsByName != null? PrintUtils.printList(this.viewsByName.keySet(),",") : "");
        if (this.queryCondition != null) {
            // The condition prints through its toString, which returns its stored expression text.
            str.append("\nWHERE ").append(this.queryCondition);
        }
        return str.toString();
    }
    
}
