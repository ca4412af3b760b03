/*
 * Builds VQL field text for an Essbase wrapper's raw-value tree, nesting arrays and registers with
 * growing indentation. Each visit method stores its text in the vql field. Array and register
 * visits recurse through accept and read vql right after each child returns. indentText is widened
 * by four spaces before descending and restored afterwards, so siblings share one indent. Simple
 * values carry name, mapping, type, status markers and the Essbase-specific flags. getVQL returns
 * the text of the last completed visit.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.essbase;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.essbase.EssbaseWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

/**
* Returns the vql for the raw value that it visits.
*/
public class EssbaseWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

	/**
	 * Result of the most recent visit, overwritten by each nested visit, so parents must copy it
	 * immediately.
	 */
	private String vql;
	/**
	 * Current nesting prefix; array and register visits change it temporarily and restore it.
	 */
	private String indentText;
	private boolean generateProperties;

	public EssbaseWrapperMetaRawValue2VQLVisitor() {
		super();
		vql            = new String();
		indentText       = "";
		generateProperties = false; 
	}

	public EssbaseWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText) {
		this();
		this.generateProperties = generateProperties;
		this.indentText = indentText;
	}

	@Override
	public void visite(WrapperMetaArrayRawVO arrayRaw) {
		// Produces: name, optional " = mapping", " : ARRAY OF (", then the inner register on an
		// indented line, then ")" at the outer indent.
		StringBuilder vqlBuffer = new StringBuilder();
		vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(), generateProperties));
		String mapping = arrayRaw.getMapping();
		if (mapping!=null){
			vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
		}
		vqlBuffer.append(" : ARRAY OF (");
		// Saved so the extra four spaces apply only to the array's contents.
		String prevIndentText = this.indentText;
		this.indentText += "    ";
		arrayRaw.getMetaRegister().accept(this);
		// Generates the new meta raw value
		vqlBuffer.append('\n').append(this.indentText).append(vql);
		// Restored before the closing parenthesis so it lines up with the array's own level.
		this.indentText = prevIndentText;
		vqlBuffer.append('\n').append(this.indentText).append(')');
		vql = vqlBuffer.toString();
	}

	@Override
	public void visite(WrapperMetaRegisterRawVO registerRaw) {
		StringBuilder vqlBuffer = new StringBuilder();
		// An unnamed register emits only its children, with no header and no closing parenthesis.
		if (registerRaw.getName()!=null){
			vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), generateProperties));
			String mapping = registerRaw.getMapping();
			if (mapping!=null){
				vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
			}
			vqlBuffer.append(" : REGISTER OF (");
		}
		String prevIndentText = this.indentText;
		// Children sit four spaces deeper than the register; at indent "" each child line starts
		// with "    ".
		this.indentText += "    ";
		Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator();
		while (it.hasNext()){
			WrapperMetaRawValueVO metaRaw = it.next();
			// Overwrites vql, so the child's text is copied into vqlBuffer before the next
			// iteration.
			metaRaw.accept(this);
			// Generates the new meta raw value
			vqlBuffer.append('\n').append(this.indentText).append(vql);
			// Commas separate children; the last child has none.
			if (it.hasNext()){
				vqlBuffer.append(",");
			}
		}
		// Restored before the closing parenthesis so it aligns with the register's header.
		this.indentText = prevIndentText;
		if (registerRaw.getName()!=null){
			vqlBuffer.append('\n').append(this.indentText).append(')');
		}
		vql = vqlBuffer.toString();
	}

	@Override
	public void visite(WrapperMetaSimpleRawVO simpleRaw) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), generateProperties));
		if (simpleRaw.getMapping()!=null){
			// The trailing space here yields "name = 'm' : type" when a type follows.
			buffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getMapping(), generateProperties)).append(" ");
		}		
		if (simpleRaw.getType() != null) {
			// The type's name is written as a literal after a colon.
			buffer.append(": ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getType().getName()));
		}
		String dv = simpleRaw.getDefaultValue();
		// Mandatory wins over search: " (OBL)" with an optional DEFAULTVALUE clause, else "
		// (OPT)", else nothing.
		buffer.append(simpleRaw.isMandatoryStatus()?
				" (OBL)" + (dv!=null?" (DEFAULTVALUE="+UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dv)+")":"")
				: simpleRaw.isSearchStatus() ? " (OPT)": "");
		if (simpleRaw.isExtern()) {
			buffer.append(" EXTERN");
		}
		if (simpleRaw.isMeasure()) {
			buffer.append(" MEASURE");
		}
		// Assumes the Essbase subtype; any other subtype raises ClassCastException.
		if ( ((EssbaseWrapperMetaSimpleRawVO)simpleRaw).getHierarchyName()!=null ) {
			buffer.append(" HIERARCHYNAME = "+UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((EssbaseWrapperMetaSimpleRawVO)simpleRaw).getHierarchyName(), generateProperties));
		}		
		if (((EssbaseWrapperMetaSimpleRawVO)simpleRaw).getLevelPosition()!=null ) {
			// The level position is appended directly, unquoted.
			buffer.append(" LEVELPOSITION="+((EssbaseWrapperMetaSimpleRawVO)simpleRaw).getLevelPosition());
		}		
		if ( ((EssbaseWrapperMetaSimpleRawVO)simpleRaw).isNoAggregate()) {
			buffer.append(" NOAGGREGATE");
		}
		if ( ((EssbaseWrapperMetaSimpleRawVO)simpleRaw).getLevelType()!=null ) {
			// The level type is wrapped in single quotes by plain concatenation.
			buffer.append(" LEVELTYPE='"+((EssbaseWrapperMetaSimpleRawVO)simpleRaw).getLevelType()+"'");
		}
		if ( ((EssbaseWrapperMetaSimpleRawVO)simpleRaw).isAttribute() ) {
			buffer.append(" ATTRIBUTE");
		}
		EssbaseWrapperMetaSimpleRawVO.ExtraFieldType extraFieldType = ((EssbaseWrapperMetaSimpleRawVO)simpleRaw).getExtraFieldType();
		// Only ALIAS_FIELD and COMMENTS_FIELD add a keyword; any other value adds nothing.
		if (extraFieldType != null) {
			if (EssbaseWrapperMetaSimpleRawVO.ExtraFieldType.ALIAS_FIELD.equals(extraFieldType)) {
				buffer.append(" ALIASFIELD");
			}
			else if (EssbaseWrapperMetaSimpleRawVO.ExtraFieldType.COMMENTS_FIELD.equals(extraFieldType)) {
				buffer.append(" COMMENTSFIELD");
			}
		}
		
		vql = buffer.toString();
	}

	/**
	 * @return Returns the vql of the WrapperMetaRawValueVO set.
	 * @see WrapperMetaRawValueVO
	 */
	public String getVQL() {
		// Returns the text left by the last visit, or "" if nothing has been visited.
		return vql.toString();
	}
}
