/*
 * Renders a wrapper's raw output-schema tree as VQL text by visiting each node. Arrays and
 * registers recurse into their children and wrap the results, and simple fields become one line
 * carrying their OLAP qualifiers. The visitor keeps one shared result string and one current
 * indent, and each visite overwrites the result with its own node's text. A parent must therefore
 * copy the result right after each child's accept call, before visiting the next child.
 * Indentation grows by four spaces per nesting level and is restored once the children are done,
 * and callers read the final text through getVQL after the root has accepted the visitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.olap;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.olap.OLAPWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

public class OLAPWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

    /**
     * Holds only the text of the most recently visited node; every visite replaces it instead of
     * appending to it.
     */
    private String vql = new String();

    /**
     * Prefix written before each child line; nested visits extend it and then put the previous
     * value back.
     */
    private String indentText = "";
    private boolean generateProperties = false;

    public OLAPWrapperMetaRawValue2VQLVisitor() {
    }

    public OLAPWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText) {
        this.generateProperties = generateProperties;
        this.indentText = indentText;
    }

    @Override
    public void visite(WrapperMetaArrayRawVO arrayRaw) {
        StringBuilder vqlBuffer = new StringBuilder();

        vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(), generateProperties));

        String mapping = arrayRaw.getMapping();
        if(mapping!=null){
            vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
        }
        vqlBuffer.append(" : ARRAY OF (");

        String prevIndentText = this.indentText;
        this.indentText += "    ";

        // The register visit overwrites this.vql, so it is read on the next line while the deeper
        // indent is still in effect, placing the child one level in.
        arrayRaw.getMetaRegister().accept(this);

        vqlBuffer.append('\n').append(this.indentText).append(this.vql);

        // Restoring before the closing parenthesis aligns it with the array's own level, e.g. with
        // an empty indent: "name : ARRAY OF (\n    <register text>\n)".
        this.indentText = prevIndentText;

        vqlBuffer.append('\n').append(this.indentText).append(')');

        this.vql = vqlBuffer.toString();
    }

    @Override
    public void visite(WrapperMetaRegisterRawVO registerRaw) {
        StringBuilder vqlBuffer = new StringBuilder();

        // A register with no name writes only its children, with no "REGISTER OF (" header and no
        // closing parenthesis, so the enclosing text must supply the surrounding brackets.
        if(registerRaw.getName()!=null){
            vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), generateProperties));

            String mapping = registerRaw.getMapping();
            if(mapping!=null){
                vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping, generateProperties));
            }

            vqlBuffer.append(" : REGISTER OF (");
        }

        String prevIndentText = this.indentText;
        this.indentText += "    ";

        final Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator();

        while(it.hasNext()) {
            WrapperMetaRawValueVO metaRaw = it.next();

            // Each child visit replaces this.vql, so its text is copied into the buffer before the
            // loop moves on; commas go between children and never after the last one.
            metaRaw.accept(this);
            vqlBuffer.append('\n').append(this.indentText).append(this.vql);
            if(it.hasNext()){
                vqlBuffer.append(",");
            }
        }

        this.indentText = prevIndentText;

        // A named register with no children still yields "name : REGISTER OF (\n)".
        if(registerRaw.getName()!=null){
            vqlBuffer.append('\n').append(this.indentText).append(')');
        }

        this.vql = vqlBuffer.toString();
    }

    @Override
    public void visite(WrapperMetaSimpleRawVO simpleRaw) {

        StringBuilder buffer = new StringBuilder();

        buffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), generateProperties));

        if(simpleRaw.getMapping() != null) {
            // The trailing space gives "name = <mapping> : <type>"; without a mapping the type
            // follows the name directly as "name: <type>".
            buffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getMapping(), generateProperties)).append(" ");
        }

        if(simpleRaw.getType()!=null){
            buffer.append(": ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getType().getName()));
        }

        String dv = simpleRaw.getDefaultValue();

        // Mandatory wins: it writes (OBL), plus DEFAULTVALUE when a default exists; otherwise
        // (OPT) appears only for search status, and a default value is dropped unless the field is
        // mandatory.
        buffer.append(simpleRaw.isMandatoryStatus() ? " (OBL)"+(dv != null? " (DEFAULTVALUE="+UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dv)+")" : "") : (simpleRaw.isSearchStatus() ? " (OPT)" : ""));

        if(simpleRaw.isExtern()) {
            buffer.append(" EXTERN");
        }

        if(simpleRaw.isMeasure()) {
            buffer.append(" MEASURE");
        }

        // Each cast expects the simple node to be an OLAPWrapperMetaSimpleRawVO; any other
        // subclass fails here with a ClassCastException.
        if(((OLAPWrapperMetaSimpleRawVO)simpleRaw).getHierarchyName() != null){
            buffer.append(" HIERARCHYNAME = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((OLAPWrapperMetaSimpleRawVO)simpleRaw).getHierarchyName(), generateProperties));
        }

        if(((OLAPWrapperMetaSimpleRawVO)simpleRaw).getLevelPosition() != null){
            buffer.append(" LEVELPOSITION = " + ((OLAPWrapperMetaSimpleRawVO)simpleRaw).getLevelPosition());
        }

        // Null Boolean flags count as false here and for ATTRIBUTE below.
        if(((OLAPWrapperMetaSimpleRawVO)simpleRaw).getNoAggregate() != null && ((OLAPWrapperMetaSimpleRawVO)simpleRaw).getNoAggregate()){
            buffer.append(" NOAGGREGATE");
        }

        if(((OLAPWrapperMetaSimpleRawVO)simpleRaw).getLevelType() != null) {
            // The level type is written between single quotes using its string form.
            buffer.append(" LEVELTYPE = '" + ((OLAPWrapperMetaSimpleRawVO)simpleRaw).getLevelType() + "'");
        }

        if(((OLAPWrapperMetaSimpleRawVO)simpleRaw).getAttribute() != null && ((OLAPWrapperMetaSimpleRawVO)simpleRaw).getAttribute()){
            buffer.append(" ATTRIBUTE");
        }

        // An empty member value is skipped just like a null one.
        if(((OLAPWrapperMetaSimpleRawVO)simpleRaw).getMemberValue() != null && ((OLAPWrapperMetaSimpleRawVO)simpleRaw).getMemberValue().length() > 0){
            buffer.append(" MEMBER_VALUE = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((OLAPWrapperMetaSimpleRawVO)simpleRaw).getMemberValue(), generateProperties));
        }

        this.vql = buffer.toString();
    }
    
    /**
     * After the root has accepted this visitor, the last visited node is the root, so this returns
     * the whole rendered tree.
     */
    public String getVQL() {
        return this.vql.toString();
    }
}
