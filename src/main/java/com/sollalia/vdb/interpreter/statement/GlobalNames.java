/*
 * Collects shared constants for the statement interpreter: lowercase keys for source configuration
 * properties, uppercase keys for field metadata constraints, and integer sort-capability codes. No
 * field depends on another at runtime. SC_PROPERTIES repeats the property texts as its own string
 * literals rather than referencing the SC_ constants, so changing a constant's value leaves the
 * array as it was, and the two must be edited together. Every declared field is public, static and
 * final, and the class has no methods or state.
 */
package com.sollalia.vdb.interpreter.statement;

/**
 * Holds only constants, so members are read through the class name and nothing here needs an
 * instance.
 */
public class GlobalNames {

    // SOURCE PROPERTIES
    public static final String SC_ALLOW_DELETE = "allowdelete";
    /**
     * From here on, each SC_ value is the lowercase property text itself, while the constant name
     * only labels it. Where the two differ, the value is what counts, and the value is also what
     * SC_PROPERTIES lists.
     */
    public static final String SC_ALLOW_INSERT = "allowinsert";
    public static final String SC_ALLOW_UPDATE = "allowupdate";
    public static final String SC_DELEGATE_FETCH = "delegatefetch";
    public static final String SC_DELEGATE_FETCH_AS_LIMIT = "delegatefetchaslimit";
    public static final String SC_DELEGATE_OFFSET = "delegateoffset";
    public static final String SC_DELEGATE_SELECT_DISTINCT = "delegateselectdistinct";
    public static final String SC_ALLOW_LITERALASPARAMETER = "allowliteralasparameter";
    public static final String SC_ALLOW_FORUPDATE = "allowforupdate";
    /**
     * The key text begins with allow even though the constant name says SUPPORTS, and this value
     * is not among the SC_PROPERTIES literals.
     */
    public static final String SC_SUPPORTS_EXTERNAL_TABLES = "allowexternaltables";
    public static final String SC_DELEGATE_ALL_OPERATORS = "delegatealloperators";
    public static final String SC_DELEGATE_AND_CONDITION = "delegateandcondition";
    public static final String SC_DELEGATE_ARRAY_LITERAL = "delegatearrayliteral";
    public static final String SC_DELEGATE_BRANCH_OUTER_JOIN = "delegatebranchouterjoin";
    public static final String SC_DELEGATE_COMPOUND_FIELD_PROJECTION = "delegatecompoundfieldprojection";
    public static final String SC_DELEGATE_COMPOUND_INDEXED_FIELD_PROJECTION = "delegatecompoundindexedfieldprojection";
    public static final String SC_DELEGATE_FULL_EQ_OUTER_JOIN = "delegatefulleqouterjoin";
    public static final String SC_DELEGATE_FULL_NOT_EQ_OUTER_JOIN = "delegatefullnoteqouterjoin";
    public static final String SC_DELEGATE_GROUP_BY = "delegategroupby";
    public static final String SC_SUPPORTS_GROUP_BY_EXPRESSION = "supportsgroupbyexpression";
    public static final String SC_SUPPORTS_GROUP_BY_LITERALASPARAMETER = "supportsgroupbyliteralasparameter";
    public static final String SC_DELEGATE_MIXED_AGGREGATE_EXPRESSION = "delegatemixedaggregateexpression";
    public static final String SC_SUPPORTS_JOIN_PARENTHESIS = "supportsjoinparenthesis";
    public static final String SC_SUPPORTS_RIGHTDEEPJOIN = "supportsrightdeepjoin";
    public static final String SC_SUPPORTS_ORDER_BY_EXPRESSION= "supportsorderbyexpression";
    /**
     * The key text is supportsnotprojectedorderby, shorter than the constant name, and it is not
     * listed in SC_PROPERTIES.
     */
    public static final String SC_SUPPORTS_NOT_PROJECTED_ORDERBY_FIELDS= "supportsnotprojectedorderby";
    public static final String SC_SUPPORTS_COMPARISON_DIFFERENT_TYPES= "supportscomparisondifferenttypes";
    public static final String SC_DELEGATE_HAVING = "delegatehaving";
    public static final String SC_DELEGATE_INNER_JOIN = "delegateinnerjoin";
    public static final String SC_DELEGATE_JOIN = "delegatejoin";
    public static final String SC_DELEGATE_LEFT_FUNCTION = "delegateleftfunction";
    public static final String SC_DELEGATE_LEFT_LITERAL = "delegateleftliteral";
    public static final String SC_DELEGATE_NATURAL_OUTER_JOIN = "delegatenaturalouterjoin";
    public static final String SC_DELEGATE_NOT_CONDITION = "delegatenotcondition";
    public static final String SC_DELEGATE_NOT_EQ_OUTER_JOIN = "delegatenoteqouterjoin";
    public static final String SC_DELEGATE_NOT_EQ_INNER_JOIN = "delegatenoteqinnerjoin";
    public static final String SC_DELEGATE_OR_CONDITION = "delegateorcondition";
    public static final String SC_DELEGATE_ORDER_BY = "delegateorderby";
    /**
     * Despite the VIEW suffix in the name, the key text is delegateorderbyfields. It is absent
     * from SC_PROPERTIES and differs from the SC_DELEGATE_ORDER_BY_FIELDS_LIST value only by the
     * trailing list.
     */
    public static final String SC_DELEGATE_ORDER_BY_VIEW = "delegateorderbyfields";
    public static final String SC_DELEGATE_PROJECTION = "delegateprojection";
    public static final String SC_DELEGATE_REGISTER_LITERAL = "delegateregisterliteral";
    public static final String SC_DELEGATE_LITERAL_EXPRESSION = "delegateliteralexpression";
    public static final String SC_DELEGATE_RIGHT_FIELD = "delegaterightfield";
    public static final String SC_DELEGATE_RIGHT_FUNCTION = "delegaterightfunction";
    public static final String SC_DELEGATE_IN_FOR_NON_LITERALS = "delegateinfornonliterals";
    public static final String SC_DELEGATE_RIGHT_LITERAL = "delegaterightliteral";
    public static final String SC_DELEGATE_SELECTION = "delegateselection";
    public static final String SC_DELEGATE_SQL_SENTENCE_SELECTION = "delegatesqlsentenceselection";
    public static final String SC_DELEGATE_SUBQUERY = "delegatesubquery";
    public static final String SC_DELEGATE_WHERESUBQUERY = "delegatewheresubquery";
    public static final String SC_DELEGATE_PROJECTSUBQUERY = "delegateprojectsubquery";
    public static final String SC_DELEGATE_EXTENDED_UNION_ALL = "delegateextendedunionall";
    /**
     * SC_PROPERTIES still lists this value next to delegateuniondistinct and delegateunionall, so
     * the three stay separate keys.
     */
    public static final String SC_DELEGATE_UNION_DEPRECATED = "delegateunion"; // DEPRECATED
    /**
     * The constant name has a doubled T and must be referenced as spelled, while the key text is
     * delegateuniondistinct.
     */
    public static final String SC_DELEGATE_UNION_DISTTINCT = "delegateuniondistinct";
    public static final String SC_DELEGATE_UNION_ALL = "delegateunionall";
    public static final String SC_DELEGATE_SQL_SENTENCE_AS_SUBQUERY = "delegatesqlsentenceassubquery";
    public static final String SC_DELEGATE_SQL_SENTENCE_VARIABLES_AS_PARAMETERS = "delegatesqlsentencevariablesasparameters";
    /**
     * SC_PROPERTIES does not follow the declaration order here; delegateminus, for example, sits
     * between delegateleftliteral and delegatenaturalouterjoin. Entries must therefore be found by
     * value, not by position.
     */
    public static final String SC_DELEGATE_MINUS = "delegateminus";
    public static final String SC_DELEGATE_INTERSECTION = "delegateintersection";

