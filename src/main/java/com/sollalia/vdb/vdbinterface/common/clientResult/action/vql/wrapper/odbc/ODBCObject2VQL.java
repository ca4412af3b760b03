/*
 * Builds the VQL statements that recreate an ODBC wrapper or an ODBC data source. The generic
 * toVQL entry point stores vqlProperties and dbName in instance fields, reads its flags from the
 * properties map, and picks the wrapper or data source overload by the object's runtime type. Each
 * overload returns an ordered list: an optional DROP ... IF EXISTS ... CASCADE, then the CREATE
 * statement, then an optional CHOWN. The data source overload reads dbName and vqlProperties from
 * the fields instead of taking them as parameters, so it depends on the entry point having run
 * first. Every call to the entry point overwrites those fields, so one instance should not convert
 * two objects at the same time.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.odbc;

import org.apache.commons.collections4.MapUtils;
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
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.ODBCDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ODBCWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Wrapper that convert a {@link ODBCWrapperVO} or a {@link ODBCDataSourceVO}
 * to a VQL sentence that will allow re-creating the element
 *
 */
public class ODBCObject2VQL implements VDBObject2VQLConverter {

    /**
     * Used both as the VQL keyword and as the property name handed to the property extractor, so
     * the generated variable and the clause keep the same name.
     */
    private static final String USERPASSWORD = "USERPASSWORD";
    
    /*
     * For generating CREATE DATASOURCE VQLs with sollalia variables (@@VAR@@)
     * of type {@link VDBObject2VQLConverterUtil#isGenerateProperties(Map)}
     */
    private VQLPropertiesVO vqlProperties;
    /**
     * Database name passed to getDatasourceIdentifier for the wrapper's data source and to the
     * property extractor; only the seven-argument toVQL sets it.
     */
    private String dbName;
    

