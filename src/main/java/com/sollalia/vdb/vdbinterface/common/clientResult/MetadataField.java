package com.sollalia.vdb.vdbinterface.common.clientResult;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.io.Serializable;
import java.util.Map;

/**
 * Describes one column of a result: its name, its type and optional properties (precision,
 * scale, ...), sent by the server inside a MetadataResult.
 */
public class MetadataField implements Serializable {

  protected static final long serialVersionUID = -2296403985127453562L;

  private String name;
  private TypeVO type;
  private Map<String, Object> properties;

  /**
   * Stores the given map itself, not a copy, so later changes to it show through getProperties. A
   * null map stays null.
   */
  public MetadataField(String name, TypeVO type, Map<String, Object> properties) {
    this.name = name;
    this.type = type;
    this.properties = properties;
  }

  public String getName() {
    return name;
  }

  public TypeVO getType() {
    return type;
  }

  public Map<String, Object> getProperties() {
    return properties;
  }

}
