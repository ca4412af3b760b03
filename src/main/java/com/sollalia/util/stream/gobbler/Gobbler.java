package com.sollalia.util.stream.gobbler;

/**
 * Receives the lines read from a stream (for instance the output of a process) by a
 * {@link StreamGobbler}.
 */
public interface Gobbler {

    /**
     * Called on the gobbler thread once per line, without the line terminator.
     */
    void process(String line);

    void exception(String message, Exception exception);
}
