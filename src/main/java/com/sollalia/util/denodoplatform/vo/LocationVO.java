/*
 * Bean bound by JAXB to a location element whose path attribute fills the single field.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;

/**
 * A path where a library may be found.
 */
@XmlRootElement(name = "location")
public class LocationVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;

    public String getPath() {
        return this.path;
    }

    /**
     * The binding sits on the setter, so JAXB sets the path through it when unmarshalling.
     */
    @XmlAttribute(name = "path")
    public void setPath(final String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "Location " + this.path;
    }
}
