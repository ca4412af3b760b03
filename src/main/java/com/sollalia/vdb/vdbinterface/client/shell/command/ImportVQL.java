package com.sollalia.vdb.vdbinterface.client.shell.command;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.file.FileUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.client.printer.GetVDBObjectPrinter;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardMessageVO;
import com.sollalia.vdb.vdbinterface.client.util.iterator.VDBResultSetIterator;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.repository.MissingImportPropertiesException;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.AffectedRowsVO;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class is in charge of handle remote commands and getting results When
 * there are any error or warning in commands, these are returned together with
 * the result
 *
 *
 */
public class ImportVQL {

    /**
     * Logger
     */
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.client.shell.command.ImportVQL");


    public static final String VQL_EXTENSION = ".vql";
    public static final String PROPERTIES_EXTENSION = ".properties";
    public static final String PRIVILEGES_EXTENSION = ".privileges";
    public static final String ZIP_EXTENSION = ".zip";

    private static final String VQL_LABEL = "VQL File";
    private static final String VQL_PROPS_LABEL = "Properties File";

    public static final int VER = 0;
    public static final int INFO = 1;
    public static final int WARN = 2;
    public static final int ERR = 3;

    public static final String DEFAULT_SEPARATOR = "--------------------------------------------------------------------------------\n";

    /**
     * Configuration parameters that requires scripts regeneration
     */
    public static final List<String> configurationParametersThatRequireScriptsRegeneration =
            Collections.unmodifiableList(Arrays.asList("java.env.SOLLALIA_OPTS_START",
                                       "java.env.SOLLALIA_OPTS_STOP",
                                       "com.sollalia.vdb.vdbinterface.server.VDBManagerImpl.registryURL"));

    /**
     * The listener used to watch the progress of the execution, to display
     * its results and to receive the cancel signal
     *
     */
    public interface ImportProgressListener {

        /**
         * Notifies changes at the execution progress
         *
         * @param progressInfo
         */
        void updateProgress (ImportProgressInfo progressInfo);

        /**
         * Indicates whether some user has requested the cancellation of the
         * execution
         *
         * @return <code>true</code> if the cancellation has been requested,
         *         otherwise <code>false</code>
         */
        boolean isCancel ();

        /**
         * Method in charge of publishing a message in the output
         *
         * @param message
         * @param logLevel published message log level
         */
        void publishOutputMessage (String message, int logLevel);
    }

    /**
     * Prefixes of the query result messages
     */
    public static final String QUERY_WARNING = "QUERY WARNING: ";
    public static final String QUERY = "QUERY ";
    public static final String ERROR = "ERROR";

    private static final String EXIT_PROMOTION_MODE = "EXIT PROMOTION MODE";
    private static final String ROLLBACK = "ROLLBACK";


    /**
     * Maximum query length to show when verbose
     */
    private int maxCommandLenthInResults = 1000;

    /**
     * Defines which messages will be returned to the execution progress listener
     */
    private int outputMessagesLogLevel;

    private ImportProgressInfo progressInfo;

    private String connectionErrorMsg = null;
    /**
     * queries to import
     */
    private List<String> queries;
    private List<List<String>> queriesBlocks;

    private String customPassword = null;

    private String separator = DEFAULT_SEPARATOR;

    private VQLQueryTransformer vqlQueryTransformer;

    private static Deque<Boolean> connectErrorStack = new LinkedList<Boolean>();

    /**
     * Constructor
     *
     * @param inputfile
     * @param inputpropertiesfile
     * @param fileErrors
     * @param singleUserMode
     * @throws MissingImportPropertiesException
     */
    public ImportVQL(File inputfile, File inputpropertiesfile, Map<String, String> fileErrors, boolean singleUserMode) throws MissingImportPropertiesException {
        this(inputfile, inputpropertiesfile, fileErrors, singleUserMode, ImportVQL.VER, null);
    }

    /**
     * Constructor
     *
     * @param inputfile
     * @param inputpropertiesfile
     * @param fileErrors
     * @param singleUserMode
     * @param logLevel
     * @param customPassword
     * @throws MissingImportPropertiesException
     */
    public ImportVQL(File inputfile, File inputpropertiesfile, Map<String, String> fileErrors, boolean singleUserMode, int logLevel, String customPassword) throws MissingImportPropertiesException {
        this(inputfile, inputpropertiesfile, null, fileErrors, singleUserMode, logLevel, customPassword);
    }

    /**
     * Constructor
     *
     * @param inputfile
     * @param inputpropertiesfile
     * @param inputPropertiesFilePath
     * @param fileErrors
     * @param singleUserMode
     * @param logLevel
     * @param customPassword
     * @throws MissingImportPropertiesException
     */
    public ImportVQL(File inputfile, File inputpropertiesfile, String inputPropertiesFilePath, Map<String, String> fileErrors, boolean singleUserMode, int logLevel, String customPassword) throws MissingImportPropertiesException {

        this.outputMessagesLogLevel = logLevel;

        // A missing file is recorded in fileErrors. Opening the stream below then also fails,
        // which overwrites the VQL_LABEL entry with the IOException message.
        if (!inputfile.exists()) {
            fileErrors.put(VQL_LABEL, "The specified file does not exist");
        }
        if (inputpropertiesfile != null && !inputpropertiesfile.exists()) {
            fileErrors.put(VQL_PROPS_LABEL, "The specified file does not exist");
        }
        boolean vqlZip = inputfile.getName().toLowerCase().endsWith(ZIP_EXTENSION);
        boolean propZip = inputpropertiesfile != null && inputpropertiesfile.getName().toLowerCase().endsWith(ZIP_EXTENSION);

        // single user mode statements are already included by init
        try (FileInputStream fis = new FileInputStream(inputfile);) {
            // The properties stream is opened here but is not covered by the try-with-resources.
            // Only the VQL stream is closed.
            initWithStream(fis, vqlZip, inputpropertiesfile != null ? new FileInputStream(inputpropertiesfile) : null, propZip, singleUserMode, logLevel, fileErrors, customPassword, inputPropertiesFilePath);
        } catch (IOException ioException) {
            fileErrors.put(VQL_LABEL, "Invalid VQL file: " + ioException.getMessage());
        }

        // This is assigned again after initWithStream, so the field is set even when an
        // IOException skipped init.
        this.customPassword = customPassword;
    }

