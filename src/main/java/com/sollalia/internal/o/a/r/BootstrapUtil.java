/*
 * Sets up the Netty plumbing for a remote-invocation layer. It binds a server channel whose
 * accepted connections start as an HTTP pipeline, optionally behind TLS, that hands "/ws" traffic
 * to a request handler. It can also append the WebSocket and message codec handlers to an existing
 * channel, and it builds Netty SslContext objects from a TLSConfiguration. The global entry points
 * switch BootstrapManager to global mode and put a connection manager on the instance from
 * getInstance, then delegate to the general bind method. That method stores the bootstrap on the
 * manager and, once binding succeeds, records the real listening host and port there. TLS contexts
 * either use a freshly generated self-signed certificate with InsecureTrustManagerFactory, or load
 * key and trust stores from URIs, and they default to whichever of TLSv1.1, TLSv1.2 and TLSv1.3
 * the runtime supports.
 */
package com.sollalia.internal.o.a.r;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;
import io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketServerCompressionHandler;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.ssl.ClientAuth;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.ssl.util.InsecureTrustManagerFactory;
import io.netty.handler.ssl.util.SelfSignedCertificate;
import io.netty.handler.stream.ChunkedWriteHandler;
import com.sollalia.internal.o.a.r.client.RemoteObjectAddress;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.config.TLSConfiguration;
import com.sollalia.internal.o.a.r.global.ConnectionManager;
import com.sollalia.internal.o.a.r.netty.ClientHandshakeHandler;
import com.sollalia.internal.o.a.r.netty.HandshakeMessageDecoder;
import com.sollalia.internal.o.a.r.netty.MessageDecoder;
import com.sollalia.internal.o.a.r.netty.MessageEncoder;
import com.sollalia.internal.o.a.r.netty.RMIClientHandler;
import com.sollalia.internal.o.a.r.netty.websockets.HttpRequestHandler;
import com.sollalia.internal.o.a.r.netty.websockets.WebSocketClientOutboundHandler;
import com.sollalia.internal.o.a.r.netty.websockets.WebSocketServerHandler;
import com.sollalia.internal.o.a.r.server.ObjectID;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;

public class BootstrapUtil {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(BootstrapUtil.class);
    private static final String JKS = "JKS";
    /**
     * Algorithm name passed to SSLContext.getInstance only to get an engine whose supported
     * protocol list can be read.
     */
    private static final String TLS = "TLS";
    /**
     * Candidate protocols offered by default, tried in the order TLSv1.1, TLSv1.2, TLSv1.3 and
     * kept only when the runtime supports them.
     */
    private static final String TLSV11 = "TLSv1.1";
    private static final String TLSV12 = "TLSv1.2";
    private static final String TLSV13 = "TLSv1.3";
    
    /**
     * Creates a global {@linkplain ServerBootstrap} instance that will act as a proxy
     * for all incoming connections.
     * 
     * Clients will be able to connect via web sockets using "/ws"
     * root path.
     * 
     * @param host
     * @param port
     * @param tlsConfiguration
     * @param group
     * @return
     * @throws InterruptedException
     */
    public static ChannelFuture createAndBindGlobalServerBootstrap(String host, int port, TLSConfiguration tlsConfiguration, EventLoopGroup group) throws InterruptedException {
    	// Passing null here means the manager's connection manager is set to null by the indirect
    	// variant.
    	return BootstrapUtil.createAndBindGlobalServerBootstrapIndirectly(host, port, tlsConfiguration, null, group);
    }
    
    /**
     * Creates a Global RMI Bootstrap Server
     * 
     * Used to encapsulate a previously created connectionManager.
     * 
     * @param host
     * @param port
     * @param tlsConfiguration
     * @param connectionManager
     * @param group
     * @return
     * @throws InterruptedException
     */
    public static ChannelFuture createAndBindGlobalServerBootstrapIndirectly(String host, int port, TLSConfiguration tlsConfiguration, ConnectionManager connectionManager, EventLoopGroup group) throws InterruptedException {
    	// The global flag is set before getInstance is called, and the given connection manager,
    	// possibly null, replaces whatever the instance held before.
    	BootstrapManager.setGlobalServer(true);
    	BootstrapManager bootstrapManager = BootstrapManager.getInstance();
    	bootstrapManager.setConnectionManager(connectionManager);
    	return BootstrapUtil.createAndBindServerBootstrap(host, port, tlsConfiguration, bootstrapManager, group);
    }

