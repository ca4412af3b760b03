/*
 * Stand-in for the JDK-internal interface sun.rmi.transport.proxy.RMISocketInfo, which current JDKs
 * no longer ship. It holds only the member that com.sollalia.util.security.ProxySocket implements.
 */
package sun.rmi.transport.proxy;

public interface RMISocketInfo {

    /**
     * Tells whether the socket may be reused for further calls.
     */
    public boolean isReusable();
}
