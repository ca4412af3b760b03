package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import com.sollalia.util.clone.ICloneable;

import java.io.Serializable;
import java.util.TreeSet;

public class LevelVO implements Serializable, Comparable<LevelVO>, MDBObject, ICloneable<LevelVO> {

	/** The Constant serialVersionUID. */
    protected static final long serialVersionUID = -5936533964841560826L;

    /** The name. */
    private String name;

    /** The pretty name. */
    private String prettyName;

    /** The hierarchy name. */
    private String hierarchyName;

    /** The dimension name. */
    private String dimensionName;
    
    /** The cube name. */
    private String cubeName;
    
    /** The schema name. */
    private String schemaName;

    /** The catalog name. */
    private String catalogName;

    /** The position. */
    private int position;

    /** The levelType. */
    private String levelType;
    
    /** The noAggregate. */
    private Boolean noAggregate = Boolean.FALSE;
    
    /** The attributes */
    private TreeSet<AttributeVO> attributes;
    
    /** Member value */
    private String memberValue;

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	@Override
    public String getName()
    {
        return this.name;
    }

    /**
     * Sets the name.
     *
     * @param name the new name
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * Gets the pretty name.
     *
     * @return the pretty name
     */
    @Override
    public String getPrettyName()
    {
        return (null != this.prettyName) ? this.prettyName : (null != this.getName()) ? this.getName() : "";
    }

    /**
     * Sets the pretty name.
     *
     * @param prettyName the new pretty name
     */
    public void setPrettyName(final String prettyName)
    {
        this.prettyName = prettyName;
    }

    /**
     * Gets the hierarchy name.
     *
     * @return the hierarchy name
     */
    public String getHierarchyName()
    {
        return this.hierarchyName;
    }

    /**
     * Sets the hierarchy name.
     *
     * @param hierarchyName the new hierarchy name
     */
    public void setHierarchyName(final String hierarchyName)
    {
        this.hierarchyName = hierarchyName;
    }
    
    /**
     * Gets the schema name.
     *
     * @return the schema name
     */
    public String getSchemaName()
    {
        return this.schemaName;
    }
    
    /**
     * Sets the schema name.
     *
     * @param schemaName the new schema name
     */
    public void setSchemaName(final String schemaName)
    {
        this.schemaName = schemaName;
    }
    
    /**
     * Gets the catalog name.
     *
     * @return the catalog name
     */
    public String getCatalogName()
    {
        return this.catalogName;
    }
    
    /**
     * Sets the catalog name.
     *
     * @param catalogName the new catalog name
     */
    public void setCatalogName(final String catalogName)
    {
        this.catalogName = catalogName;
    }

    /**
     * Gets the position.
     *
     * @return the position
     */
    public int getPosition()
    {
        return this.position;
    }

    /**
     * Sets the position.
     *
     * @param position the new position
     */
    public void setPosition(final int position)
    {
        this.position = position;
    }

    /**
     * Gets the noAggregate.
     *
     * @return the noAggregate
     */
    public Boolean getNoAggregate()
    {
        return this.noAggregate;
    }
    
    /**
     * Sets the noAggregate.
     *
     * @param noAggregate the noAggregate
     */
    public void setNoAggregate(final Boolean noAggregate)
    {
        this.noAggregate = noAggregate;
    }

    /**
     * Gets the attributes of the level.
     * @return TreeSet<AttributeVO>
     */
    public TreeSet<AttributeVO> getAttributes() 
    {
		return attributes;
	}

    /**
     * Sets the attributes belonging to the level.
     * @param attributes the attributes of the level.
     */
	public void setAttributes(TreeSet<AttributeVO> attributes) 
	{
		this.attributes = attributes;
	}

	/**
     * Gets the levelType of the level.
     * @return the level type
     */
    public String getLevelType() 
    {
		return levelType;
	}

