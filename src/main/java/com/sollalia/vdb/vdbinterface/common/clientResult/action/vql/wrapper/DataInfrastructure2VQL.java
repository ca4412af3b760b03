/*
 * Builds the DATA_INFRASTRUCTURE clause of a data source DDL statement. The clause is a new
 * indented line, "DATA_INFRASTRUCTURE (", one further-indented key/value line for each non-blank
 * provider or region, and a closing parenthesis on its own line. Each value passes through
 * getVqlOption, which either extracts it as a property variable or writes it directly, masking it
 * when environment-specific values are hidden.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.datainfrastructure.DatasourceInfrastructureVO;

/**
 * Generates DATA_INFRASTRUCTURE options in DDL statements.
 *
 * This is not a {@link com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter vql-converter}.
 */
public class DataInfrastructure2VQL {

    /**
     * Prefixed to the option token to form the property key, for example "INFRASTRUCTURE.REGION".
     */
    private static final String PROPERTY_PREFIX = "INFRASTRUCTURE.";

    private DataInfrastructure2VQL() {
        // utility class
    }

    public static String toVQL(final DataSourceVO dataSourceVO) {
        // Defaults: no database name, no property generation, values not hidden.
        return toVQL(dataSourceVO, null, false, false, null);
    }

    public static String toVQL(final DataSourceVO dataSourceVO, String dbName,
                               boolean generateProperties, boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties) {

        DatasourceInfrastructureVO infrastructureVO = dataSourceVO.getDataInfrastructure();
        // No infrastructure gives an empty string, so callers can append the result
        // unconditionally.
        if (infrastructureVO == null) {
            return StringUtils.EMPTY;
        }

        StringBuilder vqlBuilder = new StringBuilder();
        vqlBuilder.append('\n')
                  .append("    ")
                  .append("DATA_INFRASTRUCTURE (");

        String provider = infrastructureVO.getProvider();
        // Blank values are skipped; if both provider and region are blank, the clause has empty
        // parentheses.
        if (StringUtils.isNotBlank(provider)) {
            appendOption(dataSourceVO, dbName, generateProperties, hideEnvSpecValues, vqlProperties,  vqlBuilder, "PROVIDER", provider);
        }

        String region = infrastructureVO.getRegion();
        if (StringUtils.isNotBlank(region)) {
            appendOption(dataSourceVO, dbName, generateProperties, hideEnvSpecValues, vqlProperties,  vqlBuilder, "REGION", region);
        }
        vqlBuilder.append('\n')
                  .append("    ")
                  .append(')');

        return vqlBuilder.toString();
    }

    private static void appendOption(DataSourceVO dataSourceVO, String dbName, boolean generateProperties, boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, StringBuilder vqlBuilder, String token, String value) {

        if (value != null) {
            // The key written to VQL is the bare token, while the property lookup uses the
            // prefixed token.
            vqlBuilder.append('\n')
                      .append("        ")
                      .append(UtilConverter.getStrKeyValuePair(token, getVqlOption(dataSourceVO, dbName, generateProperties, hideEnvSpecValues, vqlProperties, PROPERTY_PREFIX + token, value)));
        }
    }

    private static String getVqlOption(DataSourceVO dataSourceVO, String dbName, boolean generateProperties, boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties,
                                       String token, String value) {
        if (generateProperties) {
            // The hide flag is passed negated to the extractor.
            return VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, token, value, vqlProperties, !hideEnvSpecValues);
        } else {
            // Without property generation, a hidden value is replaced by asterisks; otherwise the
            // literal value is written.
            return hideEnvSpecValues ? "********" : value;
        }
    }

}
