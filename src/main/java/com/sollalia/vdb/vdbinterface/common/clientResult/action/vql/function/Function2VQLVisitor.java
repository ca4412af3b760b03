/*
 * Turns function-parameter value objects (function calls, literals, field references and subfield
 * accessors) into VQL text by double dispatch: a toVQL entry point calls accept on the object, and
 * the object calls back the matching visite method here. Every visite method writes its output
 * into the single functionVQL field. A parent node reads that field right after each child's
 * accept, before the next child overwrites it, so the text is built bottom-up. Rendering options
 * (view-name prefixing, brackets, identifier quoting, database qualification, literal placeholder,
 * hidden function names, properties mode) are instance state set through constructors and setters,
 * and they stay in force for every later call. Conditions embedded in functions are handed to a
 * fresh Condition2VQLVisitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.condition.Condition2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.AnalyticFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.ArrayLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.BooleanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.CaseFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.ConditionFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.DateTimeLiteralFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.IntervalLiteralFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.LiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.NumberVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.OppositeFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.OrderByFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.OverClauseVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.RegisterLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldIndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldNameVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubSelectFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubstrStandardFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.WindowBoundClauseVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.WindowClauseVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class generates the VQL expression of a function parameter VO (functions, literals, fields and subfield accessors)
 */
public class Function2VQLVisitor implements VDBObject2VQLConverter, FunctionVisitor {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor");

    /**
     * Result register shared by all visite methods; it holds only the text of the most recently
     * visited node, so a value needed later must be copied out before the next accept call.
     */
    private String functionVQL;

    /**
     * When false, field references drop both the view and database qualifiers; when true they are
     * written only if the field also has a view name and a field name.
     */
    private boolean withViewName;
    /**
     * Controls whether a field with subfields has its qualified name wrapped in parentheses, e.g.
     * (v.addr).city instead of v.addr.city.
     */
    private boolean withBrackets;
    /**
     * Forwarded to UtilConverter and to the nested condition visitor; each
     * toVQL(FunctionParameterVO, boolean) call and the VDBObject entry point overwrite it, and the
     * value persists between conversions.
     */
    private boolean generateProperties = false;
    /**
     * When false, database, view, field and subfield names are emitted raw instead of through
     * UtilConverter.getIdentifier; "*" is raw either way.
     */
    private boolean quoteViewAndFieldsNames = true;

    /**
     * Compared with each field's database name to decide whether to qualify it; also handed to the
     * nested condition visitor.
     */
    private String currentDatabase = null;
    private boolean includeDatabaseAlways = false;

    /**
     * Names of functions rendered without their name, as "(" plus arguments plus ")"; a TreeSet
     * rejects null, which is why the lookup below checks the name for null first.
     */
    private Set<String>  hiddenFunctionNames = new TreeSet<String>();


    /**
     * When non-null, replaces the value of every simple, boolean and number literal, so the
     * generated text keeps its structure but not its data; it is also forwarded to nested
     * condition visitors.
     */
    private String placeHolderForLiteralValues = null;

    /**
     * Constructor
     */
    public Function2VQLVisitor() {

        // The default constructor qualifies fields with the view name and wraps fields that have
        // subfields in parentheses.
        this.withViewName = true;
        this.withBrackets = true;
    }

    /**
     * Constructor
     *
     * @param withViewName display field name with view name
     */
    public Function2VQLVisitor(boolean withViewName) {

        this.withViewName = withViewName;
        this.withBrackets = true;
    }

    /**
     * Constructor
     *
     * @param withViewName display field name with view name
     * @param withBrackets indicates if the brackets will be written
     */
    public Function2VQLVisitor(boolean withViewName, boolean withBrackets) {
        this.withViewName = withViewName;
        this.withBrackets = withBrackets;
    }

    /**
     * Constructor
     *
     * @param withViewName display field name with view name
     * @param withBrackets indicates if the brackets will be written
     * @param quoteViewAndFieldsNames indicates if the view/field names and columns will be quoted
     */
    public Function2VQLVisitor(boolean withViewName, boolean withBrackets, boolean quoteViewAndFieldsNames) {
        this.withViewName = withViewName;
        this.withBrackets = withBrackets;
        this.quoteViewAndFieldsNames = quoteViewAndFieldsNames;
    }


