/*
 * Builds a single UNDEPLOY IF EXISTS statement for a web service description. The widget flag
 * chooses between the WIDGET WEBSERVICE and WEBSERVICE forms, and the statement ends with the
 * identifier that UtilConverter.getIdentifier produces from the web service config. The
 * generate-properties flag from the description map is passed to that call. The drop,
 * create-or-replace and chown flags, the properties object and the database name are not read.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.webcontainer;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer.UnDeployedWebappVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class UnDeployedWebApp2VQLConverter implements VDBObject2VQLConverter {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
    			HashMap<String,String> description) throws InvalidVDBObjectException {
		// Supplies nulls for the properties object and database name, which the long form ignores.
		return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, description, null, null);
    }

	@Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
            HashMap<String, String> description, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {

    	// Read once from the description map; it only affects how the identifier is rendered.
    	boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(description);

        List<String> vqls = new LinkedList<>();
        
        UnDeployedWebappVO unDeployedWebapp = (UnDeployedWebappVO) vdbObject;
        // This prefix is shared by both branches, which add only the kind keyword and the
        // identifier.
        StringBuilder sb = new StringBuilder("UNDEPLOY IF EXISTS ");
        // If getIdentifier returns ws1, a widget yields "UNDEPLOY IF EXISTS WIDGET WEBSERVICE
        // ws1", otherwise "UNDEPLOY IF EXISTS WEBSERVICE ws1".
        if (unDeployedWebapp.isWidget()) {
        	sb.append("WIDGET WEBSERVICE ")
        		.append(UtilConverter.getIdentifier(unDeployedWebapp.getWsConfig(), generateProperties));
        } else {
        	sb.append("WEBSERVICE ")
        		.append(UtilConverter.getIdentifier(unDeployedWebapp.getWsConfig(), generateProperties));
        }

        // No statement terminator is appended.
        vqls.add(sb.toString());

       return vqls;
    }

}
