/*
 * Turns a DescVQLContainer into its list of VQL statements, removing repeated statements only when
 * the container asks for it. Both toVQL overloads reach the seven-argument one, which ignores its
 * flags, properties, vqlProperties and dbName and decides only from the container's own settings.
 * Input that is not a container yields an empty list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.container;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.container.DescVQLContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * This class converts a DescVQLContainer into its VQL statements.
 */
public class DescVQLContainer2VQLConverter implements VDBObject2VQLConverter {

    /**
     * Delegates with no VQL properties and no database name.
     */
    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
        HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {

        // Any other object falls through to an empty LinkedList rather than an exception.
        if (vdbObject instanceof DescVQLContainer) {
            DescVQLContainer vqlContainer = (DescVQLContainer) vdbObject;
            if (!vqlContainer.isRemoveDuplicates()) {
                // When the container does not flag duplicate removal, its statement list is
                // returned unchanged, so this converter does no filtering in that case.
                return vqlContainer.getVQLStatements();
            } else {

                // Repeats are kept when the container's properties ask for dependencies from all
                // databases, or when one statement equals this exact banner text; contains
                // compares whole list elements, not substrings.
                if (VDBObject2VQLConverterUtil.includeDependenciesFromAllDatabase(vqlContainer.getProperties())
                        || vqlContainer
                                .getVQLStatements()
                                .contains(
                                        "# #######################################\n# GENERATING DEPENDENCIES ACROSS DATABASES\n# #######################################\n")) {
                    return vqlContainer.getVQLStatements();
                } else {
                    // Every other flagged container gets its statements with repeats removed.
                    return this.removeDuplicates(((DescVQLContainer) vdbObject).getVQLStatements());
                }
            }
        }
        return new LinkedList();
    }

    private List<String> removeDuplicates(List<String> vqls) {
        // LinkedHashSet keeps the first occurrence in its original position, so [A, B, A, C]
        // becomes [A, B, C]; matching is exact string equality, and the result is a new list,
        // leaving the container's list as it was.
        HashSet<String> filteredStrings = new LinkedHashSet<String>(vqls);
        return new ArrayList<String>(filteredStrings);
    }
}
