/*
 * Collects VDBObjects under a fixed database name. The two add methods skip null or empty input,
 * so hasElements reports whether anything was actually added.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.container;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.LinkedList;
import java.util.List;

/**
 * List of VDB objects of a database
 */
public class DependencyContainer  extends VDBObject {
	
	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(DescVQLContainer.class);
    private static final long serialVersionUID = 1754192945667271165L;
    
    private String dbName = null;
    private List<VDBObject> container;
   
    public DependencyContainer(final String dbName) {
        this.dbName = dbName;
        // The list is created here and never replaced, so later calls never see a null list.
        this.container = new LinkedList<VDBObject>();
    }
    
    public void addVBDObjects(final List<VDBObject> objects){
        // Null and empty lists are ignored. Null elements inside a non-empty list are still added.
        if (CollectionUtils.isNotEmpty(objects)) {
            this.container.addAll(objects);
            
        }
    }
    
    public void addVBDObject(final VDBObject object){
        // A null object is ignored, so it does not count toward hasElements.
        if (object != null) {
            this.container.add(object);
        } 
    }
    
    public String getDbName() {
        return dbName;
    }
    
    public List<VDBObject> getContainer() {
        // Returns the live list, and changes the caller makes to it affect hasElements.
        return container;
    }

	public boolean hasElements() {
		return !this.container.isEmpty();
	}
}
