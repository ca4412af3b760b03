package com.sollalia.util.stream.gobbler.impl;

import com.sollalia.util.stream.gobbler.Gobbler;

/**
 * <p>Implementation of Gobbler to do nothing with the input.</p>
 */
public class NoOpGobbler implements Gobbler {

    @Override
    public void process(String line) {
        // NOP
    }

    @Override
    public void exception(String message, Exception exception) {
        // Only the exception is printed, to standard error; the message argument is dropped.
        exception.printStackTrace();
    }

}
