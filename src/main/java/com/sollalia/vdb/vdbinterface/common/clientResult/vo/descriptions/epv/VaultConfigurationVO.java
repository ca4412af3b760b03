/*
 * Serializable value object holding the secret names and per-credential field settings (user name,
 * password, cloud keys, Kerberos, OAuth, Azure shared key) that say where each credential is read
 * from. Its nested FieldConfVO records, for one value, whether it comes from a vault, which secret
 * and which field inside it. Copying, interpolation and pass-through checks are delegated to
 * VaultConfigurationUtil. Interpolation works on a copy, so the receiver is left unchanged.
 * Setters return this so calls can be chained.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.clone.ICloneable;

import java.io.Serializable;

/**
 * Define the vault configuration to apply.
 */
public class VaultConfigurationVO implements Serializable,
ICloneable<VaultConfigurationVO>, IVaultConfiguration<VaultConfigurationVO, VaultConfigurationVO.FieldConfVO> {

    protected static final long serialVersionUID = -1860618289095869331L;
    
    /**
     * Name of the secret for the configuration as a whole; it may contain the @{USER_NAME}
     * placeholder, which interpolation replaces and which makes the configuration pass-through.
     */
    protected String secretName;

    /**
     * Separate secret name consulted by the pass-through check only when it is not a runtime
     * check.
     */
    protected String introspectionSecretName;

    protected FieldConfVO userNameConf;

    protected FieldConfVO passwordConf;

    protected FieldConfVO awsAccessKey;

    protected FieldConfVO awsSecretKey;

    protected FieldConfVO krbNameConf;

    protected FieldConfVO krbPwdConf;

    protected FieldConfVO oAuthClientIdConf;

    protected FieldConfVO oAuthClientSecretConf;

    protected FieldConfVO oAuthUserNameConf;

    protected FieldConfVO oAuthPasswordConf;

    protected FieldConfVO azureSharedKeyConf;


    @Override
    public String getSecretName() {
        return secretName;
    }


    @Override
    public FieldConfVO getUserNameConf() {
        return userNameConf;
    }


    @Override
    public FieldConfVO getPasswordConf() {
        return passwordConf;
    }


    @Override
    public FieldConfVO getAwsAccessKey() {
        return awsAccessKey;
    }


    @Override
    public VaultConfigurationVO setAwsAccessKey(FieldConfVO awsAccessKey) {
        this.awsAccessKey = awsAccessKey;
        return this;
    }


    @Override
    public FieldConfVO getAwsSecretKey() {
        return awsSecretKey;
    }


    @Override
    public VaultConfigurationVO setSecretName(String secretName) {
        this.secretName = secretName;
        return this;
    }


    @Override
    public VaultConfigurationVO setUserNameConf(FieldConfVO userNameConf) {
        this.userNameConf = userNameConf;
        return this;
    }


    @Override
    public VaultConfigurationVO setPasswordConf(FieldConfVO passwordConf) {
        this.passwordConf = passwordConf;
        return this;
    }


    @Override
    public VaultConfigurationVO setAwsSecretKey(FieldConfVO awsSecretKey) {
        this.awsSecretKey = awsSecretKey;
        return this;
    }


    @Override
    public FieldConfVO getKrbNameConf() {
        return krbNameConf;
    }


    @Override
    public VaultConfigurationVO setKrbNameConf(FieldConfVO krbNameConf) {
        this.krbNameConf = krbNameConf;
        return this;
    }


    @Override
    public FieldConfVO getKrbPwdConf() {
        return krbPwdConf;
    }


    @Override
    public VaultConfigurationVO setKrbPwdConf(FieldConfVO krbPwdConf) {
        this.krbPwdConf = krbPwdConf;
        return this;
    }


    @Override
    public String getIntrospectionSecretName() {
        return introspectionSecretName;
    }


    @Override
    public VaultConfigurationVO setIntrospectionSecretName(String introspectionSecretName) {
        this.introspectionSecretName = introspectionSecretName;
        return this;
    }


    @Override
    public FieldConfVO getOAuthClientIdConf() {
        return oAuthClientIdConf;
    }


    @Override
    public VaultConfigurationVO setOAuthClientIdConf(FieldConfVO oClientIdConf) {
        oAuthClientIdConf = oClientIdConf;
        return this;
    }


    @Override
    public FieldConfVO getOAuthClientSecretConf() {
        return oAuthClientSecretConf;
    }


    @Override
    public VaultConfigurationVO setOAuthClientSecretConf(FieldConfVO oClientSecretConf) {
        oAuthClientSecretConf = oClientSecretConf;
        return this;
    }


    @Override
    public FieldConfVO getOAuthUserNameConf() {
        return oAuthUserNameConf;
    }


    @Override
    public VaultConfigurationVO setOAuthUserNameConf(FieldConfVO userNameConf) {
        oAuthUserNameConf = userNameConf;
        return this;
    }


    @Override
    public FieldConfVO getOAuthPasswordConf() {
        return oAuthPasswordConf;
    }


    @Override
    public VaultConfigurationVO setOAuthPasswordConf(FieldConfVO oPasswordConf) {
        oAuthPasswordConf = oPasswordConf;
        return this;
    }


    @Override
    public FieldConfVO getAzureSharedKeyConf() {
        return azureSharedKeyConf;
    }


    @Override
    public VaultConfigurationVO setAzureSharedKeyConf(FieldConfVO azureConf) {
        azureSharedKeyConf = azureConf;
        return this;
    }


    /**
     * True when at least one of the user name, password, Kerberos name or Kerberos password fields
     * is marked as read from a vault. The cloud, OAuth and Azure fields are not consulted here.
     */
    public boolean hasVaultConfiguration() {
        return (userNameConf != null && userNameConf.isFromVault()) ||
                (passwordConf != null && passwordConf.isFromVault()) ||
                (krbNameConf != null && krbNameConf.isFromVault()) ||
                (krbPwdConf != null && krbPwdConf.isFromVault());
    }


    /**
     * Copies first, so the caller's object keeps its placeholders and can be interpolated again
     * for another user name.
     */
    @Override
    public VaultConfigurationVO interpolate(VaultInterpolation vaultInterpolation) {
        return VaultConfigurationUtil.interpolate(this.copy(), vaultInterpolation);
    }

    /**
     * Builds an empty configuration and lets the shared helper fill it. Field objects in the
     * result are new instances produced by each field's copy().
     */
    @Override
    public VaultConfigurationVO copy() {
        return VaultConfigurationUtil.copy(this, new VaultConfigurationVO());
    }

    /**
     * One credential value's source. When fromVault is true, secretName names the secret and
     * fieldAtSecret the entry inside it. Instances are mutable, which is why interpolate copies
     * before rewriting.
     */
    public static class FieldConfVO implements Serializable,
    ICloneable<FieldConfVO>, IFieldConf<FieldConfVO> {

        protected static final long serialVersionUID = 4019831238777965240L;

        /**
         * True if we use a vault for this value, false otherwise
         */
        private boolean fromVault;


        /*
         * The name of the secret to use
         */
        private String secretName;


        /*
         * The name of the field within the secret to use
         */
        private String fieldAtSecret;

        /**
         * Defaults to not-from-vault with no secret or field names.
         */
        public FieldConfVO() {
            this(false, null, null);
        }

        public FieldConfVO(boolean fromVault, String secretName, String fieldAtSecret) {
            this.secretName = secretName;
            this.fieldAtSecret = fieldAtSecret;
            this.fromVault = fromVault;
        }

        public FieldConfVO(boolean fromVault) {
            this(fromVault, null, null);
        }

        @Override
        public boolean isFromVault() {
            return fromVault;
        }


        @Override
        public void setFromVault(boolean fromVault) {
            this.fromVault = fromVault;
        }

        @Override
        public String getSecretName() {
            return secretName;
        }

        @Override
        public void setSecretName(String secretName) {
            this.secretName = secretName;
        }

        @Override
        public String getFieldAtSecret() {
            return fieldAtSecret;
        }

        @Override
        public void setFieldAtSecret(String fieldAtSecret) {
            this.fieldAtSecret = fieldAtSecret;
        }

        @Override
        public FieldConfVO interpolate(VaultInterpolation vaultInterpolation) {
            return VaultConfigurationUtil.interpolate(this.copy(), vaultInterpolation);
        }

        /**
         * True when the secret name contains the @{USER_NAME} placeholder and the global
         * pass-through parameter is enabled.
         */
        @Override
        public boolean isPassThrough() {
            return VaultConfigurationUtil.isPassThrough(secretName);
        }

        @Override
        public FieldConfVO copy() {
            return VaultConfigurationUtil.copy(this, new FieldConfVO());
        }

    }


    /**
     * Null-tolerant form of isFromVault: a missing field configuration counts as not from a vault.
     */
    public static boolean isFromVault(FieldConfVO fieldConfVO) {
        return fieldConfVO != null && fieldConfVO.isFromVault();
    }


    /**
     * True when the field-at-secret and the secret name are both null, empty or whitespace-only,
     * as judged by StringUtils.isAllBlank.
     */
    public static boolean isDefault(FieldConfVO fieldConfVO) {
        return StringUtils.isAllBlank(fieldConfVO.getFieldAtSecret(), fieldConfVO.getSecretName());
    }


    /**
     * True only for a non-null, non-empty secret name; a whitespace-only name still counts, unlike
     * in isDefault.
     */
    public static boolean isPerFieldSecret(FieldConfVO fieldConfVO) {
        return (fieldConfVO != null) && (fieldConfVO.getSecretName() != null) && !fieldConfVO.getSecretName().isEmpty();
    }

    /**
     * Checks the global parameter first, then this configuration's secret names and field
     * configurations for the placeholder.
     */
    @Override
    public boolean isPassThrough(boolean isRuntime) {
        return VaultConfigurationUtil.isPassThrough(this, isRuntime);
    }

}