    /**
     * Constructor
     *
     * @param vql
     * @param properties
     * @param singleUserMode
     * @throws IOException
     * @throws MissingImportPropertiesException
     */
    public ImportVQL(String vql, Properties properties, boolean singleUserMode) throws MissingImportPropertiesException, IOException {
        this(vql, properties, singleUserMode, ImportVQL.VER, null);
    }

    /**
     * Constructor
     *
     * @param vql
     * @param singleUserMode
     * @param outputMessagesLogLevel
     * @param customPassword
     * @throws IOException
     * @throws MissingImportPropertiesException
     */
    public ImportVQL(String vql, Properties properties, boolean singleUserMode, int outputMessagesLogLevel,
            String customPassword) throws MissingImportPropertiesException, IOException {
        this(vql, properties, null, singleUserMode, outputMessagesLogLevel, customPassword);
    }

    /**
     * Constructor
     *
     * @param vql
     * @param singleUserMode
     * @param outputMessagesLogLevel
     * @param customPassword
     * @throws IOException
     * @throws MissingImportPropertiesException
     */
    public ImportVQL(String vql, Properties inputproperties, String inputPropertiesFilePath, boolean singleUserMode, int outputMessagesLogLevel,
            String customPassword) throws MissingImportPropertiesException, IOException {
        init(vql, inputproperties, singleUserMode, outputMessagesLogLevel, null, customPassword, inputPropertiesFilePath );
    }

    /**
     * Constructor
     *
     * @param vqlFileInputStream      vql file data
     * @param zippedVql               flag that defines if the vql file data is zipped
     * @param propertiesFileInputStream  properties file data (or null to take props from vql)
     * @param zippedProperties        flag that defines if the properties file data is zipped
     * @param includeSingleUserMode   flag that defines if single use mode should be included on the imported queries
     * @throws IOException
     * @throws MissingImportPropertiesException
     */
    public ImportVQL(InputStream vqlFileInputStream, boolean zippedVql, InputStream propertiesFileInputStream, boolean zippedProperties,
            boolean includeSingleUserMode, int logLevel, String customPassword)
                    throws IOException, MissingImportPropertiesException {
        initWithStream(vqlFileInputStream, zippedVql, propertiesFileInputStream, zippedProperties,
                includeSingleUserMode, logLevel, null, customPassword);
    }

    /**
     * Constructor used by command scripts
     *
     * @param vql
     * @param singleUserMode
     * @param outputMessagesLogLevel
     * @param customPassword
     * @param queryTransformer
     * @throws IOException
     * @throws MissingImportPropertiesException
     */
    public ImportVQL(String vql, Properties properties, boolean singleUserMode, int outputMessagesLogLevel,
            String customPassword, VQLQueryTransformer queryTransformer)
                    throws MissingImportPropertiesException, IOException {
        vqlQueryTransformer = queryTransformer;
        init(vql, properties, singleUserMode, outputMessagesLogLevel, null, customPassword, null);
    }

    /**
     * Constructor
     *
     * @param queries
     * @param singleUserMode
     */
    public ImportVQL(List<String> queries, boolean singleUserMode) {
        this(queries, singleUserMode, ImportVQL.VER);
    }

    /**
     * Constructor
     *
     * @param queries
     * @param singleUserMode
     * @param outputMessagesLogLevel
     */
    public ImportVQL(List<String> queries, boolean singleUserMode, int outputMessagesLogLevel) {
        this.outputMessagesLogLevel = outputMessagesLogLevel;
        this.queries = queries;

        if (singleUserMode) {
            includeSingleUserModeStatements();
        }
        this.queriesBlocks = buildQueriesBlocks();
    }

    /**
     * Process the input stream contents in order to import the VQL
     *
     * @param vqlFileInputStream      vql file data
     * @param zippedVql               flag that defines if the vql file data is zipped
     * @param propertiesFileInputStream  properties file data (or null to take props from vql)
     * @param zippedProperties        flag that defines if the properties file data is zipped
     * @param includeSingleUserMode   flag that defines if single use mode should be included on the imported queries
     * @param logLevel                to be set for the import output
     * @param fileErrors              error in file inputStream
     * @param customPassword          custom password to encript vql
     *
     * @throws IOException
     * @throws MissingImportPropertiesException
     */
    public void initWithStream(InputStream vqlFileInputStream, boolean zippedVql, InputStream propertiesFileInputStream, boolean zippedProperties,
            boolean includeSingleUserMode, int logLevel, Map<String, String> fileErrors, String customPassword)
                    throws IOException, MissingImportPropertiesException {
        this.initWithStream(vqlFileInputStream, zippedVql, propertiesFileInputStream, zippedProperties, includeSingleUserMode, logLevel, fileErrors, customPassword, null);
    }

    public void initWithStream(InputStream vqlFileInputStream, boolean zippedVql, InputStream propertiesFileInputStream, boolean zippedProperties,
            boolean includeSingleUserMode, int logLevel, Map<String, String> fileErrors, String customPassword, String inputPropertiesFilePath)
                    throws IOException, MissingImportPropertiesException {
        String vqlFileString = null;
        Properties properties = null;
        if (zippedVql) {
            boolean vqlFound = false;
            boolean propertiesFound = false;
            // four cases:
            //      1. properties in zip, properties in vql file --> properties used from zip
            //      2. properties in zip, properties not in vql file --> properties used from zip (generate properties option not playing)
            //      cases 1 and 2 taken care of
            //      3. properties not in zip, properties in vql file --> properties parsed from vql file or generate properties options applied
            //      4. properties not in zip, properties not in vql file --> properties file missing error
            //      cases 3 and 4 taken care of at the END.
            try (ZipInputStream zipInputStream = new ZipInputStream(vqlFileInputStream);) {
                ZipEntry entry;
                // grab vql and properties
                while ((!propertiesFound || !vqlFound) && (entry = zipInputStream.getNextEntry()) != null) {
                    if (!vqlFound && entry.getName().toLowerCase().endsWith(VQL_EXTENSION)) {
                        vqlFound = true;
                        try {
                            // readVQL protects the stream from being closed, so the zip stream
                            // stays open for the entries that follow.
                            vqlFileString = readVQL(zipInputStream);
                        } catch (IOException ioException) {
                            if (fileErrors != null) {
                                fileErrors.put(VQL_LABEL, "Error reading file");
                            } else {
                                throw ioException;
                            }
                        }
                    }
                    if (!propertiesFound && entry.getName().toLowerCase().endsWith(PROPERTIES_EXTENSION)) {
                        propertiesFound = true;
                        properties = loadProperties(zipInputStream, fileErrors);
                    }
                }
            }
        } else {
            vqlFileString = readVQL(vqlFileInputStream);
        }

        // A separate properties stream always replaces any properties found in the VQL zip. A zip
        // with no .properties entry gives empty Properties rather than null.
        if (propertiesFileInputStream != null) {
            properties = new Properties();
            if (zippedProperties) {
                boolean propertiesFound = false;
                try (ZipInputStream zipInputStream = new ZipInputStream(propertiesFileInputStream);) {
                    ZipEntry entry;
                    // grab properties
                    while (!propertiesFound && (entry = zipInputStream.getNextEntry()) != null) {
                        if (entry.getName().toLowerCase().endsWith(PROPERTIES_EXTENSION)) {
                            propertiesFound = true;
                            properties = loadProperties(zipInputStream, fileErrors);
                        }
                    }
                }
            } else {
                properties = loadProperties(propertiesFileInputStream, fileErrors);
            }
        }

        init(vqlFileString, properties, includeSingleUserMode, logLevel, fileErrors, customPassword,inputPropertiesFilePath );
    }

