/*
 * Splits VQL script text read from a Reader into a sequence of command and comment nodes, using a
 * table-driven state machine in yylex. Each yylex call consumes input until one node is complete,
 * stores it for value(), and returns TOKEN; it returns YYEOF once input is exhausted and nothing
 * is pending. The match actions track the open command and comment through commandStart and
 * commentStart, where -1 means none is open, and collect their text only when
 * setRetrieveCommandsText(true) is set. Lexical states switch between plain text, quoted literals
 * and identifiers, the two comment kinds and property references, and propertyType records the
 * state a property reference returns to. The setters are read as each match fires, so they should
 * be called before the first yylex.
 */
package com.sollalia.vdb.vdbinterface.client.shell.command;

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

public class VQLFileLexer {

    /**
     * Returned by yylex when no further node exists, and by readNextChar when the input has no
     * more characters.
     */
    public static final int YYEOF = -1;

    /**
     * Initial buffer length; readNextChar doubles the buffer when a single match fills all of it.
     */
    private static final int ZZ_BUFFERSIZE = 16384;
    /**
     * Lexical state numbers passed to yybegin; each match starts the state machine from the
     * current one.
     */
    public static final int MULTILINE_COMMENT = 5;
    public static final int LITERAL_SIMPLEQUOTE = 2;
    public static final int PROPERTY = 6;
    public static final int IDENTIFIER_QUOTE = 3;
    public static final int YYINITIAL = 0;
    public static final int SINGLE_LINE_COMMENT = 4;
    public static final int IDENTIFIER_DOUBLEQUOTE = 1;
    private static final String ZZ_CMAP_PACKED = "";
    /**
     * Maps every char code to an input class, which yylex adds to a state's row offset to index
     * ZZ_TRANS.
     */
    private static final char[] ZZ_CMAP = zzUnpackCMap(ZZ_CMAP_PACKED);
    /**
     * Start offset of each state's row within ZZ_TRANS.
     */
    private static final int [] ZZ_ROWMAP = {};

    private static final String ZZ_TRANS_PACKED = "";
    /**
     * Next state for a row offset plus input class; -1 means the current match cannot be extended.
     */
    private static final int [] ZZ_TRANS = zzUnpackTrans();

    /**
     * Codes used as indexes into ZZ_ERROR_MSG by zzScanError.
     */
    private static final int ZZ_UNKNOWN_ERROR = 0;
    private static final int ZZ_NO_STATE = 1;
    private static final int ZZ_NO_MATCH = 2;
    private static final int ZZ_PUSHBACK_2BIG = 3;

    private static final String ZZ_ERROR_MSG[] = {
            "Unkown internal scanner error",
            "Internal error: unknown state",
            "Error: could not match input",
            "Error: pushback value was too large"
    };

    /**
     * Per-state flags read by yylex: bit value 1 marks an accepting state, and bit value 8 ends
     * the match at once without trying more input.
     */
    private static final byte[] ZZ_ATTRIBUTE = {};

    private Reader zzReader;        /* the input device */
    private int zzState;        /* the current state of the DFA */
    private int zzLexicalState = YYINITIAL;
    private char[] zzBuffer = new char[ZZ_BUFFERSIZE];
    /**
     * End of the last accepted match in zzBuffer, which is also where the next match starts.
     */
    private int zzMarkedPos;
    private int zzLastLineStart;
    /**
     * Index of the next buffered character readNextChar will return.
     */
    private int zzCurrentPos;
    /**
     * Buffer index where the current match begins; characters before it may be discarded when the
     * buffer is refilled.
     */
    private int zzStartRead;
    /**
     * One past the last valid character in zzBuffer.
     */
    private int zzEndRead;
    private int yyline;
    /**
     * Absolute offset in the input of the current match's first character; node start and end
     * values are taken from it.
     */
    private int yychar;
    private int yycolumn;
    private boolean zzAtBOL = true;
    private boolean zzAtEOF;
    private boolean zzEOFDone;

    private static final SollaliaLog LOG = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.admin.gui.components.richtext.VQLFileLexer.flex");

