/**
 * Exports this package from the OSGi bundle so other bundles can import it.
 */
@Export
package com.sollalia.internal.i.n.util.internal.shaded.org.jctools.queues.unpadded;

import org.osgi.annotation.bundle.Export;