    private Properties loadProperties(InputStream is, Map<String, String> fileErrors) throws IOException {
        Properties properties = new Properties();
        try {
            properties.load(is);
        } catch (IOException ioException) {
            // When a fileErrors map is given, a read failure is recorded in it and the properties
            // loaded so far are returned. Without the map, the failure is thrown.
            if (fileErrors != null) {
                fileErrors.put(VQL_PROPS_LABEL, "Error reading file");
            } else {
                throw ioException;
            }
        }
        return properties;
    }

    /**
     * initialize fields with import source data.
     *
     * @param vql                    vql string (vql file, or database scripts)
     * @param properties             properties file or null
     * @param singleUserMode         flat that defines if single use mode should be included on the imported queries
     * @param logLevel               to be set for the import output
     * @param fileErrors             errors in file input
     * @param customPassword         custom password to encript vql
     * @throws MissingImportPropertiesException
     * @throws IOException
     */
    private void init(String vql, Properties properties, boolean singleUserMode, int logLevel, Map<String, String> fileErrors, String customPassword, String inputPropertiesFilePath)
            throws MissingImportPropertiesException, IOException {

        this.outputMessagesLogLevel = logLevel;
        this.customPassword = customPassword;

        // first, parse the vql removing comments and returning only queries as a List<String>.
        if (StringUtils.isEmpty(vql)) {
            queries = Collections.emptyList();
            return;
        }
        // A VQL that starts with this exact marker line needs either properties or a path to
        // generate them. The check is case-sensitive and requires the exact line break.
        if (vql.startsWith("# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n") && properties == null && inputPropertiesFilePath == null) {
            throw new MissingImportPropertiesException("This VQL requires a properties file containing the value for the environment dependent properties");
        }

        // When a properties file path is given, only generateProperties runs and queries stays
        // empty, as it does when the VQL cannot be parsed and the error is recorded.
        queries = new ArrayList<String>();
        if ( inputPropertiesFilePath != null ) {
            CommandsUtil.generateProperties(vql, properties, inputPropertiesFilePath);
        } else {
            try {
                if ( properties != null ) {
                    queries = CommandsUtil.parseVQLString(vql, properties);
                } else {
                    queries = CommandsUtil.parseVQLString(vql);
                }
            } catch (IOException ioException) {
                if (fileErrors != null) {
                    fileErrors.put(VQL_LABEL, "Invalid VQL file: " + ioException.getMessage());
                } else {
                    throw ioException;
                }
            }
        }


        // Single user mode statements are added before the transformer runs and before the
        // commands are split into blocks, so the transformer sees them too.
        if (singleUserMode) {
            includeSingleUserModeStatements();
        }

        if (this.vqlQueryTransformer != null) {
            queries = this.vqlQueryTransformer.getTransformedQueries(queries);
        }
        this.queriesBlocks = buildQueriesBlocks();

    }

    private void includeSingleUserModeStatements() {
        // queries must be mutable for these inserts. An immutable list, such as the empty one from
        // init, would throw here.
        this.queries.add(0, "ENTER SINGLE USER MODE");
        this.queries.add("EXIT SINGLE USER MODE");
    }

    /**
     * This method separates the list of queries in different blocks.
     * An 'ENTER PROMOTION MODE' starts a new block (unless the current block is empty)
     * and an 'EXIT PROMOTION MODE' is the last query of its block.
     * The remaining queries are added to the current block.
     *
     * @return the listOfQueriesBlock that have the intructions grouped by blocks.
     */
    private List<List<String>> buildQueriesBlocks() {
        long ini = System.currentTimeMillis();

        List<List<String>> blocks = new ArrayList<List<String>>();
        blocks.add(new ArrayList<String>());
        int currentBlockIdx = 0;

        for (Iterator<String> it = this.queries.iterator(); it.hasNext();) {
            // The trimmed text is what gets stored, so the blocks hold trimmed commands, not the
            // original strings.
            String singleCommand = it.next().trim();
            List<String>currentQueriesBlock = blocks.get(currentBlockIdx);

            // ENTER PROMOTION MODE is the beginning of a new block
            if ( isEnterPromotionMode(singleCommand) ) {
                if ( !currentQueriesBlock.isEmpty() ) {
                    currentBlockIdx++;
                    currentQueriesBlock = new ArrayList<String>();
                    blocks.add(currentQueriesBlock);
                }
                currentQueriesBlock.add(singleCommand);

            } else if ( isExitPromotionMode(singleCommand)) {
                currentQueriesBlock.add(singleCommand);
                // the following queries go to a new block
                currentBlockIdx++;
                currentQueriesBlock = new ArrayList<String>();
                blocks.add(currentQueriesBlock);

            } else {
                currentQueriesBlock.add(singleCommand);
            }
        }

        // remove last empty block, when '..... EXIT PROMOTION MODE' is the latest command
        if ( blocks.get(blocks.size() - 1).isEmpty()) {
            blocks.remove(blocks.size() - 1);
        }

        return blocks;
    }

    /**
     * execution method to import metadata
     *
     * @param connections
     * @param progressListener
     * @return a ImportProgressInfo containing the result of the import
     */
    public ImportProgressInfo execute(List<VDBConnection> connections, ImportProgressListener progressListener) {

        progressInfo = new ImportProgressInfo(connections, queries.size());
        boolean multipleConnections = CollectionUtils.isNotEmpty(connections) && connections.size() > 1;
        AtomicInteger job = new AtomicInteger(1);

        saveOutput("Begin batch execution\n", INFO, progressListener);
        saveOutput("Number of jobs: " + queries.size() + "\n", INFO, progressListener);
        progressListener.updateProgress(progressInfo);

        if (multipleConnections) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\nTarget servers:\n");
            for (VDBConnection conn : connections) {
                stringBuilder.append("\t//").append(conn.getDbURI()).append("\n");
            }
            saveOutput(stringBuilder.toString(), INFO, progressListener);
        }

