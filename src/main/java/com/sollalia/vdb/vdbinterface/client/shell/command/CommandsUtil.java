/*
 * Splits VQL text from files or strings into command strings by running VQLFileLexer and keeping
 * the nodes it marks as commands, with variants that substitute properties, drop comment text or
 * mask literal values. Property-aware paths collect every placeholder the lexer could not resolve.
 * They then either throw MissingImportPropertiesException or, in generateProperties, write a
 * properties file that fills the gaps with default values. All methods are static and share only
 * the logger.
 */
package com.sollalia.vdb.vdbinterface.client.shell.command;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.csv.FastBufferedWriter;
import com.sollalia.util.file.FileUtils;
import com.sollalia.util.interpreter.parser.VQLFileLexer;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.properties.PropertiesUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.repository.MissingImportPropertiesException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Pattern;

public class CommandsUtil {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(CommandsUtil.class.getName());

    public static final String METADATA_ENC_DEFAULT = "METADATA ENCRYPTION DEFAULT";
    public static final String METADATA_ENC_PW = "METADATA ENCRYPTION PASSWORD '@PW'";

    private static final Pattern PATTERN_CONFIG_PROPERTY = Pattern.compile("config.PROPERTY.", Pattern.LITERAL);

    /**
     * Parse the given file and return the the whole list of commands.
     *
     * @param file to parse commands.
     * @return the list of commands detected
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static List<String> parseVQLFile(File file) throws FileNotFoundException, IOException,
            MissingImportPropertiesException {
        final BufferedReader ioReader = new BufferedReader(FileUtils.getInputStreamReader(file, true));
        // Without a properties argument, placeholders are not substituted; a file carrying the
        // REQUIRES-PROPERTIES-FILE marker comment makes readCommands throw
        // MissingImportPropertiesException instead.
        final List<String> commands = CommandsUtil.readCommands(ioReader, true);
        ioReader.close();
        return commands;
    }


    /**
     * Try-with-resources closes the file reader even when interpolation throws.
     */
    public static List<String> parseVQLFile(File file, Properties properties) throws IOException, MissingImportPropertiesException  {
        try (BufferedReader reader = new BufferedReader(FileUtils.getInputStreamReader(file, true))) {
            return readAndInterpolateCommands(reader, properties);
        }
    }

    public static List<String> parseVQLString(String vql, Properties properties) throws IOException, MissingImportPropertiesException  {
        try (Reader reader = new StringReader(vql)) {
            return readAndInterpolateCommands(reader, properties);
        }
    }

    /**
     * Runs the lexer to the end with the given properties, so every unresolved property name is
     * gathered before anything is thrown; the caller gets either all commands or one exception
     * naming all missing properties.
     */
    private static List<String> readAndInterpolateCommands(Reader reader, Properties properties) throws IOException, MissingImportPropertiesException {
        final List<String> commands = new LinkedList<>();
        final VQLFileLexer lexer = new VQLFileLexer(reader);
        lexer.setRetrieveCommandsText(true);
        lexer.setProperties(properties);
        // yylex returns -1 at end of input; after each other call the current node is read with
        // lexer.value().
        while (lexer.yylex() != -1) {
            final VQLFileLexer.VQLFileNode node = lexer.value();
            // Only command nodes are kept; comment and other nodes are dropped.
            if (node.isCommand()) {
                commands.add(node.getText());
            }
        }

        if (!lexer.getMissingProperties().isEmpty()) {
            // The missing names feed the error text and are also carried in the exception for
            // callers.
            throw new MissingImportPropertiesException(PropertiesUtil.generatePropertiesFileErrorMessage(null, lexer.getMissingProperties()), lexer.getMissingProperties());
        }

        return commands;
    }


