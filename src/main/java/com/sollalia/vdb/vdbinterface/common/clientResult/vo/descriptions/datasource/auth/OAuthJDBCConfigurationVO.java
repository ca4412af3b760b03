/*
 * Stores an OAuth2 profile for JDBC data sources as a serializable object whose setters return
 * this, so calls can be chained. The flow and pass-through strategy are persisted as int codes and
 * exposed as enums through transient fields. Each getter fills its field lazily and each setter
 * clears it, so after a change or deserialization the enum is recomputed from the int.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.KeyEncryptedValuePairVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * POJO that holds the configuration of an OAuth2 profile.
 * 
 * This class holds both the persistent (config) and the in-memory version (runtime). Although most properties are the
 * same, the in-memory version changes the passThroughStrategy and oAuthFlow from its Integer storage value to a proper
 * enum.
 */
public class OAuthJDBCConfigurationVO implements Serializable, IOAuthJDBCAuthentication {

    protected static final long serialVersionUID = 4221119452520634913L;

    /**
     * Int codes stored in internalOAuthFlow and decoded by internalFlowToFlow.
     */
    public static final int ROPC = 0;
    public static final int CLIENT_CREDENTIALS = 1;

    public enum OAuthFlow {
        ROPC,
        CLIENT_CREDENTIALS
    }

    /**
     * Int codes stored in internalPassThroughStrategy; code 0 decodes to the ROPC strategy
     * constant, as the enum has no constant for no pass-through.
     */
    public static final int NO_PASS_THROUGH = 0;
    public static final int TOKEN_EXCHANGE = 1;
    public static final int ON_BEHALF_OF = 2;
    public static final int TOKEN_PASS_THROUGH = 3;

    public enum OAuthPassThroughStrategy {
        ROPC,
        TOKEN_EXCHANGE,
        ON_BEHALF_OF,
        TOKEN_PASS_THROUGH
    }

    private String oAuthUserName = null;
    private String oAuthUserPwd = null;
    private String oAuthClientId = null;
    private String oAuthClientSecret = null;
    private String oAuthTokenEndpoint = null;
    private String oAuthScope = null;
    /**
     * Starts as an empty list; the getter returns this same list, so callers adding to it change
     * this object, and the setter stores whatever it is given, null included.
     */
    private List<KeyEncryptedValuePairVO> oAuthExtraProperties = new ArrayList<>();

    /**
     * Transient cache of the decoded strategy; null means not yet decoded, which is also its state
     * after deserialization.
     */
    private transient OAuthPassThroughStrategy passThroughStrategy;
    private int internalPassThroughStrategy = 0;

    private transient OAuthFlow oAuthFlow;
    private int internalOAuthFlow = 0;

    @Override
    public String getOAuthUserName() {
        return oAuthUserName;
    }

    public OAuthJDBCConfigurationVO setOAuthUserName(String oAuthUserName) {
        this.oAuthUserName = oAuthUserName;
        return this;
    }

    @Override
    public String getOAuthUserPwd() {
        return oAuthUserPwd;
    }

    public OAuthJDBCConfigurationVO setOAuthUserPwd(String oAuthUserPwd) {
        this.oAuthUserPwd = oAuthUserPwd;
        return this;
    }

    @Override
    public String getOAuthClientId() {
        return oAuthClientId;
    }

    public OAuthJDBCConfigurationVO setOAuthClientId(String oAuthClientId) {
        this.oAuthClientId = oAuthClientId;
        return this;
    }

    @Override
    public String getOAuthClientSecret() {
        return oAuthClientSecret;
    }

    public OAuthJDBCConfigurationVO setOAuthClientSecret(String oAuthClientSecret) {
        this.oAuthClientSecret = oAuthClientSecret;
        return this;
    }

    @Override
    public String getOAuthTokenEndpoint() {
        return oAuthTokenEndpoint;
    }

    public OAuthJDBCConfigurationVO setOAuthTokenEndpoint(String oAuthTokenEndpoint) {
        this.oAuthTokenEndpoint = oAuthTokenEndpoint;
        return this;
    }

    @Override
    public String getOAuthScope() {
        return oAuthScope;
    }

    public OAuthJDBCConfigurationVO setOAuthScope(final String oAuthScope) {
        this.oAuthScope = oAuthScope;
        return this;
    }

    @Override
    public List<KeyEncryptedValuePairVO> getOAuthExtraProperties() {
        return oAuthExtraProperties;
    }

    public OAuthJDBCConfigurationVO setOAuthExtraProperties(List<KeyEncryptedValuePairVO> oAuthExtraProperties) {
        this.oAuthExtraProperties = oAuthExtraProperties;
        return this;
    }

    /**
     * Decodes once and keeps the result until setPassThroughStrategy clears it.
     */
    public OAuthPassThroughStrategy getPassThroughStrategy() {
        if (passThroughStrategy == null) {
            passThroughStrategy = internalStrategyToStrategy(internalPassThroughStrategy);
        }
        return passThroughStrategy;
    }

    /**
     * Takes the int code, not the enum, and clears the cache so the next get decodes the new value
     * rather than returning a stale one.
     */
    public OAuthJDBCConfigurationVO setPassThroughStrategy(final int passThroughStrategy) {
        this.internalPassThroughStrategy = passThroughStrategy;
        this.passThroughStrategy = null;
        return this;
    }

    /**
     * Example: 2 gives ON_BEHALF_OF, while an unknown code such as 7 falls back to ROPC, the same
     * result as 0.
     */
    public OAuthPassThroughStrategy internalStrategyToStrategy(int strategy) {
        if (strategy == NO_PASS_THROUGH) return OAuthPassThroughStrategy.ROPC;
        else if (strategy == TOKEN_EXCHANGE) return OAuthPassThroughStrategy.TOKEN_EXCHANGE;
        else if (strategy == ON_BEHALF_OF) return OAuthPassThroughStrategy.ON_BEHALF_OF;
        else if (strategy == TOKEN_PASS_THROUGH) return OAuthPassThroughStrategy.TOKEN_PASS_THROUGH;
        else return OAuthPassThroughStrategy.ROPC;
    }

    /**
     * Lazily decodes internalOAuthFlow in the same way as getPassThroughStrategy.
     */
    public OAuthFlow getOAuthFlow() {
        if (oAuthFlow == null) {
            oAuthFlow = internalFlowToFlow(internalOAuthFlow);
        }
        return oAuthFlow;
    }

    /**
     * Clearing oAuthFlow is needed; without it a flow decoded earlier would keep being returned
     * after the code changed.
     */
    public OAuthJDBCConfigurationVO setOAuthFlow(final int internalOAuthFlow) {
        this.internalOAuthFlow = internalOAuthFlow;
        this.oAuthFlow = null;
        return this;
    }

    /**
     * Only 1 gives CLIENT_CREDENTIALS; 0 and any other code give ROPC.
     */
    public OAuthFlow internalFlowToFlow(int internalOAuthFlow) {
        if (internalOAuthFlow == ROPC) return OAuthFlow.ROPC;
        else if (internalOAuthFlow == CLIENT_CREDENTIALS) return OAuthFlow.CLIENT_CREDENTIALS;
        else return OAuthFlow.ROPC;
    }
}
