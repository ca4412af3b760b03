package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.provider.VaultProviderVO;

/**
 * Configuration of the external password vault for a specific database
 */
public class SpecificVaultConfigVO extends VDBObject {

    private static final long serialVersionUID = 334426021454928098L;
    /**
     * Status values are plain ints; statusStr prints any value other than ON or OFF as DEFAULT.
     */
    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int DEFAULT = 3;


    /*
     * An integer flag for the status of the Vault usage for this database
     */
    private int status;


    /** The Vault to be used (if any) */
    private VaultProviderVO vaultProvider;

    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public VaultProviderVO getVaultProvider() {
        return vaultProvider;
    }


    public void setVaultProvider(VaultProviderVO vaultProvider) {
        this.vaultProvider = vaultProvider;
    }


    /**
     * A null configuration counts as the server default; otherwise the status must be DEFAULT and
     * no provider may be set.
     */
    public static boolean isDefaultServerConfiguration(SpecificVaultConfigVO databaseVaultConfig) {
        if (databaseVaultConfig == null) { // is it really possible?
            return true;
        }

        return databaseVaultConfig.status == DEFAULT && databaseVaultConfig.vaultProvider == null;
    }

    private static String statusStr(int status) {
        if (status == ON) {
            return "ON";
        } else if (status == OFF) {
            return "OFF";
        } else { // DEFAULT or any other value
            return "DEFAULT";
        }
    }

    @Override
    public String toString() {
        // With no provider the output ends in a trailing space.
        return "status: " + statusStr(status) + ' ' + ((vaultProvider != null) ? vaultProvider : "");
    }

}
