package com.sollalia.vdb.vdbinterface.client.printer.standard;

import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query.QueryMetadataVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

import java.util.LinkedList;
import java.util.List;

/**
 * What a StandardPrinter has gathered from a statement so far: the schema, the rows not yet
 * consumed, messages, warnings, the execution trace and the error, if any.
 */
public class StandardTableVO {

    /**
     * Null until a metadata result with fields arrives.
     */
    private MetadataField[] schema = null;
    private QueryMetadataVO queryMetadata = null;
    /**
     * A LinkedList, so taking the first row costs the same however many rows are buffered.
     */
    private final LinkedList<Object> rows = new LinkedList<Object>();
    private final List<StandardMessageVO> messages = new LinkedList<StandardMessageVO>();
    private final List<StandardMessageVO> warnings = new LinkedList<StandardMessageVO>();
    private ExecutionPlanVO trace = null;
    /**
     * Head of a chain of errors linked through getNext.
     */
    private StandardErrorVO error = null;

    public MetadataField[] getSchema() {
        return schema;
    }

    public void setSchema(MetadataField[] schema) {
        this.schema = schema;
    }

    public QueryMetadataVO getQueryMetadata() {
        return queryMetadata;
    }

    public void setQueryMetadata(QueryMetadataVO queryMetadata) {
        this.queryMetadata = queryMetadata;
    }

    /**
     * This is the live list, not a copy, so changes to it change the table.
     */
    public List<Object> getRows() {
        return rows;
    }

    public void addRow(Object row) {
        rows.add(row);
    }

    /**
     * Takes the oldest buffered row out of the table; null when there is none.
     */
    public Object removeFirstRow() {
        // Rows come out in arrival order, and an empty table gives null instead of throwing.
        return rows.poll();
    }

    /**
     * The lists are live; the printer adds to them directly.
     */
    public List<StandardMessageVO> getMessages() {
        return messages;
    }

    public List<StandardMessageVO> getWarnings() {
        return warnings;
    }

    public ExecutionPlanVO getTrace() {
        return trace;
    }

    public void setTrace(ExecutionPlanVO trace) {
        this.trace = trace;
    }

    public StandardErrorVO getError() {
        return error;
    }

    public void setError(StandardErrorVO error) {
        this.error = error;
    }
}
