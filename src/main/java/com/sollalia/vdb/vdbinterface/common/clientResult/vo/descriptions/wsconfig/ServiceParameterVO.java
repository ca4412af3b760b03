/*
 * Describes one parameter of a web service configuration. It holds flags (set, obligatory, offset,
 * fetch, context variable, order-by, HTML-escaped), a direction, the view field it maps to, its
 * type, an operator and rename mappings keyed by string. The name is kept in the inherited
 * VDBObject field. equals and hashCode cover the name and every field declared here. sollaliaHash
 * writes the fields into a byte buffer in a fixed order and digests it. The schema mapping and the
 * rename mappings go into the hash only when the version is null or at least MIN_VERSION.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import org.apache.commons.codec.binary.Hex;
import com.sollalia.util.hash.HashUtils;
import com.sollalia.util.hash.IHasheable;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.Utils;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Objects;

/**
 * <p><b>Description:</b> Information about a SetParameter used in the WebService configuration.</p> 
 */
public class ServiceParameterVO extends VDBObject implements Cloneable, IHasheable {

    protected static final long         serialVersionUID = -718704933196293330L;
    protected static final SollaliaLog logger          = SollaliaLogger
                                                             .getSollaliaLogger(ServiceParameterVO.class
                                                                     .getName());

    /**
     * Lowest version, checked with Utils.isGreaterThanEqual, for which sollaliaHash adds the
     * schema mapping and rename mappings hashes.
     */
    private static final String MIN_VERSION = "8.0.8";

    /**
     * Gives the direction a parameter flows; a new parameter starts as INPUT_OUTPUT.
     */
    public static enum Direction {
        INPUT_ONLY,
        OUTPUT_ONLY,
        INPUT_OUTPUT;
        /**
         * INPUT_OUTPUT maps to an empty string, not its name; the other two return their own
         * names. No current constant reaches the default branch.
         */
        public String toVQL() {
            switch (this) {
                case INPUT_ONLY:
                    return "INPUT_ONLY";
                case INPUT_OUTPUT:
                    return "";
                case OUTPUT_ONLY:
                    return "OUTPUT_ONLY";
                default:
                    return null;
            }
        }
    }


    // If it is set parameter or not
    private boolean setParameter = false;

    // If it is obligatory
    private boolean obligatory = false;

    // Field of the View which is mapped to it
    private FieldVO schemaMapping = null;

    // Field type
    private TypeVO parameterType = null;

    // Operator to use
    private String operator = null;

    // Rename mappings of the parameter
    private Map<String, ServiceParameterMappings> renameMappings = null;

    // If the set parameter is an offset parameter
    private boolean offsetParam = false;

    // If the set parameter is a fetch parameter
    private boolean fetchParam = false;

    // If the set parameter is a context variable
    private boolean contextVar = false;

    /**
     * Marks an order-by parameter; it counts in equals, hashCode and sollaliaHash like the other
     * flags.
     */
    private boolean orderByParam = false;

    // To differentiate parameters between incoming and outgoing
    private Direction direction = Direction.INPUT_OUTPUT;

    /**
     * Counts in equals, hashCode and sollaliaHash; toString adds its line only when it is true.
     */
    private boolean htmlEscaped = false;
    
    /**
     * Stores the name through the inherited setName, so getName and getParameterName return it.
     */
    public ServiceParameterVO(final String parameterName, final boolean setParameter) {
        super();
        setName(parameterName);
        this.setParameter = setParameter;
    }

    /**
     * Same as the two-argument form with setParameter left false.
     */
    public ServiceParameterVO(final String parameterName) {
        super();
        setName(parameterName);
    }


    public boolean isSetParameter() {
        return this.setParameter;
    }


    public void setSetParameter(final boolean setParameter) {
        this.setParameter = setParameter;
    }


    public FieldVO getSchemaMapping() {
        return this.schemaMapping;
    }

    public void setSchemaMapping(final FieldVO schemaMapping) {
        this.schemaMapping = schemaMapping;
    }


    public String getOperator() {
        return this.operator;
    }


    public void setOperator(final String operator) {
        this.operator = operator;
    }


    public boolean isObligatory() {
        return this.obligatory;
    }


    public void setObligatory(final boolean obligatory) {
        this.obligatory = obligatory;
    }

    /**
     * Another name for getName; sollaliaHash and its error log read the name through this method.
     */
    public String getParameterName() {
        return getName();
    }

