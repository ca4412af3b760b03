/*
 * Holds character large object content in memory as a UTF-16LE byte array, two bytes per UTF-16
 * code unit, so a JDBC character position pos maps to byte offset (pos - 1) * 2. Readers,
 * substrings and the ASCII stream decode slices of that array, setString overwrites or grows it,
 * and truncate shrinks it. Once free() drops the array, every method that calls assertFree fails
 * with SQLException, so free must come last. Searching and the writable stream methods throw
 * SQLFeatureNotSupportedException.
 */
package com.sollalia.vdb.jdbcdriver;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;

public class VDBJDBCClob implements Clob {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(VDBJDBCClob.class);

    /**
     * UTF-16LE writes no byte order mark, so each char takes exactly CHAR_BYTE_SIZE bytes and byte
     * offsets can be computed directly from character positions.
     */
    private static final String CLOB_ENCODING = "UTF-16LE";
    private static final int CHAR_BYTE_SIZE = 2;
    private static final String UNSUPPORTING_ENCODING = "Unsupporting encoding";
    private static final String ENCODING_IS_NOT_SUPPORTED = " encoding is not supported";
    private static final String POSITION_SHOULD_BE_EQUALS_OR_GREATER_THAN_1 = "Position should be equals or greater than 1";

    /**
     * This is the only store of the content. It becomes null after free(), which is why methods
     * call assertFree before touching it.
     */
    private byte[] bytes;

    private boolean free = false;

    public VDBJDBCClob(String clobContent) {
        try {
            // Each char becomes two bytes, so "ab" yields a 4-byte array and length() later
            // reports 2.
            this.bytes = clobContent.getBytes(CLOB_ENCODING);
        } catch (UnsupportedEncodingException e) {
            logger.error(UNSUPPORTING_ENCODING, e);
            throw new IllegalStateException(CLOB_ENCODING + ENCODING_IS_NOT_SUPPORTED);
        }
    }

    @Override
    public InputStream getAsciiStream() throws SQLException {
        assertFree();

        try {
            // Decodes the whole content back to a String, then re-encodes it as ASCII, so the
            // returned stream has one byte per character.
            return new ByteArrayInputStream(new String(this.bytes, CLOB_ENCODING).getBytes("ASCII"));
        } catch (UnsupportedEncodingException e) {
            logger.error(UNSUPPORTING_ENCODING, e);
            throw new SQLException(CLOB_ENCODING + ENCODING_IS_NOT_SUPPORTED);
        }
    }

