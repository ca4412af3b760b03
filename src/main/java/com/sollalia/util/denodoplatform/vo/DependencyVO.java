package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;

/**
 * This class represents a dependency between two modules in an update
 */
@XmlRootElement(name = "dependency")
public class DependencyVO implements Serializable {

    /**
     * The library component that depends on a product component
     */
    private String lib;

    /**
     * The application component that depends on a product component
     */
    private String webApp;

    /**
     * Constructs a DependencyVO
     */
    public DependencyVO() {
    }

    /**
     * Constructs a DependencyVO
     * @param reference The library component that depends on a product component
     * @param isLib Whether or not this dependency is a dependency of a library or a web application
     */
    public DependencyVO(final String reference, final boolean isLib) {
        // The flag decides which single field receives the reference; the other stays null.
        if (isLib) {
            this.lib = reference;
        } else {
            this.webApp = reference;
        }
    }

    /**
     * Get the library component that depends on a product component
     * @return the lib
     */
    public String getLib() {
        return this.lib;
    }

    /**
     * Set the library component that depends on a product component
     * @param lib the lib to set
     */
    @XmlAttribute(name = "lib")
    public void setLib(final String lib) {
        this.lib = lib;
    }

    /**
     * Get the application component that depends on a product component
     * @return the webApp
     */
    public String getWebApp() {
        return this.webApp;
    }

    /**
     * Set the application component that depends on a product component
     * @param webApp the webApp to set
     */
    @XmlAttribute(name = "webApp")
    public void setWebApp(final String webApp) {
        this.webApp = webApp;
    }

    @Override
    public String toString() {
        // If both fields are set, the two parts are joined with no separator between them. If
        // neither is set, only the prefix is returned.
        String out = "Dependency with ";
        if (null != this.lib) {
            out = out + "library " + this.lib;
        }
        if (null != this.webApp) {
            out = out + "web application " + this.webApp;
        }
        return out;
    }

}
