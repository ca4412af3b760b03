/*
 * Supplies the keys, role ARN, region, database user and JDBC URI for AWS credentials and RDS
 * tokens.
 */
package com.sollalia.util.aws;

public interface AwsUserCredential {

    String getAwsAccessKeyId();

    String getAwsSecretAccessKey();

    String getAwsIamRoleARN() ;

    String getAwsDatabaseUser();

    String getAwsRegion();

    String getAwsUri();
}
