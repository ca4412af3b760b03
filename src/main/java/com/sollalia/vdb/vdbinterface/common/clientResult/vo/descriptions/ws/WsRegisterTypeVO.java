package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.visitor.WsTypeVOVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A register (record) type: an ordered list of field types.
 */
public class WsRegisterTypeVO implements WsTypeVO {

    protected static final long serialVersionUID = 5127019480311744129L;

    private String name;
    private String mapping;
    private List<WsTypeVO> fieldsList = new ArrayList<>();

    public WsRegisterTypeVO() {
    }

    public WsRegisterTypeVO(String name, List<WsTypeVO> fieldsList) {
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

    public List<WsTypeVO> getFieldsList() {
        return this.fieldsList;
    }

    public void setFieldsList(List<WsTypeVO> fieldsList) {
        this.fieldsList = fieldsList;
    }

    @Override
    public void accept(WsTypeVOVisitor visitor) {
        visitor.visite(this);
    }

    @Override
    public String toString() {
        return "Name: " + this.name + " Mapping: " + this.mapping + " Fields: " + this.fieldsList;
    }
}
