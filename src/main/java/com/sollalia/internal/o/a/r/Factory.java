/*
 * Generic factory that builds a T, given the Pool it will belong to.
 */
package com.sollalia.internal.o.a.r;

import com.sollalia.internal.o.a.r.pool.Pool;

/**
 * Factory generalization
 */
public interface Factory<T> {
    T create(Pool pool);
}
