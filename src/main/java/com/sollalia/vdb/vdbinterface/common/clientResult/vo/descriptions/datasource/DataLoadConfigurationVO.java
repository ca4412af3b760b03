/*
 * Holds a data source's table-creation templates by key, plus the default template chosen for each
 * purpose, set and read through plain accessors. toString renders both in a bracketed,
 * tab-indented block and returns an empty string when neither is set. Each default template name
 * goes through JDBCObject2VQL.getTemplateIdentifier before it is printed.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc.JDBCObject2VQL;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class DataLoadConfigurationVO implements Serializable{

    private static final long serialVersionUID = -3769273819898718300L;
    
    protected LinkedHashMap<String, CreateTableTemplateVO> createTableTemplates;
    protected DefaultCreateTableTemplatesVO defaultCreateTableTemplates;
    
    public void setCreateTableTemplates(LinkedHashMap<String, CreateTableTemplateVO> createTableTemplates) {
        this.createTableTemplates = createTableTemplates;
    }


    public void setDefaultCreateTableTemplates(DefaultCreateTableTemplatesVO defaultCreateTableTemplatesVO) {
        this.defaultCreateTableTemplates = defaultCreateTableTemplatesVO;
    }


    public LinkedHashMap<String, CreateTableTemplateVO> getCreateTableTemplates() {
        return createTableTemplates;
    }


    public DefaultCreateTableTemplatesVO getDefaultCreateTableTemplates() {
        return defaultCreateTableTemplates;
    }


    @Override
    public String toString() {
        
        if (createTableTemplates == null && defaultCreateTableTemplates == null) {
            return StringUtils.EMPTY;
        }

        // tab tracks the current indent: one tab for section headers, one more for entries,
        // chopped back after each section.
        StringBuilder out = new StringBuilder ("Data load configuration: '[\n");
        String tab = "\t";
        if (createTableTemplates != null) {
            
            out.append(tab).append("Create table templates: '{ ");
            boolean isFirstTemplate = true;
            
            // This check matters because setLength(length - 2) below strips the last entry's
            // trailing comma and newline, and without any entries it would cut the header text
            // instead.
            if (!createTableTemplates.isEmpty()) {
            
                for (CreateTableTemplateVO createTableTemplateVO : createTableTemplates.values()) {
                    
                    // The first entry follows the opening brace on the same line and widens the
                    // indent; later entries start on new lines indented by two tabs.
                    if (isFirstTemplate) {
                        isFirstTemplate = false;
                        tab += "\t";
                    } else { 
                        out.append(tab);
                    }
                    
                    out.append('\'').append(createTableTemplateVO.getTemplateName()).
                        append("' = '").append(createTableTemplateVO.getCreateTableTemplate()).append("',\n");
                }
                
                // Example: one template A with text T gives Data load configuration: '[ and a
                // newline, then a tab and Create table templates: '{ 'A' = 'T' }' with a newline,
                // and finally the closing ]'.
                out.setLength(out.length() - 2);
                out.append(" }'\n");
                tab = StringUtils.chop(tab);
            }
        }
        
        
        if (defaultCreateTableTemplates != null) {
            
            // Five fixed lines follow at two tabs. The last one closes the brace on its own line
            // with no trailing newline, so the final ]' lands right after it.
            out.append(tab).append("Default table creation templates: '{\n");
            tab += "\t";
            
            out.append(tab).append("Data movement: '").
                append(JDBCObject2VQL.getTemplateIdentifier(defaultCreateTableTemplates.getDefaultDataMovementTemplateName())).
                append("',\n").
                append(tab).append("Cache: '").
                append(JDBCObject2VQL.getTemplateIdentifier(defaultCreateTableTemplates.getDefaultCacheTemplateName())).
                append("',\n").
                append(tab).append("Cache management: '").
                append(JDBCObject2VQL.getTemplateIdentifier(defaultCreateTableTemplates.getDefaultCacheManagementTemplateName())).
                append("',\n").
                append(tab).append("Remote table: '").
                append(JDBCObject2VQL.getTemplateIdentifier(defaultCreateTableTemplates.getDefaultRemoteTableTemplateName())).
                append("',\n").
                append(tab).append("Summary: '").
                append(JDBCObject2VQL.getTemplateIdentifier(defaultCreateTableTemplates.getDefaultSummaryTemplateName())).
                append("'")
                .append(" }'");
            
            tab = StringUtils.chop(tab);
        }
        out.append(" ]'");
        return out.toString();
    }

}
