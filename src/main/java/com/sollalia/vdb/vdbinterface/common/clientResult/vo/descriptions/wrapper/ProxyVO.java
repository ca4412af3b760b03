/*
 * Immutable proxy settings (state, host, port, user, password, encryption flag, PAC URI), built
 * only through the nested Builder. Its build method copies the builder's current values into a new
 * instance. Builder.set loads every value from an existing ProxyVO, so a changed copy can be made
 * without touching the original. OFF is a shared instance with only the state set.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.io.Serializable;

public class ProxyVO implements Serializable {

    protected final static long serialVersionUID = 6358724382911116238L;
    /**
     * Built when the class loads, with every field null except the state, which is OFF. OFF is
     * also the Builder's default state.
     */
    public static final ProxyVO OFF = builder().setState(State.OFF).build();
    
    private final Integer port;
    private final String host;
    private final String user;
    private final String password;
    /**
     * Boxed, so it is null when never specified.
     */
    private final Boolean passwordEncrypted;
    private final String pacUri;
    private final State state;

    public static Builder builder() {
        return new Builder();
    }

    public enum State {
        ON, OFF, DEFAULT, AUTOMATIC
    }

    /**
     * Delegates with a null encryption flag.
     */
    private ProxyVO(final State state, final String host, final Integer port, final String user, final String password, final String pacUri) {
        this(state, host, port, user, password, null, pacUri);
    }

    private ProxyVO(final State state, final String host, final Integer port, final String user, final String password, final Boolean encrypted, final String pacUri) {
        this.port = port;
        this.host = host;
        this.user = user;
        this.password = password;
        this.pacUri = pacUri;
        this.state = state;
        this.passwordEncrypted = encrypted;
    }

    public Integer getPort() { return port; }

    public String getHost() { return host; }

    public String getUser() {
        return user;
    }

    public String getPassword() { return password; }

    public Boolean getPasswordEncrypted() { return passwordEncrypted; }

    public String getPacUri() {
        return pacUri;
    }

    public State getState() { return state; }

    public static class Builder {

        private Integer port;
        private String host;
        private String user;
        private String password;
        private Boolean encrypted;
        private String pacUri;
        /**
         * Defaults to OFF, so build() without setState yields an OFF proxy.
         */
        private State state = State.OFF;

        private Builder() {
        }

        public Builder setPort(final Integer port) {
            this.port = port;
            return this;
        }

        public Builder setHost(final String host) {
            this.host = host;
            return this;
        }

        public Builder setUser(final String user) {
            this.user = user;
            return this;
        }

        public Builder setPassword(final String password) {
            this.password = password;
            return this;
        }

        public Builder setPasswordEncrypted(final Boolean encrypted){
            this.encrypted = encrypted;
            return this;
        }

        public Builder setPacUri(final String pacUri) {
            this.pacUri = pacUri;
            return this;
        }

        public Builder setState(final State state) {
            this.state = state;
            return this;
        }

        /**
         * Copies all seven values, overwriting anything set earlier. Later setter calls change
         * only the builder, never proxyVO.
         */
        public Builder set(final ProxyVO proxyVO) {
            setState(proxyVO.getState());
            setHost(proxyVO.getHost());
            setPort(proxyVO.getPort());
            setUser(proxyVO.getUser());
            setPassword(proxyVO.getPassword());
            setPacUri(proxyVO.getPacUri());
            setPasswordEncrypted(proxyVO.getPasswordEncrypted());
            return this;
        }

        /**
         * Each call makes a new instance from the current values, so the builder can be reused,
         * and later changes to it do not affect proxies already built.
         */
        public ProxyVO build() {
            return new ProxyVO(state, host, port, user, password, encrypted, pacUri);
        }

    }

}
