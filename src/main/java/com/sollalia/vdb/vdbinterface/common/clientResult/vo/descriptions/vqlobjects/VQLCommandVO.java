package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * A VQL command given as text, written as it is into exported VQL.
 */
public class VQLCommandVO extends VDBObject {

    protected static final long serialVersionUID = -3147652238813002734L;

    private String command;

    public VQLCommandVO(String command) {
        this.command = command;
    }

    public String getCommand() {
        return this.command;
    }

    @Override
    public String toString() {
        // The command text is returned unchanged; it is null when the object was built with a null
        // command.
        return this.command;
    }
}
