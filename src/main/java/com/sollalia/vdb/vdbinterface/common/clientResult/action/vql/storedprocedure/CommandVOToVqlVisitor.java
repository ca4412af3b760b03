/*
 * Renders stored-procedure command objects as VQL text through the visitor pattern. Each visite
 * overload builds the text for one command kind and stores it in result, which the caller reads
 * through getResult right after accept. Block commands (LOOP, IF, CASE) render their bodies with
 * child visitors whose tabulation is eight spaces deeper, and place their closing keyword four
 * spaces deeper than their own tabulation. Conditions go to Condition2VQLVisitor and expressions
 * to Function2VQLVisitor. View and column names pass through UtilConverter.getIdentifier with
 * false.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.condition.Condition2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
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
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureCommandVqlVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureExecuteViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureRaiseExceptionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureTransactionVO;

import java.util.List;

public class CommandVOToVqlVisitor implements CommandVOVisitor {

    /**
     * Null until the first visit. Each visit reassigns it, so it holds only the last command
     * rendered.
     */
    private String result;

    /**
     * Prefix that nested block lines are built from. The first line of a command carries no
     * indentation of its own, because the parent adds it.
     */
    String tabulation; // tabulation spaces will be reused several times
    
    public String getResult() {
        return result;
    }

    public CommandVOToVqlVisitor(String tabulation) {
        this.tabulation = tabulation;
    }
 
    /**
     * Top-level visitor. Nested lines are indented only by the fixed eight and four spaces added
     * in the block methods.
     */
    public CommandVOToVqlVisitor() {
        this("");
    }
   

    @Override
    public void visite(StoredProcedureCommandDeleteVqlVO command) {

        String commandStr = "DELETE FROM ";

        // The view is qualified as database.view.
        commandStr += UtilConverter.getIdentifier(command.getViewName().getDatabase(), false) + "."
                + UtilConverter.getIdentifier(command.getViewName().getName(), false);

        // The trailing semicolon is added on both branches; WHERE appears only when conditions
        // exist.
        if (command.getConditions() != null) {
            Condition2VQLVisitor condition2str = new Condition2VQLVisitor();
            String condition = condition2str.toVQL(command.getConditions());
            commandStr += " WHERE " + condition + ";";
        } else {
            commandStr += ";";
        }

        this.result = commandStr;

    }

    @Override
    public void visite(StoredProcedureCommandLoopVqlVO command) {

        String starter = "";
        Condition2VQLVisitor condicion2str = new Condition2VQLVisitor();
        String condition = "";

        // The condition is rendered for every loop type. It is used for the WHILE header and for
        // the EXIT WHEN of a plain LOOP.
        if (command.getConditions() != null) {
            condition = condicion2str.toVQL(command.getConditions());
        }

        if (command.getProcedureType() == StoredProcedureCommandLoopVqlVO.LoopType.LOOP) {

            starter = "LOOP \n";

        } else if (command.getProcedureType() == StoredProcedureCommandLoopVqlVO.LoopType.FOR) {

            // The loop variable and bounds are inserted raw, without getIdentifier. For example, i
            // with bounds 1 and 10 gives "FOR i IN 1 .. 10 LOOP" and a newline.
            starter = "FOR " + command.getIdentifierName() + " IN " + command.getLimInf() + " .. "
                    + command.getLimSupr() + " LOOP" + '\n';
        } else {

            // WHILE
            starter = "WHILE " + condition + " LOOP" + '\n';
        }

        String body = "";
        // With an empty tabulation, body lines start with eight spaces and END LOOP with four.
        String newTabulation = tabulation + "    " + "    ";

        if (CollectionUtils.isNotEmpty(command.getCommands())) {

            CommandVOToVqlVisitor visitor;
            String commandInside;

            // One child visitor is reused for all body commands. This works because its result is
            // read right after each accept, before the next command overwrites it.
            visitor = new CommandVOToVqlVisitor(newTabulation);

            for (int i = 0; i < command.getCommands().size(); i++) {

                StoredProcedureCommandVqlVO elem2 = command.getCommands().get(i);

                elem2.accept(visitor);
                commandInside = visitor.getResult();
                body += newTabulation + commandInside + '\n';
            }
        }

        // Only a plain LOOP gets an exit line. A cursor variable takes precedence, as in "EXIT
        // WHEN c%NOTFOUND;". Without one, the condition is used when it is non-empty, and with
        // neither there is no exit line.
        if (command.getProcedureType() == StoredProcedureCommandLoopVqlVO.LoopType.LOOP) {
            if (command.getVariableValue() != null) {

                body += newTabulation + "EXIT WHEN " + command.getVariableValue() + "%NOTFOUND;" + '\n';
            } else {
                // EXIT WHEN
                if (condition != null && !condition.isEmpty()) {

                    body += newTabulation + "EXIT WHEN " + condition + ";" + '\n';
                }
            }
        }

        String end = tabulation + "    " + "END LOOP;";

        result = starter + body + end;
    }

    @Override
    public void visite(StoredProcedureCommandIfVqlVO command) {

        String condicion = "IF ";
        Condition2VQLVisitor condicion2str = new Condition2VQLVisitor();
        // The closing line keeps a trailing space after "END IF;".
        String end = tabulation + "    " + "END IF;" + " ";

        if (command.getConditions() != null) {
            condicion += condicion2str.toVQL(command.getConditions());
        } else {
            // Without conditions, the test becomes the cursor name followed by %NOTFOUND.
            condicion += command.getCursorName() + "%NOTFOUND";
        }

        condicion += " THEN " + '\n';
        String body = "";
        String newTabulation = tabulation + "    " + "    ";

        if (CollectionUtils.isNotEmpty(command.getCommands())) {

            CommandVOToVqlVisitor visitor;
            StoredProcedureCommandVqlVO elem2;
            String commandInside;

            visitor = new CommandVOToVqlVisitor(newTabulation);

            for (int i = 0; i < command.getCommands().size(); i++) {

                elem2 = command.getCommands().get(i);
                elem2.accept(visitor);
                commandInside = visitor.getResult();
                body += newTabulation + commandInside + '\n';
            }
        }

        // EXIT; closes the THEN branch, so it comes before any ELSE part.
        if (command.isExit()) {
            body += newTabulation + "EXIT;" + '\n';
        }

        // ELSE is written only for a non-empty else list; otherwise END IF directly follows the
        // THEN body.
        if (CollectionUtils.isNotEmpty(command.getCommandsElse())) {

            String elsePart = tabulation + "    " + "ELSE " + '\n';

            CommandVOToVqlVisitor visitor = new CommandVOToVqlVisitor(newTabulation);

            for (int i = 0; i < command.getCommandsElse().size(); i++) {

                StoredProcedureCommandVqlVO elem2 = command.getCommandsElse().get(i);
                elem2.accept(visitor);
                String commandInside = visitor.getResult();
                elsePart += newTabulation + commandInside + '\n';
            }

            this.result = condicion + body + elsePart + end;

        } else {
            this.result = condicion + body + end;
        }
    }

    /**
     * Joins the strings with no separator, so ["a", "b"] gives "ab" and an empty list gives "".
     */
    public String commandLoop(List<String> conditions) {

        String resultLoop = "";

        for (int i = 0; i < conditions.size(); i++) {
            resultLoop += conditions.get(i);

        }
        return resultLoop;
    }

    @Override
    public void visite(StoredProcedureCommandInsertVqlVO command) {

        String commandStr = "INSERT INTO ";

        commandStr += UtilConverter.getIdentifier(command.getViewName().getDatabase(), false) + "."
                + UtilConverter.getIdentifier(command.getViewName().getName(), false) + " " + "(";
        Function2VQLVisitor function2str = new Function2VQLVisitor();

        // Columns and values come from two separate lists, each joined with ", " and no trailing
        // comma. Columns x, y with values 1, 2 give "(<x>, <y>) VALUES (1, 2);".
        for (int i = 0; i < command.getColumnsName().size(); i++) {

            commandStr += UtilConverter.getIdentifier(command.getColumnsName().get(i).getFieldName(),
                    false);

            if (i < command.getColumnsName().size() - 1) {
                commandStr += ", ";
            }

        }
        commandStr += ") VALUES (";

        for (int i = 0; i < command.getValuesList().size(); i++) {

            String value = function2str.toVQL(command.getValuesList().get(i));

            commandStr += value;

            if (i < command.getValuesList().size() - 1) {
                commandStr += ", ";
            }
        }
        commandStr += ");";
        this.result = commandStr;
    }

    @Override
    public void visite(StoredProcedureCommandCursorVqlVO command) {

        StoredProcedureCommandCursorVqlVO.CursorPhase resultado = command.getStageCursor();

        if (resultado == StoredProcedureCommandCursorVqlVO.CursorPhase.OPEN) {

            // PARAMETERS is written only when both lists are non-null. For example: "OPEN c
            // PARAMETERS ( p1, p2 ) VALUES ( v1, v2 );".
            if (command.getParametersVariables() != null && command.getParametersValues() != null) {

                this.result = "OPEN " + command.getIdentifierName() + " PARAMETERS ( ";

                for (int i = 0; i < command.getParametersVariables().size(); i++) {
                    this.result += command.getParametersVariables().get(i);

                    if (i < command.getParametersVariables().size() - 1) {
                        this.result += ", ";
                    }
                }

                this.result += " ) VALUES ( ";

                for (int i = 0; i < command.getParametersValues().size(); i++) {
                    this.result += command.getParametersValues().get(i);

                    if (i < command.getParametersValues().size() - 1) {
                        this.result += ", ";
                    }
                }

                this.result += " );";

            } else {
                this.result = "OPEN " + command.getIdentifierName() + ";";
            }

        } else if (resultado == StoredProcedureCommandCursorVqlVO.CursorPhase.FETCH) {

            String starter = "FETCH " + command.getIdentifierName() + " INTO ";
            String body = "";

            // getFetchVariables must be non-null. Its entries are joined with ", " after INTO.
            for (int i = 0; i < command.getFetchVariables().size(); i++) {
                body += command.getFetchVariables().get(i);

                if (i < command.getFetchVariables().size() - 1) {
                    body += ", ";
                }
            }

            // The exit test goes on a second line after "\n". That line gets no indentation,
            // because a parent block prefixes only the first line of a child result.
            if (command.getCursorExit() != null) {
                String end = "\nEXIT WHEN " + command.getCursorExit() + "%NOTFOUND;";

                this.result = starter + body + ";" + end;
            } else {
                this.result = starter + body + ";";
            }

        } else if (resultado == StoredProcedureCommandCursorVqlVO.CursorPhase.CLOSE) {

            // If the phase matches none of the three branches, for instance null, result keeps its
            // previous value.
            this.result = "CLOSE " + command.getIdentifierName() + ";";
        }

    }

    @Override
    public void visite(StoredProcedureCommandAssignValueVqlVO command) {
        // A row-count assignment takes SQL%ROWCOUNT. A subIdentifier turns the target into
        // "id.sub", as in "r.count:= SQL%ROWCOUNT;".
        if (command.isRowCountAssigned()) {
            if (command.getSubIdentifier() != null) {
                this.result = command.getIdentifierName() + "." + command.getSubIdentifier()
                        + ":= SQL%ROWCOUNT;";
            } else {
                this.result = command.getIdentifierName() + ":= SQL%ROWCOUNT;";
            }
        } else {
            Function2VQLVisitor function2str = new Function2VQLVisitor();
            String value = function2str.toVQL(command.getFunctionExpression());
            this.result = command.getIdentifierName() + ":=" + value + ";";

            // The plain assignment built above is replaced when a subIdentifier is present.
            if (command.getSubIdentifier() != null) {
                this.result = command.getIdentifierName() + "." + command.getSubIdentifier()
                        + ":=" + value + ";";
            }
        }

    }

    @Override
    public void visite(StoredProcedureCommandAritmeticOperationVqlVO command) {
        // The first parameter, the operator name and the second parameter are joined with no
        // spaces and no semicolon, so a, +, b give "a+b". Fewer than two parameters throw
        // IndexOutOfBoundsException.
        this.result = command.getParameters().get(0) + command.getFunctionName() + command.getParameters().get(1);
    }

    @Override
    public void visite(StoredProcedureCommandReturnVqlVO command) {

        // Both lists must be non-null. a, b with values x, y give "RETURN ROW ( a, b) VALUES (x,
        // y);".
        this.result = "RETURN ROW ( ";

        for (int i = 0; i < command.getParametersVariables().size(); i++) {

            this.result += command.getParametersVariables().get(i);

            if (i < command.getParametersVariables().size() - 1) {
                this.result += ", ";
            }
        }

        this.result += ") VALUES (";

        for (int i = 0; i < command.getParametersValues().size(); i++) {

            this.result += command.getParametersValues().get(i);

            if (i < command.getParametersValues().size() - 1) {
                this.result += ", ";
            }
        }

        this.result += ");";

    }

    @Override
    public void visite(StoredProcedureCommandUpdateVqlVO command) {

        String commandStr = "UPDATE ";

        // Renders "UPDATE db.view SET (cols) = (values)". The parenthesis closing the values is
        // added in both branches below, before WHERE or before the semicolon.
        commandStr += UtilConverter.getIdentifier(command.getViewName().getDatabase(), false) + "."
                + UtilConverter.getIdentifier(command.getViewName().getName(), false) + " "
                + "SET " + "(";
        Function2VQLVisitor function2str = new Function2VQLVisitor();

        for (int i = 0; i < command.getColumnsName().size(); i++) {

            commandStr += UtilConverter.getIdentifier(command.getColumnsName().get(i).getFieldName(),
                    false);

            if (i < command.getColumnsName().size() - 1) {
                commandStr += ", ";
            }

        }
        commandStr += ") = (";

        for (int i = 0; i < command.getValues().size(); i++) {

            String value = function2str.toVQL(command.getValues().get(i));

            commandStr += value;

            if (i < command.getValues().size() - 1) {
                commandStr += ", ";
            }
        }

        if (command.getWhereClause() != null) {
            Condition2VQLVisitor condicion2str = new Condition2VQLVisitor();
            commandStr += ") WHERE " + condicion2str.toVQL(command.getWhereClause()) + ";";
        } else {
            commandStr += ");";
        }

        this.result = commandStr;
    }

    @Override
    public void visite(StoredProcedureRaiseExceptionVO command) {

        this.result = "RAISE " + command.getExceptionName() + ";";

    }

    @Override
    public void visite(StoredProcedureTransactionVO command) {

        StoredProcedureTransactionVO.TransactionPhase resultado = command.getTransaction();

        // Anything that is neither BEGIN_TRANSACTION nor COMMIT, including null, renders ROLLBACK.
        if (resultado == StoredProcedureTransactionVO.TransactionPhase.BEGIN_TRANSACTION) {

            result = "BEGIN_TRANSACTION;";

        } else if (resultado == StoredProcedureTransactionVO.TransactionPhase.COMMIT) {

            result = "COMMIT;";

        } else {

            result = "ROLLBACK;";

        }

    }

    @Override
    public void visite(StoredProcedureCommandCaseVqlVO command) {

        this.result = "CASE " + '\n';

        String newTabulation = tabulation + "    " + "    ";
        for (int i = 0; i < command.getWhenElems().size(); i++) {

            String condicion = "";
            // The condition visitor gets the deeper tabulation, so multi-line conditions line up
            // with the WHEN lines.
            Condition2VQLVisitor condicion2str = new Condition2VQLVisitor(newTabulation);
            condicion += condicion2str.toVQL(command.getWhenElems().get(i)
                    .getConditions());

            // WHEN lines are indented twelve spaces deeper than this visitor. The first command
            // follows THEN on the same line, after its own eight-space prefix.
            this.result += newTabulation + "    " + "WHEN " + condicion + " THEN ";

            CommandVOToVqlVisitor visitor = new CommandVOToVqlVisitor(newTabulation);
            List<StoredProcedureCommandVqlVO> commandsWhen = command.getWhenElems()
                    .get(i).getCommands();
            String commands = "";

            for (int j = 0; j < commandsWhen.size(); j++) {

                StoredProcedureCommandVqlVO elem2 = commandsWhen.get(j);
                elem2.accept(visitor);
                String commandInside = visitor.getResult();
                commands += newTabulation + commandInside + '\n';
            }
            this.result += commands;
        }

        // A non-null but empty else list still writes a bare ELSE line.
        if (command.getElseCommands() != null) {

            this.result += tabulation + "    " + "ELSE " + '\n';
            String commandsElse = "";

            for (int z = 0; z < command.getElseCommands().size(); z++) {

                StoredProcedureCommandVqlVO elem2 = command.getElseCommands().get(z);

                // Here each else command gets a fresh visitor with an empty tabulation. Blocks
                // nested under ELSE therefore close with base indentation, while blocks under WHEN
                // use the deeper one.
                CommandVOToVqlVisitor visitor = new CommandVOToVqlVisitor();
                elem2.accept(visitor);
                String commandInside = visitor.getResult();
                commandsElse += newTabulation + commandInside + '\n';
            }
            this.result += commandsElse;
        }

        // END CASE sits four spaces deeper than this visitor's tabulation, like END LOOP and END
        // IF.
        this.result += tabulation + "    " + "END CASE;";

    }

    @Override
    public void visite(StoredProcedureExecuteViewVO command) {

        // The stored view text passes through the DS-or-wrapper literal helper before it is
        // appended.
        this.result = "EXECUTE "
                + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(command.getCreateViewString());

        // The PARAMETERS section follows the same layout as a cursor OPEN, and it is written only
        // when both lists are non-null.
        if (command.getParametersVariables() != null && command.getParametersValues() != null) {

            this.result += " PARAMETERS ( ";

            for (int i = 0; i < command.getParametersVariables().size(); i++) {
                this.result += command.getParametersVariables().get(i);

                if (i < command.getParametersVariables().size() - 1) {
                    this.result += ", ";
                }
            }

            this.result += " ) VALUES ( ";

            for (int i = 0; i < command.getParametersValues().size(); i++) {
                this.result += command.getParametersValues().get(i);

                if (i < command.getParametersValues().size() - 1) {
                    this.result += ", ";
                }
            }

            this.result += " );";

        } else {
            this.result += ";";
        }
    }

}
