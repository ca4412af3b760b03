/*
 * Describes a field reference: a field name, optional view and database names, and an ordered
 * chain of nested subfields. Equality, hashing and the hash digest use all four parts, while
 * sorting uses a name string of database, view and field that is built on first use. startsWith
 * tests whether another field is a prefix of this one. replaceStart swaps such a prefix for
 * another field and keeps the remaining subfields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import org.apache.commons.codec.binary.Hex;
import com.sollalia.util.hash.HashUtils;
import com.sollalia.util.hash.IHasheable;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class FieldVO extends FunctionParameterVO implements Comparable<FieldVO>, IHasheable {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(FieldVO.class.getName());

    protected static final long serialVersionUID = 3257282526518063667L;

    /**
     * Shared instance for the * field, with no view, database or subfields.
     */
    public static final FieldVO ALL_FIELDS = new FieldVO("*");

    protected String viewName; // optional

    protected String databaseName;//optional

    protected String fieldName;

    /**
     * getFullFieldName builds this on first use. It is not serialized, so it is rebuilt after
     * deserialization.
     */
    private transient String _fullFieldName = null;

    /**
     * Non-null after construction: each constructor either keeps this list or replaces it with a
     * new non-null list.
     */
    protected LinkedList<SubFieldVO> subFields = new LinkedList<>(); // can be nested

    public FieldVO (final String fieldName, final String viewName){

        setFieldName(fieldName);
        setViewName(viewName);
    }

    public FieldVO (final String fieldName, final String viewName, final String viewDatabase){

        setFieldName(fieldName);
        setViewName(viewName);
        setDatabaseName(viewDatabase);
    }

    public FieldVO (final String fieldName, final String viewName, final String viewDatabase,
            final List<SubFieldVO> subFields){

        setFieldName(fieldName);
        setViewName(viewName);
        setDatabaseName(viewDatabase);
        setSubFields(subFields);
    }

    public FieldVO (final String fieldName, final String viewName, final List<SubFieldVO> subFields){

        setFieldName(fieldName);
        setViewName(viewName);
        setSubFields(subFields);
    }

    /**
     * Leaves the view and database null and the subfields empty; a null name leaves fieldName
     * null.
     */
    public FieldVO (final String fieldName){

        if (fieldName != null){
            this.fieldName = fieldName;
        }
    }

    @Override
    public int getType(){

        return FunctionParameterVO.FIELD;
    }

    public String getFieldName(){
        return this.fieldName;
    }


    public void setFieldName(final String fieldName) {

        this.fieldName = fieldName;
    }

    public String getViewName(){

        return this.viewName;
    }

    public void setViewName(final String viewName){

        this.viewName = viewName;
    }

    public boolean hasSubFields(){

        return this.subFields.size() > 0;
    }

    public LinkedList<SubFieldVO> getSubFields(){

        return this.subFields;
    }

    /**
     * Copies the given list into a new LinkedList, so later changes to the argument do not affect
     * this field; the SubFieldVO objects themselves are shared.
     */
    public void setSubFields(final List<SubFieldVO> subFieldsList){

        this.subFields = new LinkedList<>(subFieldsList);
    }

    public void addSubField(final SubFieldVO subField){

        this.subFields.add(subField);
    }

    public void addSubFields(final List<SubFieldVO> subField){

        this.subFields.addAll(subField);
    }

    public SubFieldVO getFstSubField(){
        if (this.subFields.size() > 0){
            return this.subFields.get(0);
        }

        return null;
    }

    /**
     * Returns null instead of throwing when there are no subfields, as getFstSubField does.
     */
    public SubFieldVO removeFstSubField(){
        if (this.subFields.size() > 0){
            return this.subFields.remove(0);
        }

        return null;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Compares classes with getClass, so a subclass instance never equals a plain FieldVO,
        // even when all parts match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final FieldVO fieldVO = (FieldVO) o;

        return Objects.equals(this.viewName, fieldVO.viewName)
                && Objects.equals(this.databaseName, fieldVO.databaseName)
                && Objects.equals(this.fieldName, fieldVO.fieldName)
                && Objects.equals(this.subFields, fieldVO.subFields);
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, which keeps the two consistent.
        return Objects.hash(this.viewName, this.databaseName, this.fieldName, this.subFields);
    }

    @Override
    public void accept(final FunctionVisitor visitor) {

        visitor.visite(this);
    }

    @Override
    public FunctionParameterVO copy() {
        // The new field gets its own subfield list through setSubFields, but it shares the
        // SubFieldVO objects with this one.
        return new FieldVO(getFieldName(), getViewName(), getDatabaseName(), getSubFields());
    }

    /**
     * True when f is a prefix of this field: the view, database and field names match ignoring
     * case, and f's subfields equal this field's first subfields, in order. If this field has a
     * view, f must have the same view, and a database on either side must be matched on the other.
     * If this field has no view, f must have none either. Example: db.v.f.a.b starts with db.v.f.a
     * but not with v.f.a. fieldName must be non-null.
     */
    public boolean startsWith(final FieldVO f){
        if (this.viewName != null){
            if (f.viewName==null){
                return false;
            }
            if (!this.viewName.equalsIgnoreCase(f.viewName)){
                return false;
            }
            if (f.databaseName!=null && this.databaseName==null){
                return false;
            }
            if (this.databaseName != null){
                if (f.databaseName==null){
                    return false;
                }
                if (!this.databaseName.equalsIgnoreCase(f.databaseName)){
                    return false;
                }
            }
        }else if (f.viewName!= null){
            return false;
        }
        if (!this.fieldName.equalsIgnoreCase(f.fieldName)){
            return false;
        }
        // A prefix cannot have more subfields than the field it prefixes.
        if (this.subFields.size()<f.subFields.size()){
            return false;
        }
        for (int i=0; i<f.subFields.size(); i++){
            final SubFieldVO s1 = this.subFields.get(i);
            final SubFieldVO s2 = f.subFields.get(i);
            try{
                if (!s1.equals(s2)){
                    return false;
                }
            }catch (final ClassCastException cce){
                return false;
            }
        }
        return true;
    }

    public String getDatabaseName() {
        return this.databaseName;
    }

    public void setDatabaseName(final String databaseName) {
        this.databaseName = databaseName;
    }

    /**
     * Builds a new field from the replacement's names and subfields, followed by this field's
     * subfields past the prefix's subfield count. It does not check that the prefix matches; only
     * the prefix's subfield count is used. Example: this f.a.b.c, with prefix f.a and replacement
     * g.x, gives g.x.b.c.
     */
    public FieldVO replaceStart(final FieldVO prefix, final FieldVO replacement){
        final FieldVO newField = new FieldVO(replacement.getFieldName(), replacement.getViewName(),
                replacement.getDatabaseName());
        newField.addSubFields(replacement.getSubFields());
        for (int i=prefix.subFields.size(); i<this.subFields.size(); i++){
            newField.addSubField(this.subFields.get(i));
        }
        return newField;
    }

    /**
     * Joins the parts with no separators, so database db, view v and field f give dbvf; the
     * database is used only when a view is set. The result is cached on the first call and reused
     * after that.
     */
    private String getFullFieldName() {
        if (this._fullFieldName == null) {
            if (this.viewName == null) {
                this._fullFieldName = this.fieldName;
            } else {
                if (this.databaseName == null) {
                    this._fullFieldName = this.viewName + this.fieldName;
                } else {
                    this._fullFieldName = this.databaseName + this.viewName + this.fieldName;
                }
            }
        }

        return this._fullFieldName;
    }

    @Override
    public int compareTo(final FieldVO o) {
        // Rejects null with a NullPointerException whose message names this field, instead of
        // ordering it.
        if (o == null) {
            throw new NullPointerException("Comparing the \"" + getFullFieldName() + "\" FieldVO object with NULL");
        }

        return getFullFieldName().compareTo(o.getFullFieldName());
    }

    @Override
    public String sollaliaHash(final Digest digest) {
        // Same as the versioned form, called with a null version.
        return sollaliaHash(digest, null);
    }

    @Override
    public String sollaliaHash(final Digest digest, final String version) {
        // Stays null if writing or digesting fails; the error is logged and null is returned.
        String hash = null;

        try (final ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            // A missing view, database or field name adds no bytes; names are encoded with the
            // platform default charset.
            os.write((this.viewName != null ? this.viewName.getBytes() : "".getBytes()));
            os.write((this.databaseName != null ? this.databaseName.getBytes() : "".getBytes()));
            os.write((this.fieldName != null ? this.fieldName.getBytes() : "".getBytes()));
            final StringBuilder hashBuilder = new StringBuilder(16);

            // Appends each subfield's own hash string in list order, so the same subfields in a
            // different order feed different input to the digest.
            for (final SubFieldVO subField : this.subFields) {
                hashBuilder.append(HashUtils.sollaliaHash(digest, version, subField));
            }

            os.write(hashBuilder.toString().getBytes());
            // Returns the digest as a lowercase hex string.
            hash = Hex.encodeHexString(digest.digest(os.toByteArray()));
        } catch (final Exception e) {
            logger.error("Error generating hash", e);
        }

        return hash;
    }
}
