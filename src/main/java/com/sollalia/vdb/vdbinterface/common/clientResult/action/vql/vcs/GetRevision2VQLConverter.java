/*
 * Turns a revision diff into one flat list of VQL statements by concatenating the revision's
 * prepared statement lists in a fixed order. The order is server configuration, users and roles,
 * added and modified statements, privileges, deleted statements, then globally deleted ones. Input
 * that is not a GetRevisionVO, or a revision whose lists are all empty, produces a single comment
 * line instead. The flags, properties, VQL properties and database name are not used.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.vcs;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs.GetRevisionVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GetRevision2VQLConverter implements VDBObject2VQLConverter {


    /**
     * Delegates with null VQL properties and database name, which the other overload never reads.
     */
    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace, final boolean chownSentence,
                              final HashMap<String, String> properties) throws InvalidVDBObjectException {
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace, final boolean chownSentence,
                              final HashMap<String, String> properties, final VQLPropertiesVO vqlProperties, final String dbName) throws InvalidVDBObjectException {

        final List<String> output = new LinkedList<>();
        // The append order fixes the statement order of the result; every getter must return a
        // non-null collection, since addAll throws NullPointerException on null.
        if (vdbObject instanceof GetRevisionVO) {
            GetRevisionVO getRevisionVO = (GetRevisionVO) vdbObject;
            output.addAll(getRevisionVO.getVqlServerConfig());
            output.addAll(getRevisionVO.getVqlUsersAndRoles());
            output.addAll(getRevisionVO.getVqlStatementsAddedAndModified());
            output.addAll(getRevisionVO.getVqlPrivileges());
            output.addAll(getRevisionVO.getVqlStatementsDeleted());
            output.addAll(getRevisionVO.getVqlStatementsDeletedGlobal());
        }
        // The output is never empty: with nothing to report it holds just this comment line.
        if (output.isEmpty()) {
            output.add("# No diff elements between commits");
        }
        return output;
    }
}
