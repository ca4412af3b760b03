package com.sollalia.util.configuration;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Properties file kept in file order. The charset of a file read is UTF-8 when its bytes are valid
 * UTF-8, else ISO-8859-1; entries are written back in the same syntax, with non-ASCII characters
 * escaped unless the charset is UTF-8.
 */
public class I18nMessagesProperties extends LinkedHashMap<String, String> {

    private static final long serialVersionUID = 1L;

    private static final String LINE_SEPARATOR = System.lineSeparator();

    private final String charsetName;

    public I18nMessagesProperties(final String fileName) throws IOException {
        final byte[] bytes = Files.readAllBytes(Paths.get(fileName));
        String text;
        String charset = StandardCharsets.UTF_8.name();
        try {
            // A fresh decoder reports malformed input instead of replacing it, which is what tells
            // UTF-8 apart.
            text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            // Every byte sequence is valid ISO-8859-1, so this fallback always decodes.
            text = new String(bytes, StandardCharsets.ISO_8859_1);
            charset = StandardCharsets.ISO_8859_1.name();
        }
        this.charsetName = charset;
        load(new StringReader(text), this);
    }

    public I18nMessagesProperties(final Map<String, String> properties) {
        super(properties);
        // Built from a map, the charset is ISO-8859-1, so non-ASCII values are escaped when
        // stored.
        this.charsetName = StandardCharsets.ISO_8859_1.name();
    }

    public String getCharsetName() {
        return this.charsetName;
    }

    private boolean isUnicode() {
        return StandardCharsets.UTF_8.name().equals(this.charsetName);
    }

    /**
     * The value of key as it is written in the file, or null.
     */
    public String getPrettyPrinter(final String key) {
        final String value = get(key);
        return value == null ? null : saveConvert(value, isUnicode(), false);
    }

    /**
     * Writes each line of comments (if any) after a '#' and then the entries.
     */
    public void store(final Writer writer, final String comments) throws IOException {
        store(writer, comments, this, isUnicode());
    }

    static void store(final Writer writer, final String comments, final Map<String, String> entries,
            final boolean unicode) throws IOException {
        if (comments != null) {
            // \R splits on any line break and limit -1 keeps trailing empty lines, so "a\n" writes
            // "#a" and "#".
            for (final String line : comments.split("\\R", -1)) {
                writer.write("#" + line + LINE_SEPARATOR);
            }
        }
        for (final Map.Entry<String, String> entry : entries.entrySet()) {
            writer.write(saveConvert(entry.getKey(), false, true) + "="
                    + saveConvert(entry.getValue() == null ? "" : entry.getValue(), unicode, false) + LINE_SEPARATOR);
        }
        // Flushes but does not close the writer.
        writer.flush();
    }

    /**
     * Reads properties syntax into target, keeping the order of the entries.
     */
    static void load(final Reader reader, final Map<String, String> target) throws IOException {
        new Properties() {
            private static final long serialVersionUID = 1L;

            @Override
            public synchronized Object put(final Object key, final Object value) {
                // Properties.load calls put for each entry in file order, so target keeps that
                // order; a repeated key keeps its first position with its last value.
                return target.put((String) key, (String) value);
            }
        }.load(reader);
    }

    /**
     * Escapes text for a properties file: backslash, control characters, the separators and
     * comment characters, a leading space (every space of a key) and, unless unicode, every
     * non-ASCII character as {@code \}uXXXX.
     */
    public static String saveConvert(final String text, final boolean unicode, final boolean key) {
        // Only a capacity guess; the builder grows as needed.
        final StringBuilder sb = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '\t': sb.append("\\t"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\f': sb.append("\\f"); break;
            case '=': case ':': case '#': case '!': sb.append('\\').append(c); break;
            // A leading space is escaped so loading does not strip it; in keys every space is
            // escaped because a space ends the key.
            case ' ': sb.append(i == 0 || key ? "\\ " : " "); break;
            default:
                if (c < 0x20 || (c > 0x7e && !unicode)) {
                    sb.append(String.format("\\u%04X", (int) c));
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
