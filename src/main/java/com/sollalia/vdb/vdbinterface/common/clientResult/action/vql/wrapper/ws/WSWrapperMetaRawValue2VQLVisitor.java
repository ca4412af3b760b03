/*
 * Renders a tree of web-service wrapper metadata as VQL schema text, using the same scheme as the
 * SAP BW visitor. Each child's accept writes its text into the shared vql field, and the parent
 * copies that text into its buffer before visiting the next child. indentText is deepened by four
 * spaces for children and restored afterwards. Every visite casts its argument to the matching Ws
 * subtype and adds the PARAMETER_MODE, QNAME and JAVA_MAPPING attributes to the output. getVQL
 * returns the result after the root's accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.ws;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ws.WsWrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ws.WsWrapperMetaRegisterRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ws.WsWrapperMetaSimpleRawVO;

import java.util.Iterator;

public class WSWrapperMetaRawValue2VQLVisitor implements WrapperMetaRawValueVisitor {

    /**
     * Starts as null, so getVQL before any visit returns null, unlike the SAP BW visitor's empty
     * string.
     */
    private String vql;

    private String indentText = "";

    private boolean generateProperties = false;
    
    public WSWrapperMetaRawValue2VQLVisitor() {
        super();
    }

    public WSWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String tab) {

        super();

        this.generateProperties = generateProperties;
        this.indentText = tab;
    }

    /**
     * The name and mapping come from getStrKeyValuePair. Each extra attribute is added only when
     * StringUtils.isNotEmpty is true, so null and "" are both skipped. The header ends with ":
     * ARRAY OF (".
     */
    public void visite(WrapperMetaArrayRawVO arrayRaw) {

        WsWrapperMetaArrayRawVO wsArrayRaw = (WsWrapperMetaArrayRawVO)arrayRaw;
        StringBuffer vqlBuffer = new StringBuffer();

        vqlBuffer.append(UtilConverter.getStrKeyValuePair(UtilConverter.getIdentifier(wsArrayRaw.getName(), this.generateProperties), wsArrayRaw.getMapping(), this.generateProperties));

        if (StringUtils.isNotEmpty(((WsWrapperMetaArrayRawVO)arrayRaw).getParameterMode())) {
            vqlBuffer.append(" PARAMETER_MODE ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((WsWrapperMetaArrayRawVO)arrayRaw).getParameterMode(), this.generateProperties));
        }
        if (StringUtils.isNotEmpty(((WsWrapperMetaArrayRawVO)arrayRaw).getQname())) {
            vqlBuffer.append(" QNAME ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((WsWrapperMetaArrayRawVO)arrayRaw).getQname(), this.generateProperties));
        }
        if (StringUtils.isNotEmpty(((WsWrapperMetaArrayRawVO)arrayRaw).getJavaMapping())) {
            vqlBuffer.append(" JAVA_MAPPING ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((WsWrapperMetaArrayRawVO)arrayRaw).getJavaMapping(), this.generateProperties));
        }

        vqlBuffer.append(": ARRAY OF (");

        String prevIndentText = this.indentText;
        this.indentText += "    ";

        // The element register is rendered one level deeper, and the line below reads its text
        // from vql.
        wsArrayRaw.getMetaRegister().accept(this);

        vqlBuffer.append('\n').append(this.indentText).append(this.vql);
        this.indentText = prevIndentText;
        vqlBuffer.append('\n').append(this.indentText).append(')');
        
        this.vql= vqlBuffer.toString();
    }

    /**
     * A null name suppresses the header, the three attributes and the closing parenthesis, leaving
     * only the member lines at the deeper indent.
     */
    public void visite(WrapperMetaRegisterRawVO registerRaw) {
        WsWrapperMetaRegisterRawVO wsRegisterRaw = (WsWrapperMetaRegisterRawVO) registerRaw;
        StringBuffer vqlBuffer = new StringBuffer();

        if (registerRaw.getName() != null) {
            vqlBuffer.append(UtilConverter.getStrKeyValuePair(UtilConverter.getIdentifier(wsRegisterRaw.getName(), this.generateProperties), wsRegisterRaw.getMapping(), this.generateProperties));

            if (StringUtils.isNotEmpty(((WsWrapperMetaRegisterRawVO)registerRaw).getParameterMode())) {
                vqlBuffer.append(" PARAMETER_MODE ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((WsWrapperMetaRegisterRawVO)registerRaw).getParameterMode(), this.generateProperties));
            }
            if (StringUtils.isNotEmpty(((WsWrapperMetaRegisterRawVO)registerRaw).getQname())) {
                vqlBuffer.append(" QNAME ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((WsWrapperMetaRegisterRawVO)registerRaw).getQname(), this.generateProperties));
            }
            if (StringUtils.isNotEmpty(((WsWrapperMetaRegisterRawVO)registerRaw).getJavaMapping())) {
                vqlBuffer.append(" JAVA_MAPPING ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(((WsWrapperMetaRegisterRawVO)registerRaw).getJavaMapping(), this.generateProperties));
            }

            
            vqlBuffer.append(": REGISTER OF (");
        }
        
        String prevIndentText = this.indentText;
        this.indentText += "    ";

        // Members are written one per line with a comma after each but the last. For example,
        // members a and b at indent "" give "\n    a,\n    b".
        for (Iterator<WrapperMetaRawValueVO> it= wsRegisterRaw.getMetaRawValues().iterator(); it.hasNext();) {
            WrapperMetaRawValueVO metaRaw = it.next();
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
     * Unlike arrays and registers, a simple field writes PARAMETER_MODE, QNAME and JAVA_MAPPING
     * only when it has a mapping. The "=" here has no surrounding spaces.
     */
    public void visite(WrapperMetaSimpleRawVO simpleRaw) {
        WsWrapperMetaSimpleRawVO wsSimpleRaw = (WsWrapperMetaSimpleRawVO)simpleRaw;
        StringBuffer vqlBuffer = new StringBuffer();

        vqlBuffer.append(UtilConverter.getIdentifier(wsSimpleRaw.getName(), this.generateProperties));

        if (wsSimpleRaw.getMapping() != null) {
            vqlBuffer.append("=").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wsSimpleRaw.getMapping(), this.generateProperties));

            if (StringUtils.isNotEmpty(wsSimpleRaw.getParameterMode())) {
                vqlBuffer.append(" PARAMETER_MODE ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wsSimpleRaw.getParameterMode(), this.generateProperties));
            }
            if (StringUtils.isNotEmpty(wsSimpleRaw.getQname())) {
                vqlBuffer.append(" QNAME ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wsSimpleRaw.getQname(), this.generateProperties));
            }
            if (StringUtils.isNotEmpty(wsSimpleRaw.getJavaMapping())) {
                vqlBuffer.append(" JAVA_MAPPING ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wsSimpleRaw.getJavaMapping(), this.generateProperties));
            }

        }
        // The default value appears only for mandatory fields, as " (OBL) (DEFAULTVALUE=...)". A
        // searchable field gets " (OPT)" and its default is dropped. A field that is neither gets
        // nothing.
        String dv=simpleRaw.getDefaultValue();
        vqlBuffer.append(
                simpleRaw.isMandatoryStatus() ? 
                " (OBL)"+
                ( dv==null ? "" : " (DEFAULTVALUE="+UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dv)+")" )
                : simpleRaw.isSearchStatus() ? " (OPT)" : "" );

        if (simpleRaw.isExtern()) {
            vqlBuffer.append(" EXTERN");
        }

        this.vql = vqlBuffer.toString();
    }

    /**
     * Returns the text of the last visited node, which is the full definition when called after
     * the root's accept.
     */
    public String getVQL() {
        return this.vql;
    }
}
