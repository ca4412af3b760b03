/*
 * Immutable record of one query block's plan data: its id, its effective time in nanoseconds, the
 * leaf views it touches and a comparable flag. Each value is stored exactly as passed.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Collection;

/**
 * Execution plan information for a query block (or communication node) within a query preplan (see QueryPreplanVO)
 * 
 *
 */
public final class QueryBlockPlanInfoVO extends VDBObject {
		
	protected static final long serialVersionUID = -1620690407252216433L;
	
	private final String blockId;	
	/**
	 * In nanoseconds, so 2,500,000 means 2.5 ms.
	 */
	private final long effectiveTimeInNanos;
	/**
	 * The same collection object that was passed is stored and returned, so later changes to it
	 * show here.
	 */
	private final Collection<ElementReferenceVO> leafViews;
	private final boolean comparable;
	

	public QueryBlockPlanInfoVO(final String blockId,
			final long effectiveTimeInNanos,
			final Collection<ElementReferenceVO> leafViews,
			final boolean comparable) {
		super();
		this.blockId = blockId;
		this.effectiveTimeInNanos = effectiveTimeInNanos;
		this.leafViews = leafViews;
		this.comparable = comparable;
	}

	public String getBlockId() {
		return this.blockId;
	}
	
	public long getEffectiveTimeInNanos() {
		return this.effectiveTimeInNanos;
	}
	
	public Collection<ElementReferenceVO> getLeafViews() {
		return this.leafViews;
	}
	
	public boolean isComparable() {
		return this.comparable;
	}
}
