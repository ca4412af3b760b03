/*
 * Collects characters in an 8192-char array and passes them to the wrapped writer only when the
 * array fills, on flush or close, or directly for large char arrays.
 */
package com.sollalia.util.csv;

import java.io.IOException;
import java.io.Writer;

/**
 * Buffered writer without the locking of {@link java.io.BufferedWriter}; it must be used by one
 * thread at a time.
 */
public class FastBufferedWriter extends Writer {

    private static final String LINE_SEPARATOR = System.lineSeparator();

    private final Writer out;
    private final char[] buffer = new char[8192];
    private int count;

    public FastBufferedWriter(Writer out) {
        this.out = out;
    }

    @Override
    public void write(int c) throws IOException {
        if (this.count == this.buffer.length) {
            flushBuffer();
        }
        this.buffer[this.count++] = (char) c;
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        // Arrays at least as large as the buffer skip it, and the pending characters are flushed
        // first so output keeps its order.
        if (len >= this.buffer.length) {
            flushBuffer();
            this.out.write(cbuf, off, len);
            return;
        }
        // With count 8000 and len 500 only 192 places remain, so the 8000 are written out and the
        // 500 land at index 0.
        if (len > this.buffer.length - this.count) {
            flushBuffer();
        }
        System.arraycopy(cbuf, off, this.buffer, this.count, len);
        this.count += len;
    }

    @Override
    public void write(String str, int off, int len) throws IOException {
        while (len > 0) {
            if (this.count == this.buffer.length) {
                flushBuffer();
            }
            // Strings are copied in pieces. With count 8000 and len 500, 192 characters fill the
            // buffer, it is flushed, and the other 308 start at index 0.
            final int n = Math.min(len, this.buffer.length - this.count);
            str.getChars(off, off + n, this.buffer, this.count);
            this.count += n;
            off += n;
            len -= n;
        }
    }

    @Override
    public Writer append(CharSequence csq) throws IOException {
        final String s = String.valueOf(csq);
        write(s, 0, s.length());
        return this;
    }

    public void newLine() throws IOException {
        write(LINE_SEPARATOR, 0, LINE_SEPARATOR.length());
    }

    private void flushBuffer() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        this.out.flush();
    }

    @Override
    public void close() throws IOException {
        // The finally block closes the wrapped writer even when writing out the buffer fails.
        try {
            flushBuffer();
        } finally {
            this.out.close();
        }
    }
}
