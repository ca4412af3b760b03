/*
 * Read-only management attributes: vendor name, product information as open-type tabular data, and
 * license status.
 */
package com.sollalia.util.management;

import javax.management.openmbean.TabularData;

/**
 * Management interface of {@link ServerManagementInfo}.
 */
public interface ServerManagementInfoMBean {

    String getVendorName();

    TabularData getProductInfo();

    String getLicenseStatus();
}
