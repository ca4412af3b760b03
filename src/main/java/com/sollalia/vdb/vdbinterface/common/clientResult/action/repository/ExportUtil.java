package com.sollalia.vdb.vdbinterface.common.clientResult.action.repository;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.file.FileUtils;
import com.sollalia.util.file.IOUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;

import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ExportUtil {

    private static final String DEFAULT_PROPERTIES_MARKER = "default";

    public static final String ENTER_SINGLE_USER = "ENTER SINGLE USER MODE;";
    public static final String EXIT_SINGLE_USER = "EXIT SINGLE USER MODE;";
    public static final String SEPARATOR = "# ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++";

    /**
     * Each match is one line of at most 1073741823 characters plus any following line breaks, so
     * the text is written in pieces rather than one byte array.
     */
    private static final String REGEX_CHUNK_EXPORT = ".{1,1073741823}(\r|\n)*";

    private static final Pattern MATCHER_CHUNK_EXPORT = Pattern.compile(REGEX_CHUNK_EXPORT);

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(ExportUtil.class.getName());

    /**
     * Builds the VQL reference (type and name) of the element stored at the given repository path.
     */
    public static String getElementVQLFromPath(String path, String dbName) {
        String VQL = "";
        String type = null;
        String elementName = null;
        int endIndex = -1;

        // A null database means the path is global, so the global parser handles it. That parser
        // always returns null when given a non-null database.
        if (dbName == null) { // global element
            return getGlobalElementVQL(dbName, path);
        }

        int startIndex;
        startIndex = RepositoryUtil.skipDatabaseName(dbName);

        // RepositoryUtil.skipDatabaseName works from the database name only, so the path may be
        // shorter than the offset it returns.
        if (startIndex > path.length()) {
            return null;
        }
        int nextSeparator = path.indexOf("/", startIndex);

        // If there is no further separator, the path names the database itself.
        if (nextSeparator == -1) {
            return " database " + RepositoryUtil.ensureIdentifier(dbName) + " ";
        }
        final CharArrayWriter folderPath = new CharArrayWriter(path.length());
        int endFolderIndex = RepositoryUtil.skipFolders(startIndex, path, folderPath);
        final boolean containsFolders = endFolderIndex != startIndex;
        // The value -1 from RepositoryUtil.skipFolders marks a path that could not be parsed, so
        // no VQL is produced.
        if (endFolderIndex == -1)
            return null;

        nextSeparator = path.indexOf("/", endFolderIndex);

        // A path that ends after its folders is a folder only if at least one folder segment was
        // read. Without folders it names nothing exportable.
        if (nextSeparator == -1) // Only folder
            if (containsFolders) {
                type = "folders";
                endIndex = path.length();
                if (path.endsWith(".vql")) {
                    endIndex -= ".vql".length();
                }
                if (StringUtils.isEmpty(folderPath.toString())) {
                    return null;
                }
                elementName = folderPath.toString();
                // The folder is emitted as an escaped literal, not an identifier. endIndex is
                // computed here but not used in this branch.
                return " FOLDER "
                        + UtilConverter.surroundAndEscapeLiteral(RepositoryUtil.unescapePathIfNecessary(elementName)) + " ";
            } else {
                return null;
            }

        type = path.substring(endFolderIndex, nextSeparator);

        if (RepositoryUtil.notExpotableIndividualy.contains(type)) {
            return null;
        }

        if (type.equals("storedprocedures")) {
            type = "PROCEDURE";
        } else if (type.equalsIgnoreCase("kafkalisteners")) {
            type = "LISTENER KAFKA";
        } else {
            // The type segment is a plural directory name, for example "views" becomes "view".
            // This assumes every other type directory ends in a single 's'.
            type = type.substring(0, type.length() - 1); // minus the 's' character at the end of
            // the plural noun.
        }

        VQL = VQL + " " + type;

        int endTypeIndex = nextSeparator + "/".length();

        // Types with subtypes have one extra path segment between the type and the element name.
        if (RepositoryUtil.hasSubtypes(type)) {
            nextSeparator = path.indexOf("/", endTypeIndex);
            if (nextSeparator == -1) {
                return null;
            }
            String subType = path.substring(endTypeIndex, nextSeparator);
            endTypeIndex = nextSeparator + "/".length();

            VQL = VQL + " " + subType;
        }

        if (type.equalsIgnoreCase("listener")) {
            VQL = VQL + " jms";
        }

        if (type.equalsIgnoreCase("map")) {
            VQL = VQL + " " + "simple";
        }

        nextSeparator = path.indexOf("/", endTypeIndex);

        // A name is set only when this is the last segment. Deeper paths leave elementName null,
        // and the method returns null below.
        if (nextSeparator == -1) { // Last element
            endIndex = path.length();
            if (path.endsWith(".vql")) {
                endIndex -= ".vql".length();
            }
            elementName = path.substring(endTypeIndex, endIndex);
            elementName = RepositoryUtil.ensureIdentifier(elementName);
            VQL = VQL + " " + elementName;
        }

        if (StringUtils.isEmpty(elementName)) {
            return null;
        }
        return VQL;
    }

    /**
     * Builds the VQL reference of an element that does not belong to a database.
     */
    public static String getGlobalElementVQL(String dbName, String path) {

        int startIndex = "/".length();
        int endIndex = -1;
        String type = null;

        // The assignment inside the condition finds the end of the type segment. Null is returned
        // for a non-null database, for a path of only "/", and for a path with no second
        // separator.
        if (dbName != null || startIndex >= path.length() || (endIndex = path.indexOf("/", startIndex)) == -1) {
            return null;
        }

        type = path.substring(startIndex, endIndex);

        if (!RepositoryUtil.containsType(RepositoryUtil.getMultipleDBTypes(), type)
                || RepositoryUtil.notExpotableIndividualy.contains(type)) {
            return null;
        }

        // The name starts just after the separator that ends the type segment.
        startIndex = endIndex + "/".length();
        endIndex = path.length();

        if (path.endsWith(".vql")) {
            endIndex -= ".vql".length();
        }

        String name = path.substring(startIndex, endIndex);
        name = RepositoryUtil.ensureIdentifier(name);

        return " " + type + " " + name;

    }

    /**
     * Accepts only "/extensions/jars/<name>", which is three tokens. StringUtils.split drops empty
     * tokens, so repeated slashes still count as one.
     */
    public static String getJarVQL(String path, boolean withQuotes) {
        if (StringUtils.startsWithIgnoreCase(path, "/extensions/jars")) {
            String[] tokens = StringUtils.split(path, '/');
            if (tokens.length == 3) {
                String jarName = RepositoryUtil.unescapePathIfNecessary(tokens[2]);
                if (withQuotes) {
                    return " " + "JAR" + " '" + jarName + "'";
                } else {
                    return " " + "JAR" + " " + jarName;
                }

            }
        }
        return null;
    }

    /**
     * Accepts exactly "/tags/<name>". The name is double-quoted when withQuotes is set, whereas
     * the JAR form uses single quotes.
     */
    public static String getTagVQL(String path, boolean withQuotes) {
        if (StringUtils.startsWithIgnoreCase(path, "/tags/")) {
            String[] tokens = StringUtils.split(path, "/");
            if (tokens.length == 2) {

                String tagName = RepositoryUtil.unescapePathIfNecessary(tokens[1]);

                if (withQuotes) {
                    return " " + "TAG" + " " + "\"" + tagName + "\"";
                } else {
                    return " " + "TAG" + " " + tagName;
                }
            }
        }
        return null;
    }

    public static String getUserVQL(String path, boolean withQuotes) {
        if (StringUtils.startsWithIgnoreCase(path, "/users/")) {
            String[] tokens = StringUtils.split(path, "/");
            if (tokens.length == 2) {

                String userName = RepositoryUtil.unescapePathIfNecessary(tokens[1]);

                if (withQuotes) {
                    return " " + "USER" + " " + "\"" + userName + "\"";
                } else {
                    return " " + "USER" + " " + userName;
                }

            }
        }
        return null;
    }

    public static String getRoleVQL(String path, boolean withQuotes) {
        if (StringUtils.startsWithIgnoreCase(path, "/roles/")) {
            String[] tokens = StringUtils.split(path, "/");
            if (tokens.length == 2) {

                String roleName = RepositoryUtil.unescapePathIfNecessary(tokens[1]);

                if (withQuotes) {
                    return " " + "ROLE" + " " + "\"" + roleName + "\"";
                } else {
                    return " " + "ROLE" + " " + roleName;
                }
            }
        }
        return null;
    }

    public static String getPolicyVQL(String path, boolean withQuotes) {
        if (StringUtils.startsWithIgnoreCase(path, "/policies/")) {
            String[] tokens = StringUtils.split(path, "/");
            if (tokens.length == 2) {

                String policyName = RepositoryUtil.unescapePathIfNecessary(tokens[1]);

                if (withQuotes) {
                    return " " + "GLOBAL_SECURITY_POLICY" + " " + "\"" + policyName + "\"";
                } else {
                    return " " + "GLOBAL_SECURITY_POLICY" + " " + policyName;
                }
            }
        }
        return null;
    }

    public static String getMapVQL(String path, boolean withQuotes) {
        if (StringUtils.startsWithIgnoreCase(path, "/maps/i18n")) {
            String[] tokens = StringUtils.split(path, '/');
            if (tokens.length == 3) {
                final String mapName = RepositoryUtil.unescapePathIfNecessary(tokens[2]);
                if (withQuotes) {
                    return " " + "MAP" + " " + "I18N" + " " + "\"" + mapName + "\"";
                } else {
                    return " " + "MAP" + " " + "I18N" + " " + mapName;
                }

            }
        }
        return null;
    }

    /**
     * The path prefix is not checked, so any path with four non-empty segments is taken as a JMS
     * listener, and its fourth segment is used without unescaping.
     */
    public static String getListenerVQL(String path, boolean withQuotes) {
        final String[] tokens = StringUtils.split(path, '/');
        if (tokens.length == 4) {
            if (withQuotes) {
                return " " + "LISTENER" + " " + "JMS" + " "
                        + "\"" + tokens[3] + "\"";
            } else {
                return " " + "LISTENER" + " " + "JMS" + " "
                        + tokens[3];
            }

        }
        return null;
    }

    public static String getElementVQL(String name, String type, String subtype) {
        final StringBuilder sb = new StringBuilder();
        sb.append(" ").append(type);
        if (subtype != null) {
            sb.append(" ").append(subtype);
        }
        sb.append(" ").append(name);
        return sb.toString();
    }

    /**
     * Gets the properties' file name for the exported VQL.
     *
     * @param outputFileStr
     *            the output file path.
     * @return the properties' file name for the exported VQL.
     */
    public static String getPropertiesFileName(String outputFileStr) {
        return getFileName(outputFileStr, ".vql", ".properties");
    }

    /**
     * Gets the file name for the exported VQL.
     *
     * @param outputFileStr
     *            the output file path.
     * @param currentExtension
     *            the current extension file.
     * @param newExtension
     *            the new extension file.
     * @return the file name for the exported VQL.
     */
    public static String getFileName(String outputFileStr, String currentExtension, String newExtension) {
        String propertiesFileName = outputFileStr;
        if (propertiesFileName.endsWith(currentExtension)) {
            // indexOf cuts at the first occurrence of the extension, so "a.vql.b.vql" becomes "a".
            // The new extension is added only if it is not already there.
            propertiesFileName = propertiesFileName.substring(0, propertiesFileName.indexOf(currentExtension));
        }
        if (!propertiesFileName.endsWith((newExtension))) {
            propertiesFileName += (newExtension);
        }
        return propertiesFileName;
    }

    /**
     * Gets the properties' file name for the exported VQL.
     *
     * @param outputFileStr
     *            the output file path.
     * @param environment
     *            the environment name.
     * @return the properties' file name for the exported VQL.
     */
    public static String getPropertiesFileName(String outputFileStr, String environment) {
        // Null input is logged and yields null. Callers such as getPropertiesByPath skip that
        // entry.
        if (outputFileStr == null) {
            logger.error("no file specified to obtain it properties file ");
            return null;
        }
        String propertiesFileName = outputFileStr;
        if (environment == null) {
            logger.error("no environment specified for output file " + outputFileStr);
            if (logger.isDebugEnabled()) {
                logger.error("as no environment was specified, the default one will be used");
            }
        }
        // For example, with environment "Prod", "db/x.vql" becomes "db/x.prod.properties". With no
        // environment it becomes "db/x.default.properties".
        final String processedEnvironmentName = environment == null ? DEFAULT_PROPERTIES_MARKER
                : RepositoryUtil.escapePathIfNecessary(environment.toLowerCase());

        if (propertiesFileName.endsWith(".vql")) {
            propertiesFileName = propertiesFileName.substring(0, propertiesFileName.indexOf(".vql")) + "."
                    + processedEnvironmentName + ".properties";
        } else {
            propertiesFileName = propertiesFileName + "." + processedEnvironmentName + ".properties";
        }
        return propertiesFileName;
    }

    /**
     * Gets the privileges' file name for the exported VQL.
     *
     * @param outputFileStr
     *            the output file path.
     * @return the privileges' file name for the exported VQL.
     */
    public static String getPrivilegesFileName(String outputFileStr) {
        if (outputFileStr == null) {
            logger.error("no file specified to obtain it privileges file ");
            return null;
        }
        String privilegesFileName = outputFileStr;
        // For the database element itself, for example "/databases/sales", the file goes inside
        // that directory: "/databases/sales/sales.privileges".
        if (isDatabaseElement(outputFileStr)) {
            privilegesFileName += "/" + getDatabaseName(outputFileStr);
        }
        if (privilegesFileName.endsWith(".vql")) {
            privilegesFileName = privilegesFileName.substring(0, privilegesFileName.indexOf(".vql")) + ".privileges";
        } else {
            privilegesFileName = privilegesFileName + ".privileges";
        }
        return privilegesFileName;
    }


    private static boolean isDatabaseElement(String elementPath) {
        return elementPath.endsWith("/databases/"
                + RepositoryUtil.getDatabaseName(elementPath));
    }

    public static String getDatabaseName(String elementPath) {
        String dbName = null;
        if (StringUtils.startsWith(elementPath, "/databases/")) {
            String[] pathTokens = StringUtils.split(elementPath, "/");
            if (pathTokens.length >= 2) {
                dbName = pathTokens[1];
            }
        }
        return dbName;
    }

    /**
     * Writes the VQL to disk, as a plain file or as a zip file that also contains the properties.
     */
    public static void storeOnDisk(String outputFilePath, boolean zip, String vql, VQLPropertiesVO vqlPropertiesVO, boolean writeUTFBOM)
            throws IOException {
        final File outputFile = new File(outputFilePath);
        final String outputFilename = outputFile.getName();
        // Chunked writing is on unless this configuration parameter turns it off.
        final boolean isEnableChunk = ConfigurationParametersManager.getBooleanParameter("com.sollalia.vdb.vdbinterface.common.clientResult.ExportUtil.enableChunkExport",
                true);

        if (!zip) {
            // The VQL properties are written in a separate file
            FileUtils.writeUTF8(outputFile, vql, writeUTFBOM, isEnableChunk);
            // We store properties only if there are properties
            if (vqlPropertiesVO != null) {
                storeVQLProperties(vqlPropertiesVO, outputFilePath);
            }
        } else {
            // ZIP file

            try (FileOutputStream fout = new FileOutputStream(outputFile);
                    ZipOutputStream zout = new ZipOutputStream(fout)) {
                // The entry name is the archive name with ".zip" replaced by ".vql", so both
                // entries share the archive's base name.
                zout.putNextEntry(new ZipEntry(getFileName(outputFilename, ".zip", ".vql")));

                // The BOM is written as the first bytes of the VQL entry only, before any VQL
                // content.
                if (writeUTFBOM) {
                    zout.write(IOUtils.UTF8_BOM);
                }

                //If the VQL is chunking
                writeWithChunks(zout, vql, isEnableChunk);

                if (vqlPropertiesVO != null) {
                    zout.putNextEntry(new ZipEntry(getFileName(outputFilename, ".zip", ".properties")));
                    // The zip stream is passed in, so properties are written into the archive
                    // rather than to a separate file.
                    storeVQLProperties(vqlPropertiesVO, outputFilename, false, null, zout);
                }
            }
        }
    }

    private static void writeWithChunks(ZipOutputStream stream, String vql, boolean isEnableChunk) throws IOException {
        //If the VQL is chunking
        if (isEnableChunk) {
            final Matcher m = MATCHER_CHUNK_EXPORT.matcher(vql);
            // Matches are consecutive, so concatenating the chunks reproduces the VQL. "." does
            // not match line terminators other than \r and \n, such as U+2028, so text holding
            // those would be left out of the output.
            while (m.find()) {
                final String chunkToWrite = vql.substring(m.start(), m.end());
                stream.write(chunkToWrite.getBytes(StandardCharsets.UTF_8));
            }
        } else {
            stream.write(vql.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Stores a list of properties in a file depending on the properties scope (for example: local or repository).
     *
     * @param vqlProperties
     *            the properties of the objects.
     * @param outputFileStr
     *            the output file path.
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void storeVQLProperties(VQLPropertiesVO vqlProperties, String outputFileStr) throws FileNotFoundException, IOException {
        storeVQLProperties(vqlProperties, outputFileStr, false, null);
    }

    /**
     * Stores a list of properties in a file depending on the properties scope (for example: local or remote).
     *
     * @param vqlProperties
     *            the properties of the objects.
     * @param outputFileStr
     *            the output file path.
     * @param isRepository
     *            true if the properties must to be stores in the remote repository.
     * @param environment
     *            the environment for the imported props
     * @throws FileNotFoundException
     * @throws IOException
     */
    private static void storeVQLProperties(VQLPropertiesVO vqlProperties, String outputFileStr, boolean isRepository, String environment)
            throws FileNotFoundException, IOException {
        storeVQLProperties(vqlProperties, outputFileStr, isRepository, environment, null);
    }

    /**
     * Stores the properties in the repository, in the given stream or in a properties file next to the output file.
     */
    public static void storeVQLProperties(VQLPropertiesVO vqlProperties, String outputFileStr, boolean isRepository, String environment, OutputStream os)
            throws FileNotFoundException, IOException {
        // Repository mode writes one file per element and needs a non-empty map. Otherwise all
        // properties go to a single destination.
        if (isRepository && vqlProperties != null && vqlProperties.getPropertiesMap() != null && !vqlProperties.getPropertiesMap().isEmpty()) {
            final Map<File, Properties> propertiesFilesByPath = getPropertiesByPath(vqlProperties, outputFileStr,
                    environment == null ? DEFAULT_PROPERTIES_MARKER : environment);

            for (Entry<File, Properties> entry : propertiesFilesByPath.entrySet()) {
                // Files whose parent directory does not exist are skipped silently. This method
                // never creates directories.
                if (entry.getKey() == null || entry.getKey().getParentFile() == null ||
                        !entry.getKey().getParentFile().exists()) {
                    continue;
                }

                try (FileOutputStream fos = new FileOutputStream(entry.getKey())) {
                    entry.getValue().store(fos, null);
                }

                //Remove the first comment line with the timestamp.
                removePropertiesTimestamp(entry);
            }
        } else if (!isRepository && vqlProperties != null && vqlProperties.getAllProperties() != null) {
            // If there are properties it writes them.
            if (os != null) {
                vqlProperties.getAllProperties().store(os, null);
            } else {
                // A stream takes priority over the file name. Without a stream, the file is
                // written next to the output file with ".properties" in place of ".vql".
                final String propertiesFileName = getPropertiesFileName(outputFileStr);
                try (OutputStream propsOutputStream = new FileOutputStream(propertiesFileName);) {
                    vqlProperties.getAllProperties().store(propsOutputStream, null);
                }
            }
        }

    }

    /**
     * Stores a list of privileges in a file. All privileges will be stored into the same file, independently of the type.
     *
     * @param vqlPrivileges
     *     the privileges list.
     * @param outputFileStr
     *     the output file path.
     * @param isRepository
     *     true if the privileges must be stored in remote repository.
     * @throws IOException
     */
    public static void storeVQLPrivileges(VQLPrivilegesVO vqlPrivileges, String outputFileStr, boolean isRepository) throws IOException {
        if (isRepository && vqlPrivileges != null && !MapUtils.isEmpty(vqlPrivileges.getPrivilegesMap())) {

            final Map<File, VQLPrivilegesVO> privilegesFIleByPath = ExportUtil.getPrivilegesByPath(vqlPrivileges, outputFileStr);

            for (final Entry<File, VQLPrivilegesVO> entry : privilegesFIleByPath.entrySet()) {
                if (entry.getKey() == null || entry.getKey().getParentFile() == null || !entry.getKey().getParentFile().exists()) {
                    continue;
                }

                try (final FileOutputStream fos = new FileOutputStream(entry.getKey())) {
                    final StringBuilder sb = new StringBuilder();
                    // Every file receives only the statements of its own element.
                    for (final Set<String> vqls : entry.getValue().getPrivilegesMap().values()) {
                        for (final String vql : vqls) {
                            sb.append(vql);
                        }
                    }
                    // The statements are concatenated with no separator, so each one must carry
                    // its own line ending.
                    fos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static void removePropertiesTimestamp(Entry<File, Properties> entry) throws IOException {
        //Remove the first comment line with the timestamp.
        final StringBuilder sb = ImportUtil.readFile(entry.getKey());
        final String[] lines = StringUtils.split(sb.toString(), '\n');

        BufferedWriter bw = null;
        try {
            // FileWriter uses the platform default charset. The file was written by
            // Properties.store, whose output escapes non-Latin-1 characters.
            bw = new BufferedWriter(new FileWriter(entry.getKey()));

            if (lines.length > 0) {
                if (lines.length == 1) {
                    bw.write("");
                } else {
                    // Line 0 is the timestamp comment and is dropped. Any '\r' stays attached to
                    // the end of each line.
                    for (int i = 1; i < lines.length; i++) {
                        bw.write(lines[i]);
                        bw.write("\n");
                    }
                }
            }
        } finally {
            if (bw != null) {
                bw.close();
            }
        }
    }

    /**
     * Gets the properties organized by file path.
     *
     * @param vqlProperties
     *            the properties of the objects.
     * @param outputFileStr
     *            the output file path.
     * @param environment
     *            the environment name.
     * @return the properties organized by file path.
     */
    private static Map<File, Properties> getPropertiesByPath(VQLPropertiesVO vqlProperties, String outputFileStr, String environment) {

        final Map<File, Properties> propertiesByPath = new HashMap<>();

        final Map<String, Properties> propertiesByElementId = vqlProperties.getPropertiesMap();

        for (final Entry<String, Properties> entry : propertiesByElementId.entrySet()) {
            // An object named "config" is stored under "config/config".
            String key = entry.getKey();
            if (key.equals("config")) {
                // For example, "config" becomes "config/config", so its file lands inside a
                // "config" directory instead of beside it.
                key = key + '/' + "config";
            }
            final String propertiesFileName = getPropertiesFileName(key, environment);
            if (propertiesFileName != null) {
                // File names are lowercased, so keys that differ only in case map to the same
                // file, and the later entry overwrites the earlier one.
                propertiesByPath.put(new File(outputFileStr, propertiesFileName.toLowerCase()), entry.getValue());
            }
        }

        return propertiesByPath;
    }

    /**
     * Gets the privileges organized by file path.
     *
     * @param vqlPrivileges
     *            the privileges of the objects.
     * @param outputFileStr
     *            the output file path.
     * @return the privileges organized by file path.
     */
    private static Map<File, VQLPrivilegesVO> getPrivilegesByPath(VQLPrivilegesVO vqlPrivileges, String outputFileStr) {

        final Map<File, VQLPrivilegesVO> privilegesByPath = new HashMap<>();

        final Map<String, Set<String>> propertiesByElementId = vqlPrivileges.getPrivilegesMap();

        for (final Entry<String, Set<String>> entry : propertiesByElementId.entrySet()) {
            // An object named "config" is stored under "config/config".
            String key = entry.getKey();
            if (key.equals("config")) {
                key = key + '/' + "config";
            }
            final String propertiesFileName = getPrivilegesFileName(key);
            if (propertiesFileName != null) {
                try {
                    // Each file gets a copy that keeps only this element's statements.
                    final VQLPrivilegesVO elementPrivileges = vqlPrivileges.clone();
                    elementPrivileges.getPrivilegesMap().keySet().retainAll(Set.of(entry.getKey()));
                    privilegesByPath.put(new File(outputFileStr, propertiesFileName.toLowerCase()), elementPrivileges);
                } catch (CloneNotSupportedException e) {
                    logger.error("Error cloning privileges object ", e);
                }
            }
        }

        return privilegesByPath;
    }

    public static void storeVQLPropertiesForRepository(final VQLPropertiesVO vqlProperties, final String repository, boolean useCurrEnvironment)
            throws FileNotFoundException, IOException {
        String currentEnvironment = null;
        if (useCurrEnvironment) {
            currentEnvironment = ConfigurationParametersManager
                    .getOptionalParameter("com.sollalia.vdb.vdbinterface.server.vcs.VCSConfigurationManager.environment");
        }
        storeVQLPropertiesForRepository(vqlProperties, repository, currentEnvironment);

    }

    /**
     * Exports the properties of the objects in the given environment, if any, and the default environment.
     *
     * @param vqlProperties
     *            the properties of the objects.
     * @param repository
     *            the remote repository path.
     * @param currentEnvironment
     *            the environment name.
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void storeVQLPropertiesForRepository(final VQLPropertiesVO vqlProperties, final String repository, String currentEnvironment)
            throws FileNotFoundException, IOException {

        // The environment-specific file is written first, and the default one is always written as
        // well.
        if (!StringUtils.isEmpty(currentEnvironment)) {
            storeVQLProperties(vqlProperties, repository, true, currentEnvironment);
        }

        storeVQLProperties(vqlProperties, repository, true, null);
    }

    /**
     * Exports the privileges of the objects to the repository.
     *
     * @param vqlPrivileges
     *            the privileges of the objects.
     * @param repository
     *            the remote repository path.
     * @throws IOException
     */
    public static void storeVQLPrivilegesForRepository(final VQLPrivilegesVO vqlPrivileges, final String repository)
            throws IOException {

        storeVQLPrivileges(vqlPrivileges, repository, true);
    }

    /**
     * Prepends the header and, if requested, wraps the VQL in single user mode statements.
     */
    public static StringBuilder addSingleUserIfNecessary(boolean singleUser, String vql, String header) {
        StringBuilder sbpre = new StringBuilder();
        StringBuilder sbpost = new StringBuilder();

        // The marker must stay the very first line, so it is moved ahead of the header and the
        // single-user statements.
        if (vql.startsWith("# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n")) {
            vql = StringUtils.substringAfter(vql, "# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n");
            sbpre.append("# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n");
        }

        if (vql.contains("# Generated with Sollalia Platform ")) {
            // The version comment is taken up to and including the first ".\n\n". If none is
            // found, indexOf returns -1 and the cut is at 2 characters, while substringAfter
            // returns an empty VQL.
            String versionComment = StringUtils.substring(vql, 0, vql.indexOf(".\n\n") + 3);
            sbpre.append(versionComment);
            vql = StringUtils.substringAfter(vql, ".\n\n");
        }

        if (header != null) {
            sbpre.append(header);
        }

        // The single-user statements wrap only the VQL body. The header and version comment stay
        // outside them.
        if (singleUser) {
            sbpre.append(ENTER_SINGLE_USER);
            sbpre.append("\n");
            sbpre.append(SEPARATOR);
            sbpre.append("\n\n");
            sbpost.append("\n\n");
            sbpost.append(SEPARATOR);
            sbpost.append("\n");
            sbpost.append(EXIT_SINGLE_USER);
            sbpost.append("\n");
        }

        final String post = sbpost.toString();
        final String pre = sbpre.toString();
        final StringBuilder sb = new StringBuilder(vql.length() + post.length() + pre.length() + 16); // extra capacity
        sb.append(pre).append(vql).append(post);
        return sb;
    }
}
