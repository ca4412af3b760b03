package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Simple field that can also carry a list of values stored as text.
 */
public class MyWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO implements MyWrapperMetaRawValueVO {

    /**
     * Id for serialization.
     */
    protected static final long serialVersionUID = 3257001047145787697L;

    /**
     * Values saved when the field property is saved as text.
     */
    private LinkedList<String> textValues;

    /**
     * Default constructor.
     */
    public MyWrapperMetaSimpleRawVO(){
        super();
    }

    /**
     * Conctructs this object with the specified name.
     *
     * @param name Object name.
     * @param columnType Object type.
     */
    public MyWrapperMetaSimpleRawVO(final String name, final Class<?> columnType){
        // Defaults: no mapping, nullable, sortable 0, not updateable, not searchable, not
        // mandatory, no property map, not extern and no text values.
        this(name,
                null,
                true,
                0,
                false,
                columnType,
                false,
                false,
                null,
                false,
                null);
    }

    /**
     * Constructs this object with the parameters specified.
     *
     * @param name Object name.
     * @param mapping Object mapping.
     * @param nullable If it is true, object can be set to null.
     * @param sortable Object sortable capabilities.
     * @param updateable Object updateable capabilities.
     * @param type Object type.
     * @param searchStatus If it is true, object can be utilized on searches.
     * @param mandatoryStatus If it is true, object has to be filed for queries.
     * @param propertyMap Property map.
     * @param extern Indicates if it is external, e.g. stored procedures.
     * @param values Values saved as text.
     */
    public MyWrapperMetaSimpleRawVO(final String name, final String mapping,
            final boolean nullable, final int sortable, final boolean updateable, final Class<?> type,
            final boolean searchStatus, final boolean mandatoryStatus, final HashMap<String, String> propertyMap,
            final boolean extern, final java.util.LinkedList<String> values) {
        // The last superclass argument is always false for this class.
        super(name, mapping, nullable, sortable, updateable, type, searchStatus, mandatoryStatus, propertyMap, extern, false);

        // The list is kept by reference; only copy() makes its own list.
        this.textValues = values;
    }

    /**
     * Creates a new instance of the class.
     *
     * @return New instance.
     */
    @Override
    protected WrapperMetaSimpleRawVO getCloneInstance(){
    	// Lets the superclass copy create an instance of this subclass, which the cast in copy()
    	// relies on.
    	return new MyWrapperMetaSimpleRawVO();
    }

    /**
     * Returns the text values saved.
     *
     * @return Text values saved.
     */
    public LinkedList<String> getTextValues() {
        return this.textValues;
    }

    /**
     * Sets the values saved as text with the parameter specified.
     *
     * @param texts_values Values saved as text.
     */
    public void setTextValues(final LinkedList<String> texts_values) {
        this.textValues = texts_values;
    }

    /**
     * Makes a copy of the object.
     *
     * @return Object copy.
     */
    @Override
    public Object copy(){
        final MyWrapperMetaSimpleRawVO simple = (MyWrapperMetaSimpleRawVO) super.copy();
        // Extern is set again on the copy after the superclass copy returns.
        simple.setExtern(this.isExtern());
        //Text values
        if (this.getTextValues()!=null){
            final LinkedList<String> textValuesClone = new LinkedList<>();
            for (final Iterator<?> it = this.getTextValues().iterator(); it.hasNext(); ){
                final String textValue = (String) it.next();
                // Each element is copied into a new String, so a null element would throw
                // NullPointerException here.
                textValuesClone.add(new String(textValue));
            }
            simple.setTextValues(textValuesClone);
        }
        return simple;
    }

    /**
     * Returns a textual description of the object.
     *
     * @param pad Prefix to prepend to the description.
     * @return Object description.
     */
    public String toString(final String pad){
        // Output looks like pad + SIMPLE(name = "mapping" : java.lang.Integer [INPUT] [default]);
        // parts whose value is absent are left out.
        final StringBuffer sb = new StringBuffer();
        sb.append(""); //$NON-NLS-1$
        String type=""; //$NON-NLS-1$
        if (this.type != null) {
        	type=" : "+this.type.getName(); //$NON-NLS-1$
        }
        sb.append(pad + "SIMPLE(" + this.getName() + //$NON-NLS-1$
                (this.getMapping() != null ? " = \"" + //$NON-NLS-1$
                        this.getMapping() + "\"" : "") + //$NON-NLS-1$ //$NON-NLS-2$
                        type+ (this.isExtern() ? " [INPUT]" : new String()) + //$NON-NLS-1$
                        (this.getDefaultValue() != null ? " [" + //$NON-NLS-1$
                                this.getDefaultValue() + "]" : new String()) + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.MyWrapperMetaSimpleRawVO#toString(java.lang.String)
     */
    @Override
    public String toString(){
        return this.toString(new String());
    }
}
