/*
 * Builds one VQL import script from a repository tree of exported .vql files. importFromRepository
 * resets per-call state and reads its options from the property map. It then walks each requested
 * path through processElement, which recurses into directories and passes each file to
 * processFile. processFile filters elements by type and options, follows .dependencies files,
 * resolves property placeholders and stores the text by element type. Database elements go into a
 * per-database RepositoryDatabaseVQLVO and global ones into a RepositoryVQLVO. generateUnifiedVQL
 * then joins those buckets in a fixed order, wrapped in CONNECT, CLOSE and single-user statements.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.repository;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.file.FileUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.properties.PropertiesUtil;
import com.sollalia.vdb.vdbinterface.client.shell.command.CommandsUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Utility for import objects from repository export to a .vql file
 */
public class ImportUtil {

    private static final SollaliaLog logger =
        SollaliaLogger.getSollaliaLogger(ImportUtil.class.getName());

    final static String CONNECT_SENTENCE =
        "CONNECT DATABASE @DBNAME ;";

    final static String DBNAME = "@DBNAME";

    /**
     * Declared as Object but appended through StringBuilder.append, so only its text is emitted.
     */
    final static Object CLOSE_SENTENCE = "CLOSE;";

    static String ENTER_SINGLE_USER = "ENTER SINGLE USER MODE;";

    static String EXIT_SINGLE_USER = "EXIT SINGLE USER MODE;";

    /**
     * Written around the single-user block only in verbose mode.
     */
    static String SEPARATOR =
        "# ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++";

    /**
     * Used to build webcontainer deployment paths and to shorten element paths shown in properties
     * warnings.
     */
    private static final String VCS_DATABASES_ELEMENT_PATH_PREFIX = "/databases/";

    // Parameters
    private String path2Repo = null;
    /**
     * Repository-relative .vql paths already handled in the current call. A path is added before
     * its dependencies are followed, so cyclic .dependencies files end and no element is emitted
     * twice. Created on the first valid element of a call and cleared when the call ends.
     */
    private Set<String> alreadyProcessPaths;

    // Repository elements
    private Map<String, RepositoryDatabaseVQLVO> databaseVQLElements = null;
    /**
     * Global (non-database) VQL grouped by element type; recreated on the first valid element of
     * each call.
     */
    private RepositoryVQLVO globalVQLElements = null;

    // Configuration parameters
    private boolean includeDependencies = false;
    /**
     * When false, includeElement drops elements that belong to a database other than the one being
     * walked.
     */
    private boolean includeDependenciesFromAllDb = false;
    /**
     * Mirror filters checked in includeElement: onlyNotSpecificElements drops environment-specific
     * elements, while onlySpecificElements keeps only those plus their folder, extension and
     * global map dependencies.
     */
    private boolean onlyNotSpecificElements = false;
    private boolean onlySpecificElements = false;
    private boolean includejars = false;
    private boolean includeDeploys = false;
    /**
     * When false, created databases are not followed by CONNECT and CLOSE, and the create script
     * is emitted without switching into it.
     */
    private boolean includeVcsConfiguration = true;
    private boolean includeProperties = true;

    // Object to store processing errors if any
    private String errors;

    // Object for possible errors related to particular properties files referenced by the VQLs
    private String propertiesError = "";

    // Object to store warnings related to particular properties files referenced by the VQLs
    private List<String> propertiesWarnings = null;

    /**
     * Repository path of the last requested element that is an existing valid directory. When set,
     * dependency lines containing it are followed even without includeDependencies, and databases
     * other than the one it names get their own CONNECT/CLOSE block.
     */
    private String importFolder = null;

    /**
     * Set by isValidDirectory and reset only at the start of importFromRepository, so once any
     * requested path sets them they stay true for the rest of that call.
     */
    private boolean multipleDBs = false;
    private boolean allRepo = false;
    private boolean avoidGlobalElements = false;

    private String environment = null;
    private File globalPropertiesFile = null;
    /**
     * Set when a file carries the properties marker but its placeholders could not be resolved. It
     * is reset only per call, so it also suppresses BEGIN/COMMIT wrapping for every later file and
     * makes the unified script start with the marker again.
     */
    private boolean propertiesRequiredButNotFound = false;

    /**
     * When true, each non-database file holding more than one statement is wrapped in BEGIN and
     * COMMIT.
     */
    private boolean doExecuteCommandsInTheSameFileTransactionally = false;


    public ImportUtil() {

    }

    /**
     * The flag is fixed for the instance's lifetime; every importFromRepository call on this
     * object uses it.
     */
    public ImportUtil(boolean doExecuteCommandsInTheSameFileTransactionally) {
        this.doExecuteCommandsInTheSameFileTransactionally = doExecuteCommandsInTheSameFileTransactionally;
    }

    /**
     * Same as the fuller overload with no properties file and no environment, so element files
     * fall back to their default properties file.
     */
    public String importFromRepository(final String[] repo_elements, String repositoryHome,
            boolean includeDependencies,
            boolean verbose, boolean singleUser, final HashMap<String, String> properties)
            throws FileNotFoundException {
        return importFromRepository(repo_elements, repositoryHome, includeDependencies,
                verbose, singleUser, properties, null, null);
    }

    public String importFromRepository(final String[] repo_elements, String repositoryHome,
            boolean includeDependencies,
            boolean verbose, boolean singleUser, final HashMap<String, String> properties,
            File propertiesFile, String environment)
            throws FileNotFoundException {
        // Defaults includeDependenciesFromAllDbs to true, so dependencies in other databases are
        // also pulled in.
        return importFromRepository(repo_elements, repositoryHome, includeDependencies, true,
                verbose, singleUser, properties, propertiesFile, environment);
    }