    /**
     * Reads without property substitution, keeping the text of each command node; the reader is
     * closed on normal return, so callers must not reuse it.
     */
    public static final List<String> readCommands(Reader reader, boolean supportsEndSentence) throws IOException,
            MissingImportPropertiesException {
        final List<String> commands = new LinkedList<>();
        final VQLFileLexer lexer = new VQLFileLexer(reader);
        lexer.setRetrieveCommandsText(true);
        while (lexer.yylex() != -1) {
            final VQLFileLexer.VQLFileNode node = lexer.value();
            if (node.isCommand()) {
                commands.add(node.getText());
            } else if (node.getNodeType() == VQLFileLexer.VQLFileNodeType.COMMENT) {
                final String possibleWarning = node.getText().trim();
                // Both sides are trimmed, so surrounding spaces and the trailing newline do not
                // matter; any other comment text is ignored.
                if ("# REQUIRES-PROPERTIES-FILE - # Do not remove this comment!\n".trim().equals(possibleWarning)) {
                    // Missing properties...No se puede parsear
                    throw new MissingImportPropertiesException("This VQL file requires a properties file containing the value for the environment dependent properties");
                }
            }
        }
        reader.close();
        return commands;
    }

    /**
     * The StringReader is closed inside readCommands.
     */
    public static List<String> parseVQLString(String vqlString) throws IOException, MissingImportPropertiesException {
        StringReader reader = new StringReader(vqlString);
        return readCommands(reader, false);
    }

    /**
     * Turns on comment-text deletion, with hash and multi-line deletion controlled by the two
     * flags, and collects the text of each command node; null nodes are skipped.
     */
    public static List<String> parseVQLStringWithoutComments(String vqlString, boolean deleteHashComments, boolean deleteMultiLineCommentText) throws IOException {
        final LinkedList<String> commands = new LinkedList<>();
        final StringReader reader = new StringReader(vqlString);

        final VQLFileLexer lexer = new VQLFileLexer(reader);
        lexer.setRetrieveCommandsText(true);
        lexer.setRetrieveCommandsAtTheBegginingComment(true);
        lexer.setDeleteCommentText(true);
        lexer.setDeleteMultiLineCommentText(deleteMultiLineCommentText);
        lexer.setDeleteHashCommentText(deleteHashComments);

        while (lexer.yylex() != -1) {
            final VQLFileLexer.VQLFileNode node = lexer.value();
            if (node != null && node.isCommand()) {
                commands.add(node.getText());
            }
        }
        reader.close();
        return commands;
    }

    public static List<String> parseVQLStringWithoutComments(String vqlString) throws IOException {
        // Defaults to deleting both hash and multi-line comment text.
        return parseVQLStringWithoutComments(vqlString, true, true);
    }

    /**
     * Clean block and line comments from the query; several commands are joined with ';'.
     */
    public static String cleanComments(final String query) {
        // The trimmed query is the fallback: it is returned when parsing throws, where the error
        // is only logged, or when parsing yields no commands.
        String cleanQuery = query.trim();
        List<String> commands = new LinkedList<>();
        commands.add(cleanQuery);

        try {
            commands = CommandsUtil.parseVQLString(cleanQuery);
        } catch (IOException | MissingImportPropertiesException e) {
            logger.error(e);
        }
        if (commands.size() > 1) {
            // Several commands are rejoined with ';' and no spaces, e.g. commands SELECT 1 and
            // SELECT 2 give SELECT 1;SELECT 2.
            cleanQuery = StringUtils.join(commands, ";");
        } else if (commands.size() == 1) {
            cleanQuery = commands.get(0);
        }

        return cleanQuery;
    }

    /**
     * Lexes with comment text deleted and the lexer's literal-value option on; when there is no
     * command node or an IOException occurs, logged at debug level, the original query is returned
     * unchanged.
     */
    public static String obfuscateLiterals(String query) {
        String result = query;
        try {
            final StringReader reader = new StringReader(query);
            final VQLFileLexer lexer = new VQLFileLexer(reader);
            lexer.setRetrieveCommandsText(true);

            lexer.setDeleteCommentText(true);
            lexer.setObfuscateLiteralValues(true);

            while (lexer.yylex() != -1) {
                final VQLFileLexer.VQLFileNode node = lexer.value();
                if (node != null && node.isCommand()) {
                    // Each command overwrites result, so for multi-command input only the last
                    // command's text is returned.
                    result = node.getText();
                }
            }
            reader.close();
        } catch (IOException ioException) {

            logger.debug(ioException.getMessage(), ioException);
        }

        return result;
    }

    public static void generateProperties(final String vql, final Properties properties, final String propsFilePath)
            throws IOException {
        try (Reader reader = new StringReader(vql)) {
            generateProperties(reader, properties, propsFilePath);
        }
    }

