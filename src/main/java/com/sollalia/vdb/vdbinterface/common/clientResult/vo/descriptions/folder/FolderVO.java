/*
 * Holds one folder's description: its name, parent and own ids, description text, element
 * properties and path, with the path serving as its identity. equals and compareTo both go by the
 * path. toString prints the name, the path and any description, and copy makes a field-by-field
 * duplicate.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.folder;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class FolderVO  extends VDBObject implements Comparable<FolderVO>{

    private static final long serialVersionUID = -438645962987700175L;

    private String name = null;
    private Integer parentID = null;
    private Integer folderId = null;
    private String elementDescription;
    private ElementPropertiesVO elementProperties;
    private String path = null;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @return the parentID
     */
    public Integer getParentID() {
        return this.parentID;
    }

    /**
     * @param parentID the parentID to set
     */
    public void setParentID(final Integer parentID) {
        this.parentID = parentID;
    }

    /**
     * @return the folderId
     */
    public Integer getFolderId() {
        return this.folderId;
    }

    /**
     * @param folderID the folderId to set
     */
    public void setFolderId(final Integer folderID) {
        this.folderId = folderID;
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

	public void setElementProperties(ElementPropertiesVO elementProperties) {
		this.elementProperties = elementProperties;
	}

	public String getPath() {
        return this.path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    @Override
    public String toString() {

        // Example: name "sales", path "/a/sales" and description "docs" give folder name:sales
        // (/a/sales) 'docs'; when the description is null, the quoted part is left out.
        final StringBuffer sb = new StringBuffer("folder name:"+getName()+" ("+getPath()+")");
        if (getElementDescription()!=null){
            sb.append(" ").append("'").append(getElementDescription()).append("'");
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // constant hash, consistent with equals by path
        return 1;
    }

    @Override
    public boolean equals(final Object ob) {

        if (!(ob instanceof FolderVO)) {
            return false;
        }
        final FolderVO other = (FolderVO)ob;
        if(getPath().equals(other.getPath())) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public int compareTo(final FolderVO o) {
        // Orders folders by path in natural String order, and a null argument sorts before this
        // folder, returning 1. Both paths must be non-null.
        if(o!=null){
            return this.path.compareTo(o.path);
        }
        else{
            return 1;
        }
    }

    public FolderVO copy(){

        final FolderVO clon = new FolderVO();
        clon.setName(this.name);
        clon.setParentID(this.parentID);
        clon.setFolderId(this.folderId);
        clon.setElementDescription(this.elementDescription);
        // The copy and the original share one element properties object, so a change made to it
        // through either one is seen by both.
        clon.setElementProperties(this.elementProperties);
        clon.setPath(this.path);

        return clon;
    }

}
