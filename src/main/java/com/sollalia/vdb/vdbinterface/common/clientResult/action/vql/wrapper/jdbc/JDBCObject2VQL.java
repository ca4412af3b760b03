/*
 * Turns JDBC wrapper and JDBC data-source value objects into lists of VQL statements: an optional
 * DROP, one CREATE (optionally OR REPLACE) and an optional CHOWN, in that list order. The
 * seven-argument toVQL stores the database name and the property collector in instance fields and
 * then dispatches by object type. The wrapper builder first assembles a MessageFormat pattern and
 * a matching argument list, formats them once, and then appends literal clauses. The data-source
 * builder appends clauses straight to a StringBuilder and hands nested sections (data load, bulk
 * load, external data, object-storage authentication, create-table templates, credentials vault)
 * to static helpers that return empty text when they have nothing to write. Many
 * environment-specific values take one of three forms: a property variable when properties are
 * generated, a row of asterisks when values are hidden, or the raw value.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.common.Constraint2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.common.Index2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.epv.provider.VaultProviderVQLUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.VaultConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.DataInfrastructure2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.FK2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.CreateTableTemplateVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DataLoadConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DefaultCreateTableTemplatesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.ExternalDataConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JDBCDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JDBCDriverPropertyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.bulkload.BulkLoadConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.AuthenticationTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageSystemRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.hdfs.KnoxConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JDBCProcedureWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JDBCWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperConstraintVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

/**
 * Implements VDBObject2VQLConverter. An instance keeps dbName and vqlProperties from one toVQL
 * call to the next, so the builders read whatever the most recent seven-argument toVQL stored, or
 * null if none ran.
 */
public class JDBCObject2VQL implements VDBObject2VQLConverter {

    /**
     * Name of the built-in create-table template. It is skipped when listing
     * CREATE_TABLE_TEMPLATES, matched case-insensitively there, and written unquoted whenever a
     * default template name is null or equal to it.
     */
    public static final String DEFAULT_DATA_SOURCE_TEMPLATE = "DATA_SOURCE_DEFAULT";
    /**
     * Token names written into VQL clauses. Appended to the private section prefixes below they
     * also form property names; for example, the IAM credentials prefix plus AWS_ACCESS_KEY_ID
     * gives aws_iam_credentials.AWS_ACCESS_KEY_ID.
     */
    public static final String AWS_ACCESS_KEY_ID = "AWS_ACCESS_KEY_ID";
    public static final String AWS_SECRET_ACCESS_KEY = "AWS_SECRET_ACCESS_KEY";
    public static final String AWS_IAM_ROLE_ARN = "AWS_IAM_ROLE_ARN";
    public static final String AWS_DATABASE_USER = "AWS_DATABASE_USER";
    public static final String AWS_VAULT_SECRET = "AWS_VAULT_SECRET";
    /**
     * AZURE_AUTH_TYPE is followed by SHARED_KEY, OAUTH_CLIENT_CREDENTIALS or
     * OAUTH_MANAGED_IDENTITY, chosen by the authentication type's switch case. The OAUTH_* names
     * head the lines written for the chosen mode.
     */
    public static final String AZURE_AUTH_TYPE = "AZURE_AUTH_TYPE";
    public static final String SHARED_KEY = "SHARED_KEY";
    public static final String OAUTH_CLIENT_CREDENTIALS = "OAUTH_CLIENT_CREDENTIALS";
    public static final String OAUTH_MANAGED_IDENTITY = "OAUTH_MANAGED_IDENTITY";
    public static final String OAUTH_CLIENT_ID = "OAUTH_CLIENT_ID";
    public static final String OAUTH_CLIENT_SECRET = "OAUTH_CLIENT_SECRET";
    public static final String OAUTH_TOKEN_ENDPOINT = "OAUTH_TOKEN_ENDPOINT";
    public static final String OAUTH_VAULT_SECRET = "OAUTH_VAULT_SECRET";
    public static final String OAUTH_TENANT_ID = "OAUTH_TENANT_ID";

    /**
     * Prefixes that put extracted property names into separate namespaces by section, so one token
     * yields different properties per section, e.g. bulk_load.AWS_ACCESS_KEY_ID and
     * external_data.AWS_ACCESS_KEY_ID. The vault variants name values that come from a vault field
     * configuration.
     */
    private static final String AWS_IAM_CREDENTIALS_PREFIX = "aws_iam_credentials.";
    private static final String BULK_LOAD_PREFIX = "bulk_load.";
    private static final String BULK_LOAD_FROM_VAULT_PREFIX = BULK_LOAD_PREFIX+"vault.";
    private static final String EXTERNAL_DATA_CONFIGURATION_PREFIX = "external_data.";
    private static final String EXTERNAL_DATA_ROUTES_CONFIGURATION_PREFIX = EXTERNAL_DATA_CONFIGURATION_PREFIX+"routes.";
    private static final String EXTERNAL_DATA_CONFIGURATION_FROM_VAULT_PREFIX = EXTERNAL_DATA_CONFIGURATION_PREFIX+"vault.";
    
    /**
     * Property collector passed to VQLPropertiesExtractorUtil when properties are generated. Only
     * the seven-argument toVQL assigns it, so conversions started from another overload see the
     * value left by an earlier call, or null.
     */
    private VQLPropertiesVO vqlProperties;
    /**
     * Database name used for property naming and for the wrapper's data-source identifier. It
     * shares vqlProperties' lifecycle, being overwritten on each seven-argument toVQL call.
     */
    private String dbName;

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        // Delegates with a null collector and a null database name, which also clears the values
        // any earlier call left in the fields.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO aVqlProperties, String aDbName) throws InvalidVDBObjectException {
        // The fields must be set before dispatching, because the type-specific builders read
        // dbName and vqlProperties from the instance rather than from parameters.
        this.vqlProperties = aVqlProperties;
        this.dbName = aDbName;
        List<String> vqlList = new ArrayList<>();