    private static int TOKEN = 1;

    /**
     * Input offset of the open command's first character, or -1 when no command is open.
     */
    private  int commandStart = -1;
    /**
     * Input offset where the open comment began, or -1 when no comment is open.
     */
    private int commentStart = -1;

    /**
     * Offset of the end of the last emitted node or skipped text; at end of input it decides
     * whether trailing text still forms a command.
     */
    private int lastEnd = -1;

    private StringBuilder commandText = new StringBuilder();
    private StringBuilder commentText = new StringBuilder();

    /**
     * When true, matched text is accumulated and attached to nodes through setText.
     */
    private boolean retrieveCommandsText = false;

    /**
     * When true, comments are not returned as nodes, and inside a command each comment is replaced
     * by a newline or a space.
     */
    private boolean deleteCommentText = false;

    /**
     * When non-null, command text is passed through PropertiesUtil.interpolate before being stored
     * on the node.
     */
    private Properties properties;

    /**
     * Handed to every PropertiesUtil.interpolate call and returned by getMissingProperties.
     */
    private List<String> missingProperties = new ArrayList<String>();

    private VQLFileNode currentNode;

    /**
     * Lexical state that action 27 returns to when a property reference ends, set by the action
     * that entered PROPERTY.
     */
    private int propertyType = YYINITIAL;

    /**
     * Node built by the latest yylex call that returned TOKEN; it is null after a final call that
     * finds nothing left at end of input.
     */
    public VQLFileNode value () {
        return currentNode;
    }

    public void setProperties(Properties properties){
        this.properties = properties;
    }

    public List<String> getMissingProperties() {
        return missingProperties;
    }

    public void setRetrieveCommandsText(boolean retrieve){
        this.retrieveCommandsText = retrieve;
    }

    public void setDeleteCommentText(boolean delete){
        this.deleteCommentText = delete;
    }

    /**
     * The first word of a command records its start and, when retrieving text, clears both buffers
     * before storing the word; later words are appended. For example, a match at offset 10 with no
     * open command sets commandStart to 10.
     */
    private void beginOrAppendCommand(){
        if(commandStart == -1){
            commandStart = yychar;
            if(retrieveCommandsText){
                commandText.setLength(0);
                commandText.append(yytext());
                commentText.setLength(0);
            }
        }else{
            if(retrieveCommandsText){

                commandText.append(yytext());
            }
        }

    }

    /**
     * Outside any command or comment, the match is skipped by moving lastEnd past it, so offset 4
     * with length 3 gives lastEnd 7. Inside one, the text is appended to the command buffer, and
     * also to the comment buffer while a comment is open.
     */
    private void skipOrAppendText(){
        if(commandStart == -1 && commentStart == -1){
            lastEnd = yychar + yylength();
        }else{
            if(retrieveCommandsText){
                if(commentStart != -1){
                    commentText.append(yytext());
                }
                commandText.append(yytext());
            }
        }
    }

    public enum VQLFileNodeType{
        COMMENT, MULTILINE_COMMENT, COMMAND
    }

    /**
     * Inner class, so each node belongs to a lexer instance. start and end are input offsets, and
     * text stays null unless text retrieval is on.
     */
    public class VQLFileNode{
        private VQLFileNodeType type;
        private int start;
        private int end;
        private String text;

        public VQLFileNode(VQLFileNodeType type, int start, int end){
            this.type = type;
            this.start = start;
            this.end = end;
            this.text = null;
        }

        public int getStart(){return start;}
        public int getEnd(){return end;}

        public void setStart(int start){this.start = start;}
        public void setEnd(int end){this.end = end;}

        public VQLFileNodeType getNodeType(){return type;}
        public boolean isCommand() {
            return VQLFileNodeType.COMMAND == type;
        }

        /**
         * True for both single-line and multi-line comments.
         */
        public boolean isComment(){
            return VQLFileNodeType.COMMENT == type || VQLFileNodeType.MULTILINE_COMMENT == type;
        }

        public String getText(){return text;}

        public void setText(String text){this.text = text;}

