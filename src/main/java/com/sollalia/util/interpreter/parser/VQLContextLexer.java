package com.sollalia.util.interpreter.parser;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

/**
 * 
 * This class identifies in VQL files the comments (single line), multi-line
 * comments and the rest of VQL commands.
 * 
 * 
 */
public class VQLContextLexer {

	public enum VQLFileNodeType {
		COMMENT,
		MULTILINE_COMMENT,
		COMMAND
	}


	public class VQLFileNode {
		private VQLFileNodeType nodeType;
		private int start;
		private int end;
		public VQLFileNode(VQLFileNodeType nodeType, int start, int end) {
			this.nodeType = nodeType;
			this.start = start;
			this.end = end;
		}
		public int getEnd() {
			return end;
		}
		
	}

	private static int VQLNODE = 1;

	private int commandStartPosition = -1;

	private int commentStartPosition = -1;

	private int lastNodeEndIndex = -1;
	
	private boolean deleteCommentText = false;
	
	private boolean deleteMultiLineCommentText = false;
	
	private boolean deleteHashCommentText = false;

	private void startOrUpdateCommand() {
		if (commandStartPosition == -1) {
			commandStartPosition = yychar;
		}
	}

	/**
     * Updates the lastNodeEndIndex when neither a command nor a comment is open
     */
    private void updateBuffers() {
    	if (commandStartPosition == -1 && commentStartPosition == -1) {
    		lastNodeEndIndex = yychar + yylength();
    	}
    }

	private boolean isStartHashComment() {
		return yytext().equalsIgnoreCase("#");		
	}
	
	 private void updateCommandIdentifierOrToken() {
		 if (commandStartPosition == -1) {
             commandStartPosition = yychar;
         }
	}
	 
	private void setHasContextOrTrace() {
		String identifier = yytext();
		
		if (!this.hasContext) {
			this.hasContext = "context".equalsIgnoreCase(identifier);
		}
		
		if (!this.hasContextOrTrace) {
			this.hasContextOrTrace = this.hasContext || "trace".equalsIgnoreCase(identifier);
		}
			
	}

	private VQLFileNode value;

	/* user code: */

	private int lastState = VQLContextLexer.YYINITIAL;
	
	private boolean inlineHashComment = false;

	/* User methods */
	
	private boolean hasContextOrTrace = false;
	
	public boolean getHasContextOrTrace() {
		return this.hasContextOrTrace;
	}
	
	private boolean hasContext = false;
	
	public boolean getHasContext() {
		return this.hasContext;
	}
	
	/* End user code */
	/** This character denotes the end of file */
	public static final int YYEOF = -1;

	/** initial size of the lookahead buffer */
	private static final int YY_BUFFERSIZE = 16384;


	/**
	 * The following events occur: <DL>
	 * <DT><B>COMMENT():</B><DD>Single line comments in VQL</DD>
	 * <DT><B>MULTILINE_COMMENT():</B><DD>MULTILINE_COMMENT in VQL</DD>
	 * <DT><B>COMMAND():</B><DD>Any command in VQL</DD> </DL>
	 *
	 * <br>
	 * Each time when the user calls the lexical analyser
	 * (VQLContextLexer#yylex), the analyser continues reading
	 * its input until one of the above events occurred.
	 * 
	 */

	/* Lexical states */
	public static final int MULTILINE_COMMENT = 5;
	public static final int LITERAL_SIMPLEQUOTE = 2;
	public static final int PROPERTY = 6;
	public static final int IDENTIFIER_QUOTE = 3;
	public static final int YYINITIAL = 0;
	public static final int SINGLE_LINE_COMMENT = 4;
	public static final int IDENTIFIER_DOUBLEQUOTE = 1;

	/**
	 * Translates characters to character classes
	 */
	private static final String yycmap_packed = "\t\0\u0001\u0006\u0001\u0011\u0002\0\u0001\u0006\u0012\0\u0001\u0006\u0001\0\u0001\f\u0001\u0007\u0001\u000f\u0002\0\u0001\r\u0002\0\u0001\n\u0001\u0004\u0001\0\u0001\t\u0001\u0002\u0001\b\n\u0001\u0001\0\u0001\u000b\u0005\0\u0004\u0005\u0001\u0003\r\u0005\u0001\u0005\u0001\u0005\u0006\u0005\u0004\0\u0001\u0005\u0001\u000e\u0004\u0005\u0001\u0003\r\u0005\u0001\u0005\u0001\u0005\u0006\u0005\u0001\u0010\u0001\0\u0001\u0012\u0002\0\u0080\u0005\uff00\0";

