/*
 * Serializable bean holding the catalog names that introspection uses for each kind of source. It
 * keeps a restricted catalog list for JDBC introspection, a target catalog for object storage, and
 * one catalog each for Parquet, Delta and Iceberg. Fields are read and written directly through
 * get/set pairs with no checks.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmbeddedMppDataSourceConfigVO implements Serializable {

    private static final long serialVersionUID = 572919345036117272L;

    /**
     * Starts as an empty list rather than null, so callers can iterate it before any setter runs.
     */
    private List<String> restrictedCatalogsForJDBCIntrospections = new ArrayList<>(1);

    private String targetCatalogForObjectStorageIntrospection = null;

    private String parquetIntrospectionCatalog = null;

    private String deltaIntrospectionCatalog = null;

    private String icebergIntrospectionCatalog = null;


    public List<String> getRestrictedCatalogsForJDBCIntrospections() {
        // Returns the live list, so adding to it changes this object's state directly.
        return this.restrictedCatalogsForJDBCIntrospections;
    }


    public void setRestrictedCatalogsForJDBCIntrospections(final List<String> restrictedCatalogsForIntrospections) {
        // Replaces the list reference instead of copying it, so a null argument makes the getter
        // return null from then on.
        this.restrictedCatalogsForJDBCIntrospections = restrictedCatalogsForIntrospections;
    }


    public String getTargetCatalogForObjectStorageIntrospection() {
        return this.targetCatalogForObjectStorageIntrospection;
    }


    public void setTargetCatalogForObjectStorageIntrospection(final String objectStorageIntrospectionCatalog) {
        this.targetCatalogForObjectStorageIntrospection = objectStorageIntrospectionCatalog;
    }


    public String getParquetIntrospectionCatalog() {
        return this.parquetIntrospectionCatalog;
    }


    public void setParquetIntrospectionCatalog(final String parquetIntrospectionCatalog) {
        this.parquetIntrospectionCatalog = parquetIntrospectionCatalog;
    }


    public String getDeltaIntrospectionCatalog() {
        return this.deltaIntrospectionCatalog;
    }


    public void setDeltaIntrospectionCatalog(final String deltaIntrospectionCatalog) {
        this.deltaIntrospectionCatalog = deltaIntrospectionCatalog;
    }


    public String getIcebergIntrospectionCatalog() {
        return this.icebergIntrospectionCatalog;
    }


    public void setIcebergIntrospectionCatalog(final String icebergIntrospectionCatalog) {
        this.icebergIntrospectionCatalog = icebergIntrospectionCatalog;
    }

}
