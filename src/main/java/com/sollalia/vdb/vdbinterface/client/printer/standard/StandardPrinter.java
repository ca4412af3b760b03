/*
 * Collects every partial result of one statement into a single StandardTableVO, so the client
 * reads schema, rows, messages, warnings, trace and errors from that table instead of getting
 * exceptions. Each format method records its own part and then visits the result's decorated
 * result, so results wrapped inside each other are handled in one call. Rows are converted against
 * the schema held when their chunk arrives, so metadata has to come first. EndResult, ErrorResult
 * and a local exception mark the printer finished, and reset starts a new table for the next
 * statement.
 */
package com.sollalia.vdb.vdbinterface.client.printer.standard;

import com.sollalia.vdb.vdbinterface.client.printer.Printer;
import com.sollalia.vdb.vdbinterface.common.clientResult.ChunkResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EmptyResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EndResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MessageResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.PartialResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;
import com.sollalia.vdb.vdbinterface.common.clientResult.WarningResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

/**
 * Gathers the results of a statement into a StandardTableVO: rows go through the RowConverter,
 * errors are kept in the table instead of being thrown, so the table can be read chunk by chunk
 * (see VDBResultSetIterator).
 */
public class StandardPrinter extends Printer {

    private final RowConverter rowConverter;
    /**
     * Replaced, not cleared, by reset.
     */
    private StandardTableVO table = new StandardTableVO();

    public StandardPrinter() {
        this(new StandardRowConverter());
    }

    public StandardPrinter(RowConverter rowConverter) {
        this.rowConverter = rowConverter;
    }

    @Override
    public void format(EmptyResult result) throws VQLException { }

    @Override
    public void format(EndResult result) throws VQLException {
        setFinished(true);
        visitDecorated(result.getDecorated());
    }

    @Override
    public void format(ChunkResult result) throws VQLException {
        // The chunk gets the printer's deserializer before its rows are read; it stays null unless
        // setDateTimeDeserializer was called.
        result.setDateTimeDeserializer(getDateTimeDeserializer());
        for (Object row : result.getResults()) {
            // Each row must be an Object[]. A chunk that arrives before any metadata is converted
            // against a null schema.
            table.addRow(rowConverter.convert((Object[]) row, table.getSchema()));
        }
        visitDecorated(result.getDecorated());
    }

    @Override
    public void format(MetadataResult result) throws VQLException {
        // A metadata result without fields, or without query metadata, leaves the earlier value in
        // place instead of clearing it.
        if (result.getFields() != null) {
            table.setSchema(result.getFields().toArray(new MetadataField[0]));
        }
        if (result.getQueryMetadataVO() != null) {
            table.setQueryMetadata(result.getQueryMetadataVO());
        }
        visitDecorated(result.getDecorated());
    }

    @Override
    public void format(MessageResult result) throws VQLException {
        // An execution plan is kept as the trace and is also added to messages below, because its
        // object is non-null.
        if (result.getObject() instanceof ExecutionPlanVO) {
            table.setTrace((ExecutionPlanVO) result.getObject());
        }
        // A message result with neither text nor object adds nothing.
        if (result.getMessage() != null || result.getObject() != null) {
            table.getMessages().add(new StandardMessageVO(result.getMessage(), result.getObject()));
        }
        visitDecorated(result.getDecorated());
    }

    @Override
    public void format(WarningResult result) throws VQLException {
        table.getWarnings().add(new StandardMessageVO(result.getMessage(), result.getObject()));
        visitDecorated(result.getDecorated());
    }

    /**
     * The first error becomes the table's error, later ones are linked as its next errors.
     */
    @Override
    public void format(ErrorResult result) throws VQLException {
        // The error code always holds the last error, while the table keeps the first one at the
        // head of its chain.
        _errorCode = result.getErrorCode();
        setFinished(true);
        final StandardErrorVO error = toErrorVO(result);
        if (table.getError() == null) {
            table.setError(error);
        } else {
            StandardErrorVO last = table.getError();
            // Walks to the end of the chain: errors A, B and C give A.next = B and B.next = C.
            while (last.getNext() != null) {
                last = last.getNext();
            }
            last.setNext(error);
        }
        visitDecorated(result.getDecorated());
    }

    /**
     * A local failure (connection, remote call) ends the statement with error code 6.
     */
    @Override
    public Object format(Exception exception) throws VQLException {
        // A server error already recorded stays the table's error; only the code becomes 6. The
        // table is returned, not thrown.
        _errorCode = 6;
        setFinished(true);
        if (table.getError() == null) {
            table.setError(new StandardErrorVO(6, exception.getMessage()));
        }
        return table;
    }

    @Override
    public Object getClientResult() {
        return table;
    }

    @Override
    public void reset() {
        // A new table means one handed out earlier by getClientResult is not changed by the next
        // statement.
        super.reset();
        table = new StandardTableVO();
    }

    private static StandardErrorVO toErrorVO(ErrorResult result) {
        final StandardErrorVO error = new StandardErrorVO(result.getErrorCode(), result.getMessage());
        error.setSqlState(result.getSqlState());
        // Recursion follows the cause chain to its end, one StandardErrorVO per cause.
        if (result.getCause() != null) {
            error.setCause(toErrorVO(result.getCause()));
        }
        return error;
    }

    private void visitDecorated(PartialResult decorated) throws VQLException {
        if (decorated != null) {
            decorated.accept(this);
        }
    }
}
