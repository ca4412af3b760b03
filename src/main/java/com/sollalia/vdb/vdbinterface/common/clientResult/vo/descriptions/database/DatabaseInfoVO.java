/*
 * Describes one database: its name, description, charset, cache and swap configuration objects,
 * and a three-state flag for a custom cache data source. All values arrive through the
 * constructors, and only the custom-cache flag has a setter afterwards. copy() rebuilds the object
 * from the current field values.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class DatabaseInfoVO extends VDBObject  implements ICloneable<DatabaseInfoVO>{

    protected static final long serialVersionUID = -3583562248425337112L;

    private String description;
    private String charset;
    /**
     * Boxed so that it can be null, which is what the five-argument constructor stores when the
     * caller gives no value.
     */
    private Boolean customCacheDataSource;
    private DatabaseCacheConfigVO cacheConfig;
    private DatabaseSwapConfigVO swapConfig;


    /**
     * Delegates to the full constructor with customCacheDataSource set to null, so objects built
     * this way report null rather than false from getCustomCacheDataSource().
     */
    public DatabaseInfoVO(final String name, final String description, final String charset,
            final DatabaseCacheConfigVO cacheConfig, final DatabaseSwapConfigVO swapConfig) {
        this(name, description, charset, null, cacheConfig, swapConfig);
    }

    public DatabaseInfoVO(final String name, final String description, final String charset, final Boolean customCacheDataSource,
            final DatabaseCacheConfigVO cacheConfig,
            final DatabaseSwapConfigVO swapConfig) {
        setName(name);
        this.description = description;
        this.charset = charset;
        this.cacheConfig = cacheConfig;
        this.swapConfig = swapConfig;
        this.customCacheDataSource = customCacheDataSource;
    }

    public String getDescription() {
        return description;
    }

    public String getCharset() {
        return charset;
    }

    public DatabaseCacheConfigVO getCacheConfig() {
        return cacheConfig;
    }

    public DatabaseSwapConfigVO getSwapConfig() {
        return swapConfig;
    }

    public Boolean getCustomCacheDataSource() {
        return customCacheDataSource;
    }

    public void setCustomCacheDataSource(Boolean customCacheDataSource) {
        this.customCacheDataSource = customCacheDataSource;
    }

    /**
     * Leaves out the database name.
     */
    @Override
    public String toString() {
        return "DatabaseInfoVO{" +
            "description='" + description + '\'' +
            ", charset='" + charset + '\'' +
            ", customCacheDatasource='" + customCacheDataSource + '\'' +
            ", cacheConfig=" + cacheConfig +
            ", swapConfig=" + swapConfig +
            '}';
    }

    /**
     * Shallow copy: the new object points at the same DatabaseCacheConfigVO and
     * DatabaseSwapConfigVO instances. Editing either config through the copy therefore also
     * changes what the original sees.
     */
    @Override
    public DatabaseInfoVO copy() {
        return new DatabaseInfoVO(getName(), description, charset,
            customCacheDataSource, cacheConfig, swapConfig);
    }

}
