/*
 * Turns a single tag or a TagVOs collection into one CREATE [OR REPLACE] TAG or CREATE [OR
 * REPLACE] TAGS statement, optionally followed by ownership statements from
 * UtilConverter.generateChown. toVQL chooses between the single and the bulk form. appendCreateTag
 * writes each tag's name plus its EXTERNAL and DESCRIPTION options. appendAssignations then adds
 * ADD_TO and REMOVE_FROM clauses listing views and columns, but only for tags that carry
 * assignment changes. appendViews and appendColumns report whether they wrote anything, so their
 * callers only place a comma between groups that actually produced text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.tag;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.SubElementRefVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagVOs;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TagWithAssignationsVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Tag2VQLConverter implements VDBObject2VQLConverter{

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
			boolean createOrReplace, boolean chownSentence,
			HashMap<String, String> properties) throws InvalidVDBObjectException {
		// Delegates with a null VQLPropertiesVO and a null database name; the longer overload
		// never reads either of them.
		return toVQL(vdbObject, dropSentence, createOrReplace,
				chownSentence, properties, null, /* no VQLPropertiesVO needed*/ 
				null);	
	}

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties,
			String dbName) throws InvalidVDBObjectException {

		boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
		List<String> vqls = new ArrayList<>();

		// The single form is used only when the TagVOs list holds exactly one tag. Any other size,
		// including an empty list, takes the bulk form, so three tags a, b, c yield "CREATE TAGS
		// (a, b, c)".
		boolean bulk = false;
		TagVO tag = null;
		List<TagVO> tags = Collections.emptyList();
		
		if(vdbObject instanceof TagVOs){
			if(((TagVOs)vdbObject).getTags()!=null && ((TagVOs)vdbObject).getTags().size()==1){
				tag = ((TagVOs)vdbObject).getTags().get(0);
			}else{
				bulk=true;
				tags = ((TagVOs)vdbObject).getTags();
			}		
		}else{
			// Any VDBObject that is not a TagVOs is cast straight to TagVO, so any other type
			// raises ClassCastException here.
			tag = (TagVO) vdbObject;
		}

		// OR REPLACE is added when either dropSentence or createOrReplace is set, so a drop
		// request becomes a replace instead of a separate DROP statement.
		StringBuilder sb = new StringBuilder("CREATE")
				.append(!dropSentence && !createOrReplace?"":" OR REPLACE")
				.append(bulk?" TAGS ":" TAG ");
		if(bulk){
			sb.append('(');
			
			boolean first = true;
			for(TagVO t: tags){
				if(!first){
					sb.append(", ");
				}				
				// Bulk entries pass format=false so their options are separated by single spaces
				// inside the parentheses, while the single form at 73 puts each option on a new
				// indented line.
				appendCreateTag(t, sb, generateProperties, false);
				first = false;
			}
			
			sb.append(')');
			
		} else {			
			appendCreateTag(tag,sb,generateProperties,true );			
		}

		vqls.add(sb.toString());

		if(chownSentence){			
			// The single tag is wrapped in a one-element set so generateChown receives a
			// collection in both modes.
			UtilConverter.generateChown(generateProperties, vqls, bulk, "TAG", bulk?tags:Collections.singleton(tag));
		}

		return vqls;
	}

	
	private static void appendCreateTag(TagVO tagVO, StringBuilder sb, boolean generateProperties, boolean format){
		sb.append(UtilConverter.getIdentifier(tagVO.getName(), generateProperties));
						
		String separator = format?"\n    ":" ";
		
		// Boolean.TRUE.equals treats a null external flag as false, so EXTERNAL = TRUE is written
		// only for an explicit true.
		if(Boolean.TRUE.equals(tagVO.getExternal())){
			sb.append(separator).append("EXTERNAL = TRUE");
		}
		// Both null and empty descriptions are skipped; otherwise the text is quoted and escaped
		// by UtilConverter.
		if(tagVO.getElementDescription()!=null && !tagVO.getElementDescription().isEmpty()){
			sb.append(separator).append("DESCRIPTION = ").append(
					UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
							tagVO.getElementDescription(),
							generateProperties)
			);
		}

		// Assignation clauses come last, after the options, within the same statement text.
		appendAssignations(tagVO, sb);		
	}
	
	public static void appendAssignations(TagVO tag, StringBuilder sb) {
		// Once a tag qualifies, both ADD_TO and REMOVE_FROM are always written with VIEWS and
		// COLUMNS sub-lists, even when those are empty, e.g. " ADD_TO (VIEWS () COLUMNS ())
		// REMOVE_FROM (VIEWS () COLUMNS ())".
		if(tag instanceof TagWithAssignationsVO && ((TagWithAssignationsVO)tag).hasChanges()){
			
			TagWithAssignationsVO alterTag = (TagWithAssignationsVO) tag;
			
			sb.append(" ADD_TO (");
			sb.append("VIEWS (");
			
			boolean first = true;		
			// Only the map values are read; each value is one group of view references, and groups
			// appear in the map's iteration order.
			for(List<ElementReferenceVO> le:alterTag.getAssignToViews().values()){
				if(!first && le!=null && !le.isEmpty()){
					sb.append(", ");
				}
				// An empty or null group writes no separator and leaves first as it was.
				first = !appendViews(sb, le) && first;				
			}
			sb.append(')');

			sb.append(" COLUMNS (");
			first = true;		
			for(List<SubElementRefVO> le:alterTag.getAssignToColumns().values()){
				if(!first && le!=null && !le.isEmpty()){
					sb.append(", ");
				}
				first = !appendColumns(sb, le) && first;				
			}
			sb.append(')');
			
			sb.append(')');
			
			
			sb.append(" REMOVE_FROM (");
			
			sb.append("VIEWS (");
				
			first = true;		
			for(List<ElementReferenceVO> le:alterTag.getRemoveFromViews().values()){
				if(!first && le!=null && !le.isEmpty()){
					sb.append(", ");
				}
				first = !appendViews(sb, le) && first;				
			}			
			sb.append(')');
			
			sb.append(" COLUMNS (");
			first = true;		
			for(List<SubElementRefVO> le:alterTag.getRemoveFromColumns().values()){
				if(!first && le!=null && !le.isEmpty()){
					sb.append(", ");
				}
				first = !appendColumns(sb, le) && first;				
			}
			sb.append(')');
			
			sb.append(')');
		}		
	}

	// return true if at least one element was added
	private static boolean appendViews(StringBuilder sb, Collection<ElementReferenceVO> elements) {
		boolean addedElements = false;
		if(elements!=null && !elements.isEmpty()){
			boolean first = true;
			
		
			for(ElementReferenceVO e: elements){
				addedElements = true;
				if(!first){
					sb.append(", ");
				}
				// Each view is written as database.name, both parts going through the one-argument
				// getIdentifier.
				sb.append(UtilConverter.getIdentifier(e.getDatabase()))
				.append('.')
				.append(UtilConverter.getIdentifier(e.getName()));				
				first = false;
			}
			
		}
		return addedElements;
	}
	
	
	private static boolean appendColumns(StringBuilder sb, Collection<SubElementRefVO> elements) {
		boolean addedElements = false;
		if(elements!=null && !elements.isEmpty()){
			boolean first = true;
						
			for(SubElementRefVO e: elements){
				addedElements = true;
				if(!first){
					sb.append(", ");
				}
				// Each column is written as database.view.column, taking the first two parts from
				// its parent element.
				sb.append(UtilConverter.getIdentifier(e.getParentElement().getDatabase()))
				.append('.')
				.append(UtilConverter.getIdentifier(e.getParentElement().getName()))				
				.append('.')
				.append(UtilConverter.getIdentifier(e.getName()));				
				first = false;
			}
			
		}
		return addedElements;
	}

}
