/*
 * Resolves ${name} placeholders and handles secret property values. interpolate replaces each
 * placeholder with its value from a Properties object and records the names it cannot resolve. It
 * then collapses the doubled characters produced by escapeVariableCharacters. getProperties lists
 * the placeholder names found in a text, and generatePropertiesFileErrorMessage turns missing
 * names into a message with one empty "name=" line each. Secret values either carry the ENC_PREF
 * prefix, which is stripped, or are clear values escaped through UtilConverter.
 */
package com.sollalia.util.properties;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.vql.UtilConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods for working with variables.
 *
 */
public final class PropertiesUtil {

    /**
     * isEncrypted, removePrefix and getSecretPropertyValue test for this prefix and strip exactly
     * its length.
     */
    public static final String ENC_PREF = new String(
            new byte[] { 101, 110, 99, 114, 121, 112, 116, 101, 100, 58 });

    public static final String SEC_PREF = ".secret";

    /**
     * Names need at least two characters, the first not '{' and the last not '}'. The closing
     * brace must be followed by one character other than '}'. So "${x}" and "${ab}}" are left as
     * text.
     */
    private static final Pattern PROPERTIES_PATTERN = Pattern.compile("\\$\\{([^\\{].*?[^}])}[^}]");

    /**
     * Same as PROPERTIES_PATTERN, plus an optional single quote captured before the placeholder
     * (group 1) and after it (group 3).
     */
    private static final Pattern PROPERTIES_WITH_QUOTE_PATTERN =
            Pattern.compile("('?)\\$\\{([^\\{].*?[^}])}[^}]('?)");

    public static String getVariable(String varName) {
        return new StringBuilder("${").append(varName).append("}").toString();
    }

    /**
     * Doubling $, { and } keeps literal text from being read as a placeholder; for example "${a}"
     * becomes "$${{a}}".
     */
    public static String escapeVariableCharacters(String literal) {
        return StringUtils.replaceEach(literal, new String[] { "$", "{", "}" },
                new String[] { "$$", "{{", "}}" });
    }

    /**
     * Example: "a.b$" gives "a..b$$"; nothing in this class undoes the dot doubling.
     */
    public static String escapeVariableFragmentCharacters(String literal) {
        // literal may contain dots...
        String variableFragment = literal.replace(".", "..");
        // variable fragment might need to escape
        // $ {, and }
        return PropertiesUtil.escapeVariableCharacters(variableFragment);
    }

    /**
     * Replacements do not chain: "$$$" becomes "$$", and "{{{{" becomes "{{".
     */
    public static String unEscapeVariableCharacters(String literal) {
        return StringUtils.replaceEach(literal, new String[] { "$$", "{{", "}}" },
                new String[] { "$", "{", "}" });
    }

    /**
     * Interpolates the given content with the values of the provided properties.
     *
     * @param properties the properties
     * @param content    the content to interpolate
     * @return the variable with the interpolated values
     */
    public static String interpolate(Properties properties, String content,
            Collection<String> missingProperties) {
        // The extra space lets a placeholder at the very end of content satisfy the pattern's
        // trailing character. Copying below reads from content, so the space never reaches the
        // result.
        Matcher variablesMatcher = PROPERTIES_PATTERN.matcher(content + " ");
        StringBuilder sb = new StringBuilder();
        int contentLength = content.length();
        int i = 0;
        while (variablesMatcher.find(i)) {
            // The name is first looked up as written; only if that fails are doubled quotes
            // collapsed and the lookup retried. The collapsed name is what gets recorded as
            // missing. An unresolved placeholder is replaced by the text null, and a non-String
            // property value throws ClassCastException.
            String value = (String) properties.get(variablesMatcher.group(1));
            // if the variable is not a property,
            // then it may have the character "'"
            if (value == null) {
                String varName = StringUtils.replace(variablesMatcher.group(1), "''", "'");
                value = (String) properties.get(varName);
                if (value == null) {
                    missingProperties.add(varName);
                }
            }
            sb.append(content.substring(i, variablesMatcher.start())).append(value);
            // Resumes just past the closing brace, so the character the pattern consumed after it
            // is copied next. Example: "a${x1}b" with x1=V matches "${x1}b", appends "a" and "V",
            // and resumes at "b", giving "aVb".
            i = variablesMatcher.end(1) + 1;
        }
        sb.append(content.substring(i, contentLength));
        // Unescaping runs after substitution, so doubled characters inside substituted values are
        // collapsed too.
        return unEscapeVariableCharacters(sb.toString());
    }

