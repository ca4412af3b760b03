/*
 * Turns a WidgetConfigVO into a JDBC result set with five columns and one row for each configured
 * widget type. The widget's name and help-mode flag are copied onto every row, followed by the
 * type name. Rows for PortletJSR286TypeVO entries also carry an option name and value. The rows
 * are collected in a list and wrapped in a VDBJDBCResultSet bound to the calling statement.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig.PortletJSR286TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig.WidgetConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig.WidgetTypeVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class WidgetConfigVOHandler implements MessageVOHandler {


    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

        // The caller must pass a WidgetConfigVO; any other MessageVO fails here with
        // ClassCastException.
        WidgetConfigVO widget = (WidgetConfigVO) msg;
            
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();


        // c is a running column index used for the header and again for each row, so the order of
        // these five Field entries must match the order in which values are stored in every row.
        int c = 0;
        Field fields[] = new Field[5];
        fields[c++] = new Field("widget_name", "text");
        fields[c++] = new Field("help_mode_enabled", "boolean");
        fields[c++] = new Field("widget_option_type", "text");
        fields[c++] = new Field("widget_option_name", "text");
        fields[c] = new Field("widget_option_value", "text");

        String widgetName = widget.getName();
        Boolean helpModeEnabled = widget.getHelpModeEnabled();
        List<WidgetTypeVO> wconfig = widget.getTypesConfig();
        // An empty types list yields a result set with headers and no rows, while a null list
        // throws NullPointerException at this loop.
        for (WidgetTypeVO widgetTypeVO : wconfig) {
            String opType = widgetTypeVO.getTypeName();
            // Only portlet types carry an option; for example, a flag of true gives the row (name,
            // help, type, "Publish Custom Table Event Enabled", "true").
            if(widgetTypeVO instanceof PortletJSR286TypeVO){
                PortletJSR286TypeVO pt = (PortletJSR286TypeVO) widgetTypeVO;
                pt.getPublishCustomTableEventEnabled();
                Object[] row = new Object[5];
                String optname = "Publish Custom Table Event Enabled";
                String optvalue = String.valueOf(pt.getPublishCustomTableEventEnabled());
                // Reset c so the row is filled from column 0.
                c = 0;
				row[c++] = widgetName;
                row[c++] = helpModeEnabled;
                row[c++] = opType;
                row[c++] = optname;
                row[c] = optvalue;
                tuples.add(row);
            }else{
                // Other widget types still get a row, with null in the option name and value
                // columns.
                Object[] row = new Object[5];
                c = 0;
                row[c++] = widgetName;
                row[c++] = helpModeEnabled;
                row[c++] = opType;
                row[c++] = null;
                row[c] = null;
                tuples.add(row);
            }
       }
       // Rows are handed over in list order, which follows the order returned by getTypesConfig.
       return new VDBJDBCResultSet(statement, fields, tuples, null);
    }

}
