package com.sollalia.util.aws;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.auth.DefaultAWSCredentialsProviderChain;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.rds.auth.GetIamAuthTokenRequest;
import com.amazonaws.services.rds.auth.RdsIamAuthTokenGenerator;
import com.amazonaws.services.securitytoken.AWSSecurityTokenService;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClientBuilder;
import com.amazonaws.services.securitytoken.model.AssumeRoleRequest;
import com.amazonaws.services.securitytoken.model.AssumeRoleResult;
import com.amazonaws.services.securitytoken.model.Credentials;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.denodoplatform.SollaliaPlatformUtil;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.Date;
import java.util.Objects;

/**
 * Credentials provider with four modes chosen once in the constructor: given role session
 * credentials, a role assumed through STS, static account keys, or the default AWS provider chain.
 * Only the role modes keep session credentials here; the other two delegate to an internal
 * provider.
 */
public class AwsCredentialsProviderImpl implements AWSCredentialsProvider {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.misc.connection.credentialed.AwsCredentialsProviderImpl");

    private static final String AWS_CREDENTIALS_PROVIDER_PROPERTY_PREFIX =  "com.sollalia.vdb.misc.connection.credentialed.AwsCredentialsProviderImpl.";

    private static final String AWS_ROLE_SESSION_NAME_PROPERTY = AWS_CREDENTIALS_PROVIDER_PROPERTY_PREFIX + "awsRoleSessionName";
    protected static String productPreffix = "Sollalia-VDP-Server-" ;

    /**
     * Evaluated once at class load, so a later change to productPreffix does not affect this
     * default. A blank platform version still yields a name ending in the hyphen.
     */
    private static final String DEFAULT_AWS_ROLE_SESSION_NAME = productPreffix + SollaliaPlatformUtil.getPlatformVersion().trim();
    private static final String AWS_ROLE_SESSION_DURATION_PROPERTY = AWS_CREDENTIALS_PROVIDER_PROPERTY_PREFIX + "awsRoleSessionDuration";

    /**
     * Seconds; used both as the AssumeRole duration and as the assumed lifetime of session
     * credentials supplied directly.
     */
    private static final int DEFAULT_AWS_ROLE_SESSION_DURATION = 3600;
    private static final String HIDDEN_VALUE = "********";

    private final String awsAccessKeyId;
    private final String awsSecretAccessKey;
    private final String awsIamRoleArn;
    private final String awsStsRegionName;
    private final Regions awsStsRegion;

    /**
     * Replaced on each refresh of an assumed role; null means no role mode is active.
     */
    private AWSSessionCredentials awsSessionCredentials;
    private Date awsSessionCredentialsExpiration;

    /**
     * Provider used when no IAM role is configured.
     */
    private AWSCredentialsProvider internalAwsCredentialsProvider;

    public AwsCredentialsProviderImpl(String awsAccessKeyId, String awsSecretAccessKey, String awsIamRoleArn,
        String awsStsRegionName) {

        this(awsAccessKeyId, awsSecretAccessKey, awsIamRoleArn, null, null, null, awsStsRegionName);
    }

    public AwsCredentialsProviderImpl(String awsAccessKeyId, String awsSecretAccessKey, String awsIamRoleArn,
        String sessionAccessKeyId, String sessionSecretAccessKey, String sessionToken) {
        this(awsAccessKeyId, awsSecretAccessKey, awsIamRoleArn, sessionAccessKeyId, sessionSecretAccessKey, sessionToken,
            null);
    }

