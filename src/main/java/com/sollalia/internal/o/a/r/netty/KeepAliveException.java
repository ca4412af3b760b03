/*
 * Reports a keep-alive that got no reply in time; getMessage renders the stored send time, given
 * in epoch millis, as an instant.
 */
package com.sollalia.internal.o.a.r.netty;

import java.time.Instant;

public class KeepAliveException extends Exception {

   private final long sentMillis;

   public KeepAliveException(long sentMillis){
      this.sentMillis = sentMillis;
   }

   @Override
   public String getMessage() {
      return "Channel time out exception. Channel not available at least since " + Instant.ofEpochMilli(sentMillis);
   }
}
