/*
 * Runs the server side of the remote-call layer on Netty and hands out references to exported
 * objects. listen binds once and then records the bound port in the configuration. For each
 * connection it builds a pipeline: optional TLS, optional logging, handshake decoding and
 * handling, message encoding and decoding, and the server handler. export registers an ObjectRef
 * in the object repository and returns a UnicastRef whose address uses the recorded port, so with
 * port 0 configured it must follow listen. The accept, I/O and RMI thread groups are created
 * lazily under the object lock; close shuts them down and clears the started flag so listen can
 * run again.
 */
package com.sollalia.internal.o.a.r.net;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.util.concurrent.EventExecutorGroup;
import com.sollalia.internal.o.a.r.BootstrapUtil;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.OneWay;
import com.sollalia.internal.o.a.r.Trace;
import com.sollalia.internal.o.a.r.client.RemoteObjectAddress;
import com.sollalia.internal.o.a.r.client.RemoteRef;
import com.sollalia.internal.o.a.r.client.UnicastRef;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.config.ConfigurationException;
import com.sollalia.internal.o.a.r.modules.Transport;
import com.sollalia.internal.o.a.r.netty.HandshakeMessageDecoder;
import com.sollalia.internal.o.a.r.netty.MessageDecoder;
import com.sollalia.internal.o.a.r.netty.MessageEncoder;
import com.sollalia.internal.o.a.r.netty.RMIServerHandler;
import com.sollalia.internal.o.a.r.netty.ServerHandshakeHandler;
import com.sollalia.internal.o.a.r.netty.executor.SollaliaEventExecutorGroup;
import com.sollalia.internal.o.a.r.pool.SollaliaThreadFactory;
import com.sollalia.internal.o.a.r.server.ObjectID;
import com.sollalia.internal.o.a.r.server.ObjectRef;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLException;

/**
 * Plain Netty transport: the server listens on a socket (TLS when configured) where each message
 * is a 4-byte length and the serialized message. Its groups also serve the client connections of
 * the same modules.
 */
public class NettyTransport implements Transport {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(NettyTransport.class);

    private final Modules modules;
    /**
     * Set by the first listen that wins the compare-and-set; cleared by close or by a failed TLS
     * setup.
     */
    private final AtomicBoolean severStarted = new AtomicBoolean(false);
    private EventLoopGroup acceptGroup;
    private EventLoopGroup workerGroup;
    private SollaliaEventExecutorGroup rmiExecutor;
    /**
     * Volatile, so a channel stored by listen is seen by close on another thread.
     */
    private volatile Channel serverChannel;

    public NettyTransport(final Modules modules) {
        this.modules = modules;
    }

    protected Modules getModules() {
        return modules;
    }

    protected AtomicBoolean getSeverStarted() {
        return severStarted;
    }

    protected void setServerChannel(Channel serverChannel) {
        this.serverChannel = serverChannel;
    }

    public synchronized EventLoopGroup getAcceptGroup() {
        if (acceptGroup == null) {
            // One thread accepts connections on the single server socket.
            acceptGroup = new NioEventLoopGroup(1, new SollaliaThreadFactory(SollaliaThreadFactory.Type.DNI_ACCEPTER, true));
        }
        return acceptGroup;
    }

    /**
     * The I/O threads; the number is taken from the first call.
     */
    public synchronized EventLoopGroup getWorkerGroup(int threads) {
        // Later calls return the existing group whatever count they pass: a first call with 2 and
        // a second with 8 both give 2 threads.
        if (workerGroup == null) {
            workerGroup = new NioEventLoopGroup(threads, new SollaliaThreadFactory(SollaliaThreadFactory.Type.DNI_IO, true));
        }
        return workerGroup;
    }

    /**
     * Threads that run the invoked methods, sized by the rmiWorkers settings.
     */
    public synchronized EventExecutorGroup getRmiExecutor() {
        if (rmiExecutor == null) {
            Configuration c = modules.getConfiguration();
            // Math.max keeps at least one thread even when rmiWorkersMaxThreads is 0 or negative.
            rmiExecutor = SollaliaEventExecutorGroup.newInstance(c.getRmiWorkersMinThreads(),
                Math.max(1, c.getRmiWorkersMaxThreads()), c.getRmiThreadTimeoutInSeconds(),
                new SollaliaThreadFactory(SollaliaThreadFactory.Type.DNI, true));
        }
        return rmiExecutor;
    }

