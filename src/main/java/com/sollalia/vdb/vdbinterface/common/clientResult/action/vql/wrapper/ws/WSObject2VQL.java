/*
 * Converts web-service wrapper and web-service data source descriptions into VQL statement
 * strings: an optional DROP, then a CREATE, then an optional CHOWN, returned in that order. The
 * generic toVQL entry point records the VQL properties and database name in fields, checks the
 * object's runtime type and routes it to the wrapper or data source overload, reading flags out of
 * the properties map. Both overloads read the two fields when they resolve the data source
 * identifier and when they extract environment-specific values into property variables. Calling a
 * specific overload directly therefore uses whatever values the last generic call stored, which
 * start as null.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.ws;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.jar.JarUtil;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.WSDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WSWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds per-call state in fields, so each generic toVQL call overwrites the context that later
 * overload calls on the same instance will read.
 */
public class WSObject2VQL implements VDBObject2VQLConverter {

    /**
     * VQL properties handed to VQLPropertiesExtractorUtil when generateProperties is set; null
     * when the shorter generic overload was used.
     */
    private VQLPropertiesVO vqlProperties;

    /**
     * Database name used both to qualify the wrapper's DATASOURCENAME and as context when data
     * source values are extracted into properties.
     */
    private String dbName;

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        // Delegates with null VQL properties and database name, so the fields are reset to null
        // before conversion.
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        // The fields must be assigned before dispatch, because the type-specific overloads read
        // them instead of taking them as parameters.
        this.vqlProperties = vqlProperties;
        this.dbName = dbName;
        List<String> vqlList = new ArrayList<String>();
        if (vdbObject instanceof WSWrapperVO) {
            // The wrapper path reads two flags from the properties map, whether to append WITH
            // DROP TYPES WRAPPERS and whether to generate properties; the map itself is not passed
            // on.
            vqlList.addAll(this.toVQL((WSWrapperVO) vdbObject, dropSentence, createOrReplace, chownSentence,
                    VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),
                    VDBObject2VQLConverterUtil.isGenerateProperties(properties)));
        } else if (vdbObject instanceof WSDataSourceVO) {
            // The data source path also needs the object's hide-environment-specific flag, and it
            // receives the whole map because it reads further options from it, such as internal
            // ids and clear passwords.
            vqlList.addAll(this.toVQL((WSDataSourceVO) vdbObject, dropSentence, createOrReplace, chownSentence,
                    VDBObject2VQLConverterUtil.isGenerateProperties(properties), vdbObject.isHideEnvSpecificPropertyValues(), properties));
        } else {
            // Any other VDBObject subtype is rejected here rather than returning an empty list.
            throw new InvalidVDBObjectException(vdbObject, "Object is neither  WSWrapperVO nor WSDataSourceVO");
        }

        return vqlList;
    }


    public List<String> toVQL(WSWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace,
                              boolean chownSentence, boolean withDropTypesWrappers) {
        // Convenience overload that turns property generation off.
        return this.toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence, withDropTypesWrappers, false);
    }

    public List<String> toVQL(WSWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace,
                              boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties) {
        // Collects up to three statements in order: DROP, CREATE, CHOWN.
        List<String> vqls = new LinkedList<String>();
        // Drop
        if (dropSentence) {
            // CASCADE with IF EXISTS lets the drop run even when the wrapper is absent, and it
            // also removes dependents.
            vqls.add("DROP WRAPPER WS IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) + " CASCADE");
        }
        // Create
        List<String> arguments = new ArrayList<String>();
        // argc numbers the MessageFormat placeholders, and each placeholder's value is added to
        // arguments at the same position. With no folder, for example, name is {0}, DATASOURCENAME
        // {1}, SERVICENAME {2}, PORTNAME {3} and OPERATIONNAME {4}.
        int argc = 0;
        StringBuffer buffer = new StringBuffer();
        String replace = createOrReplace ? " OR REPLACE" : "";
        buffer.append("CREATE").append(replace).append(" WRAPPER WS {").append(argc++).append('}');
        arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
        // A null folder or the root folder "/" produces no FOLDER clause, and no placeholder
        // number is used up.
        if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = {").append(argc++).append('}');
            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
        }
        buffer.append('\n').append("    ").append("DATASOURCENAME={").append(argc++).append('}');
        // The data source identifier is built from the wrapper and the dbName field, so it depends
        // on the context set by the generic toVQL call.
        arguments.add(UtilConverter.getDatasourceIdentifier(wrapperVO, dbName, generateProperties));
        // In a MessageFormat pattern the doubled single quote '' prints one literal quote, so this
        // renders as SERVICENAME='value'. Substituted arguments are inserted as they are and are
        // not parsed as pattern text.
        buffer.append('\n').append("    ").append("SERVICENAME=''{").append(argc++).append("}''");
        arguments.add(UtilConverter.escapeSimpleQuote(wrapperVO.getServiceName()));
        buffer.append('\n').append("    ").append("PORTNAME=''{").append(argc++).append("}''");
        arguments.add(UtilConverter.escapeSimpleQuote(wrapperVO.getPortName()));
        buffer.append('\n').append("    ").append("OPERATIONNAME=''{").append(argc++).append("}''");
        arguments.add(UtilConverter.escapeSimpleQuote(wrapperVO.getOperationName()));
        // The input and output messages are optional, and each one takes the next placeholder
        // number only when present.
        if (wrapperVO.getInputMessage() != null) {
            buffer.append('\n').append("    ").append("INPUTMESSAGE=''{").append(argc++).append("}''");
            arguments.add(UtilConverter.escapeSimpleQuote(wrapperVO.getInputMessage(), generateProperties));
        }
        if (wrapperVO.getOutputMessage() != null) {
            buffer.append('\n').append("    ").append("OUTPUTMESSAGE=''{").append(argc++).append("}''");
            arguments.add(UtilConverter.escapeSimpleQuote(wrapperVO.getOutputMessage(), generateProperties));
        }
        if (wrapperVO.getTupleRoot() != null) {
            // argc is not incremented because TUPLEROOT is the last placeholder. A placeholder
            // added after this one must use argc++ here, or it would reuse the same number.
            buffer.append('\n').append("    ").append("TUPLEROOT=''{").append(argc).append("}''");
            arguments.add(UtilConverter.escapeSimpleQuote(wrapperVO.getTupleRoot()));
            // FROMEXAMPLE can only appear together with TUPLEROOT. The wrapper's fromExample flag
            // is ignored when there is no tuple root.
            if (wrapperVO.isFromExample()) {
                buffer.append('\n').append("    ").append("FROMEXAMPLE");
            }
        }
        StringBuilder vql = new StringBuilder();
        // Formatting happens before the remaining clauses are appended, so the encoded jar,
        // package name and schema text are never parsed as a pattern. Braces or quotes in them
        // cannot break the formatting.
        vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));
        if (wrapperVO.getSourceZip() != null) {
            // The jar is encoded by JarUtil, turned into a String with the platform default
            // charset, and emitted as a quoted literal. BASE_PACKAGE is written only together with
            // IMPLEMENTATION.
            vql.append('\n').append("    ").append("IMPLEMENTATION=").append(UtilConverter.surroundAndEscapeLiteral(new String(JarUtil.encodeJar(wrapperVO.getSourceZip()))));
            vql.append('\n').append("    ").append("BASE_PACKAGE=").append(UtilConverter.surroundAndEscapeLiteral(wrapperVO.getJavaBasePackage()));
        }
        if (wrapperVO.getMetadata() != null) {
            vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
            // Each metadata entry is rendered on its own line. A comma follows every entry except
            // the last, so the list has no trailing separator.
            Iterator it = wrapperVO.getMetadata().getMetaRawValues().iterator();
            while (it.hasNext()) {
                WrapperMetaRawValueVO metaRaw = (WrapperMetaRawValueVO) it.next();
                // A fresh visitor is created per entry, so getVQL returns only that entry's text,
                // with no output carried over from earlier entries.
                WSWrapperMetaRawValue2VQLVisitor visitor = new WSWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
                metaRaw.accept(visitor);
                vql.append('\n').append("    ").append(visitor.getVQL());
                if (it.hasNext()) {
                    vql.append(',');
                }
            }
            vql.append('\n').append("    ").append(')');
        }

        // Source configuration text is appended after the output schema and before the optional
        // drop-types suffix.
        vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

        if (withDropTypesWrappers) {
            // Suffix of the CREATE statement itself, not a separate statement.
            vql.append(" WITH DROP TYPES WRAPPERS");
        }
        vqls.add(vql.toString());

        // Chown
        if (chownSentence && wrapperVO.getOwner() != null
                && !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
            // Reached only when CHOWN was requested and the owner is non-null and not the
            // "**NO_OWNER**" marker, compared case-insensitively. Otherwise the list ends with
            // CREATE.
            buffer = new StringBuffer();
            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
            buffer.append(" WRAPPER WS ").append(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));

            if (wrapperVO.getLastModificationUser() != null &&
                    !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
                // The last modifier is added under the same marker rule as the owner, and it is
                // omitted independently of the owner.
                buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
            }

            vqls.add(buffer.toString());
        }
        return vqls;
    }

    public List<String> toVQL(WSDataSourceVO dataSourceVO, boolean dropSentence,
                              boolean createOrReplace, boolean chownSentence) {
        // Convenience overload with no property generation, no value hiding and a null properties
        // map.
        return this.toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, false, false, null);
    }

    public List<String> toVQL(WSDataSourceVO dataSourceVO, boolean dropSentence,
                              boolean createOrReplace, boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues,
                              Map<String, String> properties) {
        List<String> vqls = new LinkedList<String>();
        // Drop
        if (dropSentence) {
            // Same drop form as for wrappers, but it targets a WS data source.
            vqls.add("DROP DATASOURCE WS IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
        }
        // Create
        StringBuffer buffer = new StringBuffer();
        String replace = createOrReplace ? " OR REPLACE" : "";
        buffer.append("CREATE").append(replace).append(" DATASOURCE WS ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

        // ID is emitted only when the properties ask for internal ids and the object's id is not
        // blank, whitespace-only included.
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
            buffer.append('\n').append("    ").append("ID = " + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
        }
        // As for wrappers, the root folder "/" is treated as no folder.
        if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
        }
        // Each environment-specific value follows the same three-way rule. With generateProperties
        // it goes through the extractor under a key such as "WSDLURI", and the extractor receives
        // the inverse of hideEnvSpecValues. Otherwise it is masked as "********" when hiding, or
        // written as it is.
        String wsdlURI = "";
        if (generateProperties) {
            wsdlURI = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "WSDLURI", dataSourceVO.getWsdlLocation(), this.vqlProperties, !hideEnvSpecValues);
        } else {
            wsdlURI = (hideEnvSpecValues) ? "********" : dataSourceVO.getWsdlLocation();
        }
        // WSDLURI is always written, even when the location is null or masked.
        buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("WSDLURI", wsdlURI));

        if (dataSourceVO.getEndPoint() != null) {
            // When the endpoint is a variable, its value is written as an identifier after
            // ENDPOINT VAR, without masking or property extraction. Only a literal URI goes
            // through those.
            if (dataSourceVO.isEndPointAsVariable()) {
                buffer.append('\n').append("    ").append("ENDPOINT VAR = ").append(UtilConverter.getIdentifier(dataSourceVO.getEndPoint(), generateProperties));
            } else {
                String endPointURI = "";
                if (generateProperties) {
                    endPointURI = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "ENDPOINTURI", dataSourceVO.getEndPoint(), this.vqlProperties, !hideEnvSpecValues);
                } else {
                    endPointURI = (hideEnvSpecValues) ? "********" : dataSourceVO.getEndPoint();
                }
                buffer.append('\n').append("    ").append("ENDPOINT URI = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP((endPointURI)));
            }

        }

        if (dataSourceVO.isCheckHttpsCertificates()) {
            // The keyword carries a trailing space, which is kept in the statement text.
            buffer.append('\n').append("    ").append("CHECKCERTIFICATES ");
        }

        // Pool settings are written only when both the timeout and the maximum connections are
        // set. The read timeout is written only inside that case, so setting it alone has no
        // effect.
        if (dataSourceVO.getConnectionPoolTimeout() != null && dataSourceVO.getMaxTotalConnections() != null) {
            buffer.append('\n').append("    ").append("MAXCONNECTIONS ").append(dataSourceVO.getMaxTotalConnections());
            buffer.append('\n').append("    ").append("CONNECTIONPOOLTIMEOUT ").append(dataSourceVO.getConnectionPoolTimeout());
            if (dataSourceVO.getConnectionPoolReadTimeout() != null) {
                buffer.append('\n').append("    ").append("CONNECTIONPOOLREADTIMEOUT ").append(dataSourceVO.getConnectionPoolReadTimeout());
            }
        }

        // AUTHENTICATION
        buffer.append('\n').append("    ").append("AUTHENTICATION ");
        // Authentication is emitted only when there is a literal user and password pair, or a user
        // and password variable-value pair. In any other case the clause becomes AUTHENTICATION
        // OFF.
        if ((dataSourceVO.getAuthenticationUser() != null && dataSourceVO.getAuthenticationPassword() != null)
                || (dataSourceVO.getAuthenticationPasswordVarValue() != null && dataSourceVO.getAuthenticationUserVarValue() != null)) {
            // Type codes map to the opening keyword: 1 is HTTP BASIC, 2 HTTP DIGEST, 3 HTTP NTLM,
            // 4 and 5 HTTP SPNEGO, 10 WSS BASIC and 11 WSS DIGEST. Code 5 also adds
            // USE_SPNEGO_TOKEN_TYPE later, in the non-variable branch.
            if (dataSourceVO.getAuthenticationType() == 1) {
                buffer.append("HTTP BASIC ( ");
            } else if (dataSourceVO.getAuthenticationType() == 2) {
                buffer.append("HTTP DIGEST ( ");
            } else if (dataSourceVO.getAuthenticationType() == 3) {
                buffer.append("HTTP NTLM ( ");
            } else if (dataSourceVO.getAuthenticationType() == 4 ||
                    dataSourceVO.getAuthenticationType() == 5) {
                buffer.append("HTTP SPNEGO( ");
            } else if (dataSourceVO.getAuthenticationType() == 10) {
                buffer.append("WSS BASIC( ");
            } else if (dataSourceVO.getAuthenticationType() == 11) {
                buffer.append("WSS DIGEST ( ");
            }
            // In variable mode, each credential is written as its value literal followed by VAR
            // and the variable's identifier. The value goes through the same extract, mask or raw
            // rule as other environment-specific values.
            if (dataSourceVO.isAuthenticationVariable()) {
                String varUser = "";
                if (generateProperties) {
                    varUser = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "USERVARVALUE", dataSourceVO.getAuthenticationUserVarValue(), this.vqlProperties, !hideEnvSpecValues);
                } else {
                    varUser = (hideEnvSpecValues) ? "********" : dataSourceVO.getAuthenticationUserVarValue();
                }
                buffer.append('\n').append("    ").append("  USER ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(varUser)).append(" VAR ").append(UtilConverter.getIdentifier(dataSourceVO.getAuthenticationUserVarName(), generateProperties));
                String varPassword = "";
                if (generateProperties) {
                    varPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "PASSWORDVARVALUE", dataSourceVO.getAuthenticationPasswordVarValue(), this.vqlProperties, !hideEnvSpecValues);
                } else {
                    varPassword = (hideEnvSpecValues) ? "********" : dataSourceVO.getAuthenticationPasswordVarValue();
                }
                buffer.append('\n').append("    ").append("  PASSWORD ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(varPassword)).append(" VAR ").append(UtilConverter.getIdentifier(dataSourceVO.getAuthenticationPasswordVarName(), generateProperties));
                // A domain line is written only for NTLM, type 3, and only when a domain value
                // exists. The variable branch and the literal branch check different getters for
                // it.
                if ((dataSourceVO.getAuthenticationType() == 3)
                        && (dataSourceVO.getAuthenticationDomainVarValue() != null)) {
                    String varDomain = "";
                    if (generateProperties) {
                        varDomain = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "DOMAINVARVALUE", dataSourceVO.getAuthenticationDomainVarValue(), this.vqlProperties, !hideEnvSpecValues);
                    } else {
                        varDomain = (hideEnvSpecValues) ? "********" : dataSourceVO.getAuthenticationDomainVarValue();
                    }
                    buffer.append('\n').append("    ").append("  DOMAIN ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(varDomain)).append(" VAR ").append(UtilConverter.getIdentifier(dataSourceVO.getAuthenticationDomainVarName(), generateProperties));
                }
            } else {
                // With pass-through credentials, the inner lines get four extra spaces. For
                // example, "      USER" becomes "          USER" inside the WITH PASS-THROUGH
                // SESSION CREDENTIALS ( ... ) block.
                String tab = "";
                if (dataSourceVO.isAuthenticationPassThrough()) {
                    buffer.append('\n').append("    ").append("  WITH PASS-THROUGH SESSION CREDENTIALS ( ");
                    tab = "    ";
                }
                if (dataSourceVO.getAuthenticationType() == 5) {
                    buffer.append("\n      USE_SPNEGO_TOKEN_TYPE ");
                }

                String user = "";
                if (generateProperties) {
                    user = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "USER", dataSourceVO.getAuthenticationUser(), this.vqlProperties, !hideEnvSpecValues);
                } else {
                    user = (hideEnvSpecValues) ? "********" : dataSourceVO.getAuthenticationUser();
                }
                buffer.append('\n').append(tab).append("      USER ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(user));

                // Masking is checked first. Otherwise EncValueUtil.resetIfRequired gets the stored
                // password and the clear-password option. The ENCRYPTED keyword is dropped when
                // clear passwords are requested.
                String password = (hideEnvSpecValues) ? "********" : EncValueUtil.resetIfRequired(dataSourceVO.getAuthenticationPassword(), VDBObject2VQLConverterUtil.useClearPassword(properties));
                String passwordEncrypted = (VDBObject2VQLConverterUtil.useClearPassword(properties)) ? "" : "ENCRYPTED";
                if (generateProperties) {
                    // With property generation, both the resolved password and the ENCRYPTED
                    // keyword go through the extractor under separate keys. The extractor receives
                    // the value after masking has been applied.
                    password = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "PASSWORD", password, this.vqlProperties, !hideEnvSpecValues);
                    passwordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "PASSWORD.ENCRYPTED", passwordEncrypted, this.vqlProperties, !hideEnvSpecValues);
                }
                // A space is always appended before the keyword, so a clear password leaves a
                // trailing space.
                buffer.append('\n').append(tab).append("      PASSWORD ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(password)).append(' ').append(passwordEncrypted);
                if ((dataSourceVO.getAuthenticationType() == 3)
                        && (dataSourceVO.getAuthenticationDomain() != null)) {
                    String domain = "";
                    if (generateProperties) {
                        domain = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "DOMAIN", dataSourceVO.getAuthenticationDomain(), this.vqlProperties, !hideEnvSpecValues);
                    } else {
                        domain = (hideEnvSpecValues) ? "********" : dataSourceVO.getAuthenticationDomain();
                    }
                    buffer.append('\n').append(tab).append("      DOMAIN ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(domain));
                }
                if (dataSourceVO.isAuthenticationPassThrough()) {
                    // Closes the pass-through block opened above. It is written only when that
                    // block was opened.
                    buffer.append('\n').append("    ").append("  ) ");
                }
            }

            if (dataSourceVO.getAuthenticationUTElements() != null) {
            	// The elements are joined with ", " using a first flag, so the list has no leading
            	// separator. Each element's text comes from its toString.
            	buffer.append('\n').append("    ").append("  UTELEMENTS(");
            	  boolean first = true;
            	for (WSDataSourceVO.UTElement ute : dataSourceVO.getAuthenticationUTElements()) {
                    if (first) {
                      first = false;
                    } else {
                      buffer.append(", ");
                    }
                    buffer.append(ute.toString());
            	}
            	buffer.append(')');
            }

            // Closes the parenthesis opened by the type keyword, after the credentials and
            // optional UTELEMENTS.
            buffer.append(" )");
        } else {
            buffer.append("OFF");
        }

        // Proxy options are checked in priority order. The default proxy wins, then a non-empty
        // PAC URI gives AUTOMATIC, then a missing host or port gives OFF. Only when both host and
        // port are set is ON written with explicit settings.
        buffer.append('\n').append("    ").append("PROXY ");
        if (dataSourceVO.isDefaultProxyConfig()) {
            buffer.append("DEFAULT");
        } else if (StringUtils.isNotEmpty(dataSourceVO.getProxyPacUri())) {
            buffer.append("AUTOMATIC ( ");
            String proxyPacUri = "";
            if (generateProperties) {
                proxyPacUri = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "PROXY.PACURI", dataSourceVO.getProxyPacUri(), this.vqlProperties, !hideEnvSpecValues);
            } else {
                proxyPacUri = (hideEnvSpecValues) ? "********" : dataSourceVO.getProxyPacUri();
            }

            buffer.append('\n').append("    ").append("  PACURI ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(proxyPacUri));
            buffer.append(" )");
        } else if (dataSourceVO.getProxyHost() == null || dataSourceVO.getProxyPort() == null) {
            buffer.append("OFF");
        } else {
            buffer.append("ON ( ");
            String proxyHost = "";
            if (generateProperties) {
                proxyHost = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "PROXY.HOST", dataSourceVO.getProxyHost(), this.vqlProperties, !hideEnvSpecValues);
            } else {
                proxyHost = (hideEnvSpecValues) ? "********" : dataSourceVO.getProxyHost();
            }
            buffer.append('\n').append("    ").append("  HOST ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(proxyHost));
            String proxyPort = "";
            if (generateProperties) {
                // The numeric port is turned into a string so it can be extracted or masked like
                // the other values.
                proxyPort = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "PROXY.PORT", dataSourceVO.getProxyPort().toString(), this.vqlProperties, !hideEnvSpecValues);
            } else {
                proxyPort = (hideEnvSpecValues) ? "********" : dataSourceVO.getProxyPort().toString();
            }
            // The port is written unquoted, unlike the host, user and password literals.
            buffer.append('\n').append("    ").append("  PORT ").append(proxyPort);
            String proxyUser = "";
            if (generateProperties) {
                proxyUser = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "PROXY.USER", dataSourceVO.getProxyUser(), this.vqlProperties, !hideEnvSpecValues);
            } else {
                proxyUser = (hideEnvSpecValues) ? "********" : dataSourceVO.getProxyUser();
            }
            buffer.append('\n').append("    ").append("  USER ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(proxyUser));
            // The proxy password follows the same masking, reset and ENCRYPTED rules as the
            // authentication password, under the PROXY.* property keys.
            String proxyPassword = (hideEnvSpecValues) ? "********" : EncValueUtil.resetIfRequired(dataSourceVO.getProxyPassword(), VDBObject2VQLConverterUtil.useClearPassword(properties));
            String proxyPasswordEncrypted = (VDBObject2VQLConverterUtil.useClearPassword(properties)) ? "" : "ENCRYPTED";
            if (generateProperties) {
                proxyPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "PROXY.PASSWORD", proxyPassword, this.vqlProperties, !hideEnvSpecValues);
                proxyPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(this.dbName, dataSourceVO, "PROXY.PASSWORD.ENCRYPTED", proxyPasswordEncrypted, this.vqlProperties, !hideEnvSpecValues);
            }
            buffer.append('\n').append("    ").append("  PASSWORD ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(proxyPassword)).append(' ').append(proxyPasswordEncrypted);
            buffer.append(" )");
        }

        if (dataSourceVO.getTransferRate() != null) {
            // The factor is concatenated with its default string form and is not quoted.
            buffer.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
        }

        // A null or empty description is omitted entirely.
        if (dataSourceVO.getElementDescription() != null && dataSourceVO.getElementDescription().length() > 0) {
            buffer.append('\n').append("    ").append("  DESCRIPTION = ")
                    .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
        }

        // Source configuration text ends the CREATE statement.
        buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

        vqls.add(buffer.toString());
        // Chown
        if (chownSentence) {
            // Same owner rule as for wrappers. The last modifier, however, is read from the
            // element properties rather than from a getter on the object.
            if (dataSourceVO.getOwner() != null && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
                buffer = new StringBuffer();
                buffer.append("CHOWN ").append(
                        UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
                buffer.append(" DATASOURCE WS ").append(
                        UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

                if (dataSourceVO.getElementProperties().getLastUserModifier() != null &&
                        !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                    buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
                }

                vqls.add(buffer.toString());
            }
        }

        // The list holds the CREATE statement, preceded by DROP and followed by CHOWN when those
        // were requested and applicable.
        return vqls;
    }
}
