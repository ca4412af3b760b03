/*
 * Tracks the progress of an import that runs a number of queries against one or more servers. The
 * constructor builds four parallel lists with one entry per connection, in the given order: the
 * server URI and zeroed error, warning and executed job counters. Protected setters, open to the
 * same package and to subclasses, update the counters and the current server, query, iteration and
 * delayed-query count. Public getters and hasErrors let other code read that state, and being
 * Serializable the whole snapshot, lists included, can be written out as one object.
 */
package com.sollalia.vdb.vdbinterface.client.shell.command;

import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImportProgressInfo implements Serializable {

    private static final long serialVersionUID = -8756536418050560903L;

    /**
     * Total queries in the import, fixed at construction; no setter changes it.
     */
    private int numberOfQueries;

    /**
     * Server URIs, one per connection; index i here matches index i in each counter list.
     */
    private List<String> serversInfo;

    private List<Integer> numOfErrorJobsByServer;
    private List<Integer> numOfWarningJobsByServer;
    private List<Integer> numOfExecutedJobsByServer;

    /**
     * Counts from 1, whereas the per-server lists above are indexed from 0.
     */
    private int currentServerNumber;
    private int currentQueryNumber;
    private String currentQuery;

    private int currentDelayedQueries;

    /**
     * Not set by the constructor, so it reads 0 until setCurrentIteration is called;
     * resultsMessage likewise starts as null.
     */
    private int currentIteration;
    
    private String resultsMessage;
    

    /**
     * An empty connection list gives empty lists, so getNumberOfServers returns 0 and hasErrors
     * returns false; currentQuery stays null until set.
     */
    public ImportProgressInfo(List<VDBConnection> connections, int numberOfQueries) {
        this.numberOfQueries = numberOfQueries;
        this.serversInfo = new ArrayList<>(connections.size());
        this.numOfErrorJobsByServer = new ArrayList<>(connections.size());
        this.numOfWarningJobsByServer = new ArrayList<>(connections.size());
        this.numOfExecutedJobsByServer = new ArrayList<>(connections.size());
        for (VDBConnection connetion : connections) {
            this.serversInfo.add(connetion.getDbURI());
            this.numOfErrorJobsByServer.add(Integer.valueOf(0));
            this.numOfWarningJobsByServer.add(Integer.valueOf(0));
            this.numOfExecutedJobsByServer.add(Integer.valueOf(0));
        }
        this.currentServerNumber = 1; // 1..numOfServers
        this.currentQueryNumber = 0; // 0..numberOfQueries
        this.currentDelayedQueries = 0;
    }

    /**
     * Derived from the executed-jobs list, which the constructor fills with one entry per
     * connection.
     */
    public int getNumberOfServers() {
        return this.numOfExecutedJobsByServer.size();
    }

    public int getNumberOfQueries() {
        return numberOfQueries;
    }

    public List<String> getServersInfo() {
        return serversInfo;
    }
    
    public String getServerInfo(int index) {
        return serversInfo.get(index);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object's
     * counts.
     */
    public List<Integer> getNumOfErrorJobs() {
        return numOfErrorJobsByServer;
    }

    public int getNumOfErrorJobsByServer(int index) {
        return numOfErrorJobsByServer.get(index).intValue();
    }

    /**
     * List.set replaces the value at a 0-based index; an index outside 0..size-1 throws
     * IndexOutOfBoundsException rather than adding a server.
     */
    protected void setNumOfErrorJobsByServer(int index, int numOfErrorJobsByServer) {
        this.numOfErrorJobsByServer.set(index, numOfErrorJobsByServer);
    }

    public List<Integer> getNumOfWarningJobs() {
        return numOfWarningJobsByServer;
    }

    public int getNumOfWarningJobsByServer(int index) {
        return numOfWarningJobsByServer.get(index).intValue();
    }

    protected void setNumOfWarningJobsByServer(int index, int numOfWarningJobsByServer) {
        this.numOfWarningJobsByServer.set(index, numOfWarningJobsByServer);
    }

    public List<Integer> getNumOfExecutedJobs() {
        return numOfExecutedJobsByServer;
    }

    public int getnumOfExecutedJobsByServer(int index) {
        return numOfExecutedJobsByServer.get(index).intValue();
    }

    protected void setNumOfExecutedJobsByServer(int index, int numOfExecutedJobsByServer) {
        this.numOfExecutedJobsByServer.set(index, numOfExecutedJobsByServer);
    }

    public int getCurrentServerNumber() {
        return currentServerNumber;
    }

    protected void setCurrentServerNumber(int currentServerNumber) {
        this.currentServerNumber = currentServerNumber;
    }

    public int getCurrentQueryNumber() {
        return currentQueryNumber;
    }

    protected void setCurrentQueryNumber(int currentQueryNumber) {
        this.currentQueryNumber = currentQueryNumber;
    }

    public String getCurrentQuery() {
        return currentQuery;
    }
    
    protected void setCurrentQuery(String currentQuery) {
        this.currentQuery = currentQuery;
    }

    public int getCurrentDelayedQueries() {
        return currentDelayedQueries;
    }
    
    protected void setCurrentDelayedQueries(int currentDelayedQueries) {
        this.currentDelayedQueries = currentDelayedQueries;
    }

    public int getCurrentIteration() {
        return currentIteration;
    }

    protected void setCurrentIteration(int currentIteration) {
        this.currentIteration = currentIteration;
    }

    public String getResultsMessage() {
        return resultsMessage;
    }
    
    protected void setResultsMessage(String resultsMessage) {
        this.resultsMessage = resultsMessage;
    }

    /**
     * True as soon as any server has more than zero error jobs; warnings are not considered. For
     * example, counts 0, 2, 0 return true at the second server.
     */
    public boolean hasErrors() {
        for (int numOfErrors : numOfErrorJobsByServer) {
            if (numOfErrors > 0) {
                return true;
            }
        }
        return false;
    }
}
