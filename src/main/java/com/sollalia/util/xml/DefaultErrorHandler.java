/*
 * Makes every SAX diagnostic fatal: each of the three callbacks logs the exception at its own
 * level and rethrows it, which ends the parse.
 */
package com.sollalia.util.xml;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Default error handler - logs every parse problem and rethrows it.
 * 
 */
public class DefaultErrorHandler implements ErrorHandler {

    private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger(DefaultErrorHandler.class.getName());

    @Override
    public void warning(SAXParseException exception) throws SAXException {
        _log.warn("warning: " + exception);
        // Rethrowing means even a warning, which a parser could otherwise get past, stops the
        // parse.
        throw exception;
    }

    @Override
    public void error(SAXParseException exception) throws SAXException {
        _log.error("error: " + exception);
        throw exception;
    }

    @Override
    public void fatalError(SAXParseException exception) throws SAXException {
        _log.error("fatalError: " + exception);
        throw exception;
    }
}
