/*
 * Builds VQL statements from an OLAP data source or OLAP wrapper value object and returns them as
 * a list in execution order: an optional DROP, the CREATE statement, and an optional CHOWN. The
 * generic entry point stores the VQL properties object and database name in instance fields, then
 * dispatches on the object's runtime type to one of the two typed builders. Those builders read
 * the fields instead of parameters, so the shorter typed overloads see whatever the last generic
 * call stored, and calls sharing one instance overwrite each other's context. Environment-specific
 * values are either masked with asterisks or handed to VQLPropertiesExtractorUtil, which can turn
 * them into variables.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.olap;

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
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.OLAPDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.OLAPWrapperVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for converting an OLAP VDBObject to a VQL
 *
 */

public class OLAPObject2VQL implements VDBObject2VQLConverter {


    /**
     * Set on every call of the seven-argument toVQL, to null when the five-argument form is used;
     * the data source builder passes it to the property extractor whenever generateProperties is
     * true.
     */
    private VQLPropertiesVO vqlProperties;
    /**
     * Database name stored with vqlProperties; read by the data source builder for property
     * extraction and by the wrapper builder to qualify the DATASOURCENAME identifier.
     */
    private String dbName;


    /**
     * Returns a List of String with VQL of the specific VDBDataObject
     * @param dropSentence Indicates if the DROP sentence should be included.
     * @param createOrReplace Indicates if the replace keyword should be included in the CREATE sentence.
     * @param chownSentence Indicates if the chown sentence should be included.
     * @param vdbObject Object to transform
     * @param properties MAP with some booleans in string format parameters bag for extensibility.
     * @return VQL
     * @throws InvalidVDBObjectException if the object is not valid for the specified converter
     */
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
        HashMap<String, String> properties) throws InvalidVDBObjectException {
        // Delegates with null VQL properties and database name, which also clears any values left
        // in the fields by an earlier call.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
        HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        // The fields must be assigned before dispatching, because the typed builders read them
        // rather than receiving them as arguments.
        this.vqlProperties = vqlProperties;
        this.dbName = dbName;

        List<String> vqlList = new ArrayList<String>();
        // The data source branch takes the generate-properties flag from the map and the masking
        // flag from the object itself; the wrapper branch takes the WITH DROP TYPES WRAPPERS flag
        // instead and applies no masking.
        if ((vdbObject instanceof OLAPDataSourceVO)){
        	vqlList.addAll(toVQL((OLAPDataSourceVO) vdbObject, dropSentence, createOrReplace, chownSentence,
        	    VDBObject2VQLConverterUtil.isGenerateProperties(properties),
        	    vdbObject.isHideEnvSpecificPropertyValues(),
        	    properties));
        }
        else {
            // Any object that is neither an OLAPDataSourceVO nor an OLAPWrapperVO is rejected here
            // with InvalidVDBObjectException.
            if (!(vdbObject instanceof OLAPWrapperVO)){
                throw new InvalidVDBObjectException(vdbObject, "Object not is a OLAPDataSourceVO object");
            }
        	vqlList.addAll(toVQL((OLAPWrapperVO) vdbObject, dropSentence, createOrReplace, chownSentence,
        	    VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),
        	    VDBObject2VQLConverterUtil.isGenerateProperties(properties)));
        }
        // Holds the DROP, CREATE and CHOWN statements in the order the typed builder produced
        // them.
        return vqlList;
    }

    /**
     * Converts the object to VQL
     * @param dropSentence to include drop sentence
     * @param createOrReplace to include replace in the create sentence
     * @param chownSentence to include chown sentence
     * @param dataSourceVO dataSource to transform
     * @return VQL
     */
    public List<String> toVQL(OLAPDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence) {
        // Delegates with property generation and masking turned off and a null options map, which
        // is what the converter utility helpers then receive.
        return toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, false, false, null);
    }

    public List<String> toVQL(OLAPDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues, Map<String, String> properties) {

        // Statements are appended in execution order, so callers can run them one after another:
        // DROP first, then CREATE, then CHOWN.
        List<String> vqls = new LinkedList<String>();

        //DROP DATASOURCE OLAP sentence
        if (dropSentence) {
            // IF EXISTS keeps the drop from failing when the source is absent, and CASCADE drops
            // the objects that depend on it as well.
            vqls.add("DROP DATASOURCE OLAP IF EXISTS " +
                UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
        }

        //CREATE DATASOURCE sentence
        StringBuilder buffer = new StringBuilder();

        //Replace
        String replace = createOrReplace ? " OR REPLACE" : "";
        // The CREATE header comes first; each optional clause below is placed on its own line,
        // indented by four spaces.
        buffer.append("CREATE")
            .append( replace )
            .append(" DATASOURCE OLAP "+ UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

        //Internal id
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
            // The ID clause is written only when the options request internal ids and the object
            // carries a non-blank id.
            buffer.append('\n').append("    ").append("ID = "+
                UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
        }

        // A null folder and the root folder "/" both leave the FOLDER clause out.
        if(dataSourceVO.getFolder() != null && !("/".equals(dataSourceVO.getFolder()))){
            buffer.append('\n').append("    ").append("FOLDER = " +
                UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
        }

        // DATABASEVERSION is written only together with DATABASENAME, and the version value is
        // passed on as it is, without its own check.
        if (StringUtils.isNotEmpty(dataSourceVO.getDatabaseName())) {
            buffer.append('\n').append("    ").append("DATABASENAME = " +
                UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getDatabaseName()));
            buffer.append('\n').append("    ").append("DATABASEVERSION = " +
                UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getDatabaseVersion()));
        }
        // XMLAURI is always emitted. With property generation the real value goes to the extractor
        // together with the inverse of the masking flag; otherwise masking replaces it with eight
        // asterisks.
        String xmlaURI = "";
        if (generateProperties) {
            xmlaURI = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
                    "XMLAURI", dataSourceVO.getXmlaUri(), vqlProperties, !hideEnvSpecValues);
        } else {
            xmlaURI = hideEnvSpecValues?"********":dataSourceVO.getXmlaUri();
        }
        buffer.append('\n').append("    ").append("XMLAURI = " +
            UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(xmlaURI));

        // Decides whether the password is emitted in clear or followed by the ENCRYPTED keyword;
        // it is used by the non-AAS branch, and the AAS branch asks the helper again.
        boolean clearPassword = VDBObject2VQLConverterUtil.useClearPassword(properties);
        // Non-AAS sources authenticate with USERNAME and USERPASSWORD; the else branch emits URI,
        // SERVER_NAME, CLIENT_ID, TENANT_ID, CLIENT_SECRET and an optional AZURE_ENV instead.
        if( !dataSourceVO.isOlapAAS() ) {
            String userName = "";
            if (generateProperties) {
                userName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                        dataSourceVO, "USERNAME", dataSourceVO.getUserName(), vqlProperties, !hideEnvSpecValues);
            } else {
                userName = hideEnvSpecValues?"********":dataSourceVO.getUserName();
            }
            buffer.append('\n').append("    ").append("USERNAME = " +
                UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(userName));

            String password = dataSourceVO.getUserPassword();

            // With clear passwords the suffix is empty, so the clause ends with the literal
            // followed by a single space.
            String userPasswordEncrypted = clearPassword?"":"ENCRYPTED";
            // Masking wins even for a null password; without masking a null password becomes an
            // empty string and any other value passes through EncValueUtil.resetIfRequired with
            // the clear-password flag.
            String userPassword = password != null ? ( hideEnvSpecValues? "********" :
                EncValueUtil.resetIfRequired(password, clearPassword) ) : (hideEnvSpecValues? "********" : "");
            // With property generation both the password and its suffix go through the extractor,
            // under the keys USERPASSWORD and USERPASSWORD.ENCRYPTED.
            if (generateProperties) {
                userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                    dataSourceVO, "USERPASSWORD", userPassword, vqlProperties, !hideEnvSpecValues);
                userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                    dataSourceVO, "USERPASSWORD.ENCRYPTED", userPasswordEncrypted, vqlProperties, !hideEnvSpecValues);
            }

            // Only a non-null password that is not flagged empty is written with its suffix;
            // otherwise the clause is USERPASSWORD = '' with no suffix, and the value computed
            // above is dropped.
            if ( !(password == null || dataSourceVO.isEmptyUserPassword()) ) {
                buffer.append('\n').append("    ").append("USERPASSWORD = " +
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(userPassword)+ " " + userPasswordEncrypted);
            } else {
                buffer.append('\n').append("    ").append("USERPASSWORD = ''");
            }
        } else {
        	        	
        	// Each AAS field follows the same pattern: extract it when generating properties,
        	// otherwise mask it or take the raw value from the object.
        	String resourceuri = "";
            if (generateProperties) {
                resourceuri = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                        dataSourceVO, "URI", dataSourceVO.getResourceURI(), vqlProperties, !hideEnvSpecValues);
            } else {
                resourceuri = hideEnvSpecValues?"********":dataSourceVO.getResourceURI();
            }	        	
            buffer.append('\n').append("    ").append("URI = " +
                UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(resourceuri));
            
            String servername = "";
            if (generateProperties) {
                servername = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                        dataSourceVO, "SERVER_NAME", dataSourceVO.getServerName(), vqlProperties, !hideEnvSpecValues);
            } else {
                servername = hideEnvSpecValues?"********":dataSourceVO.getServerName();
            }   
            buffer.append('\n').append("    ").append("SERVER_NAME = " +
                UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(servername));
            
            String clientid = "";
            if (generateProperties) {
            	clientid = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                        dataSourceVO, "CLIENT_ID", dataSourceVO.getClientID(), vqlProperties, !hideEnvSpecValues);
            } else {
            	clientid = hideEnvSpecValues?"********":dataSourceVO.getClientID();
            }   
            buffer.append('\n').append("    ").append("CLIENT_ID = " +
                UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(clientid));
            
            String tenantid = "";
            if (generateProperties) {
            	tenantid = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                        dataSourceVO, "TENANT_ID", dataSourceVO.getTenantID(), vqlProperties, !hideEnvSpecValues);
            } else {
            	tenantid = hideEnvSpecValues?"********":dataSourceVO.getTenantID();
            }   
            buffer.append('\n').append("    ").append("TENANT_ID = " +
                UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(tenantid));
            
            String password = dataSourceVO.getUserPassword();
            // The client secret is read from the same user password field the non-AAS branch uses,
            // and it is masked or reset under the same rules.
            String secret = hideEnvSpecValues? "********" : EncValueUtil.resetIfRequired(password,
                VDBObject2VQLConverterUtil.useClearPassword(properties));
            String secretEncrypted = VDBObject2VQLConverterUtil.useClearPassword(properties)? "" : "ENCRYPTED";
            if (generateProperties) {
                secret = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                    dataSourceVO, "CLIENT_SECRET", secret, vqlProperties, !hideEnvSpecValues);
                secretEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                    dataSourceVO, "CLIENT_SECRET.ENCRYPTED", secretEncrypted, vqlProperties, !hideEnvSpecValues);
            }
            // As with USERPASSWORD, an absent or empty-flagged password gives CLIENT_SECRET = ''
            // with no ENCRYPTED suffix.
            if ( !(password == null || dataSourceVO.isEmptyUserPassword() ) ) {
                buffer.append('\n').append("    ").append("CLIENT_SECRET = " +
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(secret) + " " + secretEncrypted);
            } else {
                buffer.append('\n').append("    ").append("CLIENT_SECRET = ''");
            }
            
            // AZURE_ENV is optional and is written only when the object holds a non-blank value.
            if  (StringUtils.isNotBlank(dataSourceVO.getAzureEnv())) {
                String azureenv = "";
                if (generateProperties) {
                    azureenv = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                            dataSourceVO, "AZURE_ENV", dataSourceVO.getAzureEnv(), vqlProperties, !hideEnvSpecValues);
                } else {
                    azureenv = hideEnvSpecValues ? "********" : dataSourceVO.getAzureEnv();
                }
                buffer.append('\n').append("    ").append("AZURE_ENV = " +
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(azureenv));
            }
        }

        // The size check guarantees that the first keys.next() call finds an element. The first
        // pair is written without a separator and every later pair gets a leading comma, so a map
        // with keys a and b gives PROPERTIES (a=..., b=...) in the map's iteration order.
        if (dataSourceVO.getProperties() != null && dataSourceVO.getProperties().size() > 0) {
            buffer.append('\n').append("    ").append("PROPERTIES (");
            Iterator<String> keys = dataSourceVO.getProperties().keySet().iterator();
            String key = keys.next();
            // Keys are escaped without the generate-properties flag, while values are escaped with
            // it.
            buffer.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(key)).append("=")
                    .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getProperties().get(key),
                        generateProperties));
            while (keys.hasNext()) {
                key = keys.next();
                buffer.append(", ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(key)).append("=")
                        .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getProperties().get(key),
                            generateProperties));
            }
            buffer.append(")");
        }

        //pooling parameters
        if (dataSourceVO.getInitialSize() != null) {
            // MAXACTIVE is written whenever INITIALSIZE is, and its own value is not checked.
            buffer.append('\n').append("    ").append("INITIALSIZE = " + dataSourceVO.getInitialSize());
            buffer.append('\n').append("    ").append("MAXACTIVE = " + dataSourceVO.getMaxActive());
        }

        //transfer rate
        if (dataSourceVO.getTransferRate() != null) {
            // TRANSFER_RATE_FACTOR is written only when a transfer rate is set.
            buffer.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
        }

        //description
        if (dataSourceVO.getElementDescription() != null && dataSourceVO.getElementDescription().length() > 0) {
            // A null description and an empty one both leave the DESCRIPTION clause out.
            buffer.append('\n').append("    ").append("DESCRIPTION = " +
                UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
        }

        //EXTRA CONFIGURATION ADVANCED ATRIBUTES
        buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

        // The CREATE statement is complete only after the advanced configuration clauses are
        // appended, so it is added to the list at this point.
        vqls.add(buffer.toString());

        //CHOWN sentence
        if(chownSentence && dataSourceVO.getOwner() != null && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")){
            // A CHOWN statement is produced only when an owner is set and it is not the
            // **NO_OWNER** marker, compared without regard to case.
            buffer = new StringBuilder();
            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(
                dataSourceVO.getOwner(), generateProperties));
            buffer.append(" DATASOURCE OLAP ").append(
                UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
            // The last modifier is read from the element properties and is appended only when it
            // is set and is not the **NO_OWNER** marker.
            if(chownSentence && dataSourceVO.getElementProperties().getLastUserModifier() != null &&
                !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")){
                buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(
                    dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
            }
            vqls.add(buffer.toString());
        }
        return vqls;
    }


    /**
     * Converts the OLAPWrapperVO to VQL
     * @param dropSentence Indicates if the DROP sentence should be included.
     * @param createOrReplace Indicates if the replace keyword should be included in the CREATE sentence.
     * @param chownSentence Indicates if the chown sentence should be included.
     * @param withDropTypesWrappers Indicates if the WITH DROP TYPES WRAPPERS sentence should be included.
     * @param wrapperVO wrapper to transform
     * @return VQL
     */
    public List<String> toVQL(OLAPWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, boolean
        chownSentence, boolean withDropTypesWrappers){
        // Delegates with property generation turned off, so names and literals are escaped in
        // their plain form.
        return toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence, withDropTypesWrappers, false);
    }

    public List<String> toVQL(OLAPWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties){

        // As with data sources, the list holds DROP, CREATE and CHOWN in execution order.
        List<String> vqls = new LinkedList<String>();

        //DROP WRAPPER OLAP sentence
        if (dropSentence) {
            vqls.add("DROP WRAPPER OLAP IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties)
                + " CASCADE");
        }

        // argc numbers the MessageFormat placeholders. Each clause appends {n} using argc++ and
        // adds its argument at the same index, so the two must stay in step: with a folder, the
        // name is {0}, the folder {1} and the data source {2}; without one, the data source
        // becomes {1}.
        int argc = 0;
        List<String> arguments = new ArrayList<String>();
        StringBuilder buffer = new StringBuilder();

        //CREATE WRAPPER sentence
        String replace = createOrReplace? " OR REPLACE" : "";
        // Only keywords and placeholders go into the pattern; escaped values are passed as
        // arguments so that MessageFormat's quote handling does not consume quotes inside them.
        buffer.append("CREATE")
            .append(replace)
            .append(" WRAPPER OLAP {" + (argc++) + "}");
        arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));

        if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
            //FOLDER  sentence clause
            buffer.append('\n').append("    ").append("FOLDER = {" + (argc++) + "}");
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
        }

        //DATASOURCENAME sentence clause
        buffer.append('\n').append("    ").append("DATASOURCENAME = {"+(argc++) + "}");
        // The data source identifier is derived from the wrapper, the stored database name and the
        // generate-properties flag.
        arguments.add(UtilConverter.getDatasourceIdentifier(wrapperVO, dbName, generateProperties));

        //MDX SENTENCE/CATALOG/SCHEMA/CUBENAME sentence clauses
        if (wrapperVO.getMdxSentence()!=null && !"".equals(wrapperVO.getMdxSentence())){
            // In MDX mode the query replaces the cube coordinates: only MDXSENTENCE and, when
            // present, CATALOGNAME are written.
            buffer.append('\n').append("    ").append("MDXSENTENCE = {"+ (argc++) + "}");
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getMdxSentence(),
                generateProperties));
            if (wrapperVO.getCatalogName() != null) {
                buffer.append('\n').append("    ").append("CATALOGNAME = {"+ (argc++) + "}");
                arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((wrapperVO.getCatalogName()!=null?
                    wrapperVO.getCatalogName() : ""), generateProperties));
            }
        }
        else {
            //CATALOG/SCHEMA/CUBENAME sentence clauses
            buffer.append('\n').append("    ").append("CATALOGNAME = {"+(argc++) + "}");
            // In cube mode the catalog and schema are always written, with a missing value
            // replaced by an empty string.
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((wrapperVO.getCatalogName()!=null?
                wrapperVO.getCatalogName() : ""), generateProperties));
            buffer.append('\n').append("    ").append("SCHEMANAME = {"+ (argc++) + "}");
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((wrapperVO.getSchemaName()!=null?
                wrapperVO.getSchemaName() : ""), generateProperties));
            buffer.append('\n').append("    ").append("CUBENAME = {"+(argc++) + "}");
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getCubeName(),
                generateProperties));
            // LEAF_LEVEL_MEMBERS_ONLY is written only when it is true and INCLUDE_EMPTY_ROWS only
            // when it is false, so their arguments are always TRUE and FALSE respectively.
            if(wrapperVO.isLeafLevelsOnly()){
                buffer.append('\n').append("    ").append("LEAF_LEVEL_MEMBERS_ONLY = {"+ (argc++) + "}");
                arguments.add(wrapperVO.isLeafLevelsOnly()?"TRUE":"FALSE" );
            }
            if (!wrapperVO.isIncludeEmptyRows()) {
                buffer.append('\n').append("    ").append("INCLUDE_EMPTY_ROWS = {"+ (argc++) + "}");
                arguments.add(wrapperVO.isIncludeEmptyRows()?"TRUE":"FALSE" );
            }
        }

        StringBuilder vql = new StringBuilder();
        // The placeholders are filled in a single formatting pass; string arguments are inserted
        // as they are and are not parsed again as patterns.
        vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));

        //METADATA schema clause
        if (wrapperVO.getMetadata() != null){
            // OUTPUTSCHEMA is appended after formatting, with its body produced by a visitor
            // walking the wrapper's metadata at the same four-space indent.
            vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
            OLAPWrapperMetaRawValue2VQLVisitor visitor = new OLAPWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
            wrapperVO.getMetadata().accept(visitor);
            vql.append(visitor.getVQL());
            vql.append('\n').append("    ").append(")");
        }

        // Advanced configuration comes next, and WITH DROP TYPES WRAPPERS, when requested, is the
        // last text of the CREATE statement.
        vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));
        //WITH DROP TYPES WRAPPERS sentence
        if(withDropTypesWrappers){
            vql.append(" WITH DROP TYPES WRAPPERS");
        }
        vqls.add(vql.toString());
        //CHOWN sentence
        if(chownSentence && wrapperVO.getOwner() != null &&
            !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")){
            // Ownership follows the data source rule, but the last modification user is read from
            // the wrapper itself rather than from its element properties.
            buffer = new StringBuilder();
            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
            buffer.append(" WRAPPER OLAP ").append(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
            if(chownSentence && wrapperVO.getLastModificationUser() != null &&
                !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")){
                buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(),
                    generateProperties));
            }
            vqls.add(buffer.toString());
        }
        // The list has one to three statements, because the CREATE statement is always present.
        return vqls;
    }

}
