package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * A declaration of a VQL stored procedure: a variable of a type, a CURSOR with its select command
 * or a ROWTYPE of a cursor.
 */
public class StoredProcedureDeclarationParameterVqlVO extends VDBObject {

    protected static final long serialVersionUID = -1359627002739405712L;

    private String type;
    private String selectCommand;
    private String cursorName;

    public StoredProcedureDeclarationParameterVqlVO() {
    }

    /**
     * This sets only the name, kept by the base class, and the type. The select command and cursor
     * name stay null until their setters are called.
     */
    public StoredProcedureDeclarationParameterVqlVO(String name, String type) {
        setName(name);
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The select command of a CURSOR declaration. */
    public String getSelectCommand() {
        return this.selectCommand;
    }

    public void setSelectCommand(String selectCommand) {
        this.selectCommand = selectCommand;
    }

    /** The cursor of a ROWTYPE declaration. */
    public String getCursorName() {
        return this.cursorName;
    }

    public void setCursorName(String cursorName) {
        this.cursorName = cursorName;
    }

    @Override
    public String toString() {
        // Only the name and type are printed, for example "c1 CURSOR". The select command and
        // cursor name never appear, and a null part prints as "null".
        return getName() + " " + this.type;
    }
}
