package com.sollalia.internal.o.a.r.modules;

import com.sollalia.internal.o.a.r.MarshalledObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * marshalParams and unMarshalParams are counterparts. Nulls stay unmarshalled, and Remote
 * arguments travel as ObjectRef and come back as proxies.
 */
public interface Util {
    /**
     * getSortedMethodList must keep the interface-then-declaration order from its doc. Any index
     * into that list depends on both ends building the same order for the same interfaces.
     */
    public long computeMethodHash(Method method);
    
    /** returns a list with the methods of this class in the same order as stated by the
     * ORB specification: <br> 
     * &nbsp;&nbsp;for each interface
     * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;  for each method defines within the interface
     *  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;   Add to a sorted list that uses as comparator  the order
     *  of the methods in the declaracion
     */
    public List<Method> getSortedMethodList(Class[] remoteIfaces);
    
    /** converts the array of args in an array of marshalled objects. This method is aware of 
     * null arguments (which wont be marshalled) and Remote objects, which will be marshalled as an
     * {@link com.sollalia.internal.o.a.r.server.ObjectRef} so the rmi runtime can perform the translation between
     * the objectID server-side (the one that comes in the {@link com.sollalia.internal.o.a.r.server.ObjectRef} and the corresponding
     * server-side object.
     * 
     * @throws IOException
     */
    public MarshalledObject[] marshalParams(Object[] args) throws IOException;
    
    /**
     * Un-marshalls all arguments and returns an Object[] with the un-marshalled parameters.
     * If a parameter references a remote object a proxy will be created to that object (and
     * an exception will be thrown if the <b>local</b> proxy cannot be created).
     * @param   marshalledParams the marshalled object
     * @throws  IOException
     * @throws  ClassNotFoundException
     * @return  objects array of unmarshalled arguments
    */
    public Object[] unMarshalParams(MarshalledObject[] marshalledParams)  throws IOException, ClassNotFoundException;

}
