package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import java.io.Serializable;

public class AttributeVO implements Serializable, Comparable<AttributeVO>, MDBObject
{

	/** The Constant serialVersionUID. */
    protected static final long serialVersionUID = 1269486563461752347L;

    /** The name. */
    private String name;

    /** The pretty name. */
    private String prettyName;
    
	/** The name of the dimension  that describes the level 
	 * to which the attribute belongs */
	private String dimensionName;
	
	/** The position of the parent level that belongs the attribute */
	private Integer levelPosition;
   
    /** The clazz. */
    private Class clazz;
    
    /**  The source type id. */
    private Integer sourceTypeId;

    /** The source type. */
    private String sourceType;

    /** The source type size. */
    private Integer sourceTypeSize;

    /**
     * Sets the name.
     * 
     * @param name
     *            the new name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
	/**
	 * @return the dimensionName
	 */
	public String getDimensionName() {
		return dimensionName;
	}

	/**
	 * @param dimensionName the dimensionName to set
	 */
	public void setDimensionName(final String dimensionName) {
		this.dimensionName = dimensionName;
	}

    /**
     * Gets the pretty name.
     * 
     * @return the pretty name
     */
    public String getPrettyName()
    {
        // When no pretty name is set this returns the name in parentheses, e.g. "(Year)", or "()"
        // when the name is null too. compareTo reads the raw prettyName field on both sides, so
        // a fallback value is never compared.
        return (null != this.prettyName) ? this.prettyName : "(" + ((null != getName()) ? getName() : "") + ')';
    }

    /**
     * Sets the pretty name.
     * 
     * @param prettyName
     *            the new pretty name
     */
    public void setPrettyName(final String prettyName)
    {
        this.prettyName = prettyName;
    }

    /**
     * Gets the type.
     * 
     * @return the type
     */
    public Class getType()
    {
        return clazz;
    }

    /**
     * Sets the type.
     * 
     * @param type
     *            the new type
     */
    public void setType(final Class type)
    {
        this.clazz = type;
    }

    /**
     * Gets the source type id.
     * 
     * @return the source type id
     */
    public Integer getSourceTypeId()
    {
        return this.sourceTypeId;
    }

    /**
     * Sets the source type id.
     * 
     * @param sourceTypeId
     *            the new source type id
     */
    public void setSourceTypeId(final Integer sourceTypeId)
    {
        this.sourceTypeId = sourceTypeId;
    }

    /**
     * Gets the source type.
     * 
     * @return the source type
     */
    public String getSourceType()
    {
        return this.sourceType;
    }

    /**
     * Sets the source type.
     * 
     * @param sourceType
     *            the new source type
     */
    public void setSourceType(final String sourceType)
    {
        this.sourceType = sourceType;
    }

    /**
     * Gets the source type size.
     * 
     * @return the source type size
     */
    public Integer getSourceTypeSize()
    {
        return this.sourceTypeSize;
    }

    /**
     * Sets the source type size.
     * 
     * @param sourceTypeSize
     *            the new source type size
     */
    public void setSourceTypeSize(final Integer sourceTypeSize)
    {
        this.sourceTypeSize = sourceTypeSize;
    }
    
	/**
	 * @return the levelPosition
	 */
	public Integer getLevelPosition() {
		return levelPosition;
	}

	/**
	 * @param levelPosition the levelPosition to set
	 */
	public void setLevelPosition(final Integer levelPosition) {
		this.levelPosition = levelPosition;
	}

	/*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return new StringBuilder("AttributeVO [name=").append(this.name).append(", prettyName=").append(this.prettyName)
        		.append(", dimensionName=").append(this.dimensionName)
        		.append(", levelPosition=").append(this.levelPosition)
        		.append(", clazz=").append(this.clazz)
                .append(", sourceTypeId= ").append(this.sourceTypeId).append(", sourceType=").append(this.sourceType)
                .append(", sourceTypeSize=").append(this.sourceTypeSize).append(']').toString();
    }
    
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(AttributeVO other) {
    	
    	// Fields are compared in the order dimension, level position, pretty name, name, type
    	// canonical name, source type id, source type, source type size. A field is skipped when
    	// either side is null. The first of the last three that both sides have decides the
    	// result, even when that result is 0.
    	int equality = -1;
        if (null != other) {
        	if (null != other.getDimensionName() && this.dimensionName != null) {
        		equality = this.dimensionName.compareTo(other.getDimensionName());
        		if (0 != equality) {
        			return equality;
        		}
        	}
        	if (null != other.getLevelPosition() && this.levelPosition != null) {
        		equality = this.levelPosition.compareTo(other.getLevelPosition());
        		if (0 != equality) {
        			return equality;
        		}
        	}
        	if (null != other.prettyName && prettyName != null) {
        		equality = prettyName.compareTo(other.prettyName);
        		if (0 != equality) {
        			return equality;
        		}
        	}
        	if (null != other.getName() && this.name != null) {
        		equality = this.name.compareTo(other.getName());
        		if (0 != equality) {
        			return equality;
        		}
        	}
        	if (null != other.getType() && this.clazz != null 
        			&&  null != other.getType().getCanonicalName() && null != this.clazz.getCanonicalName()) {
        		equality = this.clazz.getCanonicalName().compareTo(other.getType().getCanonicalName());
        		if (0 != equality) {
        			return equality;
        		}
        	}
        	if (null != other.getSourceTypeId() && this.sourceTypeId != null) {
        		return this.sourceTypeId.compareTo(other.getSourceTypeId());
        	}

        	if (null != other.getSourceType() && this.sourceType != null) {
        		return this.sourceType.compareTo(other.getSourceType());
        	}
        	if (null != other.getSourceTypeSize() && this.sourceTypeSize != null) {
        		return this.sourceTypeSize.compareTo(other.getSourceTypeSize());
        	}
        	
        }
    	// Returns -1 for a null argument and 0 when every compared field is equal or missing.
    	return (null != other) ? 0 : -1;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(final Object other) {
    	// Identity equality is kept here, so equals is not consistent with compareTo.
    	return super.equals(other);
    }   
    
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
