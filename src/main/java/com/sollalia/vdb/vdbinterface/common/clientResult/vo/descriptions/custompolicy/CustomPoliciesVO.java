/*
 * Holds a list of custom policy descriptions and prints them one per line; the list given to the
 * constructor is the one kept and returned, so callers share it.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.custompolicy;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.List;

public class CustomPoliciesVO extends VDBObject {

    private static final long serialVersionUID = 4787778894505028143L;

    private List<CustomPolicyVO> customPolicies = new ArrayList<>();

    public CustomPoliciesVO(List<CustomPolicyVO> customPolicies) {
        this.customPolicies = customPolicies;
    }

    public List<CustomPolicyVO> getCustomPolicies() {
        return this.customPolicies;
    }

    @Override
    public String toString() {
        // Each element is printed through its own toString and separated by a single newline; an
        // empty list gives an empty string and a null list gives null.
        return StringUtils.join(this.customPolicies, '\n');
    }
}
