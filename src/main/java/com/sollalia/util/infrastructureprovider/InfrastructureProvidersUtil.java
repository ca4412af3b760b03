/*
 * Loads the cloud regions of each infrastructure provider from per-provider properties files
 * beside this class and exposes them as a shared static map. Class initialization builds the
 * singleton, whose constructor fills the map; getProvidersAndRegions returns that map and triggers
 * construction again only if the map is still null. Each provider except UNKNOWN gets a sorted set
 * of InfrastructureRegion, which is empty when the provider has no file or its file cannot be
 * read.
 */
package com.sollalia.util.infrastructureprovider;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.configuration.ConfigurationPropertiesManager;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Infrastructure Providers Util
 *
 */
public class InfrastructureProvidersUtil {

    private static final SollaliaLog log = SollaliaLogger
            .getSollaliaLogger("com.sollalia.util.infrastructure_provider.InfrastructureProvidersUtil");

    /**
     * Must be declared before instance: static initializers run in textual order, and if this null
     * assignment ran after getInstance() it would discard the filled map. Keys follow enum order
     * because the map is a LinkedHashMap.
     */
    private static Map<InfrastructureProvider, Collection<InfrastructureRegion>> regionsByProvider = null;

    private static InfrastructureProvidersUtil instance = getInstance();

    private InfrastructureProvidersUtil() {
        ensureProvidersAndRegions();
    }

    public static InfrastructureProvidersUtil getInstance() {
        if (instance == null) {
            instance = new InfrastructureProvidersUtil();
        }
        return instance;
    }

    public enum InfrastructureProvider {

        ON_PREM("On Premise", "On Prem"),
        ALIBABA("Alibaba", "Alibaba"),
        AWS("Amazon Web Services", "AWS"),
        AZURE("Azure", "Azure"),
        GCP("Google Cloud Platform", "GCP"),
        UNKNOWN("Unknown", "Unknown");

        private final String fullName;
        private final String shortName;

        InfrastructureProvider(String fullName, String shortName) {
            this.fullName = fullName;
            this.shortName = shortName;
        }

        public String getFullName() {
            return this.fullName;
        }

        public String getShortName() {
            return this.shortName;
        }

        /**
         * Matches the exact, case-sensitive constant name, so "AWS" gives AWS but "aws" gives
         * UNKNOWN; a null name makes valueOf throw NullPointerException, which is not caught here.
         */
        public static InfrastructureProvider getProviderByName(String providerName) {
            try {
                return valueOf(providerName);
            } catch (IllegalArgumentException e) {
                return UNKNOWN;
            }
        }

        /**
         * Case-insensitive match on the display name; null or unmatched input yields UNKNOWN.
         */
        public static InfrastructureProvider getProviderByFullName(String providerFullName) {
            for (InfrastructureProvider provider : values()) {
                if (provider.getFullName().equalsIgnoreCase(providerFullName)) {
                    return provider;
                }
            }
            return UNKNOWN;
        }

        public static InfrastructureProvider getProviderByShortName(String providerShortName) {
            for (InfrastructureProvider provider : values()) {
                if (provider.getShortName().equalsIgnoreCase(providerShortName)) {
                    return provider;
                }
            }
            return UNKNOWN;
        }

        /**
         * Only the four cloud providers have a file, named from the lowercased constant, e.g. AWS
         * gives "aws.properties"; ON_PREM and UNKNOWN get null, so they load no regions.
         */
        static String getPropertiesFileName(InfrastructureProvider provider) {

            switch (provider) {
                case AWS:
                case AZURE:
                case GCP:
                case ALIBABA:
                    return getFilename(provider.name());
                default:
                    return null;
            }
        }
    }

    public static Map<InfrastructureProvider,Collection<InfrastructureRegion>> getProvidersAndRegions() {
        if (regionsByProvider == null) {
            getInstance();
        }
        return regionsByProvider;
    }

    private void ensureProvidersAndRegions() {
        if (regionsByProvider == null) {
            regionsByProvider = new LinkedHashMap<>(InfrastructureProvider.values().length);
        }
        // Filling only an empty map keeps repeated calls from reloading the files. UNKNOWN never
        // becomes a key, while ON_PREM still gets an empty set.
        if (regionsByProvider.isEmpty()) {
            for (InfrastructureProvider provider : InfrastructureProvider.values()) {
                if (!InfrastructureProvider.UNKNOWN.equals(provider)) {
                    Collection<InfrastructureRegion> regions = regionsByProvider.get(provider);
                    if (CollectionUtils.isEmpty(regions)) {
                        regions = new TreeSet<>();
                        // The set is put in the map before loading, so a provider whose file is
                        // missing still appears with an empty set.
                        regionsByProvider.put(provider, regions);
                        // get from properties, and cache the result for future calls
                        Map<String, String> propertiesMap = getNotCachedProviderRegions(provider);
                        for (Map.Entry<String, String> propertiesMapEntry : propertiesMap.entrySet()) {
                            // A blank value becomes a null label, and the property key is the
                            // region name. Keys are unique within the map, and the TreeSet orders
                            // regions by name.
                            String label = StringUtils.isNoneBlank(propertiesMapEntry.getValue()) ? propertiesMapEntry.getValue() : null;
                            regions.add(new InfrastructureRegion(propertiesMapEntry.getKey(), label));
                        }
                    }
                }
            }
        }
    }

    /**
     * get the provider regions asking each time in the property file
     */
    private Map<String, String> getNotCachedProviderRegions(InfrastructureProvider provider) {
        Map<String, String> propertiesMap = null;
        String fileName = InfrastructureProvider.getPropertiesFileName(provider);
        if (fileName != null) {
            ConfigurationPropertiesManager propertiesManager = getConfigurationPropertiesManager(fileName);
            if (propertiesManager != null) {
                propertiesMap = propertiesManager.getAllProperties();
            }
        }
        // Never returns null, so the caller can iterate without checking.
        return propertiesMap != null ? propertiesMap : Collections.emptyMap();
    }

    private ConfigurationPropertiesManager getConfigurationPropertiesManager(String filename) {
        ConfigurationPropertiesManager propertiesManager = null;
        try {
            // A name without a leading slash resolves relative to this class's package, so the
            // files are looked up beside this class on the classpath.
            URL resource  = getClass().getResource(filename);
            if (resource != null) {
                InputStream is = resource.openStream();
                propertiesManager = new ConfigurationPropertiesManager(is, StandardCharsets.UTF_8.name());
            } else {
                // A missing file or a read failure is only logged; null is returned and the
                // provider ends up with no regions.
                log.error("Error finding resource {}", filename);
            }

        } catch (IOException e) {
            log.error("Error loading properties {}", e.getMessage());
        }
        return propertiesManager;
    }

    private static String getFilename(String productName) {
        return productName.toLowerCase() + ".properties";
    }

}
