/*
 * Authentication methods for object storage, each with a numeric id and a display label. The ids
 * let callers store the type as an int and restore it through valueOf(int), with UNKNOWN as the
 * fallback. Static lists group the constants into HDFS, AWS and Azure families, and the instance
 * predicates test membership in them.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem;

import java.util.Arrays;
import java.util.List;

/**
 * Ids run from 0 to 14 with no repeats, which valueOf(int) relies on to map back to a single
 * constant.
 */
public enum AuthenticationTypeVO {
    UNKNOWN(0, "Unknown"),
    HADOOP_PROPERTIES(1, "Hadoop Properties"),
    HADOOP_PROPERTIES_AND_USER(2, "Hadoop Properties and User"),
    HADOOP_PROPERTIES_KERBEROS_USER_PASSWORD(3,"Hadoop Properties and Kerberos with User and Password"),
    HADOOP_PROPERTIES_KERBEROS_KEYTAB(4,"Hadoop Properties and Kerberos with Keytab"),
    AWS_IAM_CREDENTIALS(5, "AWS IAM credentials"),
    AWS_IAM_CREDENTIALS_VAULT_SINGLE_SECRET_PASSWORD(6, "AWS IAM credentials from password vault (single secret)"),
    AWS_IAM_CREDENTIALS_VAULT_ONE_SECRET_PER_FIELD_PASSWORD(7, "AWS IAM credentials from password vault (one secret per field)"),
    AWS_INSTANCE_CREDENTIALS(8, "Sollalia AWS instance credentials"),
    AZURE_SHARED_KEY(9, "Azure shared key"),
    AZURE_OAUTH_CLIENT_CREDENTIALS(10, "OAuth authentication with client credentials"),
    AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_SINGLE_SECRET_PASSWORD(11, "OAuth authentication from password vault (single secret)"),
    AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_ONE_SECRET_PER_FIELD_PASSWORD(12, "OAuth authentication from password vault (one secret per field)"),
    AZURE_OAUTH_MANAGED_IDENTITY(13, "OAuth authentication with managed identity"),
    AZURE_OAUTH_MANAGED_IDENTITY_VAULT(14, "OAuth authentication with managed identity from password vault");

    private final int value;
    /**
     * Holds the display label; the built-in name() still returns the constant identifier.
     */
    private final String name;

    private AuthenticationTypeVO(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Overloads the built-in valueOf(String). Scans every constant and returns the first id match,
     * or UNKNOWN for an id such as 99, so it never returns null.
     */
    public static AuthenticationTypeVO valueOf(int value) {
        for (AuthenticationTypeVO a : values()) {
            if (a.value == value) return a;
        }

        return UNKNOWN;
    }

    /**
     * Drops index 0, which is UNKNOWN only because it is declared first, leaving the 14 selectable
     * types. Moving UNKNOWN elsewhere would change what gets dropped.
     */
    public static AuthenticationTypeVO[] getPossibleValues() {
        return Arrays.copyOfRange(AuthenticationTypeVO.values(), 1, AuthenticationTypeVO.values().length);
    }

    /**
     * Builds a new fixed-size list on each call.
     */
    public static List<AuthenticationTypeVO> getHdfsAuthenticationTypes() {
        return Arrays.asList(HADOOP_PROPERTIES, HADOOP_PROPERTIES_AND_USER,
            HADOOP_PROPERTIES_KERBEROS_USER_PASSWORD, HADOOP_PROPERTIES_KERBEROS_KEYTAB);
    }

    public static List<AuthenticationTypeVO> getAwsAuthenticationTypes() {
        return Arrays.asList(AWS_IAM_CREDENTIALS,
            AWS_IAM_CREDENTIALS_VAULT_SINGLE_SECRET_PASSWORD, AWS_IAM_CREDENTIALS_VAULT_ONE_SECRET_PER_FIELD_PASSWORD, AWS_INSTANCE_CREDENTIALS);
    }

    public static List<AuthenticationTypeVO> getAzureAuthenticationTypes() {
        return Arrays.asList(AZURE_SHARED_KEY,
            AZURE_OAUTH_CLIENT_CREDENTIALS,
            AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_SINGLE_SECRET_PASSWORD, AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_ONE_SECRET_PER_FIELD_PASSWORD,
            AZURE_OAUTH_MANAGED_IDENTITY, AZURE_OAUTH_MANAGED_IDENTITY_VAULT);
    }

    /**
     * UNKNOWN belongs to none of the three families, so all three predicates return false for it.
     */
    public boolean isHdfsAuthenticationType() {
        return getHdfsAuthenticationTypes().contains(this);
    }

    public boolean isAwsAuthenticationType() {
        return getAwsAuthenticationTypes().contains(this);
    }

    public boolean isAzureAuthenticationType() {
        return getAzureAuthenticationTypes().contains(this);
    }

    /**
     * Returns the display label, for example "AWS IAM credentials" for AWS_IAM_CREDENTIALS.
     */
    @Override
    public String toString() {
        return name;
    }

}
