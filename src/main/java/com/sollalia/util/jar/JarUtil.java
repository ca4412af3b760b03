package com.sollalia.util.jar;

import org.apache.commons.codec.binary.Base64;
import com.sollalia.util.ZipClassLoader;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.configuration.MissingConfigurationParameterException;
import com.sollalia.util.exceptions.InstanceNotFoundException;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

/**
 * Utility class for JARs.
 */
public class JarUtil {

    /**
     * Configuration parameter to the directory where the JARs will be stored.
     */
    private static final String JARS_DIR_PARAMETER = "com.sollalia.vdb.jarsDir"; //$NON-NLS-1$

    /**
     * Static and shared by all callers; reached only from the read failures in getJarContent.
     */
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.util.JarUtil");

    /**
     * Static members only, so instantiation is blocked.
     */
    private JarUtil() {
    }

    /**
     * Returns the path of the JARs directory (using the configuration parameter {@link #JARS_DIR_PARAMETER}),
     * creating the directory if it doesn't exist.
     *
     * @return the path of the JARs directory
     *
     * @throws MissingConfigurationParameterException if the parameter for the JARs directory was not set
     */
    public static String getJarsDir() throws MissingConfigurationParameterException {

        // Throws MissingConfigurationParameterException when the parameter is unset, before any
        // file system access.
        final String fileName = ConfigurationParametersManager.getParameter(JARS_DIR_PARAMETER);
        final Path jarsDirPath = Paths.get(fileName);
        final File jarsDir = jarsDirPath.toFile();
        // The result of mkdirs is ignored; the checks below report a directory that still could
        // not be created.
        if (!jarsDir.exists()) {
            jarsDir.mkdirs();
        }
        // InvalidPathException is unchecked, so callers see it without declaring it.
        if (!Files.exists(jarsDirPath)) {
            throw new InvalidPathException(fileName, "Jars directory doesn't exist");
        } else if (!Files.isDirectory(jarsDirPath)) {
            // The path exists but is a regular file, so nothing can be stored in it.
            throw new InvalidPathException(fileName, "Jars directory is invalid");
        }

        // Returns the configured string as given, not an absolute or normalized path.
        return fileName;
    }

    /**
     * Gets the path to a JAR file.
     *
     * @param jarName the name of the JAR.
     *
     * @return the path to the JAR.
     *
     * @throws MissingConfigurationParameterException if the parameter for the JARs directory was not set
     */
    public static String getPathForJarName(String jarName) throws MissingConfigurationParameterException {
        // With the directory "/opt/jars" and the name "42", this gives "/opt/jars/42.jar" on Unix.
        return getJarsDir() + File.separator + jarName + ".jar";
    }

    /**
     * Creates a JAR from a Base64 encoded string representing its content and saves it in the JARs directory for
     * later use.
     *
     * @param content The JAR file content.
     *
     * @return the internal name of the new JAR file.
     *
     * @throws IOException                           if an I/O error occurs creating the JAR file.
     * @throws MissingConfigurationParameterException if the parameter for the JARs directory was not set
     */
    public static String createJar(String content) throws MissingConfigurationParameterException, IOException {
        // Take the name first so that building the path below can never reuse a name handed out
        // earlier in this JVM.
        final String internalName = JarUtil.getInternalName();
        // Building the path calls getJarsDir, which also creates the directory if it is absent.
        final File newFile = new File(getPathForJarName(internalName));

        // FileOutputStream truncates an existing file of the same name, and try-with-resources
        // closes it even when the write fails.
        try (final FileOutputStream os = new FileOutputStream(newFile)) {
            // Decoding runs after the file is opened, so a null content throws
            // NullPointerException and leaves an empty file behind.
            os.write(decodeJar(content));
        }

        return internalName;
    }

    /**
     * Deletes a JAR from its directory.
     *
     * @param internalName The unique identifier of the JAR (its file name without the extension).
     * @return true if the jar was deleted, false otherwise
     * @throws MissingConfigurationParameterException if the parameter for the JARs directory was not set.
     */
    public static boolean deleteJar(String internalName) throws MissingConfigurationParameterException {
        final String fileName = internalName + ".jar";
        final String saveDir = JarUtil.getJarsDir();
        final File jarsDir = new File(saveDir);
        boolean deleted = false;
        // Scans the directory instead of building the path, so only an exact, case-sensitive match
        // on "<internalName>.jar" is deleted.
        for (File file : jarsDir.listFiles(new JarFileFilter())) {
            if (file.getName().equals(fileName)) {
                deleted = file.delete();

                if (!deleted) {
                    // The file is removed at JVM exit instead, yet the method still returns false.
                    file.deleteOnExit();
                }
                // File names are unique within a directory, so at most one entry can match.
                break;
            }
        }
        // False both when no file matched and when deletion failed.
        return deleted;
    }