    public TypeVO getParameterType() {
        return this.parameterType;
    }

    public void setParameterType(final TypeVO parameterType) {
        this.parameterType = parameterType;
    }

    public boolean isOffsetParam() {
        return offsetParam;
    }


    public void setOffsetParam(final boolean offsetParam) {
        this.offsetParam = offsetParam;
    }


    public boolean isFetchParam() {
        return fetchParam;
    }


    public void setFetchParam(final boolean fetchParam) {
        this.fetchParam = fetchParam;
    }


    public boolean isContextVar() {
        return contextVar;
    }


    public void setContextVar(final boolean contextVar) {
        this.contextVar = contextVar;
    }


    public void setOrderByParam(final boolean orderByParam) {
        this.orderByParam = orderByParam;
    }


    public boolean isOrderByParam() {
        return orderByParam;
    }


    /**
     * Returns the stored map itself, so changes made through it alter equals, hashCode and
     * sollaliaHash for this object.
     */
    public Map<String, ServiceParameterMappings> getRenameMappings() {
        return renameMappings;
    }


    /**
     * Keeps the given map reference as it is; null is allowed and hashes as empty.
     */
    public void setRenameMappings(final Map<String, ServiceParameterMappings> renameMappings) {
        this.renameMappings = renameMappings;
    }


    public Direction getDirection() {
        return direction;
    }


    public void setDirection(final Direction direction) {
        this.direction = direction;
    }


    public boolean isHtmlEscaped() {
        return htmlEscaped;
    }


    public void setHtmlEscaped(final boolean htmlEscaped) {
        this.htmlEscaped = htmlEscaped;
    }