    /**
     * This value is not among the SC_PROPERTIES literals. The same holds for
     * nestedjoinwithblockssupportedstrategies, delegateorderbyfieldslist,
     * delegatelocalorderbyfieldslist and nonupdateablefieldslist below.
     */
    public static final String SC_NOT_NULL_FIELDS_LIST = "notnullfieldslist";
    public static final String SC_SUPPORTS_BRANCH_OUTER_JOIN = "supportsbranchouterjoin";
    public static final String SC_SUPPORTS_EQ_OUTER_JOIN_OPERATOR = "supportseqouterjoinoperator";
    public static final String SC_SUPPORTS_EXPLICIT_CROSS_JOIN = "supportsexplicitcrossjoin";
    public static final String SC_SUPPORTS_IMPLICIT_CROSS_JOIN = "supportsimplicitcrossjoin";
    public static final String SC_SUPPORTS_JOIN_WITHOUT_ON = "supportsjoinwithouton";
    public static final String SC_SUPPORTS_FULL_EQ_OUTER_JOIN = "supportsfulleqouterjoin";
    public static final String SC_SUPPORTS_FULL_NOT_EQ_OUTER_JOIN = "supportsfullnoteqouterjoin";
    public static final String SC_SUPPORTS_FUSING_IN_USING_AND_NATURAL_JOIN = "supportsfusinginusingandnaturaljoin";
    public static final String SC_SUPPORTS_JOIN_ON_CONDITION = "supportsjoinoncondition";
    public static final String SC_SUPPORTS_NATURAL_JOIN = "supportsnaturaljoin";
    public static final String SC_SUPPORTS_USING_JOIN = "supportsusingjoin";
    public static final String SC_SUPPORTS_DISTRIBUTED_TRANSACTIONS = "supportsdistributedtransactions";
    public static final String SC_SUPPORTS_AGGREGATE_FUNCTIONS_OPTIONS = "supportsaggregatefunctionsoptions";