    public String importFromRepository(final String[] repo_elements, String repositoryHome,
            boolean includeDependencies,
            boolean includeDependenciesFromAllDbs, boolean verbose, boolean singleUser,
            final HashMap<String, String> properties,
            File propertiesFile, String environment)
            throws FileNotFoundException {
        // All per-call state is cleared first, because one ImportUtil may be reused and getters
        // such as getPropertiesError report only the latest call.
        resetPropertiesError();
        resetPropertiesWarnings();
        this.propertiesRequiredButNotFound = false;
        // Reset state
        this.errors = null;
        this.multipleDBs = false;
        this.allRepo = false;

        this.path2Repo = RepositoryUtil.ensurePath(repositoryHome);

        // Initialize global parameters and configurations
        this.includeDependencies =
            includeDependencies
                    || VDBObject2VQLConverterUtil.includeDependencies(properties, false);
        // includeDependencies is true if either the argument or the property map asks for it; the
        // remaining options come only from the property map.
        this.includeDependenciesFromAllDb = includeDependenciesFromAllDbs;
        this.onlyNotSpecificElements = VDBObject2VQLConverterUtil.isNotSpecificElements(properties);
        this.onlySpecificElements = VDBObject2VQLConverterUtil.isSpecificElements(properties);
        this.includejars = VDBObject2VQLConverterUtil.includeJars(properties);
        this.includeProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        this.avoidGlobalElements = VDBObject2VQLConverterUtil.avoidGlobalElements(properties);
        this.environment = environment;
        this.globalPropertiesFile = propertiesFile;
        this.includeDeploys = VDBObject2VQLConverterUtil.includeDeployments(properties);
        this.includeVcsConfiguration = VDBObject2VQLConverterUtil.isIncludeVcsConfiguration(
            properties);
        // Read once here and stored on each database entry registered below, so generateUnifiedVQL
        // can decide per database whether to emit its create script.
        boolean includeCreateDB = VDBObject2VQLConverterUtil.includeCreateDB(properties);

        // Removes one trailing slash, e.g. "/repo/" becomes "/repo", because each element path is
        // forced to start with '/' below before the two are combined.
        if (this.path2Repo.endsWith("/")) {
            this.path2Repo = this.path2Repo.substring(0, this.path2Repo.length() - "/".length());
        }

        String completeVQL = null;
        String directoryPath, path;
        File root;
        boolean first = true;
        boolean globalMultipleDBs = false, globalAllRepo = false;
        // Elements are handled in the given order. An invalid one only records an error and does
        // not stop the loop, so the result may cover only some of the requested paths.
        for (int n = 0; n < repo_elements.length; n++) {

            directoryPath = repo_elements[n];
            directoryPath = RepositoryUtil.ensurePath(directoryPath);
            if (!directoryPath.startsWith("/")) {
                directoryPath = "/" + directoryPath;
            }
            path =
                RepositoryUtil.getAbsolutePath(this.path2Repo, directoryPath);

            root = new File(path);
            // isValidDirectory is called before the flags are merged because it may set
            // multipleDBs and allRepo for this very element; the merged values decide the layout
            // of the final script.
            boolean isValidDir = isValidDirectory(directoryPath);
            globalMultipleDBs = globalMultipleDBs || this.multipleDBs;
            globalAllRepo = globalAllRepo || this.allRepo;
            // Only existing valid directories become importFolder; with several such elements, the
            // last one wins.
            if (isValidDir && root.isDirectory()) {
                this.importFolder = directoryPath;
            }
            // Only the message for the last invalid route survives in errors, since each one
            // overwrites the previous.
            if (!root.exists()) {
                logger.error("Invalid route: " + path);
                this.errors = "Invalid route: " + path;
            } else if (root.isFile() || isValidDir) {

                // The shared collections are created lazily, so a call in which no element is
                // valid keeps the previous objects and skips generation entirely.
                if (first) {

                    this.alreadyProcessPaths = new HashSet<>();
                    this.databaseVQLElements = new LinkedHashMap<>();
                    this.globalVQLElements = new RepositoryVQLVO();
                    first = false;
                }

                // A whole-repository, all-databases or single-database import always follows
                // dependencies, whatever the options say; isAllDBs is true for a path such as
                // "/databases/sales".
                this.includeDependencies =
                    this.includeDependencies || this.multipleDBs || this.allRepo
                            || isAllDBs(directoryPath);

                // Directories get a trailing slash so the repository lookups below treat them as
                // folders; a path such as "/databases/sales" becomes "/databases/sales/".
                if (!directoryPath.endsWith(".vql") && !directoryPath.endsWith("/")) {
                    directoryPath += "/";
                }

                // Yields the database that owns the path, or null for a global element, as
                // processFile relies on as well.
                String dbName = RepositoryUtil.isDBelement(directoryPath);

                RepositoryUtil.VDPElementVO element =
                    RepositoryUtil.getElement(dbName, directoryPath);

                // A requested database element is registered up front with includeDatabase set, so
                // generateUnifiedVQL emits its CREATE script and CONNECT even when the walk only
                // stores element VQL for it.
                if (element != null
                        && "databases".equals(element.getType())
                        && VDBObject2VQLConverterUtil.includeCreateDB(properties)) {
                    RepositoryDatabaseVQLVO repoDB = new RepositoryDatabaseVQLVO(dbName);
                    repoDB.setIncludeDatabase(includeCreateDB);
                    this.databaseVQLElements.put(dbName, repoDB);
                }

                // Recurses through the path and fills the type buckets; dbName serves as the
                // originating database for cross-database filtering.
                this.processElement(directoryPath, dbName);
            }
        }

        // When no element was valid, nothing is generated and the method returns null.
        if (!first) {

            try {

                // A missing-properties failure is not thrown out; it leaves completeVQL null and
                // is reported through getPropertiesError.
                completeVQL = this.generateUnifiedVQL(verbose, singleUser, globalMultipleDBs,
                    globalAllRepo);
            } catch (MissingImportPropertiesException e) {
                this.propertiesError = e.getMessage();
            }

            // With an explicit properties file, processFile leaves templated files unresolved, so
            // the whole script is interpolated here in one pass and the leading marker is removed
            // afterwards.
            if (propertiesFile != null) {

                try {
                    completeVQL = processTemplateVQL(propertiesFile, completeVQL).toString();
                    completeVQL = StringUtils.removeStart(completeVQL,
                        "# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n");
                } catch (IOException e) {
                    this.propertiesError =
                        "Properties file not found: " + e.getMessage();
                } catch (MissingImportPropertiesException e) {
                    this.propertiesError = e.getMessage();
                }
            }

            // Clears per-call collections so the next call starts empty; globalVQLElements is
            // replaced on that call's first valid element instead.
            this.alreadyProcessPaths.clear();
            this.databaseVQLElements.clear();
        }

        return completeVQL;
    }

    /**
     * Get properties errors if any
     * 
     * @return String propertiesError
     */
    public String getPropertiesError() {
        return this.propertiesError;
    }

    /**
     * Reset properties error
     */
    private void resetPropertiesError() {
        this.propertiesError = "";
    }

    /**
     * Get the list of warnings related to properties files if any
     */
    public List<String> getPropertiesWarnings() {
        return this.propertiesWarnings;
    }

    /**
     * Reset the current list of warnings related to properties files
     */
    private void resetPropertiesWarnings() {
        this.propertiesWarnings = new ArrayList<>();
    }

