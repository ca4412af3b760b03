/*
 * Bundles LDAP schema results: a sorted set of object class names, string keys mapped to sorted
 * sets of attributes, and string keys mapped to single attributes.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ldap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class LDAPObjectClassesVO extends VDBObject implements Serializable {

    protected static final long serialVersionUID = 2414709484794563858L;

    private TreeSet<String> objectClassTree;
    /**
     * Each TreeSet orders its attributes by LDAPAttributeVO.compareTo, so attributes with equal
     * names collapse into one entry per set.
     */
    private HashMap<String, TreeSet<LDAPAttributeVO>> attributesMap;
    private Map<String, LDAPAttributeVO> fullAttributesMap;

    public TreeSet<String> getObjectClassTree() {
        return objectClassTree;
    }

    public void setObjectClassTree(TreeSet<String> objectClassTree) {
        this.objectClassTree = objectClassTree;
    }

    public HashMap<String, TreeSet<LDAPAttributeVO>> getAttributesMap() {
        // Returns the stored map itself, so a caller's changes also change this object; each
        // setter likewise keeps the reference it is given.
        return attributesMap;
    }

    public void setAttributesMap(HashMap<String, TreeSet<LDAPAttributeVO>> attributesMap) {
        this.attributesMap = attributesMap;
    }

    public Map<String, LDAPAttributeVO> getFullAttributesMap() {
        return fullAttributesMap;
    }

    public void setFullAttributesMap(Map<String, LDAPAttributeVO> fullAttributesMap) {
        this.fullAttributesMap = fullAttributesMap;
    }

    @Override
    public String toString() {
        return "LDAPObjectClasesVO [Class Tree: " + objectClassTree + " Attribute Map: " + attributesMap + "]";
    }

}
