/*
 * Holds the description of one web service's configuration: its operations and output types, pool,
 * chunk and timeout settings, HTTP and SOAP authentication settings, naming and error-handling
 * flags, and optional RESTful and OpenAPI 2 sections. Plain getters and setters fill it, while
 * equals, hashCode, copy and toString each read their own hand-picked set of fields, so a new
 * field has to be added to each of them where it matters. addTypeMappingsIfRequired walks the
 * complex types of every operation's parameters and array return. It stores rename mappings on
 * them, using one map of already named types for the whole service so that same-named but
 * differently shaped types get numeric suffixes. sollaliaHash digests the per-operation hashes,
 * and usesCredentialsOfClientApplication decides its answer from the two authentication codes and
 * the service kind.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.clone.ICloneable;
import com.sollalia.util.hash.HashUtils;
import com.sollalia.util.hash.IHasheable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceArrayTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceRegisterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type.ServiceTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * In this object will be the description of the web service configuration
 * parameters.
 */
public class WSConfigVO extends VDBObject implements WSConfigObjectWithAuthentication, ICloneable<WSConfigVO>, IHasheable {

    protected static final long serialVersionUID = 5681328413336485418L;

    /**
     * Values for dateFormat; toString prints DATETIME only for 1 and prints DATE for any other
     * value.
     */
    public static final int DATETIME = 1;
    public static final int DATE = 2;

    /**
     * Codes stored in both httpAuthenticationType and soapAuthenticationType, with
     * NO_AUTHENTICATION as the default for both. toString names all of them on the SOAP side but
     * only some on the HTTP side, and the five listed in nonCredentialsRequiredAuth drive
     * usesCredentialsOfClientApplication.
     */
    public static final int NO_AUTHENTICATION = -1;
    public static final int HTTP_DIGEST_AUTHENTICATION = 0;
    public static final int HTTP_BASIC_AUTHENTICATION = 1;
    public static final int WSS_BASIC_AUTHENTICATION = 2;
    public static final int WSS_DIGEST_AUTHENTICATION = 5;
    public static final int HTTP_BASIC_VDP_AUTHENTICATION = 6;
    public static final int WSS_BASIC_VDP_AUTHENTICATION = 7;
    public static final int HTTP_SPNEGO_AUTHENTICATION = 8;
    public static final int HTTP_SAML2_AUTHENTICATION = 9;
    public static final int HTTP_OAUTH2_AUTHENTICATION = 10;


    /**
     * Values for identifierCasePolicy, which defaults to UPPER_CASE_POLICY; this class stores,
     * hashes, compares and copies the value but never interprets it.
     */
    public static final int UPPER_CASE_POLICY = 0;
    public static final int LOWER_CASE_POLICY = 1;
    public static final int MIXED_CASE_POLICY = 2;

    /**
     * Kind of service. toString prints HTTP authentication for SOAP_REST_TYPE and REST_5_0 and
     * SOAP authentication for SOAP_REST_TYPE and SOAP_5_0. It prints output types and operations
     * for the two SOAP kinds but the RESTful configuration for REST_5_0.
     */
    public enum WSConfigTypeVO {
        SOAP_REST_TYPE,
        SOAP_5_0,
        REST_5_0
    }

    // Output types created for this WS
    private List<ServiceOutputTypeVO> serviceOutputTypes = new ArrayList<ServiceOutputTypeVO>();

    // Operations of this service
    private List<ServiceOperationVO> _serviceOperations = new ArrayList<ServiceOperationVO>();

    /**
     * Authentication codes that usesCredentialsOfClientApplication looks up. It is a fixed-size
     * list of boxed Integers, so contains matches the autoboxed int fields by value.
     */
    private final List<Integer> nonCredentialsRequiredAuth =
        Arrays.asList(HTTP_BASIC_VDP_AUTHENTICATION, WSS_BASIC_VDP_AUTHENTICATION, HTTP_SPNEGO_AUTHENTICATION,
            HTTP_SAML2_AUTHENTICATION, HTTP_OAUTH2_AUTHENTICATION);

    // RESTful configuration
    private RESTfulServiceConfigurationVO _RESTfulConfiguration = null;

    // OpenAPI 2 configuration
    private OpenAPI2ConfigurationVO openAPI2Configuration = null;

    // Miscellaneous WS configuration
    private String chunkSize = null;
    /**
     * Sizes and timeouts are kept as strings and are not parsed anywhere in this class; null means
     * unset.
     */
    private String chunkTimeout = null;
    private String queryTimeout = null;
    private Boolean poolEnabled = null;
    private String poolMaxActive = null;
    private String poolInitSize = null;
    private int dateFormat = DATETIME;

    private String i18n = null;

    /**
     * Read together with soapAuthenticationType and wsConfigType by
     * usesCredentialsOfClientApplication; toString prints it only for SOAP_REST_TYPE and REST_5_0
     * services.
     */
    private int httpAuthenticationType = NO_AUTHENTICATION;

    private int soapAuthenticationType = NO_AUTHENTICATION;

