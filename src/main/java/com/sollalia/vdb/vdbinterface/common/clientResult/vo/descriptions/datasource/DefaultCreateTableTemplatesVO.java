/*
 * Immutable, serializable holder for the default template names used for five kinds of table: data
 * movement, cache, cache management, remote table and summary. The constructor sets all five once
 * and only getters follow, so changing one name means building a new object.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import java.io.Serializable;

public class DefaultCreateTableTemplatesVO implements Serializable {

    private static final long serialVersionUID = -6052344197325691612L;

    private String defaultDataMovementTemplateName;

    private String defaultCacheTemplateName;

    private String defaultCacheManagementTemplateName;

    private String defaultRemoteTableTemplateName;

    private String defaultSummaryTemplateName;


    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles and
     * quietly swaps the defaults. Nulls are stored as given, with no check.
     */
    public DefaultCreateTableTemplatesVO(final String defaultDataMovementTemplateName,
        final String defaultCacheTemplateName, final String defaultCacheManagementTemplateName,
        final String defaultRemoteTableTemplateName, final String defaultSummaryTemplateName) {

        super();
        this.defaultDataMovementTemplateName = defaultDataMovementTemplateName;
        this.defaultCacheTemplateName = defaultCacheTemplateName;
        this.defaultCacheManagementTemplateName = defaultCacheManagementTemplateName;
        this.defaultRemoteTableTemplateName = defaultRemoteTableTemplateName;
        this.defaultSummaryTemplateName = defaultSummaryTemplateName;
    }


    public String getDefaultDataMovementTemplateName() {
        return this.defaultDataMovementTemplateName;
    }


    public String getDefaultCacheTemplateName() {
        return this.defaultCacheTemplateName;
    }


    public String getDefaultCacheManagementTemplateName() {
        return this.defaultCacheManagementTemplateName;
    }

    public String getDefaultRemoteTableTemplateName() {
        return this.defaultRemoteTableTemplateName;
    }


    public String getDefaultSummaryTemplateName() {
        return this.defaultSummaryTemplateName;
    }

}
