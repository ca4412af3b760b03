/*
 * Walks a wrapper output-schema tree of registers, arrays and simple fields and renders it as
 * nested VQL field declarations. Each visite stores its text in the shared vql field. A parent
 * calls accept on a child and copies vql right away, because visiting the next child overwrites
 * it. The indent grows by four spaces while children are visited and is restored afterwards.
 * getVQL returns the root's text once accept has finished.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.json;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.json.JSONWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

public class JSONWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

	/**
	 * Holds the output of the most recent visite only; parents read it after each child's accept.
	 */
	private String vql = new String();
	/**
	 * The prefix for the level currently being written.
	 */
	private String indentText = "";
	private boolean generateProperties;

	/**
	 * Leaves the indent empty and generateProperties false.
	 */
	public JSONWrapperMetaRawValue2VQLVisitor(){
	}

	public JSONWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText){
		this.generateProperties = generateProperties;
		this.indentText = indentText;
	}

	public void visite(WrapperMetaArrayRawVO arrayRaw) {
		StringBuilder vqlBuffer = new StringBuilder();
     	// Writes the field name, then an optional "= mapping" when a mapping is set.
     	vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(), this.generateProperties));
 		String mapping = arrayRaw.getMapping();
 		if (mapping != null){
 			vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
 		}
 		vqlBuffer.append(" : ARRAY OF (");

 		String prevIndentText = this.indentText;
 		// Children go one level deeper. The indent is restored below so the closing parenthesis
 		// lines up with the field's own line; for example, a "    " indent gives children "
 		// ".
 		this.indentText += "    ";

		// An array has a single register child, and its text is copied immediately after the
		// visit.
		arrayRaw.getMetaRegister().accept(this);
		vqlBuffer.append('\n').append(this.indentText).append(this.vql);

 		this.indentText = prevIndentText;
 		vqlBuffer.append('\n').append(this.indentText).append(')');
 		this.vql = vqlBuffer.toString();
	}

	public void visite(WrapperMetaRegisterRawVO registerRaw) {
		StringBuilder vqlBuffer = new StringBuilder();
 		// Solo las que no sean el rootRegister llevaran nombre
 		if (registerRaw.getName() != null){
 			// A register without a name is the root. It emits no header and no parentheses, only
 			// its child lines, each starting with a newline.
 			vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), this.generateProperties));
 			String mapping = registerRaw.getMapping();
 			if (mapping != null){
 				vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
 			}
 			vqlBuffer.append(" : REGISTER OF (");
 		}

 		String prevIndentText = this.indentText;
 		this.indentText += "    ";

 		// The iterator lets a comma go only between items. An empty register writes just its
 		// header and closing parenthesis, or nothing at all for the root.
 		Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator();
 		while(it.hasNext()){
 			WrapperMetaRawValueVO metaRaw = it.next();
 			metaRaw.accept(this);
 			vqlBuffer.append('\n').append(this.indentText).append(this.vql);
 			if(it.hasNext()){
 				vqlBuffer.append(",");
 			}
 		}

 		this.indentText = prevIndentText;
 		if (registerRaw.getName() != null){
 			// Only a named register opened a parenthesis, so only a named register closes one.
 			vqlBuffer.append('\n').append(this.indentText).append(')');
 		}
 		this.vql = vqlBuffer.toString();
	}


	public void visite(WrapperMetaSimpleRawVO simpleRaw) {
		// The cast requires every simple value here to be a JSONWrapperMetaSimpleRawVO; any other
		// subclass throws ClassCastException.
		JSONWrapperMetaSimpleRawVO jsonsimple = (JSONWrapperMetaSimpleRawVO) simpleRaw;
		StringBuilder vqlBuffer = new StringBuilder();

		vqlBuffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), this.generateProperties));
 		String mapping = simpleRaw.getMapping();
 		if (mapping != null){
 			vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
 		}

 		if (simpleRaw.getType() != null){
 			// The type name is escaped through the overload without generateProperties.
 			vqlBuffer.append(" : ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getType().getName()));
 		}

 		// optional / obligatory / no-search
 		String dv = simpleRaw.getDefaultValue();
 		// Mandatory gives " (OBL)", plus " (DEFAULTVALUE=...)" when a default is set. Otherwise a
 		// searchable field gives " (OPT)", and any other field gets nothing. A default on an
 		// optional field is never written.
 		vqlBuffer.append(simpleRaw.isMandatoryStatus()? " (OBL)"+
                                                                                (dv!=null?
                                " (DEFAULTVALUE="+UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dv)+")":"")
                      : simpleRaw.isSearchStatus() ? " (OPT)"
                      : "");

 		if(jsonsimple.isExtern()){
 			// EXTERN always comes before URIPARAM when both are set.
 			vqlBuffer.append(" EXTERN");
 		}
 		if(jsonsimple.isURIParam()){
 			vqlBuffer.append(" URIPARAM");
 		}

 		this.vql = vqlBuffer.toString();
	}


	public String getVQL() {
		return this.vql;
	}

}
