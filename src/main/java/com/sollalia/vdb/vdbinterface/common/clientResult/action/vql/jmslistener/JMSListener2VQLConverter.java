/*
 * Builds statements for a JMS listener object: an optional DROP LISTENER JMS IF EXISTS, one
 * multi-line CREATE [OR REPLACE] LISTENER JMS statement, and an optional ownership statement from
 * VDBObject2VQLConverterUtil.getChownSentence, in that order. The properties map sets three
 * switches: whether values are turned into variables, whether the password is written in clear
 * form, and whether the internal id is written. With variables on, each configurable value is
 * passed to VQLPropertiesExtractorUtil along with the database name, the listener and the
 * vqlProperties object, and the returned text is written in place of the raw value.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.jmslistener;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jmslistener.JMSListenerVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JMSListener2VQLConverter implements VDBObject2VQLConverter {


    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
                              boolean createOrReplace, boolean chownSentence,
                              HashMap<String, String> properties) throws InvalidVDBObjectException {
        // The short form passes null for both vqlProperties and dbName.
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
            throws InvalidVDBObjectException {

        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        // Decides both how the password is reset and whether the ENCRYPTED marker follows it.
        boolean clearPassword = VDBObject2VQLConverterUtil.useClearPassword(properties);

        List<String> vqls = new LinkedList<String>();

        JMSListenerVO jlVO = (JMSListenerVO) vdbObject;

        // Unlike the object-level check in other converters, the DROP here depends only on the
        // caller flag.
        if (dropSentence) {
            vqls.add("DROP LISTENER JMS IF EXISTS " + UtilConverter.getIdentifier(jlVO.getName(), generateProperties));
        }
        StringBuilder sb = new StringBuilder();
        String replace = (createOrReplace) ?  " OR REPLACE" : "";
        sb.append("CREATE").append(replace).append(" LISTENER JMS ");
        sb.append(UtilConverter.getIdentifier(jlVO.getName(), generateProperties));
        sb.append(" ");

        // isNotBlank is false for null, empty and whitespace-only ids, so no empty ID clause is
        // ever written.
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(jlVO.getInternalId())) {
            sb.append("ID = " + UtilConverter.surroundAndEscapeLiteral(jlVO.getInternalId(), generateProperties));
            sb.append(" ");
        }

        String vendorString="";

        // Vendor code 1 gives ACTIVEMQ, 2 gives WEBSPHEREMQ, and any other value, 0 included,
        // falls to JNDI.
        switch (jlVO.getJmsVendor()){
            case 1:
                vendorString="ACTIVEMQ";
                break;
            case 2:
                vendorString="WEBSPHEREMQ";
                break;
            default:
                vendorString="JNDI";
        }

        sb.append("\n").append("    ").append("VENDOR ").append(vendorString).append("\n");
        String destination = "";
        if (generateProperties) {
            destination = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForJMSListener(dbName, jlVO, "DESTINATION", jlVO.getJmsDestination(), vqlProperties);
        } else {
            destination = jlVO.getJmsDestination();
        }
        sb.append("    ").append("DESTINATION = ").append(UtilConverter.surroundAndEscapeVariableLiteral(destination, generateProperties)).append("\n");

        // REPLYTO is written only for a non-null, non-empty value, but a whitespace-only value
        // still passes this check.
        if(jlVO.getJmsReplyTo() != null && !"".equals(jlVO.getJmsReplyTo())){
            String replyto = "";
            if (generateProperties) {
                replyto = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForJMSListener(dbName, jlVO, "REPLYTO", jlVO.getJmsReplyTo(), vqlProperties);
            } else {
                replyto = jlVO.getJmsReplyTo();
            }
            sb.append("    ").append("REPLYTO = ").append(UtilConverter.surroundAndEscapeVariableLiteral(replyto, generateProperties)).append("\n");
        }
        if(jlVO.isJmsIgnoreReplyTo()){
            sb.append("    ").append("IGNOREREPLYTO").append("\n");
        }

        // A listener that is not a queue is always written as TOPIC.
        sb.append("    ").append(jlVO.isQueue() ? "QUEUE" : "TOPIC").append("\n");

        if (jlVO.getOutputType() != null) {
            sb.append("    ").append("OUTPUT = ").append(jlVO.getOutputType().toString());
            sb.append('\n');
        }

        String user = jlVO.getJmsUser();
        String password = jlVO.getJmsPassword();

        // USER and PASSWORD appear only together with a non-empty user; a password without a user
        // is never written.
        if (user != null && user.length() > 0) {
            sb.append("    ").append("USER = ");
            String jmsUser = "";
            if (generateProperties) {
                jmsUser = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForJMSListener(dbName, jlVO, "USER", user, vqlProperties);
            } else {
                jmsUser = user;
            }
            sb.append(UtilConverter.surroundAndEscapeVariableLiteral(jmsUser, generateProperties)).append("\n");

            if (password != null) {
                sb.append("    ").append("PASSWORD = ");
                // The reset runs before extraction, so with variables on, the extractor receives
                // the reset value. When clearPassword is set, the marker is empty and the line
                // ends with a trailing space before the newline.
                String jmsPassword = EncValueUtil.resetIfRequired(password, clearPassword);
                String jmsPasswordEncrypted = clearPassword ? "" : "ENCRYPTED";
                if (generateProperties) {
                    jmsPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForJMSListener(dbName, jlVO, "PASSWORD", jmsPassword, vqlProperties);
                    // The ENCRYPTED marker is extracted under its own key, PASSWORD.ENCRYPTED, so
                    // it can vary separately from the password value.
                    jmsPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForJMSListener(dbName, jlVO, "PASSWORD.ENCRYPTED", jmsPasswordEncrypted, vqlProperties);
                }


                sb.append(UtilConverter.surroundAndEscapeVariableLiteral(jmsPassword, generateProperties)).append(" ").append(jmsPasswordEncrypted).append("\n");
            }
        }

        // VDPUSER is written for every listener, unlike USER.
        sb.append("    ").append("VDPUSER = ");
        String vdpUser = "";

        if (generateProperties) {
            vdpUser = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForJMSListener(dbName, jlVO, "VDPUSER", jlVO.getVdpUser(), vqlProperties);
        } else {
            vdpUser = jlVO.getVdpUser();
        }
        sb.append(UtilConverter.surroundAndEscapeVariableLiteral(vdpUser, generateProperties)).append("\n");
        sb.append("    MESSAGESCONTAINVARIABLE = ");
        // The boolean is upper-cased, so true becomes TRUE.
        sb.append(Boolean.toString(jlVO.getMsgContainVarValue()).toUpperCase()).append('\n');

        sb.append("    QUERY = ");
        // A null query becomes the empty literal ''. The one-argument escape call here does not
        // depend on the variables switch.
        if(jlVO.getQuery()==null){
           sb.append("''");
        }else{
            sb.append(UtilConverter.surroundAndEscapeLiteral(jlVO.getQuery()));
        }

        sb.append('\n');

        sb.append("    ").append("ENABLED = ");
        String enabled = "";

        if (generateProperties) {
            // ENABLED is written bare, without quoting: TRUE or FALSE, or the text the extractor
            // returns.
            enabled= VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForJMSListener(dbName, jlVO, "ENABLED", String.valueOf(jlVO.isActive()).toUpperCase(), vqlProperties);
        } else {
            enabled= String.valueOf(jlVO.isActive()).toUpperCase();
        }
        sb.append(enabled).append("\n");

        sb.append("    ").append("PROPERTIES (");
        Map<String, String> prop = jlVO.getConfigurationProperties();
        boolean first = true;
        // A comma goes before every entry except the first. Two entries a=x and b=y give
        // "PROPERTIES (\n        'a' = x, \n        'b' = y)" with the values escaped, and an
        // empty map gives "PROPERTIES ()". Entries follow the map's own iteration order, and each
        // value is extracted under the key "PROPERTIES." plus the entry key.
        for (Map.Entry<String, String> entry : prop.entrySet()) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append("\n").append("        ");
            sb.append(UtilConverter.surroundAndEscapeLiteral(entry.getKey(), generateProperties));
            sb.append(" = ");
            String value = "";

            if (generateProperties) {
                value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForJMSListener(dbName, jlVO, "PROPERTIES."+entry.getKey(), entry.getValue(), vqlProperties);
            } else {
                value = entry.getValue();
            }
            sb.append(UtilConverter.surroundAndEscapeVariableLiteral(value,generateProperties));
        }
        sb.append(")");
        sb.append("\n");
        final String folder=jlVO.getFolder();
        // FOLDER is left out for null and for the root "/". Because the newline comes first, a
        // blank line appears after the PROPERTIES line.
        if(folder!=null && !"/".equals(folder)){
            sb.append("\n    FOLDER = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(folder, generateProperties));
        }
        // DESCRIPTION is written only for a non-empty description.
        if (jlVO.getDescription()!=null && jlVO.getDescription().length()>0){
            sb.append("\n    ").append(UtilConverter.getStrKeyValuePair("DESCRIPTION", jlVO.getDescription(), generateProperties));
        }
        // CHUNKSIZE is omitted when unset, so the statement ends with whichever optional clause
        // came last.
        if(jlVO.getChunkSize()!=null){
            sb.append("\n").append("    ").append("CHUNKSIZE = ").append(jlVO.getChunkSize().toString());
        }
        vqls.add(sb.toString());



        if(chownSentence) {
            // The ownership statement is built from the listener's element properties, with
            // "LISTENER JMS" as the object kind and null as the fourth argument.
            vqls.add(VDBObject2VQLConverterUtil.getChownSentence(jlVO.getElementProperties(), jlVO.getName(),"LISTENER JMS", null, generateProperties));
        }

        return vqls;
    }

}
