/*
 * Holds an immutable record of a sequence name, a lower identifier and a block size, set once in
 * the constructor and read back through package-private getters.
 */
package com.sollalia.util.sql.sequence;

final class SequenceBlockRow {
    private final String sequenceName;

    private final long lowerIdentifier;

    private final long blockSize;

    /**
     * Stores the values as given, with no null or range checks.
     */
    SequenceBlockRow(String sequenceName,
            long lowerIdentifier, long blockSize) {
        super();
        this.sequenceName = sequenceName;
        this.lowerIdentifier = lowerIdentifier;
        this.blockSize = blockSize;
    }

    String getSequenceName() {
        return sequenceName;
    }

    long getLowerIdentifier() {
        return lowerIdentifier;
    }

    long getBlockSize() {
        return blockSize;
    }
}
