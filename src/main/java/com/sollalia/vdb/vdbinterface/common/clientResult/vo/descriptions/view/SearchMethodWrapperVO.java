/*
 * Describes the wrapper a search method uses: its name, a wrapper type, an optional i18n value and
 * a validity flag that starts as true.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class SearchMethodWrapperVO extends VDBObject implements ICloneable<SearchMethodWrapperVO>
{
    protected static final long serialVersionUID = 3907208256349812278L;

    private String _wrapperType = null;

    private String _i18n = null;

    private boolean valid = true;

    public void setWrapperType(String type)
    {
        _wrapperType = type;
    }

    public String getWrapperType()
    {
        return _wrapperType;
    }

    public void setI18n(String i18n)
    {
        _i18n= i18n;
    }

    public String getI18n()
    {
        return _i18n;
    }

    public void setValid(boolean valid)
    {
        this.valid = valid;
    }

    public boolean isValid()
    {
        return valid;
    }

    @Override
    public String toString()
    {
        // The i18n part is appended only when it is non-null.
        return " name: '" + getName() + "' wrapper type: '" + _wrapperType + "'" + (_i18n != null ? "' wrapper i18n: '" + _i18n + "'" : "");
    }

    @Override
    public SearchMethodWrapperVO copy()
    {
        // Name and wrapper type must be non-null, since both pass through new String; i18n is
        // handed over as is and may be null.
        SearchMethodWrapperVO wrapper = new SearchMethodWrapperVO();
        wrapper.setName(new String(getName()));
        wrapper.setWrapperType(new String(getWrapperType()));
        wrapper.setI18n(getI18n());
        wrapper.setValid(isValid());
        return wrapper;
    }
}
