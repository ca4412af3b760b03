/*
 * Renders a vault provider description as an indented block of VQL text, with the format chosen by
 * the provider's runtime type. Each literal value goes through UtilConverter, which receives the
 * generateProperties flag. Every emitted line starts with the given prefix, and inner entries are
 * indented four further spaces.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.epv.provider;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.provider.CyberArkVaultVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.provider.HashicorpVaultVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.provider.VaultProviderVO;

public class VaultProviderVQLUtil {

    /**
     * Returns an empty string for a null provider or any subtype other than the two handled,
     * because instanceof is false in both cases.
     */
    public static String vaultProviderToVQL(VaultProviderVO provider, String prefix, boolean generateProperties) {
        
        String vql = "";
        if (provider instanceof HashicorpVaultVO) {
            vql = hashicorpProviderToVQL((HashicorpVaultVO) provider, prefix, generateProperties);
        } else if (provider instanceof CyberArkVaultVO) {
            vql = cyberarkProviderToVQL((CyberArkVaultVO) provider, prefix, generateProperties);
        }
        return vql;
    }

    private static String hashicorpProviderToVQL(HashicorpVaultVO provider, String prefix, boolean generateProperties) {

        StringBuilder sb = new StringBuilder();
        // The block opens on the prefixed first line, and the closing parenthesis goes on its own
        // prefixed line.
        sb.append(prefix).append("HASHICORP").append(" (");
        
        sb.append('\n').append(prefix).append("    ").append("NAMESPACE").append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(provider.getNamespace(), generateProperties));
        
        sb.append('\n').append(prefix).append(')');
        
        return sb.toString();
    }

    private static String cyberarkProviderToVQL(CyberArkVaultVO provider, String prefix, boolean generateProperties) {

        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append("CYBERARK").append(" (");
        
        sb.append('\n').append(prefix).append("    ").append("APPLICATION_ID").append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(provider.getApplicationId(), generateProperties));

        // A null agent flag is treated as agent-less, because Boolean.TRUE.equals(null) is false.
        sb.append('\n').append(prefix).append("    ").append(Boolean.TRUE.equals(provider.getAgent()) ? "AGENT" : "AGENT_LESS");
        if (!Boolean.TRUE.equals(provider.getAgent())){
            // The nested block opens directly after the AGENT_LESS keyword. The client key line
            // follows the newline with no newline of its own, while the password line supplies its
            // own leading newline.
            sb.append("(\n");
            if (provider.getClientKey() != null){
                // Omitted when the key is null. When the encrypted flag is set, " ENCRYPTED"
                // follows the literal.
                sb.append(prefix).append("    ").append("CLIENT_KEY").append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(provider.getClientKey(), generateProperties)).append(provider.isClientKeyEncrypted() ? " ENCRYPTED" : "");
            }
            if (provider.getClientKeyPassword() != null){
                sb.append('\n').append(prefix).append("    ").append("CLIENT_KEY_PASSWORD").append(" = ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(provider.getClientKeyPassword(), generateProperties)).append(provider.isClientKeyPasswordEncrypted() ? " ENCRYPTED" : "");
            }
            sb.append('\n').append(prefix).append(')');
        }

        // Closes the outer CYBERARK block in both the agent and the agent-less case.
        sb.append('\n').append(prefix).append(')');
        
        return sb.toString();
    }
}
