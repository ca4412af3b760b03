/*
 * Holds a revision and an optional build as attributes of an <sp> element and prints them as a
 * dotted string.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;

@XmlRootElement(name = "sp")
public class SubVersionVO implements Serializable {
    
    private String revision;    
    private String build;

    /**
     * Leaves both fields null, for JAXB to fill through the setters.
     */
    public SubVersionVO(){
        
    }    
    
    public SubVersionVO(String revision){
        this.revision = revision;
    }
    
    public SubVersionVO(String revision, String build){
        this.revision = revision;   
        this.build = build;
    }

    /**
     * @return the build
     */
    public String getBuild() {
        return this.build;
    }
    
    @XmlAttribute (name = "build")
    public void setBuild(String build) {
        // Null or empty input is ignored and the previous value kept; whitespace is not trimmed,
        // unlike in LibraryVO's pattern setters.
        if(build != null && !build.isEmpty()){
            this.build = build;
        }
    }
   
    
    /**
     * @return the revision
     */
    public String getRevision() {
        return this.revision;
    }
    
    @XmlAttribute (name ="revision")
    public void setRevision(String revision) {
        if(revision != null && !revision.isEmpty()){
            this.revision = revision;
        }
    }
    @Override
    public String toString() {
        // Revision "2" with build "5" prints "2.5"; without a build only the revision is printed.
        if(this.build != null){
            return this.revision + '.' + this.build;
        }else{
            return this.revision;
        }
    }
    
    
}
