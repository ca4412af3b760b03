package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;

import java.util.Map;

/**
 * A column of a driver result set: its name, its VDP type and the source properties of the type
 * (sourcetypeid, sourcetypesize, sourcetypedecimals ...), from which the JDBC type, size and
 * scale are worked out.
 */
public class Field {

    private final String name;

    private final TypeVO vdpType;

    private final Map<String, Object> fieldProperties;

    /**
     * Column of a basic VDP type given by name (text, int, boolean ...), without properties.
     */
    public Field(String name, String vdpTypeName) {
        // The field properties are null for these basic columns.
        this(name, new TypeVO(vdpTypeName), null);
    }

    public Field(String name, TypeVO vdpType, Map<String, Object> fieldProperties) {
        this.name = name;
        this.vdpType = vdpType;
        this.fieldProperties = fieldProperties;
    }

    public String getName() {
        return name;
    }

    public TypeVO getVdpType() {
        return vdpType;
    }

    public Map<String, Object> getFieldProperties() {
        return fieldProperties;
    }

    /**
     * @return The java.sql.Types code of the column.
     */
    public int getSQLType() {
        // Worked out on every call; nothing is cached.
        return JDBCTypeUtil.getSQLType(vdpType, fieldProperties);
    }

    /**
     * @return The precision of the column.
     */
    public int getSize() {
        return JDBCTypeUtil.getSize(vdpType, fieldProperties);
    }

    /**
     * @return The scale of the column.
     */
    public int getDecimalDigits() {
        return JDBCTypeUtil.getDecimalDigits(vdpType, fieldProperties);
    }

    /**
     * @return The display length of the column.
     */
    public int getLength() {
        // A null VDP type passes a null type name instead of failing here.
        return JDBCTypeUtil.getTypeLength(vdpType == null ? null : vdpType.getName(), vdpType, fieldProperties);
    }
}
