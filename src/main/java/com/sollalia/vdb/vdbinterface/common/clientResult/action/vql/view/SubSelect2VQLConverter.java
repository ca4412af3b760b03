/*
 * Converts a tree of view descriptions into a single VQL query string. process picks a handler by
 * view type. The project, select, group-by, flatten and stored-procedure handlers add text to
 * shared per-clause buffers and then build the query from them with getQueryString. The join and
 * set-operation handlers build their text in local buffers and return it. A sub-view that is not
 * public, not a common table expression and not a stored procedure is merged by calling process on
 * this same instance, so its clauses land in the same buffers; a sub-view flagged isSubViewFrom is
 * converted by a fresh converter and placed in brackets. toVQL resets the buffers on each call,
 * but the buffers and forceSelect are mutable instance state kept across the nested calls of one
 * conversion.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.condition.Condition2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ORConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.OrderByFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BaseViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.FlattenViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.GroupByViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.HierarchicalViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.IntersectViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.JoinViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.MinusViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ProjectFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ProjectViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SelectViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.StoredProcedureViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SummaryViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.UnionViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewWrapperVO;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Entry point class to convert nested views (e.g. SELECT * FROM ( ... ) view)
 * 
 */

public class SubSelect2VQLConverter {

	public static final String I18N_CONTEXT_TOKEN = "I18N";

	/**
	 * Opens the CONTEXT clause and is closed with ")" by the context builders; the leading space
	 * lets it be appended straight after the last clause in getQueryString.
	 */
	public static final String CONTEXT_START = " CONTEXT (";


    /**
     * Formats select expressions, group-by fields, USING fields, FROM identifiers and procedure
     * parameters; it gets the generateProperties flag from the main constructor.
     */
    private final Function2VQLVisitor functionVisitor = new Function2VQLVisitor(true, true);

    /**
     * Differs from functionVisitor only in its second constructor flag; it is used only for
     * FLATTEN fields.
     */
    private final Function2VQLVisitor functionVisitorWithoutBrackets = new Function2VQLVisitor(true, false);

	/**
	 * One buffer per clause. initBuffers refills them, and merged sub-views append to the same
	 * buffers, each handler adding ", " or " AND " first when a buffer already holds text.
	 */
	private StringBuffer selectBuffer, fromBuffer, whereBuffer, groupByBuffer, havingBuffer,
			orderByBuffer, contextBuffer;
	/**
	 * Set only through the five-argument constructor; when present it adds a SUBQUERYPLAN entry to
	 * the CONTEXT clause, and it is passed on to the converters built for merged set-operation
	 * branches.
	 */
	private ViewPlanVO viewPlan = null;
    /**
     * Stored by toVQL and passed to every identifier, parameter and nested-converter call so they
     * all resolve against the same hierarchy.
     */
    private HierarchicalViewVO hvo;
    /**
     * Read only by the join handler, where it puts "SELECT * FROM " before a plain first operand
     * so the join text is a full query. The stored-procedure handler sets it to true, and every
     * other handler except the join handler resets it to false.
     */
    private boolean forceSelect = false;
    private boolean generateProperties = false;
    private String dbName = null;
    /**
     * May be null; every read goes through MapUtils.emptyIfNull. A non-blank "__contextclause"
     * entry replaces the whole generated CONTEXT clause.
     */
    private Map<String, String> properties = null;

    /**
     * Defaults forceSelect and generateProperties to false, with no view plan or properties.
     */
    public SubSelect2VQLConverter(final String dbName) {
        this(false, dbName);
    }
    
    public SubSelect2VQLConverter(final boolean forceSelect, final String dbName) {
    	this(forceSelect, false, dbName);
    }

    /**
     * The main constructor that the others delegate to. It copies generateProperties into both
     * function visitors so every expression is formatted the same way, and it creates the buffers
     * so an instance is usable even before toVQL resets them.
     */
    public SubSelect2VQLConverter(final boolean forceSelect, final boolean generateProperties,
                                  final ViewPlanVO viewPlan, final String dbName, final Map<String, String> properties) {

        this.forceSelect = forceSelect;
        this.generateProperties = generateProperties;
        this.functionVisitor.setGenerateProperties(generateProperties);
        this.functionVisitorWithoutBrackets.setGenerateProperties(generateProperties);
        this.viewPlan = viewPlan;
        this.dbName = dbName;
        this.properties = properties;

        initBuffers();
    }

    public SubSelect2VQLConverter(final boolean forceSelect, final boolean generateProperties, final String dbName) {
        this(forceSelect, generateProperties, null, dbName, null);
    }

    /**
     * Converts the given view into a VQL query.
     *
     * @param vdbObject view to convert
     * @param subViews views referenced by the hierarchy
     * @param spViewsMap stored procedure views referenced by the hierarchy
     * @param hvo hierarchical view being converted
     * @return the VQL query
     * @throws InvalidVDBObjectException
     */
    public String toVQL(final VDBObject vdbObject, final Map<ElementReferenceVO, ViewVO> subViews,
            final Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap, final HierarchicalViewVO hvo)
            		throws InvalidVDBObjectException {

        // A VDBObject that is not a ViewVO fails here with a ClassCastException.
        final ViewVO viewVO = (ViewVO) vdbObject;
        this.hvo = hvo;
        // Clears the buffers left by an earlier conversion on this instance; the nested process
        // calls below do not clear them, which is what lets merged sub-views share clauses.
        initBuffers();
        return process(viewVO, subViews, spViewsMap);
    }

