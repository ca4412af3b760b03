/*
 * Frames each outgoing Message for Netty. It reserves four bytes, serializes the message with
 * MarshalOutputStream and the given Modules directly into the output buffer, and then overwrites
 * the reserved bytes with the body length.
 */
package com.sollalia.internal.o.a.r.netty;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.internal.o.a.r.server.MarshalOutputStream;

/**
 * Encodes a message as a 4-byte length prefix followed by its serialized form.
 */
@ChannelHandler.Sharable
public class MessageEncoder extends MessageToByteEncoder<Message> {

  /**
   * buffer empty bytes to be used for the length place holder.
   */
  private static final byte[] LENGTH_PLACEHOLDER = new byte[4];

  private Modules modules;

  public MessageEncoder(Modules modules) {
    this.modules = modules;
  }

  public MessageEncoder(Modules modules, boolean websockets) {
    this.modules = modules;
  }

  @Override
  protected void encode(ChannelHandlerContext ctx, Message msg, ByteBuf out) throws Exception {
    final int startIdx = out.writerIndex();
    try (ByteBufOutputStream bout = new ByteBufOutputStream(out)) {
      bout.write(LENGTH_PLACEHOLDER);
      try (MarshalOutputStream oos = new MarshalOutputStream(bout, modules)) {
        oos.writeObject(msg);
        oos.flush();
      }
    }
    final int endIdx = out.writerIndex();
    // The prefix counts only the serialized body. For example, startIdx 10 and endIdx 110 give 110
    // - 10 - 4 = 96. setInt writes in place and leaves the writer index where it is.
    out.setInt(startIdx, endIdx - startIdx - 4);
  }

}
