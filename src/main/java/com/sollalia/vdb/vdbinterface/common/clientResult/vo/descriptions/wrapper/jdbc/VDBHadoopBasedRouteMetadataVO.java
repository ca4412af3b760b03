/*
 * Wraps an ExternalDataRouteVO as a VDBObject so that a route listing can be carried as a
 * description result. The listing can be supplied to the constructor or set later; the no-argument
 * constructor leaves it null.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.externaldata.ExternalDataRouteVO;

public class VDBHadoopBasedRouteMetadataVO extends VDBObject  {

    private static final long serialVersionUID = -1796838920708862812L;

    private ExternalDataRouteVO hadoopBasedRouteMetadataVO;

    public VDBHadoopBasedRouteMetadataVO() {}

    public VDBHadoopBasedRouteMetadataVO(ExternalDataRouteVO hadoopBasedRouteMetadataVO) {
        this.hadoopBasedRouteMetadataVO = hadoopBasedRouteMetadataVO;
    }

    public ExternalDataRouteVO getHadoopBasedRouteMetadataVO() {
        return hadoopBasedRouteMetadataVO;
    }

    public void setHadoopBasedRouteMetadataVO(ExternalDataRouteVO metadataVO) {
        this.hadoopBasedRouteMetadataVO = metadataVO;
    }

    public String toString() {
        // Delegates to the listing's multi-line report, so the listing must be set before this is
        // called.
        return hadoopBasedRouteMetadataVO.toString();
    }
}
