/*
 * Pairs a policy name with its list of parameters, prints them as "name (p1, p2)", and orders
 * policies by name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.custompolicy;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

public class CustomPolicyVO extends VDBObject implements Comparable<CustomPolicyVO> {


    private static final long serialVersionUID = 4640262153259057982L;
    
    private List<CustomPolicyParameterVO> params;
    
    public CustomPolicyVO(String name, List<CustomPolicyParameterVO> params) {
        super();
        this.params = params;
        setName(name);
    }


    /**
     * @return the params
     */
    public List<CustomPolicyParameterVO> getParams() {

        // Returns the same list given to the constructor, so changes made through it show up in
        // this object.
        return params;
    }


    @Override
    public String toString() {

        // new StringBuilder(getName()) throws NullPointerException when the name is null;
        // StringUtils.join gives null for a null list, which is then printed as "name (null)".
        StringBuilder sb = new StringBuilder(getName());
        sb.append(" (");
        sb.append(StringUtils.join(params, ", "));
        sb.append(')');
        
        return sb.toString();
    }


    @Override
    public int compareTo(CustomPolicyVO o) {

        // Uses String.compareTo on the names, so the order is case-sensitive and a null name on
        // either side throws NullPointerException.
        return getName().compareTo(o.getName());
    }
	
}
