/*
 * Writes rows of strings as separator-delimited lines through a FastBufferedWriter that wraps an
 * OutputStreamWriter. writeRow hands each row to the QuoteOption fixed at construction, which
 * picks one of three row writers: values as given, every value quoted, or values quoted only when
 * needed. Each row ends with the platform line separator, and quoting always uses '"', doubling
 * any embedded quote. The public write methods, flush and close are synchronized on the instance
 * and delegate to the buffered writer.
 */
package com.sollalia.util.csv;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

public class CSVWriter extends Writer {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final char DEFAULT_FIELD_SEPARATOR = ',';
    private static final char DEFAULT_TEXT_QUALIFIER = '"';
    private static final QuoteOption DEFAULT_QUOTE_OPTION = QuoteOption.WHEN_REQUIRED;
    /**
     * Characters that force quoting; isSafe also checks for the field separator and for leading or
     * trailing spaces.
     */
    private static final char[] unsafeChars = { DEFAULT_TEXT_QUALIFIER, '\n', '\r' };
    private CharSequence fieldSeparator;
    private QuoteOption quoteOption;
    private FastBufferedWriter writer;

    public enum QuoteOption {
        NEVER {
            @Override
            public void writeElements(CSVWriter writer, Collection<String> elements) throws IOException{
                // Values are appended with no quoting or escaping at all.
                writer.writeEscapedValues(elements);

            }
        },
        ALWAYS {
            @Override
            public void writeElements(CSVWriter writer, Collection<String> elements) throws IOException{
                writer.writeQuotedValues(elements);

            }
        },
        WHEN_REQUIRED {
            @Override
            public void writeElements(CSVWriter writer, Collection<String> elements) throws IOException{
                writer.writeValues(elements);

            }
        };

        public abstract void writeElements(CSVWriter writer, Collection<String> elements) throws IOException;
    }

    public CSVWriter(final OutputStream os) throws IOException {
        // Uses a comma separator and, because the encoding is null, the platform default charset.
        this(os, DEFAULT_FIELD_SEPARATOR, null);
    }

    public CSVWriter(final OutputStream os, final char sep, final String encoding) throws IOException {
        this(os, Character.toString(sep), encoding);
    }

    public CSVWriter(final OutputStream os, final String sep, final String encoding) throws IOException {
        this(os, sep, DEFAULT_QUOTE_OPTION, encoding);
    }

    public CSVWriter(final OutputStream os, final String sep, final QuoteOption quoteOption,
                     final String encoding) throws IOException {
        this.fieldSeparator = sep;
        this.quoteOption = quoteOption;
        OutputStreamWriter osw;
        if (encoding != null) {
            // An unsupported encoding name makes OutputStreamWriter throw
            // UnsupportedEncodingException, which propagates out of the constructor as an
            // IOException.
            osw = new OutputStreamWriter(os, encoding);
        } else {
            osw = new OutputStreamWriter(os);
        }
        this.writer = new FastBufferedWriter(osw);

    }


    public CSVWriter(final OutputStreamWriter osw, final char sep) {
        this(osw, Character.toString(sep));
    }


    /**
     * Constructors taking an OutputStreamWriter always use the WHEN_REQUIRED quoting.
     */
    public CSVWriter(final OutputStreamWriter osw, final String sep) {
        this.fieldSeparator = sep;
        this.quoteOption = DEFAULT_QUOTE_OPTION;
        this.writer = new FastBufferedWriter(osw);
    }


    @Override
    public synchronized void close() throws IOException {
        this.writer.close();
    }

    public synchronized void writeRow(Collection<String> values) throws IOException {
        quoteOption.writeElements(this, values);
    }

    /**
     * A null element becomes an empty field; for example ["a", " b", null] with a comma separator
     * is written as a," b", followed by the line separator.
     */
    public synchronized void writeValues(final Collection<String> values) throws IOException {
        final Iterator<String> it = values.iterator();
        while (it.hasNext()) {
            this.writer.append(escapeCsv(it.next()));

            if (it.hasNext()) {
                this.writer.append(this.fieldSeparator);
            }
        }
        // Written even for an empty collection, which therefore produces a blank line.
        this.writer.append(LINE_SEPARATOR);
    }

    public synchronized void writeQuotedValues(final Collection<String> values) throws IOException {
        final Iterator<String> it = values.iterator();
        while (it.hasNext()) {
            // A null element yields an empty string from quoteCsv, so it is written as an empty,
            // unquoted field.
            this.writer.append(quoteCsv(it.next()));

            if (it.hasNext()) {
                this.writer.append(this.fieldSeparator);
            }
        }
        this.writer.append(LINE_SEPARATOR);
    }

    public synchronized void writeEscapedValues(final Collection<String> values) throws IOException {
        final Iterator<String> it = values.iterator();
        while (it.hasNext()) {
            this.writer.append(it.next());

            if (it.hasNext()) {
                this.writer.append(this.fieldSeparator);
            }
        }
        this.writer.append(LINE_SEPARATOR);
    }

    private String escapeCsv(final String str) {
        String result = "";
        if (str != null) {
            if (isSafe(str)) {
                result = str;
            } else {
                result = quoteCsv(str);
            }
        }
        return result;
    }

    private boolean isSafe(final String str) {
        // The separator is matched as a whole string, so a multi-character separator only counts
        // when it appears in full.
        return (StringUtils.containsNone(str, unsafeChars) && !StringUtils.contains(str, this.fieldSeparator) && !str.startsWith(" ") && !str.endsWith(" "));
    }

    private static String quoteCsv(final String str) {
        String result = "";
        final StringBuilder sb = new StringBuilder();
        if (str != null) {
            sb.append(DEFAULT_TEXT_QUALIFIER);
            // Each quote is doubled before it is appended; for example he said "hi" becomes "he
            // said ""hi""" including the outer quotes.
            for (int i = 0; i < str.length(); i++) {
                final char c = str.charAt(i);
                if (c == DEFAULT_TEXT_QUALIFIER) {
                    sb.append(DEFAULT_TEXT_QUALIFIER);
                }
                sb.append(c);
            }
            sb.append(DEFAULT_TEXT_QUALIFIER);
            result = sb.toString();
        }
        return result;
    }

    @Override
    public synchronized void flush() throws IOException {
        this.writer.flush();

    }

    @Override
    public synchronized void write(final char[] cbuf, final int off, final int len) throws IOException {
        // Characters go straight to the buffered writer, with no quoting and no row terminator.
        this.writer.write(cbuf, off, len);
    }
}
