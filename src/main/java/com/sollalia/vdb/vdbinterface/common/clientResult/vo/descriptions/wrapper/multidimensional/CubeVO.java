package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.TreeSet;

public class CubeVO extends VDBObject implements Comparable<CubeVO>, MDBObject
{

	/** The Constant serialVersionUID. */
    protected static final long serialVersionUID = 7678868935880490407L;

    /** The dimensions. */
    private TreeSet<DimensionVO> dimensions;

    /** The measures. */
    private TreeSet<MeasureVO> measures;

    /** The fromMDXSentence. */
    private Boolean fromMDXSentence;

    /** The rows. */
    private TreeSet<LevelVO> rows;

    /** The rows attributes. */
    private TreeSet<AttributeVO> rowsAttributes;

    /** The columns. */
    private TreeSet<DimensionVO> columns;

    /** The schema name. */
    private String schemaName;

    /** The catalog name. */
    private String catalogName;

    /** Should a schema contains the server name?. */
    private boolean nonApsServerName;

    /** The pretty name. */
    private String prettyName;
    
    /** Should be started a multidimensional description over this object?*/
    private Boolean described = null;
  
    /**
     * Gets the dimensions.
     * 
     * @return the dimensions
     */
    public TreeSet<DimensionVO> getDimensions()
    {
        return this.dimensions;
    }

    /**
     * Sets the dimensions.
     * 
     * @param dimensions
     *            the new dimensions
     */
    public void setDimensions(final TreeSet<DimensionVO> dimensions)
    {
        this.dimensions = dimensions;
    }

    /**
     * Gets the measures.
     * 
     * @return the measures
     */
    public TreeSet<MeasureVO> getMeasures()
    {
        return this.measures;
    }

    /**
     * Sets the measures.
     * 
     * @param measures
     *            the new measures
     */
    public void setMeasures(final TreeSet<MeasureVO> measures)
    {
        this.measures = measures;
    }

    /**
     * Gets the fromMDXSentence.
     * 
     * @return the fromMDXSentence
     */
    public Boolean getFromMDXSentence()
    {
        return this.fromMDXSentence;
    }

    /**
     * Sets the fromMDXSentence.
     * 
     * @param fromMDXSentence
     *            the new fromMDXSentence
     */
    public void setFromMDXSentence(final Boolean fromMDXSentence)
    {
        this.fromMDXSentence = fromMDXSentence;
    }

    /**
     * Gets the pretty name.
     * 
     * @return the pretty name
     */
    @Override
    public String getPrettyName()
    {
        // Falls back to the name and then to "", so this never returns null. As a result, the null
        // checks on getPrettyName in compareTo always pass.
        return (null != this.prettyName) ? this.prettyName : (null != this.getName()) ? this.getName() : "";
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
     * @param schemaName
     *            the new schema name
     */
    public void setSchemaName(final String schemaName)
    {
        this.schemaName = schemaName;
    }

    /**
     * Gets the rows.
     * 
     * @return the rows
     */
    public TreeSet<LevelVO> getRows()
    {
        return this.rows;
    }

    /**
     * Sets the rows.
     * 
     * @param rows
     *            the new rows
     */
    public void setRows(final TreeSet<LevelVO> rows)
    {
        this.rows = rows;
    }

    /**
     * Gets the columns.
     * 
     * @return the columns
     */
    public TreeSet<DimensionVO> getColumns()
    {
        return this.columns;
    }

    /**
     * Sets the columns.
     * 
     * @param columns
     *            the new columns
     */
    public void setColumns(final TreeSet<DimensionVO> columns)
    {
        this.columns = columns;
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

    public boolean isNonApsServerName() {
		return nonApsServerName;
	}

	public void setNonApsServerName(boolean nonApsServerName) {
		this.nonApsServerName = nonApsServerName;
	}

	/**
     * Sets the catalog name.
     * 
     * @param catalogName
     *            the new catalog name
     */
    public void setCatalogName(final String catalogName)
    {
        this.catalogName = catalogName;
    }
    
    /**
     * Returns the list of the attributes that can be used in the rows of a query.
     */
    public TreeSet<AttributeVO> getRowsAttributes() {
		return rowsAttributes;
	}
    /**
     * Sets directly the list of the attributes that can be used in the rows of a query.
     * @param rowsAttributes, list of rowsAttributes
     */
	public void setRowsAttributes(TreeSet<AttributeVO> rowsAttributes) {
		this.rowsAttributes = rowsAttributes;
	}

	/**
	 * Specifies if this object has been already retrieved along with 
	 * its associated sub-objects.
	 */
    public Boolean getDescribed() {
		return described;
	}
    
    /**
     * Specifies if the current object has been previously described.
     * @param described, true if current object has been already retrieved.
     */
	public void setDescribed(Boolean described) {
		this.described = described;
	}    

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return new StringBuilder("CubeVO [dimensions=").append(this.dimensions).append(", measures=")
                .append(this.measures).append(", fromMDXSentence=").append(this.fromMDXSentence)
                .append(", rows=").append(this.rows).append(", columns=").append(this.columns).append(", schemaName=")
                .append(this.schemaName).append(", catalogName=").append(this.catalogName).append(", prettyName=")
                .append(this.prettyName).append(']').toString();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CubeVO other) {
    	
    	int equality = -1;
        if (null != other) {
        	// The pretty name is compared first and the name only breaks ties. When names are
        	// missing the result is -1, never 0.
        	if (null != other.getPrettyName() && null != this.getPrettyName()) {
        		equality = this.getPrettyName().compareTo(other.getPrettyName());
        		if (0 != equality) {
        			return equality;
        		}
        	}
        	if (null != other.getName() && null != this.getName()) {
        		return this.getName().compareTo(other.getName());
        	}
        }
        return -1;
    }
    
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash uses only catalog, pretty name and schema. equals also checks the name, so
		// equal objects still share a hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((catalogName == null) ? 0 : catalogName.hashCode());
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
		// equals compares the raw prettyName field, while compareTo uses the fallback
		// getPrettyName, so two cubes can compare as 0 without being equal.
		final CubeVO other = (CubeVO) obj;
		if (catalogName == null) {
			if (other.catalogName != null) {
				return false;
			}
		} else if (!catalogName.equals(other.catalogName)) {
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
		if (getName() == null) {
			if (other.getName() != null) {
				return false;
			}
		} else if (!getName().equals(other.getName())) {
			return false;
		}
		return true;
	}
}
