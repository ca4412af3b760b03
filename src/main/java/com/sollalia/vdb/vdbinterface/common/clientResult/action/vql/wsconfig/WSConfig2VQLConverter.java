/*
 * Converts a web-service configuration value object into VQL statements. The output is an optional
 * DROP, one CREATE statement built in a single StringBuilder, and an optional CHOWN. The
 * seven-argument toVQL picks the statement keyword from the configuration type and writes the name
 * and connection block through basicConfig2VQL. It then branches: SOAP_REST_TYPE and SOAP_5_0 go
 * through authenticationToVQL and toSOAPAndOldWebService, REST_5_0 goes through
 * toRESTfulWebService, and the shared trailing clauses follow. Helpers either append to the
 * caller's builder or return a fragment the caller appends, so the order of calls fixes the order
 * of clauses. The generateProperties and clearPassword flags are passed down to every helper that
 * writes literals or passwords.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wsconfig;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.HTMLOutputTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.JSONOutputTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RESTCorsConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RESTOperationConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RESTOutputTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RESTXMLOperationConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RESTfulServiceConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RESTfulServiceConfigurationVO.Representation;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RSSOutputTypeMappingVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RSSOutputTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.SOAPJMSConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.SOAPOutputTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.SOAPXSLTConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceOperationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceOutputTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceParameterMappings;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceReturnVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.WSConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.WSConfigVO.WSConfigTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.XSLTConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceArrayTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceRegisterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceSimpleTypeVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Holds no instance state; every helper is static or reads only its arguments, so one instance can
 * convert any number of objects.
 */
public class WSConfig2VQLConverter implements VDBObject2VQLConverter {

    /**
     * Used only by the type-to-keyword helper, when a configuration type has no VQL keyword.
     */
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(WSConfig2VQLConverter.class.getName());

    /**
     * Appended after a PASSWORD literal only when clearPassword is false. SOAP, HTTP and JMS
     * passwords all use it.
     */
    public static final String APPEND_ENCRYPTED = " ENCRYPTED";
    /**
     * Opens the operation-configuration list for HTML, RSS, REST and JSON output types. Each
     * caller writes the matching closing parenthesis itself after the last entry.
     */
    public static final String OPCONFIGS_DECLARATION = "OPCONFIGS (";
    public static final String VIEW_VQL_PREFIX = "VIEW ";

    /**
     * Delegates with no VQL properties and a null database name. As a result, any operation whose
     * schema database is non-null is written with a database qualifier, because nothing can equal
     * the null name. Associations, by contrast, are written unqualified.
     */
    @Override
    public List<String> toVQL(final VDBObject vdbObject,
                              final boolean dropSentence,
                              final boolean createOrReplace,
                              final boolean chownSentence,
                              final HashMap<String, String> properties) throws InvalidVDBObjectException {
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    /**
     * Returns the statements in the order they must run: DROP if requested, then the CREATE
     * statement, then CHOWN if it applies. For example, with dropSentence true, createOrReplace
     * false and chownSentence false, a SOAP_5_0 service yields two entries: "DROP SOAP WEBSERVICE
     * IF EXISTS name" and a statement starting "CREATE SOAP WEBSERVICE name".
     */
    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace,
            final boolean chownSentence, final HashMap<String, String> properties, 
            final VQLPropertiesVO vqlProperties, final String dbName) throws InvalidVDBObjectException {
        // Both flags are derived from the caller's property map. They travel unchanged to every
        // helper that escapes literals or writes passwords.
        final boolean clearPassword = VDBObject2VQLConverterUtil.useClearPassword(properties);
        final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        final List<String> vqls = new LinkedList<>();
        
        // The object must be a WSConfigVO; any other VDBObject subclass fails this cast with a
        // ClassCastException.
        final WSConfigVO webService = (WSConfigVO) vdbObject;
        final WSConfigVO.WSConfigTypeVO webServiceType = webService.getWSConfigType();
        // For a type outside the three handled constants, the helper logs an error and returns
        // null, and that value is used as the keyword below.
        final String elementName = WSConfig2VQLConverter.toVQL(webServiceType);

        StringBuilder sb;
        
        // When operations are preserved, the statement is always CREATE OR REPLACE and no DROP is
        // emitted, whatever dropSentence and createOrReplace say.
        if (webService.isPreserveOperations()) {
            sb = new StringBuilder("CREATE OR REPLACE ");
        } else {
            if (dropSentence) {
                // IF EXISTS lets the DROP run without error when no service of that name exists
                // yet.
                final StringBuilder sbDrop = new StringBuilder("DROP ");
                sbDrop.append(elementName);
                sbDrop.append(" IF EXISTS ");
                sbDrop.append(UtilConverter.getIdentifier(webService.getName(), generateProperties));
                vqls.add(sbDrop.toString());
            }
            
            sb = new StringBuilder("CREATE ");
            if (createOrReplace) {
                sb.append("OR REPLACE ");
            }
        }

        // Continues the statement begun above. It appends the type keyword, the name, an optional
        // ID, PRESERVE_OPERATIONS and the connection settings.
        this.basicConfig2VQL(generateProperties, properties, webService, elementName, sb);

        // Every type except REST_5_0 gets an I18N line. SOAP_5_0 writes "I18N  = value" with an
        // equals sign, while SOAP_REST_TYPE writes "I18N value" without one.
        if (!WSConfigTypeVO.REST_5_0.equals(webServiceType)) {
            sb.append("    ").append("I18N ");

            if (WSConfigTypeVO.SOAP_5_0.equals(webServiceType)) {
                sb.append(" = ");
            }

            sb.append(UtilConverter.getIdentifier(webService.getI18n(), generateProperties)).append('\n');
        }

        if (WSConfigTypeVO.SOAP_REST_TYPE.equals(webServiceType) || WSConfigTypeVO.SOAP_5_0.equals(webServiceType)) {
            // The date mapping line is always written for the two SOAP-capable types: a dateFormat
            // of 1 gives DATETIME and any other value gives DATE.
            if (webService.getDateFormat() == 1) {
                sb.append("    ").append("DATETYPEMAPPING DATETIME\n");
            } else {
                sb.append("    ").append("DATETYPEMAPPING DATE\n");
            }
        
            if (webService.isNoWrapArrays()) {
                sb.append("    ").append("NOWRAPARRAYS\n");
            }

            if (webService.isRaiseFaultOnIDU()) {
                sb.append("    ").append("RAISEFAULTONIDU\n");
            }

            // These two flags are written only in their negative form. A service with both flags
            // true therefore produces neither line.
            if (!webService.isApplyOutputXSLTToErrors()) {
                sb.append("    DONOTAPPLYOUTPUTXSLTTOERRORS\n");
            }

            if (!webService.isDisplayVerboseErrorMessages()) {
                sb.append("    VERBOSEERRORS = false\n");
            }
        }


        // Only the three named constants add a body; any other type falls to the default branch
        // and gets no authentication, outputs or operations.
        switch (webServiceType) {
            case SOAP_REST_TYPE:
            case SOAP_5_0:
                // Authentication must come before the output types and operations. The following
                // indent applies only to the first line of the fragment, which
                // toSOAPAndOldWebService does not indent itself.
                WSConfig2VQLConverter.authenticationToVQL(generateProperties, webService, sb, clearPassword);   
                sb.append("    ");
                sb.append(toSOAPAndOldWebService(generateProperties, webService, dbName, clearPassword));
                break;

            case REST_5_0:
                // The REST branch writes straight into sb and makes its own authentication call,
                // which emits only the HTTP part for this type.
                toRESTfulWebService(generateProperties, webService, sb, dbName, clearPassword);
                break;

            default:
                break;
        }

        // A null folder and the root folder "/" are both left out, so FOLDER appears only for
        // nested folders.
        if (webService.getFolder() != null && !"/".equals(webService.getFolder())) {
            sb.append("\n    FOLDER = " + UtilConverter.surroundAndEscapeLiteral(webService.getFolder(), generateProperties));
        }

        // A null or empty description produces no clause.
        if (webService.getElementDescription() != null && webService.getElementDescription().length() > 0) {
            sb.append("\n    DESCRIPTION = " + UtilConverter.surroundAndEscapeLiteral(webService.getElementDescription(), generateProperties));
        }

        // TIME_ZONE is REST-only and is skipped when the RESTful configuration or its time zone is
        // null. The ID is escaped with the single-argument overload, which ignores
        // generateProperties.
        if (webServiceType.equals(WSConfigTypeVO.REST_5_0)) {
            RESTfulServiceConfigurationVO restfulConfig = webService.getRESTfulConfiguration();
            if (restfulConfig != null && restfulConfig.getTimeZone() != null) {
                sb.append('\n').append("    ").append("TIME_ZONE = ");
                sb.append(UtilConverter.surroundAndEscapeLiteral(restfulConfig.getTimeZone().getID()));
            }
        }

        // CASE_SENSITIVE applies only to SOAP_REST_TYPE and only when the Boolean is set. String
        // concatenation prints it as true or false.
        if (webServiceType.equals(WSConfigTypeVO.SOAP_REST_TYPE) && webService.isCaseSensitiveFieldNames() != null) {
            sb.append("\n    CASE_SENSITIVE = " + webService.isCaseSensitiveFieldNames());
        }

        // The CREATE statement is added after any DROP and before any CHOWN, which keeps the list
        // in execution order.
        vqls.add(sb.toString());

        this.chownToVQL(chownSentence, generateProperties, vqls, webService);
        
        return vqls;
       
    }

