package com.sollalia.internal.o.a.r.client;

import com.sollalia.internal.o.a.r.ResultSetCallback;

import java.rmi.Remote;

/**
 * The client's ResultSetCallback as the server calls it: a remote object.
 */
public interface RemoteResultSetCallback<V> extends ResultSetCallback<V>, Remote {
}
