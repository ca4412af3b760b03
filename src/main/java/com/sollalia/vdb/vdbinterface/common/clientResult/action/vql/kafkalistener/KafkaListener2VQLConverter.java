/*
 * Builds the VQL statements that create a Kafka listener from a KafkaListenerVO, optionally
 * preceded by a DROP and followed by a CHOWN. The seven-argument toVQL writes one CREATE statement
 * into a StringBuilder, one clause per line with a four-space indent. It hands the AUTHENTICATION
 * and SSL lines to generateAuthAndSsl and the PROPERTIES block to generateProperties. When the
 * properties map turns on generate-properties mode, selected values are passed through
 * VQLPropertiesExtractorUtil along with vqlProperties and dbName, and whatever it returns is
 * written in place of the raw value.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.kafkalistener;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.kafkalistener.KafkaListenerVO;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converters for CREATE and DROP KAFKA LISTENERS
 */
public class KafkaListener2VQLConverter implements VDBObject2VQLConverter {
    /**
     * Keys of the listener's configuration properties; only the password, key tab and truststore
     * password keys are in SENSIBLE_PROPERTIES, so the username and truststore keys are written
     * like ordinary properties.
     */
    public static final String SASL_PLAINTEXT_PASSWORD = "sasl_plaintext_password";
    public static final String SASL_PLAINTEXT_USERNAME = "sasl_plaintext_username";
    public static final String SASL_GSSAPI_KEY_TAB = "sasl_gssapi_key_tab";
    public static final String TRUSTSTORE_PASSWORD_SSL = "truststore_password_ssl";
    public static final String TRUSTSTORE_SSL = "truststore_ssl";
    /**
     * Prefix of extracted variable keys, e.g. the entry sasl_gssapi_key_tab yields
     * "PROPERTIES.sasl_gssapi_key_tab" for its value and
     * "PROPERTIES.sasl_gssapi_key_tab.ENCRYPTED" for its marker.
     */
    public static final String PROPERTIES = "PROPERTIES."; // used to create the variables for each property

