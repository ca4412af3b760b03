/*
 * Turns a condition tree into VQL text with the visitor pattern: toVQL calls accept, which
 * dispatches to one of the visite overloads, and each overload leaves its text in the shared
 * conditionVQL field. AND, OR and NOT visits recurse into their children and read that field
 * straight after each child's accept, before the next child overwrites it. Operands are rendered
 * by a Function2VQLVisitor, which receives the generateProperties flag and the hidden function
 * names at every simple-condition visit. Because results pass through one field, calls on a single
 * instance must not interleave.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.condition;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ANDConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.NOTConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ORConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.SimpleConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.LiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.RegisterLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubSelectFunctionVO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/*
 * This visitor generates the VQL of a ConditionVO object.
 */
public class Condition2VQLVisitor implements VDBObject2VQLConverter, ConditionVisitor {

    /**
     * Renders every operand (left side, right values, literals); the three-argument constructor
     * sets its database, literal placeholder and includeDatabaseAlways settings.
     */
    private final Function2VQLVisitor functionVisitor;

    // VQL generated from a Condition
    private String conditionVQL;

    /**
     * Defaults to false; copied into the function visitor at each simple condition and passed
     * along when right-hand values are rendered.
     */
    private boolean generateProperties;
    // Names of the hidden functions, passed on to the function visitor.
    private Set<String> hiddenFunctionNames;

    /**
     * Operators whose right side is wrapped in parentheses even when there is a single value,
     * unless that value is a subselect; TreeSet lookups match the exact operator string.
     */
    private static final Set<String> multivaluedOperators = new TreeSet<String>();

    static {
        // List of operators whose values can be written as a list.
        // Useful, for example, if you want to generate a query of the type
        // SELECT ... AND x NOT IN ('a', 'b', 'c')
        multivaluedOperators.add("in");
        // Stored as "notin" because the lookup uses the raw operator name, before it is written
        // out as "not in".
        multivaluedOperators.add("notin");
        multivaluedOperators.add("~");
    }

    /*
     * Public contructor without params.
     */
    public Condition2VQLVisitor() {
        // No database, placeholder or includeDatabaseAlways is set here, so the function visitor
        // keeps its own defaults.
        this.functionVisitor = new Function2VQLVisitor();
        this.generateProperties = false;
        this.hiddenFunctionNames = new TreeSet<String>();
    }

    /*
     * Public contructor with a currentDatabase
     */
    public Condition2VQLVisitor(String currentDatabase) {
        // Delegates with no literal placeholder and includeDatabaseAlways set to false.
        this(currentDatabase, null, false);
    }

    /*
     * Public contructor with a currentDatabase and a placeholder
     */
    public Condition2VQLVisitor(String currentDatabase, String placeHolderForLiteralValues, boolean includeDatabaseAlways) {
        this.functionVisitor = new Function2VQLVisitor();
        this.functionVisitor.setCurrentDatabase(currentDatabase);
        this.functionVisitor.setPlaceHolderForLiteralValues(placeHolderForLiteralValues);
        this.functionVisitor.setIncludeDatabaseAlways(includeDatabaseAlways);
        this.generateProperties = false;
        this.hiddenFunctionNames = new TreeSet<String>();
    }

    /*
     * From a ConditionVO gets the VQL.
     */
    public String toVQL(ConditionVO condition) {
        // accept dispatches back into a visite overload, which stores its text in conditionVQL for
        // this return.
        condition.accept(this);
        return this.conditionVQL;
    }

