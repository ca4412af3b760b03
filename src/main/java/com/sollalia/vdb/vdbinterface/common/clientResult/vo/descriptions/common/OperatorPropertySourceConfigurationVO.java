/*
 * Holds a named set of three-state Boolean flags that say which query operators and term forms a
 * source supports, and turns the flags that are set into readable multi-line text. Each flag has a
 * plain getter and setter, and the class keeps no rule that links one flag to another. toString
 * walks the flags in a fixed order and passes each to getFieldText, so a flag left null drops out
 * of the text while true and false both appear.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class OperatorPropertySourceConfigurationVO extends VDBObject {

    /**
     * Fixed serialization version id; if instances are serialized, changing it makes forms written
     * under the old value fail to deserialize.
     */
    protected static final long serialVersionUID = 5673749949566948364L;
    
    /**
     * Operator name; setName trims it, but the one-argument constructor stores it untrimmed, so
     * leading or trailing spaces can only survive through the constructor.
     */
    private String name;
    /**
     * Every supports flag is a Boolean rather than a boolean, so it can be null as well as true or
     * false; toString leaves null flags out, and unboxing a null returned by a getter throws
     * NullPointerException.
     */
    private Boolean supportsAnd;
    private Boolean supportsOr;
    private Boolean supportsNot;
    private Boolean supportsExactSearch;
    /**
     * The four wildcard flags cross One/Multi with FirstPosition/RestPosition; each is set on its
     * own, and none implies another.
     */
    private Boolean supportsOneWildcardsFirstPosition;
    private Boolean supportsOneWildcardsRestPosition;
    private Boolean supportsMultiWildcardsFirstPosition;
    private Boolean supportsMultiWildcardsRestPosition;
    /**
     * Fuzzy, proximity and boosting terms each have a pair of flags, one for the form with its
     * extra value (maximum distance, minimum relevance, boosting factor) and one for the form
     * without it; the two flags of a pair are stored separately and may hold any mix of true,
     * false and null.
     */
    private Boolean supportsFuzzyTermsWithoutMaximumDistance;
    private Boolean supportsFuzzyTermsWithMaximumDistance;
    private Boolean supportsProximityTermsWithoutMinimumRelevance;
    private Boolean supportsProximityTermsWithMinimumRelevance;
    private Boolean supportsBoostingTermsWithoutBoostingFactor;
    private Boolean supportsBoostingTermsWithBoostingFactor;
    /**
     * Inclusive and exclusive range searches are separate flags, so a source can report support
     * for one without the other.
     */
    private Boolean supportsInclusiveRangeSearches;
    private Boolean supportsExclusiveRangeSearches;
    /**
     * Neither constructor sets any flag, so both grouping flags, like all the others, start null.
     */
    private Boolean supportsGrouping;
    private Boolean supportsFieldGrouping;

    /**
     * @return the supportsFieldGrouping
     */
    public Boolean getSupportsFieldGrouping() {

        // Returned as stored: null means the flag was never set, and callers must tell that apart
        // from false.
        return supportsFieldGrouping;
    }

    /**
     * @param supportsFieldGrouping
     *            the supportsFieldGrouping to set
     */
    public void setSupportsFieldGrouping(Boolean supportsFieldGrouping) {

        // Stores the value as given, including null, which removes this flag from the toString
        // output.
        this.supportsFieldGrouping = supportsFieldGrouping;
    }

    /**
     * @return the supportsGrouping
     */
    public Boolean getSupportsGrouping() {

        return supportsGrouping;
    }

    /**
     * @param supportsGrouping
     *            the supportsGrouping to set
     */
    public void setSupportsGrouping(Boolean supportsGrouping) {

        this.supportsGrouping = supportsGrouping;
    }

    /**
     * Leaves the name and every flag null; the name can be filled in later through setName.
     */
    public OperatorPropertySourceConfigurationVO() {

        super();
    }

    /**
     * Stores the name as given, without the trimming that setName does, and leaves every flag
     * null.
     */
    public OperatorPropertySourceConfigurationVO(final String name) {

        super();
        this.name = name;
    }

    /**
     * @return the name
     */
    @Override
    public String getName() {

        // Returns the stored name, which is trimmed only if it came in through setName.
        return this.name;
    }

    /**
     * @param name
     *            the name to set
     */
    @Override
    public void setName(final String name) {

        // Trims leading and trailing whitespace before storing, so "  AND " is kept as "AND"; a
        // null argument throws NullPointerException from trim() instead of clearing the name.
        this.name = name.trim();
    }

    /**
     * @return the supportsAnd
     */
    public Boolean getSupportsAnd() {

        return this.supportsAnd;
    }

    /**
     * @param supportsAnd
     *            the supportsAnd to set
     */
    public void setSupportsAnd(final Boolean supportsAnd) {

        this.supportsAnd = supportsAnd;
    }

    /**
     * @return the supportsBoostingTermsWithBoostingFactor
     */
    public Boolean getSupportsBoostingTermsWithBoostingFactor() {

        return this.supportsBoostingTermsWithBoostingFactor;
    }

    /**
     * @param supportsBoostingTermsWithBoostingFactor
     *            the supportsBoostingTermsWithBoostingFactor to set
     */
    public void setSupportsBoostingTermsWithBoostingFactor(final Boolean supportsBoostingTermsWithBoostingFactor) {

        this.supportsBoostingTermsWithBoostingFactor = supportsBoostingTermsWithBoostingFactor;
    }

    /**
     * @return the supportsBoostingTermsWithoutBoostingFactor
     */
    public Boolean getSupportsBoostingTermsWithoutBoostingFactor() {

        return this.supportsBoostingTermsWithoutBoostingFactor;
    }

    /**
     * @param supportsBoostingTermsWithoutBoostingFactor
     *            the supportsBoostingTermsWithoutBoostingFactor to set
     */
    public void setSupportsBoostingTermsWithoutBoostingFactor(final Boolean supportsBoostingTermsWithoutBoostingFactor) {

        this.supportsBoostingTermsWithoutBoostingFactor = supportsBoostingTermsWithoutBoostingFactor;
    }

    /**
     * @return the supportsExactSearch
     */
    public Boolean getSupportsExactSearch() {

        return this.supportsExactSearch;
    }

    /**
     * @param supportsExactSearch
     *            the supportsExactSearch to set
     */
    public void setSupportsExactSearch(final Boolean supportsExactSearch) {

        this.supportsExactSearch = supportsExactSearch;
    }

    /**
     * @return the supportsExclusiveRangeSearches
     */
    public Boolean getSupportsExclusiveRangeSearches() {

        return this.supportsExclusiveRangeSearches;
    }

    /**
     * @param supportsExclusiveRangeSearches
     *            the supportsExclusiveRangeSearches to set
     */
    public void setSupportsExclusiveRangeSearches(final Boolean supportsExclusiveRangeSearches) {

        this.supportsExclusiveRangeSearches = supportsExclusiveRangeSearches;
    }

    /**
     * @return the supportsFuzzyTermsWithMaximumDistance
     */
    public Boolean getSupportsFuzzyTermsWithMaximumDistance() {

        return this.supportsFuzzyTermsWithMaximumDistance;
    }

    /**
     * @param supportsFuzzyTermsWithMaximumDistance
     *            the supportsFuzzyTermsWithMaximumDistance to set
     */
    public void setSupportsFuzzyTermsWithMaximumDistance(final Boolean supportsFuzzyTermsWithMaximumDistance) {

        this.supportsFuzzyTermsWithMaximumDistance = supportsFuzzyTermsWithMaximumDistance;
    }

    /**
     * @return the supportsFuzzyTermsWithoutMaximumDistance
     */
    public Boolean getSupportsFuzzyTermsWithoutMaximumDistance() {

        return this.supportsFuzzyTermsWithoutMaximumDistance;
    }

    /**
     * @param supportsFuzzyTermsWithoutMaximumDistance
     *            the supportsFuzzyTermsWithoutMaximumDistance to set
     */
    public void setSupportsFuzzyTermsWithoutMaximumDistance(final Boolean supportsFuzzyTermsWithoutMaximumDistance) {

        this.supportsFuzzyTermsWithoutMaximumDistance = supportsFuzzyTermsWithoutMaximumDistance;
    }

    /**
     * @return the supportsInclusiveRangeSearches
     */
    public Boolean getSupportsInclusiveRangeSearches() {

        return this.supportsInclusiveRangeSearches;
    }

    /**
     * @param supportsInclusiveRangeSearches
     *            the supportsInclusiveRangeSearches to set
     */
    public void setSupportsInclusiveRangeSearches(final Boolean supportsInclusiveRangeSearches) {

        this.supportsInclusiveRangeSearches = supportsInclusiveRangeSearches;
    }

    /**
     * @return the supportsMultiWildcardsFirstPosition
     */
    public Boolean getSupportsMultiWildcardsFirstPosition() {

        return this.supportsMultiWildcardsFirstPosition;
    }

    /**
     * @param supportsMultiWildcardsFirstPosition
     *            the supportsMultiWildcardsFirstPosition to set
     */
    public void setSupportsMultiWildcardsFirstPosition(final Boolean supportsMultiWildcardsFirstPosition) {

        this.supportsMultiWildcardsFirstPosition = supportsMultiWildcardsFirstPosition;
    }

    /**
     * @return the supportsMultiWildcardsRestPosition
     */
    public Boolean getSupportsMultiWildcardsRestPosition() {

        return this.supportsMultiWildcardsRestPosition;
    }

    /**
     * @param supportsMultiWildcardsRestPosition
     *            the supportsMultiWildcardsRestPosition to set
     */
    public void setSupportsMultiWildcardsRestPosition(final Boolean supportsMultiWildcardsRestPosition) {

        this.supportsMultiWildcardsRestPosition = supportsMultiWildcardsRestPosition;
    }

    /**
     * @return the supportsNot
     */
    public Boolean getSupportsNot() {

        return this.supportsNot;
    }

    /**
     * @param supportsNot
     *            the supportsNot to set
     */
    public void setSupportsNot(final Boolean supportsNot) {

        this.supportsNot = supportsNot;
    }

    /**
     * @return the supportsOneWildcardsFirstPosition
     */
    public Boolean getSupportsOneWildcardsFirstPosition() {

        return this.supportsOneWildcardsFirstPosition;
    }

    /**
     * @param supportsOneWildcardsFirstPosition
     *            the supportsOneWildcardsFirstPosition to set
     */
    public void setSupportsOneWildcardsFirstPosition(final Boolean supportsOneWildcardsFirstPosition) {

        this.supportsOneWildcardsFirstPosition = supportsOneWildcardsFirstPosition;
    }

    /**
     * @return the supportsOneWildcardsRestPosition
     */
    public Boolean getSupportsOneWildcardsRestPosition() {

        return this.supportsOneWildcardsRestPosition;
    }

    /**
     * @param supportsOneWildcardsRestPosition
     *            the supportsOneWildcardsRestPosition to set
     */
    public void setSupportsOneWildcardsRestPosition(final Boolean supportsOneWildcardsRestPosition) {

        this.supportsOneWildcardsRestPosition = supportsOneWildcardsRestPosition;
    }

    /**
     * @return the supportsOr
     */
    public Boolean getSupportsOr() {

        return this.supportsOr;
    }

    /**
     * @param supportsOr
     *            the supportsOr to set
     */
    public void setSupportsOr(final Boolean supportsOr) {

        this.supportsOr = supportsOr;
    }

    /**
     * @return the supportsProximityTermsWithMinimumRelevance
     */
    public Boolean getSupportsProximityTermsWithMinimumRelevance() {

        return this.supportsProximityTermsWithMinimumRelevance;
    }

    /**
     * @param supportsProximityTermsWithMinimumRelevance
     *            the supportsProximityTermsWithMinimumRelevance to set
     */
    public void setSupportsProximityTermsWithMinimumRelevance(final Boolean supportsProximityTermsWithMinimumRelevance) {

        this.supportsProximityTermsWithMinimumRelevance = supportsProximityTermsWithMinimumRelevance;
    }

    /**
     * @return the supportsProximityTermsWithoutMinimumRelevance
     */
    public Boolean getSupportsProximityTermsWithoutMinimumRelevance() {

        return this.supportsProximityTermsWithoutMinimumRelevance;
    }

    /**
     * @param supportsProximityTermsWithoutMinimumRelevance
     *            the supportsProximityTermsWithoutMinimumRelevance to set
     */
    public void setSupportsProximityTermsWithoutMinimumRelevance(
            final Boolean supportsProximityTermsWithoutMinimumRelevance) {

        this.supportsProximityTermsWithoutMinimumRelevance = supportsProximityTermsWithoutMinimumRelevance;
    }

    @Override
    public String toString() {

        // With name "AND", supportsAnd true, supportsNot false and every other flag null, the
        // result is "[ operator name : AND,\n\tsupports And (true),\n\tsupports Not (false) ]".
        final StringBuffer buffer = new StringBuffer();

        // The name is appended directly, so a null name shows as the text null; every flag after
        // it goes through getFieldText with the same ",\n\t" prefix, which puts each present flag
        // on its own tab-indented line after a comma.
        buffer.append("[ operator name : ").append(this.name);
        // The order of these calls fixes the order of the output, and a null flag adds nothing, so
        // it leaves no stray comma or blank line.
        buffer.append(getFieldText("supports And", this.supportsAnd, ",\n\t"));
        buffer.append(getFieldText("supports Or", this.supportsOr, ",\n\t"));
        buffer.append(getFieldText("supports Not", this.supportsNot, ",\n\t"));
        buffer.append(getFieldText("supports Exact Search", this.supportsExactSearch, ",\n\t"));
        buffer.append(getFieldText("supports One Wildcards First Position", this.supportsOneWildcardsFirstPosition,
                ",\n\t"));
        buffer.append(getFieldText("supports One Wildcards Rest Position", this.supportsOneWildcardsRestPosition,
                ",\n\t"));
        buffer.append(getFieldText("supports Multi Wildcards First Position", this.supportsMultiWildcardsFirstPosition,
                ",\n\t"));
        buffer.append(getFieldText("supports Multi Wildcards Rest Position", this.supportsMultiWildcardsRestPosition,
                ",\n\t"));
        buffer.append(getFieldText("supports Fuzzy Terms Without Maximum Distance",
                this.supportsFuzzyTermsWithoutMaximumDistance, ",\n\t"));
        buffer.append(getFieldText("supports Fuzzy Terms With Maximum Distance",
                this.supportsFuzzyTermsWithMaximumDistance, ",\n\t"));
        buffer.append(getFieldText("supports Proximity Terms Without Minimum Relevance",
                this.supportsProximityTermsWithoutMinimumRelevance, ",\n\t"));
        buffer.append(getFieldText("supports Proximity Terms With Minimum Relevance",
                this.supportsProximityTermsWithMinimumRelevance, ",\n\t"));
        // These labels are the exact text printed and are not derived from the field names, so
        // renaming a field does not change the output.
        buffer.append(getFieldText("supports Bootsting Terms Without Boosting Factor",
                this.supportsBoostingTermsWithoutBoostingFactor, ",\n\t"));
        buffer.append(getFieldText("supports Bootsting Terms With Boosting Factor",
                this.supportsBoostingTermsWithBoostingFactor, ",\n\t"));
        buffer.append(getFieldText("supports Inclusive Range Search", this.supportsInclusiveRangeSearches, ",\n\t"));
        buffer.append(getFieldText("supports Exclusive Range Search", this.supportsExclusiveRangeSearches, ",\n\t"));
        buffer.append(getFieldText("supports Grouping", this.supportsGrouping, ",\n\t"));
        buffer.append(getFieldText("supports Field Grouping", this.supportsFieldGrouping, ",\n\t"));
        // The closing bracket follows the last present flag directly; with every flag null the
        // whole result is "[ operator name : " plus the name plus " ]".
        buffer.append(" ]");

        return buffer.toString();
    }

    /**
     * Builds prefix, label and the flag's value in parentheses; for example (",\n\t", "supports
     * Or", FALSE) in that order of meaning gives ",\n\tsupports Or (false)", while a null flag
     * gives nothing, so callers can append the result without a check.
     */
    private String getFieldText(final String fieldName, final Boolean field, final String prefix) {

        if(field != null) {
            return prefix + fieldName + " (" + field.toString() + ")";
        }
        // Returns an empty string rather than null, because appending a null String to a
        // StringBuffer would insert the text null.
        return "";
    }
}
