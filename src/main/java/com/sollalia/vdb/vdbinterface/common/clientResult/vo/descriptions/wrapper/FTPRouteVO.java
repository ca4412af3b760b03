/*
 * Holds one FTP-family route as plain state. The constructor fixes the route type, and each secret
 * is stored with a flag saying whether it is already encrypted. Only the URL, login and pattern
 * reach the display text of getDescription and toString.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * Route to a file of an FTP, FTPS or SFTP server. Login by password, by SSH key or both; the
 * encrypted flags tell whether the stored secrets are already encrypted and the keep flags keep
 * the secrets already stored on the server. The FTPS options are null when not set.
 */
public class FTPRouteVO extends RouteVO {

    protected static final long serialVersionUID = -8100563962930317718L;

    private String url;
    private String login;
    private String password;
    private Boolean passwordEncrypted;
    private String sshKey;
    private Boolean sshKeyEncrypted;
    private Boolean keepSshKey;
    private String sshKeyPassword;
    private Boolean sshKeyPasswordEncrypted;
    private Boolean keepSshKeyPassword;
    private String routePattern;
    private Boolean passive;
    private Boolean explicit;
    private Boolean executeProtCommand;
    private String protectionLevel;
    private Integer protectionBufferSize;

    public FTPRouteVO() {
        // Setting the type here means RouteVO's getType and its toString report FTP from
        // construction on, with no separate call.
        super.setType("FTP");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The value and its flag are only set together, so the flag always describes the stored
     * password; a null flag leaves that unknown.
     */
    public void setPassword(String password, Boolean encrypted) {
        this.password = password;
        this.passwordEncrypted = encrypted;
    }

    public Boolean getPasswordEncrypted() {
        return passwordEncrypted;
    }

    public String getSshKey() {
        return sshKey;
    }

    /**
     * Same pairing as setPassword: the key and its encrypted flag change only together.
     */
    public void setSshKey(String sshKey, Boolean encrypted) {
        this.sshKey = sshKey;
        this.sshKeyEncrypted = encrypted;
    }

    public Boolean getSshKeyEncrypted() {
        return sshKeyEncrypted;
    }

    public Boolean getKeepSshKey() {
        return keepSshKey;
    }

    public String getSshKeyPassword() {
        return sshKeyPassword;
    }

    public Boolean getSshKeyPasswordEncrypted() {
        return sshKeyPasswordEncrypted;
    }

    public Boolean getKeepSshKeyPassword() {
        return keepSshKeyPassword;
    }

    public String getRoutePattern() {
        return routePattern;
    }

    public void setRoutePattern(String routePattern) {
        this.routePattern = routePattern;
    }

    /**
     * Returns a Boolean, so null means not set; unboxing it into a boolean would throw a
     * NullPointerException.
     */
    public Boolean isPassive() {
        return passive;
    }

    public void setPassive(Boolean passive) {
        this.passive = passive;
    }

    public Boolean isExplicit() {
        return explicit;
    }

    public Boolean doExecuteProtCommand() {
        return executeProtCommand;
    }

    public String getProtectionLevel() {
        return protectionLevel;
    }

    public Integer getProtectionBufferSize() {
        return protectionBufferSize;
    }

    /**
     * The URL, shortened like the HTTP route's.
     */
    @Override
    public String getDescription() {
        // A null or short URL is returned whole. With DESCRIPTION_LENGTH at 50, a 51-character URL
        // keeps its first 49 characters and gains " ...", giving 53.
        if (url == null || url.length() <= DESCRIPTION_LENGTH) {
            return url;
        }
        return url.substring(0, DESCRIPTION_LENGTH - 1).concat(" ...");
    }

    /**
     * The pattern is appended only when set, while a null URL or login is printed as the text
     * null.
     */
    @Override
    public String toString() {
        // Secrets are never written.
        return "FTP route - URL: '" + url + "' Login: '" + login + "'"
                + (routePattern != null ? " Pattern: '" + routePattern + "'" : "");
    }
}
