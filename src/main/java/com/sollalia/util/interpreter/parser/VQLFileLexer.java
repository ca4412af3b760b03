package com.sollalia.util.interpreter.parser;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.properties.PropertiesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public class VQLFileLexer {

    public static final int YYEOF = -1;
    private static final int YY_BUFFERSIZE = 16384;
    public static final int MULTILINE_COMMENT = 5;
    public static final int LITERAL_SIMPLEQUOTE = 2;
    public static final int PROPERTY = 6;
    public static final int IDENTIFIER_QUOTE = 3;
    public static final int YYINITIAL = 0;
    public static final int SINGLE_LINE_COMMENT = 4;
    public static final int IDENTIFIER_DOUBLEQUOTE = 1;
    private static final String yycmap_packed = "\t\0\u0001\u0006\u0001\u0011\u0002\0\u0001\u0006\u0012\0\u0001\u0006\u0001\0\u0001" +
            "\f\u0001\u0007\u0001\u000f\u0002\0\u0001\r\u0002\0\u0001\n\u0001\u0004\u0001\0\u0001" +
            "\t\u0001\u0002\u0001\b\n\u0001\u0001\0\u0001\u000b\u0005\0\u0004\u0005\u0001\u0003\r" +
            "\u0005\u0001\u0005\u0001\u0005\u0006\u0005\4\0\u0001\u0005\u0001\u000e\u0004\u0005\u0001" +
            "\u0003\r\u0005\u0001\u0005\u0001\u0005\u0006\u0005\u0001\u0010\u0001\0\u0001\u0012" +
            "\u0002\0\u0080\u0005\uff00\0";
    private static final char[] yycmap = yy_unpack_cmap("\t\0\u0001\u0006\u0001\u0011\u0002\0\u0001\u0006\u0012\0\u0001\u0006\u0001\0\u0001" +
            "\f\u0001\u0007\u0001\u000f\u0002\0\u0001\r\u0002\0\u0001\n\u0001\u0004\u0001\0\u0001" +
            "\t\u0001\u0002\u0001\b\n\u0001\u0001\0\u0001\u000b\u0005\0\u0004\u0005\u0001\u0003\r" +
            "\u0005\u0001\u0005\u0001\u0005\u0006\u0005\4\0\u0001\u0005\u0001\u000e\u0004\u0005\u0001" +
            "\u0003\r\u0005\u0001\u0005\u0001\u0005\u0006\u0005\u0001\u0010\u0001\0\u0001\u0012" +
            "\u0002\0\u0080\u0005\uff00\0");
    private static final int[] yy_rowMap = {
            0, 19, 38, 57, 76, 95, 114, 133, 152, 171,
            190, 209, 133, 228, 247, 133, 133, 133, 133, 266,
            285, 304, 323, 342, 361, 380, 399, 133, 133, 133,
            418, 437, 456, 475, 133, 133, 133, 133, 133, 133,
            494, 494
    };

    /*
     * The transition table of the DFA
     */
    private static final String yy_packed0 =
            "\1\b\1\t\1\n\1\13\1\b\1\13\1\f\1\r\1\16\1\17\1\b\1\20\1\21\1\22\1\23\1\24\1\b\1\f" +
                    "\r\b\1\25\2\b\1\26\1\27\17\b\1\30\1\b\1\31\1\27\20\b\1\32\1\33\1\27\2\b\21\34\1\35" +
                    "\1\34\n\36\1\37\b\36\22\b\1 \24\0\1\t\1!\1\"\20\0\1!\22\0\1\13\1\0\1\13\1\0\1\13" +
                    "\23\0\1\f\n\0\1\f\t\0\1\r\1\0\1#\21\0\1\r\31\0\1$\16\0\1\b\25\0\1\b\1%\22\0\1\b\17" +
                    "\0\1\b\24\0\1\b\1&\20\0\1\b\23\0\1\b\1'\n\0\1(\34\0\1\b\1\0\1!\1\0\1\"\20\0\1)\2\0" +
                    "\1*\4\0\1*\n\0\1)\21\0";
    private static final int[] yytrans = yy_unpack();
    private static final int YY_UNKNOWN_ERROR = 0;

    /* error code: */
    private static final int YY_ILLEGAL_STATE = 1;
    private static final int YY_NO_MATCH = 2;
    private static final int YY_PUSHBACK_2BIG = 3;
    private static final String[] YY_ERROR_MSG = {
            "Unkown internal scanner error",
            "Internal error: unknown state",
            "Error: could not match input",
            "Error: pushback value was too large"
    };

    /**
     * YY_ATTRIBUTE[aState] contains the attributes of state {@code aState}
     */
    private static final byte[] YY_ATTRIBUTE = {
            0, 0, 0, 0, 0, 0, 0, 9, 1, 1,
            1, 1, 9, 1, 1, 9, 9, 9, 9, 1,
            1, 1, 1, 1, 1, 1, 1, 9, 9, 9,
            1, 1, 1, 0, 9, 9, 9, 9, 9, 9,
            1, 0
    };
    /**
     * the input device
     */
    private Reader yy_reader;

    /*
     * the current state of the DFA
     */
    private int yy_state;

    /**
     * the current lexical state
     */
    private int yy_lexical_state = YYINITIAL;
    /**
     * this buffer contains the current text to be matched and is the source of the
     * yytext() string
     */
    private char yy_buffer[] = new char[YY_BUFFERSIZE];

    /**
     * the textposition at the last accepting state
     */
    private int yy_markedPos;

    /**
     * the textposition at the last state to be included in yytext
     */
    private int yy_pushbackPos;

    /**
     * the current text position in the buffer
     */
    private int yy_currentPos;

    /**
     * startRead marks the beginning of the yytext() string in the buffer
     */
    private int yy_startRead;

    /**
     * endRead marks the last character in the buffer, that has been read
     * from input
     */
    private int yy_endRead;

    /**
     * line number in the input
     */
    private int yyline;

    /**
     * char number in the input
     */
    private int yychar;

    /**
     * column number in the input
     */
    private int yycolumn;
    /**
     * yy_atBOL == true <=> the scanner is currently at the beginning of a line
     */
    private boolean yy_atBOL = true;

    /**
     * yy_atEOF == true <=> the scanner is at the EOF
     */
    private boolean yy_atEOF;

    /**
     * yy_eof_done denotes whether yy_do_eof was called already
     */
    private boolean yy_eof_done;
    private static final SollaliaLog _log =
            SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.admin.gui.components.richtext.VQLFileLexer.flex");

    /*
     * Constants to ensure we don't leak literal values when requested to obfuscate
     */
    private static String LITERAL_OBFUSCATED_VALUE = "'********'";
    private static double LITERAL_NUMBER_OBFUSCATED_VALUE = 0.0;
    private static int LITERAL_INTEGER_OBFUSCATED_VALUE = 0;
    Pattern startVQLProcedureCommandPattern = Pattern.compile("(?is)\\s*(CREATE(\\s+OR\\s+REPLACE)?|ALTER)\\s+VQL\\s+PROCEDURE\\s+.*");
    Pattern endVQLProcedureCommandPattern = Pattern.compile("(?is).*\\s+END\\s*");

    public enum VQLFileNodeType {
        COMMENT, MULTILINE_COMMENT, COMMAND
    }

    public class VQLFileNode {
        private VQLFileNodeType nodeType;
        private int start;
        private int end;
        private String text;

        public VQLFileNode(VQLFileNodeType type, int start, int end) {
            this.nodeType = type;
            this.start = start;
            this.end = end;
            this.text = null;
        }

        public int getStart() {
            return this.start;
        }

        public int getEnd() {
            return this.end;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public VQLFileNodeType getNodeType() {
            return this.nodeType;
        }

        public boolean isCommand() {
            return VQLFileNodeType.COMMAND == this.nodeType;
        }

        public boolean isComment() {
            return VQLFileNodeType.COMMENT == this.nodeType
                    || VQLFileNodeType.MULTILINE_COMMENT == this.nodeType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            StringBuilder out = new StringBuilder(this.nodeType.toString());
            if (this.text != null) {
                out.append("\n").append(this.text);
            }
            return out.toString();
        }
    }

    /* Special token type that indicates a VQLNode is avalaible */
    private static int VQLNODE = 1;

    private int commandStartPosition = -1;
    private int commentStartPosition = -1;
    private int lastNodeEndIndex = -1;
    private StringBuilder commandBuilder = new StringBuilder();
    private StringBuilder commentBuilder = new StringBuilder();
    private boolean retrieveCommandsText = false;
    private boolean retrieveSemicolonInCommandsText = false;
    private boolean retrieveCommandsAtTheBegginingComment = false;
    private boolean deleteCommentText = false;
    private boolean deleteMultiLineCommentText = false;
    private boolean deleteHashCommentText = false;
    private Properties properties;
    private List<String> missingProperties = new ArrayList<String>();
    private VQLFileLexer.VQLFileNode value;
    private int lastState = YYINITIAL; // For distinguishing the previous state when matching properties
    private boolean obfuscateLiteralValues = false;
    private boolean processingSetPropertyCommand = false;
    private boolean inlineHashComment = false; // To match hash comments in the same line that a command


    public VQLFileLexer.VQLFileNode value() {
        return value;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public List<String> getMissingProperties() {
        return this.missingProperties;
    }

    public void setRetrieveCommandsText(boolean retrieveCommandsText) {
        this.retrieveCommandsText = retrieveCommandsText;
    }

    public void setRetrieveSemicolonInCommandsText(boolean retrieveSemicolonInCommandsText) {
        this.retrieveSemicolonInCommandsText = retrieveSemicolonInCommandsText;
    }

    public void setRetrieveCommandsAtTheBegginingComment(boolean retrieveCommandsAtTheBegginingComment) {
        this.retrieveCommandsAtTheBegginingComment = retrieveCommandsAtTheBegginingComment;
    }

    public void setDeleteCommentText(boolean deleteCommentText) {
        this.deleteCommentText = deleteCommentText;
    }

    public void setDeleteMultiLineCommentText(boolean deleteMultiLineCommentText) {
        this.deleteMultiLineCommentText = deleteMultiLineCommentText;
    }

    public void setDeleteHashCommentText(boolean deleteHashCommentText) {
        this.deleteHashCommentText = deleteHashCommentText;
    }

    public void setObfuscateLiteralValues(boolean obfuscate) {
        this.obfuscateLiteralValues = obfuscate;
    }

    private void startOrUpdateCommand() {
        if (this.commandStartPosition == -1) {
            this.commandStartPosition = yychar;
            this.commandBuilder.setLength(0);
            this.commandBuilder.append(yytext());
            this.commentBuilder.setLength(0);
        } else
        if (yystate() != LITERAL_SIMPLEQUOTE || !obfuscateLiteralValues || processingSetPropertyCommand) {
            // If the user asked to obfuscate literal values, literal values will be replaced by the obfuscated value
            // and, while yylex is consuming the chars mandated to be replaced by the obfuscated value (i.e. the quote
            // delimiters and our obfuscated value, excluding the literal value, in the following case ['blah'],
            // nothing should be appended to the command text.
            // Yet, when we are processing a set property command and we haven't, therefore, included the obfuscated
            // value in the command text, the regular processing should apply.
            this.commandBuilder.append(yytext());
        }
    }

    private void updateBuffers() {
        if (this.commandStartPosition == -1 && this.commentStartPosition == -1) {
            this.lastNodeEndIndex = yychar + yylength(); // Position of the new line
        } else {
            if (this.retrieveCommandsText && this.commentStartPosition != -1) {
                this.commentBuilder.append(yytext());
            }
            this.commandBuilder.append(yytext());
        }
    }

    private void updateCommandIdentifierOrToken() {
        if (this.commandStartPosition == -1) {
            this.commandStartPosition = yychar;
            this.commandBuilder.setLength(0);
            this.commandBuilder.append(yytext());
        } else {
            this.commandBuilder.append(yytext());
        }
    }

    private void updateCommandWithNumberLiteral() {
        if (this.retrieveCommandsText) {
            if (this.obfuscateLiteralValues) {
                this.commandBuilder.append(LITERAL_NUMBER_OBFUSCATED_VALUE);
            } else {
                this.commandBuilder.append(yytext());
            }
        }
    }

    private void updateCommandWithIntegerLiteral() {
        if (this.retrieveCommandsText) {
            if (this.obfuscateLiteralValues) {
                this.commandBuilder.append(LITERAL_INTEGER_OBFUSCATED_VALUE);
            } else {
                this.commandBuilder.append(yytext());
            }
        }
    }

    private boolean isSemicolonInVQLProcedureCommand(String command) {
        return this.startVQLProcedureCommandPattern.matcher(command).matches()
                && !this.endVQLProcedureCommandPattern.matcher(command).matches();
    }

    private boolean isStartHashComment() {
        return yytext().equalsIgnoreCase("#");
    }

    public VQLFileLexer(Reader in) {
        this.yy_reader = in;
    }

    public VQLFileLexer(InputStream in) {
        this(new InputStreamReader(in));
    }

    private static int[] yy_unpack() {
        int[] trans = new int[513];
        int offset = 0;
        offset = yy_unpack(yy_packed0, offset, trans);
        return trans;
    }

    private static int yy_unpack(String packed, int offset, int[] trans) {
        int i = 0;       /* index in packed string  */
        int j = offset;  /* index in unpacked array */
        int l = packed.length();
        while (i < l) {
            int count = packed.charAt(i++);
            int value = packed.charAt(i++);
            value--;
            do trans[j++] = value;
            while (--count > 0);
        }
        return j;
    }

    /**
     * Unpacks the compressed character translation table.
     *
     * @param packed the packed character translation table
     * @return the unpacked character translation table
     */
    private static char[] yy_unpack_cmap(String packed) {
        char[] map = new char[0x10000];
        int i = 0;  /* index in packed string  */
        int j = 0;  /* index in unpacked array */
        while (i < 90) {
            int count = packed.charAt(i++);
            char value = packed.charAt(i++);
            do map[j++] = value;
            while (--count > 0);
        }
        return map;
    }

    /**
     * Returns the next input character, refilling the input buffer when needed.
     *
     * @return the next character, or {@code YYEOF} at the end of the input
     * @throws IOException if any I/O-Error occurs
     */
    private int yy_advance() throws IOException {

        if (this.yy_currentPos < this.yy_endRead) {
            return this.yy_buffer[this.yy_currentPos++];
        }

        if (this.yy_atEOF) {
            return YYEOF;
        }
        /* first: make room (if you can) */
        if (this.yy_startRead > 0) {
            System.arraycopy(this.yy_buffer, this.yy_startRead,
                    this.yy_buffer, 0,
                    this.yy_endRead - this.yy_startRead);

            /* translate stored positions */
            this.yy_endRead -= this.yy_startRead;
            this.yy_currentPos -= this.yy_startRead;
            this.yy_markedPos -= this.yy_startRead;
            this.yy_pushbackPos -= this.yy_startRead;
            this.yy_startRead = 0;
        }

        /* is the buffer big enough? */
        if (this.yy_currentPos >= this.yy_buffer.length) {
            /* if not: blow it up */
            char newBuffer[] = new char[this.yy_currentPos * 2];
            System.arraycopy(this.yy_buffer, 0, newBuffer, 0, this.yy_buffer.length);
            this.yy_buffer = newBuffer;
        }

        /* fill the buffer with new input */
        int numRead = this.yy_reader.read(this.yy_buffer, this.yy_endRead,
                this.yy_buffer.length - this.yy_endRead);

        if (numRead == -1) {
            return YYEOF;
        }
        this.yy_endRead += numRead;
        return this.yy_buffer[this.yy_currentPos++];
    }

    /**
     * Closes the input stream.
     *
     * @throws IOException if any I/O-Error occurs
     */
    public final void yyclose() throws IOException {
        this.yy_atEOF = true;            /* indicate end of file */
        this.yy_endRead = this.yy_startRead;  /* invalidate buffer    */

        if (this.yy_reader != null) {
            this.yy_reader.close();
        }
    }


    /**
     * Resets the scanner to read from a new input stream.
     * The old reader is closed.
     * <p/>
     * All internal variables are reset, the old input stream
     * cannot be reused (internal buffer is discarded and lost).
     * Lexical state is set to {@code YYINITIAL}.
     *
     * @param reader The new input stream.
     */
    public final void yyreset(Reader reader) throws IOException {
        yyclose();
        this.yy_reader = reader;
        this.yy_atBOL = true;
        this.yy_atEOF = false;
        this.yy_startRead = 0;
        this.yy_endRead = 0;
        this.yy_pushbackPos = 0;
        this.yy_markedPos = 0;
        this.yy_currentPos = 0;
        this.yycolumn = 0;
        this.yychar = 0;
        this.yyline = 0;
        this.yy_lexical_state = YYINITIAL;
    }


    /**
     * Returns the current lexical state.
     */
    public final int yystate() {
        return this.yy_lexical_state;
    }


    /**
     * Enters a new lexical state
     *
     * @param newState the new lexical state
     */
    public final void yybegin(int newState) {
        this.yy_lexical_state = newState;
    }


    /**
     * Returns the text matched by the current regular expression.
     */
    public final String yytext() {
        return new String(this.yy_buffer, this.yy_startRead, this.yy_markedPos - this.yy_startRead);
    }


    /**
     * Returns the character at position {@code pos} from the
     * matched text.
     * <p/>
     * It is equivalent to yytext().charAt(pos), but faster
     *
     * @param pos the position of the character to fetch.
     *            A value from 0 to yylength()-1.
     * @return the character at position pos
     */
    public final char yycharat(int pos) {
        return this.yy_buffer[this.yy_startRead + pos];
    }


    /**
     * Returns the length of the matched text region.
     */
    public final int yylength() {
        return this.yy_markedPos - this.yy_startRead;
    }

    /**
     * Reports an error that occurred while scanning.
     * In a wellformed scanner (no or only correct usage of
     * yypushback(int) and a match-all fallback rule) this method
     * will only be called with things that "Can't Possibly Happen".
     * If this method is called, something is seriously wrong
     * (e.g. a JFlex bug producing a faulty scanner etc.).
     * <p/>
     * Usual syntax/scanner level error handling should be done
     * in error fallback rules.
     *
     * @param errorCode the code of the error message to display
     */
    private void yy_ScanError(int errorCode) {
        String message;
        try {
            message = YY_ERROR_MSG[errorCode];
        } catch (ArrayIndexOutOfBoundsException e) {
            message = YY_ERROR_MSG[YY_UNKNOWN_ERROR];
        }

        throw new Error(message);
    }


    /**
     * Pushes the specified amount of characters back into the input stream.
     * <p/>
     * They will be read again by then next call of the scanning method
     *
     * @param number the number of characters to be read again.
     *               This number must not be greater than yylength()!
     */
    private void yypushback(int number) {
        if (number > yylength()) {
            yy_ScanError(YY_PUSHBACK_2BIG);
        }

        this.yy_markedPos -= number;
    }


    /**
     * Closes the input exactly once, when the end of file is reached
     */
    private void yy_do_eof() throws IOException {
        if (!this.yy_eof_done) {
            this.yy_eof_done = true;
            yyclose();
        }
    }


    /**
     * Resumes scanning until the next regular expression is matched,
     * the end of input is encountered or an I/O-Error occurs.
     *
     * @return the next token
     * @throws IOException if any I/O-Error occurs
     */
    public int yylex() throws IOException {
        while (true) {
            this.yychar += yylength();
            int yy_action = -1;

            this.yy_currentPos = this.yy_startRead = this.yy_markedPos;

            this.yy_state = this.yy_lexical_state;

            int yy_input;
            while (true) {
                yy_input = yy_advance();
                if (yy_input == YYEOF) {
                    break;
                }
                int yy_next = yytrans[yy_rowMap[this.yy_state] + yycmap[yy_input]];
                if (yy_next == -1) {
                    break;
                }
                this.yy_state = yy_next;
                int yy_attributes = YY_ATTRIBUTE[this.yy_state];
                if ((yy_attributes & 1) > 0) {
                    yy_action = this.yy_state;
                    this.yy_markedPos = this.yy_currentPos;
                    if ((yy_attributes & 8) > 0) {
                        break;
                    }
                }
            }

            switch (yy_action) {

                case 17: {
                    if (this.obfuscateLiteralValues && !processingSetPropertyCommand) {
                        commandBuilder.append(LITERAL_OBFUSCATED_VALUE);
                    }
                    yybegin(LITERAL_SIMPLEQUOTE);
                    startOrUpdateCommand();
                }
                case 44:
                    break;
                case 43:
                    break;
                case 52:
                    break;
                case 7:
                case 13:
                case 14:
                case 21: {
                    startOrUpdateCommand();
                }
                case 45:
                    break;
                case 51:
                    break;
                case 50:
                    break;
                case 19: {
                    startOrUpdateCommand();
                }
                case 46:
                    break;
                case 18: {
                    yybegin(IDENTIFIER_QUOTE);
                    startOrUpdateCommand();
                }
                case 47:
                    break;
                case 49:
                    break;
                case 22: {
                    startOrUpdateCommand();
                }
                case 48:
                    break;
                case 23: {
                    startOrUpdateCommand();
                    yybegin(YYINITIAL);
                    if (retrieveCommandsText && obfuscateLiteralValues && processingSetPropertyCommand) {
                        processingSetPropertyCommand = false;
                    }
                }
                case 53:
                    break;
                case 9: {
                    startOrUpdateCommand();
                }
                case 54:
                    break;
                case 12: {
                    yybegin(SINGLE_LINE_COMMENT);
                    commentStartPosition = yychar;
                    if (retrieveCommandsText
                            && (!deleteCommentText || (!deleteHashCommentText && isStartHashComment()))) {
                        this.commentBuilder.setLength(0);
                        this.commentBuilder.append(yytext());
                        if (this.commandStartPosition != -1) {
                            this.commandBuilder.append(yytext());
                        }
                        if (isStartHashComment()) {
                            inlineHashComment = true;
                        }
                    }
                }
                case 55:
                    break;
                case 28: {
                    yybegin(YYINITIAL);
                    value = new VQLFileLexer.VQLFileNode(VQLFileLexer.VQLFileNodeType.COMMENT, commentStartPosition, yychar);
                    commentStartPosition = -1;
                    lastNodeEndIndex = yychar;
                    if (retrieveCommandsText) {
                        if (!deleteCommentText || inlineHashComment) {
                            value.setText(this.commentBuilder.toString());
                            this.commentBuilder.setLength(0);
                        }
                        if (this.commandStartPosition != -1) {
                            // When the comment is deleted, keep the line break so that the command text gets built as expected
                            if (deleteCommentText && !inlineHashComment) {
                                this.commandBuilder.append("\n");
                            } else {
                                this.commandBuilder.append(yytext());
                            }
                        }
                    }
                    if (!deleteCommentText || inlineHashComment) {
                        inlineHashComment = false;
                        return VQLFileLexer.VQLNODE;
                    }
                }
                case 56:
                    break;
                case 27: {
                    if (deleteCommentText && !inlineHashComment) {
                        break;
                    }
                    updateBuffers();
                }
                case 57:
                    break;
                case 29:
                case 30: {
                    if (!deleteMultiLineCommentText) {
                        updateBuffers();
                    }
                }
                case 58:
                    break;
                case 39: {
                    yybegin(YYINITIAL);
                    value = new VQLFileLexer.VQLFileNode(VQLFileLexer.VQLFileNodeType.MULTILINE_COMMENT, commentStartPosition, yychar + yylength());
                    commentStartPosition = -1;
                    lastNodeEndIndex = yychar + yylength();
                    if (this.retrieveCommandsText) {
                        if (!deleteMultiLineCommentText) {
                            value.setText(this.commentBuilder.toString() + yytext());
                            commentBuilder.setLength(0);
                        }
                        if (this.commandStartPosition != -1) {
                            if (!deleteMultiLineCommentText) {
                                this.commandBuilder.append(yytext());
                            } else {
                                this.commandBuilder.append(" ");
                            }
                        }
                    }
                    if (!deleteMultiLineCommentText) {
                        return VQLFileLexer.VQLNODE;
                    }
                }
                case 59:
                    break;
                case 20:
                case 25: {
                    startOrUpdateCommand();
                    yybegin(YYINITIAL);
                }
                case 60:
                    break;
                case 8: {
                    updateCommandWithIntegerLiteral();
                }
                case 61:
                    break;
                case 26: {
                    startOrUpdateCommand();
                }
                case 62:
                    break;
                case 32:
                case 40: {
                    updateCommandWithNumberLiteral();
                }
                case 63:
                    break;
                case 11: {
                    updateBuffers();
                }
                case 64:
                    break;
                case 34: {
                    yybegin(MULTILINE_COMMENT);
                    commentStartPosition = yychar;
                    if (retrieveCommandsText && !deleteMultiLineCommentText) {
                        this.commentBuilder.setLength(0);
                        this.commentBuilder.append(yytext());
                        if (this.commandStartPosition != -1) {
                            this.commandBuilder.append(yytext());
                        } else if (this.retrieveCommandsAtTheBegginingComment) {
                            commandStartPosition = yychar;
                            this.commandBuilder.setLength(0);
                            this.commandBuilder.append(yytext());
                        }
                    }
                }
                case 65:
                    break;
                case 36: {
                    lastState = IDENTIFIER_DOUBLEQUOTE;
                    yybegin(PROPERTY);
                    startOrUpdateCommand();
                }
                case 66:
                    break;
                case 38: {
                    lastState = IDENTIFIER_QUOTE;
                    yybegin(PROPERTY);
                    startOrUpdateCommand();
                }
                case 67:
                    break;
                case 24: {
                    startOrUpdateCommand();
                }
                case 68:
                    break;
                case 31: {
                    startOrUpdateCommand();
                    yybegin(lastState);
                }
                case 69:
                    break;
                case 37: {
                    lastState = LITERAL_SIMPLEQUOTE;
                    yybegin(PROPERTY);
                    startOrUpdateCommand();
                }
                case 70:
                    break;
                case 35: {
                    lastState = YYINITIAL;
                    yybegin(PROPERTY);
                    startOrUpdateCommand();
                }
                case 71:
                    break;
                case 10: {
                    updateCommandIdentifierOrToken();
                    break;
                }
                case 16: {
                    yybegin(IDENTIFIER_DOUBLEQUOTE);
                    startOrUpdateCommand();
                    break;
                }
                case 15: {
                    if (commandStartPosition >= 0) {
                        if (!isSemicolonInVQLProcedureCommand(commandBuilder.toString())) {
                            VQLFileLexer.VQLFileNode node = new VQLFileLexer.VQLFileNode(
                                    VQLFileLexer.VQLFileNodeType.COMMAND, commandStartPosition, yychar);
                            if (retrieveCommandsText) {
                                if (retrieveSemicolonInCommandsText) {
                                    commandBuilder.append(yytext());
                                }
                                node.setText(this.properties == null ? commandBuilder.toString()
                                        : PropertiesUtil.interpolate(this.properties, commandBuilder.toString(), missingProperties));
                                commandBuilder.setLength(0);
                                commentBuilder.setLength(0);
                            }
                            value = node;
                            commandStartPosition = -1;
                            lastNodeEndIndex = yychar;
                            return VQLFileLexer.VQLNODE;
                        } else {
                            this.commandBuilder.append(yytext());
                        }
                    }
                }
                case 72:
                    break;
                default:
                    if (yy_input == YYEOF && this.yy_startRead == this.yy_currentPos) {
                        this.yy_atEOF = true;
                        yy_do_eof();
                        this.value = null;
                        if (this.commandStartPosition >= 0) {
                            this.value = new VQLFileLexer.VQLFileNode(VQLFileLexer.VQLFileNodeType.COMMAND, commandStartPosition, yychar);
                            if (retrieveCommandsText) {
                                this.value.setText(this.properties == null ? commandBuilder.toString()
                                        : PropertiesUtil.interpolate(this.properties, commandBuilder.toString(), missingProperties));
                            }
                        } else if (this.commentStartPosition >= 0) {
                            this.value = new VQLFileLexer.VQLFileNode(
                                    yy_state == MULTILINE_COMMENT ? VQLFileLexer.VQLFileNodeType.MULTILINE_COMMENT : VQLFileLexer.VQLFileNodeType.COMMENT,
                                            commentStartPosition, yychar);
                            if (retrieveCommandsText) {
                                this.value.setText(commentBuilder.toString());
                            }
                        } else if (this.commandStartPosition == -1 && this.commentStartPosition == -1 && this.lastNodeEndIndex < yychar - 1) {
                            this.value = new VQLFileLexer.VQLFileNode(VQLFileLexer.VQLFileNodeType.COMMAND, this.lastNodeEndIndex + 1, yychar);
                            if (retrieveCommandsText) {
                                this.value.setText(this.properties == null ? commandBuilder.toString() : PropertiesUtil.interpolate(this.properties, commandBuilder.toString(), missingProperties));
                            }
                        }
                        if (this.value != null) {
                            this.lastNodeEndIndex = this.value.getEnd();
                            this.commandStartPosition = -1;
                            this.commentStartPosition = -1;
                            if (retrieveCommandsText) {
                                commandBuilder.setLength(0);
                                commentBuilder.setLength(0);
                            }
                            return VQLFileLexer.VQLNODE;
                        } else {
                            return YYEOF;
                        }
                    } else {
                        yy_ScanError(YY_NO_MATCH);
                    }
            }
        }
    }


}
