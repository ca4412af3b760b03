/*
 * Renders connection routes (local, variable, FTP, HTTP, HDFS, S3, ABFS), connection filters,
 * proxies and the HTTP, JDBC, Bapi, MongoDB, GCP and vault Kerberos authentication blocks as VQL
 * text, and re-exports identifier and literal escaping helpers from
 * com.sollalia.util.vql.UtilConverter. The toVQL overloads fill in defaults and funnel into one
 * full overload, which switches on the route's runtime class and builds its own StringBuilder; the
 * other renderers append to a StringBuilder the caller passes in, so the text comes out in the
 * order of the calls. Three flags run through every path: generateProperties turns values into
 * property variables through VQLPropertiesExtractorUtil, hideValuesForDescribe masks values as
 * "********", and clearPassword decides whether secrets are reset through EncValueUtil and whether
 * the ENCRYPTED token is written. The class has no mutable state, only constants and a logger.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.Pair;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.repository.RepositoryUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.KeyEncryptedValuePairVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.LiteralValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ObjectWithProperties;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.BapiDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JDBCDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MongoDBDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.AzureAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.GCPAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.GCPBulkLoadVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.MongoDBAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.OAuthJDBCConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.AbfsRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ConnectionFilterParamVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ConnectionFilterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.FTPRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.HTTPRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.HdfsRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.LocalRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.LoginEndpointAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MutualAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ObjectStorageRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ProxyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.S3RouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.VariableRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers that render connection routes, filters, proxies and authentication blocks as VQL
 * text; most methods delegate to com.sollalia.util.vql.UtilConverter and the rest append fragments
 * to a caller-owned StringBuilder.
 */
public class UtilConverter {
	/**
	 * Written to only by proxy2VQL, when a proxy state matches none of its switch cases.
	 */
	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter");

	/**
	 * Escape sequences handed to escape() by escapeSlash, escapeDot and unEscapeDot as replacement
	 * pairs; the two quote escapes double the quote character.
	 */
	public static final String SIMPLE_QUOTE_ESCAPE = "''";
	public static final String DOUBLE_QUOTE_ESCAPE = "\"\"";
	/**
	 * As Java literals these are four backslash characters and backslash-dot-backslash-dot;
	 * escapeSlash pairs the first with a two-character pattern, and escapeDot and unEscapeDot use
	 * DOT_ESCAPE in opposite directions.
	 */
	public static final String SLASH_ESCAPE = "\\\\\\\\";
	public static final String DOT_ESCAPE = "\\.\\.";

	public static final String IDENTIFIER_SURROUND_CHAR = "'";

	/**
	 * getVariableAndExtractProperty compares the element type with this exactly, unlike toVQL and
	 * its helpers, which test the literal "custom" with equalsIgnoreCase.
	 */
	private static final String CUSTOM_TYPE = RepositoryUtil.subTypes.custom.toString();

	/**
	 * Written after a secret value when the secret is not reset to clear text; also the suffix of
	 * the property name that carries that marker, as in USERPASSWORD.ENCRYPTED.
	 */
	public static final String ENCRYPTED = "ENCRYPTED";
	/**
	 * Prefix of the GCP bulk-load property names, which gives BULK_LOAD.GCP_URI and
	 * BULK_LOAD.GCP_PRIVATE_KEY.
	 */
	public static final String BULK_LOAD = "BULK_LOAD";
	/**
	 * Key written before a route's file name pattern by the local, FTP and object-storage route
	 * renderers.
	 */
	private static final String FILE_NAME_PATTERN_TOKEN = "FILENAMEPATTERN";

	/**
	 * These names serve both as VQL keywords in the output and as the item names of the generated
	 * data-source properties, with ".ENCRYPTED" appended for the marker of each secret.
	 */
	public static final String USERNAME = "USERNAME";
	public static final String CLIENT_IDENTIFIER = "CLIENT_IDENTIFIER";
	public static final String CLIENT_SECRET = "CLIENT_SECRET";
	public static final String OAUTH_USER = "OAUTH_USER";
	public static final String OAUTH_PASSWORD = "OAUTH_PASSWORD";
	public static final String USERPASSWORD = "USERPASSWORD";

	/**
	 * Throws even when reached through reflection, so the class is never instantiated and is used
	 * only through its static methods.
	 */
	private UtilConverter() {
		throw new AssertionError();
	}

	/**
	 * Qualifies the data source name with its database only when that database differs from
	 * currentDB. For example, database "sales", currentDB "hr" and name "ds1" give
	 * getIdentifier("sales") + "." + getIdentifier("ds1"); with currentDB "sales" only the name is
	 * returned.
	 */
	public static String getDatasourceIdentifier(WrapperVO source, String currentDB, boolean addBackQuotes) {
		// equals is called on the source's database, so that value must not be null; a null
		// currentDB only leads to the qualified form.
		if (source.getDataSourceDatabase().equals(currentDB)) {
			return getIdentifier(source.getDataSourceName(), addBackQuotes);
		} else {
			return getIdentifier(source.getDataSourceDatabase(), addBackQuotes) + '.' + getIdentifier(source.getDataSourceName(), addBackQuotes);
		}
	}

	/**
	 * addBackQuotes is passed straight to the shared converter, which decides how the name is
	 * quoted.
	 */
	public static String getIdentifier(String name, boolean addBackQuotes) {
		return com.sollalia.util.vql.UtilConverter.getIdentifier(name, addBackQuotes);
	}

	public static String getIdentifierAlwaysWithQuotes(String name, boolean addBackQuotes) {
		return com.sollalia.util.vql.UtilConverter.getIdentifierAlwaysWithQuotes(name, addBackQuotes);
	}

	public static String getElementIdentifier(String folder, String name) {
		return com.sollalia.util.vql.UtilConverter.getElementIdentifier(folder, name);
	}

	/**
	 * Same as calling the two-argument form with addBackQuotes false.
	 */
	public static String getIdentifier(String name) {
		return getIdentifier(name, false);
	}

	/**
	 * Joins the identifiers with ", " and passes each through getIdentifier without back quotes;
	 * ["a", "b"] gives getIdentifier("a") + ", " + getIdentifier("b").
	 */
	public static String getIdentifierList(Collection<String> identifiers) {
		StringBuilder identifiersStr = new StringBuilder();
		Iterator<String> it = identifiers.iterator();
		// The first element is read without a hasNext check, so the collection must hold at least
		// one element; an empty one makes it.next() throw NoSuchElementException.
		identifiersStr.append(UtilConverter.getIdentifier(it.next(), false));
		// Every element after the first gets the separator in front of it, so the result never
		// starts or ends with ", ".
		while(it.hasNext()){
			identifiersStr.append(", ").append(UtilConverter.getIdentifier(it.next(), false));
		}
		return identifiersStr.toString();
	}

	public static String getIdentifierWithoutEscaping(String identifier) {
		return com.sollalia.util.vql.UtilConverter.getIdentifierWithoutEscaping(identifier);
	}

	public static boolean isEscapedIdentifier(String identifier) {
		return com.sollalia.util.vql.UtilConverter.isEscapedIdentifier(identifier);
	}

	public static boolean isValidIdentifier(String name) {
		return com.sollalia.util.vql.UtilConverter.isValidIdentifier(name);
	}

	public static boolean isLowerCaseIdentifier(String identifier) {
		return com.sollalia.util.vql.UtilConverter.isLowerCaseIdentifier(identifier);
	}

	public static boolean isRestrictedCharsetIdentifier(String identifier) {
		return com.sollalia.util.vql.UtilConverter.isRestrictedCharsetIdentifier(identifier);
	}

	public static boolean isReservedWord(String token) {
		return com.sollalia.util.vql.UtilConverter.isReservedWord(token);
	}

	/**
	 * Returns true in one of three cases: the trimmed text starts with "select", the trimmed text
	 * starts with "with" (both ignoring case), or the regex matches. sql must not be null, since
	 * trim() is called on it.
	 */
	public static boolean isSelectStatement(String sql) {
		// The regex runs on the untrimmed text and covers queries wrapped in brackets: one or more
		// opening brackets or whitespace, then select, then at least one character of any kind,
		// newlines included. "  (SELECT 1)" fails the first two tests, because the trimmed text
		// starts with "(", but the regex matches it.
		return StringUtils.startsWithIgnoreCase(sql.trim(), "select") ||
				StringUtils.startsWithIgnoreCase(sql.trim(), "with") ||
				sql.matches("(?i)^[\\(\\s]+select[\\W\\w]+");

	}

	public static Set<String> getReservedWords() {
		return com.sollalia.util.vql.UtilConverter.getReservedWords();
	}

	public static String extractIdentifier(String identifier){
		return com.sollalia.util.vql.UtilConverter.extractIdentifier(identifier);
	}

	public static boolean inValidFolderOrDescription(String folderOrDescription) {
		return com.sollalia.util.vql.UtilConverter.inValidFolderOrDescription(folderOrDescription);
	}

	/**
	 * Each overload below fills in defaults and moves one step down the chain to the
	 * sixteen-argument toVQL. This one uses an empty tab, HTTP security on and no property
	 * generation.
	 */
	public static String toVQL(RouteVO route) {
		return toVQL(route, "");
	}

	/**
	 * For clear-password output with no indentation: generateEnvSpecific true, not a data source
	 * parameter, and not a wrapper or OpenAPI route.
	 */
	public static String toVQL(RouteVO route, boolean clearPassword) {
		return toVQL(route, true, false, false, null, null, null, null, null, null, "", true, clearPassword, false);
	}

	/**
	 * Keeps HTTP security on and properties off, and indents the multi-line parts of the route by
	 * tab.
	 */
	public static String toVQL(RouteVO route, String tab) {
		return toVQL(route, true, false, false, null, null, null, null, null, null, tab);
	}

	/**
	 * Lets the caller turn off the HTTP authentication, proxy and error-code block while keeping
	 * the other defaults.
	 */
	public static String toVQL(RouteVO route, boolean useHttpSecurity, String tab) {
		return toVQL(route, useHttpSecurity, false, false, null, null, null, null, null, null, tab);
	}

	/**
	 * For OpenAPI routes: when isOpenApiRoute is true, authenticationMethods2VQL leaves out the
	 * PROXY clause.
	 */
	public static String toVQL(RouteVO route, boolean clearPassword, String tab, boolean isOpenApiRoute) {
		return toVQL(route, true, false, false, null, null, null, null, null, null, tab, true, clearPassword, false, isOpenApiRoute);
	}

	/**
	 * Same defaults as the previous overload, except that HTTP security is chosen by the caller
	 * and the route is never treated as OpenAPI.
	 */
	public static String toVQL(RouteVO route, boolean useHttpSecurity, boolean clearPassword, String tab) {
		return toVQL(route, useHttpSecurity, false, false, null, null, null, null, null, null, tab, true, clearPassword, false, false);
	}

	/**
	 * Property-generating entry point with an empty tab; prefix and folder take part in the
	 * property names.
	 */
	public static String toVQL(RouteVO route, boolean useHttpSecurity, boolean generateProperties, boolean hideValuesForDescribe,
							   VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String prefix, String folder) {
		return toVQL(route, useHttpSecurity, generateProperties, hideValuesForDescribe, properties, previousDatabase, elementType, element, prefix, folder, "");
	}

	/**
	 * Defaults generateEnvSpecific to true and clearPassword and isDatasourceParameter to false.
	 */
	public static String toVQL(RouteVO route, boolean useHttpSecurity, boolean generateProperties, boolean hideValuesForDescribe,
			VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String prefix, String folder, String tab) {
		return toVQL(route, useHttpSecurity, generateProperties, hideValuesForDescribe, properties, previousDatabase, elementType, element, prefix, folder, tab, true, false, false);

	}

	/**
	 * Adds isWrapperRoute false; only the HTTP URL and the HTTP authentication block look at that
	 * flag.
	 */
	public static String toVQL(RouteVO route, boolean useHttpSecurity, boolean generateProperties, boolean hideValuesForDescribe,
							   VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String prefix, String folder, String tab,
							   boolean generateEnvSpecific, boolean clearPassword, boolean isDatasourceParameter) {
		return toVQL(route, useHttpSecurity, generateProperties, hideValuesForDescribe, properties, previousDatabase, elementType, element, prefix, folder, tab, generateEnvSpecific, clearPassword, isDatasourceParameter, false);
	}

	/**
	 * Adds isOpenApiRoute false and reaches the overload that does the work.
	 */
	public static String toVQL(RouteVO route, boolean useHttpSecurity, boolean generateProperties, boolean hideValuesForDescribe,
							   VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String prefix, String folder, String tab,
							   boolean generateEnvSpecific, boolean clearPassword, boolean isDatasourceParameter, boolean isWrapperRoute) {
		return toVQL(route, useHttpSecurity, generateProperties, hideValuesForDescribe, properties, previousDatabase, elementType, element, prefix, folder, tab, generateEnvSpecific, clearPassword, isDatasourceParameter, isWrapperRoute, false);
	}

