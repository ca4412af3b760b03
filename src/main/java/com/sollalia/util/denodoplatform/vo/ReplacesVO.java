/*
 * Records what a library replaces: a wrapped list of owner elements and a nested library element,
 * bound by JAXB annotations on the setters. It carries no root-element annotation and is declared
 * as the <replaces> child in LibraryVO, whose toString embeds this class's text.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplacesVO implements Serializable {
    
    private List<OwnerVO> owners;
    private LibraryVO library;
   
    public ReplacesVO(){
        this.owners = new ArrayList<OwnerVO>();
    }

    public ReplacesVO(List<OwnerVO> owners, LibraryVO library){
        this.owners = owners;
        this.library = library;
    }
    
    /**
     * @return the library
     */
    public LibraryVO getLibrary() {
        return this.library;
    }
    
    @XmlElement(name = "library")
    public void setLibrary(LibraryVO library) {
        this.library = library;
    }

    public List<OwnerVO> getOwners() {
        return this.owners;
    }

    @XmlElementWrapper(name = "owners")
    @XmlElement(name = "owner")
    public void setOwners(List<OwnerVO> owners) {
        this.owners = owners;
    }
    
    public void addOwner(OwnerVO owner){
        if(this.owners==null){
            this.owners = new ArrayList<OwnerVO>();
        }
        this.owners.add(owner);
    }

    @Override
    public String toString() {
        // Prints the nested library's full text, then every owner followed by a space, all inside
        // braces.
        StringBuilder out = new StringBuilder("{Replaces "+this.library);
        out.append("  Owners=");
        if(this.owners != null){
            for(Object owner:this.owners){
                out.append(owner).append(' ');
            }
        }
        return out+"}";
    }
    
}
