/*
 * Converts Salesforce wrapper and data source descriptions into ordered lists of VQL statements:
 * an optional DROP, then the CREATE with its clauses, then an optional CHOWN. The generic toVQL
 * entry point stores the VQL properties and the database name in fields and dispatches on the
 * runtime type. The typed overloads read those fields, using dbName for the wrapper's data source
 * identifier and both fields for OAuth and proxy rendering, so on a fresh instance called directly
 * they are still null. Both object kinds share the API_CONFIGURATION block built by
 * createApiConfigurationSection. The wrapper output schema is delegated to a metadata visitor and
 * the source configuration to SourceConfigurationVO2VQL.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.salesforce;

import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.getIdentifier;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.surroundAndEscapeLiteral;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SalesforceDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SalesforceWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SalesforceWrapperVO.APIType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SalesforceObject2VQL implements VDBObject2VQLConverter{

    /**
     * Overwritten by every dispatching toVQL call and read later by the typed overloads rather
     * than passed to them as arguments.
     */
    private String dbName;
    private VQLPropertiesVO vqlProperties;

    @Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
                              boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        // Passes null VQL properties and a null database name, so identifier, OAuth and proxy
        // rendering receive null for both.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
	}
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
                              boolean chownSentence, HashMap<String, String> properties, final VQLPropertiesVO vqlProperties,
                              String dbName) throws InvalidVDBObjectException {
        this.vqlProperties = vqlProperties;
        this.dbName = dbName;
        List<String> vqlList = new ArrayList<>();
        // Wrappers get the drop-types-wrappers flag from the properties map; data sources instead
        // get their own hide-environment-values setting and the full map, which decides internal
        // ids and clear passwords.
        if (vdbObject instanceof SalesforceWrapperVO) {
            vqlList.addAll(toVQL(
                    (SalesforceWrapperVO) vdbObject,
                    dropSentence, createOrReplace, chownSentence,
                    VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),
                    VDBObject2VQLConverterUtil.isGenerateProperties(properties)));
        } else if (vdbObject instanceof SalesforceDataSourceVO) {
            vqlList.addAll(toVQL(
                    (SalesforceDataSourceVO) vdbObject,
                    dropSentence,
                    createOrReplace,
                    chownSentence,
                    VDBObject2VQLConverterUtil.isGenerateProperties(properties),
                    vdbObject.isHideEnvSpecificPropertyValues(),
                    properties));
        } else {
            // Any other object kind is rejected rather than producing an empty list.
            throw new InvalidVDBObjectException(vdbObject, "Object is not of type SalesforceWrapperVO or SalesforceDataSourceVO");
        }
        return vqlList;
    }

    public List<String> toVQL(SalesforceWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace,
							  boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties) {

		// List order is execution order: DROP first, then CREATE, then CHOWN.
		List<String> vqls = new LinkedList<>();
        if (dropSentence) {
            vqls.add("DROP WRAPPER SALESFORCE IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) + " CASCADE");
        }

		StringBuilder createVql = new StringBuilder();

		//CREATE [OR REPLACE] WRAPPER SALESFORCE <wrapper_name>
		createVql.append("CREATE").append(createOrReplace ? " OR REPLACE" : "")
                .append(" WRAPPER SALESFORCE ").append(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));

		//FOLDER = ['<folder_name>']
        if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
            createVql.append('\n').append("    ").append("FOLDER = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
        }

		createVql
            .append('\n').append("    ").append("DATASOURCENAME=").append(UtilConverter.getDatasourceIdentifier(wrapperVO, this.dbName, generateProperties));

		if (wrapperVO.getApiType() != null) {
            // Passing true means that, for a wrapper, CHUNK_SIZE is omitted for REST and -1 is
            // written as DEFAULT.
            createApiConfigurationSection(createVql, wrapperVO.getApiType(), wrapperVO.getChunkSize(), true);
		}

		if (wrapperVO.getObjectName() != null) {
            // The object name is turned into an identifier without the generateProperties flag.
            createVql.append('\n').append("    ").append("OBJECTNAME=").append(getIdentifier(wrapperVO.getObjectName()));
		}

        if (wrapperVO.getSoqlSentence() != null) {
            createVql.append('\n').append("    ").append("SOQLSENTENCE=").append(surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getSoqlSentence()));
            // Sentence parameters follow the SOQL text after a space, each written as key
            // DEFAULTVALUE and its escaped value, and the block ends with a trailing space.
            if(!MapUtils.isEmpty(wrapperVO.getSoqlSentenceParams())){
                createVql.append(' ');
                for(Map.Entry<String, String> param : wrapperVO.getSoqlSentenceParams().entrySet()) {
                    createVql.append(param.getKey()).append(" DEFAULTVALUE ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(param.getValue()));
                }
                createVql.append(' ');
            }
		}

		// The CREATE header is copied into a second buffer, and the schema, aliases, source
		// configuration and WITH clause are appended to it to form a single statement.
		StringBuilder vql = new StringBuilder();
		vql.append(createVql.toString());
		//OUTPUTSCHEMA
		if (wrapperVO.getMetadata() != null) {
            vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
			// Starting the visitor at a four-space indent nests the schema fields inside the
			// OUTPUTSCHEMA parentheses.
			SalesforceWrapperMetaRawValue2VQLVisitor visitor = new SalesforceWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
			wrapperVO.getMetadata().accept(visitor);
			vql.append(visitor.getVQL());
            vql.append('\n').append("    ").append(")");
		}

		//ALIASES
		if (wrapperVO.getSoqlSentence() != null) {
			Map<String, String> aliases = wrapperVO.getAliases();
			if (MapUtils.isNotEmpty(aliases)) {
                vql.append('\n').append("    ").append("ALIASES (");
				Iterator<Map.Entry<String, String>> it = aliases.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					String alias = entry.getKey();
					String mapping = entry.getValue();

                    vql.append('\n').append("    ").append("    ")
                       .append(surroundAndEscapeDSOrWrapperLiteralNotITP(alias, generateProperties)).append(" = ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
					// Commas separate aliases, with none after the last one, which keeps the list
					// well formed for any map size.
					if (it.hasNext()) {
						vql.append(',');
					}
				}
                vql.append('\n').append("    ").append(')');
			}
		}

		//SourceConfiguration
        vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

        // This clause ends the same CREATE statement rather than forming a separate list entry.
        if(withDropTypesWrappers) {
			vql.append(" WITH DROP TYPES WRAPPERS");
		}

		vqls.add(vql.toString());


		// The "**NO_OWNER**" marker, compared case-insensitively, suppresses CHOWN just as a null
		// owner does; the same marker also hides the last modification user.
		if (chownSentence && wrapperVO.getOwner() != null && !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            StringBuilder chownVql = new StringBuilder();
		    chownVql.append("CHOWN ").append(getIdentifier(wrapperVO.getOwner(), generateProperties)).append(" WRAPPER SALESFORCE ").append(getIdentifier(wrapperVO.getName(), generateProperties));
		    if (wrapperVO.getLastModificationUser() != null && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")){
		        chownVql.append(" LASTMODIFICATIONUSER ").append(getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
		    }
		    vqls.add(chownVql.toString());
		}

		return vqls;
	}

    public List<String> toVQL(SalesforceDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace,
                              boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues, final Map<String, String> properties) {

		List<String> vqls = new LinkedList<>();

        // DROP uses IF EXISTS with CASCADE, so it is emitted whether or not the data source is
        // already present.
        if (dropSentence) {
            vqls.add("DROP DATASOURCE SALESFORCE IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
        }

		StringBuilder createVql = new StringBuilder();
        String replace = createOrReplace ? " OR REPLACE" : "";
		//CREATE [OR REPLACE] DATASOURCE SALESFORCE <datasource_name>
		createVql.append("CREATE").append(replace).append(" DATASOURCE SALESFORCE ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

		//[ID = [<internalId>]]
        if(VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())){
            createVql.append('\n').append("    ").append("ID = " + surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties) + "");
        }

		//FOLDER = ['<folder_name>']
        if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
            createVql.append('\n').append("    ").append("FOLDER = ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
		}

		//BASE_URL = <BASE_URL>
		createVql.append('\n').append("    ").append("BASE_URL = ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getBaseUrl()));
		//API_VERSION = <API_VERSION>
		createVql.append('\n').append("    ").append("API_VERSION = ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getApiVersion()));
		if (dataSourceVO.getApiType() != null) {
            // Passing false makes any non-null chunk size print as is for every API type, so -1
            // appears as -1 rather than DEFAULT.
            createApiConfigurationSection(createVql, dataSourceVO.getApiType(), dataSourceVO.getChunkSize(), false);
		}

		if (dataSourceVO.getIncludeAll() != null) {
            // The Boolean is printed in upper case, giving TRUE or FALSE.
            createVql.append('\n').append("    ").append("INCLUDE_ALL = ").append(dataSourceVO.getIncludeAll().toString().toUpperCase());
		}

		//AUTHENTICATION
		// OAuth
		if (dataSourceVO.getOAuth20() != null) {
            createVql.append('\n').append("    ").append("AUTHENTICATION ");
			// The OAuth block follows "AUTHENTICATION " on the same line, and it receives the
			// stored VQL properties and database name along with the source's type, name and
			// folder.
			UtilConverter.oauth202VQL(createVql, dataSourceVO.getOAuth20(), generateProperties, hideEnvSpecValues, VDBObject2VQLConverterUtil.useClearPassword(properties), vqlProperties, dbName, dataSourceVO.getType(), dataSourceVO.getName(), dataSourceVO.getFolder(), "", "OAUTH20", false);
		}

		//PROXY
        UtilConverter.proxy2VQL(createVql, dataSourceVO.getProxy(), generateProperties, hideEnvSpecValues,  vqlProperties, dbName, dataSourceVO.getType(), dataSourceVO.getName(), dataSourceVO.getFolder(), "", true, VDBObject2VQLConverterUtil.useClearPassword(properties), "ROUTE", false);

		//TRANSFER_RATE_FACTOR
		if (dataSourceVO.getTransferRate() != null) {
            createVql.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = ").append(dataSourceVO.getTransferRate());
		}

		//DESCRIPTION
		if (dataSourceVO.getElementDescription() != null && dataSourceVO.getElementDescription().length() > 0) {
            createVql.append('\n').append("    ").append("DESCRIPTION = ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
		}

		//SourceConfiguration
        createVql.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

        vqls.add(createVql.toString());

		if (chownSentence && dataSourceVO.getOwner() != null && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            StringBuilder chownVql = new StringBuilder();
			chownVql.append("CHOWN ").append(getIdentifier(dataSourceVO.getOwner(), generateProperties)).append(" DATASOURCE SALESFORCE ").append(getIdentifier(dataSourceVO.getName(), generateProperties));
			// The data source takes its last modifier from its element properties, whereas the
			// wrapper reads getLastModificationUser.
			if (dataSourceVO.getElementProperties().getLastUserModifier() != null && !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")){
				chownVql.append(" LASTMODIFICATIONUSER ").append(getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
			}
			vqls.add(chownVql.toString());
		}

		return vqls;
	}

    /**
     * Appends an API_CONFIGURATION block with the TYPE line indented eight spaces. Callers check
     * apiType for null first, because toString on it would throw. For example, a REST wrapper with
     * chunk size 500 gets only TYPE, a non-REST wrapper with -1 gets CHUNK_SIZE=DEFAULT, and a
     * data source with -1 gets CHUNK_SIZE=-1.
     */
    public void createApiConfigurationSection(final StringBuilder createVql, final APIType apiType, final Integer chunkSize, final boolean isWrapperGeneration) {
        createVql.append('\n').append("    ").append("API_CONFIGURATION (");
        //TYPE
        createVql.append('\n').append("    ").append("    ").append("TYPE=").append(apiType.toString());

        //CHUNK_SIZE
        if (chunkSize != null) {
          if (!isWrapperGeneration) {
            createVql.append('\n').append("    ").append("    ").append("CHUNK_SIZE=").append(chunkSize);
          } else {
            // For wrappers, REST never carries a chunk size, and -1 marks the default.
            if  (!APIType.REST.equals(apiType)) {
              createVql.append('\n').append("    ").append("    ").append("CHUNK_SIZE=").append(chunkSize == -1 ? "DEFAULT" : chunkSize);
            }
          }
        }
        // The closing parenthesis sits at the four-space clause level, matching the opening line.
        createVql.append('\n').append("    ").append(")");
    }
}