    public static final String SC_DATA_IN_ORDER_FIELDS_LIST = "datainorderfieldslist";
    /**
     * The three function keys differ only in their middle word (aggregate, scalar, analytic), and
     * SC_PROPERTIES lists all three together.
     */
    public static final String SC_DELEGATE_AGGREGATE_FUNCTIONS_LIST = "delegateaggregatefunctionslist";
    public static final String SC_DELEGATE_SCALAR_FUNCTIONS_LIST = "delegatescalarfunctionslist";
    public static final String SC_DELEGATE_ANALYTIC_FUNCTIONS_LIST = "delegateanalyticfunctionslist";
    /**
     * The key text adds withblocks to what the constant name says, and the supported-strategies
     * key on the next line shares that prefix.
     */
    public static final String SC_NESTED_JOIN_STRATEGY = "nestedjoinwithblocksstrategy";
    public static final String SC_NESTED_JOIN_SUPPORTED_STRATEGIES = "nestedjoinwithblockssupportedstrategies";
    public static final String SC_DELEGATE_OPERATORS_LIST = "delegateoperatorslist";
    public static final String SC_DELEGATE_ORDER_BY_FIELDS_LIST = "delegateorderbyfieldslist";
    public static final String SC_DELEGATE_LOCAL_ORDER_BY_FIELDS_LIST = "delegatelocalorderbyfieldslist";
    public static final String SC_NON_UPDATEABLE_FIELDS_LIST = "nonupdateablefieldslist";
    public static final String SC_OPERATOR_PROPERTIES = "operatorproperties";
    public static final String SC_FIELD_GROUP_PROPERTIES = "fieldgroupproperties";

    /**
     * Unlike most SC_ values, these three keys separate words with underscores, and SC_PROPERTIES
     * lists them with the same underscores.
     */
    public static final String SC_SUPPORTS_ORDERBY_BINARY_COLLATION = "supports_orderby_binary_collation";
    public static final String SC_DELEGATE_ORDERBY_COLLATION_MODIFIER = "delegate_orderby_collation_modifier";
    public static final String SC_DELEGATE_BINARY_ORDERBY_COLLATION = "delegate_binary_orderby_collation";
    /**
     * The key text says literals, plural, while the constant name says LITERAL.
     */
    public static final String SC_DELEGATE_INVALID_NUMBER_LITERAL_AS_NULL = "delegateinvalidnumberliteralsasnull";
    public static final String SC_SUPPORTS_BATCH_INSERT = "supportsbatchinsert";
    /**
     * The key text is supportsclobinbatch, shorter than the constant name.
     */
    public static final String SC_SUPPORTS_CLOB_BATCH_INSERT = "supportsclobinbatch";
    public static final String SC_BLOCK_SIZE = "blocksize";
    public static final String SC_MULTI_BLOCK_READ_COUNT = "multiblockreadcount";

    // Key under which an overriding source configuration is stored
    public static final String OVERRIDE_SOURCECONFIGURATION = "OVERRIDE_SOURCECONFIGURATION";
    /**
     * OVERRIDE_SOURCECONFIGURATION, just above, is uppercase and absent from SC_PROPERTIES. From
     * this key on, the SC_ values are lowercase again and each is listed there.
     */
    public static final String SC_SUPPORTS_PREPARED_STATEMENT = "supportspreparedstatement";
    public static final String SC_SUPPORTS_QUERY_OPTIMIZATION = "supportsqueryoptimization";
	public static final String SC_SUPPORTS_EVALUATE_LITERAL_FUNCTIONS = "supportsevaluateliteralfunctions";
    /**
     * Uses underscores like the collation keys, and is the last entry of SC_PROPERTIES.
     */
    public static final String SC_DELEGATE_OFFSET_RESTRICTION = "delegate_offset_restriction";

