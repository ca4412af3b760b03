package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * Essbase wrapper: the cube of an application of an Essbase server. Without MDX sentence, the
 * alias and comment fields of the dimensions may be added to the output.
 */
public class EssbaseWrapperVO extends AbstractMultidimensionalWrapperVO {

    protected static final long serialVersionUID = 8417213924409520317L;

    private String serverName;
    /** Whether the server name is not an Analytic Provider Services one */
    private boolean nonApsServerName = false;
    private String applicationName;
    /** Whether the MDX sentence is run through XMLA; null when not given */
    private Boolean xmlaMode;
    private boolean includeAliasFields = false;
    private boolean includeCommentsFields = false;

    @Override
    public MDB_WRAPPER_TYPE getMDBWrapperType() {
        return MDB_WRAPPER_TYPE.ESSBASE;
    }

    public String getServerName() {
        return serverName;
    }

    public boolean isNonApsServerName() {
        return nonApsServerName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * True when the flag was given at all, whether as true or as false.
     */
    public boolean isIncludeXmlaMode() {
        return xmlaMode != null;
    }

    /**
     * A flag not given reads as false here. Use isIncludeXmlaMode to tell it apart from an
     * explicit false.
     */
    public boolean isXmlaMode() {
        return Boolean.TRUE.equals(xmlaMode);
    }

    public boolean getIncludeAliasFields() {
        return includeAliasFields;
    }

    public boolean getIncludeCommentsFields() {
        return includeCommentsFields;
    }
}