    /**
     * The login and password pairs are compared in equals, mixed into hashCode and shared by copy,
     * but toString never prints them.
     */
    private String soapAuthLogin = null;
    private String soapAuthPassword = null;
    private String soapVDPAcceptedUsers = null;

    private String httpAuthLogin = null;
    private String httpAuthPassword = null;
    private String httpVDPAcceptedUsers = null;

    private String httpSpEntityId = null;


    private String elementDescription;
    private ElementPropertiesVO elementProperties;

    private String folder = null;

    private int identifierCasePolicy = UPPER_CASE_POLICY;
    private boolean noWrapArrays = false;
    /**
     * Boxed and may be set to null, which is why equals compares it with Objects.equals.
     */
    private Boolean caseSensitiveFieldNames = Boolean.FALSE;

    private boolean applyOutputXSLTToErrors = true;
    private boolean displayVerboseErrorMessages = true;
    private boolean raiseFaultOnIDU = false;
    private boolean forceCamelCase = false;

    /**
     * Defaults to SOAP_REST_TYPE; toString switches on it and throws NullPointerException if it
     * was set to null.
     */
    private WSConfigTypeVO wsConfigType = WSConfigTypeVO.SOAP_REST_TYPE;

    /**
     * These three are plain stored values; none of them takes part in equality or hashing.
     */
    private boolean preserveOperations = false;

    private boolean incomplete = false;

    private String database;

    /**
     * Optional OpenAPI 2 section that holds only an API version string. copy builds a new instance
     * sharing the same string, and toString renders it as apiVersion='...'. The outer class's
     * equals and hashCode do not look at it.
     */
    public static class OpenAPI2ConfigurationVO implements Serializable, ICloneable<OpenAPI2ConfigurationVO> {

        protected static final long serialVersionUID = 8138729451890448080L;

        private String apiVersion;

        public OpenAPI2ConfigurationVO() {
        }

        public OpenAPI2ConfigurationVO(String apiVersion) {
            this.apiVersion = apiVersion;
        }

        public String getApiVersion() {
            return apiVersion;
        }

        public void setApiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
        }

        @Override
        public String toString() {
            return "apiVersion='" + apiVersion + '\'';
        }

