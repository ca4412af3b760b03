/*
 * Tracks an unresolved root element together with further unresolved elements keyed by name and
 * database. Sub-elements are stored and looked up through an ElementReferenceVO built from the
 * name and database pair. toString does not use that map: it walks the root's own getDependencies
 * recursively and prints one element name per line, indented four spaces per level.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class HierarchicalUnresolvedElementVO extends VDBObject {
	
	private static final long serialVersionUID = -6005224135280433809L;

	private final UnresolvedElementVO rootUnresolvedElement;
	/**
	 * Adding an element whose name and database pair gives an equal key replaces the element
	 * stored earlier.
	 */
	private final Map<ElementReferenceVO, UnresolvedElementVO> subUnresolvedElements = new HashMap<>();
	
	public HierarchicalUnresolvedElementVO(UnresolvedElementVO rootUnresolvedElement) {
		this.rootUnresolvedElement = rootUnresolvedElement;
	}
	
	public UnresolvedElementVO getRootUnresolvedElement() {
		return rootUnresolvedElement;
	}
	
	public Collection<UnresolvedElementVO> getSubUnresolvedElements() {
		return subUnresolvedElements.values();
	}
	
	/**
	 * A new key is built on every call, so lookup depends on ElementReferenceVO equality matching
	 * the key built in addSubUnresolvedElement. Returns null when no entry matches.
	 */
	public UnresolvedElementVO getSubUnresolvedElement(String name, String dbName) {
		ElementReferenceVO ref = new ElementReferenceVO(name, dbName);
		return subUnresolvedElements.get(ref);
	}
	
	public void addSubUnresolvedElement(UnresolvedElementVO subUnresolvedElement) {
		subUnresolvedElements.put(new ElementReferenceVO(subUnresolvedElement.getName(), subUnresolvedElement.getDatabase()), subUnresolvedElement);
	}
	
	/**
	 * Each call starts with a newline, so the output begins with "\n". For example, root A with
	 * dependency B gives "\nA\n    B".
	 */
	private String toString(UnresolvedElementVO unresolvedElement, String indentation) {
		StringBuilder sb = new StringBuilder("\n");
		
		String newIndentation = indentation + "    ";
		
		sb.append(indentation).append(unresolvedElement.getElementName());
		
		for (UnresolvedElementVO subUnresolvedElement : unresolvedElement.getDependencies()) {
			sb.append(toString(subUnresolvedElement, newIndentation));
		}
		
		return sb.toString();
	}
	
	@Override
	public String toString() {
		return toString(rootUnresolvedElement, "");
	}

}