    /**
     * Creates and binds an instance of {@link ServerBootstrap} on given host and port.
     * 
     * If you desire to create a global RMI server use
     * {@link BootstrapUtil#createAndBindGlobalServerBootstrapIndirectly(String, int, TLSConfiguration, ConnectionManager, EventLoopGroup)}
     * instead.
     * 
     * @param host
     * @param port
     * @param tlsConfiguration
     * @param bootstrapManager
     * @param group
     * @return
     * @throws InterruptedException
     */
    public static ChannelFuture createAndBindServerBootstrap(String host, int port, TLSConfiguration tlsConfiguration, BootstrapManager bootstrapManager, EventLoopGroup group) throws InterruptedException {
        // Stays null when TLS is inactive, and the child initializer then adds no SslHandler.
        SslContext currentSslContext;
        String h;
        try {
            // tlsConfiguration must be non-null, because getSslContext reads isActive on it
            // straight away and the initializer reads it again for every accepted connection.
            currentSslContext = getSslContext(tlsConfiguration, true);
            // A null host binds the IPv4 wildcard address, so the server listens on all local IPv4
            // interfaces.
            h = host == null ? "0.0.0.0" : host;
        } catch (CertificateException e) {
            // Certificate and SSL failures become InterruptedException carrying only the message,
            // so callers handle one checked type but the original cause and stack trace are not
            // attached.
            throw new InterruptedException(e.getMessage());
        } catch (SSLException e) {
            throw new InterruptedException(e.getMessage());
        }
        // The anonymous initializer below can only capture an effectively final local, hence this
        // copy of h.
        final String configuredHost = h;
        ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(group)
         .channel(NioServerSocketChannel.class)
         .childHandler(new ChannelInitializer<SocketChannel>() {

             @Override
             public void initChannel(SocketChannel ch) throws Exception {
                 ChannelPipeline pipeline = ch.pipeline();
                 if (tlsConfiguration.isActive() && currentSslContext != null) {
                     // The host and port are passed to newHandler as peer hints for the engine.
                     // addFirst places TLS ahead of the HTTP codec so bytes are decrypted before
                     // they are parsed.
                     SslHandler sslHandler = currentSslContext.newHandler(ch.alloc(), configuredHost, port);
                     pipeline.addFirst(sslHandler);
                 }
                 // only requests before the WebSocket upgrade reach the aggregator (the handshake takes
                 // it out of the pipeline), and an upgrade request has no body
                 pipeline.addLast(new HttpServerCodec(),
                          new ChunkedWriteHandler(),
                          new HttpObjectAggregator(65536),
                          new HttpRequestHandler("/ws", bootstrapManager)
                        );
             }
        });
        // bind is asynchronous, so the returned future may still be pending; the listener fills in
        // the manager only when binding succeeds.
        ChannelFuture serverChannelFuture = bootstrap.bind(configuredHost, port);
        //We register a listener to get the port and host the server is listening to.
        serverChannelFuture.addListener(new ChannelFutureListener() {                                       
            @Override
            public void operationComplete(ChannelFuture channelFuture) throws Exception {
                if (channelFuture.isSuccess()) {
                    // The bound address gives the actual port, which matters when port is 0. In
                    // that case the OS picks one, say 54321, and setListenPort receives 54321
                    // rather than 0.
                    SocketAddress sa = channelFuture.channel().localAddress();
                    if (sa instanceof InetSocketAddress) {
                    	bootstrapManager.setListenPort(((InetSocketAddress)sa).getPort());
                    	if (host == null) {
                    		// With no host given, the listen host is taken from the bound address.
                    		// getHostName may perform a reverse name lookup for that address.
                    		bootstrapManager.setListenHost(((InetSocketAddress)sa).getHostName());
                    	} else {
                    		bootstrapManager.setListenHost(host);
                    	}
                    }
                }
            }
        });
        
        // Stored as soon as binding has started, before the bind future completes, so the manager
        // holds the bootstrap even if binding later fails.
        bootstrapManager.setServerBootstrap(bootstrap);
        return serverChannelFuture;
    }