    private String process (final ViewVO viewVO, final Map<ElementReferenceVO, ViewVO> viewsMap,
            final Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap)
                                                                    throws InvalidVDBObjectException {
        if (viewVO instanceof ProjectViewVO) {
            return toVQL((ProjectViewVO) viewVO, viewsMap, spViewsMap);
        } else if (viewVO instanceof SelectViewVO) {
            return toVQL((SelectViewVO) viewVO, viewsMap, spViewsMap);
        } else if (viewVO instanceof GroupByViewVO) {
            return toVQL((GroupByViewVO) viewVO, viewsMap, spViewsMap);
        } else if (viewVO instanceof JoinViewVO) {
            return toVQL((JoinViewVO) viewVO, viewsMap, spViewsMap);
        } else if (viewVO instanceof UnionViewVO) {
        	// A UNION BUILT FROM OR CONDITIONS IS REBUILT AS A SINGLE SELECT
        	// WITH THE OR OF THE BRANCH CONDITIONS
        	UnionViewVO unionView = (UnionViewVO) viewVO;
        	// Unless the union was built from OR conditions, it is written as an ordinary set
        	// operation.
        	if(!unionView.isFromORConditions()){
        		return toUnionMinusIntersectVQL(viewVO, viewsMap, spViewsMap);
        	}else{
	            // Only SelectViewVO branches count: the first one becomes the query template and
	            // the condition of each is ORed in. For branches x = 1 and x = 2 on the same
	            // table, this gives one select whose WHERE is the OR of both.
	            ORConditionVO orCondition = new ORConditionVO();
	            SelectViewVO selectView = null;
	            List <ViewWrapperVO> subViewsNames = unionView.getBaseTableWrappers();
	            for(final ViewWrapperVO subViewName : subViewsNames){
	                // The branch is looked up only in viewsMap, so a branch that is not found
	                // there is skipped like a non-select one.
	                final ViewVO subViewVO = viewsMap.get(new ElementReferenceVO(subViewName.getName(), subViewName.getDatabaseName()));
	                if (subViewVO instanceof SelectViewVO) {
	                    final SelectViewVO subSelect = (SelectViewVO) subViewVO;
	                    if(selectView == null){
	                        selectView = subSelect;
	                    }
	                    orCondition.addSubCondition(subSelect.getCondition());
	                } 
	            }
	            if(selectView != null){
	                final ConditionVO oldSelectCondition = selectView.getCondition();
	                // The template's condition is swapped for the OR only while it is processed
	                // and is put back afterwards, so the shared view object is left as found.
	                selectView.setCondition(orCondition);
	                final String result = process(selectView, viewsMap, spViewsMap);
	                selectView.setCondition(oldSelectCondition);
	                return result;
	            }
	            
        	}
        } else if (viewVO instanceof IntersectViewVO) {
            return toUnionMinusIntersectVQL(viewVO, viewsMap, spViewsMap);
        } else if (viewVO instanceof MinusViewVO) {
            return toUnionMinusIntersectVQL(viewVO, viewsMap, spViewsMap);
        } else if (viewVO instanceof FlattenViewVO) {
            return toVQL((FlattenViewVO) viewVO, viewsMap, spViewsMap);
        } else if (viewVO instanceof StoredProcedureViewVO) {
            return toVQL((StoredProcedureViewVO) viewVO);
        }
        else if(viewVO instanceof BaseViewVO || viewVO instanceof SummaryViewVO){
            // Base and summary views reached directly become a bare SELECT over the view name,
            // with no database prefix and no identifier quoting.
            return "SELECT * FROM "+viewVO.getName();
        }
        // Any other view type, or an OR-built union with no select branch, produces an empty
        // string.
        return "";
    }

    private String toVQL(final ProjectViewVO projectViewVO, final Map<ElementReferenceVO, ViewVO> viewsMap,
            final Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap)
            throws InvalidVDBObjectException {

        this.forceSelect = false;

        // A separator is needed when a view processed earlier in the same conversion has already
        // added select items.
        if (this.selectBuffer.length() > 0) {
            this.selectBuffer.append(", ");
        }
        if (projectViewVO.isDistinct()) {
            this.selectBuffer.append("DISTINCT ");
        }
        for (final Iterator<ProjectFunctionVO> it = projectViewVO.getProjectFields().iterator(); it.hasNext();) {
            final ProjectFunctionVO projectFunctionVO = it.next();
            final String alias = projectFunctionVO.getAlias();
            final FunctionParameterVO functionParameterVO = projectFunctionVO.getFunctionParameter();
            //Add view alias to * in function 
            if(functionParameterVO instanceof FieldVO){
            	final FieldVO fvo = (FieldVO)functionParameterVO;
            	// A "*" parameter gets the sub-view alias as its view name, so it prints as
            	// alias.*. This changes the FieldVO inside the view description itself.
            	if (FieldVO.ALL_FIELDS.equals(fvo) && projectViewVO.getSubViewAlias() != null) {
            		fvo.setViewName(projectViewVO.getSubViewAlias());
            	}
            }
            this.selectBuffer.append(this.functionVisitor.toVQL(functionParameterVO));
            if (alias != null) {
                this.selectBuffer.append(" AS ").append(UtilConverter.getIdentifier(alias, this.generateProperties));
            }
            if (it.hasNext()) {
                this.selectBuffer.append(", ");
            }
        }
        // A projection with no fields selects "*", so a distinct one yields "DISTINCT *".
        if (projectViewVO.getProjectFields().isEmpty()) {
            this.selectBuffer.append("*");
        }
        // The context buffer is replaced rather than appended to, so it ends up with the context
        // of the last project or group-by view handled in this conversion.
        this.contextBuffer = getSubSelectVQLSContext(projectViewVO);

        // Order-by fields go into the shared buffer before the sub-view is handled, so the outer
        // view's sort keys come first.
        setOrderByFields(projectViewVO);

        final ViewWrapperVO subTableWrapper = projectViewVO.getBaseTableWrapper();
        final ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, subTableWrapper);

