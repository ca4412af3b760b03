/*
 * Builds client connections in one of two transport modes, chosen by the configuration. In
 * WebSocket mode the constructor takes a server bootstrap: it reuses the global one if
 * BootstrapManager reports it, or else binds a new one on the address host. Otherwise it builds an
 * NIO client Bootstrap. Its channel initializer adds optional TLS and logging handlers, applies
 * the connect timeout, and installs the handshake, codec and RMI handlers. create connects through
 * a reused WebSocket connection or a new NettyClientConnection. A common-pool task then waits on
 * the returned future and completes it exceptionally on failure or timeout.
 */
package com.sollalia.internal.o.a.r.netty;

import io.netty.bootstrap.AbstractBootstrap;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.concurrent.EventExecutorGroup;
import com.sollalia.internal.o.a.r.BootstrapManager;
import com.sollalia.internal.o.a.r.BootstrapUtil;
import com.sollalia.internal.o.a.r.Connection;
import com.sollalia.internal.o.a.r.Factory;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.TimeSpan;
import com.sollalia.internal.o.a.r.client.RemoteObjectAddress;
import com.sollalia.internal.o.a.r.config.ConfigurationException;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.internal.o.a.r.pool.Pool;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;

/**
 * This class creates netty connections
 */
public class NettyClientConnectionFactory implements Factory<CompletableFuture<Connection<Message>>> {

  private static final SollaliaLog logger =
      SollaliaLogger.getSollaliaLogger(NettyClientConnectionFactory.class);

  /**
   * Netty {@link Bootstrap} or server bootstrap.
   */
  private AbstractBootstrap bootstrap;

  private final RemoteObjectAddress address;

  private Modules modules;

  /**
   * Created on the first create call in WebSocket mode and reused by later calls, so it keeps the
   * pool passed on that first call.
   */
  private NettyWebSocketClientConnection wsConnection = null;

  /**
   * Prepares the bootstrap used to connect, either over WebSockets or over plain (optionally TLS)
   * sockets, depending on the configuration.
   */
  public NettyClientConnectionFactory(final EventLoopGroup group,
      EventExecutorGroup executorGroup,
      final RemoteObjectAddress address,
      final Modules modules) {
    super();
    this.modules = modules;
    this.address = address;
    if (modules.getConfiguration().isOverWebSockets()) {
      if (BootstrapManager.isGlobalServer()) {
        this.bootstrap = BootstrapManager.getInstance().getServerBootstrap();
      } else {
        try {
          // Port 0 lets the operating system pick a free port. sync blocks until the bind
          // finishes, and the bootstrap is then read back from the modules' BootstrapManager.
          BootstrapUtil
              .createAndBindServerBootstrap(address.getHost(), 0,
                  modules.getConfiguration().getTlsConfiguration(),
                  modules.getBootstrapManager(), group)
              .sync();
          this.bootstrap = modules.getBootstrapManager().getServerBootstrap();
        } catch (InterruptedException e) {
          logger.error(e.toString(), e);
          // Restores the interrupt flag after logging so callers can still see the interruption.
          Thread.currentThread().interrupt();
        }
      }
    } else {
      final SslContext currentSslContext;
      // The SSL context is built once and shared by every channel the initializer sets up. Load
      // failures become a ConfigurationException, which prefers the cause's message for an
      // SSLException.
      if (modules.getConfiguration().getTlsConfiguration().isActive()) {
        try {
          currentSslContext = BootstrapUtil
              .getSslContext(modules.getConfiguration().getTlsConfiguration(), false);
        } catch (SSLException e) {
          throw new ConfigurationException("Problem with SSL configuration: " + (e.getCause() != null
              ? e.getCause().getMessage() : e.getMessage()), e);
        } catch (CertificateException e) {
          throw new ConfigurationException("Problem with SSL certificate: " + e.getMessage(), e);
        }
      } else {
        currentSslContext = null;
      }

      final ChannelInitializer<SocketChannel> initializer = new ChannelInitializer<SocketChannel>() {

        @Override
        public void initChannel(SocketChannel ch) throws Exception {
          ChannelPipeline pipeline = ch.pipeline();

          // Both handlers use addFirst, so the logging handler added next sits ahead of the SSL
          // handler and logs the bytes before decryption.
          if (currentSslContext != null) {
            SSLEngine sslEngine = getSSLEngine(currentSslContext, modules, ch);

            pipeline.addFirst(BootstrapUtil.configureSslHandler(new SslHandler(sslEngine, false),
                modules.getConfiguration().getTlsConfiguration()));
          }

          LoggingHandler loggingHandler =
              BootstrapUtil.buildLoggingHandler(modules.getConfiguration());
          if (loggingHandler != null) {
            pipeline.addFirst(loggingHandler);
          }

          // Converts the configured TimeSpan to milliseconds and narrows it to int. Any failure is
          // only logged at debug level, so channel setup goes on.
          if (modules.getConfiguration().getClientConnectTimeout() != null) {
            try {
              ch.config()
                  .setConnectTimeoutMillis(
                      Long.valueOf(
                          modules.getConfiguration().getClientConnectTimeout().getTimeUnit()
                              .toMillis(modules.getConfiguration().getClientConnectTimeout()
                                  .getTime())).intValue());
            } catch (Exception e) {
              logger
              .debug(
                  "Error trying to establish the channel timeout with client configuration "
                      + modules.getConfiguration().getClientConnectTimeout(),
                  e);
            }

          }

          // Handshake, encoding and decoding handlers; the RMI handler runs on the executor group.
          pipeline.addLast(new InitClientChannelHandler(),
              new HandshakeMessageDecoder(),
              new ClientHandshakeHandler(modules.getConfiguration()),
              new MessageEncoder(modules),
              new MessageDecoder(address, modules));

          // Registered on executorGroup under its class name, so RMI message handling runs off the
          // event loop threads.
          pipeline.addLast(executorGroup, RMIClientHandler.class.getName(),
              new RMIClientHandler());
        }
      };

      bootstrap = new Bootstrap();
      bootstrap.group(group)
          .channel(NioSocketChannel.class)
          .handler(initializer);
    }
  }

