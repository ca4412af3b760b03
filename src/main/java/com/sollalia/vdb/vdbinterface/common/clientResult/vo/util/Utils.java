package com.sollalia.vdb.vdbinterface.common.clientResult.vo.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	
	private Utils() {
	}
	
	public static enum TruthValue {
		TRUE, FALSE, UNKNOWN;
	}
	

	/**
	 * Only exactly three dot-separated digit groups match; "6.0" or "6.0.12-beta" are rejected.
	 */
	private static final Pattern pattern = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)$");

	/**
	 * Compares two version strings in semver format (major.minor.patch).
	 * 
	 * @param currentVersion the current version string (e.g., "6.0.12")
	 * @param compareVersion the version to compare against (e.g., "6.0.10")
	 * @return true if currentVersion is greater or equal to compareVersion, false otherwise
	 *         (also false if either version string does not match the semver format)
	 */
	public static boolean isGreaterThanEqual(String currentVersion, String compareVersion) {
		Matcher currentMatcher = pattern.matcher(currentVersion);
		Matcher compareMatcher = pattern.matcher(compareVersion);

		if (!currentMatcher.matches() || !compareMatcher.matches()) {
			return false;
		}

		int currentMajor = Integer.parseInt(currentMatcher.group(1));
		int currentMinor = Integer.parseInt(currentMatcher.group(2));
		int currentPatch = Integer.parseInt(currentMatcher.group(3));

		int compareMajor = Integer.parseInt(compareMatcher.group(1));
		int compareMinor = Integer.parseInt(compareMatcher.group(2));
		int comparePatch = Integer.parseInt(compareMatcher.group(3));

		// Components are compared numerically, most significant first, so "6.0.12" is at least
		// "6.0.10" and "6.10.0" beats "6.9.9", unlike a string comparison.
		if (currentMajor > compareMajor) {
			return true;
		} else if (currentMajor == compareMajor) {
			if (currentMinor > compareMinor) {
				return true;
			} else if (currentMinor == compareMinor) {
				return currentPatch >= comparePatch;
			}
		}
		return false;
	}
	
	/**
	 * Compares the given version against the provided check version.
	 * 
	 * @param version The current version string (e.g., "6.0.12")
	 * @param checkVersion The version to compare against (e.g., "6.0.10")
	 * @return The truth value of whether the current version is greater or equal to the check version
	 */
	public static TruthValue isGreaterOrEqualThan(String version, String checkVersion) {
		if (version == null || checkVersion == null) {
			return TruthValue.UNKNOWN;
		}
		
		return isGreaterThanEqual(version, checkVersion) ? TruthValue.TRUE : TruthValue.FALSE;
	}
	
}