    /**
     * Appends RMI handlers to instance of {@link Channel}. 
     * 
     * @param channel TCP/IP or WebSocket channel
     * @param clientId
     * @param websockets
     * @param modules
     */
    public static void appendRMIHandlers(Channel channel, UUID clientId, boolean websockets, Modules modules) {
        // Only channels whose remote address is an InetSocketAddress get handlers; any other
        // channel returns with its pipeline unchanged.
        if (channel.remoteAddress() != null && channel.remoteAddress() instanceof InetSocketAddress) {
            InetSocketAddress sa = (InetSocketAddress)channel.remoteAddress();
            RemoteObjectAddress remoteObjectAddress = new RemoteObjectAddress("rmi://" +
                                                                                sa.getHostString() + ":" +
                                                                                sa.getPort(),
                                                                                new ObjectID());
            // Handler order fixes the flow. Inbound frames are decompressed, handled by the "/ws"
            // protocol handler (no subprotocol, extensions allowed, frame size limit
            // Integer.MAX_VALUE), then go through handshake decoding before message decoding.
            // Outbound messages pass MessageEncoder and then the earlier handlers in reverse
            // order.
            channel.pipeline()
                   .addLast(new WebSocketServerCompressionHandler(),
                            new WebSocketServerProtocolHandler("/ws", (String) null, true, Integer.MAX_VALUE),
                            new WebSocketServerHandler(),
                            new WebSocketClientOutboundHandler(),
                            new HandshakeMessageDecoder(),
                            new ClientHandshakeHandler(modules.getConfiguration(), clientId, !modules.getConfiguration().isOverWebSockets()),
                            new MessageEncoder(modules),
                            new MessageDecoder(remoteObjectAddress, modules))
                   .addLast(RMIClientHandler.class.getName(), new RMIClientHandler());
        }
    }

    /**
     * Builds a context without any key store: server contexts, and any context with client auth
     * on, get a newly generated self-signed certificate. Returns null when TLS is inactive.
     */
    public static SslContext getSslContextLegacy(TLSConfiguration configuration, boolean isServer) throws CertificateException, SSLException {
        SslContext sslCtx = null;
        if (configuration.isActive()) {
            File certificate = null;
            File privateKey = null;
            // On the client without client auth, certificate and privateKey stay null and are
            // never used.
            if (configuration.isClientAuth() || isServer) {
                SelfSignedCertificate ssc = new SelfSignedCertificate();
                certificate = ssc.certificate();
                privateKey = ssc.privateKey();
            }
            SslContextBuilder contextBuilder = isServer ? SslContextBuilder.forServer(certificate, privateKey) : SslContextBuilder.forClient();
            if (configuration.isSelfSigned()) {
                // Without the self-signed flag no trust manager is set here, so the builder's
                // default trust applies.
                contextBuilder = contextBuilder.trustManager(InsecureTrustManagerFactory.INSTANCE);
            } 
            if (configuration.isClientAuth()) {
                // A client presents the generated certificate only when both client auth and
                // self-signed are on; otherwise the generated pair is created but not given to the
                // builder.
                if (!isServer && configuration.isSelfSigned()) {
                    contextBuilder = contextBuilder.keyManager(certificate, privateKey);
                }
                contextBuilder = contextBuilder.clientAuth(ClientAuth.REQUIRE);
            } else {
                contextBuilder = contextBuilder.clientAuth(ClientAuth.OPTIONAL);
            }
            sslCtx = contextBuilder.build();
        }
        return sslCtx;
    }
    
