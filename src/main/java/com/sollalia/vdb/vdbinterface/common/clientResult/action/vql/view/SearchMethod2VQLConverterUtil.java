/*
 * Appends ADD SEARCHMETHOD blocks for a view's search methods to a VQL builder.
 * appendSearchMethods walks the methods, and getSearchMethodBaseVQL writes each block with its
 * I18N, constraints, output list, wrapper and alternative wrappers. getSearchMethodConstraintsVQL
 * writes the constraint lines at a given indentation level. Fields are rendered through a new
 * Function2VQLVisitor on each call.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SearchMethodBaseVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SearchMethodCapacityVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SearchMethodVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SearchMethodWrapperVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchMethod2VQLConverterUtil {

	private SearchMethod2VQLConverterUtil(){}
	
	public static void appendSearchMethods (StringBuilder vqlBuilder, ViewVO viewVO, boolean generateProperties) {
		// Null or empty lists append nothing; every method must be a SearchMethodBaseVO, or the
		// cast fails.
		if (CollectionUtils.isEmpty(viewVO.getSearchMethods())) 
			return;
		
		for(SearchMethodVO searchMethod : viewVO.getSearchMethods()){
			SearchMethodBaseVO searchMethodBase = (SearchMethodBaseVO)searchMethod;
			vqlBuilder.append(getSearchMethodBaseVQL(searchMethodBase, generateProperties));
		}
	}
	
	private static String getSearchMethodBaseVQL(SearchMethodBaseVO method, boolean generateProperties) {
		Function2VQLVisitor functionVisitor = new Function2VQLVisitor(false, false);
		StringBuilder vql = new StringBuilder(256);
		String iniIdentation = "\n    ";
		vql.append(iniIdentation).append("ADD SEARCHMETHOD ").append(UtilConverter.getIdentifier(method.getName(),
				generateProperties)).append('(');
		vql.append(iniIdentation).append("    ").append("I18N ").append(UtilConverter.getIdentifier(method.getI18n(),
				generateProperties));
		// Constraints are nested one level below the method's clauses, hence numTabs 1.
		if (method.getConstraints()!=null && !method.getConstraints().isEmpty()) {
			vql.append(iniIdentation).append("    ").append("CONSTRAINTS (");
			vql.append(SearchMethod2VQLConverterUtil.getSearchMethodConstraintsVQL(method.getConstraints(), 1, generateProperties));
			vql.append(iniIdentation).append("    ").append(")");
		}
		Collection<FieldVO> outFields = method.getInitOutputFields();
		if (CollectionUtils.isNotEmpty(outFields)){
			vql.append(iniIdentation).append("    ").append("OUTPUTLIST (");
			List<String> vqlFields = new ArrayList<String> (outFields.size());
			for (FieldVO field : outFields){
				vqlFields.add(functionVisitor.toVQL(field, generateProperties));
			}
			vql.append(StringUtils.join(vqlFields, ", "));
			vql.append(iniIdentation).append("    ").append(")");
		}
		SearchMethodWrapperVO wrapper = method.getWrapper();
		
		// The WRAPPER clause is always written, so every method needs a wrapper.
		vql.append(iniIdentation).append("    ").append("WRAPPER (").append(wrapper.getWrapperType()).append(' ').append(UtilConverter.getIdentifier(wrapper.getName(), generateProperties)).append(')');
		
		// The block is written whenever the list is non-null, so an empty list yields
		// ALTERNATIVE_WRAPPERS (); each entry adds I18N = name only when its I18N is set.
		if (method.getAlternativeWrappers() != null) {
			vql.append(iniIdentation).append("    ").append("ALTERNATIVE_WRAPPERS (");
			boolean first = true;
			for (SearchMethodWrapperVO alternativeWrapper : method.getAlternativeWrappers()) {
				if (first) {
					first = false;
				} else {
					vql.append(", ");
				}
				vql.append(alternativeWrapper.getWrapperType())
					.append(' ')
					.append(UtilConverter.getIdentifier(alternativeWrapper.getName(), generateProperties))
					.append(alternativeWrapper.getI18n() != null ? (" I18N = " + UtilConverter.getIdentifier(alternativeWrapper.getI18n(), generateProperties)) : "");
			}
			vql.append(')');
		}
		
		vql.append(iniIdentation).append(")");
		return vql.toString();
	}
	
	
	
	/**
	 * Public form at indentation level 0, without property generation.
	 */
	public static String getSearchMethodConstraintsVQL(List<SearchMethodCapacityVO> constraints) {
		return getSearchMethodConstraintsVQL(constraints, 0, false);
	}

	private static String getSearchMethodConstraintsVQL(List<SearchMethodCapacityVO> constraints, int numTabs, boolean generateProperties) {
		StringBuilder vql = new StringBuilder(256);
		Function2VQLVisitor functionVisitor = new Function2VQLVisitor(false, false);
		// Each constraint starts on a new line indented by numTabs four-space units plus eight
		// spaces; e.g. numTabs 1 gives twelve spaces, then " ADD ".
		String iniIndentation = '\n' + StringUtils.repeat("    ", numTabs);
		// Each capacity becomes one line: the field, its operators in parentheses, the
		// obligatority and multiplicity words, then an optional value list.
		for (SearchMethodCapacityVO capacity : constraints){
			vql.append(iniIndentation).append("    ").append("    ").append(" ADD ").append(functionVisitor.toVQL(capacity.getField(), generateProperties));
			// operators are not written for obligatority 2
			if (2 != capacity.getObligatority()) {
				vql.append(" (").append(PrintUtils.printList(capacity.getOperators(), ",")).append(')');
			}
			vql.append(' ').append(SearchMethodCapacityVO.toObligatorityString(capacity.getObligatority()));
			vql.append(' ').append(SearchMethodCapacityVO.toMultiplicityString(capacity.getMultiplicity()));
			// Listed values are quoted and escaped and joined with commas; with no values, only
			// obligatority 2 writes an empty ().
			if (CollectionUtils.isNotEmpty(capacity.getValues())){
				vql.append(" ( ");
				List<String> formattedFields = new ArrayList<String> (capacity.getValues().size());
				for (String field : capacity.getValues()){
					formattedFields.add(UtilConverter.surroundAndEscapeLiteral(field, generateProperties));
				}
				vql.append(StringUtils.join(formattedFields, ", "));
				vql.append(')');
			}
			else {
				if (2 == capacity.getObligatority()) {
					vql.append(" ()");
				}
			}
		}
		return vql.toString();
	}
}
