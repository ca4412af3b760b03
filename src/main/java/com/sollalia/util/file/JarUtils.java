/*
 * Reads extension metadata from the manifest of a JAR supplied as a stream. The stream is wrapped
 * in a JarInputStream, which reads the manifest while it is being constructed. Both streams are
 * closed in the finally block before the manifest is inspected. Then up to six Extension-*
 * attributes from one named manifest section are copied into a fresh map under their attribute
 * names. Read and close failures are logged and never thrown, so callers always get a map back.
 */
package com.sollalia.util.file;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

public final class JarUtils {

    /**
     * Name of the per-entry manifest section looked up through Manifest.getAttributes(name); the
     * main manifest attributes are never consulted.
     */
    public final static String MANIFEST_SOLLALIA_SECTION_NAME = "com.sollalia";

    /**
     * These attribute names are also the keys under which the values appear in the returned map.
     */
    public final static String MANIFEST_ATTRIBUTE_EXTENSION_NAME = "Extension-Name";

    public final static String MANIFEST_ATTRIBUTE_EXTENSION_DESCRIPTION = "Extension-Description";
    
    public final static String MANIFEST_ATTRIBUTE_EXTENSION_VERSION = "Extension-Version";

    public final static String MANIFEST_ATTRIBUTE_EXTENSION_TARGET_VERSION = "Extension-Target-Version";    

    public final static String MANIFEST_ATTRIBUTE_EXTENSION_TARGET_UPDATE = "Extension-Target-Update";
            
    public final static String MANIFEST_ATTRIBUTE_EXTENSION_WEBSITE = "Extension-Website";


    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(JarUtils.class);


    /**
     * The caller hands over ownership of stream: whenever it is non-null it is closed here, even
     * when the JarInputStream cannot be built. The result is a new mutable HashMap and is never
     * null.
     */
    public static Map<String, String> getExtensionPropertiesFromManifest(InputStream stream) {

        // Try to read the Manifest from the JAR stream
        JarInputStream jarStream = null;

        if (stream != null) {
            try {
                // A failure while reading the JAR header here leaves jarStream null, so the code
                // below skips the manifest and an empty map is returned.
                jarStream = new JarInputStream(stream);
            } catch (IOException e) {
                logger.error("Error reading jar contents", e);
            } finally {
                // Closing happens before the manifest is used; getManifest below still returns the
                // manifest that was captured during construction.
                try {
                    stream.close();
                } catch (IOException e) {
                    logger.error("Error closing stream", e);
                }
                if (jarStream != null) {
                    try {
                        jarStream.close();
                    } catch (IOException e) {
                        logger.error("Error closing stream", e);
                    }
                }
            }
        }

        // Only attributes present in the "com.sollalia" section are added, keyed by their attribute
        // names. The map is empty when the stream is null, cannot be read, has no manifest or
        // lacks that section.
        Map<String, String> extensionProperties = new HashMap<>();

        if (jarStream != null) {
            Manifest manifest = jarStream.getManifest();
            if (manifest != null) {
                Attributes attributes = manifest.getAttributes(JarUtils.MANIFEST_SOLLALIA_SECTION_NAME);
                if (attributes != null) {
                    String extensionName = attributes.getValue(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_NAME);
                    String extensionDescription = attributes.getValue(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_DESCRIPTION);
                    String extensionVersion = attributes.getValue(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_VERSION);
                    String extensionWebsite = attributes.getValue(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_WEBSITE);
                    String extensionTargetVersion = attributes.getValue(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_TARGET_VERSION);
                    String extensionTargetUpdate = attributes.getValue(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_TARGET_UPDATE);

                    // Absent attributes are skipped rather than stored as null, so containsKey
                    // tells whether the manifest declared that attribute.
                    if (extensionName != null) {
                        extensionProperties.put(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_NAME, extensionName);
                    }
                    if (extensionDescription != null) {
                        extensionProperties.put(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_DESCRIPTION, extensionDescription);
                    }
                    if (extensionVersion != null) {
                        extensionProperties.put(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_VERSION, extensionVersion);
                    }
                    if (extensionWebsite != null) {
                        extensionProperties.put(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_WEBSITE, extensionWebsite);
                    }
                    if (extensionTargetVersion != null) {
                        extensionProperties.put(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_TARGET_VERSION, extensionTargetVersion);
                    }
                    if (extensionTargetUpdate != null) {
                        extensionProperties.put(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_TARGET_UPDATE, extensionTargetUpdate);
                    }
                }
            } else {
                // The warning is logged only when there is no manifest. A missing "com.sollalia"
                // section just returns an empty map.
                logger.warn("MANIFEST.MF file is not well-formed");
            }
        }
        return extensionProperties;
    }
}
