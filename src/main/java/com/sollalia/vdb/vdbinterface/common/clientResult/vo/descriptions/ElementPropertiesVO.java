/*
 * Holds who created and who last modified an element, when they did so, and whether those users
 * were deleted. Each date is kept twice: as epoch milliseconds, which are serialized, and as a
 * transient Calendar cache, which is not. The Calendar setters fill both forms, and the getters
 * rebuild a missing Calendar from the milliseconds, so dates survive serialization. copy builds a
 * new instance field by field, while clone relies on Object.clone.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import com.sollalia.util.clone.ICloneable;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Value Object that contains the creation/modification properties of a Sollalia element. For instance: creation
 * date and creator user of a view, etc..
 * 
 */
public class ElementPropertiesVO implements Serializable, Cloneable, ICloneable<ElementPropertiesVO> {

    protected static final long serialVersionUID = 8201998216345596986L;

    private String userCreator;
    private String lastUserModifier;
    private Long createDateMillis;
    /**
     * Transient, so it is null after deserialization until getCreateDate rebuilds it from
     * createDateMillis.
     */
    private transient Calendar createDate;
    private Long latestModificationDateMillis;
    private transient Calendar latestModificationDate;
    /**
     * Both deletion flags are false until set.
     */
    private boolean ownerDeleted = false;
    private boolean modifierDeleted = false;

    /**
     * Default Constructor.
     */
    public ElementPropertiesVO() {
        // Nothing to do
    }

    public String getUserCreator() {
        return userCreator;
    }

    public void setUserCreator(String userCreator) {
        this.userCreator = userCreator;
    }

    public String getLastUserModifier() {
        return lastUserModifier;
    }

    public void setLastUserModifier(String lastUserModifier) {
        this.lastUserModifier = lastUserModifier;
    }

    public Calendar getCreateDate() {
    	// Rebuilds the Calendar in the JVM's default time zone from the stored milliseconds and
    	// caches it; if no milliseconds were set, null is returned.
    	if (this.createDate == null && this.createDateMillis != null) {
    		Calendar c = Calendar.getInstance();
    		c.setTimeInMillis(createDateMillis);
    		this.createDate = c;
    	}
        return this.createDate;
    }

    public Long getCreateDateMillis() {
        return this.createDateMillis;
    }

    public void setCreateDate(Calendar createDate) {
    	// Stores the epoch milliseconds alongside the Calendar; a null argument clears both forms.
    	this.createDateMillis = createDate == null ? null : new Long(createDate.getTimeInMillis());
    	this.createDate = createDate;
    }
    
    public void setCreateDateInMillis(Long millis) {
    	this.createDateMillis = millis;
    }    

    public Calendar getLatestModificationDate() {
    	// Same lazy rebuild as getCreateDate, here from latestModificationDateMillis.
    	if (this.latestModificationDate == null && this.latestModificationDateMillis != null) {
    		Calendar c = Calendar.getInstance();
    		c.setTimeInMillis(latestModificationDateMillis);
    		this.latestModificationDate = c;
    	}
        return this.latestModificationDate;
    }

    public Long getLatestModificationDateMillis() {
        return this.latestModificationDateMillis;
    }

    public void setLatestModificationDate(Calendar latestModificationDate) {
    	// Keeps the milliseconds, which are the serialized form, in step with the Calendar; null
    	// clears both.
    	this.latestModificationDateMillis = latestModificationDate == null ? null : new Long(latestModificationDate.getTimeInMillis());
    	this.latestModificationDate = latestModificationDate;
    }
    
    public void setLatestModificationDateInMillis(Long latestModificationDateInMillis) {
    	this.latestModificationDateMillis = latestModificationDateInMillis;
    }
    
    public boolean isOwnerDeleted() {
        return ownerDeleted;
    }

    public void setOwnerDeleted(boolean ownerDeleted) {
        this.ownerDeleted = ownerDeleted;
    }

    public boolean isModifierDeleted() {
        return modifierDeleted;
    }

    public void setModifierDeleted(boolean modifierDeleted) {
        this.modifierDeleted = modifierDeleted;
    }

    @Override
	public ElementPropertiesVO clone() throws CloneNotSupportedException {
		return (ElementPropertiesVO) super.clone();
	}

	@Override
	public ElementPropertiesVO copy() {
        // Every field is copied, and the Calendar caches are assigned by reference, so both
        // instances point to the same Calendar objects.
        ElementPropertiesVO ep = new ElementPropertiesVO();
		ep.userCreator = this.userCreator;
		ep.lastUserModifier = this.lastUserModifier;
		ep.createDateMillis = this.createDateMillis;
		ep.createDate = this.createDate;
		ep.latestModificationDateMillis = this.latestModificationDateMillis;
		ep.latestModificationDate = this.latestModificationDate;
		ep.ownerDeleted = this.ownerDeleted;
		ep.modifierDeleted = this.modifierDeleted;
		return ep;
    }
}
