/*
 * Holds the server data exposed as an MBean: a fixed vendor name, a license status string and a
 * product table. The table is in open-type form, so remote JMX clients can read it without the
 * ProductInfo class. The constructor and setProductInfo both pass through setProductInfoInternal,
 * which replaces the whole table on each call.
 */
package com.sollalia.util.management;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

/**
 * <p>
 * Returns the status of the server.
 * </p>
 */
public class ServerManagementInfo implements ServerManagementInfoMBean {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.util.management.ServerManagementInfo");

    private static final String STATUS_VALID = "Valid";
    private static final String STATUS_INVALID = "Invalid";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String SERVER_UPDATE = "ServerUpdate";

    private TabularData productInfo = null;
    private String vendorName = "Sollalia Technologies Inc.";
    /**
     * Starts as Valid. setLicenseErrorMessage turns it into Invalid followed by the message, for
     * example Invalid: expired, and resetLicenseErrorMessage restores Valid.
     */
    private String licenseStatus = STATUS_VALID;

    public ServerManagementInfo(Collection<ProductInfo> products) {

        setProductInfoInternal(products);
    }

    @Override
    public String getVendorName() {
        return vendorName;
    }

    @Override
    public TabularData getProductInfo() {
        return productInfo;
    }

    @Override
    public String getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseErrorMessage(String errorMessage) {
        this.licenseStatus = STATUS_INVALID + ": " + errorMessage;
    }

    public void resetLicenseErrorMessage() {
        this.licenseStatus = STATUS_VALID;
    }

    public void setProductInfo(Collection<String[]> productInfo) {
        Collection<ProductInfo> products = new LinkedList<ProductInfo>();
        for (String[] data : productInfo) {
            // Only elements 0 and 1 of each array are read, as the product name and the server
            // update.
            products.add(new ProductInfo(data[0], data[1]));
        }
        setProductInfoInternal(products);
    }


    private void setProductInfoInternal(Collection<ProductInfo> products) {
        try {
            // If building these types throws OpenDataException, productInfo keeps its previous
            // value (null on first use) and the error is only logged.
            CompositeType rowType = new CompositeType("ProductInfo", // type name
                    "Product Information", // type description
                    new String[] { PRODUCT_NAME, SERVER_UPDATE }, // item names
                    new String[] { PRODUCT_NAME, SERVER_UPDATE }, // item description
                    new OpenType[] { SimpleType.STRING, SimpleType.STRING }); // item types
            // Rows are indexed by product name, so a second product with the same name makes put
            // throw KeyAlreadyExistsException, which is not caught here.
            TabularType tabularType = new TabularType("TabularType", // type name
                    "TabularTypeDescription", // type description
                    rowType, new String[] { PRODUCT_NAME }); // index names

            // Each call starts a fresh table, so products from an earlier call are dropped rather
            // than merged.
            productInfo = new TabularDataSupport(tabularType);
            for (ProductInfo productInformation : products) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put(PRODUCT_NAME, productInformation.getProductName());
                item.put(SERVER_UPDATE, productInformation.getServerUpdate());
                CompositeData compositeData = new CompositeDataSupport(rowType, item);
                productInfo.put(compositeData);
            }
        } catch (OpenDataException e) {
            logger.error(e);
        }
    }
}
