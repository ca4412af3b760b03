package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Database created resource configuration value object.
 * 
 * Value Object
 */
public class EditableDataSourceConfigVO extends VDBObject implements ICloneable<EditableDataSourceConfigVO> {

  protected static final long serialVersionUID = -6101617134813246234L;

  private static final String UNKNOWN = "unknown";

  private Boolean execute;
  private Boolean write;
  private Boolean metadata;

  /**
   * Returns {@code true} if the datasource has 'execute' permission, or {@code false} otherwise.
   */
  public Boolean getExecutePrivilege() {
    return execute;
  }

  /**
   * Sets whether the datasource has 'execute' permission.
   * 
   * @param execute {@code true} if the datasource has 'execute' permission, or {@code false}
   *        otherwise.
   */
  public void setExecutePrivilege(Boolean execute) {
    this.execute = execute;
  }

  /**
   * Returns {@code true} if the datasource has 'write' permission, or {@code false}
   * otherwise.
   */
  public Boolean getWritePrivilege() {
    return write;
  }

  /**
   * Sets whether the datasource has 'write' permission.
   * 
   * @param write {@code true} if the datasource has 'write' permission, or
   *        {@code false} otherwise.
   */
  public void setWritePrivilege(Boolean write) {
    this.write = write;
  }

  /**
   * Returns {@code true} if the datasource has 'metadata' permission, or
   * {@code false} otherwise.
   */
  public Boolean getMetadataPrivilege() {
    return metadata;
  }

  /**
   * Sets whether the datasource has 'metadata' permission.
   * 
   * @param metadata {@code true} if the datasource has 'metadata' permission, or
   *        {@code false} otherwise.
   */
  public void setMetadataPrivilege(Boolean metadata) {
    this.metadata = metadata;
  }

  /**
   * Returns a string representation of the object.
   * 
   * @return a string representation of the object.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();

    sb.append("METADATA: ");
    // Null flags print as the word "unknown" so that an unset privilege is not mistaken for false.
    sb.append(metadata != null ? metadata.toString() : UNKNOWN);
    sb.append(" EXECUTE: ");
    sb.append(execute != null ? execute.toString() : UNKNOWN);
    sb.append(" WRITE: ");
    sb.append(write != null ? write.toString() : UNKNOWN);

    return sb.toString();
  }

  @Override
  public EditableDataSourceConfigVO copy() {
    EditableDataSourceConfigVO config = new EditableDataSourceConfigVO();
    config.setName(getName());
    config.setExecutePrivilege(getExecutePrivilege());
    config.setWritePrivilege(getWritePrivilege());
    config.setMetadataPrivilege(getMetadataPrivilege());
    return config;
  }

}
