package com.sollalia.util.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollalia.util.ClassLoaderObservable;
import com.sollalia.util.ZipClassLoader;
import com.sollalia.util.jar.JarUtil;

import java.io.File;
import java.io.InputStreamReader;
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
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 15: zip extraction with zip-bomb and bad-entry checks, jar helpers, file helpers. */
class FilesAndArchivesTest {

    @TempDir
    Path dir;

    private File zip(String name, Object... entries) throws Exception {
        final File file = dir.resolve(name).toFile();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    void unzipWritesEveryEntryUnderTheTarget() throws Exception {
        final File zip = zip("ok.zip", "a.txt", "one".getBytes(), "sub/b.txt", "two".getBytes());
        final Path out = dir.resolve("out");
        final List<File> files = ZipUtils.unzip(zip, out.toFile());
        assertEquals(2, files.size());
        assertEquals("two", Files.readString(out.resolve("sub/b.txt")));
    }

    @Test
    void entriesLeavingTheTargetAreRefused() throws Exception {
        final File zip = zip("evil.zip", "../evil.txt", "x".getBytes());
        assertThrows(InvalidZipEntryException.class, () -> ZipUtils.unzip(zip, dir.resolve("out").toFile()));
        assertFalse(Files.exists(dir.resolve("evil.txt")));
    }

    @Test
    void zipBombsAreRefused() throws Exception {
        final File bomb = zip("bomb.zip", "zeros", new byte[1_000_000]);
        assertEquals(ZipBombException.ZIP_BOMB_MESSAGE_RATIO,
                assertThrows(ZipBombException.class, () -> ZipUtils.unzip(bomb, dir.resolve("out").toFile())).getMessage());
    }

    @Test
    void jarHelpersReadManifestsAndLoadClassesFromJars() throws Exception {
        final Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        final Attributes section = new Attributes();
        section.putValue(JarUtils.MANIFEST_ATTRIBUTE_EXTENSION_NAME, "demo");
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
        assertEquals((byte) 0xEF, bytes[0]);
        try (InputStreamReader reader = FileUtils.getInputStreamReader(file, true)) {
            final char[] chars = new char[16];
            assertEquals("h\u00e9llo", new String(chars, 0, reader.read(chars)));
        }
    }
}
