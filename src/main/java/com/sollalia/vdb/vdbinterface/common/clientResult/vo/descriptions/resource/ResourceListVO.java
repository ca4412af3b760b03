/*
 * Groups resources by their type string and also records, for each type, the set of distinct
 * version strings it has seen. addResource updates both maps, while removeResource only takes the
 * resource out of the type map, so its version stays listed. Both maps are created on the first
 * add and stay null until then. toString prints each group's values, indented, without the type
 * keys.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ResourceListVO extends VDBObject {

	protected static final long serialVersionUID = -6964069649226295531L;
	private static final String TAB1 = "  ";
	private static final String TAB2 = "    ";

	/**
	 * Types keep the order of their first add, and each type's resources keep insertion order;
	 * duplicates are decided by ResourceVO's equals.
	 */
	protected Map<String, Set<ResourceVO>> resourcesByType;
	// map of resource type to list of versions for that resource type
	protected Map<String, Set<String>> resourceVersionsByType;

	/**
	 * @return the resources
	 */
	public Map<String, Set<ResourceVO>> getResourcesByType() {
		return resourcesByType;
	}

	/**
	 * @return the versions
	 */
	public Map<String, Set<String>> getResourceVersionsByType() {
		return resourceVersionsByType;
	}

	/**
	 * @param resourceVO the resourceVO to add
	 */
	public ResourceListVO addResource(final ResourceVO resourceVO) {
		// Created on first use, so getResourcesByType returns null until a resource has been
		// added.
		if (resourcesByType == null) {
			resourcesByType = new LinkedHashMap<>();
		}
		Set<ResourceVO> resourceVOS = resourcesByType.get(resourceVO.getType());
		if (resourceVOS == null) {
			resourceVOS = new LinkedHashSet<>();
			resourcesByType.put(resourceVO.getType(), resourceVOS);
		}
		// The version is recorded after the resource is added; a null version records nothing.
		resourceVOS.add(resourceVO);
		addResourceVersion(resourceVO.getType(), resourceVO.getVersion());
		// Returns this so that calls can be chained.
		return this;
	}

	/**
	 * @param resourceVO the resourceVO to remove
	 */
	public void removeResource(final ResourceVO resourceVO) {
		// Nothing has been added yet, so there is nothing to remove.
		if (resourcesByType == null) {
			return;
		}
		Set<ResourceVO> resourceVOS = resourcesByType.get(resourceVO.getType());
		if (resourceVOS != null) {
			// When removing by equality fails, a scan by internal id removes at most one resource:
			// the first match.
			if (!resourceVOS.remove(resourceVO)) {
				// Not found by equality: remove the first resource with the same internal id
				Iterator<ResourceVO> resourceVOIterator = resourceVOS.iterator();
				ResourceVO rVO;
				while(resourceVOIterator.hasNext()) {
					rVO = resourceVOIterator.next();
					if (rVO.getInternalId().equals(resourceVO.getInternalId())) {
						resourceVOIterator.remove();
						break;
					}
				}
			}
		}
	}

	/**
	 * @param resourceType the resourceType to add
	 * @param resourceVersion the resourceVersion to add
	 */
	public ResourceListVO addResourceVersion(final String resourceType, final String resourceVersion) {
		// Null versions are skipped, so a type whose resources have no version never gets an entry
		// in this map.
		if (resourceVersion == null) {
			return this;
		}
		if (resourceVersionsByType == null) {
			resourceVersionsByType = new LinkedHashMap<>();
		}
		Set<String> versions = resourceVersionsByType.get(resourceType);
		if (versions == null) {
			// The TreeSet keeps versions in string order, so "10" sorts before "9".
			versions = new TreeSet<>();
			resourceVersionsByType.put(resourceType, versions);
		}
		versions.add(resourceVersion);
		return this;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("ResourceListVO{");

		sb.append('\n').append(TAB1).append("resourceVersionsByType={");
		if (resourceVersionsByType != null && !resourceVersionsByType.isEmpty()) {
			// Only the version sets are printed, not their type keys.
			for (Map.Entry<String, Set<String>> entry : resourceVersionsByType.entrySet()) {
				appendCollectionString(sb, TAB2, entry.getValue());
			}
		}
		sb.append('\n').append('\n').append(TAB1).append("},");

		sb.append('\n').append(TAB1).append("resourcesByType={");
		if (resourcesByType != null && !resourcesByType.isEmpty()) {
			for (Map.Entry<String, Set<ResourceVO>> entry : resourcesByType.entrySet()) {
				appendCollectionString(sb, TAB2, entry.getValue());
			}
		}
		sb.append('\n').append(TAB1).append('}');

		sb.append("\n}");

		return sb.toString();
	}

	/**
	 * A null collection adds nothing. Each element goes on its own line, prefixed by the tabs, and
	 * is printed through StringBuilder.append(Object), so a null element shows as "null".
	 */
	private static <T> void appendCollectionString(final StringBuilder sb, final String tabs, final Collection<T> collection) {
		if (collection != null) {
			for (T o : collection) {
				sb.append('\n').append(tabs).append(o);
			}
		}
	}

}
