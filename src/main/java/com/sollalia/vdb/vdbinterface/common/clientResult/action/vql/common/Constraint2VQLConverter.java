/*
 * Builds a primary-key clause fragment from a list of column names, optionally prefixed by a named
 * constraint. The names go through one of two UtilConverter escaping routines, chosen by
 * inWrapper.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.common;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;

import java.util.List;

public class Constraint2VQLConverter {

	public static String toVQL(String constraintName, List<String> fields, boolean inWrapper, boolean generateProperties) {

		// With no columns there is no key clause, so callers get null rather than an empty PRIMARY
		// KEY ( ).
		if (fields==null || fields.isEmpty()) {
			return null;
		}

		StringBuilder vqlBuild = new StringBuilder();

		vqlBuild.append("\n").append("    ");

		// The constraint name is escaped without the generateProperties flag, unlike the columns
		// below.
		if(!StringUtils.isEmpty(constraintName)) {
			String surroundedAndEscapedConstraintName = null;
			if(inWrapper){
				surroundedAndEscapedConstraintName = UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(constraintName);
			}
			else {
				surroundedAndEscapedConstraintName = UtilConverter.surroundAndEscapeLiteral(constraintName);
			}

			vqlBuild.append("CONSTRAINT ").append(surroundedAndEscapedConstraintName).append(" ");
		}

		vqlBuild.append("PRIMARY KEY ");
		vqlBuild.append("( ");

		boolean first = true;
		for (String col : fields) {
			if (first) {
				first = false;
			} else {
				vqlBuild.append(", ");
			}
			String surroundedAndEscapedColumn = null;
			if(inWrapper){
				surroundedAndEscapedColumn = UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(col, generateProperties);
			}
			else {
				surroundedAndEscapedColumn = UtilConverter.surroundAndEscapeLiteral(col, generateProperties);
			}

			// Every column, including the last, gets a trailing space, so fields [a, b] yield ( A
			// , B ), where A and B are their escaped forms.
			vqlBuild.append(surroundedAndEscapedColumn).append(" ");
		}
		vqlBuild.append(")");

		return vqlBuild.toString();

	}
}
