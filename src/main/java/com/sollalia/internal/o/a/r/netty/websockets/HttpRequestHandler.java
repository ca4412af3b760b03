/*
 * Passes full HTTP requests for the WebSocket URI down the pipeline and answers any other URI with
 * 400 Bad Request. When a request carries a ConnectionId header, the client's Modules are looked
 * up by that UUID, RMI handlers are appended and channelActive is fired before the request moves
 * on. The client's channel future is completed afterwards.
 */
package com.sollalia.internal.o.a.r.netty.websockets;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import com.sollalia.internal.o.a.r.BootstrapManager;
import com.sollalia.internal.o.a.r.BootstrapUtil;
import com.sollalia.internal.o.a.r.Modules;

import java.util.UUID;

/**
 * Handles initializing HTTP pipeline as appropriate.
 * <p>Requests to other URIs than the WebSocket one are answered with a bad request.
 */
public class HttpRequestHandler extends SimpleChannelInboundHandler<FullHttpRequest> {

  public static final String CONNECTION_ID_HEADER = "ConnectionId";
  private final String wsUri;
  private final BootstrapManager bootstrapManager;

  public HttpRequestHandler(final String wsUri, final BootstrapManager bootstrapManager) {
    this.wsUri = wsUri;
    this.bootstrapManager = bootstrapManager;
  }

  @Override
  public void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) throws Exception {
    // Matches the whole request URI exactly, ignoring case, so a request that adds a query string
    // or a trailing slash falls to the bad-request branch.
    if (wsUri.equalsIgnoreCase(req.getUri())) {
      Modules modules = null;

      String connectionId = req.headers().get(CONNECTION_ID_HEADER);
      if (connectionId != null) {
        // A malformed value makes UUID.fromString throw IllegalArgumentException, which Netty
        // routes to exceptionCaught, and that closes the channel.
        UUID cid = UUID.fromString(connectionId);
        modules = bootstrapManager.getClientConfig(cid);        
        BootstrapUtil.appendRMIHandlers(ctx.channel(), cid, true, modules);
        ctx.fireChannelActive();
      }
      // retain is needed because SimpleChannelInboundHandler releases the request after
      // channelRead0 returns, while the next handler still reads it.
      ctx.fireChannelRead(req.retain());
      if (modules != null) {
        modules.getFutureChannel().complete(ctx.channel());
      }
    }
    else {
      FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.BAD_REQUEST);
      ctx.writeAndFlush(response);
    }
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
    cause.printStackTrace();
    ctx.close();
  }
}
