/*
 * Enumerates the kinds of action a resource manager rule can take, each tied to a fixed integer id
 * running from 1 to 16 in declaration order.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager;

public enum ActionTypeVO {

    STOP_QUERY_ALWAYS(1),
    STOP_QUERY_WHEN_MAX_EXECUTION_TIME_REACHED(2),
    STOP_QUERY_WHEN_MAX_NUMBER_OF_RETURNED_ROWS_REACHED(3),
    SET_EXECUTION_PRIORITY(4),
    SWITCH_QUERY_TO_GROUP(5),
    SWITCH_ALL_QUERIES_TO_GROUP(6),
    SET_MAX_NUMBER_OF_CONCURRENT_QUERIES(7),
    SET_MAX_NUMBER_OF_QUEUED_QUERIES(8),
    ACTIVATE_SIMPLIFICATIONS(9),
    DEACTIVATE_SIMPLIFICATIONS(10),
    SET_MAX_NUMBER_OF_QUERIES_PER_TIME_UNIT(11),
    ADD_VARIABLES_TO_CONTEXT(12),
    SET_MEMORY_LIMIT(13),
    SET_MAX_NUMBER_OF_CONCURRENT_QUERIES_PER_USER(14),
    STOP_QUERY_WHEN_AVERAGE_CPU_USAGE_EXCEEDS_THRESHOLD(15),
    STOP_QUERY_ON_COST_CONDITION(16);

    /**
     * Ids are unique and independent of ordinal(), so getId() stays stable even if constants are
     * reordered.
     */
    private int id;

    ActionTypeVO(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