	/**
	 * Translates characters to character classes
	 */
	private static final char[] yycmap = yy_unpack_cmap(yycmap_packed);

	/**
	 * Translates a state to a row index in the transition table
	 */
	private static final int yy_rowMap[] = {
			0, 19, 38, 57, 76, 95, 114, 133, 152, 171, 190, 209, 133, 228, 247, 133,
			133, 133, 133, 266, 285, 304, 323, 342, 361, 380, 399, 133, 133, 133, 418, 437, 456, 475, 133, 133, 133,
			133, 133, 133, 494, 494 };

	/**
	 * The packed transition table of the DFA (part 0)
	 */
	private static final String yy_packed0 = "\u0001\b\u0001\t\u0001\n\u0001\u000b\u0001\b\u0001\u000b\u0001\f\u0001\r\u0001\u000e\u0001\u000f\u0001\b\u0001\u0010\u0001\u0011\u0001\u0012\u0001\u0013\u0001\u0014\u0001\b\u0001\f\r\b\u0001\u0015\u0002\b\u0001\u0016\u0001\u0017\u000f\b\u0001\u0018\u0001\b\u0001\u0019\u0001\u0017\u0010\b\u0001\u001a\u0001\u001b\u0001\u0017\u0002\b\u0011\u001c\u0001\u001d\u0001\u001c\n\u001e\u0001\u001f\b\u001e\u0012\b\u0001 \u0014\0\u0001\t\u0001!\u0001\"\u0010\0\u0001!\u0012\0\u0001\u000b\u0001\0\u0001\u000b\u0001\0\u0001\u000b\u0013\0\u0001\f\n\0\u0001\f\t\0\u0001\r\u0001\0\u0001#\u0011\0\u0001\r\u0019\0\u0001$\u000e\0\u0001\b\u0015\0\u0001\b\u0001%\u0012\0\u0001\b\u000f\0\u0001\b\u0014\0\u0001\b\u0001&\u0010\0\u0001\b\u0013\0\u0001\b\u0001'\n\0\u0001(\u001c\0\u0001\b\u0001\0\u0001!\u0001\0\u0001\"\u0010\0\u0001)\u0002\0\u0001*\u0004\0\u0001*\n\0\u0001)\u0011\0";

	/**
	 * The transition table of the DFA
	 */
	private static final int yytrans[] = yy_unpack();

	/* error codes */
	private static final int YY_UNKNOWN_ERROR = 0;
	private static final int YY_ILLEGAL_STATE = 1;
	private static final int YY_NO_MATCH = 2;
	private static final int YY_PUSHBACK_2BIG = 3;

	/* error messages for the codes above */
	private static final String YY_ERROR_MSG[] = {
			"Unkown internal scanner error",
			"Internal error: unknown state",
			"Error: could not match input",
			"Error: pushback value was too large" };

	/**
	 * YY_ATTRIBUTE[aState] contains the attributes of state
	 * <code>aState</code>
	 */
	private static final byte YY_ATTRIBUTE[] = {
			0, 0, 0, 0, 0, 0, 0, 9, 
			1, 1, 1, 1, 9, 1, 1, 9, 
			9, 9, 9, 1, 1, 1, 1, 1, 
			1, 1, 1, 9, 9, 9, 1, 1, 
			1, 0, 9, 9, 9, 9, 9, 9, 
			1, 0 };

	/** the input device */
	private java.io.Reader yy_reader;

	/** the current state of the DFA */
	private int yy_state;

	/** the current lexical state */
	private int yy_lexical_state = YYINITIAL;

	/**
	 * this buffer contains the current text to be matched and is the source of
	 * the yytext() string
	 */
	private char yy_buffer[] = new char[YY_BUFFERSIZE];

	/** the textposition at the last accepting state */
	private int yy_markedPos;

	/** the textposition at the last state to be included in yytext */
	private int yy_pushbackPos;

	/** the current text position in the buffer */
	private int yy_currentPos;

	/** startRead marks the beginning of the yytext() string in the buffer */
	private int yy_startRead;

	/**
	 * endRead marks the last character in the buffer, that has been read from
	 * input
	 */
	private int yy_endRead;

