/*
 * Generates the VQL that deploys a web service. An undeploy statement comes first when
 * dropSentence or createOrReplace is set. The DEPLOY statement is always the last list element,
 * and chownSentence plays no part. The widget flag selects "WIDGET WEBSERVICE" or "WEBSERVICE" in
 * both statements, and getWsConfig supplies the name. Login and password clauses are appended only
 * when the deployment asks for credentials. With generateProperties set, their values go through
 * property extraction against dbName and vqlProperties.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.webcontainer;

import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer.DeployedWebappVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DeployedWebApp2VQLConverter implements VDBObject2VQLConverter {

    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence,
            final boolean createOrReplace, final boolean chownSentence, final HashMap<String, String> properties)
            throws InvalidVDBObjectException {
        // Passes null for both vqlProperties and dbName, and those nulls reach the property
        // extractor when credentials are generated.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence,
            final boolean createOrReplace, final boolean chownSentence, final HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
            throws InvalidVDBObjectException {
        final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);

        final List<String> vqls = new LinkedList<String>();
        final DeployedWebappVO deployedWebapp = (DeployedWebappVO) vdbObject;

        // The undeploy statement is added before the deploy, and the LinkedList keeps that order.
        // Running the list in sequence therefore removes any existing deployment before
        // redeploying it.
        if (dropSentence || createOrReplace) {

            final StringBuilder sb = new StringBuilder("UNDEPLOY IF EXISTS ");
            if (deployedWebapp.isWidget()) {
                sb.append("WIDGET WEBSERVICE ").append(
                        UtilConverter.getIdentifier(deployedWebapp.getWsConfig(), generateProperties));
            } else {
                sb.append("WEBSERVICE ").append(
                        UtilConverter.getIdentifier(deployedWebapp.getWsConfig(), generateProperties));
            }
            vqls.add(sb.toString());

        }

        final StringBuilder sb = new StringBuilder("DEPLOY ");
        if (deployedWebapp.isWidget()) {
            sb.append("WIDGET WEBSERVICE ").append(
                    UtilConverter.getIdentifier(deployedWebapp.getWsConfig(), generateProperties));
        } else {
            sb.append("WEBSERVICE ").append(UtilConverter.getIdentifier(deployedWebapp.getWsConfig(), generateProperties));
        }
        // Without this flag the DEPLOY statement carries only the service name.
        if (deployedWebapp.isIncludeCredentialsInDESCVQL()) {
            String login = "";
            if (generateProperties) {
                // Under generateProperties, the login written out is whatever the extractor
                // returns for key "LOGIN", given the stored login as the value.
                login = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDeployment(dbName, deployedWebapp, "LOGIN", deployedWebapp.getLogin(), vqlProperties);
            }  else {
                login = deployedWebapp.getLogin();
            }
            // The login, literal or extracted, is surrounded and escaped according to
            // generateProperties.
            sb.append(" LOGIN = ").append(UtilConverter.surroundAndEscapeVariableLiteral(login, generateProperties));
            // The password is passed through resetIfRequired before either branch uses it.
            String password = EncValueUtil.resetIfRequired(deployedWebapp.getPassword());
            String encrypted = "ENCRYPTED";
            if (generateProperties) {
                password = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDeployment(dbName, deployedWebapp, "PASSWORD", password, vqlProperties);
                // Even the "ENCRYPTED" keyword can be replaced, through the "PASSWORD.ENCRYPTED"
                // property.
                encrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDeployment(dbName, deployedWebapp, "PASSWORD.ENCRYPTED", encrypted, vqlProperties);
            }
            // The keyword follows the password key-value pair after one space.
            sb.append(UtilConverter.getStrKeyValuePair(" PASSWORD", password)).append(" ").append(encrypted);
        }
        // The DEPLOY statement is always the last element, whether or not an undeploy was added.
        vqls.add(sb.toString());
        return vqls;
    }
}