    public AwsCredentialsProviderImpl(AwsUserCredential userCredential) {
        this(userCredential.getAwsAccessKeyId(), userCredential.getAwsSecretAccessKey(),
            userCredential.getAwsIamRoleARN(),
            null, null, null,
            userCredential.getAwsRegion());
    }
    /**
     * It initializes the properties.
     *
     * @param sessionAccessKeyId      It is the session accessKeyId (used together with awsIamRoleArn, optional).
     * @param sessionSecretAccessKey  It is the session secretAccessKey (used together with awsIamRoleArn, optional).
     * @param awsIamRoleArn           It is the ARN of the role that the caller is assuming (optional).
     * @param sessionToken            It is the session token (used together with awsIamRoleArn, optional).
     */
    public AwsCredentialsProviderImpl(String awsAccessKeyId, String awsSecretAccessKey,
        String awsIamRoleArn, String sessionAccessKeyId, String sessionSecretAccessKey,
        String sessionToken, String awsStsRegionName) {

        // Empty strings are turned into null, so equals, hashCode and the getters never tell empty
        // from missing.
        this.awsAccessKeyId = StringUtils.defaultIfEmpty(awsAccessKeyId, null);
        this.awsSecretAccessKey = StringUtils.defaultIfEmpty(awsSecretAccessKey, null);
        this.awsIamRoleArn = StringUtils.defaultIfEmpty(awsIamRoleArn, null);
        // STS region is calculated in both scenarios
        this.awsStsRegion = AwsRegionUtil.getAwsRegion(awsStsRegionName);
        // getAwsRegion falls back rather than returning null, so the name is always set even when
        // no region name is given.
        this.awsStsRegionName = this.awsStsRegion.getName();
        if (log.isTraceEnabled()) {
            String sessionCredentials = StringUtils.isEmpty(sessionAccessKeyId) ? "" :
                ", sessionAccessKeyId=" + sessionAccessKeyId +
                    ", sessionSecretAccessKey=" + HIDDEN_VALUE +
                    ", sessionToken=" + sessionToken;
            log.trace("Creating a new instance using: awsAccessKeyId={}, awsSecretAccessKey={}, awsIamRoleArn={}{}",
                this.awsAccessKeyId,
                HIDDEN_VALUE,
                this.awsIamRoleArn,
                sessionCredentials);
        }

        // All three session values must be non-empty; if any one is missing, the role is assumed
        // through STS instead and the other session values are ignored.
        if (StringUtils.isNotEmpty(awsIamRoleArn) && (StringUtils.isNotEmpty(sessionAccessKeyId))
            && (StringUtils.isNotEmpty(sessionSecretAccessKey)) && (StringUtils.isNotEmpty(sessionToken))) {
            // Case 1: The role ARN is not void and role session credentials are provided. To use them directly.
            log.debug("Setting the session credentials for the role '{}' ...", awsIamRoleArn);
            // These credentials cannot be renewed from the session values themselves; once the
            // computed expiry is near, refresh assumes the role with the account credentials.
            this.awsSessionCredentials = new BasicSessionCredentials(sessionAccessKeyId, sessionSecretAccessKey,
                sessionToken);
            // We assume that the configured duration is used to limit the session credentials validity
            this.awsSessionCredentialsExpiration = new Date(
                System.currentTimeMillis() + (getAwsRoleSessionDuration() * 1000));
        } else if (StringUtils.isNotEmpty(awsIamRoleArn)) {
            // Case 2: We have the role ARN, but we don't have role session credentials. We assume the role using the
            // account credentials.
            log.debug("Getting the credentials using the role '{}' ...", awsIamRoleArn);
            // Calls STS right away, so a failed AssumeRole surfaces as an exception from the
            // constructor.
            initRoleSessionCredentials(awsAccessKeyId, awsSecretAccessKey, awsIamRoleArn, awsStsRegion);
        } else if (StringUtils.isNotEmpty(awsAccessKeyId) && StringUtils.isNotEmpty(awsSecretAccessKey)) {
            // Case 3: We have the credentials of the account, without IAM Role.
            log.debug("Setting the specified credentials ...");
            this.internalAwsCredentialsProvider =
                new AWSStaticCredentialsProvider(new BasicAWSCredentials(awsAccessKeyId, awsSecretAccessKey));
        } else {
            // Case 4: We don't have credentials, we get them from the default AWS credentials provider chain.
            log.debug("Getting the credentials using the Sollalia AWS instance credentials ...");
            // Shared singleton; its credentials are resolved on each getCredentials call rather
            // than here.
            this.internalAwsCredentialsProvider = DefaultAWSCredentialsProviderChain.getInstance();
        }
        log.debug("AWS credentials obtained successfully");
    }

