/*
 * Presents a VCS commit result as a one-row JDBC result set with seventeen columns. A static
 * schema, built once when the class loads, names each column and its type. The format method fills
 * a row whose positions follow the same order: eleven text columns, five boolean columns and a
 * final text message. List-valued results are flattened into comma-separated text.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs.VCSCommitResultVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class VCSCommitResultVOHandler implements MessageVOHandler
{

    private static final String CONFLICTING_FILES = "conflicting_files";
    private static final String CONFLICTING_ELEMENTS = "conflicting_elements";

    private static final String COMMITTED_FILE = "committed_files";
    private static final String COMMITTED_ELEMENTS = "committed_elements";

    private static final String DELETED_FILES = "deleted_files";
    private static final String DELETED_ELEMENTS = "deleted_elements";
    private static final String REMOTELY_DELETED_ELEMENTS = "remotely_deleted_elements";
    private static final String IGNORED_FILES = "ignored_files";
    private static final String ERRONEOUS_ELEMENTS_FILES = "erroneous_elements_files";
    private static final String UNIQUENESS_REMOTE_CONFLICTS = "uniqueness_remote_conflicts";
    private static final String CALCULATIONS = "calculations";
    private static final String SIMULATE = "simulate";
    private static final String UPTODATE = "up_to_date";
    private static final String USEDPREVIOUSCALCULATIONS = "used_previous_calculations";
    private static final String ISINITIALLOAD = "is_initial_load";
    private static final String INCLUDEGLOBALELEMENTS = "include_global_elements";
    private static final String UPTODATEMESSAGE = "up_to_date_message";

    /**
     * Column count shared by SCHEMA and each row; it must equal the number of entries assigned in
     * the static block and in format.
     */
    private final static int schema_size = 17;
    /**
     * The same array is passed to every result set this handler creates.
     */
    private static Field[] SCHEMA = new Field[schema_size];
    private static final String SEPARATOR = ",";

    static
    {
        // The index counter assigns columns 0 through 16 in order; the last assignment skips the
        // increment because no column follows it.
        int index = 0;
        SCHEMA[index++] = new Field(CONFLICTING_FILES, "text");
        SCHEMA[index++] = new Field(CONFLICTING_ELEMENTS, "text");
        SCHEMA[index++] = new Field(COMMITTED_FILE, "text");
        SCHEMA[index++] = new Field(COMMITTED_ELEMENTS, "text");
        SCHEMA[index++] = new Field(DELETED_FILES, "text");
        SCHEMA[index++] = new Field(DELETED_ELEMENTS, "text");
        SCHEMA[index++] = new Field(REMOTELY_DELETED_ELEMENTS, "text");
        SCHEMA[index++] = new Field(IGNORED_FILES, "text");
        SCHEMA[index++] = new Field(ERRONEOUS_ELEMENTS_FILES, "text");
        SCHEMA[index++] = new Field(UNIQUENESS_REMOTE_CONFLICTS, "text");
        SCHEMA[index++] = new Field(CALCULATIONS, "text");
        SCHEMA[index++] = new Field(SIMULATE, "boolean");
        SCHEMA[index++] = new Field(UPTODATE, "boolean");
        SCHEMA[index++] = new Field(USEDPREVIOUSCALCULATIONS, "boolean");
        SCHEMA[index++] = new Field(ISINITIALLOAD, "boolean");
        SCHEMA[index++] = new Field(INCLUDEGLOBALELEMENTS, "boolean");
        SCHEMA[index] = new Field(UPTODATEMESSAGE, "text");
    }

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException
    {
        VCSCommitResultVO commitResultVO = (VCSCommitResultVO) msg;

        ArrayList<Object[]> tuples = new ArrayList<>();
        Object[] row = new Object[schema_size];

        // Positions set here must line up with SCHEMA, so row[i] is the value for SCHEMA[i].
        int index = 0;

        // StringUtils.join turns a collection into comma-separated text, so ["a.vql", "b.vql"]
        // becomes "a.vql,b.vql"; an empty one becomes an empty string and a null one stays null.
        row[index++] = StringUtils.join(commitResultVO.getConflictingFiles(), SEPARATOR);
        row[index++] = StringUtils.join(commitResultVO.getConflictingElements(), SEPARATOR);

        row[index++] = StringUtils.join(commitResultVO.getCommittedFiles(), SEPARATOR);
        row[index++] = StringUtils.join(commitResultVO.getCommittedElements(), SEPARATOR);

        row[index++] = StringUtils.join(commitResultVO.getDeletedFiles(), SEPARATOR);
        row[index++] = StringUtils.join(commitResultVO.getDeletedElements(), SEPARATOR);
        row[index++] = StringUtils.join(commitResultVO.getRemotelyDeletedElements(), SEPARATOR);

        row[index++] = StringUtils.join(commitResultVO.getIgnoredFiles(), SEPARATOR);
        row[index++] = StringUtils.join(commitResultVO.getErroneousElementsFiles(), SEPARATOR);

        // Unlike the joined columns, a null here becomes an empty string; otherwise the object's
        // toString text is stored.
        row[index++] = commitResultVO.getUniquenessRemoteConflicts() != null ?
                commitResultVO.getUniquenessRemoteConflicts().toString() : "";

        row[index++] = commitResultVO.getCalculations() != null ?
                commitResultVO.getCalculations().toString() : "";

        // The five flags are stored as returned, not converted to text, matching the boolean type
        // given to them in SCHEMA.
        row[index++] = commitResultVO.isSimulate();
        row[index++] = commitResultVO.isUpToDate();
        row[index++] = commitResultVO.isUsedPreviousCalculations();
        row[index++] = commitResultVO.isInitialLoad();
        row[index++] = commitResultVO.includeGlobalElements();
        // The message fills the last column, index 16, so index is not advanced.
        row[index] = commitResultVO.getUpToDateMessage();

        tuples.add(row);

        // The result always holds exactly one row, whatever the lists contain.
        return new VDBJDBCResultSet(statement, SCHEMA, tuples, null);
    }

}
