package com.sollalia.util.file;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
    
    /**
     * These arrays are public and shared, and getBOMByCharset returns them directly, so callers
     * must not modify them.
     */
    public static final byte[] UTF8_BOM = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
    public static final byte[] UTF16BE_BOM = { (byte) 0xFE, (byte) 0xFF };
    public static final byte[] UTF16LE_BOM = { (byte) 0xFF, (byte) 0xFE };
    public static final byte[] UTF32BE_BOM = { (byte) 0x00, (byte) 0x00, (byte) 0xFE, (byte) 0xFF };
    public static final byte[] UTF32LE_BOM = { (byte) 0xFF, (byte) 0xFE, (byte) 0x00, (byte) 0x00 };
    public static final byte[] GB18030_BOM = { (byte) 0x84, (byte) 0x31, (byte) 0x95, (byte) 0x33 };

    /**
     * Get the Charset associated to the BOM defined in the first bytes of the
     * file.
     * 
     * <p>Possible charsets: <br>
     * <ul>
     * <li>UTF-8</li>
     * <li>UTF-16BE</li>
     * <li>UTF-16LE</li>
     * <li>UTF-32BE</li>
     * <li>UTF-32LE</li>
     * </ul>
     * If the BOM does not exist, it returns the value
     * null.
     * 
     * @param input The file
     * @param readBOM
     *            If true, the BOM bytes are read from the stream and the charset
     *            getted from telling with a defined list. If
     *            false, the stream is returned to the original index position.
     *            The stream is returned to the beginning (if not 'readBOM' mode) or to the position
     *            just after the bytes detected as the BOM bytes.
     * @return The Charset name detected from the BOM bytes or null if a BOM was
     *         not recognized.
     * @throws IOException
     *             if an IO error happens. It also is raised if the stream has
     *             to be reset and does not support marks.
     */
    public static String getCharsetByBOM(InputStream input, boolean readBOM) throws IOException {
        
        String charset = null;
        // Read the maximum BOM length (4 bytes for UTF-32BE/LE)
        final byte[] bom = new byte[4];
        try {
            // The read limit of 5 covers the at most 4 bytes read below, so reset stays valid.
            input.mark(5);
            // The 2-byte BOMs are checked first. Further bytes are read only when those do not
            // match, or to tell UTF-32LE from UTF-16LE, so on a match the stream sits just after
            // the BOM bytes.
            input.read(bom, 0, 2);
            // Check UTF-16BE & UTF-16LE BOM
            if (bom[0] == IOUtils.UTF16BE_BOM[0] && bom[1] == IOUtils.UTF16BE_BOM[1]) {
                charset = "UTF-16BE";
            } else if (bom[0] == IOUtils.UTF16LE_BOM[0] && bom[1] == IOUtils.UTF16LE_BOM[1]) {        
                int read = input.read(bom, 2, 2);
                if (read == 2 && bom[2] == IOUtils.UTF32LE_BOM[2] && bom[3] == IOUtils.UTF32LE_BOM[3]) {
                    charset = "UTF-32LE";
                } else {
                    charset = "UTF-16LE";
                    if (readBOM && read > 0) {
                        if (input.markSupported()) {
                            input.reset();
                            input.read(bom, 0, 2);
                        } else {
                            throw new IOException("Unable to return the stream to its original position or to the position after the BOM via InputStream.reset() operation");
                        }
                    }
                }
            } else {
                // Check the third BOM byte (UTF-8)
                input.read(bom, 2, 1);
                if (bom[0] == IOUtils.UTF8_BOM[0] && bom[1] == IOUtils.UTF8_BOM[1] && bom[2] == IOUtils.UTF8_BOM[2]) {
                    charset = "UTF-8";
                } else {
                    input.read(bom, 3, 1);
                    // Check UTF-32BE & UTF-32LE BOM
                    if (bom[0] == IOUtils.UTF32BE_BOM[0] && bom[1] == IOUtils.UTF32BE_BOM[1] && bom[2] == IOUtils.UTF32BE_BOM[2] && bom[3] == IOUtils.UTF32BE_BOM[3]) {
                        charset = "UTF-32BE";
                    } else if (bom[0] == IOUtils.UTF32LE_BOM[0] && bom[1] == IOUtils.UTF32LE_BOM[1] && bom[2] == IOUtils.UTF32LE_BOM[2] && bom[3] == IOUtils.UTF32LE_BOM[3]) {        
                        charset = "UTF-32LE";
                    }
                }
            }

            // If a BOM was found and readBOM is true, the stream stays after the BOM bytes. In
            // every other case it is rewound to where mark was called.
            if (!readBOM || charset == null) {
                // Check if input stream is markSupported(), otherwise throw an exception
                if (input.markSupported()) {
                    input.reset();
                } else {
                    throw new IOException("Unable to return the stream to its original position or to the position after the BOM via InputStream.reset() operation");
                }
            }
            // GB18030 is not detected here, although getBOMByCharset can return a BOM for it.
            return charset;
        } catch (IOException e) {
            throw e;
        } 
    }
    
    /**
     * Gets the Byte Order Mark (BOM) bytes for the specified charset passed.
     * 
     * @param charset
     * @return the BOM byte array for the specified charset or null if not BOM is available associated to it.
     */
    public static byte[] getBOMByCharset(String charset) {
        // Names are matched exactly and case-sensitively, so "utf-8" returns null.
        if ("UTF-8".equals(charset)) {
            return IOUtils.UTF8_BOM;
        } else if ("UTF-16BE".equals(charset)) {
            return IOUtils.UTF16BE_BOM;
        } else if ("UTF-16LE".equals(charset)) {
            return IOUtils.UTF16LE_BOM;
        } else if ("UTF-32BE".equals(charset)) {
            return IOUtils.UTF32BE_BOM;
        } else if ("UTF-32LE".equals(charset)) {
            return IOUtils.UTF32LE_BOM;
        } else if ("GB18030".equals(charset)
                || "GB-18030".equals(charset)) {
            return IOUtils.GB18030_BOM;
        }
        return null;
    }

}
