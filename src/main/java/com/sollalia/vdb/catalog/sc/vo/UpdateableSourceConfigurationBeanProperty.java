package com.sollalia.vdb.catalog.sc.vo;

/**
 * A property of a source configuration that can take the values given by another property of the
 * same kind (see {@link SourceConfigurationBean#update(SourceConfigurationBean)}).
 */
public interface UpdateableSourceConfigurationBeanProperty {

    /**
     * Merges the non-null values of the given property into this one.
     */
    void update(UpdateableSourceConfigurationBeanProperty property);
}
