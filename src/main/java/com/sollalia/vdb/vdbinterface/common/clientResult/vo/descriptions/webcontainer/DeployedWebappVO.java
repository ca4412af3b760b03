package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * A web service or widget deployed in the web container: the service it publishes, the context
 * path and the credentials of the deployment.
 */
public class DeployedWebappVO extends VDBObject {

    private static final long serialVersionUID = -7014337508920355172L;

    private String wsConfig = null;
    private String context = null;
    /**
     * There is no setter here for widget or includeCredentialsInDESCVQL; both start false.
     */
    private boolean widget = false;
    private String login = null;
    private String password = null;
    private boolean includeCredentialsInDESCVQL = false;

    /** The name of the web service (or widget) deployed. */
    public String getWsConfig() {
        return this.wsConfig;
    }

    public void setWsConfig(String wsConfig) {
        this.wsConfig = wsConfig;
    }

    /** The context path where it is deployed. */
    public String getContext() {
        return this.context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public boolean isWidget() {
        return this.widget;
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /** The password, encrypted as the server sends it. */
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isIncludeCredentialsInDESCVQL() {
        return this.includeCredentialsInDESCVQL;
    }

    @Override
    public String toString() {
        // Login and password are left out of this text. Values not set print as "null", e.g. "web
        // service null at null".
        return (this.widget ? "widget " : "web service ") + this.wsConfig + " at " + this.context;
    }
}
