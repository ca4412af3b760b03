/*
 * Parses update strings such as "9.0.0:BF1" or "9.1.0:EF1_3" into UpdateVersionVO objects,
 * compares them part by part, and builds display names from them. getVersion tries each
 * VersionUpdateRegex in declaration order with a whole-string match and keeps the first hit.
 * parseUpdate then reads the capture groups in the order major, minor, patch, hotfix type, hotfix
 * number and extra-feature number. The compare methods form a chain in which each level delegates
 * to the coarser one and only looks at its own part when that returns 0. The display helpers strip
 * and re-append the " BETA" suffix around parsing, and formatUpdateName cuts a name down to the
 * prefix a VersionFormat covers.
 */
package com.sollalia.util.denodoplatform.vo;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.denodoplatform.SollaliaPlatformUtil;
import com.sollalia.util.denodoplatform.SollaliaPlatformUtil.VersionFormat;
import com.sollalia.util.denodoplatform.vo.UpdateVersionVO.HotfixType;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class with update version utils.
 * 
 */
public class UpdateVersionUtil {

    /**
     * Each constant pairs two patterns with a VersionFormat. pattern has one group per numeric
     * part and is used with matches() in parseUpdate. fullPattern has the version prefix as its
     * first group, so formatUpdateName can drop trailing text. The VersionFormat decides which
     * groups parseUpdate reads.
     */
    private enum VersionUpdateRegex {

        VERSION(Pattern.compile("(\\d+)"), //$NON-NLS-1$
                Pattern.compile("(\\d+)(.*)"), //$NON-NLS-1$
                VersionFormat.VERSION),

        VERSION_UPDATE(Pattern.compile("(\\d+)\\.(\\d+)"), //$NON-NLS-1$
                Pattern.compile("(\\d+\\.\\d+)(.*)"), //$NON-NLS-1$
                VersionFormat.VERSION_UPDATE),

        VERSION_UPDATE_PATCH(Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)"), //$NON-NLS-1$
                Pattern.compile("(\\d+\\.\\d+\\.\\d+)(.*)"), //$NON-NLS-1$
                VersionFormat.VERSION_UPDATE_PATCH),

