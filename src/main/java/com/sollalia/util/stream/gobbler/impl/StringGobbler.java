package com.sollalia.util.stream.gobbler.impl;

import com.sollalia.util.stream.gobbler.Gobbler;

/**
 * <p>Implementation of Gobbler to add the input as a line in the internal string output field.</p>
 */
public class StringGobbler implements Gobbler{

    /** This field is used to add the input as a line */
    private StringBuilder output = new StringBuilder();

    /** This field is used to describe the line */
    private String prefix;

    /**
     *
     * <p>Constructor without arguments.</p>
     *
     */
    public StringGobbler() {
        this.prefix = "";
    }

    /**
     *
     * <p>Constructor with parameters.</p>
     *
     * @param prefix
     */
    public StringGobbler(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public void process(String line) {
        // Every line gets the prefix and a trailing newline, so the output always ends with "\n"
        // once anything is added.
        output.append(prefix)
              .append(line)
              .append("\n");
    }

    @Override
    public void exception(String message, Exception exception) {
        output.append(prefix)
              .append(message)
              .append("\n");
        // Only this throwable's own frames are written; its cause chain and exception type are
        // not, and each frame also gets the prefix.
        for (StackTraceElement e : exception.getStackTrace()) {
            output.append(prefix)
                  .append(e)
                  .append("\n");
        }
    }

    /**
     * <p>Returns the internal string field output.</p>
     *
     * @return
     */
    public String getOutput() {
        return output.toString();
    }
}
