/*
 * Describes a boolean parameter type. The parent constructor fixes the type tag to Type.BOOLEAN,
 * and the class adds a default value that toString appends to the parent's text, so a default of
 * true ends in " (default=true)".
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.type;

public class MyWrapperParameterBooleanTypeVO extends MyWrapperParameterTypeVO {

    protected static final long serialVersionUID = -7904423154865796432L;

    protected boolean defaultValue;

    /**
     * Package-private, so only code in this package can create one.
     */
    MyWrapperParameterBooleanTypeVO(boolean defaultValue) {
        super(Type.BOOLEAN);
        this.defaultValue = defaultValue;
    }
    
    public boolean getDefaultValue() {
        return defaultValue;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" (default=");
        sb.append(this.defaultValue);
        sb.append(")");
        return sb.toString();
    }

}