    @Override
    public void listen() throws InterruptedException, UnknownHostException {
        // Only the first of repeated or concurrent calls goes on; the others return at once
        // without waiting for the bind.
        if (!severStarted.compareAndSet(false, true)) {
            return;
        }
        final Configuration configuration = modules.getConfiguration();
        final SslContext sslContext;
        try {
            // Passing true asks for the server-side context; a null result leaves the pipeline
            // without a TLS handler.
            sslContext = BootstrapUtil.getSslContext(configuration.getTlsConfiguration(), true);
        } catch (CertificateException | SSLException e) {
            // Clears the flag, so a later listen with corrected TLS settings can try again.
            severStarted.set(false);
            throw new ConfigurationException("Problem with SSL configuration: " + e.getMessage(), e);
        }
        ServerBootstrap bootstrap = new ServerBootstrap()
            .group(getAcceptGroup(), getWorkerGroup(configuration.getWorkersThreads()))
            .channel(NioServerSocketChannel.class)
            .childHandler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel ch) {
                    ChannelPipeline pipeline = ch.pipeline();
                    // The TLS handler goes first, so every later handler sees plain bytes.
                    if (sslContext != null) {
                        pipeline.addLast(BootstrapUtil.configureSslHandler(sslContext.newHandler(ch.alloc()),
                            configuration.getTlsConfiguration()));
                    }
                    LoggingHandler loggingHandler = BootstrapUtil.buildLoggingHandler(configuration);
                    if (loggingHandler != null) {
                        // addFirst puts the logger at the head, ahead of TLS, so it records the
                        // bytes as they cross the socket.
                        pipeline.addFirst(loggingHandler);
                    }
                    // Order matters: inbound bytes pass the handshake decoder and handler before
                    // the message decoder, and outbound messages are encoded on their way to the
                    // socket.
                    pipeline.addLast(new HandshakeMessageDecoder(), new ServerHandshakeHandler(modules),
                        new MessageEncoder(modules), new MessageDecoder(modules));
                    // Added under its class name, so it can be found in the pipeline by that name.
                    pipeline.addLast(RMIServerHandler.class.getName(), new RMIServerHandler(modules));
                }
            });
        String host = configuration.getServerHostName();
        // A null host binds the port on every local address.
        ChannelFuture bound = host == null ? bootstrap.bind(configuration.getConfigurePort())
            : bootstrap.bind(host, configuration.getConfigurePort());
        // sync blocks until the bind completes and rethrows a bind failure, such as a port already
        // in use.
        Channel channel = bound.sync().channel();
        // Stores the port actually bound; with port 0 configured, the chosen port (say 45123) is
        // what getActualPort and export then use.
        configuration.setActualPort(((InetSocketAddress) channel.localAddress()).getPort());
        setServerChannel(channel);
        logger.info("RMI server listening at: {}.", channel.localAddress());
    }

    @Override
    public RemoteRef export(final Class implClass, final Class[] remoteRefs, final Configuration configuration,
                            final Map<Long, OneWay> oneWayMethods, final Set<Long> resultlessMethods,
                            final Map<Long, Trace> timeoutMethods, final ObjectID objectID, final UUID clientId,
                            final Modules modules) throws UnknownHostException, InterruptedException {
        String address = configuration.getServerHostName();
        if (address == null) {
            // With no host configured, the reference carries this machine's address instead.
            address = InetAddress.getLocalHost().getHostAddress();
        }
        // Built from the class name alone, so every object of one class gets the same description.
        String description = implClass.getSimpleName() + "@" + implClass.getSimpleName().hashCode();
        // The implementation slot is null here; the exporter sets it on the repository entry.
        ObjectRef oref = new ObjectRef(null, objectID, remoteRefs, oneWayMethods, resultlessMethods,
            timeoutMethods, description, modules);
        oref.setClientId(clientId);
        // Registered before the reference is returned, so a call arriving through the reference
        // finds the entry.
        modules.getObjectRepository().addObjectRef(oref);
        return new UnicastRef(new RemoteObjectAddress("rmi://" + address + ":" + configuration.getActualPort(), objectID),
            remoteRefs, objectID, timeoutMethods, description, clientId, modules, false);
    }

    @Override
    public synchronized void close() {
        if (serverChannel != null) {
            // Waits for the close, so the socket accepts no new connection while the groups shut
            // down.
            serverChannel.close().awaitUninterruptibly();
            serverChannel = null;
        }
        // the I/O threads first, with a short quiet period: closing channels hand their last events
        // to the RMI threads and back until their pipelines are gone
        if (workerGroup != null) {
            // Quiet period of 100 ms and a limit of 1000 ms; unlike the other groups, this
            // shutdown is awaited.
            workerGroup.shutdownGracefully(100, 1000, TimeUnit.MILLISECONDS).awaitUninterruptibly();
            workerGroup = null;
        }
        if (acceptGroup != null) {
            // Not awaited; the accept thread has no work left once the server channel is closed.
            acceptGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            acceptGroup = null;
        }
        if (rmiExecutor != null) {
            // Shut down without waiting, with no quiet period and a 1 second limit.
            rmiExecutor.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            rmiExecutor = null;
        }
        // Reset last, so listen can start again; the getters then build fresh groups because the
        // fields are null.
        severStarted.set(false);
    }
}
