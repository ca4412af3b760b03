package com.sollalia.util.exceptions;

/**
 * Thrown when a complex type contains an invalid definition.
 */
public class ComplexTypeException extends Exception {

    /** Common serialVersionUID for dependent objects. */
    private static final long serialVersionUID = 6552610446794914224L;

    /** Definition of the type that contains the field with an invalid definition. */
    private final String typeDef;
    
    /**
     * Creates a new instance of <code>ComplexTypeException</code> for the
     * specified type definition.
     * 
     * @param typeDef
     *            Definition of the type that contains the field with an invalid definition.
     */
    public ComplexTypeException(String typeDef) {
        // The message adds a fixed prefix. The raw definition is kept separately so callers can
        // read it through getTypeDef.
        super("Complex type with invalid contents: " + typeDef);
        this.typeDef = typeDef;
    }

    public String getTypeDef() {
        return typeDef;
    }

}
