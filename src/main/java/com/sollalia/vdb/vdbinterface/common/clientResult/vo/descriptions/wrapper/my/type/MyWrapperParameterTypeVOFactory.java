package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.type;

import java.util.List;
import java.util.Set;

/**
 * Constant-like access to {@link MyWrapperParameterTypeVO} implementations
 * in a pseudo-inheritance structure.
 * <p>
 * As the number of values of basic types is rather small, this class makes
 * them available in their own separate constants. This, in addition to
 * avoiding runtime instantiation, allows for some helper functionality which
 * makes full use of the constant-like behaviour in special situations like
 * switch statements.
 *
 */
public class MyWrapperParameterTypeVOFactory {

    static {
        //cross-reference the type instances on the MYWRAPPERPARAMETERTYPE-object version.
        //not necessary for the object itself
        TYPE_INSTANCE.BOOLEAN_FALSE.getType().setInstance(TYPE_INSTANCE.BOOLEAN_FALSE);
        // Every constant needs this back-link, otherwise its deserialized copies would not be
        // replaced by the shared instance. A new enum constant must also be added to this block.
        TYPE_INSTANCE.BOOLEAN_TRUE.getType().setInstance(TYPE_INSTANCE.BOOLEAN_TRUE);
        TYPE_INSTANCE.DOUBLE.getType().setInstance(TYPE_INSTANCE.DOUBLE);
        TYPE_INSTANCE.DECIMAL.getType().setInstance(TYPE_INSTANCE.DECIMAL);
        TYPE_INSTANCE.FLOAT.getType().setInstance(TYPE_INSTANCE.FLOAT);
        TYPE_INSTANCE.INTEGER.getType().setInstance(TYPE_INSTANCE.INTEGER);
        TYPE_INSTANCE.LONG.getType().setInstance(TYPE_INSTANCE.LONG);

        TYPE_INSTANCE.STRING.getType().setInstance(TYPE_INSTANCE.STRING);
        TYPE_INSTANCE.HIDDEN_STRING.getType().setInstance(TYPE_INSTANCE.HIDDEN_STRING);
        TYPE_INSTANCE.LONG_STRING.getType().setInstance(TYPE_INSTANCE.LONG_STRING);
        TYPE_INSTANCE.LOGIN.getType().setInstance(TYPE_INSTANCE.LOGIN);
        TYPE_INSTANCE.PASSWORD.getType().setInstance(TYPE_INSTANCE.PASSWORD);

        TYPE_INSTANCE.PASS_THROUGH_CREDENTIALS_CHECK.getType().setInstance(TYPE_INSTANCE.PASS_THROUGH_CREDENTIALS_CHECK);
    }

    /**
     * Each constant holds one shared type object that the static methods below return.
     */
    enum TYPE_INSTANCE {
        BOOLEAN_FALSE(new MyWrapperParameterBooleanTypeVO(false)),
        BOOLEAN_TRUE(new MyWrapperParameterBooleanTypeVO(true)),
        DOUBLE(new MyWrapperParameterTypeVO(MyWrapperParameterTypeVO.Type.DOUBLE)),
        DECIMAL(new MyWrapperParameterTypeVO(MyWrapperParameterTypeVO.Type.DECIMAL)),
        FLOAT(new MyWrapperParameterTypeVO(MyWrapperParameterTypeVO.Type.FLOAT)),
        INTEGER(new MyWrapperParameterTypeVO(MyWrapperParameterTypeVO.Type.INTEGER)),
        LONG(new MyWrapperParameterTypeVO(MyWrapperParameterTypeVO.Type.LONG)),

        STRING(new MyWrapperParameterStringTypeVO(MyWrapperParameterStringTypeVO.Style.NORMAL)),
        HIDDEN_STRING(new MyWrapperParameterStringTypeVO(MyWrapperParameterStringTypeVO.Style.HIDDEN)),
        LONG_STRING(new MyWrapperParameterStringTypeVO(MyWrapperParameterStringTypeVO.Style.LONGTEXT)),
        LOGIN(new MyWrapperParameterStringTypeVO(MyWrapperParameterStringTypeVO.Style.NORMAL, true)),
        PASSWORD(new MyWrapperParameterStringTypeVO(MyWrapperParameterStringTypeVO.Style.HIDDEN, true)),

