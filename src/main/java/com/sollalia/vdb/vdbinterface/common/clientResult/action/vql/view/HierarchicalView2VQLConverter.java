/*
 * Converts a hierarchical view description (a root view plus maps of sub views and
 * stored-procedure views) into an ordered list of VQL statements. process dispatches on the view's
 * concrete type to toVQL overloads that accumulate SELECT, FROM, WHERE, GROUP BY, HAVING and ORDER
 * BY fragments in instance buffers, inlining private sub views and usually handing other sub views
 * to fresh converter instances. createVQL assembles DROP, CREATE, context, ALTER/LAYOUT and CHOWN
 * statements from those buffers, then calls initBuffers, so buffer state only lives between
 * setViewName and that reset. addAllVQLs merges statement lists, dropping nulls, statements naming
 * a null view and duplicates when optimized is on, and toVQL filters the final list once more.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.Pair;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.properties.PropertiesUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.common.Constraint2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.condition.Condition2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.type.Type2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ORConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.constraint.ConstraintVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.CreateTableTemplateVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.OrderByFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BaseViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BoundsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.DataMovementExecutionPlan;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.FlattenViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.GroupByViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.HierarchicalViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.InterfaceViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.IntersectViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.JoinViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.MinusViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ProjectFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ProjectViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.QueryExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SelectViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.StoredProcedureViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SummaryViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldPropertyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.UnionViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewWrapperVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * This class generates the VQL sentences from a HierarchicalViewVO object.
 */
public class HierarchicalView2VQLConverter implements VDBObject2VQLConverter {

    /**
     * The trailing blank keeps the keyword apart from the first projected column when it is
     * inserted at index 0 of selectBuffer; buildSelectSentence checks for this prefix so DISTINCT
     * is never written twice.
     */
    private static final String DISTINCT = "DISTINCT ";

    /**
     * Renders projections, GROUP BY fields, USING fields and stored-procedure arguments; the
     * second instance below is used only for FLATTEN field expressions.
     */
    private final Function2VQLVisitor functionVisitor = new Function2VQLVisitor(true, true);
    private final Function2VQLVisitor functionVisitorWithoutBrackets =
            new Function2VQLVisitor(true, false);
    /**
     * Matches one whitespace character at the very end of the text; when custom VQL already ends
     * in a blank, spaceBeforeContext becomes false so CONTEXT is not preceded by a second blank.
     */
    private final Pattern ENDS_WITH_BLANK = Pattern.compile("\\s$");

    // buffers to append the components of the SQL sentence.
    private StringBuffer withBuffer;
    /**
     * Comma-separated projection list; writers append ", " first when it is not empty, and
     * DISTINCT may be inserted at position 0 after it has been filled.
     */
    private StringBuffer selectBuffer;
    /**
     * Besides this instance, parent converters read a child's fromBuffer directly to splice its
     * text into their own query, and toUnionMinusIntersectVQL replaces it wholesale for non-public
     * set operations.
     */
    private StringBuffer fromBuffer;
    /**
     * Conditions of every select view folded into the current query, joined with " AND " in the
     * order the views are visited.
     */
    private StringBuffer whereBuffer;
    /**
     * GROUP BY expressions; a nested group-by view appends after ", " when an outer one already
     * wrote here.
     */
    private StringBuffer groupByBuffer;
    /**
     * HAVING conditions of nested group-by views joined with " AND ".
     */
    private StringBuffer havingBuffer;
    /**
     * ORDER BY items gathered by setOrderByFields from each visited view, outermost first.
     */
    private StringBuffer orderByBuffer;
    /**
     * When set, createVQL writes this expression verbatim after the CREATE clause instead of the
     * select built from the buffers.
     */
    private String customVQL;
    /**
     * When true, the 'formatted' = 'yes' context entry is suppressed even though custom VQL is
     * present.
     */
    private boolean forcedCustomVQL = false;

    // holds the view name and internal id used to create the views
    private String viewName;
    /**
     * Already wrapped as an escaped literal by setViewName; written as "ID = ..." only when
     * includeInternalIds allows it.
     */
    private String internalId;

    // holds if it's necessary to create a specific i18n section
    private boolean specificI18n;

    /**
     * Set when the view's type string is "INTERFACE"; switches createVQL's drop statement to DROP
     * INTERFACE VIEW.
     */
    private boolean isInterface = false;
    /**
     * Folder, options and owner fields below are copied by setViewName and read by createVQL and
     * toUnionMinusIntersectVQL when building the CREATE clause and CHOWN statement.
     */
    private String description = null;
    private String folder = null;
    private String viewOptions = null;
    private String userCreator = null;
    private String lastModificationUser = null;

    /**
     * When non-null, createVQL emits the SUMMARY form with its own fields, options and data load
     * query instead of the select assembled from the buffers.
     */
    private SummaryViewVO summaryViewVO = null;

    // flag to indicate if the view is created as HIDDEN
    private boolean isHidden = false;

    /**
     * Extra key/value pairs written into the CONTEXT clause; entries with null values are skipped
     * by includeExecutionContextProperties.
     */
    private Map<String, String> executionContextOptions = null;

    /**
     * Overwritten by setViewName, addPatternsVQL, getViewOptions and interfaceViewToVQL before
     * each layout statement is built.
     */
    private List<Pair<String, BoundsVO>> bounds = null;
    /**
     * When non-empty, buildSelectSentence appends a USING PARAMETERS clause with each parameter's
     * name, type and optional default.
     */
    private List<ViewParameterVO> parameters = null;
    /**
     * Per-field property lists keyed by field name; together with viewSchemaTags it feeds the
     * column block from generateViewProperties.
     */
    private Map<String, List<TableFieldPropertyVO>> fieldProperties = null;
    private Map<String, List<String>> viewSchemaTags = null;

    // hvo to work with
    private HierarchicalViewVO hvo;

    /**
     * Passed to every identifier and literal helper; the seven-argument toVQL recomputes it from
     * the properties map, overriding the constructor value.
     */
    private boolean generateProperties = false;

    //will hold the primary key of the public view
    private ConstraintVO primaryKey = null;

    /**
     * Tags of the public view, written into the CREATE clause when not empty.
     */
    private Collection<String> viewTags = null;

    //conversion properties
    private HashMap<String, String> properties;

    //hold the database name to check it
    private String dbName = null;
    
    //hold the vqlProperties used by the generated VQL
    private VQLPropertiesVO vqlProperties = null;
    
    /**
     * Optimize the VQL generation
     */
    private boolean optimized = ConfigurationParametersManager.getBooleanParameter("viewtovqloptimization", true);

    /**
     *  allow to generate create view null
     */
    private boolean allowCreateNullOnThisLevel = false;

        /**
         * Constructor
         */
    public HierarchicalView2VQLConverter() {
        // Reads the same configuration flag as the field initializer, so optimized keeps that
        // value; no database name and no hierarchical view are set.
        this(null, ConfigurationParametersManager.getBooleanParameter("viewtovqloptimization", true));
    }

    /**
     * Constructor for the class.
     *
     * @param dbName    The database name.
     * @param optimized
     */
    public HierarchicalView2VQLConverter(String dbName, boolean optimized) {
        // Chains with a null hierarchical view and property generation off.
        this(dbName, optimized, null, false);
    }

    /**
     * Constructor for the class.
     *
     * @param dbName    The database name.
     * @param optimized
     * @param hvo       the hierarchicalview
     */
    public HierarchicalView2VQLConverter(String dbName, boolean optimized, HierarchicalViewVO hvo) {
        // Same as the four-argument constructor with property generation off.
        this(dbName, optimized, hvo, false);
    }

    /**
     * Constructor for the class.
     *
     * @param dbName    The database name.
     * @param optimized
     * @param hvo       the hierarchicalviewVO to work with.
     */
    public HierarchicalView2VQLConverter(String dbName, boolean optimized, HierarchicalViewVO hvo, boolean generateProperties) {
        // Child converters built during recursion pass the parent's hvo here so their
        // stored-procedure and sub-select lookups stay within the same hierarchy.
        this.hvo = hvo;
        this.optimized = optimized;
        this.dbName = dbName;
        this.generateProperties = generateProperties;
        // Every toVQL overload appends to the buffers without null checks, so they must exist
        // before the first call.
        initBuffers();
    }

    /**
     * Leaves vqlProperties and the database name null; the seven-argument overload then sets
     * this.dbName to null for the rest of the conversion.
     */
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    /**
     * <p> toVQL. </p>
     *
     * @param vdbObject a {@link com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject} object.
     * @param dropSentence a boolean.
     * @param createOrReplace a boolean.
     * @param chownSentence a boolean.
     * @param properties a {@link java.util.HashMap} object.
     * @return a {@link java.util.List} object.
     * @throws InvalidVDBObjectException if any.
     */
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {

        // A VDBObject that is not a HierarchicalViewVO fails here with a ClassCastException before
        // any state changes besides hvo.
        this.hvo = (HierarchicalViewVO) vdbObject;
        this.generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        this.properties = properties;
        this.dbName = dbName;
        this.vqlProperties = vqlProperties;
        // The root view's own check option is read here; process uses it for public views directly
        // and passes it down as the default for private sub views.
        ViewVO viewVO = hvo.getRootView();
        int checkOption = viewVO.getCheckOption();
        // Whether sub views get their own statements is read from the properties map through
        // VDBObject2VQLConverterUtil.includeDependencies; the flag flows unchanged through every
        // recursive call.
        List<String> vqls = process(viewVO, chownSentence, dropSentence, createOrReplace,
                hvo.getSubViews(), hvo.getStoredProcedureViews(), checkOption,
                VDBObject2VQLConverterUtil.includeDependencies(properties, true),
                generateProperties);
        // A final pass over the whole list, independent of the optimized flag, because recursive
        // calls may have added the same statement through different branches.
        return removeDuplicates(vqls);
    }

    /**
     * Removes duplicates from the vqls list while preserving the order of the VQLs.
     *
     * @param vqls A {@link java.util.List} of VQL
     * @return A {@link java.util.List} of VQL that has the same elements, but no duplicates.
     */
    private static List<String> removeDuplicates(List<String> vqls) {

        // The filter runs before deduplication so statements whose view name rendered as null
        // never reach the result; a null view name becomes the text "null" when appended to a
        // StringBuilder.
        List<String> result = new ArrayList<String>();

        for (String vql : vqls) {
            if (!vql.startsWith("DROP VIEW IF EXISTS null CASCADE") &&
                    !vql.startsWith("CREATE VIEW null ") &&
                    !vql.startsWith("CREATE OR REPLACE VIEW null ")) {
                result.add(vql);
            }
        }

        // LinkedHashSet keeps the first occurrence of each statement in insertion order; for
        // example [A, B, A] becomes [A, B].
        Set<String> filteredStrings = new LinkedHashSet<String>(result);

        return new ArrayList<String>(filteredStrings);
    }

