/*
 * Formats an association description as a result set with exactly one row of thirteen text
 * columns. The row gives the association's name and description, then role, view database, view
 * name and multiplicity for the left endpoint and for the right endpoint, then the mappings joined
 * into one string, and finally the valid and referential constraint flags as "true" or "false".
 * The column layout is built once in a static block and shared by every call.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.util.Pair;
import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.association.AssociationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.association.EndpointVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Handler to get describe association command
 */
public class AssociationVOHandler implements MessageVOHandler {

    /**
     * Constants
     */
    private static final String ASSOCIATION_NAME = "association_name";
    private static final String ASSOCIATION_DESC = "association_description";
    private static final String LEFT_ROLE = "left_role";
    private static final String LEFT_VIEW_NAME = "left_view_name";
    private static final String LEFT_VIEW_DATABASE = "left_view_database";
    private static final String LEFT_MULTIPLICITY = "left_multiplicity";
    private static final String RIGHT_ROLE = "right_role";
    private static final String RIGHT_VIEW_NAME = "right_view_name";
    private static final String RIGHT_VIEW_DATABASE = "right_view_database";
    private static final String RIGHT_MULTIPLICITY = "right_multiplicity";
    private static final String MAPPINGS = "mappings";
    private static final String VALID = "valid";
    private static final String REFERENTIAL_CONSTRAINT = "referential_constraint";

    /**
     * The metadata columns
     */
    private static final Field[] fields;
    static {
        // Column order is set by this sequence, not by the constant declarations: the view
        // database comes before the view name, and format must fill the row in this same order.
        int index = 0;
        fields = new Field[13];
        fields[index++] = new Field(ASSOCIATION_NAME, "text");
        fields[index++] = new Field(ASSOCIATION_DESC, "text");
        fields[index++] = new Field(LEFT_ROLE, "text");
        fields[index++] = new Field(LEFT_VIEW_DATABASE, "text");
        fields[index++] = new Field(LEFT_VIEW_NAME, "text");
        fields[index++] = new Field(LEFT_MULTIPLICITY, "text");
        fields[index++] = new Field(RIGHT_ROLE, "text");
        fields[index++] = new Field(RIGHT_VIEW_DATABASE, "text");
        fields[index++] = new Field(RIGHT_VIEW_NAME, "text");
        fields[index++] = new Field(RIGHT_MULTIPLICITY, "text");
        fields[index++] = new Field(MAPPINGS, "text");
        fields[index++] = new Field(VALID, "text");
        fields[index] = new Field(REFERENTIAL_CONSTRAINT, "text");
    }

    /**
     * Default constructor
     */
    public AssociationVOHandler() {
        super();
    }

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        AssociationVO assoc = (AssociationVO) msg;
        EndpointVO leftEndpoint = assoc.getLeftEndpoint(); 
        EndpointVO rightEndpoint = assoc.getRightEndpoint();

        // Thirteen slots, matching the thirteen columns built in the static block.
        Object[] row = new Object[13];
        int index = 0;
        row[index++] = assoc.getName();
        // A null description becomes an empty string; the endpoint values are not replaced and may
        // still be null.
        row[index++] = (assoc.getDescription() != null) ? assoc.getDescription() : "";
        row[index++] = leftEndpoint.getRoleName();
        row[index++] = leftEndpoint.getViewDatabase();
        row[index++] = leftEndpoint.getViewName();
        // Multiplicities are taken as text from the endpoints, through the same call with false
        // for both sides.
        row[index++] = leftEndpoint.getMultiplicityAsString(false);
        row[index++] = rightEndpoint.getRoleName();
        row[index++] = rightEndpoint.getViewDatabase();
        row[index++] = rightEndpoint.getViewName();
        row[index++] = rightEndpoint.getMultiplicityAsString(false);
        // The left-to-right mappings go into a single text column, built by mappingsAsString.
        row[index++] = mappingsAsString(assoc.getLeftRightMappings());
        // Boolean.toString yields "true" or "false", matching the text type of the column.
        row[index++] = Boolean.toString(assoc.isValid());
        row[index] = Boolean.toString(assoc.isReferentialConstraint());
        
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();
        tuples.add(row);

        // The list always holds exactly one row for the single association.
        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }

    /**
     * Converts the mapping list to the string representation.
     * 
     * @param list
     *            The mapping list.
     * @return The string representation.
     */
    private static String mappingsAsString(List<Pair<FunctionParameterVO,FunctionParameterVO>> list) {
        // Joins each pair as first=second using each parameter's toString, with ", " between
        // pairs; pairs (a,b) and (c,d) give "a=b, c=d".
        final StringBuilder sb;
        
        sb= new StringBuilder();
        boolean first = true;
        // An empty list gives "", and a null list throws NullPointerException from the loop.
        for (Pair<FunctionParameterVO, FunctionParameterVO> mapping : list) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append(mapping.getFirst())
                    .append("=")
                    .append(mapping.getSecond());
        }

        return sb.toString();
    }

}
