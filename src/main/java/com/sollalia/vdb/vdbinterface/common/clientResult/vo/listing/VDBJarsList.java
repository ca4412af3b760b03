/*
 * Carries a list of JarInfoVO entries as a single VDBObject result. It exposes the list as set,
 * reports its size, and prints the entries one per line through PrintUtils.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.JarInfoVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.List;

public class VDBJarsList extends VDBObject {

    protected static final long serialVersionUID = 3258130275786830388L;

    private List<JarInfoVO> _elements = null;

    public void setElements(List<JarInfoVO> jars) {
        this._elements = jars;
    }

    public List<JarInfoVO> getElements() {
        return _elements;
    }
    
    /**
     * An unset list counts as zero entries instead of throwing.
     */
    public int size() {
        if (this._elements == null) return 0;
        return this._elements.size();
    }

	@Override
	public String toString() {
		return PrintUtils.printList(this._elements, "\n");
	}
	
}
