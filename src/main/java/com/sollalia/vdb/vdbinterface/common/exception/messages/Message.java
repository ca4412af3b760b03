package com.sollalia.vdb.vdbinterface.common.exception.messages;

/**
 * A message template of a language mapping, printed as is or with arguments filled in.
 */
public interface Message {

    /**
     * Returns the template unchanged, with no arguments filled in.
     */
    String print();

    String print(String[] args);

    String print(String arg);
}
