package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Common VO with information about calculated paths/elements for VCS operations.
 * 
 */
public abstract class AbstractVCSCalculationsVO extends VDBObject {

	/**
	 * The serialVersionUID
	 */
	private static final long serialVersionUID = 2812315132944383075L;
	
	/** Tabulation */
	protected static final String TAB = "    ";

	/**
	 * Return a String composed of the comma separated, quoted entries of a paths list.<br>
	 * The result will be used as a single element for a VQL instruction.
	 * If the paths set is empty, the return value is the word EMPTY; if it is null, an empty string.
	 * @param paths
	 * @return the comma separated paths
	 */
	protected static String getPathsList(Set<String> paths){
		// A null set yields an empty string while an empty set yields the word EMPTY, so callers
		// can tell "not calculated" apart from "nothing calculated".
		if(paths==null){
			return "";
		}
		if(paths.isEmpty()){
			return "EMPTY";
		}
		StringBuilder sb = new StringBuilder();
		boolean isFirst = true;
		for (String path : paths) {
			if(isFirst){
				// Each path has its single quotes escaped and backslashes turned into forward
				// slashes before quoting, so a path like a\b becomes 'a/b'.
				sb.append("'").append(StringUtils.replace(UtilConverter.escapeSimpleQuote(path),"\\","/")).append("'");
				isFirst = false;
			}else{
				// Entries after the first get a leading comma and no space, giving 'a','b'; order
				// follows the set's iteration order and is not sorted here.
				sb.append(",").append("'").append(StringUtils.replace(UtilConverter.escapeSimpleQuote(path),"\\","/")).append("'");
			}
		}
		return sb.toString();
	}

	/**
	 * Write the contents of a paths set (could be null) into a new StringBuilder using the given title as
	 * the header of a new element.
	 * It will add a new line with the provided title and then append each path, sorted, in a new line with an indentation tab.
	 * If the set is empty, instead of the paths, it will be “none”.
	 * If the set is null, instead of the paths, it will be “not calculated”
	 * @param paths
	 * @param title
	 */
	protected final static StringBuilder toStringBuilder(Set<String> paths, String title) {
		// Output starts with a newline and one tab, so several of these blocks can be appended one
		// after another.
		StringBuilder sb = new StringBuilder();
		sb.append("\n").append(TAB).append(title).append(":");
		if (paths == null) {
			sb.append(" not calculated");
		} else {
			if (paths.isEmpty()) {
				sb.append(" none");
			} else {
				List<String> orderedPaths = new ArrayList<String>(paths);
				// Sorting a copy keeps the caller's set untouched and makes the listing stable
				// whatever set type is passed.
				Collections.sort(orderedPaths);	// Sort paths by name.
				for (String path : orderedPaths) {
					// Each path is indented with two tabs, one level deeper than its title.
					sb.append("\n").append(TAB).append(TAB).append(path);
				}
			}
		}
		return sb;
	}
	/**
	 * Return a String containing a VQL instruction for these calculations.
	 * @return the VQL instruction
	 */
	public abstract String toVQLString();
}
