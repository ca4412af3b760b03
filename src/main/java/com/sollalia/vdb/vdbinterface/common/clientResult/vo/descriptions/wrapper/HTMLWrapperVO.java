package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.customcomponent.CustomComponentVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.JarVO;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class HTMLWrapperVO extends WrapperVO
{
    protected static final long serialVersionUID = 3257567312897849401L;

    /**
     * The fields of this class default to null or false until set; toString prints nulls as
     * "null".
     */
    private SequenceVO sequence = null;
    private List substitutions  = null;
    private boolean old                             = false;
    private boolean maintenance                     = false;
    private boolean maintenanceWithRegeneration     = false;
    private boolean maintenanceWithDeploy           = false;
    private boolean regenerable                     = false;
    private boolean httpOptimization                = false;
    private Date creationDate       				= null;
    private Date modificationDate   				= null;
    private String scriptContent    				= null;
    private String modelContent     				= null;
    private LinkedHashMap scannersMap 				= null;
    
    private List jars = null;
    private List customComponents = null;
    
    private String description = null;
    private String loginField = null;
    private String passwordField = null;
    
    private boolean usePassThrough = false;

	
	/**
	 * The "get" prefix is used here instead of "is"; tools relying on bean naming see it under
	 * that name.
	 */
	public boolean getHttpOptimization() {
		return httpOptimization;
	}

	public void setHttpOptimization(boolean httpOptimization) {
		this.httpOptimization = httpOptimization;
	}

	/**
	 * The raw list is returned under a typed signature without checks. Wrong element types only
	 * fail when an element is read.
	 */
	public List<JarVO> getJars() {
		return jars;
	}

	public void setJars(List jars) {
		this.jars = jars;
	}
	
	/**
	 * The field is raw, so whatever list was set is returned as is.
	 */
	public List<CustomComponentVO> getCustomComponents() {
		return customComponents;
	}

	public void setCustomComponents(List<CustomComponentVO> customComponents) {
		this.customComponents = customComponents;
	}

	public boolean isMaintenanceWithRegeneration() {
		return maintenanceWithRegeneration;
	}

	public void setMaintenanceWithRegeneration(boolean maintenanceWithRegeneration) {
		this.maintenanceWithRegeneration = maintenanceWithRegeneration;
	}

	public boolean isMaintenanceWithDeploy() {
		return maintenanceWithDeploy;
	}

	public void setMaintenanceWithDeploy(boolean maintenanceWithDeploy) {
		this.maintenanceWithDeploy = maintenanceWithDeploy;
	}

	public boolean isRegenerable() {
		return regenerable;
	}

	public void setRegenerable(boolean regenerable) {
		this.regenerable = regenerable;
	}

	public String getModelContent()
	{
		return modelContent;
	}

	public void setModelContent(String modelContent)
	{
		this.modelContent = modelContent;
	}

	public LinkedHashMap getScannersMap()
	{
		return scannersMap;
	}

	public void setScannersMap(LinkedHashMap scannersMap)
	{
		this.scannersMap = scannersMap;
	}
	
	public String getScriptContent()
	{
		return scriptContent;
	}
	
	public void setScriptContent(String scriptContent)
	{
		this.scriptContent = scriptContent;
	}
	
	
    /**
     * Gets the creation date.
     *
     * @return Returns a Date with the creation date of the Wrapper.
     */
    public Date getCreationDate()
    {
        return creationDate;
    }

    /**
     * Sets the creation date.
     *
     * @param aDate Date with the creation date of the Wrapper.
     */
    public void setCreationDate(Date aDate)
    {
        creationDate = aDate;
    }
    
    /**
     * Gets the modification date.
     *
     * @return Returns a Date with the modification date of the Wrapper.
     */
    public Date getModificationDate()
    {
        return modificationDate;
    }

    /**
     * Sets the modification date.
     *
     * @param aDate Date with the modification date of the Wrapper.
     */
    public void setModificationDate(Date aDate)
    {
        modificationDate = aDate;
    }
    
    /**
     * Sets the old attribute for the Wrapper.
     *
     * @param aValue Boolean that indicates if the Wrapper is old.
     */
    public void setOld(boolean aValue)
    {
        this.old = aValue;
    }

    /**
     * Gets value of the old attribute for the Wrapper.
     *
     * @return Returns a boolean that indicates if the Wrapper is old.
     */
    public boolean getOld()
    {
        return this.old;
    }

    /**
     * Sets the maintenance attribute for the Wrapper.
     *
     * @param aValue Boolean that indicates if the Wrapper is in maintenance.
     */
    public void setMaintenance(boolean aValue)
    {
        this.maintenance = aValue;
    }

    /**
     * Gets value of the maintenance attribute for the Wrapper.
     *
     * @return Returns a boolean that indicates if the Wrapper is in maintenance.
     */
    public boolean getMaintenance()
    {
        return this.maintenance;
    }

    /**
     * Sets the sequence for the Wrapper.
     *
     * @param aSequence SequenceVO object with the Wrapper sequence.
     */
    public void setSequence (SequenceVO aSequence)
    {
        sequence = aSequence;
    }

    /**
     * Gets the sequence for the Wrapper.
     *
     * @return Returns a SequenceVO object.
     */
    public SequenceVO getSequence()
    {
        return sequence;
    }

    /**
     * The list is created lazily on the first add, so the field stays null until a substitution is
     * added or set.
     */
    public void addSubstitution (SubstitutionVO aSubstitution)
    {
        if (substitutions == null)
        {
            substitutions = new LinkedList();
        }

        substitutions.add(aSubstitution);
    }

    public void setSubstitutions(List pSubstitutions)
    {
        substitutions = pSubstitutions;
    }

    /**
     * This may return null when no substitution was ever added or set.
     */
    public List getSubstitutions()
    {
        return substitutions;
    }

    /**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
    /**
	 * @return the loginField
	 */
	public String getLoginField() {
		return loginField;
	}

	/**
	 * @param loginField the loginField to set
	 */
	public void setLoginField(String loginField) {
		this.loginField = loginField;
	}

	/**
	 * @return the passwordField
	 */
	public String getPasswordField() {
		return passwordField;
	}

	/**
	 * @param passwordField the passwordField to set
	 */
	public void setPasswordField(String passwordField) {
		this.passwordField = passwordField;
	}
	
	public void setUsePassThrough(boolean usePassThrough) {
		this.usePassThrough = usePassThrough;
	}

	public boolean isUsePassThrough() {
		return usePassThrough;
	}

	/**
	 * There are two formats. With script content present, it prints maintenance, optimization,
	 * model, scanners, components and script. Without it, it prints sequence and substitutions
	 * instead.
	 */
	public String toString()
    {
	    if(scriptContent!=null)
	    {
	        String strCustomsComp = "HTMLWrapper {" +
	        "maintenance=" + maintenance +
	        ", httpOptimization=" + httpOptimization +
	        ", creationDate=" + creationDate +
				", modelContent='" + modelContent + "'" +
	        ", scannersMap='" + scannersMap + "'" +
	        ", customComponents='";
	        
	        // When components are present, each one's serialize() output is appended with no
	        // separator, then a quote. The quote added below makes the ending two quotes; an empty
	        // list gives "customComponents=''".
	        if (customComponents != null) {
	        	// Every element must be a CustomComponentVO, or this cast throws
	        	// ClassCastException during iteration.
	        	for (CustomComponentVO componentVO : (List<CustomComponentVO>)customComponents) {
					strCustomsComp +=  componentVO.serialize();
				}
	            strCustomsComp +="'";
	        }
	        else {
	            // A null list prints NULL followed by a single closing quote.
	            strCustomsComp += "NULL";
	        }
			strCustomsComp += "'";
	        
	        return strCustomsComp +
	        ", scriptContent='" + scriptContent + "'" +
	        ", metadata='" + getMetadata() + "'}";
	    }
	    else
	    {
	        return "HTMLWrapper {" +
	        "creationDate=" + creationDate +
	        ", sequence=" + sequence +
	        ", substitutions=" + substitutions +
	        ", maintenance=" + maintenance +
	        ", metadata='" + getMetadata() + "'}";
	    }
    }
}
