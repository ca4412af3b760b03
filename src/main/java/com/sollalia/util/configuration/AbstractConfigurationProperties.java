/*
 * Parses properties syntax into this ordered map. A readable path gives a file-backed subclass,
 * while a stream or jar entry gives an in-memory anonymous subclass. Both fill the map through
 * read, and saving goes through write.
 */
package com.sollalia.util.configuration;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Configuration properties in file order. Custom secret values are decrypted with the external key
 * when read and encrypted again when saved. Built from a file, {@link #save()} writes the file back;
 * built from a stream, the values live in memory only.
 */
public abstract class AbstractConfigurationProperties extends LinkedHashMap<String, String> {

    private static final long serialVersionUID = 1L;

    private static final ExternalKey EXTERNAL_KEY = new ExternalKey();

    /**
     * Decodes on read and encodes on save, and a UTF-8 charset lets write keep non-ASCII
     * characters unescaped.
     */
    final Charset charset;

    protected AbstractConfigurationProperties(final Charset charset) {
        this.charset = charset;
    }

    public static AbstractConfigurationProperties build(final String location) throws IOException {
        // A null charset name falls back to the JVM default charset.
        return build(location, null);
    }

    /**
     * Reads the file at location; a location inside a jar ("...jar!/name") is read from the class
     * path instead.
     */
    public static AbstractConfigurationProperties build(final String location, final String charsetName)
            throws IOException {
        final Path path = Paths.get(location);
        if (!Files.isReadable(path)) {
            // For example "lib/app.jar!/conf/app.properties" yields the resource name
            // "conf/app.properties". A location without "!/" or a missing resource ends in
            // FileNotFoundException.
            final int jarSeparator = location.indexOf("!/");
            final InputStream in = jarSeparator < 0 ? null
                    : AbstractConfigurationProperties.class.getClassLoader().getResourceAsStream(
                            location.substring(jarSeparator + 2));
            if (in == null) {
                throw new FileNotFoundException(location);
            }
            // The resource stream is opened here, so it is also closed here once read.
            try (InputStream stream = in) {
                return build(stream, charsetName);
            }
        }
        final FileConfigurationProperties properties = new FileConfigurationProperties(path, toCharset(charsetName));
        try (Reader reader = Files.newBufferedReader(path, properties.charset)) {
            properties.read(reader);
        }
        return properties;
    }

    public static AbstractConfigurationProperties build(final InputStream inputStream, final String charsetName)
            throws IOException {
        final AbstractConfigurationProperties properties = new AbstractConfigurationProperties(toCharset(charsetName)) {
            private static final long serialVersionUID = 1L;

            @Override
            public void save() {
                // nothing to write to
            }
        };
        // The caller owns the stream and must close it; the reader wrapping it is left open.
        properties.read(new InputStreamReader(inputStream, properties.charset));
        return properties;
    }

    private static Charset toCharset(final String charsetName) {
        // An unknown or illegal name throws from Charset.forName rather than falling back.
        return charsetName == null ? Charset.defaultCharset() : Charset.forName(charsetName);
    }

    void read(final Reader reader) throws IOException {
        I18nMessagesProperties.load(reader, this);
        // Runs after loading, so the key is handed the map with every entry already read.
        EXTERNAL_KEY.load(this);
    }

    /**
     * Writes the entries, with the secret ones encrypted.
     */
    protected void write(final Writer writer) throws IOException {
        // Works on a copy so the map itself keeps plain values while the secret entries are
        // encrypted for output.
        final Map<String, String> stored = new LinkedHashMap<>(this);
        EXTERNAL_KEY.store(stored);
        I18nMessagesProperties.store(writer, null, stored, StandardCharsets.UTF_8.equals(this.charset));
    }

    public void setParameters(final Map<String, String> newParameters) {
        // Existing keys keep their position and take the new value; new keys are appended in the
        // order given.
        putAll(newParameters);
    }

    public abstract void save() throws IOException;

    private static final class FileConfigurationProperties extends AbstractConfigurationProperties {

        private static final long serialVersionUID = 1L;

        /**
         * Transient, so a serialized copy carries no path.
         */
        private final transient Path path;

        FileConfigurationProperties(final Path path, final Charset charset) {
            super(charset);
            this.path = path;
        }

        @Override
        public synchronized void save() throws IOException {
            try (Writer writer = Files.newBufferedWriter(this.path, this.charset)) {
                write(writer);
            }
        }
    }
}