    /**
     * Passes null for vqlProperties and dbName, which also clears any values that an earlier call
     * left in the fields.
     */
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException{
        
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
        
    }
    
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, //
            boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties,
            VQLPropertiesVO vqlProperties, //
            String dbName) throws InvalidVDBObjectException {
        
        // These must be stored before dispatching, because the data source branch and
        // getDatasourceIdentifier read the fields rather than parameters.
        this.vqlProperties = vqlProperties;
        this.dbName = dbName;
        
        List<String> vqlList = new ArrayList<String>();
        
        if (vdbObject instanceof ODBCWrapperVO) {
            
            // ODBC Wrapper
            vqlList.addAll(this.toVQL((ODBCWrapperVO) vdbObject, dropSentence, createOrReplace, chownSentence, VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties), VDBObject2VQLConverterUtil.isGenerateProperties(properties)));
            
        } else if (vdbObject instanceof ODBCDataSourceVO) {
            
            // ODBC DataSource
            vqlList.addAll(this.toVQL((ODBCDataSourceVO) vdbObject, dropSentence, createOrReplace, chownSentence, VDBObject2VQLConverterUtil.isGenerateProperties(properties), vdbObject.isHideEnvSpecificPropertyValues(), properties));
            
        } else {
            
            // Reached for null as well as for any other type, since instanceof is false for null.
            throw new InvalidVDBObjectException(vdbObject, "Object not is a ODBCWrapperVO nor ODBCDataSourceVO object");
        }
        
        return vqlList;
    }


    /**
     * Same as the six-argument form with generateProperties false.
     */
    public List<String> toVQL(ODBCWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, //
            boolean chownSentence, boolean withDropTypesWrappers) throws InvalidVDBObjectException {
        
        return this.toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence, withDropTypesWrappers, false);
    }

    /**
     * The CREATE text is written as a MessageFormat pattern whose placeholders are numbered by
     * argc, and each placeholder needs exactly one matching arguments entry in the same order. For
     * example, with a folder and a relation that has a schema, the placeholders are {0} name, {1}
     * folder, {2} data source, {3} schema, {4} its escape flag, {5} relation and {6} its escape
     * flag.
     */
    public List<String> toVQL(ODBCWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, //
            boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties) throws InvalidVDBObjectException {

        List<String> vqls = new LinkedList<String>();
        
        if (dropSentence) {
            vqls.add("DROP WRAPPER ODBC IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) + " CASCADE");
        }

        // The count goes up once per placeholder written into the pattern, so an extra or missing
        // arguments.add shifts every later value into the wrong slot.
        int argc = 0;
        List<String> arguments = new ArrayList<String>();
        StringBuffer buffer = new StringBuffer();

        String replace = createOrReplace?" OR REPLACE":"";
        
        // The name goes through a placeholder and is not written into the pattern, because
        // MessageFormat would read quotes or braces in the pattern text as syntax. String
        // arguments are inserted without that parsing.
        buffer.append("CREATE").append(replace).append(" WRAPPER ODBC {" + (argc++) + "}");
        arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));

        // A null folder or the root folder "/" emits no FOLDER clause.
        if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = {" + (argc++) + "}");
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
        }
        
        buffer.append('\n').append("    ").append("DATASOURCENAME={" + (argc++) + "}");
        // The data source name is resolved together with dbName, so the field must already hold
        // the value stored by the entry point.
        arguments.add(UtilConverter.getDatasourceIdentifier(wrapperVO, dbName, generateProperties));
        
        // This checks a relation exists, not if it is filled
        if (wrapperVO.getRelationName() != null) {
            if (wrapperVO.getSchemaName() != null) {
                // In a MessageFormat pattern '' yields one literal quote, so this renders
                // SCHEMANAME='value' followed by the escape placeholder, which is filled with "
                // ESCAPE" or an empty string.
                buffer.append('\n').append("    ").append("SCHEMANAME=''{" + (argc++) + "}'' {" + (argc++) + "}");
                String schemaName = "";
                String schema = wrapperVO.getSchemaName();
                // File.getName keeps only the text after the last platform name separator, so a
                // value such as "db/sales" becomes "sales" where '/' is the separator.
                File schemaFile = new File(schema);
                schema = schemaFile.getName();
                schemaName = UtilConverter.escapeSimpleQuote(schema, generateProperties);
                arguments.add(schemaName);
                if (wrapperVO.isSchemaNameEscape()) {
                    arguments.add(" ESCAPE");
                } else {
                    arguments.add("");
                }
                buffer.append('\n').append("    ").append("RELATIONNAME=''{" + (argc++) + "}'' {" + (argc++) + "}");
                arguments.add(UtilConverter.escapeSimpleQuote(wrapperVO.getRelationName(), generateProperties));
                if (wrapperVO.isRelationNameEscape()) {
                    arguments.add(" ESCAPE");
                } else {
                    arguments.add("");
                }
            } else {
                buffer.append('\n').append("    ").append("RELATIONNAME=''{" + (argc++) + "}'' {" + (argc++) + "}");
                arguments.add(UtilConverter.escapeSimpleQuote(wrapperVO.getRelationName(), generateProperties));
                if (wrapperVO.isRelationNameEscape()) {
                    arguments.add(" ESCAPE");
                } else {
                    arguments.add("");
                }
            }
        } else if (wrapperVO.getSQLSentence() != null) {
            // This opens four placeholders: the escaped sentence, the variable pairs, the
            // procedure flag and the result-set flag. Every path below adds exactly four
            // arguments.
            buffer.append('\n').append("    ").append("SQLSENTENCE=''{" + (argc++) + "}'' {" + (argc++) + "} {" + (argc++) + "} {"+ (argc++) + "}");
            String sqlSentence = wrapperVO.getSQLSentence();
            if (sqlSentence != null) {
                sqlSentence = UtilConverter.escapeSimpleQuote(sqlSentence, generateProperties);
            }
            arguments.add(sqlSentence);
            if ((wrapperVO.getSqlsentence_varpairs() != null) && (!wrapperVO.getSqlsentence_varpairs().isEmpty())) {
                StringBuffer sqlsentence_varpairs = new StringBuffer();
                
                for (Entry<String, String> varpair : wrapperVO.getSqlsentence_varpairs().entrySet()) {
                    // Pairs are appended with no separator between them, and single quotes in the
                    // value are escaped.
                    sqlsentence_varpairs.append(varpair.getKey() + " DEFAULTVALUE '" + UtilConverter.escapeSimpleQuote(varpair.getValue(), generateProperties) + "'");
                }
                // The pairs are padded with a space on each side. A null or empty map gives an
                // empty argument, so nothing is printed between the sentence and the flags.
                arguments.add(" " + sqlsentence_varpairs.toString() +" ");
            } else {
                arguments.add("");
            }
            // A non-procedure adds two empty strings so the ISPROCEDURE and WITHRESULTSET slots
            // are both filled.
            if (wrapperVO.getIsProcedure()) {
                arguments.add(" ISPROCEDURE");
                if (wrapperVO.isWithResultSet()) {
                    arguments.add(" WITHRESULTSET");
                } else {
                    arguments.add("");
                }
            } else {
                arguments.add("");
                arguments.add("");    
            }
        } else {
            // A wrapper needs either a relation name or an SQL sentence; without one of them no
            // CREATE can be built.
            throw new InvalidVDBObjectException(wrapperVO, "Missing attributes (relationName, sqlSentence)");
        }

        StringBuffer vql = new StringBuffer();
        // Only the header clauses are formatted. Everything appended after this line is never
        // parsed as a pattern, so quotes in column or alias text are left as they are.
        vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));

        // Columns come out in the metadata list's iteration order, separated by commas with none
        // after the last one.
        if (wrapperVO.getMetadata() != null) {

            vql.append('\n').append("    ").append("OUTPUTSCHEMA (");

            Iterator<WrapperMetaRawValueVO> it = wrapperVO.getMetadata().getMetaRawValues().iterator();
            ODBCWrapperMetaRawValue2VQLVisitor visitor;
            while (it.hasNext()) {

                WrapperMetaRawValueVO metaRaw = it.next();
                // A new visitor is created for each raw value, with the four-space indent, and its
                // getVQL text becomes one OUTPUTSCHEMA entry.
                visitor = new ODBCWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
                metaRaw.accept(visitor);
                vql.append('\n').append("    ").append(visitor.getVQL());

                if (it.hasNext()) {
                    vql.append(",");
                }
            }
            vql.append('\n').append("    ").append(")");

        }

        // ALIASES is written whenever an SQL sentence is set, and only when the alias map is
        // non-empty.
        if (wrapperVO.getSQLSentence() != null) {
            
            final Map<String, String> aliases = wrapperVO.getAliases();
            if(MapUtils.isNotEmpty(aliases)) {
            
                vql.append('\n').append("    ").append("ALIASES (");
    
                Iterator<Entry<String, String>> it = aliases.entrySet().iterator();
                Entry<String, String> entry;
    
                while (it.hasNext()) {
                    entry = it.next();
    
                    String alias = entry.getKey();
                    String mapping = entry.getValue();
                    // Both the alias and its mapping are quoted and escaped, and the pair is
                    // written as "alias" = "mapping".
                    vql.append('\n').append("    ").append("    ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(alias, generateProperties) + " = " +  UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
    
                    if (it.hasNext()) {
                        vql.append(",");
                    }
                }
    
                vql.append('\n').append("    ").append(")");
            }

        }

        // The source configuration clause follows OUTPUTSCHEMA and ALIASES, and WITH DROP TYPES
        // WRAPPERS is always the last part of the CREATE.
        vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

        if (withDropTypesWrappers) {
            vql.append(" WITH DROP TYPES WRAPPERS");
        }

        vqls.add(vql.toString());

        // CHOWN is added only when it was requested and the owner is set and is not the
        // "**NO_OWNER**" marker, compared without regard to case.
        if (chownSentence && (wrapperVO.getOwner() != null) && !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            buffer = new StringBuffer();
            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
            buffer.append(" WRAPPER ODBC ").append(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
            // LASTMODIFICATIONUSER follows the same marker rule, using the wrapper's last
            // modification user.
            if (chownSentence && (wrapperVO.getLastModificationUser() != null)
                    && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
                buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
            }
            vqls.add(buffer.toString());
        }

        return vqls;

    }

    /**
     * Uses no property variables, no masking and a null properties map, and does not touch the
     * dbName or vqlProperties fields.
     */
    public List<String> toVQL(ODBCDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence) {
        return this.toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, false, false, null);
    }

    /**
     * The statement is built by plain appends, with no MessageFormat. A DSN takes precedence over
     * DRIVERCLASSNAME with DATABASEURI. The credential block comes next, then the optional
     * clauses, then the pool settings, which are always written, and finally the source
     * configuration.
     */
    public List<String> toVQL(ODBCDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues, Map<String, String> properties) {

        List<String> vqls = new LinkedList<String>();
        
        if (dropSentence) {
            vqls.add("DROP DATASOURCE ODBC IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
        }

        StringBuffer buffer = new StringBuffer();
        String replace = createOrReplace?" OR REPLACE":"";
        boolean noPass = false;

        buffer.append("CREATE").append(replace).append(" DATASOURCE ODBC " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

        // ID is written only when the properties ask for internal ids and the id is not blank.
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
            buffer.append('\n').append("    ").append("ID = " + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
        }
        
        if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
        }

        if (dataSourceVO.getDsn() != null) {
            
            String dsn = "";
            
            // In property mode the extractor returns the text to emit and receives
            // !hideEnvSpecValues, so masking is decided there instead of here.
            if (generateProperties) {
                dsn = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "DSN", dataSourceVO.getDsn(), this.vqlProperties, !hideEnvSpecValues);
            } else {
                dsn = hideEnvSpecValues ? "********" : dataSourceVO.getDsn();
            }
            
            // Only one of DSN or DATABASEURI is ever written; a null DSN sends the data source
            // down the driver class path.
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DSN", dsn));
            
        } else {
            
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DRIVERCLASSNAME", dataSourceVO.getDriverClassName()));

            String dbURI = "";
            
            if (generateProperties) {
                dbURI = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "DATABASEURI", dataSourceVO.getDbURI(), this.vqlProperties, !hideEnvSpecValues);
            } else {
                dbURI = hideEnvSpecValues ? "********" : dataSourceVO.getDbURI();
            }
            
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DATABASEURI", dbURI));
        }
        // When pass-through session credentials are used, USERNAME and USERPASSWORD are indented
        // one more level inside the parenthesised block.
        String tab = "";
        if(dataSourceVO.isWithUserCredentials()) {
            buffer.append('\n').append("    ").append("WITH PASS-THROUGH SESSION CREDENTIALS ( ");
            tab = "    ";
        }
        
        // Masking replaces the name before the empty check below, so a masked data source always
        // counts as having a user.
        String userName = hideEnvSpecValues ? "********" : (dataSourceVO.getUserName() == null ? "" : dataSourceVO.getUserName());

        if (generateProperties) {
            userName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "USERNAME", userName, this.vqlProperties, !hideEnvSpecValues);
        }
        
        // Whether a password is written depends on the final user name text. For example, a null
        // name with no masking becomes "", so noPass is true and USERPASSWORD is emitted empty
        // without ENCRYPTED.
        noPass = "".equals(userName);
        
        // The stored password goes through EncValueUtil.resetIfRequired together with the
        // clear-password flag from the properties map.
        String userPassword  = noPass ? "" : EncValueUtil.resetIfRequired(dataSourceVO.getUserPwd(), VDBObject2VQLConverterUtil.useClearPassword(properties));
        
        // ENCRYPTED is added only when clear passwords are not requested and the password text is
        // not empty.
        String userPasswordEncrypted = 
                ( !VDBObject2VQLConverterUtil.useClearPassword(properties) && !("".equals(userPassword)) ) ? "ENCRYPTED" : "";
        
        if (generateProperties) {
            userPassword  = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, USERPASSWORD, userPassword, this.vqlProperties, !hideEnvSpecValues);
            // In property mode the ENCRYPTED marker itself becomes a property. It is blanked when
            // the stored user name is exactly "", which is not the same as null.
            userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "USERPASSWORD.ENCRYPTED", "".equals(dataSourceVO.getUserName()) ? "" : userPasswordEncrypted, this.vqlProperties, !hideEnvSpecValues);
        } else {
            // Masking takes precedence over the empty-user case here, so a masked data source
            // always shows "********".
            userPassword = hideEnvSpecValues ? "********" : noPass ? "" : userPassword;
        }
        
        buffer.append('\n').append("    ").append(tab).append(UtilConverter.getStrKeyValuePair("USERNAME", userName));
        if(!noPass) {
            // The marker is joined with a space, so when the marker is empty the line ends with a
            // trailing space.
            buffer.append('\n').append("    ").append(tab).append(UtilConverter.getStrKeyValuePair(USERPASSWORD, userPassword)).append(" ").append(userPasswordEncrypted);
        } else {
            buffer.append('\n').append("    ").append(tab).append(UtilConverter.getStrKeyValuePair(USERPASSWORD, userPassword));
        }
        if(dataSourceVO.isWithUserCredentials()) {
            buffer.append('\n').append("    ").append(") ");
        }
        if (dataSourceVO.getProperties() != null) {
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("PROPERTIES", dataSourceVO.getProperties(), generateProperties));
        }
        if (dataSourceVO.getClasspathList() != null) {
            // Only the first classpath entry is written; an empty list gives an empty CLASSPATH
            // value.
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("CLASSPATH", dataSourceVO.getClasspathList().size() > 0 ? dataSourceVO.getClasspathList().get(0) : "", generateProperties));
        }
        // DATABASENAME and DATABASEVERSION are written only as a pair, when both are set.
        if (dataSourceVO.getDatabaseName() != null && dataSourceVO.getDatabaseVersion() != null) {
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DATABASENAME", dataSourceVO.getDatabaseName(), generateProperties));
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DATABASEVERSION", dataSourceVO.getDatabaseVersion(), generateProperties));
        }
        int transactionIsolation = dataSourceVO.getTransactionIsolation();
        // -1 means no isolation level was set; any other value is turned into its keyword text.
        if (transactionIsolation != -1) {
            buffer.append('\n').append("    ").append("ISOLATIONLEVEL = ").append(UtilConverter.getTransactionIsolationAsText(transactionIsolation));
        }
        if (dataSourceVO.isIgnoreTrailingSpaces()) {
            buffer.append('\n').append("    ").append("IGNORETRAILINGSPACES = TRUE");
        }
        if (dataSourceVO.getFetchSize() != null) {
            buffer.append('\n').append("    ").append("FETCHSIZE = ").append(dataSourceVO.getFetchSize());
        }
        // VALIDATIONQUERY is always written, with an empty value when no ping query is set.
        String pingQuery = dataSourceVO.getPingQuery();
        if (pingQuery == null) {
            pingQuery = "";
        }

        buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("VALIDATIONQUERY", pingQuery, generateProperties));

        // Pooling
        buffer.append('\n').append("    ").append("INITIALSIZE = ").append(dataSourceVO.getInitialSize());
        // The pool settings are written unconditionally, with the values exactly as the getters
        // return them.
        buffer.append('\n').append("    ").append("MAXIDLE = ").append(dataSourceVO.getMaxIdle());
        buffer.append('\n').append("    ").append("MINIDLE = ").append(dataSourceVO.getMinIdle());
        buffer.append('\n').append("    ").append("MAXACTIVE = ").append(dataSourceVO.getMaxActive());
        buffer.append('\n').append("    ").append("EXHAUSTEDACTION = ").append(dataSourceVO.getWhenExhaustedAction());
        buffer.append('\n').append("    ").append("TESTONBORROW = ").append(dataSourceVO.isTestOnBorrow());
        buffer.append('\n').append("    ").append("TESTONRETURN = ").append(dataSourceVO.isTestOnReturn());
        buffer.append('\n').append("    ").append("TESTWHILEIDLE = ").append(dataSourceVO.isTestWhileIdle());
        buffer.append('\n').append("    ").append("TIMEBETWEENEVICTION = ").append(dataSourceVO.getTimeBetweenEvictionRunsMillis());
        buffer.append('\n').append("    ").append("NUMTESTPEREVICTION = ").append(dataSourceVO.getNumTestsPerEvictionRun());
        buffer.append('\n').append("    ").append("MINEVICTABLETIME = ").append(dataSourceVO.getMinEvictableIdleTimeMillis());
        buffer.append('\n').append("    ").append("POOLPREPAREDSTATEMENTS = ").append(dataSourceVO.isPoolPreparedStatements());
        buffer.append('\n').append("    ").append("MAXOPENPREPAREDSTATEMENTS = ").append(dataSourceVO.getMaxOpenPreparedStatements());
        
        // The factor is written without quoting or escaping.
        if (dataSourceVO.getTransferRate() != null) {
            buffer.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
        }
        
        // An empty description is treated as absent.
        if ((dataSourceVO.getElementDescription() != null) && (dataSourceVO.getElementDescription().length() > 0)) {
            buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("DESCRIPTION", dataSourceVO.getElementDescription(), generateProperties));
        }

        buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

        vqls.add(buffer.toString());

        // The data source CHOWN follows the same owner rules as the wrapper, but takes the last
        // modifier from the element properties.
        if (chownSentence && (dataSourceVO.getOwner() != null) && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            buffer = new StringBuffer();
            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
            buffer.append(" DATASOURCE ODBC ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
            if (chownSentence && (dataSourceVO.getElementProperties().getLastUserModifier() != null) && !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
            }
            vqls.add(buffer.toString());
        }

        return vqls;
    }

}
