/*
 * Declares a visitor with one visite overload per stored-procedure command value-object type,
 * including raise-exception, transaction, case and execute-view commands.
 * StoredProcedure2VQLConverter passes a CommandVOToVqlVisitor to each command's accept method and
 * then reads the rendered text back from the visitor. Adding a new command type therefore means
 * adding an overload here and implementing it in every visitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandAritmeticOperationVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandAssignValueVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandCaseVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandCursorVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandDeleteVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandIfVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandInsertVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandLoopVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandReturnVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandUpdateVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureExecuteViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureRaiseExceptionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureTransactionVO;

/**
 * This interface declares the methods to access to each class that implements
 * StoredProcedureCommandVqlVO.
 *
 */
public interface CommandVOVisitor {
   
    /**
     * Java picks an overload by the argument's static type. Each command class must therefore call
     * visite with this typed as its own class for the matching overload to run.
     */
    void visite (StoredProcedureCommandDeleteVqlVO commandVO);

    void visite (StoredProcedureCommandLoopVqlVO commandVO);

    void visite (StoredProcedureCommandIfVqlVO commandVO);

    void visite (StoredProcedureCommandInsertVqlVO commandVO);

    void visite (StoredProcedureCommandCursorVqlVO commandVO);

    void visite (StoredProcedureCommandAssignValueVqlVO commandVO);

    void visite (StoredProcedureCommandAritmeticOperationVqlVO commandVO);

    void visite (StoredProcedureCommandReturnVqlVO commandVO);

    void visite (StoredProcedureCommandUpdateVqlVO commandVO);

    /**
     * The raise-exception and transaction value objects do not follow the Command...VqlVO naming,
     * but they are visited the same way as the other commands.
     */
    void visite (StoredProcedureRaiseExceptionVO commandVO);

    void visite (StoredProcedureTransactionVO commandVO);

	/**
	 * Case commands get their own overload, so a visitor must handle them separately from if
	 * commands.
	 */
	void visite(StoredProcedureCommandCaseVqlVO commandVO);

	void visite (StoredProcedureExecuteViewVO commandVO);
}
