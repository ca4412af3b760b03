package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import java.io.Serializable;

/**
 * A server of a MongoDB deployment as seen when testing the connection: its address, type and
 * state.
 */
public class MongoDBServerDescriptionVO implements Serializable {

    private static final long serialVersionUID = -1620542367813766735L;

    private final String address;
    private final String type;
    private final String state;

    public MongoDBServerDescriptionVO(String address, String type, String state) {
        this.address = address;
        this.type = type;
        this.state = state;
    }

    @Override
    public String toString() {
        // All three are fixed at construction; a null value prints as "null".
        return "Address: " + address + ", type: " + type + ", state: " + state;
    }
}
