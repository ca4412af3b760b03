/*
 * A checked exception for data source failures whose message prefers that of an internal cause.
 */
package com.sollalia.vdb.vdbinterface.common.datasource;

import com.sollalia.vdb.exception.AbstractVDPInternalException;

public class DataSourceException extends Exception {

    protected static final long serialVersionUID = 3905527085823963193L;

    public DataSourceException(String message) {
        super(message);
    }

    public DataSourceException(Exception nested){
        super(nested);
    }

    public DataSourceException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getMessage(){
        //we want to get the most specific information possible on the exception
        if(this.getCause() instanceof AbstractVDPInternalException) {
            return this.getCause().getMessage();
        } else{
            return super.getMessage();
        }
    }

}
