/*
 * Bean bound by JAXB to an owner element whose name attribute fills the single field.
 */
package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;

/**
 * A product or module that owns a replaced library.
 */
@XmlRootElement(name = "owner")
public class OwnerVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return this.name;
    }

    @XmlAttribute(name = "name")
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Returns the bare name, which is null when the attribute was absent.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