	/**
	 * Builds the route text in a fresh builder: a type keyword (LOCAL, FTP, HTTP, or the
	 * object-storage type), the connection class, the type-specific settings, then CHARSET and
	 * FILTER, which any route type can have. A null route returns an empty string. Values that can
	 * become properties go through one of three outcomes: the literal value, a property variable,
	 * or the mask, chosen by generateProperties, hideValuesForDescribe and the
	 * custom/generateEnvSpecific pair.
	 */
	public static String toVQL(RouteVO route, boolean useHttpSecurity, boolean generateProperties, boolean hideValuesForDescribe,
							   VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String prefix, String folder, String tab,
							   boolean generateEnvSpecific, boolean clearPassword, boolean isDatasourceParameter, boolean isWrapperRoute, boolean isOpenApiRoute) {
		// Every property name starts with this prefix, so with no prefix given the FTP URL
		// property is ROUTE.FTP.URL.
		String editedPrefix = "ROUTE";
		if(prefix!=null) {
			editedPrefix =  prefix;
		}
		StringBuilder builder = new StringBuilder();
		// For a null route none of the branches run, and the method returns the empty builder.
		if(route != null){
			// VariableRouteVO is tested in the next branch; if it extended LocalRouteVO, this
			// branch would catch it first, so the order of the instanceof checks matters.
			if(route instanceof LocalRouteVO){
				LocalRouteVO localRoute = (LocalRouteVO)route;
				builder.append("LOCAL ");
				builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(localRoute.getConnectionClassName(),generateProperties));
				if(localRoute.getSpecification() != null){
					builder.append(' ');
					builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(localRoute.getSpecification(),generateProperties));
				}
				builder.append(' ');

				// Custom elements that generate environment-specific output keep the literal path
				// even when properties are being generated; otherwise the path becomes the
				// ROUTE.LOCAL.PATH variable, or is masked when describing.
				String filePath="";
				if(generateProperties){
					if ("custom".equalsIgnoreCase(elementType) && generateEnvSpecific){
						filePath = localRoute.getFileName();
					}else {
						// getVariable is the inverse of hideValuesForDescribe, so during a
						// describe the extractor is asked not to return a variable.
						filePath = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								editedPrefix + ".LOCAL.PATH", localRoute.getFileName(), properties,
								isDatasourceParameter, !hideValuesForDescribe);
					}

				}else{
					// With properties off, describe output shows the mask and never the real path.
					filePath = hideValuesForDescribe ? "********" : localRoute.getFileName();
				}
				// The resolved path, which may be a variable, is written through the one-argument
				// overload, which passes generateProperties false.
				builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(filePath));
				// The pattern is optional and, when present, is written as a FILENAMEPATTERN
				// key/value pair after the path.
				if(((LocalRouteVO) route).getRoutePattern()!=null) {
					builder.append(' ');
					builder.append(getStrKeyValuePair(FILE_NAME_PATTERN_TOKEN, ((LocalRouteVO) route).getRoutePattern(), generateProperties));
				}
			}else if(route instanceof VariableRouteVO){
				// Variable routes also use the LOCAL keyword; their content is always written as a
				// literal and never becomes a property or gets masked.
				VariableRouteVO exprRoute = (VariableRouteVO) route;
				builder.append("LOCAL ");
				builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(exprRoute.getConnectionClassName(),generateProperties));
				if(exprRoute.getSpecification() != null){
					builder.append(' ');
					builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(exprRoute.getSpecification(),generateProperties));
				}
				builder.append(' ');
				builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(exprRoute.getContent(),generateProperties));
			}else if(route instanceof FTPRouteVO){
				// The FTP text is: class, optional specification, URL, login, optional password,
				// optional pattern, SSH key lines, then the optional PASSIVE, EXPLICIT,
				// EXECUTEPROTCOMMAND, PROTECTIONLEVEL and PBSZ settings in that order.
				FTPRouteVO ftpRoute = (FTPRouteVO)route;
				builder.append("FTP ");
				builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(ftpRoute.getConnectionClassName(),generateProperties));
				if(ftpRoute.getSpecification() != null){
					// The specification goes through escapeSimpleQuote alone and is not
					// surrounded, unlike the class name and the specifications of the other route
					// types.
					builder.append(' ').append(escapeSimpleQuote(ftpRoute.getSpecification(),generateProperties));
				}
				builder.append(' ');
				// The URL and login below take the same three-way choice as the local path, under
				// the names .FTP.URL and .FTP.LOGIN.
				String routeUrl ="";
				if(generateProperties){
					if ("custom".equalsIgnoreCase(elementType) && generateEnvSpecific){
						routeUrl = ftpRoute.getUrl();
					}else {
						routeUrl = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								editedPrefix + ".FTP.URL", ftpRoute.getUrl(), properties,
								isDatasourceParameter, !hideValuesForDescribe);
					}

				}else{
					routeUrl = hideValuesForDescribe ? "********" : ftpRoute.getUrl();
				}
				builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(routeUrl));
				builder.append(' ');
				// True when a key is given or the current key is kept; together with a password
				// this makes login and password one parenthesised group, which the check after the
				// password closes.
				boolean isSshKeyiual = ftpRoute.getSshKey() != null ||  Boolean.TRUE.equals( ftpRoute.getKeepSshKey());
				// Both this check and the one that closes the group use the same condition, so the
				// parentheses always come as a pair.
				if (isSshKeyiual && ftpRoute.getPassword() != null) {
					builder.append("(");
				}
				String login ="";
				if(generateProperties){
					if ("custom".equalsIgnoreCase(elementType) && generateEnvSpecific){
						login = ftpRoute.getLogin();
					}else {
						login = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								editedPrefix + ".FTP.LOGIN", ftpRoute.getLogin(), properties,
								isDatasourceParameter, !hideValuesForDescribe);
					}
				}else{
					login = hideValuesForDescribe ? "********" : ftpRoute.getLogin();
				}
				builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(login));
				builder.append(' ');
				// Without a password, nothing follows the login, and the ENCRYPTED token is left
				// out too.
				if(ftpRoute.getPassword()!=null) {
					// The password is reset to clear text only when clearPassword is set and the
					// route does not mark it as encrypted; BooleanUtils.isNotTrue counts a null
					// flag as not encrypted. For example, clearPassword true with a null flag
					// resets it, and the token is left out.
					boolean resetSecret = clearPassword && BooleanUtils.isNotTrue(ftpRoute.getPasswordEncrypted());
					// The mask wins over the reset, so a describe never shows the stored value,
					// reset or not.
					String password = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(ftpRoute.getPassword(), resetSecret);
					// An empty token still gets its separating space when written, so a reset
					// password ends in a trailing space rather than in ENCRYPTED.
					String passwordEncrypted = resetSecret ? "" : ENCRYPTED;
					// The password and its marker become two separate variables, .FTP.PASSWORD and
					// .FTP.PASSWORD.ENCRYPTED, so each environment can hold a clear or an
					// encrypted value along with the matching marker.
					if (generateProperties && !("custom".equalsIgnoreCase(elementType) && generateEnvSpecific)) {
						password = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								editedPrefix + ".FTP.PASSWORD", password, properties,
								isDatasourceParameter, !hideValuesForDescribe);
						passwordEncrypted = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								editedPrefix + ".FTP.PASSWORD.ENCRYPTED", passwordEncrypted, properties,
								isDatasourceParameter, !hideValuesForDescribe);
					}
					// The password value, whether literal, masked or a variable, is surrounded and
					// escaped with generateProperties false.
					builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(password)).append(' ').append(passwordEncrypted);
				}
				if (isSshKeyiual && ftpRoute.getPassword() != null) {
					builder.append(")");
				}
				// The pattern follows the closing parenthesis, so it always sits outside the login
				// group.
				if(ftpRoute.getRoutePattern()!=null) {
					builder.append(' ');
					builder.append(getStrKeyValuePair(FILE_NAME_PATTERN_TOKEN, ftpRoute.getRoutePattern(), generateProperties));
				}

				// The key goes on its own line, indented by tab plus four spaces, and goes
				// straight through getStrKeyValuePair without the property handling the password
				// gets.
				if (ftpRoute.getSshKey() != null) {
					String sshKey;
					// Same reset rule as the password, keyed on the key's own encrypted flag.
					boolean resetKey = clearPassword && BooleanUtils.isNotTrue(ftpRoute.getSshKeyEncrypted());
					builder.append('\n').append(tab);
					// The SSH key is reset to clear text under the same condition that leaves out
					// the ENCRYPTED token.
					sshKey = "    " + getStrKeyValuePair("SSH_KEY", EncValueUtil.resetIfRequired(ftpRoute.getSshKey(), resetKey));
					builder.append(sshKey);
					builder.append(' ').append(resetKey ? "" : ENCRYPTED);
				} else if (Boolean.TRUE.equals( ftpRoute.getKeepSshKey())) {
					builder.append('\n').append(tab).append("    SSH_KEY = KEEP");
				}

				// The key password follows the same pattern as the key: a new line, a reset
				// decided by its own flag, and an ENCRYPTED token unless reset.
				if (ftpRoute.getSshKeyPassword() != null) {
					String sshKeyPassword;
					boolean resetSshKeyPassword = clearPassword && BooleanUtils.isNotTrue(ftpRoute.getSshKeyPasswordEncrypted());
					builder.append('\n').append(tab);
					// The SSH key password is reset to clear text under the same condition that
					// leaves out the ENCRYPTED token.
					sshKeyPassword = "    " + getStrKeyValuePair("SSH_KEY_PASSWORD", EncValueUtil.resetIfRequired(ftpRoute.getSshKeyPassword(), resetSshKeyPassword));
					builder.append(sshKeyPassword);
					builder.append(' ').append(resetSshKeyPassword ? "" : ENCRYPTED);
				} else if (Boolean.TRUE.equals(ftpRoute.getKeepSshKeyPassword())) {
					builder.append('\n').append(tab).append("    SSH_KEY_PASSWORD = KEEP");
				}

				// Each of these optional settings is written only when non-null; Boolean values
				// come out as true or false through toString, with no quoting.
				if(ftpRoute.isPassive()!=null) {
					builder.append(' ');
					builder.append("PASSIVE = ");
					builder.append(ftpRoute.isPassive().toString());
				}
				if(ftpRoute.isExplicit()!=null) {
					builder.append(' ');
					builder.append("EXPLICIT = ");
					builder.append(ftpRoute.isExplicit().toString());
				}
				if(ftpRoute.doExecuteProtCommand() != null) {
					builder.append(' ');
					builder.append("EXECUTEPROTCOMMAND = ");
					builder.append(ftpRoute.doExecuteProtCommand().toString());
				}
				// The protection level is the only one of these settings put in single quotes;
				// PBSZ is written as a bare number.
				if (ftpRoute.getProtectionLevel() != null) {
					builder.append(' ');
					builder.append("PROTECTIONLEVEL = '");
					builder.append(ftpRoute.getProtectionLevel());
					builder.append("'");
				}
				if (ftpRoute.getProtectionBufferSize() != null) {
					builder.append(' ');
					builder.append("PBSZ = ");
					builder.append(ftpRoute.getProtectionBufferSize().toString());
				}
			}else if(route instanceof HTTPRouteVO){
				// The HTTP text is: class, optional specification, method, URL, body or form
				// parameters, headers, pagination, three flag keywords, the security block, then
				// the rate limit.
				HTTPRouteVO httpRoute = (HTTPRouteVO)route;
				builder.append("HTTP ");
				builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(httpRoute.getConnectionClassName(),generateProperties));
				if(httpRoute.getSpecification()!=null){
					builder.append(' ');
					builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(httpRoute.getSpecification(),generateProperties));
				}
				builder.append(' ');
				// getHttpMethod must not be null; its toString is written unquoted after quote
				// escaping.
				builder.append(escapeSimpleQuote(httpRoute.getHttpMethod().toString(),generateProperties));
				builder.append(' ');

				// Wrapper routes call the wrapper extractor directly, whatever the element type,
				// while other routes let getVariableAndExtractProperty choose between the wrapper
				// and data-source extractors.
				String routeUrl = "";
				if(generateProperties){
					if ("custom".equalsIgnoreCase(elementType) && generateEnvSpecific){
						routeUrl = httpRoute.getUrl();
					} else if (isWrapperRoute) {
						routeUrl = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapper(previousDatabase, elementType, element, folder,
								editedPrefix + ".HTTP.URL", httpRoute.getUrl(), properties,
								!hideValuesForDescribe);
					}else {
						routeUrl = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								editedPrefix + ".HTTP.URL", httpRoute.getUrl(), properties,
								 isDatasourceParameter, !hideValuesForDescribe);
					}
				}else{
					// When properties are off, describe output masks the URL the same way as the
					// local and FTP routes.
					routeUrl =  hideValuesForDescribe? "********" : httpRoute.getUrl();
				}
				builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(routeUrl));
				// Form parameters win over a raw post body: when both are set, only
				// BODY_FORM_PARAMETERS and its MIME line are written, and the post body is left
				// out.
				if(httpRoute.getFormParameters() != null && !httpRoute.getFormParameters().isEmpty()){
					builder.append('\n').append(tab).append("    BODY_FORM_PARAMETERS (");
					boolean first = true;
					// Each pair goes on its own line, indented by tab plus eight spaces, with ", "
					// before every pair after the first, so the list never starts with a
					// separator.
					for(Pair<String, String> formParametersPair : httpRoute.getFormParameters()){
						if(first){
							first = false;
						}else{
							builder.append(", ");
						}

						builder.append('\n').append(tab).append("        ");
						builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(formParametersPair.getFirst(),generateProperties))
							.append('=').append(surroundAndEscapeDSOrWrapperLiteralNotITP(formParametersPair.getSecond(),generateProperties));
					}
					builder.append('\n').append(tab).append("    )");
					builder.append('\n').append(tab).append("    MIME ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(httpRoute.getPostBodyMime(),generateProperties));
				}else if(httpRoute.getPostBody() != null){
					// The raw body and its MIME type come out on separate lines, and the MIME line
					// is written even when getPostBodyMime returns null.
					builder.append('\n').append(tab).append("    POSTBODY ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(httpRoute.getPostBody(),generateProperties));
					builder.append('\n').append(tab).append("    MIME ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(httpRoute.getPostBodyMime(),generateProperties));
				}
				// MapUtils.isNotEmpty covers both null and empty header maps; the headers are
				// listed in the map's iteration order.
				if(MapUtils.isNotEmpty(httpRoute.getHeaders())){
					builder.append('\n').append(tab).append("    HEADERS (");
					boolean first = true;
					for(Map.Entry<String,String> entry : httpRoute.getHeaders().entrySet()){
						if(first){
							first = false;
						}else{
							builder.append(", ");
						}
						builder.append('\n').append(tab).append("        ");
						builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(entry.getKey(),generateProperties))
							.append('=').append(surroundAndEscapeDSOrWrapperLiteralNotITP(entry.getValue(),generateProperties));
					}
					builder.append('\n').append(tab).append("    )");
				}
				// Three pagination styles, chosen in this order: a tokenized next-page token, an
				// HTTP header that holds the next page URL, or page number/offset parameters. The
				// closing " )" stays on the last parameter's line.
				if (httpRoute.getPaginationSettings()!=null) {
					HTTPRouteVO.PaginationSettingsVO settings = httpRoute.getPaginationSettings();
					String tabForParameter=  '\n' + tab + "      ";
					builder.append('\n').append(tab).append("    PAGINATION_SETTINGS (");
					// In tokenized mode the page size is written only when its parameter name is
					// set, while NEXT_TOKEN_PATH is always written.
					if(settings.isTokenized()){
						if (settings.getPageSizeParameter()!=null) {
							buildVQLForAParameter(builder, "PAGE_SIZE_PARAMETER", settings.getPageSizeParameter(), true, true, tabForParameter, clearPassword,isDatasourceParameter);
							// Numbers go through String.valueOf and are written unquoted
							// (surroundValueWithQuotes false), so PAGE_SIZE = 50 rather than a
							// quoted literal.
							buildVQLForAParameter(builder, "PAGE_SIZE", String.valueOf(settings.getPageSize()), true, false, tabForParameter, clearPassword,isDatasourceParameter);
						}
						if (settings.getNextTokenParameter()!=null) {
							buildVQLForAParameter(builder, "NEXT_TOKEN_PARAMETER", settings.getNextTokenParameter(), true, true, tabForParameter, clearPassword,isDatasourceParameter);
						}
						buildVQLForAParameter(builder, "NEXT_TOKEN_PATH", settings.getNextTokenPath(), true, true, tabForParameter, clearPassword,isDatasourceParameter);
					}else if(settings.getHTTPHeaderWithNextPageURL()!=null) {
						// This mode writes only the header name; page size and page number
						// settings are not written.
						buildVQLForAParameter(builder, "HEADER_WITH_NEXT_PAGE_URL", settings.getHTTPHeaderWithNextPageURL(), true, true, tabForParameter, clearPassword,isDatasourceParameter);
					}else {
						// The page-number style always writes all five parameters, with each
						// numeric one taken through String.valueOf.
						buildVQLForAParameter(builder, "PAGE_SIZE_PARAMETER", settings.getPageSizeParameter(), true, true, tabForParameter, clearPassword,isDatasourceParameter);
						buildVQLForAParameter(builder, "PAGE_SIZE", String.valueOf(settings.getPageSize()), true, false, tabForParameter, clearPassword,isDatasourceParameter);
						buildVQLForAParameter(builder, "PAGE_NUMBER_PARAMETER", settings.getPageNumberParameter(), true, true, tabForParameter, clearPassword,isDatasourceParameter);
						buildVQLForAParameter(builder, "FIRST_PAGE_INDEX", String.valueOf(settings.getFirstPageIndex()), true, false, tabForParameter, clearPassword,isDatasourceParameter);
						buildVQLForAParameter(builder, "OFFSET_FOR_NEXT_REQUESTS", String.valueOf(settings.getOffsetForNextRequests()), true, false, tabForParameter, clearPassword,isDatasourceParameter);
					}
					// -1 means no maximum, so the clause is left out; any other value, 0 included,
					// is written.
					if (settings.getMaximumNumberOfRequests()!=-1) {
						buildVQLForAParameter(builder, "MAX_NUMBER_OF_REQUESTS", String.valueOf(settings.getMaximumNumberOfRequests()), true, false, tabForParameter, clearPassword,isDatasourceParameter);
					}
					// The closing bracket follows the last parameter on the same line, unlike most
					// other blocks here, which close on a new line.
					builder.append(" )");
				}
				if(httpRoute.isFollowRedirects()){
					builder.append('\n').append(tab).append("    FOLLOW_REDIRECTS");
				}
				if(httpRoute.isCheckHttpsCertificates()){
					builder.append('\n').append(tab).append("    CHECKCERTIFICATES");
				}
				if(httpRoute.isGenerateOutputOnEmptyContent()){
					builder.append('\n').append(tab).append("    GENERATE_OUTPUT_ON_EMPTY_CONTENT");
				}
				// Turning off HTTP security drops the AUTHENTICATION clause, the PROXY clause and
				// HTTP_ERROR_CODES_TO_IGNORE together, since authenticationMethods2VQL writes all
				// three.
				if (useHttpSecurity) {
					authenticationMethods2VQL(builder, httpRoute, isWrapperRoute, isDatasourceParameter, isOpenApiRoute, generateEnvSpecific, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, tab, editedPrefix, false);
				}

				// A limit of zero or less leaves out the whole REQUEST_RATE_LIMIT block; the time
				// unit is written through String.valueOf, so its toString form is used.
				if (httpRoute.getRequestLimit()>0) {
					String tabForParameter=  '\n' + tab + "      ";
					builder.append('\n').append(tab).append("    REQUEST_RATE_LIMIT (");
					buildVQLForAParameter(builder, "NUMBER_OF_REQUESTS", String.valueOf(httpRoute.getRequestLimit()), true, false, tabForParameter, clearPassword,isDatasourceParameter);
					buildVQLForAParameter(builder, "TIME_UNIT", String.valueOf(httpRoute.getRequestLimitTimeUnit()), true, false, tabForParameter, clearPassword,isDatasourceParameter);
					builder.append('\n').append(tab).append("    )");

				}
			}else if(route instanceof HdfsRouteVO) {
				// The three object-storage routes share their head through routeVO2VQL and differ
				// only in the authentication block and custom properties that follow.
				hdfsRouteVO2VQL(
				        (HdfsRouteVO) route, generateProperties, hideValuesForDescribe, properties,
				        previousDatabase, elementType, element, folder, tab,
				        generateEnvSpecific, clearPassword, isDatasourceParameter, editedPrefix, builder);
			}else if(route instanceof S3RouteVO) {
				s3RouteVO2VQL((S3RouteVO) route, generateProperties, hideValuesForDescribe, properties,
								previousDatabase, elementType, element, folder, tab, generateEnvSpecific,
								clearPassword, isDatasourceParameter, editedPrefix, builder);
			} else if (route instanceof AbfsRouteVO) {
				abfsRouteVO2VQL((AbfsRouteVO) route, generateProperties, hideValuesForDescribe, properties,
						previousDatabase, elementType, element, folder, tab, generateEnvSpecific, clearPassword,
						isDatasourceParameter, editedPrefix, builder);
			}
			// CHARSET applies to every route type and is skipped for null or empty values; it
			// comes after all type-specific text.
			if(route.getCharset()!=null && route.getCharset().length()>0){
				builder.append('\n').append(tab).append("    CHARSET = ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(route.getCharset(),generateProperties));
			}
			// Filters always come last; filter2VQL writes them all inside one FILTER clause on the
			// same line.
			if(CollectionUtils.isNotEmpty(route.getFiltersVO())){
				filter2VQL(builder, route.getFiltersVO(), generateProperties, hideValuesForDescribe, properties, previousDatabase, elementType, element, folder, generateEnvSpecific, editedPrefix,clearPassword, isDatasourceParameter);
			}
		}
		// When the route matches none of the types, only the optional CHARSET and FILTER text is
		// returned.
		return builder.toString();
	}

	/**
	 * Writes the head shared by HDFS, S3 and ABFS routes: the route type as the keyword, the
	 * connection class, the URI and an optional file name pattern.
	 */
	private static void routeVO2VQL(
	        ObjectStorageRouteVO routeVO, boolean generateProperties, boolean hideValuesForDescribe,
	        VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String folder, boolean generateEnvSpecific,
	        boolean isDatasourceParameter, String editedPrefix, StringBuilder sb) {
		// getType() is used both as the VQL keyword and inside the URI property name, so an S3
		// route with the default prefix gets ROUTE.S3.URI.
		sb.append(routeVO.getType())
				.append(' ').append(surroundAndEscapeDSOrWrapperLiteralNotITP(routeVO.getConnectionClassName(), generateProperties))
				.append(' ');
		// The raw URI is kept for custom environment-specific output and when properties are off;
		// unlike the FTP and HTTP URLs, it is not masked when describing.
		String uriToAppend = routeVO.getUri();
		// This test combines generateProperties with the custom/generateEnvSpecific exception in
		// one condition, which matches the nested if used by the other route types.
		if (generateProperties && !("custom".equalsIgnoreCase(elementType) && generateEnvSpecific)) {
			String propertyName = editedPrefix + "." + routeVO.getType() + ".URI";
			uriToAppend = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
			        propertyName, routeVO.getUri(), properties,
					isDatasourceParameter, !hideValuesForDescribe);
		}
		// A null URI is handed to the shared surround-and-escape routine as it is.
		sb.append(surroundAndEscapeDSOrWrapperLiteralNotITP(uriToAppend));
    	// The file name pattern sits on the same line as the URI.
    	if(routeVO.getRoutePattern() != null) {
    		sb.append(' ').append(getStrKeyValuePair(FILE_NAME_PATTERN_TOKEN, routeVO.getRoutePattern(), generateProperties));
    	}
	}

	/**
	 * After the shared head, writes the Kerberos or simple authentication block and then any
	 * Hadoop custom properties. getObjectStorageAuthenticationVO must return a non-null object,
	 * because isHdfsUseKerberos is called on it.
	 */
	private static void hdfsRouteVO2VQL(
	        HdfsRouteVO routeVO, boolean generateProperties, boolean hideValuesForDescribe,
	        VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String folder, String tab,
	        boolean generateEnvSpecific, boolean clearPassword, boolean isDatasourceParameter,
	        String editedPrefix, StringBuilder sb) {
		// The shared head comes first so that the authentication block follows the URI and
		// pattern.
		routeVO2VQL(routeVO, generateProperties, hideValuesForDescribe, properties, previousDatabase, elementType,
				element, folder, generateEnvSpecific, isDatasourceParameter, editedPrefix, sb);

		ObjectStorageAuthenticationVO hdfsAuth = routeVO.getObjectStorageAuthenticationVO();
		// The parameter indentation is fixed at six spaces on a new line, whatever tab the caller
		// gave, while the block opener uses tab.
		String tabForParameter = "\n      ";
		// Kerberos writes the user name, then at most one credential, chosen in this order:
		// password, keytab path, keytab file contents. If none is set, only the user name appears.
		if (hdfsAuth.isHdfsUseKerberos()) {
    		sb.append('\n').append(tab).append("    AUTHENTICATION KERBEROS (");
    		// The user name is quoted and has no ENCRYPTED suffix, so clearPassword plays no part
    		// here and false is passed.
    		buildVQLForAParameter(sb, "KRB_USERNAME", ".HDFS.KRB_USERNAME", hdfsAuth.getHdfsUserName(), true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType, element, folder, editedPrefix, tabForParameter,isDatasourceParameter);
    		if (hdfsAuth.getHdfsPassword() != null) {
				// The password is reset only when clearPassword is set and the stored value is not
				// marked encrypted; the same flag also decides whether the ENCRYPTED suffix is
				// left out.
				boolean hdfsClearPassword = clearPassword && ! hdfsAuth.isHdfsPasswordEncrypted();
				String hdfsPassword = EncValueUtil.resetIfRequired(hdfsAuth.getHdfsPassword(), hdfsClearPassword);
    			buildVQLForAParameter(sb, "KRB_USERPASSWORD", ".HDFS.KRB_USERPASSWORD", hdfsPassword, true, true, true, generateProperties, hideValuesForDescribe, hdfsClearPassword, properties, previousDatabase, elementType, element, folder, editedPrefix, tabForParameter,isDatasourceParameter);
    		} else if (hdfsAuth.getHdfsKerberosKeytabRoute() != null) {
    			// A keytab path is plain configuration, so it is written without an encrypted
    			// suffix.
    			buildVQLForAParameter(sb, "KRB_KEYTAB", ".HDFS.KRB_KEYTAB", hdfsAuth.getHdfsKerberosKeytabRoute(), true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType, element, folder, editedPrefix, tabForParameter,isDatasourceParameter);
    		} else if (hdfsAuth.getHdfsKerberosKeytabContents() != null) {
				// Keytab contents are treated as a secret, with the same reset and suffix rule as
				// the password.
				boolean hdfsClearKeytab =  clearPassword && ! hdfsAuth.isHdfsKerberosKeytabContentsEncrypted();
				String hdfsKeytab = EncValueUtil.resetIfRequired(hdfsAuth.getHdfsKerberosKeytabContents(), hdfsClearKeytab);
				buildVQLForAParameter(sb, "KRB_KEYTAB_FILE", ".HDFS.KRB_KEYTAB_FILE", hdfsKeytab, true, true, true, generateProperties, hideValuesForDescribe, hdfsClearKeytab, properties, previousDatabase, elementType, element, folder, editedPrefix, tabForParameter,isDatasourceParameter);
    		}

    		// The closing bracket uses a fixed four-space indent, matching the fixed parameter
    		// indent above.
    		sb.append("\n    )");
    	} else if (hdfsAuth.getHdfsUserName() != null) {
    		// Simple authentication is written only when a user name exists; with neither Kerberos
    		// nor a user name, no AUTHENTICATION clause appears.
    		sb.append('\n').append(tab).append("    AUTHENTICATION SIMPLE (");
    		buildVQLForAParameter(sb, "USERNAME", ".HDFS.USERNAME", hdfsAuth.getHdfsUserName(), true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType, element, folder, editedPrefix, tabForParameter,isDatasourceParameter);
    		sb.append("\n    )");
    	}
    	// Hadoop properties use a fixed four-space indent and the HADOOP_CUSTOM_PROPERTIES
    	// keyword.
    	hadoopProperties2VQL(sb, "    ", routeVO.getCustomProperties());
	}

	/**
	 * S3 routes always write an AUTHENTICATION block, even an empty one, followed by any
	 * CUSTOM_PROPERTIES.
	 */
	private static void s3RouteVO2VQL(
	        S3RouteVO routeVO, boolean generateProperties, boolean hideValuesForDescribe,
	        VQLPropertiesVO properties, String previousDatabase, String elementType,
			String element, String folder, String tab, boolean generateEnvSpecific,
			boolean clearPassword, boolean isDatasourceParameter, String editedPrefix,
			StringBuilder sb) {
		routeVO2VQL(routeVO, generateProperties, hideValuesForDescribe, properties, previousDatabase, elementType,
				element, folder, generateEnvSpecific, isDatasourceParameter, editedPrefix, sb);
		// Same fixed six-space parameter indent as the HDFS block.
		String tabForParameter = "\n      ";
		// The block is opened without any condition, so a route with instance credentials and no
		// role still produces "AUTHENTICATION (" followed by a closing bracket.
		sb.append('\n').append(tab).append("    AUTHENTICATION (");
		// With instance credentials, the access key and secret are left out, but an IAM role can
		// still be written after them.
		if (!routeVO.isUseAwsInstanceCredentials()) {
			// Blank or whitespace-only key values count as absent, just like a missing
			// authentication object.
			if (routeVO.getAwsAuthentication() != null && StringUtils.isNotBlank(routeVO.getAwsAuthentication().getAwsAccessKeyId())) {
				buildVQLForAParameter(sb, "AWS_ACCESS_KEY_ID", ".S3.AWS_ACCESS_KEY_ID",
						routeVO.getAwsAuthentication().getAwsAccessKeyId(), true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType, element, folder, editedPrefix, tabForParameter,isDatasourceParameter);
			}
			if (routeVO.getAwsAuthentication() != null && StringUtils.isNotBlank(routeVO.getAwsAuthentication().getAwsSecretAccessKey())) {
				// The secret is reset under the usual rule: clearPassword set and the secret not
				// flagged encrypted, where a null flag counts as not encrypted.
				boolean awsSecretKeyClear = clearPassword && BooleanUtils.isNotTrue(routeVO.getAwsAuthentication().isAwsSecretAccessKeyEncrypted());
				String awsSecretKey = EncValueUtil.resetIfRequired(routeVO.getAwsAuthentication().getAwsSecretAccessKey(), awsSecretKeyClear);
    			buildVQLForAParameter(sb, "AWS_SECRET_ACCESS_KEY", ".S3.AWS_SECRET_ACCESS_KEY",
    					awsSecretKey, true, true, true, generateProperties, hideValuesForDescribe, awsSecretKeyClear, properties, previousDatabase, elementType, element, folder, editedPrefix, tabForParameter,isDatasourceParameter);
    		}
    	}
		// The role is checked on its own, outside the instance-credentials test, so it is written
		// in both modes.
		if (routeVO.getAwsAuthentication() != null && StringUtils.isNotBlank(routeVO.getAwsAuthentication().getAwsRole())) {
			buildVQLForAParameter(sb, "AWS_IAM_ROLE_ARN", ".S3.AWS_IAM_ROLE_ARN",
					routeVO.getAwsAuthentication().getAwsRole(), true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType, element, folder, editedPrefix, tabForParameter,isDatasourceParameter);
		}
		// The closing bracket has a fixed four-space indent, as in the HDFS block.
		sb.append("\n    )");
		properties2VQL(sb, "CUSTOM_PROPERTIES", "    ", routeVO.getCustomProperties());
	}

	/**
	 * Writes the shared head and then an AUTHENTICATION block whose AZURE_AUTH_TYPE value and
	 * parameters depend on the Azure authentication type. getAzureAuthentication must not return
	 * null, because its type is read right away.
	 */
	private static void abfsRouteVO2VQL(
			AbfsRouteVO routeVO, boolean generateProperties, boolean hideValuesForDescribe,
			VQLPropertiesVO properties, String previousDatabase, String elementType,
			String element, String folder, String tab, boolean generateEnvSpecific,
			boolean clearPassword, boolean isDatasourceParameter, String editedPrefix,
			StringBuilder sb) {
		routeVO2VQL(routeVO, generateProperties, hideValuesForDescribe, properties, previousDatabase, elementType,
				element, folder, generateEnvSpecific, isDatasourceParameter, editedPrefix, sb);
		// Parameters here get eight spaces, two more than in the HDFS and S3 blocks.
		String tabForParameter = "\n        ";
		sb.append('\n').append(tab).append("    AUTHENTICATION (");
		// The key comes before the switch, and each case writes its value right after it.
		sb.append(tabForParameter).append("AZURE_AUTH_TYPE").append(" = ");
		AzureAuthenticationVO azureAuth = routeVO.getAzureAuthentication();
		// The two vault-based client-credential variants and the plain one share a single case
		// group; the managed-identity variants share another.
		switch(azureAuth.getAuthenticationType()) {
			//SHARED KEY
			case AZURE_SHARED_KEY:
				// The shared key is reset under the usual rule and written only when the result is
				// non-null.
				sb.append("SHARED_KEY");
				// Property names use the route type, so with the default prefix the key goes under
				// ROUTE.<type>.SHARED_KEY.
				boolean azureSharedKeyClear = clearPassword && BooleanUtils.isNotTrue(azureAuth.isAzureSharedKeyEncrypted());
				String azureSharedKey = EncValueUtil.resetIfRequired(azureAuth.getAzureSharedKey(), azureSharedKeyClear);
				if (azureSharedKey != null) {
					buildVQLForAParameter(sb, "SHARED_KEY", "." + routeVO.getType() + ".SHARED_KEY", azureSharedKey,
							true, true, true, generateProperties, hideValuesForDescribe, azureSharedKeyClear, properties, previousDatabase, elementType,
							element, folder, editedPrefix, tabForParameter, isDatasourceParameter);
				}
				break;
			//CLIENT_CREDENTIALS
			case AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_SINGLE_SECRET_PASSWORD:
			// The client ID and token endpoint are always written in this group, while the secret
			// is written only when non-null after the reset.
			case AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_ONE_SECRET_PER_FIELD_PASSWORD:
			case AZURE_OAUTH_CLIENT_CREDENTIALS:
				sb.append("OAUTH_CLIENT_CREDENTIALS");
				buildVQLForAParameter(sb, "OAUTH_CLIENT_ID", "." + routeVO.getType() + ".OAUTH_CLIENT_ID", azureAuth.getOauthClientId(),
						true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType,
						element, folder, editedPrefix, tabForParameter, isDatasourceParameter);
				// The secret gets the same reset rule as the shared key, keyed on its own
				// encrypted flag.
				boolean oauthClientSecretClear = clearPassword && BooleanUtils.isNotTrue(azureAuth.isOauthClientSecretEncrypted());
				String oauthClientSecret = EncValueUtil.resetIfRequired(azureAuth.getOauthClientSecret(), oauthClientSecretClear);
				if (oauthClientSecret != null) {
					buildVQLForAParameter(sb, "OAUTH_CLIENT_SECRET", "." + routeVO.getType() + ".OAUTH_CLIENT_SECRET", oauthClientSecret,
							true, true, true, generateProperties, hideValuesForDescribe, oauthClientSecretClear, properties, previousDatabase, elementType,
							element, folder, editedPrefix, tabForParameter, isDatasourceParameter);
				}
				buildVQLForAParameter(sb, "OAUTH_TOKEN_ENDPOINT", "." + routeVO.getType() + ".OAUTH_TOKEN_ENDPOINT", azureAuth.getOauthTokenEndpoint(),
						true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType,
						element, folder, editedPrefix, tabForParameter, isDatasourceParameter);
				break;
			//MANAGED IDENTITY
			case AZURE_OAUTH_MANAGED_IDENTITY:
			// Managed identity writes client ID, tenant ID and token endpoint only when each is
			// non-blank; none of them has an encrypted suffix.
			case AZURE_OAUTH_MANAGED_IDENTITY_VAULT:
				sb.append("OAUTH_MANAGED_IDENTITY");
				if (StringUtils.isNotBlank(azureAuth.getOauthClientId())) {
					buildVQLForAParameter(sb, "OAUTH_CLIENT_ID", "." + routeVO.getType() + ".OAUTH_CLIENT_ID", azureAuth.getOauthClientId(),
							true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType,
							element, folder, editedPrefix, tabForParameter, isDatasourceParameter);
				}
				if (StringUtils.isNotBlank(azureAuth.getOauthTenantId())) {
					buildVQLForAParameter(sb, "OAUTH_TENANT_ID", "." + routeVO.getType() + ".OAUTH_TENANT_ID", azureAuth.getOauthTenantId(),
							true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType,
							element, folder, editedPrefix, tabForParameter, isDatasourceParameter);
				}
				if (StringUtils.isNotBlank(azureAuth.getOauthTokenEndpoint())) {
					buildVQLForAParameter(sb, "OAUTH_TOKEN_ENDPOINT", "." + routeVO.getType() + ".OAUTH_TOKEN_ENDPOINT", azureAuth.getOauthTokenEndpoint(),
							true, true, false, generateProperties, hideValuesForDescribe, false, properties, previousDatabase, elementType,
							element, folder, editedPrefix, tabForParameter, isDatasourceParameter);
				}
				break;
			// Any other type writes nothing after "AZURE_AUTH_TYPE = ".
			default:
				break;
		}
		// Custom properties follow the closed block with a fixed four-space indent.
		sb.append("\n    )");
		properties2VQL(sb, "CUSTOM_PROPERTIES", "    ", routeVO.getCustomProperties());
	}

	/**
	 * Thin wrapper that fixes the keyword to HADOOP_CUSTOM_PROPERTIES.
	 */
	public static void hadoopProperties2VQL(StringBuilder sb, String tab, Map<String, String> hadoopProperties) {
		properties2VQL(sb, "HADOOP_CUSTOM_PROPERTIES", tab, hadoopProperties);
	}

	/**
	 * Writes token = (key=value, ...) on a new line, with each key and value surrounded and
	 * escaped; a null or empty map writes nothing.
	 */
	private static void properties2VQL(StringBuilder sb, String token, String tab, Map<String, String> properties) {
		// MapUtils.isNotEmpty covers both null and empty, so next() below always has an entry to
		// read.
		if(MapUtils.isNotEmpty(properties)){
    		// The tab is written right after the newline, and the whole list follows on that one
    		// line.
    		sb.append('\n').append(tab).append(token).append(" = (");
    		Iterator<Map.Entry<String, String>> propertiesIt = properties.entrySet().iterator();
    		// The first entry is written without a separator, and each later entry gets ", " in
    		// front of it.
    		Map.Entry<String,String> property = propertiesIt.next();
    		sb.append(surroundAndEscapeDSOrWrapperLiteralNotITP(property.getKey())).append('=').append(surroundAndEscapeDSOrWrapperLiteralNotITP(property.getValue()));
    		// Entries come in the map's own iteration order.
    		while(propertiesIt.hasNext()){
    			property = propertiesIt.next();
    			sb.append(", ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(property.getKey())).append('=').append(surroundAndEscapeDSOrWrapperLiteralNotITP(property.getValue()));
    		}
				// The closing bracket goes right after the last pair.
				sb.append(')');
    	}
	}

	/**
	 * Writes " FILTER (" and then, for each filter, its VQL name and parameters, with ", " between
	 * filters. UNZIP and GUNZIP get no parameters; DECRYPT and DECRYPTAES256 are written in
	 * password form; every other filter is written as a custom filter with JARS, CLASSNAME and its
	 * own parameters.
	 */
	public static void filter2VQL(
	        StringBuilder builder, Iterable<ConnectionFilterVO> filterVOs,
	        boolean generateProperties, boolean hideValuesForDescribe,
	        VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String folder,
	        boolean generateEnvSpecific, String prefix,
			boolean clearPassword, boolean isDatasourceParameter) {
		// The clause starts with a space rather than a newline, so it follows the route text on
		// the same line.
		builder.append(" FILTER (");
		// The explicit iterator is used so that hasNext() can decide whether a separator follows
		// the current filter.
		for (Iterator<ConnectionFilterVO> itFilterVOs = filterVOs.iterator(); itFilterVOs.hasNext();) {
			ConnectionFilterVO filterVO = itFilterVOs.next();
			// The VQL name is always followed by a space, even for UNZIP/GUNZIP, which have no
			// parameters.
			builder.append(filterVO.getVqlName()).append(' ');

			// A null parameter list is allowed; both branches below check for it before looping.
			List<ConnectionFilterParamVO> filterParamVOs = filterVO.getParameters();
			// Compared with equals, so the names must match exactly, upper case included.
			if (!filterVO.getVqlName().equals("UNZIP") && ! filterVO.getVqlName().equals("GUNZIP")) {
				// The password text and the other parameters are built in separate buffers, so
				// PASSWORD always comes before them whatever order the parameters come in.
				if (filterVO.getVqlName().equals("DECRYPT") || filterVO.getVqlName().equals("DECRYPTAES256")) {
					// Starts the password text with its opening quote; a password parameter below
					// completes it, or replaces it with PASSWORD KEEP.
					StringBuilder passwordVQL = new StringBuilder("PASSWORD='");
					StringBuilder parametersVQL = new StringBuilder();
					// A null list skips the loop, and only the initial password text is written.
					if(filterParamVOs != null) {
					for (ConnectionFilterParamVO paramVO : filterParamVOs) {
						// The password parameter is matched by name, ignoring case.
						if ("password".equalsIgnoreCase(paramVO.getParamName())) {
								// With clearPassword and no stored value, PASSWORD KEEP is written
								// so that the existing password stays, and the rest of this
								// parameter is skipped.
								if (clearPassword &&  paramVO.getParamValue() == null) {
										passwordVQL = new StringBuilder("PASSWORD KEEP");
									continue;
								}
								// Stays empty when the value is null and clearPassword is off,
								// which gives an empty quoted password.
								String filterPassword = "";
							if (paramVO.getParamValue() != null) {
								if (hideValuesForDescribe) {
									filterPassword = "********";
								} else {
									// Encrypted values go through the single-argument
									// resetIfRequired, and values that are not encrypted are used
									// as they are; both are converted with toString.
									filterPassword = paramVO.isEncrypted() ? EncValueUtil.resetIfRequired(paramVO.getParamValue().toString()) : paramVO.getParamValue().toString();
								}
							}
							// The marker is worked out only for encrypted parameters, and is
							// written only for them.
							String filterPasswordEncrypted = paramVO.isEncrypted() ? ENCRYPTED : "";
							// As in the route renderers, the password and its marker become two
							// variables, under prefix + .DECRYPTFILTER.PASSWORD and prefix +
							// .DECRYPTFILTER.PASSWORD.ENCRYPTED.
							if (generateProperties && !("custom".equalsIgnoreCase(elementType) && generateEnvSpecific)) {
								filterPassword = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
										prefix + ".DECRYPTFILTER.PASSWORD", filterPassword, properties,
										isDatasourceParameter, !hideValuesForDescribe);
								filterPasswordEncrypted = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
										prefix + ".DECRYPTFILTER.PASSWORD.ENCRYPTED", filterPasswordEncrypted, properties,
										isDatasourceParameter, !hideValuesForDescribe);
							}
							// Closes the quote opened by the initial text.
							passwordVQL.append(filterPassword).append('\'');
										// The marker is written only for encrypted parameters, so
										// an unencrypted password ends at its closing quote.
										if (paramVO.isEncrypted()) {
											passwordVQL.append(' ').append(filterPasswordEncrypted);
										}
							} else if (paramVO.getParamValue() instanceof String) {
								// Any other string parameter is reset with the clearPassword flag
								// and written as name='value', with a leading space.
								String pValue = EncValueUtil.resetIfRequired((String) paramVO.getParamValue(), clearPassword);
								parametersVQL.append(' ').append(paramVO.getParamName()).append('=').append(surroundAndEscapeDSOrWrapperLiteralNotITP(pValue, generateProperties));
								// ENCRYPTED is written only when the parameter is encrypted and
								// clearPassword is off, which keeps the marker in step with the
								// reset.
								if (paramVO.isEncrypted() && ! clearPassword) {
									parametersVQL.append(" ENCRYPTED");
								}
							} else if (paramVO.getParamValue() == null) {
								// A null value writes "name KEEP" so that the stored value stays.
								parametersVQL.append(' ').append(paramVO.getParamName()).append(" ").append("KEEP");
							} else {
								// Any value that is neither a String nor null must be a List; any
								// other type makes this cast throw ClassCastException.
								@SuppressWarnings("unchecked")
								List<String> paramValues = (List<String>) paramVO.getParamValue();
								parametersVQL.append(' ').append(paramVO.getParamName()).append('=');
								for (String value : paramValues) {
									parametersVQL.append(surroundAndEscapeDSOrWrapperLiteralNotITP(value, generateProperties));
								}
							}
						}
					}
					// The password text goes first and the other parameters after it, whatever
					// order they had in the list.
					builder.append(passwordVQL);
					builder.append(parametersVQL);
				} else {
					// The JARS, CLASSNAME and parameter pieces are each built on their own and
					// then joined in that fixed order.
					StringBuilder jarsBuilder = new StringBuilder();
					StringBuilder parametersVQL = new StringBuilder();
					// Includes its surrounding spaces, so it can be written straight after the
					// filter name.
					String jarNameVQL = " JARS ";
					// Starts the class name with its opening quote; the classname parameter below
					// adds the value and the closing quote.
					StringBuilder classNameVQL = new StringBuilder(" CLASSNAME='");
					if (filterParamVOs != null) {
						for (ConnectionFilterParamVO paramVO : filterParamVOs) {
							// Parameter names classname and jarnames are matched ignoring case and
							// handled specially; all other names go to the generic branch.
							if ("classname".equalsIgnoreCase(paramVO.getParamName())) {
								String value = (String) paramVO.getParamValue();
								if (paramVO.isEncrypted()) {
									// The class name goes through the single-argument reset, so
									// clearPassword has no effect on it, and the ENCRYPTED marker
									// follows whenever it is encrypted.
									value = EncValueUtil.resetIfRequired(value);
								}
								classNameVQL.append(value).append("'");
								if (paramVO.isEncrypted()) {
									classNameVQL.append(" ").append(ENCRYPTED);
								}
							} else if ("jarnames".equalsIgnoreCase(paramVO.getParamName())) {
								// The jar list must be a List<String>; each jar is surrounded and
								// escaped, and ", " is placed between jars only.
								@SuppressWarnings("unchecked")
								List<String> paramValues = (List<String>) paramVO.getParamValue();
								// The iterator gives the separator rule: ", " only when another
								// jar follows.
								for (Iterator<String> it = paramValues.iterator(); it.hasNext();) {
									jarsBuilder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(it.next(),generateProperties));
									if (it.hasNext()) {
										jarsBuilder.append(", ");
									}
								}
							} else {
								// String values are reset with clearPassword only when encrypted,
								// then written as name='value'.
								if (paramVO.getParamValue() instanceof String) {
									String value = (String) paramVO.getParamValue();
										if (paramVO.isEncrypted()) {
											// This reset uses the clearPassword flag, unlike the
											// class name above.
											value = EncValueUtil.resetIfRequired(value, clearPassword);
										}
										parametersVQL.append(' ').append(paramVO.getParamName()).append('=')
												.append(surroundAndEscapeDSOrWrapperLiteralNotITP(value, generateProperties));
										if (paramVO.isEncrypted() && ! clearPassword) {
											parametersVQL.append(" ").append(ENCRYPTED);
										}
										// A hidden parameter gets the HIDDEN token after the value
										// and after any ENCRYPTED token.
										if (paramVO.isHidden()) {
											parametersVQL.append(" ").append("HIDDEN");
										}
								} else if (paramVO.getParamValue() == null){
									// A null value writes "name KEEP", as in the decrypt branch.
									parametersVQL.append(' ').append(paramVO.getParamName()).append(" ").append("KEEP");

								} else {
									// Same List<String> rule as the decrypt branch: any other type
									// makes the cast fail.
									@SuppressWarnings("unchecked")
									List<String> paramValues = (List<String>) paramVO.getParamValue();
									parametersVQL.append(" ").append(paramVO.getParamName()).append('=');
									for (String value : paramValues) {
										parametersVQL.append(surroundAndEscapeDSOrWrapperLiteralNotITP
														(value, generateProperties));
									}
								}
							}
						}
					}
					// JARS is written only when at least one jar was seen, and it comes before
					// CLASSNAME.
					if (jarsBuilder.length() > 0) {
						builder.append(jarNameVQL).append(jarsBuilder.toString());
					}
					builder.append(classNameVQL);
					builder.append(parametersVQL);
				}
			}
			// A separator is added only when another filter follows, so the list never ends with
			// ", ".
			if (itFilterVOs.hasNext()) {
				builder.append(", ");
			}
		}
		// Closes the FILTER clause opened at the start of the method.
		builder.append(')');
	}


	/**
	 * Writes a PROXY clause on a new line for one of four states: OFF, DEFAULT, ON with host, port
	 * and optional user and password, or AUTOMATIC with a PAC URI. proxyVO must not be null,
	 * because getState is called on it.
	 */
	public static void proxy2VQL(
	        StringBuilder builder, ProxyVO proxyVO,
	        boolean generateProperties, boolean hideValuesForDescribe,
	        VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String folder,
	        String tab, boolean generateEnvSpecific, boolean clearPassword, String prefix, boolean isCustomDatasourceParameter) {
		// The keyword is written before the switch, so an unknown state leaves "PROXY " with
		// nothing after it, apart from the logged error.
		builder.append('\n').append(tab).append("    PROXY ");
		// A null state would throw NullPointerException when the switch on the enum runs.
		switch(proxyVO.getState()){
			case OFF:
				builder.append("OFF");
				break;
			// ON opens a bracket closed by " )" after the last setting; host and port are always
			// written, user and password only when non-null.
			case ON:
				builder.append("ON ( ");
				String proxyHost = "";
				// Host, port and user follow the three-way choice used for route URLs, under
				// prefix + .HTTP.PROXY.HOST, .PORT and .USER.
				if(generateProperties){
					if ("custom".equalsIgnoreCase(elementType) && generateEnvSpecific){
						proxyHost = proxyVO.getHost();
					}else {
						proxyHost = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								prefix + ".HTTP.PROXY.HOST", proxyVO.getHost(), properties,
								isCustomDatasourceParameter, !hideValuesForDescribe);
					}
				}else{
					proxyHost = hideValuesForDescribe ? "********" : proxyVO.getHost();
				}
				builder.append('\n').append(tab).append("      HOST ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(proxyHost));
				String proxyPort="";
				if(generateProperties){
					if ("custom".equalsIgnoreCase(elementType) && generateEnvSpecific){
						// getPort must not be null in any branch, because toString is called on
						// it.
						proxyPort = proxyVO.getPort().toString();
					}else {
						proxyPort = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								prefix + ".HTTP.PROXY.PORT", proxyVO.getPort().toString(), properties,
								isCustomDatasourceParameter, !hideValuesForDescribe);
					}
				}else{
					proxyPort = hideValuesForDescribe ? "********" : proxyVO.getPort().toString();
				}
				// The port is written unquoted, whether it is a literal, a variable or the mask.
				builder.append('\n').append(tab).append("      PORT ").append(proxyPort);
				// A null user leaves out the USER line; the password check that follows does not
				// depend on it.
				if(proxyVO.getUser()!=null) {
					String proxyUser="";
					if(generateProperties){
						if ("custom".equalsIgnoreCase(elementType) && generateEnvSpecific){
							proxyUser = proxyVO.getUser();
						}else {
							proxyUser = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
									prefix + ".HTTP.PROXY.USER", proxyVO.getUser(), properties,
									isCustomDatasourceParameter, !hideValuesForDescribe);
						}
					}else{
						proxyUser = hideValuesForDescribe ? "********" : proxyVO.getUser();
					}
					builder.append('\n').append(tab).append("      USER ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(proxyUser));
				}
				// Password handling matches the FTP route: reset only when clearPassword is set
				// and the flag is not true, a mask during describe, and two variables when
				// generating properties.
				if(proxyVO.getPassword()!=null) {
					// A null encrypted flag counts as not encrypted, so clearPassword resets such
					// a password.
					boolean resetSecret = clearPassword && BooleanUtils.isNotTrue(proxyVO.getPasswordEncrypted());
					String proxyPassword = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(proxyVO.getPassword(), resetSecret);
					String proxyPasswordEncrypted = resetSecret ? "" : ENCRYPTED;
					if (generateProperties && !("custom".equalsIgnoreCase(elementType) && generateEnvSpecific)) {
						proxyPassword = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								prefix + ".HTTP.PROXY.PASSWORD", proxyPassword, properties,
								isCustomDatasourceParameter, !hideValuesForDescribe);
						proxyPasswordEncrypted = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
								prefix + ".HTTP.PROXY.PASSWORD.ENCRYPTED", proxyPasswordEncrypted, properties,
								isCustomDatasourceParameter, !hideValuesForDescribe);
					}
					builder.append('\n').append(tab).append("      PASSWORD ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(proxyPassword)).append(' ').append(proxyPasswordEncrypted);
				}
				// The closing bracket stays on the last setting's line.
				builder.append(" )");
				break;
			// DEFAULT and OFF are bare keywords with no settings.
			case DEFAULT:
				builder.append("DEFAULT");
				break;
			case AUTOMATIC:
				// The PAC URI becomes the .HTTP.PROXY.PACURI variable under the same condition as
				// the other settings; otherwise the stored value is written.
				String proxyPacUri = proxyVO.getPacUri();
				if (generateProperties && !("custom".equalsIgnoreCase(elementType) && generateEnvSpecific)) {
					proxyPacUri = getVariableAndExtractProperty(previousDatabase, elementType, element, folder,
							prefix + ".HTTP.PROXY.PACURI", proxyVO.getPacUri(), properties,
							isCustomDatasourceParameter, !hideValuesForDescribe);
				}
				// The PAC URI goes on its own line inside AUTOMATIC ( ... ).
				builder.append("AUTOMATIC (");
				builder.append('\n').append(tab).append("      PACURI ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(proxyPacUri));
				builder.append(" )");
				break;
			default:
				// An unexpected state is only logged; no exception is thrown, and the builder
				// keeps the partial PROXY keyword.
				logger.error("Unexpected proxy state: " + proxyVO.getState());
				break;
		}
	}

	/**
	 * Writes the AUTHENTICATION clause (except for wrapper routes), then the PROXY clause (except
	 * for wrapper, OpenAPI and login-endpoint routes), then any HTTP error codes to ignore.
	 * loginEndpointAuthentication2VQL calls this again for the login route with
	 * isLoginEndpointRoute true, so that inner route writes no PROXY clause of its own.
	 */
	private static void authenticationMethods2VQL(
	        StringBuilder builder, HTTPRouteVO httpRoute, boolean isWrapperRoute,
	        boolean isDatasourceParameter, boolean isOpenApiRoute, boolean generateEnvSpecific, boolean generateProperties,
	        boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties,
	        String previousDatabase, String elementType, String element, String folder, String tab, String prefix, boolean isLoginEndpointRoute) {
		// Wrapper routes skip the AUTHENTICATION clause completely, but can still get the
		// error-code list.
		if (! isWrapperRoute) {
			builder.append('\n').append(tab).append("    AUTHENTICATION ");
			// Authentication styles are tried in a fixed order: HTTP user, OAuth 1.0a, OAuth 2.0,
			// two-way SSL, login endpoint; if none is set, OFF is written. Only the first match is
			// written.
			if (httpRoute.getHttpUser() != null) {
				// DIGEST beats NTLM, and NTLM beats SPNEGO; a user with none of these flags gets
				// BASIC.
				if(httpRoute.isDigestAuthentication()) {
					builder.append("DIGEST ( ");
				} else if (httpRoute.isNtlmAuthentication()) {
					builder.append("NTLM ( ");
				} else if (httpRoute.isSPNEGOAuthentication()) {
					builder.append("SPNEGO ( ");
				} else {
					builder.append("BASIC ( ");
				}
				// currentTab only affects the parameter indent; the closing brackets use the
				// original tab.
				String currentTab = tab;
				// Pass-through session credentials wrap the parameters in one more bracket and
				// indent them two more spaces, and that bracket is closed after the method's own "
				// )".
				if(httpRoute.isWithUserCredentials()) {
					builder.append('\n').append(tab).append("      WITH PASS-THROUGH SESSION CREDENTIALS (");
					currentTab = tab + "  ";
				}
				// Written with a fixed newline and six spaces, not with tab.
				if(httpRoute.isUseSpnegoTokenType()) {
					builder.append("\n      USE_SPNEGO_TOKEN_TYPE ");
				}
				// Starts with a newline, so each parameter below goes on its own line.
				String tabForParameter = '\n' + currentTab + "      ";

				// USER has no encrypted suffix, so the clearPassword passed here has no effect.
				buildVQLForAParameter(builder, "USER", ".HTTP.USER", httpRoute.getHttpUser(), false, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isDatasourceParameter);
				// The password is written only when present, and its reset flag needs both
				// clearPassword and a flag that is not true.
				if (httpRoute.getHttpPassword() != null) {
					// With clearPassword true and a null encrypted flag, the password is reset and
					// written with an empty suffix, so it ends in a trailing space.
					boolean httpClearPassword = clearPassword && BooleanUtils.isNotTrue(httpRoute.getHttpPasswordEncrypted());
					buildVQLForAParameter(builder, "PASSWORD", ".HTTP.PASSWORD", httpRoute.getHttpPassword(), false, true, true, generateProperties, hideValuesForDescribe, httpClearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isDatasourceParameter);
				}
				// DOMAIN is written only for NTLM and only when a domain is set.
				if (httpRoute.isNtlmAuthentication() && httpRoute.getHttpDomain() != null) {
					buildVQLForAParameter(builder,"DOMAIN",".HTTP.DOMAIN",httpRoute.getHttpDomain(),false,true,false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isDatasourceParameter);
				}

				// Closes the method bracket; the pass-through bracket, if any, is closed on the
				// next line.
				builder.append(" )");
				if (httpRoute.isWithUserCredentials()) {
					builder.append('\n').append(tab).append("    )");
				}
			} else if (httpRoute.getOAuth10Authentication() != null) {
				// OAuth 1.0a gets its own renderer, which writes the rest of the clause after
				// "AUTHENTICATION ".
				HTTPRouteVO.OAuth10AuthenticationVO authentication = httpRoute.getOAuth10Authentication();
				oauth10a2VQL(builder, authentication, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, tab, prefix,isDatasourceParameter);
			} else if (httpRoute.getOAuth20Authentication() != null){
				// For OAuth 2.0, the pass-through flag picks between the pass-through form and the
				// full OAuth 2.0 parameter block.
				HTTPRouteVO.OAuth20AuthenticationVO authentication = httpRoute.getOAuth20Authentication();
				//Only 2.0 supports oauth pass through
				if(authentication.isUseOauthPassTrough()) {
					oauth20PassTroughVQL(builder, authentication, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, tab, prefix,isDatasourceParameter);
				} else {
					oauth202VQL(builder, authentication, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, tab, prefix,isDatasourceParameter);
				}
			} else if (httpRoute.getMutualAuthenticationVO() != null) {
				MutualAuthenticationVO authentication = httpRoute.getMutualAuthenticationVO();
				// The leading newline makes the TWO_WAY_SSL closing bracket, which
				// mutualAuthentication2VQL writes after this tab, start on a new line.
				String currentTab = '\n' + tab + "    ";
				mutualAuthentication2VQL(builder, authentication, generateProperties, hideValuesForDescribe, clearPassword, properties,
						previousDatabase, elementType, element, folder, currentTab, prefix,isDatasourceParameter);
			}else if (httpRoute.getLoginEndpointAuthenticationVO() != null) {
				LoginEndpointAuthenticationVO authentication = httpRoute.getLoginEndpointAuthenticationVO();
				// No newline is added here; loginEndpointAuthentication2VQL puts its own newlines
				// before each line.
				String currentTab = tab + "    ";
				loginEndpointAuthentication2VQL(builder, authentication, isWrapperRoute, isDatasourceParameter,
						isOpenApiRoute, generateEnvSpecific, generateProperties, hideValuesForDescribe, clearPassword,
						properties, previousDatabase, elementType, element, folder, currentTab, prefix);
			} else {
				// Written when no authentication style is set, so the clause always ends up with a
				// value.
				builder.append("OFF");
			}
		}
		// A route whose proxy is needed must have a non-null getProxy, because proxy2VQL reads its
		// state.
		if (!isWrapperRoute && !isOpenApiRoute && !isLoginEndpointRoute) {
			proxy2VQL(builder, httpRoute.getProxy(), generateProperties, hideValuesForDescribe, properties, previousDatabase, elementType, element, folder, tab, generateEnvSpecific, clearPassword, prefix,isDatasourceParameter);
		}
		// The codes are written unquoted and separated by ", "; CollectionUtils.isNotEmpty covers
		// both null and empty lists.
		if(CollectionUtils.isNotEmpty(httpRoute.getErrorCodesToIgnore())) {
			builder.append('\n').append(tab).append("    HTTP_ERROR_CODES_TO_IGNORE (");
			for(Iterator<Integer> codesIt = httpRoute.getErrorCodesToIgnore().iterator(); codesIt.hasNext();) {
				builder.append(codesIt.next());
				if(codesIt.hasNext()) {
					builder.append(", ");
				}
			}
			// The closing bracket follows the last code.
			builder.append(tab).append(')');
		}
	}

	/**
	 * Writes OAUTH10A ( ... ) with the client identifier, optional shared secret, optional access
	 * token and token secret, the signature method and, when a temporary credential URL exists,
	 * the full authorization flow settings.
	 */
	private static void oauth10a2VQL(
	        StringBuilder builder, HTTPRouteVO.OAuth10AuthenticationVO oauth10,
	        boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword,
	        VQLPropertiesVO properties, String previousDatabase, String elementType, String element,
	        String folder, String tab, String prefix, boolean isCustomDatasource) {
		// Written straight after "AUTHENTICATION " on the same line.
		builder.append("OAUTH10A ( ");
		// The leading newline puts each parameter on its own line, indented six spaces past tab.
		String tabForParameter = '\n' + tab + "      ";
		buildVQLForAParameter(builder, "CLIENTIDENTIFIER", ".HTTP.CLIENTIDENTIFIER",
				oauth10.getClientIdentifier(), true, true, false, generateProperties, hideValuesForDescribe,
				clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);

		// The reset flag for the shared secret needs both clearPassword and a flag that is not
		// true; a null flag counts as not encrypted.
		if (oauth10.getClientSharedSecret() != null) {
			buildVQLForAParameter(builder, "CLIENTSHAREDSECRET", ".HTTP.CLIENTSHAREDSECRET",
			        oauth10.getClientSharedSecret(), true, true, true, generateProperties, hideValuesForDescribe,
					clearPassword && BooleanUtils.isNotTrue(oauth10.getClientSharedSecretEncrypted()), properties,
					previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
		}
		// The access token and its secret are written together, so a route with a token must also
		// have a token secret.
		String accessToken = oauth10.getAccessToken();
		if (accessToken!=null) {
			buildVQLForAParameter(builder, "ACCESSTOKEN", ".HTTP.ACCESSTOKEN", accessToken, true, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(oauth10.getAccessTokenEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			buildVQLForAParameter(builder, "ACCESSTOKENSECRET", ".HTTP.ACCESSTOKENSECRET", oauth10.getAccessTokenSecret(), true, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(oauth10.getAccessTokenSecretEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
		}
		// The signature method is written unquoted through toVQL; getSignatureMethod must not be
		// null.
		buildVQLForAParameter(builder, "SIGNATUREMETHOD", ".HTTP.SIGNATUREMETHOD", oauth10.getSignatureMethod().toVQL(), true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);

		// The authorization flow settings are written only when the temporary credential URL is
		// set, and every getter in the block is then assumed non-null.
		if (oauth10.getTemporaryCredentialRequestURL() != null) {
			buildVQLForAParameter(builder, "TEMPORARYCREDENTIALREQUESTURL", ".HTTP.TEMPORARYCREDENTIALREQUESTURL", oauth10.getTemporaryCredentialRequestURL(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			// The verbs have no parameter name and use a single space as their "tab", so each verb
			// follows its URL on the same line, for example TEMPORARYCREDENTIALREQUESTURL = '...'
			// POST.
			buildVQLForAParameter(builder, null, ".HTTP.TEMPORARYCREDENTIALREQUESTVERB", oauth10.getTemporaryCredentialRequestVerb().toVQL(), false, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, " ",isCustomDatasource);
			buildVQLForAParameter(builder, "RESOURCEOWNERAUTHORIZATIONURL", ".HTTP.RESOURCEOWNERAUTHORIZATIONURL", oauth10.getResourceOwnerAuthorizationURL(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			buildVQLForAParameter(builder, "TOKENREQUESTURL", ".HTTP.TOKENREQUESTURL", oauth10.getTokenRequestURL(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			buildVQLForAParameter(builder, null, ".HTTP.TOKENREQUESTVERB", oauth10.getTokenRequestVerb().toVQL(), false, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, " ",isCustomDatasource);

			// Must not be null here, because isOob is called on it.
			HTTPRouteVO.OAuth10RedirectURL redirectURL = oauth10.getRedirectURL();
			String redirectURL_str;
			boolean surroundVaueWithQuotes;

			// OOB and DEFAULT are keywords and are written unquoted; only an explicit URL gets
			// surrounded.
			if (redirectURL.isOob()) {
				redirectURL_str = "OOB";
				surroundVaueWithQuotes = false;
			} else if (redirectURL.isDefaultURL()) {
				redirectURL_str = "DEFAULT";
				surroundVaueWithQuotes = false;
			} else {
				redirectURL_str = redirectURL.getUrl();
				surroundVaueWithQuotes = true;
			}

			// The choice of quotes made above is passed through as surroundValueWithQuotes.
			buildVQLForAParameter(builder, "REDIRECTURL", ".HTTP.REDIRECTURL", redirectURL_str, true, surroundVaueWithQuotes, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
		}
		// The closing bracket goes on a new line at tab plus four spaces.
		builder.append('\n').append(tab).append("    )");
	}

	/**
	 * Writes OAUTH20 ( ... ) with parameters in a fixed order: access token, request signing
	 * method, grant type, token endpoint, extra refresh parameters, client credentials, refresh
	 * token and expiry, authorization server settings or scopes, and optional two-way SSL. Each
	 * optional parameter is written only when its value is present.
	 */
	public static void oauth202VQL(
	        StringBuilder builder, HTTPRouteVO.OAuth20AuthenticationVO oauth20,
	        boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword,
	        VQLPropertiesVO properties, String previousDatabase, String elementType, String element,
	        String folder, String tab, String prefix, boolean isCustomDatasource) {
		// Written straight after "AUTHENTICATION " on the same line.
		builder.append("OAUTH20 ( ");
		String tabForParameter = '\n' + tab + "      ";

		// A variable access token writes ACCESSTOKEN = VARIABLE and then the token;
		// generateProperties and hideValuesForDescribe are forced to false, so the value is never
		// turned into a property or masked.
		if(oauth20.isAccessTokenIsVariable()) {
			buildVQLForAParameter(builder, "ACCESSTOKEN = VARIABLE", null, oauth20.getAccessToken(), false, true, false, false, false, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
		}else if (oauth20.getAccessToken()!=null) {
			// A stored token is a secret: it is reset when clearPassword is set and its flag is
			// not true, and the ENCRYPTED suffix follows otherwise.
			buildVQLForAParameter(builder, "ACCESSTOKEN", ".HTTP.ACCESSTOKEN", oauth20.getAccessToken(), true, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(oauth20.getAccessTokenEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
		}
		// getRequestSigningMethod must not be null; it is written unquoted through toVQL.
		buildVQLForAParameter(builder, "REQUESTSIGNINGMETHOD", ".HTTP.REQUESTSIGNINGMETHOD", oauth20.getRequestSigningMethod().toVQL(), true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);

		// Only the query-parameter signing method takes a parameter name, which goes after the
		// method on the same line, quoted and separated by one space.
		if(oauth20.getRequestSigningMethod().equals(HTTPRouteVO.OAuth20AuthenticationVO.RequestSigningMethodVOEnum.QueryParameter) && oauth20.getQueryParameter()!=null) {
			buildVQLForAParameter(builder, null, ".HTTP.URLREQUESTSIGNINGMETHOD", oauth20.getQueryParameter(), false, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, " ",isCustomDatasource);
		}
		// getAuthenticationGrantType must not be null; any grant type not listed writes no grant
		// parameter.
		switch(oauth20.getAuthenticationGrantType()) {
			case CODE:
				buildVQLForAParameter(builder, "AUTHENTICATION_GRANT", ".AUTHENTICATION.GRANT", "CODE_GRANT", true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
				break;
			// The password grant opens a nested bracket with its own deeper indent; the user
			// identifier, password and password token are each optional.
			case PASSWORD: {
				// tabForParameter already holds a newline, tab and six spaces, so this gives the
				// newline, tab plus six spaces, then tab again plus two spaces; with an empty tab
				// that is eight spaces.
				String tabIndented = tabForParameter + tab + "  ";
				builder.append(tabForParameter).append("AUTHENTICATION_GRANT = PASSWORD_GRANT (");
				if(oauth20.getUserIdentifier()!=null) {
					buildVQLForAParameter(builder, "USER_IDENTIFIER", ".USER.IDENTIFIER", oauth20.getUserIdentifier(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabIndented,isCustomDatasource);
				}
				if (oauth20.getUserPassword()!=null) {
					buildVQLForAParameter(builder, "USER_PASSWORD", ".USER.PASSWORD", oauth20.getUserPassword(), true, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(oauth20.getUserPasswordEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabIndented,isCustomDatasource);
				}
				if (StringUtils.isNotEmpty(oauth20.getUserPasswordToken())) {
					buildVQLForAParameter(builder, "USER_PASSWORD_TOKEN", ".USER.PASSWORD.TOKEN", oauth20.getUserPasswordToken(), true, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(oauth20.getUserPasswordTokenEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabIndented,isCustomDatasource);
				}
				builder.append(tabForParameter).append(')');
				break;
			}
			// Like CODE, the client-credentials grant is written as an unquoted keyword value.
			case CLIENT_CREDENTIALS:
				buildVQLForAParameter(builder, "AUTHENTICATION_GRANT", ".AUTHENTICATION.GRANT", "CLIENT_CREDENTIALS_GRANT", true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
				break;
			default:
				break;
		}
		// The token endpoint goes after the grant and is written only when set.
		if(oauth20.getTokenEndpointURL()!=null) {
			buildVQLForAParameter(builder, "TOKENENDPOINTURL", ".HTTP.TOKENENDPOINTURL", oauth20.getTokenEndpointURL(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
		}

		// This list is read without a null check, so the VO must return a list, possibly empty.
		List<KeyEncryptedValuePairVO> extraParametersOfRefreshTokenRequest = oauth20.getExtraParametersOfRefreshTokenRequest();
		// The pairs stay on the parameter line, since pairsWithNewLine is false; each pair is
		// still prefixed by tabForParameter, which starts with a newline.
		if (!extraParametersOfRefreshTokenRequest.isEmpty()) {
			buildVQLForAListOfKeyValuePairs(builder, "EXTRA_PARAMETERS_OF_REFRESH_TOKEN_REQUEST", tabForParameter, extraParametersOfRefreshTokenRequest, generateProperties, clearPassword,false);
		}

		//CLIENT CREDENTIALS
		if(oauth20.getClientIdentifier()!=null) {
			// The client secret and the authorization-server authentication method are written
			// only when a client identifier exists.
			buildVQLForAParameter(builder, "CLIENTIDENTIFIER", ".HTTP.CLIENTIDENTIFIER", oauth20.getClientIdentifier(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			if (oauth20.getClientSecret()!=null) {
				buildVQLForAParameter(builder, "CLIENTSECRET", ".HTTP.CLIENTSECRET", oauth20.getClientSecret(), true, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(oauth20.getClientSecretEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}
			// Only HTTP_BASIC is written explicitly; any other authentication method writes
			// nothing.
			if(oauth20.getAuthenticationMethodOfAuthorizationServers().equals(HTTPRouteVO.OAuth20AuthenticationVO.AuthenticationMethodOfAuthorizationServersVO.HTTP_BASIC)) {
				buildVQLForAParameter(builder, "AUTHENTICATION_METHOD_OF_AUTHORIZATION_SERVERS", ".HTTP.AUTHENTICATION_METHOD_OF_AUTHORIZATION_SERVERS", oauth20.getAuthenticationMethodOfAuthorizationServers().toVQL(), true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}
		}

		// ACCESSTOKENEXPIRESIN is written in both branches when set; inside this branch it comes
		// after the refresh token.
		if(oauth20.getRefreshToken()!=null) {
			// A variable refresh token is written verbatim after "REFRESHTOKEN = VARIABLE", with
			// property generation and masking turned off, as for the variable access token.
			if(oauth20.isRefreshTokenIsVariable()) {
				buildVQLForAParameter(builder, "REFRESHTOKEN = VARIABLE", null, oauth20.getRefreshToken(), false, true, false, false, false, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}else {
				buildVQLForAParameter(builder, "REFRESHTOKEN", ".HTTP.REFRESHTOKEN", oauth20.getRefreshToken(), true, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(oauth20.getRefreshTokenEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}
			// The expiry is written as an unquoted number through toString.
			if(oauth20.getAccessTokenExpiresInSeconds()!=null) {
				buildVQLForAParameter(builder, "ACCESSTOKENEXPIRESIN", ".HTTP.ACCESSTOKENEXPIRESIN", oauth20.getAccessTokenExpiresInSeconds().toString(), true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}
		}else {
			// Without a refresh token, the expiry is the only parameter written here.
			if(oauth20.getAccessTokenExpiresInSeconds()!=null) {
				buildVQLForAParameter(builder, "ACCESSTOKENEXPIRESIN", ".HTTP.ACCESSTOKENEXPIRESIN", oauth20.getAccessTokenExpiresInSeconds().toString(), true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}
		}

		// The authorization server URL brings in the redirect URL, the scopes and
		// SETSTATEPARAMETER; without it only the scopes are written.
		if(oauth20.getAuthorizationServerURL()!=null) {
			buildVQLForAParameter(builder, "AUTHORIZATIONSERVERURL", ".HTTP.AUTHORIZATIONSERVERURL", oauth20.getAuthorizationServerURL(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			HTTPRouteVO.OAuth20RedirectURL redirectURL = oauth20.getRedirectURL();
			// A null redirect URL leaves out REDIRECTIONENDPOINTURL.
			if (redirectURL != null) {
				String redirectURL_str;
				boolean surroundVaueWithQuotes;
				// DEFAULT is a keyword and goes unquoted; an explicit URL is surrounded.
				if (redirectURL.isDefaultURL()) {
					redirectURL_str = "DEFAULT";
					surroundVaueWithQuotes = false;
				} else {
					redirectURL_str = redirectURL.getUrl();
					surroundVaueWithQuotes = true;
				}
				 buildVQLForAParameter(builder, "REDIRECTIONENDPOINTURL", ".HTTP.REDIRECTIONENDPOINTURL", redirectURL_str, true, surroundVaueWithQuotes, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}

			// Scopes go through buildVQLForAListParameter with surroundValueWithQuotes false,
			// because the list helper quotes each element itself.
			List<String> scopes = oauth20.getScopes();
			if (CollectionUtils.isNotEmpty(scopes)) {
				buildVQLForAListParameter(builder, "SCOPES", ".HTTP.SCOPES", scopes, true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}
			// SETSTATEPARAMETER is always written when an authorization server exists, as unquoted
			// true or false.
			buildVQLForAParameter(builder, "SETSTATEPARAMETER", ".HTTP.SETSTATEPARAMETER", String.valueOf(oauth20.isSetStateParameter()), true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
		}else {
			List<String> scopes = oauth20.getScopes();
			if (CollectionUtils.isNotEmpty(scopes)) {
				buildVQLForAListParameter(builder, "SCOPES", ".HTTP.SCOPES", scopes, true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}
		}

		// The two-way SSL block gets its own new line, and tabForParameter is passed as its tab so
		// its closing bracket also starts on a new line.
		if (oauth20.getMutualAuthenticationVO() != null) {
			MutualAuthenticationVO authentication = oauth20.getMutualAuthenticationVO();
			// Writes the newline and indent first, because mutualAuthentication2VQL writes
			// "TWO_WAY_SSL ( " straight into the builder.
			builder.append(tabForParameter);
			mutualAuthentication2VQL(builder, authentication, generateProperties, hideValuesForDescribe, clearPassword, properties,
					previousDatabase, elementType, element, folder, tabForParameter, prefix,isCustomDatasource);
		}

		// The closing bracket goes on a new line at tab plus four spaces.
		builder.append('\n').append(tab).append("    )");
	}

	/**
	 * Writes "ON ( WITH OAUTH PASS-THROUGH SESSION CREDENTIALS <strategy>" and, when there are
	 * any, a bracketed group of the token endpoint, client credentials, OAuth user credentials,
	 * scopes and extra refresh-token parameters.
	 */
	public static void oauth20PassTroughVQL(
			StringBuilder builder,
	        HTTPRouteVO.OAuth20AuthenticationVO oauth20,
			boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword,
			VQLPropertiesVO properties, String previousDatabase, String elementType,
			String element, String folder, String tab, String prefix,
			boolean isCustomDatasource) {

		// Starts with a newline, so each collected parameter goes on its own line.
		String tabForParameter = '\n' + tab + "      ";
		// Written straight after "AUTHENTICATION " on the same line, as " ON ( ".
		builder.append(" ON ( ");
		builder.append(tabForParameter);
		builder.append(" WITH OAUTH PASS-THROUGH SESSION CREDENTIALS ");
		// The strategy goes through the enum's static toVQL helper and is written straight after
		// the keyword.
		builder.append(HTTPRouteVO.OAuth20AuthenticationVO.OAuthPassThroughStrategy.toVQL(oauth20.getIdOauthPassTroughStrategy()));

		// The parameters are collected in their own buffer first, so an empty group can be left
		// out instead of writing "( )".
		StringBuilder sbInsideRule = new StringBuilder();

		// Every parameter below is optional and is written only when its value is present.
		if(oauth20.getTokenEndpointURL()!=null) {
			buildVQLForAParameter(sbInsideRule, "TOKENENDPOINTURL", ".HTTP.TOKENENDPOINTURL", oauth20.getTokenEndpointURL(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter, isCustomDatasource);
		}

		//CLIENT CREDENTIALS
		if(oauth20.getClientIdentifier()!=null) {
			// The client secret is written only with a client identifier, and its reset rule needs
			// both clearPassword and a flag that is not true.
			buildVQLForAParameter(sbInsideRule, "CLIENTIDENTIFIER", ".HTTP.CLIENTIDENTIFIER", oauth20.getClientIdentifier(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter, isCustomDatasource);
			if (oauth20.getClientSecret() != null) {
				buildVQLForAParameter(sbInsideRule, "CLIENTSECRET", ".HTTP.CLIENTSECRET", oauth20.getClientSecret(), true, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(oauth20.getClientSecretEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabForParameter, isCustomDatasource);
			}
		}

		//USER IDENTIFIER
		if(oauth20.getUserIdentifier()!=null) {
			// The user identifier and password are written as OAUTH_USER and OAUTH_PASSWORD here,
			// unlike the USER_IDENTIFIER and USER_PASSWORD names used by the password grant.
			buildVQLForAParameter(sbInsideRule, "OAUTH_USER", ".HTTP.OAUTH_USER", oauth20.getUserIdentifier(), true, true, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter, isCustomDatasource);
			if (oauth20.getUserPassword() != null) {
				buildVQLForAParameter(sbInsideRule, "OAUTH_PASSWORD", ".HTTP.OAUTH_PASSWORD", oauth20.getUserPassword(), true, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(oauth20.getUserPasswordEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabForParameter, isCustomDatasource);
			}
		}

		//SCOPES
		List<String> scopes = oauth20.getScopes();
		// Scopes are written only when the list is non-null and non-empty.
		if (CollectionUtils.isNotEmpty(scopes)) {
			buildVQLForAListParameter(sbInsideRule, "SCOPES", ".HTTP.SCOPES", scopes, true, false, false, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter, isCustomDatasource);
		}

		//EXTRA PARAMS OF REFRESH TOKEN REQUEST
		List<KeyEncryptedValuePairVO> extraParametersOfRefreshTokenRequest = oauth20.getExtraParametersOfRefreshTokenRequest();
		// Read without a null check, as in oauth202VQL, so the VO must return a list.
		if (!extraParametersOfRefreshTokenRequest.isEmpty()) {
			buildVQLForAListOfKeyValuePairs(sbInsideRule, "EXTRA_PARAMETERS_OF_REFRESH_TOKEN_REQUEST", tabForParameter, extraParametersOfRefreshTokenRequest, generateProperties, clearPassword,false);
		}

		// Trimming first means a buffer holding only whitespace also counts as empty, and then no
		// group is written.
		if( StringUtils.isNotEmpty(sbInsideRule.toString().trim())) {
			builder.append(" (");
			builder.append(sbInsideRule);
			builder.append(" )");
		}

		// Closes the "ON (" bracket on a new line at tab plus four spaces.
		builder.append('\n').append(tab).append("    )");
	}

	/**
	 * Writes TWO_WAY_SSL ( CERTIFICATE ... CERTIFICATE_PASSWORD ... ) with both values treated as
	 * secrets; a null VO writes nothing at all.
	 */
	public static void mutualAuthentication2VQL(
			StringBuilder builder, MutualAuthenticationVO mutualAuthentication,
			boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties,
			String previousDatabase, String elementType, String element, String folder, String tab, String prefix,
			boolean isCustomDatasource) {
		// Returning early means callers can pass a null VO without checking it first.
		if (mutualAuthentication == null) {
			return;
		}

		// Callers pass a tab that starts with a newline, so each parameter and the closing bracket
		// each start on a new line.
		String tabForParameter = tab + "  ";
		builder.append("TWO_WAY_SSL ( ");
		// The certificate password is written only when there is a certificate.
		if (mutualAuthentication.getCertificate() != null) {
			buildVQLForAParameter(builder, "CERTIFICATE", ".SSL.CLIENT.CERTIFICATE", mutualAuthentication.getCertificate(), false, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(mutualAuthentication.getCertificateEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			// The password's reset flag is keyed on its own encrypted flag, independent of the
			// certificate's flag.
			if (mutualAuthentication.getCertificatePassword() != null) {
				buildVQLForAParameter(builder, "CERTIFICATE_PASSWORD", ".SSL.CLIENT.CERTIFICATE.PASSWORD", mutualAuthentication.getCertificatePassword(), false, true, true, generateProperties, hideValuesForDescribe, clearPassword && BooleanUtils.isNotTrue(mutualAuthentication.getCertificatePasswordEncrypted()), properties, previousDatabase, elementType, element, folder, prefix, tabForParameter,isCustomDatasource);
			}
		}
		// Because the tab starts with a newline, the bracket lands on a new line without one being
		// added here.
		builder.append(tab).append(')');
	}

	/**
	 * Writes LOGIN_ENDPOINT ( ... ) with the login route's HTTP method, URL, optional body and
	 * MIME, redirect flag, headers and endpoint mappings, then the login route's own
	 * authentication, by calling authenticationMethods2VQL with isLoginEndpointRoute true. A null
	 * VO writes nothing.
	 */
	public static void loginEndpointAuthentication2VQL(StringBuilder builder, LoginEndpointAuthenticationVO loginEndpointAuthenticationVO,
	        boolean isWrapperRoute, boolean isDatasourceParameter, boolean isOpenApiRoute,
	        boolean generateEnvSpecific, boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword,
	        VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String folder,
	        String tab, String prefix) {
		if (loginEndpointAuthenticationVO == null) {
			return;
		}

		// The login route must be non-null; its class, method and URL are read without checks.
		HTTPRouteVO httpRouteVO = loginEndpointAuthenticationVO.getLoginEndpointRoute();
		// Parameters are indented two spaces past tab, and mapping and header values two spaces
		// more.
		String tabForParameter = tab + "  ";
		String tabForValues = tabForParameter + "  ";
		builder.append("LOGIN_ENDPOINT (\n");
		// The URL is written as it is, with no property or mask handling, unlike the main HTTP
		// route URL.
		builder.append(tabForParameter).append("ROUTE HTTP " + surroundAndEscapeDSOrWrapperLiteralNotITP(httpRouteVO.getConnectionClassName()));
		builder.append(" " + escapeSimpleQuote(httpRouteVO.getHttpMethod().toString(), generateProperties));
		builder.append(' ');
		builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(httpRouteVO.getUrl()));
		// The body and its MIME type are written only when a body is set; form parameters are not
		// checked here.
		if(httpRouteVO.getPostBody() != null){
			builder.append('\n').append(tabForParameter).append("POSTBODY ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(httpRouteVO.getPostBody(),generateProperties));
			builder.append('\n').append(tabForParameter).append("MIME ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(httpRouteVO.getPostBodyMime(),generateProperties));
		}
		if(httpRouteVO.isFollowRedirects()){
			builder.append('\n').append(tabForParameter).append("FOLLOW_REDIRECTS");
		}

		builder.append("\n");
		// The headers are written between single quotes with the key and value inserted as they
		// are, one header per line in map order.
		if(httpRouteVO.getHeaders()!=null && !httpRouteVO.getHeaders().isEmpty()) {
			boolean firstHeader = true;
			builder.append(tabForParameter).append("LOGIN_ENDPOINT_HEADERS (");
			for(Map.Entry<String, String> header: httpRouteVO.getHeaders().entrySet()) {
				if(firstHeader) {
					firstHeader = false;
				}else {
					builder.append(", ");
				}
				// Each header goes on a new line at tabForValues, and ", " separates it from the
				// previous one.
				builder.append("\n").append(tabForValues).append("'").append(header.getKey()).append("' = '").append(header.getValue()).append("'");
			}
			builder.append(tabForParameter).append("\n)\n");
		}
		// The mapping block is always written, even when the mapping list is empty.
		builder.append(tabForParameter).append("LOGIN_ENDPOINT_MAPPING (\n");
		// Each mapping is "loginType 'loginName' targetType 'targetName'"; all but the last are
		// followed by ",\n", so two mappings take two lines with a comma ending the first.
		for(int i = 0; i<loginEndpointAuthenticationVO.getLoginEndpointMapping().size();i++) {
			LoginEndpointAuthenticationVO.LoginEndpointMappingVO loginendpointMapping = loginEndpointAuthenticationVO.getLoginEndpointMapping().get(i);
			builder.append(tabForValues).append(loginendpointMapping.getLoginEndpointType()).append(" '").append(loginendpointMapping.getLoginEndpointName()).append("' ").
			append(loginendpointMapping.getTargetEndpointType()).append(" '").append(loginendpointMapping.getTargetName()).append("'");
			// Compares with size() - 1 so that no separator follows the last mapping.
			if(i != loginEndpointAuthenticationVO.getLoginEndpointMapping().size()-1) {
				builder.append(",\n");
			}
		}
		builder.append("\n").append(tabForParameter).append(")");

		// tabForParameter is passed as the tab, so the inner AUTHENTICATION line gets four more
		// spaces than the mapping block.
		authenticationMethods2VQL(builder, loginEndpointAuthenticationVO.getLoginEndpointRoute(), isWrapperRoute,
				isDatasourceParameter, isOpenApiRoute, generateEnvSpecific, generateProperties, hideValuesForDescribe, clearPassword,
				properties, previousDatabase, elementType, element, folder, tabForParameter, prefix, true);
		// Closes LOGIN_ENDPOINT on a new line at the caller's tab.
		builder.append("\n").append(tab).append(')');
	}

	/**
	 * List form: passes a null single value, so the full overload handles the list.
	 */
	private static void buildVQLForAListParameter(StringBuilder builder, String vqlParameterName, String propertyName, List<String> parameterValueList, boolean withEqualInVQL, boolean surroundValueWithQuotes, boolean withEncryptedSuffix, boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String folder, String prefix, String tabForParameter, boolean isCustomDatasource) {
		buildVQLForAParameter(builder, vqlParameterName, propertyName, null, parameterValueList, withEqualInVQL, surroundValueWithQuotes, withEncryptedSuffix, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter, isCustomDatasource);
	}

	/**
	 * Single-value form: passes a null list.
	 */
	private static void buildVQLForAParameter(StringBuilder builder, String vqlParameterName, String propertyName, String parameterValue, boolean withEqualInVQL, boolean surroundValueWithQuotes, boolean withEncryptedSuffix, boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties, String previousDatabase, String elementType, String element, String folder, String prefix, String tabForParameter, boolean isCustomDatasource) {
		buildVQLForAParameter(builder, vqlParameterName, propertyName, parameterValue,null, withEqualInVQL, surroundValueWithQuotes, withEncryptedSuffix, generateProperties, hideValuesForDescribe, clearPassword, properties, previousDatabase, elementType, element, folder, prefix, tabForParameter, isCustomDatasource);
	}

	/**
	 * Literal form for pagination and rate-limit settings: no property name, no encrypted suffix,
	 * no property generation and no masking, so the value is written exactly as given.
	 * clearPassword has no effect, because there is no suffix.
	 */
	private static void buildVQLForAParameter(StringBuilder builder, String vqlParameterName, String parameterValue, boolean withEqualInVQL, boolean surroundValueWithQuotes, String tabForParameter, boolean clearPassword,boolean isDatasourceParameter) {
		buildVQLForAParameter(builder, vqlParameterName, null, parameterValue,null, withEqualInVQL, surroundValueWithQuotes, false, false, false, clearPassword, null, null, null, null, null, null, tabForParameter,isDatasourceParameter);
	}

	/**
	 * Writes one tabForParameter, then an optional parameter name followed by " = " or a space,
	 * then the value (quoted or raw), then " ENCRYPTED" or a trailing space when
	 * withEncryptedSuffix is set. Callers that pass a null propertyName also pass
	 * generateProperties false, so prefix + propertyName is never used with a null name.
	 */
	private static void buildVQLForAParameter(StringBuilder builder, String vqlParameterName, String propertyName, String parameterValueIN, List<String> parameterValueListIN,
			boolean withEqualInVQL, boolean surroundValueWithQuotes, boolean withEncryptedSuffix, boolean generateProperties,
			boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties, String previousDatabase,
			String elementType, String element, String folder, String prefix, String tabForParameter, boolean isCustomDatasourceParam) {
		// Stays empty when both values are null and generateProperties is on; only the name is
		// then written before the empty value.
		String value = "";
		String parameterValue = parameterValueIN;
		List<String> parameterValueList = parameterValueListIN;
		// Only secrets go through the reset; for a list, each element is reset into a new list, so
		// the caller's list is not changed.
		if ( withEncryptedSuffix ) {
			if (parameterValueIN != null) {
				parameterValue = EncValueUtil.resetIfRequired(parameterValueIN, clearPassword);
			} else if (parameterValueListIN != null) {
				parameterValueList = new ArrayList<String>(parameterValueListIN.size());
				for (String s: parameterValueListIN) {
					parameterValueList.add(EncValueUtil.resetIfRequired(s, clearPassword));
				}
			}
		}
		// The marker depends only on clearPassword; callers fold the value's own encrypted flag
		// into the clearPassword they pass.
		String encrypted = clearPassword? "" : ENCRYPTED;

    	// With properties on, the single value wins over the list; the property name is prefix +
    	// propertyName, for example "ROUTE" + ".HTTP.PASSWORD" giving ROUTE.HTTP.PASSWORD.
    	if(generateProperties){
    		if(parameterValue != null){
        		// getVariable is !hideValuesForDescribe, as in the route renderers.
        		value = getVariableAndExtractProperty(previousDatabase, elementType, element, folder, prefix + propertyName, parameterValue, properties,isCustomDatasourceParam, !hideValuesForDescribe);
        	} else if( parameterValueList != null) {
        		// The list becomes one variable through the list extractor, under the same
        		// wrapper/data-source choice as single values.
        		value = getVariableAndExtractPropertyList(previousDatabase, elementType, element, folder, prefix + propertyName, parameterValueList, properties,isCustomDatasourceParam, !hideValuesForDescribe);
        	}
    		// The marker becomes its own variable, named after the value's property with
    		// ".ENCRYPTED" added.
    		if(withEncryptedSuffix) {
    			encrypted = getVariableAndExtractProperty(previousDatabase, elementType, element, folder, prefix +propertyName + ".ENCRYPTED", encrypted, properties,isCustomDatasourceParam, !hideValuesForDescribe);
    		}
    	}else{
    		// Without properties, a single value is written as it is or masked; a list is masked
    		// or joined through surroundAndEscapeLiteralList.
    		if(parameterValue != null) {
				value = hideValuesForDescribe ? "********" : parameterValue;
			}
			else {
				// Reached whenever the single value is null, so the list, which may be null, goes
				// to the shared list converter.
				value = hideValuesForDescribe ? "********" : surroundAndEscapeLiteralList(parameterValueList);
			}
    	}
    	// Written even when vqlParameterName is null, so a value with no name still gets its
    	// separator, which can be a single space.
    	builder.append(tabForParameter);
    	// A null name writes the value alone, which is how verbs and query parameter names are
    	// appended to the parameter before them.
    	if (vqlParameterName != null) {
    		builder.append(vqlParameterName);
    		if (withEqualInVQL) {
    			builder.append(" = ");
    		} else {
    			builder.append(' ');	// Separator
    		}
    	}
    	// List values and keywords pass false here, so they are not quoted a second time.
    	if( surroundValueWithQuotes ) {
    		builder.append(surroundAndEscapeDSOrWrapperLiteralNotITP(value));
    	} else {
    		builder.append(value);
    	}
    	// The space is always written, so a cleared secret ends with a trailing space before the
    	// next text.
    	if ( withEncryptedSuffix ) {
    		builder.append(' ').append(encrypted);
    	}
    }

	/**
	 * Writes tab, then name ( pairs ), with each pair as key = value and encrypted pairs followed
	 * by ENCRYPTED or HIDDEN; an encrypted pair with no value becomes "key KEEP". With
	 * pairsWithNewLine, newlines follow the opening bracket and each separator and come before the
	 * closing bracket.
	 */
	public static void buildVQLForAListOfKeyValuePairs(StringBuilder builder, String name, String tab, List<KeyEncryptedValuePairVO> encryptedValues, boolean generateProperties,boolean clearPassword, boolean pairsWithNewLine){
		builder.append(tab).append(name + " (");
		boolean first = true;
		// When the caller's tab already starts with a newline, that newline plus the one below
		// puts the first pair two lines below the name.
		if(pairsWithNewLine){
			builder.append('\n');
		}
		// The first pair is written without a separator, and every later one gets ", " and,
		// optionally, a newline.
		for(KeyEncryptedValuePairVO pair: encryptedValues) {
			if(first) {
				first = false;
    		}else {
                builder.append(", ");
                if(pairsWithNewLine){
                	builder.append('\n');
                }
    		}
			// HIDDEN replaces ENCRYPTED only when clearPassword is set and the pair is marked as a
			// clear value; the value itself is reset on clearPassword alone.
			boolean effectiveClearPassword = clearPassword && pair.isClearValue();
			String keyValuePair;
			String value = pair.getValue();
			String keyForVQL = surroundAndEscapeDSOrWrapperLiteralNotITP(pair.getKey(), generateProperties);
			// A KEEP pair skips the tab indent that other pairs get and goes straight after the
			// separator.
			if(value == null  && pair.isEncrypted()) {
				builder.append(keyForVQL).append(" ").append("KEEP");
				continue;
			}else if(pair.isEncrypted()){
				// Only encrypted pairs are reset; plain values are written as they are.
				value = EncValueUtil.resetIfRequired(value, clearPassword);
			}
			// Each written pair starts with tab plus four spaces; with a tab that starts with a
			// newline, each pair goes on its own line.
			builder.append(tab).append("    ");

			// Key and value are both surrounded and escaped with the caller's generateProperties
			// flag.
			keyValuePair = keyForVQL + " = " + surroundAndEscapeDSOrWrapperLiteralNotITP(value, generateProperties);
			builder.append(keyValuePair);

			// Plain pairs get no suffix.
			if ( pair.isEncrypted() ) {
				builder.append(" ").append(effectiveClearPassword ? "HIDDEN" : ENCRYPTED);
			}
		}
		// The closing bracket is preceded by a newline only in newline mode, and always by tab.
		if(pairsWithNewLine){
        	builder.append('\n');
        }
		// The closing bracket comes after tab, so a tab that starts with a newline puts it on a
		// line of its own.
		builder.append(tab).append(")");
	}

    /**
     * Writes a GCP ( URI = ..., PRIVATE_KEY = ... ) block for bulk loading, with the URI as a
     * plain value and the private key as an encrypted literal; the property names are
     * BULK_LOAD.GCP_URI and BULK_LOAD.GCP_PRIVATE_KEY. The caller's itemName goes to the helpers
     * as their dbName argument, and the constant key as their itemName.
     */
    public static void buildVQLForGCPAuthentication(
			StringBuilder builder, String tab, String itemName, DataSourceVO dataSourceVO, GCPBulkLoadVO gcpBulkLoadVO,
			boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties) {
		// Each keyword goes on its own line at tab plus four spaces, and the helper appends " =
		// value" after it.
		builder.append('\n').append(tab).append("GCP (");
		builder.append('\n').append(tab).append("    ").append("URI");
		// getUri is passed straight through; a null URI ends up as an empty literal.
		buildVQLForPlainLiteralVO(itemName, dataSourceVO, builder, gcpBulkLoadVO.getUri(), BULK_LOAD + ".GCP_URI",
				generateProperties, hideValuesForDescribe, properties);
		builder.append('\n').append(tab).append("    ").append("PRIVATE_KEY");
		// The private key can be KEEP, and can carry an encrypted marker.
		buildVQLForLiteralValueVO(itemName, dataSourceVO, builder, gcpBulkLoadVO.getPrivateKey(), BULK_LOAD + ".GCP_PRIVATE_KEY",
				generateProperties, hideValuesForDescribe, clearPassword, properties);
		builder.append('\n').append(tab).append(')');
    }

    /**
     * Writes a GCP ( ... ) authentication block with OAUTH_TYPE, PRIVATE_KEY, PROJECT_ID and
     * SERVICE_ACCOUNT_EMAIL, in that order; only the private key is treated as a secret, and the
     * property names have no BULK_LOAD prefix.
     */
    public static void buildVQLForGCPAuthentication(
			StringBuilder builder, String tab, String itemName, DataSourceVO dataSourceVO,
			GCPAuthenticationVO gcpAuthenticationVO, boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties) {
		builder.append('\n').append(tab).append("GCP (");
		builder.append('\n').append(tab).append("    ").append("OAUTH_TYPE");
		// A null value here gives an empty literal, as the plain-literal helper substitutes "".
		buildVQLForPlainLiteralVO(itemName, dataSourceVO, builder, gcpAuthenticationVO.getOauthType(), "GCP_OAUTH_TYPE",
				generateProperties, hideValuesForDescribe, properties);
		builder.append('\n').append(tab).append("    ").append("PRIVATE_KEY");
		buildVQLForLiteralValueVO(itemName, dataSourceVO, builder, gcpAuthenticationVO.getPrivateKey(), "GCP_PRIVATE_KEY",
				generateProperties, hideValuesForDescribe, clearPassword, properties);
		builder.append('\n').append(tab).append("    ").append("PROJECT_ID");
		buildVQLForPlainLiteralVO(itemName, dataSourceVO, builder, gcpAuthenticationVO.getProjectId(), "GCP_PROJECT_ID",
				generateProperties, hideValuesForDescribe, properties);
		builder.append('\n').append(tab).append("    ").append("SERVICE_ACCOUNT_EMAIL");
		buildVQLForPlainLiteralVO(itemName, dataSourceVO, builder, gcpAuthenticationVO.getServiceAccountEmail(), "GCP_SERVICE_ACCOUNT_EMAIL",
				generateProperties, hideValuesForDescribe, properties);
		builder.append('\n').append(tab).append(')');
    }

    /**
     * Appends " = KEEP", or " = 'value' marker", where the marker is ENCRYPTED when the VO is
     * encrypted and empty otherwise. A null VO counts as an empty, unencrypted value rather than
     * as KEEP.
     */
    private static void buildVQLForLiteralValueVO(
			String dbName, DataSourceVO dataSourceVO, StringBuilder builder, LiteralValueVO literalValueVO,
			String itemName, boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties) {

    	// The empty string for a null VO is what gets reset and written.
    	String literalValueStr = literalValueVO != null ? literalValueVO.getValue() : "";
    	// KEEP wins over everything else, so the stored value stays and no property is generated.
    	if (literalValueVO != null && literalValueVO.isKeepCurrentValue()) {
    		builder.append(" = ").append("KEEP");
    	} else {
			// Used only on the property path; the literal path below resets the raw value again
			// under the same flag.
			String initialValue = EncValueUtil.resetIfRequired(literalValueStr, clearPassword);
			// The marker follows only the VO's encrypted flag, not clearPassword.
			String encToken = literalValueVO != null && literalValueVO.isEncrypted() ? ENCRYPTED : "";
			String value, encValue;
    		// With properties on, both the value and its marker become data-source properties, the
    		// marker under itemName + ".ENCRYPTED".
    		if (generateProperties) {
				value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, itemName, initialValue,
						properties, !hideValuesForDescribe);
				encValue = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, itemName + "." + ENCRYPTED, encToken,
						properties, !hideValuesForDescribe);
			} else {
				value = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(literalValueStr, clearPassword);
				encValue = encToken;
			}
			// The marker is preceded by a space even when it is empty.
			builder.append(" = ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(value)).append(' ').append(encValue);
		}
	}

	/**
	 * Appends " = 'value'" for a value that is not secret; a null value is written as an empty
	 * literal, and during describe the mask replaces it.
	 */
	private static void buildVQLForPlainLiteralVO(
			String dbName, DataSourceVO dataSourceVO, StringBuilder builder, String literalValue,
			String itemName, boolean generateProperties, boolean hideValuesForDescribe, VQLPropertiesVO properties) {

    	String value;
		// The null-to-empty substitution happens before extraction, so a null value never reaches
		// the extractor.
		if (generateProperties) {
			value = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, itemName,
					literalValue != null ? literalValue : "", properties, !hideValuesForDescribe);
		} else {
			// A masked value is also surrounded and escaped when written.
			value = hideValuesForDescribe ? "********" : literalValue != null ? literalValue : "";
		}
		builder.append(" = ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(value));
	}

	/**
	 * Writes the JDBC OAuth clause in one of two forms: WITH PASS-THROUGH SESSION CREDENTIALS with
	 * option keywords, or USE_OAUTH / USE_OAUTH_AT_INTROSPECTION / USE_OAUTH_AT_RUNTIME with an
	 * optional CLIENT_CREDENTIALS_GRANT. Both forms end with a bracketed block from
	 * buildVQLForOAuthAuthentication.
	 */
	public static void buildVQLForOAuthJDBCAuthentication(
			StringBuilder builder, String tab, String itemName, JDBCDataSourceVO dataSourceVO, OAuthJDBCConfigurationVO oAuthVO,
			boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties){
		// Pass-through mode does not write the static user name and password before the OAuth
		// settings.
		if(dataSourceVO.isWithUserCredentials()){
			builder.append('\n').append(tab).append("WITH PASS-THROUGH SESSION CREDENTIALS ");
			// REQUIRE_OAUTH and the introspection keyword can be written together;
			// client-credentials introspection replaces plain USE_OAUTH_AT_INTROSPECTION.
			if(dataSourceVO.isUseOAuth()){
				builder.append("REQUIRE_OAUTH ");
			}
			if(dataSourceVO.isUseOAuthAtIntrospection()) {
				if (dataSourceVO.isUseOAuthClientCredentialsAtIntrospection()) {
					builder.append("USE_OAUTH_CLIENT_CREDENTIALS_AT_INTROSPECTION ");
				}else {
					builder.append("USE_OAUTH_AT_INTROSPECTION ");
				}
			}

			// A null strategy, or one not listed, writes no USING_ keyword.
			if(oAuthVO.getPassThroughStrategy() != null) {
				switch (oAuthVO.getPassThroughStrategy()) {
					case TOKEN_PASS_THROUGH:
						builder.append("USING_TOKEN_PASS_THROUGH ");
						break;
					case TOKEN_EXCHANGE:
						builder.append("USING_TOKEN_EXCHANGE_FLOW ");
						break;
					case ON_BEHALF_OF:
						builder.append("USING_OBO_FLOW ");
						break;
					default:
						break;
				}
			}
			// The bracket opens on the keyword line.
			builder.append("(");
			// The block indent is reset to four spaces whatever tab the caller gave, so the inner
			// parameters land at eight spaces and the closing bracket at four.
			tab = "    ";
			buildVQLForOAuthAuthentication(builder, tab, itemName, dataSourceVO, oAuthVO, generateProperties, hideValuesForDescribe, clearPassword, properties);
			builder.append('\n').append(tab).append(')');
		} else {
			// When OAuth applies both at introspection and at runtime, USE_OAUTH is written and
			// the static user name and password are left out.
			if(dataSourceVO.isUseOAuthAtIntrospection() && dataSourceVO.isUseOAuth()){
				builder.append('\n').append(tab).append("USE_OAUTH ");
			} else {
				// Otherwise the user name and password go first, followed by whether OAuth applies
				// at introspection or at runtime.
				addUserAndPasswordProperties(builder, tab, itemName, dataSourceVO, generateProperties, hideValuesForDescribe, clearPassword, properties);
				if(dataSourceVO.isUseOAuthAtIntrospection()){
					builder.append('\n').append(tab).append("USE_OAUTH_AT_INTROSPECTION ");
				}else{
					builder.append('\n').append(tab).append("USE_OAUTH_AT_RUNTIME ");
				}
			}
			// The grant keyword is written only for the client-credentials flow.
			if(oAuthVO != null && OAuthJDBCConfigurationVO.OAuthFlow.CLIENT_CREDENTIALS.equals(oAuthVO.getOAuthFlow())) {
				builder.append("CLIENT_CREDENTIALS_GRANT ");
			}
			builder.append("(");
			tab = "    ";
			buildVQLForOAuthAuthentication(builder, tab, itemName, dataSourceVO, oAuthVO, generateProperties, hideValuesForDescribe, clearPassword, properties);
			builder.append('\n').append(tab).append(')');
		}
	}

	/**
	 * Writes TOKEN_ENDPOINTURL, CLIENT_IDENTIFIER, CLIENT_SECRET, the ROPC user and password,
	 * SCOPE, the extra request parameters and OAUTH_TOKEN_PROPERTY_NAME, each on its own line at
	 * tab plus four spaces. Fields held in a vault are written through VaultConverter instead of
	 * as values; oAuthVO must not be null.
	 */
	public static void buildVQLForOAuthAuthentication(
			StringBuilder builder, String tab, String itemName, JDBCDataSourceVO dataSourceVO, OAuthJDBCConfigurationVO oAuthVO,
			boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties){
		// The token endpoint and scope are always written, even when null, through
		// getStrKeyValuePair.
		String tokenEndpoint = "";
		if(generateProperties){
			tokenEndpoint = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO, "TOKEN_ENDPOINTURL", oAuthVO.getOAuthTokenEndpoint(),properties, !hideValuesForDescribe);
		}else{
			tokenEndpoint = hideValuesForDescribe ?  "********" : oAuthVO.getOAuthTokenEndpoint();
		}
		builder.append('\n').append(tab).append("    ").append(getStrKeyValuePair("TOKEN_ENDPOINTURL", tokenEndpoint));

		// A null vault configuration means no field comes from a vault.
		VaultConfigurationVO vconfVO = dataSourceVO.getVaultConfigurationVO();
		boolean hasVault = vconfVO != null;

		// Each field is checked against the vault separately, so a configuration can mix vault
		// fields and stored fields.
		boolean clientIdFromVault = hasVault && VaultConfigurationVO.isFromVault(vconfVO.getOAuthClientIdConf());

		// The client ID is not a secret, so it gets a property or the mask but no encrypted
		// marker.
		if (!clientIdFromVault) {
			String clientId="";
			if(generateProperties){
				clientId = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO, CLIENT_IDENTIFIER, oAuthVO.getOAuthClientId(),properties, !hideValuesForDescribe);
			}else{
				clientId = hideValuesForDescribe ? "********" : oAuthVO.getOAuthClientId();
			}
			builder.append('\n').append(tab).append("    ").append(getStrKeyValuePair(CLIENT_IDENTIFIER, clientId));
		} else {
			// The vault converter's output comes after a bare " = ", so the converter supplies the
			// whole value text.
			builder.append('\n').append(tab).append("    ").append(CLIENT_IDENTIFIER).append(" = ")
					.append(VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, CLIENT_IDENTIFIER, itemName, dataSourceVO, properties, vconfVO.getOAuthClientIdConf()));
		}

		// A stored secret is written only when present; a vault secret is always written.
		boolean clientSecretFromVault = hasVault && VaultConfigurationVO.isFromVault(vconfVO.getOAuthClientSecretConf());
		if (!clientSecretFromVault) {
			// The reset uses clearPassword alone, and the marker is empty under the same
			// condition.
			if(oAuthVO.getOAuthClientSecret() != null) {
					// When not generating properties, the secret is re-read below with the same
					// reset, so the value and the marker stay consistent in that path.
					String clientSecret = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(oAuthVO.getOAuthClientSecret(), clearPassword);
					// The marker matches the reset: ENCRYPTED unless clearPassword is set.
					String clientSecretEncrypted = clearPassword ? "" : ENCRYPTED;
					// With properties on, the secret and its marker become CLIENT_SECRET and
					// CLIENT_SECRET.ENCRYPTED.
					if (generateProperties) {
						clientSecret = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
								CLIENT_SECRET, clientSecret, properties, !hideValuesForDescribe);
						clientSecretEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
								CLIENT_SECRET + "." + ENCRYPTED, clientSecretEncrypted, properties, !hideValuesForDescribe);
					} else {
						clientSecret = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(oAuthVO.getOAuthClientSecret(), clearPassword);
					}
					builder.append('\n').append(tab).append("    ")
							.append(getStrKeyValuePair(CLIENT_SECRET, clientSecret)).append(" ")
							.append(clientSecretEncrypted);
			}
		} else {
			builder.append('\n').append(tab).append("    ").append(CLIENT_SECRET).append(" = ")
					.append(VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, CLIENT_SECRET, itemName, dataSourceVO, properties, vconfVO.getOAuthClientSecretConf()));
		}

		// User name and password are written only for the ROPC flow, each from the vault or from
		// the stored value.
		if(OAuthJDBCConfigurationVO.OAuthFlow.ROPC.equals(oAuthVO.getOAuthFlow())){
			// The vault check and output pattern are the same as for the client ID.
			boolean userNameFromVault = hasVault && VaultConfigurationVO.isFromVault(vconfVO.getOAuthUserNameConf());
			if (!userNameFromVault) {
				String userName="";
				if(generateProperties){
					userName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO, OAUTH_USER, oAuthVO.getOAuthUserName(),properties, !hideValuesForDescribe);
				}else{
					userName = hideValuesForDescribe ? "********" : oAuthVO.getOAuthUserName();
				}
				builder.append('\n').append(tab).append("    ").append(getStrKeyValuePair(OAUTH_USER, userName));
			} else {
				builder.append('\n').append(tab).append("    ").append(OAUTH_USER).append(" = ")
						.append(VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, OAUTH_USER, itemName, dataSourceVO, properties, vconfVO.getOAuthUserNameConf()));
			}

			// The password follows the client-secret rules: written only when stored, reset on
			// clearPassword, with marker OAUTH_PASSWORD.ENCRYPTED when generating properties.
			boolean userPassFromVault = hasVault && VaultConfigurationVO.isFromVault(vconfVO.getOAuthPasswordConf());
			if (!userPassFromVault) {
				if(oAuthVO.getOAuthUserPwd() != null) {
						String userPassword = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(oAuthVO.getOAuthUserPwd(), clearPassword);
						String userPasswordEncrypted = clearPassword ? "" : ENCRYPTED;
						if (generateProperties) {
							userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
									OAUTH_PASSWORD, userPassword, properties, !hideValuesForDescribe);
							userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
									OAUTH_PASSWORD + "." + ENCRYPTED, userPasswordEncrypted, properties, !hideValuesForDescribe);
						} else {
							userPassword = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(oAuthVO.getOAuthUserPwd(), clearPassword);
						}
						builder.append('\n').append(tab).append("    ")
								.append(getStrKeyValuePair(OAUTH_PASSWORD, userPassword)).append(" ")
								.append(userPasswordEncrypted);
				}
			} else {
				builder.append('\n').append(tab).append("    ").append(OAUTH_PASSWORD).append(" = ")
						.append(VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, OAUTH_PASSWORD, itemName, dataSourceVO, properties, vconfVO.getOAuthPasswordConf()));
			}
		}

		// A null scope still produces a SCOPE line.
		String scope="";
    	if(generateProperties){
    		scope = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO, "SCOPE", oAuthVO .getOAuthScope(),properties, !hideValuesForDescribe);
    	}else{
    		scope = hideValuesForDescribe ?  "********" : oAuthVO .getOAuthScope();
    	}
    	builder.append('\n').append(tab).append("    ").append(getStrKeyValuePair("SCOPE", scope));

		// Extra parameters are written one per line, indented four spaces past tab.
		if (CollectionUtils.isNotEmpty(oAuthVO.getOAuthExtraProperties())) {
			builder.append('\n');
			// The list helper writes this prefix before its name, each pair and the closing
			// bracket.
			StringBuilder paramsTab = new StringBuilder(tab).append("    ");
			buildVQLForAListOfKeyValuePairs(builder, "EXTRA_PARAMETERS_OF_REQUEST", paramsTab.toString(), oAuthVO.getOAuthExtraProperties(), generateProperties, clearPassword,true);
		}

    	// The token property name line is written only when the data source sets one.
    	if (dataSourceVO .getOAuthTokenPropertyName() != null) {
			String oAuthTokenPropertyName="";
	    	if(generateProperties){
	    		oAuthTokenPropertyName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO, "OAUTH_TOKEN_PROPERTY_NAME", dataSourceVO.getOAuthTokenPropertyName(),properties, !hideValuesForDescribe);
	    	}else{
	    		oAuthTokenPropertyName = hideValuesForDescribe ?  "********" : dataSourceVO.getOAuthTokenPropertyName();
	    	}
			builder.append('\n').append(tab).append("    ").append(getStrKeyValuePair("OAUTH_TOKEN_PROPERTY_NAME", oAuthTokenPropertyName));
		}
	}

    /**
     * Writes USERNAME and USERPASSWORD lines for a JDBC data source, each from the vault or from
     * the stored value, with property generation and masking. Both lines are left out when
     * pass-through credentials use Kerberos or AWS IAM at introspection.
     */
    public static void addUserAndPasswordProperties(
    		StringBuilder builder, String tab, String itemName, JDBCDataSourceVO dataSourceVO,
    		boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties) {
    	// A null vault configuration makes every vault check false.
    	VaultConfigurationVO vconfVO = dataSourceVO.getVaultConfigurationVO();
    	boolean hasVault = vconfVO != null;
		// Only the user name field is checked here; the password has its own check below.
		boolean userNameFromVault =  hasVault && VaultConfigurationVO.isFromVault(vconfVO.getUserNameConf());
    	String userName = "";
		// A stored user name becomes a USERNAME property or the mask; a vault one is converted to
		// VQL text right away.
		if (!userNameFromVault) {
			if(generateProperties){
				userName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName,dataSourceVO,
						USERNAME,	dataSourceVO.getUserName(),properties,	!hideValuesForDescribe);

			}else{
				userName = hideValuesForDescribe ? "********" : dataSourceVO.getUserName();
			}
		} else {
    		// The vault text is written after " = " below, without extra quoting.
    		userName = VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, USERNAME, itemName, dataSourceVO, properties, vconfVO.getUserNameConf())
					.toString();
		}

		// Lines are written unless pass-through credentials are on and Kerberos or AWS IAM is used
		// at introspection. For example, pass-through with Kerberos leaves out both lines, while
		// pass-through without either writes them.
		if(!dataSourceVO.isWithUserCredentials() || (!dataSourceVO.isUseKerberosAtIntrospection() && !dataSourceVO.isUseAwsIamCredentialsAtIntrospection())) {
			if (userNameFromVault) {
				builder.append('\n').append(tab).append(USERNAME).append(" = ").append(userName);
			} else {
				builder.append('\n').append(tab).append(getStrKeyValuePair(USERNAME, userName));
			}
		}

		// The password's vault check is separate, so a vault user name can be paired with a stored
		// password.
		boolean userPasswordFromVault = vconfVO != null && VaultConfigurationVO.isFromVault(vconfVO.getPasswordConf());
		String userPassword = null;
		if (!userPasswordFromVault) {
			if(dataSourceVO.getUserPwd()!=null) {
				userPassword = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(dataSourceVO.getUserPwd(), clearPassword);
			}else{
				userPassword = "";
			}

		} else {
    		userPassword = VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, USERPASSWORD, itemName, dataSourceVO, properties, vconfVO.getPasswordConf())
        			.toString();
    	}

		// The marker depends only on clearPassword.
		String userPasswordEncrypted = clearPassword ? "" : ENCRYPTED;
    	if(generateProperties){
        	// Vault passwords skip property extraction, because the vault converter already
        	// handled generateProperties.
        	if (! userPasswordFromVault) {
				userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
						USERPASSWORD, userPassword, properties,
						!hideValuesForDescribe);
				userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
						USERPASSWORD + "." + ENCRYPTED, userPasswordEncrypted, properties,
						!hideValuesForDescribe);
        	}
    	}

		// Same condition as for the user name, so the password line appears exactly when the user
		// name line does.
		if(!dataSourceVO.isWithUserCredentials() ||  (!dataSourceVO.isUseKerberosAtIntrospection() && !dataSourceVO.isUseAwsIamCredentialsAtIntrospection())) {
			// Vault text is written after a bare " = ".
			if (userPasswordFromVault) {
				builder.append('\n').append(tab).append(USERPASSWORD).append(" = ").append(userPassword);
			} else if (dataSourceVO.getUserPwd() != null && !dataSourceVO.isEmptyUserPwd()) { // If there is a non-empty password
				builder.append('\n').append(tab).append(getStrKeyValuePair(USERPASSWORD, userPassword)).append(' ')
						.append(userPasswordEncrypted);
			} else if(!dataSourceVO.isEmbeddedMpp()) { // Empty or missing password on a non embedded_mpp datasource: force an empty password
				// Embedded MPP data sources get no password line when the password is empty or
				// missing.
				builder.append('\n').append(tab).append(USERPASSWORD).append(" = ''");
			}
		}
    }

	/**
	 * Bapi form of the JDBC method: both lines are left out only when pass-through credentials are
	 * on, there is no Kerberos or AWS IAM case, and there is no forced empty password.
	 */
	public static void addUserAndPasswordProperties(
    		StringBuilder builder, String tab, String itemName, BapiDataSourceVO dataSourceVO,
    		boolean generateProperties, boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties) {
    	VaultConfigurationVO vconfVO = dataSourceVO.getVaultConfigurationVO();
    	boolean hasVault = vconfVO != null;
		boolean userNameFromVault =  hasVault && VaultConfigurationVO.isFromVault(vconfVO.getUserNameConf());
    	String userName = "";
		if (!userNameFromVault) {
			if(generateProperties){
				userName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName,dataSourceVO,
						USERNAME,	dataSourceVO.getUserName(),properties,	!hideValuesForDescribe);

			}else{
				userName = hideValuesForDescribe ? "********" : dataSourceVO.getUserName();
			}
		} else {
    		userName = VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, USERNAME, itemName, dataSourceVO, properties, vconfVO.getUserNameConf())
					.toString();
		}

		// Any pass-through data source leaves out the USERNAME line.
		if(!dataSourceVO.isWithUserCredentials()) {
			if (userNameFromVault) {
				builder.append('\n').append(tab).append(USERNAME).append(" = ").append(userName);
			} else {
				builder.append('\n').append(tab).append(getStrKeyValuePair(USERNAME, userName));
			}
		}

		boolean userPasswordFromVault = vconfVO != null && VaultConfigurationVO.isFromVault(vconfVO.getPasswordConf());
		String userPassword = null;
		if (!userPasswordFromVault) {
			if(dataSourceVO.getUserPassword()!=null) {
				userPassword = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(dataSourceVO.getUserPassword(), clearPassword);
			}else{
				userPassword = "";
			}

		} else {
    		userPassword = VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, USERPASSWORD, itemName, dataSourceVO, properties, vconfVO.getPasswordConf())
        			.toString();
    	}

		String userPasswordEncrypted =  clearPassword ? "": ENCRYPTED;
    	if(generateProperties){
        	if (! userPasswordFromVault) {
				userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
						USERPASSWORD, userPassword, properties,
						!hideValuesForDescribe);
				userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
						USERPASSWORD + "." + ENCRYPTED, userPasswordEncrypted, properties,
						!hideValuesForDescribe);
        	}
    	}

		// Uses the same pass-through condition as the user name line.
		if(!dataSourceVO.isWithUserCredentials()) {
			if (userPasswordFromVault) {
				builder.append('\n').append(tab).append(USERPASSWORD).append(" = ").append(userPassword);
			} else if (dataSourceVO.getUserPassword() != null) {
				// A non-null stored password, empty or not, is written with its marker; a missing
				// one writes no line.
				builder.append('\n').append(tab).append(getStrKeyValuePair(USERPASSWORD, userPassword)).append(' ')
						.append(userPasswordEncrypted);
			}
		}
    }

    /**
     * Writes the MongoDB USERNAME and USERPASSWORD lines; the user name is written as stored,
     * while the password gets the usual mask, reset, property and marker handling.
     */
    public static void addUserAndPasswordPropertiesMongoDB(
			StringBuilder builder, String tab, String itemName, MongoDBDataSourceVO dataSourceVO, boolean generateProperties,
			boolean hideValuesForDescribe, boolean clearPassword, VQLPropertiesVO properties) {
    	MongoDBAuthenticationVO authenticationVO = dataSourceVO.getAuthenticationVO();

		// The user name goes through neither property extraction nor masking.
		String userName = authenticationVO.getUserName();
		// The user name is left out only when pass-through credentials and Kerberos are both on.
		if(!authenticationVO.isWithUserCredentials() || !authenticationVO.isUseKerberos()) {
				builder.append('\n').append(tab).append(getStrKeyValuePair(USERNAME, userName));
		}

		// A missing password becomes "" here, but no line is written for it below.
		String userPassword = null;
		if(authenticationVO.getUserPwd()!=null) {
			userPassword = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(authenticationVO.getUserPwd(), clearPassword);
		}else{
			userPassword = "";
		}
		String userPasswordEncrypted = clearPassword ? "" : ENCRYPTED;
		// Both the password and its marker become data-source properties, without any vault check.
		if(generateProperties){
			userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO, USERPASSWORD, userPassword, properties, !hideValuesForDescribe);
			userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO, USERPASSWORD + "." + ENCRYPTED, userPasswordEncrypted, properties, !hideValuesForDescribe);
		}
		// The password line is written only when a password is stored, whatever the pass-through
		// settings.
		if(authenticationVO.getUserPwd() != null) {
			builder.append('\n').append(tab).append(getStrKeyValuePair(USERPASSWORD, userPassword)).append(' ').append(userPasswordEncrypted);
		}
	}

	/**
	 * The wrappers below pass straight through to the shared converter without changing arguments
	 * or results.
	 */
	public static String surroundAndEscapeLiteralListWithSpaces(List<String> elements) {
		return com.sollalia.util.vql.UtilConverter.surroundAndEscapeLiteralListWithSpaces(elements);
	}

	public static String surroundAndEscapeLiteralList(List<String> elements) {
		return com.sollalia.util.vql.UtilConverter.surroundAndEscapeLiteralList(elements);
	}

	/**
	 * Same as the two-argument form with generateProperties false.
	 */
	public static String escapeSimpleQuote(String str) {
		return escapeSimpleQuote(str, false);
	}
	/**
	 * generateProperties is passed to the shared converter, which decides what changes when
	 * properties are being generated.
	 */
	public static String escapeSimpleQuote(String str, boolean generateProperties) {
		return com.sollalia.util.vql.UtilConverter.escapeSimpleQuote(str, generateProperties);
	}

	public static String unEscapeSimpleQuote(String str) {
		return unEscapeSimpleQuote(str, false);
	}

	public static String unEscapeSimpleQuote(String str, boolean escapeSlashes) {
		return com.sollalia.util.vql.UtilConverter.unEscapeSimpleQuote(str, escapeSlashes);
	}

	public static String surroundAndEscapeDoubleQuote(String text) {
		return com.sollalia.util.vql.UtilConverter.surroundAndEscapeDoubleQuote(text);
	}

	public static String escapeDoubleQuote(String text) {
		return com.sollalia.util.vql.UtilConverter.escapeDoubleQuote(text);
	}

	public static String  unEscapeDoubleQuote(String text, boolean escapeSlashes) {
		return com.sollalia.util.vql.UtilConverter.unEscapeDoubleQuote(text, escapeSlashes);
	}

	/**
	 * Escapes slashes through the shared escape() with one pattern/replacement pair; the pattern
	 * literal is two backslash characters.
	 */
	public static String escapeSlash(String str) {
		return escape(str,
				new String[][]{ {"\\\\", SLASH_ESCAPE} }
		);
	}

	/**
	 * Replaces the pattern for a dot with DOT_ESCAPE.
	 */
	public static String escapeDot(String str) {
		return escape(str,
				new String[][]{ {"\\.", DOT_ESCAPE} }
		);
	}

	/**
	 * Same pair as escapeDot in reverse order, so it undoes escapeDot.
	 */
	public static String unEscapeDot(String str) {
		return escape(str,
				new String[][]{ {DOT_ESCAPE, "\\."} }
		);
	}

	public static String escapeInterpolatorChars(String value) {
		return com.sollalia.util.vql.UtilConverter.escapeInterpolatorChars(value);
	}

	public static String unEscapeInterpolatorChars(String value) {
		return com.sollalia.util.vql.UtilConverter.unEscapeInterpolatorChars(value);
	}

	public static String surroundLiteral(String text) {
		return com.sollalia.util.vql.UtilConverter.surroundLiteral(text);
	}

	public static String unSurroundLiteral(String text) {
		return com.sollalia.util.vql.UtilConverter.unSurroundLiteral(text);
	}

	public static String getTransactionIsolationAsText(int transactionIsolation) {
		return com.sollalia.util.vql.UtilConverter.getTransactionIsolationAsText(transactionIsolation);
	}

	/**
	 * Surround with simple quotes after escaping the text
	 * @return The text escaped and surrounded with simple quotes
	 */
	@Deprecated
	public static String surroundAndEscape(String text) {
		return surroundLiteral(escapeSimpleQuote(text));
	}

	/**
	 * Same as the two-argument form with generateProperties false; most renderers above use this
	 * form for values that are already resolved.
	 */
	public static String surroundAndEscapeDSOrWrapperLiteralNotITP(String text) {
		return surroundAndEscapeDSOrWrapperLiteralNotITP(text, false);
	}

	/**
	 * The form renderers call with their generateProperties flag for values written as they are.
	 */
	public static String surroundAndEscapeDSOrWrapperLiteralNotITP(String text, boolean generateProperties) {
		return com.sollalia.util.vql.UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(text, generateProperties);
	}

	/**
	 * Escapes quotes with generateProperties false and then surrounds, the same chain as the
	 * deprecated surroundAndEscape.
	 */
	public static String surroundAndEscapeLiteral(String text) {
		return surroundLiteral(escapeSimpleQuotesOfLiteral(text));
	}

	public static String surroundAndEscapeITPWrapperLiteral(String text) {
		return com.sollalia.util.vql.UtilConverter.surroundAndEscapeITPWrapperLiteral(text);
	}

	public static String surroundAndEscapeITPWrapperLiteral(String text, boolean generateProperties) {
		return com.sollalia.util.vql.UtilConverter.surroundAndEscapeITPWrapperLiteral(text, generateProperties);
	}

	/**
	 * Unescapes first and unsurrounds second, the reverse of the order used by
	 * surroundAndEscapeLiteral.
	 */
	public static String unSurroundAndUnEscapeLiteral(String text) {
		return unSurroundLiteral(unEscapeSimpleQuote(text));
	}

	public static String surroundAndEscapeLiteral(String text, boolean generateProperties) {
		return com.sollalia.util.vql.UtilConverter.surroundAndEscapeLiteral(text, generateProperties);
	}

	public static String surroundAndEscapeVariableLiteral(String text, boolean generateProperties) {
		return com.sollalia.util.vql.UtilConverter.surroundAndEscapeVariableLiteral(text, generateProperties);
	}

	/**
	 * Escapes simple quotes with generateProperties false.
	 */
	public static String escapeSimpleQuotesOfLiteral(String text) {
		return escapeSimpleQuote(text);
	}

	public static String escape(String str, String[][] escape){
		return com.sollalia.util.vql.UtilConverter.escape(str, escape);
	}


	/**
	 * Same as the three-argument form with generateProperties false; most rendered key/value lines
	 * use this form.
	 */
	public static String getStrKeyValuePair(String key, String value) {
		return getStrKeyValuePair(key, value, false);
	}

	public static String getStrKeyValuePair(String key, String value, boolean generateProperties) {
		return com.sollalia.util.vql.UtilConverter.getStrKeyValuePair(key, value, generateProperties);
	}

	/**
	 * The one- and two-argument map forms use ',' as the separator.
	 */
	public static String getStrKeyValuePairMap(Map keyValuePairsMap) {
		return getStrKeyValuePairMap(keyValuePairsMap, ',');
	}

	public static String getStrKeyValuePairMap(Map keyValuePairsMap, boolean isKeyLiteral) {
		return getStrKeyValuePairMap(keyValuePairsMap, ',', isKeyLiteral);
	}

	public static String getStrKeyValuePairMap(Map keyValuePairsMap, char separator) {
		return com.sollalia.util.vql.UtilConverter.getStrKeyValuePairMap(keyValuePairsMap, separator);
	}

	public static String getStrKeyValuePairMap(Map keyValuePairsMap, char separator, boolean isKeyLiteral) {
		return com.sollalia.util.vql.UtilConverter.getStrKeyValuePairMap(keyValuePairsMap, separator, isKeyLiteral);
	}

	public static String  removeBrackets(String buffer) {
		return com.sollalia.util.vql.UtilConverter.removeBrackets(buffer);
	}

	/**
	 * Same as the three-argument form with appendSelectAtStartIfOtherwiseStarts false.
	 */
	public static void appendBrackets(
			StringBuffer buffer, String query){
		appendBrackets(buffer, query, false);
	}

	public static void appendBrackets(
			StringBuffer buffer, String query, boolean appendSelectAtStartIfOtherwiseStarts) {

		com.sollalia.util.vql.UtilConverter.appendBrackets(buffer, query, appendSelectAtStartIfOtherwiseStarts);
	}

	/**
	 * Builds " (key=value, ...) " from the map, leaving out null values and blank values, except
	 * that a "description" key (any case) may have an empty value. Returns "" when the map is
	 * null, empty, or every entry is left out; for {a: "x", b: " ", description: ""} it gives "
	 * (a=X, description=D) ", with X and D surrounded and escaped.
	 */
	public static String getPropertiesMap (Map<String,String> optionsMap){
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		// Null and empty maps fall through to return the empty builder.
		if (optionsMap!=null && optionsMap.size()>0){
			int i =0;
			for (Map.Entry<String,String> entry: optionsMap.entrySet()){
				// Despite its name, this flag marks the description key, which is allowed to be
				// empty.
				boolean empty = "description".equalsIgnoreCase(entry.getKey());
				// Null values are always left out, even for description.
				if (entry.getValue() != null && (empty || !entry.getValue().trim().isEmpty())) {
					// The opening bracket is written only once an entry is kept, so a map with
					// every entry left out writes nothing.
					if (first) {
						sb.append(" (");
						first = false;
					}
					// i counts kept entries only, so entries that are left out never produce a
					// separator.
					if (i > 0) {
						sb.append(", ");

					}
					sb.append(entry.getKey()).append('=').append(surroundAndEscapeDSOrWrapperLiteralNotITP(entry.getValue()));
					i++;
				}
			}
			// The closing bracket and its trailing space are written only when the opening one
			// was.
			if (!first){
				sb.append(") ");
			}
		}
		return sb.toString();
	}

	/**
	 * Chooses the extractor: the wrapper extractor when the element type equals CUSTOM_TYPE
	 * exactly and the value is not a data source parameter, otherwise the data-source extractor.
	 * The arguments are passed through unchanged.
	 */
	private static String getVariableAndExtractProperty(String previousDatabase, String elementType, String element,
														String folder, String fullName, String description,
														VQLPropertiesVO properties, boolean isDatasourceParameter,
														boolean getVariable) {
		// A custom element's data source parameters still go through the data-source extractor,
		// hence the isDatasourceParameter exception.
		if (CUSTOM_TYPE.equals(elementType) && !isDatasourceParameter)
		{
			return VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapper(previousDatabase, elementType,
					element, folder, fullName, description, properties, getVariable);
		}
		else
		{
			return VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(previousDatabase, elementType,
					element, folder, fullName, description, properties, getVariable);
		}
	}

	/**
	 * List version of the same choice, with the same condition.
	 */
	private static String getVariableAndExtractPropertyList(String previousDatabase, String elementType, String element,
															String folder, String fullName, List<String> descriptionList,
															VQLPropertiesVO properties, boolean isDatasourceParameter,
															boolean getVariable) {
		if (CUSTOM_TYPE.equals(elementType) && !isDatasourceParameter)
		{
			return VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapperList(previousDatabase,
					elementType, element, folder, fullName, descriptionList, properties, getVariable);
		}
		else
		{
			return VQLPropertiesExtractorUtil.getVariableAndExtractPropertyListForDS(previousDatabase, elementType,
					element, folder, fullName, descriptionList, properties, getVariable);
		}
	}

	public static boolean containsWhitespace(String str) {
		return com.sollalia.util.vql.UtilConverter.containsWhitespace(str);
	}

	public static boolean hasLength(String str) {
 		return com.sollalia.util.vql.UtilConverter.hasLength(str);
 	}

	public static Double toDouble(Float val) {
		return com.sollalia.util.vql.UtilConverter.toDouble(val);
	}

	public static String getCatalogFromViewName(String viewName) {
		return com.sollalia.util.vql.UtilConverter.getCatalogFromViewName(viewName);
	}

	public static String getViewFromViewName(String viewName) {
		return com.sollalia.util.vql.UtilConverter.getViewFromViewName(viewName);
	}

	public static String getCompleteViewName(String fileViewName) {
		return com.sollalia.util.vql.UtilConverter.getCompleteViewName(fileViewName);
	}

	public static Pair<String, String> parseEscaped(String name) {
		return com.sollalia.util.vql.UtilConverter.parseEscaped(name);
	}


	/**
	 * Adds CHOWN statements to chowns. In bulk mode every object that has an owner goes into one
	 * CHOWNS ( ... ) entry, with objects that have no owner skipped. Otherwise only the first
	 * object is considered, and its single CHOWN is added when it has an owner.
	 */
	public static <T extends ObjectWithProperties> void generateChown(
			boolean generateProperties, List<String> chowns, boolean bulk, String type,
			Collection<T> objects) {

		StringBuilder sb = new StringBuilder();
		// For objects A (owner), B (no owner) and C (owner), bulk mode gives "CHOWNS (CHOWN ...,
		// \n    CHOWN ...)" with B left out.
		if (bulk) {
			sb.append("CHOWNS (");
			boolean first = true;
			for(T t : objects) {
				// Remembers the length before the separator, so a skipped object can be removed
				// along with the separator.
				int mark = sb.length();
				// first changes only after a successful append, so skipped objects in front never
				// cause a leading separator.
				if (! first) {
					sb.append(", ");
					sb.append('\n').append("    ");
				}
				// A false return means nothing useful was written for this object.
				if(appendChown(generateProperties, type, t, sb)) {
					first = false;
				} else {
					// Truncating back to the mark removes the separator written for the skipped
					// object.
					sb.setLength(mark);
				}
			}
			// The closing bracket is written even when nothing was kept, but the text is then
			// thrown away below.
			sb.append(')');
			// An entry is added only when at least one object produced a CHOWN.
			if (! first) {
				chowns.add(sb.toString());
			}
		} else if(!objects.isEmpty()) {
			// Only the first object in iteration order is used; any others are ignored in non-bulk
			// mode.
			T t = objects.iterator().next();
			if(appendChown(generateProperties, type, t, sb)) {
				chowns.add(sb.toString());
			}
		}
	}

	/**
	 * Appends "CHOWN creator type name [LASTMODIFICATIONUSER modifier]" and returns true, or
	 * appends nothing and returns false when there are no element properties or the creator is
	 * "**NO_OWNER**", ignoring case.
	 */
	private static <T extends ObjectWithProperties> boolean appendChown(
			boolean generatePropeties, String type, T t,
			StringBuilder sb) {

		// The same "**NO_OWNER**" marker is checked again for the last modifier below.
		if (t.getElementProperties() != null && ! "**NO_OWNER**".equalsIgnoreCase(t.getElementProperties().getUserCreator())) {
			ElementPropertiesVO ep = t.getElementProperties();
			sb.append("CHOWN ").append(UtilConverter.getIdentifier(ep.getUserCreator(), generatePropeties));
			sb.append(' ').append(type).append(' ').append(UtilConverter.getIdentifier(t.getName(), generatePropeties));
			// The LASTMODIFICATIONUSER part is left out when the modifier is that marker, but the
			// CHOWN itself is still written.
			if (!"**NO_OWNER**".equalsIgnoreCase(ep.getLastUserModifier())) {
				sb.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(ep.getLastUserModifier(), generatePropeties));
			}
			return true;
		}
		return false;
	}

	/**
	 * Writes a bracketed Kerberos block with KRB_USERNAME and KRB_USERPASSWORD, each from the
	 * vault or from the Bapi data source's own user name and password. The clear-password choice
	 * comes from localParameters through VDBObject2VQLConverterUtil.useClearPassword, not from a
	 * flag argument.
	 */
	public static void addVaultKerberosConfiguration(StringBuilder sb, VaultConfigurationVO vconfVO, String itemName, BapiDataSourceVO dataSourceVO, VQLPropertiesVO properties, Map<String, String> localParameters, boolean generateProperties , boolean hideValuesForDescribe) {
		// The block opens on a new line at a fixed indent, and its lines use eight spaces whatever
		// the caller's indentation.
		sb.append('\n')
				.append("    ").append(" ( ");

		// kerberos user & password
		boolean hasVault = vconfVO != null;
		// A null vault configuration makes both vault checks false.
		boolean krbNameFromVault = hasVault && VaultConfigurationVO.isFromVault(vconfVO.getKrbNameConf());
		if (!krbNameFromVault) {
			String krbName;
			if (generateProperties) {
				krbName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
						"KRB_USERNAME", dataSourceVO.getUserName(), properties,
						!hideValuesForDescribe);
			} else {
				krbName = hideValuesForDescribe ? "********" : dataSourceVO.getUserName();
			}

			sb.append('\n').append("    ").append("    ")
					.append(getStrKeyValuePair("KRB_USERNAME", krbName));
		} else {
			sb.append('\n').append("    ").append("    ").append("KRB_USERNAME").append(" = ")
					.append(VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, "KRB_USERNAME", itemName, dataSourceVO, properties, vconfVO.getKrbNameConf()));
		}
		// The password's vault check is separate from the user name's.
		boolean krbPwdFromVault = hasVault && VaultConfigurationVO.isFromVault(vconfVO.getKrbPwdConf());
		if (!krbPwdFromVault) {
			// Null or empty stored passwords write no password line at all.
			if (StringUtils.isNotEmpty(dataSourceVO.getUserPassword())) {
				// The reset uses the clear-password setting read from localParameters; the mask
				// wins during describe.
				String krbUsrPassword = hideValuesForDescribe ? "********" : EncValueUtil.resetIfRequired(dataSourceVO.getUserPassword(),
						VDBObject2VQLConverterUtil.useClearPassword(localParameters));
				// The marker is empty exactly when the clear-password setting resets the password.
				String krbPasswordEncrypted = VDBObject2VQLConverterUtil.useClearPassword(localParameters) ? "" : ENCRYPTED;
				if (generateProperties) {
					krbUsrPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
							"KRB_USERPASSWORD", krbUsrPassword, properties,
							!hideValuesForDescribe);
					krbPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(itemName, dataSourceVO,
							"KRB_USERPASSWORD" + "." + ENCRYPTED, krbPasswordEncrypted, properties,
							!hideValuesForDescribe);
				}

				// When the extractor returns null, an empty literal is written in its place.
				if (krbUsrPassword != null) {
					// The marker is written only when the data source flags its password as
					// encrypted; otherwise the line ends after a space.
					boolean encryptedPassword = dataSourceVO.isPasswordEncrypted();
					sb.append('\n').append("    ").append("    ")
							.append(getStrKeyValuePair("KRB_USERPASSWORD", krbUsrPassword)).append(' ');
					if (encryptedPassword) {
						sb.append(krbPasswordEncrypted);
					}
				} else {
					// Writes an empty password literal with no marker.
					sb.append('\n').append("    ").append("    ").append("KRB_USERPASSWORD").append(" = ''");
				}
			}
		} else {
			// A vault password is written as the vault converter's text after a bare " = ".
			sb.append('\n').append("    ").append("    ").append("KRB_USERPASSWORD").append(" = ")
					.append(VaultConverter.fieldConfToVQL(generateProperties, hideValuesForDescribe, "KRB_USERPASSWORD",
							itemName, dataSourceVO, properties, vconfVO.getKrbPwdConf()));
		}

		// Closes the block on a new line at the same fixed indent as the opening bracket.
		sb.append('\n').append("    ").append(" ) ");
	}
}
