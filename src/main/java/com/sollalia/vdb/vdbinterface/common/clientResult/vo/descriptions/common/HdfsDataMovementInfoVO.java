/*
 * Carries a product name and version with the list of data movement action results, and renders
 * them as a report whose last line says whether the movement failed.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.List;

public class HdfsDataMovementInfoVO extends VDBObject {

    protected static final long serialVersionUID = -6561180796490459846L;


    private String productName;
    private String productVersion;
    private List<DataMovementActionInfoVO> actions;

    public HdfsDataMovementInfoVO() {
        // Starts with an empty list, so callers can add actions through getActions without calling
        // the setter.
        this.actions = new ArrayList<>();
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public List<DataMovementActionInfoVO> getActions() {
        return actions;
    }

    public void setActions(List<DataMovementActionInfoVO> actions) {
        this.actions = actions;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Becomes true if any action carries an exception. With no actions, or a null list, the
        // report says succeeded.
        boolean failed = false;

        sb.append("Product name: " + this.productName + "\n");
        sb.append("Product version: " + this.productVersion + "\n");
        // setActions may store null, in which case no action lines are printed.
        if (this.actions != null) {
            for (DataMovementActionInfoVO i : this.actions) {
                sb.append("\n").append(i).append("\n");
                failed |= (i.getException() != null);
            }
        }

        sb.append("\n\nData movement " + (failed ? "failed" : "succeeded"));

        return sb.toString();
    }

}