    /**
     * Writes "<keyword> <name>" and a newline, then an optional ID line, then PRESERVE_OPERATIONS
     * if set, then the connection settings. When forceCamelCase is false the settings are wrapped
     * in a CONNECTION ( ... ) block at an eight-space indent. For example, a chunk size of 100
     * with nothing else set gives "    CONNECTION (\n        CHUNKSIZE = 100\n    )\n". When
     * forceCamelCase is true, the same settings appear unwrapped at four spaces. The wrapper is
     * written even when every setting is null.
     */
    public void basicConfig2VQL(boolean generateProperties, final Map<String, String> properties, final WSConfigVO webService, final String elementName, final StringBuilder sb) {
        sb.append(elementName).append(' ');
        sb.append(UtilConverter.getIdentifier(webService.getName(), generateProperties)).append('\n');
        
        // The ID is written only when the properties ask for internal IDs and the stored ID is not
        // blank.
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(webService.getInternalId())) {
            sb.append("    ").append("ID = " + UtilConverter.surroundAndEscapeLiteral(webService.getInternalId(), generateProperties)).append('\n');
        }
              
        if (webService.isPreserveOperations()) {
            sb.append("    ").append("PRESERVE_OPERATIONS ").append('\n');
        }
        
        // The indent depends on whether the CONNECTION wrapper is opened below, so nested settings
        // line up inside it.
        String conntab = "    ";

        if (!webService.isForceCamelCase()) {
            conntab = "        ";

            sb.append("    ").append("CONNECTION (").append('\n');
        }

        // Each connection setting is optional, and a null value leaves its line out entirely.
        if (webService.getChunkSize() != null) {
            sb.append(conntab).append("CHUNKSIZE = ").append(webService.getChunkSize()).append('\n');
        }
        
        if (webService.getChunkTimeout() != null) {
            sb.append(conntab).append("CHUNKTIMEOUT = ").append(webService.getChunkTimeout()).append('\n');
        }
        
        if (webService.getQueryTimeout() != null) {
            sb.append(conntab).append("QUERYTIMEOUT = ").append(webService.getQueryTimeout()).append('\n');
        }

        if (webService.getPoolEnabled() != null) {
            // The Boolean is unboxed and written as the literal true or false.
            sb.append(conntab).append("POOLENABLED = ").append(webService.getPoolEnabled().booleanValue() ? "true" : "false").append('\n');
        }
        
        if (webService.getPoolInitSize() != null) {
            sb.append(conntab).append("POOLINITSIZE = ").append(webService.getPoolInitSize()).append('\n');
        }
        
        if (webService.getPoolMaxActive() != null) {
            sb.append(conntab).append("POOLMAXACTIVE = ").append(webService.getPoolMaxActive()).append('\n');
        }