        /**
         * A different object from BOOLEAN_FALSE with equal contents, so the two stay
         * distinguishable by identity.
         */
        PASS_THROUGH_CREDENTIALS_CHECK(new MyWrapperParameterBooleanTypeVO(false));

        private final MyWrapperParameterTypeVO type;

        private TYPE_INSTANCE(final MyWrapperParameterTypeVO type) {
            this.type= type;
        }

        MyWrapperParameterTypeVO getType() {
            return this.type;
        }
    }

    /**
     * Empty private constructor to prevent external instatiation.
     */
    private MyWrapperParameterTypeVOFactory() {
        //nothing
    }

    /**
     * Returns the type instance of a boolean parameter (false or true).
     *
     * @param defaultValue the default value to signal, <code>true</code> or <code>false</code>
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO booleanType(final boolean defaultValue) {
        // Two shared instances exist, one per default value; a caller always gets the same object
        // for the same flag.
        final TYPE_INSTANCE instance= defaultValue ? TYPE_INSTANCE.BOOLEAN_TRUE : TYPE_INSTANCE.BOOLEAN_FALSE;
        return instance.getType();
    }

    /**
     * Returns the type instance of an integer parameter.
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO integerType() {
        return TYPE_INSTANCE.INTEGER.getType();
    }

    /**
     * Returns the type instance of a long parameter.
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO longType() {
        return TYPE_INSTANCE.LONG.getType();
    }

    /**
     * Returns the type instance of a float parameter.
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO floatType() {
        return TYPE_INSTANCE.FLOAT.getType();
    }

    /**
     * Returns the type instance of a double parameter.
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO doubleType() {
        return TYPE_INSTANCE.DOUBLE.getType();
    }

    /**
     * Returns the type instance of a decimal parameter.
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO decimalType() {
        return TYPE_INSTANCE.DECIMAL.getType();
    }

    /**
     * Returns the type instance of an ordinary string parameter  .
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO stringType() {
        return TYPE_INSTANCE.STRING.getType();
    }

    /**
     * Returns the type instance of a string parameter without displaying (e.g. for passwords).
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO hiddenStringType() {
        return TYPE_INSTANCE.HIDDEN_STRING.getType();
    }

    /**
     * Returns the type instance of a string parameter with longer values than normally in use.
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO longStringType() {
        return TYPE_INSTANCE.LONG_STRING.getType();
    }

    /**
     * Returns the type instance of a string parameter meant to signal a user name.
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO loginType() {
        return TYPE_INSTANCE.LOGIN.getType();
    }

    /**
     * Returns the type instance of a string parameter meant to signal a password.
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO passwordType() {
        return TYPE_INSTANCE.PASSWORD.getType();
    }

    /**
     * Returns the type instance of the boolean pass-through credentials check parameter.
     *
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO passThroughCredentialsCheckType() {
        return TYPE_INSTANCE.PASS_THROUGH_CREDENTIALS_CHECK.getType();
    }

    /**
     * Returns a new type instance of an ordinary string parameter that
     * can have a set list of user-defined values (and only them).
     *
     * @param values a list of the possible values that the parameter can take
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO limitedValuesStringType(final List<String> values) {
        // A new object on every call, not a shared constant. It has no factory entry, so
        // deserialization keeps the copy as is. The list is copied by the constructor.
        return new MyWrapperParameterStringTypeVO(MyWrapperParameterStringTypeVO.Style.LIMITED_VALUES, values);
    }

    /**
     * Returns a new type instance of a route parameter.
     *
     * @param availableSources the set of possible sources that can be accessed for this field (e.g. FTP, HTTP, local, ...)
     * @return the instance of the requested type
     */
    public static MyWrapperParameterTypeVO routeType(final Set<MyWrapperParameterRouteTypeVO.RouteType> availableSources) {
        // A new object on every call; availableSources must not be null and, if it is not an
        // EnumSet, must not be empty.
        return new MyWrapperParameterRouteTypeVO(availableSources);
    }
}
