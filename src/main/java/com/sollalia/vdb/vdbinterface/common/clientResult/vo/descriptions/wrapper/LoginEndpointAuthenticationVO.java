/*
 * Holds the settings of a login-endpoint authentication: the HTTP route of the login call and an
 * ordered list of mappings. Each mapping links a named cookie or header on the login side to a
 * named cookie, header or interpolation variable on the target side.
 * isLoginEndpointInterpolationVar answers whether a name is the target of any mapping. Both this
 * class and its nested mapping class support clone, and the setter stores its own copy of the
 * mapping list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import org.apache.commons.collections4.CollectionUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A Value Object to represent the {@code LOGIN ENDPOINT-TYPE} authentication mechanism.
 */
public class LoginEndpointAuthenticationVO implements Serializable, Cloneable {

    private static final long serialVersionUID = 8877257161147143478L;

    private HTTPRouteVO loginEndpointRoute;
    /**
     * Null until setLoginEndpointMapping is called; isLoginEndpointInterpolationVar treats null
     * like an empty list.
     */
    private LinkedList<LoginEndpointMappingVO> loginEndpointMapping = null;

    @Override
    public LoginEndpointAuthenticationVO clone() {
        try {
            final LoginEndpointAuthenticationVO o = (LoginEndpointAuthenticationVO) super.clone();
            // The copy shares the same route object and the same mapping list as the original, so
            // changes made through the list of one are seen by the other.
            o.loginEndpointRoute = this.loginEndpointRoute;
            o.loginEndpointMapping = this.loginEndpointMapping;

            return o;
        } catch (CloneNotSupportedException e) {
            // Object.clone only throws this when Cloneable is missing, and this class implements
            // it.
            throw new InternalError();
        }
    }

    public boolean isLoginEndpointInterpolationVar(final String varName) {
        if (CollectionUtils.isEmpty(this.loginEndpointMapping)) {
            return false;
        } else {
            for (final LoginEndpointMappingVO loginEndpointMappingVO : this.loginEndpointMapping) {
                // Matches on target name alone, ignoring case and target type: a mapping with
                // target "Token" makes "token" return true even if that target is a header.
                if (loginEndpointMappingVO.getTargetName().equalsIgnoreCase(varName)) {
                    return true;
                }
            }

        }

        return false;
    }

    public HTTPRouteVO getLoginEndpointRoute() {
        return loginEndpointRoute;
    }

    public void setLoginEndpointRoute(HTTPRouteVO loginEndpointRoute) {
        this.loginEndpointRoute = loginEndpointRoute;
    }

    public List<LoginEndpointMappingVO> getLoginEndpointMapping() {
        return loginEndpointMapping;
    }

    public void setLoginEndpointMapping(List<LoginEndpointMappingVO> loginEndpointMapping) {
        // Stores a new LinkedList copy of the given list, so later changes to the caller's list
        // are not seen. A null argument makes the LinkedList constructor throw
        // NullPointerException.
        this.loginEndpointMapping = new LinkedList<LoginEndpointMappingVO>(loginEndpointMapping);
    }

    /**
     * One mapping from a login-side cookie or header name to a target cookie, header or
     * interpolation variable name.
     */
    public static class LoginEndpointMappingVO implements Serializable, Cloneable {

        private static final long serialVersionUID = 78246359284982743L;

        public enum LoginEndpointType {
            COOKIE, HEADER
        }

        public enum TargetEndpointType {
            COOKIE,
            HEADER,
            INTERPOLATION_VAR
        }

        private LoginEndpointType loginEndpointType;
        private String loginEndpointName;
        private TargetEndpointType targetEndpointType;
        private String targetName;

        public LoginEndpointMappingVO() {
            super();
        }

        public LoginEndpointMappingVO(LoginEndpointType loginEndpointType,
                                      String loginEndpointName,
                                      TargetEndpointType targetEndpointType,
                                      String targetName) {
            this.loginEndpointType = loginEndpointType;
            this.loginEndpointName = loginEndpointName;
            this.targetEndpointType = targetEndpointType;
            this.targetName = targetName;
        }

        @Override
        public LoginEndpointMappingVO clone() {
            try {
                // The setters below only reassign values that super.clone already copied. Since
                // strings and enum constants are immutable, the clone is independent of the
                // original.
                final LoginEndpointMappingVO clone = (LoginEndpointMappingVO) super.clone();
                clone.setTargetName(this.getTargetName());
                clone.setTargetEndpointType(this.getTargetEndpointType());
                clone.setLoginEndpointName(this.getLoginEndpointName());
                clone.setLoginEndpointType(this.getLoginEndpointType());

                return clone;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError();
            }
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getLoginEndpointName() {
            return loginEndpointName;
        }

        public void setLoginEndpointName(String loginEndpointName) {
            this.loginEndpointName = loginEndpointName;
        }

        public TargetEndpointType getTargetEndpointType() {
            return targetEndpointType;
        }

        public void setTargetEndpointType(TargetEndpointType targetEndpointType) {
            this.targetEndpointType = targetEndpointType;
        }

        public LoginEndpointType getLoginEndpointType() {
            return loginEndpointType;
        }

        public void setLoginEndpointType(LoginEndpointType loginEndpointType) {
            this.loginEndpointType = loginEndpointType;
        }
    }
}
