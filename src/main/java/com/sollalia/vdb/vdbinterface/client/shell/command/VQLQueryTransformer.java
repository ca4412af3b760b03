/*
 * Rewrites a list of VQL statements before they run and reports whether cache status must be
 * switched back on afterwards. It also provides hooks that execute those cache-on commands through
 * an ImportVQL connection.
 */
package com.sollalia.vdb.vdbinterface.client.shell.command;

import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;

import java.util.List;
import java.util.Map;

public interface VQLQueryTransformer {

    List<String> getTransformedQueries(List<String> originalQueries);

    boolean isCacheStatusToOn();

    void executeSetCacheStatusOn( ImportVQL importVQL, ImportVQL.ImportProgressListener progressListener, int job, VDBConnection connection, boolean currentConnectFailed);
    
    void executeSetCacheStatusOnForDatabases(ImportVQL importVQL, ImportVQL.ImportProgressListener progressListener, int job, VDBConnection connection, boolean currentConnectFailed);

    Map<String, String> getDatabasesCacheConfigMap();
}
