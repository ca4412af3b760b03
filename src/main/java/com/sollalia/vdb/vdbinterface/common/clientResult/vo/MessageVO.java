package com.sollalia.vdb.vdbinterface.common.clientResult.vo;

import java.io.Serializable;

/**
 * Base of every object that the server sends inside a message result (descriptions, listings,
 * warnings...). The driver picks the printer of a message by its class name.
 */
public abstract class MessageVO implements Serializable {

    /**
     * Both sides must use the same value, or serialized messages fail to deserialize.
     */
    protected static final long serialVersionUID = 4156740211366312531L;

}