        if (this.fromBuffer.length() > 0) {
            this.fromBuffer.append(", ");
        }
        final String subViewIdentifier = HierarchicalView2VQLConverter.getFromIdentifier(viewVO, subTableWrapper, this.generateProperties, this.dbName, this.functionVisitor, this.hvo);
        // A sub-view meant to appear in FROM is converted by its own converter, so its clauses
        // stay inside the brackets, and only here is the sub-view alias added after AS.
        if (viewVO != null && viewVO.isSubViewFrom()) {
            final SubSelect2VQLConverter converter = new SubSelect2VQLConverter(false, this.generateProperties, this.dbName);
            UtilConverter.appendBrackets(this.fromBuffer, converter.toVQL(viewVO, viewsMap, spViewsMap, this.hvo));
            if (projectViewVO.getSubViewAlias() != null) {
                this.fromBuffer.append(" AS ").append(projectViewVO.getSubViewAlias());
            }
        }
        else if (viewVO != null && !viewVO.isPublic() &&
        		!viewVO.isCommonTableExpression() && !(viewVO instanceof StoredProcedureViewVO)) {
            // A merged project or group-by sub-view becomes a bracketed derived table, because its
            // select list and grouping cannot be folded into this query's clauses.
            if (viewVO.getType().equals("PROJECT") || viewVO.getType().equals("GROUPBY") ) {
                final SubSelect2VQLConverter converter = new SubSelect2VQLConverter(false, this.generateProperties, this.dbName);
                UtilConverter.appendBrackets(this.fromBuffer, converter.toVQL(viewVO, viewsMap, spViewsMap, this.hvo));
            }
            else if (viewVO.getType().equals("JOIN")) {

                // A merged join returns bare FROM text, not a query, so that text is added to FROM
                // directly.
                this.fromBuffer.append(process(viewVO, viewsMap, spViewsMap));

            }
            else {
                // Any other merged type, such as a select, fills this instance's buffers itself,
                // so its returned query is ignored.
                process(viewVO, viewsMap, spViewsMap);
            }
        }
        else {
            // The separator is added here only when the check above did not already add one.
            if (this.fromBuffer.length() > 0 && !this.fromBuffer.toString().endsWith(", ")) {
                this.fromBuffer.append(", ");
            }
            this.fromBuffer.append(subViewIdentifier);
        }
        
