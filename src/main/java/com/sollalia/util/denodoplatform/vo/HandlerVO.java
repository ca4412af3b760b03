package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents an action to take when an update is done
 */
@XmlRootElement(name = "handler")
public class HandlerVO implements Serializable {

    /**
     * The class of the handler to be instantiated
     */
    private String className;

    private String stage;

    /**
     * The lower value accepted for this handler if the version of the handler exists then the handler should be executed
     */
    private VersionVO minVersion;

    /**
     * The highest value accepted for this handler if the version of the handler exists then the handler should be executed
     */
    private VersionVO maxVersion;

    /**
     * The location of the handler
     */
    private String classpath;

    /**
     * The arguments of the handler
     */
    private List<String> args;

    /**
     * Constructs a HandlerVO
     */
    public HandlerVO() {
        // Starts with an empty args list so that addArg and toString work without a null check.
        this.args = new ArrayList<>();
    }

    /**
     * Constructs a HandlerVO. The arguments, update directory and configuration path are not stored.
     * @param className The class of the handler to be instantiated
     * @param minVersion The lower value accepted for this handler if the version of the handler exists then the handler should be executed
     * @param maxVersion The highest value accepted for this handler if the version of the handler exists then the handler should be executed
     * @param classpath The location of the handler
     */
    public HandlerVO(final String className,
                     final VersionVO minVersion,
                     final VersionVO maxVersion,
                     final String classpath,
                     final List<String> args,
                     final String updateDirectory,
                     final String confFilePath) {
        // The args, updateDirectory and confFilePath parameters are ignored. This leaves args null
        // after this constructor, unlike the no-argument one.
        this.className = className;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.classpath = classpath;
    }

    /**
     * Get the class of the handler to be instantiated
     * @return the handlerClass
     */
    public String getHandlerClass() {
        return this.className;
    }

    /**
     * Set the class of the handler to be instantiated
     * @param className the handlerClass to set
     */
    @XmlAttribute(name = "class")
    public void setHandlerClass(final String className) {
        this.className = className;
    }

    /**
     * Get the highest value accepted for this handler if the version of the handler exists then the handler should be executed
     * @return the maxVersion
     */
    public VersionVO getMaxVersion() {
        return this.maxVersion;
    }

    /**
     * Set the highest value accepted for this handler if the version of the handler exists then the handler should be executed
     * @param maxVersion the maxVersion to set
     */
    @XmlElement(name = "maxVersion")
    public void setMaxVersion(final VersionVO maxVersion) {
        this.maxVersion = maxVersion;
    }

    /**
     * Get the lower value accepted for this handler if the version of the handler exists then the handler should be executed
     * @return the minVersion
     */
    public VersionVO getMinVersion() {
        return this.minVersion;
    }

    /**
     * Set the lower value accepted for this handler if the version of the handler exists then the handler should be executed
     * @param minVersion the minVersion to set
     */
    @XmlElement(name = "minVersion")
    public void setMinVersion(final VersionVO minVersion) {
        this.minVersion = minVersion;
    }

    @Override
    public String toString() {
        return "Handler: class=" + this.className+ " stage="+
            this.stage+" minVersion="+this.minVersion+" maxVersion="+this.maxVersion+"  classpath="+this.classpath+
            "  args=" + this.args;
    }

    public String getStage() {
        return this.stage;
    }

    /**
     * Maps to the XML attribute "stage".
     */
    @XmlAttribute(name = "stage")
    public void setStage(final String stage) {
        this.stage = stage;
    }

    /**
     * Get the classpath of the handler
     * @return the classpath
     */
    public String getClasspath() {
        return this.classpath;
    }

    /**
     * Set the classpath  of the handler
     * @param classpath the classpath to set
     */
    @XmlAttribute(name = "classpath")
    public void setClasspath(final String classpath) {
        this.classpath = classpath;
    }

    /**
     * Get the arguments of the handler
     * @return the args
     */
    public List<String> getArgs() {
        return this.args;
    }

    /**
     * Set the arguments of the handler
     * @param args the args to set
     */
    @XmlElementWrapper(name = "args")
    public void setArgs(final List<String> args) {
        this.args = args;
    }

    /**
     * Add an argument to the arguments of the handler
     * @param arg the arg to add
     */
    public void addArg(final String arg) {
        // Creates the list if it is null, which covers the seven-argument constructor and
        // setArgs(null).
        if (null == this.args) {
            this.args = new ArrayList<>();
        }
        // Each argument is trimmed before it is stored. A null argument throws.
        this.args.add(arg.trim());
    }

}
