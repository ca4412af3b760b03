/*
 * Holds a custom component's name, content and optional model and serializes itself to formatted
 * XML through JAXB. A single JAXBContext is built once when the class loads. If that fails, the
 * exception is kept, and every later serialize call logs it and returns an empty string instead of
 * XML.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.customcomponent;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CustomComponentVO")
public class CustomComponentVO extends VDBObject {

    private static final long serialVersionUID = 7828460373173768914L;
    /**
     * Built once in the static initializer and shared by all instances; it stays null if creation
     * failed.
     */
    private static JAXBContext jaxbContext = null;
    /**
     * Keeps the creation failure so that serialize can log it on each call.
     */
    private static JAXBException jaxbException = null;
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(CustomComponentVO.class.getName());
    private static final String SERIALIZE_ERROR_MESSAGE = "Error serializing custom component ";

    static {
        // Context creation errors are logged and stored rather than thrown, so a JAXB failure
        // never stops the class from loading.
        try {
            jaxbContext = JAXBContext.newInstance(CustomComponentVO.class);
        } catch (JAXBException e) {
            logger.error(SERIALIZE_ERROR_MESSAGE, e);
            jaxbException = e;
        }
    }


    private String name = null;
    private String content = null;
    private String model = null;
    /**
     * @return the model
     */
    public String getModel() {
        return this.model;
    }

    /**
     * @param model the model to set
     */
    @XmlElement(name = "model")
    public void setModel(String model) {
        this.model = model;
    }

    public CustomComponentVO() {

    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return this.content;
    }

    @XmlElement(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Prints the name, then the content and ')', and appends the model only when it is non-null.
     */
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder("custom component name:" + this.name
                + ", custom component content:" + this.content + ')');
        if (this.model != null) {
            result.append("custom component model:");
            result.append(this.model);
        }
        return result.toString();
    }
    
    /**
     * Returns this object as indented XML under a CustomComponentVO root element. A marshalling
     * failure or a missing context is logged and yields an empty string.
     */
    public String serialize() {
        if (jaxbContext != null) {
            try {
                Marshaller marshaller = jaxbContext.createMarshaller();
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                StringWriter sw = new StringWriter();
                marshaller.marshal(this, sw);
                return sw.toString();
            } catch (Exception e) {
                logger.error(SERIALIZE_ERROR_MESSAGE, e);
            }
        } else {
            if (jaxbException != null) {
                logger.error(SERIALIZE_ERROR_MESSAGE, jaxbException);
            }
        }
        return "";
    }

}
