/*
 * Prepares a list of VQL statements for restoring a backup so that caching is off while they run.
 * It groups DROP DATABASE statements, turns CREATE MAP i18n into CREATE OR REPLACE and removes
 * DROP MAP i18n statements. It also removes every SET cache status ON and ALTER DATABASE ... CACHE
 * ON statement and inserts matching OFF statements near the start. The removed ON commands, plus
 * any from the supplied config map, are remembered in databasesWithCacheEnabledMap and
 * setCacheStatusToOn, so the caller can replay them afterwards with executeSetCacheStatusOn and
 * executeSetCacheStatusOnForDatabases.
 */
package com.sollalia.vdb.vdbinterface.client.shell.command;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public  class RecoveryBackupQueryTransformer implements VQLQueryTransformer{
    
    /**
     * Working copy rebuilt by each getTransformedQueries call and returned as is, so the caller
     * holds this same list.
     */
    private List<String> queries = new LinkedList<>();

    /**
     * Set when the input held a SET cache status ON statement; reset at the start of each
     * transformation.
     */
    private boolean setCacheStatusToOn = false;

    private static final String SET_CACHE_STATUS_ON_SENTENCE = "SET 'com.sollalia.vdb.cache.cacheStatus' = 'ON'";

    private static final String ALTER_DATABASE_SENTENCE = "ALTER DATABASE ";

    /**
     * Maps a database name to the CACHE ON command to replay later; it is never cleared, so
     * entries persist across calls on the same instance.
     */
    private Map<String, String> databasesWithCacheEnabledMap = new HashMap<>();

    /**
     * Supplied database cache commands; they are used only for databases that have no CACHE ON
     * statement in the input.
     */
    private Map<String, String> databasesCacheConfigMap = new HashMap<>();

    public RecoveryBackupQueryTransformer(Map<String, String> databasesCacheConfigMap){
        this.databasesCacheConfigMap = databasesCacheConfigMap;
    }

    @Override
    public List<String> getTransformedQueries( List<String> originalQueries){
        queries.clear();
        queries.addAll(originalQueries);
        setCacheStatusToOn=false;
        // Cache-on removal runs before the map is filled so that commands taken from the
        // statements win over config-map entries.
        reorderDropTableAndDeleteSetCacheQueries();
        changeI18nDefaultQueries();
        removeAlterDatabaseCacheOnQueries();
        //add all the databases already declared with Cache On without duplications
        fillDatabasesWithCacheEnabledMap();
        // ENTER SINGLE USER MODE, matched ignoring case but not trimmed, must stay first, so the
        // OFF statement goes to index 1 after it and otherwise to index 0. E.g. [ENTER SINGLE USER
        // MODE, A] with database db1 becomes [ENTER SINGLE USER MODE, SET ... = 'OFF', ALTER
        // DATABASE db1 CACHE OFF(), A].
        boolean includeSingleUserMode = !CollectionUtils.isEmpty(queries) && queries.get(0).equalsIgnoreCase("ENTER SINGLE USER MODE");
        queries.add(includeSingleUserMode ? 1:0, SET_CACHE_STATUS_ON_SENTENCE.replace("ON", "OFF"));
        setDatabasesCacheOff(databasesWithCacheEnabledMap, includeSingleUserMode ? 2:1);
        
        return queries;

    }

    /**
     * Adds config-map commands only for databases not already recorded.
     */
    private void fillDatabasesWithCacheEnabledMap() {
        for (Map.Entry<String, String> entry: databasesCacheConfigMap.entrySet()){
            String database = entry.getKey();
            if (! databasesWithCacheEnabledMap.containsKey(database)){
                databasesWithCacheEnabledMap.put(database, databasesCacheConfigMap.get(database));
            }
        }
    }

    private void reorderDropTableAndDeleteSetCacheQueries(){
        // The first scan records DROP DATABASE positions and sets setCacheStatusToOn if any SET
        // cache status ON is present.
        int idx = 0;
        List<Integer> idxDropDatabaseQueries = new LinkedList<>();
        List<Integer> idxSetCacheStatusOnQueries = new LinkedList<>();
        for (String query: queries){
            if (isDropDatabaseCommand(query)) {
                idxDropDatabaseQueries.add(idx);
            }else if (isSetCacheStatusOn(query) ){
                idxSetCacheStatusOnQueries.add(idx);
                setCacheStatusToOn = true;
            }
            idx++;
        }
        //Move all the DROP DATABASE Commands to a higher position.
        if (idxDropDatabaseQueries.size() > 1) {
            // With two or more drops, each gets CASCADE appended unless already present, the first
            // stays in place and each later one moves right behind the previous, e.g. [D1, X, D2,
            // Y, D3] becomes [D1, D2, D3, X, Y]; a single drop is left untouched. Recorded indexes
            // stay valid because each move only shifts entries before the next recorded drop.
            int newIdx = -1;
            for (Integer idxDropQuery :idxDropDatabaseQueries){
                String command = queries.get(idxDropQuery);
                if (!StringUtils.endsWithIgnoreCase(command.trim()," CASCADE")){
                    queries.set(idxDropQuery, command + " CASCADE");
                }
                if (newIdx == -1){ //If this iteration is the first match for the DROP DATABASE regex
                    newIdx = idxDropQuery;
                    continue;
                }
                newIdx++;
                moveQueryInQueryList(newIdx, idxDropQuery);
            }
        }
        //remove SET CACHE STATUS ON
        idxSetCacheStatusOnQueries.clear();
        // Positions are scanned again because the moves above shifted them.
        for (int i = 0; i < queries.size(); i++) {
            if (isSetCacheStatusOn(queries.get(i))) {
                idxSetCacheStatusOnQueries.add(i);
            }
        }
        if (idxSetCacheStatusOnQueries.size() > 1) {
            Collections.reverse(idxSetCacheStatusOnQueries);
        }
        // Removing from the highest index down keeps the lower recorded indexes valid.
        for (Integer idxSetCacheStatusOnQuery: idxSetCacheStatusOnQueries){
            queries.remove(idxSetCacheStatusOnQuery.intValue());
        }
        
    }

    /**
     * Records each ALTER DATABASE ... CACHE ON statement under its database name, a later
     * statement for the same database replacing an earlier one, then removes them all from the
     * highest index down.
     */
    private void removeAlterDatabaseCacheOnQueries() {
        int idx = 0;
        List<Integer> idxDatabasesCacheStatusOnQueries = new LinkedList<>();
        for (String query: queries){
            if (isDatabaseCacheOn(query)) {
                databasesWithCacheEnabledMap.put(getDatabaseFromQuery(query), query);
                idxDatabasesCacheStatusOnQueries.add(idx);
            }
            idx++;
        }
        //Remove all the ALTER DATABASE..CACHE ON queries, we will set cache off always at the beginning
        //We reverse to not change the positions
        if (idxDatabasesCacheStatusOnQueries.size() > 1) {
            Collections.reverse(idxDatabasesCacheStatusOnQueries);
        }
        for (Integer idxDatabasesCacheStatusOnQuery: idxDatabasesCacheStatusOnQueries){
            queries.remove(idxDatabasesCacheStatusOnQuery.intValue());
        }
    }

    private void setDatabasesCacheOff(Map<String, String> cacheDataMap, int idxInicial) {
        for(String db : cacheDataMap.keySet()){
            // Every statement is inserted at the same index, so they end up in reverse of the
            // HashMap's unspecified iteration order, directly after the SET cache status OFF
            // statement.
            queries.add(idxInicial,"ALTER DATABASE " + db + " CACHE OFF()");
        }
    }

    private boolean isSetCacheStatusOn(String singleCommand) {
        // Compares with all whitespace removed and ignoring case, so set
        // 'com.sollalia.vdb.cache.cacheStatus'='on' also matches.
        return StringUtils.equalsIgnoreCase(singleCommand.replaceAll("\\s+", ""),SET_CACHE_STATUS_ON_SENTENCE.replaceAll("\\s+", ""));
    }

    private boolean isDropDatabaseCommand(String query) {
        // Whitespace runs are collapsed first, so DROP followed by a tab and DATABASE also
        // matches.
        return StringUtils.startsWithIgnoreCase(query.trim().replaceAll("\\s+"," "), "DROP DATABASE ");
    }
    
    /**
     * The prefix test ignores case and extra whitespace, but substringAfter and contains search
     * the raw text case-sensitively. The statement must contain ALTER DATABASE with one space and
     * uppercase CACHE ON to be recognised.
     */
    private boolean isDatabaseCacheOn(String query) {
        boolean result = false;
        if (StringUtils.startsWithIgnoreCase(query.trim().replaceAll("\\s+"," "), ALTER_DATABASE_SENTENCE)) {
            String stringAfterAlter = StringUtils.substringAfter(query, ALTER_DATABASE_SENTENCE);
            result = StringUtils.contains(stringAfterAlter, "CACHE ON");
        }
        return result;
    }

    private String getDatabaseFromQuery(String query) {
        // E.g. ALTER DATABASE sales CACHE ON gives sales, the text between the prefix and the next
        // space.
        String result = StringUtils.substringAfter(query, ALTER_DATABASE_SENTENCE);
        result = StringUtils.substringBefore(result," ").trim();
        return result;
    }

    private void changeI18nDefaultQueries(){
        // One scan serves both loops: set replaces in place without shifting, and the DROP MAP
        // i18n statements are then removed from the highest index down.
        int idx = 0;
        List<Integer> idxDropI18nDefaultQueries = new LinkedList<>();
        List<Integer> idxCreateI18nDefaultQueries = new LinkedList<>();
        for (String query: queries){
            if (isDropMapI18n(query)) {
                idxDropI18nDefaultQueries.add(idx);
            }else if (isCreateMapI18n(query)) {
                idxCreateI18nDefaultQueries.add(idx);
            }
            idx++;
        }
        //add OR REPLACE to the CREATE MAP i18n queries
        for (Integer idxQuery: idxCreateI18nDefaultQueries){
            String command = queries.get(idxQuery);
            // Only the first create is replaced, in any case: create map i18n es (...) becomes
            // CREATE OR REPLACE map i18n es (...).
            queries.set(idxQuery, command.replaceFirst("(?i)create ","CREATE OR REPLACE "));

        }
        //remove DROP MAP i18n queries
        if (idxDropI18nDefaultQueries.size() > 1) {
            //we reverse to not change positions
            Collections.reverse(idxDropI18nDefaultQueries);
        }
        for (Integer idxQuery: idxDropI18nDefaultQueries) {
            queries.remove(idxQuery.intValue());
        }
    }

    private boolean isDropMapI18n(String query) {
        return StringUtils.startsWithIgnoreCase(query.trim().replaceAll("\\s+"," "), "DROP MAP i18n ");
    }

    private boolean isCreateMapI18n(String query) {
        return StringUtils.startsWithIgnoreCase(query.trim().replaceAll("\\s+"," "), "CREATE MAP I18n ");
    }

    private void moveQueryInQueryList(int newIdx, int idxDropQuery) {
        // Remove then insert; with newIdx below idxDropQuery, the entries in between shift right
        // by one.
        String dropQuery = queries.get(idxDropQuery);
        queries.remove(idxDropQuery);
        queries.add(newIdx, dropQuery);
    }

    /**
     * Meaningful only after getTransformedQueries, which sets it from the input.
     */
    @Override
    public boolean isCacheStatusToOn() {
        return setCacheStatusToOn;
    }

    /**
     * Runs the SET cache status ON statement once, reporting progress under the given job number.
     * Output is saved with 3 on a negative result and 2 with the message on a positive one.
     * Otherwise it is saved with 0 and the full message, or with 1 and just the header, depending
     * on the output log level.
     */
    public void executeSetCacheStatusOn(ImportVQL importVQL, ImportVQL.ImportProgressListener progressListener, int job, VDBConnection connection, boolean currentConnectFailed) {
        // Build the output message for the query we will execute
        final String commandMessage = getCommandMessage(job, SET_CACHE_STATUS_ON_SENTENCE, importVQL.getOutputMessagesLogLevel(), importVQL.getMaxCommandLenthInResults());

        // Update progress information
        importVQL.getProgressInfo().setCurrentQuery(SET_CACHE_STATUS_ON_SENTENCE);
        importVQL.getProgressInfo().setCurrentQueryNumber(job);
        progressListener.updateProgress(importVQL.getProgressInfo());

        final StringBuilder messageOut = new StringBuilder();
        final StringBuilder errorOut = new StringBuilder();
        //Set the cache to ON
        int resultCacheSet = importVQL.executeCommand(SET_CACHE_STATUS_ON_SENTENCE, messageOut, errorOut, connection, currentConnectFailed);
 
        if (resultCacheSet < 0) {
            importVQL.saveOutput(commandMessage + "QUERY " + "ERROR" + "\n", 3, progressListener);
        } else if (resultCacheSet > 0) {
            importVQL.saveOutput(commandMessage + "QUERY WARNING: " + messageOut, 2,
                    progressListener);
        } else {
            if (importVQL.getOutputMessagesLogLevel() == 0) {
                importVQL.saveOutput(commandMessage + messageOut.toString(), 0,
                        progressListener);
            } else {
                importVQL.saveOutput(commandMessage, 1, progressListener);
            }
        }

    }

    public void executeSetCacheStatusOnForDatabases(ImportVQL importVQL, ImportVQL.ImportProgressListener progressListener,
            int job, VDBConnection connection, boolean currentConnectFailed) {
        // Executes each remembered CACHE ON command under the same job number, giving each fresh
        // buffers; the results are not inspected.
        for (String command : databasesWithCacheEnabledMap.values()) {

            importVQL.getProgressInfo().setCurrentQuery(command);
            importVQL.getProgressInfo().setCurrentQueryNumber(job);
            progressListener.updateProgress(importVQL.getProgressInfo());

            final StringBuilder messageOut = new StringBuilder();
            final StringBuilder errorOut = new StringBuilder();
            importVQL.executeCommand(command, messageOut, errorOut, connection, currentConnectFailed);

        }

    }

    private String getCommandMessage(int job, String command, int outputMessagesLogLevel, int maxCommandLengthInResults) {
        // Truncates only when the limit is positive and below the length, e.g. limit 10 on the
        // 47-character SET statement keeps its first 10 characters plus .... Level 0 gets a dashed
        // separator and a multi-line header, other levels a single line.
        String statement = (0 < maxCommandLengthInResults && maxCommandLengthInResults < command.length()) ? (command.substring(0, maxCommandLengthInResults) + "...") : command;

        final String commandMessage;
        if (outputMessagesLogLevel == 0) {
            commandMessage = "--------------------------------------------------------------------------------\n" + "Command #"
                    + job + "\n" + "Statement: " + statement + "\n";
        } else {
            commandMessage = "Command #" + job + ": " + statement + "\n";
        }

        return commandMessage;
    }

    /**
     * Returns the map given to the constructor itself, not a copy.
     */
    @Override
    public Map<String, String> getDatabasesCacheConfigMap(){
        return databasesCacheConfigMap;
    }
}