	/**
	 * number of newlines encountered up to the start of the matched text
	 */
	private int yyline;

	/**
	 * the number of characters up to the start of the matched text
	 */
	private int yychar;

	/**
	 * the number of characters from the last newline up to the start of the
	 * matched text
	 */
	@SuppressWarnings("unused")
	private int yycolumn;

	/**
	 * yy_atBOL == true <=> the scanner is currently at the beginning of a line
	 */
	private boolean yy_atBOL = true;

	/** yy_atEOF == true <=> the scanner is at the EOF */
	private boolean yy_atEOF;

	/** denotes if the user-EOF-code has already been executed */
	private boolean yy_eof_done;

	private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.admin.gui.components.richtext.VQLContextLexer.flex");

		

	/**
	 * Creates a new scanner
	 * There is also a java.io.InputStream version of this constructor.
	 *
	 * @param in  the java.io.Reader to read input from.
	 */
	public VQLContextLexer(java.io.Reader in) {
		this.yy_reader = in;
	}

	/**
	 * Creates a new scanner.
	 * There is also java.io.Reader version of this constructor.
	 *
	 * @param in  the java.io.Inputstream to read input from.
	 */
	public VQLContextLexer(java.io.InputStream in) {
		this(new java.io.InputStreamReader(in));
	}

	/** 
	 * Unpacks the split, compressed DFA transition table.
	 *
	 * @return the unpacked transition table
	 */
	private static int[] yy_unpack() {
		int[] trans = new int[513];
		int offset = 0;
		offset = yy_unpack(yy_packed0, offset, trans);
		return trans;
	}

	/** 
	 * Unpacks the compressed DFA transition table.
	 *
	 * @param packed   the packed transition table
	 * @return         the index of the last entry
	 */
	private static int yy_unpack(String packed, int offset, int [] trans) {
		int i = 0;       /* index in packed string  */
		int j = offset;  /* index in unpacked array */
		int l = packed.length();
		while (i < l) {
			int count = packed.charAt(i++);
			int value = packed.charAt(i++);
			value--;
			do trans[j++] = value; while (--count > 0);
		}
		return j;
	}

	/** 
	 * Unpacks the compressed character translation table.
	 *
	 * @param packed   the packed character translation table
	 * @return         the unpacked character translation table
	 */
	private static char [] yy_unpack_cmap(String packed) {
		char [] map = new char[0x10000];
		int i = 0;  /* index in packed string  */
		int j = 0;  /* index in unpacked array */
		while (i < 90) {
			int  count = packed.charAt(i++);
			char value = packed.charAt(i++);
			do map[j++] = value; while (--count > 0);
		}
		return map;
	}


	/**
	 * Gets the next input character.
	 *
	 * @return      the next character of the input stream, EOF if the
	 *              end of the stream is reached.
	 * @exception   IOException  if any I/O-Error occurs
	 */
	private int yy_advance() throws java.io.IOException {

		/* standard case */
		if (yy_currentPos < yy_endRead) return yy_buffer[yy_currentPos++];

		/* if the eof is reached, we don't need to work hard */ 
		if (yy_atEOF) return YYEOF;

		/* otherwise: need to refill the buffer */

		/* first: make room (if you can) */
		if (yy_startRead > 0) {
			System.arraycopy(yy_buffer, yy_startRead,
					yy_buffer, 0,
					yy_endRead-yy_startRead);

			/* translate stored positions */
			yy_endRead-= yy_startRead;
			yy_currentPos-= yy_startRead;
			yy_markedPos-= yy_startRead;
			yy_pushbackPos-= yy_startRead;
			yy_startRead = 0;
		}

		/* is the buffer big enough? */
		if (yy_currentPos >= yy_buffer.length) {
			/* if not: blow it up */
			char newBuffer[] = new char[yy_currentPos*2];
			System.arraycopy(yy_buffer, 0, newBuffer, 0, yy_buffer.length);
			yy_buffer = newBuffer;
		}

		/* finally: fill the buffer with new input */
		int numRead = yy_reader.read(yy_buffer, yy_endRead,
				yy_buffer.length-yy_endRead);

		if (numRead == -1) {
			return YYEOF;
		}

		yy_endRead+= numRead;

		return yy_buffer[yy_currentPos++];
	}


