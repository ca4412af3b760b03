package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig;

import java.io.Serializable;

/**
 * A type of widget (portlet, web part...) under which a widget is published, named by its type
 * name.
 */
public abstract class WidgetTypeVO implements Serializable {

    protected static final long serialVersionUID = -2705342283626101447L;

    /**
     * Final and set only through the subclass constructor, so a type keeps the name it was built
     * with.
     */
    private final String typeName;

    protected WidgetTypeVO(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return this.typeName;
    }

    /**
     * A copy of this type with its own options.
     */
    public abstract Object copy() throws CloneNotSupportedException;

    @Override
    public String toString() {
        return this.typeName;
    }
}