    /**
     * Finds the properties contained in a variable.
     *
     * @param variable the variable to find the properties.
     * @return the property names.
     */
    public static List<String> getProperties(String variable) {
        List<String> properties = new ArrayList<>();
        Matcher variablesMatcher = PROPERTIES_WITH_QUOTE_PATTERN.matcher(variable);
        while (variablesMatcher.find()) {
            String varName = "";
            // A leading quote marks a quoted name whose doubled quotes are collapsed; for example
            // "'${it''s}'" yields "it's".
            if ("'".equals(variablesMatcher.group(1))) {
                varName = StringUtils.replace(variablesMatcher.group(2), "''", "'");
            } else {
                varName = variablesMatcher.group(2);
            }
            properties.add(varName);
        }
        return properties;
    }

    public static String generatePropertiesFileErrorMessage(Collection<String> missingProperties) {
        return generatePropertiesFileErrorMessage(null, missingProperties);
    }

    /**
     * With a null file the text starts with the missing-names section; with a file, it names the
     * file's absolute path and whether the file is missing or incomplete. A null file with no
     * missing names gives "".
     */
    public static String generatePropertiesFileErrorMessage(File propertiesFile,
            Collection<String> missingProperties) {
        StringBuilder message = new StringBuilder();
        if (propertiesFile != null) {
            message.append("The properties file is incomplete");
            if (propertiesFile.exists()) {
                message = new StringBuilder("Incomplete properties file: ").append(
                        propertiesFile.getAbsolutePath());
            } else {
                message = new StringBuilder("Missing properties file: ").append(
                        propertiesFile.getAbsolutePath());
            }
        }
        if (!missingProperties.isEmpty()) {
            message.append("\nMissing properties:").append("\n\n");
            for (String property : missingProperties) {
                // Doubles quotes again, the inverse of the collapsing in interpolate; "it's" is
                // written as "it''s=".
                String processedProperty = StringUtils.replace(property, "'", "''");
                message.append(processedProperty).append("=\n");
            }

        }
        return message.toString();
    }

    /**
     * Colons are escaped after escapeSlash runs; the unescape method below reverses the two steps
     * in the opposite order.
     */
    public static String escapeSecretPropertyClearValue(String value) {
        return UtilConverter.escape(UtilConverter.escapeSlash(value), new String[][]{
                {":", "\\\\:"} });
    }

    public static String unEscapeSecretPropertyClearValue(String value) {
        return UtilConverter.unEscapeSlash(UtilConverter.escape(value, new String[][]{
                {"\\\\:", ":"} }));
    }

    /**
     * Null gives an unencrypted SecretValue holding null. A prefixed value is marked encrypted,
     * with the prefix removed and no unescaping. Any other value is unescaped as a clear value.
     */
    public static SecretValue getSecretPropertyValue(String value) {
        if (value == null) {
            return new SecretValue(false, null);
        }
        if (value.startsWith(ENC_PREF)) {
            return new SecretValue(true, value.substring(ENC_PREF.length()));
        }
        return new SecretValue(false, unEscapeSecretPropertyClearValue(value));
    }

    public static String removePrefix(String value) {
        if (isEncrypted(value)) {
            return value.substring(ENC_PREF.length());
        }
        return value;
    }

    public static boolean isEncrypted(String value) {
        return value != null && value.startsWith(ENC_PREF);
    }

    /**
     * Tests a property name rather than its value; null is never secret.
     */
    public static boolean isSecret(String property) {
        return property != null && property.endsWith(SEC_PREF);
    }

    public static class SecretValue {

        private final boolean encrypted;
        private final String value;


        public SecretValue(boolean encrypted, String value) {
            this.encrypted = encrypted;
            this.value = value;
        }

        public boolean isEncrypted() {
            return encrypted;
        }

        public String getValue() {
            return value;
        }

    }

}