	/**
	 * Closes the input stream.
	 */
	public final void yyclose() throws java.io.IOException {
		yy_atEOF = true;            /* indicate end of file */
		yy_endRead = yy_startRead;  /* invalidate buffer    */

		if (yy_reader != null) {
			yy_reader.close();
		}
	}


	/**
	 * Resets the scanner to read from a new input stream.
	 * Closes the old reader.
	 *
	 * All internal variables are reset, the old input stream 
	 * <b>cannot</b> be reused (internal buffer is discarded and lost).
	 * Lexical state is set to <tt>YYINITIAL</tt>.
	 *
	 * @param reader   the new input stream 
	 */
	public final void yyreset(java.io.Reader reader) throws java.io.IOException {
		yyclose();
		yy_reader = reader;
		yy_atBOL  = true;
		yy_atEOF  = false;
		yy_endRead = yy_startRead = 0;
		yy_currentPos = yy_markedPos = yy_pushbackPos = 0;
		yyline = yychar = yycolumn = 0;
		yy_lexical_state = YYINITIAL;
	}


	/**
	 * Returns the current lexical state.
	 */
	public final int yystate() {
		return yy_lexical_state;
	}

	/**
	 * Enters a new lexical state
	 *
	 * @param newState the new lexical state
	 */
	public final void yybegin(int newState) {
		yy_lexical_state = newState;
	}


	/**
	 * Returns the text matched by the current regular expression.
	 */
	public final String yytext() {
		return new String( yy_buffer, yy_startRead, yy_markedPos-yy_startRead );
	}


	/**
	 * Returns the character at position <tt>pos</tt> from the 
	 * matched text. 
	 * 
	 * It is equivalent to yytext().charAt(pos), but faster
	 *
	 * @param pos the position of the character to fetch. 
	 *            A value from 0 to yylength()-1.
	 *
	 * @return the character at position pos
	 */
	public final char yycharat(int pos) {
		return yy_buffer[yy_startRead+pos];
	}


	/**
	 * Returns the length of the matched text region.
	 */
	public final int yylength() {
		return yy_markedPos-yy_startRead;
	}


	/**
	 * Reports an error that occured while scanning.
	 *
	 * In a wellformed scanner (no or only correct usage of 
	 * yypushback(int) and a match-all fallback rule) this method 
	 * will only be called with things that "Can't Possibly Happen".
	 * If this method is called, something is seriously wrong
	 * (e.g. a JFlex bug producing a faulty scanner etc.).
	 *
	 * Usual syntax/scanner level error handling should be done
	 * in error fallback rules.
	 *
	 * @param   errorCode  the code of the errormessage to display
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
	 *
	 * They will be read again by then next call of the scanning method
	 *
	 * @param number  the number of characters to be read again.
	 *                This number must not be greater than yylength()!
	 */
	private void yypushback(int number)  {
		if ( number > yylength() )
			yy_ScanError(YY_PUSHBACK_2BIG);

		yy_markedPos -= number;
	}


	/**
	 * Contains user EOF-code, which will be executed exactly once,
	 * when the end of file is reached
	 */
	private void yy_do_eof() throws java.io.IOException {
		if (!yy_eof_done) {
			yy_eof_done = true;
			yyclose();
		}
	}

