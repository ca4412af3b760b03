/*
 * Renders a tree of wrapper metadata raw values as Salesforce-style VQL text, with one visit
 * method per node kind. A simple value becomes one line holding its name, mapping, type, parameter
 * status, properties and constraint keywords. Registers and arrays pass this same visitor to their
 * children and splice each child's text onto its own line. Each visit replaces the vql field with
 * the current node's fragment, so a parent reads that field right after each child's accept
 * returns. The indent prefix grows by four spaces per nesting level and is restored afterwards.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.salesforce;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.salesforce.SalesforceWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

public class SalesforceWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

    /**
     * Output of the most recent visit; every visit method assigns a new builder here instead of
     * appending to the old one.
     */
    private StringBuilder vql;

    /**
     * Prefix written before each child line; never null after construction, because a null
     * argument becomes an empty string.
     */
    private String indentText;

    private boolean generateProperties;

    public SalesforceWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText) {
        this.generateProperties = generateProperties;
        this.indentText = indentText != null ? indentText : "";
        this.vql = new StringBuilder();
    }


    /**
     * Returns the builder itself, not a copy; a later visit assigns a fresh builder, so a
     * reference taken earlier keeps its text.
     */
    public StringBuilder getVQL() {
        return vql;
    }

    public void visite(WrapperMetaSimpleRawVO simpleRaw) {
        // The node must be a Salesforce simple value, otherwise this cast throws
        // ClassCastException.
        SalesforceWrapperMetaSimpleRawVO salesforceSimple = (SalesforceWrapperMetaSimpleRawVO) simpleRaw;

        StringBuilder vqlBuffer = new StringBuilder();

        vqlBuffer.append(UtilConverter.getIdentifier(simpleRaw.getName(), this.generateProperties));
        if (simpleRaw.getMapping() != null) {
            vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getMapping(), this.generateProperties));
        }

        if (simpleRaw.getType() != null) {
            vqlBuffer.append(" : ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(simpleRaw.getType().getName()));
        }

        // Mandatory status takes precedence: a value flagged both mandatory and searchable gets
        // only (OBL).
        if (simpleRaw.isMandatoryStatus()) {
            vqlBuffer.append(" (OBL)");
        } else if (simpleRaw.isSearchStatus()) {
            vqlBuffer.append(" (OPT)");
        }

        vqlBuffer.append(UtilConverter.getPropertiesMap(salesforceSimple.getPropertiesMap()));

        if (simpleRaw.isExtern()) {
            vqlBuffer.append(" EXTERN");
        }

        if (salesforceSimple.isExternWhereExpression()) {
            vqlBuffer.append(" EXTERNWHEREEXPRESSION");
        }

        if (!simpleRaw.isNullable()) {
            vqlBuffer.append(" NOT NULL");
        }

        // 0: not sortable, 1: ascending, 2: descending, 3: sortable
        switch (simpleRaw.getSortable()) {
            // Sortable codes outside 0 to 3 match no case and add no keyword.
            case 0:
                vqlBuffer.append(" NOT SORTABLE");
                break;
            case 1:
                vqlBuffer.append(" SORTABLE ASC");
                break;
            case 2:
                vqlBuffer.append(" SORTABLE DESC");
                break;
            case 3:
                vqlBuffer.append(" SORTABLE");
                break;
        }

        if (!simpleRaw.isUpdateable()) {
            vqlBuffer.append(" NOT UPDATEABLE");
        }

        if (salesforceSimple.isSqlFragment()) {
            vqlBuffer.append(" SQLFRAGMENT");
        }

        if (salesforceSimple.isURIParam()) {
            vqlBuffer.append(" URIPARAM");
        }


        // Assigning instead of appending lets the enclosing register or array pick up exactly this
        // node's fragment.
        this.vql = vqlBuffer;
    }


    public void visite(WrapperMetaRegisterRawVO registerRaw) {
        StringBuilder vqlBuffer = new StringBuilder();

        // Without a name the register writes neither this header nor the closing parenthesis,
        // leaving only the indented, comma-separated child lines.
        if (registerRaw.getName() != null) {
            vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(), this.generateProperties));
            if (registerRaw.getMapping() != null) {
                vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(registerRaw.getMapping(), this.generateProperties));
            }
            vqlBuffer.append(" : REGISTER OF (");
        }

        // Children are rendered one level deeper; the old prefix is saved so the closing
        // parenthesis and later siblings use the original indent.
        String prevIndentText = this.indentText;
        this.indentText = this.indentText + "    ";

        for (Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues().iterator(); it.hasNext(); ) {
            WrapperMetaRawValueVO metaRaw = it.next();
            // The recursive visit overwrites vql, so it is read on the next line before a sibling
            // replaces it. Example at prefix "": a register addr with simple children a and b
            // yields addr : REGISTER OF (, then a, and b on new lines indented four spaces, then )
            // on its own line.
            metaRaw.accept(this);

            vqlBuffer.append('\n').append(this.indentText).append(vql);

            if (it.hasNext()) {
                vqlBuffer.append(",");
            }
        }

        this.indentText = prevIndentText;

        if (registerRaw.getName() != null) {
            vqlBuffer.append('\n').append(this.indentText).append(')');
        }

        this.vql = vqlBuffer;
    }


    public void visite(WrapperMetaArrayRawVO arrayRaw) {
        StringBuilder vqlBuffer = new StringBuilder();

        vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(), this.generateProperties));
        if (arrayRaw.getMapping() != null) {
            vqlBuffer.append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(arrayRaw.getMapping(), this.generateProperties));
        }

        vqlBuffer.append(" : ARRAY OF (");

        String prevIndentText = this.indentText;
        this.indentText = this.indentText + "    ";

        // The element register is visited at the deeper prefix, so its closing parenthesis sits
        // four spaces in and its fields eight spaces in, relative to this array's line.
        arrayRaw.getMetaRegister().accept(this);

        vqlBuffer.append('\n').append(this.indentText).append(vql);

        this.indentText = prevIndentText;
        // The restored prefix puts the array's closing parenthesis level with the array's own
        // line.
        vqlBuffer.append('\n').append(this.indentText).append(')');

        this.vql = vqlBuffer;
    }
}
