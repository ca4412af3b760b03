/*
 * Runs the remote-call modules end to end over loopback, with a server and a client each built
 * from their own Modules instance. server() builds a server that exports one CalculatorImpl and
 * listens on a free port. Each test then gets client modules from ModulesManager under a UUID and
 * calls through a proxy from createRemoteProxy. The four RemoteCallTest methods cover the plain
 * protocol with compression and keep-alive, a peer speaking another protocol, TLS with a plain
 * client refused, and WebSockets, where the exporting side connects to a listening caller. Each
 * test shuts down its client modules and closes the server transport in finally.
 */
package com.sollalia.internal.o.a.r;

import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import com.sollalia.internal.o.a.r.client.ClosedException;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.config.TLSConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Exports a calculator on a free loopback port and calls it from another set of modules, as a
 * server and a client in two processes would.
 */
class RemoteCallTest {

    /**
     * Declared by Calculator.fail, so the test can check that a checked exception the method
     * declares arrives with its own type and message.
     */
    public static class CalcException extends Exception {
        public CalcException(String message) {
            super(message);
        }
    }

    /**
     * Travels both ways: counter() returns a server-side instance to the client, and apply()
     * receives an instance from either side.
     */
    public interface Counter extends Remote {
        int next() throws RemoteException;
    }

    /**
     * Each method drives one call path: plain values, a remote object as result and as argument,
     * three kinds of exception, a streamed ResultSet, a returned future, a one-way call, a
     * time-limited call, and two overlapping calls (hold and release).
     */
    public interface Calculator extends Remote {
        int add(int a, int b) throws RemoteException;

        Counter counter() throws RemoteException;

        int apply(Counter counter) throws RemoteException;

        void fail(int kind) throws CalcException, RemoteException;

        ResultSet<Integer> range(int n) throws RemoteException;

        CompletableFuture<String> later(String s) throws RemoteException;

        /**
         * The test polls recorded for up to five seconds after this call, so it does not rely on
         * the call having finished when it returns.
         */
        @OneWay
        void record(String s) throws RemoteException;

        /**
         * The test calls sleep(3000), ten times this limit, and expects the caller to get
         * TimeoutException.
         */
        @Trace(timeoutMillis = 300)
        void sleep(long millis) throws RemoteException;

        /** waits (5 s at most) until release is called; true if it was */
        boolean hold() throws RemoteException;

        /**
         * Opens the released latch, so a hold call waiting on it returns true.
         */
        void release() throws RemoteException;
    }

    /**
     * synchronized because calls from a remote caller may come in on different threads while they
     * share n.
     */
    static class CounterImpl implements Counter {
        private int n;

        @Override
        public synchronized int next() {
            // Pre-increment, so a fresh counter answers 1, then 2, and so on.
            return ++n;
        }
    }

    /**
     * Its latches and recorded list are read by the test thread while the server's threads run the
     * calls.
     */
    static class CalculatorImpl implements Calculator {
        /**
         * Copy-on-write because record runs on a server thread while the test thread reads the
         * list.
         */
        final CopyOnWriteArrayList<String> recorded = new CopyOnWriteArrayList<>();
        /**
         * Counted down when hold begins, so the test knows the first call is inside the server
         * before it sends release.
         */
        final CountDownLatch holding = new CountDownLatch(1);
        final CountDownLatch released = new CountDownLatch(1);

        @Override
        public int add(int a, int b) {
            return a + b;
        }

        @Override
        public Counter counter() {
            return new CounterImpl();
        }

        @Override
        public int apply(Counter counter) throws RemoteException {
            // With a new CounterImpl, next() gives 1, so the result is 10. With the server's
            // counter, already advanced twice by the test, next() gives 3, so the result is 30.
            return counter.next() * 10;
        }

        @Override
        public void fail(int kind) throws CalcException {
            if (kind == 0) {
                throw new CalcException("declared");
            }
            if (kind == 1) {
                throw new IllegalArgumentException("unchecked");
            }
            // Kind 0 gives the declared exception, kind 1 an unchecked one, and any other kind an
            // IOException that fail does not declare. The test expects that last one to reach the
            // caller as the cause of a RemoteException.
            sneaky(new java.io.IOException("undeclared"));
        }

        /**
         * The cast to E is erased, so the compiler lets a checked exception out without a throws
         * clause that names it.
         */
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void sneaky(Throwable t) throws E {
            throw (E) t;
        }

        @Override
        public ResultSet<Integer> range(int n) {
            // next() compares the old i to n and then increments it, so get() yields 1 through n.
            // For n = 2: 0<2 gives 1, 1<2 gives 2, and 2<2 ends the loop.
            return new ResultSet<Integer>() {
                int i;

                @Override
                public boolean next() {
                    return i++ < n;
                }

                @Override
                public Integer get() {
                    return i;
                }

                @Override
                public void close() {
                }
            };
        }

        @Override
        public CompletableFuture<String> later(String s) {
            // The upper-casing runs asynchronously, so the caller gets back a future that
            // completes later with "ASYNC".
            return CompletableFuture.supplyAsync(s::toUpperCase);
        }

