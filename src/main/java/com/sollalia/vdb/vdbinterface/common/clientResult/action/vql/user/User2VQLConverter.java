/*
 * Produces VQL for a user. Ordinary users get a CREATE [OR REPLACE] USER statement with ADMIN
 * flags, an authentication clause chosen by getAuthType, an optional description, and then roles
 * and privileges from PrivilegesUtilConverter. A PrivilegesUserVO instead gets an ALTER USER
 * statement holding only roles and privileges, and it is emitted only when that part is non-empty.
 * A UserWithoutPrivilegesVO skips roles and privileges entirely. The returned list holds an
 * optional DROP followed by at most one CREATE or ALTER statement.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.user;

import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.PrivilegesUtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.PrivilegesUserVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserWithoutPrivilegesVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class User2VQLConverter implements VDBObject2VQLConverter{

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
			boolean createOrReplace, boolean chownSentence,
			HashMap<String, String> properties) throws InvalidVDBObjectException {
		// Delegates with a null VQLPropertiesVO and a null database name.
		return toVQL(vdbObject, dropSentence, createOrReplace,
				chownSentence, properties, null, /* no VQLPropertiesVO needed*/ 
				null);
	}

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties,
			String dbName) throws InvalidVDBObjectException {

		boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
		UserVO user;
		user = (UserVO) vdbObject;
		List<String> vqls = new LinkedList<String>();

		StringBuilder prefix = new StringBuilder();

		if (!(user instanceof PrivilegesUserVO)) {

			if (dropSentence && (!user.isAdmin())) {
				vqls.add("DROP USER IF EXISTS " + 
						UtilConverter.getIdentifier(user.getName(),generateProperties));
			}

			prefix.append("CREATE ");
			if (createOrReplace||(dropSentence && user.isAdmin())) {
				prefix.append("OR REPLACE ");
			}
			prefix.append("USER ");
			if (user.isAdmin()) {
				prefix.append("ADMIN ");
				if (user.hasAssignPrivilegesRole()) {
					prefix.append("WITH_ASSIGN_PRIVILEGES_ROLE ");
				}
			}

			// The key check picks the keyword: ENCRYPTED when usesDefaultKey is true, ENCRYPTED
			// HASH otherwise; the clear-password option at 339 blanks the keyword in either case.
			boolean defaultpw = EncValueUtil.usesDefaultKey();

			prefix.append(UtilConverter.getIdentifier(user.getName(),generateProperties));

			boolean clearPassword = VDBObject2VQLConverterUtil.useClearPassword(properties);

			if (user.getAuthType() == 0) {
				String userPassword = user.getPassword();

				// The stored password passes through unescapeOrEncryptForExport only when neither
				// the default key nor the clear-password option applies; otherwise it is written
				// unchanged.
				if (!defaultpw && !clearPassword) {
					userPassword = EncValueUtil.unescapeOrEncryptForExport(userPassword);
				}

				String userPasswordEncrypted = defaultpw ? "ENCRYPTED" : "ENCRYPTED HASH";

				userPasswordEncrypted = (clearPassword) ? "" : userPasswordEncrypted;


				String userPasswordAlgorithm;

				// Algorithm code 1 writes SHA512 and code 2 writes TRANSFER; any other code writes
				// nothing.
				switch (user.getEncryptionAlgorithm()) {
				case 1:
					userPasswordAlgorithm = "SHA512";
					break;
				case 2:
					userPasswordAlgorithm = "TRANSFER";
					break;
				default:
					userPasswordAlgorithm = "";
					break;
				}

				// With property generation on, each of the three values is replaced by whatever
				// getVariableAndExtractPropertyForUser returns for the keys PASSWORD,
				// PASSWORD.ENCRYPTED and PASSWORD.ALGORITHM, passing vqlProperties along.
				if(generateProperties){
					// PASSWORD
					userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForUser(user, "PASSWORD", 
							userPassword, vqlProperties);
					// PASSWORD ENCRYPTED
					userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForUser(user, "PASSWORD.ENCRYPTED", 
							userPasswordEncrypted, vqlProperties);

					// PASSWORD ALGORITHM
					userPasswordAlgorithm = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForUser(user, "PASSWORD.ALGORITHM", 
							userPasswordAlgorithm, vqlProperties);

				}

				prefix.append(" ")
				.append(UtilConverter.surroundAndEscapeVariableLiteral(userPassword,generateProperties))
				.append(" ");

				// An empty keyword or algorithm leaves only extra spaces, so the clause still
				// reads password, keyword, algorithm in that order.
				prefix.append(" ").append(userPasswordEncrypted).append(" ")
				.append(userPasswordAlgorithm)
				.append(" ");
			} else if (user.getAuthType() == 1) {
				// Auth type 1 writes an LDAP block naming the datasource as database.name and the
				// login as an escaped literal, closed by NOCHECK.
				prefix.append("\nLDAP (\n");
				prefix.append("    DATASOURCE " +
						UtilConverter.getIdentifier(user.getLDAPDatasourceDatabase(),generateProperties) + "." + 
						UtilConverter.getIdentifier(user.getLDAPDatasourceName(),generateProperties) + "\n");
				prefix.append("    USERNAME "+ UtilConverter.surroundAndEscapeLiteral(user.getLDAPLogin(),generateProperties) +"\n");
				prefix.append(") NOCHECK\n");
			}else if (user.getAuthType() == 2) {
				// Auth type 2 writes EXTERNAL; any auth type other than 0, 1 or 2 writes no
				// authentication clause.
				prefix.append(" EXTERNAL\n");
			}

			// Only a null description is skipped; an empty one still writes an empty literal.
			if(user.getDescription()!=null){
				prefix.append(" "+ UtilConverter.surroundAndEscapeLiteral(user.getDescription(),generateProperties));
			}

		} else { // PrivilegesUser

			// The ALTER form carries only the name, and everything else comes from the roles and
			// privileges text.
			prefix.append("ALTER USER ");
			prefix.append(UtilConverter.getIdentifier(user.getName(),generateProperties));
		}		

		// take roles & privileges VQL and decide whether we want to use it (if ALTER USER) or not
		StringBuilder builder = new StringBuilder();
		if (!(user instanceof UserWithoutPrivilegesVO)) {
			// Roles are written first, newline-separated with commas and with the admin flag, and
			// database privileges follow in the same builder.
			PrivilegesUtilConverter.rolesToVQL(builder, user.getRoles(), "\n", user.isAdmin(),
					true/* include commas */, generateProperties);
			PrivilegesUtilConverter.toVQL(builder,user.getDatabases(),generateProperties);
		}

		if (user instanceof PrivilegesUserVO) { // add privileges and roles only if is not
			// empty.
			if (builder.length() > 0) {
				prefix.append(builder);
				vqls.add(prefix.toString());
			}
		} else {
			// Users without PrivilegesUserVO always produce their statement, even when the roles
			// and privileges text is empty.
			prefix.append(builder);
			vqls.add(prefix.toString());
		}

		return vqls;
	}
}
