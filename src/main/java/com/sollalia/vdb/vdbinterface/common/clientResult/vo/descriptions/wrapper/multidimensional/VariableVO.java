/*
 * Describes one variable of a cube: its names, the owning cube's name, whether it is mandatory, a
 * Java type, source type details, and a reference dimension and hierarchy. Instances sort by
 * display name and then by technical name, and toString lists every field.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import java.io.Serializable;

public class VariableVO implements Serializable, Comparable<VariableVO>, MDBObject {

	protected final static long serialVersionUID = 6889841140393063164L;
	
	private String name;
	private String prettyName;
	private String cubeName;
	private boolean mandatory;
	/**
	 * Raw Class read and written through getType and setType, and printed as "clazz".
	 */
	private Class clazz;
	private Integer sourceTypeId;
	private String sourceType;
	private Integer sourceTypeSize;
	private String parameterSelection;
	private String referenceDimension;
	private String referenceHierarchy;
	
	

	public Class getType() {
		return clazz;
	}

	public void setType(Class clazz) {
		this.clazz = clazz;
	}

	public Integer getSourceTypeId() {
		return sourceTypeId;
	}

	public void setSourceTypeId(Integer sourceTypeId) {
		this.sourceTypeId = sourceTypeId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public Integer getSourceTypeSize() {
		return sourceTypeSize;
	}

	public void setSourceTypeSize(Integer sourceTypeSize) {
		this.sourceTypeSize = sourceTypeSize;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPrettyName() {
		// Never null: falls back to name, then to the empty string.
		return (null!=prettyName)? prettyName : ((null!=getName())? getName(): "");
	}

	public void setPrettyName(String prettyName) {
		this.prettyName = prettyName;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public String getCubeName() {
		return cubeName;
	}

	public void setCubeName(String cubeName) {
		this.cubeName = cubeName;
	}
	
	public String getParameterSelection() {
		return parameterSelection;
	}

	public void setParameterSelection(String parameterSelection) {
		this.parameterSelection = parameterSelection;
	}

	public String getReferenceDimension() {
		return referenceDimension;
	}

	public void setReferenceDimension(String referenceDimension) {
		this.referenceDimension = referenceDimension;
	}

	public String getReferenceHierarchy() {
		return referenceHierarchy;
	}

	public void setReferenceHierarchy(String referenceHierarchy) {
		this.referenceHierarchy = referenceHierarchy;
	}

	@Override
	public int compareTo(VariableVO vvo) {
		// A null argument yields -1 rather than an exception.
		if(vvo != null) {
			// getPrettyName never returns null, so this check always runs; equal display names
			// fall through to the technical names.
			if (vvo.getPrettyName() != null && getPrettyName() != null){
		        int equality = getPrettyName().compareTo(vvo.getPrettyName());
		        if (equality != 0)
		        	return equality;
			}
			
			// With both names set, equal display and technical names give 0, so a TreeSet keeps
			// only the first such variable; for example "b" against "a" returns a positive value.
			if (vvo.getName() != null && name != null) {
				return name.compareTo(vvo.getName());
			}
		}
		// Reached when either technical name is null after equal display names, so such variables
		// never compare as equal and a sorted set keeps all of them.
		return -1;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("VariableVO{");
		sb.append("name='").append(name).append('\'');
		sb.append(", prettyName='").append(prettyName).append('\'');
		sb.append(", cubeName='").append(cubeName).append('\'');
		sb.append(", mandatory=").append(mandatory);
		sb.append(", clazz=").append(clazz);
		sb.append(", sourceTypeId=").append(sourceTypeId);
		sb.append(", sourceType='").append(sourceType).append('\'');
		sb.append(", sourceTypeSize=").append(sourceTypeSize);
		sb.append(", parameterSelection='").append(parameterSelection).append('\'');
		sb.append(", referenceDimension='").append(referenceDimension).append('\'');
		sb.append(", referenceHierarchy='").append(referenceHierarchy).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
