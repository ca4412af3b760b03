/*
 * Holds the settings of a data source read from an ARN location, with an optional login and
 * password, on top of the name and source configuration shared through DataSourceVO. Its text form
 * lists each value on its own line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

public class ARNDataSourceVO extends DataSourceVO {	
	
    protected static final long serialVersionUID = 2432924232207706883L;
    
    private String arnLocation;
    private String login = null;
    private String password = null;
	
	public String getArnLocation() {
		return arnLocation;		
	}
	
	public void setArnLocation(String arnLocation) {
		this.arnLocation = arnLocation;
	}
    
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }	
	
	public String toString() {

        // The login and password lines appear only when those fields are set, and the password
        // always prints as four asterisks, so its value never reaches the text.
        String logPass="";
        String result;
        
        if (login != null)
            logPass+="LOGIN: '" + login + "'\n";           

        if (password != null)
            logPass+="PASSWORD: '****'\n";

        result  = "DataSource name: '" + super.getName() + "'\n" +
        		  "ARNURI: '" + getArnLocation()+ "'\n" +
        		logPass +
                  "SourceConfiguration: '" + getSourceConfigurationVO() + "'\n";

        
        return result;
    }
}
