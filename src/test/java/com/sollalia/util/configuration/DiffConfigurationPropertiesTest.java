/*
 * Drives the command-line entry point of DiffConfigurationProperties in both of its modes on a
 * pair of templates. With -diff it prints removed, new and modified keys to standard output. With
 * -gen it merges a custom file against the templates and writes the result to a new file. It also
 * checks the escaping used when saving property values and the charset detection of
 * I18nMessagesProperties.
 */
package com.sollalia.util.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The -diff and -gen command line on two configuration templates. */
class DiffConfigurationPropertiesTest {

    @TempDir
    Path dir;

    private Path write(String name, String content) throws Exception {
        return Files.write(dir.resolve(name), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Both templates hold kept, they differ on changed, and each has a key the other lacks. The
     * new template adds a non-ASCII value and a key with an escaped space.
     */
    private String[] templates() throws Exception {
        return new String[] { write("old.properties", "# old\nkept=1\nchanged=2\nremoved=3\n").toString(),
                write("new.properties", "kept=1\nchanged=20\nadded=caf\u00e9 4\nmy\\ key=mine\n").toString() };
    }

    @Test
    void diffPrintsRemovedAddedAndModifiedKeys() throws Exception {
        final String[] t = templates();
        // main prints to System.out, so the output is captured in a UTF-8 buffer and the original
        // stream is put back in finally.
        final PrintStream out = System.out;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            DiffConfigurationProperties.main(new String[] { "diffconf", "-diff", t[0], t[1] });
        } finally {
            System.setOut(out);
        }
        // Line separators are normalized so the expected text can use \n on every platform.
        final String printed = buffer.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
        assertTrue(printed.contains("## Removed properties\nremoved=3\n"), printed);
        // The -diff output prints the non-ASCII character as is, while -gen writes it as a unicode
        // escape.
        assertTrue(printed.contains("## New properties\nadded=caf\u00e9 4\nmy\\ key=mine\n"), printed);
        assertTrue(printed.contains("## Modified properties\nchanged=20\n"), printed);
        assertFalse(printed.contains("kept"), printed);
    }

    @Test
    void genKeepsCustomValuesAddsNewKeysAndCommentsModifiedOnes() throws Exception {
        final String[] t = templates();
        final Path custom = write("custom.properties", "kept=mine\nchanged=custom\nremoved=3\nlocal=x\n");
        final Path merged = dir.resolve("merged.properties");
        // After the mode come the old template, the new template, the custom file and the output
        // path.
        DiffConfigurationProperties.main(new String[] { "diffconf", "-gen", t[0], t[1], custom.toString(), merged.toString() });

        final String text = Files.readString(merged, StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
        // In the merge, custom values of kept keys stay and local keys stay. Removed keys are
        // dropped even if customized. New keys get their template values. A modified key keeps its
        // custom value below comments showing the old and new template values.
        assertEquals("kept=mine\nlocal=x\n\n## New properties\nadded=caf\\u00E9 4\nmy\\ key=mine\n\n"
                + "## Modified properties\n\n# Original value: changed=2\n# New value     : changed=20\nchanged=custom\n", text);
        final Properties read = new Properties();
        read.load(new StringReader(text));
        // Loading the merged text back shows that the escaped key reads as my key.
        assertEquals("mine", read.getProperty("my key"));
    }

    @Test
    void valuesAreEscapedForPropertiesFiles() throws Exception {
        // With both flags false, the leading space, =, :, the backslash and é are all escaped.
        // With the second flag true, the inner space and é stay as they are and only the newline
        // is escaped.
        assertEquals("\\ a\\=b\\:c\\\\d\\u00E9", I18nMessagesProperties.saveConvert(" a=b:c\\d\u00e9", false, false));
        assertEquals("a b\u00e9\\n", I18nMessagesProperties.saveConvert("a b\u00e9\n", true, false));
        final Path latin1 = dir.resolve("latin1.properties");
        Files.write(latin1, "k=caf\u00e9\n".getBytes(StandardCharsets.ISO_8859_1));
        final I18nMessagesProperties read = new I18nMessagesProperties(latin1.toString());
        // The file stores é as a single ISO-8859-1 byte, and the reader reports that charset. The
        // pretty printer then shows the value with a unicode escape.
        assertEquals("ISO-8859-1", read.getCharsetName());
        assertEquals("caf\u00e9", read.get("k"));
        assertEquals("caf\\u00E9", read.getPrettyPrinter("k"));
    }
}