    // Recognized source configuration property names
    public static final String[] SC_PROPERTIES = { "allowdelete", "allowinsert", "allowupdate",
        "allowforupdate",
        "datainorderfieldslist",
        "delegatealloperators",
        "delegateandcondition",
        "delegatearrayliteral",
        "delegatebranchouterjoin",
        "delegatecompoundfieldprojection",
        "delegatecompoundindexedfieldprojection",
        "delegatefulleqouterjoin",
        "delegatefullnoteqouterjoin",
        "delegateaggregatefunctionslist",
        "delegatescalarfunctionslist",
        "delegateanalyticfunctionslist",
        "delegategroupby",        
        "delegatehaving",        
        "delegateinnerjoin",
        "delegateintersection",
        "delegatejoin",
        "delegateleftfunction",
        "delegateleftliteral",
        "delegateminus",
        "delegatenaturalouterjoin",
        "delegatenotcondition",
        "delegatenoteqouterjoin",
        "delegatenoteqinnerjoin",
        "delegateoperatorslist",
        "delegateorcondition",
        "delegateorderby",
        "delegatefetch",
        "delegatefetchaslimit",
        "delegateoffset",        
        "delegateprojection",
        "delegateregisterliteral",        
        "delegaterightfield",
        "delegaterightfunction",
        "delegateinfornonliterals",
        "delegaterightliteral",
        "delegateselection",
        "delegatesqlsentenceselection",
        "delegatesubquery",
        "delegatewheresubquery",
        "delegateprojectsubquery",
        "delegateextendedunionall",
        "delegateunion", // DEPRECATED
        "delegateuniondistinct",
        "delegateunionall",

        "nestedjoinwithblocksstrategy",

        "supportsbranchouterjoin", "supportseqouterjoinoperator", "supportsexplicitcrossjoin", "supportsimplicitcrossjoin",
        "supportsfulleqouterjoin", "supportsfullnoteqouterjoin", "supportsfusinginusingandnaturaljoin",
        "supportsjoinoncondition", "supportsjoinwithouton", "supportsnaturaljoin", "supportsusingjoin",
        "supportsdistributedtransactions", "supportsaggregatefunctionsoptions",

        "operatorproperties",
        "fieldgroupproperties",
        "supportsgroupbyexpression",
        "supportsgroupbyliteralasparameter",
        "supportsorderbyexpression",
        "supportsjoinparenthesis",
        "supportsrightdeepjoin",
        "supports_orderby_binary_collation",
        "delegate_orderby_collation_modifier",
        "delegate_binary_orderby_collation",
        
        "allowliteralasparameter",
        "delegatesqlsentenceassubquery",
        "delegatesqlsentencevariablesasparameters",
        "delegateinvalidnumberliteralsasnull",
        "supportsbatchinsert",
        "supportsclobinbatch",
        "blocksize",
        "multiblockreadcount",
        "supportspreparedstatement",
        "supportsqueryoptimization",
        "delegateselectdistinct",
        "delegateliteralexpression",
		"supportsevaluateliteralfunctions",
        "delegatemixedaggregateexpression",
        "supportscomparisondifferenttypes",
        "delegate_offset_restriction"
    };


    // Field Metadata basic properties
    public final static String DEFAULTVALUE = "DEFAULTVALUE";
    /**
     * The plain NULL key is a different string from CONSTRAINT_NULLVALUE (NULLVALUE) further down,
     * so neither stands in for the other.
     */
    public final static String CONSTRAINT_NULL = "NULL";

    // Derived basic properties
    public final static String CONSTRAINT_UPDATEABLE = "UPDATEABLE";
    /**
     * From here through PARAMTYPE, each value equals the constant name with the CONSTRAINT_ prefix
     * removed, for example CONSTRAINT_MAXLEN is MAXLEN.
     */
    public final static String CONSTRAINT_SORTABLE = "SORTABLE";
    public final static String CONSTRAINT_EXTERN = "EXTERN";
    public final static String CONSTRAINT_ISPARAMETER = "ISPARAMETER";
    public final static String CONSTRAINT_ISWRAPPERVARIABLE = "ISWRAPPERVARIABLE";

    public final static String CONSTRAINT_ESCAPE = "ESCAPE";
    public final static String CONSTRAINT_MAXLEN = "MAXLEN";
    public final static String CONSTRAINT_ISCURSOR = "ISCURSOR";
    public final static String CONSTRAINT_ISTABLE = "ISTABLE";
    public final static String CONSTRAINT_PARAMINDEX = "PARAMINDEX";
    public final static String CONSTRAINT_RESULTSETINDEX = "RESULTSETINDEX";
    public final static String CONSTRAINT_FROMFLATTEN = "FROMFLATTEN";
    public final static String CONSTRAINT_NOTINVIEW = "NOTINVIEW";
    public final static String CONSTRAINT_PARAMTYPE = "PARAMTYPE";


