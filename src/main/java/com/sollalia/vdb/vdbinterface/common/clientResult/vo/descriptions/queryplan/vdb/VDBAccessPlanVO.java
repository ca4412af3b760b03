/*
 * Base for plan nodes that record how a step ran: a type code from getType, child plans, fields
 * and conditions, tuple counters, swapping and memory figures, cache and storage timings,
 * estimates and per-operation nanosecond timings. Almost every member is a plain accessor that
 * stores or returns the given reference without copying. The timing members keep one map from each
 * NanoTimeOperationType's integer code to a nanosecond value; setTimeInNanos and setTimesInNanos
 * fill it, and getTimeInNanos and getAggregatedTimeInNanos read it back, returning null while
 * nothing has been recorded.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class VDBAccessPlanVO extends ExecutionPlanVO{
    
    protected static final long serialVersionUID = -1945511763822819229L;
    
    /**
     * Type codes that subclasses return from getType, as VirtualAccessPlanVO returns VIRTUAL_PLAN;
     * no constant here uses 9.
     */
    public final static int PROJECTION_PLAN      = 0;
    public final static int SELECTION_PLAN       = 1;
    public final static int UNION_PLAN           = 2;
    public final static int JOIN_PLAN            = 3;
    public final static int GROUPBY_PLAN         = 4;
    public final static int FLATTEN_PLAN         = 5;
    public final static int BASE_PLAN            = 6;
    public final static int VIRTUAL_PLAN         = 7;
    public final static int CACHE_PLAN           = 8;    
    
    public final static int STORED_PROCEDURE_PLAN = 10;
    public final static int INTERSECTION_PLAN     = 11;
    public final static int MINUS_PLAN            = 12;
    public final static int INTERFACE_PLAN        = 13;
    public final static int VIRTUAL_CACHE_PLAN    = 14;
    public final static int SUBQUERY_PLAN         = 15;
    public final static int DATA_MOVEMENT_PLAN    = 16;
    public final static int VOID_PLAN             = 17;
    public final static int CREATE_REMOTE_TABLE_PLAN    = 18;
    public final static int INSERT_INTO_PLAN      = 19;
    public final static int CREATE_SUMMARY_VIEW_PLAN    = 20;
    
    public final static int SUMMARY_PLAN          = 21;
    
    /**
     * A separate set of codes that also starts at 0, so a value such as 1 means
     * QUEUE_NO_LIMIT_REACHED here but SELECTION_PLAN among the plan codes; only the context tells
     * the two apart.
     */
    public static final int QUEUE_NOT_USED             = 0;
    public static final int QUEUE_NO_LIMIT_REACHED     = 1;
    public static final int QUEUE_LIMIT_REACHED        = 2;    
    /**
     * Child plans; there is no getExecutionPlans, so the list is read back through
     * getSubExecutionPlans.
     */
    private List executionPlans;
    private List fields;
    private List searchConditions;
    private List filterConditions;
    private List orderByFields;
    private boolean ordered;
    /**
     * Primitive counters and limits start at 0, while the boxed fields below start null, so an
     * unset estimate or cache count can be told apart from a zero.
     */
    private long numOfFilteredTuples = 0;
    private long numOfDuplicatedTuples = 0;
    private long numOfSwappedTuples = 0;
    private boolean swapping = false;
    private long adjustedSwapMaxSize = 0;
    private int memoryLimit = 0;
    private String noDelegationCause = null;
    private String cacheStatus;
    private String cacheException;
    private String queryPatternState;
    private Long queryPatternId;
    private Long cacheNumOfReceivedRows;
    private Date startQueryPatternStorageTime;
    private Date endQueryPatternStorageTime;
    private Date startCacheResultMetadataStorageTime;
    private Date endCachedResultMetadataStorageTime;
    private Long cacheNumOfInsertedRows;
    private String cacheSqlViewName;
    private Date startDataStorageTime;
    private Date endDataStorageTime;
    private boolean isDistinct;
    private boolean bulkLoad = false;    
    private boolean directLoad = false;    
    /**
     * Three-valued: null until set, and isComputeStatsOnTarget returns the Boolean itself, so
     * unboxing its result into a boolean throws NullPointerException while it is unset.
     */
    private Boolean computeStatsOnTarget = null;
    private Long estimatedRows;
    private Double estimatedRowSize;
    private Long rowsReadFromTablesInSource;
    private Double bytesReadFromTablesInSource;
    /**
     * Created lazily by addNoSimplificationCause, so getNoSimplificationCauses returns null, not
     * an empty set, until the first cause is added.
     */
    private Set<String> noSimplificationCauses = null;
    private Set<String> queryBlockIds;

    /**
     * Each concrete plan returns one of the plan type codes declared above.
     */
    public abstract int getType();
    
    public void setExecutionPlans(List executionPlans) {
        this.executionPlans = executionPlans;
    }

    public List getFields() {
        return fields;
    }

    public void setFields(List fields) {
        this.fields = fields;
    }

    public List getOrderByFields() {
        return orderByFields;
    }
    
    public void setOrderByFields(List orderByFields) {
        this.orderByFields = orderByFields;
    }
    
    public boolean isOrdered() {
        return ordered;
    }
    
    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public List getFilterConditions() {
        return filterConditions;
    }

    public void setFilterConditions(List filterConditions) {
        this.filterConditions = filterConditions;
    }

    public long getNumOfDuplicatedTuples() {
        return numOfDuplicatedTuples;
    }

    public void setNumOfDuplicatedTuples(long numOfDuplicatedTuples) {
        this.numOfDuplicatedTuples = numOfDuplicatedTuples;
    }

    public long getNumOfFilteredTuples() {
        return numOfFilteredTuples;
    }

    public void setNumOfFilteredTuples(long numOfFilteredTuples) {
        this.numOfFilteredTuples = numOfFilteredTuples;
    }
    
    public long getNumOfSwappedTuples() {
        return numOfSwappedTuples;
    }
    
    public void setNumOfSwappedTuples(long numOfSwappedTuples) {
        this.numOfSwappedTuples = numOfSwappedTuples;
    }
    
    public List getSearchConditions() {
        return searchConditions;
    }

    public void setSearchConditions(List searchConditions) {
        this.searchConditions = searchConditions;
    }
    
    public boolean isSwapping() {
        return swapping;
    }

    public void setSwapping(boolean swapping) {
        this.swapping = swapping;
    }
    
    public int getMemoryLimit() {
        return memoryLimit;
    }
    
    public void setMemoryLimit(int memoryLimit) {
        this.memoryLimit = memoryLimit;
    }
    
    /**
     * Returns the list stored by setExecutionPlans as is, possibly null; a subclass that overrides
     * this can still reach the raw list through super.
     */
    @Override
    public List getSubExecutionPlans() {
        return executionPlans;
    }
    
    public String getNoDelegationCause() {
        return noDelegationCause;
    }

    public void setNoDelegationCause(String noDelegationCause) {
        this.noDelegationCause = noDelegationCause;
    }

    public String getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(String cacheStatus) {
        this.cacheStatus = cacheStatus;
    }
    
    public String getCacheException() {
        return cacheException;
    }
    
    public void setCacheException(String cacheException) {
        this.cacheException = cacheException;
    }
    
    public String getQueryPatternState() {
        return queryPatternState;
    }
    
    public void setQueryPatternState(String queryPatternState) {
        this.queryPatternState = queryPatternState;
    }
    
    public Long getQueryPatternId() {
        return queryPatternId;
    }
    
    public void setQueryPatternId(Long queryPatternId) {
        this.queryPatternId = queryPatternId;
    }
    
    public Long getCacheNumOfReceivedRows() {
        return cacheNumOfReceivedRows;
    }

    public void setCacheNumOfReceivedRows(Long cacheNumOfReceivedRows) {
        this.cacheNumOfReceivedRows = cacheNumOfReceivedRows;
    }

    public Date getStartQueryPatternStorageTime() {
        return startQueryPatternStorageTime;
    }
    
    public void setStartQueryPatternStorageTime(Date startQueryPatternStorageTime) {
        this.startQueryPatternStorageTime = startQueryPatternStorageTime;
    }

    public Date getEndQueryPatternStorageTime() {
        return endQueryPatternStorageTime;
    }
    
    public void setEndQueryPatternStorageTime(Date endQueryPatternStorageTime) {
        this.endQueryPatternStorageTime = endQueryPatternStorageTime;
    }
    
    public Date getStartCacheResultMetadataStorageTime() {
        return startCacheResultMetadataStorageTime;
    }

    public void setStartCacheResultMetadataStorageTime(Date startQueryResultMetadataStorageTime) {
        this.startCacheResultMetadataStorageTime = startQueryResultMetadataStorageTime;
    }

    public Date getEndCacheResultMetadataStorageTime() {
        return endCachedResultMetadataStorageTime;
    }
    
    public void setEndCacheResultMetadataStorageTime(Date endQueryResultMetadataStorageTime) {
        this.endCachedResultMetadataStorageTime = endQueryResultMetadataStorageTime;
    }
    
    public Long getCacheNumOfInsertedRows() {
        return cacheNumOfInsertedRows;
    }
    
    public void setCacheNumOfInsertedRows(Long cacheNumOfInsertedRows) {
        this.cacheNumOfInsertedRows = cacheNumOfInsertedRows;
    }
    
    public String getCacheSqlViewName() {
        return cacheSqlViewName;
    }

    public void setCacheSqlViewName(String cacheSqlViewName) {
        this.cacheSqlViewName = cacheSqlViewName;
    }
    
    public Date getStartDataStorageTime() {
        return startDataStorageTime;
    }

    public void setStartDataStorageTime(Date startDataStorageTime) {
        this.startDataStorageTime = startDataStorageTime;
    }
    
    public Date getEndDataStorageTime() {
        return endDataStorageTime;
    }

    public void setEndDataStorageTime(Date endDataStorageTime) {
        this.endDataStorageTime = endDataStorageTime;
    }
    
    public long getAdjustedSwapMaxSize() {
        return adjustedSwapMaxSize;
    }
    
    public void setAdjustedSwapMaxSize(long adjustedSwapMaxSize) {
        this.adjustedSwapMaxSize = adjustedSwapMaxSize;
    }
    
    public boolean isBulkLoad() {
        return bulkLoad;
    }

    public void setBulkLoad(boolean bulkLoad) {
        this.bulkLoad = bulkLoad;
    }

    public boolean isDirectLoad() {
        return directLoad;
    }

    public void setDirectLoad(boolean directLoad) {
        this.directLoad = directLoad;
    }

    public Boolean isComputeStatsOnTarget() {
        return computeStatsOnTarget;
    }

    public void setComputeStatsOnTarget(Boolean computeStatsOnTarget) {
        this.computeStatsOnTarget = computeStatsOnTarget;
    }

    public boolean isDistinct() {
        return isDistinct;
    }
    
    public void setDistinct(boolean isDistinct) {
        this.isDistinct = isDistinct;
    }
    
    public Long getEstimatedRows() {
        return estimatedRows;
    }

    public void setEstimatedRows(Long estimatedRows) {
        this.estimatedRows = estimatedRows;
    }

    public Double getEstimatedRowSize() {
        return estimatedRowSize;
    }

    public void setEstimatedRowSize(Double estimatedRowSize) {
        this.estimatedRowSize = estimatedRowSize;
    }

    public Long getRowsReadFromTablesInSource() {
        return rowsReadFromTablesInSource;
    }

    public void setRowsReadFromTablesInSource(Long rowsReadFromTablesInSource) {
        this.rowsReadFromTablesInSource = rowsReadFromTablesInSource;
    }

    public Double getBytesReadFromTablesInSource() {
        return bytesReadFromTablesInSource;
    }

    public void setBytesReadFromTablesInSource(Double bytesReadFromTablesInSource) {
        this.bytesReadFromTablesInSource = bytesReadFromTablesInSource;
    }

    /**
     * Looks up the entry under the type's integer code; returns null both when no timing has been
     * recorded and when this type has no entry, and a null type throws NullPointerException.
     */
    public Long getTimeInNanos(NanoTimeOperationType type) {
        if (timesInNanos == null) {
            return null;
        }
        return timesInNanos.get(type.getValue());
    }

    public void setTimeInNanos(NanoTimeOperationType type, Long time) {
        // The map is created on the first recorded time; a second call for the same type replaces
        // the earlier value rather than adding to it.
        if (timesInNanos == null) {
            timesInNanos = new HashMap<Integer, Long>();
        }
        timesInNanos.put(type.getValue(), time);
    }

    /**
     * Passing null clears all timings, so hasTimesInNanos turns false again. Otherwise the entries
     * are copied into a new map keyed by each type's code, so later changes to the caller's map do
     * not reach this plan and any earlier timings are dropped; a null key throws
     * NullPointerException.
     */
    public void setTimesInNanos(Map<NanoTimeOperationType, Long> timesInNanos) {
        if (timesInNanos == null) {
            this.timesInNanos = null;
            return;
        }
        Map<Integer, Long> newTimesInNanos = new HashMap<Integer, Long>();
        for (Map.Entry<NanoTimeOperationType, Long> entry : timesInNanos.entrySet()) {
            newTimesInNanos.put(entry.getKey().getValue(), entry.getValue());
        }
        this.timesInNanos = newTimesInNanos;
    }

    /**
     * True once any timing map exists, even an empty one made by setTimesInNanos with an empty
     * map.
     */
    public boolean hasTimesInNanos() {
        return timesInNanos != null;
    }

    /**
     * Sums the times whose operation type is flagged as part of the aggregated time. For example
     * MAIN=100, ROW_RECEPTION=40 and SYNCHRONIZATION=25 give 140, because SYNCHRONIZATION is not
     * flagged. Returns null when no map exists and 0 when it is empty or holds no flagged type; a
     * flagged entry with a null time throws NullPointerException on unboxing.
     */
    public Long getAggregatedTimeInNanos() {
        if (timesInNanos == null) {
            return null;
        }

        long aggregatedTime = 0L;
        for (Map.Entry<Integer, Long> entry : timesInNanos.entrySet()) {
            // Keys are turned back into types through valueOf(int); a code matching no constant
            // becomes UNKNOWN, which is excluded from the sum.
            if (NanoTimeOperationType.valueOf(entry.getKey()).isPartOfAggregatedTime()) {
                aggregatedTime += entry.getValue().longValue();
            }
        }
        return aggregatedTime;
    }

    public Set<String> getNoSimplificationCauses() {
        return noSimplificationCauses;
    }

    /**
     * Stored in a HashSet, so adding the same cause twice keeps one copy and iteration order need
     * not match the order of addition.
     */
    public void addNoSimplificationCause(String noSimplificationCause) {
        if (noSimplificationCauses == null) {
            noSimplificationCauses = new HashSet<String>();
        }

        noSimplificationCauses.add(noSimplificationCause);
    }

    public Set<String> getQueryBlockIds() {
        return queryBlockIds;
    }

    public void setQueryBlockIds(Set<String> queryBlockIds) {
        this.queryBlockIds = queryBlockIds;
    }

    /**
     * Identifies each timed operation by an integer code, used as the key of timesInNanos,
     * together with its nameInTrace and two flags: whether its time counts toward
     * getAggregatedTimeInNanos and the partOfNJoin flag.
     */
    public enum NanoTimeOperationType {
        UNKNOWN(0, "unknownTime", false, false),
        MAIN(1, "mainTime", true, true),
        ROW_RECEPTION(2, "rowReceptionTime", true, false),
        LEFT_ROW_RECEPTION(3, "fstRowReceptionTime", true, true),
        RIGHT_ROW_RECEPTION(4, "sndRowReceptionTime", true, true),
        MASKING(5, "maskingTime", true, false),
        SYNCHRONIZATION(6, "synchronizationTime", false, false),
        UNSAVED_SUBPLANS(7, "unsavedSubplansTime", false, true),
        ORDER_BY_MAIN(8, "orderByMainTime", true, true),
        ORDER_BY_ROW_RECEPTION(9, "orderByRowReceptionTime", true, true);

        private final int value;

        private final String nameInTrace;

        private final boolean partOfAggregatedTime;

        private final boolean partOfNJoin;

        NanoTimeOperationType(int value, String nameInTrace, boolean partOfAggregatedTime, boolean partOfNJoin) {
            this.value = value;
            this.nameInTrace = nameInTrace;
            this.partOfAggregatedTime = partOfAggregatedTime;
            this.partOfNJoin = partOfNJoin;
        }

        public int getValue() {
            return this.value;
        }

        public final String getNameInTrace() {
            return this.nameInTrace;
        }

        public boolean isPartOfAggregatedTime() {
            return this.partOfAggregatedTime;
        }

        public boolean isPartOfNJoin() {
            return this.partOfNJoin;
        }

        /**
         * Linear search over all constants by code; unlike the built-in valueOf(String), an
         * unknown code does not throw but yields UNKNOWN, so valueOf(42) returns UNKNOWN.
         */
        public static NanoTimeOperationType valueOf(int value) {
            for (NanoTimeOperationType n : NanoTimeOperationType.values()) {
                if (n.value == value) {
                    return n;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Holds nanosecond times keyed by NanoTimeOperationType code, so each type has at most one
     * entry; it stays null until a time is recorded.
     */
    private Map<Integer, Long> timesInNanos = null;
}
