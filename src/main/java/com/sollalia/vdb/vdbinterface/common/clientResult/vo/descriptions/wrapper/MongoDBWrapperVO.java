/*
 * Holds the settings of a MongoDB wrapper on top of the shared WrapperVO fields: database,
 * collection, an optional pipeline string, a document limit and a warning message. It renders them
 * as multi-line text. Optional parts appear in toString only when they are set, so the text shows
 * just what was configured.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.mongodb.MongoDBWrapperMetaRegisterRawVO;

public class MongoDBWrapperVO extends WrapperVO {

    protected final static long serialVersionUID = 4555277598803835924L;
    
    private String mongoDBDatabase = null;
    private String collection = null;	
    private String pipeline = null;
    /**
     * -1 means no limit is set. toString prints the limit only when it is above -1, so a limit of
     * 0 is still printed.
     */
    private int limitDocuments = -1;
    /**
     * Stays null unless a warning was recorded; toString prints it last.
     */
    private String warningMessage = null;
    
    /**
     * Fields left null print as 'null' inside the quoted lines. The pipeline, limit, schema and
     * warning lines are skipped when unset.
     */
    public String toString() {
    	
    	StringBuilder sb = new StringBuilder();
    	sb.append("MongoDB wrapper: '").append(this.getName()).append("'\n")
    		.append("DataSource Name: '").append(this.getDataSourceName()).append("'\n")
    		.append("Database: '").append(mongoDBDatabase).append("'\n")
    		.append("Collection: '").append(collection).append("'\n");
    	
    	if (pipeline != null) {
    		sb.append("Pipeline: '").append(pipeline).append("'\n");
    	}
    	
    	if (limitDocuments > -1) {
    		sb.append("Limit documents: ").append(limitDocuments).append("'\n");
    	}
            
        // When present, the metadata must be a MongoDBWrapperMetaRegisterRawVO, or this cast
        // throws ClassCastException.
        if(this.getMetadata() != null) {
            sb.append("OutputSchema: ").append(((MongoDBWrapperMetaRegisterRawVO)this.getMetadata()).toString()).append('\n');
        }
        sb.append("Owner: ").append(this.getOwner()).append('\n');
        sb.append("SourceConfiguration: ").append(this.getSourceConfigurationVO());
    	if (warningMessage != null) {
    		sb.append("WarningMessage: ").append(warningMessage).append('\n');
    	}        
        
        return sb.toString();
    }


	public String getMongoDBDatabase() {
		return mongoDBDatabase;
	}

	public void setMongoDBDatabase(String mongoDBDatabase) {
		this.mongoDBDatabase = mongoDBDatabase;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}

	public String getPipeline() {
		return pipeline;
	}

	public void setPipeline(String pipeline) {
		this.pipeline = pipeline;
	}

	public int getLimitDocuments() {
		return limitDocuments;
	}

	public void setLimitDocuments(int limitDocuments) {
		this.limitDocuments = limitDocuments;
	}

	public String getWarningMessage() {
		return warningMessage;
	}

	public void setWarningMessage(String warningMessage) {
		this.warningMessage = warningMessage;
	}

}