    @Override
    public OutputStream setAsciiStream(long pos) throws SQLException {
        // Unsupported
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public Reader getCharacterStream() throws SQLException {
        assertFree();

        try {
            // Decodes lazily over the whole array. BufferedReader adds line reading on top of the
            // UTF-16LE decoder.
            return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(this.bytes), CLOB_ENCODING));
        } catch (UnsupportedEncodingException e) {
            logger.error(UNSUPPORTING_ENCODING, e);
            throw new SQLException(CLOB_ENCODING + ENCODING_IS_NOT_SUPPORTED);
        }
    }

    @Override
    public Reader getCharacterStream(long pos, long length) throws SQLException {
        assertFree();

        if (pos < 1) {
            throw new SQLException(POSITION_SHOULD_BE_EQUALS_OR_GREATER_THAN_1);
        }

        // Normalize start index / length
        int internalPos = (int) ((pos - 1) * 2);
        int internalLength = (int) (length * 2);
        // For example, pos 3 with length 4 gives byte offset 4 and 8 bytes, so the array must hold
        // at least 12 bytes (6 chars). Otherwise SQLException is thrown.
        assertClobIndex(internalPos + internalLength);

        try {
            return new BufferedReader(new InputStreamReader(
                    new ByteArrayInputStream(this.bytes, internalPos, internalLength), CLOB_ENCODING));
        } catch (UnsupportedEncodingException e) {
            logger.error(UNSUPPORTING_ENCODING, e);
            throw new SQLException(CLOB_ENCODING + ENCODING_IS_NOT_SUPPORTED);
        }
    }

    @Override
    public String getSubString(long pos, int count) throws SQLException {
        assertFree();

        if (pos < 1) {
            throw new SQLException(POSITION_SHOULD_BE_EQUALS_OR_GREATER_THAN_1);
        }
        if (count < 0) {
            throw new SQLException("Length should be equals or greater than 1");
        }

        // Normalize start index / length
        int internalPos = (int) ((pos - 1) * 2);
        int internalCount = count * 2;
        // For example, pos 2 with count 3 on a 5-char clob checks 2 + 6 = 8 against 10 bytes and
        // returns chars 2 to 4. A count of 0 yields an empty string.
        assertClobIndex(internalPos + internalCount);

        try {
            return new String(bytes, internalPos, internalCount, CLOB_ENCODING);
        } catch (UnsupportedEncodingException e) {
            logger.error(UNSUPPORTING_ENCODING, e);
            throw new SQLException(CLOB_ENCODING + ENCODING_IS_NOT_SUPPORTED);
        }
    }

    @Override
    public long length() throws SQLException {
        assertFree();

        return bytes.length / CHAR_BYTE_SIZE; // 2 bytes per char
    }

    @Override
    public long position(String searchStr, long start) throws SQLException {
        // Unsupported
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public long position(Clob clob, long start) throws SQLException {
        // Unsupported
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public Writer setCharacterStream(long pos) throws SQLException {
        // Unsupported
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public int setString(long pos, String str) throws SQLException {
        assertFree();

        // Writes the whole string, so setString(1, "xy") on "abc" leaves "xyc" and returns 2.
        return setString(pos, str, 0, str.length());
    }

    @Override
    public int setString(long pos, String str, int offset, int len) throws SQLException {
        assertFree();

        if (pos < 1) {
            throw new SQLException(POSITION_SHOULD_BE_EQUALS_OR_GREATER_THAN_1);
        }
        if (len > 0) {
            // Normalize index / length
            int internalStartPos = (int) ((pos - 1) * 2);
            int bytesForNewContent = len * CHAR_BYTE_SIZE;

            // Writing may start exactly at the end, which appends; a start past the end would
            // leave a gap and is rejected. A 3-char clob (6 bytes) accepts pos 4 but rejects pos
            // 5.
            if (internalStartPos > this.bytes.length) {
                throw new SQLException("Position should not be greater than the CLOB size");
            }

            if ((internalStartPos + bytesForNewContent) > this.bytes.length) {
                // CLOB should be enlarged
                this.bytes = Arrays.copyOf(this.bytes, internalStartPos + bytesForNewContent);
            }

            // Copy to bytes
            byte[] stringBytes = new byte[0];
            try {
                // Only the chars from offset to offset + len are encoded, filling exactly
                // bytesForNewContent bytes starting at internalStartPos.
                stringBytes = str.substring(offset, (offset + len)).getBytes(CLOB_ENCODING);
                int k = internalStartPos;
                for (int i = 0; i < stringBytes.length; i++) {
                    this.bytes[k++] = stringBytes[i];
                }
            } catch (UnsupportedEncodingException e) {
                logger.error(UNSUPPORTING_ENCODING, e);
                throw new SQLException(CLOB_ENCODING + ENCODING_IS_NOT_SUPPORTED);
            }

            // Return number of characters written
            return len;
        } else {
            // A len of zero or below writes nothing and leaves the content unchanged.
            return 0;
        }
    }

    @Override
    public void truncate(long len) throws SQLException {
        assertFree();

        // Only ever shrinks: len 2 on "abcd" keeps 4 bytes, giving "ab". A len at or beyond
        // length() leaves the content as it is.
        if ((len * 2) < this.bytes.length) {
            this.bytes = Arrays.copyOf(this.bytes, (int) (len * 2));
        }
    }

    @Override
    public void free() throws SQLException {
        // Does not call assertFree, so a second free() raises no exception. Setting bytes to null
        // releases the content.
        this.free = true;
        this.bytes = null;
    }

    /**
     * Throws a SQLException if the index is greater than the clob length
     */
    private void assertClobIndex(int index) throws SQLException {
        // index is an exclusive end offset in bytes, so it may equal bytes.length.
        if (index > bytes.length) {
            throw new SQLException("Index is greater than the clob size");
        }
    }

    /**
     * Throws a SQLException if the {@link #free()} method was previously invoked (and therefore,
     * this object is useless).
     */
    private void assertFree() throws SQLException {
        if (this.free) {
            throw new SQLException("free() method was already invoked");
        }
    }

}
