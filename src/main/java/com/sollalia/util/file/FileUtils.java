package com.sollalia.util.file;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(FileUtils.class.getName());

    // Chunks of at most 1073741823 characters, each followed by any line breaks
    private static final String REGEX_CHUNK_EXPORT = ".{0,1073741823}(\r|\n|\\u0085|\\u2028|\\u2029)*";
    /**
     * Compiled once and shared. Because '.' does not match line breaks, each match is one line of
     * up to 1073741823 characters plus the breaks that follow it.
     */
    private static final Pattern MATCHER_CHUNK_EXPORT = Pattern.compile(FileUtils.REGEX_CHUNK_EXPORT);    

    /**
     * Returns true when the path already exists, whether it is a directory or a file. Returns
     * false when mkdirs fails or a SecurityException is thrown.
     */
    public static boolean mkDir(String path) {
        boolean succesfullyCreated = true;
        File f = new File(path);
        try {
            if (!f.exists()) {
                succesfullyCreated = f.mkdirs();
            }
            return succesfullyCreated;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Returns false for a missing path. Stops at the first child that cannot be deleted, so the
     * rest of the tree is left in place and false is returned.
     */
    public static boolean deleteDir(File dir) {
        if (!dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = FileUtils.deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * Any exception while deleting is reported as false rather than thrown.
     */
    public static boolean deleteDir(String path) {
        try {
            File dir = new File(path);
            return FileUtils.deleteDir(dir);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delete the file given. If it is a folder, removes recursively all its
     * files and folders and finally delete itself
     */
    public static boolean delete(File file) {
        // Child failures are ignored here. The result reflects only the final delete, which fails
        // if anything was left inside the folder.
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                FileUtils.delete(files[i]);
            }
        }
        return file.delete();
    }

    /**
     * Create an InputStreamReader object to read the file in the correct encoding.
     * 
     * @param file The file to read
     * @param readBOM
     *            If true, the BOM bytes are read from the file and an
     *            InputStreamReader with the correct charset is returned. If
     *            false, the stream is returned to the original index position.
     * @return It returns an non-null object. If no charset is detected from the BOM
     *         bytes, then the system default charset is used.
     * @throws IOException
     *             if an IO error happens.
     */
    public static java.io.InputStreamReader getInputStreamReader(File file, boolean readBOM) throws IOException {
        return getInputStreamReader(file, readBOM, null);
    }

    /**
     * Create an InputStreamReader object to read the file in the correct encoding.
     * 
     * @param file The file to read.
     * @param readBOM
     *            If true, the BOM bytes are read from the file and an
     *            InputStreamReader with the correct charset is returned. If
     *            false, the stream is returned to the original index position.
     * @param defaultCharset If no charset is detected from the BOM then use this charset.
     *
     * @return It returns an non-null object. If no charset is detected from the BOM
     *         bytes and no default charset is passed, then the system default
     *         charset is used.
     * @throws IOException
     *             if an IO error happens.
     */
    public static java.io.InputStreamReader getInputStreamReader(File file, boolean readBOM, String defaultCharset) throws IOException {
        return getInputStreamReader(new FileInputStream(file), readBOM, defaultCharset);
    }

    /**
     * Create an InputStreamReader object to read the file in the correct encoding.
     * 
     * @param is The InputStream
     * @param readBOM
     *            If true, the BOM bytes are read from the file and an
     *            InputStreamReader with the correct charset is returned. If
     *            false, the stream is returned to the original index position.
     * @return It returns an non-null object. If no charset is detected from the BOM
     *         bytes, then the system default charset is used.
     * @throws IOException
     *             if an IO error happens.
     */
    public static java.io.InputStreamReader getInputStreamReader(InputStream is, boolean readBOM) throws IOException {
        return getInputStreamReader(is, readBOM, null);
    }

    /**
     * Create an InputStreamReader object to read the file in the correct encoding.
     * 
     * @param is The InputStream
     * @param readBOM
     *            If true, the BOM bytes are read from the file and an
     *            InputStreamReader with the correct charset is returned. If
     *            false, the stream is returned to the original index position.
     * @param defaultCharset If no charset is detected from the BOM then use this charset.
     *
     * @return It returns an non-null object. If no charset is detected from the BOM
     *         bytes and no default charset is passed, then the system default
     *         charset is used.
     * @throws IOException
     *             if an IO error happens.
     */
    public static java.io.InputStreamReader getInputStreamReader(InputStream is, boolean readBOM, String defaultCharset) throws IOException {
        // getCharsetByBOM needs mark/reset, which a plain FileInputStream does not support, so the
        // stream is buffered unless it is already a BufferedInputStream.
        java.io.InputStream input = (is instanceof BufferedInputStream) ? is : new BufferedInputStream(is);
        String charset =  IOUtils.getCharsetByBOM(input, readBOM);
        // The charset is chosen in this order: the one detected from the BOM, then defaultCharset,
        // then the platform default.
        if (charset == null) {
            if (defaultCharset == null) {
                charset = Charset.defaultCharset().name();
            } else { 
                charset = defaultCharset;
            }
            
        }
        return new java.io.InputStreamReader(input, charset);
    }

    /**
     * 
     * @return the number of bytes written
     * @throws IOException
     */
    public static int writeUTF8(File file, String content, boolean writeUTFBOM) throws IOException {
        // The BOM is written or skipped according to writeUTFBOM, and the content is written in
        // one piece.
        return writeUTF8(file, content, writeUTFBOM, false);
    }

    /**
     * 
     * @return the number of bytes written
     * @throws IOException
     */
    public static int writeUTF8(File file, String content, boolean writeUTFBOM, boolean isEnableChunk) throws IOException {
        // The file is created or truncated. The returned count is the UTF-8 byte length of the
        // content only; the BOM bytes are never included.
        java.io.OutputStream bw = getOutputStream(file, writeUTFBOM);
        int length = 0;
        if (isEnableChunk) {
            // In chunked mode each match is encoded and written separately, so no single byte
            // array holds the whole encoded content.
            Matcher m = MATCHER_CHUNK_EXPORT.matcher(content);
            while (m.find()) {
                String chunkToWrite = content.substring(m.start(), m.end());
                byte[] bChunk = chunkToWrite.getBytes(StandardCharsets.UTF_8);
                bw.write(bChunk);
                length += bChunk.length;
            }
        } else {
            byte[] b = content.getBytes(StandardCharsets.UTF_8);
            bw.write(b);
            length = b.length;
        }
        bw.close();
        return length;
    }

    /**
     * 
     * @return the number of bytes written
     * @throws IOException
     */
    public static int writeUTF8(File file, String content) throws IOException {
        // Writes with a UTF-8 BOM by default.
        return FileUtils.writeUTF8(file, content, true);
    }

    /**
     * 
     * @return the number of bytes written
     * @throws IOException
     */
    public static int writeBOM(File file, String content, String encoding, boolean writeBOM) throws IOException {
        // The file is overwritten, not appended to. An unknown encoding name makes getBytes throw
        // UnsupportedEncodingException, after the file has already been opened.
        java.io.OutputStream bw = getOutputStream(file, false, encoding, writeBOM);
        byte[] b =  content.getBytes(encoding);
        bw.write(b);
        bw.close();
        // The count excludes any BOM bytes.
        return b.length;
    }

    /**
     * Create an OutputStream to write file in UTF-8 encoding. 
     * 
     * @param file The file to write
     * @param writeUTFBOM true to write the BOM bytes at the beginning of the
     *          stream.
     * @return an OutputStream to write in UTF-8.
     * @throws IOException if an error happens.
     */
    public static java.io.FileOutputStream getOutputStream(File file, boolean writeUTFBOM) throws IOException {
        java.io.FileOutputStream output = null;
        try {
            // This constructor truncates an existing file.
            output = new java.io.FileOutputStream(file);
            if (writeUTFBOM) {
                output.write(IOUtils.UTF8_BOM);
                output.flush();
            }
            return output;
        } catch (IOException e) {
            // If writing the BOM fails, the stream is closed before rethrowing so the file handle
            // is not left open. If the constructor itself throws, output is still null.
            if (output != null) {
                output.close();
                output = null;
            }
            throw e;
        }
    }
    
    /**
     * Create an OutputStream to write file in the passed encoding. 
     * 
     * @param file The file to write
     * @param append if it is true, then the content will be added to the end of the file, rather overwriting.
     * @param encoding The encoding for writing the stream.
     * @param writeBOM true to write the BOM bytes at the beginning of the
     *          stream.
     * @return an OutputStream to write in the passed encoding.
     * @throws IOException if an error happens.
     */
    public static java.io.FileOutputStream getOutputStream(File file, boolean append, 
            String encoding, boolean writeBOM) throws IOException {
        java.io.FileOutputStream output = null;
        try {
            output = new java.io.FileOutputStream(file, append);
            if (writeBOM) {
                // The BOM is chosen from the encoding name, which must match getBOMByCharset
                // exactly.
                byte[] BOM = IOUtils.getBOMByCharset(encoding);
                // Encodings without a known BOM get none
                if (BOM != null) {
                    output.write(BOM);
                    output.flush();
                }
            }
            return output;
        } catch (IOException e) {
            if (output != null) {
                output.close();
                output = null;
            }
            throw e;
        }
    }

    /**
     * Create an OutputStream to write file in the passed encoding. 
     * 
     * @param fileName The name of the file to write
     * @param append if it is true, then the content will be added to the end of the file, rather overwriting.
     * @param encoding The encoding for writing the stream.
     * @param writeBOM true to write the BOM bytes at the beginning of the
     *          stream.
     * @return an OutputStream to write in the passed encoding.
     * @throws IOException if an error happens.
     */
    public static java.io.FileOutputStream getOutputStream(String fileName, boolean append, 
            String encoding, boolean writeBOM) throws IOException {
        java.io.FileOutputStream output = null;
        try {
            output = new java.io.FileOutputStream(fileName, append);
            if (writeBOM) {
                byte[] BOM = IOUtils.getBOMByCharset(encoding);
                // Encodings without a known BOM get none
                if (BOM != null) {
                    output.write(BOM);
                    output.flush();
                }
            }
            return output;
        } catch (IOException e) {
            if (output != null) {
                output.close();
                output = null;
            }
            throw e;
        }
    }
    
    public static java.io.OutputStreamWriter getOutputStreamWriter(File file, boolean writeUTFBOM) throws IOException {
        java.io.FileOutputStream outputStream = getOutputStream(file, writeUTFBOM);
        // Always UTF-8, to match the UTF-8 BOM that getOutputStream may write.
        return new java.io.OutputStreamWriter(outputStream, "UTF-8");
    }
    
    public static java.io.OutputStreamWriter getOutputStreamWriter(File file, boolean append, 
            String encoding, boolean writeBOM) throws IOException {
        java.io.FileOutputStream outputStream = getOutputStream(file, append, encoding, writeBOM);
        // The writer uses the same encoding that selected the BOM.
        return new java.io.OutputStreamWriter(outputStream, encoding);
    }

    public static boolean isValidFilename(String file) {
        // Only checks that the path can be canonicalized; the file does not have to exist.
        File f = new File(file);
        try {
            f.getCanonicalPath();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Checks if the current user has the appropriate privileges to be able to write in a given directory.
     * @param dir directory to check
     * @return true if the user has the right privileges and false otherwise
     */
    public static boolean checkWritePrivilegesOnDir(String dir) {
        // A null directory is treated as writable.
        if (dir == null) {
            if (FileUtils.logger.isDebugEnabled()) {
                FileUtils.logger.debug("Received a null value while checking write privileges in a directory");
            }
            return true;
        }
        // A timestamped name keeps repeated checks from using the same file name.
        File tmpFile = new File(dir,"tmp"+System.currentTimeMillis());
        try {
            // The boolean result of createNewFile is ignored; only an IOException counts as
            // lacking privileges.
            tmpFile.createNewFile();
        } catch (IOException e) {
            if (FileUtils.logger.isDebugEnabled()) {
                FileUtils.logger.debug("Checking write privileges on '"+ dir + "' : " + e.getMessage(), e);
            }
            return false;
        }
        // A leftover temporary file is only logged. The directory is still reported as writable.
        if (!tmpFile.delete()) {
            if (FileUtils.logger.isDebugEnabled()) {
                FileUtils.logger.debug("Temporary file '"+tmpFile.getAbsolutePath()+"' could not be deleted. This file can be manually removed.");
            }
        }
        return true;
    }
}
