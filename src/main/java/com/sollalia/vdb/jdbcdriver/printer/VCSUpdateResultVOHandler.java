/*
 * Presents a VCS update result as a one-row JDBC result set with thirteen columns. A static
 * schema, built when the class loads, names each column and its type. The format method fills a
 * row in the same positional order: nine lists flattened to comma-separated text, two objects
 * written with toString, then two flags. The schema and the row must change together when a column
 * is added or moved.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs.VCSUpdateResultVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class VCSUpdateResultVOHandler implements MessageVOHandler
{

    private static final String CONFLICTING_FILES = "conflicting_files";
    private static final String CONFLICTING_ELEMENTS = "conflicting_elements";

    private static final String DELETED_ELEMENTS = "deleted_elements";
    private static final String REMOTELY_DELETED_ELEMENTS = "remotely_deleted_elements";
    private static final String CHECK_OUT_FILES = "checked_out_files";
    private static final String UNVERSIONED_JARS_TO_BE_OVERWRITTEN_BY_CHECK_OUT = "unversioned_jars_to_be_overwritten_by_check_out";
    private static final String UNVERSIONED_I18N_MAPS_TO_BE_OVERWRITTEN_BY_CHECK_OUT = "unversioned_i18n_maps_to_be_overwritten_by_check_out";
    private static final String ERRORS = "errors";
    private static final String WARNINGS = "warnings";
    private static final String UNIQUENESS_REMOTE_CONFLICTS = "uniquenessRemoteConflicts";
    private static final String CALCULATIONS = "calculations";
    private static final String UPDATE_WAS_EXECUTED = "update_was_executed";
    private static final String USED_PREVIOUS_CALCULATIONS = "used_previous_calculations";

    /**
     * Number of columns; the static block and format must each assign exactly this many positions.
     */
    private final static int schema_size = 13;
    private static Field[] SCHEMA = new Field[schema_size];
    private static final String SEPARATOR = ",";

    static
    {
        // Columns are assigned at indexes 0 through 12; the final assignment does not advance
        // index.
        int index = 0;
        SCHEMA[index++] = new Field(CONFLICTING_FILES, "text");
        SCHEMA[index++] = new Field(CONFLICTING_ELEMENTS, "text");

        SCHEMA[index++] = new Field(DELETED_ELEMENTS, "text");
        SCHEMA[index++] = new Field(REMOTELY_DELETED_ELEMENTS, "text");
        SCHEMA[index++] = new Field(CHECK_OUT_FILES, "text");
        SCHEMA[index++] = new Field(UNVERSIONED_JARS_TO_BE_OVERWRITTEN_BY_CHECK_OUT, "text");
        SCHEMA[index++] = new Field(UNVERSIONED_I18N_MAPS_TO_BE_OVERWRITTEN_BY_CHECK_OUT, "text");
        SCHEMA[index++] = new Field(ERRORS, "text");
        SCHEMA[index++] = new Field(WARNINGS, "text");
        SCHEMA[index++] = new Field(UNIQUENESS_REMOTE_CONFLICTS, "text");
        SCHEMA[index++] = new Field(CALCULATIONS, "text");
        SCHEMA[index++] = new Field(UPDATE_WAS_EXECUTED, "boolean");
        SCHEMA[index] = new Field(USED_PREVIOUS_CALCULATIONS, "text");
    }

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException
    {
        VCSUpdateResultVO updateResultVO = (VCSUpdateResultVO) msg;

        ArrayList<Object[]> tuples = new ArrayList<>();
        // Sized to thirteen to match schema_size; each row[i] is the value for SCHEMA[i].
        Object[] row = new Object[13];

        int index = 0;

        // The conflicting_files column is filled from getConflicts. Each join turns a collection
        // like ["a", "b"] into "a,b"; an empty one gives an empty string and a null one gives
        // null.
        row[index++] = StringUtils.join(updateResultVO.getConflicts(), SEPARATOR);
        row[index++] = StringUtils.join(updateResultVO.getConflictingElements(), SEPARATOR);

        row[index++] = StringUtils.join(updateResultVO.getDeletedElements(), SEPARATOR);
        row[index++] = StringUtils.join(updateResultVO.getRemotelyDeletedElements(), SEPARATOR);
        row[index++] = StringUtils.join(updateResultVO.getCheckedOutFiles(), SEPARATOR);
        row[index++] = StringUtils.join(updateResultVO.getUnversionedJarsToBeOverwrittenByCheckOut(), SEPARATOR);
        row[index++] = StringUtils.join(updateResultVO.getUnversionedI18nMapsToBeOverwrittenByCheckOut(), SEPARATOR);
        row[index++] = StringUtils.join(updateResultVO.getErrors(), SEPARATOR);
        row[index++] = StringUtils.join(updateResultVO.getWarnings(), SEPARATOR);
        // A null object here becomes an empty string rather than null, unlike the joined columns
        // above.
        row[index++] = updateResultVO.getUniquenessRemoteConflicts() != null ?
                updateResultVO.getUniquenessRemoteConflicts().toString() : "";
        row[index++] = updateResultVO.getCalculations() != null ?
                updateResultVO.getCalculations().toString() : "";
        // The two flags are stored as returned rather than converted to text.
        row[index++] = updateResultVO.isUpdateWasExecuted();
        row[index] = updateResultVO.isUsedPreviousCalculations();

        // The result always holds exactly this one row.
        tuples.add(row);

        // SCHEMA is the same static array for every call.
        return new VDBJDBCResultSet(statement, SCHEMA, tuples, null);
    }

}
