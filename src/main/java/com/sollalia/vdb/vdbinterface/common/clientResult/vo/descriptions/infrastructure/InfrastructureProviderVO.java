/*
 * Holds an infrastructure provider's name and its list of regions as a value object on top of
 * VDBObject. The constructor stores both arguments as given, and the getters return those same
 * references. A caller that later changes the passed list therefore changes what this object
 * reports.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.infrastructure;

import org.apache.commons.collections4.ListUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Arrays;
import java.util.List;

/**
 * <p>The InfrastructureProviderVO class describe the infrastructure providers
 */
public class InfrastructureProviderVO extends VDBObject {

	protected static final long serialVersionUID = 7243535122670792753L;

	private String providerName;
	List<InfrastructureRegionVO> regions;

	public InfrastructureProviderVO(String providerName, List<InfrastructureRegionVO> regionsByInfrastructureProvider) {
		this.providerName = providerName;
		this.regions = regionsByInfrastructureProvider;
	}

	public String getProviderName() {
		return providerName;
	}

	public List<InfrastructureRegionVO> getRegions() {
		return regions;
	}

	@Override
	public String toString() {
		// ListUtils.emptyIfNull turns a null region list into an empty one, so the output ends in
		// "Regions =[]" instead of failing. Each region is printed through its own toString.
		return "Provider Name='" + this.providerName + '\'' +
				"\n" +
				"Regions =" + Arrays.toString(ListUtils.emptyIfNull(this.regions).toArray());
	}
}
