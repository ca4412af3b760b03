package com.sollalia.util.denodoplatform;

import com.sollalia.util.denodoplatform.vo.UpdateVO;
import com.sollalia.util.denodoplatform.vo.UpdateVersionUtil;
import com.sollalia.util.denodoplatform.vo.UpdateVersionVO;

/**
 * Static helpers that decide whether an update or hotfix may be installed over the last installed
 * update and build the messages shown to the user; not instantiable.
 */
public class UpdateHotfixInstallerUtil {

    private UpdateHotfixInstallerUtil(){}

    private static final String UPDATE = "update";

    /**
     * Checks BF before EF, so a name containing both markers is shown as BF. A null name gives an
     * empty string, as does a name with neither marker.
     */
    public static String hotfixTypeForDisplay(String updateName){
        if (updateName == null) {
            return "";
        }
        if (updateName.contains(UpdateVersionVO.HotfixType.BF.name())) {
            return UpdateVersionVO.HotfixType.BF.getDescription();
        } else if (updateName.contains(UpdateVersionVO.HotfixType.EF.name())) {
            return UpdateVersionVO.HotfixType.EF.getDescription();
        } else {
            return "";
        }
    }

    /**
     * Gets the depends attribute of the UpdateVO to be installed.
     * @param updateVO Update to be installed
     * @return the depends attribute to be taken into account when
     * installing the new update
     */
    private static String getDepends(UpdateVO updateVO){

        if (updateVO == null) {
            return null;
        }

        return (updateVO.getDepends() != null) ?
                        updateVO.getDepends() : null;
    }

    /**
     * Returns true if the update is a hotfix.
     */
    public static boolean isHotfix(UpdateVO updateVO) {
        if (updateVO == null) {
           return false;
        }
            else {
                return isHotfix(updateVO.getId(), updateVO.getDepends());
        }
    }

    /**
     * Returns true if the update is a hotfix.
     */
    public static boolean isHotfix(String id, String depends) {
        // Any update with a depends attribute counts as a hotfix even when its id has no BF or EF
        // marker. Throws on a null id.
        return id.contains(UpdateVersionVO.HotfixType.BF.name()) ||
                id.contains(UpdateVersionVO.HotfixType.EF.name()) ||
                (depends != null);
    }

    /**
     * Checks if the update can be installed provided that the latest installed
     * update is the last one and has been updated to its latest version
     * If the update isn't an hotfix, return true.
     * @param updateToBeInstalled
     * @param lastUpdateVO
     * @param actualPlatformVersion
     * @return True if the update can be installed, false otherwise
     */
    public static boolean checkInstallHotfix(UpdateVO updateToBeInstalled, UpdateVO lastUpdateVO, String actualPlatformVersion){
        boolean res;

        // A two-part platform version such as "9.1" becomes "9.1.0", so that it compares like an
        // update id when no update is installed yet.
        if (actualPlatformVersion != null &&
            actualPlatformVersion.split("\\.").length == 2) {
            // When the version of the Sollalia Platform has minor 0 it is usually the 2 first numbers.
            // Needed for installing the first update available for the initial update.
            actualPlatformVersion = actualPlatformVersion+".0";
        }

        // If there are no updates installed the update will be installed on the Sollalia platform version
        final String lastUpdateId = (lastUpdateVO != null) ? lastUpdateVO.getId() : actualPlatformVersion;

        // Plain updates are never blocked here; only hotfixes go through the checks below.
        if (!isHotfix(updateToBeInstalled)) {
            res = true;
        } else {
           final String depends = getDepends(updateToBeInstalled);

            // Bug fix installation check
            if (UpdateVersionUtil.compareHotfix(updateToBeInstalled.getId(), lastUpdateId, false) == 0 ) {

                res = UpdateVersionUtil.compareHotfix(updateToBeInstalled.getId(), lastUpdateId, true) == 0;
            }
            // Container fix installation check
            else {
                // An explicit depends value must match the last update exactly. Without one, the
                // hotfix's own id is compared at VERSION_UPDATE precision.
                if (depends != null) {
                    res = UpdateVersionUtil.compare(depends, lastUpdateId) == 0;
                } else {
                    // Depends attribute is not defined
                    res = UpdateVersionUtil.compare(updateToBeInstalled.getId(), lastUpdateId,
                            SollaliaPlatformUtil.VersionFormat.VERSION_UPDATE) == 0;
                }

                // Even when the base matches, the hotfix must not be older than the last update;
                // an equal id is accepted so it can be reinstalled.
                if (res) {
                    // Note that we should allow installing an update equal to the last installed update
                    res = UpdateVersionUtil.compare(updateToBeInstalled.getId(), lastUpdateId) >= 0;
                }
            }
        }

        return res;
    }

