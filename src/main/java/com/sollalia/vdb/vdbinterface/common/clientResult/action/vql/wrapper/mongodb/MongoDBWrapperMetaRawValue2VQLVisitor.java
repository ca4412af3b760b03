/*
 * Turns a MongoDB wrapper output-schema tree into VQL text by visiting each node. Each visite call
 * builds the text for one node and leaves it in the shared vql field, which the caller must read
 * right after the nested accept returns, before the next accept overwrites it. Arrays and
 * registers recurse into their children and add four spaces to indentText while doing so, then
 * restore it, so indentation tracks nesting depth. After the root has been visited, getVQL returns
 * the whole text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.mongodb;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.mongodb.MongoDBWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

/**
 * Generates the VQL for a MongoDB wrapper schema.
 */
public class MongoDBWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

    /** Generated VQL */
    private String vql;

    /** Current indentation */
    private String indentText = "";
    
    /** Flag to generate the properties of the object */
    private boolean generateProperties;
    
    /**
     * Leaves generateProperties false and indentText empty, so top-level lines get no indentation.
     */
    public MongoDBWrapperMetaRawValue2VQLVisitor() {
        super();
    }

    /**
     * Lets the caller choose the starting indentation and whether identifiers and literals are
     * produced in properties form.
     */
    public MongoDBWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText) {
    	this.generateProperties = generateProperties;
    	this.indentText = indentText;
    }
    
    @Override
    public void visite(final WrapperMetaArrayRawVO arrayRaw) {
        final StringBuilder buffer = new StringBuilder();
        buffer.append(UtilConverter.getIdentifier(arrayRaw.getName(), this.generateProperties));
        
        final String mapping = arrayRaw.getMapping();
        if (mapping != null) {
            buffer.append(" = ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
        }
            
        buffer.append(" : ARRAY OF (");
        
        // Widening the indentation before visiting the element register puts its fields one level
        // deeper. Restoring it before the closing parenthesis lines ")" up with the array's own
        // line.
        final String prevIndentText = this.indentText;
        this.indentText = this.indentText + "    ";
        arrayRaw.getMetaRegister().accept(this);
        // this.vql now holds the text the element register just built.
        buffer.append('\n').append(this.indentText).append(this.vql);
        this.indentText = prevIndentText;
        
        buffer.append('\n').append(this.indentText).append(')');
        this.vql = buffer.toString();
    }

    @Override
    public void visite(final WrapperMetaRegisterRawVO registerRaw) {
        final StringBuilder vqlBuffer = new StringBuilder(); 
        
        // A register with a null name gets no "name : REGISTER OF (" header and no closing
        // parenthesis, so its output is only the comma-separated list of its fields.
        if (registerRaw.getName() != null) {
            vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), this.generateProperties));
            
            final String mapping = registerRaw.getMapping();
            if (mapping != null) {
                vqlBuffer.append(" = ").append(
                        UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
            }
            
            vqlBuffer.append(" : REGISTER OF (");
        }
        
        final String prevIndentText = this.indentText;
        this.indentText = this.indentText + "    ";
        
        // Each child is visited, then its text is appended on its own indented line, with a comma
        // after every child except the last. For example, fields a and b at indent four give "\n
        // a,\n    b".
        for (final Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator(); 
                it.hasNext(); ) {
            
            final WrapperMetaRawValueVO metaRaw = it.next();
            metaRaw.accept(this);
            vqlBuffer.append('\n').append(this.indentText).append(this.vql);
            
            if (it.hasNext()) {
                vqlBuffer.append(",");
            }
        }
        
        this.indentText = prevIndentText;
        
        if (registerRaw.getName() != null) {
            vqlBuffer.append('\n').append(this.indentText).append(')');
        }
        
        this.vql = vqlBuffer.toString();
    }

    @Override
    public void visite(final WrapperMetaSimpleRawVO simpleRaw) {
    	
    	// The cast expects every simple node reaching this visitor to be a MongoDB one; any other
    	// subtype throws ClassCastException.
    	MongoDBWrapperMetaSimpleRawVO mongosimple = (MongoDBWrapperMetaSimpleRawVO) simpleRaw;
    	
    	final StringBuilder vqlBuffer = new StringBuilder();
        
        vqlBuffer.append(UtilConverter.getIdentifier(mongosimple.getName(), this.generateProperties));
        
        final String mapping = mongosimple.getMapping(); 
        if (mapping != null) {
            vqlBuffer.append(" = ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
        }
        
        // The type name goes through the single-argument overload, so generateProperties does not
        // affect it.
        if (mongosimple.getType() != null) {
            vqlBuffer.append(" : ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mongosimple.getType().getName()));
        }
        
        // Mandatory takes precedence over search: if both are set the result is " (OBL)", and if
        // neither is set nothing is added.
        vqlBuffer.append(mongosimple.isMandatoryStatus() ? " (OBL)" : 
                         mongosimple.isSearchStatus()    ? " (OPT)" : "");
        vqlBuffer.append(UtilConverter.getPropertiesMap(mongosimple.getPropertiesMap()));
        vqlBuffer.append(getInlineConstraints(mongosimple));
        
        this.vql = vqlBuffer.toString();
    }

    public String getVQL() {
        return this.vql;
    }

    /**
     * Builds the constraint suffix in a fixed order: EXTERN, ESCAPE, NOT NULL, the sortable
     * keyword, NOT UPDATEABLE. For example, nullable false, sortable 1 and updateable true give "
     * NOT NULL SORTABLE ASC".
     */
    private static String getInlineConstraints(final WrapperMetaRawValueVO rawValue) {

        final StringBuilder buffer = new StringBuilder();

        // raw type 0: simple value
        if (rawValue.getRawType() == 0) {
        	
        	// The cast to the MongoDB simple type is only reached when the raw type is 0.
        	MongoDBWrapperMetaSimpleRawVO simpleRawValue = (MongoDBWrapperMetaSimpleRawVO)rawValue;
        	
            if (simpleRawValue.isExtern()) {
                buffer.append(" EXTERN");
            }
        }

        if (rawValue.isEscape()) {
            buffer.append(" ESCAPE");
        }

        if (!rawValue.isNullable()) {
            buffer.append(" NOT NULL");
        }

        // Sortable codes 0 to 3 each map to one keyword; any other code adds nothing.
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
            default:
                break;
        }

        if (!rawValue.isUpdateable()) {
            buffer.append(" NOT UPDATEABLE");
        }
        return buffer.toString();
    }
}