        /**
         * Type name, then the text on a new line when text is present.
         */
        @Override
        public String toString(){
            StringBuilder sb = new StringBuilder(type.toString());
            if(text != null){
                sb.append("\n").append(text);
            }
            return sb.toString();
        }
    }

    public VQLFileLexer(Reader in) {
        this.zzReader = in;
    }

    /**
     * Wraps the stream in an InputStreamReader using the platform default charset.
     */
    public VQLFileLexer(InputStream in) {
        this(new InputStreamReader(in));
    }

    /**
     * Allocates 294 transition entries and fills them from the packed run-length string.
     */
    private static int [] zzUnpackTrans() {
        int [] result = new int[294];
        int offset = 0;
        zzUnpack(ZZ_TRANS_PACKED, offset, result);
        return result;
    }

    /**
     * Reads the packed string as (count, value) character pairs and writes the value minus one
     * count times, so a stored value of 0 becomes -1. For example, a pair 3 and 5 writes 4 three
     * times. Returns the index after the last written entry.
     */
    private static int zzUnpack(String packed, int offset, int [] result) {
        int i = 0;       /* index in packed string  */
        int j = offset;  /* index in unpacked array */
        int l = packed.length();
        while (i < l) {
            int count = packed.charAt(i++);
            int value = packed.charAt(i++);
            value--;
            do result[j++] = value; while (--count > 0);
        }
        return j;
    }

    /**
     * Builds a map for all 65536 char codes from (count, value) pairs, storing each value without
     * adjustment.
     */
    private static char [] zzUnpackCMap(String packed) {
        char [] map = new char[0x10000];
        int i = 0;  /* index in packed string  */
        int j = 0;  /* index in unpacked array */
        while (i < 56) {
            int  count = packed.charAt(i++);
            char value = packed.charAt(i++);
            do map[j++] = value; while (--count > 0);
        }
        return map;
    }

    /**
     * Returns the next buffered char. When the buffer is used up, it shifts the unfinished match
     * to the front, grows the buffer if needed, and reads more from zzReader. With zzStartRead 100
     * and zzEndRead 16384, it moves 16284 chars and lowers every position by 100.
     */
    private int readNextChar() throws IOException {
        if (zzCurrentPos < zzEndRead){
            return zzBuffer[zzCurrentPos++];
        }else if (zzAtEOF) {
            return YYEOF;
        }else {
            if (zzStartRead > 0) { // moving part of the buffer and adjust records
                System.arraycopy(zzBuffer, zzStartRead, zzBuffer, 0, zzEndRead - zzStartRead);
                zzEndRead -= zzStartRead;
                zzCurrentPos -= zzStartRead;
                zzMarkedPos -= zzStartRead;
                zzLastLineStart -= zzStartRead;
                zzStartRead = 0;
            }
            // Growth happens only when the current match occupies the whole buffer after the
            // shift.
            if (zzCurrentPos >= zzBuffer.length) { //double the buffer size
                char newBuffer[] = new char[zzCurrentPos * 2];
                System.arraycopy(zzBuffer, 0, newBuffer, 0, zzBuffer.length);
                zzBuffer = newBuffer;
            }

            int numRead = zzReader.read(zzBuffer, zzEndRead, zzBuffer.length-zzEndRead);

            // The reader reached its end; zzAtEOF is left for the default branch of yylex to set.
            if (numRead == -1) {
                return YYEOF;
            }else{
                zzEndRead+= numRead;
                return zzBuffer[zzCurrentPos++];
            }
        }
    }

    /**
     * Marks end of input, discards the unread buffered data by setting zzEndRead to zzStartRead,
     * and closes the reader.
     */
    public final void yyclose() throws IOException {
        zzAtEOF = true;            /* indicate end of file */
        zzEndRead = zzStartRead;  /* invalidate buffer    */

        if (zzReader != null){
            zzReader.close();
        }
    }

