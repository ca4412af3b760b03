package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.configuration.ConfigurationParametersManager;
import com.sollalia.vdb.jdbcdriver.configuration.MissingConfigurationParameterException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;

import java.sql.SQLException;

/**
 * Class to get the implementation of the handler based on the message returned
 * by the execute command.
 */
public class MessageVOHandlerFactory {

    /**
     * Maps each message class to a handler class named in configuration under "MessageVO/" plus
     * the fully qualified class name.
     */
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(MessageVOHandlerFactory.class.getName());

    /**
     * Default message VO handler.
     */
    private static MessageVOHandler DEFAULT_MSGVO_HANDLER = null;

    /**
     * Default message VO handler, param: MessageVO/default.
     */
    private static String DEFAULT_MSGVO_HANDLER_PARAM = "MessageVO/default";
    
    /**
     * Loads the default handler.
     */
    static {
        // Failure is only logged, so the class still loads and the default handler stays null,
        // which makes lookups with no configured handler throw.
        try {
            String classname = ConfigurationParametersManager.getParameter(DEFAULT_MSGVO_HANDLER_PARAM);
            Class<?> myclass = Class.forName(classname);
            DEFAULT_MSGVO_HANDLER = (MessageVOHandler) myclass.newInstance();
        } catch (MissingConfigurationParameterException mcpe) {
            log.error("Not found default handler varible", mcpe);
        } catch (ClassNotFoundException e) {
            log.error("Class not found for default handler", e);
        } catch (Exception e) {
            log.error("Error loading handler", e);
        }
    }

    /**
     * Private constructor to avoid instantiation.
     */
    private MessageVOHandlerFactory() {
        // Do nothing.
    }

    /**
     * Gets the class that has to print the message VO.
     * 
     * @param msg
     *            The message VO from the VDB.
     * @return A MessageVOHandler instance.
     * @throws SQLException
     */
    public static MessageVOHandler getInstance(MessageVO msg) throws SQLException {
        // Each call creates a new handler instance by reflection, and only the default handler is
        // shared.
        String name = msg.getClass().getName();
        String classname = null;
        Class<?> myclass = null;
        MessageVOHandler messageVOHandler = null;

        try {
            try {
                classname = ConfigurationParametersManager.getParameter("MessageVO/" + name);
            } catch (MissingConfigurationParameterException e) {
                // A message type with no configured handler falls back to the default handler, or
                // throws this exception if there is none.
                return returnDefaultInstance(name, new SQLException("Unsupported operation."));
            }
            myclass = Class.forName(classname);
        } catch (LinkageError e) { // A dependency is not found
            return returnDefaultInstance(name, new SQLException(e.getMessage()));
        } catch (ClassNotFoundException e) {
            return returnDefaultInstance(name, new SQLException(e.getMessage()));
        }

        try {
            // A configured class that does not implement MessageVOHandler throws
            // ClassCastException here, and that exception does not fall back to the default
            // handler.
            messageVOHandler = (MessageVOHandler) myclass.newInstance();
        } catch (InstantiationException e) {
            return returnDefaultInstance(name, new SQLException(e.getMessage()));
        } catch (IllegalAccessException e) {
            return returnDefaultInstance(name, new SQLException(e.getMessage()));
        }

        return messageVOHandler;
    }

    /**
     * Gets the default handler when the configured one for the MessageVO cannot be instanced.
     * 
     * @param name
     *            MessageVO class name
     * @param e
     *            Exception
     * @return The default instance.
     * @throws SQLException
     *             It's throwed if default handler is not setted.
     */
    private static MessageVOHandler returnDefaultInstance(String name, SQLException e) throws SQLException {
        // Without a default handler, the specific failure is rethrown, so callers see why the
        // lookup failed.
        if (DEFAULT_MSGVO_HANDLER == null) {
            throw e;
        } else {
            if (log.isTraceEnabled()) {
                log.trace("Using default handler for '" + name + "'", e);
            }
            return DEFAULT_MSGVO_HANDLER;
        }
    }

}
