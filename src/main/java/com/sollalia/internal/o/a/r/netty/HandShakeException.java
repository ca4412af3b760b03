/*
 * Checked exception for a failed handshake, keeping message and cause.
 */
package com.sollalia.internal.o.a.r.netty;

public class HandShakeException extends Exception {

   public HandShakeException(final String message, final Throwable cause) {
      super(message, cause);
   }
}
