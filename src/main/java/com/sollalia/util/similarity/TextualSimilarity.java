/*
 * Scores how similar strings are, using distance metrics built by com.wcohen.ss's
 * DistanceLearnerFactory. Public strategy names are matched without regard to case and mapped to
 * the factory's names. Each named metric is built once and kept in a static cache. A null strategy
 * instead uses a lazily built learner whose metric comes from configuration, or from the default
 * when that fails. Null texts score 0.0, and the array overloads return the highest score over all
 * pairs.
 */
package com.sollalia.util.similarity;

import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.wcohen.ss.DistanceLearnerFactory;
import com.wcohen.ss.api.StringDistance;
import com.wcohen.ss.api.StringDistanceLearner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextualSimilarity {

	private static final SollaliaLog log = SollaliaLogger
			.getSollaliaLogger(TextualSimilarity.class.getName());

	private static final String DISTANCE_METRIC = "com.sollalia.vdb.util.TextualSimilarity.distanceMetric";
	private static final String DEFAULT_DISTANCE_METRIC = "JaroWinklerTFIDF";
	
	/**
	 * Parallel by index with the internal list below; the one difference is ScaledLevenshtein,
	 * which the factory receives as ScaledLevenstein.
	 */
	private static final List SUPPORTED_DISTANCE_STRATEGY_NAMES = Arrays
			.asList(new String[] { "TFIDF", "JaroWinklerTFIDF", "MongeElkan",
					"Jaccard", "Jaro", "UnsmoothedJS", "Level2Jaro",
					"Level2JaroWinkler", "Level2MongeElkan", "ScaledLevenshtein",
					"JaroWinkler" });

	private static final List SUPPORTED_DISTANCE_STRATEGY_INTERNAL_NAMES = Arrays
			.asList(new String[] { "TFIDF", "JaroWinklerTFIDF", "MongeElkan",
					"Jaccard", "Jaro", "UnsmoothedJS", "Level2Jaro",
					"Level2JaroWinkler", "Level2MongeElkan", "ScaledLevenstein",
					"JaroWinkler" });

	/**
	 * Keys are upper-cased public names, so "jaro" and "JARO" both find "Jaro".
	 */
	private static final Map supportedStrategyNameMappings = new HashMap();

	static {
		for (int i = 0; i < SUPPORTED_DISTANCE_STRATEGY_NAMES.size(); i++) {
			String strategyName = (String) SUPPORTED_DISTANCE_STRATEGY_NAMES
					.get(i);
			String strategyInternalName = (String) SUPPORTED_DISTANCE_STRATEGY_INTERNAL_NAMES
					.get(i);
			supportedStrategyNameMappings.put(strategyName.toUpperCase(),
					strategyInternalName);
		}
	}

	/**
	 * Built on first need and then kept; if both builds fail it stays null, and the next call
	 * tries again.
	 */
	private static StringDistanceLearner stringDistanceLearner = null;

	/**
	 * Keyed by internal name, so each metric is built by the factory once and reused by later
	 * calls.
	 */
	private static Map<String, StringDistance> stringDistanceCache = new HashMap<String, StringDistance>();

	/**
	 * Lazy load the StringDistanceLearner
	 */
	private static StringDistanceLearner getStringDistanceLearner() {
		if (stringDistanceLearner == null) {
			// Any exception from reading the parameter or building that metric switches to
			// DEFAULT_DISTANCE_METRIC.
			try {
				String distanceMetric = ConfigurationParametersManager.getParameter(DISTANCE_METRIC);
				log.debug("Distance metric to build: " + distanceMetric);
				stringDistanceLearner = DistanceLearnerFactory.build(distanceMetric);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				try {
					stringDistanceLearner = DistanceLearnerFactory.build(DEFAULT_DISTANCE_METRIC);
					log.warn("Using default method");
				} catch (Exception e2) {
					log.fatal("Unable to build the default distance metric");
					log.fatal(e.getMessage(), e);
				}
			}
		}
		return stringDistanceLearner;
	}

	public static List getSupportedStrategyNames() {
		return SUPPORTED_DISTANCE_STRATEGY_NAMES;
	}

	/**
	 * Case-insensitive; a null name throws NullPointerException from toUpperCase.
	 */
	public static boolean isSupportedStrategyName(String strategyName) {
		return supportedStrategyNameMappings
				.containsKey(strategyName.toUpperCase());
	}

	private static String getInternalStrategyName(String strategy) {
		String internalStrategyName = strategy;
		// A null strategy passes through as null, which sends internalTextualSimilarity to the
		// configured learner instead of the cache.
		if (strategy != null) {
			if (!isSupportedStrategyName(strategy)) {
				throw new RuntimeException("Unknown strategy named '" + strategy
						+ "'");
			} else {
				internalStrategyName = (String) supportedStrategyNameMappings
						.get(strategy.toUpperCase());
			}
		}
		return internalStrategyName;
	}

	public static double textualSimilarity(String text1, String text2,
			String strategy) {
		return internalTextualSimilarity(text1, text2,
				getInternalStrategyName(strategy));
	}

	private static double internalTextualSimilarity(String text1, String text2,
			String strategy) {
		if ((text1 != null) && (text2 != null)) {
			StringDistance stringDistance = null;
			if (strategy != null) {
				stringDistance = stringDistanceCache
						.get(strategy);
				if (stringDistance == null) {
					try {
						stringDistance = DistanceLearnerFactory
								.build(strategy).getDistance();
						stringDistanceCache.put(strategy, stringDistance);
					} catch (Exception e) {
						// Only the message is kept; nothing is cached, so the next call with this
						// strategy tries to build it again.
						throw new RuntimeException(e.getMessage());
					}
				}

			}

			// With no named strategy the configured learner supplies the distance; a learner that
			// could not be built makes the call throw.
			if (stringDistance == null) {
				if (getStringDistanceLearner() == null) {
					throw new RuntimeException("Unable to get a StringDistanceLearner");
				}
				StringDistanceLearner learner = getStringDistanceLearner();
				if (learner != null) {
					stringDistance = learner
							.getDistance();
				}
			}
			
			if (stringDistance == null) {
				return 0.0;
			}
			return stringDistance.score(text1, text2);
		}
		return 0.0d;
	}

	public static double textualSimilarity(String[] texts1, String[] texts2) {
		return textualSimilarity(texts1, texts2, null);
	}

	public static double textualSimilarity(String[] texts1, String[] texts2,
			String strategy) {
		double maxDistance = 0.0d;
		String internalStrategyName = getInternalStrategyName(strategy);
		// Every pair is scored and the highest is kept. Because it starts from 0.0, empty arrays
		// return 0.0 and negative scores never lower the result; for example, pair scores 0.3 and
		// 0.8 give 0.8.
		for (int i = 0; i < texts1.length; i++) {
			for (int j = 0; j < texts2.length; j++) {
				maxDistance = Math.max(maxDistance,
						internalTextualSimilarity(texts1[i], texts2[j],
								internalStrategyName));
			}
		}
		return maxDistance;
	}

	public static double textualSimilarity(String text1, String[] texts2) {
		return textualSimilarity(text1, texts2, null);
	}

	public static double textualSimilarity(String text1, String[] texts2,
			String strategy) {
		// The strategy is resolved once, up front, so an unknown name throws even when texts2 is
		// empty.
		String internalStrategyName = getInternalStrategyName(strategy);
		double maxDistance = 0.0d;
		for (int j = 0; j < texts2.length; j++) {
			maxDistance = Math.max(maxDistance, internalTextualSimilarity(
					text1, texts2[j], internalStrategyName));
		}
		return maxDistance;
	}

}
