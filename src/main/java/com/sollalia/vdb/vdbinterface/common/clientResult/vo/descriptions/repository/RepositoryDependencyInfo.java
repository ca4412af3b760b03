package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.repository;

import java.io.Serializable;
import java.util.Objects;

/**
 * A dependency edge: which element is depended on and whether the dependency is direct or reached
 * through other elements.
 */
public class RepositoryDependencyInfo implements Serializable {

    private static final long serialVersionUID = -1708033890072825214L;

    final RepositoryElementVO element;
    final boolean isFirstLevelDependency;

    /**
     *
     * @param element - the element this dependency points to
     * @param isFirstLevelDependency - sets whether this is a direct dependency
     */
    public RepositoryDependencyInfo(final RepositoryElementVO element, final boolean isFirstLevelDependency) {
        this.element = element;
        this.isFirstLevelDependency = isFirstLevelDependency;
    }

    /**
     *
     * @return element
     */
    public RepositoryElementVO getElement() {
        return element;
    }

    /**
     *
     * @return isFirstLevelDependency
     */
    public boolean isFirstLevelDependency() {
        return isFirstLevelDependency;
    }

    /**
     *
     * @param o - other dependency
     * @return true if elements and isFirstLevelDependency are the same
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RepositoryDependencyInfo that = (RepositoryDependencyInfo) o;
        // The same element reached directly and transitively gives two unequal entries, so a set
        // can hold both.
        return isFirstLevelDependency == that.isFirstLevelDependency && Objects.equals(element, that.element);
    }

    @Override
    public int hashCode() {
        // Hashes the element through RepositoryElementVO.hashCode, which lower-cases name and
        // path, keeping this consistent with equals.
        return Objects.hash(element, isFirstLevelDependency);
    }

}
