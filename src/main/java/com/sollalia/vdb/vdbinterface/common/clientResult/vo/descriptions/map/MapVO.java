/*
 * Holds a named map description: a type string, for which the class defines the constants SIMPLE
 * and I18N, and an ordered list of MapValueVO entries. Values can be set as a whole list or
 * appended one at a time, and toString prints the name and type followed by the values joined with
 * newlines.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.LinkedList;
import java.util.List;

public class MapVO
    extends VDBObject
{

    protected static final long serialVersionUID = 3546360651921698873L;

    static public final String SIMPLE = "simple";
    static public final String I18N = "i18n";

    /** Values */
    private List<MapValueVO> _values = null;

    /** MapType */
    private String _mapType = null;


    public void setMapType(String type) {
        _mapType = type;
    }

    public String getMapType() {
        return _mapType;
    }

    public void setValues(List<MapValueVO> values) {
        _values = values;
    }

    public List<MapValueVO> getValues() {
        return _values;
    }

    /**
     * Creates the backing LinkedList on first use, so getValues returns null until a value is
     * added or set; after setValues, this appends into the caller's list itself.
     */
    public void addValue(MapValueVO value) {
        if (_values==null) {
            _values = new LinkedList<MapValueVO>();
        }
        _values.add(value);
    }

    @Override
    public String toString() {
        return "map name: '" + getName() + "' of type: '" + getMapType() + "'\n" +
               "values: \n" + PrintUtils.printList(_values, "\n");
    }

}
