/*
 * Carries the full definition of a Kafka listener. It covers how the listener connects (server,
 * authentication, ssl, group id) and which topics it reads and replies to. It also holds the query
 * it runs, the message input and output formats, the chunk size, the configuration map, and where
 * it belongs (database, folder, user). The class keeps its own name field and overrides getName
 * and setName to use it. Three nested enums bound the input format, output format and
 * authentication choices. Setters store values as given with no checks, and getters return them
 * unchanged; the only defaults are the field initializers.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.kafkalistener;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Map;

/**
 * <p> The KafkaListenerVO class describe a Kafka listener inside the server.
 *
 */
public class KafkaListenerVO extends VDBObject {

    protected static final long serialVersionUID = 964742782678605794L;

    /**
     * Format of incoming messages; toString prints the constant's name.
     */
    public enum InputTypeListener {
        BINARY, PLAIN
    }

    /**
     * Format of the messages the listener produces; null until set.
     */
    public enum OutputTypeListener {
        XML, JSON, BINARY
    }

    /**
     * Authentication modes for the connection: none or one of two SASL variants. kafkaAuth has no
     * initializer, so it may also be null.
     */
    public enum KafkaAuth {
        NONE, SASL_PLAINTEXT, SASL_GSSAPI
    }

    public static final String LISTENER_EXPRESSION = "LISTENEREXPRESSION";

    private String groupId;
    /**
     * Separate from any name state in VDBObject. The overridden getName and setName below read and
     * write only this field, and toString prints it too.
     */
    private String name;
    private String server;
    private KafkaAuth kafkaAuth;
    private String listenerReplyTopic = null;
    private boolean listenerIgnoreReplyTopic = false;
    private String listenerInputTopic = null;
    /**
     * Defaults to false; it is read through getMsgContainVarValue rather than an "is" getter.
     */
    private boolean msgContainVarValue = false;
    private String query = null;
    private InputTypeListener inputType;
    private OutputTypeListener outputType;
    /**
     * Integer rather than int, so null can mean "not set"; toString then prints "chunkSize=null".
     */
    private Integer chunkSize;
    private String dlq;
    /**
     * Stays null until set. The setter keeps the caller's map reference, so later edits to that
     * map show up here and in toString.
     */
    private Map<String, String> configurationProperties = null;
    private String databaseName;
    private String vdpUser;
    /**
     * active and ssl both start false, so a listener built without calling their setters is
     * inactive and without SSL.
     */
    private boolean active = false;
    private boolean ssl = false;
    private String folder = null;
    private String description = null;
    /**
     * Printed in toString through ElementPropertiesVO's own toString, or as "null".
     */
    private ElementPropertiesVO elementProperties;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Overrides the inherited getter to return the local name field instead of calling super.
     */
    @Override
    public String getName() {
        return name;
    }

    public String getDlq() {
        return dlq;
    }

    public void setDlq(String dlq) {
        this.dlq = dlq;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    /**
     * Writes only the local field, with no call to super.setName, so superclass state is left as
     * it was.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the destination where the listener sends the VQL call results
     */
    public String getListenerReplyTopic() {
        return listenerReplyTopic;
    }

    /**
     * @param listenerReplyTopic the destination where the listener sends the VQL call results
     */
    public void setListenerReplyTopic(String listenerReplyTopic) {
        this.listenerReplyTopic = listenerReplyTopic;
    }

    /**
     * @return true if the listener NOT activate the replyTo property of the VQL call
     */
    public boolean isListenerIgnoreReplyTopic() {
        return listenerIgnoreReplyTopic;
    }

    /**
     * @param listenerIgnoreReplyTopic if the listener needs to be disabled for VQL calls with
     *                                 set the replyTo property value to override it
     */
    public void setListenerIgnoreReplyTopic(boolean listenerIgnoreReplyTopic) {
        this.listenerIgnoreReplyTopic = listenerIgnoreReplyTopic;
    }

    /**
     * @return is the destination where arrive the call to the listener
     */
    public String getListenerInputTopic() {
        return listenerInputTopic;
    }

    /**
     * @param listenerInputTopic destination where arrive the call to the listener
     */
    public void setListenerInputTopic(String listenerInputTopic) {
        this.listenerInputTopic = listenerInputTopic;
    }

    public Map<String, String> getConfigurationProperties() {
        return configurationProperties;
    }

    public void setConfigurationProperties(Map<String, String> configurationProperties) {
        this.configurationProperties = configurationProperties;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getVdpUser() {
        return vdpUser;
    }

    public void setVdpUser(String vdpUser) {
        this.vdpUser = vdpUser;
    }

    /**
     * @return true if is an active listener
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @param active true (active listener) / false (inactive listener)
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Backs the msgContainVarValue flag; the matching setter follows.
     */
    public boolean getMsgContainVarValue() {
        return msgContainVarValue;
    }

    public void setMsgContainVarValue(boolean msgContainVarValue) {
        this.msgContainVarValue = msgContainVarValue;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public OutputTypeListener getOutputType() {
        return outputType;
    }

    public void setOutputType(OutputTypeListener outputType) {
        this.outputType = outputType;
    }

    public InputTypeListener getInputType() {
        return inputType;
    }

    public void setInputType(InputTypeListener inputType) {
        this.inputType = inputType;
    }

    public ElementPropertiesVO getElementProperties() {
        return elementProperties;
    }

    public void setElementProperties(ElementPropertiesVO elementProperties) {
        this.elementProperties = elementProperties;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public KafkaAuth getKafkaAuth() {
        return kafkaAuth;
    }

    /**
     * Accepts null, which leaves the authentication mode unset.
     */
    public void setKafkaAuth(KafkaAuth kafkaAuth) {
        this.kafkaAuth = kafkaAuth;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getChunkSize() {
        return chunkSize;
    }

    /**
     * Null is accepted and clears a previously set size.
     */
    public void setChunkSize(Integer chunkSize) {
        this.chunkSize = chunkSize;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. String fields are wrapped in single quotes, so a
        // null groupId prints as "groupId='null'". Enums, booleans, the Integer, the map and
        // elementProperties print without quotes.
        return "KafkaListenerVO{" +
                "groupId='" + groupId + '\'' +
                ", name='" + name + '\'' +
                ", server='" + server + '\'' +
                ", kafkaAuth=" + kafkaAuth +
                ", listenerReplyTopic='" + listenerReplyTopic + '\'' +
                ", listenerIgnoreReplyTopic=" + listenerIgnoreReplyTopic +
                ", listenerInputTopic='" + listenerInputTopic + '\'' +
                ", msgContainVarValue=" + msgContainVarValue +
                ", query='" + query + '\'' +
                ", inputType=" + inputType +
                ", outputType=" + outputType +
                ", chunkSize=" + chunkSize +
                ", dlq='" + dlq + '\'' +
                ", configurationProperties=" + configurationProperties +
                ", databaseName='" + databaseName + '\'' +
                ", vdpUser='" + vdpUser + '\'' +
                ", active=" + active +
                ", ssl=" + ssl +
                ", folder='" + folder + '\'' +
                ", description='" + description + '\'' +
                ", elementProperties=" + elementProperties +
                '}';
    }
}
