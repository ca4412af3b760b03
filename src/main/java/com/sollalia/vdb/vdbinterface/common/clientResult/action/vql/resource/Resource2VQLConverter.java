/*
 * Builds the VQL for one resource: an optional DROP RESOURCES IF EXISTS statement for that
 * resource, followed by one CREATE RESOURCE statement. The CREATE statement carries type, optional
 * version, name, optional description and, in most modes, the content. For logging it uses a
 * content extract. Otherwise it uses the encrypted content if present, or raw bytes or local file
 * bytes encoded in Base64, unless the conversion properties ask that contents stay unchanged. The
 * static dropResourceSentence accepts a whole collection of resources. A failed file read surfaces
 * as InvalidVDBObjectException.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.resource.ResourceUtil;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resource.ResourceVO;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Resource2VQLConverter implements VDBObject2VQLConverter{

    /**
     * Used only to log a failure while reading resource contents.
     */
    private static SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.resource.Resource2VQLConverter");

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> convertionProperties) throws InvalidVDBObjectException {
        // Delegates with null vqlProperties and dbName, so the database name comes out null for a
        // database-scoped resource.
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, convertionProperties, null, null);
    }
    
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException{
        ResourceVO resourceVO = (ResourceVO) vdbObject;
        List<String> vqls=new LinkedList<String>();
        boolean generateProperties=VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        if (dropSentence) {
            // The drop statement is added first, so it precedes the CREATE statement in the
            // returned list. It reuses the collection-based builder through a one-element set.
            vqls.add(dropResourceSentence(Collections.singleton(resourceVO), generateProperties).toString());
        }
        StringBuilder sb = new StringBuilder("CREATE ");
        // Only createOrReplace adds OR REPLACE here; dropSentence does not.
        if (createOrReplace) {
            sb.append("OR REPLACE ");
        }
        sb.append("RESOURCE ")
            .append(resourceVO.isFromDatabase() ? "FOR DATABASE " + UtilConverter.getIdentifier(dbName) + " " : "");
            // The type is written in upper case; a null type would throw NullPointerException.
            sb.append(resourceVO.getType().toUpperCase());
        // VERSION is written only for a non-null, non-empty version.
        if (resourceVO.getVersion() != null && !resourceVO.getVersion().isEmpty()) {
            sb.append(" VERSION = ")
                .append(UtilConverter.surroundAndEscapeLiteral(resourceVO.getVersion(), generateProperties));
        }
        sb.append(" NAME = ").append(UtilConverter.surroundAndEscapeLiteral(resourceVO.getName(), generateProperties)).append(' ');
        // Only null is checked here, so an empty description still produces a DESCRIPTION clause.
        if (resourceVO.getDescription() != null) {
            sb.append(" DESCRIPTION ")
                .append(UtilConverter.surroundAndEscapeLiteral(resourceVO.getDescription(), generateProperties)).append(' ');
        }
        try {
            // Logging mode uses the extract only when it is not blank. A blank extract falls
            // through to the normal content branch below.
            if (VDBObject2VQLConverterUtil.isForLogging(properties)
                && StringUtils.isNotBlank(resourceVO.getContentExtract())) {
                if (resourceVO.getContentExtract() != null) {
                    // The extract is escaped with the overload that takes no generateProperties
                    // flag.
                    sb.append(UtilConverter.surroundAndEscapeLiteral(resourceVO.getContentExtract()));
                    if (resourceVO.isEncryptedOnlyLogging()) {
                        sb.append(" ENCRYPTED");
                    }
                }
            } else if (!VDBObject2VQLConverterUtil.noChangeResourceContents(properties)) { 
                String strContent;
                boolean encrypted;
                // Content sources in priority order: non-empty encrypted content, then the byte
                // array, then the local file, then an empty array.
                if (resourceVO.getEncContent() != null && !resourceVO.getEncContent().isEmpty()) {
                    // Encrypted content goes through EncValueUtil.resetIfRequired and is always
                    // flagged ENCRYPTED.
                    strContent = EncValueUtil.resetIfRequired(resourceVO.getEncContent());
                    encrypted = true;
                } else {
                    byte[] content;
                    if (resourceVO.getContent() != null) {
                        content = resourceVO.getContent();
                    } else if (resourceVO.getLocalFile() != null) {
                        content = ResourceUtil.getResourceContent(resourceVO.getLocalFile());
                    } else {
                        content = new byte[0];
                    }
                    // Single-line Base64 of the bytes, for example the two bytes of "AB" give
                    // "QUI=". An empty array gives an empty string.
                    strContent = Base64.encodeBase64String(content);
                    encrypted = false;
                }
                sb.append(UtilConverter.surroundAndEscapeLiteral(strContent, generateProperties));
                if (encrypted) {
                    sb.append(" ENCRYPTED");
                }
            }
        } catch (IOException e) {
            logger.error("Error reading resource contents", e);
            throw new InvalidVDBObjectException(resourceVO, "Error reading resource file contents. " + e.getMessage());
        }
        vqls.add(sb.toString());
        return vqls;
    }

    /**
     * Builds one drop statement for all the given resources, each written as TYPE [VERSION = v]
     * NAME = n, separated by commas inside parentheses. An empty collection yields "DROP RESOURCES
     * IF EXISTS ()". The builder is returned so that callers can keep appending.
     */
    public static StringBuilder dropResourceSentence(Collection<ResourceVO> resources, boolean generateProperties) {
        StringBuilder sb=new StringBuilder("DROP RESOURCES IF EXISTS (");
        // Adds a comma before every entry but the first, so two resources get exactly one
        // separator.
        boolean first=true;
        for (ResourceVO resourceVO : resources) {
            if (!first){
                sb.append(", ");
            }
            sb.append(resourceVO.getType().toUpperCase());
            if (resourceVO.getVersion() != null && !resourceVO.getVersion().isEmpty()) {
                sb.append(" VERSION = ")
                    .append(UtilConverter.surroundAndEscapeLiteral(resourceVO.getVersion(), generateProperties));
            }
            sb.append(" NAME = ").append(UtilConverter.surroundAndEscapeLiteral(resourceVO.getName(), generateProperties));
            first=false;
        }
        sb.append(')');
        return sb;
    }
}
