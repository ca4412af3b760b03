package com.sollalia.util.aws;

import java.net.URI;

public class JDBCActionUtilAWS {

    // Avoid instantiation
    private JDBCActionUtilAWS () {
    }


    /**
     * This operation generates an RDS IAM auth token for the host and port of the credential's URI.
     *
     * @param credential    It is the AwsUserCredential interface with all the credentials.
     * @param provider      It is the AwsCredentialsProviderImpl instance.
     *
     * @return The String token created by the AWS generator.
     */
    public static String generateAuthToken (AwsUserCredential credential, AwsCredentialsProviderImpl provider) {
        String authToken;
        try {
            String user = credential.getAwsDatabaseUser();

            String uriStr = credential.getAwsUri().replaceAll("^jdbc:", "");
            URI uri = new URI(uriStr);
            String hostname = uri.getHost();
            // getPort returns -1 when the URI has no explicit port, giving "-1" here.
            String port = String.valueOf(uri.getPort());

            authToken = provider.getRdsIamAuthToken(hostname, port, user);

        } catch (Exception e) {
            // Any failure, including URISyntaxException or a null URI, is wrapped unchecked with
            // the original as the cause.
            throw new RuntimeException(e);
        }

        return authToken;
    }


}