        StringBuilder updateScriptsOutput = new StringBuilder();
        int idx = 0;
        for (VDBConnection connection : connections) {

            // Check if user has canceled the execution.
            if (progressListener.isCancel()) {
                break;
            }

            // Per-server counters are indexed by idx, which is the position in connections. The
            // summary below reads them with the same index.
            progressInfo.setCurrentServerNumber(idx + 1);
            progressInfo.setCurrentIteration(1);
            progressInfo.setCurrentDelayedQueries(0);

            job.set(1);
            connectionErrorMsg = null;


            if (connections.size() > 1) {
                saveOutput("\nServer: " + connection.getDbURI() + "\n", INFO, progressListener);
            }

            if (this.customPassword != null) {
                try {
                    GetVDBObjectPrinter printer = new GetVDBObjectPrinter();
                    // Single quotes in the password are escaped before it is placed inside the
                    // quoted literal. A failure is logged and the import continues without the
                    // custom password.
                    connection.exec(StringUtils.replaceOnce("METADATA ENCRYPTION PASSWORD '@PW'", "@PW", UtilConverter.escapeSimpleQuote(this.customPassword)), printer);
                } catch (Exception ex) {
                    // log it and continue with the import
                    log.error("Error setting custom password for metadata import", ex);
                }
            }

            // execute all queries. the flow is driven by executeQueries method (delayed queries)
            ExecuteQueriesResult totalQueriesResult = new ExecuteQueriesResult();
            boolean invalidSession = false;
            if (this.queriesBlocks != null) {

                // Blocks run in order, and iteration stops at the first block that reports an
                // invalid session. Each block keeps its own retry state and its own promotion mode
                // handling.
                for ( Iterator<List<String>> blockIt = this.queriesBlocks.iterator(); blockIt.hasNext() && !invalidSession; ) {
                    List<String> block = blockIt.next();

                    ExecuteQueriesResult queriesResult = executeQueries(block, connection, progressListener, job, idx, updateScriptsOutput);
                    totalQueriesResult.appendResults(queriesResult);

                    invalidSession = queriesResult.invalidSession; // if invalid session the next queries will never be successfully executed
                }
            }
            // if invalid session has occurred, commands will never been executed
            if (!invalidSession && progressListener.isCancel()) {
                GetVDBObjectPrinter printer = new GetVDBObjectPrinter();
                try {
                    connection.exec("EXIT SINGLE USER MODE", printer);
                } catch (Exception ex) {
                    // the server may not be in single user mode
                    if (log.isDebugEnabled()) {
                        log.debug("Error exiting a possible single user mode after the cancelation of the import. May be the server was not in single user mode: " + printer.toString(), ex);
                    }
                }
            }

            // Update progress information.
            progressInfo.setNumOfErrorJobsByServer(idx, totalQueriesResult.currentIterationErrors);

            boolean addedSummaryHeader = false;
            if (CollectionUtils.isNotEmpty(totalQueriesResult.errorsNoDelayedQueries)) {
                saveOutput(this.separator + "\nERRORS SUMMARY:\n\n", ERR, progressListener);
                addedSummaryHeader = true;
                saveErrorQueries(progressListener, totalQueriesResult.noDelayedQueries, totalQueriesResult.errorsNoDelayedQueries);
            }

            // Presents errors from the latest iteration of delayed queries.
            if (CollectionUtils.isNotEmpty(totalQueriesResult.originalError) && totalQueriesResult.currentIterationErrors > 0) {
                if (!addedSummaryHeader) {
                    saveOutput(this.separator + "\nERRORS SUMMARY:\n\n", ERR, progressListener);
                }
                saveErrorQueries(progressListener, totalQueriesResult.delayedQueries, totalQueriesResult.originalError);
            }

            idx++;

        } // End - connections


        // Print update scripts errors
        if (updateScriptsOutput.length() > 0) {
            saveOutput(updateScriptsOutput.toString(), ERR, progressListener);
        }

        StringBuilder sbResultsSummary = new StringBuilder();
        sbResultsSummary.append(separator);
        for (int i = 0; i < connections.size(); i++) {
            sbResultsSummary.append("[JobStatistics [")
                    .append(connections.get(i).getDbURI())
                    .append("?")
                    .append(connections.get(i).getUserName())
                    .append("] #Runs: ")
                    .append(progressInfo.getnumOfExecutedJobsByServer(i))
                    .append("/").append(queries.size())
                    .append(" #Errors: ")
                    .append(progressInfo.getNumOfErrorJobsByServer(i))
                    .append(" #Warnings: ")
                    .append(progressInfo.getNumOfWarningJobsByServer(i))
                    .append("]\n");
            
        }
        sbResultsSummary.append(separator);

        saveOutput(sbResultsSummary.toString(), INFO, progressListener);

        progressInfo.setResultsMessage(sbResultsSummary.toString());

