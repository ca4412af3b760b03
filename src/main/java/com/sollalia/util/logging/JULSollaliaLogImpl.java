/*
 * Routes the Sollalia logging calls to java.util.logging. A static initializer reads
 * sollalia-logging.properties from the system class path into the LogManager. When that file is
 * absent, it builds a level, a rotating file handler and a console handler from system properties
 * instead, and records the result as currentConfiguration. JULSollaliaLogManager wraps named JUL
 * loggers in instances of this class and attaches the shared static level and handlers to them.
 * configureLogging later replaces those shared settings and pushes them onto every registered
 * logger whose name starts with "com.sollalia", while loggers made afterwards pick them up through
 * configureLogger.
 */
package com.sollalia.util.logging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Pattern;

/**
 * JUL-backed logger. Every call is gated by logEnabled, which starts from the SOLLALIA_LOGGING
 * system property and is recomputed by configureLogging.
 */
public class JULSollaliaLogImpl implements SollaliaLog {

    private static final String ENABLE_JDBC_LOG = "SOLLALIA_LOGGING";
    private static final String LEVEL_PROPERTY = "SOLLALIA_LOG_LEVEL";
    private static final String FILE_PROPERTY = "SOLLALIA_LOG_FILE";
    private static final String CONSOLE_PROPERTY = "SOLLALIA_LOG_CONSOLE";
    private static final String CONFIGURATION_FILE = "sollalia-logging.properties";

    /**
     * Matches each literal "{}" so logMessage can turn it into a %s conversion for String.format.
     */
    private static final Pattern PARAMS_PLACE_HOLDER_PATTERN = Pattern.compile("\\{}");

    /**
     * Starts as OFF and stays OFF if SOLLALIA_LOG_LEVEL cannot be parsed; configureLogging
     * replaces it. New console handlers and configured loggers copy this level.
     */
    private static Level loggerLevel = Level.OFF;
    private static String logFile = null;

    /**
     * True only when the properties file was found and read without error; configureLogger then
     * leaves loggers untouched until configureLogging records a level.
     */
    private static boolean hasConfigurationFile;

    /**
     * Serializes configureLogging so two callers cannot swap the shared handlers and level at the
     * same time.
     */
    private static final ReentrantLock configureLock = new ReentrantLock();
    private static final LogManager logManager;
    /**
     * Settings last applied; configureLogging compares a request against it to skip calls that
     * change nothing. Its level is null when the properties file was used or the level property
     * failed to parse.
     */
    private static InternalLoggerConfiguration currentConfiguration;

    /**
     * Shared by every configured logger; each of these two fields is null when that output is off.
     */
    private static FileHandler fileHandler;
    private static ConsoleHandler consoleHandler;

    /**
     * Read by every logging and is*Enabled method; while false they do nothing, whatever the JUL
     * levels are.
     */
    private static boolean logEnabled = false;