    /**
     * Returns null when TLS is inactive. In self-signed mode, each server call generates a new
     * certificate and either side accepts any peer certificate. Otherwise contexts are built from
     * key and trust stores loaded via buildKeyStore.
     */
    public static SslContext getSslContext(TLSConfiguration configuration, boolean isServer) throws CertificateException, SSLException {
        SslContext sslCtx = null;
        if (configuration.isActive()) {
            SslContextBuilder contextBuilder;
            if (configuration.isSelfSigned()) {
                if (isServer) {
                    SelfSignedCertificate ssc = new SelfSignedCertificate();
                    contextBuilder = SslContextBuilder.forServer(ssc.certificate(), ssc.privateKey());
                } else {
                    contextBuilder = SslContextBuilder.forClient();
                }
                // Builder setters return the same builder, so ignoring the return value still
                // configures it.
                contextBuilder.trustManager(InsecureTrustManagerFactory.INSTANCE);
            }
            else {
                KeyStore keyStore = null;
                try {
                    if (isServer) {
                        // The server cannot start non-self-signed TLS without a key store URI;
                        // this throws SSLException with the supplied message.
                        assertNotNull(configuration.getKeyStoreUri(), () -> "Keystore location not defined");
                        keyStore = buildKeyStore(configuration.getKeyStoreType(), configuration.getKeyStoreUri(), configuration.getKeyStorePassword(), false);
                        KeyManagerFactory kmf = KeyManagerFactory.getInstance(configuration.getKeyManagerAlgorithm());                
                        // The key store password also unlocks the private key entries, so both
                        // must match.
                        kmf.init(keyStore, configuration.getKeyStorePassword());
                        contextBuilder = SslContextBuilder.forServer(kmf);
                        // With no trust store URI, the server uses the default trust material.
                        if (configuration.getTrustStoreUri() != null) {
                            TrustManagerFactory trustManagerFactory =  TrustManagerFactory.getInstance(configuration.getTrusteStoreAlgorithm());
                            // The trust store is loaded with the key store type, so both files
                            // must share one format.
                            trustManagerFactory.init(buildKeyStore(configuration.getKeyStoreType(), configuration.getTrustStoreUri(), configuration.getTrustStorePassword(), true));
                            contextBuilder.trustManager(trustManagerFactory);
                        }
                    } else {
                        // Unlike the server branch, the client builds both a key manager and a
                        // trust manager without checking either URI first.
                        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(configuration.getKeyManagerAlgorithm());
                        keyManagerFactory.init(buildKeyStore(configuration.getKeyStoreType(), configuration.getKeyStoreUri(), configuration.getKeyStorePassword(), false), configuration.getKeyStorePassword());
                        
                        TrustManagerFactory trustManagerFactory =  TrustManagerFactory.getInstance(configuration.getTrusteStoreAlgorithm());
                        trustManagerFactory.init(buildKeyStore(configuration.getKeyStoreType(), configuration.getTrustStoreUri(), configuration.getTrustStorePassword(), true));
                        contextBuilder = SslContextBuilder.forClient();
                        contextBuilder.trustManager(trustManagerFactory);
                        contextBuilder.keyManager(keyManagerFactory);
                    }
                } catch (KeyStoreException | UnrecoverableKeyException e) {
                    throw new SSLException("Unable to create keystore" , e);
                }
                catch (NoSuchAlgorithmException e) {
                    throw new SSLException("Unable to create keystore. Invalid algorithm" , e);
                }
                catch (MalformedURLException e) {
                    throw new SSLException("Unable to read file." , e);
                } catch (IOException e) {
                    throw new SSLException("Unable to load file." , e);
                }
            }
            String[] protocols = null;
            // An explicit protocol list in the configuration overrides the runtime-derived
            // default.
            if (configuration.getProtocols() == null) {
                protocols = BootstrapUtil.getDefaultProtocols();
            }
            else {
                protocols = configuration.getProtocols();
            }
            contextBuilder.protocols(protocols);
            sslCtx = contextBuilder.build();
        }
        return sslCtx;
    }

