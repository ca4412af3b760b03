package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of the repository that could not be created in the server, with the unresolved
 * elements it depends on.
 */
public class UnresolvedElementVO extends VDBObject {

    private static final long serialVersionUID = -3051998426210739902L;

    private final String database;
    /** The name shown for the element (its type and path). */
    private final String elementName;
    /**
     * This list is never null and starts empty. Since there is no setter, dependencies are added
     * through the list returned by getDependencies.
     */
    private final List<UnresolvedElementVO> dependencies = new ArrayList<>();

    public UnresolvedElementVO(String name, String database, String elementName) {
        setName(name);
        this.database = database;
        this.elementName = elementName;
    }

    public String getDatabase() {
        return this.database;
    }

    public String getElementName() {
        return this.elementName;
    }

    /** The live list of the unresolved elements this one depends on. */
    public List<UnresolvedElementVO> getDependencies() {
        return this.dependencies;
    }

    @Override
    public String toString() {
        // Only the display name is printed. The database and dependencies are left out.
        return this.elementName;
    }
}