    /**
     * Closes the previous reader, then points the scanner at the new one with positions, offsets
     * and lexical state back at their start; the buffer array is reused.
     */
    public final void yyreset(Reader reader) throws IOException {
        yyclose();
        zzReader = reader;
        zzAtBOL  = true;
        zzAtEOF  = false;
        zzStartRead = 0;
        zzEndRead = 0;
        zzLastLineStart = 0;
        zzMarkedPos = 0;
        zzCurrentPos = 0;
        yycolumn = 0;
        yychar = 0;
        yyline = 0;
        zzLexicalState = YYINITIAL;
    }

    public final int yystate() {
        return zzLexicalState;
    }

    public final void yybegin(int newState) {
        zzLexicalState = newState;
    }

    /**
     * Text of the current match; it must be taken before the next read, because a refill may move
     * it within the buffer.
     */
    public final String yytext() {
        return new String(zzBuffer, zzStartRead, (zzMarkedPos-zzStartRead));
    }

    public final char yycharat(int pos) {
        return zzBuffer[zzStartRead+pos];
    }

    public final int yylength() {
        return zzMarkedPos-zzStartRead;
    }

    /**
     * Looks up the message, falls back to the unknown-error text for an out-of-range code, and
     * throws an unchecked Error that ends scanning.
     */
    private void zzScanError(int errorCode) {
        String message;
        try {
            message = ZZ_ERROR_MSG[errorCode];
        }catch (ArrayIndexOutOfBoundsException e) {
            message = ZZ_ERROR_MSG[ZZ_UNKNOWN_ERROR];
        }
        throw new Error(message);
    }

    /**
     * Shortens the current match so the returned chars are scanned again by the next match;
     * returning more than the match length raises a scan error.
     */
    private void yypushback(int number) {
        if ( number > yylength() ){
            zzScanError(ZZ_PUSHBACK_2BIG);
        }
        zzMarkedPos -= number;
    }

    /**
     * Closes the input only once, guarded by zzEOFDone.
     */
    private void doEOF() throws IOException {
        if (!zzEOFDone) {
            zzEOFDone = true;
            yyclose();
        }
    }

