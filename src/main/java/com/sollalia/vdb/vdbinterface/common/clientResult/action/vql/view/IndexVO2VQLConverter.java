/*
 * Renders one index description as a VQL index clause: either a DECLARE for use inside a view
 * definition or a standalone CREATE. The clause lists the columns with an optional sort order and,
 * for cache indexes, custom DDL; the adapt helpers map enum values to keywords.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;

public class IndexVO2VQLConverter {


    private static String VIEW = "VIEW";
    private static String CACHE = "CACHE";

    private static String ASC = " ASC";
    private static String DESC  = " DESC";

    /**
     * Generates the VQL declaration for this index.
     */
    public static StringBuilder toVQL(IndexVO indexVO, String tab) {
        return toVQL(indexVO, tab,false);
    }

    /**
     * Generates the VQL for this index
     */
    public static StringBuilder toVQL(IndexVO indexVO, String tab, boolean generateProperties) {
        // Defaults to a DECLARE clause.
        return toVQL(indexVO, tab, generateProperties, true, false);
    }

    /**
     * Generates the VQL for this index
     */
    public static StringBuilder toVQL(IndexVO indexVO, String tab, boolean generateProperties, boolean isDeclareIndex,
            boolean isCreateOrReplace) {
        StringBuilder sb = new StringBuilder();

        // DECLARE takes precedence, so isCreateOrReplace only matters when isDeclareIndex is
        // false.
        sb.append(tab).append((isDeclareIndex ? "DECLARE " : (isCreateOrReplace ? "CREATE OR REPLACE " : "CREATE ")));
        sb.append(adapt(indexVO.getIndexTarget()));
        // The index type is written only for an explicit VIEW target and a type other than OTHER;
        // a null target still prints VIEW but no type.
        if (IndexVO.IndexTarget.VIEW.equals(indexVO.getIndexTarget()) && !IndexVO.IndexType.OTHER.equals(indexVO.getIndexType())) {
            sb.append(" ").append(indexVO.getIndexType());
        }
        sb.append(" INDEX ");
        sb.append(UtilConverter.getIdentifier(indexVO.getName()));
        if (indexVO.isPrimaryKey()) {
            sb.append(" PRIMARY ");
        }
        if (indexVO.isUnique()) {
            sb.append(" UNIQUE ");
        }

        sb.append(" ON (");

        // Sort suffixes apply only when the order map is non-empty, and a column missing from the
        // map gets none; e.g. columns a, b with order {a: DESC} give ON (a DESC, b).
        boolean addOrder = indexVO.getColumnOrder() != null && indexVO.getColumnOrder().size()>0;

        if (indexVO.getColumns()!=null && indexVO.getColumns().size()>0) {
            boolean first=true;
            for (String column: indexVO.getColumns()) {
                if (!first) sb.append(", ");
                first=false;

                sb.append(UtilConverter.getIdentifier(column));
                if (addOrder) {
                    sb.append(adapt(indexVO.getColumnOrder().get(column)));
                }
            }
        }
        sb.append(")");

        // DDL --> Use CUSTOM DDL
        if (indexVO.isCacheIndex() && indexVO.getCustomDDL() != null) {
            // Single quotes inside the DDL are escaped so it fits the quoted literal.
            sb.append(" DDL '").append(UtilConverter.escapeSimpleQuote(indexVO.getCustomDDL())).append("'");
        }

        return sb;
    }

    private static String adapt(IndexVO.ColumnOrder order) {
        if (order == null) {
            return "";
        }
        if (order == IndexVO.ColumnOrder.ASC) {
            return ASC;
        }
        else if (order == IndexVO.ColumnOrder.DESC) {
            return DESC;
        }
        return "";
    }

    /**
     * A null target, or any target other than CACHE, is written as VIEW.
     */
    private static String adapt(IndexVO.IndexTarget indexTarget) {
        if (indexTarget==null) {
            return VIEW;
        }
        if (indexTarget == IndexVO.IndexTarget.CACHE) {
            return CACHE;
        }
        return VIEW;

    }

}
