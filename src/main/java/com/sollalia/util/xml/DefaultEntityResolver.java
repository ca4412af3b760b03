/*
 * Tries the system identifier as a URL first: non-file URLs are handed to the parser unchanged,
 * existing local files are passed by path, and anything else, such as a missing file or a string
 * that is not a URL, falls through to the parent's lookup by file name.
 */
package com.sollalia.util.xml;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.File;
import java.net.URL;

import org.xml.sax.InputSource;

public class DefaultEntityResolver extends ClassLoaderEntityResolver {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(DefaultEntityResolver.class);

    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        logger.info("EntityResolver: " + publicId + ", " + systemId);
        
        if (systemId != null) {
            try {

                // A bare name such as 'a.dtd' throws here; the catch logs it and control reaches
                // the parent lookup.
                URL url = new URL(systemId);

                if (!"file".equalsIgnoreCase(url.getProtocol())) {
                    return new InputSource(systemId);
                }

                String path = url.getPath();
                File file = new File(path);
                if (file.exists()) {
                    return new InputSource(path);
                }
                
            } catch (Exception e) {
                logger.error("Error resolving entity: " + publicId + ", " + systemId, e);
            }
        }

        return super.resolveEntity(publicId, systemId);
    }
}
