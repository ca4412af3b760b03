/*
 * Describes one operation of a published service: its name (kept as the inherited name), an
 * operation type code, the schema it queries with its type, database and wrapper type, the VQL
 * text, the input parameters and the return description. copy builds a new operation with cloned
 * parameters and a copied return; equals delegates field comparison to sameParameters, which a
 * subclass can reuse, and hashCode folds the same nine values. sollaliaHash derives a hex digest
 * in which nothing but the parameters feeds the hashed text, so two operations that differ only in
 * name or VQL produce the same hash.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import org.apache.commons.codec.binary.Hex;
import com.sollalia.util.clone.ICloneable;
import com.sollalia.util.hash.HashUtils;
import com.sollalia.util.hash.IHasheable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServiceOperationVO extends VDBObject
    implements ICloneable<ServiceOperationVO>, IHasheable {

  protected static final long serialVersionUID = -8180995933568885226L;

  /**
   * Operation type codes; only these four get a label in toString, and setOperationType accepts
   * any int.
   */
  public static final int SELECT = 1;
  public static final int INSERT = 10;
  public static final int UPDATE = 11;
  public static final int DELETE = 12;

  /**
   * Schema type codes; toString labels the first three, while QUERY_SCHEMA and any other value
   * print empty parentheses.
   */
  public static final int VIEW_SCHEMA = 20;
  public static final int STOREDPROCEDURE_SCHEMA = 21;
  public static final int WRAPPER_SCHEMA = 22;
  public static final int QUERY_SCHEMA = 23;

  private String vqlSentence = null;
  private String vqlSentencePattern = null;
  private int operationType = SELECT;
  /**
   * -1 matches none of the schema constants, so a new operation reports no schema kind until
   * setSchemaType is called.
   */
  private int schemaType = -1;
  private String wrapperType = null;
  private String schemaName = null;
  private String schemaDatabase = null;
  /**
   * Starts as an empty list so addServiceParameter works at once; copy and addServiceParameter
   * need it non-null, while hashCode, equals and sollaliaHash accept null.
   */
  private List<ServiceParameterVO> serviceParameters = new ArrayList<ServiceParameterVO>();
  private ServiceReturnVO serviceReturn = null;
  private String inputsName = null;

  /**
   * Constructor
   * 
   * @param operationName
   */
  public ServiceOperationVO(final String operationName) {
    // The operation name is kept in the inherited VDBObject name, so getOperationName,
    // setOperationName and getName all read or write the same value.
    super.setName(operationName);
  }

  /**
   * @return Operation name
   */
  public String getOperationName() {
    return super.getName();
  }

  /**
   * @param operationName
   *          Operation name
   */
  public void setOperationName(final String operationName) {
    super.setName(operationName);
  }

  /**
   * @return Operation type
   */
  public int getOperationType() {
    return this.operationType;
  }

  /**
   * @param operationType
   *          Operation type
   */
  public void setOperationType(final int operationType) {
    this.operationType = operationType;
  }

  /**
   * @return Schema type
   */
  public int getSchemaType() {
    return this.schemaType;
  }

  /**
   * @param schemaType
   *          Schema type
   */
  public void setSchemaType(final int schemaType) {
    this.schemaType = schemaType;
  }

  /**
   * @return Schema name
   */
  public String getSchemaName() {
    return this.schemaName;
  }

  /**
   * @param schemaName
   *          Schema name
   */
  public void setSchemaName(final String schemaName) {
    this.schemaName = schemaName;
  }

  /**
   * @return Schema database
   */
  public String getSchemaDatabase() {
    return this.schemaDatabase;
  }

  /**
   * @param schemaDatabase
   *          Schema database
   */
  public void setSchemaDatabase(final String schemaDatabase) {
    this.schemaDatabase = schemaDatabase;
  }

  /**
   * @return Service parameters
   */
  public List<ServiceParameterVO> getServiceParameters() {
    return this.serviceParameters;
  }

  /**
   * @param serviceParameters
   *          Service parameters
   */
  public void setServiceParameters(final List<ServiceParameterVO> serviceParameters) {
    // Stores the caller's list itself, so later changes the caller makes to that list show up
    // here.
    this.serviceParameters = serviceParameters;
  }

  /**
   * @param serviceParameter
   *          Service parameter
   */
  public void addServiceParameter(final ServiceParameterVO serviceParameter) {
    // Appends at the end, so parameter order follows call order, which equals, hashCode and
    // sollaliaHash all depend on.
    this.serviceParameters.add(serviceParameter);
  }

  /**
   * @return Service return
   */
  public ServiceReturnVO getServiceReturn() {
    return this.serviceReturn;
  }

  /**
   * @param serviceReturn
   *          Service return
   */
  public void setServiceReturn(final ServiceReturnVO serviceReturn) {
    this.serviceReturn = serviceReturn;
  }

  /**
   * @return VQL sentence
   */
  public String getVqlSentence() {
    return this.vqlSentence;
  }

  /**
   * @param vqlSentence
   *          VQL sentence
   */
  public void setVqlSentence(final String vqlSentence) {
    this.vqlSentence = vqlSentence;
  }

  /**
   * @return VQL sentence pattern
   */
  public String getVqlSentencePattern() {
    return this.vqlSentencePattern;
  }

  /**
   * @param vqlSentencePattern
   *          VQL sentence pattern
   */
  public void setVqlSentencePattern(final String vqlSentencePattern) {
    this.vqlSentencePattern = vqlSentencePattern;
  }

  /**
   * @return Wrapper type
   */
  public String getWrapperType() {
    return this.wrapperType;
  }

  /**
   * @param wrapperType
   *          Wrapper type
   */
  public void setWrapperType(final String wrapperType) {
    this.wrapperType = wrapperType;
  }

  /**
   * @return Input name
   */
  public String getInputsName() {
    return this.inputsName;
  }

  /**
   * @param inputsName
   *          Input name
   */
  public void setInputsName(final String inputsName) {
    this.inputsName = inputsName;
  }

  @Override
  public ServiceOperationVO copy() {
    // Each parameter is added through clone() in list order and the return through copy(), with
    // null kept as null; string fields are shared, which is harmless since strings are immutable.
    final ServiceOperationVO newSO = new ServiceOperationVO(super.getName());
    final Iterator<ServiceParameterVO> iterator = this.serviceParameters.iterator();
    while (iterator.hasNext()) {
      newSO.addServiceParameter((ServiceParameterVO) iterator.next().clone());
    }
    newSO.setOperationType(this.operationType);
    newSO.setSchemaType(this.schemaType);
    newSO.setSchemaName(this.schemaName);
    newSO.setSchemaDatabase(this.schemaDatabase);
    newSO.setVqlSentence(this.vqlSentence);
    newSO.setWrapperType(this.wrapperType);
    newSO.setServiceReturn(this.serviceReturn == null ? null : (ServiceReturnVO) this.serviceReturn.copy());
    newSO.setInputsName(this.inputsName);
    return newSO;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Folds the same nine values that sameParameters compares, so equal operations hash alike; the
    // parameter list contributes List.hashCode, which depends on element order.
    result = prime * result + (super.getName() == null ? 0 : super.getName().hashCode());
    result = prime * result + this.operationType;
    result = prime * result + (this.schemaName == null ? 0 : this.schemaName.hashCode());
    result = prime * result + this.schemaType;
    result = prime * result + (this.serviceParameters == null ? 0 : this.serviceParameters.hashCode());
    result = prime * result + (this.serviceReturn == null ? 0 : this.serviceReturn.hashCode());
    result = prime * result + (this.vqlSentence == null ? 0 : this.vqlSentence.hashCode());
    result = prime * result + (this.inputsName == null ? 0 : this.inputsName.hashCode());
    result = prime * result + (this.wrapperType == null ? 0 : this.wrapperType.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ServiceOperationVO other = (ServiceOperationVO) obj;
    // After the exact class check, field comparison goes to sameParameters, which assumes other is
    // non-null.
    return this.sameParameters(other);
  }

  /**
   * Compares name, operation type, schema name, schema type, parameters, return, VQL sentence,
   * inputs name and wrapper type in that order and stops at the first difference; parameter lists
   * must hold equal elements in the same order, so the same parameters in a different order do not
   * match.
   */
  protected boolean sameParameters(final ServiceOperationVO other) {
    if (super.getName() == null) {
      if (other.getName() != null) {
        return false;
      }
    } else if (!super.getName().equals(other.getName())) {
      return false;
    }
    if (this.operationType != other.operationType) {
      return false;
    }
    if (this.schemaName == null) {
      if (other.schemaName != null) {
        return false;
      }
    } else if (!this.schemaName.equals(other.schemaName)) {
      return false;
    }
    if (this.schemaType != other.schemaType) {
      return false;
    }
    if (this.serviceParameters == null) {
      if (other.serviceParameters != null) {
        return false;
      }
    } else if (!this.serviceParameters.equals(other.serviceParameters)) {
      return false;
    }
    if (this.serviceReturn == null) {
      if (other.serviceReturn != null) {
        return false;
      }
    } else if (!this.serviceReturn.equals(other.serviceReturn)) {
      return false;
    }
    if (this.vqlSentence == null) {
      if (other.vqlSentence != null) {
        return false;
      }
    } else if (!this.vqlSentence.equals(other.vqlSentence)) {
      return false;
    }
    if (this.inputsName == null) {
      if (other.inputsName != null) {
        return false;
      }
    } else if (!this.inputsName.equals(other.inputsName)) {
      return false;
    }
    if (this.wrapperType == null) {
      if (other.wrapperType != null) {
        return false;
      }
    } else if (!this.wrapperType.equals(other.wrapperType)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("Name: ");
    sb.append(this.getName()).append("\n");
    sb.append("Type: ");
    // Unknown operation codes leave the Type line blank; for example an INSERT on view v prints
    // Type: INSERT and then Schema: 'v' (VIEW).
    switch (this.operationType) {
      case SELECT:
        sb.append("SELECT");
        break;
      case INSERT:
        sb.append("INSERT");
        break;
      case UPDATE:
        sb.append("UPDATE");
        break;
      case DELETE:
        sb.append("DELETE");
        break;
      default:
        break;
    }
    sb.append("\n");
    // The schema name goes through string concatenation, so a null name prints as 'null'.
    sb.append("Schema: '").append(this.schemaName + "' (");
    switch (this.schemaType) {
      case VIEW_SCHEMA:
        sb.append("VIEW");
        break;
      case STOREDPROCEDURE_SCHEMA:
        sb.append("STOREDPROCEDURE");
        break;
      case WRAPPER_SCHEMA:
        sb.append("WRAPPER ").append(this.wrapperType.toUpperCase());
        break;
      default:
        break;
    }
    sb.append(")\n");
    sb.append("VQL: '").append(this.vqlSentence).append("'").append("\n");
    sb.append("inputs:").append("\n");
    sb.append(PrintUtils.printList(this.serviceParameters, "\n"));
    sb.append("output:").append("\n");
    // StringBuilder.append(Object) writes null for a missing return instead of failing.
    sb.append(this.serviceReturn).append("\n");
    return sb.toString();
  }

  @Override
  public String sollaliaHash(final Digest digest) {
    // Delegates with a null version.
    return this.sollaliaHash(digest, null);
  }

  @Override
  public String sollaliaHash(final Digest digest, final String version) {
    // Concatenates the per-parameter hashes from HashUtils in list order, then digests that text
    // and hex-encodes it; with parameters p1 and p2 the input is hash(p1) followed by hash(p2), so
    // swapping them changes the result, and an empty or null list digests an empty byte array.
    final StringBuilder hashes = new StringBuilder();
    if (this.serviceParameters != null) {
      for (final ServiceParameterVO sp : this.serviceParameters) {
        hashes.append(HashUtils.sollaliaHash(digest, version, sp));
      }
    }
    return Hex.encodeHexString(digest.digest(hashes.toString().getBytes()));
  }

}
