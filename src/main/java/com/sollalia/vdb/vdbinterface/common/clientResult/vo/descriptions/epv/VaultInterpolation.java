/*
 * Immutable carrier for the user name substituted into @{USER_NAME} placeholders during vault
 * configuration interpolation, created only through its static factory.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv;

public final class VaultInterpolation {

    private final String userName;

    private VaultInterpolation(String userName) {
        this.userName = userName;
    }


    public static VaultInterpolation newVaultInterpolation(String userName) {
        return new VaultInterpolation(userName);
    }


    public String getUserName() {
        return userName;
    }

}