    static {
        // Defaults to false, so without the property nothing is logged until configureLogging sets
        // a level other than OFF.
        logEnabled = Boolean.parseBoolean(System.getProperty(ENABLE_JDBC_LOG, "false"));
        logManager = LogManager.getLogManager();
        InternalLoggerConfiguration.Buider confBuilder = new InternalLoggerConfiguration.Buider();

        InputStream is = null;
        try {
            is = ClassLoader.getSystemResourceAsStream(CONFIGURATION_FILE);
            hasConfigurationFile = is != null;
            if (is != null) {
                // Replaces the whole LogManager configuration; if reading fails,
                // hasConfigurationFile is reset below so the property-driven setup still runs.
                logManager.readConfiguration(is);
            }
        } catch (Exception t) {
            hasConfigurationFile = false;
        }
        finally {
            try {
                if (is != null) {
                    is.close();
                }
            }
            catch (Exception t) {
                System.err.println("Error closing resource. " + t.getLocalizedMessage());
            }
        }

        if (!hasConfigurationFile) {
            try {
                // Defaults to SEVERE. An unknown name throws, so loggerLevel keeps OFF and the
                // recorded level stays null.
                loggerLevel = Level.parse(System.getProperty(LEVEL_PROPERTY, "SEVERE"));
                confBuilder.level = loggerLevel.getName();
            } catch (Exception e) {
                // Keep the default level in this case
                System.err.println("Incorrect logging level, using OFF as default. + " + e.getLocalizedMessage());
            }


            logFile = System.getProperty(FILE_PROPERTY);
            boolean console = false;
            try {
                // Without a log file, output always goes to the console, whatever
                // SOLLALIA_LOG_CONSOLE says.
                console = logFile == null || Boolean.parseBoolean(System.getProperty(CONSOLE_PROPERTY, "false"));
            } catch (Exception e) {
                System.err.println("Incorrect parameter value. " + e.getLocalizedMessage());
            }

            try {
                if (logFile != null) {
                    // Appends to the named file and rotates over 10 files of at most 10,000,000
                    // bytes each. If creation fails, fileHandler stays null and no file is
                    // recorded in the configuration, because the assignment to confBuilder.logFile
                    // is skipped.
                    fileHandler = new FileHandler(logFile, 10_000_000, 10, true);
                    fileHandler.setFormatter(new SimpleFormatter());
                    confBuilder.logFile = logFile;
                }
            }
            catch (Exception e) {
                System.err.println("Error creating file handler for logging. " + e.getLocalizedMessage());
            }
            if (console) {
                confBuilder.logToConsole = true;
                consoleHandler = new ConsoleHandler();
                // The handler drops records below this level even when a logger lets them through.
                consoleHandler.setLevel(loggerLevel);
            }
        }
        // Fields never set stay null, for example logToConsole when a file is used without the
        // console flag; configureLogging's equality check treats that null as different from
        // false.
        currentConfiguration = confBuilder.build();
    }

    /**
     * Null for instances made by the public constructor; set for those made by
     * JULSollaliaLogManager.
     */
    private Logger innerLog;

    /**
     * SollaliaLogger builds this instance only to call builder(); it wraps no logger.
     */
    public JULSollaliaLogImpl() {

    }

    private JULSollaliaLogImpl(Logger innerLog) {
        this.innerLog = innerLog;
    }

    @Override
    public Manager builder() {
        // Each call returns a new manager; managers keep no state of their own and work on the
        // shared static fields.
        return new JULSollaliaLogManager();
    }

    @Override
    public void debug(String message, Object... moreMessages) {
        // The level check is left to innerLog.log, so the message is formatted even when FINE is
        // disabled.
        if (logEnabled) {
            logMessage(Level.FINE, message, moreMessages);
        }
    }

    @Override
    public void debug(Throwable t) {
        // Checking the level first means the stack trace is only rendered into a string when it
        // will be logged.
        if (logEnabled && this.isDebugEnabled()) {
            innerLog.fine(throwableStackTraceToString(t));
        }
    }

    @Override
    public void debug(String message, Throwable t) {
        if (logEnabled) {
            logMessage(Level.FINE, message, t);
        }
    }

    @Override
    public void debug(Throwable t1, Throwable t2) {
        if (logEnabled && this.isDebugEnabled()) {
            // Both traces are rendered and joined with ". "; a null throwable contributes an empty
            // string.
            innerLog.fine(throwableStackTraceToString(t1) + ". " + throwableStackTraceToString(t2));
        }
    }

    @Override
    public void trace(String message, Object... moreMessages) {
        if (logEnabled) {
            // Trace maps to FINER, one step below debug's FINE.
            logMessage(Level.FINER, message, moreMessages);
        }
    }

    @Override
    public void trace(String message, Throwable t) {
        if (logEnabled) {
            logMessage(Level.FINER, message, t);
        }
    }

    @Override
    public void trace(Throwable t) {
        if (logEnabled && this.isTraceEnabled()) {
            innerLog.finer(throwableStackTraceToString(t));
        }
    }

    @Override
    public void trace(Throwable t1, Throwable t2) {
        if (logEnabled && this.isTraceEnabled()) {
            innerLog.finer(throwableStackTraceToString(t1) + ". " + throwableStackTraceToString(t2));
        }
    }

    @Override
    public void info(String message, Object... moreMessages) {
        if (logEnabled) {
            logMessage(Level.INFO, message, moreMessages);
        }
    }

    @Override
    public void info(String message, Throwable t) {
        if (logEnabled) {
            logMessage(Level.INFO, message, t);
        }
    }