        // Wrapper flags (drop types, property generation, excluded wrapper properties) are read
        // from the properties map, while hiding of environment-specific values comes from the
        // object itself.
        if(vdbObject instanceof JDBCWrapperVO) {
            vqlList.addAll(toVQL((JDBCWrapperVO) vdbObject,dropSentence,createOrReplace,chownSentence,VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),VDBObject2VQLConverterUtil.isGenerateProperties(properties),vdbObject.isHideEnvSpecificPropertyValues(),VDBObject2VQLConverterUtil.isExcludeJDBCWrapperProperties(properties)));
        }else if(vdbObject instanceof JDBCDataSourceVO) {
            // The data-source builder receives the whole properties map, because it later derives
            // the clear-password and internal-id choices from it.
            vqlList.addAll(toVQL((JDBCDataSourceVO) vdbObject,dropSentence,createOrReplace,chownSentence,VDBObject2VQLConverterUtil.isGenerateProperties(properties),vdbObject.isHideEnvSpecificPropertyValues(),properties));
        }else {
            // Any other type, including a null object (instanceof is false for null), raises
            // InvalidVDBObjectException, so callers never receive a partial list.
            throw new InvalidVDBObjectException(vdbObject, "Object not is a JDBCWrapperVO nor JDBCDataSourceVO object");
        }

        return vqlList;
    }

    public List<String> toVQL(JDBCWrapperVO wrapperVO,boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, boolean withDropTypesWrappers) throws InvalidVDBObjectException {
        // Shorter overload that turns off property generation. It uses whatever dbName and
        // vqlProperties the instance already holds.
        return toVQL(wrapperVO,dropSentence,createOrReplace,chownSentence,withDropTypesWrappers,false);
    }

    public List<String> toVQL(JDBCWrapperVO wrapperVO,boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties) throws InvalidVDBObjectException {
        // Adds no hiding and keeps catalog and schema as property candidates
        // (excludeCatalogAndSchema false).
        return toVQL(wrapperVO,dropSentence,createOrReplace,chownSentence,withDropTypesWrappers,generateProperties, false, false);
    }

    /**
     * Builds the wrapper statements in three phases. First a MessageFormat pattern in sb, whose
     * {n} slots are filled from arguments in the same order. Then literal clauses appended after
     * formatting: data-load options, output schema, aliases, source configuration, drop-types flag
     * and constraints. Last an optional CHOWN. When properties are generated and
     * excludeCatalogAndSchema is set, catalog and schema are written as literals instead of
     * property variables.
     */
    public List<String> toVQL(JDBCWrapperVO wrapperVO,boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties, boolean hideEnvSpecValues, boolean excludeCatalogAndSchema) throws InvalidVDBObjectException {
        List<String> vqls = new LinkedList<String>();

        // The DROP is added to the list first, so it comes before the CREATE. CASCADE is always
        // included.
        if(dropSentence) {
            vqls.add("DROP WRAPPER JDBC IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(),generateProperties) + " CASCADE");
        }

        // argc is the next free placeholder index. Each argc++ written into the pattern must be
        // matched by one arguments.add in the same order; otherwise MessageFormat fills slots with
        // the wrong values.
        int argc = 0;
        List<String> arguments = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
 
        sb.append("CREATE");
        if(createOrReplace) {
            sb.append (" OR REPLACE");
        }
        // Slot 0 always holds the wrapper identifier, which is added to arguments on the following
        // line.
        sb.append(" WRAPPER JDBC {").append(argc++).append('}');
        arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(),generateProperties));

        // Both a null folder and the root folder "/" leave out the FOLDER clause, so only nested
        // folders are written.
        if(wrapperVO.getFolder()!=null && !"/".equals(wrapperVO.getFolder())) {
            sb.append('\n').append("    ").append("FOLDER = {").append(argc++).append('}');
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
        }

        if(wrapperVO.getDescription()!=null && !wrapperVO.getDescription().isEmpty()) {
            // Java evaluates the two argc++ arguments left to right, so the value gets index n and
            // the ESCAPE marker n+1. With no folder, the description takes slots 1 and 2.
            addRelationElement(sb, "DESCRIPTION", argc++, wrapperVO.getDescription(), argc++, false, arguments);
        }

        // DATASOURCENAME always takes the next slot. Its identifier is built from the wrapper
        // together with the stored dbName, so it depends on which database the last seven-argument
        // call named.
        sb.append('\n').append("    ").append("DATASOURCENAME={").append(argc++).append('}');
        arguments.add(UtilConverter.getDatasourceIdentifier(wrapperVO, dbName, generateProperties));
        // A relation name selects the catalog/schema/relation form. Without one the wrapper must
        // carry an SQL sentence, or the else branch rejects it.
        if(wrapperVO.getRelationName()!=null) {
            if(wrapperVO.getCatalogName()!=null) {
                String catalog;
                // There are three outcomes. Generation with exclusion keeps the literal catalog.
                // Generation alone turns it into a property variable named CATALOGNAME, scoped to
                // this wrapper's database, type, name and folder. Without generation the catalog
                // is either masked or raw.
                if(generateProperties){
                    if(excludeCatalogAndSchema) {
                        catalog = UtilConverter.escapeSimpleQuote(wrapperVO.getCatalogName(), generateProperties);
                    }
                    else {
                        catalog = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapper(dbName, wrapperVO.getType(), wrapperVO.getName(), wrapperVO.getFolder(), "CATALOGNAME", wrapperVO.getCatalogName(), vqlProperties, !hideEnvSpecValues);
                    }
                }
                else {
                    catalog = hideEnvSpecValues?"********":wrapperVO.getCatalogName();
                }
                // The value is quote-escaped again inside addRelationElement. The escape flag only
                // decides whether the second slot holds ESCAPE or an empty string.
                addRelationElement(sb, "CATALOGNAME", argc++, catalog, argc++, wrapperVO.isCatalogNameEscape(), arguments);
            }
            // Schema follows the same three-way choice as the catalog, under the property name
            // SCHEMANAME, and is written only when non-null.
            if(wrapperVO.getSchemaName()!=null) {
                String schemaName;
                if(generateProperties){
                    if(excludeCatalogAndSchema) {
                        schemaName = UtilConverter.escapeSimpleQuote(wrapperVO.getSchemaName(), generateProperties);
                    }
                    else {
                        schemaName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapper(dbName, wrapperVO.getType(), wrapperVO.getName(), wrapperVO.getFolder(), "SCHEMANAME", wrapperVO.getSchemaName(), vqlProperties, !hideEnvSpecValues);
                    }
                }
                else {
                    schemaName = hideEnvSpecValues?"********":wrapperVO.getSchemaName();
                }
                addRelationElement(sb, "SCHEMANAME", argc++, schemaName, argc++, wrapperVO.isSchemaNameEscape(), arguments);
            }

            String packagename;
            // Only procedure wrappers add PACKAGENAME, taken from the procedure folder. The
            // assignment inside the condition both fetches the value and checks it for null in one
            // step.
            if(wrapperVO instanceof JDBCProcedureWrapperVO
                    && null != (packagename = ((JDBCProcedureWrapperVO)wrapperVO).getProcedureFolder()) ) {
                addRelationElement(sb, "PACKAGENAME", argc++, packagename, argc++, false, arguments);
            }

            String specificName;
            // SPECIFICNAME follows the same pattern. It is written without the ESCAPE keyword
            // because the escape flag passed is false.
            if(wrapperVO instanceof JDBCProcedureWrapperVO
                    && null != (specificName = ((JDBCProcedureWrapperVO)wrapperVO).getSpecificName()) ) {
                addRelationElement(sb, "SPECIFICNAME", argc++, specificName, argc++, false, arguments);
            }
            
            // Procedure wrappers name the relation PROCEDURENAME. Other wrappers use RELATIONNAME
            // and may add an external-data block after it.
            if(wrapperVO instanceof JDBCProcedureWrapperVO){
                addRelationElement(sb, "PROCEDURENAME", argc++, wrapperVO.getRelationName(), argc++, wrapperVO.isRelationNameEscape(), arguments);
            }
            else {
                addRelationElement(sb, "RELATIONNAME", argc++, wrapperVO.getRelationName(), argc++, wrapperVO.isRelationNameEscape(), arguments);
                // The external-data fragment is appended to the pattern, not to the formatted
                // output, so MessageFormat processes it. This is why that helper doubles the
                // quotes around EXTERNAL_DATA_PATH.
                sb.append(this.externalDataconfiguration2VQLOnWrapper(wrapperVO));
            }

        }else {
            // A wrapper with neither relation name nor SQL sentence has nothing to read from, so
            // it is rejected before any slot is reserved.
            if(wrapperVO.getSQLSentence()==null) {
                throw new InvalidVDBObjectException(wrapperVO, "Missing attributes (relationName, sqlSentence)");
            }

            // The pattern goes through MessageFormat, so the quotes around the sentence are doubled.
            sb.append('\n').append("    ").append("SQLSENTENCE=''{").append(argc++).append("}'' {").append(argc++).append("} {").append(argc++).append("} {").append(argc).append('}');

            // Exactly four arguments follow, matching the four slots just written: the sentence,
            // the variable pairs, ISPROCEDURE and WITHRESULTSET. An absent part is an empty
            // string, so the slot count never changes.
            String sqlSentence =  UtilConverter.escapeSimpleQuote(wrapperVO.getSQLSentence(), generateProperties);
            arguments.add(sqlSentence);

            // Null or empty variable pairs leave their slot empty. Otherwise each pair is written
            // as name DEFAULTVALUE literal, and the whole text is padded with a space on each
            // side.
            if (MapUtils.isEmpty(wrapperVO.getSqlsentence_varpairs())) {
               arguments.add("");
            } else {
                StringBuilder sqlsentence_varpairs = new StringBuilder();
                sqlsentence_varpairs.append(' ');
                for (Map.Entry<String, String> varpair : wrapperVO.getSqlsentence_varpairs().entrySet()) {
                    sqlsentence_varpairs.append(varpair.getKey()).append(" DEFAULTVALUE ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(varpair.getValue()));
                }
                sqlsentence_varpairs.append(' ');
                arguments.add(sqlsentence_varpairs.toString());
             }

            // WITHRESULTSET appears only together with ISPROCEDURE. A non-procedure sentence fills
            // both slots with empty strings.
            if (wrapperVO.getIsProcedure()) {
                arguments.add("ISPROCEDURE");
                arguments.add(wrapperVO.isWithResultSet() ? "WITHRESULTSET" : "");
            } else {
                arguments.add("");
                arguments.add("");
            }
        }

        StringBuilder vql = new StringBuilder();

        // Formatting happens once, here. String arguments are inserted verbatim, and everything
        // appended to vql afterwards is literal text that needs no quote doubling.
        vql.append(MessageFormat.format(sb.toString(), arguments.toArray()));

        // Data-load options come right after the formatted head and before any output schema.
        // Because they are appended after formatting, their plain single quotes survive as
        // written.
        vql.append(getDataLoadOptionsToken(wrapperVO));

        // Metadata as outputSchema
        if(wrapperVO instanceof JDBCProcedureWrapperVO) {
            // Procedure wrappers list their columns through the static procedureColumn2VQL. The
            // notfirst flag puts a comma before every column except the first, so two columns give
            // "a,\n b" with no trailing comma.
            WrapperMetaRegisterRawVO procedureColumns;
            if(null != (procedureColumns = ((JDBCProcedureWrapperVO)wrapperVO).getProcedureColumns())) {
                boolean notfirst = false;
                vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
                for (WrapperMetaRawValueVO column : procedureColumns.getMetaRawValues()) {
                    if(notfirst) {
                        vql.append(',');
                    }else {
                        notfirst=true;
                    }
                    String fieldVQL = JDBCWrapperMetaRawValue2VQLVisitor.procedureColumn2VQL(column, (JDBCProcedureWrapperVO)wrapperVO, generateProperties, "        ");
                    vql.append('\n').append("        ").append(fieldVQL);
                }
                vql.append('\n').append("    ").append(')');
            }else {
                // JDBCProcedureWrapperVO show this either way
                vql.append('\n').append("    ").append("PROCEDURECOLUMNS ()");
            }
        } else if (wrapperVO.getMetadata()!=null) {
            // Other wrappers render each metadata column with a new visitor, so no VQL text
            // carries over between columns. The iterator's look-ahead places a comma between
            // entries only.
            vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
            Iterator<WrapperMetaRawValueVO> it = wrapperVO.getMetadata().getMetaRawValues().iterator();
            while(it.hasNext()) {
                WrapperMetaRawValueVO metaRaw = it.next();
                JDBCWrapperMetaRawValue2VQLVisitor visitor = new JDBCWrapperMetaRawValue2VQLVisitor(generateProperties, "        ");
                metaRaw.accept(visitor);
                vql.append('\n').append("        ").append(visitor.getVQL());
                if(it.hasNext()) {
                    vql.append(',');
                }
            }
            vql.append('\n').append("    ").append(')');
        }

        // Aliases are written only for wrappers with an SQL sentence. Each entry becomes alias =
        // mapping, both as literals, comma-separated, inside ALIASES ( ).
        if(wrapperVO.getSQLSentence()!=null) {
            /* Alias */
            Map<String,String> aliases = wrapperVO.getAliases();
            if (MapUtils.isNotEmpty(aliases)){
                vql.append('\n').append("    ").append("ALIASES (");
                Iterator<Entry<String, String>> it = aliases.entrySet().iterator();
                while(it.hasNext()){
                    Entry<String, String> entry = it.next();
                    String alias = entry.getKey();
                    String mapping = entry.getValue();
                    vql.append('\n').append("    ").append("    ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(alias, generateProperties)).append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
                    if(it.hasNext()){
                        vql.append(',');
                    }
                }
                vql.append('\n').append("    ").append(')');
            }
        }

        // Source Configuration
        vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

        // The order is fixed: source configuration, then WITH DROP TYPES WRAPPERS, then primary
        // key, foreign keys and indexes.
        if(withDropTypesWrappers){
            vql.append(" WITH DROP TYPES WRAPPERS");
        }
        
        //Key Constraints
        WrapperConstraintVO primaryKey = wrapperVO.getPrimaryKey();
        // The primary key is passed to Constraint2VQLConverter with the flag true and the
        // generation choice. Foreign keys and indexes are rendered from their map values, and only
        // when those maps are non-empty.
        if(primaryKey!=null){
            vql.append(Constraint2VQLConverter.toVQL(primaryKey.getName(),
                    primaryKey.getColumns(), true, generateProperties));
        }
      
        if(!MapUtils.isEmpty(wrapperVO.getForeignKeys())){
            vql.append(FK2VQLConverter.toVQL(wrapperVO.getForeignKeys().values()));
        }
        
        if (!MapUtils.isEmpty(wrapperVO.getIndexes())) {
            vql.append(Index2VQLConverter.toVQL(wrapperVO.getIndexes().values()));
        }
        vqls.add(vql.toString().replaceAll("    ", "    "));

        // CHOWN is added only when requested and when the owner is set and is not **NO_OWNER**
        // (compared ignoring case). LASTMODIFICATIONUSER follows under the same rule.
        if(chownSentence && wrapperVO.getOwner()!=null && !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            sb = new StringBuilder();
            sb.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(),generateProperties));
            sb.append(" WRAPPER JDBC ").append(UtilConverter.getIdentifier(wrapperVO.getName(),generateProperties));
            if(wrapperVO.getLastModificationUser()!=null && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
                sb.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
            }
            vqls.add(sb.toString());
        }
        return vqls;
    }

    /**
     * Returns empty text for a null or empty options map. Otherwise each option becomes a line
     * 'key' = 'value', lines are joined by a comma and newline, and the whole is wrapped in
     * DATA_LOAD_OPTIONS ( ); keys and values are not escaped. For {a=1, b=2} the body is 'a' =
     * '1', then 'b' = '2' on the next line.
     */
    public static String getDataLoadOptionsToken(JDBCWrapperVO wrapperVO) {
        if (MapUtils.isEmpty(wrapperVO.getDataLoadOptions())) {
            return StringUtils.EMPTY;
        }

        StringBuilder vql = new StringBuilder();
        vql.append('\n').append("    ").append("DATA_LOAD_OPTIONS (\n");
        boolean isFirstOption = true;
        for (Map.Entry<String, String> option : wrapperVO.getDataLoadOptions().entrySet()) {
            if(!isFirstOption) {
                vql.append(",\n");
            }
            vql.append("        ").append('\'').append(option.getKey()).append("' = '").append(option.getValue()).append('\'');
            isFirstOption = false;
        }
        vql.append('\n').append("    ").append(')');
        return vql.toString();
    }

    /**
     * Writes ELEMENT='{valueIdx}' {escapeIdx} into the MessageFormat pattern, with doubled quotes
     * because MessageFormat reads a single quote as an escape. It then adds the escaped value and
     * the ESCAPE marker to arguments in that order, so the indices must equal the list's current
     * size and size+1. Example: CATALOGNAME with slots 4 and 5 and escape true formats as
     * CATALOGNAME='sales' ESCAPE.
     */
    private static void addRelationElement(StringBuilder        sb,
                                           String               element,
                                           int                  valueIdx,
                                           String               value,
                                           int                  escapeIdx,
                                           boolean              escape,
                                           List<String>         arguments){
        sb.append('\n').append("    ").append(element).append("=''{").append(valueIdx).append("}'' {").append(escapeIdx).append('}');
        arguments.add(UtilConverter.escapeSimpleQuote(value));
        arguments.add(escape?"ESCAPE":"");
    }

    public List<String> toVQL(JDBCDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace,
                              boolean chownSentence) {
        // Shorter overload with no property generation.
        return toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, false);
    }

    public List<String> toVQL(JDBCDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace,
                              boolean chownSentence, boolean generateProperties) {
        // Adds no hiding and a null properties map, which goes to VDBObject2VQLConverterUtil for
        // the clear-password and internal-id choices.
        return toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, generateProperties, false, null);
    }

    /**
     * Builds the data-source statements: an optional DROP, a single CREATE statement and an
     * optional CHOWN. The CREATE is assembled clause by clause in a fixed order: identity, vault
     * secrets, driver and URI, credentials, pool settings, driver properties, data-load and
     * external-data sections, processing figures, infrastructure, description, delimiters, custom
     * configuration and credentials vault.
     */
    public List<String> toVQL(JDBCDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues, final Map<String, String> properties) {
        List<String> vqls = new LinkedList<String>();

        if(dropSentence) {
            // The DROP is listed first and uses CASCADE, like the wrapper form.
            vqls.add("DROP DATASOURCE JDBC IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
        }
 
        StringBuilder sb = new StringBuilder();
 
        sb.append("CREATE");
        if(createOrReplace) {
            sb.append (" OR REPLACE");
        }
        sb.append(" DATASOURCE JDBC ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

        // EMBEDDED_MPP goes on the same line as the name. ID is written only when the properties
        // ask for internal ids and the id is not blank.
        if (dataSourceVO.isEmbeddedMpp()) {
            sb.append(" EMBEDDED_MPP");
        }
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties)){
            if(StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
                sb.append('\n').append("    ").append("ID = " + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
            }
        }

        // As for wrappers, a null or root folder leaves out the FOLDER clause.
        if(dataSourceVO.getFolder()!=null && !"/".equals(dataSourceVO.getFolder())) {
            sb.append('\n').append("    ").append("FOLDER = ");
            sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
        }
        
        // hasVault guards every vault lookup below, since the vault configuration may be null.
        // Blank secret names write nothing.
        VaultConfigurationVO vconfVO = dataSourceVO.getVaultConfigurationVO();
        boolean hasVault = (vconfVO != null);
        if(hasVault && StringUtils.isNotBlank(vconfVO.getSecretName())) {
        	String vaultSecret;
        	// With generation the secret name becomes a VAULT_SECRET property variable. Otherwise
        	// it is masked when values are hidden, or written raw.
        	if(generateProperties ) {
        		vaultSecret = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "VAULT_SECRET", vconfVO.getSecretName(), vqlProperties, !hideEnvSpecValues);
        	}
        	else {
        		vaultSecret = hideEnvSpecValues ? "********" : vconfVO.getSecretName();
        	}
        	sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("VAULT_SECRET", vaultSecret)); 
        }
        
        // The introspection secret follows the same rule under its own property name,
        // VAULT_SECRET_AT_INTROSPECTION.
        if(hasVault && StringUtils.isNotBlank(vconfVO.getIntrospectionSecretName())) {
        	String intVaultSecret;
        	if(generateProperties ) {
        		intVaultSecret = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "VAULT_SECRET_AT_INTROSPECTION", vconfVO.getIntrospectionSecretName(), vqlProperties, !hideEnvSpecValues);
        	}
        	else {
        		intVaultSecret = hideEnvSpecValues ? "********" : vconfVO.getIntrospectionSecretName();
        	}
        	sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("VAULT_SECRET_AT_INTROSPECTION", intVaultSecret)); 
        }
        
        // DRIVERCLASSNAME is always written and never masked or turned into a property, unlike the
        // URI below.
        sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DRIVERCLASSNAME", dataSourceVO.getDriverClassName()));

        /* Database URI */
        String dbURI = "";
        // DATABASEURI is always written. It becomes a property variable, a mask or the raw URI
        // depending on the two flags.
        if(generateProperties) {
            dbURI = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "DATABASEURI", dataSourceVO.getDbURI(), vqlProperties, !hideEnvSpecValues);
        }
        else {
            dbURI = hideEnvSpecValues?"********":dataSourceVO.getDbURI();
        }
        sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DATABASEURI", dbURI));

        /* Credentials */
        String tab = StringUtils.EMPTY;

        // OAuth takes precedence over GCP. Either one replaces the entire user/password,
        // pass-through, Kerberos and AWS IAM part that lives in the else branch.
        if (dataSourceVO.getOAuthJDBCConfigurationVO() != null) {
            UtilConverter.buildVQLForOAuthJDBCAuthentication(sb, "    ", dbName, dataSourceVO, dataSourceVO.getOAuthJDBCConfigurationVO(), generateProperties, hideEnvSpecValues, VDBObject2VQLConverterUtil.useClearPassword(properties), this.vqlProperties);
        }
        else if (dataSourceVO.getGcpAuthenticatioVO()!= null) {   	
        	UtilConverter.buildVQLForGCPAuthentication(sb, "    ", dbName, dataSourceVO, dataSourceVO.getGcpAuthenticatioVO(), generateProperties, hideEnvSpecValues, VDBObject2VQLConverterUtil.useClearPassword(properties), this.vqlProperties);
        }
        else {
        	// Decides whether the pass-through block's closing parenthesis goes on its own line.
        	// It is false only when Kerberos at introspection is on, no target principal or
        	// constrained delegation name is set, and user credentials are not combined with
        	// Kerberos; in that case ") " follows the last property directly.
        	final boolean addNewLineBeforeClosingPassThrough =
        			!dataSourceVO.isUseKerberosAtIntrospection() ||
        			dataSourceVO.getKerberosPassThroughTargetPrincipal() != null  ||
        			StringUtils.isNotEmpty(dataSourceVO.getConstrainedDelegationPropertyName()) ||
        			(dataSourceVO.isWithUserCredentials() && dataSourceVO.isUseKerberos());
        	// Pass-through session credentials open a block around the user, password and
        	// Kerberos-related lines. tab indents only the lines added inside this method.
        	if(dataSourceVO.isWithUserCredentials()){
		        sb.append('\n').append("    ").append("WITH PASS-THROUGH SESSION CREDENTIALS ( ");
		        tab = "    ";
		    }
		    // User and password are written whether or not pass-through is on. Clear or encrypted
		    // form is chosen from the properties map.
		    UtilConverter.addUserAndPasswordProperties(sb, "    ", dbName, dataSourceVO, generateProperties, hideEnvSpecValues, VDBObject2VQLConverterUtil.useClearPassword(properties), this.vqlProperties);
		
		    if(dataSourceVO.isWithUserCredentials()) {
		        // Inside pass-through, runtime Kerberos shows as a bare USE_KERBEROS keyword. The
		        // separate Kerberos block below is then skipped unless Kerberos at introspection
		        // is also on.
		        if(dataSourceVO.isUseKerberos()) {
		            sb.append('\n').append("    ").append(tab).append("USE_KERBEROS");
		        }
		
		        // A target principal takes precedence over a constrained delegation property name,
		        // so at most one of the two is written.
		        if(dataSourceVO.isWithUserCredentials() && (dataSourceVO.getKerberosPassThroughTargetPrincipal()!=null)) {
		        	String passThroughKerberosTargetPrincipal = StringUtils.EMPTY;
		        	if(generateProperties) {
		        		passThroughKerberosTargetPrincipal = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "PASS-THROUGH_KERBEROS_TARGET_PRINCIPAL", dataSourceVO.getKerberosPassThroughTargetPrincipal(), vqlProperties, !hideEnvSpecValues);
		        	}
		        	else {
		        		passThroughKerberosTargetPrincipal = hideEnvSpecValues?"********":dataSourceVO.getKerberosPassThroughTargetPrincipal();
		        	}
		            sb.append('\n').append("    ").append(tab).append(UtilConverter.getStrKeyValuePair("PASS-THROUGH_KERBEROS_TARGET_PRINCIPAL", passThroughKerberosTargetPrincipal));
		        }
		        else if(dataSourceVO.isWithUserCredentials() && StringUtils.isNotEmpty(dataSourceVO.getConstrainedDelegationPropertyName())) {
		            sb.append('\n').append("    ").append(tab).append(UtilConverter.getStrKeyValuePair("CONSTRAINED_DELEGATION_PROPERTY_NAME", dataSourceVO.getConstrainedDelegationPropertyName()));
		        }
		        // Closes the pass-through block. The flag computed earlier decides whether the
		        // parenthesis gets its own line.
		        if (addNewLineBeforeClosingPassThrough) {
		            sb.append('\n').append("    ");
		        }
		        sb.append(") ");
		    }
        	
		    // The Kerberos block is written when Kerberos is used without pass-through, or
		    // whenever Kerberos at introspection is on (&& binds tighter than ||). Token choice:
		    // runtime only gives USE_KERBEROS_AT_RUNTIME; introspection with pass-through or
		    // without runtime gives USE_KERBEROS_AT_INTROSPECTION; runtime plus introspection
		    // without pass-through keeps USE_KERBEROS.
		    if (!dataSourceVO.isWithUserCredentials() && dataSourceVO.isUseKerberos() || dataSourceVO.isUseKerberosAtIntrospection()) {
		        String useKerberosToken = "USE_KERBEROS";
		        if (dataSourceVO.isUseKerberos() && !dataSourceVO.isUseKerberosAtIntrospection()) {
		            useKerberosToken = "USE_KERBEROS_AT_RUNTIME";
		        } else if ((dataSourceVO.isWithUserCredentials() || !dataSourceVO.isUseKerberos()) && dataSourceVO.isUseKerberosAtIntrospection()) {
		            useKerberosToken = "USE_KERBEROS_AT_INTROSPECTION";
		        }
		    
		        sb.append('\n').append("    ").append(useKerberosToken + " ( ");
		        tab = "    ";
		
		        // A vault field configuration for the Kerberos user name replaces the literal
		        // value with the VaultConverter fragment. The same split applies to the password
		        // below.
		        boolean krbNameFromVault = (hasVault && (VaultConfigurationVO.isFromVault(vconfVO.getKrbNameConf())));
		        if (!krbNameFromVault) {
			        String krbName;
			        if(generateProperties) {
			        	krbName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KRB_USERNAME", dataSourceVO.getKrbName(), vqlProperties, !hideEnvSpecValues);
			        }
			        else {
			        	krbName = hideEnvSpecValues?"********":dataSourceVO.getKrbName();
			        }
			        sb.append('\n').append("    ").append(tab).append(UtilConverter.getStrKeyValuePair("KRB_USERNAME",krbName));
		        }
		        else {
		            sb.append('\n').append("    ").append(tab).append("KRB_USERNAME = ").append(VaultConverter.fieldConfToVQL(generateProperties, hideEnvSpecValues, "KRB_USERNAME", dbName, dataSourceVO, this.vqlProperties, vconfVO.getKrbNameConf()));
		        }
		
		        boolean krbPwdFromVault = (hasVault && (VaultConfigurationVO.isFromVault(vconfVO.getKrbPwdConf())));
		        if( !krbPwdFromVault ) {         	 
			        // The password is written only when non-empty. The ENCRYPTED marker is left
			        // out when clear passwords are requested, and with generation the value and
			        // marker become KRB_USERPASSWORD and KRB_USERPASSWORD.ENCRYPTED properties. A
			        // null result, or a VO marked as having an empty password, writes
			        // KRB_USERPASSWORD = '' instead.
			        if(StringUtils.isNotEmpty( dataSourceVO.getKrbPwd() )){
			        	String krbUsrPassword = hideEnvSpecValues ? "********" : EncValueUtil.resetIfRequired(dataSourceVO.getKrbPwd(), VDBObject2VQLConverterUtil.useClearPassword(properties));
			        	String krbPasswordEncrypted = VDBObject2VQLConverterUtil.useClearPassword(properties) ? "" : "ENCRYPTED";
			        	if(generateProperties){
			        		krbUsrPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KRB_USERPASSWORD", krbUsrPassword, vqlProperties, !hideEnvSpecValues);
			        		krbPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KRB_USERPASSWORD.ENCRYPTED", krbPasswordEncrypted, vqlProperties, !hideEnvSpecValues);
			        	}
			            if(!Objects.isNull(krbUsrPassword) && !dataSourceVO.isEmptyKrbPwd()) {
				            sb.append('\n').append("    ").append(tab).append(UtilConverter.getStrKeyValuePair("KRB_USERPASSWORD",krbUsrPassword)).append(' ').append(krbPasswordEncrypted);
			            }else{
				            sb.append('\n').append("    ").append(tab).append("KRB_USERPASSWORD = ''");
			            }
			        }
		         }
		        else {
		        	sb.append('\n').append("    ").append(tab).append("KRB_USERPASSWORD = ").append(VaultConverter.fieldConfToVQL(generateProperties, hideEnvSpecValues, "KRB_USERPASSWORD", dbName, dataSourceVO, this.vqlProperties, vconfVO.getKrbPwdConf()));
		        }
		
		        // Inline keytab contents take precedence over a keytab path. The ENCRYPTED marker
		        // is appended only when it is non-empty, so clear-password output has no trailing
		        // keyword.
		        if(StringUtils.isNotBlank(dataSourceVO.getKrbKeyTabContents())) {
		        	String krbKeyTabContents = hideEnvSpecValues ? "********" : EncValueUtil.resetIfRequired(dataSourceVO.getKrbKeyTabContents(), VDBObject2VQLConverterUtil.useClearPassword(properties));
		        	String krbKeyTabContentsEncrypted = VDBObject2VQLConverterUtil.useClearPassword(properties) ? "" : "ENCRYPTED";
		        	if(generateProperties){
		        		krbKeyTabContents = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KRB_KEYTAB_FILE", dataSourceVO.getKrbKeyTabContents(), vqlProperties, !hideEnvSpecValues);
		        		krbKeyTabContentsEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KRB_KEYTAB_FILE.ENCRYPTED", krbKeyTabContentsEncrypted, vqlProperties, !hideEnvSpecValues);
		        	}
		            sb.append('\n').append("    ").append(tab).append(UtilConverter.getStrKeyValuePair("KRB_KEYTAB_FILE",krbKeyTabContents));
		            if (!krbKeyTabContentsEncrypted.isEmpty()) sb.append(' ').append(krbKeyTabContentsEncrypted);
		        }
		        else if (StringUtils.isNotEmpty(dataSourceVO.getKrbKeyTabRoute())) {
		        	String krbKeyTab;
		        	if(generateProperties) {
		        		krbKeyTab = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KRB_KEYTAB", dataSourceVO.getKrbKeyTabRoute(), vqlProperties, !hideEnvSpecValues);
		        	}
		        	else {
		        		krbKeyTab = hideEnvSpecValues?"********":dataSourceVO.getKrbKeyTabRoute();
		        	}
		            sb.append('\n').append("    ").append(tab).append(UtilConverter.getStrKeyValuePair("KRB_KEYTAB", krbKeyTab));
		        }
		        // The closing parenthesis always goes on its own line, unlike the pass-through
		        // block.
		        sb.append('\n').append("    ").append(") ");
		    }
        	
        	// Same precedence and token rules as Kerberos: runtime only gives
        	// USE_AWS_IAM_CREDENTIALS_AT_RUNTIME; introspection with pass-through or without
        	// runtime gives USE_AWS_IAM_CREDENTIALS_AT_INTROSPECTION; both without pass-through
        	// keeps USE_AWS_IAM_CREDENTIALS.
        	if(!dataSourceVO.isWithUserCredentials() && dataSourceVO.isUseAwsIamCredentials() || dataSourceVO.isUseAwsIamCredentialsAtIntrospection()){
	        	
	        	String useAwsIamCredentialsToken = "USE_AWS_IAM_CREDENTIALS";
	        	if (dataSourceVO.isUseAwsIamCredentials() && !dataSourceVO.isUseAwsIamCredentialsAtIntrospection()) {
	        		useAwsIamCredentialsToken = "USE_AWS_IAM_CREDENTIALS_AT_RUNTIME";
				} else {
					if ((dataSourceVO.isWithUserCredentials() || !dataSourceVO.isUseAwsIamCredentials()) && dataSourceVO.isUseAwsIamCredentialsAtIntrospection()){
						useAwsIamCredentialsToken = "USE_AWS_IAM_CREDENTIALS_AT_INTROSPECTION";
					}
				}
	        	sb.append('\n').append("    ").append(useAwsIamCredentialsToken).append(" ( ");
	
	            // Values come from the data source's system authentication and vault
	            // configuration, either of which may be null; the helpers then write nothing.
	            // Properties are named under the aws_iam_credentials. prefix, while vault property
	            // names are the bare token names.
	            buildWithPropertiesAwsAccessKeyIdClause(sb, dataSourceVO.getSystemAuthentication(), vconfVO, AWS_IAM_CREDENTIALS_PREFIX + AWS_ACCESS_KEY_ID, AWS_ACCESS_KEY_ID, dbName, dataSourceVO, generateProperties, false, this.vqlProperties, "        ");
	            buildWithPropertiesAwsSecretAccessKeyClause(sb, dataSourceVO.getSystemAuthentication(), vconfVO, AWS_IAM_CREDENTIALS_PREFIX + AWS_SECRET_ACCESS_KEY, AWS_SECRET_ACCESS_KEY, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, VDBObject2VQLConverterUtil.useClearPassword(properties), this.vqlProperties, "        ");
	            buildWithPropertiesAwsIamRoleArnClause(sb, dataSourceVO.getSystemAuthentication(), AWS_IAM_CREDENTIALS_PREFIX + AWS_IAM_ROLE_ARN, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, this.vqlProperties, "        ");
	            
	            // The database user is written only when the resulting text is not blank. A hidden
	            // value becomes asterisks, which are not blank, so it is still written.
	            String awsDatabaseUser;
	            if (generateProperties) {
					awsDatabaseUser = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, AWS_IAM_CREDENTIALS_PREFIX + AWS_DATABASE_USER, dataSourceVO.getAwsDatabaseUser(), vqlProperties, !hideEnvSpecValues);
				} else {
					awsDatabaseUser = hideEnvSpecValues ? "********" : dataSourceVO.getAwsDatabaseUser();
				}
	            if(StringUtils.isNotBlank(awsDatabaseUser)) {
	        		sb.append('\n').append("    ").append("    ").append(UtilConverter.getStrKeyValuePair(AWS_DATABASE_USER,awsDatabaseUser));
	            }
	        	
	        	sb.append('\n').append("    ").append(") ");
	            
	        }
        }

        // PROXY_CONNECTIONS is a bare flag clause with a trailing space and no value.
        if (dataSourceVO.isProxyConnections()){
            sb.append('\n').append("    ").append("WITH PROXY_CONNECTIONS ");
        }
        
        /* Classpath */
        if(dataSourceVO.getClasspath()!=null && dataSourceVO.getClasspathList().size()>0){
            StringBuilder sbClasspath = new StringBuilder();
            Iterator<String> classpathIt = dataSourceVO.getClasspathList().iterator();
            while(classpathIt.hasNext()) {
            	sbClasspath.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(classpathIt.next(), generateProperties));
                if(classpathIt.hasNext()) {
                	sbClasspath.append(' ');
                }
            }
            sb.append('\n').append("    ").append("CLASSPATH = ").append(sbClasspath);
        }

        /* Database name and version */
        if(dataSourceVO.getDatabaseName()!=null && dataSourceVO.getDatabaseVersion()!=null){
            sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DATABASENAME",dataSourceVO.getDatabaseName(), generateProperties));
            sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DATABASEVERSION",dataSourceVO.getDatabaseVersion(), generateProperties));
            if(dataSourceVO.isUnicode()) {
                sb.append(" UNICODE");
            }
        }

        /* Transaction isolation level 	*/
        int transactionIsolation = dataSourceVO.getTransactionIsolation();
        // -1 marks an unset isolation level and leaves the clause out. Other values are turned
        // into text by UtilConverter.
        if(transactionIsolation!=-1){
            sb.append('\n').append("    ").append("ISOLATIONLEVEL = ").append(UtilConverter.getTransactionIsolationAsText(transactionIsolation));
        }

        /* Advanced properties */
        if(dataSourceVO.isIgnoreTrailingSpaces()) {
            sb.append('\n').append("    ").append("IGNORETRAILINGSPACES = TRUE");
        }

        // FETCHSIZE is written only when set. A null leaves the driver default in place.
        if(dataSourceVO.getFetchSize()!=null) {
            sb.append('\n').append("    ").append("FETCHSIZE = ").append(dataSourceVO.getFetchSize());
        }

        // A null ping query becomes empty, so VALIDATIONQUERY is always written, possibly as an
        // empty literal.
        String pingQuery = dataSourceVO.getPingQuery();
        if (pingQuery==null){
            pingQuery = "";
        }

        sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("VALIDATIONQUERY",pingQuery, generateProperties));
        // The pool settings in this run are always written, even when they hold default values.
        // Booleans print as true or false.
        sb.append('\n').append("    ").append("INITIALSIZE = ").append(dataSourceVO.getInitialSize());
        sb.append('\n').append("    ").append("MAXIDLE = ").append(dataSourceVO.getMaxIdle());
        sb.append('\n').append("    ").append("MINIDLE = ").append(dataSourceVO.getMinIdle());
        sb.append('\n').append("    ").append("MAXACTIVE = ").append(dataSourceVO.getMaxActive());
        sb.append('\n').append("    ").append("EXHAUSTEDACTION = ").append(dataSourceVO.getWhenExhaustedAction());
        sb.append('\n').append("    ").append("TESTONBORROW = ").append(dataSourceVO.isTestOnBorrow());
        sb.append('\n').append("    ").append("TESTONRETURN = ").append(dataSourceVO.isTestOnReturn());
        sb.append('\n').append("    ").append("TESTWHILEIDLE = ").append(dataSourceVO.isTestWhileIdle());
        sb.append('\n').append("    ").append("TIMEBETWEENEVICTION = ").append(dataSourceVO.getTimeBetweenEvictionRunsMillis());
        sb.append('\n').append("    ").append("NUMTESTPEREVICTION = ").append(dataSourceVO.getNumTestsPerEvictionRun());
        sb.append('\n').append("    ").append("MINEVICTABLETIME = ").append(dataSourceVO.getMinEvictableIdleTimeMillis());

        sb.append('\n').append("    ").append("POOLPREPAREDSTATEMENTS = ").append(dataSourceVO.isPoolPreparedStatements());
        sb.append('\n').append("    ").append("MAXOPENPREPAREDSTATEMENTS = ").append(dataSourceVO.getMaxOpenPreparedStatements());
        // Driver properties return empty text when there are none, so they can be appended without
        // a check.
        sb.append(createJDBCPropertiesVQL(dataSourceVO.getDriverPropertiesVO(), generateProperties));

        // Kerberos driver properties are cast to String, so a non-String key or value throws
        // ClassCastException. Entries follow the opening parenthesis directly and are separated by
        // comma and space.
        if(MapUtils.isNotEmpty(dataSourceVO.getDriverKerberosProperties())){
            sb.append('\n').append("    ").append("KERBEROSPROPERTIES (");
            Iterator<Entry<Object, Object>> entryIt = dataSourceVO.getDriverKerberosProperties().entrySet().iterator();
            while(entryIt.hasNext()){
                Entry<Object, Object> entry =  entryIt.next();
                sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((String)entry.getKey(), generateProperties));
                sb.append('=');
                sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((String)entry.getValue(), generateProperties));
                if(entryIt.hasNext()){
                    sb.append(", ");
                }
            }
            sb.append(')');
        }

        // OAuth driver properties follow the same format and the same String-cast rule as the
        // Kerberos ones.
        if(MapUtils.isNotEmpty(dataSourceVO.getDriverOAuthProperties())){
            sb.append('\n').append("    ").append("OAUTHPROPERTIES (");
            Iterator<Entry<Object, Object>> entryIt = dataSourceVO.getDriverOAuthProperties().entrySet().iterator();
            while(entryIt.hasNext()){
                Entry<Object, Object> entry =  entryIt.next();
                sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((String)entry.getKey(), generateProperties));
                sb.append("=");
                sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((String)entry.getValue(), generateProperties));
                if(entryIt.hasNext()){
                    sb.append(", ");
                }
            }
            sb.append(")");
        }

        // The data-load and external-data sections return empty text when there is nothing to
        // write. External data uses the clear-password choice derived from properties.
        sb.append(dataLoadConfiguration2VQL(dbName, dataSourceVO, generateProperties, hideEnvSpecValues, properties, this.vqlProperties));
        sb.append(externalDataConfiguration2VQL(dbName, dataSourceVO, generateProperties, hideEnvSpecValues, VDBObject2VQLConverterUtil.useClearPassword(properties), this.vqlProperties));

        // Each processing figure is written only when set; a null leaves its clause out.
        if(dataSourceVO.getTransferRate()!=null) {
            sb.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = "+dataSourceVO.getTransferRate());
        }

        if(dataSourceVO.getNumProcessingUnits()!=null) {
            sb.append('\n').append("    ").append("PROCESSING_UNITS = "+dataSourceVO.getNumProcessingUnits());
        }

        if(dataSourceVO.getNumCPUsPerProcessingUnit()!=null) {
            sb.append('\n').append("    ").append("CPUS_PER_PROCESSING_UNIT = "+dataSourceVO.getNumCPUsPerProcessingUnit());
        }

        if(dataSourceVO.getInternalTransferRate()!=null) {
            sb.append('\n').append("    ").append("INTERNAL_TRANSFER_RATE = "+dataSourceVO.getInternalTransferRate());
        }

        // The infrastructure section uses the instance's dbName and vqlProperties, like the other
        // property-aware helpers.
        sb.append(DataInfrastructure2VQL.toVQL(dataSourceVO, this.dbName, generateProperties, hideEnvSpecValues, this.vqlProperties));
        
        if(StringUtils.isNotEmpty(dataSourceVO.getElementDescription())){
            sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DESCRIPTION ", dataSourceVO.getElementDescription(), generateProperties));
        }

        sb.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

        // Delimiter identifiers are written only for the database named generic (compared ignoring
        // case) and only when not blank.
        if (StringUtils.isNotBlank(dataSourceVO.getDelimiterIdentifier())
                && StringUtils.equalsIgnoreCase(dataSourceVO.getDatabaseName(), "generic")) {
            sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DELIMITER_IDENTIFIER", dataSourceVO.getDelimiterIdentifier()
                 , generateProperties));
        }
		
		if (StringUtils.isNotBlank(dataSourceVO.getEndDelimiterIdentifier())
			&& StringUtils.equalsIgnoreCase(dataSourceVO.getDatabaseName(), "generic")) {
			sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("END_DELIMITER_IDENTIFIER", dataSourceVO.getEndDelimiterIdentifier()
					, generateProperties));
		}

		if (StringUtils.isNotBlank(dataSourceVO.getInitialSQLSentences())) {
			sb.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("INITIAL_SQL_SENTENCES", dataSourceVO.getInitialSQLSentences()
					, generateProperties));
		}

        // The custom configuration is added only when non-null and non-empty, preceded by a
        // newline that the key/value builder does not add itself.
        if ((dataSourceVO.getCustomConfiguration() != null) && !dataSourceVO.getCustomConfiguration().isEmpty()) {
            sb.append('\n');
            UtilConverter.buildVQLForAListOfKeyValuePairs(sb,
                    "CUSTOM_CONFIGURATION",
                    "    ",
                    dataSourceVO.getCustomConfiguration(),
                    generateProperties,
                    VDBObject2VQLConverterUtil.useClearPassword(properties), true);
        }
        
        // The credentials vault section is empty unless its status is 1, so it can be appended
        // without a check.
        sb.append(datasourceCredentialsVault2VQL(dataSourceVO));
        
        vqls.add(sb.toString());

        // CHOWN uses the same owner rule as wrappers. The last modifier is read from the element
        // properties, which must be non-null when CHOWN is requested.
        if(chownSentence && dataSourceVO.getOwner()!=null && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            sb = new StringBuilder();
            sb.append("CHOWN ").append(UtilConverter.getIdentifier(dataSourceVO.getOwner(),generateProperties));
            sb.append(" DATASOURCE JDBC ").append(UtilConverter.getIdentifier(dataSourceVO.getName(),generateProperties));
            if(dataSourceVO.getElementProperties().getLastUserModifier()!=null 
                    && !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                sb.append(" LASTMODIFICATIONUSER " ).append(UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(),generateProperties));
            }
            vqls.add(sb.toString());
        }

        return vqls;
    }

    /**
     * Returns empty text for a null or empty map. Otherwise writes PROPERTIES (key=value, ...),
     * with VAR after each value whose property is an expression. Every map value must be non-null,
     * since getValue and isExpression are called on it.
     */
    public static String createJDBCPropertiesVQL(Map<String, JDBCDriverPropertyVO> driverPropertiesVO, final boolean generateProperties){
        StringBuilder sb= new StringBuilder();

        if(MapUtils.isNotEmpty(driverPropertiesVO)){
            sb.append('\n').append("    ").append("PROPERTIES (");
            Iterator<Entry<String, JDBCDriverPropertyVO>> entryIt = driverPropertiesVO.entrySet().iterator();
            while(entryIt.hasNext()){
                Entry<String, JDBCDriverPropertyVO> entry =  entryIt.next();
                sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(entry.getKey(), generateProperties));
                sb.append('=');
                sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(entry.getValue().getValue(), generateProperties));
                if(entry.getValue().isExpression()){
                    sb.append(" VAR");
                }
                if(entryIt.hasNext()){
                    sb.append(", ");
                }
            }
            sb.append(')');
        }

        return sb.toString();
    }

    /**
     * Collects the nested data-load clauses at eight-space indentation. It wraps them in
     * DATA_LOAD_CONFIGURATION ( ) only when the collected text is not blank, so a data source with
     * none of these settings writes nothing.
     */
    private static String dataLoadConfiguration2VQL(
        final String dbName,
        final JDBCDataSourceVO dataSourceVO,
        final boolean generateProperties,
        final boolean hideEnvSpecValues,
        final Map<String, String> properties,
        final VQLPropertiesVO vqlProperties) {
    
        StringBuilder dataLoadBuilder = new StringBuilder();
        String tab = "        ";
        // Data sources that can be data-movement targets always state USE_FOR_QUERY_OPTIMIZATION,
        // using the enum constant's name.
        if(dataSourceVO.canBeDataMoveTarget()){
            dataLoadBuilder.append("\n").append(tab).append("USE_FOR_QUERY_OPTIMIZATION = ").append(dataSourceVO.getUseForQueryOptimization().name());
        }
        if(dataSourceVO.getBatchInsertSize()!=null){
            dataLoadBuilder.append('\n').append(tab).append("BATCHINSERTSIZE = ").append(dataSourceVO.getBatchInsertSize());
        }
    
        // Bulk load, target catalog and schema, external tables and templates each return an empty
        // builder when unused. Their order here is their order in the output.
        dataLoadBuilder.append(bulkLoadConfiguration2VQL(dbName, dataSourceVO, generateProperties, hideEnvSpecValues, properties, vqlProperties));
    
        dataLoadBuilder.append(customIduConfiguration(dataSourceVO, generateProperties, hideEnvSpecValues, dbName, vqlProperties));
    
        dataLoadBuilder.append(externalTableOptions2VQL(dataSourceVO));
    
        // isAlterView is false here, so the template section appears only when something other
        // than the built-in template exists.
        dataLoadBuilder.append(createTableTemplates2VQL(dbName, dataSourceVO, false, generateProperties, hideEnvSpecValues, vqlProperties));
    
        String result = dataLoadBuilder.toString();
        if (StringUtils.isNotBlank(result)) {
            // The wrapper adds its own leading newline and four-space indentation, so the inner
            // lines end up one level deeper than the section header.
            result = "\n    DATA_LOAD_CONFIGURATION (" + result + "\n" + "    " + ")";
        }
    
        return result;
    }

    /**
     * Returns an empty builder when there is no external data configuration. Otherwise writes
     * EXTERNAL_DATA_CONFIGURATION with an optional FILE_SYSTEM, an optional AUTHENTICATION block,
     * optional HADOOP_CUSTOM_PROPERTIES and an EXTERNAL_DATA_ROUTES list. The route list is
     * written even when empty, and each inner line ends with a newline.
     */
    public static StringBuilder externalDataConfiguration2VQL(final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, final boolean clearPassword, final VQLPropertiesVO vqlProperties) {
        if (dataSourceVO.getExternalDataConfiguration() == null) {
            return new StringBuilder("");
        }
        StringBuilder externalDataBuilder = new StringBuilder("");
        externalDataBuilder.append('\n').append("    ").append("EXTERNAL_DATA_CONFIGURATION (").append('\n');
        if (dataSourceVO.getExternalDataConfiguration().getExternalDataSystem() != null) {
            externalDataBuilder.append("        ").append("FILE_SYSTEM ").append(dataSourceVO.getExternalDataConfiguration().getExternalDataSystem().toString()).append('\n');
        }

        // The authentication helper returns either empty text or a block that already ends with a
        // newline, which keeps the line rhythm of this section.
        externalDataBuilder.append(externalDataConfigurationAuthentication2Vql(dbName, dataSourceVO, generateProperties, hideEnvSpecValues, clearPassword, vqlProperties));

        // getHadoopProperties must return a non-null map. A counter picks the separator, so with
        // three entries the first two lines end with a quote and a comma and the last with a quote
        // alone; keys and values are not escaped.
        Map<String, String> hp = dataSourceVO.getExternalDataConfiguration().getHadoopProperties();
        if (!hp.isEmpty()) {
            externalDataBuilder.append("        ").append("HADOOP_CUSTOM_PROPERTIES = (").append('\n');

            int items = 0;
            for (Entry<String, String> entry : hp.entrySet()) {
                externalDataBuilder.append("            ").append('\'').append(entry.getKey())
                        .append("'='").append(entry.getValue());
                items++;
                if (items < hp.size()) {
                    externalDataBuilder.append("',\n");
                } else {
                    externalDataBuilder.append("'\n");
                }
            }

            externalDataBuilder.append("        ").append(")\n");
        }

        externalDataBuilder.append("        ").append("EXTERNAL_DATA_ROUTES (").append('\n');
        // Each route is written as "name" = 'path'. With generation the path becomes a property
        // named external_data.routes. followed by the route name; otherwise it is quote-escaped
        // and either masked or raw.
        for (ObjectStorageSystemRouteVO route : dataSourceVO.getExternalDataConfiguration().getBaseRoutes()) {
        	if(generateProperties) {
        		externalDataBuilder.append("            ").append('"').append(route.getBaseRouteName()).append("\" = '")
                	 .append(VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, 
                 			EXTERNAL_DATA_ROUTES_CONFIGURATION_PREFIX+route.getBaseRouteName(), 
                 			route.getBaseRoutePath(), vqlProperties, !hideEnvSpecValues));
        	}
        	else {
        		externalDataBuilder.append("            ").append('"').append(UtilConverter.escapeSimpleQuote(route.getBaseRouteName())).append("\" = '")
        		.append(hideEnvSpecValues ? "********" : UtilConverter.escapeSimpleQuote(route.getBaseRoutePath()));
        	}
            // A route counts as last when it equals the list's final element. The last route
            // closes without a comma and the others end with one.
            if (route.equals(dataSourceVO.getExternalDataConfiguration().getBaseRoutes()
                    .get(dataSourceVO.getExternalDataConfiguration().getBaseRoutes().size() - 1))) {
                externalDataBuilder.append("'\n");
            } else {
                externalDataBuilder.append("',\n");
            }
        }

        externalDataBuilder.append("        ").append(")\n");

        externalDataBuilder.append("    ").append(')');
        return externalDataBuilder;
    }
    
    /**
     * Returns empty text when there is no configuration, no authentication, or the
     * HADOOP_PROPERTIES type. Otherwise returns the AUTHENTICATION block at eight spaces plus a
     * newline, with properties named under external_data. and external_data.vault.
     */
    private static String externalDataConfigurationAuthentication2Vql(final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, final boolean clearPassword, final VQLPropertiesVO vqlProperties) {

    	ExternalDataConfigurationVO externalDataConfiguration = dataSourceVO.getExternalDataConfiguration();
    	if(externalDataConfiguration == null) {
    		return "";
    	}
    	
    	ObjectStorageAuthenticationVO objectStorageAuthentication = externalDataConfiguration.getSystemAuthentication();
    	if(objectStorageAuthentication == null || AuthenticationTypeVO.HADOOP_PROPERTIES.equals(objectStorageAuthentication.getAuthenticationType())) {
    		return "";
    	}
    	
    	return objectStorageAuthentication2Vql(objectStorageAuthentication, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, clearPassword, vqlProperties, 
    			EXTERNAL_DATA_CONFIGURATION_PREFIX, EXTERNAL_DATA_CONFIGURATION_FROM_VAULT_PREFIX, "        ") + '\n';
    }
    
    /**
     * Renders AUTHENTICATION ( ... ) at the given indentation, with inner lines one level deeper.
     * AWS adds access key id, secret key, role ARN and vault secret; Azure adds AZURE_AUTH_TYPE
     * and the fields for its mode. Each field writes nothing when its value is blank and no vault
     * field applies, so a type that is neither AWS nor Azure gives just the parentheses.
     */
    private static String objectStorageAuthentication2Vql(ObjectStorageAuthenticationVO objectStorageAuthentication, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, final boolean clearPassword, final VQLPropertiesVO vqlProperties, final String vqlSectionPrefix, final String vqlSectionFromVaultPrefix, final String indentation) {
    	
    	StringBuilder authenticationSection = new StringBuilder(indentation).append("AUTHENTICATION (");
    	VaultConfigurationVO vaultConfigurationVO = objectStorageAuthentication.getVaultConfiguration();
    	String innerIndentation = indentation + "    ";
    	if(objectStorageAuthentication.isAws()){
        	buildWithPropertiesAwsAccessKeyIdClause(authenticationSection, objectStorageAuthentication, vaultConfigurationVO, vqlSectionPrefix + AWS_ACCESS_KEY_ID, vqlSectionFromVaultPrefix + AWS_ACCESS_KEY_ID, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, innerIndentation);
            buildWithPropertiesAwsSecretAccessKeyClause(authenticationSection, objectStorageAuthentication, vaultConfigurationVO, vqlSectionPrefix + AWS_SECRET_ACCESS_KEY, vqlSectionFromVaultPrefix + AWS_SECRET_ACCESS_KEY, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, clearPassword, vqlProperties, innerIndentation);
            buildWithPropertiesAwsIamRoleArnClause(authenticationSection, objectStorageAuthentication, vqlSectionPrefix + AWS_IAM_ROLE_ARN, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, innerIndentation);
            buildWithPropertiesSecretNameClause(authenticationSection, vaultConfigurationVO, AWS_VAULT_SECRET, vqlSectionPrefix + AWS_VAULT_SECRET, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, innerIndentation);
        } 
        
        if(objectStorageAuthentication.isAzure()) {
        	authenticationSection.append('\n').append(innerIndentation).append(AZURE_AUTH_TYPE).append(" = ");
            switch (objectStorageAuthentication.getAuthenticationType()) {
            	// The shared-key mode writes only the key, with an ENCRYPTED marker chosen by the
            	// clear-password rule and a property named with the section prefix plus
            	// SHARED_KEY.
            	case AZURE_SHARED_KEY:
            		authenticationSection.append(SHARED_KEY);
            		buildWithPropertiesAzureSharedKeyClause(authenticationSection, objectStorageAuthentication, vqlSectionPrefix + SHARED_KEY, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, clearPassword, vqlProperties, innerIndentation);
            		break;
            	// All three client-credential variants write the same lines. Whether the id and
            	// secret come from a vault is decided by the vault configuration's field settings,
            	// not by the case label.
            	case AZURE_OAUTH_CLIENT_CREDENTIALS:
            	case AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_ONE_SECRET_PER_FIELD_PASSWORD:
            	case AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_SINGLE_SECRET_PASSWORD:
            		authenticationSection.append(OAUTH_CLIENT_CREDENTIALS);
            		buildWithPropertiesOauthClientIdClause(authenticationSection, objectStorageAuthentication, vaultConfigurationVO, vqlSectionPrefix + OAUTH_CLIENT_ID, vqlSectionFromVaultPrefix + OAUTH_CLIENT_ID, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, innerIndentation);
            		buildWithPropertiesOauthClientSecretClause(authenticationSection, objectStorageAuthentication, vaultConfigurationVO, vqlSectionPrefix + OAUTH_CLIENT_SECRET, vqlSectionFromVaultPrefix + OAUTH_CLIENT_SECRET, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, clearPassword, vqlProperties, innerIndentation);
            		buildWithPropertiesTokenEndpointClause(authenticationSection, objectStorageAuthentication, vqlSectionPrefix + OAUTH_TOKEN_ENDPOINT, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, innerIndentation);
            		buildWithPropertiesSecretNameClause(authenticationSection, vaultConfigurationVO, OAUTH_VAULT_SECRET, vqlSectionPrefix + OAUTH_VAULT_SECRET, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, innerIndentation);
            		break;
            	// Managed identity writes client id, tenant id and token endpoint. Unlike client
            	// credentials it has no secret and no vault secret name.
            	case AZURE_OAUTH_MANAGED_IDENTITY:
            	case AZURE_OAUTH_MANAGED_IDENTITY_VAULT:
            		authenticationSection.append(OAUTH_MANAGED_IDENTITY);
            		buildWithPropertiesOauthClientIdClause(authenticationSection, objectStorageAuthentication, vaultConfigurationVO, vqlSectionPrefix + OAUTH_CLIENT_ID, vqlSectionFromVaultPrefix + OAUTH_CLIENT_ID, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, innerIndentation);
            		buildWithPropertiesOauthTenantIdClause(authenticationSection, objectStorageAuthentication, vqlSectionPrefix + OAUTH_TENANT_ID, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, innerIndentation);
            		buildWithPropertiesTokenEndpointClause(authenticationSection, objectStorageAuthentication, vqlSectionPrefix + OAUTH_TOKEN_ENDPOINT, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, innerIndentation);
            		break;
            	default:
            		break;
            }
            
        }
        
        return authenticationSection.append('\n').append(indentation).append(")").toString();
    }

    /**
     * Public form without property extraction: generation and hiding are off and names are null,
     * so the raw id or a vault fragment is written.
     */
    public static void buildAwsAccessKeyIdClause(StringBuilder sb, ObjectStorageAuthenticationVO systemAuthentication, VaultConfigurationVO vaultConfiguration, JDBCDataSourceVO dataSourceVO, String indentation) {
    	buildWithPropertiesAwsAccessKeyIdClause(sb, systemAuthentication, vaultConfiguration, null, null, null, dataSourceVO, false, false, null, indentation);
    }
    
    /**
     * A vault field configuration for the access key takes precedence over the literal id. A blank
     * id with no vault configuration writes nothing.
     */
    private static void buildWithPropertiesAwsAccessKeyIdClause(StringBuilder sb, ObjectStorageAuthenticationVO objectStorageAuthentication, VaultConfigurationVO vaultConfiguration, String propertyName, String vaultPropertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, String indentation) {
        VaultConfigurationVO.FieldConfVO awsAccessKeyFieldConfVO = vaultConfiguration != null ? vaultConfiguration.getAwsAccessKey() : null;
        String accessKeyId = null;
        if(objectStorageAuthentication != null && StringUtils.isNotBlank(objectStorageAuthentication.getAwsAccessKeyId())) {
        	accessKeyId = objectStorageAuthentication.getAwsAccessKeyId();
        }
        buildTokenWithProperties(sb, AWS_ACCESS_KEY_ID, accessKeyId, awsAccessKeyFieldConfVO, propertyName, vaultPropertyName, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }

    /**
     * Public form of the secret-key clause without property extraction. The clear-password choice
     * is still passed on, so the marker rule applies.
     */
    public static void buildAwsSecretAccessKeyClause(StringBuilder sb, ObjectStorageAuthenticationVO systemAuthentication, VaultConfigurationVO vaultConfiguration, JDBCDataSourceVO dataSourceVO, boolean clearPassword, String indentation) {
        buildWithPropertiesAwsSecretAccessKeyClause(sb, systemAuthentication, vaultConfiguration, null, null, null, dataSourceVO, false, false, clearPassword, null, indentation);
    }
    
    /**
     * The key counts as encrypted unless clear passwords are requested and the VO does not mark it
     * encrypted. So clearPassword false always adds ENCRYPTED, while clearPassword true with an
     * unencrypted key adds only a trailing space.
     */
    private static void buildWithPropertiesAwsSecretAccessKeyClause(StringBuilder sb, ObjectStorageAuthenticationVO objectStorageAuthentication, VaultConfigurationVO vaultConfiguration, String propertyName, String vaultPropertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, boolean clearPassword, VQLPropertiesVO vqlProperties, String indentation) {
        VaultConfigurationVO.FieldConfVO awsSecretKeyFieldConfVO = vaultConfiguration != null ? vaultConfiguration.getAwsSecretKey() : null;
        String awsSecretAccessKey = null;
        boolean isAwsSecretAccessKeyEncrypted = false;
        if(objectStorageAuthentication != null && StringUtils.isNotBlank(objectStorageAuthentication.getAwsSecretAccessKey())) {
        	awsSecretAccessKey = objectStorageAuthentication.getAwsSecretAccessKey();
        	isAwsSecretAccessKeyEncrypted = !clearPassword || BooleanUtils.isTrue(objectStorageAuthentication.isAwsSecretAccessKeyEncrypted());
        }
        buildEncryptedTokenWithProperties(sb, AWS_SECRET_ACCESS_KEY, awsSecretAccessKey, isAwsSecretAccessKeyEncrypted, awsSecretKeyFieldConfVO, propertyName, vaultPropertyName, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }
    
    /**
     * Public form of the role clause. It has no vault option, so only a non-blank role ARN is
     * written.
     */
    public static void buildAwsIamRoleArnClause(StringBuilder sb, ObjectStorageAuthenticationVO systemAuthentication, JDBCDataSourceVO dataSourceVO, String indentation) {
    	buildWithPropertiesAwsIamRoleArnClause(sb, systemAuthentication, null, null, dataSourceVO, false, false, null, indentation);
    }
    
    /**
     * The role ARN is never read from a vault: the field configuration passed on is null.
     */
    private static void buildWithPropertiesAwsIamRoleArnClause(StringBuilder sb, ObjectStorageAuthenticationVO objectStorageAuthentication, String propertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, String indentation) {
        String awsRole = null;
        if(objectStorageAuthentication != null && StringUtils.isNotBlank(objectStorageAuthentication.getAwsRole())) {
        	awsRole = objectStorageAuthentication.getAwsRole();
        }
        buildTokenWithProperties(sb, AWS_IAM_ROLE_ARN, awsRole, null, propertyName, null, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }
    
    /**
     * The vault secret name comes straight from the vault configuration, and a null configuration
     * writes nothing. vqlTokenName chooses between AWS_VAULT_SECRET and OAUTH_VAULT_SECRET.
     */
    private static void buildWithPropertiesSecretNameClause(StringBuilder sb, VaultConfigurationVO vaultConfiguration, String vqlTokenName, String propertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, String indentation) {
        String vaultSecretName = vaultConfiguration != null ? vaultConfiguration.getSecretName() : null;
        buildTokenWithProperties(sb, vqlTokenName, vaultSecretName, null, propertyName, null, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }
    
    /**
     * The shared key is never read from a vault. It is marked encrypted by the same rule as the
     * AWS secret, using the VO's shared-key flag.
     */
    private static void buildWithPropertiesAzureSharedKeyClause(StringBuilder sb, ObjectStorageAuthenticationVO objectStorageAuthentication, String propertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, boolean clearPassword, VQLPropertiesVO vqlProperties, String indentation) {
        String azureSharedKey = null;
        boolean azureSharedKeyEncrypted = false;
        if(objectStorageAuthentication != null && StringUtils.isNotBlank(objectStorageAuthentication.getAzureSharedKey())) {
        	azureSharedKey = objectStorageAuthentication.getAzureSharedKey();
        	azureSharedKeyEncrypted = !clearPassword || BooleanUtils.isTrue(objectStorageAuthentication.isAzureSharedKeyEncrypted());
        }
        buildEncryptedTokenWithProperties(sb, SHARED_KEY, azureSharedKey, azureSharedKeyEncrypted, null, propertyName, null, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }
    
    /**
     * The OAuth client id can come from a vault field configuration, which takes precedence over
     * the literal id.
     */
    private static void buildWithPropertiesOauthClientIdClause(StringBuilder sb, ObjectStorageAuthenticationVO objectStorageAuth, VaultConfigurationVO vaultConfiguration, String propertyName, String vaultPropertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, String indentation) {
        VaultConfigurationVO.FieldConfVO oauthClientIdFieldConfVO = vaultConfiguration != null ? vaultConfiguration.getOAuthClientIdConf() : null;
        String oauthClientId = null;
        if(objectStorageAuth != null && StringUtils.isNotBlank(objectStorageAuth.getOauthClientId())) {
        	oauthClientId = objectStorageAuth.getOauthClientId();
        }
        buildTokenWithProperties(sb, OAUTH_CLIENT_ID, oauthClientId, oauthClientIdFieldConfVO, propertyName, vaultPropertyName, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }
    
    /**
     * The client secret can come from a vault. Otherwise its encrypted flag follows the
     * clear-password rule, read from isAwsSecretAccessKeyEncrypted on the same authentication VO.
     */
    private static void buildWithPropertiesOauthClientSecretClause(StringBuilder sb, ObjectStorageAuthenticationVO objectStorageAuth, VaultConfigurationVO vaultConfiguration, String propertyName, String vaultPropertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, boolean clearPassword, VQLPropertiesVO vqlProperties, String indentation) {
        VaultConfigurationVO.FieldConfVO oauthClientSecretFieldConfVO = vaultConfiguration != null ? vaultConfiguration.getOAuthClientSecretConf() : null;
        String oauthClientSecret = null;
        boolean oauthClientSecretEncrypted = false;
        if(objectStorageAuth != null && StringUtils.isNotBlank(objectStorageAuth.getOauthClientSecret())) {
        	oauthClientSecret = objectStorageAuth.getOauthClientSecret();
        	oauthClientSecretEncrypted = !clearPassword || BooleanUtils.isTrue(objectStorageAuth.isAwsSecretAccessKeyEncrypted());
        }
        buildEncryptedTokenWithProperties(sb, OAUTH_CLIENT_SECRET, oauthClientSecret, oauthClientSecretEncrypted, oauthClientSecretFieldConfVO, propertyName, vaultPropertyName, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }
    
    /**
     * The token endpoint is a plain value, with no vault option and no ENCRYPTED marker.
     */
    private static void buildWithPropertiesTokenEndpointClause(StringBuilder sb, ObjectStorageAuthenticationVO objectStorageAuthentication, String propertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, String indentation) {
        String oauthTokenEndpoint = null;
        if(objectStorageAuthentication != null && StringUtils.isNotBlank(objectStorageAuthentication.getOauthTokenEndpoint())) {
        	oauthTokenEndpoint = objectStorageAuthentication.getOauthTokenEndpoint();
        }
        buildTokenWithProperties(sb, OAUTH_TOKEN_ENDPOINT, oauthTokenEndpoint, null, propertyName, null, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }
    
    /**
     * The tenant id is likewise plain and is written only for the managed-identity mode.
     */
    private static void buildWithPropertiesOauthTenantIdClause(StringBuilder sb, ObjectStorageAuthenticationVO objectStorageAuth, String propertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, String indentation) {
        String oauthTenantId = null;
        if(objectStorageAuth != null && StringUtils.isNotBlank(objectStorageAuth.getOauthTenantId())) {
        	oauthTenantId = objectStorageAuth.getOauthTenantId();
        }
        buildTokenWithProperties(sb, OAUTH_TENANT_ID, oauthTenantId, null, propertyName, null, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }
    
    /**
     * Plain variant: it passes a null encrypted flag, so neither an ENCRYPTED marker nor a
     * .ENCRYPTED property is produced.
     */
    private static void buildTokenWithProperties(StringBuilder sb, String vqlTokenName, String vqlTokenValue, VaultConfigurationVO.FieldConfVO fieldConfVO, String propertyName, String vaultPropertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, String indentation) {
    	buildEncryptedTokenWithProperties(sb, vqlTokenName, vqlTokenValue, null, fieldConfVO, propertyName, vaultPropertyName, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, vqlProperties, indentation);
    }

    /**
     * Writes one token line. A vault field configuration comes first and writes the VaultConverter
     * fragment under vaultPropertyName. Otherwise a non-blank value is written as a key/value
     * pair, masked when hidden, after EncValueUtil.resetIfRequired with the inverse of the
     * encrypted flag; if neither applies, nothing is written. A non-null flag adds a marker
     * (ENCRYPTED or empty), and with generation value and marker become propertyName and
     * propertyName.ENCRYPTED.
     */
    @SuppressWarnings("null")
    private static void buildEncryptedTokenWithProperties(StringBuilder sb, String vqlTokenName, String vqlTokenValue, Boolean isVqlTokenValueEncrypted, VaultConfigurationVO.FieldConfVO fieldConfVO, String propertyName, String vaultPropertyName, final String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, String indentation) {
        if (VaultConfigurationVO.isFromVault(fieldConfVO)) {
            
            StringBuilder vqlTokenFromVaultValue = VaultConverter.fieldConfToVQL(generateProperties, hideEnvSpecValues, vaultPropertyName, dbName, dataSourceVO, vqlProperties, fieldConfVO);
            sb.append('\n').append(indentation).append(vqlTokenName).append(" = ").append(vqlTokenFromVaultValue);
        }
        else if (StringUtils.isNotBlank(vqlTokenValue))  {
        	boolean isEncrypted = BooleanUtils.isTrue(isVqlTokenValueEncrypted);
        	String tokenValue = hideEnvSpecValues ? "********" : EncValueUtil.resetIfRequired(vqlTokenValue, !isEncrypted);
        	String encryptedToken = isEncrypted ? "ENCRYPTED" : "";
        	if(generateProperties){
        		tokenValue = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, propertyName, tokenValue, vqlProperties, !hideEnvSpecValues);
        		// The .ENCRYPTED property is created only for tokens that carry a marker, so plain
        		// tokens add a single property each.
        		if(isVqlTokenValueEncrypted != null) {
	        		encryptedToken = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, propertyName + ".ENCRYPTED", encryptedToken, vqlProperties, !hideEnvSpecValues);
        		}
        	}
        	sb.append('\n').append(indentation).append(UtilConverter.getStrKeyValuePair(vqlTokenName, tokenValue));
        	if(isVqlTokenValueEncrypted != null) {
				sb.append(' ').append(encryptedToken);
        	}
		}
    }

    /**
     * Returns empty text without a base route. The text goes into the wrapper's MessageFormat
     * pattern, so the doubled quotes around EXTERNAL_DATA_PATH print as single quotes. The base
     * route sits in double quotes, and neither value is escaped.
     */
    private static StringBuilder externalDataconfiguration2VQLOnWrapper(JDBCWrapperVO wrapperVO) {
        if (wrapperVO.getExternalDataBaseRoute() == null) {
            return new StringBuilder("");
        }
        StringBuilder externalStringBuilder = new StringBuilder("");
        externalStringBuilder.append('\n').append("    ").append("EXTERNAL_DATA_CONFIGURATION (").append('\n')
                .append("        ").append("EXTERNAL_DATA_BASE_ROUTE = \"").append(wrapperVO.getExternalDataBaseRoute())
                .append("\"\n");
        if (wrapperVO.getExternalDataPath() != null) {
            externalStringBuilder.append("        ").append("EXTERNAL_DATA_PATH = ''").append(wrapperVO.getExternalDataPath())
                    .append("''\n");
        }

        // Partition columns become identifiers separated by comma and space. The list must be
        // non-empty when the wrapper is partitioned, because the last element is read by index and
        // an empty list throws IndexOutOfBoundsException.
        if (wrapperVO.isExternalDataPartitioned()) {
            externalStringBuilder.append("        ").append("PARTITIONED_BY (");

            List<String> partitionSchema = wrapperVO.getExternalDataPartitioning();
            for (int i = 0; i < partitionSchema.size() - 1; i++) {
                externalStringBuilder.append(UtilConverter.getIdentifier(partitionSchema.get(i))).append(", ");
            }
            externalStringBuilder.append(UtilConverter.getIdentifier(partitionSchema.get(partitionSchema.size() - 1)))
                    .append(")\n");
        }

        externalStringBuilder.append("    ").append(')');
        return externalStringBuilder;
    }

    /**
     * Writes USEEXTERNALTABLES inside the data-load section. ONREAD and ONWRITE appear only when
     * true; ONMOVEREAD and ONMOVEWRITE are always written once the block exists.
     */
    private static StringBuilder externalTableOptions2VQL(
            JDBCDataSourceVO dataSourceVO) {

        StringBuilder externalTablesBuilder = new StringBuilder();
        String tab2 = "        ";
        String tab3 = tab2 + "    ";

        // With all four flags false the block is left out entirely, so the always-written movement
        // lines never appear alone.
        if (!dataSourceVO.getUseExternalTablesOnRead() && !dataSourceVO.getUseExternalTablesOnWrite() && !dataSourceVO.getUseExternalTablesOnMovementRead() && !dataSourceVO.getUseExternalTablesOnMovementWrite()) {
            return externalTablesBuilder;
        }

        externalTablesBuilder.append('\n').append(tab2).append("USEEXTERNALTABLES ( ");

        // Each optional line ends with a comma because a movement line always follows. With only
        // on-write set, the output is ONWRITE = true, ONMOVEREAD = false, ONMOVEWRITE = false.
        if (dataSourceVO.getUseExternalTablesOnRead()){
            externalTablesBuilder.append('\n').append(tab3).append("ONREAD = ")
                    .append(dataSourceVO.getUseExternalTablesOnRead())
                    .append(',');
        }
        if(dataSourceVO.getUseExternalTablesOnWrite()){
            externalTablesBuilder.append('\n').append(tab3).append("ONWRITE = ")
                    .append(dataSourceVO.getUseExternalTablesOnWrite())
                    .append(',');
        }

        externalTablesBuilder.append('\n').append(tab3).append("ONMOVEREAD = ")
                .append(dataSourceVO.getUseExternalTablesOnMovementRead());

        externalTablesBuilder.append(',').append('\n').append(tab3).append("ONMOVEWRITE = ")
                .append(dataSourceVO.getUseExternalTablesOnMovementWrite());


        externalTablesBuilder.append('\n').append(tab2).append(')');

        return externalTablesBuilder;
    }

    /**
     * Renders the CREATE_TABLE_TEMPLATES list and the default-template assignment from the
     * data-load configuration, and returns an empty builder when there is none. isAlterView forces
     * the section even when the map holds only the built-in template. Default templates are
     * written only when the section is.
     */
    public static StringBuilder createTableTemplates2VQL(
        final String dbName,
        JDBCDataSourceVO dataSourceVO,
        boolean isAlterView,
        final boolean generateProperties,
        final boolean hideEnvSpecValues,
        final VQLPropertiesVO vqlProperties) {

        StringBuilder command = new StringBuilder();
        DataLoadConfigurationVO dataLoadConfiguration = dataSourceVO.getDataLoadConfiguration();
        if (dataLoadConfiguration == null) {
            return command;
        }
        String tab2 = "        ";
        String tab3 = tab2 + "    ";
        LinkedHashMap<String, CreateTableTemplateVO> createTableTemplates = dataLoadConfiguration.getCreateTableTemplates();
        // Example: a map holding only DATA_SOURCE_DEFAULT excludes the section unless isAlterView
        // is true. A map with that key plus one more includes it. A null map always excludes it.
        boolean includeCreateTableTemplatesSection = (createTableTemplates != null)
                && (isAlterView
                || (!createTableTemplates.isEmpty() && (createTableTemplates.size() != 1 || !createTableTemplates.containsKey(DEFAULT_DATA_SOURCE_TEMPLATE))));
        if(includeCreateTableTemplatesSection) {
            command.append('\n').append(tab2).append("CREATE_TABLE_TEMPLATES (");
            for (CreateTableTemplateVO createTableTemplateVO : createTableTemplates.values()) {
                // The built-in template is never listed, whatever its case. Its presence only
                // affects whether the section and the trailing-comma trim apply.
                if (DEFAULT_DATA_SOURCE_TEMPLATE.equalsIgnoreCase(createTableTemplateVO.getTemplateName())) {
                    continue;
                }
                command.append('\n').append(tab3).append(UtilConverter.getIdentifier(createTableTemplateVO.getTemplateName())).append(" = ")
                        .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(createTableTemplateVO.getCreateTableTemplate(), generateProperties));
                // Default parameter values are masked when hidden. With generation, and only when
                // dbName and vqlProperties are both non-null, they become properties named
                // CREATE_TABLE_TEMPLATE.<template>.PARAMETER.<name>; otherwise they are quoted and
                // escaped literals.
                if (MapUtils.isNotEmpty(createTableTemplateVO.getParametersDefaultValues())) {
                    command.append(" DEFAULT(");
                    for (Map.Entry<String, String> entry : createTableTemplateVO.getParametersDefaultValues().entrySet()) {
                        String parameterName = entry.getKey();
                        String parameterDefaultValue = hideEnvSpecValues ? "********" : entry.getValue();
                        command.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(parameterName, generateProperties)).append(" = ");
                        if (generateProperties && dbName != null && vqlProperties != null) {
                        	String propertyName = "CREATE_TABLE_TEMPLATE." + createTableTemplateVO.getTemplateName() + ".PARAMETER."
                                    + parameterName;
                            String propertyForParameterDefaultValue = VQLPropertiesExtractorUtil
                                    .getVariableAndExtractPropertyForDS(dbName, dataSourceVO, propertyName,
                                            parameterDefaultValue, vqlProperties, !hideEnvSpecValues);
                            command.append(UtilConverter.surroundLiteral(propertyForParameterDefaultValue));
                        } else {
                            command.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(parameterDefaultValue));
                        }
                        command.append(", ");
                    }
                    // Drops the trailing comma and space after the last parameter, so two
                    // parameters give DEFAULT(a = x, b = y).
                    command.setLength(command.length() - 2);
                    command.append(')');
                }
                // Each template ends with a comma. The trim after the loop removes the last one
                // only when at least one non-default template entry exists by the same test as the
                // inclusion check.
                command.append(',');
            }
            if (!createTableTemplates.isEmpty() && (createTableTemplates.size() != 1 || !createTableTemplates.containsKey(DEFAULT_DATA_SOURCE_TEMPLATE))) {
                command.setLength(command.length() - 1);
            }
            command.append('\n').append(tab2).append(')');
        }

        DefaultCreateTableTemplatesVO defaultTemplates = dataLoadConfiguration.getDefaultCreateTableTemplates();
        // Default templates are written only together with the template section, so a
        // configuration that lists only the built-in template writes neither.
        if ((defaultTemplates != null) && includeCreateTableTemplatesSection) {
            // If all five default names are equal (all null counts as equal), a single DEFAULT
            // CREATE_TABLE_TEMPLATE line is written. Otherwise all five roles are listed, each
            // mapped through getTemplateIdentifier, so a null role prints DATA_SOURCE_DEFAULT.
            if (Objects.equals(defaultTemplates.getDefaultCacheTemplateName(),
                    defaultTemplates.getDefaultCacheManagementTemplateName()) &&
                    Objects.equals(defaultTemplates.getDefaultCacheTemplateName(),
                            defaultTemplates.getDefaultDataMovementTemplateName()) &&
                    Objects.equals(defaultTemplates.getDefaultCacheTemplateName(),
                            defaultTemplates.getDefaultRemoteTableTemplateName()) &&
                    Objects.equals(defaultTemplates.getDefaultCacheTemplateName(),
                            defaultTemplates.getDefaultSummaryTemplateName())) {
                command.append('\n').append(tab2).append("DEFAULT CREATE_TABLE_TEMPLATE ")
                        .append(getTemplateIdentifier(defaultTemplates.getDefaultCacheTemplateName()));
            } else {
                command.append('\n').append(tab2).append("DEFAULT CREATE_TABLE_TEMPLATES (").append('\n').append(tab3)
                        .append("DATA_MOVEMENT = ").append(getTemplateIdentifier(defaultTemplates.getDefaultDataMovementTemplateName())).append(',')
                        .append('\n').append(tab3).append("CACHE = ").append(getTemplateIdentifier(defaultTemplates.getDefaultCacheTemplateName())).append(',')
                        .append('\n').append(tab3).append("CACHE_MANAGEMENT = ").append(getTemplateIdentifier(defaultTemplates.getDefaultCacheManagementTemplateName())).append(',')
                        .append('\n').append(tab3).append("REMOTE_TABLE = ").append(getTemplateIdentifier(defaultTemplates.getDefaultRemoteTableTemplateName())).append(',')
                        .append('\n').append(tab3).append("SUMMARY = ").append(getTemplateIdentifier(defaultTemplates.getDefaultSummaryTemplateName()))
                        .append('\n').append(tab2).append(')');
            }
        }

        return command;
    }

    public static String getTemplateIdentifier(String templateName) {
        // A null name or one equal to the built-in name ignoring case gives the unquoted built-in
        // name. Any other name goes through getIdentifier.
        return ((templateName == null) || DEFAULT_DATA_SOURCE_TEMPLATE.equalsIgnoreCase(templateName)) ?
                DEFAULT_DATA_SOURCE_TEMPLATE : UtilConverter.getIdentifier(templateName);
    }

    public static boolean isBuiltInTemplate(String templateName) {
        // Applies the same test as getTemplateIdentifier and returns it as a boolean.
        return((templateName == null) || DEFAULT_DATA_SOURCE_TEMPLATE.equalsIgnoreCase(templateName));
    }

    /**
     * Returns empty unless a bulk-load configuration exists and produced non-blank text. WORK_DIR
     * applies to every database. The remaining lines depend on the database name, matched
     * case-sensitively, and a null name leaves only WORK_DIR.
     */
    private static StringBuilder bulkLoadConfiguration2VQL(String dbName, JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, final Map<String, String> properties, final VQLPropertiesVO vqlProperties) {

        boolean includeBulkLoadConfiguration = true;
        StringBuilder strBuilder = new StringBuilder();
        String tab2 = "        ";
        String tab3 = tab2 + "    ";

        if (dataSourceVO.getBulkLoadConfiguration() != null) {
            StringBuilder configuration = new StringBuilder();
            BulkLoadConfigurationVO vo = dataSourceVO.getBulkLoadConfiguration();

            if (vo.getWorkDir() != null) {
                configuration.append('\n').append(tab3).append("WORK_DIR = ")
                        .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getWorkDir()));
            }

            // The clear-password choice is derived once here and reused by every authentication
            // helper called below.
            if (dataSourceVO.getDatabaseName() != null) {
            	boolean useClearPassword = VDBObject2VQLConverterUtil.useClearPassword(properties);
            	
                // Redshift and Athena write only the object-storage authentication and S3
                // settings, with no executable paths.
                if (StringUtils.equalsAny(dataSourceVO.getDatabaseName(), "redshift", "athena")) {
                    processBulkLoadConfiguration2VQL(configuration, vo, dbName, dataSourceVO, useClearPassword, generateProperties, hideEnvSpecValues, vqlProperties, tab3);
                } else if (StringUtils.equalsAny(dataSourceVO.getDatabaseName(), "impala", "hive", "spark", "presto", "prestosql", "bigquery")) {
                	if (dataSourceVO.getDatabaseName().equals("bigquery") && vo.getGcpBulkLoad() != null) {
                		UtilConverter.buildVQLForGCPAuthentication(configuration, tab3, dbName, dataSourceVO, vo.getGcpBulkLoad(), generateProperties, hideEnvSpecValues, useClearPassword, vqlProperties);
                	}
                	else {
                		if (StringUtils.isNotEmpty(vo.getHadoopExecutableLocation())) {
                			configuration.append('\n').append(tab3).append("HADOOP_EXECUTABLE_LOCATION = ")
                			.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getHadoopExecutableLocation()));
                		}
                		// HDFS_URI is always written in the Hadoop branch. S3 settings, Hadoop
                		// properties, time zone, table format and Knox follow in that order.
                		configuration.append('\n').append(tab3).append("HDFS_URI = ")
                		.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getHdfsUri()));
                		processBulkLoadConfiguration2VQL(configuration, vo, dbName, dataSourceVO, useClearPassword, generateProperties, hideEnvSpecValues, vqlProperties, tab3);
                		UtilConverter.hadoopProperties2VQL(configuration, tab3, vo.getHadoopProperties());
                		if (StringUtils.isNotBlank(vo.getServerTimeZone())) {
                			configuration.append('\n').append(tab3).append("SERVER_TIMEZONE = ")
                			.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getServerTimeZone()));
                		}
                		if (vo.getTableFormatName() != null) {
                			configuration.append('\n').append(tab3).append("TABLE_FORMAT = ")
                			.append(vo.getTableFormatName());
                		}

                        processKnoxConfiguration2VQL(configuration, dbName, dataSourceVO, vo.getKnoxConfiguration(), generateProperties, hideEnvSpecValues, properties, vqlProperties, tab3);
                        
                	}
                } else if ("oracle".equals(dataSourceVO.getDatabaseName())) {
                    // SQLLDR
                    configuration.append('\n').append(tab3).append("SQLLDR_EXECUTABLE_LOCATION = ")
                            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getSqlldrExecutableLocation()));
                } else if ("sqlserver".equals(dataSourceVO.getDatabaseName()) ||
                        "azuresqldw".equals(dataSourceVO.getDatabaseName()) ||
                        "alibabaapsaradbrdssqlserver".equals(dataSourceVO.getDatabaseName())) {
                    // BCP
                    configuration.append('\n').append(tab3).append("BCP_EXECUTABLE_LOCATION = ")
                            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getBcpExecutableLocation()));
                } else if ("db2".equals(dataSourceVO.getDatabaseName())) {
                    // DB2
                    configuration.append('\n').append(tab3).append("DB2_EXECUTABLES_LOCATION = ")
                            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getDb2ExecutablesLocation()));
                    // DB2 always writes the executables location. The database name is added only
                    // when it is not blank.
                    if (StringUtils.isNotBlank(vo.getDb2DatabaseName())) {
                        configuration.append('\n').append(tab3).append("DB2_DATABASE_NAME = ")
                                .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getDb2DatabaseName()));
                    }
                }else if ("postgresql".equals(dataSourceVO.getDatabaseName()) ||
                        "alloydbpostgresql".equals(dataSourceVO.getDatabaseName())  ||
                        "aurorapostgresql".equals(dataSourceVO.getDatabaseName()) ||
                        "alibabaapsaradbrdspostgresql".equals(dataSourceVO.getDatabaseName()) ||
                        "alibabaapsaradbpolardbpostgresql".equals(dataSourceVO.getDatabaseName()) ||
                        "alibabaapsaradbanalyticdbpostgresql".equals(dataSourceVO.getDatabaseName())) {
                    // PostgreSQL
                    if(!StringUtils.isBlank(vo.getPostgreSQLExecutablesLocation())){
                        // For the PostgreSQL family, a blank executables location clears
                        // includeBulkLoadConfiguration, which drops the whole section, WORK_DIR
                        // included.
                        configuration.append('\n').append(tab3).append("POSTGRESQL_EXECUTABLES_LOCATION = ")
                                .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getPostgreSQLExecutablesLocation()));
                    }else {
                        includeBulkLoadConfiguration = false;
                    }
                }else if ("yellowbrick".equals(dataSourceVO.getDatabaseName())) {
                    configuration.append('\n').append(tab3).append("YELLOWBRICK_EXECUTABLE_LOCATION = ")
                            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getYellowbrickExecutableLocation()));
                }
            }

            // A blank configuration or the cleared flag leaves the section out. Otherwise the
            // collected lines sit inside BULK_LOAD_CONFIGURATION ( ).
            if(StringUtils.isNotBlank(configuration.toString()) && includeBulkLoadConfiguration) {
                strBuilder.append('\n').append(tab2).append("BULK_LOAD_CONFIGURATION (");
                strBuilder.append(configuration.toString());
                strBuilder.append('\n').append(tab2).append(")");
            }
        }

        return strBuilder;
    }

    /**
     * Writes KNOX_CONFIGURATION only for a non-null configuration. Authentication type 1 adds a
     * BASIC block with the user and, when non-empty, the password plus the VO's ENCRYPTED marker;
     * other types write only the URI. With generation the URI, user and password become KNOX_URI,
     * KNOX_USER and KNOX_PASSWORD properties.
     */
    public static void processKnoxConfiguration2VQL(StringBuilder configuration, final String dbName, final JDBCDataSourceVO dataSourceVO, KnoxConfigurationVO knoxConfiguration, final boolean generateProperties, final boolean hideEnvSpecValues, final Map<String, String> properties, final VQLPropertiesVO vqlProperties, final String indentation) {
        if (knoxConfiguration != null) {

            configuration.append('\n').append(indentation).append("KNOX_CONFIGURATION (");
    
            String knoxUri = knoxConfiguration.getKnoxBaseUri();
            if (generateProperties) {
                knoxUri = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KNOX_URI", knoxUri, vqlProperties, !hideEnvSpecValues);
            }
            configuration.append('\n').append(indentation).append("    ")
                    .append(UtilConverter.getStrKeyValuePair("URI", knoxUri));
    
            switch (knoxConfiguration.getAuthenticationType()) {
            case 1:
                String knoxUser = knoxConfiguration.getKnoxUser();
                configuration.append('\n').append(indentation).append("    ").append("AUTHENTICATION BASIC (");
                if (generateProperties) {
                    knoxUser = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KNOX_USER", knoxUser, vqlProperties, !hideEnvSpecValues);
                }
                configuration.append('\n').append(indentation).append("        ").append(UtilConverter.getStrKeyValuePair("USER", knoxUser));
    
                String knoxPassword = knoxConfiguration.getKnoxPassword();
                if (StringUtils.isNotEmpty(knoxPassword)) {
                    String knoxPasswordEncrypted;
                    if (knoxConfiguration.isKnoxPasswordEncrypted()) {
                        knoxPasswordEncrypted = "ENCRYPTED";
                    } else {
                        knoxPasswordEncrypted = "";
                    }
                    if(generateProperties){
                        knoxPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KNOX_PASSWORD", knoxPassword, vqlProperties, !hideEnvSpecValues);
                        knoxPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "KNOX_PASSWORD.ENCRYPTED", knoxPasswordEncrypted, vqlProperties, !hideEnvSpecValues);
                    }
                    configuration.append('\n').append(indentation).append("        ");
                    configuration.append(UtilConverter.getStrKeyValuePair("PASSWORD", knoxPassword));
                    // The marker is appended after a space even when it is empty, so an
                    // unencrypted password line ends with a space.
                    configuration.append(' ').append(knoxPasswordEncrypted);
                }
                configuration.append('\n').append(indentation).append("    ").append(')');
                break;
            default:
                break;
            }
    
            configuration.append('\n').append(indentation).append(')');
        }
    }

    public static void processKnoxConfiguration2VQL(StringBuilder configuration, KnoxConfigurationVO knoxConfiguration,
            String indentation) {
        // Overload without property extraction. dbName, the data source and properties are null,
        // which is possible because generation is off.
        processKnoxConfiguration2VQL(configuration, null, null, knoxConfiguration, false, false, null, null, indentation);
    }

    /**
     * Writes the object-storage AUTHENTICATION block under bulk_load. property names, unless the
     * block is absent or of the HADOOP_PROPERTIES type, then the S3 settings. dataSourceVO must
     * have a non-null database name, since it is compared with equals; callers in this file check
     * that first.
     */
    public static void processBulkLoadConfiguration2VQL(StringBuilder configuration, BulkLoadConfigurationVO vo, final String dbName, final JDBCDataSourceVO dataSourceVO, boolean isClearPassword, final boolean generateProperties, final boolean hideEnvSpecValues, final VQLPropertiesVO vqlProperties, String indentation) {
        ObjectStorageAuthenticationVO objectStorageAuthentication = vo.getObjectStorageAuthentication();
        if(objectStorageAuthentication != null && !AuthenticationTypeVO.HADOOP_PROPERTIES.equals(objectStorageAuthentication.getAuthenticationType())) {
        	// The leading newline is added here because objectStorageAuthentication2Vql starts at
        	// the indentation without one.
        	configuration.append('\n').append(objectStorageAuthentication2Vql(objectStorageAuthentication, dbName, dataSourceVO, generateProperties, hideEnvSpecValues, isClearPassword, vqlProperties, BULK_LOAD_PREFIX, BULK_LOAD_FROM_VAULT_PREFIX, indentation));
        }
    	// Redshift always writes S3_BUCKET_NAME. When an SSH endpoint is set it also writes
    	// SSH_WORK_DIR, plus the user name and public key when each is present.
    	if (dataSourceVO.getDatabaseName().equals("redshift")) {
    		String s3BucketName;
    		if (generateProperties) {
    			s3BucketName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "S3_BUCKET_NAME", vo.getS3BucketName(), vqlProperties, !hideEnvSpecValues);
    		} else {
    			s3BucketName = hideEnvSpecValues ? "********" : vo.getS3BucketName();
    		}
    		configuration.append('\n').append(indentation).append(UtilConverter.getStrKeyValuePair("S3_BUCKET_NAME",s3BucketName));
    		
    		if (vo.getSshEndpoint() != null) {
    			String sshEndpoint;
    			if (generateProperties) {
    				sshEndpoint = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "SSH_ENDPOINT", vo.getSshEndpoint(), vqlProperties, !hideEnvSpecValues);
    			} else {				
    				sshEndpoint = hideEnvSpecValues ? "********" : vo.getSshEndpoint();
    			}
                configuration.append('\n').append(indentation).append(UtilConverter.getStrKeyValuePair("SSH_ENDPOINT", sshEndpoint));
                configuration.append('\n').append(indentation).append("SSH_WORK_DIR = ")
                        .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(vo.getSshWorkDir()));
                if (vo.getSshUsername() != null) {
                	String sshUsername;
                	if (generateProperties) {
                		sshUsername = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "SSH_USERNAME", vo.getSshUsername(), vqlProperties, !hideEnvSpecValues);
                	} else {
                		sshUsername = hideEnvSpecValues ? "********" : vo.getSshUsername();
                	}
                	configuration.append('\n').append(indentation).append(UtilConverter.getStrKeyValuePair("SSH_USERNAME", sshUsername));
                }
                if (vo.getSshPublicKey() != null) {
                	String sshPublicKey;
                	if (generateProperties) {
                		sshPublicKey = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "SSH_PUBLIC_KEY", vo.getSshPublicKey(), vqlProperties, !hideEnvSpecValues);
                	} else {
                		sshPublicKey = hideEnvSpecValues ? "********" : vo.getSshPublicKey();
                	}
                	configuration.append('\n').append(indentation).append(UtilConverter.getStrKeyValuePair("SSH_PUBLIC_KEY", sshPublicKey));
                }
    		}
    	} else if (StringUtils.isNotBlank(vo.getS3Location())) {
    		String s3Location;
    		if (generateProperties) {
    			s3Location = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "S3_LOCATION", vo.getS3Location(), vqlProperties, !hideEnvSpecValues);
    		} else {
    			s3Location = hideEnvSpecValues ? "********" : vo.getS3Location();
    		}
            configuration.append('\n').append(indentation)
                    .append(UtilConverter.getStrKeyValuePair("S3_LOCATION", s3Location));
        }   
    }

    public static StringBuilder customIduConfiguration(JDBCDataSourceVO dataSourceVO) {
        // Overload without property extraction: generation and hiding are off and dbName and
        // vqlProperties are null.
        return customIduConfiguration(dataSourceVO, false, false, null, null);
    }

    /**
     * Writes TARGET_CATALOG and TARGET_SCHEMA at eight spaces so they fit inside
     * DATA_LOAD_CONFIGURATION. Each is written only when non-empty, is followed by ESCAPE when its
     * flag is set, and is either a property variable, a mask or the raw value.
     */
    public static StringBuilder customIduConfiguration(JDBCDataSourceVO dataSourceVO, final boolean generateProperties, final boolean hideEnvSpecValues, final String dbName, final VQLPropertiesVO vqlProperties) {
        StringBuilder sb = new StringBuilder();

        if(StringUtils.isNotEmpty(dataSourceVO.getTargetCatalog())) {
        	String targetCatalog = "";
        	if(generateProperties) {
	        	targetCatalog = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, 
	        			"TARGET_CATALOG", dataSourceVO.getTargetCatalog(), vqlProperties, !hideEnvSpecValues);	
        	}
        	else {
        		targetCatalog = hideEnvSpecValues?"********":dataSourceVO.getTargetCatalog();
        	}
            sb.append("\n").append("    ").append("    ").append(UtilConverter.getStrKeyValuePair("TARGET_CATALOG", targetCatalog));
            if(dataSourceVO.getEscapeTargetCatalog()){
                sb.append(" ESCAPE");
            }
        }

        if(StringUtils.isNotEmpty(dataSourceVO.getTargetSchema())) {
        	String targetSchema = "";
        	if(generateProperties) {
	        	targetSchema = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
	        			"TARGET_SCHEMA", dataSourceVO.getTargetSchema(), vqlProperties, !hideEnvSpecValues);
        	}
        	else {
        		targetSchema = hideEnvSpecValues?"********":dataSourceVO.getTargetSchema();
        	}
            sb.append("\n").append("    ").append("    ").append(UtilConverter.getStrKeyValuePair("TARGET_SCHEMA", targetSchema));
            if(dataSourceVO.getEscapeTargetSchema()){
                sb.append(" ESCAPE");
            }
        }

        return sb;
    }

    /**
     * Writes CREDENTIALS_VAULT only when the data source's own vault configuration has status 1.
     * The provider is rendered at twelve spaces, and without a provider the PROVIDER ( ) block
     * stays empty.
     */
    private static StringBuilder datasourceCredentialsVault2VQL(JDBCDataSourceVO dataSourceVO) {
        StringBuilder datasourceVaultConfigurationBuilder = new StringBuilder();
        SpecificVaultConfigVO vaultConfigVO = dataSourceVO.getSpecificVaultConfigVO();
        if (vaultConfigVO != null && vaultConfigVO.getStatus() == 1) {
            datasourceVaultConfigurationBuilder.append('\n').append("    ").append("CREDENTIALS_VAULT (").append('\n')
                    .append("    ").append("    ").append("STATUS = ").append(vaultStatusStr(vaultConfigVO.getStatus()))
                    .append("\n").append("    ").append("    ").append("PROVIDER (").append("\n");
            if (vaultConfigVO.getVaultProvider() != null) {
                datasourceVaultConfigurationBuilder.append(VaultProviderVQLUtil.vaultProviderToVQL(dataSourceVO.getSpecificVaultConfigVO().getVaultProvider(), "            ", false));
            }

            datasourceVaultConfigurationBuilder
                    .append("\n").append("    ").append("    ").append(")").append("\n")
                    .append("    ").append(")");
        }
        return datasourceVaultConfigurationBuilder;
    }

    /**
     * Maps 2 to OFF, 1 to ON and any other value to DEFAULT. In this file it is reached only with
     * status 1, so it prints ON there.
     */
    private static String vaultStatusStr(int status) {
        if (status == 2) {
            return "OFF";
        }
        if (status == 1) {
            return "ON";
        }
        return "DEFAULT";
    }

}
