/*
 * Holds a byte array in memory as a read-only java.sql.Blob with an optional content type. Reads
 * and truncate work directly on the array, while every write method throws
 * SQLFeatureNotSupportedException after the validity check. free drops the array and clears
 * isValid, after which each method that calls checkValidity throws SQLException. getContentType
 * does no such check.
 */
package com.sollalia.vdb.jdbcdriver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;

public class VDBJDBCBlob implements Blob {

    private byte[] bytes;

    private String contentType;

    /** Control if the blob has been freed */
    private boolean isValid;

    public VDBJDBCBlob(final byte[] bytes) {
        this.bytes = bytes;
        this.isValid = true;
    }

    public VDBJDBCBlob(final byte[] bytes, final String contentType) {
        this(bytes);
        this.contentType = contentType;
    }

    @Override
    public InputStream getBinaryStream() throws SQLException {
        this.checkValidity();
        return new ByteArrayInputStream(this.bytes);
    }

    @Override
    public InputStream getBinaryStream(final long pos, final long length) throws SQLException {
        this.checkValidity();
        // pos is 1-based and is converted to the 0-based array offset, and neither pos
        // nor length is range-checked.
        return new ByteArrayInputStream(this.bytes, new Long(pos - 1L).intValue(), new Long(length).intValue());
    }

    @Override
    public OutputStream setBinaryStream(final long pos) throws SQLException {
        this.checkValidity();
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public byte[] getBytes(final long start, final int count) throws SQLException {

        this.checkValidity();

        // start is 1-based: s is start clamped to the length and shifted to a 0-based offset, and
        // e is the inclusive last offset. Example: 5 bytes, start 2, count 3 gives s=1 and
        // e=min(5,4)-1=3, returning offsets 1 to 3.
        final int s = new Long(Math.min(start, this.bytes.length)).intValue() - 1;
        final int e = new Long(Math.min(this.bytes.length, (s + count))).intValue() - 1;

        // A count of 0 makes e equal to s-1, so an empty array is returned.
        if (s >= this.bytes.length || e < s) {
            return new byte[0];
        }

        final int length = e - s + 1;
        final byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = this.bytes[s + i];
        }
        return result;
    }

    @Override
    public int setBytes(final long pos, final byte[] bytes) throws SQLException {
        this.checkValidity();
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public int setBytes(final long pos, final byte[] bytes, final int offset, final int len) throws SQLException {
        this.checkValidity();
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public long length() throws SQLException {
        this.checkValidity();
        return this.bytes.length;
    }

    @Override
    public long position(final byte[] pattern, final long start) throws SQLException {

        this.checkValidity();

        // A start of length+1 is allowed and simply finds no match for a non-empty pattern.
        if (start > (this.bytes.length + 1)) {
            throw new SQLException("Invalid position: " + start + ". Max position: " + (this.bytes.length + 1));
        }

        // A null or empty pattern matches at once at the given start.
        if (pattern == null || pattern.length == 0) {
            return start;
        }

        byte[] subArray;
        int patternL = 0;
        long st = start;

        if (st == -1) {
            st = 0L;
        }

        patternL = pattern.length;

        // positions are 1-based, so the last possible match starts at length - patternL + 1
        for (long i = st; i <= this.length() - patternL + 1; i++) {
            subArray = this.getSubArray(i - 1L, patternL);
            if (Arrays.equals(pattern, subArray)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long position(final Blob pattern, final long start) throws SQLException {
        this.checkValidity();

        // Copies the whole pattern blob from its position 1 and reuses the byte-array search.
        return this.position(pattern.getBytes(1L, new Long(pattern.length()).intValue()), start);
    }

    @Override
    public void truncate(final long len) throws SQLException {
        this.checkValidity();

        if (len < 0L) {
            throw new SQLException("Invalid length to truncate");
        }

        // len is narrowed to int. A len above the current length makes System.arraycopy throw
        // IndexOutOfBoundsException, and a len of 0 leaves an empty array.
        final int length = new Long(len).intValue();
        final byte[] localBytes = new byte[length];

        System.arraycopy(this.bytes, 0, localBytes, 0, length);

        this.bytes = localBytes;
    }

    /**
     * start here is a 0-based offset with no bounds check. Callers keep start+length within the
     * array through their loop limits.
     */
    private byte[] getSubArray(final long start, final int length) {
        final byte[] subArray = new byte[length];
        final int st = new Long(start).intValue();

        for (int i = 0; i < length; i++) {
            subArray[i] = this.bytes[st + i];
        }
        return subArray;
    }

    @Override
    public void free() throws SQLException {
        // A second call to free returns without doing anything.
        if (!this.isValid) {
            return;
        }

        this.bytes = null;
        this.isValid = false;
    }

    public final String getContentType() {
        return this.contentType;
    }

    private void checkValidity() throws SQLException {
        if (!this.isValid) {
            throw new SQLException();
        }
    }
}
