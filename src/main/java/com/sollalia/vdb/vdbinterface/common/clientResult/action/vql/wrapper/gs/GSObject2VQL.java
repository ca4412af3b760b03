/*
 * Turns a GS wrapper or GS datasource description object into an ordered list of VQL statement
 * strings: an optional DROP ... CASCADE, one CREATE statement and an optional CHOWN. The
 * seven-argument toVQL stores the VQL properties and datasource name in fields and then dispatches
 * on the runtime type to the wrapper or datasource builder. Those fields are shared state, because
 * the datasource builder and the wrapper's DATASOURCENAME clause read them rather than parameters.
 * Each clause of the CREATE statement is appended only when its value is present, on its own
 * four-space-indented line. When isWithProperties is true, identifiers, literals and datasource
 * values go through the properties helpers instead of being written as they are.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.gs;

import com.sollalia.vdb.util.VQLClientUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.GSDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.GSWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Generates the VQL for creating a GS local wrapper or datasource that is equivalent to the received WrapperVO.
 */
public class GSObject2VQL implements VDBObject2VQLConverter {

    /**
     * Set by the seven-argument toVQL on every call and read by the datasource builder when it
     * extracts properties; a builder called directly sees whatever the last dispatch left here, or
     * null if none has run.
     */
    private VQLPropertiesVO vqlProperties;
    /**
     * Datasource name given to the last dispatching call; passed to getDatasourceIdentifier for
     * the wrapper and used as the key owner for every property extraction in the datasource
     * builder.
     */
    private String datasourceName;

    /**
     * Entry point without properties context: delegates with null VQL properties and a null
     * datasource name, so both fields are reset to null before building.
     */
    public List toVQL(final VDBObject object, final boolean dropIfExists, final boolean orReplace, final boolean withOwner,
            final HashMap<String, String> serializerProperties) throws InvalidVDBObjectException {
        return toVQL(object, dropIfExists, orReplace, withOwner,serializerProperties, null,null);
    }

    /**
     * Fields are assigned before the type check, so even a call that ends in
     * InvalidVDBObjectException overwrites the state left by the previous call.
     */
    public List toVQL(final VDBObject object, final boolean dropIfExists, final boolean orReplace, final boolean withOwner,
            final HashMap<String, String> serializerProperties, final VQLPropertiesVO vqlProperties, final String datasourceName) throws InvalidVDBObjectException {
        this.vqlProperties=vqlProperties;
        this.datasourceName=datasourceName;
        List list = new ArrayList();
        // Only the wrapper branch reads the drop-types-wrappers serializer flag; the datasource
        // branch uses just the generate-properties flag.
        if (object instanceof GSWrapperVO) {
            list.addAll(toVQL((GSWrapperVO) object, dropIfExists, orReplace, withOwner,
                    VDBObject2VQLConverterUtil.isWithDropTypesWrappers(serializerProperties), VDBObject2VQLConverterUtil.isGenerateProperties(serializerProperties)));
        } else if (object instanceof GSDataSourceVO) {
            list.addAll(toVQL((GSDataSourceVO) object, dropIfExists, orReplace, withOwner, VDBObject2VQLConverterUtil.isGenerateProperties(serializerProperties)));
        } else {
            // Any other type, including a null object (instanceof is false for null), ends here.
            throw new InvalidVDBObjectException(object, "Object is neither  GSWrapperVO nor GSDataSourceVO"); //$NON-NLS-1$
        }
        return list;
    }

    /**
     * Convenience overload that builds the wrapper without properties extraction.
     */
    public List toVQL(final GSWrapperVO source, final boolean dropIfExists, final boolean orReplace, final boolean withOwner,
            final boolean withDropTypeWrappers) {
        return toVQL(source, dropIfExists, orReplace, withOwner,withDropTypeWrappers, false);
    }

