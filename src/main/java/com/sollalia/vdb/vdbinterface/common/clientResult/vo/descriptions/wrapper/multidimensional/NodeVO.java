/*
 * Holds one node of a tree of named nodes, each with an optional display name, a parent name, an
 * opened flag, and sorted sets of child nodes and of CubeVO entries that are created on first use.
 * Child sets are ordered through compareTo, by display name first and then by the inherited name.
 * Equality and hashing rest on a different set of fields than ordering does.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.TreeSet;

public class NodeVO extends VDBObject implements Comparable<NodeVO>, MDBObject {

    protected final static long serialVersionUID = -3293625688362892354L;
	
	// Name is used as Technical Name
	
	private String nodeID = null;
	private String prettyName = null;
	private String parentName = null;
	/**
	 * Both sets stay null until addSubNode/addCube or a setter fills them, so callers of the
	 * getters must handle null.
	 */
	private TreeSet<NodeVO> subNodes = null;
	private TreeSet<CubeVO> cubes = null;
	private boolean opened = false;
	
	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

	public String getNodeID() {
		return nodeID;
	}

	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}
	
	public String getPrettyName() {
		// Falls back to the inherited name, then to the empty string, so this never returns null;
		// for example prettyName null and name "Sales" gives "Sales".
		return (null!=prettyName)? prettyName : ((null!=getName())? getName(): "");
	}

	public void setPrettyName(String prettyName) {
		this.prettyName = prettyName;
	}
	
	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	
	/**
	 * Creates the set on first use; the TreeSet orders children through compareTo.
	 */
	public void addSubNode(NodeVO subNodeVO) {
		if(subNodes == null)
			subNodes = new TreeSet<NodeVO>();
		subNodes.add(subNodeVO);
	}

	public TreeSet<NodeVO> getSubNodes() {
		return subNodes;
	}

	public void setSubNodes(TreeSet<NodeVO> subNodes) {
		this.subNodes = subNodes;
	}

	public TreeSet<CubeVO> getCubes() {
		return cubes;
	}

	public void setCubes(TreeSet<CubeVO> cubes) {
		this.cubes = cubes;
	}

	public void addCube(CubeVO cube) {
		if(cubes == null)
			cubes = new TreeSet<CubeVO>();				
		cubes.add(cube); 
	}
	
	// Never returns 0, so nodes with equal names are all kept in a TreeSet
	@Override
	public int compareTo(NodeVO o) {
		
		int nodeEq = -1;
		
		// Ordering by prettyName
		if (getPrettyName() != null) {
			// Display names are compared with the fallback already applied: a node with prettyName
			// null and name "B" sorts after one with prettyName "A", since "B".compareTo("A") is
			// positive.
			nodeEq = getPrettyName().compareTo(o.getPrettyName());
		}
		else if (o.getPrettyName() != null) {
			nodeEq = o.getPrettyName().compareTo(getPrettyName());
		}

		if (nodeEq != 0) {
			return nodeEq;
		} 
		
	  	// Ordering by technical name
		if (getName() != null) {
			nodeEq = (o.getName() != null) ? getName().compareTo(o.getName()) : 1;
		}
		else if (o.getName() != null) {
			nodeEq = -1;
		}

		if (nodeEq != 0) {
			return nodeEq;
		}
		
		return -1;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the same four fields that equals compares, using the raw prettyName field rather
		// than its fallback, so the inherited name, children and cubes take no part.
		result = prime * result + ((nodeID == null) ? 0 : nodeID.hashCode());
		result = prime * result + (opened ? 1231 : 1237);
		result = prime * result + ((parentName == null) ? 0 : parentName.hashCode());
		result = prime * result + ((prettyName == null) ? 0 : prettyName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NodeVO other = (NodeVO) obj;
		if (nodeID == null) {
			if (other.nodeID != null)
				return false;
		} else if (!nodeID.equals(other.nodeID))
			return false;
		if (opened != other.opened)
			return false;
		if (parentName == null) {
			if (other.parentName != null)
				return false;
		} else if (!parentName.equals(other.parentName))
			return false;
		if (prettyName == null) {
			if (other.prettyName != null)
				return false;
		} else if (!prettyName.equals(other.prettyName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints children and cubes in full, so the output grows with the whole subtree.
		return "NodeVO [nodeID=" + nodeID + ", name=" + getName() + ", prettyName=" + prettyName + ", parentName=" + parentName + ", subNodes="
				+ subNodes + ", cubes=" + cubes + ", opened=" + opened + "]";
	}

}
