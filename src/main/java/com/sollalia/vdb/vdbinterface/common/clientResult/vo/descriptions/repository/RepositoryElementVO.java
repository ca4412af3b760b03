/*
 * Holds one repository element: its name, a lower-cased path, VQL statements, its dependencies, a
 * lower-cased dependency string, an export flag, and optional properties and privileges. Two
 * elements are equal when their name and path match ignoring case, and hashCode lower-cases both
 * values so that equal elements hash alike. toString builds a multi-line report only when VQL
 * statements are present. Otherwise it returns an empty string, and the properties and privileges
 * are not shown either.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.repository;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.repository.RepositoryUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPrivilegesVO;

import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

/**
 * Base element of the repository.
 * It has a path and the information about its dependencies, which are elements themselves.
 */
public class RepositoryElementVO extends VDBObject {

    private static final long serialVersionUID = -7353044154242373037L;

    private String name;
    /**
     * Lower-cased in the constructor and never set anywhere else, so it is always lower case or
     * null.
     */
    private String path; // CASE-INSENSITIVE
    private String VQLStatements;
    private Properties properties;
    private VQLPrivilegesVO privileges;
    /**
     * Lower-cased by both the constructor and the setter, so every value stored here is lower case
     * or null.
     */
    private String dependencyStringRepresentation; // CASE-INSENSITIVE
    /**
     * The set passed in is kept by reference, not copied, so later changes the caller makes to
     * that set show up in this element.
     */
    private Set<RepositoryDependencyInfo> dependencies;
    // This parameter indicates if it is exported as a part of the whole repository or just as a dependency
    private boolean exportElement = true;


    public RepositoryElementVO(final String name,
                               final String path,
                               final String statements,
                               final Set<RepositoryDependencyInfo> dependencies,
                               final String dependencyStringRepresentation,
                               final boolean exportElement) {

        // The name keeps its original case; only equals and hashCode ignore case for it.
        this.name = name;
        // To avoid NPE
        this.path = path == null ? null : path.toLowerCase();
        this.VQLStatements = statements;
        this.dependencies = dependencies;
        this.exportElement = exportElement;
        // To avoid NPE
        this.dependencyStringRepresentation = dependencyStringRepresentation == null ? null : dependencyStringRepresentation.toLowerCase();
    }


    @Override
    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public String getVQLStatements() {
        return this.VQLStatements;
    }

    public void setVQLStatements(final String vqls) {
        this.VQLStatements = vqls;
    }

    public Set<RepositoryDependencyInfo> getDependencies() {
        return this.dependencies;
    }

    public void setDependencies(Set<RepositoryDependencyInfo> dependencies) {
        this.dependencies = dependencies;
    }

    public boolean isExportElement() {
        return this.exportElement;
    }

    public void setExportElement(final boolean exportElement) {
        this.exportElement = exportElement;
    }

    public String getDependencyStringRepresentation() {
        return this.dependencyStringRepresentation;
    }

    /**
     * Stores the string representation of the dependency in lower case.
     *
     * @param dependencyStringRepresentation - string representation of the dependency, may be null
     */
    public void setDependencyStringRepresentation(String dependencyStringRepresentation) {
        // To avoid NPE
        this.dependencyStringRepresentation = dependencyStringRepresentation == null ? null : dependencyStringRepresentation.toLowerCase();
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public void setPrivileges(VQLPrivilegesVO privileges) {
        this.privileges = privileges;
    }

    /**
     * The statements check comes first, so an element whose statements are null or empty prints
     * nothing at all, even when it has a path, dependencies or properties.
     */
    @Override
    public String toString() {
        // An element with null or empty statements
        // prints as an empty string.
        if (this.VQLStatements == null || this.VQLStatements.isEmpty()) {
            return "";
        }

        String str = "Relative Path: " + this.path + "\n";
        str += "VQL Statements: \n" + this.VQLStatements + "\n";
        // The dependency text comes from RepositoryUtil, and the set is passed in as stored; it
        // may be null if the caller gave null.
        str += "Dependencies: " + RepositoryUtil.generateDependenciesString(this.dependencies, true) + "\n";
        str += "As a dependency string: " + this.dependencyStringRepresentation + "\n";
        str += "Exported: " + Boolean.toString(this.exportElement) + "\n";

        // The Properties section is left out entirely when there are no properties, rather than
        // printed with an empty body.
        if (this.properties != null && !this.properties.isEmpty()) {
            StringBuilder sb = new StringBuilder("Properties:\n");
            for (Map.Entry<?, ?> entry : this.properties.entrySet()) {
                sb.append("\t").append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n");
            }
            str += sb.toString();
        }

        // The Privileges section follows the same rule as the properties: it is written only when
        // the privileges map has at least one entry.
        if (this.privileges != null && !this.privileges.getPrivilegesMap().isEmpty()) {
            StringBuilder sb = new StringBuilder("Privileges:\n");
            for (Map.Entry<?, ?> entry : this.privileges.getPrivilegesMap().entrySet()) {
                sb.append("\t").append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n");
            }
            str += sb.toString();
        }

        return str;
    }

    /**
     *
     * @param o - other element
     * @return true if name and path are the same case-insensitive
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RepositoryElementVO that = (RepositoryElementVO) o;
        // A null name matches only a null name, and the same holds for the path. For example, name
        // "Sales" with path "/a" equals name "sales" with path "/A", because the constructor
        // stores both paths as "/a".
        return  (this.name == null ? that.name == null : this.name.equalsIgnoreCase(that.name)) &&
                (this.path == null ? that.path == null : this.path.equalsIgnoreCase(that.path));
    }

    @Override
    public int hashCode() {
        // The name is lower-cased here because it is stored with its original case, so "Sales" and
        // "sales" give the same hash, as equals requires. The path is already lower case, so
        // lower-casing it again changes nothing.
        return Objects.hash(this.name == null ? null : this.name.toLowerCase(),
                            this.path == null ? null : this.path.toLowerCase() );
    }

}
