/*
 * Lists custom policies as a two-column result set: each policy's name, and its parameters joined
 * into one string with ", " between them.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.custompolicy.CustomPoliciesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.custompolicy.CustomPolicyParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.custompolicy.CustomPolicyVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class CustomPoliciesVOHandler implements MessageVOHandler {

	/**
	 * (non-Javadoc)
	 * 
	 * @see MessageVOHandler#format(java.sql.Statement,
	 *      com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO)
	 */
	@Override
	public ResultSet format(Statement statement, MessageVO msg)
			throws SQLException {

		CustomPoliciesVO customPoliciesVO = (CustomPoliciesVO) msg;
		List<CustomPolicyVO> policies = customPoliciesVO.getCustomPolicies();

		final ArrayList<Object[]> tuples = new ArrayList<Object[]>();
		final Field[] fields;
		Object[] row;

		fields = new Field[2];
		
		int index = 0;
		fields[index++] = new Field("policy_name", "text");
		fields[index] = new Field("policy_parameters", "text");
		
		// One row per policy, in list order; an empty list gives no rows, and a null list throws
		// NullPointerException.
		for (CustomPolicyVO policy : policies) {
			row = new Object[2];
			row[0] = policy.getName();
			
			StringBuilder parametersValue = new StringBuilder();

			List<CustomPolicyParameterVO> parameters = policy.getParams();
			boolean first = true;

			// A policy with a null parameter list still gets a row, with an empty string for its
			// parameters.
			if (parameters != null) {
				for (CustomPolicyParameterVO parameter : parameters) {
					if (first) {
						first = false;
					} else {
						parametersValue.append(", ");
					}
					// Each parameter shows as its toString; two parameters p and q give "p, q".
					parametersValue.append(parameter.toString());
				}
			}

			row[1] = parametersValue.toString();

			tuples.add(row);
		}

		return new VDBJDBCResultSet(statement, fields, tuples, null);
	}
}
