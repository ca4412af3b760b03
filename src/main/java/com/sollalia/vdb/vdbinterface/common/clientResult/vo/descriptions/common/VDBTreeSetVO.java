/*
 * Wraps a TreeSet that is set through setTree and read back unchanged, and prints it with the
 * set's own text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.io.Serializable;
import java.util.TreeSet;

public class VDBTreeSetVO<T> extends VDBObject implements Serializable {

    protected static final long serialVersionUID = 9052165192485362677L;

    private TreeSet<T> tree;

    public TreeSet<T> getTree() {
        return tree;
    }

    public void setTree(final TreeSet<T> tree) {
        this.tree = tree;
    }

    @Override
    public String toString() {
        // With no set assigned, returns an empty string rather than "null".
        if (this.tree != null) {
            return tree.toString();
        }
        return "";
    }
}
