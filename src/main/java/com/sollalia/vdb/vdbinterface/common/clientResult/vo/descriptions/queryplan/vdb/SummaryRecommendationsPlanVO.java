/*
 * Data holder for the progress and statistics of a staged summary recommendation run. It keeps the
 * current step name, the target database, counters for queries, view sets and candidates at each
 * stage, the views involved, warnings and the duration of each step. Callers fill it through
 * setters, and readers look up durations by step name. Column, size and step names are public
 * string constants, so producers and readers can share the same keys. The node has no children:
 * getSubExecutionPlans returns null rather than an empty list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class SummaryRecommendationsPlanVO extends ExecutionPlanVO {

	private static final long serialVersionUID = 1768234580936333260L;

	/**
	 * Column keys are exposed for callers; no code in this class reads them.
	 */
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_DATASOURCE = "dataSource";
	public static final String COLUMN_VIEWS = "views";
	public static final String COLUMN_SIZE = "size";
	public static final String COLUMN_NUMQUERIES = "num_queries";
	public static final String COLUMN_ABSOLUTE_SAVING = "absolute_savings";
	public static final String COLUMN_RELATIVE_SAVING = "relative_savings";

	/**
	 * Size labels are also only declared here; no field of this class holds one of them.
	 */
	public static final String SMALL = "SMALL";
	public static final String MEDIUM = "MEDIUM";
	public static final String LARGE = "LARGE";
	public static final String EXTRA_LARGE = "EXTRA_LARGE";
	public static final String EXTRA_EXTRA_LARGE = "EXTRA_EXTRA_LARGE";

	/**
	 * processStep and the durationByStep keys are meant to take these names, but nothing here
	 * checks that a value is one of them.
	 */
	public static final String STEP_INIT = "INIT";
	public static final String STEP_READ_LOG_INFO = "READ_LOG_INFO";
	public static final String STEP_INTERESTING_VIEW_SETS = "INTERESTING_VIEW_SETS";
	public static final String STEP_CREATE_SUMMARY_CANDIDATES = "CREATE_SUMMARY_CANDIDATES";
	public static final String STEP_MERGE_SUMMARIES = "MERGE_SUMMARIES";
	public static final String STEP_SELECT_FINAL_SUMMARIES = "SELECT_FINAL_SUMMARIES";
	public static final String STEP_END = "END";

	/**
	 * The counters start at 0 and change only through their setters; no method derives one counter
	 * from another.
	 */
	private long numSelectedQueries;

	/**
	 * E.g. STEP_INIT, STEP_READ_LOG_INFO, etc.
	 */
	private String processStep;

	private String targetDatabase;
	
	/**
	 * This stays null until set, unlike viewsInInterestingViewSets, which starts as an empty set,
	 * so readers must check it for null.
	 */
	private Collection<String> warningMessages = null;

	/* 
	 * Interesting view sets are sets of views that making summaries for them is interesting 
	 * because some queries might benefit to some extent of using a summary table generated from 
	 * those views.
	 */
	private long numInterestingViewSets = 0;
	

	/**
	 * Starts as an empty insertion-ordered set that ignores duplicate view references, but the
	 * setter may replace it with any collection, including null.
	 */
	private Collection<ElementReferenceVO> viewsInInterestingViewSets = new LinkedHashSet<>();

	private long numInitialCandidates;	
	private long numMergedCandidates;

	private long numFilteredOversizedInitialCandidates;
	private long numFilteredOversizedMergedCandidates;
	

	private int numberOfFinalSelectedSummaries = 0;
	
	private long numQueriesWithNoSummaryCandidate;

	/**
	 * Key = STEP_XXXX (e.g. STEP_INIT), value = duration of the step
	 * execution.
	 */
	private Map<String, Long> durationByStep = new LinkedHashMap<>(7);
	
	
	public long getNumSelectedQueries() {
		return numSelectedQueries;
	}

	public void setNumSelectedQueries(long numSelectedQueries) {
		this.numSelectedQueries = numSelectedQueries;
	}

	public String getProcessStep() {
		return processStep;
	}

	public void setProcessStep(String processStep) {
		this.processStep = processStep;
	}

	public String getTargetDatabase() {
		return targetDatabase;
	}

	public void setTargetDatabase(String targetDatabase) {
		this.targetDatabase = targetDatabase;
	}

	public long getNumInterestingViewSets() {
		return numInterestingViewSets;
	}

	public void setNumInterestingViewSets(long numInterestingViewSets) {
		this.numInterestingViewSets = numInterestingViewSets;
	}

	public Collection<ElementReferenceVO> getViewsInInterestingViewSets() {
		return viewsInInterestingViewSets;
	}

	/**
	 * Stores the given collection itself, so later changes the caller makes to it show through
	 * this object.
	 */
	public void setViewsInInterestingViewSets(Collection<ElementReferenceVO> viewsInInterestingViewSets) {
		this.viewsInInterestingViewSets = viewsInInterestingViewSets;
	}

	public long getNumInitialCandidates() {
		return numInitialCandidates;
	}

	public void setNumInitialCandidates(long size) {
		this.numInitialCandidates = size;
	}

	public long getNumMergedCandidates() {
		return numMergedCandidates;
	}

	public void setNumMergedCandidates(long numMergedCandidates) {
		this.numMergedCandidates = numMergedCandidates;
	}

	public long getNumFilteredOversizedInitialCandidates() {
		return numFilteredOversizedInitialCandidates;
	}

	public void setNumFilteredOversizedInitialCandidates(long numFilteredOversizedInitialCandidates) {
		this.numFilteredOversizedInitialCandidates = numFilteredOversizedInitialCandidates;
	}

	public long getNumFilteredOversizedMergedCandidates() {
		return numFilteredOversizedMergedCandidates;
	}

	public void setNumFilteredOversizedMergedCandidates(long numFilteredOversizedMergedCandidates) {
		this.numFilteredOversizedMergedCandidates = numFilteredOversizedMergedCandidates;
	}

	public long getNumQueriesWithNoSummaryCandidate() {
		return numQueriesWithNoSummaryCandidate;
	}

	public void setNumQueriesWithNoSummaryCandidate(long numQueriesWithNoSummaryCandidate) {
		this.numQueriesWithNoSummaryCandidate = numQueriesWithNoSummaryCandidate;
	}

	public int getNumberOfFinalSelectedSummaries() {
		return this.numberOfFinalSelectedSummaries;
	}

	public void setNumberOfFinalSelectedSummaries(int numberOfFinalSelectedSummaries) {
		this.numberOfFinalSelectedSummaries = numberOfFinalSelectedSummaries;
	}

	public Collection<String> getWarningMessages() {
		return warningMessages;
	}

	public void setWarningMessages(Collection<String> warningMessages) {
		this.warningMessages = warningMessages;
	}

	/**
	 * Returns null for a step with no recorded duration, for example STEP_END before that step is
	 * stored; unboxing that result into a long would throw NullPointerException.
	 */
	public Long getDurationByStep(String step) {
		return durationByStep.get(step);
	}


	/**
	 * Replaces the whole map instead of merging into it, so earlier durations are lost unless the
	 * new map holds them, and passing null makes later lookups throw.
	 */
	public void setDurationByStep(Map<String, Long> durationByStep) {
		this.durationByStep = durationByStep;
	}

	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}

	
	/**
	 * Returns null, not an empty list, so any code that walks the plan tree must check for null
	 * before iterating.
	 */
	@Override
	public List<? extends ExecutionPlanVO> getSubExecutionPlans() {
		return null;
	}
	
	
}