    // Outer constraints
    public final static String CONSTRAINT_MEASURE = "MEASURE";
    
    // Variable and wrapper constraints
    public final static String CONSTRAINT_VARIABLE = "VARIABLE";
    /**
     * Unlike the keys above, these three values are abbreviated rather than equal to the constant
     * suffix: VAR_TYPE, REF_DIM and REF_HRY.
     */
    public final static String CONSTRAINT_VARIABLE_TYPE = "VAR_TYPE";
    public final static String CONSTRAINT_REFERENCE_DIMENSION = "REF_DIM";
    public final static String CONSTRAINT_REFERENCE_HIERARCHY = "REF_HRY";
    /**
     * HIERARCHYNAME, LEVELNAME and DIMENSIONNAME drop the _VARIABLE suffix that their constant
     * names carry.
     */
    public final static String CONSTRAINT_HIERARCHYNAME_VARIABLE = "HIERARCHYNAME";

    public final static String CONSTRAINT_LEVELNAME_VARIABLE = "LEVELNAME";
    public final static String CONSTRAINT_DIMENSIONNAME_VARIABLE = "DIMENSIONNAME";

    // Attribute constraints
    public final static String CONSTRAINT_ATTRIBUTE = "ATTRIBUTE";    
    public final static String CONSTRAINT_NOAGGREGATE = "NOAGGREGATE";
    public final static String CONSTRAINT_MEMBER_VALUE = "MEMBER_VALUE";
    
    public final static String CONSTRAINT_LEVELPOSITION = "LEVELPOSITION";

    public final static String CONSTRAINT_DIMENSIONKEY = "DIMENSIONKEY";
    public final static String CONSTRAINT_LEVELTYPE = "LEVELTYPE";
    public final static String CONSTRAINT_SQLFRAGMENT = "SQLFRAGMENT";

    public final static String CONSTRAINT_URIPARAM = "URIPARAM";

    public final static String CONSTRAINT_EXTERNWHEREEXPRESSION = "EXTERNWHEREEXPRESSION";
    
    public final static String CONSTRAINT_NULLVALUE = "NULLVALUE";
    
    /**
     * These two keep the underscore after IS, while ISPARAMETER, ISCURSOR and ISTABLE above have
     * none.
     */
    public final static String CONSTRAINT_IS_AUTOINCREMENT = "IS_AUTOINCREMENT";
    public final static String CONSTRAINT_IS_GENERATEDCOLUMN = "IS_GENERATEDCOLUMN";
    
    public static final String CONSTRAINT_ALIASFIELD = "ALIASFIELD";
    public static final String CONSTRAINT_COMMENTSFIELD = "COMMENTSFIELD";
    
    public static final String CONSTRAINT_CURRENT_DIMENSION_MEMBER = "CURRENT_DIMENSION_MEMBER";
    /**
     * Differs from the key above only by the trailing S, so the two are separate keys.
     */
    public static final String CONSTRAINT_CURRENT_DIMENSION_MEMBERS = "CURRENT_DIMENSION_MEMBERS";

    // Sort capabilities
    public final static int NOT_SORTABLE = 0;
    public final static int ASCENDING_SORT = 1;
    public final static int DESCENDING_SORT = 2;
    /**
     * ASC_AND_DESC_SORT is 3, the bitwise OR of ASCENDING_SORT (1) and DESCENDING_SORT (2), and
     * NOT_SORTABLE is 0 with neither bit set. For example, value & ASCENDING_SORT is nonzero for
     * both 1 and 3.
     */
    public final static int ASC_AND_DESC_SORT = 3;
    
    public final static String CONSTRAINT_HIERARCHY_LEAF_LEVEL_MEMBERS_ONLY = "HIERARCHY_LEAF_LEVEL_MEMBERS_ONLY";
    
    /**
     * Unlike the other constraint keys, this value repeats the CONSTRAINT_ prefix, as does the
     * technical key field value two lines below.
     */
    public final static String CONSTRAINT_TECHNICAL_KEYS_VALUES = "CONSTRAINT_TECHNICAL_KEYS_VALUES";

    public final static String CONSTRAINT_TECHNICAL_KEY_FIELD = "CONSTRAINT_TECHNICAL_KEY_FIELD";
}
