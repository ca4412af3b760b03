package com.sollalia.util.vql;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import com.sollalia.util.Pair;
import com.sollalia.util.properties.PropertiesUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Util for correct the form of a string for a VQL string.
 */
public class UtilConverter {

	public static final String SIMPLE_QUOTE_ESCAPE = "''";
	public static final String DOUBLE_QUOTE_ESCAPE = "\"\"";
	/**
	 * As a regex this matches two backslashes; as a replacement it produces two backslashes.
	 */
	public static final String SLASH_ESCAPE = "\\\\\\\\"; // escaped twice because the replaceAll command
	// in java shrinks escaped chars
	public static final String DOT_ESCAPE = "\\.\\.";

	private static final char OBSOLETE_IDENTIFIER_QUOTE = '`';
	private static final char IDENTIFIER_DOUBLE_QUOTE = '"';

	private static Pattern identifierPattern = null;
	
	private static Set<String> reservedWords = null;

	/**
	 * The ranges also admit the Latin-1 block, e.g. accented letters.
	 */
	private static final String VALID_BEGIN_CHARACTERS = "A-Za-z\u0080-\u00ff_";
	private static final String VALID_END_CHARACTERS = VALID_BEGIN_CHARACTERS + "0-9";

	/**
	 * Requires at least one character, so the empty string is not a valid identifier.
	 */
	private static final String VALID_IDENTIFIER_REGEXPR = "^[" + VALID_BEGIN_CHARACTERS + "][" + VALID_END_CHARACTERS + "]*$";

	/**
	 * The lookup is case-sensitive and exact. Entries containing a space, such as "group by", can
	 * never equal a string that passes the identifier pattern.
	 */
	private  static final String[] reservedWordList = new String[] {"add", "all", "alter", "and", "any", "as", "asc",
			"base", "both", "case", "connect", "context", "create", "cross", "current_date", "current_timestamp",
			"custom", "database", "default", "desc", "df", "distinct", "drop", "exists",
			"false", "fetch", "flatten", "from", "full", "grant", "group by", "hash", "having", "html", "if",
			"inner", "intersect", "into", "is", "jdbc", "join", "ldap", "leading", "limit", "localtime",
			"localtimestamp", "merge", "minus", "my", "natural", "nested", "nos", "not", "null", "obl", "odbc",
			"of", "off", "offset", "on", "one", "opt", "or", "order by", "ordered", "privileges", "read",
			"reverseorder", "revoke", "row", "select", "swap", "table", "to", "trace", "trailing", "true",
			"union", "user", "using", "view", "when", "where", "with", "write", "ws", "zero"};

	public static final String INVALID_END_FOLDER_OR_DESCRIPTION_CHAR = "\\";
	
	static {		
		// Compile regular expression and create reserved words set when first time is invoked and is executed static block 
		UtilConverter.identifierPattern = Pattern.compile(VALID_IDENTIFIER_REGEXPR);
		// The set is built once and shared; getReservedWords hands out this same mutable instance.
		UtilConverter.reservedWords = new TreeSet<String>(Arrays.asList(reservedWordList));
	}
	
	private UtilConverter() {
		// Can not be instantiated
		throw new AssertionError();
	}

	/**
	 * Obtain the identifier passed as parameter form. The returned identifier
	 * is according to the rules to generate a valid identifier string in
	 * VDP. This identifier must be enclosed on " characters.
	 *
	 *
	 * This method make a escape for the elements contains on the identifier
	 * if this elements needs to be protected.
	 * @param generateProperties if true escape VQL variable characters
	 */
    public static String getIdentifier(final String str, final boolean generateProperties) {
    	// Null and plain lower-case non-reserved names are returned as given. Examples: "MyView"
    	// becomes "\"MyView\"", and a"b becomes "a""b" inside double quotes.
    	if (UtilConverter.isRestrictedCharsetIdentifier(str)) {
			return str;
		}

		String escapedIdentifier = UtilConverter.escapeIdentifier(str);
        if (generateProperties) {
            // Variable escaping runs after quote doubling, so its output is not quote-escaped
            // again.
            escapedIdentifier = PropertiesUtil.escapeVariableCharacters(escapedIdentifier);
        }
		return UtilConverter.IDENTIFIER_DOUBLE_QUOTE + escapedIdentifier + UtilConverter.IDENTIFIER_DOUBLE_QUOTE;
	}

	/**
	* Obtains the identifier passed as parameter. The returned identifier
	* is always escaped with double quotes. This identifier must be enclosed
	* on " characters to ensure retrieve identifier in lower characters.
	*
	* @param generateProperties if true escape VQL variable characters
	*/
    public static String getIdentifierAlwaysWithQuotes(final String str, final boolean generateProperties) {
        final String s = UtilConverter.getIdentifier(str, generateProperties);
		// Only restricted-charset names come back unquoted from getIdentifier; they are wrapped
		// here. A null result stays null.
		if(!StringUtils.isEmpty(s) && (s.charAt(0) != UtilConverter.IDENTIFIER_DOUBLE_QUOTE)) {
			return UtilConverter.IDENTIFIER_DOUBLE_QUOTE + s + UtilConverter.IDENTIFIER_DOUBLE_QUOTE;
		} else {
			return s;
		}
	}

