/*
 * Holds a database's vault settings as an integer status and an optional provider, overriding the
 * accessors of the shared vault config type. A static check decides whether a config matches the
 * server default. toString renders the status as a word, followed by the provider when one is set.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.epv;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.provider.VaultProviderVO;

public class DatabaseVaultConfigVO extends SpecificVaultConfigVO {

    private static final long serialVersionUID = 334426021454928098L;
    private int status;
    private VaultProviderVO vaultProvider;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public VaultProviderVO getVaultProvider() {
        return vaultProvider;
    }

    @Override
    public void setVaultProvider(VaultProviderVO vaultProvider) {
        this.vaultProvider = vaultProvider;
    }

    /**
     * A null config counts as default. Otherwise the status must be 3 and no provider may be set,
     * so status 3 with a provider returns false.
     */
    public static boolean isDefaultServerConfiguration(DatabaseVaultConfigVO databaseVaultConfig) {

        if (databaseVaultConfig == null) {
            return true;
        }

        // status 3 is the default status
        return databaseVaultConfig.status == 3
                && databaseVaultConfig.vaultProvider == null;
    }

    /**
     * Maps 1 to ON and 2 to OFF; every other value, including 3 and the field's initial 0, prints
     * as DEFAULT.
     */
    private static String statusStr(int status) {
        if (status == 1) {
            return "ON";
        }

        if (status == 2) {
            return "OFF";
        }

        return "DEFAULT";

    }
    
    @Override
    public String toString() {
        
        return "status: " + statusStr(this.status) + ' ' + 
               (this.vaultProvider != null ? this.vaultProvider : "");
    }
}