    /**
     * Convert the processed elements into unified VQL to create the elements including all the
     * dependencies and the right VQL to execute
     * 
     * @param verbose
     * @param singleUser
     * @param globalMultipleDBs
     * @param globalAllRepo
     * @throws FileNotFoundException
     * @throws MissingImportPropertiesException
     */
    private String generateUnifiedVQL(boolean verbose, boolean singleUser, boolean globalMultipleDBs,
            boolean globalAllRepo)
            throws FileNotFoundException, MissingImportPropertiesException {

        StringBuilder importFile = new StringBuilder();

        // The marker is written first when some file could not be resolved, so it lands exactly at
        // the start, where the caller strips it after interpolating with a properties file.
        if (this.propertiesRequiredButNotFound) {
            importFile.append("# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n");
        }

        // The single-user statement opens the script and its matching exit statement closes it at
        // the end of this method.
        if (singleUser) {
            importFile.append(ImportUtil.ENTER_SINGLE_USER);

            if (verbose) {
                importFile.append("\n");
                importFile.append(ImportUtil.SEPARATOR);
                importFile.append("\n\n");
            }
        }

        String vql = null;

        // For a whole-repository import, global types follow the order returned by
        // getMultipleDBTypes, except listeners and kafkalisteners, which are deferred until after
        // all databases.
        if (globalAllRepo) {
            // Generate the global elements vql following exportOrder sequence
            for (int i = 0; i < RepositoryUtil.getMultipleDBTypes().length; i++) {
                String type = RepositoryUtil.getMultipleDBTypes()[i];
                if (!(type.equals("listeners")
                        || type.equals("kafkalisteners"))) {
                    generateVqlForGlobalElementType(verbose, importFile, type);
                }
            }
        } else if (!this.avoidGlobalElements) {

            vql = this.globalVQLElements.getVQl("extensions");
            if (vql != null) {
                importFile.append(vql).append("\n");
            }

            vql = this.globalVQLElements.getVQl("tags");
            if (vql != null) {
                importFile.append(vql).append("\n");
            }

            vql = this.globalVQLElements.getVQl("users");
            if (vql != null) {
                importFile.append(vql).append("\n");
            }

            vql = this.globalVQLElements.getVQl("roles");
            if (vql != null) {
                importFile.append(vql).append("\n");
            }

            vql = this.globalVQLElements.getVQl("policies");
            if (vql != null) {
                importFile.append(vql).append("\n");
            }

            vql = this.globalVQLElements.getVQl("maps");
            if (vql != null) {
                importFile.append(vql).append("\n");
            }
        }

        String dbName = null;
        // ALTER DATABASE statements whose closing line contains this text stay with the create
        // statements instead of being moved.
        String excludeThoseWithThisContent = "I18N";
        String alterPreffix = "ALTER DATABASE";

        // Holds the ALTER DATABASE statements split from a create script, emitted later just
        // before that database's maps.
        StringBuilder alterStmts = null;
        // Databases come out in the order they were first registered, since databaseVQLElements is
        // a LinkedHashMap.
        for (RepositoryDatabaseVQLVO repoDb : this.databaseVQLElements.values()) {
            dbName = RepositoryUtil.unescapePathIfNecessary(repoDb.getName());

            boolean existsDBVqlFile = false;
            boolean includeCreateDB = repoDb.isIncludeDatabase();

            // The create script is needed when the import spans all databases or this database was
            // explicitly requested with includeCreateDB.
            if (globalMultipleDBs || includeCreateDB) {
                existsDBVqlFile = repoDb.getVQL() != null;
                // A missing database script is marked by a comment in the output. For a
                // multi-database import the database is then skipped entirely, including its
                // elements; otherwise the import fails, preferring an earlier properties error as
                // the cause.
                if (!existsDBVqlFile && !this.onlyNotSpecificElements) {
                    importFile.append("# Error. " + repoDb.getName() + ".vql file not found\n");
                    if (globalMultipleDBs) {
                        continue;
                    } else {
                        if (!StringUtils.isEmpty(this.propertiesError)) {
                            throw new MissingImportPropertiesException(this.propertiesError);
                        } else {
                            throw new FileNotFoundException(
                                    "Error: includeCreateDatabase"
                                            + " option was selected but the repository does not "
                                            + "contain the file " + this.path2Repo
                                            + "/databases/" + dbName
                                            + "/" + dbName
                                            + ".vql"
                                            + ", necessary to create the selected database\n");
                        }
                    }
                } else { // for onlyNotSpecificElements case 
                    // Also reached when the script is missing under onlyNotSpecificElements; in
                    // that case no create statements are written and only the CONNECT follows.
                    StringBuilder createStmts = new StringBuilder();
                    alterStmts = new StringBuilder();

                    try {
                        // Filter out statements
                        if (!this.onlyNotSpecificElements) {

                            // Splits the create script into create statements and ALTER DATABASE
                            // statements, then takes the name in its real case from the CREATE
                            // text so CONNECT and the headers use it.
                            ImportUtil.moveToEnd(repoDb.getVQL(), createStmts,
                                alterStmts, alterPreffix, excludeThoseWithThisContent);
                            dbName = extractRealCaseDBName(createStmts, repoDb.getName());

                            // Concatenate create statements
                            importFile.append(createStmts);
                        }
                    } catch (IOException e) {
                        logger.error("Error while reading the create database statements for database"
                                + dbName);
                        // If splitting fails, the raw script is emitted unchanged; dbName then
                        // keeps the unescaped repository name.
                        importFile.append(repoDb.getVQL());
                    }

                    // Add connect DB sentence
                    // for onlyNotSpecificElements case information about alter db statements is discarded
                    if (this.includeVcsConfiguration) {
                        // Switches into the database just created so the element statements that
                        // follow run inside it; matched by the CLOSE after the element types.
                        importFile.append(
                            StringUtils.replace(CONNECT_SENTENCE,
                                DBNAME, UtilConverter.getIdentifier(dbName))).append(
                                    "\n");
                    }
                }
            }

            // True when the import started from a specific folder and this database is not the one
            // that folder belongs to, e.g. importFolder "/databases/sales/" while handling a
            // dependency stored under "hr". Such a database is wrapped in its own CONNECT and
            // CLOSE.
            boolean differentVDB = (this.importFolder != null
                    && !this.importFolder.equalsIgnoreCase("/")
                    && !repoDb.getName().equals(
                        RepositoryUtil.getDatabaseName(this.importFolder)));
            if (differentVDB) {// Add connect sentence to concatenate
                                // different VDBs in one file
                importFile.append(
                    StringUtils.replace(CONNECT_SENTENCE, DBNAME,
                        UtilConverter.getIdentifier(repoDb.getName())))
                        .append("\n");
            }

            // Element types come in the order of RepositoryUtil.singleDBTypes, so objects of one
            // type precede those of the next regardless of discovery order.
            for (int i = 0; i < RepositoryUtil.singleDBTypes.length; i++) {
                // Add database alter vql where it is required
                String singleType = RepositoryUtil.singleDBTypes[i];

                // The ALTER DATABASE statements split earlier are inserted right before the maps
                // type, and only when the create script was emitted.
                if (singleType.equals("maps")
                        && (globalMultipleDBs || includeCreateDB)
                        && !this.onlyNotSpecificElements) {
                    if (verbose && alterStmts != null && alterStmts.length() > 0) {
                        importFile.append("# #######################################\n");
                        importFile.append("# ").append("DATABASE CONFIGURATION\n");
                        importFile.append("# #######################################\n");
                    }
                    // add database alter statements
                    importFile.append(alterStmts);
                }

                // Per-database roles and users are emitted only for a whole-repository import.
                if ((singleType.equals("roles")
                        || singleType.equals("users"))
                        && !this.allRepo) {
                    continue; // Only add roles and users folders for global export
                }

                // The header uses dbName in upper case; this may be the real-case name taken from
                // the create script rather than the stored one.
                if (verbose) {
                    String dbNameUpperCase = "";

                    if (dbName != null) {
                        dbNameUpperCase = dbName.toUpperCase();
                    }
                    importFile.append("# #######################################\n");
                    importFile.append("# ")
                            .append(
                                RepositoryUtil.singleDBTypes[i].toUpperCase()
                                        + " OF DATABASE "
                                        + dbNameUpperCase + "\n");
                    importFile.append("# #######################################\n");
                }
                vql = repoDb.getVQl(RepositoryUtil.singleDBTypes[i]);
                if (vql != null) {
                    importFile.append(vql).append("\n");
                }
            }

            if (differentVDB) {
                importFile.append(CLOSE_SENTENCE).append("\n");
            }

            // Closes the CONNECT written after the create script; the check mirrors the conditions
            // under which that CONNECT was emitted.
            if ((globalMultipleDBs || includeCreateDB) && this.includeVcsConfiguration) {
                importFile.append(CLOSE_SENTENCE).append("\n");
            }
        }

        // It is considered all repository import
        if (globalAllRepo) {

            // Listeners and Kafka listeners come after every database block in a whole-repository
            // import.
            generateVqlForGlobalElementType(verbose, importFile, "listeners");
            generateVqlForGlobalElementType(verbose, importFile, "kafkalisteners");
        }

        if (singleUser) {

            if (verbose) {
                importFile.append("\n\n");
                importFile.append(ImportUtil.SEPARATOR);
                importFile.append("\n");
            }

            importFile.append(ImportUtil.EXIT_SINGLE_USER);
        }
        return importFile.toString();
    }

