/*
 * Collects, for one jar, the names of the condition and aggregate functions, custom wrappers,
 * stored procedures, custom policies and connection filters it registers, plus a map of extension
 * properties. The constructor starts every set as a TreeSet and the map as a HashMap, so each add
 * method works on a fresh object and each set stays sorted and free of duplicates. A null name
 * makes TreeSet.add throw NullPointerException. Getters return the live collections. toString
 * starts from the inherited name and appends one section per non-empty collection, using the two
 * toPartialString overloads.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * <p>
 * The JarInfoVO class describe the class registered inside the server and contained in a jar.
 */
public class JarInfoVO extends VDBObject {

	protected static final long serialVersionUID = 2291306872703265108L;

	public Set<String> conditionFunctions;
	public Set<String> aggregateFunctions;

	private Set<String> customWrappers;
	private Set<String> storedProcedures;
	private Set<String> customPolicies;
	private Set<String> customFilters;

	/** Maps the extension property value pair */
	private Map<String, String> extensionProperties;

 	public JarInfoVO() {
		this.conditionFunctions = new TreeSet<String>();
		this.aggregateFunctions = new TreeSet<String>();
		this.customWrappers 	= new TreeSet<String>();
		this.storedProcedures 	= new TreeSet<String>();
		this.customPolicies 	= new TreeSet<String>();
		this.customFilters 		= new TreeSet<String>();

		// HashMap keeps no order, so extension properties print in whatever order the map
		// iterates.
		this.extensionProperties = new HashMap<String, String>();
	}

	public Set<String> getConditionFunctions() {
		return this.conditionFunctions;
	}

	public void addConditionFunction(String conditionFunction) {
		this.conditionFunctions.add(conditionFunction);
	}

	public Set<String> getAggregateFunctions() {
		return this.aggregateFunctions;
	}

	public void addAggregateFunction(String aggregateFunction) {
		this.aggregateFunctions.add(aggregateFunction);
	}

	/**
	 * Return the extension properties of the class.
	 * 
	 * @return the extension properties of the class.
	 * 
	 * @see #setExtensionProperties(Map)
	 */
	public Map<String, String> getExtensionProperties() {
		return this.extensionProperties;
	}

	/**
	 * Sets the extensionProperties of this class.
	 * 
	 * @param extensionProperties
	 *            Map of the pair name of the property tag and its value. It can be null.
	 */
	public void setExtensionProperties(Map<String, String> extensionProperties) {
		// Replaces the map instead of merging into it. Null is accepted and only removes the
		// section from toString.
		this.extensionProperties = extensionProperties;
	}

	public Set<String> getCustomWrappers() {
		return this.customWrappers;
	}

	public void addCustomWrapper(String customWrapper) {
		this.customWrappers.add(customWrapper);
	}

	public Set<String> getCustomFilters() {
		return this.customFilters;
	}

	public void addCustomFilter(String customFilter) {
		this.customFilters.add(customFilter);
	}

	public Set<String> getStoredProcedures() {
		return this.storedProcedures;
	}

	public void addStoredProcedure(String storedProcedure) {
		this.storedProcedures.add(storedProcedure);
	}

	public Set<String> getCustomPolicies() {
		return this.customPolicies;
	}

	public void addCustomPolicy(String customPolicy) {
		this.customPolicies.add(customPolicy);
	}

	@Override
	public String toString() {

		// Sections follow in a fixed order: the two function sets, then the four extension sets,
		// then the property map. An empty or null one adds nothing.
		StringBuilder sb = new StringBuilder(this.getName());

		toPartialString(sb, "condition functions", this.conditionFunctions);
		toPartialString(sb, "aggregate functions", this.aggregateFunctions);

		toPartialString(sb, "custom wrappers", this.customWrappers);
		toPartialString(sb, "stored procedures", this.storedProcedures);
		toPartialString(sb, "custom policies", this.customPolicies);
		toPartialString(sb, "custom connection filters", this.customFilters);
	
		toPartialString(sb, "extension properties", this.extensionProperties);

		return sb.toString();
	}

	/**
	 * Prints a title line, then one line per entry as "key: value", one tab deeper. For example,
	 * title "extension properties" with {a=1} appends "\n\t extension properties: \n\t\t a: 1".
	 */
	private static void toPartialString(StringBuilder sb, String title, Map<String, String> elements) {
		if (elements == null || elements.isEmpty()) {
			return;
		}
		sb.append("\n\t ").append(title).append(": ");
		for (Map.Entry<String, String> entry : elements.entrySet()) {
			sb.append("\n\t\t ").append(entry.getKey()).append(": ").append(entry.getValue());
		}
	}

	private static void toPartialString(StringBuilder sb, String title, Set<String> elements) {
		// A null or empty set returns early, so its title never appears.
		if ((elements == null) || (!CollectionUtils.isNotEmpty(elements))) {
			return;
		}
		sb.append("\n\t ").append(title).append(": ");
		// The first flag puts ", " before every element except the first. A TreeSet holding b and
		// a gives "\n\t title: a, b".
		boolean first = true;
		for (String element : elements) {
			if (first) {
				first = false;
			} else {
				sb.append(", ");
			}
			sb.append(element);
		}
	}

}