    /**
     * @see com.amazonaws.auth.AWSCredentialsProvider#getCredentials()
     */
    @Override
    public AWSCredentials getCredentials() {
        // Static and default-chain modes never hold session credentials, so this branch always
        // wins for them.
        if (this.internalAwsCredentialsProvider != null) {
            return this.internalAwsCredentialsProvider.getCredentials();
        }

        if (isUsingSessionCredentials()) {
            // Refresh the access credentials 1 minute before they are invalidated
            Date oneMinuteAfterCurrentTime = new Date(System.currentTimeMillis() + (60 * 1000));
            // Refreshes once fewer than 60 seconds remain. Example: expiry at 12:00:00 triggers a
            // refresh at any call after 11:59:00. This check is not synchronized, so concurrent
            // callers may each call refresh.
            if ((awsSessionCredentialsExpiration != null) &&
                (oneMinuteAfterCurrentTime.after(awsSessionCredentialsExpiration))) {
                this.refresh();
            }

            return awsSessionCredentials;
        }

        log.trace("Creating new BasicAWSCredentials()");
        // Reached only when no provider and no session credentials were set, which the constructor
        // never leaves in place.
        return new BasicAWSCredentials(awsAccessKeyId, awsSecretAccessKey);
    }

    /**
     * @see com.amazonaws.auth.AWSCredentialsProvider#refresh()
     */
    @Override
    public synchronized void refresh() {
        if (this.internalAwsCredentialsProvider != null) {
            this.internalAwsCredentialsProvider.refresh();
            return;
        }

        if (isUsingSessionCredentials()) {
            log.debug("Refreshing the AWS session credentials ...");
            // Uses the original account keys; in the directly supplied session case this performs
            // a real AssumeRole the first time.
            initRoleSessionCredentials(awsAccessKeyId, awsSecretAccessKey, awsIamRoleArn, awsStsRegion);
            log.debug("AWS session credentials refreshed");
        } else {
            log.debug("It is not necessary to refresh the AWS session credentials.");
        }
    }

    /**
     * @return True if session credentials are being used. False otherwise.
     */
    public boolean isUsingSessionCredentials() {
        return (awsSessionCredentials != null);
    }

    /**
     * @return The original AWS accessKeyId.
     */
    public String getOriginalAwsAccessKeyId() {
        return awsAccessKeyId;
    }

    /**
     * @return The original AWS secretAccessKey.
     */
    public String getOriginalAwsSecretAccessKey() {
        return awsSecretAccessKey;
    }

    /**
     * @return The AWS IAM Role ARN.
     */
    public String getAwsIamRoleArn() {
        return awsIamRoleArn;
    }

    public String getAwsStsRegionName() {
        return awsStsRegionName;
    }

    /**
     * @return The AWS session token, if available.
     *
     * @see com.amazonaws.auth.AWSSessionCredentials#getSessionToken()
     */
    public String getSessionToken() {
        // Session credentials are checked before the internal provider; the two are never both set
        // by the constructor.
        if (awsSessionCredentials != null) {
            return awsSessionCredentials.getSessionToken();
        }

        if (internalAwsCredentialsProvider != null) {
            final AWSCredentials credentials = internalAwsCredentialsProvider.getCredentials();
            if (credentials instanceof AWSSessionCredentials) {
                return ((AWSSessionCredentials) credentials).getSessionToken();
            }
        }

        return null;
    }

    /**
     * This method generate an auth token using the AWS Rds Auth Token Generator.
     *
     * @param hostname    RDS host.
     * @param port        RDS port.
     * @param user        RDS user.
     *
     * @return A String token for validation.
     */
    public String getRdsIamAuthToken(String hostname, String port, String user) {
        // Passes this provider, so token signing goes through getCredentials and its refresh rule.
        // The region is the STS region, not one taken from the host.
        RdsIamAuthTokenGenerator generator = RdsIamAuthTokenGenerator.builder()
            .credentials(this)
            .region(awsStsRegionName).build();

        String authToken = generator.getAuthToken(GetIamAuthTokenRequest.builder()
            .hostname(hostname)
            .port(Integer.parseInt(port))
            .userName(user)
            .build());

        return authToken;
    }