  private static SSLEngine getSSLEngine(SslContext currentSslContext, Modules modules,
      SocketChannel ch) {
    final SSLEngine sslEngine;
    // With SNI enabled, the engine gets the configured host name and port, and that host is also
    // set as the SNI server name. If the name is rejected, the error is logged and the engine is
    // returned without it.
    boolean sendSniHeader = modules.getConfiguration().isSendSniHeader();
    if (sendSniHeader) {
      String serverHostName = modules.getConfiguration().getServerHostName();
      sslEngine = currentSslContext.newEngine(ch.alloc(),
          serverHostName,
          modules.getConfiguration().getConfigurePort());
      try {
        SSLParameters sslParameters = new SSLParameters();
        sslParameters.setServerNames(Collections.singletonList(new SNIHostName(serverHostName)));
        sslEngine.setSSLParameters(sslParameters);
        logger.debug("Added {} as SNI server name", serverHostName);
      } catch (Exception e) {
        logger.error("Error adding SNI server name {}", serverHostName, e);
      }
    } else {
      sslEngine = currentSslContext.newEngine(ch.alloc());
    }
    return sslEngine;
  }

  @Override
  public CompletableFuture<Connection<Message>> create(final Pool pool) {
    TimeSpan clientConnectTimeout =  modules.getConfiguration().getClientConnectTimeout();
    CompletableFuture<Connection<Message>> res;

    if (modules.getConfiguration().isOverWebSockets()) {
      if (wsConnection == null) {
        wsConnection = new NettyWebSocketClientConnection(bootstrap, address, pool, modules.getFutureChannel());
      }
      res = wsConnection.connect();
    } else {
      if (logger.isTraceEnabled()) {
        logger.trace("[" + hashCode() + "] creating connection with pool " + pool.hashCode());
      }
      res =  new NettyClientConnection(bootstrap, address, pool).connect();
    }

    // Waits on the common pool so create returns at once. Completing exceptionally has no effect
    // if the connection has already completed.
    ForkJoinPool.commonPool().execute(() -> {
      try {
        // A missing or non-positive time means wait without limit for the connection to finish.
        if (clientConnectTimeout != null && clientConnectTimeout.getTime() > 0L) {
          res.get(clientConnectTimeout.getTime(), clientConnectTimeout.getTimeUnit());
        } else {
          res.get();
        }
      } catch (ExecutionException e) {
        // Unwraps the cause so callers see the original connect failure rather than an
        // ExecutionException.
        res.completeExceptionally(e.getCause());
      } catch (InterruptedException | TimeoutException e) {
        res.completeExceptionally(e);
        Thread.currentThread().interrupt();
      } catch (Exception e) {
        res.completeExceptionally(e);
      }
    });

    return res;

  }

}
