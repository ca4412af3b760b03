package com.sollalia.internal.o.a.r.netty;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.ReferenceCountUtil;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.client.RemoteObjectAddress;
import com.sollalia.internal.o.a.r.client.UnicastRef;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.internal.o.a.r.server.MarshalInputStream;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

/**
 * Class that deserializes a message received from the remote peer
 *
 */
public class MessageDecoder extends LengthFieldBasedFrameDecoder {

   private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(MessageDecoder.class);

   /**
    * Remote object address
    */
   private RemoteObjectAddress address;
   /**
    * Modules of the execution
    */
   private Modules modules;

   private boolean setAddress;

   public MessageDecoder() {
      this(null, null);
   }

   /**
    * Only this constructor clears setAddress, so decoding leaves the thread-locals alone. The
    * no-argument constructor sets them to null on every decode.
    */
   public MessageDecoder(final Modules modules) {
      this(null, modules);
      this.setAddress = false;
   }

   /**
    * Constructor of the object
    *
    * @param address remote object address
    * @param modules modules of the execution
    */
   public MessageDecoder(final RemoteObjectAddress address, final Modules modules) {
      // A 4-byte length prefix at offset 0, no adjustment, and the 4 prefix bytes stripped. For
      // example, 00 00 00 05 followed by 5 bytes yields a 5-byte frame. A frame can be up to
      // Integer.MAX_VALUE bytes.
      super(Integer.MAX_VALUE, 0, 4, 0, 4);
      this.address = address;
      this.modules = modules;
      setAddress = true;
   }

   /**
    * Decodes the received ByteBuf into a Message
    *
    * @param ctx channel handler context connection the executed context
    * @param in  byte buffer connection the received buffer
    * @return the decoded message, or null if no complete frame has been received yet
    * @throws Exception some exception connection decoding the received data
    */
   @Override
   protected Message decode(final ChannelHandlerContext ctx, final ByteBuf in)
   throws Exception {
      final boolean traceLevel = logger.isTraceEnabled();
      if (traceLevel) {
         logger.trace("decode() in: " + ctx + ", [" + in + "]");
      }
      final ByteBuf frame = (ByteBuf) super.decode(ctx, in);
      if (frame == null) {
         if (traceLevel) {
            logger.trace("decode() out: " + ctx + ", [null]");
         }
         return null;
      } else {
         // extractFrame returns a slice without its own reference. The retain here and the release
         // in finally balance out while the frame is read.
         frame.retain();
      }
      try {
         try (final MarshalInputStream is = new MarshalInputStream(new ByteBufInputStream(frame))) {
            if (setAddress) {
               // These are set before readObject so they are in place during deserialization. They
               // are not cleared afterwards.
               UnicastRef.getConfiguredRemoteObjectAddress().set(address);
               UnicastRef.getCurrentModules().set(modules);
            }
            // The stream must hold a Message; anything else throws ClassCastException.
            final Message result = (Message) is.readObject();
            if (traceLevel) {
               logger.trace("decode() out: " + ctx + ", [" + frame + "]");
            }
            return result;
         }
      } finally {
         ReferenceCountUtil.release(frame);
      }
   }

   @Override
   protected ByteBuf extractFrame(final ChannelHandlerContext ctx, final ByteBuf buffer, final int index,
                                  final int length) {
      // The slice shares the accumulated input buffer instead of copying it, so it is valid only
      // while decode() runs.
      return buffer.slice(index, length);
   }
}
