/*
 * Holds connection property names as string keys, grouped by prefix, in a final class whose
 * private constructor blocks instances.
 */
package com.sollalia.vdb.interpreter.statement;

public final class JDBCConstants {
	
	private JDBCConstants() {
		
	}

	// Connection property names
	
    public static final String GCP_OAUTH_PVT_KEY_PATH = "OAuthPvtKeyPath";
    
    /**
     * Its key text is credentials, not a name ending in KeyPath like the other key-path entry.
     */
    public static final String SPANNER_PVT_KEY_PATH = "credentials";

    public static final String GCP_OAUTH_TYPE = "OAuthType";

    public static final String GCP_PROJECT_ID = "ProjectId";

    public static final String GCP_OAUTH_SERVICE_ACCT_EMAIL = "OAuthServiceAcctEmail";
    
    public static final String SPANNER_AUTO_PARTITION_MODE = "autoPartitionMode";
    
    public static final String SPANNER_DATA_BOOST_ENABLED = "dataBoostEnabled";
 
}