	public static String getElementIdentifier(final String dbName, final String elementName) {
		return UtilConverter.getIdentifierAlwaysWithQuotes(dbName, false) + '.'
				+ UtilConverter.getIdentifierAlwaysWithQuotes(elementName, false);
	}

	/**
	 * @see #getIdentifier(String, boolean)
	 */
	public static String getIdentifier(final String str) {
		return UtilConverter.getIdentifier(str, false);
	}

	/**
	 * Obtains the identifier passed as parameter form. The returned identifier
	 * is based on VDP power to enclose characters necessaries. This identifier must be enclosed
	 * on " characters.
	 * <p>
	 * This method only enclose characters at beginning and end of the string.
	 * </p>
	 * The escape for possibles characters inner on identifier is not made.
	 */
	public static String getIdentifierWithoutEscaping(final String str) {
		if (UtilConverter.isRestrictedCharsetIdentifier(str)) {
			return str;
		}
		return UtilConverter.IDENTIFIER_DOUBLE_QUOTE + str + UtilConverter.IDENTIFIER_DOUBLE_QUOTE;
	}

	/**
	 * Determines whether the specified identifier, as received via metadata,
	 * is enclosed in double quotes, and should therefore be escaped.
	 */
	public static boolean isEscapedIdentifier(final String str) {
		// A one-character string consisting of a single quote character counts as both starting
		// and ending with it, so it returns true.
		if (str != null) {
			if (str.startsWith(String.valueOf(UtilConverter.IDENTIFIER_DOUBLE_QUOTE))
				&& str.endsWith(String.valueOf(UtilConverter.IDENTIFIER_DOUBLE_QUOTE))) {
				return true;
			} else if (str.startsWith(String.valueOf(UtilConverter.OBSOLETE_IDENTIFIER_QUOTE))
					&& str.endsWith(String.valueOf(UtilConverter.OBSOLETE_IDENTIFIER_QUOTE))) {
                // Support for obsolete backticks as identifier delimiters
				return true;
            }
		}
		return false;
	}

	/**
	 * Determines whether the given string is a valid identifier according to VQL BNF grammar.
     * If the str is <code>null</code>, the identifier value is valid
	 */
	public static boolean isValidIdentifier(final String str) {
		// Matching is done on the whole string; upper-case letters pass here, and case is checked
		// separately.
		return str == null || UtilConverter.identifierPattern.matcher(str).matches();
	}

	/**
	 * Determines whether all the element characters are in lower case.
	 */
	public static boolean isLowerCaseIdentifier(final String str) {
	    // Null, empty and whitespace-only strings count as lower case.
	    if (StringUtils.isBlank(str)) {
	        return true;
	    }
	    final int sz = str.length();
        for (int i = 0; i < sz; i++) {
        	final char ch = str.charAt(i);
            // Non-letters such as digits and '_' are ignored; only letters must be lower case.
            if (!Character.isLowerCase(ch) && Character.isLetter(ch)) {
                return false;
            }
        }
        return true;
	}

	/**
	 * Checks if name can be used without being escaped with {@code "}.
	 * The restricted charset checks if: <br/>
	 * - only letters, digits and {@code _} <br/>
	 * - the first character is not a digit <br/>
	 * - all the letters are in lower case <br/>
	 * - it is not a reserved word (not TRUE, FALSE, etc.) <br/>
	 *
	 * @param str String to check
	 * @return true if str is in the restricted charset, false otherwise
	 */
	public static boolean isRestrictedCharsetIdentifier(final String str) {
        // Null counts as restricted, so callers return null unchanged rather than quoting it.
        return str == null || (UtilConverter.isValidIdentifier(str) && UtilConverter.isLowerCaseIdentifier(str) && !UtilConverter.isReservedWord(str));
	}

	/**
	 * Checks if the given identifier is a Reserved Word according to VQL grammar.
	 * @param str identifier without quotes
	 * @return a boolean indicating if the given identifier is a VQL Reserved Word
	 */
	public static boolean isReservedWord(final String str) {
		return UtilConverter.reservedWords.contains(str);
	}
	
	public static Set<String> getReservedWords() {
		return UtilConverter.reservedWords;
	}

	/**
	 * Escape the {@code "} characters in the identifier.
	 */
	private static String escapeIdentifier(final String str) {
		// Doubles each double quote; the enclosing quotes are added by the caller.
		return StringUtils.replace(str, new String(new char[] {UtilConverter.IDENTIFIER_DOUBLE_QUOTE}), UtilConverter.DOUBLE_QUOTE_ESCAPE);
	}

