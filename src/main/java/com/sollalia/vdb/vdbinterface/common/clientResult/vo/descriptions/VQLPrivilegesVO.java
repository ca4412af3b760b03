package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 
 * VQL views that need to be executed in order to grant the privileges required for them to work.
 * 
 * Several views can be specified for the same resource (i.e. same path)
 * 
 */
public class VQLPrivilegesVO implements Serializable, Cloneable {

    /**
     * A fixed version id; changing fields without changing it affects reading older serialized
     * forms.
     */
    protected static final long serialVersionUID = 1L;

    private Map<String, Set<String>> privilegesMap = new HashMap<String, Set<String>>();

    private Map<String, Set<String>> privilegesDependencies = new HashMap<String, Set<String>>();


    /**
     * Gets the VQL views that need to be executed in order to grant the privileges required for their proper work, grouped by the element whose privileges need to be altered
     * @return <map> the map of (key, value) entries with the element as key and the set of VQLs as the value
     */
    public Map<String, Set<String>> getPrivilegesMap() {
        return privilegesMap;
    }

    /**
    * Sets the property privilegesMap
    * @param privilegesMap the map of (key, value) entries with the element as key and the set of VQLs as the value
    */
    public void setPrivilegesMap(Map<String, Set<String>> privilegesMap) {
        this.privilegesMap = privilegesMap;
    }

    /**
     *
     * @param element the element whose privileges need to be updated
     * @param vql the VQL view that needs to be executed
     */
    public void addPrivilege(String element, String vql) {

        // Throws NullPointerException if privilegesMap was set to null through the setter.
        Set<String> vqls = this.privilegesMap.get(element);
        if (vqls == null) {
            vqls = new HashSet<String>();
        }
        vqls.add(vql);

        // Putting back a set already in the map is harmless and covers the newly created case.
        this.privilegesMap.put(element, vqls);
    }


    /**
     * VQL views that need to be executed before the current VQL views is executed, grouped by the element whose privileges need to be altered
     * @return <map> the map of (key, value) entries with the element as key and the set of complete VQLs as the value
     */
    public Map<String, Set<String>> getPrivilegesDependencies() {
        return privilegesDependencies;
    }

    /**
    * Sets the property privilegesDependencies
    * @param privilegesDependencies the map of (key, value) entries with the element as key and the set of complete VQLs as the value
    */
    public void setPrivilegesDependencies(Map<String, Set<String>> privilegesDependencies) {
        this.privilegesDependencies = privilegesDependencies;
    }


    /**
     *
     * @param element the element whose privileges need to be updated
     * @param vql the VQL view that needs to be executed
     */
    public void addDependencies(String element, String vql) {

        Set<String> dependencies = this.privilegesDependencies.get(element);
        if (dependencies == null) {
            dependencies = new HashSet<String>();
        }
        dependencies.add(vql);

        this.privilegesDependencies.put(element, dependencies);
    }

    /**
     * Shallow clone: the maps are new, but the VQL sets are shared, so adding through addPrivilege
     * on one instance to an existing element changes the other's set too.
     */
    @Override
    public VQLPrivilegesVO clone() throws CloneNotSupportedException {
        VQLPrivilegesVO clone = (VQLPrivilegesVO)super.clone();
        // A null map stays null in the clone, because super.clone copied the reference.
        if (this.privilegesMap != null) {
            // Allocate a new HashMap; the value sets are shared with this instance
            Map<String, Set<String>> privilegesMapCopy = new HashMap<String, Set<String>>(this.privilegesMap);
            clone.setPrivilegesMap(privilegesMapCopy);
        }
        if (this.privilegesDependencies != null) {
            // Allocate a new HashMap; the value sets are shared with this instance
            Map<String, Set<String>> dependenciesMapCopy = new HashMap<String, Set<String>>(this.privilegesDependencies);
            clone.setPrivilegesDependencies(dependenciesMapCopy);
        }
        return clone;
    }

}
