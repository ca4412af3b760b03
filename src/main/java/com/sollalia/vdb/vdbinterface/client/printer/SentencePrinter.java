/*
 * Buffers a tabular execution result as text: ChunkResult rows become String arrays, a
 * MetadataResult supplies the column names, and message, warning and error results feed one
 * message string. Results reach the matching format overload through accept(this), and the
 * non-error overloads follow getDecorated() to wrapped results. getClientResult then returns one
 * list: the first element is the message, renumbered and wrapped by strip, the second is the
 * column-name array, and the remaining elements are the rows in arrival order.
 */
package com.sollalia.vdb.vdbinterface.client.printer;

import com.sollalia.vdb.vdbinterface.common.clientResult.ChunkResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EmptyResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EndResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MessageResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;
import com.sollalia.vdb.vdbinterface.common.clientResult.WarningResult;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class SentencePrinter extends Printer {

    /**
     * A raw list that holds only row arrays until getClientResult inserts the message and metadata
     * at its front.
     */
    private List _bufferResults = new LinkedList();
    private String[] _bufferMetadata = null;
    private String _bufferMessage = null;
    /**
     * Set after the first getClientResult call so the message and metadata are inserted once, not
     * on every call.
     */
    private boolean flag = false;

    public SentencePrinter() {
    }

    public void format(EmptyResult result) throws VQLException { }

    public void format(EndResult result) throws VQLException {
        setFinished(true);
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }
    public void format(ChunkResult result) throws VQLException {
        Object[] singleRow;
        String[] row;
        int count;
        // Handed to the chunk before its rows are read.
        result.setDateTimeDeserializer(getDateTimeDeserializer());
        for (Iterator chunkRows = result.getResults().iterator(); chunkRows.hasNext();) {
            singleRow = (Object[]) chunkRows.next();
            row = new String[singleRow.length];
            count = 0;
            for (Object val : singleRow) {
                if (val == null) {
                    // Null values become the text NULL and every other value uses toString, so
                    // each buffered row is a String array as long as its source row.
                    row[count] = "NULL";
                } else {
                    row[count] = val.toString();
                }
                count++;
            }
            _bufferResults.add(row);
        }
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }

    public void format(MetadataResult result) throws VQLException {
        Iterator fields = result.getFields().iterator();
        // A later MetadataResult replaces the column names instead of merging with them.
        _bufferMetadata = new String[result.getFields().size()];

        int i = 0;
        while (fields.hasNext()) {
            _bufferMetadata[i] = ((MetadataField) fields.next()).getName();
            i++;
        }
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }

    public void format(MessageResult result) throws VQLException {
        if (result.getMessage() != null) {
            _bufferMessage = result.getMessage();
        }
        if (result.getObject() != null) {
            if (_bufferMessage == null) {
                _bufferMessage = new String();
            }
            // The object goes on a new line after the message: message m and object X give m, a
            // newline, then X. With no message the text starts with a newline, which strip later
            // drops as an empty token.
            _bufferMessage = _bufferMessage + "\n" + result.getObject();
        }
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }

    @Override
    public void format(WarningResult result) throws VQLException {
        if (result.getMessage() != null) {
            // A warning's message replaces any earlier buffered text rather than appending to it.
            _bufferMessage = result.getMessage();
        }
        if (result.getObject() != null) {
            if (_bufferMessage == null) {
                _bufferMessage = new String();
            }
            _bufferMessage = _bufferMessage + "\n" + result.getObject();
        }
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }

    public void format(ErrorResult result) throws VQLException {
        _errorCode = result.getErrorCode();
        // The error text is appended with no separator when both parts exist; otherwise the buffer
        // takes the error message, which may be null.
        if (_bufferMessage != null && result.getMessage() != null) {
            _bufferMessage = _bufferMessage + result.getMessage();
        } else {
            _bufferMessage = result.getMessage();
        }
        setFinished(true);
        

		VQLException vqlException;
		if (33 == _errorCode) {
			vqlException = new VQLException(result.getMessage(), result.getErrorCode(),
					result.getNestedArgumentsWithCode(_errorCode));
		} else {
			// Outside code 33 the exception carries only the message, not the error code.
			vqlException = new VQLException(result.getMessage());
		}

		throw vqlException;
    }

    public Object format(Exception exception) throws VQLException {
        setFinished(true);
        _errorCode = 6;
        throw new VQLException(exception.getMessage());
    }

    public Object getClientResult() {
        if (!flag) {
            _bufferResults.add(0, strip(_bufferMessage));
            _bufferResults.add(1, _bufferMetadata);
            flag = true;
        }
        return _bufferResults;
    }

    /**
     * Numbers each non-empty line as (1), (2) and so on, and splits lines longer than 80
     * characters: a 200-character line becomes pieces of 80, 80 and 40 characters, each ending in
     * a newline, and an 81-character line becomes 80 and 1. StringTokenizer skips empty lines, so
     * they get no number.
     */
    private String strip(String input) {
        if (input == null) {
            return null;
        }
        int LINE = 80;
        String output = new String();
        String line;
        int numLine = 1;
        StringTokenizer tokens = new StringTokenizer(input, "\n");
        while (tokens.hasMoreElements()) {
            int count = 0;
            line = (String) tokens.nextElement();
            output = output + "(" + numLine + ") ";
            if (line.length() > LINE) {
                while (count < line.length() - 1) {
                    output = output + line.substring(count, count + LINE) + "\n";
                    count = count + LINE;
                    if (count + LINE >= line.length() - 1) {
                        output = output + line.substring(count) + "\n";
                        count = line.length();
                    }
                }
            } else {
                output = output + line + "\n";
            }
            numLine++;
        }
        return output;
    }

    public void log(String message) {
        System.out.println(message);
    }

}
