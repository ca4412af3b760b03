/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.sollalia.util.configuration;

public class ExternalKeyProperties {
}
