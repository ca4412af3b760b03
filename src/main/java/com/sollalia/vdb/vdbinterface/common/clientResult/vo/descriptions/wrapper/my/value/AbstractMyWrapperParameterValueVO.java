package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

/**
 * A named parameter value of type T. An environment dependent value is the one taken out as a
 * property (or masked) when VQL is generated for other environments.
 */
public abstract class AbstractMyWrapperParameterValueVO<T> implements MyWrapperParameterValueVO {

    protected static final long serialVersionUID = -3542861357224937409L;

    private final String name;

    private final T value;

    /**
     * Set once at construction; subclasses choose it, and route values always pass false.
     */
    private final boolean envDependent;

    protected AbstractMyWrapperParameterValueVO(String name, T value, boolean envDependent) {
        this.name = name;
        this.value = value;
        this.envDependent = envDependent;
    }

    public String getName() {
        return this.name;
    }

    public T getValue() {
        return this.value;
    }

    public boolean isEnvDependent() {
        return this.envDependent;
    }

    @Override
    public String toString() {
        // Prints e.g. "timeout = 30"; a null value shows as "null".
        return this.name + " = " + this.value;
    }
}