    /**
     * Initialising with three nulls uses the runtime's default key managers, trust managers and
     * random source. On failure the error is logged and null is returned.
     */
    public static String[] getDefaultProtocols() {
        // Queries the protocols supported by the runtime through a default TLS engine
        String[] protocols = null;
        try {
            SSLContext context = SSLContext.getInstance(BootstrapUtil.TLS);
            context.init(null, null, null);
            protocols = defaultProtocols(context.createSSLEngine());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            logger.error("Default TLS protocols could not be retrieved: " + e.getMessage(), e);
        }
        return protocols;
    }

    /**
     * Sets the handshake timeout only when both the configuration and its timeout are non-null,
     * leaving the handler's own default otherwise. Returns the same handler so calls can be
     * chained.
     */
    public static SslHandler configureSslHandler(SslHandler sslHandler, TLSConfiguration tlsConfiguration) {
        if (tlsConfiguration!=null && tlsConfiguration.getHandshakeTimeoutMillis() != null) {
            sslHandler.setHandshakeTimeoutMillis(tlsConfiguration.getHandshakeTimeoutMillis());
        }
        return sslHandler;
    }

    /**
     * Keeps the candidate order, not the engine's order. For a runtime supporting TLSv1, TLSv1.2
     * and TLSv1.3 the result is [TLSv1.2, TLSv1.3]; if none of the three are supported, the
     * engine's enabled protocols are returned instead.
     */
    private static String[] defaultProtocols(SSLEngine engine) {
        String[] supportedProtocols = engine.getSupportedProtocols();
        // Copies the supported list into a set so each membership check in addIfSupported is a
        // hash lookup.
        Set<String> supportedProtocolsSet = new HashSet<>(supportedProtocols.length);
        Collections.addAll(supportedProtocolsSet, supportedProtocols);
        List<String> protocols = new ArrayList<String>();
        addIfSupported(supportedProtocolsSet, protocols, BootstrapUtil.TLSV11, BootstrapUtil.TLSV12, BootstrapUtil.TLSV13);

        return !protocols.isEmpty()
                ? protocols.toArray(new String[0])
                : engine.getEnabledProtocols();
    }

    /**
     * Appends each name in the given order when it is in supported; a name passed twice would be
     * added twice.
     */
    private static void addIfSupported(Set<String> supported, List<String> enabled, String... names) {
        for (String n : names) {
            if (supported.contains(n)) {
                enabled.add(n);
            }
        }
    }
    
    private static KeyStore buildKeyStore(String keyStoreType, URI keyStoreUri, char[] keyStorePassword, boolean truststore) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = null;
        // The matching JVM property is read, javax.net.ssl.trustStore for trust stores and
        // javax.net.ssl.keyStore otherwise, and the value "NONE" in any case suppresses loading.
        String jvmKeyStore = System.getProperty(truststore ? "javax.net.ssl.trustStore" : "javax.net.ssl.keyStore");
        boolean skipKeyStore = "NONE".equalsIgnoreCase(jvmKeyStore);
        // Returns null without reading anything when loading is suppressed or the URI is null.
        if (!skipKeyStore && keyStoreUri != null) {
            keyStore = KeyStore.getInstance(keyStoreType);
            // The URI is opened through its URL, so any scheme with a URL handler works, and
            // try-with-resources closes the stream even if load fails.
            try (InputStream is = keyStoreUri.toURL().openStream()) {
                keyStore.load(is, keyStorePassword);
            }
        }
        return keyStore;
    }
    
    /**
     * The message supplier runs only when the value is null, so the message is built only on
     * failure.
     */
    private static void assertNotNull(Object fail, Supplier<String> message) throws SSLException {
        if (fail == null) {
            throw new SSLException(message.get());
        }
    }
    
    /**
     * Returns null when logging is disabled, so callers must check before adding the result to a
     * pipeline.
     */
    public static LoggingHandler buildLoggingHandler(Configuration configuration) {
        if (!configuration.isEnableLog()) {
            return null;
        }
        return new LoggingHandler();
    }
    
}
