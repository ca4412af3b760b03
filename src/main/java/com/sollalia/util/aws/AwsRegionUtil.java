package com.sollalia.util.aws;

import com.amazonaws.SdkClientException;
import com.amazonaws.regions.AwsRegionProvider;
import com.amazonaws.regions.AwsRegionProviderChain;
import com.amazonaws.regions.DefaultAwsRegionProviderChain;
import com.amazonaws.regions.Regions;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

/**
 * <p>
 * This class manage the selection of the AWS region in the following order:
 *  <ol>
 *      <li> The configured region name, if it is valid.
 *      <li> Any region found in the Default Region Provider Chain.
 *      <li> If nothing else works use Regions.DEFAULT_REGION.
 *  </ol>
 * </p>
 */
public final class AwsRegionUtil {
	/**
	 * Lookup order is the configured name first, then the default provider chain, then
	 * Regions.DEFAULT_REGION; the result is never null.
	 */
	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(AwsRegionUtil.class);

	private AwsRegionUtil() {
	}

	public static Regions getAwsRegion(String regionName) {
		logger.debug("Retrieving AWS Region.");
		Regions selectedRegion = Regions.DEFAULT_REGION;
		if (StringUtils.isNotBlank(regionName)) {
			try {
				logger.debug("AWS Region retrieved from configuration: {}", regionName);
				// A valid name returns here without consulting the provider chain.
				selectedRegion = Regions.fromName(regionName);
				return selectedRegion;
			} catch (IllegalArgumentException e) {
				// An unknown name is logged and falls through to the chain instead of failing.
				logger.warn(String.format("Invalid configured AWS Region '%s'", regionName), e);
			}
		}

		// Fall back to the default region provider chain
		AwsRegionProvider regionProvider = new AwsRegionProviderChain(new DefaultAwsRegionProviderChain());
		try {
			String bucketRegion = regionProvider.getRegion();
			if (bucketRegion != null) {
				// Only a region the chain resolves and Regions recognises replaces the default;
				// chain errors keep the default.
				selectedRegion = Regions.fromName(bucketRegion);
			}
		} catch (SdkClientException | IllegalArgumentException e) {
			logger.debug("Unable to retrieve the bucket region from the hierarchy", e);
		}

		if (selectedRegion == null) {
			selectedRegion =  Regions.DEFAULT_REGION;
		}

		logger.debug("Selected bucket region {}", selectedRegion.getName());
		return selectedRegion;
	}

}
