/*
 * Covers four areas. A file-backed properties manager offers typed getters with defaults and
 * writes changes back to its file. Custom secret properties are saved encrypted and read back in
 * clear. Parameters are looked up from the configuration on the class path. The property helpers
 * do variable interpolation and secret-value handling. JUnit injects a fresh temporary directory
 * for the files each test writes.
 */
package com.sollalia.util.configuration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollalia.util.properties.PropertiesUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Configuration parameter and property managers, secret values and property helpers. */
class ConfigurationPropertiesTest {

    @TempDir
    Path dir;

    @Test
    void propertiesManagerReadsTypedValuesAndSavesChanges() throws Exception {
        // The port value has spaces around it and still reads as 8080. The value bad does not
        // parse as an int, which the later checks use.
        final Path file = Files.writeString(dir.resolve("app.properties"), "port= 8080 \nflag=true\nlist=a,b,,c\nbad=eighty\n");
        final ConfigurationPropertiesManager manager = new ConfigurationPropertiesManager(file.toString());
        assertEquals(8080, manager.getIntProperty("port"));
        assertTrue(manager.getBooleanProperty("flag"));
        // The empty item between two commas is kept as an empty string, not dropped.
        assertArrayEquals(new String[] { "a", "b", "", "c" }, manager.getStringCollectionProperty("list", ','));
        assertEquals(7, manager.getIntProperty("absent", 7));
        assertThrows(MissingConfigurationParameterException.class, () -> manager.getProperty("absent"));
        // a value that does not parse counts as missing
        assertThrows(MissingConfigurationParameterException.class, () -> manager.getIntProperty("bad"));
        // A default applies both when a key is absent and when its value fails to parse.
        assertEquals(80, manager.getIntProperty("bad", 80));

        manager.setIntProperty("port", 9090);
        assertEquals(9090, manager.getIntProperty("port"));
        // A second manager on the same file sees 9090, so the setter wrote the file and did not
        // only change memory.
        assertEquals(9090, new ConfigurationPropertiesManager(file.toString()).getIntProperty("port"));
    }

    @Test
    void customSecretIsStoredEncryptedAndReadBackInClear() throws Exception {
        // A fallback key gives encryption a key to use. Registering db.password as a custom secret
        // makes the manager treat that name as a secret.
        ExternalKey.setFallbackKey("test-key".toCharArray());
        ConfigurationParametersManager.addCustomSecretProperties(Set.of("db.password"));
        final Path file = Files.writeString(dir.resolve("secret.properties"), "db.password=s3cr3t:x\n");

        final ConfigurationPropertiesManager manager = new ConfigurationPropertiesManager(file.toString());
        // Changing an unrelated property triggers a save, and that save rewrites the secret in
        // encrypted form. The colon in the clear value checks that such values survive the round
        // trip.
        manager.setProperty("other", "v");

        final String stored = Files.readString(file, StandardCharsets.UTF_8);
        assertFalse(stored.contains("s3cr3t"), stored);
        final Properties raw = new Properties();
        raw.load(Files.newBufferedReader(file));
        assertTrue(PropertiesUtil.isEncrypted(raw.getProperty("db.password")));
        // A fresh manager decrypts the stored value on read and returns the original text.
        assertEquals("s3cr3t:x", new ConfigurationPropertiesManager(file.toString()).getProperty("db.password"));
    }

    @Test
    void parametersComeFromTheClassPathFile() throws Exception {
        assertEquals("JaroWinklerTFIDF",
                ConfigurationParametersManager.getParameter("com.sollalia.vdb.util.TextualSimilarity.distanceMetric"));
        assertThrows(MissingConfigurationParameterException.class,
                () -> ConfigurationParametersManager.getParameter("no.such.parameter"));
        assertEquals(3, ConfigurationParametersManager.getIntParameter("no.such.parameter", 3));
    }

    @Test
    void propertyHelpersInterpolateAndReportMissingVariables() {
        final Properties properties = new Properties();
        properties.setProperty("HOST", "db1");
        final List<String> missing = new ArrayList<>();
        // An unknown variable is replaced by the text null, and its name is added to the list
        // passed in. Two variables with no text between them are handled the same way.
        assertEquals("jdbc://db1:null",
                PropertiesUtil.interpolate(properties, "jdbc://${HOST}:${PORT}", missing));
        assertEquals(List.of("PORT"), missing);
        missing.clear();
        assertEquals("db1null", PropertiesUtil.interpolate(properties, "${HOST}${PORT}", missing));
        assertEquals(List.of("PORT"), missing);
        // A value carrying the encryption prefix counts as encrypted. An escaped clear value reads
        // back unchanged, colon included.
        assertTrue(PropertiesUtil.getSecretPropertyValue(PropertiesUtil.ENC_PREF + "abc").isEncrypted());
        assertEquals("a:b", PropertiesUtil.getSecretPropertyValue(PropertiesUtil.escapeSecretPropertyClearValue("a:b")).getValue());
    }
}
