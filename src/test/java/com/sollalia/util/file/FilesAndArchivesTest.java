/*
 * Checks jar and file helpers against files written in a fresh temporary directory. One test reads
 * a section of a jar manifest and loads a resource through a ZipClassLoader, watching its close
 * event. The others write UTF-8 with a byte-order mark, keep unusual line breaks through chunked
 * writes, make storeString fail on a missing parent directory, and read UTF-32LE text by its
 * byte-order mark.
 */
package com.sollalia.util.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sollalia.util.ClassLoaderObservable;
import com.sollalia.util.FileUtil;
import com.sollalia.util.ZipClassLoader;
import com.sollalia.util.jar.JarUtil;

import java.io.File;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jar helpers and file helpers. */
class FilesAndArchivesTest {

    /**
     * JUnit injects a new directory for each test, since each test runs on its own instance.
     */
    @TempDir
    Path dir;

    @Test
    void jarHelpersReadManifestsAndLoadClassesFromJars() throws Exception {
        final Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        final Attributes section = new Attributes();
        section.putValue(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_NAME, "demo");
        // The extension name sits in a named section, not in the main attributes. The expected map
        // has that one entry only, so Manifest-Version must not be returned.
        manifest.getEntries().put(JarUtils.MANIFEST_SOLLALIA_SECTION_NAME, section);
        final File jar = dir.resolve("demo.jar").toFile();
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()), manifest)) {
            out.putNextEntry(new ZipEntry("demo/data.txt"));
            out.write("inside".getBytes());
        }
        final Map<String, String> properties = JarUtils.getExtensionPropertiesFromManifest(Files.newInputStream(jar.toPath()));
        assertEquals(Map.of(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_NAME, "demo"), properties);

        final List<ClassLoaderObservable.Event> events = new ArrayList<>();
        final ZipClassLoader loader = JarUtil.createZipClassLoader(jar.getPath());
        // Collects the loader's events; after close the list must hold exactly one CLOSE.
        loader.registerForEvents(events::add);
        assertEquals("inside", new String(loader.getResourceAsStream("demo/data.txt").readAllBytes()));
        loader.close();
        assertEquals(List.of(ClassLoaderObservable.Event.CLOSE), events);
    }

    @Test
    void utf8FilesKeepTheirBomAndAreReadBack() throws Exception {
        final File file = dir.resolve("bom.txt").toFile();
        FileUtils.writeUTF8(file, "h\u00e9llo", true);
        final byte[] bytes = Files.readAllBytes(file.toPath());
        // The true flag makes writeUTF8 write a byte-order mark, whose first UTF-8 byte is 0xEF.
        assertEquals((byte) 0xEF, bytes[0]);
        try (InputStreamReader reader = FileUtils.getInputStreamReader(file, true)) {
            final char[] chars = new char[16];
            // Reading with true drops the mark, so only the five characters of the text come back.
            assertEquals("h\u00e9llo", new String(chars, 0, reader.read(chars)));
        }
    }

    @Test
    void chunkedWritesKeepEveryLineBreak() throws Exception {
        final File file = dir.resolve("chunks.txt").toFile();
        // Mixes LF, U+2028, NEL and CRLF. Comparing the file with the input proves the chunked
        // writer neither drops nor normalises any of them.
        final String content = "\nfirst\u2028second\u0085\r\nthird";
        FileUtils.writeUTF8(file, content, false, true);
        assertEquals(content, Files.readString(file.toPath()));
    }

    @Test
    void storingAStringFailsWhenTheFileCannotBeCreated() {
        final String missing = dir.resolve("missing").resolve("stored.txt").toString();
        // The parent directory "missing" is never created, so writing the file fails and the
        // failure surfaces as UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> FileUtil.storeString(missing, "lost"));
    }

    @Test
    void utf32LittleEndianFilesAreReadWithTheirCharset() throws Exception {
        final File file = dir.resolve("utf32.txt").toFile();
        // The text is written with a UTF-32LE mark, and the reader must pick that charset from the
        // mark and leave the mark out of what it returns.
        Files.write(file.toPath(), "\ufeffh\u00e9llo".getBytes("UTF-32LE"));
        try (InputStreamReader reader = FileUtils.getInputStreamReader(file, true)) {
            final char[] chars = new char[16];
            assertEquals("h\u00e9llo", new String(chars, 0, reader.read(chars)));
        }
    }
}
