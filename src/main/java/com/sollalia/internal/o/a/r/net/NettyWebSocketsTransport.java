/*
 * Connects outward to the configured server over a WebSocket, optionally inside TLS, then serves
 * remote calls on that single connection with handshake, codec and dispatch handlers. listen()
 * sets this up at most once per transport, records the channel as the server channel and blocks
 * until the WebSocket upgrade finishes. export() registers an object reference in the modules'
 * object repository and returns a UnicastRef for it, built by createWebSocketUnicastRef.
 */
package com.sollalia.internal.o.a.r.net;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;
import io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketClientCompressionHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslHandler;
import com.sollalia.internal.o.a.r.BootstrapUtil;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.OneWay;
import com.sollalia.internal.o.a.r.Trace;
import com.sollalia.internal.o.a.r.client.RemoteObjectAddress;
import com.sollalia.internal.o.a.r.client.RemoteRef;
import com.sollalia.internal.o.a.r.client.UnicastRef;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.netty.HandshakeMessageDecoder;
import com.sollalia.internal.o.a.r.netty.MessageDecoder;
import com.sollalia.internal.o.a.r.netty.MessageEncoder;
import com.sollalia.internal.o.a.r.netty.RMIServerHandler;
import com.sollalia.internal.o.a.r.netty.ServerHandshakeHandler;
import com.sollalia.internal.o.a.r.netty.websockets.WebSocketClientHandler;
import com.sollalia.internal.o.a.r.netty.websockets.WebSocketClientOutboundHandler;
import com.sollalia.internal.o.a.r.server.ObjectID;
import com.sollalia.internal.o.a.r.server.ObjectRef;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLException;

/**
 * Uses NettyTransport's started flag and server-channel slot, but fills that slot with an outbound
 * WebSocket connection.
 */
public class NettyWebSocketsTransport extends NettyTransport {

   private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(NettyWebSocketsTransport.class);

   public NettyWebSocketsTransport(final Modules modules) {
      super(modules);
   }

   @Override
   public void listen() throws InterruptedException, UnknownHostException {
      // The compare-and-set lets only the first call do the setup; later or concurrent calls
      // return at once without connecting again.
      if (getSeverStarted().compareAndSet(false, true)) {

         getAcceptGroup();
         getWorkerGroup(getModules().getConfiguration().getWorkersThreads());

         final Configuration configuration = getModules().getConfiguration();

         final Bootstrap bootstrap = new Bootstrap();

         getModules().getConfiguration().getServerHostName();


         HttpHeaders httpHeaders = new DefaultHttpHeaders();
         // Each upgrade request carries this client's id as a ConnectionId header.
         httpHeaders.add("ConnectionId", configuration.getClientId().toString());
         String uri = "http://" + getModules().getConfiguration().getServerHostName() + ":" + getModules().getConfiguration().getConfigurePort() + "/ws";

         // Handshaker settings: protocol version 13, no subprotocol, extensions allowed so
         // compression can be negotiated, the headers above, and the largest possible frame
         // payload.
         final WebSocketClientHandler webSocketClientHandler =
            new WebSocketClientHandler(WebSocketClientHandshakerFactory.newHandshaker(
               URI.create(uri), WebSocketVersion.V13, null, true, httpHeaders, Integer.MAX_VALUE));

         // Configurar el SSLContext basadp en la configuraciÃ³n TLS
         final SslContext currentSslContext;
         try {
            // Both checked TLS errors are rethrown as InterruptedException carrying only the
            // message text, so the original cause is not attached.
            currentSslContext = BootstrapUtil.getSslContextLegacy(configuration.getTlsConfiguration(), false);
         } catch (CertificateException x) {
            throw new InterruptedException(x.getMessage());
         } catch (SSLException x) {
            throw new InterruptedException(x.getMessage());
         }

         bootstrap
            .group(new NioEventLoopGroup())
            .channel(NioSocketChannel.class)
            .handler(new ChannelInitializer<SocketChannel>() {
               @Override
               public void initChannel(final SocketChannel ch) throws Exception {
                  final ChannelPipeline pipeline = ch.pipeline();
                  // Agregar SslHandler si TLS/SSL estÃ¡ activo
                  if (configuration.getTlsConfiguration().isActive() && currentSslContext != null) {
                     final SslHandler sslHandler =
                        currentSslContext.newHandler(ch.alloc(), configuration.getServerHostName(), configuration.getConfigurePort());
                     // addFirst puts the SslHandler at the head so every byte in or out passes
                     // through it; the host and port name the peer for the TLS engine.
                     pipeline.addFirst(sslHandler);
                  }

                  // Agregar HttpClientCodec
                  pipeline.addLast(new HttpClientCodec());
                  // only the answer to the upgrade request reaches it (the handshake then takes it out)
                  pipeline.addLast(new HttpObjectAggregator(65536));
                  // Adds the permessage-deflate extension to the upgrade request and reads the
                  // answer; it sits before the WebSocket handler so the request passes through it
                  // on the way out.
                  pipeline.addLast(WebSocketClientCompressionHandler.INSTANCE);

                  // One handler instance is shared by every channel this bootstrap creates, and
                  // its handshake future is awaited below. Inbound data flows head to tail through
                  // the handlers added next, while writes flow tail to head, so MessageEncoder
                  // output passes WebSocketClientOutboundHandler before reaching the HTTP codec.
                  pipeline.addLast(webSocketClientHandler);
                  // Agregar manejadores para la conexiÃ³n de socket
                  pipeline.addLast(
                     new WebSocketClientOutboundHandler(),
                     new HandshakeMessageDecoder(),
                     new ServerHandshakeHandler(NettyWebSocketsTransport.this.getModules()),
                     new MessageEncoder(NettyWebSocketsTransport.this.getModules()),
                     new MessageDecoder(NettyWebSocketsTransport.this.getModules()),
                     new RMIServerHandler(NettyWebSocketsTransport.this.getModules()));
               }
            });

         // sync blocks until the TCP connection, not yet the WebSocket upgrade, is made, and
         // rethrows a connect failure.
         final ChannelFuture channelFuture =
            bootstrap.connect(configuration.getServerHostName(), configuration.getConfigurePort()).sync();
         final Channel serverChannel = channelFuture.channel();

         // The channel is stored before the handshake wait, so it is already recorded if that wait
         // fails.
         setServerChannel(serverChannel);
         // Blocks until the handler's handshake future completes; a failed upgrade surfaces here
         // as an exception.
         webSocketClientHandler.handshakeFuture().sync();
         logger.info("RMI client connected at: {}.", serverChannel.localAddress());
      }
   }

