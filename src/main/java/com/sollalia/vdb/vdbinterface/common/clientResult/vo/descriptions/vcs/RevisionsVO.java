/*
 * Wraps a list of VCS revisions and prints them one per line using each revision's own toString,
 * or "No revisions were found" when the list is empty.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

public class RevisionsVO extends VDBObject {

	private static final long serialVersionUID = -5287054763056226459L;
	
	private List<VCSRevisionVO> revisions;
	
	public RevisionsVO(List<VCSRevisionVO> revisions) {
		this.revisions = revisions;
	}
	
	public List<VCSRevisionVO> getRevisions() {
		return revisions;
	}

	public void setRevisions(List<VCSRevisionVO> revisions) {
		this.revisions = revisions;
	}

	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		
		// The list must be non-null here. Every revision line ends with '\n', including the last
		// one.
		if (revisions.isEmpty()) {
			sb.append("No revisions were found");
		} else {
			for (VCSRevisionVO revision: revisions) {
				sb = sb.append(revision).append('\n');
			}
		}

		return sb.toString();
	}
	
}
