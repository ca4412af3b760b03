/*
 * Object-storage route whose type is set to S3. It exposes the inherited authentication object as
 * AWS authentication and prints the URI, route pattern and custom properties.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.AwsAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.AuthenticationTypeVO;

public class S3RouteVO extends ObjectStorageRouteVO {

    protected static final long serialVersionUID = 5866061290217396538L;

    /**
     * The type is set at construction, so every instance reports S3.
     */
    public S3RouteVO() {
        super.setType("S3");
    }

    /**
     * The stored authentication must be an AwsAuthenticationVO or null, or this cast throws
     * ClassCastException.
     */
    public AwsAuthenticationVO getAwsAuthentication() {
        return (AwsAuthenticationVO) getObjectStorageAuthenticationVO();
    }

    public void setAwsAuthentication(AwsAuthenticationVO awsAuthentication) {
        setObjectStorageAuthenticationVO(awsAuthentication);
    }

    /**
     * False when no authentication is set; otherwise true only for the instance-credentials type.
     */
    public boolean isUseAwsInstanceCredentials() {
        AwsAuthenticationVO awsAuthenticationVO = getAwsAuthentication();
        if (awsAuthenticationVO == null) {
            return false;
        }
        return AuthenticationTypeVO.AWS_INSTANCE_CREDENTIALS.equals(awsAuthenticationVO.getAuthenticationType());
    }

    public String toString() {

        return new StringBuilder()
        .append("S3 route - ")
        .append("URI: '")
        .append(getUri()).append("' , ")
        .append("Route pattern: '")
        .append(getRoutePattern()).append("' , ")
        .append("Custom properties: ")
        .append(getCustomProperties()).toString();
    }
    
    @Override
    public S3RouteVO clone() throws CloneNotSupportedException {
    	// Narrows the return type; the copy of the properties map is made by the parent's clone.
    	return (S3RouteVO) super.clone();
    }

}