    /**
     * Statements come out in execution order: the DROP first, then the CREATE, then the CHOWN, so
     * callers can run the list as it is.
     */
    public List toVQL(final GSWrapperVO source, final boolean dropIfExists, final boolean orReplace, final boolean withOwner,
                      final boolean withDropTypeWrappers, final boolean isWithProperties) {
        
        // This list contains the VQL statements that will be returned.
        List ret = new LinkedList();
        //DROP statements if needed
        if (dropIfExists) {
            // CASCADE drops dependants as well, and this DROP precedes the CREATE so the new
            // wrapper does not collide with an existing one of the same name.
            ret.add("DROP WRAPPER GS IF EXISTS " + //$NON-NLS-1$
                       UtilConverter.getIdentifier(source.getName(), isWithProperties)
                       + " CASCADE"); //$NON-NLS-1$
        }
        
        // Arguments are positional: the n-th element fills placeholder {n} in mainStmt, so each
        // add must stay right after the append that used pos.
        List arguments = new ArrayList();
        int pos = 0;
        /* First statement: CREATE WRAPPER GS */
        StringBuffer mainStmt = new StringBuffer();
        String strOrReplace = orReplace ? " OR REPLACE" : ""; //$NON-NLS-1$ //$NON-NLS-2$
        // The post-increment numbers placeholders in append order: the name is always {0}; with a
        // folder the folder is {1} and the datasource name {2}, and without one the datasource
        // name becomes {1}.
        mainStmt.append("CREATE").append(strOrReplace).append(' ').append("WRAPPER GS {"+(pos++)+"}"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Same escaping helper as the DROP statement, so DROP and CREATE name the wrapper
        // identically.
        arguments.add(UtilConverter.getIdentifier(source.getName(), isWithProperties));
        
        //Folder not mandatory
        if(source.getFolder()!=null && !"/".equals(source.getFolder())){ //$NON-NLS-1$
            // The root folder "/" and a null folder both emit no FOLDER clause.
            mainStmt.append('\n').append("    ").append("FOLDER = {"+(pos++)+"}"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(source.getFolder(), isWithProperties));
        }
        
        //Mandatory
        mainStmt.append('\n').append("    ").append(
                "DATASOURCENAME" + '=' + "{"+(pos++)+"}"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Uses the datasourceName field from the dispatching call, so the wrapper can point at a
        // datasource name supplied by the caller.
        arguments.add(UtilConverter.getDatasourceIdentifier(source,datasourceName, isWithProperties));
        
        StringBuffer procedure = new StringBuffer();
        // Only the header goes through MessageFormat; the clauses appended afterwards are plain
        // text, so quotes or braces in their values are not read as MessageFormat syntax, while
        // the header arguments are substituted as they are.
        procedure.append(MessageFormat.format(mainStmt.toString(),arguments.toArray()));

        //SITECOLLECTIONS Not mandatory
        if (source.getSiteCollections() != null && source.getSiteCollections().size() > 0) {
            // An empty site collection list is treated like null and produces no SITECOLLECTIONS
            // block.
            procedure.append('\n').append("    ").append(
                    "SITECOLLECTIONS" + " " + "(" + '\n'
                            + "    ");
            // A comma follows each item except the last; for two entries the block reads the first
            // escaped literal, a comma, then the second, with no trailing comma.
            for (Iterator iter = source.getSiteCollections().iterator(); iter.hasNext();) {
                procedure.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((String) iter.next(),
                        isWithProperties));
                if (iter.hasNext()) {
                    procedure.append(",");
                }
            }
            // The closing parenthesis goes on its own indented line, matching the opening line.
            procedure.append('\n').append("    ").append(")");
        }
        
        //CLIENT Not mandatory
        if (source.getClient() != null) {
            // The client value is written as an escaped literal, unlike NUMKEYMATCH, which is
            // written bare.
            procedure.append('\n').append("    ").append(
                    "CLIENT" + '=' +
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(source.getClient(),
                            isWithProperties));
        }
        
        //LANGUAGES Not mandatory
        if (source.getLanguages() != null && source.getLanguages().size() > 0) {
            // Same list rules as SITECOLLECTIONS: an empty list emits nothing, and items are
            // comma-separated without a trailing comma.
            procedure.append('\n').append("    ").append(
                    "LANGUAGES" + " " + "(" + '\n'
                            + "    ");
            for (Iterator iter = source.getLanguages().iterator(); iter.hasNext();) {
                procedure.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((String) iter.next(),
                        isWithProperties));
                if (iter.hasNext()) {
                    procedure.append(",");
                }
            }
            procedure.append('\n').append("    ").append(")");
        }

        //NUMKEYMATCH Not mandatory
        if (source.getNumKeyMatch() != null) {
            // Appended through string concatenation, so the value's toString form goes in
            // unquoted.
            procedure.append('\n').append("    ").append("NUMKEYMATCH" + '=' 
                        + source.getNumKeyMatch());
        }
        
        //Output Schema
        /* 
         CREATE WRAPPER GS
                folder='/mywrapper'
                dataSourceName='gs_datasource'
                siteCollections (
                               '...',
                               '...',
                               '...'
                               )
                language ('ES','PL', 'EN', 'DE')
                numKeyMatch=1
                outputschema (
                             FULLPATH (STRING, SAVEONINDEX),
                             TITLE (STRING, SAVEONINDEX),
                             METADATADENODO (INTEGER)
                             )
        */            
        if (source.getMetadata() != null) {
            // The block is emitted whenever metadata is non-null; with no raw values the result is
            // just the opening and closing lines.
            procedure.append('\n').append("    ").append(
                 "OUTPUTSCHEMA" + " " + "(");
            
            for (final Iterator iter = source.getMetadata().getMetaRawValues().iterator(); iter.hasNext();) {
                WrapperMetaRawValueVO value = (WrapperMetaRawValueVO) iter.next();
                // A new visitor per value collects the VQL of that single column, so output from
                // one column never carries into the next.
                GSWrapperMetaRawValue2VQLVisitor visitor = new GSWrapperMetaRawValue2VQLVisitor(isWithProperties,
                        "    ");
                // The value dispatches to the visitor method for its own concrete type, which
                // fills the text read back by getVQL.
                value.accept(visitor);
                procedure.append('\n').append(visitor.getVQL());
                if (iter.hasNext()) {
                    // Commas separate the column entries, with none after the last before the
                    // closing parenthesis.
                    procedure.append(",");
                }
            }
            procedure.append('\n').append("    ").append(')');
        }
        
        // The source configuration text is appended straight after the last clause, with no
        // newline or indentation added here.
        procedure.append(SourceConfigurationVO2VQL.toVQL(source.getModifiedSourceConfigurationVO()));

        if (withDropTypeWrappers) {
            // This clause comes last in the CREATE statement, after the source configuration.
            procedure.append(' ');
            procedure.append("WITH DROP TYPES WRAPPERS");
        }

        // Add the procedure statement to the list.
        ret.add(procedure.toString());
        // No need to CHOWN the wrapper if it has no owner
        if ((withOwner) && (source.getOwner() != null) 
                && (!source.getOwner().equalsIgnoreCase("**NO_OWNER**"))) {
            // Reached only when ownership is requested and the owner is non-null and not the
            // "**NO_OWNER**" marker, compared ignoring case.
            StringBuffer chownStatement = new StringBuffer();
            chownStatement.append("CHOWN "); //$NON-NLS-1$
            chownStatement.append(UtilConverter.getIdentifier(source.getOwner(), isWithProperties));
            chownStatement.append(" WRAPPER GS ");//$NON-NLS-1$
            chownStatement.append(UtilConverter.getIdentifier(source.getName(), isWithProperties));   
            // The last modification user is added only when it is set and is not the marker;
            // otherwise the CHOWN names just the owner.
            if ((withOwner) && (source.getLastModificationUser() != null) 
                    && (!source.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**"))) {
                chownStatement.append(' ').append("LASTMODIFICATIONUSER").append(' ');
                chownStatement.append(UtilConverter.getIdentifier(source.getLastModificationUser(), isWithProperties));
            }
            // The CHOWN is added after the CREATE because it refers to the wrapper that statement
            // creates.
            ret.add(chownStatement.toString());
        }
        return ret;
    }

    /**
     * Convenience overload that builds the datasource without properties extraction.
     */
    public List toVQL(final GSDataSourceVO source, final boolean dropIfExists, final boolean orReplace, final boolean withOwner) {
        return toVQL(source, dropIfExists, orReplace, withOwner, false);
    }

    /**
     * Property extraction here uses the vqlProperties and datasourceName fields, not parameters,
     * so set them first through the dispatching toVQL when isWithProperties is true.
     */
    public List toVQL(final GSDataSourceVO source, final boolean dropIfExists, final boolean orReplace, final boolean withOwner,
            final boolean isWithProperties) {
        
        // This list contains the VQL statements that will be returned.
        List ret = new LinkedList();
        
        //DROP statements if needed
        if (dropIfExists) {            
            // Same DROP rules as for the wrapper: the name goes through getIdentifier and the
            // statement comes before the CREATE.
            ret.add("DROP DATASOURCE GS IF EXISTS " + //$NON-NLS-1$
                       UtilConverter.getIdentifier(source.getName(), isWithProperties)
                       + " CASCADE"); //$NON-NLS-1$
        }
        
        /* First statement: CREATE DATASOURCE. Must match something like:
         CREATE DATASOURCE GS test
        FOLDER = '/myfolder/mysubfolder'
		GSURI = '...'
		PROXY AUTOMATIC (
			PACURI 'http://theURI'
		)
         */
        StringBuffer procedure = new StringBuffer();
        String strOrReplace = orReplace ? " OR REPLACE" : ""; //$NON-NLS-1$ //$NON-NLS-2$
        // Unlike the wrapper header, the datasource header is built by direct appends with no
        // MessageFormat step.
        procedure.append("CREATE").append(strOrReplace).append(' ').append("DATASOURCE GS ").append(UtilConverter.getIdentifier(source.getName(), isWithProperties)); //$NON-NLS-1$ //$NON-NLS-2$
        // Folder is not mandatory.
        if(source.getFolder()!=null && !"/".equals(source.getFolder())){ //$NON-NLS-1$
            procedure.append("\n" + "    ").append( //$NON-NLS-1$
                                                                                           "FOLDER" + " = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(source.getFolder(),isWithProperties)); //$NON-NLS-1$
        }
        // The value variable is reused for every clause below, so each branch must assign it
        // before its append.
        String value="";
        if (isWithProperties) {
                // With properties on, the GSURI value is replaced by whatever the extractor
                // returns for the "GSURI" key, and the raw location is handed to it to be
                // recorded.
                value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(datasourceName, source, "GSURI", source.getGSLocation(), vqlProperties, true);
        }else{
            value=source.getGSLocation();
        }
        // GSURI is emitted in every case, even when the location is null.
        procedure.append('\n').append("    ").append(  UtilConverter.getStrKeyValuePair("GSURI", value));

        procedure.append('\n').append("    ").append( "PROXY").append(" "); //$NON-NLS-1$ //$NON-NLS-2$
        // Proxy mode is chosen in priority order: DEFAULT when the default flag is set, then ON
        // when host and port are both set, then AUTOMATIC when a PAC URI is set, and OFF
        // otherwise.
        if (source.isDefaultProxyConfig()) {
            procedure.append("DEFAULT");
        } else {
            if ((source.getProxyHost() != null) && (source.getProxyPort() != null)) {
                procedure.append("ON").append(" ( "); //$NON-NLS-1$
                
                if (isWithProperties) {
                    value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(datasourceName, source, "PROXY" + "." + "HOST",  source.getProxyHost(), vqlProperties, true); //$NON-NLS-1$
                }else{
                    value=source.getProxyHost();
                }
                // The host is escaped after any property substitution, so a returned variable is
                // also written as a literal.
                procedure.append('\n').append("    ").append( "HOST").append(" ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(value)); //$NON-NLS-1$
                
                
                if (isWithProperties) {
                    // Property keys are dotted under PROXY, for example "PROXY.PORT"; the port is
                    // turned into a string before extraction.
                    value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(datasourceName, source, "PROXY" + "." + "PORT",  source.getProxyPort().toString(), vqlProperties, true); //$NON-NLS-1$
                }else{
                    value=source.getProxyPort().toString();
                }
                // The port is written unquoted, unlike host, user and password.
                procedure.append('\n').append("    ").append( "PORT").append(" ").append(value); //$NON-NLS-1$
                
                if (source.getProxyUser() != null) {
                    
                    if (isWithProperties) {
                        value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(datasourceName, source, "PROXY" + "." + "USER",  source.getProxyUser(), vqlProperties, true); //$NON-NLS-1$
                    }else{
                        value=source.getProxyUser();
                    }
                    // USER is optional within ON mode and is skipped when the proxy user is null.
                    procedure.append('\n').append("    ").append("USER").append(" ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(value)); //$NON-NLS-1$
                }

                if (source.getProxyPassword() != null) {
                    // Get the reset password.
                    value = VQLClientUtil.resetVQL(source.getProxyPassword());
                    String value1 = "ENCRYPTED" ;//$NON-NLS-1$
                    if (isWithProperties) {                        
                        value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(datasourceName, source, "PROXY" + "." + "PASSWORD",  value, vqlProperties, true); //$NON-NLS-1$
                        // With properties on, the trailing ENCRYPTED keyword is also run through
                        // extraction under its own key, so both the password and the keyword can
                        // come back as property references.
                        value1 = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(datasourceName, source, "PROXY" + "." + "PASSWORD" + "." + "ENCRYPTED",  value1, vqlProperties, true); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    procedure.append('\n').append("    ").append("PASSWORD");
                    // If the password is not null: add it.
                    procedure.append(" "); //$NON-NLS-1$ //$NON-NLS-2$
                    procedure.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(value));
                    // The keyword is written after the escaped password, separated by a single
                    // space.
                    procedure.append(" "+value1); //$NON-NLS-1$ 
                }

                // Closes the ON block on the same line as the last entry.
                procedure.append(" )"); //$NON-NLS-1$
            } else if (source.getProxyPacUri() != null) {
                procedure.append("AUTOMATIC").append(" ( ");//$NON-NLS-1$
                
                if (isWithProperties) {
                    value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(datasourceName, source, "PROXY" + "." + "PACURI",  source.getProxyPacUri(), vqlProperties, true); //$NON-NLS-1$
                }else{
                    value=source.getProxyPacUri();
                }
                // The PAC URI is the only entry in the AUTOMATIC block.
                procedure.append('\n').append("    ").append("PACURI").append(" ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(value)); //$NON-NLS-1$
                procedure.append(" )"); //$NON-NLS-1$
            } else {
                procedure.append("OFF");
            }
        }

        if (source.getTransferRate() != null) {
            // The transfer rate is appended through string concatenation, without quoting or
            // property extraction.
            procedure.append('\n').append("    ").append( "TRANSFER_RATE_FACTOR" + " = " + source.getTransferRate()); //$NON-NLS-1$                                                                                                                                                   
        }


        
        // A null or empty description emits no DESCRIPTION clause.
        if ((source.getElementDescription() != null) && (source.getElementDescription().length() > 0)) {
            procedure.append('\n').append("    ").append(
                    "DESCRIPTION" + " = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(source.getElementDescription(),isWithProperties)); //$NON-NLS-1$
        }
        
        // As for the wrapper, the source configuration text ends the CREATE statement.
        procedure.append(SourceConfigurationVO2VQL.toVQL(source.getModifiedSourceConfigurationVO()));
        
        ret.add(procedure.toString());
        
        // No need to CHOWN the datasource if it has no owner
        if ((withOwner) && (source.getOwner() != null) && (!source.getOwner().equalsIgnoreCase("**NO_OWNER**"))) {
            StringBuffer chownStatement = new StringBuffer();
            chownStatement.append("CHOWN "); //$NON-NLS-1$
            chownStatement.append(UtilConverter.getIdentifier(source.getOwner(), isWithProperties));
            chownStatement.append(" DATASOURCE GS ");//$NON-NLS-1$
            chownStatement.append(UtilConverter.getIdentifier(source.getName(), isWithProperties));   
            // The last modifier comes from the element properties here, whereas the wrapper uses
            // getLastModificationUser, so getElementProperties is dereferenced whenever an owner
            // is written.
            if ((withOwner) && (source.getElementProperties().getLastUserModifier() != null) 
                    && (!source.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**"))) {
                chownStatement.append(' ').append("LASTMODIFICATIONUSER").append(' ');
                chownStatement.append(UtilConverter.getIdentifier(source.getElementProperties().getLastUserModifier(), isWithProperties));
            }
            // The CHOWN comes after the CREATE in the list, so it runs once the datasource exists.
            ret.add(chownStatement.toString());
        }

        return ret;
    }
    
}