        @Override
        public void record(String s) {
            recorded.add(s);
        }

        @Override
        public void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that Thread.sleep cleared when it threw.
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public boolean hold() throws RemoteException {
            holding.countDown();
            try {
                // Returns false if five seconds pass without release, which makes the test's
                // assertTrue fail instead of hanging.
                return released.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RemoteException("interrupted", e);
            }
        }

        @Override
        public void release() {
            released.countDown();
        }
    }

    /**
     * Port 0 makes the transport pick a free port, which is read back with getActualPort. The
     * settings run after host and port are set, so a test can add TLS. The object is exported
     * before listen starts.
     */
    private static Modules server(CalculatorImpl impl, Consumer<Configuration> settings) throws Exception {
        Modules modules = Modules.getNewInstance();
        modules.getConfiguration().setServerHostName("localhost").setConfigurePort(0);
        settings.accept(modules.getConfiguration());
        modules.getExporter().exportDefault(impl);
        modules.getTransport().listen();
        return modules;
    }

    private static Configuration client(int port) {
        return new Configuration().setServerHostName("localhost").setConfigurePort(port)
            .setClientConnectTimeout(10, TimeUnit.SECONDS);
    }

    @Test
    void callsOverPlainFramingWithCompressionAndKeepAlive() throws Exception {
        CalculatorImpl impl = new CalculatorImpl();
        Modules server = server(impl, c -> { });
        UUID id = UUID.randomUUID();
        // The same id must be used for createRemoteProxy and for shutdownModules.
        Modules modules = ModulesManager.getClientModulesInstance(id,
            client(server.getConfiguration().getActualPort()).setCompressData(true).setExecuteKeepAlive(true)
                .setKeepAliveSeconds(2));
        try {
            Calculator calc = modules.getExporter().createRemoteProxy(Calculator.class, "localhost",
                server.getConfiguration().getActualPort(), id);
            assertEquals(5, calc.add(2, 3));

            Counter counter = calc.counter();
            assertEquals(1, counter.next());
            assertEquals(2, counter.next());
            // a client object passed to the server is called back; a server object comes home as itself
            assertEquals(10, calc.apply(new CounterImpl()));
            // The counter was advanced twice above, so the server's next() returns 3 and the
            // result is 3 × 10.
            assertEquals(30, calc.apply(counter));

            assertEquals("declared", assertThrows(CalcException.class, () -> calc.fail(0)).getMessage());
            assertEquals("unchecked", assertThrows(IllegalArgumentException.class, () -> calc.fail(1)).getMessage());
            RemoteException wrapped = assertThrows(RemoteException.class, () -> calc.fail(2));
            assertEquals("undeclared", wrapped.getCause().getMessage());

            int sum = 0;
            int count = 0;
            // Sums 1..600 read one by one through the remote ResultSet; 600 × 601 / 2 = 180300.
            try (ResultSet<Integer> rs = calc.range(600)) {
                while (rs.next()) {
                    sum += rs.get();
                    count++;
                }
            }
            assertEquals(600, count);
            assertEquals(600 * 601 / 2, sum);

            assertEquals("ASYNC", calc.later("async").get(10, TimeUnit.SECONDS));
            calc.record("one way");
            // Polls every 20 ms for at most five seconds, because a one-way call may be recorded
            // after record returns.
            long deadline = System.currentTimeMillis() + 5000;
            while (impl.recorded.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals("one way", impl.recorded.get(0));

            assertThrows(TimeoutException.class, () -> calc.sleep(3000));
            // a call goes through while another one of the same client waits (as a cancel does)
            CompletableFuture<Boolean> held = CompletableFuture.supplyAsync(() -> {
                try {
                    return calc.hold();
                } catch (RemoteException e) {
                    throw new CompletionException(e);
                }
            });
            // Waits until hold is running inside the server, so that release really is a second
            // call made while the first one is still pending.
            assertTrue(impl.holding.await(5, TimeUnit.SECONDS));
            calc.release();
            assertTrue(held.get(10, TimeUnit.SECONDS));
            // After the overlapping calls, the same proxy still serves an ordinary call.
            assertEquals(7, calc.add(3, 4));

            server.getExporter().unexport();
            server.getTransport().close();
            // Made twice, to show that a second call after the server closed fails the same way.
            assertThrows(ClosedException.class, () -> calc.add(1, 1));
            assertThrows(ClosedException.class, () -> calc.add(1, 1));
        } finally {
            ModulesManager.shutdownModules(modules, id);
            // Closes the server again, for the case where an assertion failed before the close in
            // the try block.
            server.getTransport().close();
        }
    }

    @Test
    void dropsAPeerSpeakingAnotherProtocol() throws Exception {
        Modules server = server(new CalculatorImpl(), c -> { });
        try (Socket socket = new Socket("localhost", server.getConfiguration().getActualPort())) {
            socket.setSoTimeout(5000);
            // "GET " reads as a handshake length of over a gigabyte: the server closes instead of waiting for it
            socket.getOutputStream().write("GET / HTTP/1.1\r\nHost: localhost\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            // The five-second read timeout makes this read fail instead of hanging, while -1 means
            // the server closed the connection.
            assertEquals(-1, socket.getInputStream().read());
        } finally {
            server.getTransport().close();
        }
    }

    /**
     * Runs the JDK's keytool to make a PKCS12 store with one RSA key pair for CN=localhost. The
     * TLS tests use that one file as the server's key store and as the client's trust store, and a
     * non-zero exit code fails the test.
     */
    private static Path keyStore(Path dir) throws Exception {
        Path keyStore = dir.resolve("server.p12");
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-genkeypair", "-alias", "rmi", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
            "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", "secret1",
            "-keypass", "secret1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        return keyStore;
    }

    @Test
    void callsOverTlsAndRefusesPlainClients(@TempDir Path dir) throws Exception {
        Path keyStore = keyStore(dir);
        Modules server = server(new CalculatorImpl(), c -> c.setTlsConfiguration(new TLSConfiguration().setActive(true)
            .setKeyStoreUri(keyStore.toUri()).setKeyStorePassword("secret1")));
        int port = server.getConfiguration().getActualPort();
        UUID id = UUID.randomUUID();
        UUID plainId = UUID.randomUUID();
        Modules modules = ModulesManager.getClientModulesInstance(id, client(port).setTlsConfiguration(
            new TLSConfiguration().setActive(true).setTrustStoreUri(keyStore.toUri()).setTrustStorePassword("secret1")));
        // This client has no TLS settings, so it speaks plain framing to a TLS port.
        Modules plain = ModulesManager.getClientModulesInstance(plainId, client(port));
        try {
            Calculator calc = modules.getExporter().createRemoteProxy(Calculator.class, "localhost", port, id);
            assertEquals(9, calc.add(4, 5));
            // A remote object returned over TLS can be called as well.
            assertEquals(1, calc.counter().next());

            Calculator plainCalc = plain.getExporter().createRemoteProxy(Calculator.class, "localhost", port, plainId);
            // The plain client's call fails with ClosedException instead of reaching the
            // calculator.
            assertThrows(ClosedException.class, () -> plainCalc.add(1, 2));
        } finally {
            ModulesManager.shutdownModules(modules, id);
            ModulesManager.shutdownModules(plain, plainId);
            server.getTransport().close();
        }
    }

    @Test
    void webSocketHubPresentsTheConfiguredCertificate(@TempDir Path dir) throws Exception {
        Path keyStore = keyStore(dir);
        EventLoopGroup group = new NioEventLoopGroup(1);
        try {
            Channel hub = BootstrapUtil.createAndBindServerBootstrap("localhost", 0, new TLSConfiguration().setActive(true)
                .setKeyStoreUri(keyStore.toUri()).setKeyStorePassword("secret1"), new BootstrapManager(), group)
                .sync().channel();
            // Trusts exactly the certificate in the generated store, so startHandshake succeeds
            // only if the hub presents that certificate.
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore)) {
                trusted.load(in, "secret1".toCharArray());
            }
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trust.getTrustManagers(), null);
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket("localhost",
                ((InetSocketAddress) hub.localAddress()).getPort())) {
                socket.startHandshake();
            }
        } finally {
            // A quiet period of 0 and a one-second timeout keep shutdown short.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }

    @Test
    void callsOverWebSocketsWithKeepAlive() throws Exception {
        EventLoopGroup group = new NioEventLoopGroup(1);
        Modules caller = null;
        Modules exporter = null;
        UUID serverId = UUID.randomUUID();
        try {
            // over WebSockets the calling side listens and the exporting server connects to it
            Channel hub = BootstrapUtil.createAndBindGlobalServerBootstrap("localhost", 0, new TLSConfiguration(), group)
                .sync().channel();
            int port = ((InetSocketAddress) hub.localAddress()).getPort();
            // The caller registers under serverId and addresses its proxy with the same id, which
            // the exporter below also sets as its client id.
            caller = ModulesManager.getClientModulesInstance(serverId, client(port).setOverWebSockets(true)
                .setExecuteKeepAlive(true).setKeepAliveSeconds(2));
            Calculator calc = caller.getExporter().createRemoteProxy(Calculator.class, "localhost", port, serverId);

            exporter = Modules.getNewInstance(true);
            exporter.getConfiguration().setServerHostName("localhost").setConfigurePort(port).setClientId(serverId)
                .setOverWebSockets(true);
            CalculatorImpl impl = new CalculatorImpl();
            // Exporting the same object twice gives back the same reference.
            assertSame(exporter.getExporter().exportDefault(impl), exporter.getExporter().exportDefault(impl));
            exporter.getTransport().listen();

            assertEquals(11, calc.add(5, 6));
            Counter counter = calc.counter();
            assertEquals(1, counter.next());
        } finally {
            if (caller != null) {
                ModulesManager.shutdownModules(caller, serverId);
            }
            if (exporter != null) {
                exporter.getTransport().close();
            }
            // Cleared in finally so that the global-server setting made for this test does not
            // carry over to later tests.
            BootstrapManager.setGlobalServer(false);
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }
}
