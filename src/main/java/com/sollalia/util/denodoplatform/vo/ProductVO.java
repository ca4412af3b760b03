/*
 * Models an installed product as a <product> XML element: a name attribute, a version element, and
 * wrapped lists of constraint and module elements, all bound by JAXB annotations on the setters.
 * The no-argument constructor starts both lists empty, while the all-argument one stores what it
 * is given. addConstraint and addModule create a list when it is null. toString lists the modules
 * before the constraints, each under a fixed heading.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@XmlRootElement(name = "product")
public class ProductVO implements Serializable {
    
    private String name;
    private VersionVO version;
    private List<ConstraintVO> constraints;
    private List<InstalledModuleVO> modules;
    
    public ProductVO(){
        this.constraints = new ArrayList<ConstraintVO>();
        this.modules = new ArrayList<InstalledModuleVO>();
    }
    
    /**
     * Arguments are stored directly; null lists are allowed because the add methods and toString
     * check for null.
     */
    public ProductVO(String name, VersionVO version, List<ConstraintVO> constraints, List<InstalledModuleVO> modules){
        this.name = name;
        this.version = version;      
        this.constraints=constraints;
        this.modules = modules;
    }

    public String getName() {
        return this.name;
    }
    
    @XmlAttribute (name="name")
    public void setName(String name) {
        this.name = name;
    }

    public VersionVO getVersion() {
        return this.version;
    }
    
    @XmlElement(name ="version")
    public void setVersion(VersionVO version) {
        this.version = version;
    }

    public List<ConstraintVO> getConstraints() {
        return this.constraints;
    }
    
    @XmlElementWrapper(name = "constraints")
    @XmlElement(name = "constraint")
    public void setConstraints(List<ConstraintVO> constraints) {
        this.constraints = constraints;
    }
    
    public void addConstraint(ConstraintVO con){
        if(this.constraints==null){
            this.constraints = new ArrayList<ConstraintVO>();
        }
        this.constraints.add(con);
    }

    /**
     * @return the modules
     */
    public List<InstalledModuleVO> getModules() {
        return this.modules;
    }
    
    /**
     * Each module is read from a <module> element inside a <modules> wrapper and held as an
     * InstalledModuleVO.
     */
    @XmlElementWrapper(name = "modules")
    @XmlElement(name = "module")
    public void setModules(List<InstalledModuleVO> modules) {
        this.modules = modules;
    }
    
    public void addModule(InstalledModuleVO module) {
        if(this.modules==null){
            this.modules = new ArrayList<InstalledModuleVO>();
        }
        this.modules.add(module);
    }

    
    @Override
    public String toString() {
        // For name "x" the first line is "Product x v" plus the version's toString; the Modules
        // heading below is tab-indented while the Constraints heading is not.
        StringBuilder out = new StringBuilder("Product "+this.name+" v"+this.version+'\n');
        out.append("\tModules:\n");
        if(this.modules != null){
            for(Object module:this.modules){
                out.append('\t').append(module).append('\n');
            }
        }
        out.append("Constraints:\n");
        if(this.constraints != null){
            for(Object constraint:this.constraints){
                out.append('\t').append(constraint).append('\n');
            }
        }
        return out.toString();
    }

}
