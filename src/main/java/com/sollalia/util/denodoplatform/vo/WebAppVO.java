/*
 * JAXB-mapped tree of web application archives: each node has a file attribute, a wrapped list of
 * library elements and a wrapped list of nested webApp elements of the same type. The add methods
 * and getSubWebApps create lists on demand, because the three-argument constructor keeps whatever
 * lists it is given, including null.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Value object for a web application (war or ear file)
 * 
 */
@XmlRootElement(name = "webApp")
public class WebAppVO implements Serializable {

    private String file;
    private List<LibraryVO> libraries;
    private List<WebAppVO> subWebApps;

    public WebAppVO() {
        this.libraries = new ArrayList<>();
        this.subWebApps = new ArrayList<>();
    }

    /**
     * The lists are stored as passed, not copied, so later changes made by the caller show up
     * here.
     */
    public WebAppVO(String file, List<LibraryVO> libraries, List<WebAppVO> subWebApps) {
        this.file = file;
        this.libraries = libraries;
        this.subWebApps = subWebApps;
    }

    public String getFile() {
        return this.file;
    }

    @XmlAttribute(name = "file")
    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // With the no-arg constructor both lists exist, so the sub-application heading is printed
        // even when none were added. Nested apps print their own multi-line text with only the
        // first line indented.
        StringBuilder out = new StringBuilder("War/Ear file:" + this.file + '\n');
        out.append("Libraries:\n");
        if (this.libraries != null) {
            for (LibraryVO library : this.libraries) {
                out.append('\t').append(library).append('\n');
            }
        }
        if (this.subWebApps != null) {
            out.append("Contained web applications:\n");
            for (Object subWebApp : this.subWebApps) {
                out.append('\t').append(subWebApp).append('\n');
            }
        }
        return out.toString();
    }

    /**
     * Unlike getSubWebApps, this can return null if null was set or passed to the constructor.
     */
    public List<LibraryVO> getLibraries() {
        return this.libraries;
    }

    @XmlElementWrapper(name = "libraries")
    @XmlElement(name = "library")
    public void setLibraries(List<LibraryVO> libraries) {
        this.libraries = libraries;
    }

    public void addLibrary(LibraryVO lib) {
        if (this.libraries == null) {
            this.libraries = new ArrayList<>();
        }
        this.libraries.add(lib);
    }

    /**
     * Creates the list lazily so callers can add to the returned list directly.
     */
    public List<WebAppVO> getSubWebApps() {
        if (this.subWebApps == null) {
            this.subWebApps = new ArrayList<>();
        }
        return this.subWebApps;
    }

    /**
     * Nested applications serialise as webApp elements inside a subWebApps wrapper, so the
     * structure can repeat at any depth.
     */
    @XmlElementWrapper(name = "subWebApps")
    @XmlElement(name = "webApp")
    public void setSubWebApps(List<WebAppVO> subWebApps) {
        this.subWebApps = subWebApps;
    }

    public void addSubWebApp(WebAppVO webApp) {
        if (this.subWebApps == null) {
            this.subWebApps = new ArrayList<>();
        }
        this.subWebApps.add(webApp);
    }
}
