/*
 * Holds the description of a wrapper as a plain bean: its type, owner, folder, data source name
 * and database, output schema metadata, two source configurations, an incomplete flag and optional
 * data load options. toString builds a multi-line summary and calls getOptionsString, which
 * renders the data load options only when the map has entries. The key, index and jar accessors
 * return null or false in this class, and setJars keeps nothing, so callers that use them must
 * handle those values.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.SourceConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.JarVO;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WrapperVO extends VDBObject {
	
	protected static final long serialVersionUID = 3257572784686249782L;
	private String type;

	private WrapperMetaRegisterRawVO metadata;
	private String dataSourceName;
	private String dataSourceDatabase;	
    private SourceConfigurationVO modifiedSourceConfigurationVO;
    private SourceConfigurationVO sourceConfigurationVO;

	private String owner;	
	/**
	 * Starts as null, so a wrapper reports no folder until setFolder is called.
	 */
	private String folder = null;
	private String description;
	private String lastModificationUser;
    /**
     * Defaults to false and changes only through setIncomplete.
     */
    private boolean incomplete = false;
    /**
     * Null until setDataLoadOptions is called; the map is stored and returned by reference, and a
     * null or empty map leaves the options out of toString.
     */
    private Map<String, String> dataLoadOptions = null;

	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public WrapperMetaRegisterRawVO getMetadata() {
		return metadata;
	}

	public void setMetadata(WrapperMetaRegisterRawVO metadata) {
		this.metadata = metadata;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}
	
	public String getDataSourceDatabase() {
		return dataSourceDatabase;
	}

	public void setDataSourceDatabase(String dataSourceDatabase) {
		this.dataSourceDatabase = dataSourceDatabase;
	}


    public SourceConfigurationVO getSourceConfigurationVO() {
        return sourceConfigurationVO;
    }

    
    public void setSourceConfigurationVO(SourceConfigurationVO sourceConfigurationVO) {
        this.sourceConfigurationVO = sourceConfigurationVO;
    }
    

    public SourceConfigurationVO getModifiedSourceConfigurationVO() {
        return modifiedSourceConfigurationVO;
    }

    
    public void setModifiedSourceConfigurationVO(SourceConfigurationVO modifiedSourceConfigurationVO) {
        this.modifiedSourceConfigurationVO = modifiedSourceConfigurationVO;
    }
    

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getLastModificationUser() {
		return lastModificationUser;
	}

	public void setLastModificationUser(String lastModificationUser) {
		this.lastModificationUser = lastModificationUser;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * Returns null in this class, as do getForeignKeys, getIndexes and getJars, while
	 * hasPrimaryKey and hasIndexes return false; callers must null-check before iterating.
	 */
	public WrapperConstraintVO getPrimaryKey() {
		return null;
	}

	public LinkedHashMap<String, WrapperFKVO> getForeignKeys() {
		return null;
	}

	public LinkedHashMap<String, WrapperIndexVO> getIndexes() {
		return null;
	}

	public boolean hasPrimaryKey() {
		return false;
	}

	public boolean hasIndexes() {
		return false;
	}

	public List<JarVO> getJars() {
		return null;
	}

	/**
	 * Discards the given list, so getJars still returns null afterwards.
	 */
	public void setJars(List jars) {
		
	}
	
	@Override
	public String toString() {
	    // Built first so the return expression can test whether any options text exists and add
	    // the separating newline only then.
	    String options = getOptionsString();
		return "Wrapper name: '" +
				getName() + '\'' + "\n" +
				"Type: '" + getType() + '\'' + "\n" +
				"Owner: '" + getOwner() + '\'' + "\n" +
				"DataSource Name: '" + getDataSourceName() + '\'' + "\n" +
				"Output Schema '" + getMetadata() + (options.isEmpty() ? "" : '\n' + options);
	}
	
	/**
	 * Returns an empty string for a null or empty map; otherwise, for a map holding a=1, the
	 * result is "Data load options: [\n    'a' = '1'\n]\n", with one quoted line per entry in the
	 * map's own iteration order. Package-private and used by toString.
	 */
	String getOptionsString() {
	    StringBuilder options = new StringBuilder();
        if (MapUtils.isNotEmpty(this.dataLoadOptions)) {
            options.append("Data load options: [\n");
            for (Map.Entry<String, String> option : this.dataLoadOptions.entrySet()) {
                options.append("    '").append(option.getKey()).append("' = '").append(option.getValue()).append("'\n");
            }
            options.append("]\n");
        }
        return options.toString();
    }
	
	public boolean isIncomplete() {
        return incomplete;
    }
	
	public void setIncomplete(boolean incomplete) {
        this.incomplete = incomplete;
    }
	
	public Map<String, String> getDataLoadOptions() {
        return dataLoadOptions;
    }
	
	public void setDataLoadOptions(Map<String, String> loadOptions) {
        this.dataLoadOptions = loadOptions;
    }

}
