/*
 * Renders wrapper metadata raw values as SAP ERP-style VQL text, with one visit method per node
 * kind. Arrays and registers pass this visitor to their children and splice each child's fragment
 * onto a new line with a deeper indent. A simple value produces one line with its name, mapping,
 * type, parameter status and EXTERN flag. Every visit overwrites the vql string, so a parent reads
 * it right after each child's accept, and the indent prefix is widened before each nested level
 * and restored after it.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.saperp;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

public class SAPERPWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

	private String vql = new String();
	
	/**
	 * Stays empty with the no-argument constructor; the two-argument constructor stores the given
	 * prefix unchanged.
	 */
	private String indentText = "";

	private boolean generateProperties = false;

	public SAPERPWrapperMetaRawValue2VQLVisitor() {
		
	}

	public SAPERPWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText) {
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
		// Visiting the element register overwrites vql, which is then appended at the deeper
		// prefix; the register's fields end up eight spaces deeper than this array's line.
		register.accept(this);
	    vqlBuffer.append('\n').append(this.indentText).append(this.vql);
		
		this.indentText = prevIndentText;
		vqlBuffer.append('\n').append(this.indentText).append(")");
		
		this.vql = vqlBuffer.toString();
	}

	public void visite(WrapperMetaRegisterRawVO registerRaw) {
		StringBuilder vqlBuffer = new StringBuilder();

		// An unnamed register writes no header and no closing parenthesis, only its
		// comma-separated child lines.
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
			// Each child's fragment must be copied from vql before the next accept replaces it. A
			// comma follows every child except the last, so children a and b give a, then b on
			// separate lines.
			metaRaw.accept(this);
			
			vqlBuffer.append('\n').append(this.indentText).append(this.vql);
			
			if (it.hasNext()) {
				vqlBuffer.append(",");
			}
		}
		
		this.indentText = prevIndentText;
		if (registerRaw.getName()!=null) {
			vqlBuffer.append('\n').append(this.indentText).append(")");
		}
		
				
		this.vql = vqlBuffer.toString();
	}

	public void visite(WrapperMetaSimpleRawVO simpleRaw) {

		StringBuilder buffer = new StringBuilder();

		buffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), this.generateProperties));
		if (simpleRaw.getMapping() != null) {
			// The trailing space here supplies the gap before the colon; with no mapping the type
			// follows the name directly, as name: type.
			buffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getMapping(), this.generateProperties)).append(" ");
		}

		if (simpleRaw.getType() != null) {
			buffer.append(": ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getType().getName()));
		}

		// Parameter
		buffer.append(simpleRaw.isMandatoryStatus() ? " (OBL)" : simpleRaw.isSearchStatus() ? " (OPT)" : "");
        
        // Constraints
        if (simpleRaw.isExtern()) {
        	buffer.append(" EXTERN");
        }
        
        this.vql = buffer.toString();
	}

	/**
	 * Builds a constraint suffix for any raw value: EXTERN only for a simple value, then NOT NULL,
	 * a sort keyword for codes 0 to 3, and NOT UPDATEABLE. Because the rawType test runs first,
	 * the cast to the simple type happens only for simple values.
	 */
	@SuppressWarnings("unused")
    private String getInlineConstraints(WrapperMetaRawValueVO rawValue) {
		StringBuffer buffer = new StringBuffer();
		// raw type 0 is a simple value
		if (rawValue.getRawType() == 0 && ((WrapperMetaSimpleRawVO) rawValue).isExtern()) {
			buffer.append(" EXTERN");
		}
		if (!rawValue.isNullable()) {
			buffer.append(" NOT NULL");
		}
		// 0: not sortable, 1: ascending, 2: descending, 3: sortable
		switch (rawValue.getSortable()) {
		case 0:
			buffer.append(" NOT SORTABLE");
			break;
		case 1:
			buffer.append(" SORTABLE ASC");
			break;
		case 2:
			buffer.append(" SORTABLE DESC");
			break;
		case 3:
			buffer.append(" SORTABLE");
			break;
		}
		if (!rawValue.isUpdateable()) {
			buffer.append(" NOT UPDATEABLE");
		}

		return buffer.toString();
	}

	/**
	 * Calling toString on a String returns the same string, so this yields the fragment from the
	 * last visit.
	 */
	public String getVQL() {
		return this.vql.toString();
	}

}
