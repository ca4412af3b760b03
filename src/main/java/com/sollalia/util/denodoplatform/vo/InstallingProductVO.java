package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the description of the action to be taken over a
 * product (libraries to install, modules to add etc)
 */
@XmlRootElement(name = "product")
public class InstallingProductVO implements Serializable {

    /**
     * The name of the product
     */
    private String name;

    /**
     * The version of the product
     */
    private VersionVO version;

    /**
     * The list of libraries installed
     */
    private List<LibraryVO> libraries;

    /**
     * The list of constraints of the product
     */
    private List<ConstraintVO> constraints;

    /**
     * The list of web applications installed
     */
    private List<WebAppVO> webApps;

    /**
     * The list of modules installed
     */
    private List<ModuleVO> modules;

    /**
     * Constructs a InstallingProductVO
     */
    public InstallingProductVO() {
        // All four lists start empty so that getLibraries() can call remove on a non-null list.
        super();
        this.libraries = new ArrayList<>();
        this.constraints = new ArrayList<>();
        this.webApps = new ArrayList<>();
        this.modules = new ArrayList<>();
    }

    /**
     * Constructs a InstallingProductVO
     * @param name The name of the product
     * @param version The version of the product
     * @param libraries The list of libraries installed
     * @param constraints The list of constraints of the product
     * @param webApps The list of web applications installed
     * @param modules the list of modules installed
     */
    public InstallingProductVO(final String name,
                               final VersionVO version,
                               final List<LibraryVO> libraries,
                               final List<ConstraintVO> constraints,
                               final List<WebAppVO> webApps,
                               final List<ModuleVO> modules) {
        super();
        this.name = name;
        this.version = version;
        this.libraries = libraries;
        this.constraints = constraints;
        this.webApps = webApps;
        // The lists are stored as passed, without copying. A null libraries list makes
        // getLibraries() throw.
        this.modules = modules;
    }

    /**
     * Get the name of the product
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Set the name of the product
     * @param name the name to set
     */
    @XmlAttribute(name = "name")
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Get the version of the product
     * @return the version
     */
    public VersionVO getVersion() {
        return this.version;
    }

    /**
     * Set the version of the product
     * @param version the version to set
     */
    @XmlElement(name = "version")
    public void setVersion(final VersionVO version) {
        this.version = version;
    }

    /**
     * Get the list of installed libraries
     * @return the libraries
     */
    public List<LibraryVO> getLibraries() {
        // Each call removes at most one null entry, which changes the stored list. Any further
        // nulls remain.
        this.libraries.remove(null); //delete a null entry that may exist
        return this.libraries;
    }

    /**
     * Sets the list of libraries installed
     * @param libraries the libraries to set
     */
    @XmlElementWrapper(name = "libraries")
    @XmlElement(name = "library")
    public void setLibraries(final List<LibraryVO> libraries) {
        // A null value stored here makes getLibraries() throw a NullPointerException until
        // addLibrary recreates the list.
        this.libraries = libraries;
    }

    /**
     * Add a library to the list of libraries
     * @param lib the library to be added
     */
    public void addLibrary(final LibraryVO lib) {
        if (null == this.libraries) {
            this.libraries = new ArrayList<>();
        }
        this.libraries.add(lib);
    }

    /**
     * Get the list of constraints
     * @return the constraints
     */
    public List<ConstraintVO> getConstraints() {
        return this.constraints;
    }

    /**
     * Sets the list of constraints
     * @param constraints the constraints to set
     */
    @XmlElementWrapper(name = "constraints")
    @XmlElement(name = "constraint")
    public void setConstraints(final List<ConstraintVO> constraints) {
        this.constraints = constraints;
    }

    /**
     * Add a constraint to the list of constraints
     * @param con the constraint to be added
     */
    public void addConstraint(final ConstraintVO con) {
        if (null == this.constraints) {
            this.constraints = new ArrayList<ConstraintVO>();
        }
        this.constraints.add(con);
    }

    /**
     * Get the list of installed applications
     * @return the webApps
     */
    public List<WebAppVO> getWebApps() {
        return this.webApps;
    }

    /**
     * Sets the list of web applications installed
     * @param webApps the webApps to set
     */
    @XmlElementWrapper(name = "webApps")
    @XmlElement(name = "webApp")
    public void setWebApps(final List<WebAppVO> webApps) {
        this.webApps = webApps;
    }

    /**
     * Add a webApp to the list of webApps
     * @param webApp the webApp to be added
     */
    public void addWebApp(final WebAppVO webApp) {
        if (null == this.webApps) {
            this.webApps = new ArrayList<>();
        }
        this.webApps.add(webApp);
    }

    /**
     * Get the list of installed modules
     * @return the modules
     */
    public List<ModuleVO> getModules() {
        return this.modules;
    }

    /**
     * Sets the list of modules installed
     * @param modules the modules to set
     */
    @XmlElementWrapper(name = "modules")
    @XmlElement(name = "module")
    public void setModules(final List<ModuleVO> modules) {
        this.modules = modules;
    }

    /**
     * Add a module to the list of modules
     * @param module the module to be added
     */
    public void addModule(final ModuleVO module) {
        if (null == this.modules) {
            this.modules = new ArrayList<>();
        }
        this.modules.add(module);
    }

    @Override
    public String toString() {
        // The section layout is uneven: the libraries and constraints headers are printed only for
        // non-null lists, while the web applications and modules headers are always printed.
        final StringBuilder out = new StringBuilder("Product " + this.name + " v" + this.version);
        if (null != this.libraries) {
            out.append(" Libraries:\n");
            for (final Object library : this.libraries) {
                out.append('\t').append(library).append('\n');
            }
        }
        out.append("Web applications:\n");
        if (null != this.webApps) {
            for (final Object webApp : this.webApps) {
                out.append('\t').append(webApp).append('\n');
            }
        }
        if (null != this.constraints) {
            out.append(" Constraints:\n");
            for (final Object constraint : this.constraints) {
                out.append('\t').append(constraint).append('\n');
            }
        }
        out.append("Modules:\n");
        if (null != this.modules) {
            for (final Object module : this.modules) {
                out.append('\t').append(module).append('\n');
            }
        }
        return out.toString();
    }

}
