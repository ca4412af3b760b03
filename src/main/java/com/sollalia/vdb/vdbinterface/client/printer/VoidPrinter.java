/*
 * Runs an execution for its side effects only. It keeps no rows, messages or objects, and the
 * non-error format overloads, apart from the empty one, just follow getDecorated() so that wrapped
 * results are still visited. What it records is whether the run finished and, in the error
 * overloads, the error code before a VQLException is thrown.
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

public class VoidPrinter extends Printer {

    /** Creates a new instance of VoidPrinter */
    public VoidPrinter() {
    }

    public void format(EmptyResult result) throws VQLException { }
    
    public void format(EndResult result) throws VQLException {
        // An EndResult marks the run finished before its wrapped result is visited.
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
        if (result.getDecorated() != null) {
            result.getDecorated().accept(this);
        }
    }

    @Override
    public void format(WarningResult result) throws VQLException {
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
			// Only code 33 passes the code and the nested arguments into the exception; other
			// errors carry just the message.
			vqlException = new VQLException(result.getMessage());
		}

        throw vqlException; 
    }
    
    public Object format(Exception exception) throws VQLException {
        // A local exception is recorded as error code 6 and rethrown with only its message,
        // without the original as cause.
        _errorCode = 6;
        setFinished(true);
        throw new VQLException(exception.getMessage());
    }

}
