/*
 * Reads an entire file at the given path into a byte array, returning null when nothing exists
 * there; read errors propagate as IOException.
 */
package com.sollalia.util.resource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ResourceUtil {

    public static byte[] getResourceContent(String resourcePath) throws IOException {
        File resourceFile = new File(resourcePath);
        if (!resourceFile.exists()) {
            return null;
        }
        byte[] result = null;
        try (FileInputStream fIs = new FileInputStream(resourceFile)) {
            byte[] bs = new byte[1024];
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                // Copies in 1024-byte chunks until read returns -1, writing only the len bytes
                // actually filled.
                for (int len = fIs.read(bs); len != -1; len = fIs.read(bs)) {
                    baos.write(bs, 0, len);
                }
                result = baos.toByteArray();
            }
        }
        return result;
    }

}
