/*
 * Describes one patch as a <patch> XML element: name and number attributes plus wrapped lists of
 * library and web-application elements, bound through JAXB annotations on the setters. Each list
 * can be set whole or grown with its add method, which first creates the list when it is null, so
 * a PatchVO built with null lists still accepts additions. toString nests the toString of every
 * library and web application, so a patch prints as a multi-line block.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XmlRootElement(name = "patch")
public class PatchVO implements Serializable {
    
    
    private String name;

    private String number;
    private List<LibraryVO> libraries;
    private List<WebAppVO> webApps;
            
    public PatchVO(){
        this.libraries = new ArrayList<LibraryVO>();
        this.webApps = new ArrayList<WebAppVO>();
    }

    /**
     * Lists are stored as given, and either may be null.
     */
    public PatchVO(String name, String number,
            List<LibraryVO> libraries, List<WebAppVO> webApps) {
        this.name = name;
        this.number=number;
        this.libraries = libraries;
        this.webApps = webApps;
    }

    /**
     * @return the libraries
     */
    public List<LibraryVO> getLibraries() {
        return this.libraries;
    }

    @XmlElementWrapper(name = "libraries")
    @XmlElement(name = "library")
    public void setLibraries(List<LibraryVO> libraries) {
        this.libraries = libraries;
    }
    
    public void addLibrary(LibraryVO library){
        if(this.libraries==null){
            this.libraries = new ArrayList<LibraryVO>();
        }
        this.libraries.add(library);
    }

    /**
     * @return the webApps
     */
    public List<WebAppVO> getWebApps() {
        return this.webApps;
    }

    @XmlElementWrapper(name = "webApps")
    @XmlElement(name = "webApp")
    public void setWebApps(List<WebAppVO> webApps) {
        this.webApps = webApps;
    }
    
    public void addWebApp(WebAppVO webApp){
        if(this.webApps==null){
            this.webApps = new ArrayList<WebAppVO>();
        }
        this.webApps.add(webApp);
    }

    public String getName() {
        return this.name;
    }

    @XmlAttribute(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return this.number;
    }

    @XmlAttribute(name = "number")
    public void setNumber(String number) {
        this.number = number;
    }
    
    @Override
    public String toString() {
        // Number "3" and name "core" give the header "Patch 3 for core:" followed by a Libraries
        // heading; each library's multi-line text gets the tab added here only on its first line.
        StringBuilder out = new StringBuilder("Patch "+this.number+" for "+this.name+":\nLibraries:\n");
        if(this.libraries != null){
            for(LibraryVO library:this.libraries){
                out.append('\t').append(library).append('\n');
            }
        }
        // The Web applications heading is written even when the list is null or empty, so the
        // output always has both sections.
        out.append("Web applications:\n");
        if(this.webApps != null){
            for(WebAppVO webApp:this.webApps){
                out.append('\t').append(webApp).append('\n');
            }
        }
        return out.toString();
    }

}