	/**
	 * Removes the escaping symbols of an identifier, and returns its contents
	 * (for example, calling this method with <b>{@code `foo`bar`} </b>
	 * will return <b>{@code foo`bar}</b>).
	 */
	public static String extractIdentifier(final String str) {
		// Throws on null. Only a matching pair of delimiters is stripped, and doubled inner
		// delimiters are collapsed: "a""b" gives a"b.
		if (str.startsWith(String.valueOf(UtilConverter.IDENTIFIER_DOUBLE_QUOTE))
				&& str.endsWith(String.valueOf(UtilConverter.IDENTIFIER_DOUBLE_QUOTE))) {
			return StringUtils.replace(str.substring(1, str.length() - 1),
					UtilConverter.DOUBLE_QUOTE_ESCAPE, new String(new char [] {UtilConverter.IDENTIFIER_DOUBLE_QUOTE}));
		} else if (str.startsWith(String.valueOf(UtilConverter.OBSOLETE_IDENTIFIER_QUOTE))
				&& str.endsWith(String.valueOf(UtilConverter.OBSOLETE_IDENTIFIER_QUOTE))) {
            // Support for obsolete backticks as identifier delimiters
            return StringUtils.replace(str.substring(1, str.length() - 1),
                    new String(new char[]{UtilConverter.OBSOLETE_IDENTIFIER_QUOTE, UtilConverter.OBSOLETE_IDENTIFIER_QUOTE}),
                    new String(new char[]{UtilConverter.OBSOLETE_IDENTIFIER_QUOTE}));
		}
		return str;
	}

    /**
     * Checks if the passed name is invalid as folder name or description, i.e. it ends with a backslash.
     *
     * @return true if the name ends with the invalid char, false otherwise.
     */
    public static boolean inValidFolderOrDescription(final String name) {
        return name != null && (name.endsWith(INVALID_END_FOLDER_OR_DESCRIPTION_CHAR));
    }

	/**
	 * Obtains the formatted string for one top level list only (this list is not composed of elements which are lists too). The list parameter
	 * {@code list} must be a list containing string elements that need to be escaped (quotes). Every element is escaped and
	 * surrounded as a literal.
	 *
	 * @param list		value of every element in the list
	 * @param separator	over which token we separate the fields in the list
	 */
	private static String surroundAndEscapeLiteralList(final List<String> list, final String separator) {
		// Check whether the list parameter is not a null value
		if (list != null) {
			// An empty list yields an empty string with no separators.
			final StringBuilder sb = new StringBuilder();

			boolean first = true;
			for (final String element : list) {
				if (first) {
					first = false;
				} else {
					sb.append(separator);
				}
				// Null elements become the escaped form of an empty string, because escape maps
				// null to "".
				sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(element));
			}
			return sb.toString();
		}