        @Override
        public OpenAPI2ConfigurationVO copy() {
            OpenAPI2ConfigurationVO openAPI2Configuration = new OpenAPI2ConfigurationVO();
            openAPI2Configuration.setApiVersion(apiVersion);
            return openAPI2Configuration;
        }

    }

    /**
     * The service name lives in the inherited name field, so getServiceName and setServiceName are
     * aliases for getName and setName.
     */
    public WSConfigVO(String serviceName) {
        this.setName(serviceName);
    }

    /**
     * Returns the held list itself, so callers that add to or reorder it change this
     * configuration's equality and hash code directly.
     */
    public List<ServiceOutputTypeVO> getServiceOutputTypes() {
        return serviceOutputTypes;
    }

    /**
     * Replaces the list reference without copying, so the add methods then append to the caller's
     * list. If null is passed, the add methods and copy throw NullPointerException when they next
     * use the list.
     */
    public void setServiceOutputTypes(List<ServiceOutputTypeVO> serviceOutputTypes) {
        this.serviceOutputTypes = serviceOutputTypes;
    }

    public void addServiceOutputType(ServiceOutputTypeVO sot) {
        serviceOutputTypes.add(sot);
    }

    public void addServiceOutputTypes(Collection<ServiceOutputTypeVO> sot) {
        serviceOutputTypes.addAll(sot);
    }

    /**
     * Live list like the output types. Its order also decides the order of per-operation hashes in
     * sollaliaHash and the order in which addTypeMappingsIfRequired assigns suffixes.
     */
    public List<ServiceOperationVO> getServiceOperations() {
        return _serviceOperations;
    }

    public void setServiceOperations(List<ServiceOperationVO> serviceOperations) {
        this._serviceOperations = serviceOperations;
    }

    public void addServiceOperation(ServiceOperationVO serviceOperation) {
        _serviceOperations.add(serviceOperation);
    }

    public void addServiceOperations(Collection<ServiceOperationVO> serviceOperations) {
        _serviceOperations.addAll(serviceOperations);
    }

    /**
     * Same value as getName; kept so callers can speak in service terms.
     */
    public String getServiceName() {
        return this.getName();
    }

    public void setServiceName(String serviceName) {
        super.setName(serviceName);
    }

    public String getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(String chunkSize) {
        this.chunkSize = chunkSize;
    }

    public String getChunkTimeout() {
        return chunkTimeout;
    }

    public void setChunkTimeout(String chunkTimeout) {
        this.chunkTimeout = chunkTimeout;
    }

    public String getQueryTimeout() {
        return queryTimeout;
    }

    public void setQueryTimeout(String queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    public Boolean getPoolEnabled() {
        return poolEnabled;
    }

    public void setPoolEnabled(Boolean poolEnabled) {
        this.poolEnabled = poolEnabled;
    }

    public String getPoolMaxActive() {
        return poolMaxActive;
    }

    public void setPoolMaxActive(String poolMaxActive) {
        this.poolMaxActive = poolMaxActive;
    }

    public int getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getPoolInitSize() {
        return poolInitSize;
    }

    public void setPoolInitSize(String poolInitSize) {
        this.poolInitSize = poolInitSize;
    }

    public String getI18n() {
        return i18n;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    @Override
    public int getHttpAuthenticationType() {
        return httpAuthenticationType;
    }

    /**
     * Stores the code as given, without checking that it is one of the constants above.
     */
    @Override
    public void setHttpAuthenticationType(int httpAuthenticationType) {
        this.httpAuthenticationType = httpAuthenticationType;
    }

    @Override
    public int getSoapAuthenticationType() {
        return soapAuthenticationType;
    }

    @Override
    public void setSoapAuthenticationType(int soapAuthenticationType) {
        this.soapAuthenticationType = soapAuthenticationType;
    }

    public String getSoapAuthLogin() {
        return soapAuthLogin;
    }

    public void setSoapAuthLogin(String soapAuthLogin) {
        this.soapAuthLogin = soapAuthLogin;
    }

    public String getSoapAuthPassword() {
        return soapAuthPassword;
    }

    public void setSoapAuthPassword(String soapAuthPassword) {
        this.soapAuthPassword = soapAuthPassword;
    }

    public String getHttpAuthLogin() {
        return httpAuthLogin;
    }

    public void setHttpAuthLogin(String httpAuthLogin) {
        this.httpAuthLogin = httpAuthLogin;
    }

    public String getHttpAuthPassword() {
        return httpAuthPassword;
    }

    public void setHttpAuthPassword(String httpAuthPassword) {
        this.httpAuthPassword = httpAuthPassword;
    }

    public String getHttpSpEntityId() {
        return httpSpEntityId;
    }

    public void setHttpSpEntityId(String httpSpEntityId) {
        this.httpSpEntityId = httpSpEntityId;
    }

    public String getSoapVDPAcceptedUsers() {
        return soapVDPAcceptedUsers;
    }

    public void setSoapVDPAcceptedUsers(String soapVdpAcceptedUsersHTTP) {
        this.soapVDPAcceptedUsers = soapVdpAcceptedUsersHTTP;
    }

    public String getHttpVDPAcceptedUsers() {
        return httpVDPAcceptedUsers;
    }

    public void setHttpVDPAcceptedUsers(String httpVdpAcceptedUsers) {
        this.httpVDPAcceptedUsers = httpVdpAcceptedUsers;
    }

    public ElementPropertiesVO getElementProperties() {
        return elementProperties;
    }

    public void setElementProperties(ElementPropertiesVO elementProperties) {
        this.elementProperties = elementProperties;
    }

    public String getElementDescription() {
        return elementDescription;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setElementDescription(String elementDescription) {
        this.elementDescription = elementDescription;
    }

    public int getIdentifierCasePolicy() {
        return identifierCasePolicy;
    }

    public void setIdentifierCasePolicy(int identifierCasePolicy) {
        this.identifierCasePolicy = identifierCasePolicy;
    }

    public boolean isNoWrapArrays() {
        return noWrapArrays;
    }

    public void setNoWrapArrays(boolean noWrapArrays) {
        this.noWrapArrays = noWrapArrays;
    }

    /**
     * Returns the boxed value, which is null only if null was set.
     */
    public Boolean isCaseSensitiveFieldNames() {
        return caseSensitiveFieldNames;
    }

    public void setCaseSensitiveFieldNames(Boolean caseSensitiveFieldNames) {
        this.caseSensitiveFieldNames = caseSensitiveFieldNames;
    }

    public WSConfigTypeVO getWSConfigType() {
        return wsConfigType;
    }

    public void setWSConfigType(WSConfigTypeVO wsConfigType) {
        this.wsConfigType = wsConfigType;
    }
    /**
     * toString prints this only for REST_5_0 services, and copy clones it rather than sharing it.
     */
    public RESTfulServiceConfigurationVO getRESTfulConfiguration() {
        return _RESTfulConfiguration;
    }

    public void setRESTfulConfiguration(RESTfulServiceConfigurationVO RESTfulConfiguration) {
        _RESTfulConfiguration = RESTfulConfiguration;
    }

    public boolean isApplyOutputXSLTToErrors() {
        return applyOutputXSLTToErrors;
    }

    public void setApplyOutputXSLTToErrors(boolean applyOutputXSLTToErrors) {
        this.applyOutputXSLTToErrors = applyOutputXSLTToErrors;
    }

    public boolean isDisplayVerboseErrorMessages() {
        return displayVerboseErrorMessages;
    }

    public void setDisplayVerboseErrorMessages(boolean displayVerboseErrorMessages) {
        this.displayVerboseErrorMessages = displayVerboseErrorMessages;
    }

    public boolean isRaiseFaultOnIDU() {
        return raiseFaultOnIDU;
    }

    public void setRaiseFaultOnIDU(boolean generateFaultForIDU) {
        this.raiseFaultOnIDU = generateFaultForIDU;
    }

    public boolean isForceCamelCase() {
        return forceCamelCase;
    }

    public void setForceCamelCase(boolean forceCamelCase) {
        this.forceCamelCase = forceCamelCase;
    }

    public boolean isIncomplete() {
        return incomplete;
    }

    public void setIncomplete(boolean incomplete) {
        this.incomplete = incomplete;
    }

    /**
     * Mixes a subset of the fields that equals compares, using the usual multiply-by-31 scheme, so
     * equal objects always hash alike. A field added here must also be compared in equals, or that
     * guarantee breaks. The lists hash through List.hashCode, which depends on element order and
     * on each element's own hashCode.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((soapAuthLogin == null) ? 0 : soapAuthLogin.hashCode());
        result = prime * result + ((soapAuthPassword == null) ? 0 : soapAuthPassword.hashCode());
        result = prime * result + ((httpAuthLogin == null) ? 0 : httpAuthLogin.hashCode());
        result = prime * result + ((httpAuthPassword == null) ? 0 : httpAuthPassword.hashCode());
        result = prime * result + ((httpSpEntityId == null) ? 0 : httpSpEntityId.hashCode());
        result = prime * result + ((chunkSize == null) ? 0 : chunkSize.hashCode());
        result = prime * result + ((chunkTimeout == null) ? 0 : chunkTimeout.hashCode());
        result = prime * result + dateFormat;
        result = prime * result + httpAuthenticationType;
        result = prime * result + identifierCasePolicy;
        result = prime * result + ((i18n == null) ? 0 : i18n.hashCode());
        result = prime * result + ((poolEnabled == null) ? 0 : poolEnabled.hashCode());
        result = prime * result + ((poolInitSize == null) ? 0 : poolInitSize.hashCode());
        result = prime * result + ((poolMaxActive == null) ? 0 : poolMaxActive.hashCode());
        result = prime * result + ((queryTimeout == null) ? 0 : queryTimeout.hashCode());
        result = prime * result + ((_serviceOperations == null) ? 0 : _serviceOperations.hashCode());
        result = prime * result + ((serviceOutputTypes == null) ? 0 : serviceOutputTypes.hashCode());
        result = prime * result + soapAuthenticationType;
        result = prime * result + ((wsConfigType == null) ? 0 : wsConfigType.hashCode());
        result = prime * result + ((_RESTfulConfiguration == null) ? 0 : _RESTfulConfiguration.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // WSConfigVO. Nullable fields match when both are null or when equals holds between them.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        WSConfigVO other = (WSConfigVO) obj;
        if (soapAuthLogin == null) {
            if (other.soapAuthLogin != null) {
                return false;
            }
        } else if (!soapAuthLogin.equals(other.soapAuthLogin)) {
            return false;
        }

        if (soapAuthPassword == null) {
            if (other.soapAuthPassword != null) {
                return false;
            }
        } else if (!soapAuthPassword.equals(other.soapAuthPassword)) {
            return false;
        }

        if (httpAuthLogin == null) {
            if (other.httpAuthLogin != null) {
                return false;
            }
        } else if (!httpAuthLogin.equals(other.httpAuthLogin)) {
            return false;
        }

        if (httpAuthPassword == null) {
            if (other.httpAuthPassword != null) {
                return false;
            }
        } else if (!httpAuthPassword.equals(other.httpAuthPassword)) {
            return false;
        }

        if (httpSpEntityId == null) {
            if (other.httpSpEntityId != null) {
                return false;
            }
        } else if (!httpSpEntityId.equals(other.httpSpEntityId)) {
            return false;
        }

        if (chunkSize == null) {
            if (other.chunkSize != null) {
                return false;
            }
        } else if (!chunkSize.equals(other.chunkSize)) {
            return false;
        }

        if (chunkTimeout == null) {
            if (other.chunkTimeout != null) {
                return false;
            }
        } else if (!chunkTimeout.equals(other.chunkTimeout)) {
            return false;
        }

        if (dateFormat != other.dateFormat) {
            return false;
        }
        if (httpAuthenticationType != other.httpAuthenticationType) {
            return false;
        }
        if (identifierCasePolicy != other.identifierCasePolicy) {
            return false;
        }

        if (i18n == null) {
            if (other.i18n != null) {
                return false;
            }
        } else if (!i18n.equals(other.i18n)) {
            return false;
        }

        if (poolEnabled == null) {
            if (other.poolEnabled != null) {
                return false;
            }
        } else if (!poolEnabled.equals(other.poolEnabled)) {
            return false;
        }

        if (poolInitSize == null) {
            if (other.poolInitSize != null) {
                return false;
            }
        } else if (!poolInitSize.equals(other.poolInitSize)) {
            return false;
        }

        if (poolMaxActive == null) {
            if (other.poolMaxActive != null) {
                return false;
            }
        } else if (!poolMaxActive.equals(other.poolMaxActive)) {
            return false;
        }

        if (queryTimeout == null) {
            if (other.queryTimeout != null) {
                return false;
            }
        } else if (!queryTimeout.equals(other.queryTimeout)) {
            return false;
        }

        // List.equals compares element by element in order, so the same operations in a different
        // order make the configurations unequal.
        if (_serviceOperations == null) {
            if (other._serviceOperations != null) {
                return false;
            }
        } else if (!_serviceOperations.equals(other._serviceOperations)) {
            return false;
        }

        if (serviceOutputTypes == null) {
            if (other.serviceOutputTypes != null) {
                return false;
            }
        } else if (!serviceOutputTypes.equals(other.serviceOutputTypes)) {
            return false;
        }

        if (soapAuthenticationType != other.soapAuthenticationType) {
            return false;
        }
        // The flags from here on are compared but not hashed. This still keeps the hashCode
        // contract, because hashCode reads only fields that equals also compares.
        if (this.noWrapArrays != other.noWrapArrays) {
            return false;
        }
        if (!Objects.equals(this.caseSensitiveFieldNames, other.caseSensitiveFieldNames)) {
            return false;
        }
        if (this.applyOutputXSLTToErrors != other.applyOutputXSLTToErrors) {
            return false;
        }
        if (this.raiseFaultOnIDU != other.raiseFaultOnIDU) {
            return false;
        }
        if (this.forceCamelCase != other.forceCamelCase) {
            return false;
        }
        // Enum constants are singletons, so an identity comparison is enough.
        if (wsConfigType != other.wsConfigType) {
            return false;
        }
        if (_RESTfulConfiguration == null) {
            if (other._RESTfulConfiguration != null) {
                return false;
            }
        } else if (!_RESTfulConfiguration.equals(other._RESTfulConfiguration)) {
            return false;
        }

        return true;
    }

    /**
     * Operations, output types and the RESTful and OpenAPI configurations are copied deeply, while
     * strings and flags are shared. preserveOperations, incomplete, database and
     * elementProperties are not carried over and keep their defaults in the copy.
     */
    @Override
    public WSConfigVO copy() {
        // The copy starts from the same name, and the constructor leaves every other field at its
        // declared default until the assignments below.
        WSConfigVO newWS = new WSConfigVO(this.getName());

        for (ServiceOperationVO _serviceOperation : _serviceOperations) {
            newWS.addServiceOperation(_serviceOperation.copy());
        }

        for (ServiceOutputTypeVO serviceOutputType : serviceOutputTypes) {
            // Each output type is copied individually, so edits to the copy's types do not reach
            // this instance.
            newWS.addServiceOutputType((ServiceOutputTypeVO) serviceOutputType.copy());
        }

        if (this._RESTfulConfiguration != null) {
            newWS._RESTfulConfiguration = this._RESTfulConfiguration.clone();
        }
        newWS.chunkTimeout = this.chunkTimeout;
        newWS.chunkSize = this.chunkSize;
        newWS.queryTimeout = this.queryTimeout;
        newWS.poolEnabled = this.poolEnabled;
        newWS.poolMaxActive = this.poolMaxActive;
        newWS.poolInitSize = this.poolInitSize;
        newWS.dateFormat = this.dateFormat;
        newWS.i18n = this.i18n;
        newWS.identifierCasePolicy = this.identifierCasePolicy;
        newWS.httpAuthenticationType = this.httpAuthenticationType;
        newWS.soapAuthenticationType = this.soapAuthenticationType;
        newWS.soapAuthLogin = this.soapAuthLogin;
        newWS.soapAuthPassword = this.soapAuthPassword;
        newWS.soapVDPAcceptedUsers = this.soapVDPAcceptedUsers;
        newWS.httpAuthLogin = this.httpAuthLogin;
        newWS.httpAuthPassword = this.httpAuthPassword;
        newWS.httpSpEntityId = this.httpSpEntityId;
        newWS.httpVDPAcceptedUsers = this.httpVDPAcceptedUsers;
        newWS.noWrapArrays = this.noWrapArrays;
        newWS.caseSensitiveFieldNames = this.caseSensitiveFieldNames;
        newWS.applyOutputXSLTToErrors = this.applyOutputXSLTToErrors;
        newWS.displayVerboseErrorMessages = this.displayVerboseErrorMessages;
        newWS.raiseFaultOnIDU = this.raiseFaultOnIDU;
        newWS.forceCamelCase = this.forceCamelCase;
        newWS.wsConfigType = this.wsConfigType;
        newWS.folder = this.folder;
        newWS.elementDescription = this.elementDescription;
        // The OpenAPI section is copied only when present; otherwise the copy keeps null.
        if(this.openAPI2Configuration != null) {
            newWS.openAPI2Configuration = this.openAPI2Configuration.copy();
        }

        return newWS;
    }

    public OpenAPI2ConfigurationVO getOpenAPI2Configuration() {
        return openAPI2Configuration;
    }

    public void setOpenAPI2Configuration(OpenAPI2ConfigurationVO openAPI2Configuration) {
        this.openAPI2Configuration = openAPI2Configuration;
    }

    public boolean isPreserveOperations() {
        return preserveOperations;
    }

    public void setPreserveOperations(boolean preserveOperations) {
        this.preserveOperations = preserveOperations;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    @Override
    public String toString() {
        // Builds a multi-line description with one label and value per line; unset settings print
        // as null.
        StringBuilder sb = new StringBuilder();
        sb.append("Name: ").append(getName()).append("\n");
        sb.append("chunkSize: ").append(chunkSize).append("\n");
        sb.append("chunkTimeout: ").append(chunkTimeout).append("\n");
        sb.append("queryTimeout: ").append(queryTimeout).append("\n");
        sb.append("Pool Enabled: ").append(poolEnabled).append("\n");
        sb.append("poolInitSize: ").append(poolInitSize).append("\n");
        sb.append("Date mapping: ").append(dateFormat == DATETIME ? "DATETIME" : "DATE").append("\n");
        sb.append("I18n: ").append(i18n).append("\n");

        // authName is shared by both switches; each switch assigns it on every path before it is
        // appended.
        String authName = null;
        if (WSConfigTypeVO.SOAP_REST_TYPE.equals(wsConfigType) || WSConfigTypeVO.REST_5_0.equals(wsConfigType)) {
            // Only the digest, basic and VDP codes get a name here; any other HTTP code prints as
            // NO_AUTH.
            switch (httpAuthenticationType) {
                case HTTP_DIGEST_AUTHENTICATION:
                    authName = "DIGEST";
                    break;
                case HTTP_BASIC_AUTHENTICATION:
                    authName = "BASIC";
                    break;
                case HTTP_BASIC_VDP_AUTHENTICATION:
                    authName = "VDP";
                    break;
                default:
                    authName = "NO_AUTH";
            }
            sb.append("httpAuthenticationType: ").append(authName).append("\n");
        }


        if (WSConfigTypeVO.SOAP_REST_TYPE.equals(wsConfigType) || WSConfigTypeVO.SOAP_5_0.equals(wsConfigType)) {
            // Every code except NO_AUTHENTICATION has a case here, and NO_AUTHENTICATION falls to
            // the default.
            switch (soapAuthenticationType) {
                case HTTP_DIGEST_AUTHENTICATION:
                    authName = "DIGEST";
                    break;
                case HTTP_BASIC_AUTHENTICATION:
                    authName = "BASIC";
                    break;
                case WSS_BASIC_AUTHENTICATION:
                    authName = "WSS";
                    break;
                case WSS_DIGEST_AUTHENTICATION:
                    authName = "WSS DIGEST";
                    break;
                case WSS_BASIC_VDP_AUTHENTICATION:
                    authName = "WSS VDP";
                    break;
                case HTTP_BASIC_VDP_AUTHENTICATION:
                    authName = "VDP";
                    break;
                case HTTP_SPNEGO_AUTHENTICATION:
                    authName = "SPNEGO";
                    break;
                case HTTP_SAML2_AUTHENTICATION:
                    authName = "SAML2";
                    break;
                case HTTP_OAUTH2_AUTHENTICATION:
                    authName = "OAUTH";
                    break;
                default:
                    authName = "NO_AUTH";
            }
            sb.append("soapAuthenticationType: ").append(authName).append("\n");
        }
        // All three enum values are covered, so no default branch is needed; a null wsConfigType
        // makes this switch throw.
        switch (wsConfigType) {
            case SOAP_REST_TYPE:
            case SOAP_5_0:
                sb.append("Output types:").append("\n");
                sb.append(PrintUtils.printList(serviceOutputTypes, "\n"));
                sb.append("Operations:").append("\n");
                sb.append(PrintUtils.printList(_serviceOperations, "\n"));
                break;
            case REST_5_0:
                sb.append("RESTful configuration: ").append(_RESTfulConfiguration);
                sb.append("\n");
                break;
        }

        // Only the non-default value false is reported.
        if (!applyOutputXSLTToErrors) {
            sb.append("Do not apply XSLT to errors").append("\n");
        }

        // Printed only when the section exists and has a version, and it ends without a trailing
        // newline.
        if(openAPI2Configuration != null && openAPI2Configuration.getApiVersion() != null) {
            sb.append("OpenAPI 2 configuration:").append("\n");
            sb.append(openAPI2Configuration.toString());
        }

        return sb.toString();
    }

    /**
     * Analyzes the complex types present in the operations of current web service (operation parameters and
     * operation returns) and stores type name mappings, when required, to distinguish structurally different
     * types that share a name within the service (solving name collisions with a numeric suffix).
     */
    public void addTypeMappingsIfRequired () {
        // One map of named types for the whole service. A name already taken by a type of
        // different structure in any earlier operation forces later types onto a suffix, while a
        // structurally equal type reuses the name.
        Map<String, TypeVO> processedTypes = new HashMap<String, TypeVO> ();

        for (ServiceOperationVO op: _serviceOperations) {
            Map<String, ServiceParameterMappings> renameMappings;
            for (ServiceParameterVO param: op.getServiceParameters()) {
                // Existing mappings on the parameter are reused and extended, so names chosen
                // earlier for a key take priority; a fresh insertion-ordered map is used when
                // there are none.
                renameMappings = param.getRenameMappings();
                if (renameMappings == null) {
                    renameMappings = new LinkedHashMap<String, ServiceParameterMappings>();
                }
                // Keys are slash-separated paths rooted at the parameter. For example, a parameter
                // customer whose field address is a register yields the keys /customer and
                // /customer/address. Scalar parameters add no entries.
                if (param.getParameterType() instanceof RegisterVO) {
                    // The renamed copies returned by the helpers are not kept here. This method's
                    // result is the mapping entries stored on parameters and returns, together
                    // with the names recorded in processedTypes.
                    addTypeMappingsIfRequired((RegisterVO)param.getParameterType(), processedTypes, renameMappings, '/' + param.getName(), param.getName());
                } else if (param.getParameterType() instanceof ArrayVO){
                    addTypeMappingsIfRequired((ArrayVO)param.getParameterType(), processedTypes, renameMappings, '/' + param.getName(), param.getName());
                }
                // Stored back only when it holds entries, so a parameter without complex types
                // keeps a null mapping if it had none.
                if (MapUtils.isNotEmpty(renameMappings)) {
                    param.setRenameMappings(renameMappings);
                }
            }
            // The return is used without a null check, so every operation must have one.
            ServiceReturnVO serviceReturn = op.getServiceReturn();
            Map<String, ServiceParameterMappings> returnMappings = serviceReturn.getRenameMappings();
            if (returnMappings == null) {
                returnMappings = new LinkedHashMap<String, ServiceParameterMappings>();
            }
            ServiceTypeVO serviceReturnType = serviceReturn.getReturnType();
            // Only array returns are analysed. Each field of the array's element register is
            // handled like a top-level parameter, keyed by /fieldName, while the array type itself
            // and non-array returns get no mappings.
            if (serviceReturnType instanceof ServiceArrayTypeVO) {
                ServiceRegisterTypeVO serviceRegisterReturn = ((ServiceArrayTypeVO)serviceReturnType).getArrayRegister();
                for (Map.Entry<String, TypeVO> entry: serviceRegisterReturn.getEntries()) {
                    String fieldName = entry.getKey();
                    String key = '/' + fieldName;
                    TypeVO fieldType = entry.getValue();
                    if (fieldType instanceof RegisterVO) {
                        addTypeMappingsIfRequired((RegisterVO)fieldType, processedTypes,
                                returnMappings, key, fieldName);
                    } else if (fieldType instanceof ArrayVO) {
                        addTypeMappingsIfRequired((ArrayVO)fieldType, processedTypes, returnMappings, key, fieldName);
                    }
                }
            }
            // Stored back only when non-empty, as for parameters.
            if (MapUtils.isNotEmpty(returnMappings)) {
                serviceReturn.setRenameMappings(returnMappings);
            }
        }
    }

    /**
     * Names an array type after first naming its element register under the same key, and returns
     * a renamed copy without changing the input. The element type is cast to RegisterVO, so an
     * array whose element is not a register throws ClassCastException.
     */
    private ArrayVO addTypeMappingsIfRequired (ArrayVO array, Map<String, TypeVO> processedTypes, Map<String, ServiceParameterMappings> mappings, String currentKey, String currentFieldName) {
        ArrayVO renamedArray = new ArrayVO();
        RegisterVO oldRegister = (RegisterVO)array.getArrayTypeVO();
        RegisterVO renamedRegister = addTypeMappingsIfRequired(oldRegister, processedTypes, mappings, currentKey, currentFieldName);
        renamedArray.setArrayTypeVO(renamedRegister);
        int suffix = 0;

        String tmpName = null;
        // The register call above always leaves an entry under currentKey, so this lookup cannot
        // return null. A previously chosen array name takes priority over the array's own name.
        if(mappings.get(currentKey).getArrayTypeMapping() != null) {
            tmpName = mappings.get(currentKey).getArrayTypeMapping();
        } else {
            tmpName = array.getName();
        }

        // Tries tmpName, then tmpName_1, tmpName_2 and so on, and stops at the first name that is
        // either unused or already held by a structurally equal type. For example, if items is
        // taken by a different shape and items_1 is free, the array becomes items_1.
        do {
            renamedArray.setName(suffix == 0 ? tmpName : (tmpName + '_' + suffix));
            suffix ++;
        } while(processedTypes.containsKey(renamedArray.getName()) && !renamedArray.equalsByStructure(processedTypes.get(renamedArray.getName())));
        // Records the chosen name in the shared map and saves it as the array mapping, so a later
        // run over the same parameter starts from it.
        processedTypes.put(renamedArray.getName(), renamedArray);
        mappings.get(currentKey).setArrayTypeMapping(renamedArray.getName());

        return renamedArray;
    }

    /**
     * Builds a renamed copy of a register depth first, naming nested registers and arrays before
     * the parent. The children therefore already carry their final names inside the copy when the
     * parent's own name is chosen.
     */
    private RegisterVO addTypeMappingsIfRequired(RegisterVO register, Map<String, TypeVO> processedTypes, Map<String, ServiceParameterMappings> mappings, String currentKey, String currentFieldName) {
        RegisterVO renamedRegister = new RegisterVO();

        for (RegisterValueVO registerValue : register.getElements()) {
            // The child key appends the field's original name even when a name mapping renames the
            // field, so the key still matches the original field path when this parameter is
            // processed again.
            String key = currentKey + '/' + registerValue.getName();
            TypeVO valueType = registerValue.getTypeVO();
            String name = registerValue.getName();

            // An existing name mapping for this field replaces its name in the copy and is passed
            // down as the field name for the nested call.
            if (mappings.containsKey(key)) {
                name = mappings.get(key).getNameMapping();
            }

            if (valueType instanceof RegisterVO) {
                RegisterVO reg = addTypeMappingsIfRequired((RegisterVO)valueType, processedTypes, mappings, key, name);
                renamedRegister.addElement(new RegisterValueVO(name, reg));
            } else if (valueType instanceof ArrayVO) {
                ArrayVO newArray = addTypeMappingsIfRequired((ArrayVO) valueType, processedTypes, mappings, key, name);
                renamedRegister.addElement(new RegisterValueVO(name, newArray));
            } else {
                renamedRegister.addElement(new RegisterValueVO(name, valueType));
            }
        }

        int suffix = 0;
        String tmpName = null;

            // A type name chosen earlier for this key takes priority over the register's own name.
            if (mappings.containsKey(currentKey) && mappings.get(currentKey).getTypeMapping() != null) {
                tmpName = mappings.get(currentKey).getTypeMapping();
            } else {
                tmpName = register.getName();
            }

        // Same suffix search as for arrays: a register address that clashes with a differently
        // shaped address seen before becomes address_1, or address_2 if address_1 also differs.
        do {
            renamedRegister.setName(suffix == 0 ? tmpName : (tmpName + '_' + suffix));
                suffix++;
            } while (processedTypes.containsKey(renamedRegister.getName()) && !renamedRegister.equalsByStructure(processedTypes.get(renamedRegister.getName())));
        // Stored after the search, so this name now points at this copy; when a name is reused,
        // the entry it replaces was structurally equal.
        processedTypes.put(renamedRegister.getName(), renamedRegister);

        // Either updates the type name on the existing entry, keeping its name mapping, or adds a
        // new entry built from the field name and the chosen type name. After this step, mappings
        // always holds currentKey, which the array helper relies on.
        if (mappings.containsKey(currentKey)) {
            mappings.get(currentKey).setTypeMapping(renamedRegister.getName());
        } else {
            mappings.put(currentKey, new ServiceParameterMappings(currentFieldName, renamedRegister.getName()));
        }

        return renamedRegister;
    }

    @Override
    public String sollaliaHash(Digest digest) {
        // Hashes without a version by passing null.
        return sollaliaHash(digest, null);
    }

    @Override
    public String sollaliaHash(Digest digest, String version) {
        // Concatenates the per-operation hash strings in list order, then digests the whole string
        // and hex-encodes the result. Only the operations feed the hash, so with no operations the
        // result is the digest of zero bytes.
        StringBuilder hashes = new StringBuilder();

        if (_serviceOperations != null) {
            for (ServiceOperationVO so : this._serviceOperations) {
                hashes.append(HashUtils.sollaliaHash(digest, version, so));
            }
        }
        return Hex.encodeHexString(digest.digest(hashes.toString().getBytes()));
    }

    /**
     * Returns true in three cases. The first is when both the HTTP and SOAP codes are in
     * nonCredentialsRequiredAuth. The second is when the HTTP code is in it and the service is
     * REST_5_0 or SOAP has no authentication. The third is when the SOAP code is in it and the
     * service is SOAP_5_0. For example, a REST_5_0 service with HTTP code 8 gives true whatever
     * its SOAP code. A SOAP_REST_TYPE service with HTTP code 6 and SOAP code 1 gives false,
     * because no clause holds.
     */
    public boolean usesCredentialsOfClientApplication() {
        boolean httpNotCredentialsRequired = nonCredentialsRequiredAuth.contains(httpAuthenticationType);
        boolean soapNotCredentialsRequired = nonCredentialsRequiredAuth.contains(soapAuthenticationType);
        return (httpNotCredentialsRequired && soapNotCredentialsRequired) ||
                (httpNotCredentialsRequired && (wsConfigType == WSConfigTypeVO.REST_5_0 || soapAuthenticationType == NO_AUTHENTICATION)) ||
                (soapNotCredentialsRequired && wsConfigType == WSConfigTypeVO.SOAP_5_0);
    }
}
