package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.visitor.GSTypeVOVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A register (record) type: an ordered list of field types.
 */
public class GSRegisterTypeVO implements GSCompoundTypeVO {

    protected static final long serialVersionUID = 5127019480311744129L;

    private String name;
    private String mapping;
    private List<GSTypeVO> fieldsList = new ArrayList<>();

    public GSRegisterTypeVO() {
    }

    public GSRegisterTypeVO(String name, List<GSTypeVO> fieldsList) {
        this.name = name;
        this.fieldsList = fieldsList;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getMapping() {
        return this.mapping;
    }

    @Override
    public void setMapping(String mapping) {
        this.mapping = mapping;
    }

    public List<GSTypeVO> getFieldsList() {
        return this.fieldsList;
    }

    public void setFieldsList(List<GSTypeVO> fieldsList) {
        this.fieldsList = fieldsList;
    }

    @Override
    public void accept(GSTypeVOVisitor visitor) {
        visitor.visite(this);
    }

    @Override
    public String toString() {
        return "Name: " + this.name + " Mapping: " + this.mapping + " Fields: " + this.fieldsList;
    }
}
