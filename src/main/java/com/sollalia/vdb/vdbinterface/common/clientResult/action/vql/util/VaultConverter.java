/*
 * Builds the VQL clause text for a field whose value can come from a vault. A null or non-vault
 * configuration yields an empty builder. Otherwise the text is "FROM_VAULT", optionally followed
 * by a parenthesised VAULT_SECRET / FIELD_AT_SECRET pair. Each value in the pair is written as
 * DEFAULT when blank. When properties are generated for a data source, each value is resolved
 * through property extraction. Otherwise it is written as is, or masked when environment-specific
 * values must be hidden.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;

public final class VaultConverter {

    private static final String VAULT_SECRET = "VAULT_SECRET";
    private static final String FIELD_AT_SECRET = "FIELD_AT_SECRET";

    private VaultConverter() {
    }

    /**
     * With both flags false the data-source branch is never taken, so the null name, database,
     * object and properties passed on are never read and values are written unmasked.
     */
    public static StringBuilder fieldConfToVQL(final VaultConfigurationVO.FieldConfVO fieldConfVO) {
        return fieldConfToVQL(false, false, null, null, null, null, fieldConfVO);
    }

    public static StringBuilder fieldConfToVQL(
            final boolean generateProperties,
            final boolean hideEnvSpecValues,
            final String propertyName,
            final String databaseName,
            final VDBObject vdbObject,
            final VQLPropertiesVO vqlProperties,
            final VaultConfigurationVO.FieldConfVO fieldConfVO) {
        // Returning an empty builder (not null) for null or non-vault input lets callers append
        // the result unconditionally.
        if (fieldConfVO != null && fieldConfVO.isFromVault()) {
            final StringBuilder sb = new StringBuilder();
            sb.append("FROM_VAULT");
            // No VAULT_SECRET && no FIELD_AT_SECRET values are provided --> default configuration
            if (!VaultConfigurationVO.isDefault(fieldConfVO)) {
                // Once the parentheses open, both keys are always written, each falling back to
                // DEFAULT when blank; e.g. secret "s1" with a blank field gives FROM_VAULT
                // (VAULT_SECRET ..., FIELD_AT_SECRET = DEFAULT).
                sb.append(" (");
                if (StringUtils.isBlank(fieldConfVO.getSecretName())) {
                    sb.append(VAULT_SECRET).append(" = ").append("DEFAULT");
                } else {
                    final String secretName;
                    // Extraction applies only when generating properties for a DataSourceVO; the
                    // property key is propertyName plus ".VAULT_SECRET", and the last argument is
                    // the inverse of hideEnvSpecValues.
                    if (generateProperties && vdbObject instanceof DataSourceVO) {
                        // its a data source
                        secretName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(
                                databaseName,
                                (DataSourceVO) vdbObject,
                                propertyName + "." + VAULT_SECRET,
                                fieldConfVO.getSecretName(),
                                vqlProperties,
                                !hideEnvSpecValues);
                    } else {
                        // Outside that case, hiding replaces the secret name with a fixed mask
                        // instead of a property variable.
                        secretName = hideEnvSpecValues ? "********" : fieldConfVO.getSecretName();
                    }
                    sb.append(UtilConverter.getStrKeyValuePair(VAULT_SECRET, secretName));
                }
                sb.append(", ");
                if (StringUtils.isBlank(fieldConfVO.getFieldAtSecret())) {
                    sb.append(FIELD_AT_SECRET).append(" = ").append("DEFAULT");
                } else {
                    final String field;
                    // Same rule as for the secret, with the property key suffixed
                    // ".FIELD_AT_SECRET".
                    if (generateProperties && vdbObject instanceof DataSourceVO) {
                        // its a data source
                        field = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(
                                databaseName,
                                (DataSourceVO) vdbObject,
                                propertyName + "." + FIELD_AT_SECRET,
                                fieldConfVO.getFieldAtSecret(),
                                vqlProperties,
                                !hideEnvSpecValues);
                    } else {
                        field = hideEnvSpecValues ? "********" : fieldConfVO.getFieldAtSecret();
                    }
                    sb.append(UtilConverter.getStrKeyValuePair(FIELD_AT_SECRET, field));
                }
                sb.append(')');
            }
            return sb;
        }
        return new StringBuilder(0);
    }

}
