package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.resource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 *  Sample resources.xml file:
 *
	<resources>
    	<resource>
        	<name>procedure.ldap.properties</name>
        	<description>myDescription</description>
        	<type>generic</type>
        	<version/>
        	<content>
        		...
        	</content>
        	<relativePath>\csv</relativePath>
        	<properties>
            	<participants>
                	<share>false</share>
            	</participants>
            	<acl>
                	<entry/>
            	</acl>
            	<cdate>
                	<epoch-ms>1312465615369</epoch-ms>
            	</cdate>
            	<mdate>
                	<epoch-ms>1323852876992</epoch-ms>
            	</mdate>
             </properties>
         </resource>
     </resources>

 *
 */
public class ResourceVO extends VDBObject {

    protected static final long serialVersionUID = -7433914387173398297L;

    /**
     * Special values for some resources
     */
    public static final String KRB_KEY_TAB = "KRB_KEY_TAB";
    public static final String KRB_CONFIG = "KRB_CONFIG";

    public static final String EPV_CB_CLIENT_CERT_KEY = "EPV_CYBERARK_CLIENT_CERT_KEY";
    public static final String EPV_CB_CA_CERT_KEY = "EPV_CYBERARK_CA_CERT_KEY";

    public static final String EPV_HA_CA_CERT_KEY = "EPV_HASHICORP_CA_CERT_KEY";
    public static final String EPV_HA_CLIENT_CERT_KEY = "EPV_HASHICORP_CLIENT_CERT_KEY";
    public static final String EPV_HA_CLIENT_CERT = "EPV_HASHICORP_CLIENT_CERT";

    public static final String EPV_HA_CLIENT_INT_CERT = "EPV_HASHICORP_CLIENT_INT_CERT";

    public static final String EPV_AZURE_KV_CLIENT_CERTIFICATE = "EPV_AZURE_KV_CLIENT_CERTIFICATE";


    /**
     * An enum with all possible resource types
     */
    public enum ResourceTypeVO {
        LIBRARY {
            @Override
            public String toString() {
                return "library";
            }
        },
        ESSBASE {
            @Override
            public String toString() {
                return "essbase";
            }
        },
        GENERIC {
            @Override
            public String toString() {
                return "generic";
            }
        },
        JAR {
            @Override
            public String toString() {
                return "jar";
            }
        },
        JDBC {
            @Override
            public String toString() {
                return "jdbc";
            }
        },
        JDBC_INTERNAL {
            @Override
            public String toString() {
                return "jdbc_internal";
            }
        },
        JDBC_OTHER {
            @Override
            public String toString() {
                return "jdbc_other";
            }
        },
        KERBEROS {
            @Override
            public String toString() {
                return "kerberos";
            }
        },
        SAPJCO {
            @Override
            public String toString() {
                return "sapjco";
            }
        },
        CATALOG_DATABASE {
            @Override
            public String toString() {
                return "catalog_database";
            }
        },
        VAULT {
            @Override
            public String toString() {
                return "vault";
            }
        },
        UNKNOWN {
            @Override
            public String toString() {
                return "unknown";
            }
        };

        /**
         * Return the resource type for the specified string (case-insensitive).
         *
         * @param type - the type name. If null, UNKNOWN is used.
         * @return UNKNOWN if the parameter doesn't match any of the recognized type names.
         */
        public static ResourceTypeVO toResourceTypeVO(String type) {
            // A null type maps to UNKNOWN rather than failing.
            if (type == null) {
                return ResourceTypeVO.UNKNOWN;
            }
            // Lower-cased before matching, so "JDBC" and "jdbc" both give JDBC. Each type's
            // toString value maps back to that type.
            switch (type.toLowerCase()) {
                case "library":
                    return ResourceTypeVO.LIBRARY;
                case "generic":
                    return ResourceTypeVO.GENERIC;
                case "essbase":
                    return ResourceTypeVO.ESSBASE;
                case "jar":
                    return ResourceTypeVO.JAR;
                case "jdbc":
                    return ResourceTypeVO.JDBC;
                case "jdbc_other":
                    return ResourceTypeVO.JDBC_OTHER;
                case "kerberos":
                    return ResourceTypeVO.KERBEROS;
                case "sapjco":
                    return ResourceTypeVO.SAPJCO;
                case "catalog_database":
                    return ResourceTypeVO.CATALOG_DATABASE;
                case "jdbc_internal":
                    return ResourceTypeVO.JDBC_INTERNAL;
                case "vault":
                    return ResourceTypeVO.VAULT;
                default:
                    return ResourceTypeVO.UNKNOWN;
            }
        }

        /**
         * Returns true if the specified resource type requires a version.
         *
         * @param resourceType - may be null, in which case it returns false
         * @return true for types that require a version
         */
        public static boolean requiresVersion(final ResourceTypeVO resourceType) {
            if (resourceType == null) {
                return false;
            }
            // Only these types need a version; every other type, including UNKNOWN, returns false.
            switch (resourceType) {
                case ESSBASE:
                case JDBC:
                case JDBC_INTERNAL:
                case CATALOG_DATABASE:
                case JDBC_OTHER:
                case VAULT:
                    return true;
                default:
                    return false;
            }
        }

    }

