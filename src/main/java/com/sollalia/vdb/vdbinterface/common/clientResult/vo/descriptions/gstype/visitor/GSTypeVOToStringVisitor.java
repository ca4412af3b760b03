package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.GSArrayTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.GSRegisterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.GSSimpleTypeVO;

/**
 * GS Type visitor that serializes the content of the registry into a string
 */
public class GSTypeVOToStringVisitor implements GSTypeVOVisitor {

    /**
     * The result of the serialization
     */
    public String result;

    /**
     * Gets {@link #result}
     */
    public String getResult() {
        return this.result;
    }

    /**
     * Sets the value of {@link #result}
     */
    public void setResult(final String result) {
        this.result = result;
    }

    @Override
    public void visite(final GSSimpleTypeVO type) {
        // Each visit overwrites the result, so the visitor holds only the text of the last type it
        // visited.
        this.result = type.getClazz().getName();
    }

    @Override
    public void visite(final GSRegisterTypeVO type) {
        this.result = type.getName();
    }

    @Override
    public void visite(final GSArrayTypeVO type) {
        // The array text is built from a fresh prefix, so it never keeps text from an earlier
        // visit.
        this.result = "Array of ";
        if (type.isSimpleType()) {
            // For a simple array the element type is taken as the first entry of the register's
            // field list; that list must not be empty here.
            final GSSimpleTypeVO simple =
                    (GSSimpleTypeVO) type.getRegister().getFieldsList().get(0);
            this.result += simple.getName();
        } else {
            this.result += type.getRegister().getName();
        }
    }

}
