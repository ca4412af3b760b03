/*
 * Declares a factory that returns a java.text.Format for a given name, argument string and locale.
 */
package com.sollalia.shaded.org.apache.commons.lang.text;

import java.text.Format;
import java.util.Locale;

public interface FormatFactory {

    public Format getFormat(String name, String arguments, Locale locale);
}