        // This must test the same condition as the opening check above, or the parentheses of the
        // CONNECTION block would not balance.
        if (!webService.isForceCamelCase()) {
            sb.append("    ").append(")").append('\n');
        }
    }

    /**
     * Appends a CHOWN statement at the end of the list. This happens only when chownSentence is
     * set, element properties exist, and the creator is non-null and is not the "**NO_OWNER**"
     * marker, compared case-insensitively. The WEBSERVICE keyword is used whatever the service
     * type. LASTMODIFICATIONUSER follows the same marker and null rule for the last modifier.
     */
    public void chownToVQL(boolean chownSentence, final boolean generateProperties, final List<String> vqls, final WSConfigVO webService) {
        if (webService.getElementProperties() != null && chownSentence &&
            webService.getElementProperties().getUserCreator() != null &&
            !webService.getElementProperties().getUserCreator().equalsIgnoreCase("**NO_OWNER**")) {
                final StringBuilder buffer = new StringBuilder();
                buffer.append("CHOWN ").append(UtilConverter.getIdentifier(webService.getElementProperties().getUserCreator(), generateProperties));
                buffer.append(" WEBSERVICE ").append(UtilConverter.getIdentifier(webService.getName(), generateProperties));

                if (webService.getElementProperties().getLastUserModifier() != null &&
                    !webService.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                        buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(webService.getElementProperties().getLastUserModifier(), generateProperties));
                }
                vqls.add(buffer.toString());
        }
    }
    
    /**
     * Emits nothing when both authentication codes are -1. Otherwise it wraps one or two parts in
     * "    AUTHENTICATION ( ... )". SOAP_REST_TYPE writes an HTTP part then a SOAP part, each
     * prefixed by its own keyword line. REST_5_0 writes only the HTTP part and SOAP_5_0 only the
     * SOAP part, both without the prefix. If just one code is -1, that part still appears and
     * reads NONE.
     */
    private static void authenticationToVQL(final boolean generateProperties, final WSConfigVO webService, final StringBuilder sb, final boolean clearPassword) {
        final WSConfigTypeVO webServiceType = webService.getWSConfigType();
        final int httpAuth = webService.getHttpAuthenticationType();
        final int soapAuth = webService.getSoapAuthenticationType();

        if (httpAuth != -1 || soapAuth != -1) {
            sb.append("    ").append("AUTHENTICATION (");

            // Trace for SOAP_REST_TYPE with HTTP code 1 and SOAP code -1: "AUTHENTICATION (", then
            // "\n    HTTP BASIC", the USER and PASSWORD lines, then "\n    SOAP NONE" and " )".
            if (WSConfigTypeVO.SOAP_REST_TYPE.equals(webServiceType) || WSConfigTypeVO.REST_5_0.equals(webServiceType)) {

                toVQLRestAuthentication(generateProperties, webService, sb, clearPassword, webServiceType);
            }

            if (WSConfigTypeVO.SOAP_REST_TYPE.equals(webServiceType) || WSConfigTypeVO.SOAP_5_0.equals(webServiceType)) {
                if (webServiceType.equals(WSConfigTypeVO.SOAP_REST_TYPE)) {
                    sb.append("\n    SOAP ");
                }
                // The first switch writes the scheme keyword; the second writes that scheme's
                // credentials. Codes 1, 0, 2 and 5 take a user and password, 6 and 7 take accepted
                // users, and the rest add nothing. Unlisted codes, including -1, become NONE.
                switch (webService.getSoapAuthenticationType()) {
                    case 1:
                        sb.append("BASIC");
                        break;
                    case 0:
                        sb.append("DIGEST");
                        break;
                    case 2:
                        sb.append("WSS BASIC");
                        break;
                    case 5:
                        sb.append("WSS DIGEST");
                        break;
                    case 6:
                        sb.append("BASIC VDP");
                        break;
                    case 7:
                        sb.append("WSS BASIC VDP");
                        break;
                    case 8:
                        sb.append("SPNEGO");
                        break;
                    case 10:
                        sb.append("OAUTH2");
                        break;
                    default:
                        sb.append("NONE");
                }
                switch (webService.getSoapAuthenticationType()) {
                    case 1:
                    case 0:
                    case 2:
                    case 5:
                        // USER is always written for these four codes, while PASSWORD follows only
                        // when a password is stored. SOAP credentials use
                        // surroundAndEscapeLiteral, whereas HTTP credentials use a different
                        // escaping helper.
                        sb.append("\n    USER ").append(UtilConverter.surroundAndEscapeLiteral(webService.getSoapAuthLogin(), generateProperties)).append('\n');
                        String cryptedPassword = webService.getSoapAuthPassword();
                        if (cryptedPassword != null) {
                            // The stored value goes through EncValueUtil.resetIfRequired with the
                            // clearPassword flag before quoting. The ENCRYPTED marker is then
                            // added only when clearPassword is false.
                            cryptedPassword = EncValueUtil.resetIfRequired(cryptedPassword, clearPassword);
                            sb.append("    ").append("PASSWORD ").append(UtilConverter.surroundAndEscapeLiteral(cryptedPassword, generateProperties));
                            if (!clearPassword) {
                                sb.append(APPEND_ENCRYPTED);
                            }
                        }
                        break;
                    case 6:
                    case 7:
                        // The accepted-users line appears only when the list string is non-null
                        // and non-empty.
                        if (webService.getSoapVDPAcceptedUsers() != null && webService.getSoapVDPAcceptedUsers().length() > 0) {
                            sb.append("\n    VDPACCEPTEDUSERS ").append(UtilConverter.surroundAndEscapeLiteral(webService.getSoapVDPAcceptedUsers(), generateProperties) ).append('\n');
                        }
                        break;
                    default:
                        break;
                }
            }
            // Closes the AUTHENTICATION group for every type that opened it.
            sb.append(" )\n");
        }
    }

    /**
     * Writes the HTTP authentication scheme and its credentials into the open AUTHENTICATION
     * group. Only SOAP_REST_TYPE gets the "HTTP" prefix. Every literal here goes through
     * surroundAndEscapeDSOrWrapperLiteralNotITP rather than the plain literal escaper used for
     * SOAP.
     */
    private static void toVQLRestAuthentication(final boolean generateProperties, final WSConfigVO webService, final StringBuilder sb, final boolean clearPassword, final WSConfigTypeVO webServiceType) {
        if (WSConfigTypeVO.SOAP_REST_TYPE.equals(webServiceType)) {
            sb.append("\n    HTTP ");
        }

        // The HTTP codes form a smaller set than the SOAP ones: 1, 0, 6, 8, 9 and 10 have
        // keywords, and anything else, including -1, becomes NONE.
        switch (webService.getHttpAuthenticationType()) {
            case 1:
                sb.append("BASIC");
                break;
            case 0:
                sb.append("DIGEST");
                break;
            case 6:
                sb.append("BASIC VDP");
                break;
            case 8:
                sb.append("SPNEGO");
                break;
            case 9:
                sb.append("SAML2");
                break;
            case 10:
                sb.append("OAUTH2");
                break;
            default:
                sb.append("NONE");
        }
        // Codes 1 and 0 carry USER and PASSWORD, 6 carries accepted users, and 9 (SAML2) carries
        // the service provider entity ID. SPNEGO, OAUTH2 and NONE add no further lines.
        switch (webService.getHttpAuthenticationType()) {
            case 1:
            case 0:
                sb.append("\n    USER ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(webService.getHttpAuthLogin(), generateProperties)).append('\n');
                String cryptedPassword = webService.getHttpAuthPassword();
                if (cryptedPassword != null) {
                    cryptedPassword = EncValueUtil.resetIfRequired(cryptedPassword, clearPassword);
                    sb.append("    ").append("PASSWORD ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(cryptedPassword, generateProperties));
                    if (!clearPassword) {
                        sb.append(APPEND_ENCRYPTED);
                    }
                }
                break;
            case 6:
                if (webService.getHttpVDPAcceptedUsers() != null && webService.getHttpVDPAcceptedUsers().length() > 0) {
                    sb.append("\n    VDPACCEPTEDUSERS ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(webService.getHttpVDPAcceptedUsers(), generateProperties)).append('\n');
                }
                break;
            case 9:
                sb.append('\n').append("    ").append("SPENTITYID ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(webService.getHttpSpEntityId(), generateProperties));
                break;
            default:
                break;
        }
    }

    /**
     * Returns a fragment with the output-type section followed by one OPERATION block per
     * operation. SOAP_REST_TYPE wraps the types in "OUTPUT TYPE ( ... )" and starts each with its
     * type name. SOAP_5_0 writes "OUTPUT" with no wrapper and no type names. The caller supplies
     * the indent of the first line.
     */
    private static String toSOAPAndOldWebService(final boolean generateProperties, final WSConfigVO webService, String dbName, final boolean clearPassword) {
        StringBuilder sb = new StringBuilder();
        final WSConfigTypeVO webServiceType = webService.getWSConfigType();

        if (WSConfigTypeVO.SOAP_REST_TYPE.equals(webServiceType)) {
            sb.append("OUTPUT TYPE (\n");
        } else if (WSConfigTypeVO.SOAP_5_0.equals(webServiceType)) {
            sb.append("OUTPUT \n");
        }

        // Both the output-type and operation lists must be non-null. An empty output list leaves
        // only the section header and, for SOAP_REST_TYPE, its closing parenthesis.
        final List<ServiceOutputTypeVO> outputTypes = webService.getServiceOutputTypes();
        for (ServiceOutputTypeVO serviceOutputTypeVO : outputTypes) {
            if (WSConfigTypeVO.SOAP_REST_TYPE.equals(webServiceType)) {
                sb.append("      ").append(serviceOutputTypeVO.getTypeName());
            }

            // The runtime class picks the branch, tested in the order SOAP, HTML, RSS, REST, JSON.
            // An output type matching none of them writes only its name (for SOAP_REST_TYPE) and
            // the trailing newline.
            if (serviceOutputTypeVO instanceof SOAPOutputTypeVO) {
                SOAPOutputTypeVO ot = (SOAPOutputTypeVO) serviceOutputTypeVO;

                sb.append("        ").append("( STYLE ");
                // A style of 0 gives "RPC " with a trailing space; any other value gives
                // "DOCUMENT".
                if (ot.getStyle() == 0) {
                    sb.append("RPC ");
                } else {
                    sb.append("DOCUMENT");
                }
                
                /*
                 * XSLT.
                 */

                List<SOAPXSLTConfigurationVO> xsltconfigVOs = ot.getSoapXSLTConfigurations();
                // SOAP XSLT entries are comma-separated inside XSLT ( ... ). Because isSoap is
                // true, each entry carries its OPERATION and any SOAPACTION ahead of the
                // transformations.
                if (CollectionUtils.isNotEmpty(xsltconfigVOs)) {
                    sb.append('\n').append("        ").append("    ").append("XSLT (");
                    boolean first = true;
                    for (SOAPXSLTConfigurationVO xsltConfigurationVO : xsltconfigVOs) {
                        if (first) {
                            first = false;
                        } else {
                            sb.append(",");
                        }
                        sb.append(xsltConfig2VQL(xsltConfigurationVO, true, generateProperties));
                    }

                    sb.append(")");
                }

                /*
                 * JMS
                 */

                SOAPJMSConfigurationVO jmsConfigVO = ot.getSoapJmsConfiguration();
                // The JMS block always contains VENDOR, DESTINATION, QUEUE or TOPIC, and
                // PROPERTIES. REPLYTO, USER and PASSWORD are optional.
                if (jmsConfigVO != null) {
                    sb.append('\n').append("        ").append("JMS (");
                    sb.append('\n').append("        ").append("    ").append("VENDOR ");

                    final int vendorInt = jmsConfigVO.getJmsVendor();
                    String vendorString = null;
                    
                    // Vendor code 1 gives ACTIVEMQ and 2 gives WEBSPHEREMQ. Every other value,
                    // including 0, falls back to JNDI.
                    switch (vendorInt) {
                        case 1:
                            vendorString = "ACTIVEMQ";
                            break;
                        case 2:
                            vendorString = "WEBSPHEREMQ";
                            break;
                        default:
                            vendorString = "JNDI";
                    }

                    sb.append(vendorString);
                    sb.append('\n').append("        ").append("    ").append("DESTINATION = ");
                    // DESTINATION is written even when no destination is set; the escaping helper
                    // decides how a null is rendered.
                    sb.append(UtilConverter.surroundAndEscapeLiteral(jmsConfigVO.getJmsDestination(), generateProperties));


                    String replyTo = jmsConfigVO.getJmsReplyTo();
                    if (replyTo != null && replyTo.length() > 0) {
                        sb.append('\n').append("        ").append("    ").append("REPLYTO = ");
                        sb.append(UtilConverter.surroundAndEscapeLiteral(replyTo, generateProperties));
                    }
                   
                    sb.append('\n').append("        ").append("    ").append(jmsConfigVO.isQueue() ? "QUEUE" : "TOPIC");
                    
                    String user = jmsConfigVO.getJmsUser();
                    // The password is reset before the user check. It is printed only when the
                    // user is non-empty and the password is non-null, so a password without a user
                    // is dropped.
                    String password = EncValueUtil.resetIfRequired(jmsConfigVO.getJmsPassword(), clearPassword);
                    if (user != null && user.length() > 0) {
                        sb.append('\n').append("        ").append("    ").append("USER = ");
                        sb.append(UtilConverter.surroundAndEscapeLiteral(user, generateProperties));
                        if (password != null) {
                            sb.append('\n').append("        ").append("    ").append("PASSWORD = ");
                            sb.append( UtilConverter.surroundAndEscapeLiteral(password, generateProperties));
                            if (!clearPassword) {
                                sb.append(APPEND_ENCRYPTED);
                            }
                        }
                    }


                    // PROPERTIES is always written, as "PROPERTIES ()" when the map is empty, and
                    // the map must be non-null. Keys use the single-argument escaper and values
                    // honour generateProperties.
                    sb.append('\n').append("        ").append("    ").append("PROPERTIES (");

                    Map<String, String> prop = jmsConfigVO.getConfigurationProperties();
                    boolean first = true;
                    for (Entry<String, String> entry : prop.entrySet()) {
                        if (first) {
                            first = false;
                        } else {
                            // The separator goes before the newline of the next entry, so entries
                            // read "'a' = 'x', " followed by "'b' = 'y'" on the next line.
                            sb.append(", ");
                        }
                        sb.append('\n').append("        ").append("        ");
                        sb.append(UtilConverter.surroundAndEscapeLiteral(entry.getKey()));
                        sb.append(" = ");
                        sb.append(UtilConverter.surroundAndEscapeLiteral(entry.getValue(), generateProperties));
                    }
                    
                    sb.append(")");
                    sb.append('\n').append("        ").append(")");
                }

                // Closes the "( STYLE" group opened for this SOAP output type.
                sb.append(" )");
            } else if (serviceOutputTypeVO instanceof HTMLOutputTypeVO) {
                final HTMLOutputTypeVO ot = (HTMLOutputTypeVO) serviceOutputTypeVO;
                // HTML output is parenthesised only when it has CSS or at least one operation
                // configuration. The closing test below repeats this condition exactly so that the
                // parentheses stay balanced.
                if (ot.getCss() != null || (ot.getRestOutputConfigurations() != null && !(ot.getRestOutputConfigurations().isEmpty()))) {
                    sb.append("( ");
                }

                if (ot.getCss() != null) {
                    sb.append("CSS = ");
                    sb.append(UtilConverter.surroundAndEscapeLiteral(ot.getCss(), generateProperties));
    
                }

                // This is the same object as ot, read again through a second cast.
                final List<RESTOperationConfigVO> restOpConfigurations = ((HTMLOutputTypeVO) serviceOutputTypeVO).getRestOutputConfigurations();
                
                if (restOpConfigurations != null && !restOpConfigurations.isEmpty()) {
                    sb.append('\n').append("        ").append("    ").append(OPCONFIGS_DECLARATION);

                    Iterator<RESTOperationConfigVO> opConfigsIt = restOpConfigurations.iterator();
                    RESTOperationConfigVO opConfigVO = null;

                    // A comma follows each entry except the last because hasNext is checked after
                    // appending. For example, three configurations give two commas.
                    while (opConfigsIt.hasNext()) {
                        opConfigVO = opConfigsIt.next();
                        sb.append(restOpConfig2VQL(opConfigVO, generateProperties));
                        if (opConfigsIt.hasNext()) {
                            sb.append(",");
                        }
                    }

                    sb.append(")");
                }

                if (ot.getCss() != null || (ot.getRestOutputConfigurations() != null && !(ot.getRestOutputConfigurations().isEmpty()))) {
                    sb.append(" )");
                }

            } else if (serviceOutputTypeVO instanceof RSSOutputTypeVO) {
                // RSS output is always parenthesised. Its mappings use the "MAPPING " prefix and
                // are not comma-separated here, because false is passed for the separator flag.
                sb.append("(");
                WSConfig2VQLConverter.buildRSSMappingsVQL(sb, (RSSOutputTypeVO) serviceOutputTypeVO, generateProperties, "MAPPING ", false);
                
                final List<RESTOperationConfigVO> restOpConfigurations = ((RSSOutputTypeVO) serviceOutputTypeVO).getRestOutputConfigurations();
                if (restOpConfigurations != null && !restOpConfigurations.isEmpty()) {
                    sb.append('\n').append("        ").append("    ").append(OPCONFIGS_DECLARATION);

                    Iterator<RESTOperationConfigVO> opConfigsIt = restOpConfigurations.iterator();
                    RESTOperationConfigVO opConfigVO = null;
                    
                    while (opConfigsIt.hasNext()) {
                        opConfigVO = opConfigsIt.next();
                        sb.append(restOpConfig2VQL(opConfigVO, generateProperties));
                        if (opConfigsIt.hasNext()) {
                            sb.append(",");
                        }
                    }

                    sb.append(")");
                }
                sb.append('\n').append("        ").append(")");
            } else if (serviceOutputTypeVO instanceof RESTOutputTypeVO) {
                // REST XML output writes nothing beyond its name unless it has operation
                // configurations. Each configuration goes through xmlOpConfig2VQL, which adds
                // namespace, XSLT and pretty-output settings to the base entry.
                final List<RESTXMLOperationConfigVO> restOpConfigurations = ((RESTOutputTypeVO) serviceOutputTypeVO).getRestOutputConfigurations();

                if (restOpConfigurations != null && !restOpConfigurations.isEmpty()) {
                    sb.append('\n').append("        ").append("    ").append("(");
                    sb.append('\n').append("        ").append("    ").append(OPCONFIGS_DECLARATION);

                    Iterator<RESTXMLOperationConfigVO> opConfigsIt = restOpConfigurations.iterator();
                    RESTXMLOperationConfigVO opConfigVO = null;
                    while (opConfigsIt.hasNext()) {
                        opConfigVO = opConfigsIt.next();
                        sb.append(xmlOpConfig2VQL(opConfigVO, generateProperties));
                        if (opConfigsIt.hasNext()) {
                            sb.append(",");
                        }
                    }

                    sb.append(")");
                    sb.append(")");
                }
            } else if (serviceOutputTypeVO instanceof JSONOutputTypeVO) {
                // JSON output follows the same shape as REST XML output but uses only the base
                // operation entry.
                final List<RESTOperationConfigVO> restOpConfigurations = ((JSONOutputTypeVO) serviceOutputTypeVO).getRestOutputConfigurations();

                if (restOpConfigurations != null && !restOpConfigurations.isEmpty()) {
                    sb.append('\n').append("        ").append("    ").append("(");
                    sb.append('\n').append("        ").append("    ").append(OPCONFIGS_DECLARATION);

                    Iterator<RESTOperationConfigVO> opConfigsIt = restOpConfigurations.iterator();
                    RESTOperationConfigVO opConfigVO = null;
                    while (opConfigsIt.hasNext()) {
                        opConfigVO = opConfigsIt.next();
                        sb.append( restOpConfig2VQL(opConfigVO, generateProperties));
                        if (opConfigsIt.hasNext()) {
                            sb.append(",");
                        }
                    }

                    sb.append(")");
                    sb.append(")");
                }
            }

            // Ends each output type's line, including types that wrote nothing after their name.
            sb.append('\n');
        }

        // Closes the OUTPUT TYPE wrapper that only SOAP_REST_TYPE opened.
        if (WSConfigTypeVO.SOAP_REST_TYPE.equals(webServiceType)) {
            sb.append("    ").append(")\n");
        }

        final List<ServiceOperationVO> serviceOperations = webService.getServiceOperations();
        for (ServiceOperationVO serviceOperationVO : serviceOperations) {
            sb.append("    ").append("OPERATION " + UtilConverter.surroundAndEscapeLiteral(serviceOperationVO.getOperationName(), generateProperties)).append(" (\n");
            sb.append("        ").append("TYPE ");
            // Operation type 10 gives INSERT, 11 UPDATE and 12 DELETE. Every other value,
            // including unset ones, gives SELECT.
            switch (serviceOperationVO.getOperationType()) {
                case 10:
                    sb.append("INSERT");
                    break;
                case 11:
                    sb.append("UPDATE");
                    break;
                case 12:
                    sb.append("DELETE");
                    break;
                default:
                    sb.append("SELECT");
                    break;
            }
            sb.append('\n');
            sb.append("        ").append("SCHEMA ");

            boolean isView;
            boolean isFromQuery = false;
            // Schema type 21 gives PROCEDURE, 22 gives WRAPPER plus the wrapper type, 23 gives
            // QUERY, and anything else gives VIEW. The two flags set here decide later whether
            // parameter and output types are printed, which happens only for views and queries.
            switch (serviceOperationVO.getSchemaType()) {
                case 21:
                    sb.append("PROCEDURE ");
                    isView = false;
                    break;
                case 22:
                    sb.append("WRAPPER ").append(serviceOperationVO.getWrapperType()).append( " ");
                    isView = false;
                    break;
                case 23:
                    sb.append("QUERY ");
                    isView = false;
                    isFromQuery = true;
                    break;
                default:
                    isView = true;
                    sb.append("VIEW ");
                    break;
            }

            // A QUERY schema writes its VQL pattern literal in place of a schema name and never
            // writes the VQL = line.
            if (isFromQuery) {
                sb.append(UtilConverter.surroundAndEscapeLiteral(serviceOperationVO.getVqlSentencePattern(), generateProperties));
                sb.append('\n');
            } else {
                // The database qualifier is dropped only when it equals dbName. For example, with
                // dbName "sales" and a schema in database "hr" named "emp", the output is the
                // identifier for hr, a dot, then the identifier for emp.
                if ((serviceOperationVO.getSchemaDatabase() != null) && (!serviceOperationVO.getSchemaDatabase().equals(dbName))) {
                    sb.append(UtilConverter.getIdentifier(serviceOperationVO.getSchemaDatabase(), generateProperties)).append(".");
                }
                sb.append(UtilConverter.getIdentifier(serviceOperationVO.getSchemaName(), generateProperties));
                sb.append('\n');
                if (serviceOperationVO.getVqlSentence() != null) {
                    sb.append("        ").append("VQL = ").append(UtilConverter.surroundAndEscapeLiteral(serviceOperationVO.getVqlSentence(), generateProperties));
                    sb.append('\n');
                }
            }

            // INPUTS [name] ( ... ), the inputs name is optional
            sb.append("        ").append("INPUTS "); 
            if (serviceOperationVO.getInputsName() != null) {
                sb.append(UtilConverter.surroundAndEscapeLiteral(serviceOperationVO.getInputsName(), generateProperties)).append(" ");
            }
            sb.append("(\n");
            
            // A fresh visitor per operation renders each parameter's schema mapping expression.
            final Function2VQLVisitor visitor = new Function2VQLVisitor();

            List<ServiceParameterVO> serviceParameters = serviceOperationVO.getServiceParameters();
            for (ServiceParameterVO serviceParameterVO : serviceParameters) {
                sb.append("            ");
                // Modifier keywords are written in a fixed order, SET, OFFSET, FETCH, CONTEXTVAR,
                // ORDERBY, and several may appear together.
                if (serviceParameterVO.isSetParameter()) {
                    sb.append("SET ");
                }
                if (serviceParameterVO.isOffsetParam()) {
                    sb.append("OFFSET ");
                }
                if (serviceParameterVO.isFetchParam()) {
                    sb.append("FETCH ");
                }
                if (serviceParameterVO.isContextVar()) {
                    sb.append("CONTEXTVAR ");
                }
                if (serviceParameterVO.isOrderByParam()) {
                    sb.append("ORDERBY ");
                }
                
                sb.append(UtilConverter.surroundAndEscapeLiteral(serviceParameterVO.getParameterName(), generateProperties)).append(" ");
                sb.append(visitor.toVQL(serviceParameterVO.getSchemaMapping(), generateProperties));
                // For views and queries the mapping is followed by ":" and the quoted parameter
                // type. For procedures and wrappers both parts are empty, leaving just the
                // separating space.
                sb.append(isView || isFromQuery ? ":" : "")
                .append(isView || isFromQuery ? UtilConverter.surroundAndEscapeLiteral(serviceParameterVO.getParameterType().getName(), generateProperties) : "").append(" ");
                
                sb.append(UtilConverter.surroundAndEscapeLiteral(serviceParameterVO.getOperator(), generateProperties)).append(" ");
                
                // The OBL keyword marks a parameter as obligatory. It comes after the operator and
                // before any rename mappings.
                if (serviceParameterVO.isObligatory()) {
                    sb.append("OBL").append(" ");
                }
                
                // An empty string is returned when the parameter has no rename mappings, so
                // nothing is written.
                sb.append(generateVQLForMappings(generateProperties, serviceParameterVO.getRenameMappings()));

                sb.append('\n');
            }

            sb.append("        ").append(")\n");

            // The return must be non-null. A simple type prints only its type name. Any other
            // return type is cast to ServiceArrayTypeVO, so a third kind would fail with a
            // ClassCastException.
            final ServiceReturnVO serviceReturn = serviceOperationVO.getServiceReturn();
            sb.append("        ").append("OUTPUT ");
            
            if (serviceReturn.getReturnType() instanceof ServiceSimpleTypeVO) {
                sb.append(UtilConverter.surroundAndEscapeLiteral(((ServiceSimpleTypeVO) serviceReturn.getReturnType()).getType().getName(), generateProperties));
            } else {
                sb.append("\n            ");
                final ServiceArrayTypeVO arrayVO = (ServiceArrayTypeVO) serviceReturn.getReturnType();
                final ServiceRegisterTypeVO registerVO = arrayVO.getArrayRegister();

                sb.append(UtilConverter.surroundAndEscapeLiteral(arrayVO.getArrayName(), generateProperties))
                  .append(": Array of ( ");
                sb .append(UtilConverter.surroundAndEscapeLiteral(registerVO.getName(), generateProperties))
                   .append(": Register of (");

                // Each register entry prints its field identifier. ": type" is added only for view
                // or query schemas and only when a type is present; a comma goes before every
                // entry after the first.
                final Set<Entry<String, TypeVO>> entries = registerVO.getEntries();
                boolean first = true;
                for (Entry<String, TypeVO> entry : entries) {
                    if (!first) {
                        sb.append(",");
                    }else{
                        first = false;
                    }
                    sb.append('\n');
                    sb.append("        ").append("        ");
                    sb.append(UtilConverter.getIdentifier(entry.getKey(), generateProperties));
                    if (entry.getValue() != null && (isView || isFromQuery)) {
                        sb.append(" : ");
                        sb.append(UtilConverter.surroundAndEscapeLiteral(entry.getValue().getName(), generateProperties));
                    }
                }
                // Closes the register, appends any rename mappings of the return value, then
                // closes the array.
                sb.append("\n            ) ")
                  .append(generateVQLForMappings(generateProperties, serviceReturn.getRenameMappings()))
                  .append(")");
            }

            // Closes the OPERATION block. Successive operations are separated only by the newline
            // that the next OPERATION line begins with.
            sb.append('\n').append("    ").append(")");
        }

        return sb.toString();
    }

    /**
     * Writes one "<prefix><schema keyword> name ( CHANNEL (...) ITEM (...) )" block per mapping.
     * Type 21 gives STOREDPROCEDURE here, whereas operations write PROCEDURE for the same value.
     * Channel values are quoted literals, while item values are written as identifiers. Both maps
     * must be non-null, and an empty map gives "CHANNEL ()" or "ITEM ()".
     */
    private static void buildRSSMappingsVQL(final StringBuilder sb, RSSOutputTypeVO rssOutputType, final boolean generateProperties,  
            final String prefix, final boolean separateElementsWithComma) { 
        Iterator<RSSOutputTypeMappingVO> it = rssOutputType.getMappings().iterator();
        RSSOutputTypeMappingVO mapping;
        while (it.hasNext()) {
            mapping = it.next();
            sb.append('\n').append("        ");
            sb.append(prefix);
            switch (mapping.getSchemaType()) {
                case 21:
                    sb.append("STOREDPROCEDURE ");
                    break; 
                case 22:
                    sb.append("WRAPPER ");
                    break; 
                case 23:
                    sb.append("QUERY ");
                    break; 
                default:
                    sb.append("VIEW ");
            }
            sb.append(UtilConverter.surroundAndEscapeLiteral(mapping.getSchemaName(), generateProperties)).append(" (\n");
            
            sb.append("            ").append("CHANNEL (");
            boolean first = true;
            for (Entry<String, String> channelentry : mapping.getChannelMapping().entrySet()) {
                if (!first) {
                    sb.append(", ");
                }else{
                    first = false;
                }
                sb.append(UtilConverter.surroundAndEscapeLiteral(channelentry.getKey(), generateProperties))
                   .append(" = ")
                   .append(UtilConverter.surroundAndEscapeLiteral(channelentry.getValue(), generateProperties));
            }
            sb.append(")\n");
            
            sb.append("            ").append("ITEM (");
            first = true;
            for (Entry<String, String> itementry : mapping.getItemMapping().entrySet()) {
                if (!first) {
                    sb.append(", ");
                }else{
                    first = false;
                }
                sb.append(UtilConverter.surroundAndEscapeLiteral(itementry.getKey(), generateProperties)).append(" = ").append(UtilConverter.getIdentifier(itementry.getValue(), generateProperties));
            }
            sb.append(")");
            
            sb.append('\n').append("        ").append(")");
            
            // A comma is written only between mappings of the same output type and only when the
            // caller asks for it. The REST OPTIONS path asks for it; the SOAP output path does
            // not.
            if (it.hasNext() && separateElementsWithComma) {
                sb.append(',');
            }
        }
    }

    /**
     * Returns "" for a null or empty map. Otherwise it returns "(key=name[:[arrayType /
     * ]type],...)", with every part passed through surroundAndEscapeLiteral. For example, one
     * entry with key a, name b and type int and no array type gives (a=b:int) with each part
     * quoted. With two or more entries, each entry starts on a new line indented twenty spaces.
     */
    private static String generateVQLForMappings(final boolean generateProperties, final Map<String, ServiceParameterMappings> mappings) {
        final StringBuilder sb = new StringBuilder();
        
        if (MapUtils.isNotEmpty(mappings)) {
            final StringBuilder tmp = new StringBuilder();
            for (Entry<String, ServiceParameterMappings> entry : mappings.entrySet()) {
                final String nameMapping = entry.getValue().getNameMapping();
                final String typeMapping = entry.getValue().getTypeMapping();
                final String arrayTypeMapping = entry.getValue().getArrayTypeMapping();
                if (tmp.length() > 0) {
                    tmp.append(",");
                }
                tmp.append(mappings.size() > 1 ? "\n                    " : "")
                    .append(UtilConverter.surroundAndEscapeLiteral(entry.getKey(), generateProperties)).append("=").append(UtilConverter.surroundAndEscapeLiteral(nameMapping, generateProperties));
                if (typeMapping != null) {
                    tmp.append(":");
                    // The array type is printed only alongside a type mapping. An array type whose
                    // type mapping is null is ignored.
                    if (arrayTypeMapping != null) {
                        tmp.append(UtilConverter.surroundAndEscapeLiteral(arrayTypeMapping, generateProperties)).append(" / ");
                    }
                    tmp.append(UtilConverter.surroundAndEscapeLiteral(typeMapping, generateProperties));
                }
            }
            sb.append("(").append(tmp.toString()).append(")");
        }
        return sb.toString();
    }

    /**
     * Appends the REST body straight into sb in a fixed order. The order is: representations,
     * references flag, authentication, custom namespace and CSS, verbose errors, RESOURCES,
     * ASSOCIATIONS, the OPTIONS group, then OPENAPI2. The RESTful configuration must be non-null
     * here, as must its representation lists.
     */
    private static void toRESTfulWebService(final boolean generateProperties, final WSConfigVO webServiceVO, final StringBuilder sb, final String dbName, final boolean clearPassword) {
        final RESTfulServiceConfigurationVO restfulConfig = webServiceVO.getRESTfulConfiguration();
        sb.append("    DEFAULTREPRESENTATION = ");
        sb.append(restfulConfig.getDefaultRepresentation().toVQL());
        sb.append("\n    SUPPORTEDREPRESENTATIONS (");
        // Supported representations are separated by ", ". An empty set gives
        // "SUPPORTEDREPRESENTATIONS ()".
        Iterator<Representation> it = restfulConfig.getSupportedRepresentations().iterator();
        while (it.hasNext()) {
            sb.append(it.next().toVQL());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append(')');
        // Only a false value is written, so DISPLAYRESTFULREFERENCES = false is the only form that
        // ever appears.
        if (!restfulConfig.isDisplayRESTfulReferences()) {
            sb.append("\n    DISPLAYRESTFULREFERENCES = ").append(restfulConfig.isDisplayRESTfulReferences());
        }

        // For REST_5_0 this writes only the HTTP part, with no HTTP prefix, and nothing at all
        // when both codes are -1.
        authenticationToVQL(generateProperties, webServiceVO, sb, clearPassword);

        String customNameSpace = restfulConfig.getCustomNameSpace();
        if (customNameSpace != null) {
            sb.append("\n    CUSTOMNAMESPACE = ");
            sb.append(UtilConverter.surroundAndEscapeLiteral(customNameSpace, generateProperties));
        }

        String customCSS = restfulConfig.getCustomCSS();
        if (customCSS != null) {
            sb.append("\n    CUSTOMCSS = ");
            sb.append(UtilConverter.surroundAndEscapeLiteral(customCSS, generateProperties));
        }

        if (!webServiceVO.isDisplayVerboseErrorMessages()) {
            sb.append("\n    VERBOSEERRORS = false");
        }
        
        //RESOURCES
        if (CollectionUtils.isNotEmpty(webServiceVO.getServiceOperations())) {
            // There is one VIEW entry per operation, named by the operation's own name rather than
            // a schema name. The database qualifier follows the same dbName rule as SOAP
            // operations. FIELDS lists every parameter with its type, rename mappings, direction,
            // OBL and UNESCAPED flags, separated by commas.
            sb.append("\n    RESOURCES (");
            Iterator<ServiceOperationVO> it1 = webServiceVO.getServiceOperations().iterator();
            while (it1.hasNext()) {
                ServiceOperationVO operation = it1.next();
                sb.append("\n        VIEW ");
                
                if ((operation.getSchemaDatabase() != null) && (!operation.getSchemaDatabase().equals(dbName))) {
                    sb.append(UtilConverter.getIdentifier(operation.getSchemaDatabase(), generateProperties))
                            .append(".");
                }
                sb.append(UtilConverter.getIdentifier(operation.getName(), generateProperties));
                
                sb.append(" FIELDS (");
                final List<ServiceParameterVO> inputParameters = operation.getServiceParameters();
                Iterator<ServiceParameterVO> inputParamIt = inputParameters.iterator();
                while (inputParamIt.hasNext()) {
                    ServiceParameterVO inputParam = inputParamIt.next();
                    sb.append("\n            ").append(UtilConverter.getIdentifier(inputParam.getName(), generateProperties));
                    sb.append(" : ")
                    .append(UtilConverter.surroundAndEscapeLiteral(inputParam.getParameterType().getName(), generateProperties));
                    sb.append(generateVQLForMappings(generateProperties, inputParam.getRenameMappings()));
                    
                    // INPUT_OUTPUT is left implicit; only other directions write their keyword.
                    // The parameter direction must be non-null because equals is called on it.
                    if (!inputParam.getDirection().equals(ServiceParameterVO.Direction.INPUT_OUTPUT)) {
                        sb.append(' ').append(inputParam.getDirection().toVQL());
                    }
                    if (inputParam.isObligatory()) {
                        sb.append(" OBL");
                    }
                    // UNESCAPED is written when a field is not HTML-escaped, so escaping is
                    // assumed unless stated.
                    if (!inputParam.isHtmlEscaped()) {
                        sb.append(" UNESCAPED");
                    }
                    if (inputParamIt.hasNext()) {
                        sb.append(", ");
                    }
                }
                sb.append("\n        )");
                if (it1.hasNext()) {
                    sb.append(",");
                }
            }
            sb.append("\n    )");
        }
        
        // Associations are qualified only when dbName is non-null and differs from the
        // association's database. With the five-argument toVQL overload, dbName is null and every
        // association is written unqualified.
        final List<ElementReferenceVO> associations = restfulConfig.getAssociationsNames();
        if (CollectionUtils.isNotEmpty(associations)) {
            sb.append("\n    ASSOCIATIONS ( ");
            
            Iterator<ElementReferenceVO> it1 = associations.iterator();
            while (it1.hasNext()) {
                ElementReferenceVO association = it1.next();
                
                if (dbName != null && !dbName.equals(association.getDatabase())) {
                    sb.append(UtilConverter.getIdentifier(association.getDatabase(), generateProperties))
                      .append(".");
                }
                sb.append(UtilConverter.getIdentifier(association.getName(), generateProperties));
                
                if (it1.hasNext()) {
                    sb.append(", ");
                }
            }
            
            sb.append(" )");
        }
        
        // addedOptionClause records whether "OPTIONS (" has been opened, because RSS mappings,
        // XSLT entries and the later options all share one group. first tracks commas between XSLT
        // entries only.
        ServiceOutputTypeVO output;
        boolean addedOptionClause = false;
        boolean first = true;
        for (Iterator<ServiceOutputTypeVO> outputTypes = webServiceVO.getServiceOutputTypes().iterator(); outputTypes.hasNext();) {
            output = outputTypes.next();
            if (output instanceof RSSOutputTypeVO) {
                RSSOutputTypeVO rssOutput = (RSSOutputTypeVO)output;
                // A RSS output opens the group only if it has mappings. Commas separate mappings
                // within one output; consecutive outputs and later entries get no comma from this
                // loop.
                if (!addedOptionClause && CollectionUtils.isNotEmpty(rssOutput.getMappings())) {
                    sb.append("\n    OPTIONS (");
                    addedOptionClause = true;
                }
                buildRSSMappingsVQL(sb, rssOutput, generateProperties, "RSS MAPPING ", true);
            }
        }
        
        /* Add XSLT configurations */
        for (Iterator<ServiceOutputTypeVO> outputTypes = webServiceVO.getServiceOutputTypes().iterator(); outputTypes.hasNext();) {
            // Second pass over the same outputs, writing XSLT settings for each REST XML operation
            // configuration. The configuration list of every REST output must be non-null here.
            output = outputTypes.next();
            if (output instanceof RESTOutputTypeVO) {
                RESTOutputTypeVO restOutput = (RESTOutputTypeVO)output;

                for (RESTXMLOperationConfigVO opConfig : restOutput.getRestOutputConfigurations()) {
                    if (opConfig.getRestXsltConfiguration() != null) {
                        if (!addedOptionClause) {
                            sb.append("\n    OPTIONS (");
                            addedOptionClause = true;
                        }
                        // isSoap is false, so the fragment holds only the transformation lines;
                        // the operation name is written as the VIEW identifier instead.
                        final String xsltVql = xsltConfig2VQL(opConfig.getRestXsltConfiguration(), false, generateProperties);
                        // Blank fragments are skipped, but the OPTIONS group has already been
                        // opened by then. This means a configuration with no usable XSLT still
                        // yields "OPTIONS (".
                        if (StringUtils.isNotBlank(xsltVql)) {
                            if (first) {
                                first = false;
                            } else {
                                sb.append(",");
                            }
                            sb.append("\n        VIEW ").append(UtilConverter.getIdentifier(opConfig.getOperationName(), generateProperties))
                              .append(" XSLT ( ").append(xsltVql).append(" )");
                        }
                    }
                }
            }
        }
        
        // Each option below gets a newline and indent as its separator rather than a comma. The
        // first one to run opens the group.
        if (webServiceVO.isApplyOutputXSLTToErrors()) {
            addedOptionClause = addOptionParameter(sb, addedOptionClause);
            sb.append("APPLYOUTPUTXSLTTOERRORS");
        }
        // NULLVALUESASEMPTYXMLELEMENTS is written unconditionally. From here on addedOptionClause
        // is true, so every REST service ends up with an OPTIONS group that the check below
        // closes.
        addedOptionClause = addOptionParameter(sb, addedOptionClause);
        sb.append("NULLVALUESASEMPTYXMLELEMENTS = ").append(Boolean.toString(restfulConfig.isRepresentNULLValuesAsEmptyElements()));

        final RESTCorsConfigVO corsConfig = restfulConfig.getCorsConfig();
        if (corsConfig != null) {
            addedOptionClause = addOptionParameter(sb, addedOptionClause);

            sb.append("ALLOW_CORS_ORIGINS (");
            final List<String> allowedOrigins = corsConfig.getAllowedOrigins();
            // A list holding only "*" is written as a bare *. Any other list is written as quoted,
            // comma-separated origins, and an empty list gives "ALLOW_CORS_ORIGINS () ". The list
            // must be non-null.
            if (allowedOrigins.size() == 1 && "*".equals(allowedOrigins.get(0))) {
                sb.append('*');
            } else {
                Iterator<String> it1 = allowedOrigins.iterator();
                while (it1.hasNext()) {
                    sb.append(UtilConverter.surroundAndEscapeLiteral(it1.next(), generateProperties));
                    if (it1.hasNext()) {
                        sb.append(", ");
                    }
                }
            }
            sb.append(") ");
            // The ENABLED or DISABLED keyword is always written after the origin list, so the
            // state is explicit even for a single "*" origin.
            if (corsConfig.isEnabled()) {
                sb.append("ENABLED");
            } else {
                sb.append("DISABLED");
            }
        }
        
        // -1 means no page limit and writes nothing; any other value, including 0, is written as
        // given.
        if (restfulConfig.getMaxRowsPerPage() != -1) {
            addedOptionClause = addOptionParameter(sb, addedOptionClause);
            sb.append("MAX_ROWS_PER_PAGE = ").append(restfulConfig.getMaxRowsPerPage());
        }
        // Written only when true, so the clause always reads "= true".
        if (restfulConfig.isProcessFunctionsInSelectParameter()) {
            addedOptionClause = addOptionParameter(sb, addedOptionClause);
            sb.append("PROCESS_FUNCTIONS_IN_SELECT_PARAMETER = ").append(restfulConfig.isProcessFunctionsInSelectParameter());
        }

        // Closes the shared OPTIONS group; after the unconditional option above this branch is
        // always taken.
        if (addedOptionClause) {
            sb.append(" ) ");
        }
        
        // OPENAPI2 is written only when such a configuration exists and its API version is not
        // blank.
        if (webServiceVO.getOpenAPI2Configuration() != null) {
            final String apiVersion = webServiceVO.getOpenAPI2Configuration().getApiVersion();

            if (StringUtils.isNotBlank(apiVersion)) {
                sb.append('\n').append("    ").append("OPENAPI2 ( ");
                sb.append("API_VERSION").append(" = ")
                        .append(UtilConverter.surroundAndEscapeLiteral(apiVersion, generateProperties));
                sb.append(" ) ");
            }
        }
    }

    /**
     * Opens the OPTIONS group on the first call by writing "\n    OPTIONS ( ". Each later call
     * writes only a newline and eight spaces of indent before the next option. It always returns
     * true, so callers assign the result back to their flag to record that the group is now open.
     */
    private static boolean addOptionParameter(StringBuilder sb, final boolean addedOptionClause) {
        if (addedOptionClause) {
            sb.append("\n        ");
        } else {
            sb.append("\n    OPTIONS ( ");
        }
        return true;
    }

    /**
     * Maps each configuration type to its statement keyword: WEBSERVICE, SOAP WEBSERVICE or REST
     * WEBSERVICE. Any other type is logged as an error and yields null.
     */
    private static String toVQL(final WSConfigTypeVO wsConfigTypeVO) {
        switch (wsConfigTypeVO) {
            case SOAP_REST_TYPE:
                return "WEBSERVICE";
            case SOAP_5_0:
                return "SOAP WEBSERVICE";
            case REST_5_0:
                return "REST WEBSERVICE";
            default:
                logger.error("The Web service type '" + wsConfigTypeVO + "' cannot be translated to VQL"); //$NON-NLS-1$
                return null;
        }
    }

    /**
     * Builds on the base operation entry by adding an optional CUSTOMNAMESPACE, an XSLT block when
     * the non-SOAP fragment is not blank, and a PRETTYOUTPUT flag. The namespace is escaped with
     * the single-argument overload, which ignores generateProperties.
     */
    private static String xmlOpConfig2VQL(final RESTXMLOperationConfigVO restConfigurationVO, final boolean generateProperties) {
        final StringBuilder sb = new StringBuilder(restOpConfig2VQL(restConfigurationVO, generateProperties));

        if (restConfigurationVO.getCustomNamespace() != null) {
            sb.append('\n').append("        ").append("        ").append("CUSTOMNAMESPACE = ");
            sb.append(UtilConverter.surroundAndEscapeLiteral(restConfigurationVO.getCustomNamespace()));
        }

        if (restConfigurationVO.getRestXsltConfiguration() != null) {
            final String xsltVql = xsltConfig2VQL(restConfigurationVO.getRestXsltConfiguration(), false, generateProperties);
            if (StringUtils.isNotBlank(xsltVql)) {
                sb.append('\n').append("        ").append("        ").append("XSLT (");
                sb.append(xsltVql);
                sb.append(")");
            }
        }
        if (restConfigurationVO.isPrettyOutput()) {
            sb.append('\n').append("        ").append("        ").append("PRETTYOUTPUT");
        }
        return sb.toString();
    }

    /**
     * Every operation entry starts with OPERATION = name, where the name is escaped without
     * generateProperties. CUSTOMURL is added only when a pattern is set, and that pattern does
     * honour generateProperties.
     */
    private static String restOpConfig2VQL(final RESTOperationConfigVO restConfigurationVO, final boolean generateProperties) {
        final StringBuilder sb = new StringBuilder();

        sb.append('\n').append("        ").append("        ").append("OPERATION = ");
        sb.append(UtilConverter.surroundAndEscapeLiteral(restConfigurationVO.getOperationName()));

        if (restConfigurationVO.getCustomURLPattern() != null) {
            sb.append('\n').append("        ").append("        ").append("CUSTOMURL = ");
            sb.append(UtilConverter.surroundAndEscapeLiteral(restConfigurationVO.getCustomURLPattern(), generateProperties));
        }

        return sb.toString();
    }

    /**
     * Returns "" for a null configuration. With isSoap true the object must be a
     * SOAPXSLTConfigurationVO, since it is cast to read the SOAP action, and OPERATION and
     * SOAPACTION lead the fragment. For a non-SOAP configuration with no transformations and both
     * switches off, the result is empty, which callers skip with isNotBlank.
     */
    private static String xsltConfig2VQL(final XSLTConfigurationVO xsltConfigurationVO, final boolean isSoap, final boolean generateProperties) {
        final StringBuilder sb = new StringBuilder();

        if (xsltConfigurationVO != null) {
            final boolean enableInputTrans = xsltConfigurationVO.isEnableInputTransformation();
            final boolean enableOutputTrans = xsltConfigurationVO.isEnableOutputTransformation();

            if (isSoap) {
                sb.append('\n').append("        ").append("        ").append("OPERATION = ");
                sb.append(UtilConverter.surroundAndEscapeLiteral(xsltConfigurationVO.getOperationName(), generateProperties));

                final String soapAction = ((SOAPXSLTConfigurationVO) xsltConfigurationVO).getSoapAction();
                if (soapAction != null) {
                    sb.append('\n').append("        ").append("        ").append("SOAPACTION = ");
                    sb.append(UtilConverter.surroundAndEscapeLiteral(soapAction, generateProperties));
                }
            }
            final String xsltIN = xsltConfigurationVO.getInputTransformation();
            final String xsltOUT = xsltConfigurationVO.getOutputTransformation();
            if (xsltIN != null) {
                sb.append('\n').append("        ").append("        ").append("INPUTXSLT = ");
                sb.append(UtilConverter.surroundAndEscapeLiteral(xsltIN, generateProperties));
            }
            // ENABLED is written whenever the switch is on, even with no transformation text,
            // whereas DISABLED needs the text to be present. For example, input text "t" with the
            // switch off gives "INPUTXSLT = 't' DISABLED ", and no text with the switch on gives
            // just " ENABLED ".
            if (enableInputTrans) {
                sb.append(" ENABLED ");
            } else if (xsltIN != null) {
                sb.append(" DISABLED ");
            }
            if (xsltOUT != null) {
                sb.append('\n').append("        ").append("        ").append("OUTPUTXSLT = ");
                sb.append(UtilConverter.surroundAndEscapeLiteral(xsltOUT, generateProperties));
            }
            // The output transformation follows the same rule: ENABLED depends only on the switch,
            // while DISABLED appears only when output text is set.
            if (enableOutputTrans) {
                sb.append(" ENABLED ");
            } else if (xsltOUT != null) {
                sb.append(" DISABLED ");
            }
        }
        return sb.toString();
    }
    
}
