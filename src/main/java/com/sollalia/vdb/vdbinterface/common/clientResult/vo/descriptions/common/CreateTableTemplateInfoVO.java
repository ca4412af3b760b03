/*
 * Adds a template name and a SQL create-table command to the product name and version kept by the
 * parent class, and appends both to the parent's text in toString.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

public class CreateTableTemplateInfoVO  extends JDBCDatabaseInfoVO{

    protected static final long serialVersionUID = 7905463192805621261L;
    
    private String templateName;
    private String sqlCreateTableCommand;

    public CreateTableTemplateInfoVO(String productName, String productVersion, String templateName, String sqlCreateTableCommand) {
        super(productName, productVersion);
        this.templateName = templateName;
        this.sqlCreateTableCommand = sqlCreateTableCommand;
    }

    public String getTemplateName() {
        return templateName;
    }
    
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
    
    public String getSqlCreateTableCommand() {
        return sqlCreateTableCommand;
    }
    
    @Override
    public String toString() {

        // A null name, or UNNAMED_TEMPLATE in any letter case such as unnamed_template, drops the
        // template line, while the create command line is always printed.
        boolean isUnnamedTemplate = templateName == null || "UNNAMED_TEMPLATE".equalsIgnoreCase(templateName);
        
        return super.toString() + "\n" +
                (isUnnamedTemplate ? "" : "\nTable creation template: " + templateName) + 
                "\nCreate table command: " + sqlCreateTableCommand;

    }

}
