package com.sollalia.util.stream.gobbler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Thread that reads a stream line by line until its end and hands each line to a {@link Gobbler},
 * so that a process never blocks on a full output pipe.
 */
public class StreamGobbler extends Thread {

    private final InputStream inputStream;
    private final Gobbler gobbler;

    public StreamGobbler(InputStream inputStream, Gobbler gobbler) {
        super("StreamGobbler");
        // Daemon, so a read that never ends does not keep the JVM alive.
        setDaemon(true);
        this.inputStream = inputStream;
        this.gobbler = gobbler;
    }

    @Override
    public void run() {
        // Decoded with the platform charset; closing the reader also closes the stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.inputStream, Charset.defaultCharset()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                this.gobbler.process(line);
            }
        } catch (IOException e) {
            // After a read error no more lines are delivered and the thread ends.
            this.gobbler.exception("Error reading the stream", e);
        }
    }
}
