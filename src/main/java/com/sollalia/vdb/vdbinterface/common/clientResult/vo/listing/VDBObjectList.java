/*
 * Listing result that extends MessageVO and can hold either ListElementVO entries or arbitrary
 * VDBObject instances. When both are set, size and toString read only the element list and ignore
 * the object list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.List;

public class VDBObjectList extends MessageVO {

    protected static final long serialVersionUID = 3258130275786830388L;

    private List<ListElementVO> _elements = null;
    private List<? extends VDBObject> _objects = null;

    public void setElements(List<ListElementVO> elements) {
        this._elements = elements;
    }

    public List<ListElementVO> getElements() {
        return _elements;
    }
    
    public void setObjects(List<? extends VDBObject> objects) {
        this._objects = objects;
    }

    public List<? extends VDBObject> getObjects() {
        return _objects;
    }

    public int size() {
        // The element list is checked first, so the object list's size is reported only when no
        // element list was set.
        if (this._elements != null) return this._elements.size();
        if (this._objects != null) return this._objects.size();
        return 0;
    }

	@Override
	public String toString() {
        // This uses the same precedence as size; if neither list is set, the null object list is
        // passed to PrintUtils.
        if (this._elements != null) {
        	return PrintUtils.printList(this._elements, "\n");
        } else {
        	return PrintUtils.printList(this._objects, "\n");
        }
	}
	
}
