/*
 * Represents a <module> XML element with an id attribute and a wrapped list of dependency
 * elements, mapped by JAXB annotations on the setters. Dependencies can be replaced wholesale
 * through the setter or appended one at a time, and toString prints the id followed by one
 * tab-indented line per dependency.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XmlRootElement(name = "module")
public class ModuleVO implements Serializable {
    
    private String id;
    private List<DependencyVO> dependencies;
    
  
    public ModuleVO(){
        this.id = null;
        this.dependencies = new ArrayList<DependencyVO>();
    }
    
    /**
     * Leaves id null; the list is stored as given, and addDependency creates a new one if it is
     * null.
     */
    public ModuleVO(List<DependencyVO> dependencies){
        this.dependencies = dependencies;
    }

    /**
     * @return the id
     */
    public String getId() {
        return this.id;
    }
    
    @XmlAttribute (name="id")
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * @return the dependencies
     */
    public List<DependencyVO> getDependencies() {
        return this.dependencies;
    }
    
    @XmlElementWrapper(name = "dependencies")
    @XmlElement(name = "dependency")
    public void setDependencies(List<DependencyVO> dependencies) {
        // Unlike LibraryVO.setLocations, a null list is stored here, which addDependency and
        // toString both tolerate.
        this.dependencies = dependencies;
    }
    
    public void addDependency(DependencyVO dep){
        if(this.dependencies==null){
            this.dependencies = new ArrayList<DependencyVO>();
        }
        this.dependencies.add(dep);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("Module " + this.id + ". Dependencies:\n");
        if(this.dependencies != null){
            for(DependencyVO dependency:this.dependencies){
                out.append('\t').append(dependency).append('\n');
            }
        }
        return out.toString();
    }

}
