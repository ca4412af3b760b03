package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a constraint of one product required for an update or module
 */
@XmlRootElement(name = "constraint")
public class ConstraintVO implements Serializable{

    /**
     * The name of the product being constrained
     */
    private String product;

    /**
     * The lower value accepted for this constraint if the version of the product is above this value, the constraint is satisfied
     */
    private VersionVO minVersion;

    /**
     * The higher value accepted for this constraint if the version of the product is below this value, the constraint is satisfied
     */
    private VersionVO maxVersion;

    /**
     * The actions that should be taken to solve the constraint
     */
    private List<HandlerVO> onSuccess;

    /**
     * Constructs a ConstraintVO
     */
    public ConstraintVO() {
        // Starts with an empty handler list so that getHandlers() returns an empty list rather
        // than null when no handlers are set.
        onSuccess = new ArrayList<>();
    }

    /**
     * Constructs a ConstraintVO
     * @param product The name of the product being constrained
     * @param minVersion  The lower value accepted for this constraint if the version of the product is above this value, the constraint is satisfied
     * @param maxVersion The higher value accepted for this constraint if the version of the product is below this value, the constraint is satisfied
     * @param onSuccess The actions that should be taken to solve the constraint
     */
    public ConstraintVO(final String product,
                        final VersionVO minVersion,
                        final VersionVO maxVersion,
                        final List<HandlerVO> onSuccess) {
        this.product = product;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        // The list is stored as passed, not copied, so later changes by the caller show up here.
        // It may be null.
        this.onSuccess = onSuccess;
    }

    /**
     * The maximum version that the constrained product accepts
     * @return the maxVersion
     */
    public VersionVO getMaxVersion() {
        return this.maxVersion;
    }

    /**
     * Sets the maxVersion of the constrained product accepts property
     * @param maxVersion the maxVersion to set
     */
    @XmlElement(name = "maxVersion")
    public void setMaxVersion(final VersionVO maxVersion) {
        this.maxVersion = maxVersion;
    }

    /**
     * The minimum version that the constrained product accepts
     * @return the minVersion
     */
    public VersionVO getMinVersion() {
        return this.minVersion;
    }

    /**
     * Sets the  minimum version that the constrained product accepts property
     * @param minVersion the minVersion to set
     */
    @XmlElement(name = "minVersion")
    public void setMinVersion(final VersionVO minVersion) {
        this.minVersion = minVersion;
    }

    /**
     * Gets the list of actions to take if the constraint is not met
     * @return the handlers
     */
    public List<HandlerVO> getHandlers() {
        // Returns the list itself, not a copy. After setHandlers(null) it can be null.
        return this.onSuccess;
    }

    /**
     * Sets the list of actions to take if the constraint is not met
     * @param onSuccess the handlers to set
     */
    @XmlElementWrapper(name = "handlers")
    @XmlElement(name = "handler")
    public void setHandlers(final List<HandlerVO> onSuccess) {
        this.onSuccess = onSuccess;
    }

    /**
     * Add a handler to the list of actions to take if the constraint is not met
     * @param handler the handler to set
    */
    public void addHandler(final HandlerVO handler) {
        // Recreates the list if setHandlers or the constructor left it null.
        if (null == this.onSuccess) {
            this.onSuccess = new ArrayList<>();
        }
        this.onSuccess.add(handler);
    }

    /**
     * Get the constrained product
     * @return the product
     */
    public String getProduct() {
        return this.product;
    }

    /**
     * Set the constrained product
     * @param product the product to set
     */
    @XmlAttribute(name = "product")
    public void setProduct(final String product) {
        this.product = product;
    }

    @Override
    public String toString() {
        final StringBuilder out = new StringBuilder("Constraint on product:" + this.product);
        out.append(" minVersion:")
           .append(this.minVersion)
           .append(" maxVersion:")
           .append(this.maxVersion);
        out.append(" Handlers:\n");
        // Skips the loop when the list is null; the "Handlers:" header is still printed.
        if (null != this.onSuccess) {
            for (final HandlerVO success : this.onSuccess) {
                out.append('\t').append(success).append('\n');
            }
        }
        return out.toString();
    }

}
