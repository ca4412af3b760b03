/*
 * Checks two utilities end to end. A stream gobbler drains a child process's output into a string,
 * and the shutdown handler listens on a local port, where it accepts or refuses remote shutdown
 * requests depending on what its registered actions return. Each shutdown test takes a free port,
 * registers its actions, starts the listener, and then sends requests through the static client
 * calls.
 */
package com.sollalia.util.shutdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollalia.util.stream.gobbler.StreamGobbler;
import com.sollalia.util.stream.gobbler.impl.StringGobbler;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

/** Stream gobblers on a process, shutdown handler with asynchronous actions and time-outs. */
class ShutdownAndGobblerTest {

    /**
     * Binding to port 0 lets the operating system pick an unused port; the socket is closed
     * straight away so the handler can bind that number itself.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    void gobblerCollectsTheOutputOfAProcess() throws Exception {
        // Runs the current JVM's own java launcher, so no external program is needed; java
        // -version writes its banner to standard error, which is why the error stream is the one
        // checked.
        final Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-version").start();
        final StringGobbler gobbler = new StringGobbler("> ");
        final StreamGobbler reader = new StreamGobbler(process.getErrorStream(), gobbler);
        reader.start();
        // Standard output is drained too, so the child never stalls on a full pipe before it
        // exits.
        new StreamGobbler(process.getInputStream(), new StringGobbler()).start();
        assertEquals(0, process.waitFor());
        // Waits up to ten seconds for the reader thread to hit end of stream, so the collected
        // text is complete before it is inspected.
        reader.join(10_000);
        // The gobbler created with the "> " prefix puts it at the start of the output, and the
        // version banner must follow it.
        assertTrue(gobbler.getOutput().startsWith("> ") && gobbler.getOutput().contains("version"), gobbler.getOutput());
    }

    @Test
    void asyncShutdownWithTimeoutRunsTheActionThenTheShutdown() throws Exception {
        final int port = freePort();
        final AtomicLong timeout = new AtomicLong();
        final CountDownLatch stopped = new CountDownLatch(1);
        final ShutdownHandler handler = new ShutdownHandler();
        handler.setAsyncTimeoutShutdownAction(timeout::set);
        handler.addShutdownAction(() -> {
            stopped.countDown();
            return true;
        });
        handler.start(port);

        // no plain asynchronous action was set: refused, the server keeps running
        assertFalse(ShutdownHandler.asyncShutdown("localhost", port, null));
        assertEquals(1, stopped.getCount());

        // With a time-out of 5000 the request is accepted, the time-out action receives that same
        // 5000, and the shutdown actions then run on the handler's side; the latch is awaited
        // because that happens on another thread.
        assertTrue(ShutdownHandler.asyncShutdown("localhost", port, 5000L));
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        assertEquals(5000L, timeout.get());
    }

    @Test
    void shutdownIsDeniedWhileAnActionRefuses() throws Exception {
        final int port = freePort();
        final AtomicBoolean allowed = new AtomicBoolean(false);
        final ShutdownHandler handler = new ShutdownHandler();
        handler.addShutdownAction(allowed::get);
        handler.start("localhost", port);

        // The only action returns false, so the request is denied; flipping the flag lets the
        // second request through.
        assertFalse(ShutdownHandler.shutdown("localhost", port));
        allowed.set(true);
        assertTrue(ShutdownHandler.shutdown("localhost", port));
        // the listener is closed once the shutdown succeeded
        Thread.sleep(200);
        assertFalse(ShutdownHandler.shutdown("localhost", port));
    }
}