    /**
     * Deletes JAR files not in the set.
     *
     * @param jarNames The names (without extension) of the JARs to keep.
     * @throws MissingConfigurationParameterException if the parameter for the JARs directory was not set.
     */
    public static void deleteJarsNotInList(Set<String> jarNames) throws MissingConfigurationParameterException {
        final String saveDir = JarUtil.getJarsDir();
        final File jarsDir = new File(saveDir);

        for (final File file : jarsDir.listFiles(new JarFileFilter())) {
            // Cuts at the first ".jar", so "a.jar.jar" is judged by the name "a".
            String name = file.getName().substring(0, file.getName().indexOf(".jar"));
            // An empty set deletes every .jar file in the directory.
            if (!jarNames.contains(name)) {
                boolean delete= file.delete();

                if(!delete){
                    // Deletion is retried at JVM exit; no failure is reported to the caller.
                    file.deleteOnExit();
                }
            }
        }

    }

    /**
     * Updates the latest modification date of a file representing an uploaded JAR.
     *
     * @param internalName           The unique identifier of the JAR (its file name without the extension).
     * @param latestModificationDate The date (in milliseconds) on which the JAR was last modified.
     *
     * @throws MissingConfigurationParameterException if the parameter for the JARs directory was not set.
     */
    public static void updateJarLatestModificationDate(String internalName, Long latestModificationDate) throws
            MissingConfigurationParameterException {
        final String fileName = internalName + ".jar";
        final String saveDir = JarUtil.getJarsDir();
        final File jarsDir = new File(saveDir);

        // Nothing happens when no file matches.
        for (File file : jarsDir.listFiles(new JarFileFilter())) {
            if (file.getName().equals(fileName)) {
                // A null date throws NullPointerException on unboxing and a negative one
                // IllegalArgumentException; a false result is ignored.
                file.setLastModified(latestModificationDate);
                break;
            }
        }
    }

    /**
     * Encodes the given JAR.
     *
     * @param content
     *            the JAR to encode.
     *
     * @return {@code content} encoded as Base64.
     */
    public static byte[] encodeJar(String content) {
        // getBytes uses the platform default charset, so non-ASCII content encodes differently
        // across platforms.
        return Base64.encodeBase64(content.getBytes());
    }

    /**
     * Encodes the given JAR.
     *
     * @param content
     *            the JAR to encode.
     *
     * @return {@code content} encoded as Base64.
     */
    public static byte[] encodeJar(byte[] content) {
        return Base64.encodeBase64(content);
    }

    /**
     * Decodes the given JAR.
     *
     * @param content
     *            the JAR to decode.
     *
     * @return {@code content} decoded from Base64.
     */
    public static byte[] decodeJar(String content) {
        // The Base64 text is turned into bytes with the platform default charset before decoding.
        return Base64.decodeBase64(content.getBytes());
    }

    /**
     * Retrieves the content of the JAR file with the given identifier.
     *
     * @param name
     *            the name of the JAR to get. This value will be used only for error purposes.
     * @param internalName
     *            the internal name of the JAR.
     *
     * @return the JAR file content, or null if it could not be read.
     *
     * @throws MissingConfigurationParameterException
     *             if the parameter for the JARs directory was not set.
     * @throws InstanceNotFoundException
     *             if a JAR with the given id doesn't exist.
     */
    public static byte[] getJarContent(String name, String internalName) throws
            MissingConfigurationParameterException, InstanceNotFoundException {

        final File jarsDir = new File(JarUtil.getJarsDir());
        for (File file : jarsDir.listFiles(new JarFileFilter())) {
            if (file.getName().equals(internalName + ".jar")) {

                try (FileInputStream fIs = new FileInputStream(file)) {
                    // Copied in 1024-byte chunks, so a file of any size is read whole into memory.
                    final byte[] bs = new byte[1024];

                    try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                        // read returns -1 only at end of file; a short read is written with its
                        // actual length.
                        for (int len = fIs.read(bs); len != -1; len = fIs.read(bs)) {
                            baos.write(bs, 0, len);
                        }
                        // The return happens inside both try blocks, so both streams are closed
                        // first.
                        return baos.toByteArray();
                    } catch (IOException e) {
                        logger.warn(e);
                        logger.error("Error reading JAR: " + file.getAbsolutePath());
                    }
                } catch (FileNotFoundException e) {
                    logger.warn(e);
                    throw new InstanceNotFoundException("Jar", name);
                } catch (IOException e) {
                    logger.warn(e);
                    logger.error("Error accessing " + file);
                }

                // Null signals an unreadable file, unlike the InstanceNotFoundException thrown for
                // a missing one.
                return null;
            }
        }

        // The name appears only in the exception; the lookup uses internalName.
        throw new InstanceNotFoundException("Jar", name);
    }

    /**
     * Generates an internal name from the current time in milliseconds.
     *
     * @return a string representing a JAR internal name.
     */
    private static synchronized String getInternalName() {
        // Strictly increasing within this JVM even if two calls fall in the same millisecond or
        // the clock goes back: last 1000 and now 1000 gives 1001, while now 5000 gives 5000.
        lastInternalName = Math.max(lastInternalName + 1, System.currentTimeMillis());
        return String.valueOf(lastInternalName);
    }

    /**
     * Starts at 0, so the first call always takes the current time.
     */
    private static long lastInternalName;

    /**
     * Gets an instance of {@link ZipClassLoader} for the given path.
     *
     * @return an instance of ZipClassLoader.
     */
    public static ZipClassLoader createZipClassLoader(String jarPath) {
        // The path is wrapped as a File without checking that it exists.
        final ZipClassLoader zcl = new ZipClassLoader();
        zcl.addZipFile(new File(jarPath));
        return zcl;
    }

}
