/*
 * Holds a database's cache settings as a mutable bean: on/off status, maintainer period, batch
 * size, time to live, automatic maintenance, and an optional cache data source given by a name
 * plus database, catalog and schema parts with two escape flags. The two usesDefault checks read
 * the name fields to decide whether a dedicated data source was set. The static pattern and
 * toServerCacheDataSourceProperty deal with a two-part text form joined by a dot. copy() builds a
 * new instance field by field through the setters.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.regex.Pattern;

public class DatabaseCacheConfigVO extends VDBObject {

    protected static final long serialVersionUID = -5504865038654266745L;

    /**
     * Matches two double-quoted parts separated by a dot and captures their contents: for
     * "db"."ds", group 1 is db and group 2 is ds. Both groups are greedy, so for "a"."b"."c" group
     * 1 takes a"."b and group 2 takes only c.
     */
    public static final Pattern serverCacheDataSourceSearchPattern =
        Pattern.compile("\"(.*)\"\\.\"(.*)\"");

    protected boolean _statusOn; // Cache status
    protected long _maintainerPeriod; // Indicates the frequency in which each cached
    // view is loaded
    protected long _batchSizeInCache; // Cache batch size
    protected long _timeToLive; // Time that cache data is valid
    protected boolean _maintenance; // Indicates if all cached views will be loaded
    // automatically
    protected String dataSourceName;
    protected String databaseDataSourceName;
    protected String catalogDataSourceName;
    protected String schemaDataSourceName;
    /**
     * Both escape flags start false, and copy() carries their current values over.
     */
    protected boolean catalogEscapeDataSourceName = false;
    protected boolean schemaEscapeDataSourceName = false;

    public DatabaseCacheConfigVO() {

    }

    public boolean isStatusOn() {

        return _statusOn;
    }

    public void setStatusOn(final boolean value) {

        _statusOn = value;
    }

    public long getMaintainerPeriod() {

        return _maintainerPeriod;
    }

    public void setMaintainerPeriod(final long period) {

        _maintainerPeriod = period;
    }

    public long getBatchSizeInCache() {

        return _batchSizeInCache;
    }

    public void setBatchSizeInCache(final long batchSizeInCache) {

        _batchSizeInCache = batchSizeInCache;
    }

    public long getTimeToLive() {

        return _timeToLive;
    }

    public void setTimeToLive(final long ttl) {

        _timeToLive = ttl;
    }

    public boolean isMaintenance() {

        return _maintenance;
    }

    /**
     * Takes a boxed Boolean so that a missing value can be passed; null stores true rather than
     * false. copy() passes the primitive from isMaintenance(), so it never reaches the null
     * branch.
     */
    public void setMaintenance(final Boolean maintenance) {

        if (maintenance == null) {
            _maintenance = true;
        } else {
            _maintenance = maintenance;
        }
    }

    public String getDataSourceName() {

        return dataSourceName;
    }

    public void setDataSourceName(final String dataSourceName) {

        this.dataSourceName = dataSourceName;
    }

    public String getDatabaseDataSourceName() {

        return databaseDataSourceName;
    }

    public void setDatabaseDataSourceName(final String databaseDataSourceName) {

        this.databaseDataSourceName = databaseDataSourceName;
    }

    public String getSchemaDataSourceName() {

        return schemaDataSourceName;
    }

    public void setSchemaDataSourceName(final String schemaDataSourceName) {

        this.schemaDataSourceName = schemaDataSourceName;
    }

    public String getCatalogDataSourceName() {

        return catalogDataSourceName;
    }

    public void setCatalogDataSourceName(final String catalogDataSourceName) {

        this.catalogDataSourceName = catalogDataSourceName;
    }

    public boolean isCatalogEscapeDataSourceName() {

        return catalogEscapeDataSourceName;
    }

    public void setCatalogEscapeDataSourceName(final boolean catalogEscapeDataSourceName) {

        this.catalogEscapeDataSourceName = catalogEscapeDataSourceName;
    }

    public boolean isSchemaEscapeDataSourceName() {

        return schemaEscapeDataSourceName;
    }

    public void setSchemaEscapeDataSourceName(final boolean schemaEscapeDataSourceName) {

        this.schemaEscapeDataSourceName = schemaEscapeDataSourceName;
    }

    /**
     * True when dataSourceName is null, empty or only whitespace, as StringUtils.isBlank defines
     * it; databaseDataSourceName is not consulted.
     */
    public boolean usesDefaultCacheDataSource() {

        return StringUtils.isBlank(this.dataSourceName);
    }

    /**
     * True only when both catalog and schema names are blank. One non-blank part is enough to make
     * it false, for example schema "s" with no catalog. Unlike usesDefaultCacheDataSource, this
     * check ignores dataSourceName.
     */
    public boolean usesDefaultCacheDataSourceWithCatalogAndSchema() {

        return StringUtils.isBlank(this.catalogDataSourceName)
            && StringUtils.isBlank(this.schemaDataSourceName);
    }

    /**
     * Static helper that runs each argument through UtilConverter.escapeDot and then
     * surroundAndEscapeDoubleQuote, and joins the two results with a literal dot, database first.
     */
    public static String toServerCacheDataSourceProperty(final String database,
            final String dataSource) {

        return UtilConverter.surroundAndEscapeDoubleQuote(UtilConverter.escapeDot(database)) + "."
            + UtilConverter.surroundAndEscapeDoubleQuote(UtilConverter.escapeDot(dataSource));
    }

    /**
     * Prints only status, maintainer period and time to live; batch size, maintenance and all data
     * source fields are left out.
     */
    @Override
    public String toString() {

        return "CACHE: " + (isStatusOn() ? "ON" : "OFF") + "\n" + "  MAINTAINERPERIOD: "
            + this.getMaintainerPeriod() + "\n" + "  TIMETOLIVE: " + this.getTimeToLive();
    }


    /**
     * Not marked as an override and returns Object, so callers must cast. It copies the inherited
     * name and all eleven fields through their setters, and every field is a primitive or a
     * String.
     */
    public Object copy() {

        final DatabaseCacheConfigVO clone = new DatabaseCacheConfigVO();

        clone.setName(getName());
        clone.setStatusOn(isStatusOn());
        clone.setMaintainerPeriod(getMaintainerPeriod());
        clone.setBatchSizeInCache(getBatchSizeInCache());
        clone.setTimeToLive(getTimeToLive());
        clone.setMaintenance(isMaintenance());
        clone.setDataSourceName(getDataSourceName());
        clone.setDatabaseDataSourceName(getDatabaseDataSourceName());
        clone.setCatalogDataSourceName(getCatalogDataSourceName());
        clone.setSchemaDataSourceName(getSchemaDataSourceName());
        clone.setCatalogEscapeDataSourceName(isCatalogEscapeDataSourceName());
        clone.setSchemaEscapeDataSourceName(isSchemaEscapeDataSourceName());

        return clone;
    }

}
