/*
 * Renders nested maps and lists as indented text: convert dispatches on type, convertRegister
 * prints a map as a brace block one tab deeper, and convertArray prints a list in brackets. The
 * tab field is shared indentation state that convertRegister widens and then restores.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Converts maps and lists into indented plain text
 *
 */
public class HtmlPlanTraceErrorsPrinter {
    
    /**
     * Read by convertArray for the line before its closing bracket.
     */
    private String tab;
    
    
    /**
     * @param tab
     *         first tab that will be used to generate the text
     */
    @SuppressWarnings("PMD.ConsecutiveLiteralAppends")
    public HtmlPlanTraceErrorsPrinter(final String tab) {
        super();
        this.tab = tab;
    }

    
    /**
     * @param obj
     *      value to convert: a map, a list or any other object
     */
    public String convert(final Object obj) {
        // A null argument throws NullPointerException here; nested nulls are skipped by both
        // callers.
        if (obj instanceof Map) {
            // Keys are appended as String, so a non-String key throws ClassCastException.
            return convertRegister((Map<String, Object>) obj);
        } else if (obj instanceof List) {
            return convertArray((List<Object>) obj);
        } else {
            return obj.toString();
        }
    }

    /**
     * @param map
     *      decodes a record
     */
    @SuppressWarnings("PMD.GuardLogStatementJavaUtil")
    private String convertRegister(Map<String, Object> map) {
        
        StringBuilder sb = new StringBuilder();
        String tmpTab = this.tab;
        // Restoring the saved prefix afterwards keeps depth from leaking into sibling values.
        this.tab += "\t";
        
        
        sb.append("\n").append(this.tab).append("{");
        
        
        
        final Set<Entry<String, Object>> entrySet = map.entrySet();
        int j = 0;
        int last = entrySet.size() - 1;
        // With tab empty, {a=1, b=2} gives "\n\t{ a = 1\n\t  b = 2}".
        for (Entry<String, Object> entry : entrySet) {
        	final Object v = entry.getValue();
            if (v != null) {
                if (j > 0) {
                    sb.append(this.tab).append(" ");
                }
                sb.append(" ").append(entry.getKey()).append(" = ");
                sb.append(convert(v));
                if (j < last) {
                    sb.append("\n");
                }
            }
            
            // Null values still advance j, so a null last entry leaves a newline before "}".
            j++;
        }
        
        
        sb.append("}");
        this.tab = tmpTab;
        return sb.toString();
    }
    
    /**
     * @param value
     *      decodes an array of objects (which could be a record object)
     */
    @SuppressWarnings("PMD.ConsecutiveLiteralAppends")
    private String convertArray(List<Object> value) {
        
        StringBuilder sb = new StringBuilder();
        
        sb.append("[");
        
        int i = 0;
        if (!value.isEmpty()) {
	        int lastValue = value.size() - 1;
			for (Object v: value) {
	            if (v != null) {
	                sb.append(convert(v));
	                if (i < lastValue) {
	                    sb.append(",");
	                }
	            }
	            
	            i++;
	        }
			// An empty list gives "[]"; with tab empty, [1, null] gives "[1,\n]".
			sb.append("\n").append(this.tab);
        }
        
        sb.append("]");
        
        return sb.toString();
        
    }

    

    
}
