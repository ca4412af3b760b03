/*
 * Represents an update as an <update> XML element with id, depends, beta and installationDate
 * attributes and a wrapped list of patch elements, bound by JAXB annotations on the setters. The
 * constructors fill different subsets of those fields, and only the no-argument one creates an
 * empty patch list. toString labels the entry as a hotfix whenever depends holds text, then prints
 * every patch's multi-line text in order.
 */
package com.sollalia.util.denodoplatform.vo;

import org.apache.commons.lang3.StringUtils;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XmlRootElement(name = "update" )
public class UpdateVO implements Serializable {
	
	private static final long serialVersionUID = -3556875879243754122L;
	private String id;
	private String depends;
	/**
	 * Stays false when the attribute is absent or when a constructor without a beta argument is
	 * used.
	 */
	private boolean beta;
    private String installationDate;
	private List<PatchVO> patches;

	public UpdateVO(String id, List<PatchVO> patches){
		this.id = id;
		this.patches = patches;
	}
	
	public UpdateVO(String id,String depends, List<PatchVO> patches){
		this.id = id;
		this.depends = depends;
		this.patches = patches;
	}
	
	public UpdateVO(String id,String depends, List<PatchVO> patches, boolean beta){
		this.id = id;
		this.depends = depends;
		this.patches = patches;
		this.beta = beta;
	}
    
    public UpdateVO(String id,String depends, boolean beta, String installationDate,  List<PatchVO> patches){
        this.id = id;
        this.depends = depends;
        this.beta = beta;
        this.installationDate = installationDate;
        this.patches = patches;
    }	
	
	public UpdateVO(){
		this.patches = new ArrayList<PatchVO>();
	}

	public String getId() {
		return this.id;
	}
	
	@XmlAttribute (name = "id" )
	public void setId(String id) {
		this.id = id;
	}

	public String getDepends() {
		return this.depends;
	}

	@XmlAttribute (name = "depends" )
	public void setDepends(String depends) {
		this.depends = depends;
	}

	public List<PatchVO> getPatches() {
		return this.patches;
	}

	@XmlElementWrapper(name = "patches")
	@XmlElement(name = "patch")
	public void setPatches(List<PatchVO> patches) {
		this.patches = patches;
	}

	public void addPatch(PatchVO patch){
		// Appends to the current list without creating one, so a list must already exist, as it
		// does after the no-argument constructor.
		patches.add(patch);
	}
    
    /**
     * @return the beta
     */
    public boolean isBeta() {
        return this.beta;
    }
    
    @XmlAttribute (name = "beta")
    public void setBeta(boolean beta) {
        this.beta = beta;
    }   

    /**
     * @return the installationDate
     */
    public String getInstallationDate() {
        return this.installationDate;
    }
    
    @XmlAttribute (name = "installationDate")
    public void setInstallationDate(String installationDate) {
        this.installationDate = installationDate;
    }

    @Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		// StringUtils.isEmpty treats null and "" alike. Id "8", depends "7" and beta true give
		// "HotFix 8 (BETA) depends on Update 7. Included patches:", while a null depends gives
		// "Update 8 (BETA). Included patches:".
		if(StringUtils.isEmpty(depends)) {
			sb.append("Update ");	
		} else {
			sb.append("HotFix ");
		}
		sb.append(id);
		if(beta) {
		    sb.append(" (BETA)");
        }
		if(StringUtils.isNotEmpty(depends)) {
			sb.append(" depends on Update ").append(depends);
		}
		sb.append(". Included patches:\n");
		for (PatchVO patch : patches)
		{
			sb.append(patch.toString());
			sb.append('\n');
		}

		return sb.toString();
	}

}
