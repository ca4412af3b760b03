/*
 * Renders a tree of SAP BW BAPI wrapper metadata (arrays, registers and simple fields) as VQL
 * schema text. The visitor descends by calling accept on each child, and every visite method
 * leaves its finished text in the shared vql field. The parent reads that field right after the
 * child's accept returns and splices it into its own buffer. Nesting depth lives in indentText,
 * which grows by four spaces before children are visited and is restored afterwards. Once the
 * root's accept returns, getVQL yields the whole definition.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.sapbwbapi;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.sapbwbapi.SAPBWBapiWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

public class SAPBWBapiWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

    /**
     * Text of the node visited most recently; each visite overwrites it, so a parent must copy it
     * out after each child's accept and before visiting the next child.
     */
    private String vql = new String();

    /**
     * Prefix written before each child line; it is four spaces longer for every level of nesting.
     */
    private String indentText = "";

    /**
     * Forwarded to every UtilConverter call that takes it, for identifiers and escaped literals.
     */
    private boolean generateProperties = false;


    public SAPBWBapiWrapperMetaRawValue2VQLVisitor() {
        super();
    }

    /**
     * The tab argument sets the starting indent, so top-level children get tab plus four spaces.
     */
    public SAPBWBapiWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String tab) {
        super();

        this.generateProperties = generateProperties;
        this.indentText = tab;
    }

    
    /**
     * Produces "name [= 'mapping'] : ARRAY OF (", then the element register on its own line one
     * level deeper, then ")" at the array's own indent.
     */
    public void visite(WrapperMetaArrayRawVO arrayRaw) {
        StringBuilder vqlBuffer = new StringBuilder();
        
        vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(), this.generateProperties));

        String mapping = arrayRaw.getMapping();
        if (mapping != null) {
            vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
        }

        vqlBuffer.append(" : ARRAY OF (");

        // The indent is restored after the child is rendered; without that, siblings after this
        // array would inherit the deeper indent.
        String prevIndentText = this.indentText;
        this.indentText += "    ";

        // The register's visite replaces vql, so the next line picks up the element text rather
        // than anything earlier.
        arrayRaw.getMetaRegister().accept(this);

        vqlBuffer.append('\n').append(this.indentText).append(this.vql);

        this.indentText = prevIndentText;
        vqlBuffer.append('\n').append(this.indentText).append(')');
        
        this.vql= vqlBuffer.toString();
    }

    /**
     * A register with a null name gets no header and no closing parenthesis, so only its members
     * are written. Example at indent "": name r with members a and b gives "r : REGISTER OF (\n
     * a,\n    b\n)".
     */
    public void visite(WrapperMetaRegisterRawVO registerRaw) {
        StringBuilder vqlBuffer = new StringBuilder();

        if (registerRaw.getName() != null) {
            vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), this.generateProperties));

            String mapping = registerRaw.getMapping();
            if (mapping != null) {
                vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, this.generateProperties));
            }

            vqlBuffer.append(" : REGISTER OF (");
        }
        
        String prevIndentText = this.indentText;
        this.indentText += "    ";

        // Each member's text is appended before the next accept overwrites vql. A comma follows
        // every member but the last. An empty register yields only its header and ")".
        for (Iterator<WrapperMetaRawValueVO> it= registerRaw.getMetaRawValues().iterator(); it.hasNext();) {
            WrapperMetaRawValueVO metaRaw= it.next();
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

        this.vql= vqlBuffer.toString();
    }

    /**
     * Builds one field line from its name, optional mapping, type, status and the SAP-specific
     * flags, in a fixed order. The casts assume the value is a SAPBWBapiWrapperMetaSimpleRawVO;
     * any other subtype throws ClassCastException.
     */
    public void visite(WrapperMetaSimpleRawVO simpleRaw) {
        StringBuilder buffer= new StringBuilder();

        buffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), this.generateProperties));

        // The trailing space gives "name = 'm' : type" when a mapping exists, and "name: type"
        // without one.
        if (simpleRaw.getMapping() != null) {
            buffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getMapping(), this.generateProperties)).append(" ");
        }

        if (simpleRaw.getType() != null) {
            buffer.append(": ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getType().getName()));
        }
        
        // Mandatory wins: a field that is both mandatory and searchable gets only " (OBL)".
        if (simpleRaw.isMandatoryStatus()) {
            buffer.append(" (OBL)");
        } else if (simpleRaw.isSearchStatus()) {
            buffer.append(" (OPT)");
        }

               
        buffer.append(UtilConverter.getPropertiesMap(simpleRaw.getPropertiesMap()));
        
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).getHierarchyName() != null) {
            buffer.append(" HIERARCHYNAME = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).getHierarchyName(), this.generateProperties));
        }
        
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).getDimensionName() != null) {
            buffer.append(" DIMENSIONNAME = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).getDimensionName(), this.generateProperties));
        }
        
        if (simpleRaw.isExtern()) {
            buffer.append(" EXTERN");
        }
        
        if (simpleRaw.isMeasure()) {
            buffer.append(" MEASURE");
        }
        
        // VAR_TYPE, REF_DIM and REF_HRY are written only inside the VARIABLE branch, so
        // non-variable fields never show them even when the values are set.
        if (simpleRaw.isVariable()) {
            buffer.append(" VARIABLE");

            String parameterSelection = ((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).getParameterSelection();
            if (parameterSelection != null) {
                buffer.append(" VAR_TYPE = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(parameterSelection, this.generateProperties));
            }

            String referenceDimension = ((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).getReferenceDimension();
            if (referenceDimension != null) {
                buffer.append(" REF_DIM = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(referenceDimension, this.generateProperties));
            }
            
            String referenceHierarchy = ((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).getReferenceHierarchy();
            if (referenceHierarchy != null) {
                buffer.append(" REF_HRY = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(referenceHierarchy, this.generateProperties));
            }
            
        }
        
        // These keywords carry spaces on both sides, so two consecutive flags are separated by two
        // spaces.
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).isNoAggregate()) {
            buffer.append(" NOAGGREGATE "); 
        }
        
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).isDimensionKeyField()) {
            buffer.append(" DIMENSIONKEYFIELD "); 
        }
        
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).isCurrentDimensionMember()) {
            buffer.append(" CURRENT_DIMENSION_MEMBER "); 
        }
        
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).isAttribute()) {
            buffer.append(" ATTRIBUTE"); 
        }
        
        // The level position is concatenated as is, without quoting or escaping.
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).getLevelPosition() != null) {
            buffer.append(" LEVELPOSITION=" + ((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).getLevelPosition());
        }
        
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).isHierarchyLeafLevelsOnly()) {
            buffer.append(" HIERARCHY_LEAF_LEVEL_MEMBERS_ONLY"); 
        }
        
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).isTechnicalKeysValues()) {
            buffer.append(" TECHNICAL_KEYS_VALUES");
        }
        
        if (((SAPBWBapiWrapperMetaSimpleRawVO)simpleRaw).isTechnicalKeyField()) {
            buffer.append(" TECHNICAL_KEY_FIELD");
        }
        
        this.vql = buffer.toString();
    }

    /**
     * Before any visit this returns the empty string from the field initializer.
     */
    public String getVQL() {
        return this.vql.toString();
    }
}
