/*
 * Abstract value object holding the settings that all data source kinds share: type, owner,
 * folder, database, description, element properties, infrastructure, transfer rate, two source
 * configurations and a query optimization mode. Subclasses add their own connection fields and
 * build on toString, which prints the name inherited from VDBObject and the type. Nearly every
 * member is a plain get/set pair with no checks. The only derived logic links the boolean
 * data-move flag to the UseForQueryOptimization value, so both views read and write the same
 * field.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.SourceConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.datainfrastructure.DatasourceInfrastructureVO;

import java.util.LinkedList;

public abstract class DataSourceVO extends VDBObject {
	
	protected static final long serialVersionUID = -534337158622648327L;
		
	/**
	 * Free-form type label; nothing here checks it against the concrete subclass.
	 */
	private String _type = null;

	/**
	 * Independent of sourceConfigurationVO: setting one slot never changes the other.
	 */
	private SourceConfigurationVO modifiedSourceConfigurationVO;

	private SourceConfigurationVO sourceConfigurationVO;
	
	private String owner;
	
	private String elementDescription;
	
	/** How this datasource can be used for query optimization */
	public enum UseForQueryOptimization {
		DISABLED,
		DATA_MOVEMENT,
		PARALLEL_PROCESSING;
		
		/**
		 * Gives display labels, not identifiers: DISABLED prints as "False" and DATA_MOVEMENT as
		 * "Data Movement only", so code that needs the constant itself must use name() rather than
		 * toString().
		 */
		public String toString() {
			if (DISABLED == this) {
				return "False";
			} else if (DATA_MOVEMENT == this) {
				return "Data Movement only";
			} else {
				return "Parallel Processing";
			}
		}
	}	
	
	private String folder = null;
	
	private String database = null;
	
	/**
	 * Starts at DISABLED, so a new object reports canBeDataMoveTarget() as false until something
	 * sets a mode.
	 */
	private UseForQueryOptimization useForQueryOptimization = UseForQueryOptimization.DISABLED;
	
    private ElementPropertiesVO elementProperties;
    
    private DatasourceInfrastructureVO dataInfrastructure = null;

	private Double transferRate;
	
	public DataSourceVO() {
		super();
	}
	
	public void setType(String type) {
		this._type = type;
	}
		
	public String getType() {
		return this._type;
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

	/**
	 * @return the elementDescription
	 */
	public String getElementDescription() {
		return elementDescription;
	}
	/**
	 * @param elementDescription the elementDescription to set
	 */
	public void setElementDescription(String elementDescription) {
		this.elementDescription = elementDescription;
	}
	
	public ElementPropertiesVO getElementProperties() {
		return elementProperties;
	}
	public void setElementProperties(ElementPropertiesVO elementPropertiesVO) {
		this.elementProperties = elementPropertiesVO;
	}

	/**
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * @param owner the owner to set
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * @return the folder
	 */
	public String getFolder() {
		return folder;
	}

	/**
	 * @param folder the folder to set
	 */
	public void setFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * GET the list of jar names
	 * @return
	 */	
	public LinkedList<String> getJars() {
		return null;
	}
	
	/**
	 * SET the list of jar names
	 * @param jars
	 */	
	public void setJars(LinkedList<String> jars) {
	}
	
	/**
	 * @return the database
	 */
	public String getDatabase() {
		return database;
	}

	/**
	 * @param database the database to set
	 */
	public void setDatabase(String database) {
		this.database = database;
	}

	/**
	 * @return the canBeDataMoveTarget
	 */
	public Boolean canBeDataMoveTarget() {
		// True for both DATA_MOVEMENT and PARALLEL_PROCESSING, because any mode other than
		// DISABLED counts.
		return !getUseForQueryOptimization().equals(UseForQueryOptimization.DISABLED);
	}

	/**
	 * @param canBeDataMoveTarget the canBeDataMoveTarget to set
	 */
	public void setCanBeDataMoveTarget(Boolean canBeDataMoveTarget) {
		// Only two modes come out of this setter: true gives DATA_MOVEMENT, while false or null
		// gives DISABLED. For example, a PARALLEL_PROCESSING source passed true drops to
		// DATA_MOVEMENT, so use setUseForQueryOptimization to keep that mode.
		this.useForQueryOptimization = (canBeDataMoveTarget != null && canBeDataMoveTarget.booleanValue()) ? UseForQueryOptimization.DATA_MOVEMENT : UseForQueryOptimization.DISABLED;
	}
	
	public UseForQueryOptimization getUseForQueryOptimization() {
		return useForQueryOptimization;
	}
	
	public void setUseForQueryOptimization(UseForQueryOptimization useForQueryOptimization) {
		this.useForQueryOptimization = useForQueryOptimization;
	}

	/**
	 * @param transferRate the transferRate to set
	 */
	public void setTransferRate(Double transferRate) {
		this.transferRate = transferRate;
	}

	/**
	 * @return the transferRate
	 */
	public Double getTransferRate() {
		return transferRate;
	}

	public DatasourceInfrastructureVO getDataInfrastructure() {
		return dataInfrastructure;
	}

	public void setDataInfrastructure(DatasourceInfrastructureVO dataInfrastructure) {
		this.dataInfrastructure = dataInfrastructure;
	}

	public String toString() {
		// Subclass toString methods begin with this text and then append their own fields.
		return "Datasource name: '" + this.getName() + "\n' type: '" + this.getType() + "'";
	}

}
