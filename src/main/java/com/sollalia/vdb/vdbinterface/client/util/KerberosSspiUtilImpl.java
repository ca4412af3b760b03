package com.sollalia.vdb.vdbinterface.client.util;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sun.jna.platform.win32.Secur32;
import com.sun.jna.platform.win32.Secur32Util;
import com.sun.jna.platform.win32.Sspi;
import com.sun.jna.platform.win32.SspiUtil;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.ptr.IntByReference;

/**
 * Windows-only implementation that obtains Kerberos service tickets through
 * the native SSPI API.
 *
 */
class KerberosSspiUtilImpl implements KerberosSspiUtil.IKerberosSspiUtil {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.client.KerberosSspiUtil");
    
    
    /**
     * Returns a service ticket for the host/SPN specified, using the default
     * credentials of the current user.
     * 
     *
     *
     * @return the binary token with the Service Ticket to be sent in the SPNEGO/GSSAPI handshake
     */
    @Override
    public byte[] getServiceTicketSSPI(String serviceName) {

        log.debug("SSPI - Obtaining service ticket using native SSPI.");

        final String securityPackage = "Kerberos";

        /*
         * Client credentials handle
         */
        Sspi.CredHandle phClientCredential = new Sspi.CredHandle();
        /*
         * Initial security context handle
         */
        Sspi.CtxtHandle phContext = new Sspi.CtxtHandle();
        // The handles are created before the try so that the finally block releases them on every
        // path, including when acquiring credentials fails.
        try {

            // user name in SAM-compatible format
            final String currentUser = Secur32Util.getUserNameEx(2);
            log.debug("SSPI - Current user: " + currentUser);

            /*
             * Acquire credential handle
             */
            final int SECPKG_CRED_OUTBOUND = 2;
            Sspi.TimeStamp ptsExpiry = new Sspi.TimeStamp();
            // Credentials are taken for the current user with outbound use only, since this side
            // only initiates the context. Any non-zero result is raised as a Win32Exception.
            int rc = Secur32.INSTANCE.AcquireCredentialsHandle(currentUser, securityPackage, SECPKG_CRED_OUTBOUND, null, null, null, null,
                    phClientCredential, ptsExpiry);
            if (0 != rc) {
                throw new Win32Exception(rc);
            }
            /*
             * Prepare context parameters
             */
            final int ISC_REQ_DELEGATE = 0x00000001;
            final int ISC_REQ_MUTUAL_AUTH = 0x00000002;
            
            final int SECURITY_NATIVE_DREP = 0x00000010;
            // Requests delegation and mutual authentication; the server sees these flags inside
            // the returned token.
            final int contextReq = ISC_REQ_DELEGATE | ISC_REQ_MUTUAL_AUTH;

            /*
             * Reserved parameters must be zero.
             */
            final int RESERVED = 0;
            final int targetDataRep = SECURITY_NATIVE_DREP;

            /*
             * No input buffer is used on the first/only call to
             * InitializeSecurityContext - output buffer is used instead.
             */

            /*
             * Prepare output buffer to receive the context information to be sent to
             * the peer.
             */
            final IntByReference pfContext = new IntByReference();
            // Two output buffers of MAX_TOKEN_SIZE bytes each are allocated, but only buffer 0 is
            // read as the token.
            SspiUtil.ManagedSecBufferDesc pbclientToken = new SspiUtil.ManagedSecBufferDesc(2, Sspi.MAX_TOKEN_SIZE);

            /*
             * Only the first token is needed, so both SEC_E_OK and
             * SEC_I_CONTINUE_NEEDED are considered success.
             */
            final int SEC_E_OK = 0x00000000;
            final int SEC_I_CONTINUE_NEEDED = 0x00090312;
            // phContext is still fresh on this single call, so null is passed as the existing
            // context and phContext receives the new one.
            rc = Secur32.INSTANCE.InitializeSecurityContext(phClientCredential,
                    phContext.isNull() ? null : phContext, serviceName, contextReq, RESERVED,
                    targetDataRep, null, RESERVED, phContext,
                    pbclientToken, pfContext, null);
            if (rc != SEC_E_OK && rc != SEC_I_CONTINUE_NEEDED) {
                throw new Win32Exception(rc);
            }
            
            byte[] tokenData = pbclientToken.getBuffer(0).getBytes();

            
            if (log.isDebugEnabled()){
                log.debug("SSPI - obtained token of " + tokenData.length + " bytes");
            }


            // The finally block deletes the context after this returns, so the caller gets only
            // the first token and the handshake cannot be continued here.
            return tokenData;

        } finally {

            /*
             * Delete the security context
             */
            Secur32.INSTANCE.DeleteSecurityContext(phContext);

            /*
             * Free the client credentials handle
             */
            Secur32.INSTANCE.FreeCredentialsHandle(phClientCredential);

        }
        
    }

}
