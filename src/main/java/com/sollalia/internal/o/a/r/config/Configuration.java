/*
 * Holds the settings of one side of the remote-call layer as mutable fields with chainable setters
 * that return this. A server reads the configured host and port when it binds, then stores the
 * bound port back through setActualPort, and getActualPort prefers that port. equals compares
 * every field except the bound port. hashCode mixes a subset of those same fields, so equal
 * configurations still hash alike. TLS settings sit in a nested TLSConfiguration that takes part
 * in equals, hashCode and toString.
 */
package com.sollalia.internal.o.a.r.config;

import com.sollalia.internal.o.a.r.TimeSpan;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Settings of one side of the remote-call layer. Two equal configurations share their modules,
 * so equals and hashCode cover every setting (not the port actually bound).
 */
public class Configuration {

    /**
     * A null host makes the server bind on every local address, and makes export fall back to this
     * machine's address.
     */
    private String serverHostName = "localhost";
    /**
     * A value of 0 lets the operating system pick a free port; the port it picks is then recorded
     * in actualPort.
     */
    private int configurePort = 9999;
    /**
     * Stays 0 until a server has bound. It is left out of equals and hashCode, so binding does not
     * change how configurations compare.
     */
    private int actualPort;
    private String serverId;
    private UUID clientId;
    private boolean overWebSockets;
    /**
     * 0 ms, meaning a call waits for its response without limit.
     */
    private TimeSpan clientTimeout = new TimeSpan(0L, TimeUnit.MILLISECONDS);
    /**
     * 120 000 ms, that is 120 seconds to connect.
     */
    private TimeSpan clientConnectTimeout = new TimeSpan(120_000L, TimeUnit.MILLISECONDS);
    private boolean enableLog;
    /**
     * Size of the I/O event loop group; only the value seen when that group is first created
     * counts.
     */
    private int workersThreads = 2;
    private int rmiWorkersMinThreads = 0;
    /**
     * The RMI executor raises any value below 1 to 1, so 0 or a negative value still gives one
     * thread.
     */
    private int rmiWorkersMaxThreads = 10;
    private int rmiThreadTimeoutInSeconds = 5;
    private boolean executeKeepAlive;
    /**
     * Written into the handshake only when executeKeepAlive is true and this value is above 0.
     */
    private int keepAliveSeconds;
    private boolean idleKeepAlive;
    private boolean compressData;
    private boolean sendSniHeader;
    /**
     * Inactive by default; it is compared by value inside equals.
     */
    private TLSConfiguration tlsConfiguration = new TLSConfiguration();

    /**
     * The defaults: localhost, port 9999, no TLS, no call timeout and 120 s to connect.
     */
    public static Configuration readDefault() {
        return new Configuration();
    }

    public String getServerHostName() {
        return serverHostName;
    }

    /**
     * The host a client connects to, or the one a server listens on.
     */
    public Configuration setServerHostName(String serverHostName) {
        this.serverHostName = serverHostName;
        return this;
    }

    public int getConfigurePort() {
        return configurePort;
    }

    /**
     * The port a client connects to, or the one a server listens on (0 for any free port).
     */
    public Configuration setConfigurePort(int configurePort) {
        this.configurePort = configurePort;
        return this;
    }

    /**
     * The port the server is bound to once listening, otherwise the configured one.
     */
    public int getActualPort() {
        // Any positive bound port wins: with port 0 configured and port 45123 bound, this gives
        // 45123. Before the server listens, it returns the configured 9999.
        return actualPort > 0 ? actualPort : configurePort;
    }

