/*
 * Holds one LDAP attribute's metadata (Java type, source type, single-valued flag and a sup name)
 * next to the name inherited from VDBObject. It orders attributes by that name so they can sit in
 * sorted sets such as the TreeSet values of LDAPObjectClassesVO.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ldap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class LDAPAttributeVO extends VDBObject implements Comparable<LDAPAttributeVO> {

    protected static final long serialVersionUID = 294986581878353806L;

    private Class javaType;
    private String sourceType;
    private Boolean singleValue;
    private String supName;

    public Boolean getSingleValue() {
        return singleValue;
    }

    public void setSingleValue(Boolean singleValue) {
        this.singleValue = singleValue;
    }

    public Class getJavaType() {
        return javaType;
    }

    public void setJavaType(Class javaType) {
        this.javaType = javaType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSupName() {
        return supName;
    }

    public void setSupName(String supName) {
        this.supName = supName;
    }

    @Override
    public int compareTo(LDAPAttributeVO o) {
        // Null names sort first, and a null argument ranks below this one. Two null names, or two
        // equal names, compare as 0, so a TreeSet keeps only one of them. Otherwise
        // String.compareTo applies, so "cn" sorts before "mail".
        if (o == null) {
            return 1;
        }
        if (o.getName() == null && getName() == null) {
            return 0;
        }
        if (o.getName() == null) {
            return 1;
        }
        if (getName() == null) {
            return -1;
        }
        return getName().compareTo(o.getName());
    }

    @Override
    public String toString() {
        return "LDAPAttributeVO [javaType=" + javaType + ", singleValue=" + singleValue + ", getName()=" + getName() + "]";
    }

}
