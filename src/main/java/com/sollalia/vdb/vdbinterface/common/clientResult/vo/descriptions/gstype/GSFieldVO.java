/*
 * Describes one field of a type: its name, its type and three flags saying whether it is in the
 * output, whether it can be searched and whether it must be searched. All values are set only by
 * the constructor, since there are no setters, and toString prints them in one bracketed line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype;

import java.io.Serializable;

public class GSFieldVO implements Serializable {

	protected final static long serialVersionUID = 3580360104424015279L;
    private String name;
    private GSTypeVO type;
    private boolean searchable;
    private boolean obligatorySearch;
    private boolean inTheOutput; 

    /**
     * The constructor takes inTheOutput before searchable and obligatorySearch, an order that
     * differs from the field order, so callers must pass the three flags in this order.
     */
    public GSFieldVO(String name, GSTypeVO type, boolean inTheOutput,
    				boolean searchable, boolean obligatorySearch) {
        super();
        this.name = name;
        this.type = type;
        this.searchable = searchable;
        this.obligatorySearch = obligatorySearch;
        this.inTheOutput = inTheOutput;
    }

    public String getName() {
        return name;
    }

    public GSTypeVO getType() {
        return type;
    }

    public boolean isInTheOutput() {
        return this.inTheOutput;
    }

    public boolean isObligatorySearch() {
        return this.obligatorySearch;
    }

    public boolean isSearchable() {
        return this.searchable;
    }
    
    public String toString() {

        // The text is built up piece by piece, and a null name or type appends as "null".
        StringBuffer buffer = new StringBuffer();

        buffer.append("[GSFieldVO:");
        buffer.append(" name: ");
        buffer.append(this.name);

        buffer.append(" type: ");
        buffer.append(this.type);

        buffer.append(" searchable: ");
        buffer.append(this.searchable);
        
        buffer.append(" obligatorySearch: ");
        buffer.append(this.obligatorySearch);
        
        buffer.append(" inTheOutput: ");
        buffer.append(this.inTheOutput);
        buffer.append("]");
        
        return buffer.toString();
    }

}
