package com.sollalia.util.shutdown;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on a shutdown port and runs the registered actions when asked. A client line
 * {@value #SHUTDOWN} runs the shutdown actions in order, {@value #ASYNC_SHUTDOWN} runs the
 * asynchronous action on its own thread and {@value #ASYNC_TIMEOUT_SHUTDOWN} (followed by a line
 * with the time-out) the asynchronous time-out action; those two ask for the normal shutdown
 * afterwards. Each request is answered with "OK" or "DENIED".
 */
public class ShutdownHandler {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(ShutdownHandler.class.getName());

    static final String SHUTDOWN = "SHUTDOWN";
    static final String ASYNC_SHUTDOWN = "ASYNC_SHUTDOWN";
    static final String ASYNC_TIMEOUT_SHUTDOWN = "ASYNC_TIMEOUT_SHUTDOWN";
    private static final String OK = "OK";

    /**
     * Copy-on-write: actions can be added from any thread while the listener iterates over a
     * snapshot. They run in the order they were added.
     */
    private final List<ShutdownAction> actions = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the owner sets them and the listener thread reads them when a request
     * arrives. Whatever is set at that moment is handed on, even null.
     */
    private volatile AsyncShutdownAction asyncAction;
    private volatile AsyncTimeoutShutdownAction asyncTimeoutAction;

    static SollaliaLog getLogger() {
        return log;
    }

    public void addShutdownAction(ShutdownAction action) {
        this.actions.add(action);
    }

    public void setAsyncShutdownAction(AsyncShutdownAction action) {
        this.asyncAction = action;
    }

    public void setAsyncTimeoutShutdownAction(AsyncTimeoutShutdownAction action) {
        this.asyncTimeoutAction = action;
    }

    /**
     * Listens on the loopback address.
     */
    public void start(int port) throws IOException {
        start(null, port);
    }

    /**
     * Listens on the given host (loopback when null) and port, on a new thread, until a shutdown
     * request succeeds.
     */
    public void start(String host, int port) throws IOException {
        // Loopback by default keeps the port unreachable from other machines.
        final InetAddress address = host == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(host);
        // Port 0 binds a free port, so the bound port is read back from the socket below.
        final ServerSocket server = new ServerSocket(port, 50, address);
        // Host and port are passed on to the asynchronous threads, which ask for the normal
        // shutdown afterwards.
        final String clientHost = host == null ? address.getHostAddress() : host;
        final Thread listener = new Thread(() -> listen(server, clientHost, server.getLocalPort()),
                "ShutdownHandler-" + server.getLocalPort());
        listener.start();
    }

    private void listen(ServerSocket server, String host, int port) {
        try (ServerSocket s = server) {
            boolean stopped = false;
            while (!stopped) {
                final Socket client = s.accept();
                try {
                    final BufferedReader reader = new BufferedReader(
                            new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    // Null when the client closes without sending a line; it then matches no
                    // command and is denied.
                    final String command = reader.readLine();
                    // The asynchronous thread owns the client socket and answers it, so the loop
                    // must not close it.
                    if (ASYNC_SHUTDOWN.equals(command)) {
                        new AsyncShutdownThread(this.asyncAction, client, client.getInputStream(),
                                client.getOutputStream(), host, port).start();
                        continue;
                    }
                    if (ASYNC_TIMEOUT_SHUTDOWN.equals(command)) {
                        // The reader, not the raw stream, is passed on because the time-out line
                        // may already sit in its buffer.
                        new AsyncShutdownThread(this.asyncTimeoutAction, client, reader, client.getInputStream(),
                                client.getOutputStream(), host, port).start();
                        continue;
                    }
                    // The actions run only for SHUTDOWN; any other line is denied without running
                    // them. Only a success ends the loop.
                    stopped = SHUTDOWN.equals(command) && runActions();
                    // Auto-flush sends the answer before the socket closes.
                    new PrintWriter(client.getOutputStream(), true).println(stopped ? OK : "DENIED");
                    client.close();
                } catch (IOException e) {
                    // A failing client does not stop the listener; it keeps accepting.
                    log.warn("Error serving a shutdown request", e);
                    client.close();
                }
            }
        } catch (IOException e) {
            log.error("Shutdown listener stopped", e);
        }
    }

    /**
     * Stops at the first action that refuses or throws. Later actions do not run and earlier ones
     * are not undone. With no actions the shutdown is accepted.
     */
    private boolean runActions() {
        for (ShutdownAction action : this.actions) {
            try {
                if (!action.execute()) {
                    return false;
                }
            } catch (RuntimeException e) {
                log.error("Error in a shutdown action", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the handler listening on host and port to shut down.
     *
     * @return true if it accepted
     */
    public static boolean shutdown(String host, int port) {
        return send(host, port, SHUTDOWN);
    }

    /**
     * Asks for an asynchronous shutdown; with a time-out the time-out action is run.
     *
     * @return true if the asynchronous action ended and the shutdown was asked for
     */
    public static boolean asyncShutdown(String host, int port, Long timeout) {
        return timeout == null ? send(host, port, ASYNC_SHUTDOWN)
                : send(host, port, ASYNC_TIMEOUT_SHUTDOWN + "\n" + timeout);
    }

    private static boolean send(String host, int port, String request) {
        // For asynchronous requests the answer arrives only after the action ends, so this call
        // waits that long.
        try (Socket socket = new Socket(host, port)) {
            new PrintWriter(socket.getOutputStream(), true).println(request);
            final String answer = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            // A connection closed without an answer reads as null and gives false.
            return OK.equals(answer);
        } catch (IOException e) {
            log.error("Error sending a shutdown request to " + host + ":" + port, e);
            return false;
        }
    }
}