        return progressInfo;
    }

    /**
     * Executes a queries block for a connection
     *
     * @param queriesToImport          queries to execute.
     * @param connection               VDP Session
     * @param progressListener         the listener of progressInfo and to print error messages
     * @param job                      current job number
     * @param idx                      index of the target server
     * @param updateScriptsOutput      output to print if changing scripts.
     * @return queries result information
     */
    private ExecuteQueriesResult executeQueries(List<String> queriesToImport, VDBConnection connection, ImportProgressListener progressListener,
            AtomicInteger job, int idx, StringBuilder updateScriptsOutput) {

        ExecuteQueriesResult queriesBlockResult = new ExecuteQueriesResult();

        boolean firstIteration = true;    // First iteration with the queries in the VQL
        boolean finishedIterations = false;   // No more iterations needed.

        boolean hasConnects = false;
        boolean currentConnectFailed = false;

        boolean executeUpdateScripts = false; // flag used to execute update scripts only one time
        boolean requiresExitPromotionMode = false;
        boolean hasExitPromotionMode = false;
        boolean invalidSession = false; // the session is no longer valid

        int count = 0;

        try {
            while (!finishedIterations && !progressListener.isCancel() && !invalidSession) {
                int nconnects = 0;

                // Executed all queries in the file.
                queriesBlockResult.currentIterationErrors = 0;
                queriesBlockResult.currentIterationSuccess = 0;

                List<String> toExecute = queriesToImport;
                List<String> toExecuteError = queriesBlockResult.originalError; // errors of the previous iteration
                if (!firstIteration) {
                    toExecute = queriesBlockResult.delayedQueries;
                    // The toExecuteError is already initialized.
                    queriesBlockResult.delayedQueries = new ArrayList<String>();
                    queriesBlockResult.originalError = new ArrayList<String>();

                    progressInfo.setCurrentDelayedQueries(0);
                    progressInfo.setCurrentIteration(progressInfo.getCurrentIteration() + 1);
                }
                // jump lines between iterations
                if (!firstIteration) {
                    saveOutput("\nPASS #" + (count + 1) + "\n", INFO, progressListener);
                }

                // Each iteration we can find several CONNECT DATABASE commands,
                // we need to execute all the CONNECT/CLOSE sections.
                boolean previousConnect = false;
                int commandIndex = 0; // Current index in current queries list.
                for (Iterator<String> it = toExecute.iterator(); it.hasNext() && !progressListener.isCancel() && !invalidSession;) {

                    String executionErrorMessage = null;
                    boolean executeCommand = true;
                    String singleCommand = it.next().trim(); // get next command to execute

                    // Check if the command changes some parameter that requires updating the scripts
                    executeUpdateScripts = isExecuteUpdateScripts(executeUpdateScripts, singleCommand);

                    boolean shouldNotFail = false;
                    boolean isConnectOrClose = false;

                    // Check if it's a CONNECT DATABASE, if it's a CONNECT, for next will wait for the CLOSE for marking as a query as a correct or wrong
                    if (isConnectDatabaseQuery(singleCommand)) {
                        isConnectOrClose = true;
                        hasConnects = true;
                        // Each CONNECT is queued for retry with a null error at the same index.
                        // originalError must stay aligned index for index with delayedQueries,
                        // because the next pass looks up errors by commandIndex.
                        queriesBlockResult.delayedQueries.add(singleCommand);
                        queriesBlockResult.originalError.add(null);
                        shouldNotFail = true; // Avoid to check until the CLOSE is executed
                        previousConnect = true;
                        nconnects++;
                    } else {
                        if (isCloseQuery(singleCommand)) {
                            if (previousConnect) {
                                // A CLOSE that comes right after its CONNECT removes that CONNECT
                                // from the retry list. Re-running an empty section on the next
                                // pass would add nothing.
                                queriesBlockResult.delayedQueries.remove(queriesBlockResult.delayedQueries.size() - 1); // Remove last element CONNECT DATABASE
                                queriesBlockResult.originalError.remove(queriesBlockResult.originalError.size() - 1);
                                // an empty CONNECT-CLOSE section is not delayed
                            } else {
                                queriesBlockResult.delayedQueries.add(singleCommand);
                                queriesBlockResult.originalError.add(null);
                            }

                            isConnectOrClose = true;
                            shouldNotFail = true;
                        }
                        if (isExitPromotionMode(singleCommand)) {
                            hasExitPromotionMode = true;
                            // EXIT PROMOTION MODE is not run where it appears. The finally block
                            // runs it after the rest of the block, so that a failure can still end
                            // in ROLLBACK.
                            executeCommand = false; // delay the execution until the end of the block
                        }
                        // Once the block has seen ENTER PROMOTION MODE, the finally block must
                        // either exit promotion mode or roll back, even if the loop was cancelled
                        // or threw.
                        requiresExitPromotionMode = requiresExitPromotionMode || isEnterPromotionMode(singleCommand);

                        previousConnect = false;
                    }

                    progressInfo.setCurrentDelayedQueries(queriesBlockResult.delayedQueries.size());

                    String commandMessage = getCommandMessage(job, firstIteration, singleCommand);

                    // skip blank commands and the delayed EXIT PROMOTION MODE
                    if (executeCommand && !"".equals(singleCommand.replace('\t', ' ').replace('\n', ' ').trim())) {
                        progressInfo.setCurrentQuery(singleCommand);
                        progressInfo.setCurrentQueryNumber(firstIteration ? job.get() : -1); // Only in first iteration
                        progressListener.updateProgress(progressInfo);

                        // Execute commands
                        StringBuilder messageOut = new StringBuilder();
                        StringBuilder errorOut = new StringBuilder();
                        int result = executeCommand(singleCommand, messageOut, errorOut, connection, currentConnectFailed);
                        invalidSession = result == -2;

                        // current connect is also error when the connect has error or the CLOSE is preceded by an error CONNECT
                        currentConnectFailed = isCurrentConnectFailed(currentConnectFailed, singleCommand, result);
                        if (result < 0) {
                            if (firstIteration) {
                                executionErrorMessage = errorOut.toString();
                            } else {
                                // On retry passes the error reported is the one from the first
                                // pass, looked up by position in toExecute. This only works if
                                // delayedQueries and originalError were appended in step.
                                executionErrorMessage = toExecuteError.get(commandIndex);
                            }

                            queriesBlockResult.currentIterationErrors++;

                            // Inside CONNECT sections, a failed command is queued for retry rather
                            // than reported as final. Once hasConnects is true it stays true for
                            // the rest of the block, so later failures outside any section are
                            // also treated as delayed. A failed CONNECT or CLOSE line is not added
                            // again, because it was already queued when it was read.
                            if (hasConnects && !isConnectOrClose) {
                                queriesBlockResult.delayedQueries.add(singleCommand);
                                queriesBlockResult.originalError.add(executionErrorMessage);
                            } else if ( !hasConnects ) {
                                // errors of queries that are not retried
                                queriesBlockResult.noDelayedQueries.add(singleCommand);
                                queriesBlockResult.errorsNoDelayedQueries.add(executionErrorMessage);
                            }

                            progressInfo.setCurrentDelayedQueries(queriesBlockResult.delayedQueries.size());
                            // finishedIterations is always false inside the pass, so this line is
                            // always logged at WARN level.
                            saveOutput(commandMessage + QUERY + (!hasConnects ? ERROR : "DELAYED") + '\n', finishedIterations ? ERR : WARN, progressListener);
                        } else {
                            if (result > 0) {
                                if (firstIteration) {
                                    progressInfo.setNumOfWarningJobsByServer(idx, progressInfo.getNumOfWarningJobsByServer(idx) + 1);
                                }
                                saveOutput(commandMessage + QUERY_WARNING + messageOut, WARN, progressListener);
                            } else {
                                if (this.outputMessagesLogLevel == VER) {
                                    saveOutput(commandMessage + messageOut.toString(), VER, progressListener);
                                } else {
                                    saveOutput(commandMessage, INFO, progressListener);
                                }
                                // successful CONNECT and CLOSE commands are not counted as successes
                                if (!shouldNotFail) {
                                    queriesBlockResult.currentIterationSuccess++;
                                }
                            }
                        }
                        // First iteration
                        if (firstIteration) {
                            progressInfo.setNumOfExecutedJobsByServer(idx, progressInfo.getnumOfExecutedJobsByServer(idx) + 1);
                        }
                        // the job number only advances in the first iteration
                        if (firstIteration) {
                            job.incrementAndGet();
                        }
                    }

                    progressListener.updateProgress(progressInfo);

                    commandIndex++;

                    // Avoid launching all queries with connection errors
                    if (connectionErrorMsg != null) {
                        break;
                    }

                } // End for queries

                // Avoid launching all queries with connection errors
                if (connectionErrorMsg != null) {
                    break;
                }

                // End of first iteration
                firstIteration = false;

                // Stops when all queries has been executed, or there is not any correct execution for connect-close sections execution
                if ((queriesBlockResult.currentIterationSuccess == 0) || (queriesBlockResult.currentIterationErrors == 0)) {
                    finishedIterations = true;
                }

                // If there is not any connect DATABASE or it was executed only once, stop the execution.
                if (!hasConnects || (nconnects < 2)) {
                    finishedIterations = true;
                }

                count++;

                // in the case of iterations, when some part has been correct, update the scripts again
                if (!invalidSession && executeUpdateScripts) {
                    VDBResultSetIterator resultSet = new VDBResultSetIterator(connection, "UPDATE SCRIPTS");
                    resultSet.executeQuery();
                    if (resultSet.getError() != null) {
                        printError(connection, updateScriptsOutput);
                    }
                }
            } // End While

            if (!invalidSession) {
                if (this.vqlQueryTransformer != null) {
                    this.vqlQueryTransformer.executeSetCacheStatusOnForDatabases(this, progressListener, job.incrementAndGet(), connection, currentConnectFailed);

                    if (this.vqlQueryTransformer.isCacheStatusToOn()) {
                        // set the cache status on when required
                        this.vqlQueryTransformer.executeSetCacheStatusOn(this, progressListener, job.incrementAndGet(), connection, currentConnectFailed);
                    }
                }
            }
        } finally {
            // remove encryption password also in the case of error
            if (!invalidSession && this.customPassword != null) {
                GetVDBObjectPrinter printer = new GetVDBObjectPrinter();
                try {
                    connection.exec("METADATA ENCRYPTION DEFAULT", printer);
                } catch (Exception ex) {
                    // Log it and continue the import
                    log.error("Error disabling custom password for metadata import", ex);
                }
            }

            // exit promotion mode or roll back, also in the case of error
            if (!invalidSession && requiresExitPromotionMode) {
                exitPromotionMode(job, connection, idx, hasExitPromotionMode, progressListener);
            }
        }

        queriesBlockResult.invalidSession = invalidSession;
        return queriesBlockResult;
    }

    /**
     * Executes the delayed EXIT PROMOTION MODE, or a ROLLBACK when it was not found or it failed.
     *
     * @param job
     * @param connection
     * @param idx
     * @param hasExitPromotionMode
     * @param progressListener
     */
    private void exitPromotionMode(AtomicInteger job, VDBConnection connection, int idx, boolean hasExitPromotionMode, ImportProgressListener progressListener) {
        // A ROLLBACK replaces EXIT PROMOTION MODE whenever that command is missing, fails, or
        // throws.
        if (hasExitPromotionMode) {
           //  EXIT PROMOTION MODE when the command was found in the block
            try {
                String commandMsg = getCommandMessage(job, false, EXIT_PROMOTION_MODE);
                // The EXIT is counted as executed here, once it is actually sent. The counter is
                // not updated when the command is first read and delayed.
                progressInfo.setNumOfExecutedJobsByServer(idx, progressInfo.getnumOfExecutedJobsByServer(idx) + 1);
                StringBuilder messageOut = new StringBuilder();
                StringBuilder errorOut = new StringBuilder();
                int result = executeCommand(EXIT_PROMOTION_MODE, messageOut, errorOut, connection, false);
                if (result < 0) {
                    saveOutput(commandMsg + QUERY + ERROR + '\n',  ERR, progressListener);
                    doRollback(connection);
                } else if (result > 0) {
                    saveOutput(commandMsg + QUERY_WARNING + messageOut, WARN, progressListener);
                } else if (this.outputMessagesLogLevel == VER) {
                    saveOutput(commandMsg + messageOut, VER, progressListener);
                } else {
                    saveOutput(commandMsg, INFO, progressListener);
                }
            } catch (Exception ex) {
                log.error("Error exiting from PROMOTION MODE. A {} will be executed", ROLLBACK, ex);
                doRollback(connection);
            }
        } else {
            // ROLLBACK when no EXIT PROMOTION MODE command is detected
            log.info("Executing a {} because no {} was found", ROLLBACK, EXIT_PROMOTION_MODE);
            doRollback(connection);
        }
    }

    private static void doRollback(VDBConnection connection) {
        GetVDBObjectPrinter printer = new GetVDBObjectPrinter();
        try {
            connection.exec(ROLLBACK, printer);
        } catch (Exception ex) {
            log.error("Error executing a ROLLBACK", ex);
        }
    }


    /**
     * Print error in update sripts.
     * @param connection
     * @param updateScriptsOutput
     */
    private static void printError(VDBConnection connection, StringBuilder updateScriptsOutput) {
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append("\n[");
        errorMsg.append(connection != null ? connection.getDbURI() : "");
        errorMsg.append("?");
        errorMsg.append(connection != null ? connection.getUserName() : "");
        errorMsg.append("] Error updating the server's scripts after changing some of the following configuration parameters: ");
        errorMsg.append(StringUtils.join(ImportVQL.configurationParametersThatRequireScriptsRegeneration, ", "));
        if (log.isWarnEnabled()) {
            log.warn(errorMsg.toString());
        }
        updateScriptsOutput.append(errorMsg).append("\n");
    }

    /**
     * Get the command message to print before the command output.
     *
     * @param job current job execution ,if first iteration
     * @param firstIteration
     * @param singleCommand
     * @return text header before query Output
     */
    private String getCommandMessage(AtomicInteger job, boolean firstIteration, String singleCommand) {

        String commandMessage;
        if (this.outputMessagesLogLevel == VER) {
            commandMessage = this.separator +
                    "Command " + (firstIteration ? "#" + job.get() : "") +
                    "\nStatement: " + (0 < this.maxCommandLenthInResults && this.maxCommandLenthInResults < singleCommand.length() ? singleCommand.substring(0, this.maxCommandLenthInResults) + "..." : singleCommand) + "\n";
        } else {
            commandMessage = "Command " +
                (firstIteration ? "#" + job.get() : "") +
               ": " + (0 < this.maxCommandLenthInResults && this.maxCommandLenthInResults < singleCommand.length() ? singleCommand.substring(0, this.maxCommandLenthInResults) + "..." : singleCommand) + "\n";
        }
        return commandMessage;
    }

    /**
     * Contains the result of the queries executed:
     *     - Partial count for error or success queries
     */
    private static class ExecuteQueriesResult {

        private int currentIterationErrors = 0;    // errors in current iteration
        private int currentIterationSuccess = 0;   // success in current iteration

        // failed queries outside CONNECT sections and their errors
        private List<String> noDelayedQueries = new ArrayList<String>();
        private List<String> errorsNoDelayedQueries = new ArrayList<String>();
        private List<String> delayedQueries = new ArrayList<String>(); // Queries to retry in the next iteration (CONNECT sections)
        private List<String> originalError = new ArrayList<String>();

        private boolean invalidSession = false;

        private void appendResults(ExecuteQueriesResult queriesResult) {
            this.currentIterationErrors += queriesResult.currentIterationErrors;
            this.currentIterationSuccess += queriesResult.currentIterationSuccess;
            this.noDelayedQueries.addAll(queriesResult.noDelayedQueries);
            this.errorsNoDelayedQueries.addAll(queriesResult.errorsNoDelayedQueries);
            this.delayedQueries.addAll(queriesResult.delayedQueries);
            this.originalError.addAll(queriesResult.originalError);
        }
    }


    /**
     * prints errors executions
     * @param progressListener
     * @param queries
     * @param errorsNoDelayedQueries
     */
    private void saveErrorQueries(ImportProgressListener progressListener, List<String> queries, List<String> errorsNoDelayedQueries) {
        int c = 0;

        for (String string : errorsNoDelayedQueries) {
            String query = queries.get(c);
            // CONNECT and CLOSE entries have null messages and are skipped. c keeps the query list
            // aligned with the error list.
            if ( string != null ) { // CONNECTs and CLOSEs have no error message

                saveOutput("Command: " + query + "\n" + string, ERR, progressListener);
            }
            c++;
        }

    }

    private boolean isCloseQuery(String singleCommand) {
        return StringUtils.equalsIgnoreCase(singleCommand.trim(), "CLOSE");
    }

    static boolean isConnectDatabaseQuery(String singleCommand) {
        return StringUtils.startsWithIgnoreCase(singleCommand, "CONNECT DATABASE");
    }

    static boolean isEnterPromotionMode(String singleCommand) {
        return StringUtils.startsWithIgnoreCase(singleCommand, "ENTER PROMOTION MODE");
    }

    static boolean isExitPromotionMode(String singleCommand) {
        return StringUtils.startsWithIgnoreCase(singleCommand, "EXIT PROMOTION MODE");
    }

    /**
     * remember dependend CONNECT DATABASE-CLOSE queries
     * @param currentConnectFailed maintained flag
     * @param singleCommand current command to execute
     * @param result result of current command
     * @return flag to be used to manage CONNECT-CLOSE queries
     */
    private boolean isCurrentConnectFailed(boolean currentConnectFailed, String singleCommand, int result) {
        if (isConnectDatabaseQuery(singleCommand)) {
            // connectErrorStack is static, so it is shared by every ImportVQL instance and thread.
            // Each CONNECT pushes the enclosing section's failure flag and each CLOSE pops it,
            // which restores the outer state for nested sections.
            connectErrorStack.push(currentConnectFailed);
            currentConnectFailed = result < 0;
        } else if (isCloseQuery(singleCommand)) {
            try {
                // A CLOSE with no matching CONNECT finds the stack empty. In that case the failure
                // flag falls back to false and no exception is raised.
                currentConnectFailed = connectErrorStack.pop();
            } catch (NoSuchElementException e) {
                currentConnectFailed = false;
            }
        }
        return currentConnectFailed;
    }

    /**
     * Check if the query may change some of the parameter/configuration elements that requires regeneration the scripts.
     * if some of this queries is declared, after the command will peform UPDATE SCRIPT
     * @param executeUpdateScripts flag
     * @param singleCommand current command
     * @return true if after this command the update scripts will perform udpate scripts
     */
    private boolean isExecuteUpdateScripts(boolean executeUpdateScripts, String singleCommand) {

        if (executeUpdateScripts) {
            // Returns false once the VQL contains its own UPDATE SCRIPTS, ignoring case and
            // spaces. Otherwise the flag stays true.
            return !StringUtils.equalsIgnoreCase(StringUtils.deleteWhitespace(singleCommand), "UPDATESCRIPTS");
        } else {
    // Only SET commands that name a listed parameter in single quotes turn the flag on.
    if (StringUtils.startsWithIgnoreCase(singleCommand.trim(), "SET")) {
                 for (String parameter : configurationParametersThatRequireScriptsRegeneration) {
                    if (StringUtils.containsIgnoreCase(singleCommand, "'" + parameter + "'")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Executes a command.
     *
     * @param singleCommand   current command
     * @param commandOutput   , the output of the command
     * @param errorOutput     , in case of error
     * @param conn            , connection to server
     * @param currentConnectFailed flag that indicates that the query is in a failed connect part.
     * @return 0 when the command executes successfully, 1 for warning, -1 for error and -2 for invalid session
     */
    protected int executeCommand(String singleCommand, StringBuilder commandOutput, StringBuilder errorOutput, VDBConnection conn, boolean currentConnectFailed) {

        String errorMsg = null;
        boolean error = false;
        boolean warning = false;
        boolean invalidSession = false;
        List<StandardMessageVO> resultMsg = null;

        // queries inside a failed CONNECT section are not executed
        if (currentConnectFailed && !isConnectDatabaseQuery(singleCommand)) {
            errorOutput.append("ERROR: There was an error in previous CONNECT statement.\n");
            return -1;
        }

        VDBResultSetIterator result = new VDBResultSetIterator(conn, singleCommand);
        result.executeQuery();

        while (result.hasNext()) {
            result.next();
        }

        if (result.getError() != null) {
            errorMsg = result.getError().getMessage();
            // Error code 51603 marks the session as unusable: execute returns -2, and no further
            // block, retry pass, ROLLBACK or METADATA ENCRYPTION DEFAULT is sent on this
            // connection.
            if (51603 == result.getError().getErrorCode()) {
                // connectionErrorMsg is reset for each connection; until then every later block of
                // this connection stops after its first command.
                invalidSession = true; // stop execution
                connectionErrorMsg = errorMsg;

            } else if (6 == result.getError().getErrorCode()) {
                connectionErrorMsg = errorMsg; // stop execution
            }

            error = true;
            errorOutput.append("ERROR:");
        } else if (CollectionUtils.isNotEmpty(result.getWarnings() )) {
            warning = true;
            List<StandardMessageVO> warns = result.getWarnings();
            errorMsg = warns.get(0).getMessage();
            commandOutput.append("WARNING:");
        }

        resultMsg = result.getMessages();

        buildCommandOutputMessage(resultMsg, errorMsg, error ? errorOutput : commandOutput);
        if (invalidSession) {
            return -2; //invalid session
        }
        // A warning takes precedence over an error in the return value. In practice the two never
        // occur together, because warnings are only read when getError() is null.
        return warning ? 1 : (error ? -1 : 0);
    }

    /**
     * Build a string with the messages produced at every command execution
     *
     * @param messages     a list with result messages
     * @param error        String with error message, null if no error has occurred
     * @param outputStringBuilder  output to write result messages
     */
    private void buildCommandOutputMessage(List<?> messages, String error, StringBuilder outputStringBuilder) {

        try {
            String line;
            if (StringUtils.isNotEmpty(error)) {
                line = error + "\n";
                outputStringBuilder.append(line);
            }
            if (messages != null) {
                for (Object message : messages) {
                    if (message != null) {
                        if (message instanceof StandardMessageVO && ((StandardMessageVO)message).getObject() instanceof AffectedRowsVO) {
                            AffectedRowsVO affectedRowsVO = (AffectedRowsVO)((StandardMessageVO)message).getObject();
                            // The values -2 and -3 match java.sql.Statement.SUCCESS_NO_INFO and
                            // EXECUTE_FAILED. Any other negative count is shown as unknown.
                            if (affectedRowsVO.getAffectedRows() == -2L) {
                                line = "Rows affected: SUCCESS_NO_INFO\n";
                            } else if (affectedRowsVO.getAffectedRows() == -3L) {
                                line = "EXECUTE_FAILED\n";
                            } else if (affectedRowsVO.getAffectedRows() < 0) {
                                line = "Unknown number of rows affected.\n";
                            } else {
                                line = affectedRowsVO.getAffectedRows() + " rows affected.\n";
                            }
                        } else {
                            line = message.toString() + "\n";
                        }
                        outputStringBuilder.append(line);
                    }
                }
            }
        } catch (Exception e) {
            log.error(e);
        }
    }

    /**
     * Method in charge of saving the output, with the current log level
     * @param message
     * @param logLevel
     */
    protected void saveOutput (String message, int logLevel, ImportProgressListener progressListener) {
        // Levels are ordered VER < INFO < WARN < ERR. A message is published only if its level is
        // at least the configured one.
        if (logLevel >= this.outputMessagesLogLevel) {
            progressListener.publishOutputMessage(message, logLevel);
        }
    }

    /**
     * @return the outputMessagesLogLevel
     */
    public int getOutputMessagesLogLevel() {
        return this.outputMessagesLogLevel;
    }

    /**
     * @param outputMessagesLogLevel the outputMessagesLogLevel to set
     */
    public void setOutputMessagesLogLevel(int outputMessagesLogLevel) {
        this.outputMessagesLogLevel = outputMessagesLogLevel;
    }

    /**
     * @return the maxCommandLenthInResults
     */
    public int getMaxCommandLenthInResults() {
        return this.maxCommandLenthInResults;
    }

    /**
     * @param maxCommandLenthInResults the maxCommandLenthInResults to set
     */
    public void setMaxCommandLenthInResults(int maxCommandLenthInResults) {
        this.maxCommandLenthInResults = maxCommandLenthInResults;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public ImportProgressInfo getProgressInfo() {
        return this.progressInfo;
    }

    /**
     * Read all the content from the InputStream and convert it to String
     *
     * @param is InputStream which holds the vql  (utf-8)
     *
     * @return the String with vql (readed completely)
     */
    private String readVQL(InputStream is) throws IOException {
        // This wrapper ignores close(), so closing the Reader in readVQL does not close the
        // caller's stream. That matters for zip entries, because closing the ZipInputStream would
        // end the scan.
        InputStream closeProtectedInputStream = new FilterInputStream(is) {
            @Override
            public void close() throws IOException {
                // Let the callee close the stream
            }
        };

        // InputStream is supposed to be UTF-8 encoded
        try (Reader r = FileUtils.getInputStreamReader(closeProtectedInputStream, true /*valid VQL file is supposed to have utf-8 encoding*/)) {

            return readVQL(r);
        }
    }

    /**
     * Read all the content from Reader and get it as a String. Usually this method is called to load a VQL file (utf-8) - Basically it buffers the characters
     *
     * @param reader to read the characters from
     *
     * @return the String with the characters readed from reader
     */
    private String readVQL(Reader reader) throws IOException {
        char[] arr = new char[8192];
        StringBuilder buffer = new StringBuilder();
        int numCharsRead;

        while ((numCharsRead = reader.read(arr, 0, arr.length)) != -1) {

            buffer.append(arr, 0, numCharsRead);
        }

        return buffer.toString();
    }


    /**
     * getter for external purpose (as command line)
     *
     * @return the queries grouped by blocks, where a block starts at an
     *         ENTER PROMOTION MODE and ends at the corresponding
     *         EXIT PROMOTION MODE.
     */
    public List<List<String>> getQueriesBlocks() {
        return this.queriesBlocks;
    }

    /**
     * getter for external purposes (as command line)
     *
     * @return
     */
    public Map<String, String> getDatabasesCacheConfigMap() {
        // This throws if no VQLQueryTransformer was given, because only the command script
        // constructor sets one.
        return this.vqlQueryTransformer.getDatabasesCacheConfigMap();
    }

    /**
     * getter for external purposes (as command line)
     *
     * @return
     */
    public boolean isCacheStatusOn() {
        return this.vqlQueryTransformer.isCacheStatusToOn();
    }
}
