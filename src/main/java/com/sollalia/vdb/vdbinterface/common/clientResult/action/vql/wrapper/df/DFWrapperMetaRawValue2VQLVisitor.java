/*
 * Builds VQL field text for a wrapper's raw-value tree by visiting it. Each visit method writes
 * its result into the vql field, and callers read it back with getVQL afterwards. A register visit
 * visits each child in turn and reads vql right after each one, joining the pieces with newlines
 * and commas. Simple values render as indent, name, optional mapping, status markers, EXTERN and
 * inline constraints. Array visits leave vql unchanged. The field is overwritten on every visit,
 * so an instance's result is only the last visit's text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.df;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.df.DFWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

/**
* Returns the vql for the raw value that it visits.
*/
public class DFWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

	/**
	 * Output of the most recent visit; starts as an empty string.
	 */
	private String vql;
	/**
	 * Prefix placed at the start of each simple value's text.
	 */
	private String indentText;
	/**
	 * Passed to the identifier and literal helpers to choose their rendering.
	 */
	private boolean generateProperties;

	public DFWrapperMetaRawValue2VQLVisitor() {
		super();
		vql = new String();
		indentText = "";
		generateProperties = false; 
	}

	public DFWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText) {
		// Runs the no-argument constructor first so vql starts empty before the two arguments are
		// stored.
		this();
		this.generateProperties = generateProperties;
		this.indentText = indentText;
	}

	@Override
	public void visite(WrapperMetaArrayRawVO arrayRaw) {
		// nothing to do here
	}

	@Override
	public void visite(WrapperMetaRegisterRawVO registerRaw) {
		StringBuilder vqlBuffer = new StringBuilder();
		Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator();
		while (it.hasNext()) {
			WrapperMetaRawValueVO metaRaw = it.next();
			// The child's text must be read from vql straight after accept, before the next child
			// overwrites it.
			metaRaw.accept(this);
			// Generates the new meta raw value
			
			vqlBuffer.append('\n');
			// Each child starts on its own line and a comma follows every child but the last;
			// children a and b give "\na,\nb". An empty register yields "".
			vqlBuffer.append(vql);
			if (it.hasNext()) {
				vqlBuffer.append(",");
			}
		}
		vql = vqlBuffer.toString();
	}


	@Override
	public void visite(WrapperMetaSimpleRawVO simpleRaw) {
		// Assumes only the DF subtype reaches this visitor; any other subtype raises
		// ClassCastException.
		DFWrapperMetaSimpleRawVO dfSimpleRaw = (DFWrapperMetaSimpleRawVO) simpleRaw; 
		StringBuilder vqlBuffer = new StringBuilder(indentText);
		vqlBuffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), generateProperties));
		String mapping = simpleRaw.getMapping();
		if (mapping!=null){
			vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
		}
		String dv = simpleRaw.getDefaultValue();
		// Mandatory gives " (OBL)", plus " (DEFAULTVALUE=...)" when a default exists; otherwise
		// search status gives " (OPT)", else nothing. Mandatory takes precedence over search.
		vqlBuffer.append(simpleRaw.isMandatoryStatus()?
				" (OBL)" + (dv!=null?" (DEFAULTVALUE="+UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dv)+")":"")
				: simpleRaw.isSearchStatus() ? " (OPT)": "");
		
		if (dfSimpleRaw.isExtern()) {
			vqlBuffer.append(" EXTERN");
		}
		// Constraints always come last, after EXTERN.
		vqlBuffer.append(getInlineConstraints(simpleRaw));
		vql = vqlBuffer.toString();
	}

	/**
	 * @return Returns the constraints that must be inline in the field's definition
	 */
	private String getInlineConstraints(WrapperMetaRawValueVO rawValue) {
		
		StringBuilder buffer = new StringBuilder();
		// Values that are not the DF subtype get an empty string.
		if (rawValue instanceof DFWrapperMetaSimpleRawVO){
			// Fields constraints
			if (((DFWrapperMetaSimpleRawVO) rawValue).getNullValue()!=null) {
				buffer
				.append(" NULLVALUE ")
				.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((DFWrapperMetaSimpleRawVO) rawValue).getNullValue(), generateProperties));
			}
			if (((DFWrapperMetaSimpleRawVO) rawValue).isURIParam()){
				buffer.append(" URIPARAM");
			}
		}

		return buffer.toString();
	}

	public String getVQL() {
		return vql;
	}
}