    public Configuration setActualPort(int actualPort) {
        this.actualPort = actualPort;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * Over WebSockets, the id the exporting side presents when it connects to its clients.
     */
    public UUID getClientId() {
        return clientId;
    }

    public Configuration setClientId(UUID clientId) {
        this.clientId = clientId;
        return this;
    }

    public boolean isOverWebSockets() {
        return overWebSockets;
    }

    public Configuration setOverWebSockets(boolean overWebSockets) {
        this.overWebSockets = overWebSockets;
        return this;
    }

    /**
     * How long a call waits for its response; 0 waits without limit.
     */
    public TimeSpan getClientTimeout() {
        return clientTimeout;
    }

    public Configuration setClientTimeout(long time, TimeUnit unit) {
        this.clientTimeout = new TimeSpan(time, unit);
        return this;
    }

    public TimeSpan getClientConnectTimeout() {
        return clientConnectTimeout;
    }

    public Configuration setClientConnectTimeout(long time, TimeUnit unit) {
        this.clientConnectTimeout = new TimeSpan(time, unit);
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public Configuration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public int getWorkersThreads() {
        return workersThreads;
    }

    public Configuration setWorkersThreads(int workersThreads) {
        this.workersThreads = workersThreads;
        return this;
    }

    public int getRmiWorkersMinThreads() {
        return rmiWorkersMinThreads;
    }

    public Configuration setRmiWorkersMinThreads(int rmiWorkersMinThreads) {
        this.rmiWorkersMinThreads = rmiWorkersMinThreads;
        return this;
    }

    public int getRmiWorkersMaxThreads() {
        return rmiWorkersMaxThreads;
    }

    public Configuration setRmiWorkersMaxThreads(int rmiWorkersMaxThreads) {
        this.rmiWorkersMaxThreads = rmiWorkersMaxThreads;
        return this;
    }

    public int getRmiThreadTimeoutInSeconds() {
        return rmiThreadTimeoutInSeconds;
    }

    public Configuration setRmiThreadTimeoutInSeconds(int rmiThreadTimeoutInSeconds) {
        this.rmiThreadTimeoutInSeconds = rmiThreadTimeoutInSeconds;
        return this;
    }

    public boolean isExecuteKeepAlive() {
        return executeKeepAlive;
    }

    public Configuration setExecuteKeepAlive(boolean executeKeepAlive) {
        this.executeKeepAlive = executeKeepAlive;
        return this;
    }

    public int getKeepAliveSeconds() {
        return keepAliveSeconds;
    }

    public Configuration setKeepAliveSeconds(int keepAliveSeconds) {
        this.keepAliveSeconds = keepAliveSeconds;
        return this;
    }

    /**
     * When true keep alives are sent even while no call is waiting for its response.
     */
    public boolean isIdleKeepAlive() {
        return idleKeepAlive;
    }

    public Configuration setIdleKeepAlive(boolean idleKeepAlive) {
        this.idleKeepAlive = idleKeepAlive;
        return this;
    }

    public boolean isCompressData() {
        return compressData;
    }

    public Configuration setCompressData(boolean compressData) {
        this.compressData = compressData;
        return this;
    }

    public boolean isSendSniHeader() {
        return sendSniHeader;
    }

    public Configuration setSendSniHeader(boolean sendSniHeader) {
        this.sendSniHeader = sendSniHeader;
        return this;
    }

    public TLSConfiguration getTlsConfiguration() {
        return tlsConfiguration;
    }

    public Configuration setTlsConfiguration(TLSConfiguration tlsConfiguration) {
        this.tlsConfiguration = tlsConfiguration;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof Configuration)) {
            return false;
        }
        Configuration c = (Configuration) o;
        // Every field except actualPort takes part; the nested TLS settings are compared with
        // their own equals.
        return configurePort == c.configurePort && overWebSockets == c.overWebSockets && enableLog == c.enableLog
            && workersThreads == c.workersThreads && rmiWorkersMinThreads == c.rmiWorkersMinThreads
            && rmiWorkersMaxThreads == c.rmiWorkersMaxThreads && rmiThreadTimeoutInSeconds == c.rmiThreadTimeoutInSeconds
            && executeKeepAlive == c.executeKeepAlive && keepAliveSeconds == c.keepAliveSeconds
            && idleKeepAlive == c.idleKeepAlive && compressData == c.compressData && sendSniHeader == c.sendSniHeader
            && Objects.equals(serverHostName, c.serverHostName) && Objects.equals(serverId, c.serverId)
            && Objects.equals(clientId, c.clientId) && Objects.equals(clientTimeout, c.clientTimeout)
            && Objects.equals(clientConnectTimeout, c.clientConnectTimeout)
            && Objects.equals(tlsConfiguration, c.tlsConfiguration);
    }

    @Override
    public int hashCode() {
        // Mixes ten of the fields that equals compares; leaving some out still keeps equal objects
        // hashing alike.
        return Objects.hash(serverHostName, configurePort, serverId, clientId, overWebSockets, clientTimeout,
            clientConnectTimeout, keepAliveSeconds, compressData, tlsConfiguration);
    }

    @Override
    public String toString() {
        // Shows the keep alive seconds only while executeKeepAlive is on: with executeKeepAlive
        // false and 30 seconds set, it prints keepAlive=0.
        return "Configuration[" + serverHostName + ":" + configurePort + ", webSockets=" + overWebSockets
            + ", compress=" + compressData + ", keepAlive=" + (executeKeepAlive ? keepAliveSeconds : 0) + ", "
            + tlsConfiguration + "]";
    }
}
