/*
 * Mutable holder of a JMS listener's full definition. To the connection data of its parent it adds
 * the credentials, the query run for each message, the reply format, chunking, folder and extra
 * configuration properties. Each field starts as null, false or an empty insertion-ordered map,
 * and plain getters and setters replace values without validation.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jmslistener;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The whole definition of a JMS listener (what DESC VQL LISTENER JMS exports): the connection of
 * {@link JMSListenerInfoVO} plus credentials, query, output and folder.
 */
public class JMSListenerVO extends JMSListenerInfoVO {

    protected static final long serialVersionUID = 3410526087711349028L;

    /**
     * Format in which results are sent to the reply destination.
     */
    public enum OutputTypeListener {
        XML, JSON
    }

    private String jmsUser = null;
    private String jmsPassword = null;
    private String vdpUser = null;
    private boolean msgContainVarValue = false;
    private String query = null;
    private OutputTypeListener outputType = null;
    /**
     * Starts as an empty LinkedHashMap so properties keep their insertion order; the setter may
     * replace it with any map, including null, after which the getter returns null.
     */
    private Map<String, String> configurationProperties = new LinkedHashMap<>();
    private String folder = null;
    /**
     * Boxed and null until set, so readers can tell an unset chunk size from any number.
     */
    private Integer chunkSize = null;
    private ElementPropertiesVO elementProperties = null;

    public String getJmsUser() {
        return this.jmsUser;
    }

    public void setJmsUser(String jmsUser) {
        this.jmsUser = jmsUser;
    }

    /** The password, encrypted as the server sends it. */
    public String getJmsPassword() {
        return this.jmsPassword;
    }

    public void setJmsPassword(String jmsPassword) {
        this.jmsPassword = jmsPassword;
    }

    /** The user of the server that runs the queries of the messages. */
    public String getVdpUser() {
        return this.vdpUser;
    }

    public void setVdpUser(String vdpUser) {
        this.vdpUser = vdpUser;
    }

    public boolean getMsgContainVarValue() {
        return this.msgContainVarValue;
    }

    public void setMsgContainVarValue(boolean msgContainVarValue) {
        this.msgContainVarValue = msgContainVarValue;
    }

    public String getQuery() {
        return this.query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public OutputTypeListener getOutputType() {
        return this.outputType;
    }

    public void setOutputType(OutputTypeListener outputType) {
        this.outputType = outputType;
    }

    /**
     * Returns the live map, not a copy, so entries added by a caller change this listener's
     * definition.
     */
    public Map<String, String> getConfigurationProperties() {
        return this.configurationProperties;
    }

    /**
     * Keeps the caller's map itself, so later changes the caller makes to that map show up here.
     */
    public void setConfigurationProperties(Map<String, String> configurationProperties) {
        this.configurationProperties = configurationProperties;
    }

    public String getFolder() {
        return this.folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public Integer getChunkSize() {
        return this.chunkSize;
    }

    public void setChunkSize(Integer chunkSize) {
        this.chunkSize = chunkSize;
    }

    public ElementPropertiesVO getElementProperties() {
        return this.elementProperties;
    }

    public void setElementProperties(ElementPropertiesVO elementProperties) {
        this.elementProperties = elementProperties;
    }

    /**
     * The password is never printed.
     */
    @Override
    public String toString() {
        // Starts from the parent's text. msgContainVarValue and elementProperties are left out as
        // well, so two listeners that differ only there print the same. An unset folder prints as
        // folder='null', because string concatenation turns null into the text null.
        return super.toString() + " JMSListenerVO{jmsUser='" + this.jmsUser + "', vdpUser='" + this.vdpUser
                + "', query='" + this.query + "', outputType=" + this.outputType + ", folder='" + this.folder
                + "', chunkSize=" + this.chunkSize + ", configurationProperties=" + this.configurationProperties + '}';
    }
}