    /**
     * Null, the default, keeps the real literal values.
     */
    public void setPlaceHolderForLiteralValues(String placeHolderForLiteralValues) {
        this.placeHolderForLiteralValues = placeHolderForLiteralValues;
    }

    public String getCurrentDatabase() {
        return currentDatabase;
    }

    public void setCurrentDatabase(String currentDatabase) {
        this.currentDatabase = currentDatabase;
    }

    /**
     * When true, fields without a database get currentDatabase; when false, a database equal to
     * currentDatabase is left out of the output.
     */
    public void setIncludeDatabaseAlways(boolean includeDatabaseAlways) {
        this.includeDatabaseAlways = includeDatabaseAlways;
    }

    /**
     * Returns the VQL expression generated for the subfield passed as parameter
     *
     * @param subField Vo object which represents a field and a subfield accessor
     */
    public String toVQL(SubFieldVO subField) {
        // Does not touch generateProperties, so the mode left by the previous call is used.
        subField.accept(this);
        return functionVQL;
    }

    /**
     * Returns the VQL expression generated for the functionParameterValueVO passed as parameter
     *
     * @param functionParameter Vo object which represents a functionParameter
     */
    public String toVQL(FunctionParameterVO functionParameter) {
        // Sets generateProperties back to false for this and all later calls.
        return toVQL(functionParameter, false);
    }


    public String toVQL(FunctionParameterVO functionParameter, boolean generateProperties) {

        // A null parameter renders as the VQL null keyword without visiting anything and without
        // changing generateProperties.
        if (functionParameter == null)
            return "NULL";



        // Stored in the field rather than passed along, because nested visite calls and the
        // condition visitor read it from instance state.
        this.generateProperties = generateProperties;
        functionParameter.accept(this);
        return functionVQL;
    }