    @Override
    public void info(Throwable t) {
        if (logEnabled && this.isInfoEnabled()) {
            innerLog.info(throwableStackTraceToString(t));
        }
    }

    @Override
    public void info(Throwable t1, Throwable t2) {
        if (logEnabled && this.isInfoEnabled()) {
            innerLog.info(throwableStackTraceToString(t1) + ". " + throwableStackTraceToString(t2));
        }
    }

    @Override
    public boolean isDebugEnabled() {
        if (logEnabled) {
            // isLoggable uses the effective level, which JUL inherits from parent loggers when
            // none is set on this one.
            return innerLog.isLoggable(Level.FINE);
        }
        return false;
    }

    @Override
    public boolean isErrorEnabled() {
        if (logEnabled) {
            return innerLog.isLoggable(Level.SEVERE);
        }
        return false;
    }

    @Override
    public boolean isFatalEnabled() {
        // Fatal and error both map to SEVERE, so the error check answers for both.
        return this.isErrorEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        if (logEnabled) {
            return innerLog.isLoggable(Level.INFO);
        }
        return false;
    }

    @Override
    public boolean isTraceEnabled() {
        if (logEnabled) {
            return innerLog.isLoggable(Level.FINER);
        }
        return false;
    }

    @Override
    public boolean isWarnEnabled() {
        if (logEnabled) {
            return innerLog.isLoggable(Level.WARNING);
        }
        return false;
    }

    @Override
    public void error(String message, Object... moreMessages) {
        if (logEnabled) {
            logMessage(Level.SEVERE, message, moreMessages);
        }
    }

    @Override
    public void error(String message, Throwable t) {
        if (logEnabled) {
            logMessage(Level.SEVERE, message, t);
        }
    }

    @Override
    public void fatal(Throwable t) {
        if (logEnabled && this.isFatalEnabled()) {
            innerLog.severe(throwableStackTraceToString(t));
        }
    }

    @Override
    public void fatal(Throwable t1, Throwable t2) {
        if (logEnabled && this.isFatalEnabled()) {
            innerLog.severe(throwableStackTraceToString(t1) + ". " + throwableStackTraceToString(t2));
        }
    }

    @Override
    public void fatal(String message, Object... moreMessages) {
        if (logEnabled) {
            // Fatal messages go out at SEVERE exactly like error messages.
            logMessage(Level.SEVERE, message, moreMessages);
        }
    }

    @Override
    public void fatal(String message, Throwable t) {
        if (logEnabled) {
            logMessage(Level.SEVERE, message, t);
        }
    }

    @Override
    public void error(Throwable t) {
        if (logEnabled && this.isErrorEnabled()) {
            innerLog.severe(throwableStackTraceToString(t));
        }
    }

    @Override
    public void error(Throwable t1, Throwable t2) {
        if (logEnabled && this.isErrorEnabled()) {
            innerLog.severe(throwableStackTraceToString(t1) + ". " + throwableStackTraceToString(t2));
        }
    }

    @Override
    public void warn(String message, Object... moreMessages) {
        if (logEnabled) {
            logMessage(Level.WARNING, message, moreMessages);
        }
    }

    @Override
    public void warn(String message, Throwable t) {
        if (logEnabled) {
            logMessage(Level.WARNING, message, t);
        }
    }

    @Override
    public void warn(Throwable t1, Throwable t2) {
        if (logEnabled && this.isWarnEnabled()) {
            innerLog.warning(throwableStackTraceToString(t1) + ". " + throwableStackTraceToString(t2));
        }
    }

    @Override
    public void warn(Throwable t) {
        if (logEnabled && this.isWarnEnabled()) {
            innerLog.warning(throwableStackTraceToString(t));
        }
    }

    /**
     * Example: "a {} b {}" with args (1, 2) becomes "a %s b %s" and is then formatted as "a 1 b
     * 2". A literal "%" is kept as is. Too few arguments make the format fail, and the raw message
     * goes to stderr instead.
     */
    private void logMessage(Level logLevel, String message, Object... moreMessages) {
        try {
            String loggedMessage = message;
            // A varargs call with no arguments passes an empty array, not null, so it is still
            // formatted: a "{}" left without an argument makes it fail, and "%%" turns back into
            // "%". Only an explicit null array logs the message untouched.
            if (moreMessages != null) {
                loggedMessage = PARAMS_PLACE_HOLDER_PATTERN.matcher(message.replace("%", "%%")).replaceAll("%s");
                loggedMessage = String.format(loggedMessage, moreMessages);
            }
            innerLog.log(logLevel, loggedMessage);

        }
        catch (Exception e) {
            // formatting error, report the raw message on stderr
            System.err.println("Error logging message: " + message);
        }
    }