    /**
     * Entries with these keys get their value through EncValueUtil.resetIfRequired and may carry
     * the ENCRYPTED marker after the value; the set is wrapped unmodifiable because it is a shared
     * public static.
     */
    public static final Set<String> SENSIBLE_PROPERTIES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            SASL_PLAINTEXT_PASSWORD,
            SASL_GSSAPI_KEY_TAB,
            TRUSTSTORE_PASSWORD_SSL)));

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
            boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties) throws InvalidVDBObjectException {
        // Passes null for vqlProperties and dbName, and both go unchanged to
        // VQLPropertiesExtractorUtil whenever generate-properties mode is on.
        return toVQL(vdbObject,  dropSentence,
                createOrReplace,  chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
            boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        // Read once and reused for every identifier, literal and extracted value in the statement.
        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        List<String> vqls = new LinkedList<>();
        // Unchecked cast, so a VDBObject of another type fails here with ClassCastException rather
        // than InvalidVDBObjectException.
        KafkaListenerVO jlVO = (KafkaListenerVO) vdbObject;

        // The DROP is its own list element placed before the CREATE, so callers run it first.
        if(dropSentence){
            vqls.add("DROP LISTENER KAFKA IF EXISTS " +
                    UtilConverter.getIdentifier(jlVO.getName(), generateProperties));
        }

        StringBuilder sb = new StringBuilder();
        // Gives "CREATE OR REPLACE LISTENER KAFKA " when true and "CREATE LISTENER KAFKA " when
        // false.
        String replace = createOrReplace ? " OR REPLACE":"";
        sb.append("CREATE").append(replace).append(" LISTENER KAFKA ");

        sb.append(UtilConverter.getIdentifier(jlVO.getName(), generateProperties));

        sb.append(" ");

        // Both conditions are needed; an internal id that is null, empty or only whitespace writes
        // no ID clause even when ids are requested.
        if(VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(jlVO.getInternalId())){
            sb.append("ID = " + UtilConverter.surroundAndEscapeLiteral(jlVO.getInternalId(), generateProperties));

            sb.append(" ");
        }
        // Every clause below starts on a new line indented by four spaces.
        sb.append("\n").append("    ");

        sb.append("GROUPID = ");
        // A null group id still writes the clause, with the empty literal ''.
        if (jlVO.getGroupId()==null){
            sb.append("''").append("\n");
        }else {
            sb.append(UtilConverter.surroundAndEscapeLiteral(jlVO.getGroupId())).append("\n");
        }

        String inputTopic = "";
        // In generate mode the text written is what the extractor returns for the key
        // "INPUTTOPIC"; it is then wrapped by the variable-literal helper with the same flag.
        if (generateProperties) {
            inputTopic = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForListener(dbName, jlVO, "INPUTTOPIC",
                    jlVO.getListenerInputTopic(), vqlProperties);
        } else {
            inputTopic = jlVO.getListenerInputTopic();
        }
        sb.append("    ").append("INPUTTOPIC = ").append(UtilConverter.surroundAndEscapeVariableLiteral(inputTopic, generateProperties));
        sb.append("\n");

        // REPLYTOPIC is written only for a non-empty topic, while IGNOREREPLYTOPIC below is a bare
        // keyword chosen independently of it.
        if (StringUtils.isNotEmpty(jlVO.getListenerReplyTopic())) {
            String replytopic = "";
            if (generateProperties) {
                replytopic = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForListener(dbName, jlVO, "REPLYTOPIC",
                        jlVO.getListenerReplyTopic(), vqlProperties);
            } else {
                replytopic = jlVO.getListenerReplyTopic();
            }
            sb.append("    ").append("REPLYTOPIC = ").append(UtilConverter.surroundAndEscapeVariableLiteral(replytopic, generateProperties));
            sb.append("\n");
        }
        if (jlVO.isListenerIgnoreReplyTopic()) {
            sb.append("    ").append("IGNOREREPLYTOPIC");
            sb.append("\n");
        }
        // INPUT falls back to PLAIN when no type is set, whereas OUTPUT is left out entirely when
        // null.
        if (jlVO.getInputType()!=null) {
            sb.append("    ").append("INPUT = ").append(jlVO.getInputType().toString());
            sb.append('\n');
        } else {
            sb.append("    ").append("INPUT = ").append("PLAIN");
            sb.append('\n');
        }
        if (jlVO.getOutputType()!=null) {
            sb.append("    ").append("OUTPUT = ").append(jlVO.getOutputType().toString());
            sb.append('\n');
        }

        sb.append("    ").append("VDPUSER = ");
        String vdpUser = "";
        if (generateProperties) {
            vdpUser = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForListener(dbName, jlVO, "VDPUSER",
                    jlVO.getVdpUser(), vqlProperties);
        } else {
            vdpUser = jlVO.getVdpUser();
        }
        sb.append(UtilConverter.surroundAndEscapeVariableLiteral(vdpUser, generateProperties)).append("\n");

        sb.append("    ").append("MESSAGESCONTAINVARIABLE = ");
        // Written unquoted in upper case, e.g. true becomes TRUE.
        sb.append(Boolean.toString(jlVO.getMsgContainVarValue()).toUpperCase()).append('\n');

        sb.append("    ").append("QUERY = ");
        // A null query writes the empty literal '' so the QUERY clause is always present.
        if (jlVO.getQuery()==null){
            sb.append("''");
        } else {
            sb.append(UtilConverter.surroundAndEscapeLiteral(jlVO.getQuery()));
        }
        sb.append('\n');

        sb.append("    ").append("ENABLED = ");
        String enabled = "";
        // The upper-cased flag, e.g. "TRUE", is the value handed to the extractor under "ENABLED";
        // the result is appended without quoting.
        if (generateProperties) {
            enabled = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForListener(dbName, jlVO, "ENABLED",
                    String.valueOf(jlVO.isActive()).toUpperCase(), vqlProperties);
        } else {
            enabled = String.valueOf(jlVO.isActive()).toUpperCase();
        }
        sb.append(enabled).append("\n");
        // Authentication and SSL lines go after ENABLED and before KAFKASERVER in the statement.
        generateAuthAndSsl(vqlProperties, dbName, generateProperties, jlVO, sb);
        if (jlVO.getServer()!=null){
            sb.append("    ").append("KAFKASERVER =  ").append(UtilConverter.surroundAndEscapeLiteral(jlVO.getServer()));
            sb.append('\n');
        }
        // CHUNKSIZE is written as the number's toString, without quotes.
        if (jlVO.getChunkSize()!=null){
            sb.append("    ").append("CHUNKSIZE = ").append(jlVO.getChunkSize().toString()).append("\n");
        }
        if (jlVO.getDlq()!=null){
            sb.append("    ").append("DLQ = ").append(UtilConverter.surroundAndEscapeLiteral(jlVO.getDlq(), generateProperties)).append("\n");
        }
        // The PROPERTIES block ends with ")" and no newline, which is why FOLDER and DESCRIPTION
        // each begin with their own "\n".
        sb.append(generateProperties(jlVO, properties, vqlProperties, dbName));

        // FOLDER path
        final String folder = jlVO.getFolder();
        // A null folder or the root "/" writes no FOLDER clause.
        if (folder!=null && !"/".equals(folder)) {
            sb.append("\n    FOLDER = ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(folder, generateProperties));
        }

        if (StringUtils.isNotEmpty(jlVO.getDescription())) {
            sb.append("\n    ").append(
                    UtilConverter.getStrKeyValuePair("DESCRIPTION", jlVO.getDescription(), generateProperties));
        }
        vqls.add(sb.toString());

        // The CHOWN sentence is always the last list element when requested.
        if(chownSentence){
            vqls.add(VDBObject2VQLConverterUtil.getChownSentence(
                    jlVO.getElementProperties(), jlVO.getName(), "LISTENER KAFKA", null, generateProperties));
        }
        return vqls;
    }

    private void generateAuthAndSsl(VQLPropertiesVO vqlProperties, String dbName, boolean generateProperties, KafkaListenerVO jlVO,
            StringBuilder sb) {
        // Underscores are removed from the enum name, e.g. a constant A_B is written as AB; a null
        // value writes NONE.
        if (jlVO.getKafkaAuth()!=null){
            sb.append("    ").append("AUTHENTICATION = ").append(jlVO.getKafkaAuth().toString().replace("_", ""));
            sb.append('\n');
        } else {
            sb.append("    ").append("AUTHENTICATION = ").append("NONE");
            sb.append('\n');
        }
        sb.append("    ").append("SSL = ");
        String ssl = "";
        // Same pattern as ENABLED: the upper-cased boolean is the value given to the extractor
        // under "SSL" and is appended unquoted.
        if (generateProperties) {
            ssl = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForListener(dbName, jlVO, "SSL",
                    String.valueOf(jlVO.isSsl()).toUpperCase(), vqlProperties);
        } else {
            ssl = String.valueOf(jlVO.isSsl()).toUpperCase();
        }
        sb.append(ssl).append("\n");

    }

    private String generateProperties(KafkaListenerVO jlVO,
            HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) {
        // Recomputed from the same map as in toVQL, so it always agrees with the caller's flag.
        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        // Unless clear passwords are requested, sensitive values carry the ENCRYPTED marker.
        boolean clearPassword = VDBObject2VQLConverterUtil.useClearPassword(properties);

        Map<String, String> prop = jlVO.getConfigurationProperties();
        StringBuilder sb = new StringBuilder();

        // A null map writes nothing, and an empty map writes "    PROPERTIES ()" without the
        // closing line used for non-empty maps.
        if(prop!=null){
            sb.append("    ");
            sb.append("PROPERTIES (");

            // The separator goes before each later entry's newline, so commas end the previous
            // line: two entries give "PROPERTIES (\n        <k1> = <v1>, \n        <k2> = <v2>\n
            // )".
            boolean first = true;
            if(prop.entrySet().isEmpty()){
                sb.append(")");
            } else {
                for (Map.Entry<String, String> entry : prop.entrySet()) {

                    if(first){
                        first = false;
                    }else{
                        sb.append(", ");
                    }
                    sb.append("\n").append("        ");
                    sb.append(UtilConverter.surroundAndEscapeLiteral(entry.getKey(), generateProperties));
                    sb.append(" = ");

                    String value = "";
                    // The marker default is set again for each entry, so a cleared marker does not
                    // carry over to the next one.
                    String kafkaPasswordEncrypted = clearPassword ? "" : "ENCRYPTED";
                    if (generateProperties) {
                        // For a sensitive key in generate mode both the marker and the reset value
                        // become extracted variables, under PROPERTIES.<key>.ENCRYPTED and
                        // PROPERTIES.<key>.
                        if (SENSIBLE_PROPERTIES.contains(entry.getKey())) {
                            final String fixedValue = EncValueUtil.resetIfRequired(entry.getValue(), clearPassword);

                            kafkaPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForListener(dbName, jlVO,
                                    PROPERTIES + entry.getKey() + "." + "ENCRYPTED", kafkaPasswordEncrypted, vqlProperties);
                            value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForListener(dbName, jlVO,
                                    PROPERTIES + entry.getKey(), fixedValue, vqlProperties);
                        } else {
                            // Ordinary properties never get a marker, so nothing is appended after
                            // their value.
                            kafkaPasswordEncrypted = "";
                            value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForListener(dbName, jlVO,
                                    PROPERTIES + entry.getKey(), entry.getValue(), vqlProperties);
                        }
                    } else {
                        // Without generate mode a sensitive value keeps the marker "ENCRYPTED"
                        // unless clear passwords were requested, in which case the marker is ""
                        // and is skipped.
                        if (SENSIBLE_PROPERTIES.contains(entry.getKey())){
                            value = EncValueUtil.resetIfRequired(entry.getValue(), clearPassword);

                        } else {
                            kafkaPasswordEncrypted = "";
                            value = entry.getValue();
                        }
                    }
                    sb.append(UtilConverter.surroundAndEscapeVariableLiteral(value, generateProperties));
                    // The marker follows the value after one space only when non-blank, e.g.
                    // "<value> ENCRYPTED"; an extracted marker that comes back blank is also
                    // dropped.
                    if (StringUtils.isNotBlank(kafkaPasswordEncrypted)) {
                        sb.append(" ").append(kafkaPasswordEncrypted);
                    }
                }

                // The closing parenthesis goes on its own line at the four-space clause indent.
                sb.append("\n").append("    ").append(")");
            }
        }
        return sb.toString();
    }
}