	/**
	 * Resumes scanning until the next regular expression is matched,
	 * the end of input is encountered or an I/O-Error occurs.
	 *
	 * @return      the next token
	 * @exception   IOException  if any I/O-Error occurs
	 */
	public int yylex() throws java.io.IOException {

		int yy_input;
		int yy_action;

		while (true) {

			yychar+= yylength();

			yy_action = -1;

			yy_currentPos = yy_startRead = yy_markedPos;

			yy_state = yy_lexical_state;


			yy_forAction: {
				while (true) {

					yy_input = yy_advance();

					if ( yy_input == YYEOF ) break yy_forAction;

					int yy_next = yytrans[ yy_rowMap[yy_state] + yycmap[yy_input] ];
					if (yy_next == -1) break yy_forAction;
					yy_state = yy_next;

					int yy_attributes = YY_ATTRIBUTE[yy_state];
					if ( (yy_attributes & 1) > 0 ) {
						yy_action = yy_state; 
						yy_markedPos = yy_currentPos; 
						if ( (yy_attributes & 8) > 0 ) break yy_forAction;
					}

				}
			}

			switch (yy_action) {

			case 7:
			case 9:
			case 13:
			case 14:
			case 19:
			case 21:
			case 22:
			case 24:
			case 26:
				startOrUpdateCommand();
			case 8:
			case 32:
			case 40:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 58:
			case 59:
			case 60:
			case 61:
			case 62:
				break;
			case 10:
				updateCommandIdentifierOrToken();
				setHasContextOrTrace();
				break;
			case 11:
				updateBuffers();
				break;
			case 12:
				yybegin(SINGLE_LINE_COMMENT);
				commentStartPosition = yychar;
				if (!deleteCommentText || !deleteHashCommentText || !isStartHashComment()) {
					if (isStartHashComment()) {
						inlineHashComment = true;						
					}
					
				}
				break;
			case 15:
				if (commandStartPosition >= 0) {
					VQLFileNode node = new VQLFileNode(VQLFileNodeType.COMMAND, commandStartPosition, yychar);
					value = node;
					commandStartPosition = -1;			
					lastNodeEndIndex = yychar;
					return VQLNODE;
				}
				break;
			case 16:
				yybegin(IDENTIFIER_DOUBLEQUOTE);
				startOrUpdateCommand();
				break;
			case 17:
				yybegin(LITERAL_SIMPLEQUOTE);
				startOrUpdateCommand();
				break;
			case 18:
				yybegin(IDENTIFIER_QUOTE);
				startOrUpdateCommand();
				break;
			case 20:
			case 23:
			case 25:
				startOrUpdateCommand();
				yybegin(YYINITIAL);
				break;
			case 27:
				if (!deleteCommentText || inlineHashComment) {
					updateBuffers();
				}
				break;
			case 28:
				yybegin(YYINITIAL);
				value = new VQLFileNode(VQLFileNodeType.COMMENT, commentStartPosition, yychar);
				commentStartPosition = -1;
				lastNodeEndIndex = yychar;
				if (!deleteCommentText || inlineHashComment) {
					inlineHashComment = false;

					return VQLNODE;
				}
				break;
			case 29:
			case 30:
				if (!deleteMultiLineCommentText) {
					updateBuffers();
				}
				break;
			case 31:
				startOrUpdateCommand();
				yybegin(lastState);
				break;
			case 34:
				yybegin(MULTILINE_COMMENT);
				commentStartPosition = yychar;
				break;
			case 35:
				lastState = YYINITIAL;
				yybegin(PROPERTY);
				startOrUpdateCommand();
				break;
			case 36:
				lastState = IDENTIFIER_DOUBLEQUOTE;
				yybegin(PROPERTY);
				startOrUpdateCommand();
				break;
			case 37:
				lastState = LITERAL_SIMPLEQUOTE;
				yybegin(PROPERTY);
				startOrUpdateCommand();
				break;
			case 38:
				lastState = IDENTIFIER_QUOTE;
				yybegin(PROPERTY);
				startOrUpdateCommand();
				break;
			case 39:
				yybegin(YYINITIAL);
				value = new VQLFileNode(VQLFileNodeType.MULTILINE_COMMENT, commentStartPosition, yychar + this.yylength());
				commentStartPosition = -1;
				lastNodeEndIndex = yychar + this.yylength();
				if (!deleteMultiLineCommentText) {
					return VQLNODE;
				}
				break;
			default:
				if (yy_input == YYEOF && yy_startRead == yy_currentPos) {
					yy_atEOF = true;
					yy_do_eof();
					//no more content. Return last command as command
					value = null;
					if (commandStartPosition >= 0) {
						value = new VQLFileNode(VQLFileNodeType.COMMAND, commandStartPosition, yychar);
					} else if (commentStartPosition >= 0) {
						value = new VQLFileNode(yy_state == MULTILINE_COMMENT ? VQLFileNodeType.MULTILINE_COMMENT : VQLFileNodeType.COMMENT, commentStartPosition, yychar);
					} else {
						if (commandStartPosition == -1 && commentStartPosition == -1 && lastNodeEndIndex < (yychar-1)) {
							value = new VQLFileNode(VQLFileNodeType.COMMAND, lastNodeEndIndex + 1, yychar);
						}
					}
					if (value != null) {
						lastNodeEndIndex = value.getEnd();
						commandStartPosition = -1;
						commentStartPosition = -1;

						return VQLNODE;
					} else {
						return VQLContextLexer.YYEOF;
					}
				} 
				else {
					yy_ScanError(YY_NO_MATCH);
				}

			}
		}
	}


}