    /**
     * Appends the stored global VQL for one type when includeElement accepts it with no database.
     * Maps are wrapped in a CONNECT to the admin database followed by CLOSE; other types are
     * appended as they are.
     */
    private void generateVqlForGlobalElementType(boolean verbose, StringBuilder importFile,
            String type) {
        String vql;
        boolean mapsi18n = false;
        if (this.includeElement(type, null, null)) {

            if (verbose) {
                importFile.append("# #######################################\n");
                importFile.append("# ").append(type.toUpperCase() + "\n");
                importFile.append("# #######################################\n");
            }

            vql = this.globalVQLElements.getVQl(type);
            if (vql != null) {

                if (!mapsi18n && type.equals("maps")) {
                    mapsi18n = true;
                    importFile.append("CONNECT DATABASE admin;\n\n");
                    importFile.append(vql).append("\n");// I18n maps with
                                                        // admin db
                    importFile.append(CLOSE_SENTENCE).append("\n");

                } else {
                    importFile.append(vql).append("\n");
                }

            }
        }
    }

    /**
     * @param createStmts
     * @param lowerCaseDBName
     * @return database name in real case
     */
    public static String extractRealCaseDBName(StringBuilder createStmts, String lowerCaseDBName) {
        StringBuilder dbName = new StringBuilder();
        // Takes the text after the first "DATABASE" keyword. If that does not open with a backtick
        // or double quote, or the keyword is absent and the text is empty, the given name is
        // returned.
        String databaseName = StringUtils.substringAfter(createStmts.toString(), "DATABASE");

        if (databaseName != null) {
            if (!(databaseName.trim().startsWith("`")
                    || databaseName.trim().startsWith("\""))) {
                return lowerCaseDBName;
            } else {

                char quote = databaseName.trim().charAt(0);
                char[] dbCharArray = databaseName.trim().toCharArray();
                int i = 1;
                boolean isEnd = false;
                // Reads the quoted identifier until a lone closing quote, turning a doubled quote
                // into one. Example: text "My""Db" gives My"Db, with i moving 1, 2, then over the
                // doubled pair to 5.
                while (i < dbCharArray.length && !isEnd) {

                    if (quote == dbCharArray[i]) {

                        // this will be the end of it's a single quote
                        // or if is the twice ''aa''
                        if (i + 1 >= dbCharArray.length || dbCharArray[i + 1] != quote) {
                            isEnd = true;
                        } else {
                            if (dbCharArray[i + 1] == quote) {
                                // handle ''a''a''
                                dbName.append(quote);
                                i += 2;
                            }
                        }
                    } else {
                        dbName.append(dbCharArray[i]);
                        i++;
                    }

                }

                return dbName.toString();
            }
        }

        return null;
    }


