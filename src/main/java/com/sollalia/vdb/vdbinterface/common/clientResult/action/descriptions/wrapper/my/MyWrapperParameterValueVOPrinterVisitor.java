/*
 * Builds the PARAMETERS clause for a wrapper or data source by visiting each typed parameter value
 * and appending "name = value" to one shared StringBuilder. Each visit formats its value in one of
 * three ways: masked as asterisks, turned into a property variable through
 * VQLPropertiesExtractorUtil, or written literally. Masking applies when the value is
 * environment-dependent and hiding is on. The property variable is used when the value is
 * environment-dependent and properties are requested. Call setIsDatasourceParameter before
 * visiting, and call getResult once, after all visits, because it closes the clause.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterBooleanValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterDecimalValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterDoubleValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterFloatValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterIntegerValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterLongValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterRouteValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterStringValueVO;

public final class MyWrapperParameterValueVOPrinterVisitor implements MyWrapperParameterValueVOVisitor {
  /**
   * Appended to a parameter name to form the companion property that records whether the string
   * value is encrypted.
   */
  private static final String ENCRYPTED_STRING_PROPERTY_KEY_APPENDER = ".encrypted";
  private static final String ENCRYPTED_STRING_PROPERTY_VALUE_APPENDER = "ENCRYPTED";

  private boolean generateProperties;
  private boolean hideEnvSpecValues;
  private boolean includeEnvSpecificElements;
  private boolean clearUserPassword;
  private VQLPropertiesVO vqlProperties;

  private String dbName;
  private String elementType;
  private String elementName;
  private String folder;

  /**
   * An empty builder means no parameter has been added yet; addParameter relies on this to choose
   * between opening the clause and adding a comma.
   */
  private StringBuilder result;

  /**
   * Fixed once in the constructor from severalLines.
   */
  private final String parametersPrefix;
  private final String parametersSuffix;
  private final String commaSuffix;
  private final String rparenPrefix;

  /**
   * Passed to every property extraction and route conversion; false unless
   * setIsDatasourceParameter changes it.
   */
  private boolean isDatasourceParameter = false;

  public MyWrapperParameterValueVOPrinterVisitor(boolean severalLines, boolean generateProperties,
      boolean hideEnvSpecValues, VQLPropertiesVO vqlProperties, String dbName,
      String elementType, String elementName, String folder,
      boolean includeEnvSpecificElements, boolean clearUserPassword) {

    this.generateProperties = generateProperties;
    this.hideEnvSpecValues = hideEnvSpecValues;
    this.includeEnvSpecificElements = includeEnvSpecificElements;
    this.vqlProperties = vqlProperties;
    this.dbName = dbName;
    this.elementType = elementType;
    this.elementName = elementName;
    this.clearUserPassword = clearUserPassword;
    this.folder = folder;
    this.result = new StringBuilder();

    // In single-line mode two parameters give " PARAMETERS (k1 = v1, k2 = v2)", with keys as
    // quoted by UtilConverter. Multi-line mode opens the clause on a new indented line, puts each
    // parameter on its own deeper-indented line, and puts the closing parenthesis on its own line.
    if (severalLines) {
      this.parametersPrefix = "\n    ";
      this.parametersSuffix = "\n      ";
      this.commaSuffix = this.parametersSuffix;
      this.rparenPrefix = this.parametersPrefix;
    } else {
      this.parametersPrefix = " ";
      this.parametersSuffix = "";
      this.commaSuffix = this.parametersPrefix;
      this.rparenPrefix = this.parametersSuffix;
    }
  }

  /**
   * Plain output: no properties, no hiding, no environment-specific elements, and null naming
   * context, so the scalar visits never reach the property-extraction branch.
   */
  public MyWrapperParameterValueVOPrinterVisitor(boolean severalLines) {
    this(severalLines, false, false,
        null, null, null, null, null,
        false, false);
  }

  private boolean hasElements() {
    return this.result.length() > 0;
  }

  /**
   * Only the key is quoted and escaped here; the value must arrive already formatted.
   */
  private void addParameter(String key, String value) {
    if (this.hasElements()) {
      this.result.append(",").append(this.commaSuffix);
    } else {
      this.result.append(this.parametersPrefix).append("PARAMETERS (").append(this.parametersSuffix);
    }
    this.result.append(UtilConverter.surroundAndEscapeLiteral(key, this.generateProperties));
    this.result.append(" = ");
    this.result.append(value);
  }

  /**
   * Returns an empty string when nothing was added, so callers can append it unconditionally; each
   * further call appends another closing parenthesis.
   */
  public String getResult() {
    if (this.hasElements()) {
      this.result.append(this.rparenPrefix).append(")");
    }
    return this.result.toString();
  }

  @Override
  public void visite(MyWrapperParameterStringValueVO stringVO) {
    // If it has a value
    String cleanValue = stringVO.getValue();
    // Null or empty strings are skipped, so no parameter appears for them.
    if (StringUtils.isNotEmpty(cleanValue)) {

      if (stringVO.isEncrypted()) {
        // The returned value replaces the original for all later formatting, including the
        // extracted property.
        cleanValue = EncValueUtil.resetIfRequired(cleanValue);
      }

      // We generate the value
      String paramValue;
      if (stringVO.isEnvDependent() && this.generateProperties) {
        // If it's environment dependent and properties are required, a variable
        // name is generated and the value is returned as property
        paramValue = UtilConverter.surroundAndEscapeLiteral(
            VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapperOrDatasource(
                this.dbName, this.elementType, this.elementName, this.folder,
                stringVO.getName(), cleanValue, this.vqlProperties,
                this.isDatasourceParameter,
                !this.hideEnvSpecValues));

        // If it can be encrypted, the property for the Encrypted value must be also
        // generated
        if (stringVO.canBeEncrypted()) {
          // The companion is named by appending .encrypted to the parameter name and holds
          // ENCRYPTED or an empty string; its variable follows the main one after a space.
          String encryptedValue = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapperOrDatasource(
              this.dbName, this.elementType, this.elementName, this.folder,
              stringVO.getName() + ENCRYPTED_STRING_PROPERTY_KEY_APPENDER,
              stringVO.isEncrypted() ? ENCRYPTED_STRING_PROPERTY_VALUE_APPENDER
                  : "",
              this.vqlProperties, this.isDatasourceParameter,
              !this.hideEnvSpecValues);

          paramValue = paramValue + " " + encryptedValue;
        }
      } else {
        // A literal encrypted value gets " ENCRYPTED" after its escaped text; a masked value
        // carries no marker.
        paramValue = (stringVO.isEnvDependent() && this.hideEnvSpecValues) ? "********"
            // If it's not environment dependent or properties are not required,
            // the value is returned literally
            : UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(cleanValue,
                this.generateProperties)
                + (stringVO.isEncrypted() ? " ENCRYPTED" : "");
      }

      this.addParameter(stringVO.getName(), paramValue);
    }
  }

  @Override
  public void visite(MyWrapperParameterRouteValueVO routeValueVO) {
    // A null route adds nothing; otherwise UtilConverter.toVQL converts it with the parameter name
    // plus .ROUTE as its property name and a four-space indent.
    RouteVO routeVO = routeValueVO.getValue();
    if (routeVO != null) {
      String routeParamValue = "ROUTE "
          + UtilConverter.toVQL(routeVO, true, this.generateProperties, this.hideEnvSpecValues, this.vqlProperties,
          dbName, elementType,
          elementName, routeValueVO.getName() + ".ROUTE", folder, "    ", this.includeEnvSpecificElements,
          clearUserPassword, this.isDatasourceParameter);

      this.addParameter(routeValueVO.getName(), routeParamValue);
    }
  }

  public void visite(MyWrapperParameterBooleanValueVO booleanValueVO) {
    // Masking is decided first, but when properties are generated the variable replaces it; hiding
    // still reaches the extractor as the negated last argument.
    String booleanParameterValue =
        (booleanValueVO.isEnvDependent() && this.hideEnvSpecValues) ?
            "********" : booleanValueVO.getValue().toString();

    if (booleanValueVO.isEnvDependent() && this.generateProperties) {
      booleanParameterValue = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapperOrDatasource(
          this.dbName, this.elementType, this.elementName, this.folder,
          booleanValueVO.getName(), booleanValueVO.getValue().toString(), this.vqlProperties,
          this.isDatasourceParameter, !this.hideEnvSpecValues);
    }

    // Unlike strings, scalar parameters are added without any emptiness check.
    this.addParameter(booleanValueVO.getName(), booleanParameterValue);
  }

  public void visite(MyWrapperParameterIntegerValueVO intVO) {
    // Same masking and property rules as the boolean visit, applied to the value's toString form.
    String intParameterValue =
        (intVO.isEnvDependent() && this.hideEnvSpecValues) ?
            "********" : intVO.getValue().toString();

    if (intVO.isEnvDependent() && this.generateProperties) {
      intParameterValue = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapperOrDatasource(
          this.dbName, this.elementType, this.elementName, this.folder,
          intVO.getName(), intVO.getValue().toString(), this.vqlProperties,
          this.isDatasourceParameter, !this.hideEnvSpecValues);
    }

    this.addParameter(intVO.getName(), intParameterValue);
  }

  public void visite(MyWrapperParameterLongValueVO longVO) {
    // Same rules as the integer visit.
    String longParameterValue =
        (longVO.isEnvDependent() && this.hideEnvSpecValues) ?
            "********" : longVO.getValue().toString();

    if (longVO.isEnvDependent() && this.generateProperties) {
      longParameterValue = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapperOrDatasource(
          this.dbName, this.elementType, this.elementName, this.folder,
          longVO.getName(), longVO.getValue().toString(), this.vqlProperties,
          this.isDatasourceParameter, !this.hideEnvSpecValues);
    }

    this.addParameter(longVO.getName(), longParameterValue);
  }

  public void visite(MyWrapperParameterFloatValueVO floatVO) {
    // Same rules as the integer visit.
    String floatParameterValue =
        (floatVO.isEnvDependent() && this.hideEnvSpecValues) ?
            "********" : floatVO.getValue().toString();

    if (floatVO.isEnvDependent() && this.generateProperties) {
      floatParameterValue = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapperOrDatasource(
          this.dbName, this.elementType, this.elementName, this.folder,
          floatVO.getName(), floatVO.getValue().toString(), this.vqlProperties,
          this.isDatasourceParameter, !this.hideEnvSpecValues);
    }

    this.addParameter(floatVO.getName(), floatParameterValue);
  }

  public void visite(MyWrapperParameterDoubleValueVO doubleVO) {
    // Same rules as the integer visit.
    String doubleParameterValue =
        (doubleVO.isEnvDependent() && this.hideEnvSpecValues) ?
            "********" : doubleVO.getValue().toString();

    if (doubleVO.isEnvDependent() && this.generateProperties) {
      doubleParameterValue = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapperOrDatasource(
          this.dbName, this.elementType, this.elementName, this.folder,
          doubleVO.getName(), doubleVO.getValue().toString(), this.vqlProperties,
          this.isDatasourceParameter, !this.hideEnvSpecValues);
    }

    this.addParameter(doubleVO.getName(), doubleParameterValue);
  }

  public void visite(MyWrapperParameterDecimalValueVO decimalVO) {
    // toPlainString writes the value without exponent notation, so 1E+3 becomes 1000 in both the
    // literal and the extracted property.
    String decimalParameterValue =
        (decimalVO.isEnvDependent() && this.hideEnvSpecValues) ?
            "********" : decimalVO.getValue().toPlainString();

    if (decimalVO.isEnvDependent() && this.generateProperties) {
      decimalParameterValue = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapperOrDatasource(
          this.dbName, this.elementType, this.elementName, this.folder,
          decimalVO.getName(), decimalVO.getValue().toPlainString(), this.vqlProperties,
          this.isDatasourceParameter, !this.hideEnvSpecValues);
    }

    this.addParameter(decimalVO.getName(), decimalParameterValue);
  }

  /**
   * Returns this so it can be chained after construction; only visits made after the call see the
   * new flag.
   */
  public MyWrapperParameterValueVOPrinterVisitor setIsDatasourceParameter(boolean datasourceParameter) {
    this.isDatasourceParameter = datasourceParameter;
    return this;
  }
}
