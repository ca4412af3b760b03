/*
 * Describes one connection filter as a node in a singly linked chain. Each node names its filter
 * class and VQL keyword, holds its parameter list and points to the next filter. The string
 * constants pair class names with VQL keywords for the built-in filter kinds. copy duplicates the
 * whole chain and every parameter, so the result shares no nodes or parameter objects with the
 * original.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.List;

public class ConnectionFilterVO extends VDBObject implements ICloneable<ConnectionFilterVO> {

  protected static final long serialVersionUID = -3696173569172427717L;
  
  public static final String CUSTOM_CLASS_NAME = "CustomConnectionFilter";
  @Deprecated
  public static final String CRYPT_CLASS_NAME = "CryptConnectionFilter";
  
  public static final String NEW_CRYPT_CLASS_NAME = "NewCryptConnectionFilter";  
  public static final String DECOMPRESSZIP_CLASS_NAME = "DeCompressZipConnectionFilter";
  public static final String DECOMPRESSGZIP_CLASS_NAME = "DeCompressGZipConnectionFilter";
  
  
  @Deprecated
  public static final String CRYPT_VQL_NAME = "DECRYPT";  
  public static final String NEW_CRYPT_VQL_NAME = "DECRYPTAES256";
  public static final String DECOMPRESSZIP_VQL_NAME = "UNZIP";
  public static final String DECOMPRESSGZIP_VQL_NAME = "GUNZIP";
  public static final String CUSTOM_VQL_NAME = "CUSTOM";

  /**
   * Next filter in the chain; null marks the last one.
   */
  private ConnectionFilterVO nextFilterVO;
  private List<ConnectionFilterParamVO> parameters;
  private String connectionFilterClassName;
  private String vqlName;

  public ConnectionFilterVO() {
    super();
  }

  public ConnectionFilterVO getNextFilterVO() {
    return nextFilterVO;
  }

  public void setNextFilterVO(final ConnectionFilterVO nextFilterVO) {
    this.nextFilterVO = nextFilterVO;
  }

  public List<ConnectionFilterParamVO> getParameters() {
    return parameters;
  }

  public void setParameters(final List<ConnectionFilterParamVO> parameters) {
    this.parameters = parameters;
  }

  public String getConnectionFilterClassName() {
    return connectionFilterClassName;
  }

  public void setConnectionFilterClassName(final String connectionFilterClassName) {
    this.connectionFilterClassName = connectionFilterClassName;
  }

  public String getVqlName() {
    return vqlName;
  }

  public void setVqlName(final String vqlName) {
    this.vqlName = vqlName;
  }
  
  @Override
  public ConnectionFilterVO copy() {
    ConnectionFilterVO out = null;
    try {
      // The fields are reassigned below whether or not cloning succeeded, so the fallback instance
      // ends up with the same values.
      out = (ConnectionFilterVO) super.clone();
    } catch (CloneNotSupportedException e) {
      out = new ConnectionFilterVO();
    }
    out.setVqlName(this.vqlName);
    out.setConnectionFilterClassName(this.connectionFilterClassName);
    if(this.nextFilterVO != null) {
      // Recursive, with one copy call per remaining node: a chain of three filters yields three
      // new nodes.
      out.setNextFilterVO(this.nextFilterVO.copy());
    }
    if(this.parameters != null) {
      // A new list is built so that adding or removing parameters on the copy leaves the original
      // list untouched; a null list is left unset.
      List<ConnectionFilterParamVO> outParameters = new ArrayList<ConnectionFilterParamVO>(this.parameters.size());
      for(ConnectionFilterParamVO param : this.parameters) {
        outParameters.add(param.copy());
      }
      out.setParameters(outParameters);
    }
    return out;
  }

}
