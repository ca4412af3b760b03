/*
 * Exercises the AWS helpers without network access. A fixed credential object feeds a credentials
 * provider, and the pair goes to the RDS token generator, whose presigned result is checked piece
 * by piece. Region lookup is checked against a JVM system property that the test sets and then
 * restores. The region catalogue is read back for two providers.
 */
package com.sollalia.util.aws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.regions.Regions;
import com.sollalia.util.infrastructureprovider.InfrastructureProvidersUtil;
import com.sollalia.util.infrastructureprovider.InfrastructureProvidersUtil.InfrastructureProvider;
import com.sollalia.util.infrastructureprovider.InfrastructureRegion;

import java.util.Collection;

import org.junit.jupiter.api.Test;

/** AWS credential providers, region resolution and RDS IAM tokens, offline; provider regions. */
class AwsTest {

    /**
     * Static keys, an empty role ARN and a fixed region; only the URI varies, so one helper serves
     * both the valid case and the malformed-URI case.
     */
    private static AwsUserCredential credential(String uri) {
        return new AwsUserCredential() {
            public String getAwsAccessKeyId() { return "AKIDEXAMPLE"; }
            public String getAwsSecretAccessKey() { return "wJalrXUtnFEMI/K7MDENG+bPxRfiCYEXAMPLEKEY"; }
            public String getAwsIamRoleARN() { return ""; }
            public String getAwsDatabaseUser() { return "dbuser"; }
            public String getAwsRegion() { return "eu-west-1"; }
            public String getAwsUri() { return uri; }
        };
    }

    @Test
    void rdsIamTokenIsSignedWithTheStaticCredentials() {
        final AwsUserCredential credential = credential("jdbc:mysql://db.example.com:3306/sales");
        final AwsCredentialsProviderImpl provider = new AwsCredentialsProviderImpl(credential);
        assertEquals("AKIDEXAMPLE", provider.getCredentials().getAWSAccessKeyId());
        // With no role ARN to assume, the provider reports the static keys and no session
        // credentials.
        assertFalse(provider.isUsingSessionCredentials());
        assertEquals("eu-west-1", provider.getAwsStsRegionName());

        // The token is checked as text: it starts with the host and port from the JDBC URI, then a
        // query string in which the slashes of the signing scope are URL-encoded as %2F.
        final String token = JDBCActionUtilAWS.generateAuthToken(credential, provider);
        assertTrue(token.startsWith("db.example.com:3306/?"), token);
        assertTrue(token.contains("Action=connect") && token.contains("DBUser=dbuser"), token);
        assertTrue(token.contains("X-Amz-Credential=AKIDEXAMPLE%2F") && token.contains("%2Feu-west-1%2Frds-db%2F"), token);
        // A URI containing a space cannot be parsed, and the failure surfaces as an unchecked
        // exception.
        assertThrows(RuntimeException.class, () -> JDBCActionUtilAWS.generateAuthToken(credential("jdbc:bad uri"), provider));
    }

    @Test
    void regionComesFromTheNameThenFromTheProviderChain() {
        assertEquals(Regions.EU_WEST_1, AwsRegionUtil.getAwsRegion("eu-west-1"));
        // The property is JVM-wide, so its earlier value is put back in finally, or cleared if it
        // had none.
        final String previous = System.getProperty("aws.region");
        System.setProperty("aws.region", "ap-southeast-2");
        try {
            // An unknown name and a null name both fall back to the region from the default chain,
            // here the system property.
            assertEquals(Regions.AP_SOUTHEAST_2, AwsRegionUtil.getAwsRegion("moon-1"));
            assertEquals(Regions.AP_SOUTHEAST_2, AwsRegionUtil.getAwsRegion(null));
        } finally {
            if (previous == null) {
                System.clearProperty("aws.region");
            } else {
                System.setProperty("aws.region", previous);
            }
        }
    }

    @Test
    void providerRegionsAreReadFromTheirPropertiesFiles() {
        final Collection<InfrastructureRegion> regions = InfrastructureProvidersUtil.getProvidersAndRegions().get(InfrastructureProvider.AWS);
        assertEquals("US East (N. Virginia)",
                regions.stream().filter(r -> r.getName().equals("us-east-1")).findFirst().get().getLabel());
        // The on-premises provider has no regions and yields an empty collection, not null.
        assertTrue(InfrastructureProvidersUtil.getProvidersAndRegions().get(InfrastructureProvider.ON_PREM).isEmpty());
        assertEquals(InfrastructureProvider.AWS, InfrastructureProvider.getProviderByShortName("aws"));
    }
}
