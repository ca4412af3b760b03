/*
 * Carries a piece of comment text for whoever renders it, along with two formatting flags: whether
 * to include captions and whether to begin with an empty line. All fields can be changed after
 * construction through the setters.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Represents {@link VQLCommentary} text
 */
public class VQLCommentaryVO extends VDBObject {

	protected static final long serialVersionUID = -7105451094496444245L;

	private String comment;
	private boolean includeCaptions;
	private boolean startWithEmptyLine;

	/**
	 * The shorter constructors chain down to the three-argument one and fill each omitted flag
	 * with false. So new VQLCommentaryVO("x") sets the same fields as new VQLCommentaryVO("x",
	 * false, false).
	 */
	public VQLCommentaryVO(String comment) {
		this(comment, false);
	}
	
	public VQLCommentaryVO(String comment, boolean includeCaptions) {
		this(comment, includeCaptions, false);
	}
	
	public VQLCommentaryVO(String comment, boolean includeCaptions, boolean startWithEmptyLine) {
		super();
		this.comment = comment;
		this.includeCaptions = includeCaptions;
		this.startWithEmptyLine = startWithEmptyLine;
	}

	public String getComment() {
		return comment;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isIncludeCaptions() {
		return includeCaptions;
	}

	public void setIncludeCaptions(boolean includeCaptions) {
		this.includeCaptions = includeCaptions;
	}

	public boolean isStartWithEmptyLine() {
		return this.startWithEmptyLine;
	}

	public void setStartWithEmptyLine(boolean startWithEmptyLine) {
		this.startWithEmptyLine = startWithEmptyLine;
	}
}
