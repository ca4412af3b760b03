/*
 * Holds one named template text with default values for its parameters. All of it is fixed at
 * construction, since the class has no setters. The parameter map keeps insertion order. copy
 * builds a new template that shares the strings but gets its own map.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class CreateTableTemplateVO implements Serializable {

    private static final long serialVersionUID = -1787383505264303353L;

    private String templateName;
    private String createTableTemplate;

    private LinkedHashMap<String, String> parametersDefaultValues;

    public CreateTableTemplateVO(String templateName, String createTableTemplate,
            LinkedHashMap<String, String> parametersDefaultValues) {
        this.templateName = templateName;
        this.createTableTemplate = createTableTemplate;
        this.parametersDefaultValues = parametersDefaultValues;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getCreateTableTemplate() {
        return createTableTemplate;
    }

    /**
     * Returns the live map, so changes made through it affect this object;
     * getCopyOfParametersDefaultValues gives a detached one.
     */
    public LinkedHashMap<String, String> getParametersDefaultValues() {
        return parametersDefaultValues;
    }
    
    public CreateTableTemplateVO copy() {
        return new CreateTableTemplateVO(templateName, createTableTemplate, getCopyOfParametersDefaultValues());
    }
    
    /**
     * Shallow copy: a null map stays null, and the new map holds the same key and value strings in
     * the same order.
     */
    public LinkedHashMap<String, String> getCopyOfParametersDefaultValues() {
        return parametersDefaultValues == null? null: new LinkedHashMap<String, String>(parametersDefaultValues);
    }

}
