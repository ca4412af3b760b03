/*
 * Builds an in-memory JDBC result set that describes one view's columns from a view description
 * message. The four boolean flags, set through the setters before format is called, pick the
 * layout. With none set, format writes one row per table field, giving its type, size, key,
 * nullability, uniqueness and generation flags. Otherwise format hands the message to
 * formatExtended, formatPKs or formatIndexes, with extended taking precedence over pksDesc and
 * pksDesc over indexes. The flags are instance state, so a reused handler keeps the layout from
 * its last setter calls.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BaseViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SearchMethodCapacityVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SearchMethodVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SummaryViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldPropertyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewVOHandler implements MessageVOHandler {

	/**
	 * All flags start false, which selects the plain per-column layout in format.
	 */
	private boolean extended = false;
	private boolean pksDesc = false;
	private boolean fksDesc = false;
	private boolean indexes = false;

    /**
     * Zero-based slots in the plain layout's row array; each _AT_RESULT_SET twin adds one because
     * JDBC column indexes start at 1, so the type code stored in row[2] is read back as column 3.
     */
    private static int FIELD_TYPE_CODE_POS = 2;
    public static int FIELD_TYPE_CODE_POS_AT_RESULT_SET = FIELD_TYPE_CODE_POS + 1;
    private static int FIELD_SIZE_POS = 3;
    public static int FIELD_SIZE_POS_AT_RESULT_SET = FIELD_SIZE_POS + 1;
    private static int FIELD_DECIMALS_POS = 4;
    public static int FIELD_DECIMALS_POS_AT_RESULT_SET = FIELD_DECIMALS_POS + 1;
    private static int FIELD_RADIX_POS = 5;
    public static int FIELD_RADIX_POS_AT_RESULT_SET = FIELD_RADIX_POS + 1;
    private static int FIELD_IS_PK_POS = 6;
    public static int FIELD_IS_PK_AT_RESULT_SET = FIELD_IS_PK_POS + 1;

    /**
     * Emits one row per primary-key column, each repeating the key name; a view without a primary
     * key yields an empty two-column result.
     */
    private static ResultSet formatPKs(Statement statement, MessageVO msg) throws SQLException
	{
		ViewVO view = (ViewVO) msg;

		Field[] fields = null;
		Object[] row = null;
		List<Object[]> tuples = new LinkedList<Object[]>();

		fields = new Field[2];
		int i = 0;
		fields[i++] = new Field("primary_key", "text");
		fields[i++] = new Field("pk_column", "text");

		String pkName = null;
		if (view.hasPrimaryKey())
		{
			// A null key name becomes an empty string, so the primary_key cell is never null.
			pkName = view.getPrimaryKey().getName() == null ? "" : view.getPrimaryKey().getName();
			for (String col : view.getPrimaryKey().getColumns())
			{
				String pkColumn = col;
				row = new Object[] { pkName, pkColumn };
				tuples.add(row);
			}
		}

		return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
	}

	/**
	 * Emits one row per column of each index, in map order, with ordinal_position counted from 1
	 * inside each index.
	 */
	private static ResultSet formatIndexes(Statement statement, MessageVO msg) throws SQLException {
		ViewVO view = (ViewVO) msg;

		Field[] fields = null;
		Object[] row = null;
		List<Object[]> tuples = new LinkedList<Object[]>();

		fields = new Field[7];
		int i = 0;
		fields[i++] = new Field("non_unique", "boolean");
		fields[i++] = new Field("index_name", "text");
		fields[i++] = new Field("type", "int");
		fields[i++] = new Field("ordinal_position", "int");
		fields[i++] = new Field("column_name", "text");
		fields[i++] = new Field("asc_or_desc", "text");
		fields[i++] = new Field("filter_condition", "text");

		// Cache mode 2 is full cache: its indexes are the cache indexes
		LinkedHashMap<String, IndexVO> viewIndexes = view.getCacheMode() == 2 ? view.getCacheIndexes() : view.getIndexes();

		// A null index map leaves tuples empty, giving a seven-column result with no rows.
		if (viewIndexes != null)
		{
			for (IndexVO index : viewIndexes.values())
			{
				Boolean nonUnique = !index.isUnique();
				String indexName = index.getName() != null ? index.getName() : "";
				// Index types other than CLUSTER, HASH and OTHER map to null, which leaves the
				// type cell null.
				Integer type = getIndexType(index.getIndexType());
				// Reset for each index so numbering restarts; pos is incremented before use, so
				// the first column is 1.
				int pos = 0;
				LinkedHashMap<String, IndexVO.ColumnOrder> columnOrderMap = index.getColumnOrder();

				for (String idxCol : index.getColumns())
				{
					pos++;
					Integer posVO = pos;
					String columnName = idxCol;

					String columnOrder = null;
					IndexVO.ColumnOrder order = null;
					// A column missing from the order map keeps asc_or_desc as null rather than
					// "A" or "D".
					if ((order = columnOrderMap.get(idxCol)) != null)
					{
						columnOrder = getColumnOrder(order);
					}

					// The index's filter condition is copied onto every row of that index.
					String filterCond = null;
					if (index.getFilterCondition() != null)
					{
						filterCond = index.getFilterCondition();
					}

					row = new Object[] { nonUnique, indexName, type, posVO, columnName, columnOrder, filterCond };
					tuples.add(row);
				}
			}
		}

		return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
	}

	/**
	 * Only ASC gives "A"; every other order value gives "D".
	 */
	private static String getColumnOrder(IndexVO.ColumnOrder order)
	{
		if (order.equals(IndexVO.ColumnOrder.ASC))
			return "A";
		else
			return "D";
	}

	/**
	 * CLUSTER gives 1, HASH 2 and OTHER 3, the same numbers as DatabaseMetaData's
	 * tableIndexClustered, tableIndexHashed and tableIndexOther; any other type gives null.
	 */
	private static Integer getIndexType(IndexVO.IndexType indexType)
	{
		if (indexType.compareTo(IndexVO.IndexType.CLUSTER) == 0)
			return 1;
		else if (indexType.compareTo(IndexVO.IndexType.HASH) == 0)
			return 2;
		else if (indexType.compareTo(IndexVO.IndexType.OTHER) == 0)
			return 3;

		return null;
	}

    /**
     * Mode 0 gives "OFF" and mode 2 gives "FULL", and both ignore the two flags; mode 1 with exact
     * and explicit both true gives "PARTIAL EXACT PRELOAD"; any other mode gives "UNKNOWN".
     */
    private static String getCacheStatus(int cacheMode, boolean exact, boolean explicit)
    {
        switch (cacheMode)
        {
            case 0 :
                return "OFF";
            case 1 :
                String status = "PARTIAL";
                if (exact)
                {
                    status += " EXACT";
                }
                if (explicit)
                {
                    status += " PRELOAD";
                }
                return status;
            case 2 :
                return "FULL";
        }

        return "UNKNOWN";
    }

    /**
     * Positive TTLs are "CUSTOM", 0 is "DEFAULT" and -1 is "NOEXPIRE"; anything below -1, for
     * example -5, falls through to "UNKNOWN".
     */
    private static String getTtlAsString(long ttl) {
        if (ttl > 0) {
            return "CUSTOM";
        } else if (ttl == 0) {
            return "DEFAULT";
        } else if (ttl == -1) {
            return "NOEXPIRE";
        } else {
            return "UNKNOWN";
        }

    }

	// Retrieve the fields that all search methods have not null
	private static List<FieldVO> getNonNullableFields(ViewVO view)
	{
		List<FieldVO> notNullFields = new ArrayList<FieldVO>();
        // The first search method seeds the list, and each later one keeps only the fields it also
        // lists, compared with FieldVO.equals; for example {a,b} then {b,c} leaves {b}. A view
        // with no search methods gives an empty list.
        boolean first = true;

		for (SearchMethodVO sm : view.getSearchMethods())
		{
            LinkedList<FieldVO> smNotNull = sm.getSourceConfiguration().getNotNullFieldsList();
            // A search method with a null or empty not-null list means no field is guaranteed
            // non-null across all methods.
            if (smNotNull != null && !smNotNull.isEmpty())
			{
                if (first) {
                    first = false;
                    notNullFields.addAll(smNotNull);
                } else {
                    //Intersect
                    List<FieldVO> intersectValues = new ArrayList<FieldVO>();
                    for (FieldVO notNullField : notNullFields) {
                        if (smNotNull.contains(notNullField)) {
                            intersectValues.add(notNullField);
                        }
                    }
                    notNullFields = intersectValues;

                }
            } else {
                // Returns at once, because an empty intersection cannot grow again.
                notNullFields.clear();
                return notNullFields;
            }
        }

		return notNullFields;
	}

	/**
	 * Mixes two kinds of rows in one 16-column result: one per table field with view_schema true,
	 * then one per search-method capacity with view_schema false. View-level swap, cache, i18n and
	 * load-query values are repeated on every row.
	 */
	private static ResultSet formatExtended(Statement statement, MessageVO msg) throws SQLException {
		ViewVO view = (ViewVO) msg;

		List<Object[]> tuples = new LinkedList<Object[]>();

		Field[] fields = new Field[16];
		int i = 0;
		fields[i++] = new Field("swap_status", "text");
		fields[i++] = new Field("swap_max_size", "long");
		fields[i++] = new Field("cache_status", "text");
		fields[i++] = new Field("cache_ttl_status", "text");
		fields[i++] = new Field("cache_ttl", "long");
		fields[i++] = new Field("i18n", "text");
		fields[i++] = new Field("view_schema", "boolean");
		fields[i++] = new Field("fieldname", "text");
		fields[i++] = new Field("fieldtype", "text");
		fields[i++] = new Field("sm_name", "text");
		fields[i++] = new Field("multiplicity", "text");
		fields[i++] = new Field("obligatority", "text");
		fields[i++] = new Field("operators", "text");
		fields[i++] = new Field("output", "boolean");
		fields[i++] = new Field("primary_key", "boolean");
		fields[i++] = new Field("data_load_query", "text");

		String swapStatus = view.getSwapStatus();
		Long swapSize = view.getSwapMaxSize();
        String cacheStatus = getCacheStatus(view.getCacheMode(), view.isCacheExact(), view.isCacheExplicit());
		String cacheTTLStatus = getTtlAsString(view.getTtlInCache());
		Long cacheTTL = view.getTtlInCache();
		String i18n = view.getI18n();
		String dataLoadQuery;

		// Only base and summary views carry a data load query; every other view type leaves the
		// column null.
		if (view instanceof BaseViewVO)
			dataLoadQuery = ((BaseViewVO) view).getDataLoadQuery();
		else if (view instanceof SummaryViewVO)
			dataLoadQuery = ((SummaryViewVO) view).getDataLoadQuery();
		else
            dataLoadQuery = null;

		// Table fields
		for (TableFieldVO tableFieldVO : view.getFields()) {
			String namevalue = tableFieldVO.getFieldName().getAlias();
			String typevalue = tableFieldVO.getFieldType().getName();

			boolean isPrimaryKey = tableFieldVO.isPrimaryKey();

			// Values must follow the order of the fields array; the search-method columns stay
			// null for table-field rows.
			Object row[] =
                new Object[] { swapStatus, swapSize, cacheStatus, cacheTTLStatus, cacheTTL, i18n, true, namevalue, typevalue, null, null, null, null, null, isPrimaryKey, dataLoadQuery };

			tuples.add(row);
		}

		// Search Method Fields
		for (SearchMethodVO sm : view.getSearchMethods()) {
			String smname = sm.getName();

			List<FieldVO> outputs = sm.getOutputs();

			List<SearchMethodCapacityVO> smcap = sm.getCapacities();
			for (SearchMethodCapacityVO searchMethodCapacityVO : smcap) {
				String namevalue = searchMethodCapacityVO.getField().toString(false, false);

                    Boolean outValue;
                    // A capacity counts as output when its field is among the search method's
                    // outputs by equals.
                    if (outputs.contains(searchMethodCapacityVO.getField())) {
                        outValue = Boolean.TRUE;
                    } else {
                        outValue = Boolean.FALSE;
                    }

				String multValue = SearchMethodCapacityVO.toMultiplicityString(searchMethodCapacityVO.getMultiplicity());

				String oblValue = SearchMethodCapacityVO.toObligatorityString(searchMethodCapacityVO.getObligatority());

				List<String> operators = searchMethodCapacityVO.getOperators();
				StringBuilder sb = new StringBuilder();
				// Joins the operators with ", ", so ["=", "like"] becomes "=, like" and an empty
				// list becomes "".
				for (Iterator<String> iterator = operators.iterator(); iterator.hasNext();) {
					String op = iterator.next();
					sb.append(op);
					if (iterator.hasNext()) {
						sb.append(", ");
					}
				}
				String operatorsValue = sb.toString();

				// Here fieldtype and primary_key stay null, while the search-method columns are
				// filled.
				Object row[] =
                    new Object[] { swapStatus, swapSize, cacheStatus, cacheTTLStatus, cacheTTL, i18n, false, namevalue, null, smname, multValue, oblValue, operatorsValue, outValue, null, dataLoadQuery };

				tuples.add(row);
			}
		}


		return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
	}

	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		ViewVO view = (ViewVO) msg;
		Field[] fields = null;
		List<Object[]> tuples = new LinkedList<Object[]>();

		List<TableFieldVO> value = view.getFields();
		// Computed before the branch, so it runs even when a delegated layout is chosen.
		List<FieldVO> notNullFields = getNonNullableFields(view);
		Set<String> uniqueFields = new HashSet<String>();

		if (!extended && !pksDesc && !fksDesc && !indexes) {
			fields = new Field[11];
			fields[0] = new Field("fieldname", "text");
			fields[1] = new Field("fieldtype", "text");
			fields[2] = new Field("fieldTypeCode", "text");
			fields[3] = new Field("fieldPrecision", "text");
			fields[4] = new Field("fieldDecimals", "text");
			fields[5] = new Field("fieldRadix", "text");
			fields[6] = new Field("isPrimaryKey", "boolean");
			fields[7] = new Field("isNotNull", "boolean");
			fields[8] = new Field("isUnique", "boolean");
			fields[9] = new Field("isAutoincrement", "boolean");
			fields[10] = new Field("isGeneratedColumn", "boolean");


			// Reads the declared indexes, not the cache indexes. Every column of every unique
			// index is marked unique, so a column in a composite unique key is flagged by itself.
			if (view.getIndexes() != null) {
				for (Map.Entry<String, IndexVO> entry : view.getIndexes().entrySet()) {
					IndexVO indexVO = entry.getValue();
					if (indexVO.isUnique()){
						uniqueFields.addAll(indexVO.getColumns());
					}
				}
			}



			for (int j = 0; j < value.size(); j++) {
				TableFieldVO tableFieldVO = value.get(j);
				
				// Slots 2 to 5 stay null unless column properties or the type-code fallback below
				// fill them.
				Object row[] = new Object[fields.length];
				row[0] = tableFieldVO.getFieldName().getAlias();
				
				// A non-blank declared SQL type name wins; otherwise the name is derived from the
				// field type through JDBCTypeUtil.
				String sqlFieldTypeName = tableFieldVO.getSQLFieldTypeName();
				if (StringUtils.isNotBlank(sqlFieldTypeName)) {
					row[1] = sqlFieldTypeName;
				} else {
					row[1] = JDBCTypeUtil.getSQLTypeName(JDBCTypeUtil.getSQLType(tableFieldVO.getFieldType(), null)); 
				}

				boolean isPk = tableFieldVO.isPrimaryKey();
				row[FIELD_IS_PK_POS] = isPk;

				boolean isComplexType = tableFieldVO.getFieldType() instanceof RegisterVO || tableFieldVO.getFieldType() instanceof ArrayVO;

                // Runs before the fallback so that a sourcetypeid property takes priority over any
                // computed type code.
                boolean typeCodeDefined = addColumnProperties(row, tableFieldVO);

				if (isComplexType) {
					// Register and array fields always report their own type name, replacing even
					// a declared SQL type name.
					row[1] = tableFieldVO.getFieldType().getName();
				}

				if (isComplexType && !typeCodeDefined) {
					// Type code has not been defined in the metadata column properties
					// Obtain it programmatically
					Integer code = getComplexTypeCode(tableFieldVO.getFieldType());
					// A null code leaves the type-code cell empty.
					if (code != null) {
						row[FIELD_TYPE_CODE_POS] = String.valueOf(code);
					}
				} else if (!typeCodeDefined){
					// Type code has not been defined in the metadata column properties
					// Obtain it programmatically
					row[FIELD_TYPE_CODE_POS] = String.valueOf(JDBCTypeUtil.getSQLType(tableFieldVO.getFieldType(), null));
				}
				// Primary-key columns are always not-null; other columns only when every search
				// method lists them as not-null.
				boolean notNull = isPk ? true : false;
				// Check if the column is in the notNullFields list
				if (!isPk && (notNullFields != null) && !notNullFields.isEmpty()) {
					// Matching goes through a new FieldVO built from the alias, so it depends on
					// FieldVO equality by name.
					if (notNullFields.contains(new FieldVO(tableFieldVO.getFieldName().getAlias()))) {
						notNull = true;
					}
				}
				row[7] = notNull;

				boolean isUnique = uniqueFields.contains(tableFieldVO.getFieldName().getAlias());
				row[8] = isUnique;

				Boolean autoincrement = Boolean.FALSE;
				Boolean generatedcolumn = Boolean.FALSE;
				// Only the presence of a property with either name sets the flag; its value is not
				// examined.
				for (TableFieldPropertyVO property : tableFieldVO.getProperties() ) {
					if ("autoincrement".equals(property.getName())) {
						autoincrement = Boolean.TRUE;
					} else if ("generatedcolumn".equals(property.getName())) {
						generatedcolumn = Boolean.TRUE;
					}
				}

				row[9] = autoincrement;
				row[10] = generatedcolumn;
				tuples.add(row);
			}
			return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
		}else{
			// When several flags are set, only the first match in this chain is used.
			if (extended){
				return formatExtended(statement, msg);
			}else if (pksDesc) {
				return formatPKs(statement, msg);
			}else if (indexes){				
				return formatIndexes(statement, msg);
			}
		}
		return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
	}

	/**
	 * Checks which properties are defined for this field (or parameter)
	 * Including the source type ID
	 * 
	 * @param row result set row to be filled
	 * @param tableFieldVO field VO containing the properties
     * @return whether the type ID of the field is defined
	 */
    private static boolean addColumnProperties(Object[] row, TableFieldVO tableFieldVO) {
        boolean typeCodeDefined = false;

        if (tableFieldVO.getProperties() != null) {
            for (TableFieldPropertyVO propVO : tableFieldVO.getProperties()) {
                // -1 marks a property that maps to no column, so it is skipped.
                int pos = -1;
				if (propVO.getName().equals("sourcetypedecimals")) {
					pos = FIELD_DECIMALS_POS;
				} else if(propVO.getName().equals("sourcetypesize")) {
					pos = FIELD_SIZE_POS;
				} else if(propVO.getName().equals("sourcetyperadix")) {
					pos = FIELD_RADIX_POS;
				} else if(propVO.getName().equals("sourcetypeid")) {
					pos = FIELD_TYPE_CODE_POS;
                    // Set even when the property's value is null, which still stops format from
                    // computing a type code, leaving that cell null.
                    typeCodeDefined = true;
				}
				if (pos != -1 && propVO.getValue() != null) {
					// A simple literal stores its inner value; any other value object stores its
					// toString form.
					if (propVO.getValue() instanceof SimpleLiteralVO) {
						row[pos] = ((SimpleLiteralVO)propVO.getValue()).getValue();										
					} else {
						row[pos] = propVO.getValue().toString();
					}
				}
			}
        }

        return typeCodeDefined;
    }

    private static Integer getComplexTypeCode(TypeVO type) {
		// Any type that is neither a register nor an array gives null.
		if (type instanceof RegisterVO) {
			// Let's assume Types.STRUCT
			return 2002;
		} else if (type instanceof ArrayVO) {
			// Let's assume Types.ARRAY
			return 2003;
		}
		return null;
	}

    /**
     * Flags persist on the instance until changed again.
     */
    public void setExtended(boolean value){
    	this.extended = value;
    }

	public void setPksDesc(boolean pksDesc) {
		this.pksDesc = pksDesc;
	}

	public void setFksDesc(boolean fksDesc) {
		this.fksDesc = fksDesc;
	}

	public void setIndexes(boolean indexes) {
		this.indexes = indexes;
	}
}
