package com.sollalia.util.exceptions;

/**
 * Thrown when a complex type contains an invalid definition.
 */
public class ComplexTypeRuntimeException extends RuntimeException {

    /** Common serialVersionUID for dependent objects. */
    private static final long serialVersionUID = -6414500833975117884L;

    /** Definition of the type that contains the field with an invalid definition. */
    private final String typeDef;
    
    /**
     * Creates a new instance of <code>ComplexTypeRuntimeException</code> for
     * the specified type definition.
     * 
     * @param typeDef
     *            Definition of the type that contains the field with an invalid definition.
     */
    public ComplexTypeRuntimeException(String typeDef) {
        // This is the unchecked counterpart of ComplexTypeException. It uses the same message
        // prefix and keeps the raw definition for getTypeDef.
        super("Complex type with invalid contents: " + typeDef);
        this.typeDef = typeDef;
    }

    public String getTypeDef() {
        return typeDef;
    }

}
