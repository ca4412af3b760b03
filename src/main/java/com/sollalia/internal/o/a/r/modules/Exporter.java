package com.sollalia.internal.o.a.r.modules;

import com.sollalia.internal.o.a.r.server.ObjectID;

import java.net.UnknownHostException;
import java.rmi.Remote;
import java.util.UUID;

/**
 * Every export and proxy-creating method declares InterruptedException and UnknownHostException,
 * so callers must handle both even when exporting locally. The two createRemoteProxy overloads
 * differ only by clientId: with it, calls are translated; without it, they are forwarded
 * untouched. Only unexport(ObjectID) returns nothing, so a caller cannot tell whether the id was
 * actually exported. Using it on an exportDefault object can later cause a name collision.
 */
public interface Exporter {
    /**  exports the remote object passed as argument.
     *  Adds the call information of the client in the exported remoteObject
     *  @return remote proxy
     * @throws UnknownHostException 
     * @throws InterruptedException 
     */
    public <T extends Remote> T  export(T remoteObject) throws InterruptedException, UnknownHostException;
    
    /**  exports the remote object passed as argument.<br>
     * <code>exportDefault(Remote  remoteObject)</code> assumes that the remote object will be exported on the default
     * port (Wellknown).
     * 
     * <p>Important: there is no need to call this method more than once for the same
     * remote object. If it is called more than once, the second and further times
     * it is called for a specific remoteObject, it just returns the previously generated remote proxy.
     * 
     * @return remote proxy
     * @throws UnknownHostException 
     * @throws InterruptedException 
     */
    public <T extends Remote> T exportDefault(final T remoteObject) throws InterruptedException, UnknownHostException;

    /** Creates a remote proxy that does not translate remote calls. Can be used to forward remote invocations to the endpoint specified.
     * @return the created proxy
     */
    public <T extends Remote> T  createRemoteProxy(Class remoteIface, String hostName, int port) throws UnknownHostException, InterruptedException;
    
    /** Creates a remote proxy that does  translate remote calls. Can be used to forward remote invocations to the endpoint specified.
     * @return the created proxy
     */
    public <T extends Remote> T createRemoteProxy(Class remoteIface, String hostName, int port, UUID clientId ) throws UnknownHostException, InterruptedException ;

    /**
     * Unexport al remote objects in this module, including the Registry 
     */
    public boolean unexport();
    
    /** 
     * Unexports this remote Object 
     */
    public boolean unexport(Remote remoteObject);

    /** 
     * Unexports the specified remote Object, identified by its ObjectId .
     * 
     * Important: be extra careful when calling this method, because if your remote object is registered using the
     * {@link #exportDefault(Remote) } method, you may get name collision later on (during the call to 
     * {@link #exportDefault(Remote) } to another remote object).
     */
    public void unexport(ObjectID objId);

}
