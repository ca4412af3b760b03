/*
 * Renders index descriptions as index clause fragments. The collection form concatenates the
 * single-index form, which assembles the name, type, flags, column list and optional condition
 * using the column-list and type helpers below. Every name, column and condition is escaped with
 * the same UtilConverter routine.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.common;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Index2VQLConverter {

	public static String toVQL(Collection<? extends IndexVO> indexes) {

		StringBuilder indexBuild = new StringBuilder();
		// A null collection or null entries contribute nothing, so the result can be an empty
		// string but never null; each fragment begins with its own newline.
		if(indexes!=null){
			for(IndexVO index: indexes){
				if(index!=null){
					indexBuild.append(toVQL(index));
				}
			}	
		}
		return indexBuild.toString();
	}

	public static String toVQL(IndexVO index) {
		if (index==null) {
			return null;
		}

		StringBuilder vqlBuild = new StringBuilder();
		vqlBuild.append("\n").append("    ");
		vqlBuild.append("INDEX ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(index.getName())).append(" ");

		if (index.getIndexType() != null) {
			vqlBuild.append(toVQL(index.getIndexType())).append(" ");
		}
		if (index.isUnique()) {
			vqlBuild.append("UNIQUE ");
		}
		if (index.isPrimaryKey()) {
			vqlBuild.append("PRIMARY ");
		}

		List<String> columns = index.getColumns();
		Map<String, IndexVO.ColumnOrder> columnsOr = index.getColumnOrder();

		vqlBuild.append("( ");
		vqlBuild.append(toVQL(columns, columnsOr));
		vqlBuild.append(")");

		if (index.getFilterCondition() != null) {
			vqlBuild.append(" CONDITION ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(index.getFilterCondition()));
		}
		return vqlBuild.toString();
	}

	/**
	 * Returns a StringBuffer that the single-index form appends directly. columnsOr is looked up
	 * by column name and must be non-null whenever columns is non-empty, while a missing entry
	 * just omits the order keyword.
	 */
	public static StringBuffer toVQL(List<String> columns, Map<String, IndexVO.ColumnOrder> columnsOr) {

		StringBuffer vqlBuff = new StringBuffer();
		if (!CollectionUtils.isEmpty(columns)) {
			boolean first = true;
			for (String col : columns) {
				if (first) {
					first = false;
				} else {
					vqlBuff.append(", ");
				}
				vqlBuff.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(col)).append(" ");
				if (columnsOr.get(col) != null) {
					vqlBuff.append(columnsOr.get(col).name()).append(" ");
				}

			}
		}
		return vqlBuff;
	}

	public static String toVQL(IndexVO.IndexType indexType) {
		if (indexType == null) {
			return null;
		}

		// Every branch yields the constant's own name, so the result always equals
		// indexType.name().
		switch (indexType) {
		case HASH:
			return IndexVO.IndexType.HASH.name();
		case CLUSTER:
			return IndexVO.IndexType.CLUSTER.name();
		case OTHER:
			return IndexVO.IndexType.OTHER.name();
		default:
			return indexType.name();
		}

	}

}