		// A null list gives the same text as a list with one null element.
		return UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(null);
	}

	public static String surroundAndEscapeLiteralListWithSpaces(final List<String> list) {
		return UtilConverter.surroundAndEscapeLiteralList(list, " ");
	}

	public static String surroundAndEscapeLiteralList(final List<String> list) {
		return UtilConverter.surroundAndEscapeLiteralList(list, ", ");
	}

	/**
	 * Escape the simple quotes of the passed string.
	 */
	public static String escapeSimpleQuote(final String str) {
        return escapeSimpleQuote(str, false);
	}

    /**
     * Escape the simple quotes of the passed string and variable characters if indicated is needed.
     * @param escapeVQLVariablesCharacters if true VQL variable characters are escaped
     */
    public static String escapeSimpleQuote(final String str, boolean escapeVQLVariablesCharacters) {
        if (escapeVQLVariablesCharacters) {
            // Variable characters are escaped before quotes are doubled, so quotes added by that
            // step are doubled as well.
            return escape(PropertiesUtil.escapeVariableCharacters(str), new String[][]{{"'", UtilConverter.SIMPLE_QUOTE_ESCAPE}});
        }
        return escape(str, new String[][]{{"'", UtilConverter.SIMPLE_QUOTE_ESCAPE}});
    }

	/**
	 * Unescape the simple quotes of a string without taking into account if they are escaped.
	 */
	public static String unEscapeSimpleQuote(final String str) {
		return unEscapeSimpleQuote(str, false);
	}

	/**
	 * Unescape the simple quotes of a string.
	 */
	public static String unEscapeSimpleQuote(final String str, final boolean unEscapeSlash) {
        String result = str;
		if (unEscapeSlash) {
            // escaped simple quotes are represented with \\\\'. escaped slash are represented with \\\\\\\\
            Pattern p = Pattern.compile("\\\\'");
            Matcher m = p.matcher(result);
            int idx = 0;
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                sb.append(result.substring(idx, m.start()));
                int endIndex = m.end();
                // A following quote means the backslash precedes an escaped quote pair, so both
                // characters are kept. Example: it\'s becomes it''s and then it's.
                if (endIndex < result.length() && result.charAt(endIndex) == '\'') {
                    // the previous character was a slash --> slash and simple quote
                    sb.append(m.group());
                } else {
                    // the next character is not a simple quote --> only simple quote
                    sb.append(SIMPLE_QUOTE_ESCAPE);
                }
                idx = endIndex;
            }
            // Copies the text after the last match.
            if (idx < result.length()) {
                sb.append(result.substring(idx));
            }

            result = sb.toString();
            // converts the slashes
            result = escape(result, new String[][]{{UtilConverter.SLASH_ESCAPE, "\\\\"}});

		}
		// converts the simple quotes
		return escape(result, new String[][]{ {UtilConverter.SIMPLE_QUOTE_ESCAPE, "'"} });
	}

	/**
	 * Escape the double quotes of the passed string,
	 * then surround it with double quotes
	 */
	public static String surroundAndEscapeDoubleQuote(final String str) {
		return "\"" + escape(str, new String[][]{{"\"", UtilConverter.DOUBLE_QUOTE_ESCAPE}}) + "\"";
	}

	/**
	 * Escape the double quote of the passed string.
	 */
	public static String escapeDoubleQuote(final String str) {
		return escape(str, new String[][]{{"\"", UtilConverter.DOUBLE_QUOTE_ESCAPE}});
	}

	/**
	 * Unescape the double quotes of the passed string. If {@code unEscapeSlash} is true,
	 * escaped slashes are also replaced with the unescaped version;
	 * finally, escaped double quotes are used as ".
	 */
	public static String unEscapeDoubleQuote(final String str, final boolean unEscapeSlash) {
        String result = str;
        if (unEscapeSlash) {
            // escaped double quotes are represented with \\\\". escaped slash are represented with \\\\\\\\
            Pattern p = Pattern.compile("\\\\\"");
            Matcher m = p.matcher(result);
            int idx = 0;
            StringBuilder sb = new StringBuilder();

            while (m.find()) {
                sb.append(result.substring(idx, m.start()));
                int endIndex = m.end();
                if (endIndex < result.length() && result.charAt(endIndex) == '"') {
                    // the previous character was a slash --> slash and double quote
                    sb.append(m.group());
                } else {
                    // the next character is not a double quote --> only double quote
                    sb.append("\"\"");
                }
                idx = endIndex;
            }
            if (idx < result.length()) {
                sb.append(result.substring(idx));
            }

            result = sb.toString();
            // converts the slashes
            result = escape(result, new String[][]{{UtilConverter.SLASH_ESCAPE, "\\\\"}});
        }
		// converts the double quotes
		return escape(result, new String[][]{{UtilConverter.DOUBLE_QUOTE_ESCAPE, "\"" } });
	}

	/**
	 * Escape the slash characters in the passed string
	 */
	public static String escapeSlash(final String str) {
		// The regex matches one backslash and the replacement writes two: a\b becomes a\\b.
		return escape(str, new String[][]{{"\\\\", UtilConverter.SLASH_ESCAPE}});
	}

	/**
	 * Unescape the slash characters in the passed string
	 */
	public static String unEscapeSlash(final String str) {
		// Reverses escapeSlash: each pair of backslashes becomes one.
		return escape(str, new String[][]{{UtilConverter.SLASH_ESCAPE, "\\\\"}});
	}

	/**
	 * Escape the dot characters in the passed string
	 */
	public static String escapeDot(final String str) {
		// Every dot is doubled: a.b becomes a..b.
		return escape(str, new String[][]{{"\\.", UtilConverter.DOT_ESCAPE}});
	}
	
	/**
	 * Unescape the dot characters in the passed string
	 */
	public static String unEscapeDot(final String str) {
		return escape(str, new String[][]{{UtilConverter.DOT_ESCAPE, "\\."}});
	}

    /**
     * Escape the VQL interpolator, formatter, annotation or escape characters ( { } ^ @ \ )
     */
    public static String escapeInterpolatorChars(final String str) {
        // replaceEach scans the input once, so backslashes added for the other characters are not
        // escaped again.
        return StringUtils.replaceEach(str, new String[]{"{", "}","^","@","\\"},
                new String[]{"\\{", "\\}","\\^","\\@","\\\\"});
    }

    /**
     * Unescape the VQL interpolator, formatter, annotation or escape characters ( { } ^ @ \ )
     */
    public static String unEscapeInterpolatorChars(final String str) {
        // Single pass as well: \\{ becomes \{, not {.
        return StringUtils.replaceEach(str, new String[]{"\\{", "\\}","\\^","\\@","\\\\"},
                new String[]{"{", "}","^","@","\\"});
    }

	/**
	 * Surround the passed string with the VDP literal escape characters
	 */
	public static String surroundLiteral(final String str) {
		return VQLUtil.surroundIdentifier(str);
	}

	/**
	 * Remove (if has it) the surrounding VQL is literal characters.
	 */
	public static String unSurroundLiteral(final String str) {
		return VQLUtil.unSurroundIdentifier(str);
	}

	/**
	 * Returns the information (in textual form) about a transaction isolation integer value.
	 */
	public static String getTransactionIsolationAsText(final int transactionIsolation) {
		String result = "";

		switch(transactionIsolation) {
			case Connection.TRANSACTION_NONE:
				result = "TRANSACTION_NONE";
				break;
			case Connection.TRANSACTION_READ_UNCOMMITTED:
				result = "TRANSACTION_READ_UNCOMMITTED";
				break;
			case Connection.TRANSACTION_READ_COMMITTED:
				result = "TRANSACTION_READ_COMMITTED";
				break;
			case Connection.TRANSACTION_REPEATABLE_READ:
				result = "TRANSACTION_REPEATABLE_READ";
				break;
			case Connection.TRANSACTION_SERIALIZABLE:
				result = "TRANSACTION_SERIALIZABLE";
				break;
			// -1 has no constant in Connection.
			case -1: // Some JDBC drivers return this value when undefined.
				result = "TRANSACTION_DEFAULT";
				break;
			default:
                // Any unrecognised value is reported as TRANSACTION_DEFAULT by delegating to the
                // -1 case.
                result = getTransactionIsolationAsText(-1);
				break;
		}

		return result;
	}

	/**
	 * Escapes the simple quotes of the given text, then
	 * surrounds the result with a VQL literal prefix and suffix.
	 *
	 * @see #escapeSimpleQuote(String)
	 * @see #surroundLiteral(String)
	 */
	@Deprecated
	public static String surroundAndEscape(String str) {
		return surroundLiteral(escapeSimpleQuote(str));
	}

    /**
     * Surrounds the given text with a VQL literal prefix and suffix.
     * Simple quotes are escaped in the resulting text.
	 *
     * @see VQLUtil#surroundAndEscapeVQL(String)
     */
    public static String surroundAndEscapeITPWrapperLiteral(final String literal) {
        return VQLUtil.surroundAndEscapeVQL(literal);
    }

    /**
     * Escapes the simple quotes of the given text, and if required
     * escapes the VQL variable characters, then surrounds the result with a VQL literal prefix and suffix.
     *
     * @see VQLUtil#surroundAndEscapeVQL(String)
     * @param escapeVQLVariablesCharacters if true VQL variable characters are escaped
     */
    public static String surroundAndEscapeITPWrapperLiteral(final String literal, boolean escapeVQLVariablesCharacters) {
        if (escapeVQLVariablesCharacters) {
            return VQLUtil.surroundAndEscapeVQL(PropertiesUtil.escapeVariableCharacters(literal));
        }
        return VQLUtil.surroundAndEscapeVQL(literal);
    }

    /**
     * Escapes the simple quotes of the given text, then
     * surrounds the result with a VQL literal prefix and suffix.
     *
     * @see #escapeSimpleQuote(String)
     * @see #surroundLiteral(String)
     */
    public static String surroundAndEscapeDSOrWrapperLiteralNotITP(String literal) {
        return surroundAndEscapeDSOrWrapperLiteralNotITP(literal, false);
    }

    /**
     * Escapes the simple quotes of the given text, then
     * surrounds the result with a VQL literal prefix and suffix.
     *
     * @see #escapeSimpleQuote(String, boolean)
     * @see #surroundLiteral(String)
     * @param escapeVQLVariablesCharacters if true VQL variable characters are escaped
     */
    public static String surroundAndEscapeDSOrWrapperLiteralNotITP(String literal, boolean escapeVQLVariablesCharacters) {
        if (escapeVQLVariablesCharacters) {
            return surroundLiteral(escapeSimpleQuote(PropertiesUtil.escapeVariableCharacters(literal)));
        }
        return surroundLiteral(escapeSimpleQuote(literal));
    }

	/**
	 * Escapes the simple quotes of the given literal string, then surrounds the
	 * result with the corresponding VQL delimiters.
	 *
	 * @see #escapeSimpleQuotesOfLiteral(String)
	 * @see #surroundLiteral(String)
	 */
	public static String surroundAndEscapeLiteral(String literal) {
		return surroundLiteral(escapeSimpleQuotesOfLiteral(literal));
	}

	/**
	 * Removes the corresponding VQL delimiter tokens in the given string, that
	 * presumable had been added to a method's result by {@link #surroundAndEscapeLiteral(String)},
	 * and restores simple quotes.
	 */
	public static String unSurroundAndUnEscapeLiteral(final String literal) {
		return unSurroundLiteral(UtilConverter.unEscapeSimpleQuote(literal));
	}

    /**
     * Escapes the simple quotes of the given literal string and if required
     * escapes the VQL variable characters, then surrounds the result with the corresponding VQL delimiters.
     *
     * @see #escapeSimpleQuotesOfLiteral(String)
     * @see #surroundLiteral(String)
     * @param escapeVQLVariablesCharacters if true VQL variable characters are escaped
     */
    public static String surroundAndEscapeLiteral(String literal, boolean escapeVQLVariablesCharacters) {
        if (escapeVQLVariablesCharacters) {
            return surroundLiteral(escapeSimpleQuotesOfLiteral(PropertiesUtil.escapeVariableCharacters(literal)));
        }
        return surroundLiteral(escapeSimpleQuotesOfLiteral(literal));
    }

    /**
     * Surrounds the given literal with the corresponding VQL delimiters. When it is a literal that could have
     * properties it is not escaped; otherwise its simple quotes are escaped.
     *
     * @see #escapeSimpleQuotesOfLiteral(String)
     * @see #surroundLiteral(String)
     * @see #surroundAndEscapeLiteral(String, boolean)
     * @param generateProperties if true the literal is only surrounded, without escaping
     */
    public static String surroundAndEscapeVariableLiteral(String literal, boolean generateProperties) {
        if (generateProperties) {
            // With properties enabled, quotes are not escaped at all, so the literal must already
            // be valid.
            return surroundLiteral(literal);
        } else {
            return surroundAndEscapeLiteral(literal, false);
        }
    }

	/**
	 * Escapes the simple quotes of the given literal string, which is expected
	 * to not be surrounded by the corresponding VQL delimiters.
	 */
	public static String escapeSimpleQuotesOfLiteral(String literal) {
		return UtilConverter.escapeSimpleQuote(literal);
	}

	/**
	 * Applies the given regular expression replacements, in order, to the string.
	 *
	 * @param str           The original string
	 * @param replacements  Pairs where the first element is the regular expression to replace and the second one
	 * 						the replacement; pairs of other lengths are ignored
	 * @return              A new string with the replacements applied, or an empty string if {@code str} is null
	 */
	public static String escape(final String str, final String[][] replacements) {
		// Null input yields an empty string, never null. A null replacements array throws.
		if (str == null) {
			return "";
		} else {
			String escapedStr = str;
	        for (final String[] replacementPair : replacements) {
	            if (replacementPair.length == 2) {
	                final String regex = replacementPair[0];
	                final String replacement = replacementPair[1];
	                // Each pair is applied with replaceAll, so the first element is a regex and
	                // the second a replacement, in which backslash and $ are special. Later pairs
	                // see the output of earlier ones.
	                escapedStr = escapedStr.replaceAll(regex, replacement);
	            }
	        }
			return escapedStr;
		}
	}

    /**
     * Generates the textual representation of a key-value pair based on the appropriate VQL/VDP syntax.
     * Simple quotes are escaped in the value and the resulting text is surrounded by delimiters.
     *
     * @param name  Name of the property
     * @param value Value of the property. If the value is <code>null</code> the property has no value
     *
     * @see #surroundAndEscape(String)
     */
	public static String getStrKeyValuePair(final String name, final String value) {
	    return getStrKeyValuePair(name, value, false);
	}

    /**
     * Generates the textual representation of a key-value pair based on the appropriate VQL/VDP syntax.
     * Simple quotes are escaped in the value and the resulting text is surrounded by delimiters.
     *
     * @param name  Name of the property
     * @param value Value of the property. If the value is <code>null</code> the property has no value
     * @param generateProperties if true escape VQL variable characters
     *
     * @see #surroundAndEscape(String)
     */
	public static String getStrKeyValuePair(final String name, final String value, boolean generateProperties) {
		String aux = name;

		// A null value leaves just the bare name, with no " = ".
		if (value != null) {
			// Quotes are escaped after variable escaping, so quotes introduced by that step are
			// doubled too.
			aux += " = " + surroundAndEscape(generateProperties ? PropertiesUtil.escapeVariableCharacters(value) : value);
		}

		return aux;
	}

	/**
	 * Generates VQL stream of strings from a map of key-value pairs.
	 * Each element is separated by a comma and a space. Each pair: key = 'value'
	 *
	 * @param keyValuePairsMap map							map of pairs key-values
	 *
	 */
	public static String getStrKeyValuePairMap(final Map keyValuePairsMap) {
		return getStrKeyValuePairMap(keyValuePairsMap, ',');
	}

	/**
	 * Generates VQL stream of strings from a map of key-value pairs.
	 * Each element is separated by a comma and a space, ie: key = 'value'
	 *
	 * @param keyValuePairsMap	map							hash map of pairs key-values
	 * @param keyAsLiteral	    key values must be represented as literals
	 */
	public static String getStrKeyValuePairMap(final Map keyValuePairsMap, boolean keyAsLiteral) {
		return getStrKeyValuePairMap(keyValuePairsMap, ',', keyAsLiteral);
	}

	/**
	 * Generates VQL stream of strings from a map of key-value pairs.
	 * Each element is separated by a coma {@code separator} and a space, ie: key = 'value'
	 *
	 * @param keyValuePairsMap	map							hash map of pairs key-values
	 * @param separator	        element separator character.
	 *
	 */
	public static String getStrKeyValuePairMap(final Map keyValuePairsMap, final char separator) {

		// Takes initial common part of the body of the VQL statement
		if (MapUtils.isEmpty(keyValuePairsMap)) {
			return "";
		}

		final StringBuilder sb = new StringBuilder();

		final Iterator<Map.Entry> it = keyValuePairsMap.entrySet().iterator();

		while (it.hasNext()) {

			final Map.Entry entry = it.next();

			final String key = entry.getKey().toString();
			// A null key or value throws here.
			final String value = entry.getValue().toString();

			sb.append(getStrKeyValuePair(key, value));

			// Add the corresponding separator if it is not last and repeat
			if (it.hasNext()) {
	            sb.append(separator).append(' ');
			}
		}

		return sb.toString();
	}

    /**
     * Generates VQL stream of strings from a map of key-value pairs.
     * Each element is separated by a coma {@code separator} and a space, ie: key = 'value'
     *
     * @param keyValuePairsMap  hash map of pairs key-values
     * @param separator         element separator character.
     * @param keyAsLiteral      key values must be represented as literals
     */
    public static String getStrKeyValuePairMap(final Map keyValuePairsMap, final char separator, boolean keyAsLiteral) {

        // Takes initial common part of the body of the VQL statement
        if (MapUtils.isEmpty(keyValuePairsMap)) {
            return "";
        }

        final StringBuilder sb = new StringBuilder();

        final Iterator<Map.Entry> it = keyValuePairsMap.entrySet().iterator();

        while (it.hasNext()) {

            final Map.Entry entry = it.next();

            String key = entry.getKey().toString();
            if (keyAsLiteral) {
                // The key is wrapped in single quotes without escaping quotes already inside it.
                key = '\'' + key + '\'';
            }
            final String value = entry.getValue().toString();

            sb.append(getStrKeyValuePair(key, value));

            // Add the corresponding separator if it is not last and repeat
            if (it.hasNext()) {
                sb.append(separator).append(' ');
            }
        }

        return sb.toString();
    }

	/**
	 * Removes the first and last bracket (paranthesis) from a VQL query, if they are present.
	 * Note: if the method is invoked on a string that starts and ends with brackets that do not match each other, like in:
	 * "(select * from view1) union (select * from view2)" the method returns a corrupted query:
	 * "select * from view1) union (select * from view2"
	 */
	public static String removeBrackets(final String buffer) {
		// Throws on null. The returned contents are taken from the trimmed text, but the untrimmed
		// original is returned when there are no brackets.
		String sBuffer = buffer.trim();

		// Ensuring that the passed query begins and ends with ( and ) brackets respectively.
		if (sBuffer.startsWith("(") && sBuffer.endsWith(")")) {
			// After trimming, begin is always 0 and end is the last index.
			int begin = sBuffer.indexOf('(');
			int end = sBuffer.lastIndexOf(')');
			return sBuffer.substring(begin + 1, end);
		} else {
			return buffer;
		}
	}

	/**
	 * Appends a VQL query ({@code vql} to {@code buffer}, and adds
	 * brackets to it if {@code vql} is not already enclosed by them.
	 *
	 * @param buffer string (representing a VQL statement) to append the bracketed {@code vql} to
	 * @param vql VQL statement to enclose with parentheses if necessary
	 */
	public static void appendBrackets(final StringBuffer buffer, final String vql) {
		appendBrackets(buffer, vql, false);
	}

	/**
	 * Appends a VQL query ({@code vql} to {@code buffer}, and adds
	 * brackets to it if {@code vql} is not already enclosed by them.
	 *
	 * @param buffer string (representing a VQL statement) to append the bracketed {@code vql} to
	 * @param vql VQL statement to enclose with parentheses if necessary
	 * @param withSelectIfOnlyStarts whether "SELECT * FROM " should be added only if the passed query starts with an
	 * opening parenthesis, just the starts (if the vql is already surrounded by parenthesis
	 * the "SELECT * FROM " is NOT included)
	 */
	public static void appendBrackets(final StringBuffer buffer, final String vql, boolean withSelectIfOnlyStarts) {
		final String auxVql = vql.trim();

		final boolean starts = auxVql.startsWith("(");
        // Wraps unless both ends are parentheses. "(a) union (b)" counts as already enclosed.
        final boolean append = !starts || !auxVql.endsWith(")");

        if (append) {
            buffer.append('(');
            // For "(sub) x" with the flag set, the output is "(SELECT * FROM (sub) x)".
            if (starts && withSelectIfOnlyStarts) {
                // the sub query is only surrounded by parenthesis in the beginning
                buffer.append("SELECT * FROM ");
            }
        }
		buffer.append(auxVql);
		if (append) {
			buffer.append(')');
		}
	}

	public static boolean containsWhitespace(final String str) {
		// Null and empty strings contain no whitespace.
		if (!UtilConverter.hasLength(str)) {
			return false;
		}
		final int strLen = str.length();
		for (int i = 0; i < strLen; i++) {
			if (Character.isWhitespace(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasLength(final String str) {
		return (str != null && str.length() > 0);
	}

	public static Double toDouble(final Float floatNumber) {
		// Going through the decimal text keeps the shortest float form: 0.1f gives 0.1, not the
		// widened 0.10000000149011612.
		return (floatNumber == null) ? null : Double.valueOf(Float.toString(floatNumber.floatValue()));
	}
	
	/**
	 * Determines the catalog portion of an identifier (either a view or a schema element). 
	 * <br>
	 * The method respects the semantics of restricted charset identifiers as well as regular identifiers
	 * surrounded by double quotes (but without respecting semantic rules applied in meta-data queries 
	 * , following example taken from {@link Connection#getTables(String, String, String, String[])} : 
	 *  <br>
	 * <ul>
	 * <li>"... Must be a name; it can not be a pattern."</li>
	 * </ul>
	 * <br>
	 * Examples:
	 * <ul>
	 * <li>returns "catalog" for identifier catalog.view (without double quotes)</li>
	 * <li>returns null for identifier view</li>
	 * <li>returns "catalog" for identifier "catalog"."view"</li>
	 * <li>returns "catalog" for identifier catalog."view"</li>
	 * <li>returns null for identifier "view"</li>
	 * </ul>
	 * <br>
	 * @param identifier a VQL complete view name (can be either restricted chars set, partially quoted or fully quoted)
     * @return extracted catalog.
     *
     * @see {@link java.sql.Connection#getTables(String, String, String, String[])}
     */	
	public static String getCatalogFromViewName(final String identifier) {
        final String catalog = UtilConverter.parseEscaped(identifier).getFirst();
        // Blank or null parts are returned unchanged; otherwise delimiters are stripped.
        return StringUtils.isNotBlank(catalog) ? UtilConverter.extractIdentifier(catalog) : catalog;		
	}	
	
	/**
	 * Determines the view name portion of an identifier (either a view or a schema element).
	 * <br>
	 * The method respects the semantics of restricted charset identifiers as well as regular identifiers
	 * surrounded by double quotes (but without respecting semantic rules applied in meta-data queries
	 * , following example taken from {@link Connection#getTables(String, String, String, String[])} : 
	 *  <br>
	 * <ul>
	 * <li>"... It must match the table name as it is stored in the database."</li>
	 * <li>"... It must be a name; it can not be a pattern."</li>
	 * </ul>	 
	 *  <br>
	 * Examples:
	 * <ul>
	 * <li>returns "view" for identifier "catalog"."view"</li>
	 * <li>returns "view" for identifier "catalog".view (without double quotes)</li>
	 * <li>returns "view" for identifier view</li>
	 * </ul>
	 * <br>
	 * @param identifier a VQL complete view name (can be either restricted chars set, partially quoted or fully quoted)
     * @return extracted view.
     *
	 * @see {@link java.sql.Connection#getTables(String, String, String, String[])}
	 */	
    public static String getViewFromViewName(final String identifier) {
        final String view = UtilConverter.parseEscaped(identifier).getSecond();
        return StringUtils.isNotBlank(view) ? UtilConverter.extractIdentifier(view) : view;
	}
	
	/**
	 * Returns the complete view name in a single VQL term containing the catalog and the view.<br/>
	 * This method ensures that
     * <ul>
     * <li>restricted chars set identifiers are returned without quotes</li>
     * <li>quoted chars set identifiers are returned within quotes</li>
	 * </ul>
	 * @param identifier a VQL complete view name (can be either restricted chars set, partially quoted or fully quoted)
     *
	 * @return the complete VDP view name, inclusive catalog name and quoted/escaped when required.
	 */
	public static String getCompleteViewName(final String identifier) {		
		Validate.notNull(identifier);
		// Each part is requoted only where it needs quoting; a null catalog stays null, so only
		// the view is returned.
		final String catalog = UtilConverter.getIdentifier(UtilConverter.getCatalogFromViewName(identifier));
		final String view = UtilConverter.getIdentifier(UtilConverter.getViewFromViewName(identifier));
		return StringUtils.isNotBlank(catalog) ? catalog + '.' + view : view;			
	}	
	
	/**
	 * Given a VQL identifier, splits it into its components (for example, the identifier "db"."view" 
	 * returns the components "db" and "view").
	 * @param identifier a VQL identifier (can be either restricted chars set, partially quoted or fully quoted)
     * @return the 'catalog' and the 'view'. If the identifier contains an unique term (maybe an view or a catalog) is returned as 'view' and 'catalog' is null.
	 */
	public static Pair<String,String> parseEscaped(final String identifier) {
		Validate.notNull(identifier);
		String catalog = null;
		String view;
        final List<String> split = UtilConverter.splitEscaped(identifier, '.');
		// splitEscaped returns one or two parts, so get(0) always exists.
		if (split.size() == 2) {
			catalog = split.get(0);
			view = split.get(1);
		} else {
			view = split.get(0);
		}
		return new Pair<String,String>(catalog, view);		
	}	
	
	/**
	 * Splits the input at the first single separator; a doubled separator is kept as one separator character.
	 * @return the splitted identifiers
	 */
	private static List<String> splitEscaped(final String input, final char separator) 
	{
		Validate.notNull(input);
        	// Only the first single separator splits; later single separators are dropped.
        	// Example: a.b.c gives [a, bc], and a..b gives [a.b].
        	boolean separatorFound = false;
		final List<String> result = new ArrayList<String>(2);
		StringBuilder sb = new StringBuilder(input.length());
		final char[] chars = input.toCharArray();
		for (int i = 0; i< chars.length; i++) {
			final char c = chars[i];
			// Quotes are not tracked, so a dot inside "x.y" also splits.
			if (c != separator) {
				sb.append(c);
			} else {
				// the character is the separator
				if (i < chars.length - 1 && chars[i+1] == separator) {
					// it's an escaped separator, add it and skip the next character
					sb.append(separator);
					i++;
				} else if (! separatorFound) {
					// first unescaped separator
					separatorFound = true;
					result.add(sb.toString());
					sb = new StringBuilder();
				}
			}
		}
		// The last segment is always added, so an input with no separator yields a single element,
		// and a trailing separator yields an empty second part.
		result.add(sb.toString());
		return result;		
	}
	
}
