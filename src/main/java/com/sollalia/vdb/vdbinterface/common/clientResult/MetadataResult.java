/*
 * Carries column metadata for a result as a list of MetadataField entries, with an optional
 * QueryMetadataVO alongside. It can wrap another PartialResult through the inherited decorated
 * link. Rendering goes through accept, which hands this object to the visitor's format overload.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query.QueryMetadataVO;

import java.util.List;

public class MetadataResult extends PartialResult {

  protected static final long serialVersionUID = 3978141045647487545L;
  /**
   * Null until the list constructor or setFields supplies it; the list reference is stored as
   * given.
   */
  private List<MetadataField> _fields = null;

  private QueryMetadataVO queryMetadataVO = null;

  public MetadataResult() {
    super();
  }

  public MetadataResult(PartialResult result) {
    super();
    _decorated = result;
  }

  public MetadataResult(List<MetadataField> fields) {
    super();
    _fields = fields;
  }

  public List<MetadataField> getFields() {
    return _fields;
  }

  public void setFields(List<MetadataField> fields) {
    _fields = fields;
  }

  public QueryMetadataVO getQueryMetadataVO() {
    return queryMetadataVO;
  }

  public void setQueryMetadataVO(QueryMetadataVO queryMetadataVO) {
    this.queryMetadataVO = queryMetadataVO;
  }

  @Override
  public void accept(PartialResultVisitor visitor) throws com.sollalia.vdb.vdbinterface.common.clientResult.VQLException {
    visitor.format(this);
  }

}
