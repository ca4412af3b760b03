/*
 * Renders a custom wrapper description as a one-row result set with six columns. Four text columns
 * come from the wrapper's getters. The parameters column is typed by getParametersArrayType as an
 * array of Name/Value registers and filled by convertParameters with maps using those same keys.
 * The output schema column comes from the inherited convertMetadata. The parameter type and the
 * parameter maps must agree on the element names "Name" and "Value" and their order.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MyWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomWrapperVOHandler extends WrapperVOHandler {

	@SuppressWarnings("deprecation")
	@Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		
		MyWrapperVO wp = (MyWrapperVO)msg;
		
        Field[] fields = new Field[6];
        
        fields[0] = new Field("name", "text");
        fields[1] = new Field("type", "text");
        fields[2] = new Field("datasource database", "text");
        fields[3] = new Field("datasource name", "text");
        // This column uses a TypeVO instead of a type name, so a client sees a structured array
        // type rather than plain text. The value placed at position 4 must match that shape.
        fields[4] = new Field("parameters", getParametersArrayType(), null);
        fields[5] = new Field("output schema", "register");

        ArrayList<Object[]> tuples = new ArrayList<Object[]>();

        Object[] obj = new Object[6];

        obj[0] = BasicVOHandler.replaceNull(wp.getName());
        obj[1] = BasicVOHandler.replaceNull(wp.getType());
        obj[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
        obj[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
        // Fills the array-typed column with a list of maps whose keys match the register elements
        // declared for it.
        obj[4] = convertParameters(wp.getParameters());
        obj[5] = convertMetadata(wp.getMetadata());

        tuples.add(obj);

        return new VDBJDBCResultSet(statement, fields, tuples, null);

    }
	
	/**
	 * Turns each entry of the raw parameter map into a LinkedHashMap holding "Name" and then
	 * "Value", each the entry's toString text. The LinkedHashMap keeps that insertion order,
	 * matching the element order of the register type. For example, an entry timeout=30 becomes
	 * {Name=timeout, Value=30}. Entries follow the source map's iteration order. A null map yields
	 * an empty list, so the column holds an empty array rather than null.
	 */
	private List<Object> convertParameters(Map params) {
		List<Object> result = new ArrayList<Object>();
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Map<String, Object> param = new LinkedHashMap<String, Object>();
				param.put("Name", BasicVOHandler.replaceNull(entry.getKey().toString()));
				param.put("Value", BasicVOHandler.replaceNull(entry.getValue().toString()));
				result.add(param);
			}

		}
		return result;
	}
	
	/**
	 * Builds the type of the parameters column: a register named "register" with two text
	 * elements, "Name" and "Value", wrapped as the element type of an ArrayVO named "array". A new
	 * instance is built on every call.
	 */
	private static TypeVO getParametersArrayType() {
        RegisterVO reg = new RegisterVO();
        reg.setName("register");
        reg.addElement(new RegisterValueVO("Name", new TypeVO("text")));
        reg.addElement(new RegisterValueVO("Value", new TypeVO("text")));

        ArrayVO array = new ArrayVO();
        array.setName("array");
        array.setArrayTypeVO(reg);

        return array;		
	}
	
}