    /**
     * Convenience overload that reuses this instance's generateProperties.
     */
    private List<String> process(ViewVO viewVO, boolean chownSentence, boolean dropSentence,
                                 boolean createOrReplace, Map<ElementReferenceVO, ViewVO> viewsMap,
                                 Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                                 int checkOption, boolean includeDependencies) throws InvalidVDBObjectException {

        return process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap,
                checkOption, includeDependencies, this.generateProperties);
    }

    private List<String> process(ViewVO viewVO, boolean chownSentence, boolean dropSentence,
                                 boolean createOrReplace, Map<ElementReferenceVO, ViewVO> viewsMap,
                                 Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                                 int checkOption, boolean includeDependencies, boolean generateProperties) throws InvalidVDBObjectException {

        // An empty list is what callers receive for a null view, which happens when a sub view
        // wrapper is not found in either map.
        List<String> vqls = new ArrayList<String>(0);
        // The root view's database, when known, decides which views belong to this conversion;
        // otherwise the converter's database name is used.
        String currentDB = this.dbName;
        if (this.hvo != null && this.hvo.getRootView() != null) {
            currentDB = hvo.getRootView().getDatabase();
        }

        if (viewVO != null) {

            // A view not marked as formatted but carrying precomputed expressions short-circuits
            // everything: no types, triggers or database filtering are applied to that list.
            if (!viewVO.isFormattedVQL() && viewVO.getFormatedVQLExpressions() != null) {
                return viewVO.getFormatedVQLExpressions();
            }

            // Views from another database than the root still run through the dispatch below, so
            // their buffer side effects remain, but their statements are discarded at the end.
            boolean addsubqueries = ((currentDB == null) || (currentDB.equals(viewVO.getDatabase())));

            List<String> vqlTypes = new ArrayList<String>(0);
            // Type statements are computed up front but appended after the view statements, so in
            // repository mode types follow the views in the returned list.
            if (this.hvo != null && this.hvo.isToRepository()) {
                //this means that the view has at least one type related to it
                if (CollectionUtils.isNotEmpty(this.hvo.getTypes())) {
                    Type2VQLConverter type2VQLConverter = new Type2VQLConverter();
                    for (TypeVO typeVO : this.hvo.getTypes()) {
                        addAllVQLs(type2VQLConverter.toVQL(typeVO, false, true, false, null), vqlTypes);
                    }
                }
            }

            // The WITH clause is rebuilt only at a public view; private sub views handled by this
            // same instance reuse it until createVQL resets the buffers.
            if (viewVO.isPublic()) {
                // Start with a fresh With buffer for the new Top public view. Sub-views will reuse the tuple.
                this.withBuffer = buildWithBuffer(viewVO, this.hvo, viewsMap, spViewsMap, this.generateProperties, this.dbName);
            }

            // Private sub views inherit the check option of the public view above them, which the
            // caller passes in.
            int currentCheckOption = viewVO.isPublic() ? viewVO.getCheckOption() : checkOption;

            // --- Process the subView new ---//
            if (viewVO instanceof ProjectViewVO) {
                vqls = this.toVQL((ProjectViewVO) viewVO, chownSentence, dropSentence,
                        createOrReplace, viewsMap, spViewsMap, currentCheckOption, generateProperties, includeDependencies);
            } else if (viewVO instanceof SelectViewVO) {
                vqls = this.toVQL((SelectViewVO) viewVO, chownSentence, dropSentence,
                        createOrReplace, viewsMap, spViewsMap, currentCheckOption, generateProperties, includeDependencies);
            } else if (viewVO instanceof GroupByViewVO) {
                vqls = this.toVQL((GroupByViewVO) viewVO, chownSentence, dropSentence,
                        createOrReplace, viewsMap, spViewsMap, currentCheckOption, generateProperties, includeDependencies);
            } else if (viewVO instanceof JoinViewVO) {
                vqls = this.toVQL((JoinViewVO) viewVO, chownSentence, dropSentence,
                        createOrReplace, viewsMap, spViewsMap, currentCheckOption, generateProperties, includeDependencies);
            } else if (viewVO instanceof UnionViewVO) {
                // A union built from OR conditions is turned back into one select whose condition
                // is the OR of the select branches' conditions.
                UnionViewVO unionView = (UnionViewVO) viewVO;
                if (unionView.isFromORConditions()) {
                    this.setViewName(unionView);
                    List<ViewWrapperVO> subTables = unionView.getBaseTableWrappers();
                    // Only branches that are select views contribute; the first one found becomes
                    // the carrier whose FROM clause and projections are reused.
                    ORConditionVO orCondition = new ORConditionVO();
                    SelectViewVO selectView = null;
                    for (ViewWrapperVO subViewWrapper : subTables) {
                        ViewVO subViewVO =
                                HierarchicalViewVO.findSubView(viewsMap, spViewsMap, subViewWrapper);
                        if (subViewVO instanceof SelectViewVO) {
                            SelectViewVO subSelect = (SelectViewVO) subViewVO;
                            if (selectView == null) {
                                selectView = subSelect;
                            }
                            orCondition.addSubCondition(subSelect.getCondition());
                        }
                    }
                    if (selectView != null) {
                        // Insert the OR condition into the select view temporarily and restore the original condition afterwards
                        ConditionVO oldSelectCondition = selectView.getCondition();
                        // The carrier's condition is swapped for the OR only while it is processed
                        // and restored afterwards, so the shared view graph is left as it was for
                        // later consumers.
                        selectView.setCondition(orCondition);
                        this.addAllVQLs(this.process(selectView, chownSentence, dropSentence,
                                createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                        selectView.setCondition(oldSelectCondition);
                    } else {
                        // With no select branch the union is emitted as an ordinary set operation.
                        vqls = this.toUnionMinusIntersectVQL(viewVO, chownSentence, dropSentence,
                                createOrReplace, viewsMap, spViewsMap, currentCheckOption, includeDependencies);
                    }
                } else {
                    vqls = this.toUnionMinusIntersectVQL(viewVO, chownSentence, dropSentence,
                            createOrReplace, viewsMap, spViewsMap, currentCheckOption, includeDependencies);
                }
            } else if (viewVO instanceof MinusViewVO) {
                vqls = this.toUnionMinusIntersectVQL(viewVO, chownSentence, dropSentence,
                        createOrReplace, viewsMap, spViewsMap, currentCheckOption, includeDependencies);
            } else if (viewVO instanceof IntersectViewVO) {
                vqls = this.toUnionMinusIntersectVQL(viewVO, chownSentence, dropSentence,
                        createOrReplace, viewsMap, spViewsMap, currentCheckOption, includeDependencies);
            } else if (viewVO instanceof FlattenViewVO) {
                vqls = this.toVQL((FlattenViewVO) viewVO, chownSentence, dropSentence,
                        createOrReplace, viewsMap, spViewsMap, currentCheckOption, includeDependencies);
            } else if (viewVO instanceof InterfaceViewVO) {
                // When the properties ask for only SELECT or CALL statements, an interface view
                // yields just a SELECT * FROM statement.
                boolean includeOnlyCall =
                        VDBObject2VQLConverterUtil.includeOnlySelectOrCall(this.properties);
                vqls = toVQL(
                        (InterfaceViewVO) viewVO,
                        chownSentence,
                        dropSentence,
                        createOrReplace,
                        viewsMap,
                        spViewsMap,
                        currentCheckOption,
                        includeDependencies,
                        includeOnlyCall);
            } else if (VDBObject2VQLConverterUtil.includeOnlySelectOrCall(this.properties)
                    && (viewVO instanceof StoredProcedureViewVO)) {
                // In select-or-call mode a stored procedure becomes a single CALL statement with
                // its parameter list.
                vqls = toVQL((StoredProcedureViewVO) viewVO);
            } else if (VDBObject2VQLConverterUtil.includeOnlySelectOrCall(this.properties)
                    && (viewVO instanceof BaseViewVO)) {
                // In select-or-call mode a base view becomes a SELECT * FROM statement with its
                // context clause.
                vqls = toVQL(viewVO);
            } else if (viewVO instanceof SummaryViewVO && (includeDependencies
                    || (this.hvo != null && this.hvo.getRootView() == viewVO))) {
                // A summary view is converted only when dependencies are requested or it is the
                // root itself; otherwise the list stays empty.
                SummaryViewVO summaryView = (SummaryViewVO) viewVO;
                vqls = toVQL(summaryView, chownSentence, dropSentence,
                        createOrReplace, viewsMap, spViewsMap, currentCheckOption, generateProperties, includeDependencies);
            }
            // Triggers are added after the view's own statements; base views are excluded from
            // this step.
            if (!(viewVO instanceof BaseViewVO)
                    && viewVO.getTrigger() != null) {
                //triggers declared on views are handled here, because base views triggers
                //are handled by the BaseView2VQLConverter
                vqls.addAll(BaseView2VQLConverter.triggersToVQL(viewVO.getTrigger()));
            }
            if (this.hvo != null && this.hvo.isToRepository()
                    && this.hvo.getTypes() != null
                    && this.hvo.getTypes().size() > 0) {

                // Appended last, after the statements of the view and its triggers.
                this.addAllVQLs(vqlTypes, vqls);
            }

            if (!addsubqueries) {
                // Clearing happens after all processing so a foreign-database view still leaves
                // its FROM text in the buffers for the caller.
                vqls.clear();
            }
        }
        return vqls;
    }

    /**
     * Views whose names start with "_" leave every field untouched, so the metadata of the last
     * non-underscore view (or the reset values) stays in place while such sub views are inlined.
     */
    private void setViewName(ViewVO view) {
        if (!view.getName().startsWith("_")) {
            // getIdentifier decides quoting; generateProperties is passed so names can be rendered
            // in property-generation mode.
            this.viewName = UtilConverter.getIdentifier(view.getName(), generateProperties);
            this.internalId = view.getInternalId() != null
                    ? UtilConverter.surroundAndEscapeLiteral(view.getInternalId(), generateProperties)
                    : null;
            // Recorded here for createVQL's context clause; toUnionMinusIntersectVQL and
            // toVQL(ViewVO) instead use the static specificI18n check, which also requires the
            // view to be public.
            this.specificI18n = !view.isDefaultI18n();
            this.isInterface = "INTERFACE".equals(view.getType());
            if (view.getViewDesc() != null) {
                // Without a view description the hidden flag keeps its previous value, false after
                // initBuffers.
                isHidden = view.getViewDesc().isHidden();
            }
            this.executionContextOptions = view.getExecutionContextOptions();
            this.description = view.getElementDescription();
            this.folder = view.getFolder();
            // getViewOptions returns an empty string for base, summary, interface and
            // common-table-expression views.
            this.viewOptions = getViewOptions(view);
            this.bounds = view.getLayoutBounds();
            this.parameters = view.getParameters();
            this.fieldProperties = view.getFieldPropertiesMap();
            this.viewSchemaTags = view.getViewSchemaTags();
            // Once set, the summary view stays in effect until initBuffers clears it at the end of
            // createVQL.
            if (view instanceof SummaryViewVO) {
                summaryViewVO = (SummaryViewVO) view;
            }
            if (view.getElementProperties() != null) {
                // A null owner or one equal to "**NO_OWNER**" (ignoring case) is not recorded, so
                // createVQL emits no CHOWN unless an earlier view set an owner.
                if (view.getElementProperties().getUserCreator() != null
                        && !view.getElementProperties().getUserCreator().equalsIgnoreCase("**NO_OWNER**")) {
                    this.userCreator = view.getElementProperties().getUserCreator();
                }
                if (view.getElementProperties().getLastUserModifier() != null
                        && !view.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                    this.lastModificationUser = view.getElementProperties().getLastUserModifier();
                }
            }
        }
    }

    /**
     * Returns "" rather than null when nothing applies. A database prefix is added only when the
     * wrapper's database differs from the base one: wrapper database "sales", base "hr" and view
     * "orders" give "sales.orders" before getIdentifier quoting.
     */
    private static String getViewIdentifier(
            ViewVO view,
            ViewWrapperVO viewWrapper,
            boolean generateProperties,
            String baseDatabaseName) {

        String viewIdentifier = "";
        StringBuilder sb = new StringBuilder();
        if (viewWrapper != null && viewWrapper.getDatabaseName() != null && !viewWrapper.getDatabaseName().equals(baseDatabaseName)) {
            sb.append(UtilConverter.getIdentifier(viewWrapper.getDatabaseName(), generateProperties) + ".");
        }

        if (view != null) {

            String viewName = view.getName();
            // Select views used as common table expressions are referenced by their alias; without
            // an alias the result stays "" even if a database prefix was written to sb.
            if (view.isCommonTableExpression() && "SELECT".equals(view.getType())) {
                SelectViewVO selectView = (SelectViewVO) view;
                if (selectView.getViewAlias() != null) {
                    sb.append(UtilConverter.getIdentifier(selectView.getViewAlias(), generateProperties));
                    viewIdentifier = sb.toString();
                }
            } else {
                sb.append(UtilConverter.getIdentifier(viewName, generateProperties));
                viewIdentifier = sb.toString();
            }
        } else if (viewWrapper != null) {
            sb.append(UtilConverter.getIdentifier(viewWrapper.getName(), generateProperties));
            viewIdentifier = sb.toString();
        }
        return viewIdentifier;
    }

    /**
     * Instance shortcut that supplies this converter's property flag, function visitor and
     * hierarchy.
     */
    private String getFromIdentifier(ViewVO view,
                                     ViewWrapperVO viewWrapper,
                                     String baseDatabaseName) {
        return getFromIdentifier(view, viewWrapper, this.generateProperties, baseDatabaseName, this.functionVisitor, this.hvo);
    }

    protected static String getFromIdentifier(ViewVO view,
                                              ViewWrapperVO viewWrapper,
                                              boolean generateProperties,
                                              String baseDatabaseName,
                                              Function2VQLVisitor functionVisitor,
                                              HierarchicalViewVO hvo) {
        // Stored-procedure views get their argument list appended right after the identifier, e.g.
        // "proc(1,2)".
        String viewIdentifier = getViewIdentifier(view, viewWrapper, generateProperties, baseDatabaseName);

        if (viewIdentifier != null) {
            StringBuffer buffer = new StringBuffer(viewIdentifier);
            if (view instanceof StoredProcedureViewVO) {
                addStoredProcedureParameters(buffer, (StoredProcedureViewVO) view, generateProperties, functionVisitor, hvo);
            }
            return buffer.toString();
        } else {
            return viewIdentifier;
        }
    }

    /**
     * A summary view either references its base table by name or inlines a found sub view into
     * these buffers, and when public emits its own CREATE statement.
     */
    private List<String> toVQL(SummaryViewVO summaryViewVO, boolean chownSentence, boolean dropSentence,
                               boolean createOrReplace, Map<ElementReferenceVO, ViewVO> viewsMap,
                               Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                               int checkOption, boolean generateProperties, boolean includeDependencies) throws InvalidVDBObjectException {

        List<String> vqls = new LinkedList<String>();                   // List with the final VQL sentences.
        // Separates from projections an enclosing view already wrote.
        if (this.selectBuffer.length() > 0) {
            this.selectBuffer.append(", ");
        }
        // Formatted summaries keep their stored expression; createVQL then writes it instead of
        // the generated select.
        if (summaryViewVO.isFormattedVQL() && summaryViewVO.getExpresion() != null) {
            this.customVQL = summaryViewVO.getExpresion();
        }
        if (summaryViewVO.isPublic()) {
            this.primaryKey = summaryViewVO.getPrimaryKey();
            this.viewTags = summaryViewVO.getViewTags();
        }

        ViewWrapperVO summarySubViewWrapper = summaryViewVO.getBaseTableWrapper();

        // setViewName must run before createVQL so the CREATE statement and the summary-specific
        // clauses see this view's metadata.
        this.setViewName(summaryViewVO);
        this.setOrderByFields(summaryViewVO);
        if (this.fromBuffer.length() > 0) {
            this.fromBuffer.append(", ");
        }
        ViewVO subViewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, summarySubViewWrapper);
        // The base table is not part of the hierarchy, so it is referenced by identifier and the
        // summary statement is emitted immediately; createVQL then resets buffers and view
        // metadata.
        if (subViewVO == null) {
            String subViewIdentifier = this.getFromIdentifier(null, summarySubViewWrapper, this.dbName);
            this.fromBuffer.append(subViewIdentifier);
            List<String> vqlList = this.createVQL(chownSentence, dropSentence, createOrReplace, null, summaryViewVO.getQueryPlan(),
                    checkOption, summaryViewVO.isDistinct(), summaryViewVO.getI18n(), summaryViewVO.getDataMovementPlan(), summaryViewVO.getMppMovementPlan(), includeDependencies);
            if (includeDependencies) {
                HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized, this.hvo, generateProperties);
                addAllVQLs(converter.process(null, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }
            addAllVQLs(vqlList, vqls);
        } else {
            // The sub view is processed by this same instance so its FROM, WHERE and other
            // fragments accumulate into the buffers used for the summary.
            if (summaryViewVO.isDistinct()) {
                this.selectBuffer.insert(0, DISTINCT);
            }
            addAllVQLs(process(subViewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
        }
        if (summaryViewVO.isPublic()) {
            // DISTINCT for the final statement is taken from the sub view, not from the summary.
            boolean distinct = (subViewVO != null && subViewVO.isDistinct());
            addAllVQLs(this.createVQL(chownSentence,
                            dropSentence,
                            createOrReplace,
                            summaryViewVO,
                            summaryViewVO.getQueryPlan(),
                            checkOption,
                            distinct,
                            summaryViewVO.getI18n(),
                            summaryViewVO.getDataMovementPlan(), summaryViewVO.getMppMovementPlan(),
                            true),
                    vqls);
        }
        return vqls;
    }

    /**
     * Builds the projection list of a project view and attaches its source, inlining private sub
     * views into these buffers or referencing public ones by name.
     */
    private List<String> toVQL(ProjectViewVO projectViewVO, boolean chownSentence, boolean dropSentence,
                               boolean createOrReplace, Map<ElementReferenceVO, ViewVO> viewsMap,
                               Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                               int checkOption, boolean generateProperties, boolean includeDependencies) throws InvalidVDBObjectException {

        List<String> vqls = new LinkedList<String>();                   // List with the final VQL sentences.
        // Separates from projections an enclosing view already wrote.
        if (selectBuffer.length() > 0) {
            selectBuffer.append(", ");
        }
        if (projectViewVO.isFormattedVQL() && projectViewVO.getExpresion() != null) {
            customVQL = projectViewVO.getExpresion();
        }
        if (projectViewVO.isPublic()) {
            primaryKey = projectViewVO.getPrimaryKey();
            viewTags = projectViewVO.getViewTags();
        }

        // Projections are rendered into a temporary buffer because, depending on the branch below,
        // they are copied into selectBuffer, replaced by a union branch's projections or dropped.
        StringBuffer tmpSelectBuffer = new StringBuffer();
        Map<String, ProjectFunctionVO> subProjectedFields = null;
        ViewWrapperVO projectSubViewWrapper = projectViewVO.getBaseTableWrapper();
        ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, projectSubViewWrapper);
        // Over a private group-by sub view, project fields that name an aggregate alias are
        // replaced by the group-by projection itself, so the aggregate expression is emitted once
        // at this level.
        if (viewVO != null && !viewVO.isPublic() && !viewVO.isCommonTableExpression() && "GROUPBY".equals(viewVO.getType())) {
            if (projectViewVO.getParameters() != null && projectViewVO.getParameters().size() > 0) {
                subProjectedFields = new HashMap<String, ProjectFunctionVO>();
                GroupByViewVO gbv = (GroupByViewVO) viewVO;
                List<ProjectFunctionVO> projectedFields = gbv.getProjectFields();
                for (ProjectFunctionVO pfvo : projectedFields) {
                    if (pfvo.getAlias() != null) {
                        subProjectedFields.put(pfvo.getAlias(), pfvo);
                    }
                }
            }
        }

        // Forces that the database name will be generated if is not present in the project view
        boolean forceDB = false;
        // When the converter's database differs from the project view's, field references with a
        // view name but no database get the project's database; this mutates the FieldVO objects
        // in place.
        if (this.dbName != null
                && projectViewVO.getDatabase() != null
                && !this.dbName.equals(projectViewVO.getDatabase())) {
            forceDB = true;
        }

        boolean addAliasToSubView = false;
        Iterator<ProjectFunctionVO> it = projectViewVO.getProjectFields().iterator();

        while (it.hasNext()) {

            ProjectFunctionVO projectFunctionVO = it.next();

            String fname = null;
            if (projectFunctionVO.getFunctionParameter() instanceof FieldVO) {
                FieldVO fvo = (FieldVO) projectFunctionVO.getFunctionParameter();
                if (forceDB && fvo.getDatabaseName() == null && fvo.getViewName() != null) {
                    fvo.setDatabaseName(projectViewVO.getDatabase());
                }
                // The all-fields projection is qualified with the sub view alias when one exists,
                // turning "*" into an alias-qualified star.
                if (FieldVO.ALL_FIELDS.equals(fvo) && projectViewVO.getSubViewAlias() != null) {
                    fvo.setViewName(projectViewVO.getSubViewAlias());
                }
                fname = ((FieldVO) projectFunctionVO.getFunctionParameter()).getFieldName();
            }
            // Example: the group-by projects SUM(amount) AS total and this field is "total"; the
            // lookup replaces it, so "SUM(amount) AS total" is rendered. Non-field parameters
            // leave fname null, which never matches since only non-null aliases were stored.
            if (subProjectedFields != null && subProjectedFields.containsKey(fname)) {
                projectFunctionVO = subProjectedFields.get(fname);
            }

            FunctionParameterVO functionParameterVO = projectFunctionVO.getFunctionParameter();
            String alias = projectFunctionVO.getAlias();

            // Recomputed for every field-typed projection, so the value left by the last one
            // decides whether the sub view alias is appended later.
            if (functionParameterVO != null && functionParameterVO.getType() == FunctionParameterVO.FIELD) {
                addAliasToSubView = (projectViewVO.getSubViewAlias() != null) && StringUtils.equals(projectViewVO.getSubViewAlias(),
                        ((FieldVO) functionParameterVO).getViewName());
            }

            tmpSelectBuffer.append(functionVisitor.toVQL(functionParameterVO, generateProperties));
            if (alias != null) {
                tmpSelectBuffer.append(" AS ").append(
                        UtilConverter.getIdentifier(alias, generateProperties));
            }
            if (it.hasNext()) {
                tmpSelectBuffer.append(", ");
            }
        }

        // Called after the projections are rendered and before the sub view is visited, so a
        // non-underscore sub view processed by this instance may overwrite the name again.
        this.setViewName(projectViewVO);
        this.setOrderByFields(projectViewVO);
        if (this.fromBuffer.length() > 0) {
            this.fromBuffer.append(", ");
        }

        // A sub view that must appear as a subquery in FROM is written as a bracketed sub-select
        // with an optional alias, while a separate converter produces its own statements.
        if (viewVO != null && viewVO.isSubViewFrom() && !"UNION".equals(viewVO.getType())) {
            selectBuffer.append(tmpSelectBuffer);
            UtilConverter.appendBrackets(fromBuffer, generateSelectVQL(viewVO, viewsMap, spViewsMap));
            if (projectViewVO.getSubViewAlias() != null) {
                fromBuffer.append(" AS ").append(projectViewVO.getSubViewAlias());
            }
            HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized, this.hvo);
            addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);

        } else if (viewVO != null && !viewVO.isPublic() && !(viewVO instanceof StoredProcedureViewVO)
                && !viewVO.isCommonTableExpression()) {

            if ("UNION".equals(viewVO.getType())) {

                UnionViewVO unionView = (UnionViewVO) viewVO;
                // Same OR-condition rewrite as in process, extended to branches that are project
                // views over a select view.
                if (unionView.isFromORConditions()) {
                    List<ViewWrapperVO> subTables = unionView.getBaseTableWrappers();
                    ORConditionVO orCondition = new ORConditionVO();
                    SelectViewVO selectView = null;
                    for (ViewWrapperVO viewWrapper : subTables) {
                        ViewVO subViewVO =
                                HierarchicalViewVO.findSubView(viewsMap, spViewsMap, viewWrapper);
                        if (subViewVO instanceof SelectViewVO) {
                            // tmpSelectBuffer is set to null after first use so the project's
                            // projections are written at most once, even with several select
                            // branches.
                            if (tmpSelectBuffer != null) {
                                selectBuffer.append(tmpSelectBuffer);
                                tmpSelectBuffer = null;
                            }
                            SelectViewVO subSelect = (SelectViewVO) subViewVO;
                            if (selectView == null) {
                                selectView = subSelect;
                            }
                            orCondition.addSubCondition(subSelect.getCondition());
                        } else if (subViewVO instanceof ProjectViewVO) {
                            ProjectViewVO subProject = (ProjectViewVO) subViewVO;
                            ViewVO view =
                                    HierarchicalViewVO.findSubView(viewsMap,
                                            spViewsMap,
                                            subProject.getBaseTableWrapper());
                            if (view instanceof SelectViewVO) {
                                if (tmpSelectBuffer != null) {
                                    // For a project branch over a select, that branch's
                                    // projections are written instead of the outer ones when they
                                    // have not been written yet.
                                    Iterator<ProjectFunctionVO> it2 = subProject.getProjectFields().iterator();
                                    while (it2.hasNext()) {
                                        ProjectFunctionVO projectFunctionVO = it2.next();
                                        String alias = projectFunctionVO.getAlias();
                                        FunctionParameterVO functionParameterVO =
                                                projectFunctionVO.getFunctionParameter();
                                        selectBuffer.append(functionVisitor.toVQL(functionParameterVO, generateProperties));
                                        if (alias != null) {
                                            selectBuffer.append(" AS ").append(
                                                    UtilConverter.getIdentifier(alias, generateProperties));
                                        }
                                        if (it2.hasNext()) {
                                            selectBuffer.append(", ");
                                        }
                                    }
                                    tmpSelectBuffer = null;
                                }
                                SelectViewVO subSelect =
                                        (SelectViewVO) HierarchicalViewVO.findSubView(viewsMap,
                                                spViewsMap,
                                                subProject.getBaseTableWrapper());
                                if (selectView == null) {
                                    selectView = subSelect;
                                }
                                orCondition.addSubCondition(subSelect.getCondition());
                            }
                        }
                    }
                    if (selectView != null) {
                        ConditionVO oldSelectCondition = selectView.getCondition();
                        // Temporary condition swap, restored right after the carrier select has
                        // been processed.
                        selectView.setCondition(orCondition);
                        addAllVQLs(process(selectView, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                        selectView.setCondition(oldSelectCondition);
                    } else {

                        // No select branch: a converter without the hierarchy emits the union, and
                        // since a non-public set operation leaves its bracketed text in
                        // fromBuffer, that text becomes this query's FROM.
                        selectBuffer.append(tmpSelectBuffer);
                        HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);
                        addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                        UtilConverter.appendBrackets(fromBuffer, converter.fromBuffer.toString());

                    }
                } else {
                    selectBuffer.append(tmpSelectBuffer);
                    // A fresh converter keeps the union's fragments out of this instance's
                    // buffers; its fromBuffer is then copied inside brackets.
                    HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);
                    addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                    UtilConverter.appendBrackets(fromBuffer, converter.fromBuffer.toString());
                    // The alias is added only when projections reference it and FROM ends in ')',
                    // that is, when the spliced text is a bracketed subquery.
                    if (projectViewVO.getSubViewAlias() != null && addAliasToSubView && ')' == fromBuffer.charAt(fromBuffer.length() - 1)) {
                        fromBuffer.append(" AS ").append(projectViewVO.getSubViewAlias());
                    }
                }

            } else {
                // Plain private sub view: its fragments are accumulated into these same buffers by
                // the recursive call on this instance.
                selectBuffer.append(tmpSelectBuffer);
                if (projectViewVO.isDistinct()) {
                    this.selectBuffer.insert(0, DISTINCT);
                }
                // The outer public view's query, MPP and data movement plans are copied onto the
                // private sub view object before it is processed, mutating the shared view graph.
                if (projectViewVO.isPublic() && !viewVO.isPublic()) {
                    // propagate the execution plans to the private sub view
                    viewVO.setQueryPlan(projectViewVO.getQueryPlan());
                    viewVO.setSubQueryPlan(projectViewVO.getSubQueryPlan());
                    viewVO.setMppMovementPlan(projectViewVO.getMppMovementPlan());
                    viewVO.setSubMppMovementPlan(projectViewVO.getSubMppMovementPlan());
                    viewVO.setDataMovementPlan(projectViewVO.getDataMovementPlan());
                    viewVO.setSubDataMovementPlan(projectViewVO.getSubDataMovementPlan());
                }
                addAllVQLs(process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                if (projectViewVO.getSubViewAlias() != null && addAliasToSubView && ')' == this.fromBuffer.charAt(this.fromBuffer.length() - 1)) {
                    fromBuffer.append(" AS ").append(projectViewVO.getSubViewAlias());
                }
            }
        } else {
            // Public, procedure, CTE or unknown sub views are referenced by identifier and the
            // statement for this level is built right away.
            this.selectBuffer.append(tmpSelectBuffer);
            String subViewIdentifier = this.getFromIdentifier(viewVO, projectSubViewWrapper, this.dbName);
            this.fromBuffer.append(subViewIdentifier);

            // ALTER/LAYOUT statements of the sub view are requested only with dependencies on and
            // when the sub view is missing or sits in the same database (case-insensitive).
            boolean addPatternsVQL = includeDependencies && (viewVO == null || StringUtils.equalsIgnoreCase(viewVO.getDatabase(), projectViewVO.getDatabase()));
            // createVQL runs even for a private project view; then viewName may be null and the
            // statement starts with a null view name, which addAllVQLs drops unless
            // allowCreateNullOnThisLevel lets a parent union read its query text.
            List<String> vqlList = this.createVQL(chownSentence, dropSentence, createOrReplace, viewVO,
                    projectViewVO.getQueryPlan(), checkOption, projectViewVO.isDistinct(),
                    projectViewVO.getI18n(), projectViewVO.getDataMovementPlan(), projectViewVO.getMppMovementPlan(),
                    addPatternsVQL, generateProperties);

            // Dependency statements are added before this view's own statements so creation order
            // follows the references.
            if (includeDependencies) {

                HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized, this.hvo, generateProperties);
                addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }

            this.addAllVQLs(vqlList, vqls);
        }

        if (projectViewVO.isPublic()) {
            // When an earlier branch already called createVQL, the buffers and viewName were
            // reset, so this call builds its statement from empty buffers.
            this.addAllVQLs(this.createVQL(chownSentence, dropSentence, createOrReplace, projectViewVO,
                            projectViewVO.getQueryPlan(), checkOption, projectViewVO.isDistinct(),
                            projectViewVO.getI18n(),
                            projectViewVO.getDataMovementPlan(), projectViewVO.getMppMovementPlan(), true),
                    vqls);
        }
        return vqls;
    }

    /**
     * Adds a select view's condition to WHERE, handles views referenced only from subqueries, then
     * attaches the base table like the project case.
     */
    private List<String> toVQL(SelectViewVO selectViewVO, boolean chownSentence, boolean dropSentence,
                               boolean createOrReplace, Map<ElementReferenceVO, ViewVO> viewsMap,
                               Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                               int checkOption, boolean generateProperties, boolean includeDependencies) throws InvalidVDBObjectException {

        List<String> vqls = new LinkedList<String>();

        if (selectViewVO.isFormattedVQL() && selectViewVO.getExpresion() != null) {
            this.customVQL = selectViewVO.getExpresion();
        }
        // Conditions of nested select views are chained: an outer "a > 1" followed by an inner "b
        // < 2" gives "a > 1 AND b < 2", with rendering left to Condition2VQLVisitor.
        if (this.whereBuffer.length() > 0 && selectViewVO.getCondition() != null) {
            this.whereBuffer.append(" AND ");
        }
        // The visitor receives the converter's database name and property flag so qualified
        // references render consistently with the rest of the statement.
        Condition2VQLVisitor visitor = new Condition2VQLVisitor(dbName);
        visitor.setGenerateProperties(generateProperties);
        if (selectViewVO.getCondition() != null) {
            whereBuffer.append(visitor.toVQL(selectViewVO.getCondition()));
        }
        this.setViewName(selectViewVO);
        this.setOrderByFields(selectViewVO);

        ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, selectViewVO.getBaseTableWrapper());

        //process all views defined only in the subquery part
        Set<ViewWrapperVO> uniqueViewsFromSubquery = new HashSet<ViewWrapperVO>();
        for (ViewWrapperVO subQueryView : selectViewVO.getViewsFromSubQueries()) {
            if (!subQueryView.equals(selectViewVO.getBaseTableWrapper())) {
                uniqueViewsFromSubquery.add(subQueryView);
            }
        }
        for (ViewWrapperVO view : uniqueViewsFromSubquery) {
            ViewVO viewFromSubQuery = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, view);
            HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);
            if (includeDependencies) {
                addAllVQLs(converter.process(viewFromSubQuery, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }
        }

        // Sub view as a bracketed subquery in FROM, followed by an optional alias separated by a
        // blank (no AS keyword in this case).
        if (viewVO != null && viewVO.isSubViewFrom()) {
            if (this.fromBuffer.length() > 0) {
                this.fromBuffer.append(", ");
            }
            UtilConverter.appendBrackets(fromBuffer, generateSelectVQL(viewVO, viewsMap, spViewsMap));
            if (selectViewVO.getViewAlias() != null) {
                fromBuffer.append(" ").append(
                        UtilConverter.getIdentifier(selectViewVO.getViewAlias(), generateProperties));
            }

            HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);
            addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);

        } else if (viewVO != null && !viewVO.isPublic() && !(viewVO instanceof StoredProcedureViewVO)
                && !viewVO.isCommonTableExpression()) {
            if (selectViewVO.isDistinct()) {
                selectBuffer.insert(0, DISTINCT);
            }
            addAllVQLs(process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
        } else {
            if (this.fromBuffer.length() > 0) {
                this.fromBuffer.append(", ");
            }

            String subViewIdentifier = this.getFromIdentifier(viewVO, selectViewVO.getBaseTableWrapper(), this.dbName);
            this.fromBuffer.append(subViewIdentifier);

            if (selectViewVO.getViewAlias() != null) {
                fromBuffer.append(" ").append(
                        UtilConverter.getIdentifier(selectViewVO.getViewAlias(), generateProperties));
            }

            // Same database check as in the project case before requesting the sub view's
            // ALTER/LAYOUT statements.
            boolean addPatternsVQL = includeDependencies && (viewVO == null || StringUtils.equalsIgnoreCase(viewVO.getDatabase(), selectViewVO.getDatabase()));
            List<String> vqlList = this.createVQL(chownSentence, dropSentence, createOrReplace, viewVO,
                    selectViewVO.getQueryPlan(), checkOption, selectViewVO.isDistinct(),
                    selectViewVO.getI18n(), selectViewVO.getDataMovementPlan(), selectViewVO.getMppMovementPlan(),
                    addPatternsVQL);
            if (includeDependencies) {
                HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized, this.hvo, generateProperties);
                addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }
            addAllVQLs(vqlList, vqls);
        }

        // Public select views always end with their own CREATE statement, built from whatever
        // state remains in the buffers.
        if (selectViewVO.isPublic()) {
            addAllVQLs(this.createVQL(chownSentence, dropSentence, createOrReplace, selectViewVO,
                    selectViewVO.getQueryPlan(), checkOption, selectViewVO.isDistinct(), selectViewVO.getI18n(),
                    selectViewVO.getDataMovementPlan(), selectViewVO.getMppMovementPlan(), true), vqls);
        }
        return vqls;
    }

    /**
     * Renders projections, GROUP BY fields and HAVING condition of a group-by view, then attaches
     * its source like the other view kinds.
     */
    private List<String> toVQL(GroupByViewVO groupByViewVO, boolean chownSentence, boolean dropSentence,
                               boolean createOrReplace, Map<ElementReferenceVO, ViewVO> viewsMap,
                               Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                               int checkOption, boolean generateProperties, boolean includeDependencies) throws InvalidVDBObjectException {

        List<String> vqls = new LinkedList<String>();
        if (groupByViewVO.isFormattedVQL() && groupByViewVO.getExpresion() != null) {
            this.customVQL = groupByViewVO.getExpresion();
        }

        // if the select buffer was already filled by an upper view, the projected fields are skipped
        boolean skipProjected = false;
        // A non-empty select list means an enclosing project view already wrote the projections,
        // so they are not written again.
        if (this.selectBuffer.length() > 0) {
            skipProjected = true;
        }

        if (groupByViewVO.isPublic()) {
            primaryKey = groupByViewVO.getPrimaryKey();
            viewTags = groupByViewVO.getViewTags();
        }

        if (!skipProjected) {
            Iterator<ProjectFunctionVO> it = groupByViewVO.getProjectFields().iterator();
            while (it.hasNext()) {
                ProjectFunctionVO projectFunctionVO = it.next();

                String alias = projectFunctionVO.getAlias();
                FunctionParameterVO functionParameterVO =
                        projectFunctionVO.getFunctionParameter();
                this.selectBuffer.append(functionVisitor.toVQL(functionParameterVO, generateProperties));
                if (alias != null) {
                    this.selectBuffer.append(" AS ").append(UtilConverter.getIdentifier(alias, generateProperties));
                }
                if (it.hasNext()) {
                    this.selectBuffer.append(", ");
                }
            }
        }
        // Separator between GROUP BY items of an outer and a nested group-by view.
        if (this.groupByBuffer.length() > 0) {
            this.groupByBuffer.append(", ");
        }
        Iterator<FunctionParameterVO> it = groupByViewVO.getGroupByFields().iterator();
        while (it.hasNext()) {
            FunctionParameterVO functionParameter = it.next();

            this.groupByBuffer.append(functionVisitor.toVQL(functionParameter, generateProperties));
            if (it.hasNext()) {
                this.groupByBuffer.append(", ");
            }
        }
        // HAVING conditions of nested group-by views are chained with AND.
        if (groupByViewVO.getHavingCondition() != null) {
            if (this.havingBuffer.length() > 0) {
                this.havingBuffer.append(" AND ");
            }
            Condition2VQLVisitor visitor = new Condition2VQLVisitor(dbName);
            visitor.setGenerateProperties(generateProperties);
            havingBuffer.append(visitor.toVQL(groupByViewVO.getHavingCondition()));
        }
        // setViewName runs after the clauses are rendered, just before the sub view is resolved.
        this.setViewName(groupByViewVO);
        this.setOrderByFields(groupByViewVO);

        ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, groupByViewVO.getBaseTableWrapper());

        // Subquery sub view: bracketed sub-select in FROM, statements from a separate converter.
        if (viewVO != null && viewVO.isSubViewFrom()) {
            if (this.fromBuffer.length() > 0) {
                this.fromBuffer.append(", ");
            }
            UtilConverter.appendBrackets(fromBuffer, generateSelectVQL(viewVO, viewsMap, spViewsMap));

            HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);
            addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
        } else if (viewVO != null && !viewVO.isPublic() && !(viewVO instanceof StoredProcedureViewVO)
                && !viewVO.isCommonTableExpression()) {
            if (groupByViewVO.isDistinct()) {
                this.selectBuffer.insert(0, DISTINCT);
            }
            // Execution plans of the public group-by view are copied onto its private sub view
            // before that sub view is processed.
            if (groupByViewVO.isPublic() && !viewVO.isPublic()) {
                // propagate the execution plans to the private sub view
                viewVO.setQueryPlan(groupByViewVO.getQueryPlan());
                viewVO.setSubQueryPlan(groupByViewVO.getSubQueryPlan());
                viewVO.setMppMovementPlan(groupByViewVO.getMppMovementPlan());
                viewVO.setSubMppMovementPlan(groupByViewVO.getSubMppMovementPlan());
                viewVO.setDataMovementPlan(groupByViewVO.getDataMovementPlan());
                viewVO.setSubDataMovementPlan(groupByViewVO.getSubDataMovementPlan());
            }

            // A private PROJECT sub view becomes a derived table: a separate converter fills its
            // own buffers and its select, built with check option -1 (none of 1, 2 or 3, so no
            // check clause), is bracketed into FROM.
            if (!viewVO.isPublic()
                    && viewVO.getType().equals("PROJECT")
                    && !viewVO.isCommonTableExpression()) {
                HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);
                addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                UtilConverter.appendBrackets(fromBuffer,
                        converter.buildSelectSentence(-1, viewVO.isDistinct()).toString());
            } else {
                // Other private sub views are inlined into these buffers.
                addAllVQLs(process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }

        } else {
            if (this.fromBuffer.length() > 0) {
                this.fromBuffer.append(", ");
            }

            String subViewIdentifier = this.getFromIdentifier(viewVO, groupByViewVO.getBaseTableWrapper(), this.dbName);
            this.fromBuffer.append(subViewIdentifier);

            // Same database check as in the project case.
            boolean addPatternsVQL = includeDependencies && (viewVO == null || StringUtils.equalsIgnoreCase(viewVO.getDatabase(), groupByViewVO.getDatabase()));
            List<String> vqlList = this.createVQL(chownSentence, dropSentence, createOrReplace, viewVO,
                    groupByViewVO.getQueryPlan(), checkOption, groupByViewVO.isDistinct(), groupByViewVO.getI18n(),
                    groupByViewVO.getDataMovementPlan(), groupByViewVO.getMppMovementPlan(),
                    addPatternsVQL );
            if (includeDependencies) {
                HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized, this.hvo, generateProperties);
                addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }
            this.addAllVQLs(vqlList, vqls);

        }

        if (groupByViewVO.isPublic()) {
            addAllVQLs(this.createVQL(chownSentence, dropSentence, createOrReplace, groupByViewVO,
                    groupByViewVO.getQueryPlan(),
                    checkOption, groupByViewVO.isDistinct(), groupByViewVO.getI18n(),
                    groupByViewVO.getDataMovementPlan(), groupByViewVO.getMppMovementPlan(), true), vqls);
        }

        return vqls;
    }

    /**
     * Builds the join expression in a local buffer from the first side, join method, order type,
     * join type and second side, then appends it to FROM.
     */
    private List<String> toVQL(JoinViewVO joinViewVO,
                               boolean chownSentence,
                               boolean dropSentence,
                               boolean createOrReplace,
                               Map<ElementReferenceVO, ViewVO> viewsMap,
                               Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                               int checkOption,
                               boolean generateProperties,
                               boolean includeDependencies) throws InvalidVDBObjectException {

        List<String> vqls = new LinkedList<String>();

        // Local join text; it is appended to fromBuffer only after both sides and the condition
        // are complete.
        StringBuffer buffer = new StringBuffer();
        if (joinViewVO.isFormattedVQL() && joinViewVO.getExpresion() != null) {
            this.customVQL = joinViewVO.getExpresion();
        }

        ViewWrapperVO firstTableWrapper = joinViewVO.getFirstTableWrapper();
        ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, firstTableWrapper);
        // Reused for every first-side branch below; the second side gets a fresh converter.
        HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);

        // First side as a bracketed subquery, with an optional AS alias.
        if (viewVO != null && viewVO.isSubViewFrom()) {
            String viewVQL = generateSelectVQL(viewVO, viewsMap, spViewsMap);
            UtilConverter.appendBrackets(buffer, viewVQL, true);

            if (joinViewVO.getFirstAlias() != null) {
                buffer.append(" AS ");
                buffer.append(UtilConverter.getIdentifier(joinViewVO.getFirstAlias(), generateProperties));
            }
            addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
        } else if (viewVO != null && !viewVO.isPublic() && !(viewVO instanceof StoredProcedureViewVO)
                && !viewVO.isCommonTableExpression() && !(viewVO instanceof FlattenViewVO)) {
            // A nested private join contributes its own join text from the child converter's
            // fromBuffer, bracketed only when this join has an ON condition.
            if (viewVO instanceof JoinViewVO) {
                JoinViewVO subJoinViewVO = (JoinViewVO) viewVO;
                if (includeDependencies || !viewVO.isPublic()) {
                    addAllVQLs(converter.process(subJoinViewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                }
                if (joinViewVO.getJoinCondition() != null) {
                    buffer.append("(");
                }
                buffer.append(converter.fromBuffer);
                if (joinViewVO.getJoinCondition() != null) {
                    buffer.append(")");
                }
            } else {
                // Statements come in drop/create pairs when drops are requested; all but the last
                // pair are kept, and the query of the last one is taken from after its first "AS":
                // "CREATE VIEW v AS SELECT * FROM t" gives "SELECT * FROM t".
                List<String> list = converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies);
                Iterator<String> listIt = list.iterator();
                while (listIt.hasNext()) {
                    String dropVql = null;
                    if (dropSentence) {
                        dropVql = listIt.next();
                    }
                    String strVql = listIt.next();
                    if (listIt.hasNext()) {
                        if (dropSentence) {
                            vqls.add(dropVql);
                        }
                        vqls.add(strVql);
                    } else {
                        int index = strVql.indexOf("AS");
                        if (index != -1) {
                            strVql = strVql.substring((index + 2)).trim();
                        }
                        buffer.append(strVql);
                    }
                }
                buffer.append(converter.fromBuffer);
            }
        } else {

            // Public, procedure, CTE or unknown first side: dependency statements first, then its
            // identifier.
            if (includeDependencies) {
                addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }
            
            // A private flatten view is written inline as a FLATTEN expression instead of by name.
            if (viewVO instanceof FlattenViewVO && !viewVO.isPublic()) {
                buffer.append(getFlattenFromJoin((FlattenViewVO) viewVO, viewsMap, spViewsMap));
            } else {
                String subViewIdentifier = this.getFromIdentifier(viewVO, firstTableWrapper, this.dbName);
                buffer.append(subViewIdentifier);
            }

            if (joinViewVO.getFirstAlias() != null) {
                buffer.append(" AS ");
                buffer.append(UtilConverter.getIdentifier(joinViewVO.getFirstAlias(), generateProperties));
            }
        }

        // Join method if exists
        int methodType = joinViewVO.getMethodType();
        // Method codes map to hints: 0 gives HASH, 1 gives NESTED or NESTED PARALLEL when a
        // parallel number is set, 3 gives MERGE, and any other value adds nothing.
        switch (methodType) {
            case 0:
                buffer.append(" HASH");
                break;
            case 1:
                if (joinViewVO.getNestedParallelNumber() > 0) {
                    buffer.append(" NESTED PARALLEL");
                } else {
                    buffer.append(" NESTED");
                }
                break;
            case 3:
                buffer.append(" MERGE");
                break;
            default:
                break; // do nothing
        }

        // Order type
        int orderType = joinViewVO.getOrderType();
        // Order type 2 writes nothing; any other value is rendered by
        // ViewExecutionPlanVO.getStringOrderType.
        if (orderType != 2) {
            buffer.append(" ").append(ViewExecutionPlanVO.getStringOrderType(orderType));
        }

        // Join type
        int joinType = joinViewVO.getJoinType();
        // An implicit cross join is written as a comma between the two sides, so no join keyword,
        // natural flag or condition keyword comes from this block.
        if (joinType == JoinViewVO.IMPLICIT_CROSS_JOIN_TYPE) {
            buffer.append(", ");
        } else {
            // NATURAL JOINS
            if (joinViewVO.isNaturalJoin()) {
                buffer.append(" NATURAL");
            }

            if (joinType == JoinViewVO.INNER_JOIN_TYPE) {
                buffer.append(" INNER JOIN ");
            } else if (joinType == JoinViewVO.LEFT_OUTER_JOIN_TYPE) {
                buffer.append(" LEFT OUTER JOIN ");
            } else if (joinType == JoinViewVO.RIGHT_OUTER_JOIN_TYPE) {
                buffer.append(" RIGHT OUTER JOIN ");
            } else if (joinType == JoinViewVO.FULL_OUTER_JOIN_TYPE) {
                buffer.append(" FULL OUTER JOIN ");
            } else if (joinType == JoinViewVO.EXPLICIT_CROSS_JOIN_TYPE) {
                buffer.append(" CROSS JOIN ");
            }
        }

        // nested parallel degree
        if (joinViewVO.getNestedParallelNumber() > 0) {
            buffer.append(joinViewVO.getNestedParallelNumber()).append(" ");
        }

        ViewWrapperVO secondTableWrapper = joinViewVO.getSecondTableWrapper();
        viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, secondTableWrapper);
        converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);
        // For a self-join both wrappers are equal and the second side's statements are not
        // generated a second time.
        boolean addsentences = !firstTableWrapper.equals(secondTableWrapper);

        if (viewVO != null && viewVO.isSubViewFrom()) {
            String viewVQL = generateSelectVQL(viewVO, viewsMap, spViewsMap);
            UtilConverter.appendBrackets(buffer, viewVQL, true);

            if (joinViewVO.getSecondAlias() != null) {
                buffer.append(" AS ");
                buffer.append(UtilConverter.getIdentifier(joinViewVO.getSecondAlias(), generateProperties));
            }
            if (addsentences) {
                addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }
        } else if (viewVO != null && !viewVO.isPublic() &&
                !(viewVO instanceof StoredProcedureViewVO) && !viewVO.isCommonTableExpression()) {

            // Same handling of a nested private join as on the first side, gated by the self-join
            // check.
            if (viewVO instanceof JoinViewVO) {
                JoinViewVO subJoinViewVO = (JoinViewVO) viewVO;
                if (addsentences && (includeDependencies || !viewVO.isPublic())) {
                    addAllVQLs(converter.process(subJoinViewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                }
                if (joinViewVO.getJoinCondition() != null) {
                    buffer.append("(");
                }
                buffer.append(converter.fromBuffer);
                if (joinViewVO.getJoinCondition() != null) {
                    buffer.append(")");
                }
            } else {
                // Same pair-wise consumption as the first side; here the child's fromBuffer is
                // appended inside brackets.
                List<String> list = converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies);
                Iterator<String> listIt = list.iterator();
                while (listIt.hasNext()) {
                    String dropVql = null;
                    if (dropSentence) {
                        dropVql = listIt.next();
                    }
                    String strVql = listIt.next();
                    if (listIt.hasNext()) {
                        if (dropSentence) {
                            vqls.add(dropVql);
                        }
                        vqls.add(strVql);
                    } else {
                        int index = strVql.indexOf("AS");
                        if (index != -1) {
                            strVql = strVql.substring((index + 2)).trim();
                        }
                        buffer.append(strVql);
                    }
                }
                UtilConverter.appendBrackets(buffer, converter.fromBuffer.toString());
            }
        } else {
            // Dependency statements for a named second side only when it differs from the first
            // and dependencies are requested.
            if (addsentences && includeDependencies) {
                addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }
            String subViewIdentifier = this.getFromIdentifier(viewVO, secondTableWrapper, this.dbName);
            buffer.append(subViewIdentifier);
            if (joinViewVO.getSecondAlias() != null) {
                buffer.append(" AS ");
                buffer.append(UtilConverter.getIdentifier(joinViewVO.getSecondAlias(), generateProperties));
            }
        }

        // An ON condition takes precedence; USING fields are used only when there is no condition,
        // rendered as "USING (a, b)".
        if (joinViewVO.getJoinCondition() != null) {
            buffer.append(" ON ");
            Condition2VQLVisitor visitor = new Condition2VQLVisitor(dbName);
            visitor.setGenerateProperties(generateProperties);
            buffer.append(visitor.toVQL(joinViewVO.getJoinCondition())).append(" ");
        } else if (joinViewVO.getUsingFields() != null) {
            buffer.append(" USING (");
            Iterator<FieldVO> listIt = joinViewVO.getUsingFields().iterator();
            while (listIt.hasNext()) {
                FieldVO field = listIt.next();
                buffer.append(functionVisitor.toVQL(field, generateProperties));
                if (listIt.hasNext()) {
                    buffer.append(", ");
                }
            }
            buffer.append(")");
        }

        // View metadata is set only after the join text is complete, right before it enters FROM.
        this.setViewName(joinViewVO);
        this.setOrderByFields(joinViewVO);
        if (this.fromBuffer.length() > 0) {
            this.fromBuffer.append(", ");
        }
        this.fromBuffer.append(buffer.toString());

        // Only a public join emits a CREATE statement; a private one leaves its text in fromBuffer
        // for the parent.
        if (joinViewVO.isPublic()) {
            List<String> vqlList = this.createVQL(chownSentence,
                    dropSentence,
                    createOrReplace,
                    joinViewVO,
                    joinViewVO.getQueryPlan(),
                    checkOption,
                    joinViewVO.isDistinct(), joinViewVO.getI18n(),
                    joinViewVO.getDataMovementPlan(), joinViewVO.getMppMovementPlan(),
                    true);
            addAllVQLs(vqlList, vqls);
        }

        return vqls;
    }

    /**
     * Each flatten field list becomes its own bracket group: alias f with fields [[items AS i]]
     * over src gives "FLATTEN src AS f ( items AS i)".
     */
    private String getFlattenFromJoin(
            FlattenViewVO flattenViewVO,
            Map<ElementReferenceVO, ViewVO> viewsMap,
            Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap) {
        StringBuilder buffer = new StringBuilder();
        ViewVO flattenedViewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, flattenViewVO.getSubTableWrapper());
        String subTableName = this.getFromIdentifier(flattenedViewVO, flattenViewVO.getSubTableWrapper(), this.dbName);
        buffer.append("FLATTEN ");
        buffer.append(subTableName).append(" AS ").append(
                UtilConverter.getIdentifier(flattenViewVO.getViewAlias(), generateProperties));
        for (List<ProjectFunctionVO> flattenField : flattenViewVO.getFlattenFields()) {
            buffer.append(" ( ");
            Iterator<ProjectFunctionVO> it = flattenField.iterator();
            while (it.hasNext()) {
                ProjectFunctionVO projectFunctionVO = it.next();
                buffer.append(this.functionVisitorWithoutBrackets.toVQL(projectFunctionVO.getFunctionParameter(), generateProperties));
                if (projectFunctionVO.getAlias() != null) {
                    buffer.append(" AS ").append(UtilConverter.getIdentifier(projectFunctionVO.getAlias(), generateProperties));
                }
                if (it.hasNext()) {
                    buffer.append(", ");
                }
            }
            buffer.append(")");
        }
        return buffer.toString();
    }

    /**
     * Create UNION, MINUS OR INTERSECT vql sentences
     *
     * @param viewVO
     * @param chownSentence
     * @param dropSentence
     * @param createOrReplace
     * @param viewsMap
     * @param spViewsMap
     * @param checkOption
     * @param includeDependencies
     * @return a list of vql
     * @throws InvalidVDBObjectException
     */
    private List<String> toUnionMinusIntersectVQL(ViewVO viewVO, boolean chownSentence, boolean dropSentence,
                                                  boolean createOrReplace, Map<ElementReferenceVO, ViewVO> viewsMap,
                                                  Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                                                  int checkOption, boolean includeDependencies) throws InvalidVDBObjectException {

        // Emits DROP/CREATE statements for a public set operation, or leaves the bracketed text in
        // fromBuffer for a private one.
        List<String> vqls = new LinkedList<String>();
        StringBuffer buffer = null;
        // The WITH clause is captured before the branches are generated because that step may call
        // initBuffers and replace withBuffer.
        StringBuffer prevWithClause = this.withBuffer;
        String onlySelectOrCallSavedContextClause = null;
        // The saved context clause is removed while branches are generated, so nested converters
        // that copy this map do not see it; it is put back only if non-blank.
        if (VDBObject2VQLConverterUtil.includeOnlySelectOrCall(this.properties)) {
            onlySelectOrCallSavedContextClause = this.properties.remove("__contextclause");
        }
        buffer = this.generateUnionMinusIntersectSubSelects(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption,
                vqls, includeDependencies);

        // A custom expression replaces the generated body and drops the captured WITH clause.
        if (viewVO.isFormattedVQL() && viewVO.getExpresion() != null) {
            this.customVQL = viewVO.getExpresion();
            prevWithClause = new StringBuffer();
        } else {
            this.setOrderByFields(viewVO);
            this.customVQL = null;
        }

        if (viewVO.isPublic()) {

            // The drop names the view directly rather than through viewName, so it does not depend
            // on setViewName.
            if (dropSentence) {
                StringBuilder dropBuffer = new StringBuilder();
                dropBuffer.append("DROP VIEW IF EXISTS ");
                dropBuffer.append(UtilConverter.getIdentifier(viewVO.getName(), generateProperties)).append(" CASCADE");
                vqls.add(dropBuffer.toString());
            }

            StringBuilder createBuffer = new StringBuilder();
            // With the create clause disabled only the query text is emitted, with surrounding
            // brackets removed and trimmed.
            boolean includeCreateViewClause = includeCreateViewClause(this.properties);
            if (includeCreateViewClause) {
                String replace = (createOrReplace) ? " OR REPLACE" : "";
                createBuffer.append("CREATE"). append(replace);
                createBuffer.append(" VIEW ");
                createBuffer.append(UtilConverter.getIdentifier(viewVO.getName(), generateProperties));
                createBuffer.append(generateVQLFolderParameter(viewVO.getFolder(), " ", generateProperties));
                createBuffer.append(generateVQLDescriptionParameter(this.description, " ", generateProperties));
                ConstraintVO pk = null;
                if (viewVO.isPublic()) {
                    pk = viewVO.getPrimaryKey();
                }
                if (pk != null) {
                    createBuffer.append(Constraint2VQLConverter.toVQL(pk.getName(),
                            pk.getColumns(), false, this.generateProperties));
                }
                if (viewVO.isPublic()) {
                    AbstractBaseView2VQLConverterUtil.appendViewTags(createBuffer, viewVO.getViewTags(), this.generateProperties, true);
                }
                // When derived-view optimization is on, ALTER options and layout go inline in the
                // CREATE statement instead of separate statements.
                if (this.optimizeVQLOfDerivedViews()) {
                    createBuffer.append(this.getViewOptions(viewVO)).append("\n");
                }
                createBuffer.append(HierarchicalView2VQLConverter.generateViewProperties(generateProperties, fieldProperties, viewSchemaTags));

                if (viewVO.isPublic() || viewVO.isCommonTableExpression()) {
                    // The outer bracket pair opened and closed by
                    // generateUnionMinusIntersectSubSelects is stripped for a public or CTE view.
                    buffer = new StringBuffer(UtilConverter.removeBrackets(buffer.toString()));
                }
                createBuffer.append(" AS ");
            } else if (viewVO.isPublic() || viewVO.isCommonTableExpression()) {
                buffer = new StringBuffer(UtilConverter.removeBrackets(buffer.toString()).trim());
            }

            createBuffer.append(prevWithClause);
            createBuffer.append(buffer);
            if (this.orderByBuffer.length() > 0) {
                createBuffer.append(" ORDER BY " + this.orderByBuffer);
            }

            if (VDBObject2VQLConverterUtil.includeOnlySelectOrCall(this.properties)) {
                if (StringUtils.isNotBlank(onlySelectOrCallSavedContextClause)) {
                    this.properties.put("__contextclause", onlySelectOrCallSavedContextClause);
                }
            }

            // The 'formatted' context entry is added when custom VQL exists, it was not forced,
            // and the property is absent or equals "yes".
            boolean includeFormattedClauseInContext = (this.properties == null
                    || !this.properties.containsKey("includeformattedincontextclause")
                    || "yes".equals(this.properties.get("includeformattedincontextclause")))
                    && this.customVQL != null
                    && !this.forcedCustomVQL;

            boolean spaceBeforeContext = this.customVQL == null || !ENDS_WITH_BLANK.matcher(this.customVQL).find();
            createBuffer.append(getVQLContext(viewVO.getQueryPlan(), viewVO.getI18n(), this.specificI18n(viewVO),
                    viewVO.getDataMovementPlan(), viewVO.getMppMovementPlan(),
                    generateProperties, includeFormattedClauseInContext, spaceBeforeContext, this.dbName, properties, executionContextOptions));
            vqls.add(createBuffer.toString());

            // Without the optimization, layout and ALTER options follow as separate statements.
            if (!this.optimizeVQLOfDerivedViews()) {
                this.addAllVQLs(this.addPatternsVQL(viewVO), vqls);
            }

            if (chownSentence) {
                vqls.add(VDBObject2VQLConverterUtil.getChownSentence(viewVO.getElementProperties(), viewVO.getName(), "VIEW", null, this.generateProperties));
            }

        } else {
            // A private set operation hands its bracketed text to the caller through fromBuffer
            // instead of returning statements.
            this.fromBuffer = buffer;
        }

        return vqls;
    }

    /**
     * Concatenates every branch of a union, minus or intersect into one bracketed text, adding the
     * branches' own statements to vqls along the way.
     */
    private StringBuffer generateUnionMinusIntersectSubSelects(ViewVO viewVO,
                                                               boolean chownSentence,
                                                               boolean dropSentence,
                                                               boolean createOrReplace,
                                                               Map<ElementReferenceVO, ViewVO> viewsMap,
                                                               Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                                                               int checkOption,
                                                               List<String> vqls,
                                                               boolean includeDependencies) throws InvalidVDBObjectException {

        StringBuffer buffer = new StringBuffer();
        boolean brackets = true;
        boolean includeCreateViewClause = includeCreateViewClause(this.properties);
        boolean isUnionView = viewVO instanceof UnionViewVO;
        boolean isUnionEquivalentBranches = isUnionView
                && ((UnionViewVO) viewVO).isEquivalentBranches();
        
        // Also read by toUnionMinusIntersectVQL when writing the DESCRIPTION clause.
        this.description = viewVO.getElementDescription();

        List<ViewWrapperVO> subViewNames = viewVO.getSubViewWrapperNames();
        UnionViewVO.UnionType unionType = (isUnionView) ? ((UnionViewVO) viewVO).getUnionType() : null;
        for (ViewWrapperVO viewWrapper : subViewNames) {
            ViewVO subViewVO =
                    HierarchicalViewVO.findSubView(viewsMap, spViewsMap, viewWrapper);
            // Between branches the operator is written: SQL UNION and SQL UNION ALL by union type,
            // EXTENDED UNION ALL for that type or a union with no type, otherwise the view's type
            // string such as MINUS.
            if (buffer.length() > 0) {
                String viewType = viewVO.getType();

                if(unionType == UnionViewVO.UnionType.UNION){
                    viewType = "SQL UNION";
                }else if (unionType == UnionViewVO.UnionType.UNION_ALL){
                    viewType = "SQL UNION ALL";
                } else if (unionType == UnionViewVO.UnionType.EXTENDED_UNION_ALL
                        || (unionType == null && isUnionView)){
                    viewType = "EXTENDED UNION ALL";
                }
                buffer.append(" ").append(viewType).append(" ");
                if(isUnionEquivalentBranches) {
                    buffer.append("EQUIVALENT_DELEGABLE ");
                }
            } else {
                // Before the first branch a DISTINCT wrapper is added, except for SQL UNION; then
                // the opening bracket is written.
                if (viewVO.isDistinct() && unionType != UnionViewVO.UnionType.UNION) {
                    buffer.append("SELECT DISTINCT * FROM ");
                }
                buffer.append("(");
            }
            if (subViewVO != null && subViewVO.isSubViewFrom()) {
                String subViewVQL = generateSelectVQL(subViewVO, viewsMap, spViewsMap);
                final boolean isUnionSubView = subViewVO instanceof UnionViewVO;
                final boolean isUnionSubViewEquivalentBranches = isUnionSubView
                        && ((UnionViewVO) subViewVO).isEquivalentBranches();
                
                //Wraps a union sub view in a SELECT when equivalent delegable branches are involved
                //in order to not generate EXTENDED UNION ALL over equivalent delegable
                if(isUnionView && isUnionSubView && (isUnionEquivalentBranches || isUnionSubViewEquivalentBranches)) {
                    subViewVQL = "(SELECT * FROM " + subViewVQL + ")";
                }
                
                UtilConverter.appendBrackets(buffer, subViewVQL);
                HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);
                // Branch statements are added only for a private set operation or when
                // dependencies are requested.
                if (!viewVO.isPublic() || includeDependencies) {
                    addAllVQLs(converter.process(subViewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                }

            } else if (subViewVO != null && !subViewVO.isPublic()
                    && !(subViewVO instanceof StoredProcedureViewVO)
                    && !subViewVO.isCommonTableExpression()) {

                //we need to recall ourself in order to support subviews like
                //"SUBVIEW_A JOIN SUBVIEW_B UNION SUBVIEW_C JOIN SUBVIEW_D"
                HierarchicalView2VQLConverter converter =
                        new HierarchicalView2VQLConverter(this.dbName, this.optimized, this.hvo, generateProperties);
                // This child keeps statements naming a null view, so the last CREATE of a private
                // branch is still available below for extracting its query text.
                converter.setAllowCreateNullOnThisLevel(true);
                if (MapUtils.isNotEmpty(this.properties)) {
                    // The child gets a copy, so its own removals and re-insertions of properties
                    // do not affect this map.
                    converter.properties = new HashMap<String, String>(this.properties);
                }

                List<String> list = converter.process(subViewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies);
                if (includeDependencies) {
                    this.addAllVQLs(list, vqls);
                }

                // A non-empty child fromBuffer holds the branch: set operations are spliced as-is,
                // other kinds are rebuilt as a SELECT via getBranchQueryString; initBuffers then
                // resets this instance's buffers and view metadata.
                if (converter.fromBuffer.length() > 0) {
                    if (Objects.equals(subViewVO.getType(), "INTERSECT") || Objects.equals(subViewVO.getType(), "MINUS")
                            || Objects.equals(subViewVO.getType(), "UNION")) {
                        buffer.append(converter.fromBuffer);
                    } else {
                        buffer.append(converter.getBranchQueryString());
                    }

                    initBuffers();
                } else {
                    // An empty child fromBuffer means its createVQL already ran and reset it, so
                    // the branch query is recovered from the last statement the child returned.
                    List<String> auxList = new LinkedList<String>();
                    for (String strVql : list) {
                        // With the create clause on, only CREATE and DROP statements are
                        // considered; with it off every statement is.
                        if (strVql.startsWith("CREATE") || strVql.startsWith("DROP") || !includeCreateViewClause) {
                            auxList.add(strVql);
                        }
                    }
                    Iterator<String> listIt = auxList.iterator();
                    while (listIt.hasNext()) {
                        String dropVql = null;
                        // Drops are consumed in pairs only when not optimized, matching how the
                        // child's list was built.
                        if (dropSentence && !this.optimized) {
                            dropVql = listIt.next();
                        }
                        String strVql = listIt.next();
                        if (listIt.hasNext()) {
                            if (includeDependencies) {
                                if (dropSentence && !this.optimized) {
                                    vqls.add(dropVql);
                                }
                                vqls.add(strVql);
                            }
                        } else {
                            // The text between the first "AS" and the last "USING PARAMETERS ("
                            // (or else the last "CONTEXT (") is kept: "CREATE VIEW null AS SELECT
                            // * FROM t CONTEXT (...)" yields "SELECT * FROM t"; without the create
                            // clause the whole statement is used.
                            int index = (includeCreateViewClause) ? strVql.indexOf("AS") : -1;
                            int usingParametersIndex = strVql.lastIndexOf("USING PARAMETERS (");
                            int contextIndex = strVql.lastIndexOf("CONTEXT (");
                            int endVqlAux = usingParametersIndex;
                            if (endVqlAux < 0) {
                                endVqlAux = (contextIndex > -1) ? contextIndex : strVql.length();
                            }
                            int endVql = endVqlAux;
                            if (index != -1) {
                                strVql = strVql.substring((index + 2), endVql).trim();
                            }
                            buffer.append(strVql);
                        }
                    }
                }

            } else {
                // Public, procedure, CTE or unknown branches are queried by identifier with SELECT
                // * FROM.
                HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized, this.hvo, generateProperties);
                if (includeDependencies) {
                    addAllVQLs(converter.process(subViewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
                }
                String subViewName = this.getFromIdentifier(subViewVO, viewWrapper, this.dbName);
                buffer.append("SELECT * FROM ").append(subViewName);
            }
        }
        // A private set operation keeps its own ORDER BY inside the brackets; the shared order
        // buffer is swapped out and restored so outer ordering is unaffected.
        if (!viewVO.isPublic() && !viewVO.isCommonTableExpression() && CollectionUtils.isNotEmpty(viewVO.getOrderByFields())) {
            StringBuffer backup = this.orderByBuffer;
            this.orderByBuffer = new StringBuffer();
            this.setOrderByFields(viewVO);
            buffer.append(" ORDER BY ").append(this.orderByBuffer.toString());
            this.orderByBuffer = backup;
        }
        buffer.append(")");

        // A stored expression replaces the whole generated text, but branch statements already
        // added to vqls remain.
        if (viewVO.isFormattedVQL() && viewVO.getExpresion() != null) {
            buffer = new StringBuffer(viewVO.getExpresion());
        }
        return buffer;
    }

    private List<String> toVQL(StoredProcedureViewVO viewVO) {

        List<String> vqls = new LinkedList<String>();
        // Select-or-call mode: only the CALL with the procedure's argument list.
        vqls.add("CALL " + this.getFromIdentifier(viewVO, null, this.dbName));
        return vqls;
    }

    private List<String> toVQL(ViewVO viewVO) {

        List<String> vqls = new LinkedList<String>();

        if (viewVO != null) {
            StringBuilder buffer = new StringBuilder();

            // Context built as in the other context calls, but forcedCustomVQL is not checked
            // here.
            boolean includeFormattedClauseInContext = (this.properties == null
                    || !this.properties.containsKey("includeformattedincontextclause")
                    || "yes".equals(this.properties.get("includeformattedincontextclause")))
                    && this.customVQL != null;

            boolean spaceBeforeContext = this.customVQL == null || !ENDS_WITH_BLANK.matcher(this.customVQL).find();
            buffer.append("SELECT * FROM ").append(this.getFromIdentifier(viewVO, null, this.dbName));
            buffer.append(getVQLContext(viewVO.getQueryPlan(), viewVO.getI18n(), this.specificI18n(viewVO),
                    viewVO.getDataMovementPlan(), viewVO.getMppMovementPlan(),
                    this.generateProperties, includeFormattedClauseInContext, spaceBeforeContext, this.dbName, this.properties, executionContextOptions));

            vqls.add(buffer.toString());
        }

        return vqls;
    }

    /**
     * Builds the FLATTEN expression for a flatten view and places it, or its sub-select, in FROM.
     */
    private List<String> toVQL(FlattenViewVO flattenViewVO, boolean chownSentence, boolean dropSentence,
                               boolean createOrReplace, Map<ElementReferenceVO, ViewVO> viewsMap,
                               Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap, int checkOption, boolean includeDependencies) throws InvalidVDBObjectException {

        List<String> vqls = new LinkedList<String>();                   // List with the final VQL sentences.

        if (flattenViewVO.isFormattedVQL() && flattenViewVO.getExpresion() != null) {
            this.customVQL = flattenViewVO.getExpresion();
        }

        StringBuilder buffer = new StringBuilder();
        ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, flattenViewVO.getSubTableWrapper());
        String subTableName = this.getFromIdentifier(viewVO, flattenViewVO.getSubTableWrapper(), this.dbName);
        buffer.append("FLATTEN ");
        // Without an alias only the first field of the first group is written, with no alias:
        // "FLATTEN src (items)".
        if (flattenViewVO.getViewAlias() == null) {
            buffer.append(subTableName).append(" (");
            Iterator<ProjectFunctionVO> it = flattenViewVO.getFlattenFields().get(0).iterator();
            ProjectFunctionVO projectFunctionVO = it.next();
            buffer.append(this.functionVisitorWithoutBrackets.toVQL(projectFunctionVO.getFunctionParameter(), generateProperties));
            buffer.append(")");

        } else {
            buffer.append(subTableName).append(" AS ").append(
                    UtilConverter.getIdentifier(flattenViewVO.getViewAlias(), generateProperties));
            for (List<ProjectFunctionVO> flattenField : flattenViewVO.getFlattenFields()) {
                buffer.append(" ( ");
                Iterator<ProjectFunctionVO> it = flattenField.iterator();
                while (it.hasNext()) {
                    ProjectFunctionVO projectFunctionVO = it.next();
                    buffer.append(this.functionVisitorWithoutBrackets.toVQL(
                                    projectFunctionVO.getFunctionParameter(), generateProperties));
                    if (projectFunctionVO.getAlias() != null) {
                        buffer.append(" AS ").append(UtilConverter.getIdentifier(
                                projectFunctionVO.getAlias(), generateProperties));
                    }
                    if (it.hasNext()) {
                        buffer.append(", ");
                    }
                }
                buffer.append(")");
            }
        }
        this.setViewName(flattenViewVO);
        this.setOrderByFields(flattenViewVO);
        // A subquery sub view is written as a bracketed sub-select in FROM and processed by its
        // own converter.
        if (viewVO != null && viewVO.isSubViewFrom()) {
            if (this.fromBuffer.length() > 0) {
                this.fromBuffer.append(", ");
            }
            UtilConverter.appendBrackets(fromBuffer, generateSelectVQL(viewVO, viewsMap, spViewsMap));
            HierarchicalView2VQLConverter converter = new HierarchicalView2VQLConverter(this.dbName, this.optimized);
            addAllVQLs(converter.process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
        } else if (viewVO == null || viewVO.isPublic() || viewVO instanceof StoredProcedureViewVO
                || viewVO.isCommonTableExpression()) {

            if (this.fromBuffer.length() > 0) {
                this.fromBuffer.append(", ");
            }
            this.fromBuffer.append(buffer);
            List<String> vqlList = this.createVQL(chownSentence, dropSentence, createOrReplace, flattenViewVO,
                    flattenViewVO.getQueryPlan(), checkOption, flattenViewVO.isDistinct(),
                    flattenViewVO.getI18n(), flattenViewVO.getDataMovementPlan(), flattenViewVO.getMppMovementPlan(),
                    includeDependencies);
            if (includeDependencies) {
                addAllVQLs(process(viewVO, chownSentence, dropSentence, createOrReplace, viewsMap, spViewsMap, checkOption, includeDependencies), vqls);
            }
            this.addAllVQLs(vqlList, vqls);
        }
        return vqls;
    }

    private List<String> toVQL (InterfaceViewVO viewVO,
                                boolean chownSentence,
                                boolean dropSentence,
                                boolean createOrReplace,
                                Map<ElementReferenceVO, ViewVO> viewsMap,
                                Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                                int checkOption,
                                boolean includeDependencies,
                                boolean includeOnlySelectOrCall) throws InvalidVDBObjectException {

        // Private entry point for interface views; delegates with types included.
        return interfaceViewToVQL(viewVO,
                chownSentence,
                dropSentence,
                createOrReplace,
                viewsMap,
                spViewsMap,
                checkOption,
                includeDependencies,
                includeOnlySelectOrCall);
    }

    /**
     * Public entry that always includes the implementation's type statements.
     */
    public List<String> interfaceViewToVQL(InterfaceViewVO viewVO,
                                           boolean chownSentence,
                                           boolean dropSentence,
                                           boolean createOrReplace,
                                           Map<ElementReferenceVO, ViewVO> viewsMap,
                                           Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                                           int checkOption,
                                           boolean includeDependencies,
                                           boolean includeOnlySelectOrCall) throws InvalidVDBObjectException {

        return interfaceViewToVQL(viewVO,
                chownSentence,
                dropSentence,
                createOrReplace,
                viewsMap,
                spViewsMap,
                checkOption,
                includeDependencies,
                includeOnlySelectOrCall,
                false);
    }

    /**
     * Builds CREATE INTERFACE VIEW with fields, implementation mapping, folder, description, tags
     * and options; preceded by types and implementation statements and a DROP, followed by layout.
     */
    public List<String> interfaceViewToVQL(InterfaceViewVO viewVO,
                                           boolean chownSentence,
                                           boolean dropSentence,
                                           boolean createOrReplace,
                                           Map<ElementReferenceVO, ViewVO> viewsMap,
                                           Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                                           int checkOption,
                                           boolean includeDependencies,
                                           boolean includeOnlySelectOrCall,
                                           boolean excludeTypes) throws InvalidVDBObjectException {

        List<String> vqls = new LinkedList<String>();

        // In select-or-call mode the interface yields only a SELECT * FROM statement.
        if (includeOnlySelectOrCall) {
            vqls.addAll(this.toVQL(viewVO));
        } else {
            //sets the view name and the view properties used to generate the VQL
            this.setViewName(viewVO);

            if (viewVO.isFormattedVQL() && viewVO.getExpresion() != null) {
                this.customVQL = viewVO.getExpresion();
            }
            if (viewVO.isPublic()) {
                viewTags = viewVO.getViewTags();
            }

            ViewWrapperVO implementationViewWrapper = viewVO.getImplementationViewWrapper();

            StringBuilder buffer = new StringBuilder(256);

            // Passing true adds the INTERFACE keyword; HIDDEN, SUMMARY and ID follow the state set
            // by setViewName.
            buffer.append(this.generateVQLCreateOrReplaceView(createOrReplace, true));

            AbstractBaseView2VQLConverterUtil.appendFieldsFromInterface(buffer, viewVO, generateProperties, this.dbName, this.fieldProperties);

            if (implementationViewWrapper != null) {

                buffer.append("\n    SET IMPLEMENTATION ");

                String implementationViewName = ViewWrapperVO.getViewName(implementationViewWrapper);


                // The implementation name is prefixed with its database only when it differs from
                // the converter's.
                if (implementationViewWrapper.getDatabaseName() != null && !implementationViewWrapper.getDatabaseName().equals(this.dbName)) {
                    buffer.append(UtilConverter.getIdentifier(implementationViewWrapper.getDatabaseName(), generateProperties)).append('.');
                }
                buffer.append(UtilConverter.getIdentifier(implementationViewName, generateProperties));

                // Each mapping goes on its own line: a→x and b→y give "(\n        a = x,\n
                // b = y    \n)", with values written through their toString.
                if (MapUtils.isNotEmpty(viewVO.getImplementationMappings())) {

                    boolean first = true;
                    for (Map.Entry<String,FunctionParameterVO> entry : viewVO.getImplementationMappings().entrySet()) {
                        if (first) {
                            buffer.append("(\n");
                            first = false;

                        } else {
                            buffer.append(",\n");
                        }
                        buffer.append("        ").append(UtilConverter.getIdentifier(entry.getKey())).append(" = ").append(entry.getValue());
                    }
                    buffer.append("    ").append("\n)");

                }
            }
            buffer.append(HierarchicalView2VQLConverter.generateVQLFolderParameter(this.folder, "\n    ", this.generateProperties));
            buffer.append(HierarchicalView2VQLConverter.generateVQLDescriptionParameter(this.description, "\n    ", this.generateProperties));
            if (CollectionUtils.isNotEmpty(viewTags)) {
                AbstractBaseView2VQLConverterUtil.appendViewTags(buffer,
                        viewTags,
                        this.generateProperties,
                        true);
            }

            AbstractBaseView2VQLConverterUtil.appendCheckViewRestrictionAlways(buffer, viewVO);
            AbstractBaseView2VQLConverterUtil.appendUsingIndirectAccess(buffer, viewVO);

            // Type statements come first, so types exist before the interface that uses them.
            if (!excludeTypes) {
                this.addAllVQLs(
                        VDBObject2VQLConverterUtil.toVQL(AbstractBaseView2VQLConverterUtil.getTypeVOs(viewVO, this.dbName),
                                dropSentence, createOrReplace, false, this.properties, this.vqlProperties, this.dbName),
                        vqls);
            }

            // The implementation view is processed by a converter without the hierarchy, using
            // this converter's property flag.
            if (implementationViewWrapper != null
                    && (includeDependencies)) {

                ViewVO subView = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, implementationViewWrapper);

                HierarchicalView2VQLConverter converter =
                        new HierarchicalView2VQLConverter(this.dbName, this.optimized);

                this.addAllVQLs(converter.process(subView,
                        chownSentence,
                        dropSentence,
                        createOrReplace,
                        viewsMap,
                        spViewsMap,
                        checkOption,
                        includeDependencies,
                        this.generateProperties),
                        vqls);
            }

            // add sentences and context to result
            if (dropSentence) {
                // The drop uses viewName, which is the text "null" when setViewName skipped an
                // underscore name.
                vqls.add(generateDropSentence(this.viewName, true));
            }

            vqls.add(buffer.toString());

            // Layout is read straight from the view and emitted as its own statement after the
            // CREATE.
            this.bounds = viewVO.getLayoutBounds();
            final String layoutVQL = VDBObject2VQLConverterUtil.getLayoutVQL(this.bounds, "VIEW", UtilConverter.getIdentifier(viewVO.getName(), generateProperties), this.generateProperties);
            if (layoutVQL != null) {
                vqls.add(layoutVQL);
            }

        }

        // Clears buffers and view metadata so the instance can handle another view.
        this.initBuffers();
        return vqls;

    }

    /**
     * Like buildSelectSentence but without DISTINCT, parameters or check option; an empty select
     * list gives "SELECT  *".
     */
    private StringBuffer getBranchQueryString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT ");
        if (this.selectBuffer.length() > 0) {
            buffer.append(this.selectBuffer);
        } else {
            buffer.append(" *");
        }
        buffer.append(" FROM ").append(this.fromBuffer);
        if (this.whereBuffer.length() > 0) {
            buffer.append(" WHERE ").append(this.whereBuffer);
        }
        if (this.groupByBuffer.length() > 0) {
            buffer.append(" GROUP BY ").append(this.groupByBuffer);
        }
        if (this.havingBuffer.length() > 0) {
            buffer.append(" HAVING ").append(this.havingBuffer);
        }
        if (this.orderByBuffer.length() > 0) {
            buffer.append(" ORDER BY ").append(this.orderByBuffer);
        }
        return buffer;
    }

    /**
     * Collects ALTER options (cache, templates, swap, result size, indexes, custom DDL,
     * statistics, restriction checks) as one text, or "" for a null view.
     */
    private String getAlterOptionsVql(ViewVO view) {
        if (view == null) {
            return "";
        }

        boolean hasIndexes = view.hasSomeIndex();

        StringBuilder alterBuffer = new StringBuilder();
        // Cache options only for non-base views with a cache mode other than 0.
        if (view.getCacheMode() != 0 && !(view instanceof BaseViewVO)) {

            alterBuffer.append(" ").append(BaseView2VQLConverter.cacheStatusToVQL(view));

            Long batchSizeInCache = view.getBatchSizeInCache();

            if (batchSizeInCache != null) {
                // A batch size of 0 is written as DEFAULT, any other value as its number, and null
                // writes nothing.
                if (batchSizeInCache == 0) {
                    alterBuffer.append("\n     BATCHSIZEINCACHE DEFAULT");
                } else {
                    alterBuffer.append("\n     BATCHSIZEINCACHE ").append(batchSizeInCache.toString());
                }
            }

            long ttl = view.getTtlInCache();
            String ttlText = "";
            // Time to live 0 gives DEFAULT, -1 gives NOEXPIRE, anything else its number: 3600
            // gives " TIMETOLIVEINCACHE 3600".
            if (ttl == 0L) {
                ttlText = "DEFAULT";
            } else if (ttl == -1) {
                ttlText = "NOEXPIRE";
            } else {
                ttlText = Long.toString(ttl);
            }
            alterBuffer.append(" TIMETOLIVEINCACHE ").append(ttlText);
        }

        //create table templates
        CreateTableTemplateVO createCacheTableTemplate = view.getCreateCacheTableTemplate();
        if (createCacheTableTemplate != null) {
            if (alterBuffer.length() > 0) {
                alterBuffer.append('\n');
            }
            alterBuffer.append("    ").append(" CREATE_TABLE_TEMPLATES (");
            alterBuffer.append(BaseView2VQLConverter.createTableTemplateToVql(view, createCacheTableTemplate, generateProperties, this.dbName, this.vqlProperties, true, "    "));
            alterBuffer.append('\n').append("    ").append(" )");
        }

        // Swap is written unless the status is DEFAULT (any case); SWAPSIZE only for a size above
        // 0.
        if (!"DEFAULT".equalsIgnoreCase(view.getSwapStatus())) {
            alterBuffer.append(" SWAP ").append(view.getSwapStatus());
            if (view.getSwapMaxSize() > 0) {
                alterBuffer.append(" SWAPSIZE ").append(view.getSwapMaxSize());
            }
        }
        if (view.getResultMaxSize() > 0) {
            alterBuffer.append(" MAXRESULTSIZE ").append(view.getResultMaxSize());
        }


        // Only user-defined, non-propagated regular and cache indexes are written, and never for
        // base, summary or interface views.
        if (hasIndexes && !(view instanceof BaseViewVO)
                && !(view instanceof SummaryViewVO)
                && !(view instanceof InterfaceViewVO)) {

            StringBuilder indexesVQL = new StringBuilder();

            boolean addIndexesVQL = false;
            if (view.hasIndexes()) {
                for (Map.Entry<String, IndexVO> entry : view.getIndexes().entrySet()) {
                    if (entry.getValue().isUserDefined() && !entry.getValue().getPropagated()) {
                        indexesVQL.append("\n ").append(IndexVO2VQLConverter.toVQL(entry.getValue(), "    ", this.generateProperties));
                        addIndexesVQL = true;
                    }
                }
            }
            if (view.hasCacheIndexes()) {
                for (Map.Entry<String, IndexVO> entry : view.getCacheIndexes().entrySet()) {
                    if (entry.getValue().isUserDefined() && !entry.getValue().getPropagated()) {
                        indexesVQL.append("\n ").append(IndexVO2VQLConverter.toVQL(entry.getValue(), "    ", this.generateProperties));
                        addIndexesVQL = true;
                    }
                }
            }
            if (addIndexesVQL) {
                alterBuffer.append(indexesVQL.toString());
            }
        }

        if (view.getCustomCreateCacheTableDDL() != null && !"".equals(view.getCustomCreateCacheTableDDL())
                && !(view instanceof BaseViewVO)) {
            // Single quotes in the custom DDL are escaped before it is wrapped in quotes.
            alterBuffer.append("\n").append("    ").append("CUSTOM CACHE DDL '").append(UtilConverter.escapeSimpleQuote(view.getCustomCreateCacheTableDDL())).append("'");
        }

        // statistics
        if (view.isPublic() && !view.isAbstractBaseView() && !view.isCommonTableExpression()) {
            if (!view.isDelegateStatsQuery()) {
                alterBuffer.append(alterBuffer.length() > 0 ? "\n" : "").append("    ").append(" DELEGATESTATSQUERY = false");
            }
        }

        // check_view_restrictions
        if (view.isPublic() && !view.isAbstractBaseView()) {
            if (view.getCheckViewRestrictionAlways() != null) {
                alterBuffer.append(alterBuffer.length() > 0 ? "\n" : "").append("    ").append("CHECK_VIEW_RESTRICTIONS ")
                        .append(view.getCheckViewRestrictionAlways() ? "ALWAYS" : "DIRECT_QUERIES_ONLY");
            }
        }

        // check_indirect_access
        if (view.isPublic() && !view.isAbstractBaseView()) {
            if (view.isIndirectAccessPrivilegeEnabled()) {
                alterBuffer.append(alterBuffer.length() > 0 ? "\n" : "").append("    ").append("CHECK_INDIRECT_ACCESS ON");
            }
        }

        // statistics generation mode
        if (view.getStatGenerationMode() != null && !(view instanceof BaseViewVO)) {
            // With a generation mode set, both statistic flags and the mode are written together
            // for non-base views.
            String delegateStatsQuery = view.isDelegateStatsQuery() ? "true" : "false";
            String getTableStats = view.isGetTableStats() ? "true" : "false";
            String statGenerationMode = view.getStatGenerationMode().toString();

            alterBuffer.append(alterBuffer.length() > 0 ? "\n" : "")

                    .append(" DELEGATESTATSQUERY = ").append(delegateStatsQuery)
                    .append(" GET_TABLE_STATS = ").append(getTableStats)
                    .append(" ").append(statGenerationMode);
        }

        return alterBuffer.toString();
    }

    /**
     * Returns the layout statement and, when options exist, an "ALTER VIEW name" (or ALTER TABLE
     * for base views) statement; empty for a null view.
     */
    private List<String> addPatternsVQL(ViewVO view) {
        List<String> vqls = new LinkedList<String>();

        String viewTypeAlter = null;
        String elementType = null;
        if (view instanceof BaseViewVO) {
            elementType = "TABLE";
        } else {
            elementType = "VIEW";
        }
        viewTypeAlter = "ALTER " + elementType;

        if (view == null) {
            return vqls;
        }

        // Layout is kept only for public, non-base, non-CTE views; otherwise bounds are passed as
        // null.
        this.bounds = null;
        if (view.isPublic() && !view.isBaseView() && !view.isCommonTableExpression()) {
            this.bounds = view.getLayoutBounds();
        }
        final String layoutVQL = VDBObject2VQLConverterUtil.getLayoutVQL(this.bounds, elementType, UtilConverter.getIdentifier(view.getName(), generateProperties), this.generateProperties);
        if (layoutVQL != null) {
            vqls.add(layoutVQL);
        }

        StringBuilder alterBuffer = new StringBuilder(this.getAlterOptionsVql(view));
        if (alterBuffer.length() > 0) {
            alterBuffer.insert(0,
                    viewTypeAlter + " " + UtilConverter.getIdentifier(view.getName(), generateProperties) + "\n");
            vqls.add(alterBuffer.toString());
        }

        return vqls;
    }

    /**
     * Options used inline in CREATE when derived-view optimization is on; "" for base, summary,
     * interface and CTE views.
     */
    private String getViewOptions(ViewVO view) {
        if ((view instanceof BaseViewVO) || (view instanceof SummaryViewVO)
                || (view instanceof InterfaceViewVO) || view.isCommonTableExpression()) {
            return "";
        }

        String alterOptionsVQL = this.getAlterOptionsVql(view);
        StringBuilder out = new StringBuilder();
        if (StringUtils.isNotBlank(alterOptionsVQL)) {
            out.append("\n").append(this.getAlterOptionsVql(view));
        }
        this.bounds = null;
        if (view.isPublic() && !view.isCommonTableExpression()) {
            this.bounds = view.getLayoutBounds();
        }
        String layoutVQL = VDBObject2VQLConverterUtil.getLayoutVQL(this.bounds, "VIEW", UtilConverter.getIdentifier(view.getName(), generateProperties), this.generateProperties);
        if (layoutVQL != null) {
            // Only the part from "LAYOUT" onward is kept, turning the standalone layout statement
            // into a clause.
            layoutVQL = layoutVQL.substring(layoutVQL.indexOf("LAYOUT"));
            out.append("\n ").append(layoutVQL);
        }
        return out.toString();
    }

    private List<String> createVQL(boolean chownSentence, boolean dropSentence, boolean createOrReplace, ViewVO view,
                                   QueryExecutionPlanVO queryPlan, int checkOption, boolean distinct,
                                   String i18n, DataMovementExecutionPlan dataMovementPlan, DataMovementExecutionPlan mppMovementPlan,
                                   boolean addPatternsVQL) {

        // Convenience overload using this instance's property flag.
        return createVQL(chownSentence, dropSentence, createOrReplace, view, queryPlan, checkOption, distinct, i18n, dataMovementPlan,
                mppMovementPlan, addPatternsVQL, this.generateProperties);
    }

    /**
     * Emits, in order, DROP, CREATE (or custom VQL), optional ALTER/LAYOUT and CHOWN from the
     * current buffers and metadata, then resets the instance.
     */
    private List<String> createVQL(boolean chownSentence, boolean dropSentence, boolean createOrReplace, ViewVO view,
                                   QueryExecutionPlanVO queryPlan, int checkOption, boolean distinct,
                                   String i18n, DataMovementExecutionPlan dataMovementPlan, DataMovementExecutionPlan mppMovementPlan,
                                   boolean addPatternsVQL, boolean generateProperties) {

        List<String> vqls = new LinkedList<String>();                        // List with the final VQL sentences.

        // Uses viewName as set by setViewName; if none was set the statement names the text "null"
        // and is filtered out later.
        if (dropSentence) {
            vqls.add(generateDropSentence(this.viewName, this.isInterface));
        }
        StringBuilder buffer = new StringBuilder();

        boolean includeCreateViewClause = includeCreateViewClause(this.properties);

        // add create sentence
        if (includeCreateViewClause) {
            buffer.append(this.generateVQLCreateOrReplaceView(createOrReplace, false));
            // Non-summary views get folder, description, primary key, tags, inline options and the
            // field property block before AS.
            if (this.summaryViewVO == null) {
                buffer.append(HierarchicalView2VQLConverter.generateVQLFolderParameter(this.folder, " ", generateProperties));
                buffer.append(HierarchicalView2VQLConverter.generateVQLDescriptionParameter(this.description, " ", generateProperties));
                if (this.primaryKey != null) {
                    buffer.append(Constraint2VQLConverter.toVQL(
                            this.primaryKey.getName(),
                            this.primaryKey.getColumns(),
                            false,
                            generateProperties));
                }

                if (CollectionUtils.isNotEmpty(viewTags)) {
                    AbstractBaseView2VQLConverterUtil.appendViewTags(buffer, viewTags, generateProperties, true);
                }
                if (this.optimizeVQLOfDerivedViews() && StringUtils.isNotEmpty(viewOptions)) {
                    buffer.append(viewOptions).append("\n");
                }
                buffer.append(HierarchicalView2VQLConverter.generateViewProperties(generateProperties, fieldProperties, viewSchemaTags));
                buffer.append(" AS");
            } else {
                // Summary views write fields, folder, description, key, tags, search methods,
                // indexes, statistic and restriction options and the table template before AS.
                AbstractBaseView2VQLConverterUtil.appendFields(buffer, this.summaryViewVO, generateProperties);
                AbstractBaseView2VQLConverterUtil.appendFolder(buffer, this.summaryViewVO, generateProperties);
                AbstractBaseView2VQLConverterUtil.appendDescription(buffer, this.summaryViewVO, generateProperties);
                AbstractBaseView2VQLConverterUtil.appendPrimaryKey(buffer, this.summaryViewVO, generateProperties);
                AbstractBaseView2VQLConverterUtil.appendViewTags(buffer, this.summaryViewVO, generateProperties);
                SearchMethod2VQLConverterUtil.appendSearchMethods(buffer, this.summaryViewVO, generateProperties);
                AbstractBaseView2VQLConverterUtil.appendIndexes(buffer, this.summaryViewVO, generateProperties);
                AbstractBaseView2VQLConverterUtil.appendDelegateStatsQuery(buffer, this.summaryViewVO);
                AbstractBaseView2VQLConverterUtil.appendStatGenerationMode(buffer, this.summaryViewVO);
                AbstractBaseView2VQLConverterUtil.appendCheckViewRestrictionAlways(buffer, this.summaryViewVO);
                if(!this.summaryViewVO.isQueryRewrite()){
                    buffer.append("\n    QUERY REWRITE ENABLED = FALSE");
                }

                CreateTableTemplateVO createSummaryTableTemplate =
                        this.summaryViewVO.getCreateSummaryTableTemplate();
                buffer.append(BaseView2VQLConverter.getCreateTableTemplateVql(
                        this.summaryViewVO,
                        generateProperties,
                        this.dbName,
                        this.vqlProperties,
                        null,
                        createSummaryTableTemplate,
                        false,
                        "    "));
                buffer.append("\nAS");
            }
        }
        // Custom VQL goes in verbatim; in property-generation mode variable characters are escaped
        // first.
        if (this.customVQL != null) {
            buffer.append(VDBObject2VQLConverterUtil.isGenerateProperties(this.properties)
                    ? PropertiesUtil.escapeVariableCharacters(this.customVQL) : this.customVQL);
        } else {
            if (includeCreateViewClause) {
                buffer.append(' ');
            }
            if (this.summaryViewVO == null) {
                // buildSelectSentence returns "" when FROM is empty, leaving only the WITH text
                // and context after AS.
                buffer.append(withBuffer).append(buildSelectSentence(checkOption, distinct));
            } else {
                buffer.append(this.summaryViewVO.getDataLoadQuery());
            }
        }

        if (buffer.length() > 0) {
        	// Summary views get no CONTEXT clause from this method.
        	if (this.summaryViewVO == null) {
				boolean includeFormattedClauseInContext = (properties == null || !properties.containsKey("includeformattedincontextclause") || "yes".equals(properties.get("includeformattedincontextclause")))
						&& customVQL != null && !forcedCustomVQL;

				boolean spaceBeforeContext = customVQL == null || !ENDS_WITH_BLANK.matcher(customVQL).find();
				buffer.append(getVQLContext(queryPlan, i18n, this.specificI18n, dataMovementPlan, mppMovementPlan, generateProperties,
						includeFormattedClauseInContext, spaceBeforeContext, this.dbName, properties, executionContextOptions));
			}
            vqls.add(buffer.toString());
        }

        if (addPatternsVQL && !this.optimizeVQLOfDerivedViews()) {
            this.addAllVQLs(addPatternsVQL(view), vqls);
        }

        // CHOWN needs a view name, the chown flag and a recorded owner; the last modifier is added
        // when known.
        if (this.viewName != null && chownSentence && this.userCreator != null) {
            buffer = new StringBuilder();
            buffer.append("CHOWN ").append(UtilConverter.getIdentifier(this.userCreator, generateProperties));
            buffer.append(" VIEW ").append(this.viewName);
            if (this.lastModificationUser != null) {
                buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(this.lastModificationUser, generateProperties));
            }

            if (buffer.length() > 0) {
                vqls.add(buffer.toString());
            }
        }

        // Without this reset the next view handled by this instance would inherit fragments and
        // metadata.
        this.initBuffers();
        return vqls;
    }

    /**
     * <p>getSubViewSelect.</p>
     *
     * @param hierarchicalViewVO a {@link HierarchicalViewVO} object.
     * @param properties a {@link Map} object.
     * @return a {@link String} object.
     * @throws InvalidVDBObjectException if any.
     */
    public static String getSubViewSelect(HierarchicalViewVO hierarchicalViewVO, Map<String, String> properties) throws InvalidVDBObjectException {
        // WITH clause built without property generation against the root view's database, followed
        // by the root's sub-select text.
        String withClause = buildWithBuffer(hierarchicalViewVO.getRootView(), hierarchicalViewVO, hierarchicalViewVO.getSubViews(),
                hierarchicalViewVO.getStoredProcedureViews(), false, hierarchicalViewVO.getRootView().getDatabase()).toString();
        return withClause + HierarchicalView2VQLConverter.getSubSelectString(hierarchicalViewVO, null, properties);
    }

    /**
     * Builds "WITH name [(columns)] AS (query), ... " for the view's common table expressions, or
     * "" when it has none.
     */
    private static StringBuffer buildWithBuffer(ViewVO viewVO,
                                                HierarchicalViewVO hierarchicalViewVO,
                                                Map<ElementReferenceVO, ViewVO> viewsMap,
                                                Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                                                boolean generateProperties,
                                                String databaseName) throws InvalidVDBObjectException {

        StringBuffer withClause = new StringBuffer();

        if (MapUtils.isNotEmpty(viewVO.getCommonTableExpressions())) {

            withClause.append("WITH ");
            Iterator<String> cteNames = viewVO.getCommonTableExpressions().keySet().iterator();
            while (cteNames.hasNext()) {
                String cteName = cteNames.next();
                ViewWrapperVO rootCteViewWrapper = viewVO.getCommonTableExpressions().get(cteName);
                // CTEs whose root view is missing from the map contribute nothing but their
                // separator.
                ViewVO rootCteView = viewsMap.get(new ElementReferenceVO(rootCteViewWrapper.getName(), rootCteViewWrapper.getDatabaseName()));

                if (rootCteView != null) {

                    StringBuffer commonTableExpressionViewsMapVQL = new StringBuffer();

                    withClause.append(UtilConverter.getIdentifier(cteName, generateProperties));

                    if ("SELECT".equals(rootCteView.getType())) {

                        SelectViewVO selectView = (SelectViewVO) rootCteView;
                        ViewWrapperVO subViewWrapper = selectView.getBaseTableWrapper();
                        ViewVO subView = viewsMap.get(new ElementReferenceVO(subViewWrapper.getName(), subViewWrapper.getDatabaseName()));
                        ViewVO cteView;
                        ProjectViewVO projectView = null;
                        if (subView != null && "PROJECT".equals(subView.getType())) {

                            projectView = (ProjectViewVO) subView;
                            subViewWrapper = projectView.getBaseTableWrapper();
                            cteView = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, subViewWrapper);

                            // A single "*" projection gives no column list; any other projection
                            // list is written as column names.
                            boolean projectedView = true;
                            if (projectView.getProjectFields().size() == 1) {

                                ProjectFunctionVO projectField = projectView.getProjectFields().get(0);
                                if (projectField.getFunctionParameter().getType() == FunctionParameterVO.FIELD) {

                                    FieldVO field = (FieldVO) projectField.getFunctionParameter();
                                    if ("*".equals(field.getFieldName())) {
                                        projectedView = false;
                                    }
                                }
                            }

                            if (projectedView) {

                                StringBuilder schemaBuffer = new StringBuilder(" (");
                                Iterator<ProjectFunctionVO> iterProjectedFields = projectView.getProjectFields().iterator();
                                while (iterProjectedFields.hasNext()) {

                                    ProjectFunctionVO projectField = iterProjectedFields.next();
                                    if (projectField.getFunctionParameter().getType() == FunctionParameterVO.FIELD) {

                                        FieldVO field = (FieldVO) projectField.getFunctionParameter();
                                        if (!field.getSubFields().isEmpty()) {
                                            projectedView = true;
                                        } else {
                                            String alias = projectField.getAlias();
                                            if (alias != null && !alias.equals(field.getFieldName())) {
                                                projectedView = true;
                                            }
                                        }
                                    }

                                    // The column list uses the projection aliases, or the field
                                    // name for a field projected without an alias.
                                    String columnName = projectField.getAlias();
                                    if (columnName == null && projectField.getFunctionParameter().getType() == FunctionParameterVO.FIELD) {
                                        columnName = ((FieldVO) projectField.getFunctionParameter()).getFieldName();
                                    }
                                    schemaBuffer.append(UtilConverter.getIdentifier(columnName, generateProperties));
                                    if (iterProjectedFields.hasNext()) {
                                        schemaBuffer.append(", ");
                                    }
                                }
                                schemaBuffer.append(')');
                                withClause.append(schemaBuffer);
                            }
                        } else {
                            cteView = subView;
                        }

                        // only generate views which are not defined in the FROM clause (CTE or public view pointing to a view in the FROM clause...)
                        if (cteView == null || cteView.isCommonTableExpression() || cteView.isPublic() || cteView instanceof StoredProcedureViewVO) {

                            commonTableExpressionViewsMapVQL.append("SELECT * FROM " + getFromIdentifier(cteView, subViewWrapper, generateProperties, databaseName, new Function2VQLVisitor(true, true), hierarchicalViewVO));

                        } else {

                            commonTableExpressionViewsMapVQL.append(generateSelectVQL(cteView, hierarchicalViewVO, viewsMap, spViewsMap, generateProperties, databaseName));
                        }
                    }

                    withClause.append(" AS ");

                    // generate sql (SELECT ...)
                    if (commonTableExpressionViewsMapVQL.length() == 0) {

                        commonTableExpressionViewsMapVQL.append(generateSelectVQL(rootCteView, hierarchicalViewVO, viewsMap, spViewsMap, generateProperties, databaseName));
                    }
                    UtilConverter.appendBrackets(withClause,
                            commonTableExpressionViewsMapVQL.toString());
                }

                if (cteNames.hasNext()) {
                    withClause.append(", ");
                }
            }
            // The trailing blank lets the select text follow the WITH clause directly.
            withClause.append(' ');
        }
        return withClause;
    }

    /**
     * Assembles SELECT ... FROM ... WHERE ... GROUP BY ... HAVING ... USING PARAMETERS ... ORDER
     * BY ... plus check option; returns "" when FROM is empty.
     */
    private StringBuffer buildSelectSentence(int checkOption, boolean distinct) {

        StringBuffer selectSentence = new StringBuffer();

        if (fromBuffer != null && fromBuffer.length() > 0) {
            selectSentence.append("SELECT ");
            // When selectBuffer is exactly "DISTINCT ", "*" is added: the result reads "SELECT
            // DISTINCT * FROM t".
            if (distinct && !this.selectBuffer.toString().toUpperCase().startsWith(DISTINCT)) {
                selectSentence.append(DISTINCT);
            }
            if (this.selectBuffer.length() > 0) {
                selectSentence.append(this.selectBuffer);
                if (DISTINCT.equalsIgnoreCase(this.selectBuffer.toString())) {
                    selectSentence.append("*");
                }
            } else {
                selectSentence.append("*");
            }
            selectSentence.append(" FROM ").append(this.fromBuffer);
            if (this.whereBuffer.length() > 0) {
                selectSentence.append(" WHERE ").append(this.whereBuffer);
            }
            if (this.groupByBuffer.length() > 0) {
                selectSentence.append(" GROUP BY ").append(this.groupByBuffer);
            }
            if (this.havingBuffer.length() > 0) {
                selectSentence.append(" HAVING ").append(this.havingBuffer);
            }
            if (this.parameters != null && this.parameters.size() > 0) {
            	final String selectSentenceStr = selectSentence.toString();
            	// A query containing CROSS JOIN is bracketed before the parameters, unless it
            	// already starts with a bracket.
            	if (!selectSentenceStr.startsWith("(") && StringUtils.containsIgnoreCase(selectSentenceStr, "CROSS JOIN")) {
            		selectSentence.insert(0, '(');
            		selectSentence.append(')');
            	}
                // Parameter p of type int with default 5 gives " USING PARAMETERS ( p : int 5)",
                // before any identifier quoting.
                selectSentence.append(" USING PARAMETERS (");
                boolean first = true;
                for (ViewParameterVO param : this.parameters) {
                    if (first) {
                        first = false;
                        selectSentence.append(" ");
                    } else {
                        selectSentence.append(", ");
                    }
                    selectSentence.append(
                            UtilConverter.getIdentifier(param.getName(), generateProperties)).append(" : ")
                            .append(UtilConverter.getIdentifier(param.getType(), generateProperties));
                    if (param.getDefaultValue() != null) {
                        selectSentence.append(" ").append(param.getDefaultValue());
                    }
                }
                selectSentence.append(")");
            }
            if (this.orderByBuffer.length() > 0) {
                selectSentence.append(" ORDER BY ").append(this.orderByBuffer);
            }
            // Check option 1 writes WITH CHECK OPTION, 2 CASCADED, 3 LOCAL; other values such as
            // -1 write nothing.
            if (1 == checkOption) {
                selectSentence.append(" WITH CHECK OPTION");
            } else if (2 == checkOption) {
                selectSentence.append(" WITH CASCADED CHECK OPTION");
            } else if (3 == checkOption) {
                selectSentence.append(" WITH LOCAL CHECK OPTION");
            }
        }

        return selectSentence;
    }

    /**
     * This method generates a String with the sentence to drop a view or an interface.
     *
     * @param viewName
     * @param isInterface is the view an interface
     * @return String containing the sentence to drop the view
     */
    private static String generateDropSentence(String viewName, boolean isInterface) {
        // Example: "DROP INTERFACE VIEW IF EXISTS v CASCADE"; a null name is written as "null".
        StringBuilder sb = new StringBuilder("DROP");
        if (isInterface) {
            sb.append(" INTERFACE");
        }
        sb.append(" VIEW IF EXISTS ");
        sb.append(viewName);
        sb.append(" CASCADE");
        return sb.toString();
    }

    /**
     * This method generates the CREATE VIEW clause of the view.
     *
     * @param createOrReplace a boolean.
     * @param isInterface is the view an interface
     * @return a {@link java.lang.String} object.
     */
    private String generateVQLCreateOrReplaceView(boolean createOrReplace, boolean isInterface) {

        // Keywords are added in the order OR REPLACE, INTERFACE, SUMMARY, HIDDEN, then VIEW and
        // the already-quoted viewName.
        StringBuilder sb = new StringBuilder("CREATE");

        if (createOrReplace) {
            sb.append(" OR REPLACE");
        }

        if (isInterface) {
            sb.append(" INTERFACE");
        }

        if (summaryViewVO != null) {
            sb.append(" SUMMARY");
        }

        if (isHidden) {
            sb.append(" HIDDEN ");
        }

        sb.append(" VIEW ");
        sb.append(viewName);

        // The ID clause needs both the property switch and a non-blank internal id.
        if (VDBObject2VQLConverterUtil.includeInternalIds(this.properties) && StringUtils.isNotBlank(this.internalId)) {
            sb.append(" ID = ").append(internalId);
        }

        return sb.toString();
    }

    /**
     * This method generates the VQL parameter with the folder where the view will be stored
     *
     * @param folder
     * @param prefix
     * @return the FOLDER parameter, or an empty string if the folder is null or the root folder
     */
    private static String generateVQLFolderParameter(String folder, String prefix, boolean generateProperties) {

        // Null or the root folder "/" produces no FOLDER clause.
        if (folder == null || "/".equals(folder)) {
            return "";
        }
        return prefix + "FOLDER = " + UtilConverter.surroundAndEscapeLiteral(folder, generateProperties);
    }

    private static String generateVQLDescriptionParameter(String description, String prefix, boolean generateProperties) {

        // Null and empty descriptions both give ""; otherwise the clause ends with a blank.
        if (description == null) {
            return "";
        } else if (StringUtils.isNotEmpty(description)) {
            return prefix
                    + "DESCRIPTION = "
                    + UtilConverter.surroundAndEscapeLiteral(description, generateProperties)
                    + " ";
        } else {
            return "";
        }
    }

    /**
     * Field names are merged in insertion order, property fields first; each line is "    name"
     * plus its properties and tags, and the block is " (\n...\n )\n", or "" when both maps are
     * empty.
     */
    public static String generateViewProperties(boolean generateProperties, Map<String, List<TableFieldPropertyVO>> fieldPropertiesMap, Map<String, List<String>> viewSchemaTags) {

        StringBuilder sb = new StringBuilder();
        if (MapUtils.isNotEmpty(fieldPropertiesMap) || MapUtils.isNotEmpty(viewSchemaTags)) {
            sb.append(" (").append('\n');
            Set<String> fields = new LinkedHashSet<String>();
            if (fieldPropertiesMap != null) {
                fields.addAll(fieldPropertiesMap.keySet());
            }
            if (viewSchemaTags != null) {
                fields.addAll(viewSchemaTags.keySet());
            }
            boolean fst = true;
            for (String fieldName : fields) {
                List<TableFieldPropertyVO> fieldProperties = (fieldPropertiesMap != null)
                        ? fieldPropertiesMap.get(fieldName)
                        : null;
                boolean addedFieldName = false;
                if (CollectionUtils.isNotEmpty(fieldProperties)) {
                    if (!fst) {
                        sb.append(",\n");
                    }
                    sb.append("    ").append(UtilConverter.getIdentifier(fieldName, generateProperties));
                    addedFieldName = true;
                    sb.append(TableFieldProperty2VQLConverter.toVQL(generateProperties, fieldProperties, null));
                    fst = false;
                }
                if (viewSchemaTags != null && viewSchemaTags.containsKey(fieldName)) {
                    // A field with only tags still gets its name line before the tags are
                    // appended.
                    if (!addedFieldName) {
                        if (!fst) {
                            sb.append(",\n");
                        }
                        sb.append("    ").append(UtilConverter.getIdentifier(fieldName, generateProperties));
                    }
                    AbstractBaseView2VQLConverterUtil.appendViewTags(sb, viewSchemaTags.get(fieldName), generateProperties, false);
                    fst = false;
                }
            }
            sb.append("\n )\n");
        }
        return sb.toString();
    }

    /**
     * This method indicates if it is necessary to generate the entire context section, for an I18n that is not default.
     */
    private static boolean specificI18n(ViewVO view) {
        // Non-default I18N is written only for public views.
        return !view.isDefaultI18n() && view.isPublic();

    }

    /**
     * This method converts to VQL all context information:<br>
     * <ul> <li>The context of the queryPlan of the view.</li>
     * <li>The context of I18n if it is necessary. </li> <li>The context of the data movement plans if they exist. </li>
     * <li>The 'formatted' flag and the execution context properties. </li>
     * </ul>
     */
    protected static String getVQLContext(QueryExecutionPlanVO queryPlan, String i18n, boolean specificI18n,
    		DataMovementExecutionPlan dataMovementPlan, DataMovementExecutionPlan mppMovementPlan,
    		boolean generateProperties, boolean formattedVQL, boolean spaceBeforeContext, String dbName, Map<String,String> properties,
    		Map<String, String> executionContextProperties) {
    	
        // In select-or-call mode the context comes only from the '__contextclause' property;
        // otherwise the entries are joined with ", " and wrapped in CONTEXT (...) only when at
        // least one exists.
        StringBuilder sb = new StringBuilder();
        if (VDBObject2VQLConverterUtil.includeOnlySelectOrCall(properties)) {
            // Considering only "CALL" and "SELECT" sentences: the context clause
            // is taken from the '__contextclause' property
            String contextClause = properties.get("__contextclause");
            if (StringUtils.isNotBlank(contextClause)) {
                sb.append(" CONTEXT (").append(contextClause).append(")");
            }
        } else {
            boolean context = false;
            if (queryPlan != null) {
                sb.append(VDBQueryExecutionPlanVQLConverter.toVQL(queryPlan, generateProperties, dbName));
                context = true;
            }
            // Only I18N "en" with a leading space gives " CONTEXT ('I18N' = 'en')".
            if (specificI18n) {
                if (context) {
                    sb.append(", ");
                }

                sb.append("'I18N' = ");
                sb.append("'").append(i18n).append("'");
                context = true;
            }
            if (dataMovementPlan != null) {
        		String dataMovementVql = VDBDataMovementPlan2VQLConverter.toVQL(dataMovementPlan, generateProperties, dbName, false);
            	if (StringUtils.isNotEmpty(dataMovementVql)) {
            		if (context) {
                        sb.append(", ");
                    }
            		sb.append(dataMovementVql);
            		context = true;
            	}
            }
            if (mppMovementPlan != null) {
        		String mppMovementVql = VDBDataMovementPlan2VQLConverter.toVQL(mppMovementPlan, generateProperties, dbName, true);
            	if (StringUtils.isNotEmpty(mppMovementVql)) {
            		if (context) {
                        sb.append(", ");
                    }
            		sb.append(mppMovementVql);
            		context = true;
            	}
            }

            if (formattedVQL) {
                if (context) {
                    sb.append(", ");
                }
                sb.append("'formatted' = ");
                sb.append("'yes'");
                context = true;
            }
            context = includeExecutionContextProperties(sb,
                    context,
                    executionContextProperties);
            if (context) {
                StringBuilder aux = new StringBuilder();
                if (spaceBeforeContext) {
                    aux.append(' ');
                }
                aux.append("CONTEXT (");
                aux.append(sb);
                aux.append(")");
                sb = aux;
            }
        }
        return sb.toString();
    }

    /**
     * Appends each entry with a non-null value as literal=literal, separated by ", "; returns
     * whether the builder now holds at least one element.
     */
    public static boolean includeExecutionContextProperties(StringBuilder contextBuilder,
                                                            boolean contextBuilderHasElements,
                                                            Map<String, String> executionContextProperties) {
        boolean contextIncludeElements = contextBuilderHasElements;
        if (MapUtils.isNotEmpty(executionContextProperties)) {

            for (Map.Entry<String, String> execOptionEntry : executionContextProperties.entrySet()) {
                String key = execOptionEntry.getKey();
                String value = execOptionEntry.getValue();
                if (value != null) {

                    if (contextIncludeElements) {
                        contextBuilder.append(", ");
                    } else {
                        contextIncludeElements = true;
                    }

                    contextBuilder.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(key))
                            .append("=")
                            .append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(value));
                }
            }

        }
        return contextIncludeElements;
    }

    /**
     * Appends each ORDER BY expression with ASC, DESC or no direction, after ", " when earlier
     * views already wrote items; views without order fields change nothing.
     */
    private void setOrderByFields(ViewVO view) {

        if (view.getOrderByFields() == null || view.getOrderByFields().isEmpty()) {
            return;
        }
        if (orderByBuffer.length() > 0) {
            orderByBuffer.append(", ");
        }
        Iterator<OrderByFieldVO> it = view.getOrderByFields().iterator();
        while (it.hasNext()) {
            OrderByFieldVO obf = it.next();
            // A new default visitor is created for each expression rather than reusing the
            // instance visitors.
            orderByBuffer.append(new Function2VQLVisitor().toVQL(obf.getExpressionVO(), generateProperties));
            if (obf.isAscendingSort()) {
                orderByBuffer.append(" ASC");
            } else if (obf.isDescendingSort()) {
                orderByBuffer.append(" DESC");
            }
            if (it.hasNext()) {
                orderByBuffer.append(", ");
            }
        }
    }

    /**
     * Writes "(arg1,arg2)" right after the procedure identifier; with a hierarchy,
     * hvo.getNextProcedureSubView() is asked first and viewVO is used only when it yields null.
     */
    protected static void addStoredProcedureParameters(StringBuffer buffer, StoredProcedureViewVO viewVO, boolean generateProperties, Function2VQLVisitor functionVisitor, HierarchicalViewVO hvo) {

        StoredProcedureViewVO spView = null;
        if (hvo != null) {
            spView = hvo.getNextProcedureSubView();
            if (spView == null) {
                spView = viewVO;
            }
        } else {
            spView = viewVO;
        }

        buffer.append("(");
        if (spView != null && spView.getParameterVOs() != null) {
            for (Iterator it = spView.getParameterVOs().iterator(); it.hasNext();) {

                buffer.append(functionVisitor.toVQL((FunctionParameterVO) it.next(), generateProperties));
                if (it.hasNext()) {
                    buffer.append(",");
                }
            }
        }
        buffer.append(")");
    }

    private static String generateSelectVQL(ViewVO view,
                                            HierarchicalViewVO hierarchicalViewVO,
                                            Map<ElementReferenceVO, ViewVO> viewsMap,
                                            Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap,
                                            boolean generateProperties,
                                            String databaseName) throws InvalidVDBObjectException {

        // Static form used by buildWithBuffer, which has no converter instance.
        SubSelect2VQLConverter converter = new SubSelect2VQLConverter(true, generateProperties, databaseName);
        return converter.toVQL(view, viewsMap, spViewsMap, hierarchicalViewVO);
    }

    private String generateSelectVQL(ViewVO view,
                                     Map<ElementReferenceVO, ViewVO> viewsMap,
                                     Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap) throws InvalidVDBObjectException {

        // Sub-select text built with this instance's property flag, database name and hierarchy.
        SubSelect2VQLConverter converter = new SubSelect2VQLConverter(true, this.generateProperties, this.dbName);
        return converter.toVQL(view, viewsMap, spViewsMap, this.hvo);
    }

    public static String getSubSelectString(HierarchicalViewVO hierarchicalViewVO, ViewPlanVO viewPlanVO) throws InvalidVDBObjectException {
        return getSubSelectString(hierarchicalViewVO, viewPlanVO, null);
    }

    public static String getSubSelectString(HierarchicalViewVO hierarchicalViewVO, ViewPlanVO viewPlanVO, Map<String, String> properties) throws InvalidVDBObjectException {
        // Uses the root view and its database.
        return getSubSelectString(hierarchicalViewVO, hierarchicalViewVO.getRootView(), viewPlanVO, hierarchicalViewVO.getRootView().getDatabase(), properties);
    }

    public static String getSubSelectString(HierarchicalViewVO hierarchicalViewVO, ViewVO rootView, ViewPlanVO viewPlanVO, String database, Map<String, String> properties) throws InvalidVDBObjectException {
        // Sub-select text generated without property generation and with the given view plan.
        SubSelect2VQLConverter converter = new SubSelect2VQLConverter(true, false, viewPlanVO, database, properties);
        return converter.toVQL(rootView, hierarchicalViewVO.getSubViews(), hierarchicalViewVO.getStoredProcedureViews(), hierarchicalViewVO);
    }

    /**
     * Not optimized: the new list is appended unchanged, nulls and duplicates included. Optimized:
     * nulls, null-named drops, null-named creates (unless allowed at this level) and statements
     * already seen in either list are skipped, keeping order.
     */
    public void addAllVQLs(List<String> newVQLs, List<String> allVQLs) {

        if (!optimized) {
            allVQLs.addAll(newVQLs);
        } else {

            // skip null, invalid and duplicated sentences
            TreeSet<String> alreadyProccessed = new TreeSet<String>();
            for (String vql : newVQLs) {
                if (vql == null
                        || vql.startsWith("DROP VIEW IF EXISTS null CASCADE") // skip invalid drop null
                        || (!allowCreateNullOnThisLevel
                        && (vql.startsWith("CREATE VIEW null ") //skip invalid CREATE VIEW null
                        || vql.startsWith("CREATE OR REPLACE VIEW null ")))
                        || alreadyProccessed.contains(vql)) { //skip duplicate
                    continue;
                }
                alreadyProccessed.add(vql);
                if (!allVQLs.contains(vql)) {
                    allVQLs.add(vql);
                }
            }
        }
    }

    /**
     * Only an explicit "no" (any case) turns the CREATE clause off; a null map or any other value
     * keeps it.
     */
    private static boolean includeCreateViewClause(HashMap<String, String> properties) {

        if (properties == null) {
            return true;
        }
        if (properties.containsKey("__includecreateviewclause")
                && "no".equalsIgnoreCase(properties.get("__includecreateviewclause"))) {
            return false;
        }
        return true;
    }

    /**
     * Description, owners, bounds, parameters, field properties, schema tags and the I18N flag are
     * not reset here and keep the values from the last setViewName.
     */
    private void initBuffers() {
        this.withBuffer = new StringBuffer();
        this.selectBuffer = new StringBuffer();
        this.fromBuffer = new StringBuffer();
        this.whereBuffer = new StringBuffer();
        this.groupByBuffer = new StringBuffer();
        this.havingBuffer = new StringBuffer();
        this.orderByBuffer = new StringBuffer();
        this.viewName = null;
        this.internalId = null;
        this.isInterface = false;
        this.folder = null;
        this.viewOptions = null;
        this.customVQL = null;
        this.primaryKey = null;
        this.viewTags = null;
        this.summaryViewVO = null;
        this.isHidden = false;
        this.executionContextOptions = null;
    }

    /**
     * A "yes" property (any case) turns the optimization on; any other value falls back to the
     * configuration parameter, which defaults to false.
     */
    private boolean optimizeVQLOfDerivedViews() {

        if (this.properties != null && "yes".equalsIgnoreCase(this.properties.get("optimizevqlofderivedviews"))) {
            return true;
        } else {
            return ConfigurationParametersManager.getBooleanParameter("com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view.optimizeVQLOfDerivedViews", false);
        }
    }

    /**
     *  set the value for allow to generate create null
     */
    public void setAllowCreateNullOnThisLevel(boolean allowCreateNullOnThisLevel){
        // Lets statements that name a null view pass addAllVQLs, so a parent union can read their
        // query text.
        this.allowCreateNullOnThisLevel = allowCreateNullOnThisLevel;
    }
}