    /*
     * From a ConditionVO gets the VQL.
     */
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
        HashMap<String, String> properties) throws InvalidVDBObjectException {
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    /*
     * From a ConditionVO gets the VQL.
     */
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
        HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        // The flags, properties, vqlProperties and dbName are not used; the cast fails with
        // ClassCastException for anything that is not a ConditionVO, and the result is a
        // one-element list.
        ConditionVO condition = (ConditionVO) vdbObject;
        return Arrays.asList(this.toVQL(condition));
    }

    /**
     * Builds the tuple form for a groupfields left side, e.g. fields a, b, operator in and rows
     * (1, 2), (3, 4) give "(a, b) in ((1, 2), (3, 4))".
     */
    private String getGroupFieldsFunctionVQL(SimpleConditionVO simpleCondition) {
        StringBuffer sb = new StringBuffer();

        FunctionParameterVO left = simpleCondition.getLeft();
        // type 0: function
        if (left.getType() == FunctionParameterVO.FUNCTION) {
            FunctionVO leftFunction = (FunctionVO) left;

            // A single field is written bare, so "a in (...)" rather than "(a) in (...)".
            boolean fieldBrackets = (leftFunction.getParameters().size() > 1);
            if (fieldBrackets) {
                sb.append("(");
            }
            Iterator<FunctionParameterValueVO> leftFieldsIter = leftFunction.getParameters().iterator();
            while (leftFieldsIter.hasNext()) {
                FunctionParameterValueVO leftField = leftFieldsIter.next();
                // Parameters holding other than exactly one value are not written.
                if (leftField.getValues().size() == 1) {
                    sb.append(this.functionVisitor.toVQL(leftField.getValues().get(0)));
                    if (leftFieldsIter.hasNext()) {
                        sb.append(", ");
                    }
                }
            }
            if (fieldBrackets) {
                sb.append(")");
            }

            Iterator<FunctionParameterVO> rightIter = simpleCondition.getRigths().iterator();
            // The right-hand list is always parenthesised here, whatever the number of rows.
            sb.append(" ").append(simpleCondition.getOperatorName()).append(" (");
            while (rightIter.hasNext()) {
                FunctionParameterVO right = rightIter.next();
                // type 2: register literal
                if (right.getType() == FunctionParameterVO.REGISTERLITERAL) {
                    RegisterLiteralVO registerLiteralVO = (RegisterLiteralVO) right;

                    // A one-field row is written bare, e.g. "(1, 3)" instead of "((1), (3))".
                    boolean innerBrackets = (registerLiteralVO.getFields().size() > 1);
                    if (innerBrackets) {
                        sb.append("(");
                    }

                    Iterator<LiteralVO> literalIter = registerLiteralVO.getFields().iterator();
                    while (literalIter.hasNext()) {
                        LiteralVO literal = literalIter.next();
                        sb.append(this.functionVisitor.toVQL(literal));

                        if (literalIter.hasNext()) {
                            sb.append(", ");
                        }
                    }

                    if (innerBrackets) {
                        sb.append(")");
                    }

                    if (rightIter.hasNext()) {
                        sb.append(", ");
                    }
                }
            }
            sb.append(")");
        }

        return sb.toString();
    }

    /*
     * Visitor API.
     */
    public void visite(SimpleConditionVO simpleCondition) {
        // give information to the functionVisitor about the generateProperties property
        this.functionVisitor.setGenerateProperties(this.generateProperties);
        // Pushed on every visit so changes made through the setters after construction reach the
        // function visitor.
        this.functionVisitor.setHiddenFunctionNames(this.hiddenFunctionNames);

        StringBuffer sb = new StringBuffer();

        FunctionParameterVO left = simpleCondition.getLeft();
        // The groupfields name is matched case-sensitively.
        if (left.getType() == FunctionParameterVO.FUNCTION && "groupfields".equals(((FunctionVO) left).getName())) {
            sb.append(this.getGroupFieldsFunctionVQL(simpleCondition));
        } else {
            sb.append(this.functionVisitor.toVQL(left));
            // A boolean value expression is the left operand alone, with no operator or right
            // side.
            if (!simpleCondition.isBooleanValueExpr()) {
                sb.append(" ");
                String operator = simpleCondition.getOperatorName();
                // For exists over a subselect the operator goes in front, giving "exists
                // <subselect> " with the space appended earlier left at the end.
                if ("exists".equalsIgnoreCase(operator) && simpleCondition.getLeft() instanceof SubSelectFunctionVO) {
                    // the operator is written before the subquery
                    StringBuffer sb2 = new StringBuffer();
                    sb2.append(operator).append(" ").append(sb.toString());
                    sb = sb2;
                } else if ("between".equalsIgnoreCase(operator) || "notbetween".equalsIgnoreCase(operator)) {
                    if ("between".equalsIgnoreCase(operator)) {
                        sb.append("between ");
                    } else {
                        sb.append("not between ");
                    }
                    sb.append(this.functionVisitor.toVQL(simpleCondition.getRigths().get(0), this.generateProperties));
                    sb.append(" AND ");
                    sb.append(this.functionVisitor.toVQL(simpleCondition.getRigths().get(1), this.generateProperties));
                } else {
                    // Only "notin" and "notlike" are translated, case-sensitively; any other
                    // operator is written as given.
                    if ("notin".equals(operator)) {
                        sb.append("not in");
                    } else if ("notlike".equals(operator)) {
                        sb.append("not like");
                    } else {
                        sb.append(operator);
                    }
                    boolean isSubSelect = false;
                    // With a lone subselect on the right, modifier 1 adds ALL and 3 adds ANY, e.g.
                    // "x > ALL (...)"; other modifiers add nothing.
                    if (simpleCondition.getRigths().size() == 1 && simpleCondition.getRigths().get(0) instanceof SubSelectFunctionVO) {
                        isSubSelect = true;
                        if (((SubSelectFunctionVO) simpleCondition.getRigths().get(0)).getModifier() == 1) {
                            sb.append(" ").append("ALL");
                        } else if (((SubSelectFunctionVO) simpleCondition.getRigths().get(0)).getModifier() == 3) {
                            sb.append(" ").append("ANY");
                        }
                    }
                    sb.append(" ");
                    if (simpleCondition.getRigths() != null) {
                        // Parentheses when there are several values or a multivalued operator
                        // without a subselect: "=" with 5 gives "x = 5", "in" with 'a' gives "x in
                        // ('a')", "in" with a subselect leaves the subselect's own rendering
                        // unwrapped.
                        if ((simpleCondition.getRigths().size() > 1) || (multivaluedOperators.contains(operator) && !isSubSelect)) {
                            sb.append("(");
                        }
                        String delim = "";
                        for (FunctionParameterVO fpvo : simpleCondition.getRigths()) {
                            sb.append(delim).append(this.functionVisitor.toVQL(fpvo, this.generateProperties));
                            delim = ", ";
                        }
                        if ((simpleCondition.getRigths().size() > 1) || (multivaluedOperators.contains(operator) && !isSubSelect)) {
                            sb.append(")");
                        }
                    }
                }
            }
        }
        // Stored for toVQL or for the enclosing AND, OR or NOT visit to read.
        this.conditionVQL = sb.toString();
    }
    /*
     * Visitor API.
     */
    public void visite(ANDConditionVO ANDCondition) {
        StringBuffer sb = new StringBuffer("");
        // One subcondition is emitted without parentheses and an empty list gives an empty string.
        if (ANDCondition.getSubConditions().size() > 1) {
            sb.append("(");
        }
        String delim = "";
        for (ConditionVO condition : ANDCondition.getSubConditions()) {
            // accept overwrites conditionVQL, so it is appended before the next child is visited.
            condition.accept(this);
            sb.append(delim).append(this.conditionVQL);
            delim = " AND ";
        }
        if (ANDCondition.getSubConditions().size() > 1) {
            sb.append(")");
        }
        this.conditionVQL = sb.toString();
    }

    /*
     * Visitor API.
     */
    public void visite(ORConditionVO ORCondition) {
        // Always parenthesised, even for one child ("(a)"); no children gives "()".
        StringBuffer sb = new StringBuffer("(");
        String delim = "";
        for (ConditionVO condition : ORCondition.getSubConditions()) {
            condition.accept(this);
            sb.append(delim).append(this.conditionVQL);
            delim = " OR ";
        }
        sb.append(")");
        this.conditionVQL = sb.toString();
    }

    /*
     * Visitor API.
     */
    public void visite(NOTConditionVO NOTCondition) {
        StringBuffer sb = new StringBuffer();
        // NOT adds no parentheses of its own, so over a simple condition it gives "NOT x = 1";
        // grouping comes only from a child AND or OR.
        NOTCondition.getSubCondition().accept(this);
        sb.append("NOT ");
        sb.append(this.conditionVQL);
        this.conditionVQL = sb.toString();
    }

    /**
     * @param generateProperties the generateProperties to set
     */
    public void setGenerateProperties(boolean generateProperties) {
        // Takes effect at the next simple-condition visit, when it is copied to the function
        // visitor.
        this.generateProperties = generateProperties;
    }

    /**
     * @return the hiddenFunctionNames
     */
    public Set<String> getHiddenFunctionNames() {
        // Returns the set this visitor uses, so changes to it affect later visits.
        return this.hiddenFunctionNames;
    }

    /**
     * @param hiddenFunctionNames the hiddenFunctionNames to set
     */
    public void setHiddenFunctionNames(Set<String> hiddenFunctionNames) {
        // The given set is used directly, so later changes the caller makes to it show up in later
        // visits.
        this.hiddenFunctionNames = hiddenFunctionNames;
    }

    /**
     * @param hiddenFunctionName the hiddenFunctionNames to add
     */
    public void addHiddenFunctionNames(String hiddenFunctionName) {
        // Adds to whichever set is current; with the default TreeSet a repeated name is kept once.
        this.hiddenFunctionNames.add(hiddenFunctionName);
    }
}