        /**
         * Matches e.g. "9.0.0:BF1": groups 1 to 3 are 9, 0 and 0, group 4 is "BF" and group 5 is
         * 1. Its fullPattern has no trailing (.*) group, so formatUpdateName only accepts the
         * exact hotfix string.
         */
        VERSION_UPDATE_PATCH_BF(Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)\\:(" + HotfixType.BF.name() + ")(\\d+)"), // $NON-NLS-1$ $NON-NLS-2$ $NON-NLS-4$
                Pattern.compile("(\\d+\\.\\d+\\.\\d+\\:" + HotfixType.BF.name() + "\\d+)"), VersionFormat.VERSION_UPDATE_PATCH_HOTFIX), //$NON-NLS-1$ $NON-NLS-2$

        /**
         * Matches e.g. "9.1.0:EF1_3" with groups 9, 1, 0, "EF", 1 and 3. It shares its
         * VersionFormat with the BF constant, which is declared first and so is the one
         * formatUpdateName picks for that format.
         */
        VERSION_UPDATE_PATCH_TR(Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)\\:(" + HotfixType.EF.name() + ")(\\d+)_(\\d+)"), // $NON-NLS-1$ $NON-NLS-2$ $NON-NLS-4$
                Pattern.compile("(\\d+\\.\\d+\\.\\d+\\:" + HotfixType.EF.name() + "\\d+_\\d+)"), VersionFormat.VERSION_UPDATE_PATCH_HOTFIX);//$NON-NLS-1$ $NON-NLS-2$

        private Pattern pattern, fullPattern;
        private final VersionFormat versionformat;

        VersionUpdateRegex(Pattern pattern, Pattern fullPattern, VersionFormat versionformat) {

            this.pattern = pattern;

            this.fullPattern = fullPattern;

            this.versionformat = versionformat;

        }

        /**
         * The include flags come from the VersionFormat and drive how many groups parseUpdate
         * consumes, so they must agree with the group count of pattern.
         */
        public boolean includesMajor() {

            return versionformat.includesMajor();

        }

        public boolean includesMinor() {
            return versionformat.includesMinor();
        }

        public boolean includesPatch() {
            return versionformat.includesPatch();
        }

        public boolean includesHotfix() {
            return versionformat.includesHotfix();
        }

        public VersionFormat getVersionformat() {
            return this.versionformat;
        }

    }

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(UpdateVersionUtil.class.getName());

    public static final String VERSION_9_1_0 = "9.1.0"; //$NON-NLS-1$

    public static final String VERSION_9_0_1 = "9.0.1"; //$NON-NLS-1$

    public static final String VERSION_9_0_0 = "9.0.0"; //$NON-NLS-1$

    /**
     * The leading space is part of the suffix: isBetaUpdate looks for " BETA" at the end after
     * upper-casing, and the display methods append it back as is.
     */
    public static final String BETA = " BETA"; //$NON-NLS-1$

    private UpdateVersionUtil() {
    }

    /**
     * Check if the given update info is defined.
     *
     * Examples: "9.0.0:BF1", "9.1.0:EF1_3"
     *
     * @param updateVersion update string to check
     * @return <code>true</code> if update information is available, <code>false</code> othewise.
     */
    public static boolean isDefined(String updateVersion) {
        // getVersion never returns null, and its result renders as empty text when no pattern
        // matched, so blank output means the string was not recognised. "9.0.0:BF1" gives true and
        // "abc" gives false.
        final UpdateVersionVO updateVersionVO = getVersion(updateVersion);

        return StringUtils.isNotBlank(updateVersionVO.getFull());
    }

    private static UpdateVersionVO parseUpdate(String update, VersionUpdateRegex versionUpdateRegex) {

        // This group index is shared by the optional parts below and each included part advances
        // it, so for the BF pattern major, minor, patch, type and hotfix read groups 1 to 5.
        int count = 1;

        Matcher matcher = versionUpdateRegex.pattern.matcher(update);

        // matches() needs the whole string, so "9.0.0" fails the VERSION and VERSION_UPDATE
        // patterns and only VERSION_UPDATE_PATCH fits.
        if (matcher.matches()) {

            final UpdateVersionVO result = new UpdateVersionVO();

            if (versionUpdateRegex.includesMajor()) {
                // Integer.valueOf throws NumberFormatException for digit runs beyond int range;
                // getVersion catches that and returns an empty VO.
                result.setMajor(Integer.valueOf(matcher.group(count++)));
            }

            if (versionUpdateRegex.includesMinor()) {
                result.setMinor(Integer.valueOf(matcher.group(count++)));
            }

            if (versionUpdateRegex.includesPatch()) {
                result.setPatch(Integer.valueOf(matcher.group(count++)));
            }

            if (versionUpdateRegex.includesHotfix()) {

                // The regex group can only be the literal BF or EF, so valueOf always finds a
                // constant.
                result.setHotfixType(HotfixType.valueOf(matcher.group(count++)));
                result.setHotfix(Integer.valueOf(matcher.group(count++)));
                // Only the EF pattern contains an underscore, so the sixth group is read only
                // there; count is already 6 after the hotfix number.
                if (update.contains("_")) {
                    result.setExtraFeatureNumber(Integer.valueOf(matcher.group(count)));
                }
            }

            return result;
        }

        // null tells getVersion to try the next constant.
        return null;

    }

    /**
     * Compares two String-format updates.
     *
     * @param releaseAsString1 first String to compare
     * @param releaseAsString2 second String to compare
     * @param includeTpNumber indicates if the tp number should be compared or, on the contrary, should be ignored
     * @return <code>0</code> if both <code>releaseAsString1</code> and <code>releaseAsString2</code> are equals, a positive value if <code>releaseAsString1</code> is higher than
     *         <code>releaseAsString2</code> and a negative value if <code>releaseAsString1</code> is lower than <code>releaseAsString2</code>.
     */
    public static int compareHotfix(String releaseAsString1, String releaseAsString2, boolean includeTpNumber) {

        final UpdateVersionVO update1 = getVersion(releaseAsString1);
        final UpdateVersionVO update2 = getVersion(releaseAsString2);

        // With the flag off, two EF hotfixes that differ only after the underscore, such as
        // 9.1.0:EF1_2 and 9.1.0:EF1_3, compare as 0.
        if (includeTpNumber) {
            return compareMajorMinorPatchHotfixHotfixTypeTpNumber(update1, update2);
        }

        return compareMajorMinorPatchHotfixHotfixType(update1, update2);
    }

    /**
     * Compares two String-format updates.
     *
     * @param releaseAsString1 first String to compare
     * @param releaseAsString2 second String to compare
     * @param versionFormat format that determines which parts of the versions are compared
     * @return <code>0</code> if both <code>releaseAsString1</code> and <code>releaseAsString2</code> are equals, a positive value if <code>releaseAsString1</code> is higher than
     *         <code>releaseAsString2</code> and a negative value if <code>releaseAsString1</code> is lower than <code>releaseAsString2</code>.
     */
    public static int compare(String releaseAsString1, String releaseAsString2, VersionFormat versionFormat) {

        final UpdateVersionVO update1 = getVersion(releaseAsString1);
        final UpdateVersionVO update2 = getVersion(releaseAsString2);

        // Unparsed parts stay -1 in the VO, so a shorter version sorts below a longer one with the
        // same prefix. For example, "9" against "9.0" under VERSION_UPDATE compares minor -1 with
        // 0 and returns a negative value.
        if (versionFormat != null) {
            switch (versionFormat) {
                case VERSION:
                    return compareMajor(update1, update2);
                case VERSION_UPDATE:
                    return compareMajorMinor(update1, update2);
                case VERSION_UPDATE_PATCH:
                    return compareMajorMinorPatch(update1, update2);
                case VERSION_UPDATE_PATCH_HOTFIX:
                    return compareMajorMinorPatchHotfixHotfixTypeTpNumber(update1, update2);
                default:
                    break;
            }
        }

        // A null or unhandled format falls back to plain string ordering via StringUtils.compare,
        // which orders null below any string.
        return StringUtils.compare(releaseAsString1, releaseAsString2);
    }

    /**
     * Compares two String-format updates.
     *
     * @param release1 first String to compare
     * @param release2 second String to compare
     * @return <code>0</code> if both <code>release1</code> and <code>release2</code> are equals, a positive value if <code>release1</code> is higher than
     *         <code>release2</code> and a negative value if <code>release1</code> is lower than <code>release2</code>.
     */
    public static int compare(String release1, String release2) {

        // Uses the finest format, so every part down to the extra-feature number is compared.
        return compare(release1, release2, VersionFormat.VERSION_UPDATE_PATCH_HOTFIX);
    }

    private static int compareMajorMinorPatchHotfixHotfixTypeTpNumber(UpdateVersionVO releaseToCompare, UpdateVersionVO otherRelease) {

        final int result = compareMajorMinorPatchHotfixHotfixType(releaseToCompare, otherRelease);

        if (result != 0) {
            return result;
        }

        // The extra-feature number is only compared when both sides are EF; for any other type
        // pair, result is already 0 here and is returned as is.
        if (HotfixType.EF.equals(releaseToCompare.getHotfixType())
                && HotfixType.EF.equals(otherRelease.getHotfixType())) {
            return Integer.compare(releaseToCompare.getExtraFeatureNumber(), otherRelease.getExtraFeatureNumber());
        }

        return result;
    }

    private static int compareMajorMinorPatchHotfixHotfixType(UpdateVersionVO releaseToCompare, UpdateVersionVO otherRelease) {

        final int result = compareMajorMinorPatchHotfix(releaseToCompare, otherRelease);

        if (result != 0) {
            return result;
        }


        // A missing type maps to StringUtils.EMPTY, which StringUtils.compare orders before any
        // non-empty name. "BF" sorts before "EF", so 9.0.0:BF1 is lower than 9.0.0:EF1_1.
        final String hotfixType1 = releaseToCompare.getHotfixType() == null ? StringUtils.EMPTY : releaseToCompare.getHotfixType().name();
        final String hotfixType2 = otherRelease.getHotfixType() == null ? StringUtils.EMPTY : otherRelease.getHotfixType().name();

        return StringUtils.compare(hotfixType1, hotfixType2);
    }

    private static int compareMajorMinorPatchHotfix(UpdateVersionVO releaseToCompare, UpdateVersionVO otherRelease) {

        final int result = compareMajorMinorPatch(releaseToCompare, otherRelease);

        if (result != 0) {
            return result;
        }

        // Hotfix is -1 when absent, so 9.0.0 compares lower than 9.0.0:BF1.
        return Integer.compare(releaseToCompare.getHotfix(), otherRelease.getHotfix());
    }

    private static int compareMajorMinorPatch(UpdateVersionVO releaseToCompare, UpdateVersionVO otherRelease) {

        final int result = compareMajorMinor(releaseToCompare, otherRelease);

        if (result != 0) {
            return result;
        }

        return Integer.compare(releaseToCompare.getPatch(), otherRelease.getPatch());
    }

    private static int compareMajorMinor(UpdateVersionVO releaseToCompare, UpdateVersionVO otherRelease) {

        final int result = compareMajor(releaseToCompare, otherRelease);

        if (result != 0) {
            return result;
        }

        return Integer.compare(releaseToCompare.getMinor(), otherRelease.getMinor());
    }

    private static int compareMajor(UpdateVersionVO release1, UpdateVersionVO release2) {

        return Integer.compare(release1.getMajor(), release2.getMajor());
    }

    private static boolean isBetaUpdate(final String updateName) {

        // The name is upper-cased before the check, so " beta" and " Beta" count too; null is
        // never beta.
        return updateName != null && updateName.toUpperCase().endsWith(BETA);
    }

    private static String getUpdateNameWithoutBeta(final String updateName) {

        return isBetaUpdate(updateName) ? updateName.replace(BETA, StringUtils.EMPTY) : updateName;
    }

    public static String getFullUpdateNameForDisplay(final String versionUpdateHotfix) {

        // The suffix is stripped before parsing because the patterns must match the whole string,
        // then re-added from the detected flag, so "9.0.0:BF1 BETA" is shown as "9.0.0:BF1 BETA".
        return getFullUpdateNameForDisplay(getUpdateNameWithoutBeta(versionUpdateHotfix), isBetaUpdate(versionUpdateHotfix));
    }

    public static String getFullUpdateNameForDisplay(final String versionUpdateHotfix, boolean isBeta) {

        // The text is rebuilt from the parsed parts, so "09.0.0" is shown as "9.0.0". An
        // unparsable name yields empty text plus the suffix, if any.
        return getVersion(versionUpdateHotfix).toString() + (isBeta ? BETA : StringUtils.EMPTY);
    }

    public static String getUpdateNameForDisplay(String updateName, final VersionFormat versionFormat) {

        return getUpdateNameForDisplay(getUpdateNameWithoutBeta(updateName), versionFormat, isBetaUpdate(updateName));
    }

    public static String getUpdateNameForDisplay(String updateName, final VersionFormat versionFormat, boolean isBeta) {

        // Truncation runs before parsing, so with VERSION_UPDATE_PATCH "9.1.0:BF2" is cut to
        // "9.1.0" and shown as "9.1.0".
        return getFullUpdateNameForDisplay(formatUpdateName(updateName, versionFormat), isBeta);
    }

    public static String getCurrentFullUpdateNameForDisplay() {

        final UpdateVO lastUpdateVO = SollaliaPlatformUtil.getLastUpdate();

        // The beta flag comes from the last recorded update rather than from the name; when there
        // is no last update, the name is shown without the suffix.
        return getFullUpdateNameForDisplay(SollaliaPlatformUtil.getServerUpdateName(), lastUpdateVO != null && lastUpdateVO.isBeta());
    }

    public static UpdateVersionVO getVersion(String update) {

        // Starts from an empty VO with every part at -1, which is returned for null, blank,
        // unmatched or overflowing input, so callers never get null.
        UpdateVersionVO result = new UpdateVersionVO();

        if (StringUtils.isNotBlank(update)) {
            try {
                // Patterns are tried in declaration order and the first full match wins.
                for (final VersionUpdateRegex value : VersionUpdateRegex.values()) {
                    final UpdateVersionVO resultAux = parseUpdate(update, value);

                    if (resultAux != null) {
                        result = resultAux;
                        break;
                    }
                }
            } catch (Exception e) {
                // The exception itself is not logged. result still holds the empty VO, because it
                // is only replaced after a successful parse.
                logger.warn("Error processing update string '{}'", update); //$NON-NLS-1$
            }
        }

        return result;
    }

    public static String formatUpdateName(String updateName, VersionFormat versionFormat) {

        VersionUpdateRegex versionUpdateRegex = null;

        for (final VersionUpdateRegex versionUpdateRegexAux : VersionUpdateRegex.values()) {
            // The first constant with the requested format is used, so for
            // VERSION_UPDATE_PATCH_HOTFIX the BF entry is chosen; an EF name does not match its
            // fullPattern and comes back unchanged. A null format matches no constant.
            if (versionUpdateRegexAux.getVersionformat().equals(versionFormat)) {
                versionUpdateRegex = versionUpdateRegexAux;
                break;
            }
        }

        if (versionUpdateRegex != null && updateName != null) {

            Matcher matcher = versionUpdateRegex.fullPattern.matcher(updateName);

            if (matcher.matches()) {
                // Group 1 is the version prefix, and the (.*) group of the shorter formats absorbs
                // whatever follows; for example, VERSION turns "9.1.0" into "9".
                return String.valueOf(matcher.group(1));
            }
        }

        // Names that do not fit and names with no matching format are returned unchanged, null
        // included.
        return updateName;
    }
}
