/*
 * Turns a jar description object into a list of statement strings: an optional DROP JAR IF EXISTS
 * ... CASCADE, then a CREATE [OR REPLACE] JAR statement whose body is the jar bytes,
 * Base64-encoded inside an escaped literal. When the object carries no bytes, they are loaded
 * through JarUtil by name and internal name and stored back on the object. The five-argument toVQL
 * delegates to the seven-argument one with null for the properties object and the database name,
 * and this converter never reads either.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.jar;

import org.apache.commons.codec.binary.Base64;
import com.sollalia.util.configuration.MissingConfigurationParameterException;
import com.sollalia.util.exceptions.InstanceNotFoundException;
import com.sollalia.util.jar.JarUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.JarVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Jar2VQLConverter implements VDBObject2VQLConverter {

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
            boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties) throws InvalidVDBObjectException {
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
            boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        // The same flag goes to every surroundAndEscapeLiteral call, so the DROP name, the CREATE
        // name and the encoded content are quoted alike.
        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        final List<String> vqls = new LinkedList<String>();
        final JarVO jarVO = (JarVO) vdbObject;

        // The DROP is skipped when the object itself asks for create-or-replace, because the
        // CREATE below then always carries OR REPLACE and needs no prior drop.
        if (dropSentence && !jarVO.getIsCreateOrReplace()) {
            vqls.add("DROP JAR IF EXISTS " + UtilConverter.surroundAndEscapeLiteral(jarVO.getName(), generateProperties) + " CASCADE");
        }
        if (jarVO.getContent() == null) {
            try {
                // The loaded bytes are written onto the caller's object, so a later call on the
                // same object uses them without loading again.
                jarVO.setContent(JarUtil.getJarContent(jarVO.getName(), jarVO.getInternalName()));
            } catch (InstanceNotFoundException | MissingConfigurationParameterException e) {
                // The jar content cannot be obtained -> don't fail the export
            }
        }
        StringBuffer buffer = new StringBuffer();
        final byte[] jarContent = jarVO.getContent();

        // When the content is still null the buffer stays empty and any DROP is withdrawn, and an
        // empty string is still added to the list below.
        if (jarContent != null) {
            // OR REPLACE is added when either the caller flag or the object's own flag is set, for
            // example createOrReplace=false with the object flag true gives "CREATE OR REPLACE JAR
            // ".
            buffer.append("CREATE").append(((!createOrReplace && !jarVO.getIsCreateOrReplace())? "" : " OR REPLACE")).append(" JAR ");
            buffer.append(UtilConverter.surroundAndEscapeLiteral(jarVO.getName(), generateProperties)).append(' ');
            // Encoding as Base64 turns the binary jar into plain text, so it can sit inside a
            // quoted literal in the statement.
            buffer.append(UtilConverter.surroundAndEscapeLiteral(
                    Base64.encodeBase64String(jarContent), generateProperties));
        } else {
            vqls.clear();
        }
        vqls.add(buffer.toString());
        return vqls;
    }

}
