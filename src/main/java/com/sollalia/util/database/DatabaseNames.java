/*
 * Holds lowercase string identifiers for database engines and other data sources, exposed as
 * public static final fields. The values are compile-time constants, so Java inlines them into the
 * classes that use them, and changing one requires recompiling those callers. A value is not
 * always the constant name in lowercase, so matching must use the constant itself rather than text
 * derived from its name.
 */
package com.sollalia.util.database;

public final class DatabaseNames {
    /**
     * Each value is lowercase with no spaces or separators.
     */
    public static final String ACCESS = "access";
    public static final String ALLOYDB_POSTGRESQL = "alloydbpostgresql";
    public static final String ATHENA = "athena";
    public static final String AURORA_MYSQL = "auroramysql"; // AWS RDS
    public static final String AURORA_POSTGRESQL = "aurorapostgresql"; // AWS RDS
    public static final String ALIBABA_APSARABD_POLARDB_MYSQL = "alibabaapsaradbpolardbmysql"; // Compatible with MySQL
    public static final String ALIBABA_APSARABD_POLARDB_POSTGRESQL = "alibabaapsaradbpolardbpostgresql"; // Compatible with PostgreSQL
    public static final String ALIBABA_APSARABD_ANALYTICDB_MYSQL = "alibabaapsaradbanalyticdbmysql"; // Compatible with MySQL
    public static final String ALIBABA_APSARABD_ANALYTICDB_POSTGRESQL = "alibabaapsaradbanalyticdbpostgresql"; // Compatible with PostgreSQL
    public static final String ALIBABA_APSARABD_RDS_MYSQL = "alibabaapsaradbrdsmysql"; // MySQL RDS
    public static final String ALIBABA_APSARABD_RDS_POSTGRESQL = "alibabaapsaradbrdspostgresql"; // PostgreSQL RDS
    public static final String ALIBABA_APSARABD_RDS_SQLSERVER = "alibabaapsaradbrdssqlserver"; // SQL Server RDS
    /**
     * These two values omit the apsaradb part that the other Alibaba constants include.
     */
    public static final String ALIBABA_APSARABD_OCEANBASE_MYSQL = "alibabaoceanbasemysql"; // Compatible with MySQL
    public static final String ALIBABA_APSARABD_OCEANBASE_ORACLE = "alibabaoceanbaseoracle"; // Compatible with ORACLE
    public static final String AZURE_SQLDW = "azuresqldw";
    public static final String BIGQUERY = "bigquery";
    public static final String CASSANDRA = "cassandra";
    public static final String CLICKHOUSE = "clickhouse";
    public static final String DB2 = "db2";
    public static final String DERBY = "derby";
    public static final String DREMIO = "dremio";
    public static final String EXASOL = "exasol";
    public static final String ELASTICSEARCH = "elasticsearch";
    public static final String EXCEL = "excel";
    public static final String GREENPLUM = "greenplum";
    public static final String HIVE = "hive";
    public static final String IMPALA = "impala";
    public static final String INFORMIX = "informix";
    public static final String MAXCOMPUTE = "maxcompute";
    public static final String MYSQL = "mysql";
    public static final String NETEZZA = "netezza";
    public static final String ORACLE = "oracle";
    public static final String POSTGRESQL = "postgresql";
    public static final String PRESTO = "presto";
    /**
     * Kept as a value distinct from PRESTO, so the two engines are told apart.
     */
    public static final String PRESTOSQL = "prestosql";
    public static final String QUICKBASE = "quickbase";
    public static final String REDSHIFT = "redshift";
    public static final String SAS = "sas";
    public static final String SNOWFLAKE = "snowflake";
    public static final String SPARK = "spark";
    public static final String SQREAMDB = "sqreamdb";
    public static final String SQLSERVER = "sqlserver";
    public static final String TERADATA = "teradata";
    /**
     * The value joins the words without separators, like the other multi-word identifiers.
     */
    public static final String FABRIC_DW = "fabricdw";
    public static final String TIMESTEN = "timesten";
    /**
     * Identifier for Sollalia's own server.
     */
    public static final String VDP = "vdp";
    public static final String VERTICA = "vertica";
    public static final String SYBASE = "sybase";
    public static final String SPANNER = "spanner";
    public static final String OBIEE = "obiee";
    public static final String YELLOWBRICK = "yellowbrick";
    public static final String SMARTSHEET = "smartsheet";
    /**
     * The value hdb does not match the constant name, so lookups must use the constant and not its
     * lowercased name.
     */
    public static final String HANA = "hdb";
    public static final String CDATA = "cdata";

}
