/**
 * Exports this package from the OSGi bundle so other bundles can import it.
 */
@Export
package com.sollalia.internal.i.n.util.internal.shaded.org.jctools.util;

import org.osgi.annotation.bundle.Export;