    private void logMessage(Level logLevel, String message, Throwable t) {
        // The throwable travels with the log record instead of being rendered here, and the
        // message is not scanned for "{}".
        innerLog.log(logLevel, message, t);
    }

    @Override
    public String getLevelName() {
        // Reads the level set directly on the wrapped logger by configureLogger or
        // configureLogging, not an inherited one.
        return this.innerLog.getLevel().getName();
    }

    /**
     * Changes the level and handlers of every logger whose name starts with "com.sollalia". A null
     * level leaves everything as it is. If the lock is not acquired within 30 seconds, the change
     * is dropped without any message.
     */
    public static void configureLogging(String level, String logFile, boolean logToConsole)  {
        try {
            // The raw level string is stored, so "fine" and "FINE" count as different
            // configurations although both parse to FINE.
            InternalLoggerConfiguration newConfiguration = new InternalLoggerConfiguration(level, logFile, logToConsole);
            // An unknown name throws IllegalArgumentException, which the generic catch reports on
            // stderr with nothing changed.
            Level newLevel = level != null ? Level.parse(level.toUpperCase()) : null;

            // Configure only if the configuration has changed
            if (newLevel != null && !currentConfiguration.equals(newConfiguration)) {
                if (configureLock.tryLock(30, TimeUnit.SECONDS)) {
                    // Assigned before the handlers are built because configureFileHandler and the
                    // new console handler copy this level.
                    loggerLevel = newLevel;
                    // With a null logFile, the previous fileHandler, if any, is kept and attached
                    // again by reconfigureLoggers.
                    if (logFile != null) {
                        fileHandler = configureFileHandler(logFile);
                    }
                    if (logToConsole) {
                        consoleHandler = new ConsoleHandler();
                        consoleHandler.setLevel(loggerLevel);
                    } else {
                        consoleHandler = null;
                    }
                    // Only loggers already registered are updated here; loggers created later get
                    // the new settings through configureLogger.
                    reconfigureLoggers(logManager.getLoggerNames());

                    // Use loggerLevel for enabling/disabling logs
                    logEnabled = !Level.OFF.equals(loggerLevel);
                    // Recorded only after the change has been applied, so a call that throws
                    // midway leaves the old configuration and an identical request is attempted
                    // again.
                    currentConfiguration = newConfiguration;
                }
            }
        } catch (InterruptedException e) {
            System.err.println("Error reconfiguring JUL logging " + e.getMessage());
            // Restore interruption status
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            System.err.println("Error reconfiguring JUL logging " + e.getMessage());
        } finally {
            // The lock may never have been taken, because tryLock timed out or an exception came
            // earlier, hence the ownership check before unlocking.
            if (configureLock.isHeldByCurrentThread()) {
                configureLock.unlock();
            }

        }
    }

    /**
     * Returns null when the file cannot be opened, so after reconfiguration loggers get no file
     * output.
     */
    private static FileHandler configureFileHandler(String logFile) {
        FileHandler handler = null;
        try {
            handler = new FileHandler(logFile, 10_000_000, 10, true);
            handler.setFormatter(new SimpleFormatter());
            handler.setLevel(loggerLevel);
        } catch (IOException e) {
            System.err.println("Error generating new logging file with " + logFile);
        }
        return handler;
    }

    private static void reconfigureLoggers(Enumeration<String> loggerNames) {
        if (loggerNames != null) {
            while (loggerNames.hasMoreElements()) {
                // getLogger returns null for a name whose logger has already been garbage
                // collected, as LogManager holds loggers weakly.
                Logger logger = logManager.getLogger(loggerNames.nextElement());
                // Only loggers under "com.sollalia" are touched. Every handler on them is removed
                // first, so the shared handlers are not added twice.
                if (logger != null && logger.getName() != null && logger.getName().startsWith("com.sollalia")) {
                    Handler[] handlers = logger.getHandlers();
                    if (handlers != null) {
                        for (Handler h : handlers) {
                            logger.removeHandler(h);
                        }
                    }
                    if(fileHandler != null) {
                        logger.addHandler(fileHandler);
                    }
                    if(consoleHandler != null) {
                        logger.addHandler(consoleHandler);
                    }

                    logger.setLevel(loggerLevel);
                    // Keeps records from also reaching the handlers of parent loggers, such as the
                    // root console handler.
                    logger.setUseParentHandlers(false);
                }
            }
        }
    }

