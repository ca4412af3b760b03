/*
 * Holds a named connection configuration: whether the default configuration is used, optional
 * overrides of the remote database name and environment, credentials and authentication-mode
 * flags, and a free-form string property map. The branch value has no field of its own and lives
 * in that map under BRANCH_PROPERTY_KEY, read and written through getBranchParamValue and
 * setBranchParamValue. equals compares the name, the mode flags, the remote database and the
 * properties, and compares the connection details only when both sides skip the default
 * configuration. hashCode is constant, so equal objects always share a hash code.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.HashMap;
import java.util.Map;

public class DatabaseVcsConfigVO extends VDBObject
{

    private static final long serialVersionUID = -761798223593385605L;
	public static final String BRANCH_PROPERTY_KEY = "branch";
    
    /**
     * Defaults to true; equals requires both sides to agree on this flag, and while it is true,
     * equals ignores url, system, user, password, the encryption flag and the three authentication
     * flags.
     */
    protected boolean useDefaultConfiguration = true;
    protected boolean redefineRemoteDbName = false;
    protected boolean redefineEnvironment = false;
    protected String url = null;
    protected String system = null;
    protected String remoteDb = null;
    protected boolean useUserAndPassword = false;
    protected boolean useKerberos = false;
    protected boolean usePassThrough = false;
    protected String user = null;
    protected String password = null;
    protected String environment = null;
    /**
     * Defaults to true, so a password set without a call to setEncryptedPassword is marked as
     * encrypted.
     */
    protected boolean isEncryptedPassword = true;
    /**
     * Starts as an empty HashMap; setProperties can replace it, even with null, and after that
     * both branch accessors throw NullPointerException.
     */
    protected Map<String, String> properties = new HashMap<>();
    
    

    /**
     * @return the isEncryptedPassword
     */
    public boolean isEncryptedPassword()
    {
        return isEncryptedPassword;
    }

    /**
     * @param isEncryptedPassword the isEncryptedPassword to set
     */
    public void setEncryptedPassword(boolean isEncryptedPassword)
    {
        this.isEncryptedPassword = isEncryptedPassword;
    }

    /**
     * @return the useDefaultConfiguration
     */
    public boolean isUseDefaultConfiguration()
    {
        return useDefaultConfiguration;
    }

    /**
     * @param useDefaultConfiguration the useDefaultConfiguration to set
     */
    public void setUseDefaultConfiguration(boolean useDefaultConfiguration)
    {
        this.useDefaultConfiguration = useDefaultConfiguration;
    }

    /**
     * @return the url
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * @return the system
     */
    public String getSystem()
    {
        return system;
    }

    /**
     * @param system the system to set
     */
    public void setSystem(String system)
    {
        this.system = system;
    }

    /**
     * @return the remoteDb
     */
    public String getRemoteDb()
    {
        return remoteDb;
    }

    /**
     * @param remoteDb the remoteDb to set
     */
    public void setRemoteDb(String remoteDb)
    {
        this.remoteDb = remoteDb;
    }

    /**
     * @return the useUserAndPassword
     */
    public boolean isUseUserAndPassword()
    {
        return useUserAndPassword;
    }

    /**
     * @param useUserAndPassword the useUserAndPassword to set
     */
    public void setUseUserAndPassword(boolean useUserAndPassword)
    {
        this.useUserAndPassword = useUserAndPassword;
    }

    /**
     * @return the useKerberos
     */
    public boolean isUseKerberos()
    {
        return useKerberos;
    }

    /**
     * @param useKerberos the useKerberos to set
     */
    public void setUseKerberos(boolean useKerberos)
    {
        this.useKerberos = useKerberos;
    }

    /**
     * @return the usePassThrough
     */
    public boolean isUsePassThrough()
    {
        return usePassThrough;
    }

    /**
     * @param usePassThrough the usePassThrough to set
     */
    public void setUsePassThrough(boolean usePassThrough)
    {
        this.usePassThrough = usePassThrough;
    }

    /**
     * @return the user
     */
    public String getUser()
    {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user)
    {
        this.user = user;
    }

    /**
     * @return the password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * @return the environment
     */
    public String getEnvironment()
    {
        return environment;
    }

    /**
     * @param environment the environment to set
     */
    public void setEnvironment(String environment)
    {
        this.environment = environment;
    }

    /**
	 * @return the redefineEnvironment
	 */
	public boolean isRedefineEnvironment() {
		return redefineEnvironment;
	}

	/**
	 * @param redefineEnvironment the redefineEnvironment to set
	 */
	public void setRedefineEnvironment(boolean redefineEnvironment) {
		this.redefineEnvironment = redefineEnvironment;
	}

	/**
	 * @return the redefineRemoteDbName
	 */
	public boolean isRedefineRemoteDbName() {
		return redefineRemoteDbName;
	}

	/**
	 * @param redefineRemoteDbName the redefineRemoteDbName to set
	 */
	public void setRedefineRemoteDbName(boolean redefineRemoteDbName) {
		this.redefineRemoteDbName = redefineRemoteDbName;
	}

	/**
	 * @return the properties
	 */
	public Map<String, String> getProperties() {
		// Returns the live map, so the branch entry can also be changed through it.
		return properties;
	}

	/**
	 * @param properties the properties to set
	 */
	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	/**
	 * Returns null both when no branch is set and when the key is present with a null value.
	 */
	public String getBranchParamValue() {
		if (properties.containsKey(BRANCH_PROPERTY_KEY)) {
			return properties.get(BRANCH_PROPERTY_KEY);
		}
		return null;
	}

	public void setBranchParamValue(String branchName) {
		// A null branch removes the key instead of storing null; for example,
		// setBranchParamValue("dev") followed by setBranchParamValue(null) leaves the map with no
		// branch key.
		if (branchName == null) {
			properties.remove(BRANCH_PROPERTY_KEY);
		}
		else {
			properties.put(BRANCH_PROPERTY_KEY, branchName);
		}

	}

    @Override
    public int hashCode()
    {
        // A constant hash can never disagree with equals, however many fields equals compares, but
        // every instance lands in the same bucket, so hash-based collections fall back to equals
        // for each lookup.
        return 1;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (o instanceof DatabaseVcsConfigVO)
        {
            DatabaseVcsConfigVO dbConfig = (DatabaseVcsConfigVO) o;
            // The other object's name is the receiver, so a null name there throws
            // NullPointerException, while a null name on this side only returns false.
            if (!dbConfig.getName().equals(this.getName()))
            {
                return false;
            }
            // This check and the similar ones below act as an exclusive-or: they return false when
            // exactly one side has the flag set.
            if (dbConfig.isUseDefaultConfiguration() && !isUseDefaultConfiguration() || !dbConfig.isUseDefaultConfiguration() && isUseDefaultConfiguration())
            {
                return false;
            }
            if (dbConfig.isRedefineEnvironment() && !isRedefineEnvironment() || !dbConfig.isRedefineEnvironment() && isRedefineEnvironment())
            {
                return false;
            }
            // The environment strings count only when both sides redefine the environment; if
            // neither does, different environment values still compare equal.
            if (dbConfig.isRedefineEnvironment() && isRedefineEnvironment() && !StringUtils.equals(dbConfig.getEnvironment(), getEnvironment()))
            {
                return false;
            }
            if (dbConfig.isRedefineRemoteDbName() && !isRedefineRemoteDbName() || !dbConfig.isRedefineRemoteDbName() && isRedefineRemoteDbName())
            {
                return false;
            }
            // Unlike the environment, the remote database name is always compared, whatever
            // redefineRemoteDbName holds, and StringUtils.equals treats two nulls as equal.
            if (!StringUtils.equals(dbConfig.getRemoteDb(), getRemoteDb())) 
            {
                return false;
            }
            // By this point both useDefaultConfiguration values match, so this block runs only
            // when both are false, and only then do credentials, system and url count.
            if (!dbConfig.isUseDefaultConfiguration() && !isUseDefaultConfiguration())
            {

                    if (dbConfig.isUseUserAndPassword() && !isUseUserAndPassword() || !dbConfig.isUseUserAndPassword() && isUseUserAndPassword())
                    {
                        return false;
                    }

                    if (dbConfig.isUseKerberos() != isUseKerberos())
                    {
                        return false;
                    }

                    if (dbConfig.isUsePassThrough() != isUsePassThrough())
                    {
                        return false;
                    }


                // User and password are compared even when useUserAndPassword is false on both
                // sides.
                if (!StringUtils.equals(dbConfig.getUser(), getUser()))
                {
                    return false;
                }

                if (!StringUtils.equals(dbConfig.getPassword(), getPassword()))
                {
                    return false;
                }

                // !a == b reads as (!a) == b, so this returns false exactly when the two
                // encryption flags differ; for example, other true and this false gives false ==
                // false, which is true, so the method returns false.
                if (!dbConfig.isEncryptedPassword() == isEncryptedPassword())
                {
                    return false;
                }

                if (!StringUtils.equals(dbConfig.getSystem(),getSystem()))
                {
                    return false;
                }
                if (!StringUtils.equals(dbConfig.getUrl(),getUrl()))
                {
                    return false;
                }
            }

			// A null map on the other side skips this check and matches any map here; otherwise
			// the two maps must be equal entry by entry, and a null map on this side throws
			// NullPointerException.
			if (dbConfig.getProperties() != null && !getProperties().equals(dbConfig.getProperties())) {
				return false;
			}

            return true;
        }
        else
        {
            return false;
        }
    }
    
}
