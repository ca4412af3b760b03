/*
 * Collects every MessageVO carried by the results of one execution into a list, along with warning
 * texts. It works as a visitor: each result calls back the matching format overload through
 * accept(this), and the non-error overloads, apart from the empty one, follow getDecorated() to
 * reach wrapped results. An ErrorResult ends the run by throwing a VQLException that chains the
 * gathered warnings as causes, in the same layout GetVDBObjectPrinter uses.
 */
package com.sollalia.vdb.vdbinterface.client.printer;

import com.sollalia.vdb.vdbinterface.common.clientResult.ChunkResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EmptyResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EndResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MessageResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;
import com.sollalia.vdb.vdbinterface.common.clientResult.WarningResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GetVDBObjectsPrinter extends Printer {

    /**
     * Stays null until the first MessageResult arrives, so getClientResult returns null when none
     * arrived and an empty list when messages came without objects.
     */
    private List<MessageVO> _objects = null;
    private List<String> warnings = new LinkedList<>();

    public GetVDBObjectsPrinter() {
    }

    public void format(EmptyResult result) throws VQLException { }

    public void format(EndResult result) throws VQLException {
        setFinished(true);
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }
    public void format(ChunkResult result) throws VQLException {
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }

    public void format(MetadataResult result) throws VQLException {
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }

    public void format(MessageResult result) throws VQLException {
        if (_objects == null) {
            _objects = new ArrayList<>();
        }
        // Null objects are skipped rather than stored, so the list size counts only real objects.
        if (result.getObject() != null) {
            _objects.add(result.getObject());
        }
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }

    @Override
    public void format(WarningResult result) throws VQLException {
        if (result.getMessage() == null &&
                result.getDecorated() instanceof MessageResult &&
                ((MessageResult)result.getDecorated()).getMessage() != null) {

            // Falls back to the wrapped MessageResult's text only when the warning carries none.
            warnings.add(((MessageResult)result.getDecorated()).getMessage());
        } else {
            warnings.add(result.getMessage());
        }

        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }

    public void format(ErrorResult result) throws VQLException {
        _errorCode = result.getErrorCode();
        setFinished(true);

		VQLException vqlException;
		if (33 == _errorCode) {
			vqlException = new VQLException(result.getMessage(), result.getErrorCode(),
					result.getNestedArgumentsWithCode(_errorCode));
		} else {
			vqlException = new VQLException(result.getMessage(), result.getErrorCode());
		}
		
		// Set warnings
		int warningsCount = warnings.size();
		// With warnings a and b, b becomes the innermost cause and holds the error code, a wraps
		// b, and a is set as the thrown exception's cause.
		if (warningsCount > 0) {
			VQLException e = new VQLException(warnings.get(warningsCount - 1), result.getErrorCode());

			for (int i = warningsCount - 2; i >= 0; i--) {
				VQLException parentEx = new VQLException(warnings.get(i));
				parentEx.initCause(e);
				e = parentEx;
			}

			vqlException.initCause(e);
		}
		
		throw vqlException;
    }

    public Object format(Exception exception) throws VQLException {
        setFinished(true);
        _errorCode = 6;
        throw new VQLException(exception.getMessage());
    }

    public Object getClientResult() {
        return _objects;
    }

    /**
     * Returns the live list, so callers see later additions and can modify it.
     */
    public List<String> getWarnings() {
        return warnings;
    }

}