    /**
     * The drop, create-or-replace and chown flags play no part here; the call always yields a
     * one-element list.
     */
    @Override
    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        return toVQL( vdbObject,  dropSentence,  createOrReplace,  chownSentence,  properties, null, null);
    }

    @Override
    public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        // The properties map only decides the properties mode through VDBObject2VQLConverterUtil;
        // vqlProperties and dbName are not used.
        generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        // Any VDBObject that is not a FunctionParameterVO throws ClassCastException here.
        FunctionParameterVO functionParameter= (FunctionParameterVO) vdbObject;
        return Arrays.asList(toVQL(functionParameter, generateProperties));
    }

    // --- Functions
    public void visite(FunctionVO functionVO) {

        // Chooses a rendering per function kind, in this order: condition, sub-select, CASE,
        // three-argument cast, position, standard substring, date-time literal, interval,
        // opposite, then a generic name(args) form with an optional analytic clause. Each child is
        // visited and its functionVQL appended at once, and the finished text is stored in
        // functionVQL at the end. A modifier value other than 0, 1 or 2 leaves the modifier empty.
        StringBuilder vql = new StringBuilder();
        String prefix;
        String sep;
        String sufix;
        String modifier = "";

        // Adds the modifier (1 = ALL, 2 = DISTINCT)
        if (functionVO.getModifier() != 0) {
            if (functionVO.getModifier() == 1) {
                modifier = "ALL ";
            } else if (functionVO.getModifier() == 2) {
                modifier = "DISTINCT ";
            }
        }

        // calculates the prefix, separator and sufix for this function
        if (functionVO.isInfixNotation()) {
            // Infix functions use the name itself as separator with no added spaces, so a function
            // named "+" with parameters a and b gives (a+b); hidden names do not apply here
            // because this branch is checked first.
            prefix = "(";
            sep = functionVO.getName();
            sufix = ")";
        }
        else {
            // The null check is needed because TreeSet.contains throws on null; a hidden function
            // f with arguments a and b becomes (a, b).
            if (functionVO.getName() != null && this.hiddenFunctionNames.contains(functionVO.getName())) {
                prefix = "(";
            }
            else {
                prefix = functionVO.getName() + "(";
            }
            sep = ", ";
            sufix = ")";
        }


        // Creates the VQL expression according to the function type
        if (functionVO instanceof ConditionFunctionVO) {
            // condition specific
            vql.append("(");

            // The condition visitor gets the database, placeholder and properties settings but not
            // withViewName, withBrackets, quoting or hidden names, so those follow its own
            // defaults.
            ConditionVO cond = ((ConditionFunctionVO)functionVO).getCondition();

            Condition2VQLVisitor visitor = new Condition2VQLVisitor(this.currentDatabase, this.placeHolderForLiteralValues, this.includeDatabaseAlways);
            visitor.setGenerateProperties(generateProperties);
            vql.append(visitor.toVQL(cond));

            vql.append(")");
        }
        else if (functionVO instanceof SubSelectFunctionVO) {
            // sub select specific
            SubSelectFunctionVO subSelectFunction = (SubSelectFunctionVO) functionVO;
            // Only the stored view VQL of the sub-select is used; modifier, name and parameters
            // are ignored.
            vql.append("(");
            vql.append(subSelectFunction.getViewVQL());
            vql.append(")");
        }
        else if (functionVO instanceof CaseFunctionVO) {
            // CASE WHEN... specific
            if (modifier.length() > 0) {
                // With a modifier the whole CASE is wrapped, e.g. (DISTINCT  case ... END), with
                // two spaces because the modifier already ends in one.
                vql.append("(").append(modifier). append(" ");
            }

            int nParams = functionVO.getParameters().size();
            vql.append("case");
            for (int i = 0; i < nParams; i++) {
                FunctionParameterValueVO parameter = functionVO.getParameters().get(i);

                // In a conditional CASE the parameters form WHEN/THEN pairs, and an odd count
                // leaves a final ELSE: five parameters p0..p4 give case WHEN p0 THEN p1 WHEN p2
                // THEN p3 ELSE p4 END, while four give no ELSE.
                if (((CaseFunctionVO) functionVO).isConditional()) {
                    if (i % 2 == 0) {
                        if (i == nParams-1) {
                            vql.append(" ELSE");
                        } else {
                            vql.append(" WHEN");
                        }
                    } else {  //Conditional Case
                        vql.append(" THEN");
                    }
                } else {
                    // In a simple CASE, p0 is the tested operand and pairs start at index 1: four
                    // parameters give case p0 WHEN p1 THEN p2 ELSE p3 END, and five give case p0
                    // WHEN p1 THEN p2 WHEN p3 THEN p4 END.
                    if (i % 2 == 0) {  //Simple Case; the first parameter gets no keyword
                        if (i != 0) {
                            vql.append(" THEN");
                        }
                    } else {
                        if (i == nParams-1) {
                            vql.append(" ELSE");
                        } else {
                            vql.append(" WHEN");
                        }
                    }
                }
                parameter.accept(this);
                vql.append(" ").append(functionVQL);
            }

            vql.append(" END");


            if (modifier.length() > 0) {
                vql.append(")");
            }
        }
        else if ("cast".equals(functionVO.getName()) && functionVO.getParameters().size() == 3) {
            // cast specific
            vql.append(prefix).append(modifier);
            // Parameter 0 is skipped; index 1 is the value and index 2 the target type, giving
            // e.g. cast(x AS int). A cast with another parameter count falls through to the later
            // branches.
            FunctionParameterValueVO value = functionVO.getParameters().get(1);
            value.accept(this);
            vql.append(functionVQL).append(" AS ");

            FunctionParameterValueVO type = functionVO.getParameters().get(2);
            type.accept(this);
            // The type is rendered like any other parameter and then loses its first and last
            // character, so its rendered text must be at least two characters long or substring
            // throws.
            vql.append(functionVQL.substring(1, functionVQL.length()-1));  // remove quotes
            vql.append(sufix);
        }
        else if ("position".equals(functionVO.getName())) {
            // position specific
            vql.append(prefix).append(modifier);
            // Renders position(a IN b) from the first two parameters only; fewer than two throws
            // IndexOutOfBoundsException, and extra ones are ignored.
            FunctionParameterValueVO param1 = functionVO.getParameters().get(0);
            param1.accept(this);
            vql.append(functionVQL).append(" IN ");

            FunctionParameterValueVO param2 = functionVO.getParameters().get(1);
            param2.accept(this);
            vql.append(functionVQL);
            vql.append(sufix);
        }
        else if (functionVO instanceof SubstrStandardFunctionVO) {
            // substring specific
            vql.append(prefix).append(modifier);
            // Renders name(s FROM start), or name(s FROM start FOR length) when a third parameter
            // exists, using the function's own name in the prefix.
            FunctionParameterValueVO value = functionVO.getParameters().get(0);
            value.accept(this);
            vql.append(functionVQL).append(" FROM ");

            FunctionParameterValueVO fromClause = functionVO.getParameters().get(1);
            fromClause.accept(this);
            vql.append(functionVQL);

            if (functionVO.getParameters().size() > 2) {
                FunctionParameterValueVO forClause = functionVO.getParameters().get(2);
                forClause.accept(this);
                vql.append(" FOR ").append(functionVQL);
            }
            vql.append(sufix);
        }
        else if (functionVO instanceof DateTimeLiteralFunctionVO) {
            // DateTime Literal
            vql.append(modifier);

            // Writes the literal type keyword, a space and the value with no parentheses; a
            // modifier, if any, comes before the keyword.
            vql.append(((DateTimeLiteralFunctionVO) functionVO).getLiteralType()).append(" ");

            FunctionParameterValueVO value;
            // When the original literal text is kept, it is wrapped in a new single-value
            // parameter so it takes the normal literal path (quoting and placeholder); otherwise
            // parameter 1 is used and parameter 0 is ignored.
            if (((DateTimeLiteralFunctionVO) functionVO).getOriginalLiteral() != null) {
                value = new FunctionParameterValueVO();
                value.addValue(new SimpleLiteralVO(((DateTimeLiteralFunctionVO) functionVO).getOriginalLiteral()));
            }
            else {
                value = functionVO.getParameters().get(1);
            }
            value.accept(this);
            vql.append(functionVQL);
        }
        else if (functionVO instanceof IntervalLiteralFunctionVO) {
            // Interval Literal
            vql.append("INTERVAL ");

            FunctionParameterValueVO value = functionVO.getParameters().get(0);
            value.accept(this);
            vql.append(functionVQL);
            vql.append(" ");

            FunctionParameterValueVO type = functionVO.getParameters().get(1);
            // The unit is read directly from the first value of parameter 1 and upper-cased,
            // bypassing the visitor, so it is neither quoted nor replaced by the placeholder: unit
            // day gives INTERVAL <value> DAY. A first value that is not a SimpleLiteralVO throws
            // ClassCastException.
            SimpleLiteralVO typeLiteral = (SimpleLiteralVO) type.getValues().get(0);
            vql.append(typeLiteral.getValue().toUpperCase());
        }
        else if (functionVO instanceof OppositeFunctionVO) {

            // Negation wraps only its first parameter in parentheses, e.g. -(x).
            vql.append("-(");

            FunctionParameterValueVO value = functionVO.getParameters().get(0);
            value.accept(this);
            vql.append(functionVQL).append(")");
        }
        else {
            vql.append(prefix).append(modifier);

            // parameters
            Iterator iter = functionVO.getParameters().iterator();
            // Parameters are joined with the separator chosen above, so a plain function f with
            // arguments a, b and c gives f(a, b, c), and one with no parameters gives f().
            while (iter.hasNext()) {
                FunctionParameterValueVO parameter = (FunctionParameterValueVO) iter.next();
                parameter.accept(this);
                vql.append(functionVQL);
                if (iter.hasNext()) vql.append(sep);
            }
            vql.append(sufix);

            if (functionVO instanceof  AnalyticFunctionVO) {
                AnalyticFunctionVO afVO = (AnalyticFunctionVO) functionVO;

                // Analytic functions get an OVER clause or, with within syntax, a WITHIN GROUP
                // clause; if there is no over-clause object, this builder is discarded and nothing
                // follows the argument list.
                StringBuilder overClauseSQL = afVO.isWithinSyntax()? new StringBuilder(" WITHIN GROUP ("): new StringBuilder(" OVER ( ");

                OverClauseVO ocVO = afVO.getOverClause ();
                if (ocVO != null) {
                    List<FunctionParameterVO> partition = ocVO.getQueryPartitionClause();
                    List<OrderByFieldVO> orderBy = ocVO.getGroupByClause();
                    WindowClauseVO window = ocVO.getWindow();

                    StringBuilder partitionString = new StringBuilder();
                    boolean hasPartition = false;
                    // Partition expressions are visited one by one and joined with the same
                    // separator as the arguments.
                    if (CollectionUtils.isNotEmpty(partition)) {
                        partitionString.append("PARTITION BY ");
                        hasPartition = true;
                        Iterator<FunctionParameterVO> it = partition.iterator();
                        while (it.hasNext()) {
                            FunctionParameterVO fpVO = it.next();
                            fpVO.accept(this);
                            partitionString.append(functionVQL);
                            if (it.hasNext()) {
                                partitionString.append(sep);
                            }
                        }
                    }

                    // The ORDER BY keyword is preset in the builder, and each expression adds "
                    // expr ASC" or " expr DESC", giving e.g. ORDER BY a ASC, b DESC.
                    StringBuilder orderByString = new StringBuilder("ORDER BY");
                    boolean hasOrderBy = false;
                    if (CollectionUtils.isNotEmpty(orderBy)) {
                        Iterator<OrderByFieldVO> it =  orderBy.iterator();
                        hasOrderBy = true;
                        while (it.hasNext()) {
                            OrderByFieldVO orderByFieldVO = it.next();
                            orderByFieldVO.getExpressionVO().accept(this);
                            orderByString.append(" ").append(functionVQL);
                            orderByString.append(" ").append(orderByFieldVO.isDescendingSort() ? "DESC" : "ASC");
                            if (it.hasNext()) orderByString.append(sep);
                        }
                    }

                    // Within syntax together with an over clause puts the ordering inside WITHIN
                    // GROUP and the partition inside OVER, e.g. f(x) WITHIN GROUP (ORDER BY y ASC)
                    // OVER ( PARTITION BY p); the window clause is not written in this form.
                    if (afVO.isWithinSyntax() && afVO.isWithOverClause()) {
                        overClauseSQL.append(orderByString).append(") OVER ( ");
                        overClauseSQL.append(partitionString);
                    } else {
                        // Otherwise the parts come as partition, order, window, e.g. f(x) OVER (
                        // PARTITION BY p ORDER BY y DESC ROWS UNBOUNDED PRECEDING ); empty parts
                        // are skipped, so with none the result is f(x) OVER ( ). Within syntax
                        // without an over clause also lands here, giving WITHIN GROUP (ORDER BY y
                        // ASC ).
                        if (hasPartition) {
                            overClauseSQL.append(partitionString).append(" ");
                        }
                        if (hasOrderBy) {
                            overClauseSQL.append(orderByString).append(" ");
                        }
                        if (window != null) {
                            overClauseSQL.append(generateWindowClauseSQL(window));
                        }
                    }
                    overClauseSQL.append(")");
                    vql.append(overClauseSQL);
                }
            }
        }
        this.functionVQL = vql.toString();
    }

    /**
     * Builds ROWS or RANGE followed by one bound, or by BETWEEN two bounds when a following bound
     * exists, e.g. ROWS BETWEEN 2 PRECEDING AND CURRENT ROW with a trailing space; the preceding
     * bound is the start bound either way.
     */
    private String generateWindowClauseSQL(WindowClauseVO windowClause) {
        StringBuilder sb = new StringBuilder();
        if (windowClause.isRange()){
            sb.append("RANGE ");
        } else {
            sb.append("ROWS ");
        }

        if (windowClause.getFollowing() != null) {
            sb.append("BETWEEN ");
            sb.append(generateWindowBoundClauseSQL(windowClause.getPreceding()));
            sb.append("AND ");
            sb.append(generateWindowBoundClauseSQL(windowClause.getFollowing()));
        } else {
            sb.append(generateWindowBoundClauseSQL(windowClause.getPreceding()));
        }
        return sb.toString();
    }

    /**
     * Maps the limit kind to its keyword text, putting the offset before PRECEDING or FOLLOWING
     * for the N kinds; each piece ends in a space so pieces can be concatenated, and a null bound
     * or unmatched kind gives an empty string.
     */
    private String generateWindowBoundClauseSQL(WindowBoundClauseVO windowBoundClause) {
        StringBuilder sb = new StringBuilder();
        if (windowBoundClause != null) {
            switch (windowBoundClause.getLimit()) {
                case UNBOUNDED_PRECEDING:
                    sb.append("UNBOUNDED PRECEDING ");
                    break;
                case N_PRECEDING :
                    sb.append(windowBoundClause.getOffset()).append(" PRECEDING ");
                    break;
                case CURRENT_ROW:
                    sb.append("CURRENT ROW ");
                    break;
                case N_FOLLOWING:
                    sb.append(windowBoundClause.getOffset()).append(" FOLLOWING ");
                    break;
                case UNBOUNDED_FOLLOWING:
                    sb.append("UNBOUNDED FOLLOWING ");
                    break;
                default:
                    break;
            }
        }
        return  sb.toString();
    }

    public void visite(FunctionParameterValueVO parameterVO) {
        // Brackets appear for any value count other than one: a single value renders bare, two
        // values give [a, b], and an empty list gives [].
        boolean brackets = !(parameterVO.getValues().size() == 1);
        StringBuffer sb = new StringBuffer("");

        if (brackets) sb.append("[");
        Iterator iterParameters = parameterVO.getValues().iterator();
        while (iterParameters.hasNext()) {
            FunctionParameterVO value = (FunctionParameterVO) iterParameters.next();
            value.accept(this);
            sb.append(this.functionVQL);
            if (iterParameters.hasNext()) sb.append(", ");
        }
        if (brackets) sb.append("]");

        this.functionVQL = sb.toString();
    }

    public void visite(BooleanVO booleanVO) {
        this.functionVQL = getVQLFromLiteral(booleanVO, false);
    }

    /**
     * Shared by boolean, number and simple literals; the placeholder, when set, replaces the value
     * before any quoting.
     */
    private String getVQLFromLiteral(SimpleLiteralVO literalVO, boolean surroundAndEscape) {
        String value = literalVO.getValue();
        if (placeHolderForLiteralValues != null) { // if it is needed always replace the value to the given value
            value = placeHolderForLiteralValues;
        }

        // Booleans and numbers take this path and are returned as they are, so a null value here
        // stays null rather than becoming NULL.
        if (!surroundAndEscape) {
            return value;
        }

        // Reached only when neither a literal value nor a placeholder is present; the quoted path
        // then emits the null keyword.
        if (value == null)
            return "NULL";

        return UtilConverter.surroundAndEscapeLiteral(value, generateProperties);
    }

    /**
     * Simple literals are the only literals sent to quoting and escaping, using the current
     * properties mode.
     */
    public void visite(SimpleLiteralVO literalVO) {
        this.functionVQL = getVQLFromLiteral(literalVO, true);
    }

    public void visite(RegisterLiteralVO literalVO) {

        // Produces ROW( a, b ) with a space inside each parenthesis, and ROW(  ) when empty; each
        // field is visited, so nested literals follow their own rules.
        String result = "ROW( ";
        Iterator it = literalVO.getFields().iterator();
        while (it.hasNext()) {

            LiteralVO field = (LiteralVO) it.next();
            field.accept(this);
            result = result + functionVQL;

            if (it.hasNext()) result = result + ", ";
        }

        this.functionVQL = result + " )";
    }

    public void visite(ArrayLiteralVO literalVO) {

        // Array literals render as { a, b }, or {  } when empty, with each element visited
        // recursively.
        String result = "{ ";
        Iterator it = literalVO.getValues().iterator();
        while (it.hasNext()) {

            LiteralVO field = (LiteralVO) it.next();
            field.accept(this);
            result = result + functionVQL;

            if (it.hasNext()) result = result + ", ";
        }

        this.functionVQL = result + " }";
    }

    public void visite(NumberVO numberVO) {
        this.functionVQL = getVQLFromLiteral(numberVO, false);
    }

    public void visite(FieldVO fieldVO) {

        String viewName = fieldVO.getViewName();
        String databaseName = fieldVO.getDatabaseName();

        // With includeDatabaseAlways, a missing database becomes currentDatabase; without it, a
        // database equal to currentDatabase is dropped. With currentDatabase sales, a field in
        // sales loses its prefix and one in hr keeps it.
        if (includeDatabaseAlways && databaseName == null) {
            databaseName = this.currentDatabase;
        }
        else if (!includeDatabaseAlways && databaseName != null && databaseName.equals(this.currentDatabase)) {
            databaseName = null;
        }

        String fieldName = fieldVO.getFieldName();
        List subFields = fieldVO.getSubFields();
        StringBuffer sb = new StringBuffer();
        StringBuffer nameSb = new StringBuffer();

        // view name
        if (withViewName && viewName != null && fieldName != null) {
            // Database and view qualifiers are written only together, and only with a view and
            // field name; a field with a database but no view gets neither.
            if (quoteViewAndFieldsNames) {

                if (databaseName != null) {
                    nameSb.append (UtilConverter.getIdentifier(databaseName, generateProperties) + ".");
                }
                nameSb.append (UtilConverter.getIdentifier(viewName, generateProperties) + ".");


            } else {

                if (databaseName != null) {
                    nameSb.append (databaseName + ".");
                }
                nameSb.append (viewName + ".");

            }
        }

        // field name
        if (fieldName != null) {
            // The wildcard is never passed to identifier quoting.
            if ("*".equals(fieldName)) {
                nameSb.append(fieldName);
            }
            else {
                if (quoteViewAndFieldsNames) {
                    nameSb.append(UtilConverter.getIdentifier(fieldName, generateProperties));
                } else {
                    nameSb.append(fieldName);
                }
            }
        }


        // field+view name
        if (subFields.size() > 0 && withBrackets) {   // brackets if it has subfields
            // Parentheses separate the qualified name from its accessors, e.g. (v.addr).city or
            // (v.list)[2]; with withBrackets false the result is v.addr.city.
            sb.append("(");
            sb.append(nameSb.toString());
            sb.append(")");
        }
        else {
            sb.append(nameSb.toString());
        }

        // subFields
        for (int i = 0; i < subFields.size(); i++) {
            SubFieldVO subField = (SubFieldVO) subFields.get(i);
            // Index accessors render as [n] right after the previous part, so only named accessors
            // need a dot.
            if (subField.getType() == SubFieldVO.FIELDNAME) {    // it calculates if the subfield must include the previous dot
                sb.append(".");
            }

            subField.accept(this);
            sb.append(functionVQL);
        }

        this.functionVQL = sb.toString();
    }

    public void visite(SubFieldIndexVO subFieldIndex) {
        // The index is written as a plain decimal integer in square brackets.
        this.functionVQL = "[" + Integer.toString(subFieldIndex.getIndex()) + "]";
    }

    public void visite(SubFieldNameVO subFieldName) {
        // Named subfields follow the same quoting switch as view and field names.
        if (quoteViewAndFieldsNames) {
            this.functionVQL = UtilConverter.getIdentifier(subFieldName.getName(), generateProperties);
        } else {
            this.functionVQL = subFieldName.getName();
        }
    }

    /**
     * Changes the mode for following conversions; the toVQL(FunctionParameterVO...) entry points
     * overwrite it.
     */
    public void setGenerateProperties(boolean generateProperties) {
        this.generateProperties = generateProperties;
    }

    /**
     * Returns the live set, so names added through it affect rendering directly.
     */
    public Set<String> getHiddenFunctionNames() {
        return hiddenFunctionNames;
    }

    /**
     * Keeps the given set itself, so later changes the caller makes to it show up in rendering.
     */
    public void setHiddenFunctionNames(Set<String> hiddenFunctionNames) {
        this.hiddenFunctionNames = hiddenFunctionNames;
    }

    /**
     * Adds to the current set; with the default TreeSet, a null name throws.
     */
    public void addHiddenFunctionNames(String hiddenFunctionName) {
        this.hiddenFunctionNames.add(hiddenFunctionName);

    }
}
