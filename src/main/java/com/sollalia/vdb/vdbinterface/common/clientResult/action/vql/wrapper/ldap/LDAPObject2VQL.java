/*
 * Converts LDAP data source and LDAP wrapper value objects into ordered lists of VQL statements:
 * an optional DROP, one CREATE (optionally OR REPLACE) and an optional CHOWN. The interface entry
 * point checks the runtime type and sends the object to the matching builder. It also stores the
 * VQL properties and database name in instance fields. The data source builder reads both fields
 * when extracting properties, and the wrapper builder reads the database name to resolve its data
 * source. Calling a type-specific overload directly reuses whatever those fields last held, which
 * is null if no seven-argument call came first.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.ldap;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.LDAPDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.LDAPWrapperVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LDAPObject2VQL implements VDBObject2VQLConverter {

    /**
     * Receives extracted values only on the data source path with property generation on; the
     * five-argument toVQL sets it to null.
     */
    private VQLPropertiesVO vqlProperties;
    private String dbName;

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties) throws InvalidVDBObjectException {
        // Delegates with no VQL properties and no database name, so both fields are reset to null.
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
            throws InvalidVDBObjectException {
        this.vqlProperties = vqlProperties;
        this.dbName = dbName;
        
        List<String> vqlList = new ArrayList<String>();

        // The data source path passes the hide-environment-values flag and the properties map; the
        // wrapper path passes neither.
        if (vdbObject instanceof LDAPDataSourceVO) {
            vqlList.addAll(this.toVQL((LDAPDataSourceVO) vdbObject, dropSentence, createOrReplace, chownSentence,
                    VDBObject2VQLConverterUtil.isGenerateProperties(properties),
                    vdbObject.isHideEnvSpecificPropertyValues(), properties));
        } else if (vdbObject instanceof LDAPWrapperVO) {
            vqlList.addAll(this.toVQL((LDAPWrapperVO) vdbObject, dropSentence, createOrReplace, chownSentence,
                    VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),
                    VDBObject2VQLConverterUtil.isGenerateProperties(properties)));
        } else {
            // Any other type, including a plain VDBObject, is rejected here rather than producing
            // an empty list.
            throw new InvalidVDBObjectException(vdbObject, "Object not is a LDAPDataSourceVO object");
        }

        return vqlList;
    }

    public List<String> toVQL(LDAPDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence) {
        // Convenience form with property generation off, values shown as-is and a null properties
        // map.
        return toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, false, false, null);
    }

    public List<String> toVQL(LDAPDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues, Map<String, String> properties) {
        List<String> vqls = new LinkedList<String>();
        StringBuilder buffer;
        if (dropSentence) {
            vqls.add("DROP DATASOURCE LDAP IF EXISTS " +
                    UtilConverter.getIdentifier(dataSourceVO.getName(),
                    generateProperties) + " CASCADE");
        }
        buffer = new StringBuilder();


        // With createOrReplace true and a data source named ds, the header reads CREATE OR REPLACE
        // DATASOURCE LDAP followed by the identifier for ds.
        final String replace = createOrReplace ? " OR REPLACE" : "";
        buffer.append("CREATE").append(replace).append(" DATASOURCE LDAP " +
                UtilConverter.getIdentifier(dataSourceVO.getName(),
                generateProperties));
        // The ID clause needs both the opt-in from the properties map and a non-blank internal id.
        if(VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId()) )
        {
            buffer.append('\n').append("    ").append("ID = " + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
        }
        // A null folder or the root folder "/" omits the FOLDER clause entirely.
        if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
        }
        String uri = "";
        // With generation on, the extractor returns the text to emit for the URI and receives the
        // negation of hideEnvSpecValues. Without generation, hiding writes a literal mask instead
        // of the value.
        if (generateProperties) {
            uri = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "URI",
                dataSourceVO.getURI(), vqlProperties, !hideEnvSpecValues);
        } else {
            uri = hideEnvSpecValues ? "********" : dataSourceVO.getURI();
        }
        // URI is always emitted, even when it is empty.
        buffer.append('\n').append("    ").append("URI=" + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(uri));
        // USERNAME and USERPASSWORD are written together and only for a non-empty user name, so a
        // password on a data source without a user name is not emitted.
        if (dataSourceVO.getUserName() != null && !"".equals(dataSourceVO.getUserName())) {
            String userName = "";
            if (generateProperties) {
                userName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "USERNAME",
                    dataSourceVO.getUserName(), vqlProperties, !hideEnvSpecValues);
            } else {
                userName = hideEnvSpecValues ? "********" : dataSourceVO.getUserName();
            }

            buffer.append('\n').append("    ").append("USERNAME=" + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(userName));

            String password = dataSourceVO.getUserPassword();
            String userPassword = "";
            // A null password becomes an empty literal and is never masked or passed to
            // resetIfRequired.
            if (password == null) {
                userPassword = "";
            } else {
                // Masking takes precedence. When values are hidden, the stored password is not
                // passed through resetIfRequired.
                userPassword = hideEnvSpecValues ? "********" :
                        EncValueUtil.resetIfRequired(password, VDBObject2VQLConverterUtil.useClearPassword(properties));
            }
            // The ENCRYPTED keyword follows the password unless clear passwords are requested. In
            // that case an empty keyword leaves only a trailing space.
            String userPasswordEncrypted = VDBObject2VQLConverterUtil.useClearPassword(properties) ? ""
                    : "ENCRYPTED";
            // With generation on, the password and its ENCRYPTED keyword go through the extractor
            // under separate keys. The password passed in may already be the mask.
            if (generateProperties) {
                userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "USERPASSWORD",
                    userPassword, vqlProperties, !hideEnvSpecValues);
                userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
                    "USERPASSWORD.ENCRYPTED", userPasswordEncrypted, vqlProperties, !hideEnvSpecValues);
            }
            buffer.append('\n').append("    ").append("USERPASSWORD=")
                    .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(userPassword))
                    .append(" ").append(userPasswordEncrypted);
        }
        // A null Boolean counts as false, so the flag is written only for TRUE.
        if(dataSourceVO.getUseGSSAPISASLAuthMechanism()!=null && dataSourceVO.getUseGSSAPISASLAuthMechanism()){
        	buffer.append('\n').append("    ").append("USE_GSSAPI_SASL_AUTH_MECHANISM");
        }
        // MAXPAGESIZE is nested under USEPAGING, so a page size with null paging is dropped. For
        // example, paging true with size 100 gives USEPAGING=TRUE and then MAXPAGESIZE=100.
        if (dataSourceVO.getUsePaging() != null) {
            buffer.append('\n').append("    ").append("USEPAGING=" + String.valueOf(dataSourceVO.getUsePaging()).toUpperCase());
            if (dataSourceVO.getMaxPageSize() != null) {
                buffer.append('\n').append("    ").append("MAXPAGESIZE=" + dataSourceVO.getMaxPageSize());
            }
        }
        
        if (dataSourceVO.getTransferRate() != null) {
            buffer.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
        }
        
        if (dataSourceVO.getConnectionPoolEnabled() != null) {
            buffer.append('\n').append("    ").append("POOL_ENABLED = " + String.valueOf(dataSourceVO.getConnectionPoolEnabled()).toUpperCase());
        }
        
        // Null and empty descriptions are both skipped.
        if (dataSourceVO.getElementDescription() != null && dataSourceVO.getElementDescription().length() > 0) {
            buffer.append('\n').append("    ")
                    .append("DESCRIPTION=" + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
        }
        // The source configuration text always ends the CREATE statement.
        buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));
        vqls.add(buffer.toString());

        // CHOWN is added only when requested and the owner is set and not the **NO_OWNER** marker,
        // compared case-insensitively.
        if (chownSentence && dataSourceVO.getOwner() != null && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            buffer = new StringBuilder();
            buffer.append("CHOWN ").append(
                    UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
            buffer.append(" DATASOURCE LDAP ").append(
                    UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
            
            // The last modifier comes from the element properties and is appended only when set
            // and not the **NO_OWNER** marker.
            if (chownSentence && dataSourceVO.getElementProperties().getLastUserModifier() != null
                    && !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                buffer.append(" LASTMODIFICATIONUSER ").append(
                        UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
            }
            vqls.add(buffer.toString());
        }
        return vqls;
    }

    public List<String> toVQL(LDAPWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
                boolean withDropTypesWrappers) {
    	// Convenience form with property generation off.
    	return toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence, withDropTypesWrappers, false);
    }
		
	public List<String> toVQL(LDAPWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
			boolean withDropTypesWrappers, boolean generateProperties) {		
		
        List<String> vqls = new LinkedList<String>();
        StringBuilder buffer;
        if (dropSentence) {
            vqls.add("DROP WRAPPER LDAP IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(),
                generateProperties) + " CASCADE");
        }
            
        // argc numbers the MessageFormat placeholders and arguments holds their values in the same
        // order. Each {n} appended to the template must be paired with exactly one arguments.add.
        // For example, with no folder the name is {0}, DATASOURCENAME is {1} and OBJECTCLASSES is
        // {2}.
        int argc = 0;
        List<String> arguments = new ArrayList<String>();
        buffer = new StringBuilder();

        final String replace = createOrReplace ? " OR REPLACE" : "";
        // Values are passed as arguments rather than written into the pattern because
        // MessageFormat treats apostrophes and braces in the pattern specially. Text written
        // directly into the template must contain neither.
        buffer.append("CREATE").append(replace).append(" WRAPPER LDAP {" + (argc++) + "}");
        arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
            
        // As for data sources, a null or root folder omits the FOLDER clause.
        if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = {" + (argc++) + "}");
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
        }

        buffer.append('\n').append("    ").append("DATASOURCENAME={" + (argc++) + "}");
        // DATASOURCENAME is always emitted, and it is resolved from the wrapper together with the
        // dbName field set by the dispatcher.
        arguments.add(UtilConverter.getDatasourceIdentifier(wrapperVO, dbName, generateProperties));

        if (wrapperVO.getObjectClasses() != null && !wrapperVO.getObjectClasses().isEmpty()) {
        	buffer.append('\n').append("    ").append("OBJECTCLASSES={" + (argc++) + "}");
                        
            // OBJECTCLASSES
            StringBuilder buffer2 = new StringBuilder();
            // The first class has no separator and each later one is prefixed with a comma and
            // space. Two classes a and b therefore become their two literals joined by ", ".
            buffer2.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getObjectClasses().get(0)));
            for (int i = 1; i < wrapperVO.getObjectClasses().size(); i++) {
                buffer2.append(", " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getObjectClasses().get(i)));
            }
            arguments.add(buffer2.toString());
        }

        if (wrapperVO.getLdapExpression() != null) {
            buffer.append('\n').append("    ").append("LDAPEXPRESSION={" + (argc++) + "}");    
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getLdapExpression(), generateProperties));    
            // The var-pairs placeholder follows the expression on the same line. It only exists
            // when an LDAP expression is present.
            if (wrapperVO.getLdapexpression_varpairs() != null) {
                // VAR PAIRS
                buffer.append(" {" + (argc++) + "}");
                StringBuilder ldapexpression_varpairs = new StringBuilder();
                // Each entry is written as key DEFAULTVALUE followed by the literal value, in the
                // map's iteration order. An empty map still uses a placeholder and fills it with
                // just the padding spaces.
                for (Map.Entry<String, String> varpair : wrapperVO.getLdapexpression_varpairs().entrySet()) {
                    ldapexpression_varpairs.append(varpair.getKey() + " DEFAULTVALUE " +
                            UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(varpair.getValue()));
                }
                arguments.add(" " + ldapexpression_varpairs.toString() + " ");
            }        
        }
            
        // These flags are written into the template directly, not as placeholders, as upper-case
        // TRUE or FALSE.
        if (wrapperVO.getRecursiveSearch()!= null) {
            buffer.append('\n').append("    ").append("RECURSIVESEARCH=" + String.valueOf(wrapperVO.getRecursiveSearch()).toUpperCase());
        }
            
        if (wrapperVO.getSingleValues() != null) {
            buffer.append('\n').append("    ").append("SINGLE-VALUE=" + String.valueOf(wrapperVO.getSingleValues()).toUpperCase());
        }
            
        StringBuilder vql = new StringBuilder();
        // All placeholders are substituted here. Text appended afterwards, including the metadata,
        // source configuration and drop suffix, is not processed by MessageFormat.
        vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));
        
        // Metadata
        if (wrapperVO.getMetadata() != null) {
            vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
            // The visitor walks the metadata tree and renders the OUTPUTSCHEMA body with a
            // four-space indent.
            LDAPWrapperMetaRawValue2VQLVisitor visitor = new LDAPWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
            wrapperVO.getMetadata().accept(visitor);
            vql.append(visitor.getVQL());
            vql.append('\n').append("    ").append(")");
         }
        
        vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));
        
        // The suffix goes after the source configuration, at the very end of the CREATE statement.
        if (withDropTypesWrappers) {
            vql.append(" WITH DROP TYPES WRAPPERS");
        }
        
        vqls.add(vql.toString());
        // Same CHOWN rules as for data sources, except that the last modification user is read
        // directly from the wrapper.
        if (chownSentence && wrapperVO.getOwner() != null && !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            buffer = new StringBuilder();
            buffer.append("CHOWN ").append(
                    UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
            buffer.append(" WRAPPER LDAP ").append(
                    UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
            if (chownSentence && wrapperVO.getLastModificationUser() != null
                    && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
                buffer.append(" LASTMODIFICATIONUSER ").append(
                        UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
            }
            vqls.add(buffer.toString());
        }
        return vqls;
    }

}
