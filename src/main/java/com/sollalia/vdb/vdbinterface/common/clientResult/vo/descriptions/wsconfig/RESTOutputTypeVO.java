/*
 * Holds the REST output type of a service. The superclass is given the fixed type name REST, and
 * the only state kept here is a list of REST XML operation configurations. copy carries that list
 * over, equals compares only the list, and hashCode uses only the type name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import java.util.List;

public class RESTOutputTypeVO extends ServiceOutputTypeVO {

    protected static final long serialVersionUID = 328190061738809630L;

    public static final String restTypeName = "REST"; //$NON-NLS-1$

    /**
     * Null until set; equals treats a null list as equal only to another null list.
     */
    private List<RESTXMLOperationConfigVO> restOutputConfigurations = null;

    public RESTOutputTypeVO() {
        super(restTypeName);
    }


    public List<RESTXMLOperationConfigVO> getRestOutputConfigurations() {
        return restOutputConfigurations;
    }

    public void setRestOutputConfigurations(
            List<RESTXMLOperationConfigVO> restOutputConfigurations) {
        this.restOutputConfigurations = restOutputConfigurations;
    }



    @Override
    public Object copy() {
        RESTOutputTypeVO clonvo = new RESTOutputTypeVO();
        // The copy receives this same list object, not a new list, so adding to or removing from
        // it shows in both instances.
        clonvo.setRestOutputConfigurations(this.restOutputConfigurations);
        return clonvo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the type name goes into the hash, so instances with different configuration lists
        // can share a hash.
        result = prime
                * result
                + ((this.getTypeName() == null) ? 0 : this.getTypeName().hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final RESTOutputTypeVO other = (RESTOutputTypeVO) obj;
        // The type name is not compared here; two instances match when their lists are both null
        // or equal element by element in order.
        if (this.getRestOutputConfigurations() == null)
            return other.getRestOutputConfigurations() == null;
        if (this.getRestOutputConfigurations().equals(other.getRestOutputConfigurations()))
            return true;
        return false;
    }

    @Override
    public String toString(){
        // Yields "REST output type" whatever configurations are held.
        final StringBuilder sb = new StringBuilder(restTypeName);
        sb.append(" output type");
        return sb.toString();
    }



}
