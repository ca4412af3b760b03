/*
 * Names each entity's sequence by appending "_seq", so "order" uses "order_seq".
 */
package com.sollalia.util.sql;

public class SequenceNativeEntityIdentifierGenerator extends
		NativeEntityIdentifierGenerator {

	private static final String SEQUENCE_SUFFIX = "_seq";

	protected String getSequenceName(String entityName) {

		return entityName + SEQUENCE_SUFFIX;

	}

}
