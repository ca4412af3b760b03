/*
 * Creates DAO implementations whose concrete class comes from the configuration parameter
 * DAOFactory.daoInstance. The class is resolved once, when DAOFactory is first initialized, and
 * each getInstance call then builds a new instance by reflection.
 */
package com.sollalia.vdb.jdbcdriver.dao;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.configuration.ConfigurationParametersManager;
import com.sollalia.vdb.jdbcdriver.configuration.MissingConfigurationParameterException;

import java.sql.SQLException;

public class DAOFactory {
	private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger(DAOFactory.class.getCanonicalName());
	/**
	 * Stays null when the parameter is missing or the class cannot be loaded. The static block
	 * only logs those failures, so they surface later as an SQLException from getInstance.
	 */
	private static Class daoClass = null;

	static { // DAO class name is read from the configuration parameter DAOFactory.daoInstance
		String className = null;
		try {
			className = ConfigurationParametersManager.getParameter("DAOFactory.daoInstance");
			daoClass = Class.forName(className);
		} catch (MissingConfigurationParameterException ex) {
			_log.error("parameter not found: DAOFactory.daoInstance");
		} catch (ClassNotFoundException ex) {
			_log.error("class not found: " + className);
		}
	}

	private DAOFactory() {
	}

	public static DAO getInstance() throws SQLException {
		DAO instance = null;
		try {
			if (daoClass == null) { // error loading class previously
				throw new SQLException("Unable to establish connection with the VDP server");
			}
			// Class.newInstance needs an accessible no-argument constructor. A configured class
			// that does not implement DAO fails here with an uncaught ClassCastException.
			instance = (DAO) daoClass.newInstance();
		} catch (InstantiationException e) {
			throw new SQLException(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			throw new SQLException(e.getMessage(), e);
		}
		return (instance);
	}
}
