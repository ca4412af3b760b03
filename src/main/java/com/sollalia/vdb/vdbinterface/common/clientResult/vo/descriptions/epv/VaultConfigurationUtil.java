/*
 * Static helpers that copy, interpolate and test vault configuration objects purely through their
 * interfaces, so each implementation can delegate to one routine. Copying gives the target fresh
 * field objects made by each field's own copy method. Interpolation rewrites secret names by
 * replacing the @{USER_NAME} placeholder with a supplied user name. The pass-through tests report
 * whether an inspected secret name contains that placeholder. Both pass-through methods read one
 * boolean configuration parameter, defaulting to true, and answer false when it is switched off.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv;

import com.sollalia.util.configuration.ConfigurationParametersManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VaultConfigurationUtil {

    /**
     * Value used when the parameter below is not configured, so placeholder detection is on unless
     * explicitly disabled.
     */
    private static final boolean SECRET_PASS_THROUGH_DEFAULT = true;

    private static final String SECRET_PASS_THROUGH = "com.sollalia.vdb.vault.useUserNameOnSecrets";

    /**
     * Matches the literal text @{USER_NAME}. The '@' and braces need no escaping except the
     * opening brace, which is escaped so it is not read as a quantifier.
     */
    public static final Pattern USER_NAME_PATTERN = Pattern.compile("@\\{USER_NAME}");

    private VaultConfigurationUtil() {

    }

    /**
     * Copies the secret name, the field-at-secret and the from-vault flag onto the target,
     * mutating it in place and returning it so callers can write copy(this, new X()).
     */
    public static <T extends IFieldConf<T>> T copy(IFieldConf<T> srcFieldConf,
            T targetFieldConf) {
        targetFieldConf.setSecretName(srcFieldConf.getSecretName());
        targetFieldConf.setFieldAtSecret(srcFieldConf.getFieldAtSecret());
        targetFieldConf.setFromVault(srcFieldConf.isFromVault());
        return targetFieldConf;
    }

    /**
     * Copies both secret names, then each listed field configuration that is non-null in the
     * source, using the field's own copy() so source and target share no field objects. A null
     * source field leaves the target's field as it was rather than clearing it.
     */
    public static <K extends IFieldConf<K>, T extends IVaultConfiguration<T, K>> T copy(IVaultConfiguration<T, K> srcVc,
            T targetVc) {
        targetVc.setSecretName(srcVc.getSecretName());
        targetVc.setIntrospectionSecretName(srcVc.getIntrospectionSecretName());
        if (srcVc.getUserNameConf() != null) {
            targetVc.setUserNameConf(srcVc.getUserNameConf().copy());
        }
        if (srcVc.getPasswordConf() != null) {
            targetVc.setPasswordConf(srcVc.getPasswordConf().copy());
        }
        if (srcVc.getAwsAccessKey() != null) {
            targetVc.setAwsAccessKey(srcVc.getAwsAccessKey().copy());
        }
        if (srcVc.getAwsSecretKey() != null) {
            targetVc.setAwsSecretKey(srcVc.getAwsSecretKey().copy());
        }
        if (srcVc.getAzureSharedKeyConf() != null) {
            targetVc.setAzureSharedKeyConf(srcVc.getAzureSharedKeyConf().copy());
        }
        if (srcVc.getOAuthClientIdConf() != null) {
            targetVc.setOAuthClientIdConf(srcVc.getOAuthClientIdConf().copy());
        }
        if (srcVc.getOAuthClientSecretConf() != null) {
            targetVc.setOAuthClientSecretConf(srcVc.getOAuthClientSecretConf().copy());
        }
        if (srcVc.getKrbNameConf() != null) {
            targetVc.setKrbNameConf(srcVc.getKrbNameConf().copy());
        }
        if (srcVc.getKrbPwdConf()  != null) {
            targetVc.setKrbPwdConf(srcVc.getKrbPwdConf().copy());
        }
        return targetVc;
    }


    /**
     * Short-circuits to false when the global parameter is off. Otherwise it is true as soon as
     * any inspected name holds the placeholder. For example, a secret name of "db-@{USER_NAME}"
     * makes it true whatever isRuntime is, while the same text only in the introspection secret
     * name counts just when isRuntime is false.
     */
    public static <K extends IFieldConf<K>, T extends IVaultConfiguration<T, K>> boolean isPassThrough(IVaultConfiguration<T, K> vc, boolean isRuntime) {
        if (!ConfigurationParametersManager.getBooleanParameter(SECRET_PASS_THROUGH, SECRET_PASS_THROUGH_DEFAULT)) {
            return false;
        }
        return isPassThrough(vc.getSecretName())
               || (!isRuntime && isPassThrough(vc.getIntrospectionSecretName()))
               || (vc.getUserNameConf() != null && vc.getUserNameConf().isPassThrough())
               || (vc.getPasswordConf() != null && vc.getPasswordConf().isPassThrough())
               || (vc.getAwsAccessKey() != null && vc.getAwsAccessKey().isPassThrough())
               || (vc.getAwsSecretKey() != null && vc.getAwsSecretKey().isPassThrough())
               || (vc.getKrbNameConf() != null && vc.getKrbNameConf().isPassThrough())
               || (vc.getKrbPwdConf() != null && vc.getKrbPwdConf().isPassThrough())
               || (vc.getAzureSharedKeyConf() != null && vc.getAzureSharedKeyConf().isPassThrough())
               || (vc.getOAuthClientIdConf() != null && vc.getOAuthClientIdConf().isPassThrough())
               || (vc.getOAuthClientSecretConf() != null && vc.getOAuthClientSecretConf().isPassThrough());
    }

    /**
     * Null secrets are never pass-through. find() accepts the placeholder anywhere in the string,
     * not only as the whole name.
     */
    public static boolean isPassThrough(String secret) {
        boolean isPassThrough = false;
        if (secret != null && ConfigurationParametersManager.getBooleanParameter(SECRET_PASS_THROUGH, SECRET_PASS_THROUGH_DEFAULT)) {
            isPassThrough = USER_NAME_PATTERN.matcher(secret).find();
        }
        return isPassThrough;
    }

    /**
     * Mutates and returns the given field configuration. Only the secret name is rewritten; the
     * field-at-secret and the from-vault flag are untouched.
     */
    public static <T extends IFieldConf<T>> T interpolate(T fieldConf,
            VaultInterpolation vaultInterpolation) {
        fieldConf.setSecretName(interpolate(fieldConf.getSecretName(), vaultInterpolation));
        return fieldConf;
    }

    /**
     * Mutates vc itself, rewriting both secret names and replacing each listed non-null field with
     * the result of its own interpolate call. Callers wanting the original preserved pass a copy,
     * as VaultConfigurationVO.interpolate does.
     */
    public static <K extends IFieldConf<K>, T extends IVaultConfiguration<T, K>> T interpolate(T vc,
            VaultInterpolation vaultInterpolation) {
        vc.setSecretName(interpolate(vc.getSecretName(), vaultInterpolation));
        vc.setIntrospectionSecretName(interpolate(vc.getIntrospectionSecretName(), vaultInterpolation));
        if (vc.getUserNameConf() != null) {
            vc.setUserNameConf(vc.getUserNameConf().interpolate(vaultInterpolation));
        }
        if (vc.getPasswordConf() != null) {
            vc.setPasswordConf(vc.getPasswordConf().interpolate(vaultInterpolation));
        }
        if (vc.getAwsAccessKey() != null) {
            vc.setAwsAccessKey(vc.getAwsAccessKey().interpolate(vaultInterpolation));
        }
        if (vc.getAwsSecretKey() != null) {
            vc.setAwsSecretKey(vc.getAwsSecretKey().interpolate(vaultInterpolation));
        }
        if (vc.getAzureSharedKeyConf() != null) {
            vc.setAzureSharedKeyConf(vc.getAzureSharedKeyConf().interpolate(vaultInterpolation));
        }
        if (vc.getOAuthClientIdConf() != null) {
            vc.setOAuthClientIdConf(vc.getOAuthClientIdConf().interpolate(vaultInterpolation));
        }
        if (vc.getOAuthClientSecretConf() != null) {
            vc.setOAuthClientSecretConf(vc.getOAuthClientSecretConf().interpolate(vaultInterpolation));
        }
        if (vc.getKrbNameConf() != null) {
            vc.setKrbNameConf(vc.getKrbNameConf().interpolate(vaultInterpolation));
        }
        if (vc.getKrbPwdConf() != null) {
            vc.setKrbPwdConf(vc.getKrbPwdConf().interpolate(vaultInterpolation));
        }
        return vc;
    }


    private static String interpolate(String secret, VaultInterpolation vaultInterpolation) {
        // A null interpolation turns any secret name into null instead of leaving it as it was.
        if (secret == null || vaultInterpolation == null) {
            return null;
        }
        // the user name is inserted literally, not as a regex replacement
        return USER_NAME_PATTERN.matcher(secret).replaceAll(Matcher.quoteReplacement(vaultInterpolation.getUserName()));
    }

}
