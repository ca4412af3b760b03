/*
 * Extends the basic tag value object with where the tag is applied: views and columns grouped
 * under a String key, a description and int type per view, global security policies and optional
 * version-control information. Every field is a plain mutable reference that its setter stores and
 * its getter returns unchanged, with no copying or defaults, so each getter may return null until
 * its setter runs. getViewInfo looks up one view in viewsInfo and tolerates that map being unset.
 * toString builds a multi-line summary that leaves out the policy and VCS lines when they are
 * empty or absent.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.SubElementRefVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy.PolicyVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Tag definition.
 *
 *
 */
public class TagExtendedVO extends TagVO {

    private static final long serialVersionUID = 3601675049538386197L;

    /**
     * Views carrying this tag, grouped by a String key; stays null until set, and toString then
     * prints an empty value for it.
     */
    private Map<String, List<ElementReferenceVO>> taggedViews;

    private Map<String, List<SubElementRefVO>> taggedColumns;

    /**
     * Description and type per view, keyed by the view reference itself, so lookups depend on
     * ElementReferenceVO's equals and hashCode.
     */
    private Map<ElementReferenceVO, ViewInfo> viewsInfo;

    private List<PolicyVO> globalSecurityPolicies;

    private TagVcsInfoVO tagVcsInfoVO;

    public Map<String, List<ElementReferenceVO>> getTaggedViews() {
        return taggedViews;
    }

    public void setTaggedViews(final Map<String, List<ElementReferenceVO>> taggedViews) {
        this.taggedViews = taggedViews;
    }

    public Map<String, List<SubElementRefVO>> getTaggedColumns() {
        return taggedColumns;
    }

    public void setTaggedColumns(final Map<String, List<SubElementRefVO>> taggedColumns) {
        this.taggedColumns = taggedColumns;
    }

    public Map<ElementReferenceVO, ViewInfo> getViewsInfo() {
        return viewsInfo;
    }

    /**
     * Returns null both when the map was never set and when the view has no entry, so callers
     * cannot tell the two cases apart.
     */
    public ViewInfo getViewInfo(final ElementReferenceVO e) {
        if (this.viewsInfo == null) {
            return null;
        }
        return this.viewsInfo.get(e);
    }

    public void setViewsInfo(final Map<ElementReferenceVO, ViewInfo> viewsInfo) {
        this.viewsInfo = viewsInfo;
    }

    public TagVcsInfoVO getTagVcsInfoVO() {
        return tagVcsInfoVO;
    }

    public void setTagVcsInfoVO(final TagVcsInfoVO tagVcsInfoVO) {
        this.tagVcsInfoVO = tagVcsInfoVO;
    }

    /**
     * Serializable so that the enclosing object, which holds these as viewsInfo values, can be
     * serialized along with them.
     */
    public static class ViewInfo implements Serializable {
        private static final long serialVersionUID = -3421501480017352180L;

        private String description;
        private int type;

        public ViewInfo() {
        }

        public ViewInfo(final String description, final int type) {
            this.description = description;
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(final String description) {
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public void setType(final int type) {
            this.type = type;
        }
    }

    @Override
    public String toString() {

        // Contributes a newline, an indent and the VCS text only when VCS info is present;
        // otherwise it adds nothing.
        final String vcsInfo = tagVcsInfoVO == null ? "" : "\n    " + tagVcsInfoVO.toString();

        // A null description, view map or column map prints as an empty value after its label. The
        // policies line is dropped entirely when the list is null or empty, since
        // CollectionUtils.isNotEmpty covers both cases. Example: tag "pii" with no description and
        // no policies starts "TAG: pii\n    Description: \n    Tagged views: ".
        return "TAG: " + getName()
                + "\n    Description: " + (getElementDescription() != null ? getElementDescription() : "")
                + "\n    Tagged views: " + (taggedViews != null ? taggedViews : "")
                + "\n    Tagged columns: " + (taggedColumns != null ? taggedColumns : "")
                + (CollectionUtils.isNotEmpty(globalSecurityPolicies) ? "\n    Global security policies: " + globalSecurityPolicies : "")
                + vcsInfo;
    }

    public List<PolicyVO> getGlobalSecurityPolicies() {
        return globalSecurityPolicies;
    }

    public void setGlobalSecurityPolicies(final List<PolicyVO> globalSecurityPolicies) {
        this.globalSecurityPolicies = globalSecurityPolicies;
    }
}