    /**
     * Gets the installation error message showed to the user if the update fails
     * @param updateToBeInstalled
     * @return The message to be shown to the user
     */
    public static String getErrorMessage(UpdateVO updateToBeInstalled) {
        // Throws on a null update, because getId() is called before any check.
        final String hotfixTypeForDisplay = hotfixTypeForDisplay(updateToBeInstalled.getId());
        final String updateType = isHotfix(updateToBeInstalled) ? hotfixTypeForDisplay : UPDATE;
        String dependencyMessage;

        final String depends = getDepends(updateToBeInstalled);

        // Plain updates get an empty message, since checkInstallHotfix never rejects them.
        if (isHotfix(updateToBeInstalled)) {
            if (depends == null) {

                // Without a depends attribute we can't tell on which version of the platform it can be installed,
                // so the message uses the version of the update to be installed: it should be
                // higher than the previous update and lower than or equal to the update itself

                final String dependencyVersionUpdate = UpdateVersionUtil.formatUpdateName(updateToBeInstalled.getId(), SollaliaPlatformUtil.VersionFormat.VERSION_UPDATE);
                 // Builds a range from the hotfix's own id. For example, an id at version-update
                 // level X gives "higher than X.0 and lower than or equal to <id>".
                 dependencyMessage = "higher than "+
                        UpdateVersionUtil.getFullUpdateNameForDisplay(dependencyVersionUpdate+ "." + 0)+   // Dependency: Previous update to the one to be installed
                         " and lower than or equal to "+
                        UpdateVersionUtil.getFullUpdateNameForDisplay(updateToBeInstalled.getId());         // Dependency: Update to be installed
            } else {
                dependencyMessage = depends;
            }

            return String.format("This %s must be installed on a Sollalia Platform %s", updateType, dependencyMessage);
        } else {
            return "";
        }
    }

    /**
     * Returns the warning message that will be shown if the update to be installed is older than the last update.
     * If there is no last update or the version of the update to be installed is not lower
     * than the version of the last one, returns an empty string.
     * @param updateToBeInstalled
     * @param lastUpdateVO
     * @return The warning message
     */
    public static String getWarningMessage(UpdateVO updateToBeInstalled, UpdateVO lastUpdateVO){
        String res = "";
        if (lastUpdateVO!=null) {
            // The warning is only built when the update to be installed is strictly older than the
            // last one. A null lastUpdateVO gives an empty string.
            if (UpdateVersionUtil.compare(updateToBeInstalled.getId(),
                    lastUpdateVO.getId())< 0) {
                res = getWarningMessage(updateToBeInstalled.getId(), isHotfix(updateToBeInstalled), lastUpdateVO);
            }
        }

        return res;
    }

    /**
     * Returns the warning message that will be shown if the update to be installed is older than the last update.
     * If the version of the update to be installed is not lower than the version of the last one,
     * returns an empty string.
     * @param updateToBeInstalledId Update to be installed id
     * @param updateToBeInstalledIsHotfix If the update to be installed is an hotfix
     * @param lastUpdateVO
     * @return The warning message
     */
    public static String getWarningMessage(String updateToBeInstalledId, boolean updateToBeInstalledIsHotfix, UpdateVO lastUpdateVO ){
        String res = "";

        // Throws if lastUpdateVO is null; the overload above guards against that, but direct
        // callers must not pass null.
        if (UpdateVersionUtil.compare(updateToBeInstalledId,
                        lastUpdateVO.getId())< 0) {
            final String hotfixTypeForDisplay = hotfixTypeForDisplay(updateToBeInstalledId);
            final String updateType = updateToBeInstalledIsHotfix ? hotfixTypeForDisplay : UPDATE;
            final String lastHotfixTypeForDisplay = hotfixTypeForDisplay(lastUpdateVO.getId());
            final String lastUpdateType = isHotfix(lastUpdateVO.getId(), lastUpdateVO.getDepends()) ?
                lastHotfixTypeForDisplay : UPDATE;
            res = String.format("You are going to install %s %s on a Sollalia Platform installation with a more recent %s (%s)."
                        + " Are you sure?", updateType, updateToBeInstalledId, lastUpdateType, lastUpdateVO.getId());
        }
        return res;
    }

    public static String getPendingInstallFileName(String updateId, String installDate) {
        // Colons in the id become dots. For example, "a:b" with date "d" gives
        // "pending_install.a.b.d".
        return  "pending_install." + updateId.replace(":", ".") + '.' + installDate;
    }

}
