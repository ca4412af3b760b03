/*
 * Renders wrapper metadata raw values as XML-style VQL text, with one visit method per node kind.
 * Arrays and registers recurse into their children with this same visitor. They read the vql field
 * after each child's accept and place that fragment on its own line, four spaces deeper, restoring
 * the prefix once the level ends. A simple value yields one line with its name, mapping, type,
 * parameter status, an optional default value and the EXTERN and URIPARAM flags. Each visit
 * replaces vql, so getVQL returns the fragment from the last completed visit.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.xml;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.xml.XMLWrapperMetaSimpleRawVO;

import java.util.Iterator;

public class XMLWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

	private String vql = new String();

	private String indentText = "";

	private boolean generateProperties = false;

	public XMLWrapperMetaRawValue2VQLVisitor() {
	}

	public XMLWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText) {
		this.generateProperties = generateProperties;
		this.indentText = indentText;
	}


	public void visite(WrapperMetaArrayRawVO arrayRaw) {
		StringBuilder vqlBuffer = new StringBuilder();
		
		vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(), this.generateProperties));
		String mapping = arrayRaw.getMapping();
		if (mapping != null) {
			vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));			
		}
		
		vqlBuffer.append(" : ARRAY OF (");
		
		String prevIndentText = this.indentText;
		this.indentText = this.indentText + "    ";
		
		WrapperMetaRegisterRawVO register = arrayRaw.getMetaRegister();
		// The element register is rendered at the deeper prefix, and its output is read from vql
		// straight away.
		register.accept(this);
	    vqlBuffer.append('\n').append(this.indentText).append(this.vql);
		
		this.indentText = prevIndentText;
		vqlBuffer.append('\n').append(this.indentText).append(')');
		
		this.vql = vqlBuffer.toString();
	}

	public void visite(WrapperMetaRegisterRawVO registerRaw) {
		StringBuilder vqlBuffer = new StringBuilder();

		// Only a named register gets the header and the closing parenthesis; an unnamed one
		// renders just its child lines joined by commas.
		if (registerRaw.getName() != null) {
			vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), this.generateProperties));
			String mapping = registerRaw.getMapping();
			if (mapping != null) {
				vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
			}
			vqlBuffer.append(" : REGISTER OF (");
		}

		
		String prevIndentText = this.indentText;
		this.indentText = this.indentText + "    ";
		
		
		for (Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator(); it.hasNext(); ) {
		    WrapperMetaRawValueVO metaRaw = it.next();
			// This call overwrites vql, so the child's text is appended on the next line before
			// any sibling is visited.
			metaRaw.accept(this);
			
			vqlBuffer.append('\n').append(this.indentText).append(this.vql);

			if (it.hasNext()) {
				vqlBuffer.append(",");
			}
		}
		
		this.indentText = prevIndentText;
		if (registerRaw.getName()!=null) {
			vqlBuffer.append('\n').append(this.indentText).append(')');
		}
		
				
		this.vql = vqlBuffer.toString();
	}

	public void visite(WrapperMetaSimpleRawVO simpleRaw) {

		// Throws ClassCastException unless the node is an XML simple value, the type that carries
		// the URIPARAM flag.
		XMLWrapperMetaSimpleRawVO xmlsimple = (XMLWrapperMetaSimpleRawVO) simpleRaw;
				
		StringBuilder vqlBuffer = new StringBuilder();

		vqlBuffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), this.generateProperties));
		String mapping = simpleRaw.getMapping();
		if (mapping != null) {
			vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
		}

		if (simpleRaw.getType() != null) {
			vqlBuffer.append(" : ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getType().getName()));
		}

		String dv = simpleRaw.getDefaultValue();
		
		// A default value is written only for mandatory values: a mandatory value with default 5
		// gets (OBL) (DEFAULTVALUE=...) with 5 passed through UtilConverter, while a searchable
		// value gets just (OPT) even if it has a default.
		vqlBuffer.append(simpleRaw.isMandatoryStatus() ? 
		       " (OBL)" +  (dv != null ? " (DEFAULTVALUE=" + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dv) + ")" : "") 
		       : simpleRaw.isSearchStatus() ? " (OPT)" : "");
        
        // Constraints
        if (xmlsimple.isExtern()) {
        	vqlBuffer.append(" EXTERN");
        }
        
        if (xmlsimple.isURIParam()) {
        	vqlBuffer.append(" URIPARAM");
        }        
        
        // Replacing vql hands this line to the enclosing register, or to getVQL at the top level.
        this.vql = vqlBuffer.toString();
	}

	public String getVQL() {
		return this.vql;
	}
}
