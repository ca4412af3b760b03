/*
 * Resolves XML external entities such as DTDs from the class path: the system identifier is cut
 * down to its last path segment, which is then loaded as a resource through this class's loader.
 */
package com.sollalia.util.xml;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ClassLoaderEntityResolver implements EntityResolver {

    private static final SollaliaLog logger = SollaliaLogger
            .getSollaliaLogger(ClassLoaderEntityResolver.class);

    /**
     * Static and not final, so a change affects every resolver instance.
     */
    public static char separator = '/';
    public static char separatorB = '\\';

    public ClassLoaderEntityResolver() {
        super();
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        try {
            logger.info("EntityResolver: " + publicId  + ", " + systemId);

            String fileName = systemId;
            if (systemId == null){
                return null;
            }
            int pos = systemId.lastIndexOf(separator);
            if (pos != -1){
                fileName = systemId.substring(pos+1);
            } else {
                pos = systemId.lastIndexOf(separatorB);
                if (pos != -1){
                    fileName = systemId.substring(pos+1);
                }
            }

            final ClassLoader classLoader=getClass().getClassLoader();
            final InputStream inputStream=classLoader.getResourceAsStream(fileName);

            return new InputSource(inputStream);

        } catch (Exception e) {
            logger.error("Error resolving entity: ", e);
        }
        // Returning null, as on failure or a null system id, tells the SAX parser to resolve the
        // system identifier by its own means.
        return null;
    }
}
