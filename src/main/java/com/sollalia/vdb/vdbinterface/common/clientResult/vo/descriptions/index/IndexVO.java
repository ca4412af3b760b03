package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * <p>Title: Index column in a table or an interface</p>
 * <p>Description: Represents a index column in a table or an interface</p>
 *
 */
public class IndexVO extends VDBObject implements
        Comparable<IndexVO>,
        ICloneable<IndexVO> {

    private static final long serialVersionUID = 5488329591491290392L;

    /**
     * Index Types possible values
     */
    public enum IndexType {
        HASH, 
        CLUSTER,
        OTHER
    }
    
    /**
     * Column ordering
     */
    public enum ColumnOrder {
        ASC, 
        DESC
    }
    
    /**
     * Index definition target
     */
    public enum IndexTarget {
        //Indicates that the index is defined over the entity itself
        VIEW,
        //Indicates that the index is defined over the cache of the entity
        CACHE,
    }

    /**
     * Index columns
     */
    private List<String> columns = null;

    /**
     * Indicates the column is unique or not
     */
    private boolean isUnique = false;

    /**
     * Indicates whether the index represents the primary key of the view
     */
    private boolean isPrimaryKey = false;

    /**
     * Filter condition
     */
    private String filterCondition = null;

    /**
     * Index Type
     */
    private IndexType indexType = IndexType.OTHER;
    
    /**
     * Columns ordering in the index
     */
    private LinkedHashMap<String, ColumnOrder> columnOrder = null;
    
    /**
     * Target element for the index definition.
     */
    protected IndexTarget indexTarget = null;
    
    /**
    *
    * DDL defining the index
    */
    protected String customDDL;
    
    /**
     * Boxed so that a null can arrive through the constructor or the setter; getPropagated treats
     * null as true.
     */
    protected Boolean propagated = true;
    
    /**
     * Boxed like propagated; getOverridesPropagated treats null as false.
     */
    protected Boolean overridesPropagated = false;
    
    private boolean invalid = false;
    
    private String invalidCause = null;
    
    /**
     * Constructor
     * 
     * @param name
     * @param columns
     * @param isUnique
     * @param isPrimaryKey
     * @param filterCondition
     * @param indexType
     * @param columnOrder
     * @param indexTarget
     * @param customDDL
     * @param propagated
     */
    public IndexVO(final String name,
            final List<String> columns,
            final boolean isUnique,
            final boolean isPrimaryKey,
            final String filterCondition,
            final IndexType indexType,
            final LinkedHashMap<String, ColumnOrder> columnOrder,
            final IndexTarget indexTarget,
            final String customDDL,
            final Boolean propagated) {

        this.setName(name);
        this.columns = columns;
        this.isUnique = isUnique;
        this.isPrimaryKey = isPrimaryKey;
        this.filterCondition = filterCondition;
        this.indexType = indexType;
        this.columnOrder = columnOrder;
        this.indexTarget = indexTarget;
        this.customDDL = customDDL;
        // A null here is kept as it is and only replaced with true on the first getPropagated
        // call.
        this.propagated = propagated;
        this.invalid = false;
        this.invalidCause = null;
    }
    
    /**
     * Constructor
     * 
     * @param name
     * @param columns
     * @param isUnique
     * @param isPrimaryKey
     * @param filterCondition
     * @param indexType
     * @param columnOrder
     */
    public IndexVO(final String name,
            final List<String> columns,
            final boolean isUnique,
            final boolean isPrimaryKey,
            final String filterCondition,
            final IndexType indexType,
            final LinkedHashMap<String, ColumnOrder> columnOrder) {
        // Without a target the index is neither a view nor a cache index, so isUserDefined returns
        // false; propagated is left null and reads as true.
        this(name, columns, isUnique, isPrimaryKey, filterCondition, indexType, columnOrder, null, null, null);
    }

    /**
     * Is unique
     * 
     * @return
     */
    public boolean isUnique() {
        return this.isUnique;
    }

    /**
     * Sets the isUnique value
     * 
     * @param isUnique
     */
    public void setUnique(final boolean isUnique) {
        this.isUnique = isUnique;
    }

    /**
     * Gets the filterCondition property
     * 
     * @return
     */
    public String getFilterCondition() {
        return this.filterCondition;
    }

    /**
     * Sets the filterCondition value
     * 
     * @param filterCondition
     */
    public void setFilterCondition(final String filterCondition) {
        this.filterCondition = filterCondition;
    }

    /**
     * Gets the index type
     * 
     * @return
     */
    public IndexType getIndexType() {
        return this.indexType;
    }

    /**
     * Sets the index type
     * 
     * @param indexType
     */
    public void setIndexType(final IndexType indexType) {
        this.indexType = indexType;
    }
    
    public LinkedHashMap<String, ColumnOrder> getColumnOrder() {
        return this.columnOrder;
    }

    public void setColumnOrder(final LinkedHashMap<String, ColumnOrder> columnOrder) {
        this.columnOrder = columnOrder;
    }

    /**
     * Gets the index columns
     * 
     * @return
     */
    public List<String> getColumns() {
        return this.columns;
    }

    /**
     * Sets the index columns
     * 
     * @param columns
     */
    public void setColumns(final List<String> columns) {
        this.columns = columns;
    }

    /**
     * Indicates whether the index represents the primary key of the view.
     * 
     * @return
     */
    public boolean isPrimaryKey() {
        return this.isPrimaryKey;
    }

    /**
     * Sets the isPrimaryKey value.
     * 
     * @param isPrimaryKey
     */
    public void setPrimaryKey(final boolean isPrimaryKey) {
        this.isPrimaryKey = isPrimaryKey;
    }

    /**
     * Gets {@link #propagated}.
     */
    public boolean getPropagated() {
        // A null value is written back as true, so this getter changes the object's state and
        // later comparisons see true.
        if (this.propagated == null) {
            this.propagated = true;
        }
        return this.propagated;
    }

    /**
     * Sets {@link #propagated}.
     */
    public void setPropagated(final Boolean propagated) {
        this.propagated = propagated;
    }

    public void setOverridesPropagated(final Boolean value) {
        this.overridesPropagated = value;
    }

    public boolean getOverridesPropagated() {
        if (this.overridesPropagated != null) {
            return this.overridesPropagated;
        }
        return false;
    }

    /**
     * Gets the customDDL property
     * 
     * @return
     */
    public String getCustomDDL() {
        return this.customDDL;
    }

    /**
     * Sets the customDDL value
     * 
     * @param customDDL
     */
    public void setCustomDDL(final String customDDL) {
        this.customDDL = customDDL;
    }

    public boolean isViewIndex() {
        return this.indexTarget == IndexTarget.VIEW;
    }

    public boolean isCacheIndex() {
        return this.indexTarget == IndexTarget.CACHE;
    }

    /**
     * 
     * @return true if it is an user-defined view or cache index
     */
    public boolean isUserDefined() {
        // A null target counts as not user-defined.
        return isViewIndex() || isCacheIndex();
    }

    /**
     * Gets the indexTarget property
     * 
     * @return
     */
    public IndexTarget getIndexTarget() {
        return this.indexTarget;
    }

    /**
     * Sets the indexTarget value
     * 
     * @param indexTarget
     */
    public void setIndexTarget(final IndexTarget indexTarget) {
        this.indexTarget = indexTarget;
    }

    /**
     * Is this index invalid?
     * 
     * @return whether this index invalid?
     */
    public boolean isInvalid() {
        return this.invalid;
    }

    /**
     * Set whether this index is valid or invalid.
     * 
     * @param invalid
     *            true if the index is invalid
     */
    public void setInvalid(final boolean invalid) {
        this.invalid = invalid;
    }

    /**
     * Get this index invalid cause, or null if it is not invalid.
     * 
     * @return the invalid cause, or null if the index is not invalid.
     */
    public String getInvalidCause() {
        return this.invalidCause;
    }

    /**
     * Set the invalid cause for this index, or null if it is not invalid
     * 
     * @param invalidCause
     *            the invalid cause
     */
    public void setInvalidCause(final String invalidCause) {
        this.invalidCause = invalidCause;
    }

    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("\tname: ").append(this.getName() == null ? "" : this.getName());
        buffer.append("\n\tindex type: ").append(this.indexType);
        buffer.append("\n\tis Primary?: ").append(this.isPrimaryKey);
        buffer.append("\n\tis Unique?: ").append(this.isUnique);
        buffer.append("\n\tis Invalid?: ").append(this.invalid);
        // The cause is printed only for invalid indexes, even when a cause is set on a valid one.
        if (this.invalid) {
            buffer.append("\n\tinvalid cause?: ").append(this.invalidCause);
        }
        if (this.filterCondition != null) {
            buffer.append("\n\tfilter condition: ").append(this.filterCondition);
        }
        if (!CollectionUtils.isEmpty(this.columns)) {
            buffer.append("\n\tcolumns: [ ");
            boolean first = true;
            // Columns after the first are written on a new line, e.g. "[ a ASC \n\tb ]"; a column
            // with no order entry gets no suffix.
            for (final Iterator<String> i = this.columns.iterator(); i.hasNext();) {
                if (first) {
                    first = false;
                } else {
                    buffer.append("\n\t");
                }
                final String column = i.next();
                buffer.append(column);
                if (!MapUtils.isEmpty(this.columnOrder)
                        && this.columnOrder.get(column) != null) {
                    buffer.append(" ").append(this.columnOrder.get(column).name()).
                            append(" ");
                }
            }
            buffer.append(" ]");
        }
        buffer.append("\n");
        return buffer.toString();
    }

    @Override
    public int compareTo(final IndexVO o) {
        int comp;
        if (o == null) {
            return 1;
        }
        final String objectName = o.getName();
        // A null name sorts before any non-null name; when both names are null this returns -1 in
        // either direction.
        if ((this.getName() == null) || (objectName == null)) {
            if (this.getName() == null) {
                return -1;
            }
            return 1;
        }
        // With equal names, columns are compared by position only up to the shorter column count;
        // a list that is only longer still compares as 0.
        if (this.getName().compareTo(objectName) != 0) {
            return this.getName().compareTo(objectName);
        } else {
            final List<String> idxCols = o.getColumns();
            // This loop dereferences both column lists, so two equally named indexes with a null
            // list fail here.
            for (int i = 0; i < Math.min(this.columns.size(), idxCols.size()); i++) {
                if ((comp = this.columns.get(i).compareTo(idxCols.get(i))) != 0) {
                    return comp;
                }
            }
        }
        return 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The fields hashed here match those compared in equals; propagated, overridesPropagated,
        // invalidCause and the DDL-free view of order are left out of both, keeping the two
        // consistent.
        result = prime * result + ((this.getName() == null) ? 0 : this.getName().hashCode());
        result = prime * result + ((this.columnOrder == null) ? 0 : this.columnOrder.hashCode());
        result = prime * result + ((this.columns == null) ? 0 : this.columns.hashCode());
        result = prime * result + ((this.customDDL == null) ? 0 : this.customDDL.hashCode());
        result = prime * result + ((this.filterCondition == null) ? 0 : this.filterCondition.hashCode());
        result = prime * result + ((this.indexTarget == null) ? 0 : this.indexTarget.hashCode());
        result = prime * result + ((this.indexType == null) ? 0 : this.indexType.hashCode());
        // 1231 and 1237 are the constants used by Boolean.hashCode for true and false.
        result = prime * result + (this.isPrimaryKey ? 1231 : 1237);
        result = prime * result + (this.isUnique ? 1231 : 1237);
        result = prime * result + (this.invalid ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance is never equal to an IndexVO with the same
        // fields.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final IndexVO other = (IndexVO) obj;
        if (this.getName() == null) {
            if (other.getName() != null) {
                return false;
            }
        } else if (!this.getName().equals(other.getName())) {
            return false;
        }
        // Order maps are compared as maps, so a missing entry and an explicit ASC entry make two
        // indexes unequal here, unlike equalsByColumns.
        if (this.columnOrder == null) {
            if (other.columnOrder != null) {
                return false;
            }
        } else if (!this.
                columnOrder.
                equals(other.columnOrder)) {
            return false;
        }
        if (this.columns == null) {
            if (other.columns != null) {
                return false;
            }
        } else if (!this.columns.equals(other.columns)) {
            return false;
        }
        if (this.customDDL == null) {
            if (other.customDDL != null) {
                return false;
            }
        } else if (!this.customDDL.equals(other.customDDL)) {
            return false;
        }
        if (this.filterCondition == null) {
            if (other.filterCondition != null) {
                return false;
            }
        } else if (!this.filterCondition.equals(other.filterCondition)) {
            return false;
        }
        if (this.indexTarget != other.indexTarget) {
            return false;
        }
        if (this.indexType != other.indexType) {
            return false;
        }
        if (this.isPrimaryKey != other.isPrimaryKey) {
            return false;
        }
        if (this.isUnique != other.isUnique) {
            return false;
        }
        if (this.invalid != other.invalid) {
            return false;
        }
        return true;
    }

    @Override
    public IndexVO copy() {
        // The columns list and order map are passed by reference, so the copy shares them with
        // this object and changes to either are seen by both.
        final IndexVO out = new IndexVO(this.getName(), this.columns, this.isUnique, this.isPrimaryKey,
                this.filterCondition, this.indexType, this.columnOrder, this.indexTarget, this.customDDL,
                this.propagated);
        out.setInvalid(this.invalid);
        out.setInvalidCause(this.invalidCause);
        // Invalid state and overridesPropagated are not constructor arguments and must be copied
        // separately.
        out.setOverridesPropagated(this.overridesPropagated);

        return out;
    }

    /**
     * The argument must not be null. Only columns, target and per-column order are compared; name,
     * type, uniqueness and DDL are ignored.
     */
    public boolean equalsByColumns(final IndexVO index) {
        if (this.columns == null) {
            if (index.columns != null) {
                return false;
            }
        } else if (!this.columns.equals(index.columns)) {
            return false;
        }

        if (this.indexTarget != index.indexTarget) {
            return false;
        }

        // Both column lists are null at this point, so there is no ordering to compare
        if (this.columns == null) {
            return true;
        }

        //Compare column order if any for the same index columns
        for (final String column : this.columns) {

            ColumnOrder order = null;
            if (this.columnOrder != null) {
                order = this.columnOrder.get(column);
            }
            //Set at least the ordering, although is the default
            if (order == null) {
                // A missing order entry counts as ASC, so no entry and an explicit ASC compare
                // equal.
                order = ColumnOrder.ASC;
            }

            ColumnOrder otherOrder = null;
            if (index.getColumnOrder() != null) {
                otherOrder = index.getColumnOrder().get(column);
            }
            //Set at least the ordering, although is the default
            if (otherOrder == null) {
                otherOrder = ColumnOrder.ASC;
            }

            // Only the listed columns are checked; extra order entries for other columns are
            // ignored.
            if (!order.equals(otherOrder)) {
                return false;
            }

        }

        return true;
    }

}
