package com.sollalia.internal.o.a.r.client;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;

/**
 * Handler behind the proxy of an exported object; it travels in place of the proxy.
 */
public interface RemoteRef extends InvocationHandler, Serializable {

    /**
     * A new proxy implementing the remote interfaces of the object through this reference.
     */
    Object getProxy();
}
