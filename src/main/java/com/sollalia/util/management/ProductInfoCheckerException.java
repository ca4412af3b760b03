package com.sollalia.util.management;

/**
 * Thrown when the product information of a remote server cannot be read.
 */
public class ProductInfoCheckerException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The cause carries the error that stopped the read.
     */
    public ProductInfoCheckerException(String message, Throwable cause) {
        super(message, cause);
    }
}
