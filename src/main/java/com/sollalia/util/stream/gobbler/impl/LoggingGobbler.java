package com.sollalia.util.stream.gobbler.impl;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.stream.gobbler.Gobbler;

/**
 * <p>Implementation of Gobbler to write the input as a line in the given log and category.</p>
 */
public class LoggingGobbler implements Gobbler{

    private SollaliaLog logger;

    public static enum Category {
        ERROR, TRACE;
    }

    private Category category;

    private String prefix;

    private boolean traceEnabled;

    /**
     * <p>Constructor with parameters.</p>
     * @param logger
     * @param category
     * @param prefix
     */
    public LoggingGobbler(SollaliaLog logger, Category category, String prefix) {
        this.logger = logger;
        this.category = category;
        this.prefix = prefix;
        // Trace level is read once here, so a later change of the logger's level does not affect
        // TRACE lines. With a null logger this is false, but ERROR lines and exceptions still
        // dereference the logger.
        this.traceEnabled = logger != null ? logger.isTraceEnabled() : false;
    }

    @Override
    public void process(String line) {
        // A null category throws NullPointerException here, before anything is logged.
        switch (category) {
        case ERROR:
            this.logger.error(prefix + line);
            break;
        case TRACE:
            // Skipped when trace was off at construction, so the prefix and line are never
            // concatenated.
            if (traceEnabled) {
                this.logger.trace(prefix + line);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void exception(String message, Exception exception) {
        this.logger.error(message, exception);
    }

}
