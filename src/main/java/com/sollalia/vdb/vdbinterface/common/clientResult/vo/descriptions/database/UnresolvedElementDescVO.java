/*
 * Describes an element that could not be resolved. Its path, name, type, subtype and failure
 * reason are fixed at construction, alongside a folder id, a related-element count, and lists of
 * dependencies and references. The two lists belong to the object and only grow: their setters
 * append the given elements instead of replacing the list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;

import java.util.ArrayList;
import java.util.List;

public class UnresolvedElementDescVO extends FoldableDescVO {

    private static final long serialVersionUID = 2970677995365703190L;

    private Integer folderId;

    private final String elementPath;

    private final String elementName;

    private final String type;

    private final String subtype;

    private final String failureReason;

    /**
     * Starts at 0 and changes only through its setter; it is not derived from the dependency or
     * reference lists.
     */
    private long numOfRelatedUnresolvedElements = 0;

    private final List<ElementReferenceVO> dependencies = new ArrayList<>();

    private final List<ElementReferenceVO> references = new ArrayList<>();

    public UnresolvedElementDescVO(String elementPath, String elementName, String type, String subtype, String failureReason) {
        this.elementPath = elementPath;
        this.elementName = elementName;
        this.type = type;
        this.subtype = subtype;
        this.failureReason = failureReason;
    }

    @Override
    public Integer getFolderId() {
        return this.folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getElementPath() {
        return this.elementPath;
    }

    public String getElementName() {
        return this.elementName;
    }

    public String getType() {
        return this.type;
    }

    public String getSubtype() {
        return this.subtype;
    }

    public List<ElementReferenceVO> getDependencies() {
        return this.dependencies;
    }

    public void setDependencies(List<ElementReferenceVO> dependencies) {
        // Null or empty input is ignored, and otherwise the elements are appended, so a call with
        // [a] followed by one with [b] leaves [a, b]. This setter cannot clear the list; only the
        // live list returned by getDependencies can.
        if (dependencies != null && !dependencies.isEmpty()) {
            this.dependencies.addAll(dependencies);
        }
    }

    public String getFailureReason() {
        return this.failureReason;
    }

    public List<ElementReferenceVO> getReferences() {
        return this.references;
    }

    public void setReferences(List<ElementReferenceVO> references) {
        // Follows the same append-only rule as setDependencies.
        if (references != null && !references.isEmpty()) {
            this.references.addAll(references);
        }
    }

    public long getNumOfRelatedUnresolvedElements() {
        return this.numOfRelatedUnresolvedElements;
    }

    public void setNumOfRelatedUnresolvedElements(long numOfRelatedUnresolvedElements) {
        this.numOfRelatedUnresolvedElements = numOfRelatedUnresolvedElements;
    }

    @Override
    public String toString() {
        // Labels the element path as the name and prints only the dependencies, not the
        // references.
        StringBuilder sb = new StringBuilder("name: ").append(this.elementPath);
        sb.append(" dependencies: ").append(this.dependencies);
        return sb.toString();
    }
}
