/*
 * Flattens a web service configuration into a seven-column result with one row per operation input
 * or output. For each operation, it adds one IN row per parameter, then OUT rows for the return
 * type. A simple return type gives a single OUT row with a null field name, and any other return
 * type is treated as an array whose register entries each give one OUT row. Each row repeats the
 * service name, the comma-joined output type names, and the operation type and name.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceOperationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceOutputTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.ServiceParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.WSConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceArrayTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceSimpleTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceTypeVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WSConfigVOHandler implements MessageVOHandler {

	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		WSConfigVO ws = (WSConfigVO) msg;
		
		Field[] fields = null;
		Object[] row = null;
		ArrayList<Object[]> tuples = new ArrayList<Object[]>();		

		int c=0;
		fields = new Field[7];
		fields[c++] = new Field("wsname", "text");
		fields[c++] = new Field("wstypes", "text");
		fields[c++] = new Field("operationtype", "int");
		fields[c++] = new Field("operationname", "text");
		fields[c++] = new Field("fieldname", "text");
		fields[c++] = new Field("fieldtype", "text");
		fields[c++] = new Field("fielddirection", "text");
		
		String wsName = ws.getName();
		
		List<ServiceOperationVO> operations = ws.getServiceOperations(); 

		for (ServiceOperationVO soVO : operations) {
			// The joined type list reads only ws, so it comes out the same for every operation;
			// types A and B give "A, B", and no types give "".
			String wsTypesString = "";
			List<ServiceOutputTypeVO> types  = ws.getServiceOutputTypes();
			int i = 0;
			for (ServiceOutputTypeVO type : types) {
				// A separator goes before every name except the first.
				if (i != 0) {
					wsTypesString += (", " + type.getTypeName());
				} else {
					wsTypesString += (type.getTypeName());
				}
				i++;
			}
			String wsTypes = wsTypesString;
			
			Integer opType = soVO.getOperationType();
			String opName = soVO.getOperationName();
			
			List<ServiceParameterVO> serviceParameters  = soVO.getServiceParameters();
			
			// Each parameter becomes an input row carrying its name and its type name.
			for (ServiceParameterVO parameter : serviceParameters) {
				row = new Object[7];
				c=0;
				row[c++] = wsName;
				row[c++] = wsTypes;
				row[c++] = opType;
				row[c++] = opName;
				row[c++] = parameter.getParameterName();
				row[c++] = parameter.getParameterType().getName();
				row[c++] = "IN";
				tuples.add(row);				
			}
			ServiceTypeVO  st  = soVO.getServiceReturn().getReturnType();
			
			if(st instanceof ServiceSimpleTypeVO) {
				row = new Object[7];
				c=0;
				row[c++] = wsName;
				row[c++] = wsTypes;
				row[c++] = opType;
				row[c++] = opName;
				// A simple return value has no field name, so that cell is null.
				row[c++] = null;
				row[c++] = ((ServiceSimpleTypeVO)st).getType().getName();
				row[c++] = "OUT";
				tuples.add(row);
			}
			else {
				// Any return type that is not simple is cast to the array type here.
				ServiceArrayTypeVO  serviceArray = (ServiceArrayTypeVO)st;
				Set<Map.Entry<String, TypeVO>>  entries = serviceArray.getArrayRegister().getEntries();
				// OUT rows follow the iteration order of the register's entry set, one per named
				// entry.
				for (Map.Entry<String, TypeVO> entry : entries) {
					row = new Object[7];
					c=0;
					row[c++] = wsName;
					row[c++] = wsTypes;
					row[c++] = opType;
					row[c++] = opName;
					row[c++] =  entry.getKey();
					row[c++] = entry.getValue().getName();
					row[c++] = "OUT";
					tuples.add(row);
				}				
			}
			
		}

		return new VDBJDBCResultSet(statement, fields, tuples, null);
	}

}
