/*
 * Builds dotted variable names and repository paths for VDB elements, and records extracted
 * property values into a VQLPropertiesVO so that generated VQL can refer to a variable instead of
 * a literal. The getVariableName* methods assemble names from fixed category words, escaped
 * element names and an optional folder chain built by getFolderString. The getPath* methods
 * delegate to RepositoryPathsUtil. Each getVariableAndExtract* method pairs one name builder with
 * the matching path builder, stores the escaped value under that path and name through
 * addProperty, and returns PropertiesUtil.getVariable of the name. The data-source and wrapper
 * variants store the value only when useVar is true.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.properties.PropertiesUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.repository.RepositoryPathsUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jmslistener.JMSListenerVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.kafkalistener.KafkaListenerVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer.DeployedWebappVO;

import java.util.List;

/**
 * Stateless: every member is static, so calls can come in any order and each result depends only
 * on its arguments.
 */
public final class VQLPropertiesExtractorUtil {

    /**
     * Separator between name segments; getFolderString also ends each folder segment with it, so
     * the next category word can follow directly.
     */
    private static final char PROPERTY_NAME_SEPARATOR = '.';

    private VQLPropertiesExtractorUtil() {
    }

    /**
     * Result is databases.vdb.folders datasources.type.name.attribute, with no separator before
     * datasources because the folder part supplies its own. The type is appended as given. The vdb
     * name is lower-cased before escaping, while the data-source name is escaped and then
     * lower-cased. Example: vdb Sales, folder /a/b, type jdbc gives databases, the escaped sales,
     * folder.a, folder.b, datasources, jdbc, then the name and the attribute, joined by dots.
     */
    public static String getVariableName(final String vdbName, final DataSourceVO dsVO, final String attribute) {
        return new StringBuilder("databases").append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(vdbName.toLowerCase()))
                .append(PROPERTY_NAME_SEPARATOR)
                .append(getFolderString(dsVO, PROPERTY_NAME_SEPARATOR))
                .append("datasources")
                .append(PROPERTY_NAME_SEPARATOR)
                .append(dsVO.getType())
                .append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(dsVO.getName())
                        .toLowerCase())
                .append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableCharacters(attribute))
                .toString();
    }

    /**
     * Same layout as the data-source name, but uses the listeners category and has no type
     * segment; the folder comes from the listener itself.
     */
    public static String getVariableName(final String vdbName,
                                         final JMSListenerVO jmsVO, final String attribute) {

        // The database prefix is built on its own and copied into a new builder before the
        // listener-specific parts are appended.
        final StringBuilder databasePath = new StringBuilder();
        databasePath.append("databases").append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(vdbName.toLowerCase()))
                .append(PROPERTY_NAME_SEPARATOR);

        return new StringBuilder(databasePath).append(getFolderString(jmsVO.getFolder(), PROPERTY_NAME_SEPARATOR))
                .append("listeners").append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(jmsVO.getName()).toLowerCase())
                .append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableCharacters(attribute))
                .toString();
    }

    /**
     * Same layout as the JMS variant except for the kafkalisteners category word, which keeps JMS
     * and Kafka listeners of the same name under different variables.
     */
    public static String getVariableName(final String vdbName,
            final KafkaListenerVO kafkaVO,
            final String attribute) {

        final StringBuilder databasePath = new StringBuilder();
        databasePath.append("databases")
        .append(PROPERTY_NAME_SEPARATOR)
        .append(PropertiesUtil.escapeVariableFragmentCharacters(vdbName.toLowerCase()))
        .append(PROPERTY_NAME_SEPARATOR);

        return new StringBuilder(databasePath).append(getFolderString(kafkaVO.getFolder(),
                PROPERTY_NAME_SEPARATOR)).append("kafkalisteners")
                .append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(kafkaVO.getName())
                        .toLowerCase())
                        .append(PROPERTY_NAME_SEPARATOR)
                        .append(PropertiesUtil.escapeVariableCharacters(attribute))
                        .toString();
    }

    /**
     * User names carry no database or folder segment: users, then the lower-cased escaped name,
     * then the attribute. userVO.getName() must be non-null because it is lower-cased.
     */
    public static String getVariableName(final UserVO userVO, final String attribute) {
        return new StringBuilder("users").append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(userVO.getName().toLowerCase()))
                .append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableCharacters(attribute))
                .toString();
    }

    /**
     * Server configuration variables are just the fixed config prefix followed by the escaped
     * attribute.
     */
    public static String getVariableName(final String attribute) {
        return new StringBuilder("config").append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableCharacters(attribute))
                .toString();
    }

    /**
     * Places the deployment under databases, vdb, webcontainer, then widgets when isWidget() is
     * true and webservices otherwise, then the lower-cased name and the attribute. There is no
     * folder segment.
     */
    public static String getVariableNameForDeployment(final DeployedWebappVO deployment,final String vdbName, final String attribute) {
        return new StringBuilder("databases").append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(vdbName.toLowerCase())).append(PROPERTY_NAME_SEPARATOR)
                .append("webcontainer").append(PROPERTY_NAME_SEPARATOR)
                .append((deployment.isWidget()) ? "widgets" : "webservices")
                .append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(deployment.getName().toLowerCase())).append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableCharacters(attribute))
                .toString();
    }

    /**
     * String-based form of the DataSourceVO overload, for callers that have no DataSourceVO. Note
     * that attribute comes before folder in the parameter list. Here the name is lower-cased
     * before escaping.
     */
    public static String getVariableNameForDS(final String vdbName, final String type, final String name, final String attribute,
            final String folder) {
        return new StringBuilder("databases").append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(vdbName.toLowerCase())).append(PROPERTY_NAME_SEPARATOR)
                .append(getFolderString(folder, PROPERTY_NAME_SEPARATOR))
                .append("datasources").append(PROPERTY_NAME_SEPARATOR)
                .append(type).append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(name.toLowerCase())).append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableCharacters(attribute))
                .toString();
    }

    /**
     * Same layout and parameter order as getVariableNameForDS, with the views category word in
     * place of datasources.
     */
    public static String getVariableNameForWrapper(final String vdbName, final String type, final String name, final String attribute,
            final String folder) {
        return new StringBuilder("databases").append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(vdbName.toLowerCase())).append(PROPERTY_NAME_SEPARATOR)
                .append(getFolderString(folder, PROPERTY_NAME_SEPARATOR))
                .append("views").append(PROPERTY_NAME_SEPARATOR)
                .append(type).append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(name.toLowerCase())).append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableCharacters(attribute))
                .toString();
    }

    /**
     * Database-level names have only the database prefix and the attribute, with no folder or
     * category segment.
     */
    public static String getVariableNameForDB(final String vdbName, final String attribute) {
        return new StringBuilder("databases").append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableFragmentCharacters(vdbName.toLowerCase()))
                .append(PROPERTY_NAME_SEPARATOR)
                .append(PropertiesUtil.escapeVariableCharacters(attribute))
                .toString();
    }

    /**
     * Passes vdbName both first and as the element name, with databases as the category and null
     * for the folder and type.
     */
    public static String getPath(final String vdbName) {
        return RepositoryPathsUtil.getPath(vdbName, null, "databases", null, vdbName, true).toString();
    }

    /**
     * Uses the listener's folder and the listeners category, matching the segments of its variable
     * name.
     */
    public static String getPath(final String vdbName, final JMSListenerVO jmsVO) {
        return RepositoryPathsUtil.getPath(vdbName, jmsVO.getFolder(), "listeners", null, jmsVO.getName(), true).toString();
    }

    public static String getPath(final String vdbName, final KafkaListenerVO kafkaVO) {
        return RepositoryPathsUtil.getPath(vdbName,
                kafkaVO.getFolder(),
                "kafkalisteners",
                null,
                kafkaVO.getName(),
                true).toString();
    }

    /**
     * Users get a null database and folder, consistent with their database-free variable names.
     */
    public static String getPath(final UserVO userVO) {
        return RepositoryPathsUtil.getPath(null, null, "users", null, userVO.getName(), true).toString();
    }

    /**
     * The widgets or webservices choice mirrors getVariableNameForDeployment, so a deployment's
     * path and variable agree.
     */
    public static String getPath(final DeployedWebappVO deployment,final String vdbName) {
        return RepositoryPathsUtil.getPath(vdbName, null, "webcontainer",
                                           (deployment.isWidget()) ? "widgets" : "webservices",
                                           deployment.getName(), true).toString();
    }

    /**
     * All path builders pass true as the last argument; data-source paths include both folder and
     * type.
     */
    public static String getPathForDS(final String vdbName, final String type, final String name, final String folder) {
        return RepositoryPathsUtil.getPath(vdbName, folder, "datasources", type, name, true).toString();
    }

    /**
     * The path category here is wrapper, while the matching variable names use the views segment.
     */
    public static String getPathForWrapper(final String vdbName, final String type, final String name, final String folder) {
        return RepositoryPathsUtil.getPath(vdbName, folder, "wrapper", type, name, true).toString();
    }

    /**
     * Views pass null in the type position, unlike wrappers and data sources.
     */
    public static String getPathForView(final String vdbName, final String name, final String folder) {
        return RepositoryPathsUtil.getPath(vdbName, folder, "views", null, name, true).toString();
    }

    private static String getFolderString(final DataSourceVO dsVO,
                                          final char propertyNameSeparator) {
        return getFolderString(dsVO.getFolder(), propertyNameSeparator);
    }

    /**
     * Turns a slash-separated folder into repeated folder.fragment segments. Each segment ends
     * with the separator, so callers append the category word straight after it.
     */
    private static String getFolderString(final String dsFolder,
                                          final char propertyNameSeparator) {
        // No folder means no folder segments, so the name runs directly from the database segment
        // to the category word.
        if(dsFolder == null) {
            return "";
        }
        // StringUtils.split drops empty tokens, so /a//b/ splits into a and b and yields two
        // folder segments. An empty string or a lone slash gives no segments, the same as null.
        final String[] folders = StringUtils.split(dsFolder, '/');
        final StringBuilder folderSb = new StringBuilder();
        // Folder fragments are escaped but, unlike element names, keep their original case.
        for(final String folder : folders) {
            folderSb.append("folder.");
            folderSb.append(PropertiesUtil.escapeVariableFragmentCharacters(folder));
            folderSb.append(propertyNameSeparator);
        }
        return folderSb.toString();
    }


    /**
     * Extracts a property value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyForDS(
            final String vdbName, final DataSourceVO dataSourceVO,
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO, final boolean useVar) {
        // Unpacks type, name and folder from the DataSourceVO and delegates, so both overloads
        // produce the same variable and path.
        return getVariableAndExtractPropertyForDS(vdbName, dataSourceVO.getType(), dataSourceVO.getName(), dataSourceVO.getFolder(),
                                                  propertyName, propertyValue, vqlPropertiesVO, useVar);
    }

    /**
     * Without dataSourceVO
     *
     * Extracts a property value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyForDS(
            final String vdbName, final String type, final String name, final String folder,
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO, final boolean useVar) {

        // getVariableNameForDS takes the attribute (propertyName) before the folder, so the order
        // here differs from this method's own parameters.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableNameForDS(vdbName, type, name,
                        propertyName, folder);

        // When useVar is false nothing is recorded, but the variable reference is still returned.
        if (useVar) {
            vqlPropertiesVO.addProperty(VQLPropertiesExtractorUtil
                    .getPathForDS(vdbName, type, name, folder),
                    varName, UtilConverter.escapeSimpleQuote(propertyValue));
        }
        // The returned reference is built from the same varName used as the stored key, so the VQL
        // text and the recorded property refer to one name.
        return PropertiesUtil.getVariable(varName);
    }


    /**
     * Extracts a list of properties value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyListForDS(
            final String vdbName, final String type, final String name, final String folder,
            final String propertyName, final List<String> propertyValueList,
            final VQLPropertiesVO vqlPropertiesVO, final boolean useVar) {

        // Same variable name and path as the single-value data-source method; only the stored
        // value differs.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableNameForDS(vdbName, type, name,
                        propertyName, folder);

        if (useVar) {
            // The whole list is stored as one string produced by surroundAndEscapeLiteralList, not
            // element by element.
            vqlPropertiesVO.addProperty(VQLPropertiesExtractorUtil
                    .getPathForDS(vdbName, type, name, folder),
                    varName, UtilConverter.surroundAndEscapeLiteralList(propertyValueList));
        }
        return PropertiesUtil.getVariable(varName);
    }


    /**
     * Chooses the data-source flow or the wrapper flow by isDs. Both take the same arguments, so
     * only the name and path categories change.
     */
    public static String getVariableAndExtractPropertyForWrapperOrDatasource(
            final String vdbName, final String type, final String name, final String folder,
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO, final boolean isDs, final boolean useVar) {

        if (isDs) {
            return getVariableAndExtractPropertyForDS(vdbName, type, name, folder,
                    propertyName, propertyValue,
                    vqlPropertiesVO, useVar);
        } else {
            return getVariableAndExtractPropertyForWrapper(vdbName, type, name, folder, propertyName,
                                                           propertyValue, vqlPropertiesVO, useVar);
        }
    }

    /**
     * Extracts a list of properties value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyForWrapperList(
            final String vdbName, final String type, final String name, final String folder,
            final String propertyName, final List<String> propertyValueList,
            final VQLPropertiesVO vqlPropertiesVO, final boolean useVar) {

        // Wrapper list variant: the variable uses the views segment, the path uses the wrapper
        // category, and the value comes from surroundAndEscapeLiteralList when useVar is true.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableNameForWrapper(vdbName, type, name,
                        propertyName, folder);

        if (useVar) {
            vqlPropertiesVO.addProperty(VQLPropertiesExtractorUtil
                    .getPathForWrapper(vdbName, type, name, folder),
                    varName, UtilConverter.surroundAndEscapeLiteralList(propertyValueList));
        }
        return PropertiesUtil.getVariable(varName);
    }


    /**
     * Without dataSourceVO
     *
     * Extracts a property value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyForWrapper(
            final String vdbName, final String type, final String name, final String folder ,
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO, final boolean useVar) {

        // Single-value wrapper variant, escaping with escapeSimpleQuote like the data-source
        // methods.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableNameForWrapper(vdbName, type, name,
                        propertyName, folder);

        // As with data sources, the value is recorded only when useVar is true; the reference is
        // returned either way.
        if (useVar) {
            vqlPropertiesVO.addProperty(VQLPropertiesExtractorUtil
                    .getPathForWrapper(vdbName, type, name, folder),
                    varName, UtilConverter.escapeSimpleQuote(propertyValue));
        }
        return PropertiesUtil.getVariable(varName);
    }

    /**
     * Extracts a property value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyForJMSListener(
            final String vdbName, final JMSListenerVO jmsVO,
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO) {

        // JMS listener values are always recorded, because there is no useVar switch.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableName(vdbName, jmsVO,
                                 propertyName);

        // Listener, user, configuration, database and deployment values are escaped with
        // escapeSimpleQuotesOfLiteral. Data sources and wrappers use escapeSimpleQuote instead.
        vqlPropertiesVO.addProperty(VQLPropertiesExtractorUtil.getPath(vdbName, jmsVO),
                                    varName, UtilConverter.escapeSimpleQuotesOfLiteral(propertyValue));

        return PropertiesUtil.getVariable(varName);
    }

    public static String getVariableAndExtractPropertyForListener(
            final String vdbName, final KafkaListenerVO kafkaVO,
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO) {

        // Matches the JMS method except that the name and path use the kafkalisteners category.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableName(vdbName, kafkaVO,
                        propertyName);

        vqlPropertiesVO.addProperty(VQLPropertiesExtractorUtil.getPath(vdbName, kafkaVO),
                varName, UtilConverter.escapeSimpleQuotesOfLiteral(propertyValue));

        return PropertiesUtil.getVariable(varName);
    }

    /**
     * Extracts a property value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyForUser(
            final UserVO userVO,
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO) {

        // Users take no database argument, so both the variable and the path depend only on the
        // user name.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableName(userVO,
                        propertyName);

        // Recorded unconditionally under the user's global path.
        vqlPropertiesVO.addProperty(VQLPropertiesExtractorUtil.getPath(userVO),
                                    varName, UtilConverter.escapeSimpleQuotesOfLiteral(propertyValue));

        return PropertiesUtil.getVariable(varName);
    }


    /**
     * Extracts a property value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyForConfiguration(
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO) {

        // The variable is config followed by the escaped attribute.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableName(propertyName);

        // Configuration values are stored under the literal path config instead of a path from
        // RepositoryPathsUtil.
        vqlPropertiesVO.addProperty("config",
                                    varName, UtilConverter.escapeSimpleQuotesOfLiteral(propertyValue));

        return PropertiesUtil.getVariable(varName);
    }


    /**
     * Extracts a property value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyForDB(
            final String vdbName,
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO) {

        // The variable is databases, then the lower-cased vdb name, then the attribute.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableNameForDB(vdbName,
                        propertyName);

        // The path is built from the database name as given, like the paths of all other elements,
        // while the variable uses the lower-cased name.
        vqlPropertiesVO.addProperty(VQLPropertiesExtractorUtil.getPath(vdbName),
                                    varName, UtilConverter.escapeSimpleQuotesOfLiteral(propertyValue));

        return PropertiesUtil.getVariable(varName);
    }

    /**
     * Extracts a property value from the VDb object into the VQL properties object
     * and returns the string representing the variable to be used in VQL
     */
    public static String getVariableAndExtractPropertyForDeployment(
            final String vdbName, final DeployedWebappVO deployment,
            final String propertyName, final String propertyValue,
            final VQLPropertiesVO vqlPropertiesVO) {

        // getVariableNameForDeployment takes the deployment before vdbName, the reverse of this
        // method's parameter order; getPath uses the same order as getVariableNameForDeployment.
        final String varName = VQLPropertiesExtractorUtil
                .getVariableNameForDeployment(deployment, vdbName,
                        propertyName);

        // The widget flag selects the same widgets or webservices segment in both the path and the
        // variable, keeping them aligned.
        vqlPropertiesVO.addProperty(getPath(deployment, vdbName),
                                    varName, UtilConverter.escapeSimpleQuotesOfLiteral(propertyValue));

        // Returns the reference for the stored key; the deployment value is always recorded first.
        return PropertiesUtil.getVariable(varName);
    }
}
