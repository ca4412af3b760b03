/*
 * Turns an alter-web-service description into a list of VQL ALTER statements: one statement per
 * service operation, followed by at most one statement that resets the associations. The public
 * toVQL casts the object to AlterWSConfigVO and maps its config type to a keyword.
 * generateOperationOrResourceVQL then writes each operation in one of two forms: the REST view
 * form for REST 5.0, and the SOAP/older operation form for every other type. Both forms write
 * rename mappings through generateVQLForMappings. The dbName argument is shared by all helpers:
 * schema and association names in that database are written without a database prefix.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wsconfig;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.AlterWSConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.RESTfulServiceConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceOperationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceParameterMappings;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceReturnVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.WSConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceArrayTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceRegisterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceSimpleTypeVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlterWSConfig2VQLConverter implements VDBObject2VQLConverter {

    /**
     * Only used to report a web service type that the private toVQL cannot translate.
     */
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(AlterWSConfig2VQLConverter.class.getName());

    @Override public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence,
            final boolean createOrReplace, final boolean chownSentence, final HashMap<String, String> properties)
            throws InvalidVDBObjectException {
        // Delegates with null VQL properties and a null dbName. With a null dbName, every non-null
        // schema database is written as a prefix, and associations use their database-qualified
        // name, because equals(null) is false.
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    /**
     * The statements come back in a fixed order: the operation statements in the order the VO
     * iterates them, then the associations statement if one is produced.
     */
    @Override public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence,
            final boolean createOrReplace, boolean chownSentence, final HashMap<String, String> properties,
            final VQLPropertiesVO vqlProperties, final String dbName) throws InvalidVDBObjectException {

        // This flag is passed to every identifier and literal helper, so all names in all
        // statements are rendered under the same setting.
        final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        final List<String> vqls = new LinkedList<>();

        // The caller must pass an AlterWSConfigVO; any other VDBObject fails here with a
        // ClassCastException.
        final AlterWSConfigVO alterWebService = (AlterWSConfigVO) vdbObject;

        final WSConfigVO.WSConfigTypeVO webServiceType = alterWebService.getWsConfigType();
        // Is null for a type outside the three handled by the private toVQL, and is then appended
        // to every statement header as it is.
        final String webServiceTypeName = AlterWSConfig2VQLConverter.toVQL(webServiceType);

        //generate the SET statements of the operations and resources
        this.generateOperationOrResourceVQL(dbName, generateProperties, vqls, alterWebService, webServiceType,
                webServiceTypeName);

        //generate the SET statements to modify the associations
        if (CollectionUtils.isNotEmpty(alterWebService.getWsAssociations()) && (
            WSConfigVO.WSConfigTypeVO.REST_5_0.equals(webServiceType))) {
            // Runs after the operations, so the associations statement is always the last element
            // of the list.
            this.generateVQLForAssociations(dbName, generateProperties, vqls, alterWebService, webServiceTypeName);
        }

        // Empty when the VO has no operations and no associations statement was added.
        return vqls;
    }

    /**
     * Resources are modeled as operations.
     */
    private void generateOperationOrResourceVQL(final String dbName, final boolean generateProperties,
            final List<String> vqls, final AlterWSConfigVO alterWebService,
            final WSConfigVO.WSConfigTypeVO webServiceType, final String webServiceTypeName) {

        // Each iteration builds a complete statement with its own header, so N operations give N
        // separate statements rather than one statement with N SET clauses. Example header for
        // REST: "ALTER REST WEBSERVICE name", a newline, then "    SET " followed by " VIEW ...".
        final Iterator<ServiceOperationVO> it = alterWebService.getServiceOperations().iterator();
        while (it.hasNext()) {
            final StringBuilder sb = new StringBuilder("ALTER ");
            sb.append(webServiceTypeName).append(' ');
            sb.append(UtilConverter.getIdentifier(alterWebService.getName(), generateProperties)).append('\n');
            sb.append("    SET ");

            final ServiceOperationVO operation = it.next();
            if (webServiceType.equals(WSConfigVO.WSConfigTypeVO.REST_5_0)){
                sb.append(generateVQLForRestOperations(operation, generateProperties, dbName));
            }else{
                sb.append(generateVQLForSOAPandOldOperations(operation, generateProperties, dbName));
            }
            vqls.add(sb.toString());
        }
    }

    /**
     * Builds a single statement that lists every association, separated by commas, inside one SET
     * ASSOCIATIONS clause.
     */
    private void generateVQLForAssociations(final String dbName, final boolean generateProperties,
            final List<String> vqls, final AlterWSConfigVO alterWebService, final String webServiceTypeName) {

        final StringBuilder sb = new StringBuilder("ALTER ");
        sb.append(webServiceTypeName).append(' ');
        sb.append(UtilConverter.getIdentifier(alterWebService.getName(), generateProperties)).append('\n');
        sb.append("    SET ASSOCIATIONS ( ");

        // Separator flag: ", " is written before every association except the first, so three
        // associations give "a, b, c".
        boolean first = true;
        for (final RESTfulServiceConfigurationVO.AssociationInfo association : alterWebService.getWsAssociations()) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            // An association in the current database is written by its bare name; any other,
            // including one with a null database, uses its database-qualified name. Example: with
            // dbName "admin", an association in "admin" gives its name, and one in "sales" gives
            // its name with database.
            sb.append(association.getAssociationDatabase() != null && association.getAssociationDatabase().equals(dbName)
                      ?
                      association.getAssociationName() :
                      association.getAssociationNameWithdatabase());
        }
        sb.append(")");
        vqls.add(sb.toString());
    }

    /**
     * Generate VQL for REST resource
     */
    private static String generateVQLForRestOperations(final ServiceOperationVO serviceOperationVO, boolean generateProperties,
            final String dbName) {
        // Produces " VIEW [db.]view FIELDS (" followed by one line per field ("name : type",
        // mappings, optional direction, OBL, UNESCAPED) and a closing "\n    )".
        final StringBuilder sb = new StringBuilder();
        sb.append(" VIEW ");
        // The database prefix is written only when the schema database is set and differs from
        // dbName.
        if (serviceOperationVO.getSchemaDatabase() != null && !serviceOperationVO.getSchemaDatabase().equals(dbName)) {
            sb.append(UtilConverter.getIdentifier(serviceOperationVO.getSchemaDatabase(), generateProperties)).append(".");
        }
        sb.append(UtilConverter.getIdentifier(serviceOperationVO.getName(), generateProperties));
        sb.append(" FIELDS (");
        final List<ServiceParameterVO> inputParameters = serviceOperationVO.getServiceParameters();
        final Iterator<ServiceParameterVO> inputParamIt = inputParameters.iterator();
        while (inputParamIt.hasNext()) {

            final ServiceParameterVO inputParam = inputParamIt.next();
            sb.append("\n        ").append(UtilConverter.getIdentifier(inputParam.getName(), generateProperties));
            // The field type is written as an escaped literal, not as an identifier like the field
            // name.
            sb.append(" : ").append(UtilConverter.surroundAndEscapeLiteral(inputParam.getParameterType().getName(), generateProperties));

            sb.append(generateVQLForMappings(generateProperties, inputParam.getRenameMappings()));

            // INPUT_OUTPUT is left implicit; any other direction is spelled out with its own toVQL
            // keyword.
            if (!inputParam.getDirection().equals(ServiceParameterVO.Direction.INPUT_OUTPUT)) {
                sb.append(' ').append(inputParam.getDirection().toVQL());
            }

            if (inputParam.isObligatory()) {
                sb.append(" OBL");
            }
            // UNESCAPED is written only when HTML escaping is off, so escaping is treated as the
            // default.
            if (!inputParam.isHtmlEscaped()) {
                sb.append(" UNESCAPED");
            }

            // The comma goes after a field only when another follows, so the last field has none
            // before the closing parenthesis.
            if (inputParamIt.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("\n    )");
        return sb.toString();
    }

    private static String generateVQLForSOAPandOldOperations(final ServiceOperationVO serviceOperationVO, boolean generateProperties,
            final String dbName) {

        // Produces the operation name followed by a parenthesised block of TYPE, SCHEMA, an
        // optional VQL line, INPUTS and OUTPUT lines, each indented by eight spaces.
        final StringBuilder sb = new StringBuilder();
        sb.append(
                " OPERATION " + UtilConverter.surroundAndEscapeLiteral(serviceOperationVO.getOperationName(), generateProperties))
                .append(" (\n");

        sb.append("        ").append("TYPE ");
        // Codes 10, 11 and 12 select INSERT, UPDATE and DELETE; any other code, including an
        // unknown one, falls back to SELECT.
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

        // Get schema type
        final boolean isView;
        sb.append("        ").append("SCHEMA ");
        boolean isFromQuery = false;

        switch (serviceOperationVO.getSchemaType()) {
            case 21:
                sb.append("PROCEDURE ");
                isView = false;
                break;
            case 22:
                // The wrapper type is appended raw, without identifier or literal escaping.
                sb.append("WRAPPER ").append(serviceOperationVO.getWrapperType()).append(" ");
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

        // A QUERY schema writes its sentence pattern as a literal instead of a schema name, and
        // skips the optional VQL line.
        if (isFromQuery) {
            sb.append(UtilConverter.surroundAndEscapeLiteral(serviceOperationVO.getVqlSentencePattern(), generateProperties));
            sb.append('\n');
        } else {
            if (serviceOperationVO.getSchemaDatabase() != null && !serviceOperationVO.getSchemaDatabase().equals(dbName)) {
                sb.append(UtilConverter.getIdentifier(serviceOperationVO.getSchemaDatabase(), generateProperties)).append(".");
            }
            sb.append(UtilConverter.getIdentifier(serviceOperationVO.getSchemaName(), generateProperties));
            sb.append('\n');

            // The VQL line appears only when a sentence is set.
            if (serviceOperationVO.getVqlSentence() != null) {
                sb.append("        ").append("VQL = ")
                        .append(UtilConverter.surroundAndEscapeLiteral(serviceOperationVO.getVqlSentence(), generateProperties));
                sb.append('\n');
            }
        }

        sb.append("        ").append("INPUTS ");

        // The inputs name is optional; without it the parenthesis follows INPUTS directly.
        if (serviceOperationVO.getInputsName() != null) {
            sb.append(UtilConverter.surroundAndEscapeLiteral(serviceOperationVO.getInputsName(), generateProperties)).append(" ");
        }
        sb.append("(\n");

        // Renders each parameter's schema mapping expression into VQL text.
        final Function2VQLVisitor visitor = new Function2VQLVisitor();

        final List<ServiceParameterVO> serviceParameters = serviceOperationVO.getServiceParameters();

        // Each parameter goes on its own line, with no commas between lines. Flag keywords are
        // written in the fixed order SET, OFFSET, FETCH, CONTEXTVAR, ORDERBY, and a parameter may
        // carry several of them.
        for (final ServiceParameterVO serviceParameterVO : serviceParameters) {
            sb.append("            ");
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
            // Only VIEW and QUERY schemas get ":" plus the parameter type; PROCEDURE and WRAPPER
            // parameters get just a space between the mapping and the operator.
            if (isView || isFromQuery) {
                sb.append(":");
            }
            sb.append(isView || isFromQuery ? UtilConverter
                    .surroundAndEscapeLiteral(serviceParameterVO.getParameterType().getName(), generateProperties) : "")
                    .append(" ");
            sb.append(UtilConverter.surroundAndEscapeLiteral(serviceParameterVO.getOperator(), generateProperties)).append(" ");

            if (serviceParameterVO.isObligatory()) {
                sb.append("OBL").append(" ");
            }

            sb.append(generateVQLForMappings(generateProperties, serviceParameterVO.getRenameMappings()));

            sb.append('\n');
        }
        sb.append("        ").append(")\n");

        final ServiceReturnVO serviceReturn = serviceOperationVO.getServiceReturn();
        sb.append("        ").append("OUTPUT ");
        // A simple return type is written as its type name. Any other return type is treated as an
        // array of a register, and a type that is not ServiceArrayTypeVO fails at the cast below.
        if (serviceReturn.getReturnType() instanceof ServiceSimpleTypeVO) {
            sb.append(UtilConverter.surroundAndEscapeLiteral(((ServiceSimpleTypeVO) serviceReturn.getReturnType()).getType().getName(),
                    generateProperties));
        } else {
            sb.append("\n            ");
            final ServiceArrayTypeVO arrayVO = (ServiceArrayTypeVO) serviceReturn.getReturnType();
            final ServiceRegisterTypeVO registerVO = arrayVO.getArrayRegister();
            sb.append(UtilConverter.surroundAndEscapeLiteral(arrayVO.getArrayName(), generateProperties)).append(": Array of ( ");
            sb.append(UtilConverter.surroundAndEscapeLiteral(registerVO.getName(), generateProperties)).append(": Register of (");

            // Register entries are comma-separated, each on its own line. An entry's type is
            // written only when it is non-null and the schema is VIEW or QUERY.
            final Set<Map.Entry<String, TypeVO>> entries = registerVO.getEntries();
            boolean first = true;
            for (final Map.Entry<String, TypeVO> entry : entries) {
                if (!first) {
                    sb.append(",");
                } else {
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

            sb.append("\n            ").append(") ");
            // The return's rename mappings follow the closing parenthesis of the register and
            // precede the parenthesis that closes the array.
            sb.append(generateVQLForMappings(generateProperties, serviceReturn.getRenameMappings()));

            sb.append(")");
        }
        // Closes the parenthesis opened after the operation name.
        sb.append('\n').append("    ").append(")");

        return sb.toString();
    }

    /**
     * Returns "" for a null or empty map. Otherwise returns "(key=name[:[arrayType / ]type],
     * ...)", with every part escaped as a literal; e.g. one mapping k to name n with type t and no
     * array type gives "(k=n:t)". When there is more than one mapping, each entry starts on a new,
     * deeply indented line.
     */
    private static String generateVQLForMappings(boolean generateProperties, Map<String, ServiceParameterMappings> mappings) {

        final StringBuilder sb = new StringBuilder();

        if (MapUtils.isNotEmpty(mappings)) {
            StringBuilder tmp = null;
            for (Map.Entry<String, ServiceParameterMappings> entry : mappings.entrySet()) {
                final String nameMapping = entry.getValue().getNameMapping();
                final String typeMapping = entry.getValue().getTypeMapping();
                final String arrayTypeMapping = entry.getValue().getArrayTypeMapping();
                // tmp is created on the first entry; a comma is added before each entry after it,
                // so the output never starts with a separator.
                if (tmp == null) {
                    tmp = new StringBuilder();
                } else {
                    tmp.append(",");
                }

                tmp.append(mappings.size() > 1 ? "\n                    " : "")
                        .append(UtilConverter.surroundAndEscapeLiteral(entry.getKey(), generateProperties)).append("=")
                        .append(UtilConverter.surroundAndEscapeLiteral(nameMapping, generateProperties));
                // The array type is written only together with a type mapping; an array type with
                // a null type mapping is dropped.
                if (typeMapping != null) {
                    tmp.append(":");
                    if (arrayTypeMapping != null) {
                        tmp.append(UtilConverter.surroundAndEscapeLiteral(arrayTypeMapping, generateProperties)).append(" / ");
                    }
                    tmp.append(UtilConverter.surroundAndEscapeLiteral(typeMapping, generateProperties));
                }
            }

            if (tmp != null) {
                sb.append("(").append(tmp.toString()).append(")");
            }
        }
        return sb.toString();
    }

    /**
     * Maps the three known config types to their statement keywords. Any other type is logged and
     * yields null.
     */
    private static String toVQL(final WSConfigVO.WSConfigTypeVO wsConfigTypeVO) {
        switch (wsConfigTypeVO) {
            case SOAP_REST_TYPE:
                return "WEBSERVICE";
            case SOAP_5_0:
                return "SOAP WEBSERVICE";
            case REST_5_0:
                return "REST WEBSERVICE";
            default:
                logger.error("The Web service type '" + wsConfigTypeVO + "' cannot be translated to VQL");
                return null;
        }
    }
}
