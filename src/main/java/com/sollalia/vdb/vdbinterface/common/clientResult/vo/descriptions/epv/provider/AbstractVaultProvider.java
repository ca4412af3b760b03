/*
 * Base for vault provider descriptions: it stores the connectionAsGlobal flag that every provider
 * shares, and it builds toString by appending that flag to the text a subclass returns from
 * providerToString.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.provider;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public abstract class AbstractVaultProvider extends VDBObject implements VaultProviderVO {

    protected static final long serialVersionUID = -7529034556439370653L;

    private boolean connectionAsGlobal;

    public boolean isConnectionAsGlobal() {

        return this.connectionAsGlobal;
    }

    public void setConnectionAsGlobal(final boolean connectionAsGlobal) {

        this.connectionAsGlobal = connectionAsGlobal;
    }

    protected abstract String providerToString();

    @Override
    public final String toString() {

        return providerToString() + ", connectionAsGlobal=" + this.connectionAsGlobal;
    }
}
