/*
 * Lists the cost-related quantities a condition can test, pairing each constant with a lowercase
 * name and a TypeVO naming its value type: double for the cost figures and text for provider and
 * region.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resourcemanager;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

public enum CostConditionVO {

    TOTAL_QUERY_COST("total_query_cost", new TypeVO("double")),
    TOTAL_DATASOURCE_COST("total_datasource_cost", new TypeVO("double")),
    AVERAGE_DATASOURCE_COST("average_datasource_cost", new TypeVO("double")),
    ANY_DATASOURCE_COST("any_datasource_cost", new TypeVO("double")),
    ANY_DATASOURCE_PROVIDER("any_datasource_provider", new TypeVO("text")),
    ANY_DATASOURCE_REGION("any_datasource_region", new TypeVO("text"));

    private final String name;
    /**
     * A separate TypeVO instance is built for each constant when the enum loads.
     */
    private final TypeVO typeVO;

    CostConditionVO(String name, TypeVO typeVO) {
        this.name = name;
        this.typeVO = typeVO;
    }


    public String getName() {
        return name;
    }

    public TypeVO getTypeVO() {
        return typeVO;
    }
}
