/*
 * Holds the elements of a repository keyed by element path in insertion order, along with optional
 * VQL properties and privileges. Lookups by path lowercase the requested path. Callers can merge
 * in dependent elements, copy the map, or list the paths whose elements carry no VQL statements.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.repository;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class RepositoryVO extends VDBObject {

    /**
     * UID
     */
    private static final long serialVersionUID = -1284057203796978870L;

    /**
     * Keyed by element path; containsElementPathWithVQL lowercases its argument before lookup, so
     * a key stored with upper-case letters is not found there.
     */
    private LinkedHashMap<String, RepositoryElementVO> elementList;

    private VQLPropertiesVO vqlProperties;

    private VQLPrivilegesVO vqlPrivileges;

    /**
     * Leaves the VQL properties and privileges null, so addVqlProperties cannot be used with a
     * non-empty argument on an instance built this way.
     */
    public RepositoryVO(LinkedHashMap<String, RepositoryElementVO> elements) {
        this.elementList = elements;
    }

    public RepositoryVO(final LinkedHashMap<String, RepositoryElementVO> elementList, final VQLPropertiesVO vqlProperties,
            final VQLPrivilegesVO vqlPrivileges) {
        this.elementList = elementList;
        this.vqlProperties = vqlProperties;
        this.vqlPrivileges = vqlPrivileges;
    }

    /**
     * Return a Collection view of the Base Elements
     */
    public Collection<RepositoryElementVO> getElements() {
        // The values view is backed by the map and reflects later additions to it; after
        // addDependentElements replaces the map, an earlier view no longer tracks it.
        return this.elementList.values();
    }

    /**
     * Return a copy of the Elements Map
     */
    public LinkedHashMap<String, RepositoryElementVO> copyElements() {
        // A shallow copy: the map is new, so adding or removing keys does not affect this
        // repository, but the element objects are shared.
        return new LinkedHashMap<String, RepositoryElementVO>(this.elementList);
    }

    /**
     * Add all the elements located in <b>dependentElement</b>
     */
    public void addDependentElements(
            LinkedHashMap<String, RepositoryElementVO> dependentElement) {
        // Merges into the caller's map, so that map is changed and then held by this object.
        // Dependent entries keep their positions, and on a duplicate key this repository's element
        // replaces the dependent one; for example, dependent {a, b} and current {a, c} give a, b,
        // c, with a taken from the current map.
        dependentElement.putAll(this.elementList);
        this.elementList = dependentElement;
    }

    /**
     * Verifies if the element described by <b>elementPath</b> exists with VQL
     * associated
     *
     * @param elementPath
     * @return true if the element exists and has VQL, false otherwise
     */
    public boolean containsElementPathWithVQL(String elementPath) {
        // A null path throws NullPointerException from toLowerCase.
        RepositoryElementVO repositoryElementVO = this.elementList
                .get(elementPath.toLowerCase());
        if (repositoryElementVO != null) {
            // StringUtils.isNotEmpty treats both null and the empty string as no VQL.
            return StringUtils.isNotEmpty(repositoryElementVO.getVQLStatements());
        }

        return false;
    }

    /**
     * Search the elements with no VQL statement attached
     *
     * @return the elements with no VQL statement attached
     */
    public Set<String> getElementPathsWithoutVQL() {
        // LinkedHashSet keeps the paths in the element map's iteration order, so results are
        // stable between calls.
        Set<String> elementPathsWithoutVQL = new LinkedHashSet<String>();
        for (Map.Entry<String, RepositoryElementVO> element : this.elementList.entrySet()) {
            if(StringUtils.isEmpty(element.getValue().getVQLStatements())){
                elementPathsWithoutVQL.add(element.getKey());
            }
        }
        return elementPathsWithoutVQL;
    }

    public VQLPropertiesVO getVqlProperties() {
        return this.vqlProperties;
    }

    public VQLPrivilegesVO getVqlPrivileges() {
        return this.vqlPrivileges;
    }

    public void addVqlProperties(final VQLPropertiesVO propertiesVO) {
        // Each entry is handed to addProperty one key at a time; if the incoming map has any
        // entry, vqlProperties must have been set through the three-argument constructor or this
        // throws NullPointerException.
        for (final Map.Entry<String, Properties> entry : propertiesVO.getPropertiesMap().entrySet()) {
            this.vqlProperties.addProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Element strings are appended one after another, with no separator added between them.
        StringBuilder str = new StringBuilder("Repository Elements: \n");
        for (RepositoryElementVO element : this.elementList.values()) {
            str.append(element.toString());
        }
        return str.toString();
    }
}
