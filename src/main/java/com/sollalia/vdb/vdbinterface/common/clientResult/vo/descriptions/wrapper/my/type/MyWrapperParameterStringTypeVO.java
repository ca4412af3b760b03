package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.type;

import java.util.ArrayList;
import java.util.List;

/**
 * String parameter type with a display style, an optional list of allowed values and a credential
 * flag.
 */
public class MyWrapperParameterStringTypeVO extends MyWrapperParameterTypeVO {

    /**
     * Id for serialization.
     */
    protected static final long serialVersionUID = -1346031152535694870L;

    /**
     * Fine characteristics of a string value, determining its contents and how
     * it is presented.
     */
    public enum Style {
        /** Simple text input. */
        NORMAL,
        /** Simple text input which is never displayed (e.g. a password). */
        HIDDEN,
        /** Input like {@link Style#NORMAL}, but with extended length available. */
        LONGTEXT,
        /** String limited to certain values. Setting a new value will substitute the old one. */
        LIMITED_VALUES;
    }

    //string specific
    protected final Style style;
    /** User-set list of values for a user-defined string parameter that is limited to certain values */
    protected final List<String> validValues;
    /** If it is a name tag (<i>user name</i> or <i>password</i>) */
    protected final boolean isCredential;

    MyWrapperParameterStringTypeVO(final Style style) {
        this(style, null, false);
    }

    MyWrapperParameterStringTypeVO(final Style style, final List<String> values) {
        this(style, values, false);
    }

    MyWrapperParameterStringTypeVO(final Style style, final boolean isCredential) {
        this(style, null, isCredential);
    }

    MyWrapperParameterStringTypeVO(final Style style, final List<String> values, final boolean isCredential) {
        super(MyWrapperParameterTypeVO.Type.STRING);
        this.style= style;
        // The list is copied defensively so later changes to the caller's list do not reach this
        // type; null stays null.
        this.validValues= values == null ? null : new ArrayList<>(values);
        this.isCredential= isCredential;
    }

    public Style getStyle() {
        return this.style;
    }

    public List<String> getValidValues() {
        return this.validValues;
    }

    public boolean isLogin() {
        // Only the NORMAL style counts as a login; a credential flag with any other style is
        // neither login nor password.
        return this.style == Style.NORMAL && this.isCredential;
    }

    public boolean isPassword() {
        return this.style == Style.HIDDEN && this.isCredential;
    }


    @Override
    public String toString() {
        // Login and password print only a fixed label, never their style or values.
        if (this.isLogin()) return "LOGIN";
        if (this.isPassword()) return "PASSWORD";

        final StringBuilder sb= new StringBuilder();
        if (this.style != Style.NORMAL) sb.append(this.style).append(" ");
        sb.append(super.toString());
        if (this.style == Style.LIMITED_VALUES) sb.append('(').append(this.validValues).append(')');
        return sb.toString();
    }

}
