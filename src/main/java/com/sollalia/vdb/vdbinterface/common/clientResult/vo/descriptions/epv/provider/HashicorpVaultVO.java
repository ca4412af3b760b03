package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.provider;

/**
 * HashiCorp vault provider settings: the namespace of the secrets.
 */
public class HashicorpVaultVO extends AbstractVaultProvider {

    private static final long serialVersionUID = -2154316695905624710L;

    private String namespace;

    public String getNamespace() {

        return this.namespace;
    }

    @Override
    public String providerToString() {

        // E.g. namespace team prints HashicorpVaultVO{namespace='team'}; a null namespace prints
        // as 'null'.
        return "HashicorpVaultVO{" + "namespace='" + this.namespace + '\'' + '}';
    }

    /**
     * Fixed provider identifier returned for every HashiCorp description.
     */
    @Override
    public String getProvider() {

        return "hashicorp";
    }
}
