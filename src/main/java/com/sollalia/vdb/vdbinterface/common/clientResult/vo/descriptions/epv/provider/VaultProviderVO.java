/*
 * Contract that every serializable vault provider description meets: a provider name plus a
 * connectionAsGlobal flag that can be read and set.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.provider;

import java.io.Serializable;

public interface VaultProviderVO extends Serializable {

    String getProvider();

    boolean isConnectionAsGlobal();

    void setConnectionAsGlobal(final boolean connectionAsGlobal);

}
