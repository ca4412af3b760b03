/*
 * Handles one accepted shutdown-port connection on its own thread. It runs either a plain action
 * or a timeout action, writes "OK" or "DENIED" to the client, and then closes the socket and its
 * streams. Each constructor fills just one of the two action fields, and the timeout form also
 * keeps the reader its value is read from. ShutdownHandler.shutdown is called with the stored host
 * and port only when run finished without error, and only after the connection has been closed.
 */
package com.sollalia.util.shutdown;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

import static com.sollalia.util.shutdown.ShutdownHandler.getLogger;
import static com.sollalia.util.shutdown.ShutdownHandler.shutdown;

/*
 * Runs a single shutdown action on its own thread, answers the client with
 * "OK" or "DENIED" and closes the connection.
 */
class AsyncShutdownThread extends Thread {

    /**
     * Set only by the first constructor; the second leaves it null.
     */
    private AsyncShutdownAction action;

    /**
     * Set only by the second constructor, which also supplies the reader its timeout is read from.
     */
    private AsyncTimeoutShutdownAction timeoutAction;
    
    private Socket client;

    private InputStream inputStream; 
    
    private OutputStream outputStream; 

    private PrintWriter out;
    
    private BufferedReader reader;

    private String host;

    private int iShutdownPort;

    public AsyncShutdownThread(final AsyncShutdownAction action,
            final Socket client, final InputStream inputStream,
            final OutputStream outputStream, String host,
            final int iShutdownPort) {

        super();

        this.action = action;
        this.client = client;
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        this.host = host;
        this.iShutdownPort = iShutdownPort;

        // Auto-flush makes each println reach the client at once, before the finally block closes
        // the streams.
        this.out = new PrintWriter(outputStream, true);

    }

    public AsyncShutdownThread(final AsyncTimeoutShutdownAction action,
            final Socket client, BufferedReader reader, final InputStream inputStream,
            final OutputStream outputStream, String host,
            final int iShutdownPort) {

        super();

        timeoutAction = action;
        this.client = client;
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        this.host = host;
        this.iShutdownPort = iShutdownPort;
        this.reader = reader;

        this.out = new PrintWriter(outputStream, true);

    }

    @Override
    public void run() {

        boolean hasError = false;
        try {
            // Reached when a constructor was given a null action, so the client gets "DENIED" and
            // no shutdown follows.
            if ( this.action == null && this.timeoutAction == null) { 
                hasError = true;
                out.println("DENIED");
            } else {
                if(this.action != null ) {
                    action.execute();
                    out.println("OK");
                }
                if(this.timeoutAction != null) {
                    // One line is parsed as a long; a non-numeric line, or null at end of stream,
                    // makes Long.valueOf throw, so the client gets "DENIED".
                    String timeoutStr = reader.readLine();
                    timeoutAction.execute(Long.valueOf(timeoutStr));
                    out.println("OK");
                }
            }
        } catch (Throwable e) {
            hasError = true;
            
            out.println("DENIED");
            getLogger().error(e, e);
        } finally { 

            try {
                if (this.inputStream != null) {
                    this.inputStream.close();
                }
                if (this.outputStream != null) {
                    this.outputStream.close();
                }
                this.client.close();
            } catch (Exception e) {
                getLogger().debug("Error finalizing the execution of a shutdown action", e);
            }
        }

        // Close failures above are only logged, so they do not stop the shutdown that follows a
        // successful action.
        if (!hasError) {
            shutdown(this.host, this.iShutdownPort);
        }
    }
}