    /*
    whether the contents should be changed; can be any type of content (clear, vault, etc.)
     */
    protected transient boolean changeContents = true;

    /**
     * Transient: after deserialization this is null and getResourceType rebuilds it from the type
     * string.
     */
    protected transient ResourceTypeVO resourceType;
    /* this is the type of the resource as a string */
    protected String type;
    protected String version;
    protected byte[] content;
    protected String encContent;
    protected String description;
    /* real size of content */
    protected Long size;
    /* md5 checksum of the content */
    protected String md5;
    protected String localFile;

    /**
     * Milliseconds since the epoch, matching the epoch-ms values in the sample file.
     */
    protected long lastModificationEpoch;

    /**
     * Content extract for header
     */
    protected transient String contentExtract;
    protected transient boolean encryptedOnlyLogging;
    protected boolean fromDatabase;

    /**
     * @param type the resource type to set
     */
    public void setResourceType(ResourceTypeVO type) {
        resourceType = type;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the type
     */
    public ResourceTypeVO getResourceType() {
        // Derived lazily from the type string and cached; a later setType does not reset this
        // cached value, so both can disagree.
        if (resourceType == null) {
            resourceType = ResourceTypeVO.toResourceTypeVO(type);
        }
        return resourceType;
    }

    /**
     * @param type the type to set
     */
    public void setType(final String type) {
        this.type = type;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(final String version) {
        this.version = version;
    }

    /**
     * @return the content
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(final byte[] content) {
        this.content = content;
    }

    /**
     * Encrypted content
     *
     * @return the encContent
     */
    public String getEncContent() {
        return encContent;
    }

    /**
     * Encrypted content
     *
     * @param encContent the encContent to set
     */
    public void setEncContent(final String encContent) {
        this.encContent = encContent;
    }


    /**
     * @return the localFile
     */
    public String getLocalFile() {
        return localFile;
    }

    /**
     * @param localFile the localFile to set
     */
    public void setLocalFile(final String localFile) {
        this.localFile = localFile;
    }

    /**
     * @return the contentExtract
     */
    public String getContentExtract() {
        return contentExtract;
    }

    /**
     * @param contentExtract the contentExtract to set
     */
    public void setContentExtract(String contentExtract) {
        this.contentExtract = contentExtract;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the content is encrypted
     */
    public boolean isEncryptedOnlyLogging() {
        return encryptedOnlyLogging;
    }

    /**
     * @param encryptedOnlyLogging - whether the content is encrypted
     */
    public void setEncryptedOnlyLogging(boolean encryptedOnlyLogging) {
        this.encryptedOnlyLogging = encryptedOnlyLogging;
    }

    /**
     * @return true if this resource information comes from the database
     */
    public boolean isFromDatabase() {
        return fromDatabase;
    }

    /**
     * @param fromDatabase whether this resource information comes from the database
     */
    public void setFromDatabase(boolean fromDatabase) {
        this.fromDatabase = fromDatabase;
    }

    /**
     * @return the size in Bytes
     */
    public Long getSize() {
        return size;
    }


    /**
     * @return the size in KiloBytes (division by 1024)
     */
    public double getSizeInKB() {
        // A missing size reads as 0 KB. Example: 2048 bytes gives 2.0, 1536 gives 1.5.
        if (size == null) return 0;
        return ((double) size.longValue() / 1024);
    }

    /**
     * @param size the size (in Bytes) to set
     */
    public void setSize(final Long size) {
        this.size = size;
    }

    /**
     * @return the last modification date
     */
    public long getLastModificationEpoch() {
        return lastModificationEpoch;
    }

    /**
     * @param lastModificationEpoch
     */
    public void setLastModificationEpoch(final long lastModificationEpoch) {
        this.lastModificationEpoch = lastModificationEpoch;
    }

    public boolean isChangeContents() {
        return changeContents;
    }

    public void setChangeContents(boolean changeContents) {
        this.changeContents = changeContents;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Copies field references, so the clone shares the same content byte array.
     */
    @Override
    public void copyProperties(VDBObject clone) {
        super.copyProperties(clone);
        ResourceVO r = (ResourceVO) clone;
        r.type = this.type;
        r.version = this.version;
        r.content = this.content;
        r.description = this.description;
        r.size = this.size;
        r.localFile = this.localFile;
        r.lastModificationEpoch = this.lastModificationEpoch;
        // encContent, encryptedOnlyLogging and fromDatabase are not copied
        r.resourceType = this.resourceType;
        r.contentExtract = this.contentExtract;
        r.changeContents = this.changeContents;
        r.md5 = this.md5;

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ResourceVO{");
        sb.append("name='").append(getName()).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", version='").append(version).append('\'');
        // Content is left out of the string form so large or encrypted bytes never reach logs.
        sb.append(", size=").append(size);
        sb.append('}');
        return sb.toString();
    }

}
