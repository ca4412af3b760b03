/*
 * Holds XML text as a read-only SQLXML value, storing it as UTF-16LE bytes built in the
 * constructor. getString and getCharacterStream decode those bytes as UTF-16LE, and
 * getBinaryStream re-encodes the text as UTF-8. Every setter and the Source/Result accessors throw
 * SQLFeatureNotSupportedException. After free() drops the bytes, each getter calls assertFree
 * first and so throws SQLException instead of reading a null array.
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
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

public class VDBJDBCSQLXML implements SQLXML {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(VDBJDBCSQLXML.class);

    private static final String UNSUPPORTING_ENCODING = "Unsupporting encoding";
    private static final String ENCODING_IS_NOT_SUPPORTED = " encoding is not supported";
    private static final String POSITION_SHOULD_BE_EQUALS_OR_GREATER_THAN_1 = "Position should be equals or greater than 1";

    /**
     * The same charset is used to encode in the constructor and to decode in every getter, so the
     * stored text round-trips regardless of the platform default.
     */
    private static final String XML_ENCODING = "UTF-16LE";
    
    /**
     * Set by free() and never cleared, so a freed object stays unusable.
     */
    private boolean free = false;
    private byte[] bytes;
    

    /**
     * A null clobContent fails in getBytes with NullPointerException. UTF-16LE writes two bytes
     * per basic-plane character and no byte-order mark, so "<a/>" becomes 8 bytes.
     */
    public VDBJDBCSQLXML(String clobContent) {
        try {
            this.bytes = clobContent.getBytes(XML_ENCODING);
        } catch (UnsupportedEncodingException e) {
            logger.error(UNSUPPORTING_ENCODING, e);
            throw new IllegalStateException(XML_ENCODING+ENCODING_IS_NOT_SUPPORTED);
        }
    }

    public void free() throws SQLException {
        // Calling free() again only sets the same state and does not throw.
        this.free = true;
        this.bytes = null;
    }

    public InputStream getBinaryStream() throws SQLException {
        assertFree();
        try {
            // Decodes the stored UTF-16LE, then re-encodes as UTF-8, so the stream's bytes do not
            // depend on the JVM default encoding.
            return new ByteArrayInputStream(new String(this.bytes, XML_ENCODING).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error(UNSUPPORTING_ENCODING, e);
            throw new SQLException(XML_ENCODING+ENCODING_IS_NOT_SUPPORTED);
        }
    }

    public OutputStream setBinaryStream() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public Reader getCharacterStream() throws SQLException {
        assertFree();
        try {
            // Decodes with the same UTF-16LE used for storage, so the reader yields the original
            // characters.
            return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(this.bytes), XML_ENCODING));
        } catch (UnsupportedEncodingException e) {
            logger.error(UNSUPPORTING_ENCODING, e);
            throw new SQLException(XML_ENCODING+ENCODING_IS_NOT_SUPPORTED);
        }
    }

    public Writer setCharacterStream() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public String getString() throws SQLException {
        assertFree();
        try {
            return new String(this.bytes, XML_ENCODING);
        } catch (UnsupportedEncodingException e) {
            logger.error(UNSUPPORTING_ENCODING, e);
            throw new SQLException(XML_ENCODING+ENCODING_IS_NOT_SUPPORTED);
        }
    }

    public void setString(String value) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public <T extends Source> T getSource(Class<T> sourceClass) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public <T extends Result> T setResult(Class<T> resultClass) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Every getter calls this first, so the bytes that free() set to null are never read.
     */
    private void assertFree() throws SQLException {
        if(this.free) {
            throw new SQLException("free() method was already invoked");
        }
    }
}