    /**
     * Lexes the whole input only to learn which properties it references with no value in
     * properties, and writes nothing when none are missing. Otherwise the file at propsFilePath is
     * overwritten with every given property, then a default for each missing one, then the missing
     * ones without a default, listed with empty values under a header.
     */
    public static void generateProperties(final Reader reader, final Properties properties, final String propsFilePath)
            throws IOException {
        final VQLFileLexer lexer = new VQLFileLexer(reader);
        lexer.setRetrieveCommandsText(true);
        lexer.setProperties(properties);
        // The loop body is empty because the lexer records missing properties as a side effect of
        // scanning.
        while (lexer.yylex() != -1) {
            // do nothing
        }
        final List<String> missingProperties = lexer.getMissingProperties();
        // Filled by generateDefaultValue with the names it cannot give a default.
        ArrayList<String> unknownProperties = new ArrayList<>(1);

        if (!missingProperties.isEmpty()) {
            try (FastBufferedWriter writer = new FastBufferedWriter(new FileWriter(propsFilePath))) {
                for (String key : properties.stringPropertyNames()) {
                    writer.write(formatString(key) + "=" + formatString(properties.getProperty(key)));
                    writer.newLine();
                }

                for (String missingProperty : missingProperties) {
                    // A null result means the name was put into unknownProperties and is written
                    // later in its own section.
                    if (generateDefaultValue(missingProperty, unknownProperties) != null) {
                        writer.write(formatString(missingProperty) + "="
                                + formatString(generateDefaultValue(missingProperty, unknownProperties)));
                        writer.newLine();
                    }
                }

                if (!unknownProperties.isEmpty()) {
                    // The warning on standard error tells the user the generated file still needs
                    // values filled in by hand.
                    System.err.println(
                            "Some properties do not have a default value to assign. It is necessary to assign a value manually.");

                    writer.newLine();
                    writer.newLine();
                    writer.write("##############################################################################");
                    writer.newLine();
                    writer.write("#                           Unknown properties                               #");
                    writer.newLine();
                    writer.write("##############################################################################");
                    writer.newLine();
                    writer.newLine();
                    for (String property : unknownProperties) {
                        // Each unknown name is written as key= with nothing after the equals sign.
                        writer.write(formatString(property));
                        writer.write("=");
                        writer.newLine();
                    }
                }
            }
        }
    }

    private static String formatString(String str) {
        // Applies Java string escaping and then escapes spaces with a backslash, e.g. my key
        // becomes my\ key and a line break becomes the two characters \n.
        String convertedString = StringEscapeUtils.escapeJava(str);
        return convertedString.replace(" ", "\\ ");
    }

    /**
     * The first substring test that matches decides, so order matters: MY.PASSWORD.ENCRYPTED
     * matches ENCRYPTED before PASSWORD and gets an empty value. Names matching no test also get
     * an empty string, written as key=, while null marks names added to unknownProperties.
     */
    private static String generateDefaultValue(String property, ArrayList<String> unknownProperties) {
        String value = "";
        if (property.contains(".datasources.custom.") || property.contains(".views.custom.")
                || property.contains("com.sollalia.")) {
            // No default value is assumed for these properties
            unknownProperties.add(property);
            return null;
        } else if (property.contains("ENCRYPTED")) {
            value = "";
        } else if (property.contains("ALGORITHM")) {
            value = "SHA512";
        } else if (property.contains("PASSWORD")) {
            value = "Password-1";
        } else if (property.contains("ROUTE.HTTP.SIGNATUREMETHOD")) {
            value = "PLAINTEXT";
        } else if (property.contains("AUTHENTICATION.GRANT")) {
            value = "PASSWORD_GRANT ( USER_IDENTIFIER = '' USER_PASSWORD = 'Password-1')";
        } else if (property.contains("HTTP.REQUESTSIGNINGMETHOD")) {
            value = "HEADER";
        } else if (property.contains("HTTP.SETSTATEPARAMETER")) {
            value = "true";
        } else if (property.contains(".port")) {
            final int max = 90000;
            final int min = 10000;
            Random r = new Random();
            // nextInt(90000) yields 0 to 89999, so adding 10000 gives a value between 10000 and
            // 99999.
            value = String.valueOf(r.nextInt(max) + min);
        }
        return value;
    }

}
