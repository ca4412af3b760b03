/*
 * Holds the replacement name, type name and optional array type name that rename one service
 * parameter. Equality and the hash code compare all three values, nulls included. toString prints
 * them on one line. sollaliaHash writes the bytes of the three strings one after another, with
 * null written as empty, into a buffer, runs the given digest over it and returns the result as
 * hex text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import org.apache.commons.codec.binary.Hex;
import com.sollalia.util.hash.IHasheable;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * <p><b>Description: </b> Information about the mappings of a <code>ServiceParameterVO</code> to rename a parameter.
 *
 */
public class ServiceParameterMappings implements Serializable, IHasheable {

    protected static final long   serialVersionUID = -7605039896201016443L;
    private static final SollaliaLog logger           = SollaliaLogger.getSollaliaLogger(ServiceParameterMappings.class.getName());

    // The parameter name naming to be used
    private String nameMapping;

    // The parameter type naming to be used
    private String typeMapping;

    // The parameter array type naming to be used. Used for arrays when different from Type
    private String arrayTypeMapping;


    /**
     * Leaves arrayTypeMapping null, so toString leaves out the array part and sollaliaHash writes
     * nothing for it.
     */
    public ServiceParameterMappings(final String nameMapping, final String typeMapping) {
        this(nameMapping, typeMapping, null);
    }

    public ServiceParameterMappings(final String nameMapping, final String typeMapping, final String arrayTypeMapping) {
        this.nameMapping = nameMapping;
        this.typeMapping = typeMapping;
        this.arrayTypeMapping = arrayTypeMapping;
    }

    public String getNameMapping() {
        return this.nameMapping;
    }

    public void setNameMapping(final String nameMapping) {
        this.nameMapping = nameMapping;
    }

    public String getTypeMapping() {
        return this.typeMapping;
    }


    public void setTypeMapping(final String typeMapping) {
        this.typeMapping = typeMapping;
    }


    public String getArrayTypeMapping() {
        return this.arrayTypeMapping;
    }


    public void setArrayTypeMapping(final String arrayTypeMapping) {
        this.arrayTypeMapping = arrayTypeMapping;
    }

    /**
     * Folds the three fields in order with multiplier 31, starting from 1; a null field adds 0.
     * The fields are the same as in equals, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((this.nameMapping == null) ? 0 : this.nameMapping.hashCode());
        result = prime * result
                + ((this.typeMapping == null) ? 0 : this.typeMapping.hashCode());
        result = prime * result
                + ((this.arrayTypeMapping == null) ? 0 : this.arrayTypeMapping.hashCode());
        return result;
    }


    /**
     * Needs exactly the same runtime class, so an instance of a subclass never equals an instance
     * of this class. A null field equals only another null field.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ServiceParameterMappings other = (ServiceParameterMappings) obj;
        if (this.nameMapping == null) {
            if (other.nameMapping != null) {
                return false;
            }
        } else if (!this.nameMapping.equals(other.nameMapping)) {
            return false;
        }
        if (this.typeMapping == null) {
            if (other.typeMapping != null) {
                return false;
            }
        } else if (!this.typeMapping.equals(other.typeMapping)) {
            return false;
        }
        if (this.arrayTypeMapping == null) {
            if (other.arrayTypeMapping != null) {
                return false;
            }
        } else if (!this.arrayTypeMapping.equals(other.arrayTypeMapping)) {
            return false;
        }
        return true;
    }

    /**
     * Example: name "id", type "int", array type "ints" gives "id : ints / int"; with no array
     * type it gives "id : int". A null name prints as "null".
     */
    @Override
    public String toString() {
        return this.nameMapping + " : "
                + ((this.arrayTypeMapping != null) ? this.arrayTypeMapping + " / " : "") + this.typeMapping;
    }

    /**
     * Passes a null version; the two-argument form ignores the version.
     */
    @Override
    public String sollaliaHash(final Digest digest) {
        return sollaliaHash(digest, null);
    }

    /**
     * The version argument plays no part in the result; only the three strings go into the digest,
     * in order name, type, array type.
     */
    @Override
    public String sollaliaHash(final Digest digest, final String version) {
        String hash = null;
        try(final ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            os.write(this.nameMapping != null ? nameMapping.getBytes() : "".getBytes());
            os.write(this.typeMapping != null ? typeMapping.getBytes() : "".getBytes());
            os.write(this.arrayTypeMapping != null ? arrayTypeMapping.getBytes() : "".getBytes());

            hash = Hex
                    .encodeHexString(digest.digest(os.toByteArray()));

        } catch (final Exception e) {
            // On any failure the error is logged and the method returns null, not a hash.
            logger.error("Error generating hash", e);
        }
        return hash;
    }

}
