package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import java.util.TreeSet;

/**
 * Interface to represent the main information of a catalog/multidimensional schema/cube, avoiding their functional details. 
 */
public interface IMultidimensionalCubeVO
{
    /**
     * Gets the cube name.
     * 
     * @return the cube name
     */
    public String getName();

    /**
     * Gets the cube pretty name
     */
    public String getPrettyName();

    /**
     * Gets the dimensions
     */
    public TreeSet<DimensionVO> getDimensions();

    /**
     * Gets the measures
     */
    public TreeSet<MeasureVO> getMeasures();
    
    /**
     * Gets the schema name
     */
    public String getSchemaName();

    /**
     * Gets the catalog name
     */
    public String getCatalogName();

    /**
     * Should a schema name contains the server name?
     */
    public boolean isNonApsServerName();
    
    /**
     * Gets the list of variables
     */
    public TreeSet<VariableVO> getVariables();
}
