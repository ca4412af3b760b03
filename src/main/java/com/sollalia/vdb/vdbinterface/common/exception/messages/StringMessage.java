package com.sollalia.vdb.vdbinterface.common.exception.messages;

import java.text.MessageFormat;

public class StringMessage implements Message {

	private String _msg		= null;


	public StringMessage(final String msg) {
		super();
		this._msg = msg;
	}


	/**
	 * Returns the string intact
	 * 
	 * @return String
	 */
	@Override
    public String print() {
		return _msg;
	}

	/**
	 * Returns the string formatted by MessageFormat
	 * 
	 * @param args Arguments that have to be replaced into the string
	 *
	 * @return String
	 */
	@Override
    public String print(final String [] args) {
		// Every single quote is doubled first so MessageFormat prints apostrophes literally
		// instead of treating them as quoting; e.g. "can't open {0}" keeps its apostrophe and
		// still substitutes {0}.
		return MessageFormat.format(
			_msg.replaceAll("'", "''"), (Object []) args);
	}

	/**
	 * Returns the string formatted by MessageFormat
	 * 
	 * @param arg Argument to be replaced into the string
	 *
	 * @return String
	 */
	@Override
    public String print(final String arg) {
		// Same quote doubling as the array form, with one argument for {0}.
		return MessageFormat.format(_msg.replaceAll("'", "''"), arg);
	}
}
