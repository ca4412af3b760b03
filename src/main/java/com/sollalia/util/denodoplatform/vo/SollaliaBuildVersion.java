package com.sollalia.util.denodoplatform.vo;

/**
 * This class stores the build version information of the Sollalia Platform
 * to be reused by classes inside the project.
 */
public class SollaliaBuildVersion {
    /**
     * Build version constants; getVersionString() joins them as "9.1.3". They are instance fields,
     * so each instance holds the same values.
     */
    private final String majorVersion  = "9";

    private final String minorVersion= "1";

    private final String revision = "3";

    private final String version = majorVersion + "." + minorVersion + "." + revision;

    public String getMajorVersion() {
        return majorVersion;
    }

    public String getMinorVersion() {
        return minorVersion;
    }

    public String getRevision() {
        return revision;
    }

    public String getVersionString() {
        return version;
    }

    @Override
    public String toString(){
        return version;
    }
}