    private void initRoleSessionCredentials(String awsAccessKeyId, String awsSecretAccessKey, String awsIamRoleArn,
        Regions stsRegion) {
        final Credentials awsIamRoleCredentials;
        awsIamRoleCredentials = assumeRole(awsAccessKeyId, awsSecretAccessKey,
            awsIamRoleArn, stsRegion);

        this.awsSessionCredentials = new BasicSessionCredentials(awsIamRoleCredentials.getAccessKeyId(),
            awsIamRoleCredentials.getSecretAccessKey(), awsIamRoleCredentials.getSessionToken());
        // Expiration comes from STS, not from the configured duration.
        this.awsSessionCredentialsExpiration = awsIamRoleCredentials.getExpiration();
    }

    /**
     * This method assume an AWS IAM role given the account credentials.
     *
     * @param awsAccessKeyId      It is the accessKeyId.
     * @param awsSecretAccessKey  It is the secretAccessKey.
     * @param awsIamRoleArn       It is the ARN of the role that the caller is assuming.
     *
     * @return A data structure that contains the temporary credentials of the assumed role.
     */
    private static Credentials assumeRole(String awsAccessKeyId, String awsSecretAccessKey,
        String awsIamRoleArn, Regions stsRegion) {
        final Credentials awsIamRoleCredentials;

        // Set the credentials of the account
        if (StringUtils.isNotBlank(awsAccessKeyId) && StringUtils.isNotBlank(awsSecretAccessKey)) {
            // Set the specified credentials
            awsIamRoleCredentials = getAwsRoleCredentials(awsAccessKeyId, awsSecretAccessKey, awsIamRoleArn, stsRegion);
        } else {
            // Get the credentials using the Sollalia AWS instance credentials
            awsIamRoleCredentials = getAwsRoleCredentials(awsIamRoleArn, stsRegion);
        }

        return awsIamRoleCredentials;
    }

    /**
     * This method assume an AWS IAM role passing the account credentials.
     *
     * @param awsAccessKeyId      It is the accessKeyId.
     * @param awsSecretAccessKey  It is the secretAccessKey.
     * @param awsIamRoleArn       It is the ARN of the role that the caller is assuming.
     *
     * @return A data structure that contains the temporary credentials.
     */
    private static Credentials getAwsRoleCredentials(String awsAccessKeyId, String awsSecretAccessKey,
        String awsIamRoleArn, Regions stsRegion) {
        log.debug("Assuming the AWS IAM role '{}' using the specified credentials ...", awsIamRoleArn);

        // Set the AWS basic credentials
        BasicAWSCredentials awsCreds =
            new BasicAWSCredentials(awsAccessKeyId, awsSecretAccessKey);

        //Set region on STS Client request
        Regions awsRegion = stsRegion == null ? Regions.DEFAULT_REGION : stsRegion;

        // Build the AWS security token service client with the given credentials
        AWSSecurityTokenService awsSecurityTokenService =  AWSSecurityTokenServiceClientBuilder.standard()
                                                                    .withCredentials(new AWSStaticCredentialsProvider(awsCreds))
                                                                    .withRegion(awsRegion)
                                                                    .build();

        // Assume the role
        return assumeRole(awsIamRoleArn, awsSecurityTokenService);
    }

    /**
     * This method assume an AWS IAM role passing the Sollalia instance role credentials.
     *
     * @param awsIamRoleArn       It is the ARN of the role that the caller is assuming.
     *
     * @return A data structure that contains the temporary credentials.
     */
    private static Credentials getAwsRoleCredentials(String awsIamRoleArn, Regions stsRegion) {
        log.debug("Assuming the AWS IAM role '{}' using the Sollalia AWS instance credentials ...", awsIamRoleArn);

        //Set region on STS Client request
        Regions awsRegion = stsRegion == null ? Regions.DEFAULT_REGION : stsRegion;
        // Create a STS client with the DefaultAWSCredentialsProviderChain
        AWSSecurityTokenService awsSecurityTokenService = AWSSecurityTokenServiceClientBuilder.standard()
            .withCredentials(DefaultAWSCredentialsProviderChain.getInstance())
            .withRegion(awsRegion).build();

        // Assume the role
        return assumeRole(awsIamRoleArn, awsSecurityTokenService);
    }

