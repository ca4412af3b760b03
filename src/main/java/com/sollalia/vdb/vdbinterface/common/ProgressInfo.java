package com.sollalia.vdb.vdbinterface.common;

import com.sollalia.vdb.vdbinterface.client.IVDBProxy;

import java.io.Serializable;

/**
 * Serializable snapshot of execution progress. Phase and task counters default to 0 until their
 * setters are called.
 */
public class ProgressInfo implements Serializable {

    private static final long serialVersionUID = -3066429620621858771L;

    /** State of the query/execution status */
    private IVDBProxy.State state = IVDBProxy.State.UNKNOWN;
    
    /** Name of the current phase. Can be null */
    private String currentPhaseName;
    /** Current phase. From 1 to totalPhases. Can be 0 */
    private int currentPhase;
    /** Total Phases to execute */
    private int totalPhases;
    
    
    /** Name of the current task being executed. Can be null */
    private String currentTaskName;
    /** Current task. From 1 to totalTasks. Can be 0*/
    private int currentTask;
    /** Total tasks to execute */
    private int totalTasks;
    
    /**
     * Constructor 
     * 
     * After calling the constructor with state, set the values of the corresponding setters
     * 
     * 
     * */
    public ProgressInfo(IVDBProxy.State state) {
        // Only the state is set here; names stay null and counters stay 0 until the setters are
        // called.
        this.state = state;
    }

    public IVDBProxy.State getState() {
        return state;
    }

    public void setState(IVDBProxy.State state) {
        this.state = state;
    }

    public String getCurrentPhaseName() {
        return currentPhaseName;
    }

    public void setCurrentPhaseName(String currentPhaseName) {
        this.currentPhaseName = currentPhaseName;
    }

    public int getCurrentPhase() {
        return currentPhase;
    }

    public void setCurrentPhase(int currentPhase) {
        this.currentPhase = currentPhase;
    }

    public int getTotalPhases() {
        return totalPhases;
    }

    public void setTotalPhases(int totalPhases) {
        this.totalPhases = totalPhases;
    }

    public String getCurrentTaskName() {
        return currentTaskName;
    }

    public void setCurrentTaskName(String currentTaskName) {
        this.currentTaskName = currentTaskName;
    }

    public int getCurrentTask() {
        return currentTask;
    }

    public void setCurrentTask(int currentTask) {
        this.currentTask = currentTask;
    }

    public int getTotalTasks() {
        return totalTasks;
    }

    public void setTotalTasks(int totalTasks) {
        this.totalTasks = totalTasks;
    }
}