    /**
     * Sets the levelType. E.g. 'All'  
     * @param levelType for an individual level.
     */
	public void setLevelType(final String levelType) 
	{
		this.levelType = levelType;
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
	 * Sets the cube name. 
	 * @param cubeName for an individual level.
	 */
	public void setCubeName(String cubeName) {
		this.cubeName = cubeName;
	}
	
	/**
	 * @return the cube name.
	 */
	public String getCubeName() {
		return cubeName;
	}

	/** Gets the member value of the level if there is one.
	 */
	public String getMemberValue() {
		return memberValue;
	}

	/** Sets the member value of the level if there is one.
	 * @param memberValue
	 */
	public void setMemberValue(final String memberValue) {
		this.memberValue = memberValue;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
    @Override
    public int compareTo(final LevelVO other)
    {
    	// Levels of different hierarchies are ordered by hierarchy name. A level without a
    	// hierarchy sorts before a level that has one.
    	boolean sameHierarchy;
        if (null != other) {
        	sameHierarchy = false;
        	// sameHierarchy stays false when both hierarchies are null, so such levels are ordered
        	// by name alone.
        	if (null != this.hierarchyName) {
        		sameHierarchy = this.hierarchyName.equals(other.getHierarchyName());
        		if (!sameHierarchy) {
        			return (null != other.getHierarchyName()) ? this.hierarchyName.compareTo(other.getHierarchyName()) : 1;
        		}
        	}
        	else {
        		if (null != other.getHierarchyName()) {
        			return -1;
        		}
        	}
        	if (null != other.getName() && null != this.getName()) {
        		final int equality = this.getName().compareTo(other.getName());
        		// Within the same hierarchy, position decides the order once the names differ,
        		// e.g. position 2 vs 1 gives 1. Equal positions give -1 both ways. The name only
        		// matters for detecting an exact match (0).
        		if (sameHierarchy && 0 != equality) {
					return (this.getPosition() > other.getPosition()) ? 1 : -1;
				}
        		return equality;
        	}
        	// This is reached only when a name is missing; it falls back to the raw prettyName
        	// field on this side.
        	if (null != other.getPrettyName() && null != this.prettyName) {
        		final int equality = this.prettyName.compareTo(other.getPrettyName());        		
        		if (sameHierarchy && 0 != equality) {
					return (this.getPosition() > other.getPosition()) ? 1 : -1;
				}
        		return equality;
        	}
        }
    	// Returns -1 for a null argument or when neither names nor pretty names are available on
    	// both sides.
    	return -1;
    }
    
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash includes every field that equals checks, and leaves out position, type, the
		// aggregate flag, attributes and member value.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((catalogName == null) ? 0 : catalogName.hashCode());
		result = prime * result + ((cubeName == null) ? 0 : cubeName.hashCode());
		result = prime * result + ((dimensionName == null) ? 0 : dimensionName.hashCode());
		result = prime * result + ((hierarchyName == null) ? 0 : hierarchyName.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((prettyName == null) ? 0 : prettyName.hashCode());
		result = prime * result + ((schemaName == null) ? 0 : schemaName.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final LevelVO other = (LevelVO) obj;
		if (catalogName == null) {
			if (other.catalogName != null) {
				return false;
			}
		} else if (!catalogName.equals(other.catalogName)) {
			return false;
		}
		if (cubeName == null) {
			if (other.cubeName != null) {
				return false;
			}
		} else if (!cubeName.equals(other.cubeName)) {
			return false;
		}
		if (dimensionName == null) {
			if (other.dimensionName != null) {
				return false;
			}
		} else if (!dimensionName.equals(other.dimensionName)) {
			return false;
		}
		if (hierarchyName == null) {
			if (other.hierarchyName != null) {
				return false;
			}
		} else if (!hierarchyName.equals(other.hierarchyName)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (prettyName == null) {
			if (other.prettyName != null) {
				return false;
			}
		} else if (!prettyName.equals(other.prettyName)) {
			return false;
		}
		if (schemaName == null) {
			if (other.schemaName != null) {
				return false;
			}
		} else if (!schemaName.equals(other.schemaName)) {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("LevelVO [name=").append(this.name).append(", prettyName=")
				.append(this.prettyName).append(", hierarchyName=").append(this.hierarchyName).append(", dimensionName=")
				.append(this.dimensionName).append(", cubeName=").append(this.cubeName)
				.append(", position=").append(this.position).append(']').toString();
	}
	
	/* (non-Javadoc)
	 * @see com.sollalia.util.clone.ICloneable#copy()
	 */
	@Override
	public LevelVO copy() {
		LevelVO clonedLevelVO = new LevelVO();
		clonedLevelVO.setHierarchyName(getHierarchyName());
		clonedLevelVO.setName(getName());
		clonedLevelVO.setNoAggregate(getNoAggregate());
		clonedLevelVO.setPosition(getPosition());
		// getPrettyName substitutes the name when no pretty name is set, so the copy stores an
		// explicit pretty name. It can then differ from the source under equals and hashCode.
		clonedLevelVO.setPrettyName(getPrettyName());
		clonedLevelVO.setLevelType(getLevelType());
		
		clonedLevelVO.setDimensionName(this.dimensionName);
		clonedLevelVO.setCubeName(this.cubeName);
		clonedLevelVO.setCatalogName(this.catalogName);
		clonedLevelVO.setSchemaName(this.schemaName);
		// The attributes set is not copied, so the clone starts with null attributes.
		clonedLevelVO.setMemberValue(this.memberValue);

		return clonedLevelVO;
	}
	
}