        // The query is built from all buffers, including what the merged sub-views added above.
        return getQueryString().toString();
    }

    private String toVQL(final StoredProcedureViewVO spViewVO) {

        // Setting forceSelect here affects only a later join handled on this same instance.
        this.forceSelect = true;

        if (this.fromBuffer.length() > 0) {
            this.fromBuffer.append(", ");
        }

        // The procedure name and then its parameters form the FROM entry, so with no other clauses
        // the result is SELECT * FROM followed by the procedure call.
        this.fromBuffer.append(UtilConverter.getIdentifier(spViewVO.getProcedureName(), this.generateProperties));
        HierarchicalView2VQLConverter.addStoredProcedureParameters(this.fromBuffer, spViewVO, this.generateProperties, this.functionVisitor, this.hvo);
        
        return getQueryString().toString();
    }

    private String toVQL(final SelectViewVO selectViewVO, final Map<ElementReferenceVO, ViewVO> viewsMap,
            final Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap)
            throws InvalidVDBObjectException {

        this.forceSelect = false;

        // An outer select and a merged inner select are combined with AND. For example, a > 1 from
        // the outer view and b < 2 from the inner one give WHERE a > 1 AND b < 2.
        if (this.whereBuffer.length() > 0 && selectViewVO.getCondition() != null) {
            this.whereBuffer.append(" AND ");
        }

        final Condition2VQLVisitor visitor = new Condition2VQLVisitor(this.dbName);
        visitor.setGenerateProperties(this.generateProperties);

        if (selectViewVO.getCondition() != null) {
            this.whereBuffer.append(visitor.toVQL(selectViewVO.getCondition()));
        }

        // The outer view's order-by keys are added before those of any merged sub-view.
        setOrderByFields(selectViewVO);

        final ViewWrapperVO baseTableWrapper = selectViewVO.getBaseTableWrapper();
        final ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, baseTableWrapper);

        if (viewVO != null && viewVO.isSubViewFrom()) {
            final SubSelect2VQLConverter converter = new SubSelect2VQLConverter(false, this.generateProperties, this.dbName);
            UtilConverter.appendBrackets(this.fromBuffer, converter.toVQL(viewVO, viewsMap, spViewsMap, this.hvo));
        }
        else if (viewVO != null && !viewVO.isPublic() && 
        		!viewVO.isCommonTableExpression() && !(viewVO instanceof StoredProcedureViewVO) ){
            // A merged SELECT or PROJECT sub-view fills the shared buffers, so its returned query
            // is ignored. Other merged views return text that is placed in the FROM clause.
            if (viewVO instanceof ProjectViewVO || viewVO instanceof SelectViewVO) {
                process(viewVO, viewsMap, spViewsMap);
            } else {
                this.fromBuffer.append(process(viewVO, viewsMap, spViewsMap));
            }
        }
        else {
            // This branch covers public views, common table expressions, stored procedures and
            // unresolved sub-views; only here is the select view's alias added, separated by a
            // space without AS.
            if (this.fromBuffer.length() > 0) {
                this.fromBuffer.append(", ");
            }
            this.fromBuffer.append(HierarchicalView2VQLConverter.getFromIdentifier(viewVO, baseTableWrapper, this.generateProperties, this.dbName, this.functionVisitor, this.hvo));
            if (selectViewVO.getViewAlias() != null) {
                this.fromBuffer.append(" ").
                    append(UtilConverter.getIdentifier(selectViewVO.getViewAlias(), this.generateProperties));
            }
        }
        return getQueryString().toString();
    }

    /**
     * Works like the project handler, but also fills GROUP BY and HAVING; these ANDed or
     * comma-joined clauses are how a merged group-by combines with others.
     */
    @SuppressWarnings("hiding")
    private String toVQL(final GroupByViewVO groupByViewVO, final Map<ElementReferenceVO, ViewVO> viewsMap,
            final Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap)
            throws InvalidVDBObjectException {

        this.forceSelect = false;

        if (this.selectBuffer.length() > 0) {
            this.selectBuffer.append(", ");
        }
        if (groupByViewVO.isDistinct()) {
            this.selectBuffer.append("DISTINCT ");
        }
        for (final Iterator<ProjectFunctionVO> it = groupByViewVO.getProjectFields().iterator(); it.hasNext();) {
            final ProjectFunctionVO projectFunctionVO = it.next();
            final String alias = projectFunctionVO.getAlias();
            final FunctionParameterVO functionParameterVO = projectFunctionVO.getFunctionParameter();
            this.selectBuffer.append(this.functionVisitor.toVQL(functionParameterVO));
            if (alias != null) {
                this.selectBuffer.append(" AS ").append(UtilConverter.getIdentifier(alias, this.generateProperties));
            }
            if (it.hasNext()) {
                this.selectBuffer.append(", ");
            }
        }
        if (groupByViewVO.getProjectFields().isEmpty()) {
            this.selectBuffer.append("*");
        }
        this.contextBuffer = getSubSelectVQLSContext(groupByViewVO);

        setOrderByFields(groupByViewVO);

        // The separator is added whenever earlier grouping text exists, before checking whether
        // this view has any group-by fields.
        if (this.groupByBuffer.length() > 0) {
            this.groupByBuffer.append(", ");
        }
        for (Iterator it = groupByViewVO.getGroupByFields().iterator(); it.hasNext();) {
            final FunctionParameterVO fieldVO = (FunctionParameterVO) it.next();
            this.groupByBuffer.append(this.functionVisitor.toVQL(fieldVO));
            if (it.hasNext()) {
                this.groupByBuffer.append(", ");
            }
        }
        // Having conditions from nested group-by views are joined with AND, just as WHERE
        // conditions are in the select handler.
        if (groupByViewVO.getHavingCondition() != null) {
            if (this.havingBuffer.length() > 0) {
                this.havingBuffer.append(" AND ");
            }

            final Condition2VQLVisitor visitor = new Condition2VQLVisitor(this.dbName);
            visitor.setGenerateProperties(this.generateProperties);

            this.havingBuffer.append(visitor.toVQL(groupByViewVO.getHavingCondition()));
        }


        final ViewWrapperVO baseTableWrapper = groupByViewVO.getBaseTableWrapper();
        final ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, baseTableWrapper);

        if (viewVO != null && viewVO.isSubViewFrom()) {
            final SubSelect2VQLConverter converter = new SubSelect2VQLConverter(false, this.generateProperties, this.dbName);
            UtilConverter.appendBrackets(this.fromBuffer, converter.toVQL(viewVO, viewsMap, spViewsMap, this.hvo));
        }
        else if (viewVO != null && !viewVO.isPublic() &&
        		!viewVO.isCommonTableExpression() && !(viewVO instanceof StoredProcedureViewVO)) {
        	// Only a merged join returns FROM text; other merged types fill the shared buffers and
        	// their returned query is dropped.
        	if (viewVO instanceof JoinViewVO) {
        		this.fromBuffer.append(process(viewVO, viewsMap, spViewsMap));
        	}
        	else {
        		process(viewVO, viewsMap, spViewsMap);
        	}
        }
        else {
            if (this.fromBuffer.length() > 0) {
                this.fromBuffer.append(", ");
            }
            this.fromBuffer.append(HierarchicalView2VQLConverter.getFromIdentifier(viewVO, baseTableWrapper, this.generateProperties, this.dbName, this.functionVisitor, this.hvo));
        }

        return getQueryString().toString();
    }

    private String toVQL(final JoinViewVO joinViewVO, final Map<ElementReferenceVO, ViewVO> viewsMap,
            final Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap)
                                                                    throws InvalidVDBObjectException {

        // The whole join expression is built in this local buffer and returned without a SELECT
        // prefix, except in the forceSelect case, so callers place it in a FROM clause.
        final StringBuffer buffer = new StringBuffer();
        boolean appendAlias = true;
        final ViewWrapperVO firstTableWrapper = joinViewVO.getFirstTableWrapper();
        ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, firstTableWrapper);

        if (viewVO != null && viewVO.isSubViewFrom()) {
            // The nested converter is built with forceSelect true, so a join inside the brackets
            // starts with SELECT * FROM and the bracketed text is a complete query.
            final SubSelect2VQLConverter converter = new SubSelect2VQLConverter(true, this.generateProperties, this.dbName);
            UtilConverter.appendBrackets(buffer, converter.toVQL(viewVO, viewsMap, spViewsMap, this.hvo));
        }
        else if (viewVO != null && !viewVO.isPublic() &&
        		!viewVO.isCommonTableExpression() && !(viewVO instanceof StoredProcedureViewVO)) {
        	// A nested join is bracketed only when this join has an ON condition, and its alias is
        	// then left out. Without a condition, the nested join text is added inline with the
        	// alias.
        	if(viewVO instanceof JoinViewVO){
                JoinViewVO subJoinViewVO = (JoinViewVO) viewVO;
                if(joinViewVO.getJoinCondition()!=null){
                    buffer.append("(");
                }
                SubSelect2VQLConverter converter = new SubSelect2VQLConverter(false, this.generateProperties, this.dbName);
                buffer.append(converter.process(viewVO, viewsMap, spViewsMap));
                if(joinViewVO.getJoinCondition()!=null){
                    buffer.append(")");
                    appendAlias = false;
                }
            }
            else{
                // Other merged types write into this instance's shared buffers rather than into
                // the join text.
                process(viewVO, viewsMap, spViewsMap);
            }
        }
        else {
            if (buffer.length() > 0) {
                buffer.append(", ");
            }
            else if(this.forceSelect){
                buffer.append("SELECT * FROM ");
            }
            buffer.append(HierarchicalView2VQLConverter.getFromIdentifier(viewVO, firstTableWrapper, this.generateProperties, this.dbName, this.functionVisitor, this.hvo));
        }
        if(appendAlias){
            if (joinViewVO.getFirstAlias() != null) {
                buffer.append(" AS ").
                    append(UtilConverter.getIdentifier(joinViewVO.getFirstAlias(), this.generateProperties));
            }
        }


        // Method codes: 0 gives HASH, 1 gives NESTED (NESTED PARALLEL when a parallel number is
        // set), 3 gives MERGE, and any other code gives no hint. This numbering differs from the
        // one in getStringMethodType.
        switch (joinViewVO.getMethodType()) {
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
        }

        // Order codes: 0 gives ORDERED and 1 gives REVERSEORDER; any other code adds nothing. This
        // also differs from getStringOrderType, where 0 means ANY.
        switch (joinViewVO.getOrderType()) {
            case 0:
                buffer.append(" ORDERED");
                break;
            case 1:
                buffer.append(" REVERSEORDER");
                break;
        }
        int joinType = joinViewVO.getJoinType();

        // An implicit cross join is written as a plain comma, so NATURAL and the join keyword are
        // skipped.
        if (joinType == JoinViewVO.IMPLICIT_CROSS_JOIN_TYPE) {
        	buffer.append(",");
        }
        else {
	        if (joinViewVO.isNaturalJoin()) {
	            buffer.append(" NATURAL");
	        }
	        if (joinType == JoinViewVO.INNER_JOIN_TYPE) {
	            buffer.append(" INNER JOIN");
	        }
	        else if (joinType == JoinViewVO.LEFT_OUTER_JOIN_TYPE) {
	            buffer.append(" LEFT OUTER JOIN");
	        }
	        else if (joinType == JoinViewVO.RIGHT_OUTER_JOIN_TYPE) {
	            buffer.append(" RIGHT OUTER JOIN");
	        }
	        else if (joinType == JoinViewVO.FULL_OUTER_JOIN_TYPE) {
	            buffer.append(" FULL OUTER JOIN");
	        }
	        else if (joinType == JoinViewVO.EXPLICIT_CROSS_JOIN_TYPE) {
	            buffer.append(" CROSS JOIN");
	        }
        }
        // The parallel number follows the join keyword. For example, method 1 with number 4 and an
        // inner join gives "NESTED PARALLEL INNER JOIN 4".
        if (joinViewVO.getNestedParallelNumber() > 0) {
            buffer.append(" ").append(joinViewVO.getNestedParallelNumber());
        }

        // The alias flag is reset because the second operand decides again whether it is
        // bracketed.
        appendAlias = true;
        final ViewWrapperVO secondTableWrapper = joinViewVO.getSecondTableWrapper();
        viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, secondTableWrapper);

        if (viewVO != null && viewVO.isSubViewFrom()) {
            // A second operand used as a sub-view in FROM is bracketed with surrounding spaces,
            // and its converter again forces a complete SELECT.
            buffer.append(" (");
            final SubSelect2VQLConverter converter = new SubSelect2VQLConverter(true, this.generateProperties, this.dbName);
            buffer.append(converter.toVQL(viewVO, viewsMap, spViewsMap, this.hvo));
            buffer.append(") ");
        }
        else if (viewVO != null && !viewVO.isPublic() && 
        		!viewVO.isCommonTableExpression() && !(viewVO instanceof StoredProcedureViewVO)) {
        	if (viewVO instanceof JoinViewVO) {
            	if(joinViewVO.getJoinCondition()!=null){
            		buffer.append("(");
            	}
                SubSelect2VQLConverter converter = new SubSelect2VQLConverter(false, this.generateProperties, this.dbName);
                buffer.append(converter.process(viewVO, viewsMap, spViewsMap));
                if(joinViewVO.getJoinCondition()!=null){
                    buffer.append(")");
                    appendAlias = false;
                }
            }
            else {
            	process(viewVO, viewsMap, spViewsMap);
            }
        }
        else {
            // After an implicit-cross-join comma no space is added, giving for example "a,t2";
            // otherwise a space separates the join keyword from the identifier.
            if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) != ',') {
                buffer.append(" ");
            }
            buffer.append(HierarchicalView2VQLConverter.getFromIdentifier(viewVO, secondTableWrapper, this.generateProperties, this.dbName, this.functionVisitor, this.hvo));
        }
	    if(appendAlias){
			if (joinViewVO.getSecondAlias() != null) {
			    buffer.append(" AS ").
			        append(UtilConverter.getIdentifier(joinViewVO.getSecondAlias(), this.generateProperties));
			}
        }

        // An ON condition takes precedence over USING; with neither, the join has no condition
        // text.
        if (joinViewVO.getJoinCondition() != null) {
            buffer.append(" ON ");

            final Condition2VQLVisitor visitor = new Condition2VQLVisitor(this.dbName);
            visitor.setGenerateProperties(this.generateProperties);

            buffer.append(visitor.toVQL(joinViewVO.getJoinCondition()));
            buffer.append(" ");
        }
        else if (joinViewVO.getUsingFields() != null) {
            buffer.append(" USING (");
            for (final Iterator<FieldVO> listIt = joinViewVO.getUsingFields().iterator(); listIt.hasNext();) {
                final FieldVO field = listIt.next();
                buffer.append(this.functionVisitor.toVQL(field));
                if (listIt.hasNext()) {
                    buffer.append(", ");
                }
            }
            buffer.append(")");
        }

        // The join's sort keys go into the shared order-by buffer even though the join text is
        // returned, so they apply to the enclosing query.
        setOrderByFields(joinViewVO);

        return buffer.toString();

    }


    /**
     * Joins the branches with the set operator and wraps the result in parentheses, with the
     * view's own ORDER BY inside. For two plain branches t1 and t2 of a UNION ALL, this gives
     * "(SELECT * FROM t1 SQL UNION ALL SELECT * FROM t2)", with the identifiers as
     * getFromIdentifier formats them.
     */
    private String toUnionMinusIntersectVQL(final ViewVO viewVO, final Map<ElementReferenceVO, ViewVO> viewsMap,
            final Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap)
            throws InvalidVDBObjectException {



        this.forceSelect = false;

        final boolean isUnionView = viewVO instanceof UnionViewVO;
        final boolean isUnionEquivalentBranches = isUnionView && ((UnionViewVO) viewVO).isEquivalentBranches();

        final StringBuffer buffer = new StringBuffer();
        for (final Iterator<ViewWrapperVO> it = viewVO.getSubViewWrapperNames().iterator(); it.hasNext();) {
            final ViewWrapperVO viewWrapper = it.next();
            final ViewVO subViewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, viewWrapper);
            if (buffer.length() > 0) {
                // Minus and intersect views, and a union whose type matches none of the three
                // cases, use the view's type string as the operator.
                String viewType = viewVO.getType();
                if (viewVO instanceof UnionViewVO) {
	            	if(((UnionViewVO)viewVO).getUnionType()==UnionViewVO.UnionType.UNION){
	            		viewType = "SQL UNION";
	            	}else if(((UnionViewVO)viewVO).getUnionType()==UnionViewVO.UnionType.UNION_ALL){
	            		viewType = "SQL UNION ALL";
	            	}else if(((UnionViewVO)viewVO).getUnionType()==UnionViewVO.UnionType.EXTENDED_UNION_ALL){
	            		viewType = "EXTENDED UNION ALL";
	            	}
                }
                buffer.append(" ").append(viewType).append(" ");
                // With equivalent branches, EQUIVALENT_DELEGABLE follows the operator between
                // every pair of branches.
                if (isUnionEquivalentBranches) {
                	buffer.append("EQUIVALENT_DELEGABLE ");
                }
            }
            if (subViewVO != null && subViewVO.isSubViewFrom()) {
                final SubSelect2VQLConverter converter = new SubSelect2VQLConverter(true, this.generateProperties, this.dbName);

                String subViewVQL = converter.toVQL(subViewVO, viewsMap, spViewsMap, this.hvo);

                final boolean isUnionSubView = subViewVO instanceof UnionViewVO;
                final boolean isUnionSubViewEquivalentBranches = isUnionSubView	&& ((UnionViewVO) subViewVO).isEquivalentBranches();

                // When a union nests another union and either has equivalent branches, the inner
                // parenthesised text is wrapped again as "(SELECT * FROM (...))".
                if (isUnionView && isUnionSubView && (isUnionEquivalentBranches || isUnionSubViewEquivalentBranches)) {
                	subViewVQL = "(SELECT * FROM " + subViewVQL + ")";
                }

                buffer.append(subViewVQL);
        	}
            else if(subViewVO != null && !subViewVO.isPublic() && 
            		!subViewVO.isCommonTableExpression() && !(subViewVO instanceof StoredProcedureViewVO)) {
                String vql = "";
                // This is converted with a separate converter, so the clause state already built
                // in this converter's buffers is kept.
                final SubSelect2VQLConverter converter = new SubSelect2VQLConverter(false, this.generateProperties, this.viewPlan, this.dbName, this.properties);
                vql = converter.toVQL(subViewVO, viewsMap, spViewsMap, this.hvo);
                if(Objects.equals(subViewVO.getType(), "JOIN")){
                    // The join handler returns only FROM text, so a join branch needs a SELECT
                    // prefix to be a valid branch.
                    vql = "SELECT * FROM " + vql;
                }
                // A branch with its own ORDER BY is bracketed so that its sort stays with that
                // branch and is not read as sorting the whole set operation.
                if(CollectionUtils.isNotEmpty(subViewVO.getOrderByFields())){
                    UtilConverter.appendBrackets(buffer, vql);
                }else{
                    buffer.append(vql);
                }
            }
            else {
                // Public, common-table-expression, stored-procedure and unresolved branches each
                // select all columns of their identifier.
                buffer.append("SELECT * FROM " + HierarchicalView2VQLConverter.getFromIdentifier(subViewVO, viewWrapper, this.generateProperties, this.dbName, this.functionVisitor, this.hvo));
            }

        }
        final StringBuffer aux = new StringBuffer("(");
        aux.append(buffer);
        aux.append(getOrderByFieldsBuffer(viewVO));
        aux.append(")");
        return aux.toString();
    }


    /**
     * Builds the FLATTEN text in a local buffer. For example, with no alias, sub-table t and field
     * f it gives " FLATTEN t (f)". With an alias, each flatten list becomes its own bracketed
     * group with optional field aliases.
     */
    private String toVQL(final FlattenViewVO flattenViewVO, final Map<ElementReferenceVO, ViewVO> viewsMap,
            final Map<ElementReferenceVO, StoredProcedureViewVO> spViewsMap)
                                                                    throws InvalidVDBObjectException {

        this.forceSelect = false;

        final StringBuffer buffer = new StringBuffer();
        buffer.append(" FLATTEN ");
        final ViewVO viewVO = HierarchicalViewVO.findSubView(viewsMap, spViewsMap, flattenViewVO.getSubTableWrapper());
        final String subTable = HierarchicalView2VQLConverter.getFromIdentifier(viewVO, flattenViewVO.getSubTableWrapper(), this.generateProperties, this.dbName, this.functionVisitor, this.hvo);

        if (flattenViewVO.getViewAlias() == null) {
            buffer.append(subTable).append(" (");
            // Without an alias, only the first field of the first list is used. An empty outer or
            // inner list throws IndexOutOfBoundsException or NoSuchElementException.
            final Iterator<ProjectFunctionVO> it = flattenViewVO.getFlattenFields().get(0).iterator();
            final ProjectFunctionVO projectFunctionVO = it.next();
            buffer.append(this.functionVisitorWithoutBrackets.toVQL(projectFunctionVO.getFunctionParameter(), this.generateProperties));
            buffer.append(")");
        }
        else {
            buffer.append(subTable).append(" AS ").
                append(UtilConverter.getIdentifier(flattenViewVO.getViewAlias(), this.generateProperties));
            for(final List<ProjectFunctionVO> flattenField : flattenViewVO.getFlattenFields()){
                buffer.append(" ( ");
                final Iterator<ProjectFunctionVO> it = flattenField.iterator();
                while(it.hasNext()){
                    final ProjectFunctionVO projectFunctionVO = it.next();
                    buffer.append(this.functionVisitorWithoutBrackets.toVQL(projectFunctionVO.getFunctionParameter(), this.generateProperties));
                    if(projectFunctionVO.getAlias() != null) {
                        buffer.append(" AS ").
                            append(UtilConverter.getIdentifier(projectFunctionVO.getAlias(), this.generateProperties));
                    }
                    if(it.hasNext()) {
                        buffer.append(", ");
                    }
                }
                buffer.append(")");
            }
        }

        setOrderByFields(flattenViewVO);

        // The FLATTEN text reaches FROM only in the final branch; a sub-view in FROM or a merged
        // sub-view supplies FROM itself.
        if (viewVO != null && viewVO.isSubViewFrom()) {
            final SubSelect2VQLConverter converter = new SubSelect2VQLConverter(false, this.generateProperties, this.dbName);
            UtilConverter.appendBrackets(this.fromBuffer, converter.toVQL(viewVO, viewsMap, spViewsMap, this.hvo));
        }
        else if (viewVO != null && !viewVO.isPublic() && 
        		!viewVO.isCommonTableExpression() && !(viewVO instanceof StoredProcedureViewVO)) {
        	process(viewVO, viewsMap, spViewsMap);
        }
        else {
            if (this.fromBuffer.length() > 0) {
                this.fromBuffer.append(", ");
            }
            this.fromBuffer.append(buffer);
        }

        return getQueryString().toString();
    }

    /**
     * Assembles the clauses in their fixed VQL order, skipping empty ones. For example, select
     * "a", from "t" and where "x > 1" give "SELECT a FROM t WHERE x > 1". It only reads the
     * buffers, so it can be called again as nested views add text.
     */
    private StringBuffer getQueryString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT ");
        if (this.selectBuffer.length() > 0) {
            buffer.append(this.selectBuffer);
        } else {
            buffer.append("*");
        }

        // FROM is always written, even when the buffer is empty.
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

        // No separator is added because the context text already begins with CONTEXT_START's
        // leading space.
        if (this.contextBuffer.length() > 0) {
            buffer.append(this.contextBuffer);
        }

        return buffer;
    }


    private void initBuffers() {
        this.selectBuffer = new StringBuffer();
        this.fromBuffer = new StringBuffer();
        this.whereBuffer = new StringBuffer();
        this.groupByBuffer = new StringBuffer();
        this.havingBuffer = new StringBuffer();
        this.orderByBuffer = new StringBuffer();
        this.contextBuffer = new StringBuffer();
    }


    /**
     * Used by the query-building handlers, so sort keys from merged views accumulate in one ORDER
     * BY list, joined by commas.
     */
    private void setOrderByFields(final ViewVO view) {
        addOrderByFields(view, this.orderByBuffer, this.generateProperties, true);
    }

    /**
     * Used for set operations, whose ORDER BY has to sit inside their own parentheses; with no
     * sort keys the result is empty, so no bare " ORDER BY " is produced.
     */
    private StringBuffer getOrderByFieldsBuffer(final ViewVO view) {
        final StringBuffer sb = new StringBuffer(" ORDER BY ");
        if(addOrderByFields(view, sb, this.generateProperties, false)){
            return sb;
        }
        else{
            return new StringBuffer();
        }
    }

    /**
     * Returns whether anything was written. A field that is neither ascending nor descending gets
     * no direction, so keys a ascending and b unspecified give "a ASC, b". appendComma is false
     * when sb already holds the " ORDER BY " prefix.
     */
    private static boolean addOrderByFields(final ViewVO view, final StringBuffer sb, final boolean generateProperties, final boolean appendComma){
        if (view.getOrderByFields() != null && !view.getOrderByFields().isEmpty()) {
            if(appendComma && sb.length() > 0){
                sb.append(", ");
            }
            OrderByFieldVO obf;
            for (final Iterator<OrderByFieldVO> it = view.getOrderByFields().iterator(); it.hasNext();) {
                obf = it.next();
                sb.append(new Function2VQLVisitor().toVQL(obf.getExpressionVO(), generateProperties));
                if (obf.isAscendingSort()) {
                    sb.append(" ASC");
                } else if (obf.isDescendingSort()) {
                    sb.append(" DESC");
                }
                if (it.hasNext()) {
                    sb.append(", ");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Writes each entry as an escaped key, "=" and an escaped value, in the map's iteration order,
     * and wraps them in CONTEXT (...). A null or empty map yields an empty string.
     */
    public static String getContextClauseFromProperties(final Map<String, String> contextProperties) {
		boolean isFirst = true;
		StringBuilder sb = new StringBuilder();

		if (MapUtils.isNotEmpty(contextProperties)) {
			for (final Map.Entry<String, String> contextEntry : contextProperties.entrySet()) {
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append(", ");
				}
				sb.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(contextEntry.getKey())).append("=")
						.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(contextEntry.getValue()));
			}
		}

		if (!isFirst) {
			final StringBuilder aux = new StringBuilder();
			aux.append(CONTEXT_START);
			aux.append(sb);
			aux.append(")");
			sb = aux;
		}

		return sb.toString();
	}

    protected StringBuffer getSubSelectVQLSContext(final ViewVO view){
        StringBuffer ctxBuffer = new StringBuffer();
    	// A non-blank "__contextclause" property is used verbatim and takes precedence over the
    	// view plan, i18n and execution options.
    	final String contextClause = MapUtils.emptyIfNull(this.properties).get("__contextclause");
    	if(StringUtils.isNotBlank(contextClause)) {
    		ctxBuffer = new StringBuffer();
    		ctxBuffer.append(CONTEXT_START).append(contextClause).append(")");
    		return ctxBuffer;
    	}
    	// The full builder runs only when there is a view plan or execution options, so a
    	// non-default i18n on its own adds no context here.
    	if(this.viewPlan != null || MapUtils.isNotEmpty(view.getExecutionContextOptions())){
            return new StringBuffer(getSubSelectVQLSContext(this.viewPlan, view.getI18n(), !view.isDefaultI18n(), view.getExecutionContextOptions()));
        }
        return ctxBuffer;
    }

    /**
     * Adds the viewplan and i18n to the VQL
     *
     * @param viewPlan
     * @param i18n
     * @return
     */
    protected String getSubSelectVQLSContext(final ViewPlanVO viewPlan, final String i18n, final boolean specificI18n, final Map<String, String> executionContextOptions) {
    	// Builds SUBQUERYPLAN, then I18N, then the execution options, each separated by commas,
    	// and wraps them in CONTEXT only if something was added. For example, method 2 with
    	// parallel number 3 and order 1 give " CONTEXT (SUBQUERYPLAN = NESTED PARALLEL 3
    	// ORDERED)".
    	StringBuilder sb = new StringBuilder();
        boolean context = false;
    	final String contextClause = MapUtils.emptyIfNull(this.properties).get("__contextclause");
    	if(StringUtils.isNotBlank(contextClause)) {
            sb.append(CONTEXT_START).append(contextClause).append(")");
    		return sb.toString();
    	}

        if (viewPlan != null) {
            sb.append("SUBQUERYPLAN = ");
            sb.append(getStringMethodType(viewPlan.getMethodType(), viewPlan.getNestedParallelNumber()));
            sb.append(" ").append(getStringOrderType(viewPlan.getOrderType()));
            context = true;
        }


        if (specificI18n) {
            if (context) {
                sb.append(", ");
            }
			sb.append("'I18N' = ");
			// The i18n value is placed between single quotes as given, without escaping.
			sb.append("'").append(i18n).append("'");
			context = true;
        }

		// The returned flag decides whether the CONTEXT wrapper is added, so options on their own
		// are enough to produce a clause.
		context = HierarchicalView2VQLConverter.includeExecutionContextProperties(sb, context, executionContextOptions);

        if (context) {

            final StringBuilder aux = new StringBuilder();
            aux.append(CONTEXT_START);
            aux.append(sb);
            aux.append(")");
            sb = aux;

        }


        return sb.toString();
    }

    /**
     * Converts View Plan order type number into text
     *
     * @param orderType integer with order type from the view plan
     * @return VQL text labeling order type
     */
    private static String getStringOrderType(final int orderType) {
        // Unmapped codes return null, which the StringBuilder in the context builder writes as the
        // text "null".
        String result = null;
        switch (orderType) {
            case 0:
                result = "ANY";
                break;
            case 1:
                result = "ORDERED";
                break;
            case 2:
                result = "REVERSEORDER";
                break;
            default:
        }
        return result;
    }

    /**
     * Converts View Plan method type number into text
     *
     * @param methodType integer with method type from the view plan
     * @param nestedParallelNumber number of parallel threads if defined
     * @return VQL text labeling method type
     */
    private static String getStringMethodType(final int methodType, final int nestedParallelNumber) {
        // Code 2 carries the parallel count when it is positive; unmapped codes return null, which
        // is appended as "null".
        String result = null;
        switch (methodType) {
            case 0:
                result = "ANY";
                break;
            case 1:
                result = "HASH";
                break;
            case 2:
                if (nestedParallelNumber > 0) {
                    result = "NESTED PARALLEL " + nestedParallelNumber;
                }
                else {
                	result = "NESTED";
                }
                break;
            case 3:
                result = "MERGE";
                break;
            default:
        }
        return result;
    }
}
