/*
 * Holds a database's swap settings as a mutable bean: an on/off status plus four size limits for
 * memory, block, result and query. toString() renders them as labelled lines, and clone() builds a
 * fresh instance through the setters.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class DatabaseSwapConfigVO extends VDBObject {

    protected static final long serialVersionUID = -5504865038654266745L;

    protected boolean _statusOn;
    protected long _maxMemorySize;
    protected long _maxBlockSize;
    /**
     * Backs the getMaxResultSize and setMaxResultSize pair, and toString prints it under
     * RESULTSIZE.
     */
    protected long _maxQueueSize;
    protected long maxQuerySize;

    public DatabaseSwapConfigVO() {

    }

    public boolean isStatusOn() {

        return _statusOn;
    }

    public void setStatusOn(final boolean value) {

        _statusOn = value;
    }

    public long getMaxBlockSize() {

        return _maxBlockSize;
    }

    public void setMaxBlockSize(final long blockSize) {

        _maxBlockSize = blockSize;
    }

    public long getMaxMemorySize() {

        return _maxMemorySize;
    }

    public void setMaxMemorySize(final long memorySize) {

        _maxMemorySize = memorySize;
    }

    public long getMaxResultSize() {

        return _maxQueueSize;
    }

    public void setMaxResultSize(final long queueSize) {

        _maxQueueSize = queueSize;
    }

    public long getMaxQuerySize() {

        return maxQuerySize;
    }

    public void setMaxQuerySize(final long querySize) {

        maxQuerySize = querySize;
    }

    /**
     * Write the configuration SWAP to a string
     *
     * @return String with configuration SWAP
     */
    @Override
    public String toString() {

        // The labels differ from the accessor names: max memory size prints as SWAPSIZE and max
        // block size as SWAPBLOCKSIZE. The name is not printed.
        return "SWAP: " + (isStatusOn() ? "ON" : "OFF") + "\n" + "  SWAPSIZE: "
            + this.getMaxMemorySize() + "\n" + "  SWAPBLOCKSIZE: "
            + this.getMaxBlockSize() + "\n" + "  RESULTSIZE: " + this.getMaxResultSize()
            + "\n" + "  MAXQUERYSIZE: " + this.getMaxQuerySize();
    }

    /**
     * Builds a new instance instead of calling super.clone(). It copies the name, the status and
     * all four limits, and since the limits and status are primitives the copy can be changed
     * without affecting this object.
     */
    @Override
    public Object clone() {

        final DatabaseSwapConfigVO clone = new DatabaseSwapConfigVO();

        clone.setName(this.getName());
        clone.setStatusOn(this.isStatusOn());
        clone.setMaxBlockSize(this.getMaxBlockSize());
        clone.setMaxMemorySize(this.getMaxMemorySize());
        clone.setMaxResultSize(this.getMaxResultSize());
        clone.setMaxQuerySize(this.getMaxQuerySize());

        return clone;
    }

}
