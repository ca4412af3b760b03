/*
 * Serializable settings holder for bulk loading, grouping working directories, SSH access, loader
 * executable locations, S3 and HDFS targets, object-storage authentication, Hadoop properties, GCP
 * and Knox settings. Almost every member is a plain get/set pair with no validation. The exception
 * is the table format, which is kept twice: as the raw name string and as a parsed enum. Only the
 * name survives serialization, and the enum is re-parsed from it on demand. setGcpBulkLoad returns
 * the instance so calls can be chained.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.bulkload;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.GCPBulkLoadVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.hdfs.KnoxConfigurationVO;

import java.io.Serializable;
import java.util.Map;

public class BulkLoadConfigurationVO implements Serializable {
    /**
     * Must stay unchanged for already-serialized instances of this class to keep deserializing.
     */
    private static final long serialVersionUID = 8475497500444400081L;

    /**
     * The only table formats the parsed field can hold; any other name ends up as a null format
     * rather than an error.
     */
    public enum TableFormatVO {
        DELTA,
        PARQUET;

        /**
         * Null maps to null. Other input is upper-cased before the lookup, so "delta" or "Delta"
         * gives DELTA. A name with no matching constant makes valueOf throw
         * IllegalArgumentException, which initTableFormat catches.
         */
        public static TableFormatVO fromName(String name) {
            if (name == null) {
                return null;
            }
            return TableFormatVO.valueOf(StringUtils.upperCase(name));
        }
    }

    private String workDir;

    private ObjectStorageAuthenticationVO objectStorageAuthentication;
    private String s3BucketName;
    private String sshEndpoint;
    private String sshWorkDir;
    private String sshUsername;
    private String sshPublicKey;
    private String hadoopExecutableLocation;
    private String hdfsUri;
    private String serverTimeZone;
    /**
     * Transient, so it is null after deserialization until getTableFormat re-derives it from
     * tableFormatName.
     */
    private transient TableFormatVO tableFormat;
    /**
     * The name is kept exactly as set, even when it does not parse into a TableFormatVO.
     */
    private String tableFormatName;
    private String s3Location;
    private String normalizedS3Location;
    private String sqlldrExecutableLocation;
    private String bcpExecutableLocation;
    private String db2ExecutablesLocation;
    private String db2DatabaseName;
    private String postgreSQLExecutablesLocation;
    private String yellowbrickExecutableLocation;
    /**
     * Boxed so that null can mean the size was never set.
     */
    private Integer parquetRowGroupSize;
    private GCPBulkLoadVO gcpBulkLoadVO;
    /**
     * The setter stores the caller's map reference and the getter returns that same reference, so
     * outside changes to the map show through here.
     */
    private Map<String, String> hadoopProperties;
    private KnoxConfigurationVO knoxConfiguration;


    public String getWorkDir() {
        return workDir;
    }

    public void setWorkDir(String workDir) {
        this.workDir = workDir;
    }

    public ObjectStorageAuthenticationVO getObjectStorageAuthentication() {
        return objectStorageAuthentication;
    }

    public void setObjectStorageAuthentication(ObjectStorageAuthenticationVO objectStorageAuthentication) {
        this.objectStorageAuthentication = objectStorageAuthentication;
    }

    public String getS3BucketName() {
        return s3BucketName;
    }

    public void setS3BucketName(String s3BucketName) {
        this.s3BucketName = s3BucketName;
    }

    public void setS3Location(String s3Location) {
        this.s3Location = s3Location;
    }

    /**
     * The normalized and raw S3 locations are set independently; nothing in this class derives one
     * from the other.
     */
    public void setNormalizedS3Location(String normalilzedS3Location) {
        this.normalizedS3Location = normalilzedS3Location;
    }


    public String getSshEndpoint() {
        return sshEndpoint;
    }

    public String getNormalizedS3Location() {
        return normalizedS3Location;
    }

    public String getS3Location() {
        return s3Location;
    }

    public void setSshEndpoint(String sshEndpoint) {
        this.sshEndpoint = sshEndpoint;
    }

    public String getSshWorkDir() {
        return sshWorkDir;
    }

    public void setSshWorkDir(String sshWorkDir) {
        this.sshWorkDir = sshWorkDir;
    }

    public String getSshUsername() {
        return sshUsername;
    }

    public void setSshUsername(String sshUsername) {
        this.sshUsername = sshUsername;
    }

    public String getSshPublicKey() {
        return sshPublicKey;
    }

    public void setSshPublicKey(String sshPublicKey) {
        this.sshPublicKey = sshPublicKey;
    }

    public String getHadoopExecutableLocation() {
        return hadoopExecutableLocation;
    }

    public void setHadoopExecutableLocation(String hadoopExecutableLocation) {
        this.hadoopExecutableLocation = hadoopExecutableLocation;
    }

    public String getServerTimeZone() {
        return serverTimeZone;
    }

    public void setServerTimeZone(String serverTimeZone) {
        this.serverTimeZone = serverTimeZone;
    }

    /**
     * Parses lazily when the cached enum is null. If the name is null or unrecognised, the result
     * stays null and every call parses again.
     */
    public TableFormatVO getTableFormat() {
        if (tableFormat == null) {
            initTableFormat();
        }
        return tableFormat;
    }

    public String getTableFormatName() {
        return tableFormatName;
    }

    /**
     * Takes a name, not the enum, and parses it at once. For example, "parquet" gives PARQUET,
     * while "orc" gives a null format but getTableFormatName still returns "orc".
     */
    public void setTableFormat(String tableFormatName) {
        this.tableFormatName = tableFormatName;
        this.initTableFormat();
    }

    /**
     * Catching the exception means a bad name leaves the format null instead of failing the setter
     * or getter.
     */
    private void initTableFormat() {
        try {
            this.tableFormat = TableFormatVO.fromName(this.tableFormatName);
        } catch (IllegalArgumentException e) {
            this.tableFormat = null;
        }
    }

    public String getHdfsUri() {
        return hdfsUri;
    }

    public void setHdfsUri(String hdfsUri) { this.hdfsUri = hdfsUri; }

    public String getSqlldrExecutableLocation() {
        return sqlldrExecutableLocation;
    }

    public void setSqlldrExecutableLocation(String sqlldrExecutableLocation) {
        this.sqlldrExecutableLocation = sqlldrExecutableLocation;
    }

    public String getBcpExecutableLocation() {
        return bcpExecutableLocation;
    }

    public void setBcpExecutableLocation(String bcpExecutableLocation) {
        this.bcpExecutableLocation = bcpExecutableLocation;
    }

    public String getDb2ExecutablesLocation() {
        return db2ExecutablesLocation;
    }

    public void setDb2ExecutablesLocation(String db2ExecutablesLocation) { this.db2ExecutablesLocation = db2ExecutablesLocation; }

    public String getDb2DatabaseName() {
        return db2DatabaseName;
    }

    public void setDb2DatabaseName(String db2DatabaseName) {
        this.db2DatabaseName = db2DatabaseName;
    }

    public String getPostgreSQLExecutablesLocation() {
        return postgreSQLExecutablesLocation;
    }

    public void setPostgreSQLExecutablesLocation(String postgreSQLExecutablesLocation) { this.postgreSQLExecutablesLocation = postgreSQLExecutablesLocation; }

    public String getYellowbrickExecutableLocation() {
        return yellowbrickExecutableLocation;
    }

    public void setYellowbrickExecutableLocation(String yellowbrickExecutableLocation) {
        this.yellowbrickExecutableLocation = yellowbrickExecutableLocation;
    }

    public Integer getParquetRowGroupSize() {
        return parquetRowGroupSize;
    }

    public void setParquetRowGroupSize(Integer parquetRowGroupSize) {
        this.parquetRowGroupSize = parquetRowGroupSize;
    }

    public Map<String, String> getHadoopProperties() {
        return hadoopProperties;
    }

    public void setHadoopProperties(Map<String, String> hadoopProperties) {
        this.hadoopProperties = hadoopProperties;
    }

    public GCPBulkLoadVO getGcpBulkLoad() {
        return gcpBulkLoadVO;
    }

    /**
     * Unlike the other setters, this one returns this, so it can be chained.
     */
    public BulkLoadConfigurationVO setGcpBulkLoad(GCPBulkLoadVO gcpBulkLoadVO) {
        this.gcpBulkLoadVO = gcpBulkLoadVO;
        return this;
    }

    public KnoxConfigurationVO getKnoxConfiguration() {
        return knoxConfiguration;
    }

    public void setKnoxConfiguration(KnoxConfigurationVO knoxConfiguration) {
        this.knoxConfiguration = knoxConfiguration;
    }

}
