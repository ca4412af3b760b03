/*
 * Describes a CyberArk vault provider: an agent flag, an application id, and a client key and
 * client key password, each with a flag marking it as encrypted. It reports the provider name
 * "cyberArk". It supplies its part of the base toString through providerToString, which masks both
 * secrets.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.provider;

public class CyberArkVaultVO extends AbstractVaultProvider {

    private static final long serialVersionUID = 8873972717366434040L;

    private boolean agent;

    private String applicationId;

    private String clientKey;

    private boolean clientKeyEncrypted;

    private String clientKeyPassword;

    private boolean clientKeyPasswordEncrypted;

    public String getApplicationId() {

        return this.applicationId;
    }

    public void setApplicationId(final String applicationId) {

        this.applicationId = applicationId;
    }

    public String getClientKey() {

        return this.clientKey;
    }

    public void setClientKey(final String clientKey) {

        this.clientKey = clientKey;
    }

    public boolean getAgent() {

        return this.agent;
    }

    public void setAgent(final boolean agent) {

        this.agent = agent;
    }

    public String getClientKeyPassword() {

        return this.clientKeyPassword;
    }

    public void setClientKeyPassword(final String clientKeyPassword) {

        this.clientKeyPassword = clientKeyPassword;
    }

    public boolean isClientKeyPasswordEncrypted() {

        return this.clientKeyPasswordEncrypted;
    }

    public void setClientKeyPasswordEncrypted(final boolean clientKeyPasswordEncrypted) {

        this.clientKeyPasswordEncrypted = clientKeyPasswordEncrypted;
    }

    public boolean isClientKeyEncrypted() {

        return this.clientKeyEncrypted;
    }

    public void setClientKeyEncrypted(final boolean clientKeyEncrypted) {

        this.clientKeyEncrypted = clientKeyEncrypted;
    }

    @Override
    public String providerToString() {

        // The client key and its password are always printed as a fixed mask, never their values.
        return "CyberarkVaultVO{" +
                        "agent=" + this.agent +
                        ", applicationId='" + this.applicationId + '\'' +
                        ", clientKey='" + "********" + '\'' +
                        ", clientKeyEncrypted='" + this.clientKeyEncrypted + '\'' +
                        ", clientKeyPassword='" + "********" + '\'' +
                        ", clientKeyPasswordEncrypted='" + this.clientKeyPasswordEncrypted + '\'' +
                        '}';
    }

    @Override
    public String getProvider() {

        return "cyberArk";
    }
}