    /**
     * Renders the full printStackTrace output, including causes, into a string.
     */
    private static String throwableStackTraceToString(final Throwable t) {
        if(t!=null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final PrintStream ps = new PrintStream(baos);
            t.printStackTrace(ps);
            return new String(baos.toByteArray(), StandardCharsets.UTF_8);
        }else{
            return "";
        }
    }


    /**
     * Creates loggers through JUL and applies the current shared level and handlers before
     * wrapping them.
     */
    static class JULSollaliaLogManager implements Manager {
        @Override
        public SollaliaLog newInstance(String name) {
            return  new JULSollaliaLogImpl(configureLogger(Logger.getLogger(name)));
        }

        @Override
        public SollaliaLog newInstance(Class clazz) {
            // Named by the class's canonical name, so classes in com.sollalia packages fall under
            // the prefix that configureLogging updates.
            return new JULSollaliaLogImpl(configureLogger(Logger.getLogger(clazz.getCanonicalName())));
        }

        @Override
        public boolean existsLog(String logName) {
            // Always true: JUL creates a logger on demand for any name.
            return true;
        }

        @Override
        public void setLogLevel(String loggerName, String logLevel) {
            // Changes only this logger's level; the shared handlers keep their own level, so
            // records below it are still dropped. An unparsable level leaves the logger as it was.
            Logger logger = Logger.getLogger(loggerName);
            if (logger != null) {
                try {
                    logger.setLevel(Level.parse(logLevel));
                } catch (Exception e) {
                    System.err.println("Error setting log level. " + e.getLocalizedMessage());
                }
            }
        }

        @Override
        public void configureLogger(String loggerName) {
            // Unlike newInstance, this does nothing while logging is disabled, so the named logger
            // is not given the shared handlers then.
            if (logEnabled) {
                Logger logger = Logger.getLogger(loggerName);
                if (logger != null) {
                    configureLogger(logger);
                }
            }
        }

        /**
         * A shared handler already attached is removed before being added again, so configuring
         * the same logger twice does not duplicate output.
         */
        private static Logger configureLogger(Logger logger) {
            if (hasConfigurationFile && currentConfiguration.level == null) {
                // The configuration file settings apply until configureLogging sets a level.
                return logger;
            }
            if (loggerLevel != null) {
                logger.setLevel(loggerLevel);
            }
            // Parent handlers are turned off so each record goes out only through the shared
            // handlers attached below.
            logger.setUseParentHandlers(false);
            if(consoleHandler != null) {
                logger.removeHandler(consoleHandler);
                logger.addHandler(consoleHandler);
            }
            if(fileHandler != null) {
                logger.removeHandler(fileHandler);
                logger.addHandler(fileHandler);
            }
            return logger;
        }
    }

    /**
     * Class that contains the configuration for a logger.
     */
    static class InternalLoggerConfiguration {
        private final String level;
        private final String logFile;
        private final Boolean logToConsole;

        InternalLoggerConfiguration(String level, String logFile, Boolean logToConsole) {
            this.level = level;
            this.logFile = logFile;
            this.logToConsole = logToConsole;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            InternalLoggerConfiguration that = (InternalLoggerConfiguration) o;
            return Objects.equals(level,that.level) && Objects.equals(logFile,that.logFile) && Objects.equals(logToConsole,that.logToConsole);
        }

        @Override
        public int hashCode() {
            return Objects.hash(level,logFile,logToConsole);
        }

        /**
         * Used only by the static initializer; any field it never assigns stays null in the built
         * configuration.
         */
        static class Buider {
            private String level;
            private String logFile;
            private Boolean logToConsole;

            InternalLoggerConfiguration build() {
                return new InternalLoggerConfiguration(this.level, this.logFile, this.logToConsole);
            }
        }
    }

}
