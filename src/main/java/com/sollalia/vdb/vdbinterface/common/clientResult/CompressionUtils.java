/*
 * Compresses and decompresses whole byte arrays in memory with the zlib Deflater and Inflater.
 * Each method builds its own codec, gives it the full input and drains it through an 8 KB buffer
 * into a growing ByteArrayOutputStream. The codec is ended in finally, so its native memory is
 * freed even when an exception escapes. The methods share no state.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Deflate (zlib) compression of the byte payloads sent between server and client (chunk data,
 * connection data).
 */
public final class CompressionUtils {

  /**
   * Never instantiated; only the static methods are used.
   */
  private CompressionUtils() {
  }

  public static byte[] compress(byte[] data) throws IOException {
    final Deflater deflater = new Deflater();
    // The starting capacity is half the input with a floor of 64, so a 10-byte input starts at 64
    // and a 1000-byte input at 500; the stream grows as needed.
    try (ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(64, data.length / 2))) {
      deflater.setInput(data);
      deflater.finish();
      final byte[] buffer = new byte[8192];
      while (!deflater.finished()) {
        // After finish(), each deflate call returns between 0 and 8192 bytes, and the loop runs
        // until the whole stream, trailer included, is written.
        out.write(buffer, 0, deflater.deflate(buffer));
      }
      return out.toByteArray();
    } finally {
      deflater.end();
    }
  }

  public static byte[] decompress(byte[] data) throws IOException, DataFormatException {
    final Inflater inflater = new Inflater();
    try (ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2)) {
      inflater.setInput(data);
      final byte[] buffer = new byte[8192];
      while (!inflater.finished()) {
        final int count = inflater.inflate(buffer);
        // Without this check, input cut short would make inflate return 0 forever and the loop
        // would never end. An empty input array fails here at once.
        if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
          throw new DataFormatException("Truncated compressed data");
        }
        out.write(buffer, 0, count);
      }
      return out.toByteArray();
    } finally {
      inflater.end();
    }
  }

}
