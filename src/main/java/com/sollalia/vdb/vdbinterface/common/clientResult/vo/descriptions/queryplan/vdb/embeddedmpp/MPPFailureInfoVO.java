package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.embeddedmpp;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Failure of a query run by the embedded MPP engine; its presence marks the MPP plan as not
 * completed.
 */
public class MPPFailureInfoVO extends VDBObject {

    /**
     * Kept fixed so serialized instances stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 3160938220941744027L;
}