    /**
     * Each outer iteration starts a match where the previous one ended and walks the state
     * machine, remembering the last accepting state and its position so that the longest match
     * wins. It then runs that state's action. Actions that do not return let the loop continue
     * with the next match.
     */
    public int yylex() throws IOException {
        int zzInput;
        int zzAction;

        int zzMarkedPosL;
        char [] zzCMapL = ZZ_CMAP;

        int [] zzTransL = ZZ_TRANS;
        int [] zzRowMapL = ZZ_ROWMAP;
        byte [] zzAttrL = ZZ_ATTRIBUTE;

        while (true) {
            zzMarkedPosL = zzMarkedPos;

            // Adds the previous match's length, so yychar is the current match's start offset
            // while its action runs.
            yychar+= zzMarkedPosL-zzStartRead;

            zzAction = -1;

            zzCurrentPos = zzStartRead = zzMarkedPosL;

            zzState = zzLexicalState;


            zzForAction: {
                while (true) {

                    zzInput = readNextChar();

                    if (zzInput == YYEOF) {
                        break zzForAction;
                    }else {
                        // Row of the current state plus the class of the input char.
                        int zzNext = zzTransL[ zzRowMapL[zzState] + zzCMapL[zzInput] ];
                        if (zzNext == -1) {
                            break zzForAction;
                        }else {
                            zzState = zzNext;

                            int zzAttributes = zzAttrL[zzState];
                            if ( (zzAttributes & 1) > 0 ) {
                                zzAction = zzState;
                                zzMarkedPosL = zzCurrentPos;
                                if ( (zzAttributes & 8) > 0 ) {
                                    break zzForAction;
                                }
                            }
                        }
                    }
                }
            }

            // Commits the longest accepted match; chars read past it are read again by the next
            // match.
            zzMarkedPos = zzMarkedPosL;

            switch (zzAction) {
                // Text that separates words is skipped or appended, depending on whether a command
                // or comment is open.
                case 8:
                    skipOrAppendText();
                    break;
                // Cases with only a break consume their match without changing the open command,
                // the open comment or lastEnd.
                case 35:
                    break;
                case 18:
                case 19:
                case 10:
                case 11:
                case 16:
                case 21:
                case 7:
                case 23:
                    beginOrAppendCommand(); // all the commands will be composed of words defined with the defined expressions, so we start a command with them

                    break;
                // Opens a single-line comment at this match. When comments are kept and retrieved,
                // the opener starts the comment text and is also copied into any open command.
                case 9:
                    yybegin(SINGLE_LINE_COMMENT);
                    commentStart = yychar;
                    if(retrieveCommandsText && !deleteCommentText){
                        commentText.setLength(0);
                        commentText.append(yytext());
                        if(commandStart != -1){
                            commandText.append(yytext());
                        }
                    }
                    break;
                case 39:
                    break;
                case 43:
                    break;
                // Comment body; when comments are deleted it is dropped entirely, so lastEnd does
                // not move past it either.
                case 24:
                case 26:
                    if(!deleteCommentText){
                        skipOrAppendText();
                    }
                    break;
                case 47:
                    break;
                // An opening quote starts or extends a command, so quoted text never ends the
                // command early.
                case 14:
                    yybegin(LITERAL_SIMPLEQUOTE);
                    beginOrAppendCommand();

                    break;
                case 40:
                    break;
                case 13:
                    yybegin(IDENTIFIER_DOUBLEQUOTE);
                    beginOrAppendCommand();
                    break;
                // A property reference inside a single-quoted literal, which records the literal
                // state to resume when the reference ends.
                case 31:
                    propertyType = LITERAL_SIMPLEQUOTE;
                    yybegin(PROPERTY);
                    beginOrAppendCommand();
                    break;
                case 50:
                    break;
                case 36:
                    break;
                case 37:
                    break;
                // The closing delimiter of a quoted part returns to the initial state and stays
                // part of the command.
                case 22:
                case 20:
                case 17:
                    beginOrAppendCommand();
                    yybegin(YYINITIAL);
                    break;
                case 29:
                    propertyType = YYINITIAL;
                    yybegin(PROPERTY);
                    beginOrAppendCommand();
                    break;
                case 30:
                    propertyType = IDENTIFIER_DOUBLEQUOTE;
                    yybegin(PROPERTY);
                    beginOrAppendCommand();
                    break;
                case 38:
                    break;
                case 44:
                    break;
                // Ends a single-line comment. The node ends at yychar, the start of the
                // terminating match, so a comment opened at 10 with its terminator at 30 spans 10
                // to 30. In an open command the terminator is copied, or a newline is written when
                // comments are deleted. Without deletion the comment is returned; with deletion
                // the loop goes on, so comments never surface.
                case 25:
                    yybegin(YYINITIAL);
                    currentNode = new VQLFileNode(VQLFileNodeType.COMMENT, commentStart, yychar);
                    commentStart = -1;
                    lastEnd = yychar;
                    if(retrieveCommandsText){
                        if(!deleteCommentText){
                            currentNode.setText(commentText.toString());
                            commentText.setLength(0);
                        }
                        if(commandStart != -1){
                            if(!deleteCommentText){
                                commandText.append(yytext());
                            }else{
                                commandText.append("\n");
                            }
                        }
                    }
                    if(!deleteCommentText){
                        return TOKEN;
                    }
                    break;
                case 49:
                    break;
                case 32:
                    propertyType = IDENTIFIER_QUOTE;
                    yybegin(PROPERTY);
                    beginOrAppendCommand();
                    break;
                case 42:
                    break;
                case 41:
                    break;
                // Ends a multi-line comment, and here the closing match is included: yychar 40
                // with length 2 gives end 42. When comments are deleted, a space takes its place
                // in an open command.
                case 33:
                    yybegin(YYINITIAL);
                    currentNode = new VQLFileNode(VQLFileNodeType.MULTILINE_COMMENT, commentStart, yychar+yylength());
                    commentStart = -1;
                    lastEnd = yychar+yylength();
                    if(retrieveCommandsText){
                        if(!deleteCommentText){
                            currentNode.setText(commentText.toString() + yytext());
                            commentText.setLength(0);
                        }
                        if(commandStart != -1){
                            if(!deleteCommentText){
                                commandText.append(yytext());
                            }else{
                                commandText.append(" ");
                            }
                        }
                    }
                    if(!deleteCommentText){
                        return TOKEN;
                    }
                    break;
                case 45:
                    break;
                case 48:
                    break;
                case 15:
                    yybegin(IDENTIFIER_QUOTE);
                    beginOrAppendCommand();

                    break;
                // The property reference ends and the state saved in propertyType resumes.
                case 27:
                    beginOrAppendCommand();
                    yybegin(propertyType);

                    break;
                case 51:
                    break;
                // A command terminator emits the open command from commandStart up to the
                // terminator's start, so the terminator is excluded. A terminator with no open
                // command is ignored.
                case 12:
                    if(commandStart >= 0){
                        VQLFileNode node = new VQLFileNode(VQLFileNodeType.COMMAND, commandStart, yychar);
                        if(retrieveCommandsText){
                            node.setText(properties == null ? commandText.toString() : PropertiesUtil.interpolate(properties, commandText.toString(),missingProperties));
                            commandText.setLength(0);
                            commentText.setLength(0);
                        }
                        currentNode = node;
                        commandStart = -1;
                        lastEnd = yychar;

                        return TOKEN;
                    }
                    break;
                case 46:
                    break;
                // Opens a multi-line comment, handled like the single-line opener in action 9.
                case 28:
                    yybegin(MULTILINE_COMMENT);
                    commentStart = yychar;
                    if(retrieveCommandsText && !deleteCommentText){
                        commentText.setLength(0);
                        commentText.append(yytext());
                        if(commandStart != -1){
                            commandText.append(yytext());
                        }
                    }
                    break;
                // Reached when no rule accepted. At end of input with no partial match, any open
                // command or comment is emitted as a final node; otherwise the input cannot be
                // matched.
                default:
                    if (zzInput == YYEOF && zzStartRead == zzCurrentPos) {
                        zzAtEOF = true;

                        doEOF();
                        currentNode = null;
                        int retorno = YYEOF;
                        // A command still open at end of input is emitted even though it has no
                        // terminator.
                        if(commandStart >= 0){
                            currentNode = new VQLFileNode(VQLFileNodeType.COMMAND, commandStart, yychar);
                            if(retrieveCommandsText){
                                currentNode.setText(properties == null ? commandText.toString() : PropertiesUtil.interpolate(properties, commandText.toString(), missingProperties));
                            }
                        }else if (commentStart >= 0){
                            currentNode = new VQLFileNode(zzState == MULTILINE_COMMENT ? VQLFileNodeType.MULTILINE_COMMENT : VQLFileNodeType.COMMENT, commentStart, yychar);
                            if(retrieveCommandsText){
                                currentNode.setText(commentText.toString());
                            }
                        }else if(commandStart == -1 && commentStart == -1 && lastEnd < yychar - 1){
                            // last command or comment did NOT end in a token, interpret as last command
                            currentNode = new VQLFileNode(VQLFileNodeType.COMMAND, lastEnd + 1, yychar);
                            // The leftover span starts one past lastEnd, so lastEnd 50 and yychar
                            // 60 give a command from 51 to 60.
                            if(retrieveCommandsText){
                                currentNode.setText(properties == null ? commandText.toString() : PropertiesUtil.interpolate(properties, commandText.toString(), missingProperties));
                            }
                        }
                        // Clearing the offsets and setting lastEnd to the node end makes the next
                        // yylex call find nothing pending at end of input and return YYEOF.
                        if(currentNode != null){
                            lastEnd = currentNode.getEnd();
                            commandStart = -1;
                            commentStart = -1;
                            if(retrieveCommandsText){
                                commandText.setLength(0);
                                commentText.setLength(0);
                            }
                            retorno = TOKEN;
                        }
                        return retorno;
                    }
                    else {
                        // Raised both for input that no rule matches and for input that ends in
                        // the middle of a match.
                        zzScanError(ZZ_NO_MATCH);
                    }
            }
        }
    }

}