    /** 
     * Method to clone the object (returns a shallow copy)
     */
    @Override
    public Object clone() {
        // Callers get an Object and must cast it; if super.clone throws
        // CloneNotSupportedException, null comes back instead of a copy.
        try {
            return (ServiceParameterVO) super.clone();
        } catch (final CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Starts at 1 and multiplies by 31 for each field, in a fixed order. A boolean adds 1231 when
     * true and 1237 when false, and a null reference adds 0. It covers the same fields as equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getName() == null) ? 0 : getName().hashCode());
        result = prime * result + (this.contextVar ? 1231 : 1237);
        result = prime * result + ((this.direction == null) ? 0 : this.direction.hashCode());
        result = prime * result + (this.fetchParam ? 1231 : 1237);
        result = prime * result + (this.htmlEscaped ? 1231 : 1237);
        result = prime * result + (this.obligatory ? 1231 : 1237);
        result = prime * result + (this.offsetParam ? 1231 : 1237);
        result = prime * result + (this.orderByParam ? 1231 : 1237);
        result = prime * result + ((this.operator == null) ? 0 : this.operator.hashCode());
        result = prime * result + ((this.parameterType == null) ? 0 : this.parameterType.hashCode());
        result = prime * result + ((this.renameMappings == null) ? 0 : this.renameMappings.hashCode());
        result = prime * result + ((this.schemaMapping == null) ? 0 : this.schemaMapping.hashCode());
        result = prime * result + (this.setParameter ? 1231 : 1237);
        return result;
    }

    /**
     * Needs exactly the same runtime class, then compares the name and every field declared here.
     * The enum direction is compared by identity, and the map with Map.equals, so entry contents
     * count and insertion order does not.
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
        final ServiceParameterVO other = (ServiceParameterVO) obj;
        if (getName() == null) {
            if (other.getName() != null) {
                return false;
            }
        } else if (!getName().equals(other.getName())) {
            return false;
        }
        if (this.contextVar != other.contextVar) {
            return false;
        }
        if (this.direction != other.direction) {
            return false;
        }
        if (this.fetchParam != other.fetchParam) {
            return false;
        }
        if (this.htmlEscaped != other.htmlEscaped) {
            return false;
        }
        if (this.obligatory != other.obligatory) {
            return false;
        }
        if (this.offsetParam != other.offsetParam) {
            return false;
        }
        if (this.orderByParam != other.orderByParam) {
            return false;
        }
        if (this.operator == null) {
            if (other.operator != null) {
                return false;
            }
        } else if (!this.operator.equals(other.operator)) {
            return false;
        }
        if (this.parameterType == null) {
            if (other.parameterType != null) {
                return false;
            }
        } else if (!this.parameterType.equals(other.parameterType)) {
            return false;
        }
        if (this.renameMappings == null) {
            if (other.renameMappings != null) {
                return false;
            }
        } else if (!this.renameMappings.equals(other.renameMappings)) {
            return false;
        }
        if (this.schemaMapping == null) {
            if (other.schemaMapping != null) {
                return false;
            }
        } else if (!this.schemaMapping.equals(other.schemaMapping)) {
            return false;
        }
        if (this.setParameter != other.setParameter) {
            return false;
        }
        return true;
    }


    /**
     * Builds a multi-line text. After "type: " comes a newline, so the type appears alone on the
     * next line. The contextVar and obligatory flags are not printed.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Name: ");
        sb.append(getName()).append("\n");
        sb.append("schema name: '").append(this.schemaMapping + "', type: ").append("\n");
        sb.append(this.parameterType).append("\n");
        sb.append("operator: '" + this.operator + "'").append("\n");
        sb.append("set parameter: ").append(this.setParameter).append("\n");
        sb.append("rename mappings: '").append(this.renameMappings).append("'").append("\n");
        sb.append("offset parameter: ").append(this.offsetParam).append("\n");
        sb.append("fetch parameter: ").append(this.fetchParam).append("\n");
        sb.append("orderBy parameter: ").append(this.orderByParam).append("\n");
        sb.append("direction : ").append(this.direction).append("\n");
        if (this.htmlEscaped) {
            sb.append("HTML escaped field").append("\n");
        }
        return sb.toString();
    }


    /**
     * A null version takes the full layout, including the schema mapping and the rename mappings.
     */
    @Override
    public String sollaliaHash(final Digest digest) {
        return sollaliaHash(digest, null);
    }

    /**
     * Each boolean goes in as one byte, 1 or 0, through write(int). Strings go in as their bytes,
     * and null is written as empty. Changing the order of writes changes every hash.
     */
    @Override
    public String sollaliaHash(final Digest digest, final String version) {
        String hash = null;
        try(final ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            os.write(getParameterName() != null ? getParameterName().getBytes() : "".getBytes());
            os.write(this.setParameter ? 1 : 0);
            os.write(this.obligatory ? 1 : 0);
            // The type adds its toString() text, not its own sollaliaHash, so changing
            // TypeVO.toString changes this hash.
            os.write(this.parameterType != null ? String.valueOf(this.parameterType).getBytes() : "".getBytes());
            os.write(this.operator != null ? this.operator.getBytes() : "".getBytes());
            os.write(this.fetchParam ? 1 : 0);
            os.write(this.offsetParam ? 1 : 0);
            os.write(this.contextVar ? 1 : 0);
            os.write(this.orderByParam ? 1 : 0);
            // Writes the enum name such as "INPUT_OUTPUT", not the toVQL text.
            os.write(this.direction != null ? this.direction.toString().getBytes() : "".getBytes());
            os.write(this.htmlEscaped ? 1 : 0);
            // For example, version "8.0.7" leaves out the schema mapping and rename mappings,
            // while null or "8.0.8" includes both.
            if (version == null || Utils.isGreaterThanEqual(version, MIN_VERSION)) {
                os.write(HashUtils.sollaliaHash(digest, version, this.schemaMapping).getBytes());
                //Generate the hash of a map
                os.write(calculateRenameMappingsHash(digest, version));
            }
            hash = Hex
                    .encodeHexString(digest.digest(os.toByteArray()));

        } catch (final Exception e) {
            // Logs with the parameter name and leaves hash null, so callers get null on failure.
            logger.error("Error generating hash for service parameter {}", getParameterName(), e);
        }
        return hash;
    }


    /**
     * Returns empty bytes for a null map, and also for an empty map, since nothing is appended.
     * Otherwise, for each entry, it appends the decimal text of Objects.hash(key, hash of the
     * value), which works out to 31*(31+key.hashCode())+valueHash.hashCode(). The text follows the
     * map's own iteration order, so the same entries in a different order give different bytes.
     * The capacity of 8 only sizes the builder.
     */
    private byte[] calculateRenameMappingsHash(final Digest digest, final String version){
        if (this.renameMappings == null){
            return "".getBytes();
        }
        final StringBuilder hashOfMapBuilder = new StringBuilder(8);
        for(final Map.Entry<String, ServiceParameterMappings> entry: this.renameMappings.entrySet()) {
            hashOfMapBuilder.append(Objects.hash(entry.getKey(), HashUtils.sollaliaHash(digest, version, entry.getValue())));
        }
        return hashOfMapBuilder.toString().getBytes();
    }
}
