package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * Base of the wrappers over multidimensional sources (OLAP, Essbase, SAP BW): the cube they read,
 * either through an MDX sentence or by flattening the cube with the options below.
 */
public abstract class AbstractMultidimensionalWrapperVO extends WrapperVO {

    protected static final long serialVersionUID = 5179012066014958227L;

    /** Kind of multidimensional source */
    public enum MDB_WRAPPER_TYPE {
        OLAP, ESSBASE, SAPBW_BAPI
    }

    /**
     * These three are protected, unlike the flattening flags, so subclasses reach them without the
     * accessors.
     */
    protected String mdxSentence;
    protected String schemaName;
    protected String cubeName;
    /** Whether only the members of the leaf levels are read */
    private boolean leafLevelsOnly = false;
    /**
     * The defaults read every level and keep empty rows, so a wrapper that sets neither flag reads
     * the whole flattened cube.
     */
    private boolean includeEmptyRows = true;

    /**
     * Each subclass returns one fixed constant, e.g. ESSBASE for the Essbase wrapper, so callers
     * can switch on it instead of testing the class.
     */
    public abstract MDB_WRAPPER_TYPE getMDBWrapperType();

    public String getMdxSentence() {
        return mdxSentence;
    }

    public void setMdxSentence(String mdxSentence) {
        this.mdxSentence = mdxSentence;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public String getCubeName() {
        return cubeName;
    }

    public void setCubeName(String cubeName) {
        this.cubeName = cubeName;
    }

    public boolean isLeafLevelsOnly() {
        return leafLevelsOnly;
    }

    public void setLeafLevelsOnly(boolean leafLevelsOnly) {
        this.leafLevelsOnly = leafLevelsOnly;
    }

    public boolean isIncludeEmptyRows() {
        return includeEmptyRows;
    }

    public void setIncludeEmptyRows(boolean includeEmptyRows) {
        this.includeEmptyRows = includeEmptyRows;
    }
}