    /**
     * This method assume an AWS IAM role.
     *
     * @param awsIamRoleArn             It is the ARN of the role that the caller is assuming.
     * @param awsSecurityTokenService   It is the AWS security token service to get the credentials to assume the role.
     *
     * @return A data structure that contains the temporary credentials.
     */
    private static Credentials assumeRole(String awsIamRoleArn,
        AWSSecurityTokenService awsSecurityTokenService) {
        // Create an IAM role request
        final String awsRoleSessionName = getAwsRoleSessionName();
        // The duration is read from configuration on every call, so a change takes effect at the
        // next assume or refresh. STS rejects values outside the role's allowed range.
        AssumeRoleRequest assumeRoleRequest = new AssumeRoleRequest().withRoleArn(awsIamRoleArn)
            .withRoleSessionName(awsRoleSessionName).withDurationSeconds(getAwsRoleSessionDuration());

        try {
            final AssumeRoleResult result = awsSecurityTokenService.assumeRole(assumeRoleRequest);
            Credentials credentials = result.getCredentials();

            // The secret key is masked but the access key ID and session token are logged in clear
            // at debug level.
            log.debug("Assumed role '{}'.\nTemporary AWS security credentials:\n" +
                    "    Session Access Key ID: {}\n" +
                    "    Session Secret Access key: {}\n" +
                    "    Session token: {}\n" +
                    "    Session name: {}\n" +
                    "    Expiration: {}",
                awsIamRoleArn, credentials.getAccessKeyId(), HIDDEN_VALUE, credentials.getSessionToken(),
                awsRoleSessionName, credentials.getExpiration());

            return credentials;
        } catch (Exception e) {
            log.debug("Error assuming role. {}", e.getMessage());
            // Rethrown unchanged; the caller, such as the constructor or refresh, gets the STS
            // exception.
            throw e;
        }
    }

    private static String getAwsRoleSessionName() {
        return ConfigurationParametersManager.getParameter(AWS_ROLE_SESSION_NAME_PROPERTY,
            DEFAULT_AWS_ROLE_SESSION_NAME);
    }

    private static int getAwsRoleSessionDuration() {
        return ConfigurationParametersManager.getIntParameter(AWS_ROLE_SESSION_DURATION_PROPERTY,
            DEFAULT_AWS_ROLE_SESSION_DURATION);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AwsCredentialsProviderImpl that = (AwsCredentialsProviderImpl) o;
        // Session credentials and the region are left out, so two providers with the same keys and
        // role are equal even when they use different STS regions.
        return Objects.equals(this.internalAwsCredentialsProvider, that.internalAwsCredentialsProvider) &&
            Objects.equals(this.awsAccessKeyId, that.awsAccessKeyId) &&
            Objects.equals(this.awsSecretAccessKey, that.awsSecretAccessKey) &&
            Objects.equals(this.awsIamRoleArn, that.awsIamRoleArn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(internalAwsCredentialsProvider, awsAccessKeyId, awsSecretAccessKey, awsIamRoleArn);
    }

    @Override
    public String toString() {
        return "AwsCredentialsProviderImpl [ internalAwsCredentialsProvider=" + internalAwsCredentialsProvider +
            ", accessKeyId=" + attributeToString(awsAccessKeyId) +
            ", secretAccessKey=" + attributeToString(HIDDEN_VALUE) +
            ", awsIamRoleArn=" + attributeToString(awsIamRoleArn) +
            ", awsSessionCredentials=" + (awsSessionCredentials == null ? null :
            "{ sessionAccessKeyId=" + attributeToString(awsSessionCredentials.getAWSAccessKeyId()) +
                ", sessionSecretAccessKey=" + attributeToString(HIDDEN_VALUE) +
                ", sessionToken=" + attributeToString(awsSessionCredentials.getSessionToken()) +
                ", sessionExpiration=" + awsSessionCredentialsExpiration + '}') +
            ']';
    }

    private static String attributeToString(String value) {
        return value == null ? null : '\'' + value + '\'';
    }
}
