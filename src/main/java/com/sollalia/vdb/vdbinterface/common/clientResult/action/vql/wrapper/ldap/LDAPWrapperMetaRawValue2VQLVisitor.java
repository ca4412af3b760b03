/*
 * Renders a tree of wrapper metadata values as indented VQL text by double dispatch. Each visite
 * method builds one node in a local buffer, calls accept(this) on each child, and copies the
 * child's text from the shared vql field right after that call returns. The indentText field grows
 * by four spaces per nesting level and is restored once the children are done. Callers accept this
 * visitor on the root node and then read getVQL; because all state lives in fields, one instance
 * builds one tree at a time.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.ldap;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.Iterator;

/**
 * LDAP implementation of the
 * <code>WrapperMetaRawValueVisitor</code> interface to visit a collection of
 * wrapper metadata values information to get its VQL representation.
 * <p>
 * 
 */
public class LDAPWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

    /**
     * VQL buffer.
     */
    private String vql = new String();

    /**
     * Indentation text.
     */
    private String indentText = "";

    /**
     * Whether identifiers and literals are generated with properties.
     */
    private boolean generateProperties = false;

    /**
     * Leaves the defaults: no indentation prefix and identifiers generated without properties.
     */
    public LDAPWrapperMetaRawValue2VQLVisitor() {

    }

    /**
     * indentText is the prefix for the root's closing parenthesis; its children are indented four
     * spaces further.
     */
    public LDAPWrapperMetaRawValue2VQLVisitor(final boolean generateProperties,
            String indentText) {
        this.generateProperties = generateProperties;
        this.indentText = indentText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void visite(WrapperMetaArrayRawVO arrayRaw) {
        // A local buffer is required because the recursive visit below overwrites the vql field.
        StringBuilder vqlBuffer = new StringBuilder();

        vqlBuffer.append(UtilConverter.getIdentifier(arrayRaw.getName(),
                generateProperties));

        String mapping = arrayRaw.getMapping();
        if (mapping != null) {
            vqlBuffer.append(" = ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping,
                            generateProperties));
        }

        vqlBuffer.append(" : ARRAY OF (");

        // The saved prefix must be restored after the child is visited, or every later sibling and
        // closing parenthesis would drift right by four spaces.
        String prevIndentText = indentText;
        indentText += "    ";

        // The register visit leaves its text in vql, so it has to be read on the next line, before
        // any other visit replaces it.
        arrayRaw.getMetaRegister().accept(this);
        vqlBuffer.append('\n').append(indentText).append(vql);

        // Example: with an empty starting prefix, the register's lines come out at four spaces and
        // the closing parenthesis at column zero.
        indentText = prevIndentText;

        vqlBuffer.append('\n').append(indentText).append(')');

        this.vql = vqlBuffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void visite(WrapperMetaRegisterRawVO registerRaw) {
        StringBuilder vqlBuffer = new StringBuilder();

        // An unnamed register writes no identifier, mapping, REGISTER OF header or closing
        // parenthesis, only its children at the deeper indent.
        if (registerRaw.getName() != null) {
            vqlBuffer.append(UtilConverter.getIdentifier(registerRaw.getName(),
                    generateProperties));

            String mapping = registerRaw.getMapping();
            if (mapping != null) {
                vqlBuffer.append(" = ").append(
                        UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(mapping,
                                generateProperties));
            }

            vqlBuffer.append(" : REGISTER OF (");
        }

        String prevIndentText = indentText;
        indentText += "    ";

        Iterator<WrapperMetaRawValueVO> it = registerRaw.getMetaRawValues()
                .iterator();
        // Children are separated by commas with none after the last; three children yield two
        // commas, and an empty list yields just the header and ")".
        while (it.hasNext()) {
            WrapperMetaRawValueVO metaRaw = it.next();
            metaRaw.accept(this);
            vqlBuffer.append('\n').append(indentText).append(vql);

            if (it.hasNext()) {
                vqlBuffer.append(",");
            }
        }

        indentText = prevIndentText;

        if (registerRaw.getName() != null) {
            vqlBuffer.append('\n').append(indentText).append(')');
        }

        this.vql = vqlBuffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void visite(WrapperMetaSimpleRawVO simpleRaw) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(UtilConverter.getIdentifier(simpleRaw.getName(),
                generateProperties));
        // The mapping literal ends with a space, so a named, mapped, typed value reads "name =
        // <mapping> : <type>", while one without a mapping reads "name: <type>".
        if (simpleRaw.getMapping() != null){
            buffer.append(" = ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
                            simpleRaw.getMapping(), generateProperties)).append(" ");
        }

        if (simpleRaw.getType() != null) {
            buffer.append(": ").append(
                    UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
                            simpleRaw.getType().getName()));
        }
        String dv = simpleRaw.getDefaultValue();
        // Mandatory status takes precedence over search status. DEFAULTVALUE is written only
        // alongside OBL, so a default value on an optional field is dropped. A search-only field
        // gets " (OPT)", and a field with neither status gets nothing.
        buffer.append(simpleRaw.isMandatoryStatus() ? " (OBL)"
                + (dv != null ? " (DEFAULTVALUE="
                        + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dv)
                        + ")"
                        : "")
                        : simpleRaw.isSearchStatus() ? " (OPT)" 
                                : "");
       
        if (simpleRaw.isExtern()) {
            buffer.append(" EXTERN"); //$NON-NLS-1$
        }
       
        this.vql = buffer.toString();
    }

    /**
     * Returns all inline constraints.
     * <p>
     * 
     * @param rawValue
     *            Not <code>null</code> Raw value information.
     * @return Inline constraints.
     */
    private String getInlineConstraints(WrapperMetaRawValueVO rawValue) {
        // Keywords are appended in a fixed order. The cast to the simple type runs only when the
        // raw type is 0, because && short-circuits. Sortable codes 0 to 3 map to keywords, and any
        // other code adds nothing.
        StringBuilder buffer = new StringBuilder();
        // Raw type 0 is a simple value
        if ((rawValue.getRawType() == 0)
                && ((WrapperMetaSimpleRawVO) rawValue).isExtern()) {
            buffer.append(" EXTERN");
        }

        if (!rawValue.isNullable()) {
            buffer.append(" NOT NULL");
        }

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

    /**
     * Returns the VQL representation of the wrapper metadata value visited.
     * <p>
     * 
     * @return The VQL representation of the wrapper metadata value visited.
     */
    public String getVQL() {
        // Holds only the text of the most recently visited node, and is an empty string before any
        // visit.
        return vql;
    }
}
