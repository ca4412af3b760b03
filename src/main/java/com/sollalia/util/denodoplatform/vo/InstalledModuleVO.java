package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a module that has been installed by the framework
 */
@XmlRootElement(name = "module")
public class InstalledModuleVO implements Serializable {

    /**
     * The name of the module
     */
    private String name;

    /**
     * The list of dependencies of the module
     */
    private List<DependencyVO> dependencies;

    /**
     * Constructs a InstalledModuleVO
     */
    public InstalledModuleVO() {
        // The list starts empty, unlike the two-argument constructor, which may leave it null.
        this.dependencies = new ArrayList<>();
    }

    /**
     * Constructs a InstalledModuleVO
     * @param name The name of the module
     * @param dependencies the list of dependencies of the module
     */
    public InstalledModuleVO(final String name, final List<DependencyVO> dependencies) {
        this.name = name;
        // The list is stored as passed, without copying, and may be null.
        this.dependencies = dependencies;
    }

    /**
     * Get the name of the installed module
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Set the name of the installed module
     * @param name the name to set
     */
    @XmlAttribute(name = "name")
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Get the list of dependencies of the installed module
     * @return the dependencies
     */
    public List<DependencyVO> getDependencies() {
        return this.dependencies;
    }

    /**
     * Set the list of dependencies for the installed module
     * @param dependencies the dependencies to set
     */
    @XmlElementWrapper(name = "dependencies")
    @XmlElement(name = "dependency")
    public void setDependencies(final List<DependencyVO> dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Add a dependency to the module
     * @param dep the dependency to add
     */
    public void addDependency(final DependencyVO dep) {
        // Recreates the list if the constructor or the setter left it null.
        if (null == this.dependencies) {
            this.dependencies = new ArrayList<>();
        }
        this.dependencies.add(dep);
    }

    @Override
    public String toString() {
        final StringBuilder out = new StringBuilder("Module " + this.name);
        // The "Dependencies:" header is printed only when the list is not null; an empty list
        // still prints it.
        if (null != this.dependencies) {
            out.append(" Dependencies:\n");
            for (final Object dependency : this.dependencies) {
                out.append('\t').append(dependency).append('\n');
            }
        }
        return out.toString();
    }

}
