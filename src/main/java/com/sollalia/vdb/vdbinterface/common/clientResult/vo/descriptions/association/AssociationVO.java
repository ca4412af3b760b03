/*
 * Holds the description of an association between two endpoints, each naming a role on a view,
 * with the pairs of parameters that link the left side to the right side, plus a layout, a folder,
 * a database name and validity and referential-constraint flags. Fields are filled through setters
 * and read back through getters. getOppositeEndpoint finds one endpoint by role name and returns
 * the other. toString renders the name, description, both endpoints and the mappings as multi-line
 * text. Both endpoints and the mapping list start null and must be set before toString or
 * getOppositeEndpoint is called.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.association;

import com.sollalia.util.Pair;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BoundsVO;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AssociationVO extends VDBObject {

    protected static final long serialVersionUID = 575265422837177971L;

    protected String description = null;
    protected EndpointVO leftEndpoint = null;
    protected EndpointVO rightEndpoint = null;

    // List of Pair<left parameter, right parameter>
    protected LinkedList<Pair<FunctionParameterVO, FunctionParameterVO>> leftRightMappings = null;
    private ElementPropertiesVO elementProperties;

    private List<Pair<String, BoundsVO>> layout = null;
    private String folder = null;

    /**
     * Starts true, so a newly built association reports itself valid until setValid(false) is
     * called.
     */
    protected boolean valid = true;
    /**
     * Starts false; when true, toString also labels each endpoint as principal or dependent.
     */
    protected boolean isReferentialConstraint = false;

    private String databaseName;

    /**
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return the leftEndpoint
     */
    public EndpointVO getLeftEndpoint() {
        return this.leftEndpoint;
    }

    /**
     * @param leftEndpoint
     *            the leftEndpoint to set
     */
    public void setLeftEndpoint(final EndpointVO leftEndpoint) {
        this.leftEndpoint = leftEndpoint;
    }

    /**
     * @return the rightEndpoint
     */
    public EndpointVO getRightEndpoint() {
        return this.rightEndpoint;
    }

    /**
     * returns opposite endpoint
     * @param roleName - represents name of role
     */
    public EndpointVO getOppositeEndpoint(String roleName) {
        // The left endpoint is checked first, so if both endpoints share the same role name the
        // right endpoint is returned. Both endpoints and their role names must be non-null,
        // because equals is called on them.
        if (this.leftEndpoint.getRoleName().equals(roleName)) {
            return this.rightEndpoint;
        }
        if (this.rightEndpoint.getRoleName().equals(roleName)) {
            return this.leftEndpoint;
        }
        // Reached when the name matches neither role; for example, roles 'owner' and 'item'
        // queried with 'other' give null.
        return null;
    }


    /**
     * @param rightEndpoint
     *            the rightEndpoint to set
     */
    public void setRightEndpoint(final EndpointVO rightEndpoint) {
        this.rightEndpoint = rightEndpoint;
    }

    /**
     * @return the leftRightMappings
     */
    public List<Pair<FunctionParameterVO, FunctionParameterVO>> getLeftRightMappings() {
        // Returns the stored LinkedList itself, typed as List, so changes the caller makes to it
        // are seen by this object and by toString.
        return this.leftRightMappings;
    }

    /**
     * @param leftRightMappings
     *            the leftRightMappings to set
     */
    public void setLeftRightMappings(final LinkedList<Pair<FunctionParameterVO, FunctionParameterVO>> leftRightMappings) {
        this.leftRightMappings = leftRightMappings;
    }

    public ElementPropertiesVO getElementProperties() {
        return this.elementProperties;
    }

    public void setElementProperties(final ElementPropertiesVO elementProperties) {
        this.elementProperties = elementProperties;
    }

    /**
     * @return the layout as a list of {@code Pair<String, BoundsVO>}
     */
    public List<Pair<String, BoundsVO>> getLayout() {
        return this.layout;
    }

    /**
     * @param layout
     *            the list of {@code Pair<String, BoundsVO>} to set
     */
    public void setLayout(final List<Pair<String, BoundsVO>> layout) {
        this.layout = layout;
    }

    /**
     * @return the folder
     */
    public String getFolder() {
        return this.folder;
    }

    /**
     * Sets the folder
     *
     * @param folder the folder to set
     */
    public void setFolder(final String folder) {
        this.folder = folder;
    }

    /**
     * @return the valid
     */
    public boolean isValid() {
        return this.valid;
    }

    /**
     * @param valid
     *            the valid to set
     */
    public void setValid(final boolean valid) {
        this.valid = valid;
    }

    /**
     * @return the isReferentialConstraint
     */
    public boolean isReferentialConstraint() {
        return this.isReferentialConstraint;
    }

    /**
     * @param isReferentialConstraint
     *            the isReferentialConstraint to set
     */
    public void setReferentialConstraint(final boolean isReferentialConstraint) {
        this.isReferentialConstraint = isReferentialConstraint;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Name: '").append(getName()).append("'\n");
        if (getDescription() != null) {
            sb.append("Description: '").append(getDescription()).append("'\n");
        }
        sb.append("Referential constraint: ").append(this.isReferentialConstraint);
        sb.append("\n");
        sb.append("Left end point: ");
        // The label is written only for referential constraints. It reads the endpoint's
        // isPrincipal field directly, which is allowed because EndpointVO is in the same package.
        if (this.isReferentialConstraint) {
            sb.append(getLeftEndpoint().isPrincipal ? "principal " : "dependent ");
        }
        sb.append("\n");
        // The endpoint's own toString ends each of its lines with a newline, so the following
        // "Right end point" label starts on a fresh line.
        sb.append(getLeftEndpoint().toString());
        sb.append("Right end point: ");
        if (this.isReferentialConstraint) {
            sb.append(getRightEndpoint().isPrincipal ? "principal " : "dependent ");
        }
        sb.append("\n");
        sb.append(getRightEndpoint().toString());
        sb.append("Mappings: ");
        // Mappings are written as left=right, joined by commas, and the first flag keeps a comma
        // from leading the list. For pairs (a,x) and (b,y) the text reads "a=x, b=y", using each
        // parameter's toString. An empty list writes nothing between the label and the text that
        // follows.
        final Iterator<Pair<FunctionParameterVO, FunctionParameterVO>> mappingsIt = getLeftRightMappings().iterator();
        boolean first = true;
        while (mappingsIt.hasNext()) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            final Pair<FunctionParameterVO, FunctionParameterVO> mapping = mappingsIt.next();
            sb.append(mapping.getFirst()).append("=").append(mapping.getSecond());
        }
        sb.append("'\n");
        sb.append("Valid: ").append(this.valid);
        sb.append("\n");
        return sb.toString();
    }


    /**
     * The setter is named setDatabase while the getter is getDatabaseName; both work on the same
     * databaseName field.
     */
    public void setDatabase(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getDatabaseName() {
        return this.databaseName;
    }
}
