package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;
import java.util.Map;

/**
 * The DATAMOVEMENTPLAN (or MPPMOVEMENTPLAN) of a view: the data movements chosen for each of the
 * views it uses.
 */
public class DataMovementExecutionPlan extends VDBObject {

    protected static final long serialVersionUID = 1840277315562098734L;

    /**
     * The map is keyed by view reference, and each view may have several data movements, kept in
     * list order. The map is stored and returned as given, not copied.
     */
    private final Map<ElementReferenceVO, List<ViewDataMovementExecutionPlan>> dataMovementsByView;

    public DataMovementExecutionPlan(Map<ElementReferenceVO, List<ViewDataMovementExecutionPlan>> dataMovementsByView) {
        this.dataMovementsByView = dataMovementsByView;
    }

    public Map<ElementReferenceVO, List<ViewDataMovementExecutionPlan>> getDataMovementsByView() {
        return dataMovementsByView;
    }
}
