package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.type;

import java.io.Serializable;

/**
 * Base parameter type; instances created by the factory point back to their factory entry so
 * deserialization keeps them as singletons.
 */
public class MyWrapperParameterTypeVO implements Serializable {

    /**
     * Id for serialization.
     */
    protected static final long serialVersionUID = 6932416290374875361L;

    //general data kind (string, integer, custom structures, ...)
    public enum Type {
        BOOLEAN, INTEGER, LONG, FLOAT, DOUBLE, DECIMAL, STRING, ROUTE
    }

    protected final Type type;

    /**
     * Null for instances made outside the factory constants, such as limited-value strings and
     * route types.
     */
    protected MyWrapperParameterTypeVOFactory.TYPE_INSTANCE instance;

    MyWrapperParameterTypeVO(final Type type) {
        this.type= type;
    }

    public Type getType() {
        return this.type;
    }

    /**
     * Marks this instance as an entry of the {@link MyWrapperParameterTypeVOFactory} and sets a
     * reference to the entry for {@code #readResolve()}.
     */
    void setInstance(final MyWrapperParameterTypeVOFactory.TYPE_INSTANCE instance) {
        this.instance= instance;
    }

    @Override
    public String toString() {
        return this.type.toString();
    }

    /**
     * Preserve factory type instances, replacing the possibily deserialized object with the original
     * singleton instance of the factory.
     *
     * @return the factory instance, for factory types, the instance itself, else
     */
    protected Object readResolve() {
        // Swaps a deserialized copy for the factory's shared instance so identity comparisons with
        // the constants keep working; types without an entry deserialize as themselves.
        if (this.instance != null) return this.instance.getType();
        return this;
    }

}
