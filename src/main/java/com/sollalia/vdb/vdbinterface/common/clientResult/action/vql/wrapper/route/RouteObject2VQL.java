/*
 * Turns a route value object into a one-element VQL list: the text UtilConverter produces for the
 * RouteVO, prefixed with "ROUTE". The five-argument entry point forwards to the seven-argument one
 * with null extra properties and a null database name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.route;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class RouteObject2VQL implements VDBObject2VQLConverter {

    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence,properties, null, null);
    }

    /**
     * Casts straight to RouteVO, so any other object type fails with ClassCastException rather
     * than InvalidVDBObjectException.
     */
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
        boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
        throws InvalidVDBObjectException {
        List<String> vqls = new LinkedList<String>();
        StringBuilder buffer = new StringBuilder();
        boolean useClearPassword = VDBObject2VQLConverterUtil.useClearPassword(properties);
        // Only the clear-password setting read from the properties map varies here; every other
        // argument to UtilConverter.toVQL is fixed, so the result depends just on the RouteVO and
        // that setting.
        buffer.append("ROUTE " + UtilConverter.toVQL((RouteVO) vdbObject, true, false,
                false, null, null, null, null, null, null, "", false, useClearPassword, false));
        vqls.add(buffer.toString());
        return vqls;
    }

}