    /**
     * Check if the path is a valid folder for exporting. Some folders are not valid for the export.
     * Root folder and databases folder are valid.
     * 
     * @param path
     */
    boolean isValidDirectory(String path) {

        // Any path starting with "/databases" is valid; exactly "/databases" also marks a
        // multi-database import.
        if (path.startsWith("/databases")) {

            if (path.length() == "/databases".length()) {
                this.multipleDBs = true;
                return true;
            }
            return true;
        }
        // Paths listed by RepositoryUtil as general global element paths are accepted without
        // touching the file system.
        if (RepositoryUtil.getGeneralGlobalElementsPaths().contains(path)) {
            return true;
        }

        File root =
            new File(RepositoryUtil.getAbsolutePath(this.path2Repo,
                path));
        // Any other existing directory is valid only if it directly contains a "databases" entry,
        // which makes it a repository root and turns on both multipleDBs and allRepo.
        if (root.exists() && root.isDirectory()) {
            for (String f : root.list()) {
                if (f.equals("databases")) {
                    this.multipleDBs = true;
                    this.allRepo = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads file and directories from path
     * 
     * @param path
     * @param originalDbName Database name which is being iterated -> necessary to avoid loading into
     *            admins db files located in resources or other dbs different to the original.
     */
    void processElement(String path, String originalDbName) {

        // Files go straight to processFile; directories are walked depth-first. A missing path
        // only logs a warning.
        File f =
            new File(RepositoryUtil.getAbsolutePath(this.path2Repo,
                path));

        if (f.exists()) {

            if (f.isFile()) {

                this.processFile(path, originalDbName);

            } else {

                // Under either specific-element filter, the extensions directory is skipped with
                // all its subdirectories.
                if ((this.onlyNotSpecificElements || this.onlySpecificElements)
                        && this.isExtensionsDir(path)) {
                    return;// We forget this extension directory and its subdirectories if it doesn't
                           // need to be exported
                }

                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                // Sorting makes the walk order, and so the order of VQL within each type bucket,
                // independent of how the file system lists names.
                String[] fileNames = f.list();
                Arrays.sort(fileNames);
                // And we add the files into the directory
                for (int i = 0; i < fileNames.length; i++) {
                    this.processElement(new StringBuilder(path).append(fileNames[i]).toString(),
                            originalDbName);
                }
            }
        } else {
            logger.warn("File " + path + "does not exist");
        }
    }

    /**
     * Matches only the exact path without a trailing slash, which is the form produced when a
     * parent directory is walked.
     */
    private boolean isExtensionsDir(String path) {
        return path.equals("/extensions");
    }

    /**
     * Process the element in file system and store its VQL
     * 
     * @param path
     * @param originalDbName the name of the database being iterated. Applies only for databases.
     */
    private void processFile(String path, String originalDbName) {

        // Once any properties error is recorded, no further files are read in this call.
        if (!StringUtils.isEmpty(this.propertiesError)) {
            return;
        }
        if (!path.endsWith(".vql")) {
            return;// Not an element which can be exported
        }

        // The path is recorded before dependencies are followed. A dependency cycle therefore
        // reaches this check and stops, and a shared dependency is read only once.
        if (this.alreadyProcessPaths.contains(path)) {
            return;// Path was processed previously
        }

        this.alreadyProcessPaths.add(path);

        String dbName = RepositoryUtil.isDBelement(path);
        RepositoryUtil.VDPElementVO element = RepositoryUtil.getElement(dbName, path);

        // Paths that RepositoryUtil cannot classify are logged and skipped.
        if (element == null || element.getType() == null) {
            logger.error("Error: invalid path " + path);
            return;
        }

        String elementType = element.getType();
        String name = element.getName();

        if (!this.includeElement(elementType, dbName, originalDbName)) {
            return;// ignore this element
        }

        String errors = null;

        // Dependency and owner files share this base, e.g. "/databases/sales/views/v.vql" gives
        // "/databases/sales/views/v", then "v.dependencies" and "v.owner".
        String pathWithoutExtension = this.getVQLPathWithoutExt(path);

        // Dependencies are processed before this file's own VQL is stored. Because type buckets
        // append, a dependency of the same type ends up earlier in the output.
        if (this.includeDependencies || this.importFolder != null) {
            errors = processDependencies(pathWithoutExtension, originalDbName);
        }

        // With includeDeploys set, a web service or widget also pulls in its deployment file when
        // one exists.
        if (("webservices".equals(elementType)
                || "widgets".equals(elementType))
                && this.includeDeploys) {
            this.includeWebServiceDeployments(dbName, name, elementType, originalDbName);
        }

        StringBuilder vql;
        RepositoryDatabaseVQLVO repoDB = null;
        String absolutePath = RepositoryUtil.getAbsolutePath(this.path2Repo, path);

        vql = new StringBuilder();
        try {

            vql.append(readFile(new File(absolutePath)));

            File propertiesFile = null;
            // Picks the properties file used to resolve this element's placeholders. With an
            // environment, the environment's file is used, or the default file when that one is
            // missing; a warning is added only if the default file exists.
            if (environment != null) {
                try {
                    if (logger.isTraceEnabled()) {
                        logger.trace("The environment " + environment + " was selected");
                    }

                    propertiesFile =
                        new File(ExportUtil.getPropertiesFileName(absolutePath, environment));

                    if (logger.isTraceEnabled()) {
                        logger.trace("The properties file " + propertiesFile + " was selected");
                    }

                    if (!propertiesFile.exists()) {
                        logger.warn("The selected properties file " + propertiesFile
                                + " does not exist. The default environment will be used instead");
                        String nonExistentPropertiesFile = propertiesFile.getName();
                        propertiesFile =
                            new File(ExportUtil.getPropertiesFileName(absolutePath, "default"));
                        String elementPath = StringUtils.replace(absolutePath, "\\", "/");
                        // For database elements the warning shows a short path, e.g.
                        // ".../databases/sales/views/v.vql" becomes "/databases/sales/views/v".
                        if (dbName != null) {
                            elementPath =
                                VCS_DATABASES_ELEMENT_PATH_PREFIX
                                        + StringUtils.substringBefore(
                                            StringUtils.substringAfter(absolutePath,
                                                VCS_DATABASES_ELEMENT_PATH_PREFIX),
                                            ".vql");
                        }

                        if (propertiesFile.exists()) {

                            String warnMess = "The default properties file has been used with '"
                                    + elementPath + "' because '" + nonExistentPropertiesFile
                                    + "' does not exist";
                            if (logger.isTraceEnabled()) {
                                logger.trace(warnMess);
                            }

                            this.propertiesWarnings.add(warnMess);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while choosing the file becomes the properties error, which also
                    // stops later files from being processed.
                    this.propertiesError = e.getMessage();
                }
            } else if (globalPropertiesFile == null) {

                if (logger.isTraceEnabled()) {
                    logger.trace(
                            "No properties file nor environment selected. Using default environment");
                }

                // With neither environment nor global properties file, the element's default
                // properties file is used.
                propertiesFile =
                    new File(ExportUtil.getPropertiesFileName(absolutePath, "default"));

                if (logger.isTraceEnabled()) {
                    logger.trace("Properties file used: " + propertiesFile);

                    if (!propertiesFile.exists()) {
                        logger.trace("The properties file does not exist");
                    }
                }
            }

            // When a global properties file was passed instead, propertiesFile stays null here, so
            // templated files are marked as unresolved and left for the single interpolation at
            // the end of importFromRepository.
            String vqlString = vql.toString();

            // A file is templated only when its trimmed text starts with the marker line; the
            // marker is removed before interpolation.
            if (StringUtils.isNotBlank(vqlString) && vqlString.trim().startsWith(
                    "# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n")) {
                vqlString = StringUtils.substringAfter(vqlString,
                    "# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n");
                vql = new StringBuilder(vqlString);

                if (propertiesFile != null) {

                    try {
                        vql = processTemplateVQL(propertiesFile, vqlString);
                    } catch (MissingImportPropertiesException e) {
                        // Messages are concatenated, so several failing files all appear in
                        // getPropertiesError.
                        this.propertiesError += e.getMessage();
                        this.propertiesRequiredButNotFound = true;
                    } catch (IOException e) {
                        this.propertiesRequiredButNotFound = true;
                        String errorMsg = "#Error: Error reading file " + absolutePath;
                        logger.error(errorMsg);
                        this.propertiesWarnings.add(
                            "The following file could not be read: " + absolutePath);
                    }
                } else {
                    this.propertiesRequiredButNotFound = true;
                }
            } else if (this.includeProperties) {
                // Untemplated files only have their escaped variable characters restored, and only
                // when properties generation is on.
                vql = new StringBuilder(
                        PropertiesUtil.unEscapeVariableCharacters(vql.toString()));
            }

            if (!this.propertiesRequiredButNotFound) {
                boolean doAddBeginCommitCommands = false;

                try {
                    // Wrapping needs the option on, a non-database element and more than one
                    // parsed statement; a single statement is left bare.
                    doAddBeginCommitCommands = this.doExecuteCommandsInTheSameFileTransactionally
                            && !elementType.equals(
                                "databases")
                            && CommandsUtil.parseVQLString(vql.toString()).size() > 1;
                } catch (MissingImportPropertiesException e) {
                    // In this point there should be no errors related to the properties because
                    // they have already been resolved
                }

                if (doAddBeginCommitCommands) {
                    vql = new StringBuilder("BEGIN;\n").append(vql).append("COMMIT;\n");
                }
            }

        } catch (IOException e) {
            // An unreadable file is replaced by a "#Error" comment line so the script stays valid
            // VQL, and a warning names the file.
            String errorMsg = "#Error: Error reading file " + absolutePath;
            logger.error(errorMsg);
            this.propertiesWarnings.add("The following file could not be read: " + absolutePath);
            vql = new StringBuilder(errorMsg);
        }

        // In a whole-repository import, the element's ownership statement from its .owner file is
        // appended right after its VQL.
        if (this.allRepo) {
            StringBuilder chownVQL = this.processChownSentence(pathWithoutExtension,
                originalDbName);

            if (vql != null && chownVQL != null) {
                vql.append(chownVQL);
            }
        }

        // Database elements go into that database's entry, created on first use; global elements
        // go to the shared global buckets.
        if (dbName != null) {
            repoDB = this.databaseVQLElements.get(dbName);
            if (repoDB == null) {
                repoDB = new RepositoryDatabaseVQLVO(dbName);
                this.databaseVQLElements.put(dbName, repoDB);
            }

            StringBuilder vql2Add = new StringBuilder();

            // A dependency-file error message is kept as the first line of the element's stored
            // text.
            if (errors != null) {
                vql2Add.append(errors).append("\n");
            }

            if (vql != null && vql.length() > 0) {
                vql2Add.append(vql);
            }

            repoDB.putVQL(elementType, vql2Add.toString());
        } else {
            if (vql != null) {
                this.globalVQLElements.putVQL(elementType, vql.toString());
            }
        }
    }

    private void includeWebServiceDeployments(String dbName, String name, String elementType,
            String originalDbName) {

        // Only an existing deployment file is processed; processFile then applies the usual
        // filters and duplicate check.
        String deployPath = getDeploymentPath(dbName, name, elementType);

        String deployAbsolutPath = RepositoryUtil.getAbsolutePath(this.path2Repo, deployPath);
        File deployFile = new File(deployAbsolutPath);

        if (deployFile.exists()) {
            this.processFile(deployPath, originalDbName);
        }
    }

    /**
     * Builds the deployment file path, e.g. database "sales", name "ws1" and type "webservices"
     * give "/databases/sales/webcontainer/webservices/ws1.vql". Any type other than "webservices"
     * is treated as a widget.
     */
    public static String getDeploymentPath(String dbName, String name, String elementType) {

        String prefix =
            new StringBuilder().append(VCS_DATABASES_ELEMENT_PATH_PREFIX).append(dbName)
                    .append("/").append("webcontainer").append("/")
                    .toString();

        if ("webservices".equals(elementType)) {
            return new StringBuilder().append(prefix)
                    .append("webservices")
                    .append("/").append(name).append(".vql").toString();
        } else {
            return new StringBuilder().append(prefix).append("widgets")
                    .append("/").append(name).append(".vql").toString();
        }
    }


    /**
     * Given properties and the VQL code to be restored 
     * 
     * @param propertiesFile
     * @param vql
     * @return String with the VQL code for the export result restored
     * @throws IOException 
     */
    public static StringBuilder processTemplateVQL(File propertiesFile, String vql)
            throws MissingImportPropertiesException, IOException {
        // Interpolates with every property in the file; no revision bookkeeping takes place.
        return processTemplateVQL(propertiesFile, vql, null, null);
    }

    /**
     * Given properties and the VQL code to be restored 
     * 
     * @param propertiesFile
     * @param vql
     * @param vqlPropertiesVO
     * @param stmtProperties
     * @return String with the VQL code for the export result restored
     * @throws IOException 
     */
    public static StringBuilder processTemplateVQL(File propertiesFile, String vql,
            VQLPropertiesVO vqlPropertiesVO,
            Map<String, String> stmtProperties)
            throws MissingImportPropertiesException, IOException {

        FileInputStream fis = null;

        try {
            // A missing or unopenable file leaves the properties empty, so any placeholder in the
            // VQL is reported as missing by restoreVQL.
            fis = new FileInputStream(propertiesFile);
        } catch (IOException e) {
            // A missing properties file is not treated as an error condition.
        }

        Properties properties = new Properties();

        if (fis != null) {
            properties.load(fis);
        }

        String complementVQL = null;
        boolean excludeJDBCWrapperProperties = false;

        // In revision mode every string key is recorded on vqlPropertiesVO under "revision". The
        // interpolation itself then uses either only keys containing ".views.jdbc." and ending in
        // ".SCHEMANAME" or ".CATALOGNAME", when the exclude option is set, or no properties at
        // all.
        boolean fromRevision = vqlPropertiesVO != null;
        if (fromRevision && stmtProperties != null) {
            excludeJDBCWrapperProperties =
                VDBObject2VQLConverterUtil.isExcludeJDBCWrapperProperties(stmtProperties);
        }

        if (fromRevision) {
            Properties propertiesToInterpolate = new Properties();
            for (Object key : properties.keySet()) {
                if (key instanceof String) {
                    String keyStr = (String) key;
                    vqlPropertiesVO.addProperty("revision", keyStr, properties.getProperty(keyStr));
                    if (keyStr.contains(".views.jdbc.")
                            && (keyStr.endsWith(".SCHEMANAME")
                                    || keyStr.endsWith(".CATALOGNAME"))) {
                        propertiesToInterpolate.put(keyStr, properties.getProperty(keyStr));
                    }
                }
            }

            if (excludeJDBCWrapperProperties) {
                properties = propertiesToInterpolate;
            } else {
                properties = new Properties();
            }
        }

        try {
            // The stream is closed in finally even when interpolation throws, and a close failure
            // is only logged.
            complementVQL = restoreVQL(propertiesFile, properties, vql);
        } finally {

            if (fis != null) {

                try {
                    fis.close();
                } catch (IOException e) {
                    logger.error("Error: " + e.getMessage());
                }
            }
        }

        return new StringBuilder(complementVQL);
    }

    /**
     * @param pathWithoutExtension
     * @param originalDbName
     * @return the chown sentence read from the owner file, or null if there is none
     */
    private StringBuilder processChownSentence(String pathWithoutExtension, String originalDbName) {

        // Reads the statement stored in "<element>.owner". The owner file's own dependencies file
        // is followed first, and any error from it is discarded.
        StringBuilder chownVQL = null;
        // File path to load the owner of the current element (Only when doing export all)
        String relativeOwnerPath = pathWithoutExtension + ".owner";

        // Possible dependency errors are ignored here
        processDependencies(relativeOwnerPath, originalDbName);

        String absoluteOwnerPath = RepositoryUtil.getAbsolutePath(this.path2Repo,
            relativeOwnerPath);
        File ownerFile = new File(absoluteOwnerPath);
        if (ownerFile.exists()) {
            try {
                chownVQL = readFile(ownerFile);
            } catch (IOException e) {
                logger.error("Error reading file " + absoluteOwnerPath);
            }
        }
        return chownVQL;
    }

    public static StringBuilder readFile(File file) throws IOException {
        // Reads with readBom set to true.
        return readFile(file, true);
    }

    public static StringBuilder readFile(File file, boolean readBom) throws IOException {
        StringBuilder sb = new StringBuilder();

        // The readBom flag is only forwarded to FileUtils.getInputStreamReader.
        InputStreamReader inputStreamReader = FileUtils.getInputStreamReader(file, readBom);

        try {
            BufferedReader br = new BufferedReader(inputStreamReader);

            // Each line, the last included, is followed by '\n', so CRLF line endings come back as
            // LF and a file without a final newline gains one.
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                sb = sb.append(line).append('\n');
            }

        } catch (IOException e) {
            throw e;
        } finally {

            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }

            } catch (IOException e1) {
                logger.error("Error closing file ", e1);
            }

        }
        return sb;
    }

    /**
     * 
     * Complete the VQL code given in the parameter vqlString with properties and returns the
     * complete VQL
     * 
     * @param properties Properties to complete
     * @param vqlString The VQL String
     * @return
     * @throws Exception
     */
    public static String restoreVQL(Properties properties, String vqlString)
            throws Exception {
        // Without a file, the error message for missing properties is built with a null file.
        return restoreVQL(null, properties, vqlString);
    }

    /**
     * 
     * Complete the VQL code given in the parameter vqlString with properties and returns the
     * complete VQL
     * 
     * @param propertiesFile
     *            The properties file
     * @param properties
     *            Properties to complete
     * @param vqlString
     *            The VQL String
     * @return
     * @throws MissingImportPropertiesException 
     */
    private static String restoreVQL(File propertiesFile, Properties properties, String vqlString)
            throws MissingImportPropertiesException {

        List<String> missingProperties = new ArrayList<>();

        // interpolate collects each unresolved placeholder name into the list. A non-empty list
        // fails the whole text, and the exception lists all missing names rather than just the
        // first.
        String result = PropertiesUtil.interpolate(properties, vqlString, missingProperties);
        if (!missingProperties.isEmpty()) {
            throw new MissingImportPropertiesException(
                    PropertiesUtil.generatePropertiesFileErrorMessage(propertiesFile,
                        missingProperties),
                    missingProperties);
        }

        return result;
    }

    /**
     * Explore dependencies and load files associated with elements
     * 
     * @param path
     * @param originalDbName
     * @return null unless the dependencies file was not found. String with VQL error message.
     */
    private String processDependencies(String path, String originalDbName) {

        // Returns null when "<path>.dependencies" does not exist. An error string is returned only
        // if opening the file fails with FileNotFoundException; read errors are only logged.
        String dependenciesFilePath =
            RepositoryUtil.getAbsolutePath(this.path2Repo, (path + ".dependencies"));

        File dependenciesFile = new File(dependenciesFilePath);
        BufferedReader br = null;

        if (dependenciesFile.exists()) {

            String strLine;
            String errorMsg = null;
            try {

                if (logger.isDebugEnabled()) {
                    logger.debug("Dependencies file: " + dependenciesFilePath);
                }

                InputStreamReader streamReader = FileUtils.getInputStreamReader(dependenciesFile, true);

                br = new BufferedReader(streamReader);

                // Each non-blank trimmed line names one dependency, handled recursively by
                // processFile with the same originating database.
                while ((strLine = br.readLine()) != null) {
                    strLine = strLine.trim();
                    if (!StringUtils.isEmpty(strLine)) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("dependency: " + strLine);
                        }
                        // Without includeDependencies, only dependencies whose line contains
                        // importFolder are followed, which keeps an import limited to one folder.
                        if (this.includeDependencies
                                || (this.importFolder != null
                                        && strLine.contains(this.importFolder))) {
                            // A line holding two parts separated by the separator character takes
                            // its path from the second part; any other line is used from its first
                            // part.
                            String[] tokens = StringUtils.split(strLine, "\u001E");
                            if (tokens.length == 2) {
                                this.processFile(tokens[1], originalDbName);
                            } else {
                                this.processFile(tokens[0], originalDbName);
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                errorMsg = "#Error: dependencies file " + dependenciesFile + " not found. ";
                logger.error(errorMsg, e);
            } catch (IOException e) {
                String readErrorMsg = "#Error: error while reading dependencies file " + dependenciesFile + ".";
                logger.error(readErrorMsg, e);

            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        logger.error("Error closing dependencies file ", e);
                    }
                }
            }

            return errorMsg;
        }

        return null;
    }

    /**
     * Returns the VQL path without the vql extension
     * 
     * @param path with vql extension
     * @return path without the extension or null if invalid path
     */
    private String getVQLPathWithoutExt(String path) {

        int startIndex = 0;
        // Cuts at the last ".vql", e.g. "/a.vql/b.vql" gives "/a.vql/b"; a path without it yields
        // null.
        int endIndex = path.lastIndexOf(".vql");
        if (endIndex < 0) {
            return null;
        }
        return path.substring(startIndex, endIndex);
    }


    /**
     * Check if an element should be included in the processing based on selected options and
     * parameters
     * 
     * @param elementType
     * @param dbName
     * @param originalDbName
     * @return true if the element should be processed according to selected options, false
     *         otherwise
     */
    private boolean includeElement(String elementType, String dbName, String originalDbName) {

        // Filters run in order: environment-specific checks, then jar extensions, then the
        // cross-database rule. A null or empty dbName, meaning a global element, always passes the
        // last check.
        boolean isEnvironmentSpecific = isEnvironmentSpecific(elementType, dbName);
        // If exporting non-environment specific elements, ignore environment specific elements
        if (this.onlyNotSpecificElements && isEnvironmentSpecific) {
            return false;
        }
        // If exporting environment especific elements, ignore non environemnt specific elements
        // (except environment specific elements dependencies)
        if (this.onlySpecificElements && !isEnvironmentSpecific && !isDependencyOfEnvSpecificElements(elementType, dbName)) {
            return false;
        }

        // JARs are ignored unless they have been requested
        if (elementType.equals("extensions")
                && !this.includejars) {
            return false;
        }

        // Elements from other databases are only included if the
        // includeDependenciesFromAllDb option is set to true
        if (!this.includeDependenciesFromAllDb && StringUtils.isNotEmpty(dbName)
                && !StringUtils.equalsIgnoreCase(dbName, originalDbName)) {
            return false;
        }

        return true;
    }

    /**
     * Under onlySpecificElements these types are still kept: folders, extensions and global maps,
     * where dbName is null.
     */
    private boolean isDependencyOfEnvSpecificElements(String elementType, String dbName) {
        if (elementType.equals("folders")
                || elementType.equals("extensions") 
                || (elementType.equals("maps") 
                        && dbName == null)) {
            return true;
        }
        return false;
    }

    /**
     * @param elementType
     * @param dbName of the element where it is stored null if globla element
     * @return true is the element is environment specific (data sources, configs, users, roles,
     *         listeners and databases)
     */
    private boolean isEnvironmentSpecific(String elementType, String dbName) {

        // Data sources, config, listeners, Kafka listeners and databases are always
        // environment-specific; users and roles only when global.
        if (elementType.equals("datasources")) {
            return true;
        }
        if (elementType.equals("config")
                || elementType.equals("listeners")
                || elementType.equals("kafkalisteners")) {
            return true;
        }
        // Global users and roles
        if (dbName == null && (elementType.equals("users")
                || elementType.equals("roles"))) {
            return true;
        }

        if (elementType.equals("databases")) {
            return true;
        }

        return false;
    }

    public String getErrors() {
        return this.errors;
    }

    /**
     * True only when the path names one entry directly under /databases. For example
     * "/databases/sales/" gives "sales" and true, "/databases/sales/views" gives false, and
     * "/databases/" gives false since the bounds cross.
     */
    public static boolean isAllDBs(String path) {
        if (path.startsWith("/databases")
                && path.length() > "/databases".length()) {
            int startPrefix = "/databases".length() + 1;
            int endPrefix = path.length();
            if (path.endsWith("/")) {
                endPrefix--;
            }
            if (startPrefix < endPrefix) {
                path = path.substring(startPrefix, endPrefix);
                return !path.contains("/");
            }
        }
        return false;
    }

    /**
     * @param vqls
     * @param creates
     * @param alters
     * @param prefix
     * @param excludeThoseWithThisContent
     * @throws IOException
     */
    public static void moveToEnd(String vqls, StringBuilder creates, StringBuilder alters,
            String prefix,
            String excludeThoseWithThisContent)
            throws IOException {

        // Works line by line and drops empty lines. A line starting with the prefix, ignoring case
        // and leading spaces, opens a statement that runs until a line ending in ';'. Every other
        // line goes to creates followed by a blank line.
        try (BufferedReader reader = new BufferedReader(new StringReader(vqls))) {
            String str;
            boolean insideAlter = false;
            StringBuilder alterStmt = new StringBuilder();
            while ((str = reader.readLine()) != null) {
                if (str.length() > 0) {
                    String vqlLower = str.trim().toLowerCase();

                    if (vqlLower.startsWith(prefix.toLowerCase())) {
                        insideAlter = true;
                    }

                    if (insideAlter) {
                        alterStmt.append(str).append("\n");

                        if (vqlLower.endsWith(";")) {
                            // Only the line that ends the statement is checked for the excluded
                            // text. When that text is found, or excludeThoseWithThisContent is
                            // null, the statement goes to creates instead of alters.
                            if (excludeThoseWithThisContent != null
                                    && !str.contains(excludeThoseWithThisContent)) {
                                alters.append(alterStmt).append("\n\n");
                            } else {
                                creates.append(alterStmt).append("\n\n");
                            }
                            alterStmt = new StringBuilder();
                            insideAlter = false;
                        }
                    } else {
                        creates.append(str).append("\n\n");
                    }

                }
            }
        }
    }

    /**
     * @param dbName The database name.
     * @param folder The full folder name (including subfolders).
     * @param elementName The element name.
     * @param type The element type.
     * @param subType The data source type (JDBC) or view subType.
     * @return the given element path.
     */
    public static String getElementPath(String dbName, String folder, String elementName,
            RepositoryUtil.RepositoryElement type, String subType) {

        // A database, or the root folder "/", maps to the database directory, e.g.
        // "/databases/sales". Any other folder becomes nested "folder." segments with a trailing
        // slash, e.g. "a/b" gives "/databases/sales/folder.a/folder.b/".
        if (RepositoryUtil.RepositoryElement.DATABASE.equals(type)
                || RepositoryUtil.RepositoryElement.FOLDER.equals(type) && "/".equals(elementName)) {
            return "/databases/" + dbName;
        } else if (RepositoryUtil.RepositoryElement.FOLDER.equals(type)) {
            String[] tokens = StringUtils.split(elementName, '/');
            StringBuilder folderSb = new StringBuilder(0);
            for (String token : tokens) {
                folderSb.append('/').append("folder.").append(token);
            }
            folderSb.append('/');
            return "/databases/" + dbName + folderSb;
        } else if (RepositoryUtil.RepositoryElement.JAR.equals(type)) {
            return "/extensions/jars/" + elementName;
        } else if (RepositoryUtil.RepositoryElement.TAG.equals(type)) {
            return "/tags/" + elementName;
        } else if (RepositoryUtil.RepositoryElement.USER.equals(type)) {
            return "/users/" + elementName;
        } else if (RepositoryUtil.RepositoryElement.ROLE.equals(type)) {
            return "/roles/" + elementName;
        } else if (RepositoryUtil.RepositoryElement.POLICY.equals(type)) {
            return "/policies/" + elementName;
        } else if (RepositoryUtil.RepositoryElement.MAP.equals(type)) {
            return "/maps/i18n/" + elementName;
        } else if (RepositoryUtil.RepositoryElement.DATASOURCE.equals(type)) {
            String updatedSubType = subType;
            // DATASOURCE's enum name matches its path name "datasource" ignoring case, so this
            // check holds and the data source subtype is lower-cased, e.g. "JDBC" becomes "jdbc".
            if (type.name().equalsIgnoreCase(ImportUtil.toRepositoryPathName(type))) {
                updatedSubType = subType.toLowerCase();
            }
            return ImportUtil.buildElementRepositoryPath(
                dbName,
                folder,
                RepositoryUtil.toRepositoryName(type),
                updatedSubType,
                elementName,
                false,
                false);
        } else {
            // Views and other database elements get no subtype, and no dependency marker or
            // extension is added.
            return ImportUtil.buildElementRepositoryPath(
                dbName,
                folder,
                RepositoryUtil.toRepositoryName(type),
                null,
                elementName,
                false,
                false);
        }
    }

    /**
     * @param database
     * @return the repository path for a database
     */
    public static String getDatabasePath(String database) {
        return ImportUtil.getElementPath(database, null, null, RepositoryUtil.RepositoryElement.DATABASE,
            null);
    }

    /**
     * 
     * get the repository path for a folder including subfolders
     * 
     * @param database
     * @param elementName
     * @return the repository path for a folder
     */
    public static String getFolderPath(String database, String elementName) {
        return ImportUtil.getElementPath(database, null, elementName, RepositoryUtil.RepositoryElement.FOLDER, null);
    }

    /**
     * @param elementName
     * @return the repository path for a jar
     */
    public static String getJarPath(String elementName) {
        return ImportUtil.getElementPath(null, null, elementName, RepositoryUtil.RepositoryElement.JAR, null);
    }

    /**
     * @param elementName
     * @return the repository path for a tag
     */
    public static String getTagPath(String elementName) {
        return ImportUtil.getElementPath(null, null, elementName, RepositoryUtil.RepositoryElement.TAG, null);
    }

    /**
     * @param elementName
     * @return the repository path for a user
     */
    public static String getUserPath(String elementName) {
        return getElementPath(null, null, elementName, RepositoryUtil.RepositoryElement.USER, null);
    }

    /**
     * @param elementName
     * @return the repository path for a role
     */
    public static String getRolePath(String elementName) {
        return getElementPath(null, null, elementName, RepositoryUtil.RepositoryElement.ROLE, null);
    }

    /**
     * @param elementName
     * @return the repository path for a policy
     */
    public static String getPolicyPath(String elementName) {
        return getElementPath(null, null, elementName, RepositoryUtil.RepositoryElement.POLICY, null);
    }

    /**
     * @param elementName
     * @return the repository path for a map
     */
    public static String getMapPath(String elementName) {
        return getElementPath(null, null, elementName, RepositoryUtil.RepositoryElement.MAP, null);
    }

    /**
     * @param repositoryName
     * @return the repository path name
     */
    public static String toRepositoryPathName(RepositoryUtil.RepositoryElement repositoryName) {
        // Gives the path segment for each element type; any constant not listed yields null.
        switch (repositoryName) {
            case FOLDER:
                return "folder";
            case DATASOURCE:
                return "datasource";
            case VIEW:
                return "view";
            case WEBSERVICE:
                return "webservice";
            case WIDGET:
                return "widget";
            case STOREDPROCEDURE:
                return "storedprocedure";
            case ASSOCIATION:
                return "association";
            case DATABASE:
                return "database";
            case JAR:
                return "extensions/jars";
            case TAG:
                return "tags";
            case USER:
                return "users";
            case ROLE:
                return "roles";
            case POLICY:
                return "policies";
            case MAP:
                return "maps/18n";
            case MAPS:
                return "maps";
            case LISTENER:
                return "listener";
            case KAFKALISTENER:
                return "kafkalistener";
            default:
                return null;
        }
    }

    /**
     * Build the element path as it should appear in the repository.
     * 
     * @param elemDB The database name.
     * @param folder The full folder name (including subfolders).
     * @param elemType The type of repository element.
     * @param elemSubType (Optional) the element sub type (such as JDBC, ODBC or JMS and also
     *            fusionAPI or manualcreation for views).
     * @param elemName The element name.
     * @param withDependencies Whether the returned path should contain a '~' prepended to the file
     *            name.
     * @param appendExtension Whether the returned path should contain the extension.
     * @return the given element path.
     */
    public static String buildElementRepositoryPath(String elemDB, String folder, String elemType,
            String elemSubType, String elemName,
            boolean withDependencies,
            boolean appendExtension) {
        // Delegates unchanged to RepositoryPathsUtil.
        return RepositoryPathsUtil.buildElementRepositoryPath(elemDB, folder, elemType,
            elemSubType, elemName, withDependencies, appendExtension);
    }

    // ////////////////////////////////////////////////
    /**
     * Info of queries to create database
     *
     */
    static class RepositoryDatabaseVQLVO {

        /**
         * VQL for one database's elements keyed by type; the database's own create script is
         * stored separately in vql.
         */
        private Map<String, String> vqls = new HashMap<>(RepositoryUtil.singleDBTypes.length);

        private String name = null;

        private String vql = null;

        /**
         * Set only for explicitly requested databases when includeCreateDB is on; it makes
         * generateUnifiedVQL emit the create script and CONNECT for a single-database import.
         */
        private boolean includeDatabase = false;

        /**
         *
         * @param name
         */
        RepositoryDatabaseVQLVO(String name) {
            this.name = name;
        }

        /**
         * @return databases name
         */
        public String getName() {
            return this.name;
        }

        /**
         * @return VQL to create or alter database
         */
        public String getVQL() {
            return this.vql;
        }

        public boolean isIncludeDatabase() {
            return this.includeDatabase;
        }

        public void setIncludeDatabase(boolean includeDatabase) {
            this.includeDatabase = includeDatabase;
        }

        public void putVQL(String type, String vql2Add) {

            // The "databases" type replaces the create script instead of appending, so a later
            // database file overwrites an earlier one.
            if (type.equals("databases")) {

                this.vql = vql2Add;
            } else {

                String elementVQl = null;

                String oldvql = this.vqls.get(type);

                if (oldvql == null) {
                    elementVQl = vql2Add;
                } else {
                    // Other types accumulate in discovery order, joined by a newline.
                    elementVQl = oldvql + "\n" + vql2Add;
                }

                this.vqls.put(type, elementVQl);

            }
        }

        public String getVQl(String type) {
            return this.vqls.get(type);
        }
    }


    // ////////////////////////////////////////////////
    /**
     * Info of queries of global elements
     *
     */
    static class RepositoryVQLVO {

        /**
         * Global VQL by type; sized from getMultipleDBTypes only as a capacity hint.
         */
        private Map<String, String> vqls =
            new HashMap<>(RepositoryUtil.getMultipleDBTypes().length);

        RepositoryVQLVO() {

        }

        /**
         * Appends to any VQL already stored for the type, joined by a newline, so each global type
         * keeps every element found in discovery order.
         */
        public void putVQL(String type, String vql2Add) {

            String vql = null;

            String oldvql = this.vqls.get(type);

            if (oldvql == null) {
                vql = vql2Add;
            } else {
                vql = oldvql + "\n" + vql2Add;
            }

            this.vqls.put(type, vql);

        }

        public String getVQl(String type) {
            return this.vqls.get(type);
        }
    }

}
