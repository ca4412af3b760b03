package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.constraint;

import java.io.Serializable;
import java.util.List;

/**
 * A key constraint (primary key) of a view or wrapper: its name and the names of its columns.
 */
public class ConstraintVO implements Serializable {

    private static final long serialVersionUID = 2476108722158361530L;

    private final String name;

    private final List<String> columns;

    /**
     * The name may be null (unnamed constraint); the column list is kept as given.
     */
    public ConstraintVO(String name, List<String> columns) {
        this.name = name;
        this.columns = columns;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getColumns() {
        return this.columns;
    }

    @Override
    public String toString() {
        // Example: name "pk" with columns [a, b] gives "pk [a, b]"; an unnamed constraint gives
        // "[a, b]".
        return (this.name != null ? this.name + " " : "") + this.columns;
    }
}
