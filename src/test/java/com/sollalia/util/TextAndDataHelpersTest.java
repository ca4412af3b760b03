package com.sollalia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.util.collections.CollectionUtilsNullSafe;
import com.sollalia.util.csv.CSVWriter;
import com.sollalia.util.hash.HashUtils;
import com.sollalia.util.hash.IHasheable;
import com.sollalia.util.interpreter.parser.VQLFileLexer;
import com.sollalia.util.jcrypt.PasswordEncrypter;
import com.sollalia.util.similarity.TextualSimilarity;
import com.sollalia.util.xml.DefaultEntityResolver;
import com.sollalia.util.xml.XMLUtil;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CSV writing, cloning, hashing, textual similarity, VQL lexer and XML entity resolution. */
class TextAndDataHelpersTest {

    /** Cloneable value used to tell copies from shared references. */
    static final class Box implements ICloneable<Box>, IHasheable {
        final String value;

        Box(String value) {
            this.value = value;
        }

        @Override
        public Box copy() {
            return new Box(this.value);
        }

        @Override
        public String sollaliaHash(Digest digest) {
            return this.value;
        }

        @Override
        public String sollaliaHash(Digest digest, String version) {
            return version + this.value;
        }
    }

    @Test
    void csvRowsAreQuotedOnlyWhenRequired() throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (CSVWriter writer = new CSVWriter(out, ';', "UTF-8")) {
            writer.writeRow(Arrays.asList("plain", "a;b", "say \"hi\"", null, " padded"));
        }
        assertEquals("plain;\"a;b\";\"say \"\"hi\"\"\";;\" padded\"" + System.lineSeparator(),
                out.toString(StandardCharsets.UTF_8));
    }

    @Test
    void collectionsAreClonedElementByElement() {
        final Box box = new Box("x");
        final List<Object> copy = CollectionUtilsNullSafe.addAllToLinkedList(null, List.of(box, "s"), true);
        assertNotSame(box, copy.get(0));
        assertEquals("x", ((Box) copy.get(0)).value);
        assertSame("s", copy.get(1));
        final Map<String, Box> map = CollectionUtilsNullSafe.putAllToHashMap(null, Map.of("k", box), true);
        assertNotSame(box, map.get("k"));
    }

    @Test
    void hashesCombineTheObjectsInOrderSkippingNulls() {
        // "" + "ab", null skipped, "" + "c": SHA-256 of "abc"
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                HashUtils.sollaliaHash(HashUtils.newSHA256Digest(), "", new Box("ab"), null, new Box("c")));
        // crypt(3) salted with the first two characters of the password (padded), salt left out
        assertEquals("fjKaLm7zybE", PasswordEncrypter.crypt("secret"));
    }

    @Test
    void similarityScoresCloseTextsHigher() {
        final double close = TextualSimilarity.textualSimilarity("customer", "customers", "Jaro");
        final double far = TextualSimilarity.textualSimilarity("customer", "invoice", "Jaro");
        assertTrue(close > far && close > 0.9, close + " " + far);
        assertEquals(0.0, TextualSimilarity.textualSimilarity(null, "x", "Jaro"));
        assertThrows(RuntimeException.class, () -> TextualSimilarity.textualSimilarity("a", "b", "NoSuchMetric"));
    }

    @Test
    void vqlLexerSplitsCommandsAndReplacesProperties() throws Exception {
        final VQLFileLexer lexer = new VQLFileLexer(new StringReader(
                "# comment\nCREATE VIEW v AS SELECT '${NAME}' FROM t;\nDROP VIEW v;\nSELECT '${OTHER}';\n"));
        lexer.setRetrieveCommandsText(true);
        final Properties properties = new Properties();
        properties.setProperty("NAME", "value");
        lexer.setProperties(properties);
        final List<String> commands = new ArrayList<>();
        while (lexer.yylex() != -1) {
            if (lexer.value().isCommand()) {
                commands.add(lexer.value().getText().trim());
            }
        }
        assertEquals(3, commands.size(), commands.toString());
        assertTrue(commands.get(0).contains("'value'"), commands.get(0));
        assertEquals(List.of("OTHER"), lexer.getMissingProperties());
    }

    @Test
    void vqlLexerKeepsAProcedureWholeWithoutRetrievingText() throws Exception {
        final String script = "CREATE OR REPLACE VQL PROCEDURE p ()\nAS (\n  x INT;\n)\nBEGIN\n  x := 1;\nEND;\nDROP VIEW v;\n";
        final VQLFileLexer lexer = new VQLFileLexer(new StringReader(script));
        final List<String> commands = new ArrayList<>();
        while (lexer.yylex() != -1) {
            if (lexer.value().isCommand()) {
                commands.add(script.substring(lexer.value().getStart(), lexer.value().getEnd()).trim());
            }
        }
        assertEquals(List.of(script.substring(0, script.indexOf("END;") + 3), "DROP VIEW v"), commands);
    }

    @Test
    void externalEntitiesAreResolvedFromFiles(@TempDir Path dir) throws Exception {
        final Path dtd = Files.writeString(dir.resolve("greeting.dtd"), "<!ENTITY greet \"hello\">");
        final String xml = "<!DOCTYPE a SYSTEM \"" + dtd.toUri() + "\"><a>&greet;</a>";
        final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        builder.setEntityResolver(new DefaultEntityResolver());
        assertEquals("hello", builder.parse(new org.xml.sax.InputSource(new StringReader(xml)))
                .getDocumentElement().getTextContent());
    }

    @Test
    void xmlEncodingKeepsCharactersBeyondTheBasicPlane() {
        assertEquals("caf\u00e9 \uD83D\uDE00 &lt;", XMLUtil.encodeXML("caf\u00e9 \uD83D\uDE00 <"));
        assertEquals("\uD83D\uDE00", XMLUtil.removeForbiddenXMLCharacters("\uD83D\uDE00\u0001"));
    }
}