   /**
    * Export a remote object
    *
    * @param implClass   implClass connection the implementing class
    * @param remoteRefs  remoteRefs the class identifying the proxy to be used by the client
    * @param configuration the configuration
    * @param oneWayMethods the one way methods
    * @param resultlessMethods resultlessMethods set of resultless methods
    * @param timeoutMethods the trace settings of the methods
    * @param objectID    objectID connection the object client
    * @param clientId    clientId connection the client id
    * @param modules     modules the client modules
    * @return a new remote object
    */
   @Override
   public RemoteRef export(final Class implClass, final Class[] remoteRefs,
                           final Configuration configuration, final Map<Long, OneWay> oneWayMethods,
                           final Set<Long> resultlessMethods, final Map<Long, Trace> timeoutMethods,
                           final ObjectID objectID, final UUID clientId, final Modules modules)
      throws UnknownHostException, InterruptedException {

      String address = configuration.getServerHostName();
      // With no server host name configured, the address falls back to the local host's IP.
      if (address == null) {
         address = InetAddress.getLocalHost().getHostAddress();
      }

      // The suffix hashes the simple name, not an instance: class Foo gives Foo@70822, and two
      // classes sharing a simple name get the same description.
      final String description = implClass.getSimpleName() + "@" + implClass.getSimpleName().hashCode();

      final ObjectRef oref =
         new ObjectRef(null, objectID, remoteRefs, oneWayMethods, resultlessMethods, timeoutMethods,
                       description, getModules());
      // The address uses the rmi scheme and the actual port, whereas listen connects to the
      // configured port.
      final RemoteObjectAddress raddr =
         new RemoteObjectAddress("rmi://" + address + ":" + configuration.getActualPort(),
                                 oref.getObjectID());

      // The object is registered in the repository before any caller holds the returned reference.
      getModules().getObjectRepository().addObjectRef(oref);

      return createWebSocketUnicastRef(raddr, remoteRefs, oref.getObjectID(), timeoutMethods,
         description, clientId);

   }

   /**
    * Builds the UnicastRef from this transport's own modules rather than the modules argument
    * export receives, with the final flag fixed at true.
    */
   private RemoteRef createWebSocketUnicastRef(RemoteObjectAddress address,
                                               Class[] remoteRefs,
                                               ObjectID objectID,
                                               Map<Long, Trace> timeoutMethods,
                                               String description,
                                               UUID clientId) {

      return new UnicastRef(address,
                            remoteRefs,
                            objectID,
                            timeoutMethods,
                            description,
                            clientId,
                            getModules(), true);
   }
}
