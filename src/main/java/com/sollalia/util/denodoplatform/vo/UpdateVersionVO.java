/*
 * Holds the parsed parts of an update string, with -1 marking a part that was not present, and
 * renders them back in the "major.minor.patch:TYPEhotfix_extra" form. The setters are
 * package-private, so only code in this package, such as UpdateVersionUtil's parser, fills the
 * object in.
 */
package com.sollalia.util.denodoplatform.vo;

import java.io.Serializable;

/**
 * Value object for the Sollalia update version.
 * 
 */
public class UpdateVersionVO implements Serializable {

    /**
     * Serial version id.
     */
    private static final long serialVersionUID = -673827255660192411L;


    /**
     * The constant names appear literally in update strings: BF marks a bugfix and EF an
     * extra-feature hotfix.
     */
    public enum HotfixType {
        BF("bugfix"), EF("extra feature");

        private String description;

        private HotfixType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return this.description;
        }
    };

    private String full;
    private int major, minor, patch, hotfix, extraFeatureNumber;
    private HotfixType hotfixType;

    /**
     * -1 means absent: the compare chain relies on it sorting below every parsed value, and
     * toString relies on it to skip parts.
     */
    public UpdateVersionVO() {
        this.major = -1;
        this.minor = -1;
        this.patch = -1;
        this.hotfix = -1;
        this.extraFeatureNumber = -1;
    }

    /**
     * Returns the rendered text rather than the full field, so the result is empty when no part is
     * set.
     */
    String getFull() {
        return toString();
    }

    void setFull(String full) {
        this.full = full;
    }

    public int getMajor() {
        return major;
    }

    void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    void setMinor( int minor) {
        this.minor = minor;
    }

    public int getPatch() {
        return patch;
    }

    void setPatch( int patch) {
        this.patch = patch;
    }

    public int getHotfix() {
        return hotfix;
    }

    void setHotfix( int hotfix) {
        this.hotfix = hotfix;
    }

    HotfixType getHotfixType() {
        return hotfixType;
    }

    void setHotfixType( HotfixType hotfixType) {
        this.hotfixType = hotfixType;
    }

    int getExtraFeatureNumber() {
        return extraFeatureNumber;
    }

    void setExtraFeatureNumber( int extraFeatureNumber) {
        this.extraFeatureNumber = extraFeatureNumber;
    }
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // A major of 0 is shown, like minor and patch, so "0.0" comes from a 0.0 version with
        // no patch or hotfix. That case is rendered from the full field instead.
        if (major >= 0) {
            sb.append(major);
        }

        if (minor >= 0) {
            sb.append(".").append(minor);
        }

        if (patch >= 0) {
            sb.append(".").append(patch);
        }

        // Hotfix must be positive, so a hotfix of 0 is left out of the text. The type is printed
        // by its enum name, giving e.g. ":BF1".
        if (hotfix > 0) {

            sb.append(":").append(hotfixType).append(hotfix);

            if (extraFeatureNumber > 0) {

                sb.append("_").append(extraFeatureNumber);
            }
        }

        final String value = sb.toString();

        return "0.0".equals(value) ? full : value;
    }
}
