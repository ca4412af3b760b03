/*
 * Describes a JDBC wrapper as plain state: either a relation named by catalog, schema and relation
 * name, each with its own escape flag, or an SQL sentence with its variables and output aliases,
 * plus optional external data settings. The key and index getters override WrapperVO's contract,
 * and the has-methods derive presence from null and empty checks rather than from stored flags.
 * Getters hand back the stored maps and lists themselves, so a caller's changes reach this object.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description of a JDBC wrapper: a relation (catalog, schema and relation name) or an SQL sentence
 * of its data source, with its keys and indexes.
 */
public class JDBCWrapperVO extends WrapperVO {

    private static final long serialVersionUID = 2146431963316470538L;

    private String catalogName;
    private String schemaName;
    private String relationName;
    /**
     * Each escape flag defaults to false and is set apart from its name; setting a name leaves its
     * flag unchanged.
     */
    private boolean catalogNameEscape = false;
    private boolean schemaNameEscape = false;
    private boolean relationNameEscape = false;

    /**
     * The relation fields and the SQL sentence are kept side by side; nothing in this class stops
     * both from being set.
     */
    private String sqlSentence;
    /** Variables of the SQL sentence and their default values */
    private Map<String, String> sqlsentenceVarpairs;
    private boolean isProcedure = false;
    private boolean withResultSet = false;
    /** Alias of each output field of an SQL sentence, by field name */
    private Map<String, String> aliases;

    private String externalDataBaseRoute;
    private String externalDataPath;
    private List<String> externalDataPartitioning;

    private WrapperConstraintVO primaryKey;
    /**
     * LinkedHashMap keeps insertion order, so foreign keys and indexes come back in the order they
     * were added.
     */
    private LinkedHashMap<String, WrapperFKVO> foreignKeys;
    private LinkedHashMap<String, WrapperIndexVO> indexes;

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public boolean isCatalogNameEscape() {
        return catalogNameEscape;
    }

    public void setCatalogNameEscape(boolean catalogNameEscape) {
        this.catalogNameEscape = catalogNameEscape;
    }

    public boolean isSchemaNameEscape() {
        return schemaNameEscape;
    }

    public void setSchemaNameEscape(boolean schemaNameEscape) {
        this.schemaNameEscape = schemaNameEscape;
    }

    public boolean isRelationNameEscape() {
        return relationNameEscape;
    }

    public void setRelationNameEscape(boolean relationNameEscape) {
        this.relationNameEscape = relationNameEscape;
    }

    public String getSQLSentence() {
        return sqlSentence;
    }

    public void setSQLSentence(String sqlSentence) {
        this.sqlSentence = sqlSentence;
    }

    public Map<String, String> getSqlsentence_varpairs() {
        return sqlsentenceVarpairs;
    }

    /**
     * Whether the SQL sentence calls a procedure.
     */
    public boolean getIsProcedure() {
        return isProcedure;
    }

    public boolean isWithResultSet() {
        return withResultSet;
    }

    public Map<String, String> getAliases() {
        return aliases;
    }

    public void setAliases(Map<String, String> aliases) {
        this.aliases = aliases;
    }

    public String getExternalDataBaseRoute() {
        return externalDataBaseRoute;
    }

    public void setExternalDataBaseRoute(String externalDataBaseRoute) {
        this.externalDataBaseRoute = externalDataBaseRoute;
    }

    public String getExternalDataPath() {
        return externalDataPath;
    }

    /**
     * The partition columns of the external data; null or empty when it is not partitioned.
     */
    public List<String> getExternalDataPartitioning() {
        return externalDataPartitioning;
    }

    public void setExternalDataPartitioning(List<String> externalDataPartitioning) {
        this.externalDataPartitioning = externalDataPartitioning;
    }

    /**
     * Null and empty both count as not partitioned: null gives false, an empty list gives false,
     * and a list holding one column gives true.
     */
    public boolean isExternalDataPartitioned() {
        return externalDataPartitioning != null && !externalDataPartitioning.isEmpty();
    }

    @Override
    public WrapperConstraintVO getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(WrapperConstraintVO primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * True whenever a constraint object is set, whatever its columns; unlike hasIndexes, emptiness
     * is not checked.
     */
    @Override
    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    /**
     * May return null when never set, since no has-check guards foreign keys here.
     */
    @Override
    public LinkedHashMap<String, WrapperFKVO> getForeignKeys() {
        return foreignKeys;
    }

    public void setForeignKeys(LinkedHashMap<String, WrapperFKVO> foreignKeys) {
        this.foreignKeys = foreignKeys;
    }

    @Override
    public LinkedHashMap<String, WrapperIndexVO> getIndexes() {
        return indexes;
    }

    public void setIndexes(LinkedHashMap<String, WrapperIndexVO> indexes) {
        this.indexes = indexes;
    }

    /**
     * An empty map counts as no indexes, so getIndexes can return a non-null empty map while this
     * is false.
     */
    @Override
    public boolean hasIndexes() {
        return indexes != null && !indexes.isEmpty();
    }
}
