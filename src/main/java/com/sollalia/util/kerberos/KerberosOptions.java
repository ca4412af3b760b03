package com.sollalia.util.kerberos;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.ietf.jgss.GSSCredential;

/**
 * This class contains the reserved keywords and the current options for kerberos in JAAS
 * (parameters for Krb5LoginModule).
 */
public class KerberosOptions implements Serializable {

    /**
     * Object of the Kerberos credential. When using this property it should be a GSSCredential
     */
    public static final String PARAM_KERBEROS_USER_GSS_CREDENTIAL = "userGSSCredential";

    /**
     * Key for a Kerberos client token in the properties.
     */
    public static final String PARAM_KRB_CLIENT_TOKEN= "KRBClientToken";

    /**
     * Param to keep the gssCredential object on the properties object.<p>
     *
     * Default: false.<p>
     */
    public static final String PARAM_KERBEROS_KEEP_GSS_CREDENTIAL = "keepGSSCredential";

    /**
     * Password associated with the principal that is trying to authenticate.<p>
     *
     * Default: null<p>
     */
    public static final String PARAM_KERBEROS_PASSWROD = "javax.security.auth.login.password";


    /**
     * Username of the principal that is trying to authenticate.<p>
     *
     * Default: null<p>
     */
    public static final String PARAM_KERBEROS_USER = "javax.security.auth.login.name";

    /**
     * To enable or disable Debugging.
     * When set to true, a debugging message will be printed to the standard output.
     *
     * Default: false<p>
     */
    public static final String PARAM_KERBEROS_DEBUG = "debug";

    /**
     * To enable or disable using the default callback to obtain principal and passwords
     *
     * Default: true<p>
     */
    public static final String PARAM_KERBEROS_DONOTPRONT = "doNotPrompt";

    /**
     * Path of the keytab file used to obtain the principal's secret key.<p>
     *
     * Default: null<p>
     */
    public static final String PARAM_KERBEROS_KEYTAB = "keyTab";

    /**
     * The keytab referenced by this option should be inside the resources folder of the classloader and
     * it is aimed for loading a keytab from a classloader.<p>
     *
     * Default: null<p>
     */
    public static final String PARAM_KERBEROS_KEYTAB_RESOURCE="keyTabResource";

    /**
     * Keyword that references the principal used to obtain the TGT tickets.<p>
     *
     * Default: null<p>
     */
    public static final String PARAM_KERBEROS_PRINCIPAL = "principal";

    /**
     * To enable or disable TGT ticket renewal.
     *
     * Default: false<p>
     */
    public static final String PARAM_KERBEROS_RENEWTGT = "renewTGT";

    /**
     * To enable or disable the use of secret key to login.
     * Note that when useKeyTab is true, the useKeyTab param has precedence over this option.
     *
     * Default: false<p>
     */
    public static final String PARAM_KERBEROS_STOREKEY = "storeKey";

    /**
     * The path name of the ticket cache that contains user's TGT information, or null if using the default cache.
     * If this is set to null, the native kerberos cache (FILE for Unix and API for Windows) or MSLSA plugin is used.
     * Note that TGT is obtained from the ticket cache as the first Credential that matches the client principal.
     * [libdefaults] @ krb5.conf shall be used to locate the default cache.<p>
     *
     * Default: null<p>
     */
    public static final String PARAM_KERBEROS_TICKETCACHE = "ticketCache";

    /**
     * To enable or disable user authentication using the cached password.
     * The user authentication satisfies when first module succeeds and all the subsequent modules using this option is true will succeed.
     * Note that this option is disabled when options useKeyTab or useTicketCache are set.<p>
     *
     * Default: true<p>
     */
    public static final String PARAM_KERBEROS_USEFIRSTPASS = "useFirstPass";

    /**
     * To enable or disable use of a keytab when the module tries to authenticate to some KDC.
     * Note that If USE_KEYTAB is set to false or the keytab is not available, the module prompts for a password and, when using MIT, keeps the derived key in per-user cache.<p>
     *
     * Default: false<p>
     */
    public static final String PARAM_KERBEROS_USEKEYTAB = "useKeyTab";

    /**
     * To enable or disable obtaining the TGT from the ticket cache.<p>
     *
     * Default: false<p>
     */
    public static final String PARAM_KERBEROS_USETICKETCACHE = "useTicketCache";

    /**
     * Server principal.
     */
    public static final String PARAM_KERBEROS_SERVER_PRINCIPAL = "serverPrincipal";

    /**
     * Param that tells whether Kerberos authentication should be used.
     */
    public static final String PARAM_KERBEROS_USE_KERBEROS = "useKerberos";

    /**
     * Arbitrary path to the kerberos file
     * Default the Java default:
     * %WINDIR%\krb5.ini in Windows and /etc/krb5/krb5.conf in Solaris and Linux.
     */
    public static final String PARAM_KERBEROS_CONF_FILE = "kerberosConfigFile";


    /**
     * Arbitrary resource that should be used
     * Default: null
     */
    public static final String PARAM_KERBEROS_CONF_RESOURCE = "kerberosConfigResource";

    /**
     * Boolean property to refresh the Kerberos configuration.
     * Default: true
     */
    public static final String PARAM_KERBEROS_REFRESH_CONF_FILE = "refreshKrb5Config";

    /**
     * Boolean property to enable/disable GSSException.REFERRAL exception kerberos behavior.
     *
     */
    public static final String PARAM_KERBEROS_DISABLE_REFERRALS = "disableReferrals";

    public static final String PARAM_USER = "user";

    public static final String PARAM_PASS_WORD = "password";

    /**
     * Order matters: the javax.security.auth.login names come before "password" and "user", and
     * since the first value found wins, they take precedence when both are set.
     */
    private static final String kerberosParams[] = {
        PARAM_KERBEROS_PASSWROD,
        PARAM_PASS_WORD,
        PARAM_KERBEROS_USER,
        PARAM_USER,
        PARAM_KERBEROS_DEBUG,
        PARAM_KERBEROS_DONOTPRONT,
        PARAM_KERBEROS_KEYTAB,
        PARAM_KERBEROS_KEYTAB_RESOURCE,
        PARAM_KERBEROS_PRINCIPAL,
        PARAM_KERBEROS_RENEWTGT,
        PARAM_KERBEROS_STOREKEY,
        PARAM_KERBEROS_TICKETCACHE,
        PARAM_KERBEROS_USEFIRSTPASS,
        PARAM_KERBEROS_USEKEYTAB,
        PARAM_KERBEROS_USETICKETCACHE,
        PARAM_KERBEROS_SERVER_PRINCIPAL,
        PARAM_KERBEROS_CONF_FILE,
        PARAM_KERBEROS_REFRESH_CONF_FILE,
        PARAM_KERBEROS_USER_GSS_CREDENTIAL,
        PARAM_KERBEROS_CONF_RESOURCE,
        PARAM_KERBEROS_DISABLE_REFERRALS
    };

    /**
     * These defaults are what a null Properties or the no-arg constructor leaves in place.
     */
    private boolean debug = false;
    private boolean doNotPrompt = true;
    // initiator by default
    private boolean isInitiator = true;
    private String keyTab = null;
    private String keyTabResource = null;
    private String principal = null;
    private boolean renewTGT = false;
    private boolean storeKey = false;
    private String ticketCache = null;
    private boolean useFirstPass = true;
    private boolean useKeyTab = false;
    private String userName = null;
    private String userPassword = null;
    private boolean useTicketCache = false;
    private String serverPrincipal = null;
    private String kerberosConfigFile = null;
    private String kerberosConfigResource = null;
    private boolean refreshKrb5Config = true;
    private GSSCredential userGSSCredential = null;
    // referrals disabled by default
    private boolean disableReferrals = true;
    /**
     * Constructor from java Properties, basically contains the pure kerberos values
     * @param props the properties to read the options from
     * @param optionalKerberosPrefix prefix prepended to every option name when looking it up in the properties
     */
    public KerberosOptions(Properties props, String optionalKerberosPrefix) {
        // With null properties every option keeps its default, the same as the no-arg constructor.
        if(props == null) {
            return;
        }

        // Read without the prefix; Boolean.valueOf accepts "true" in any case and treats anything
        // else, including a missing value, as false.
        boolean keepGSSCredential = Boolean.valueOf(props.getProperty(PARAM_KERBEROS_KEEP_GSS_CREDENTIAL, "false"));
        Object tmpCredential;
        if(keepGSSCredential){
            // Keeping the credential leaves the object in the caller's Properties.
            tmpCredential = props.get(PARAM_KERBEROS_USER_GSS_CREDENTIAL);
        } else {
            // take the credential out of the properties
            tmpCredential = props.remove(PARAM_KERBEROS_USER_GSS_CREDENTIAL);
        }

        // If the entry was removed, it is already gone from the caller's Properties when this
        // check throws.
        if(tmpCredential != null) {
            if(!(tmpCredential instanceof GSSCredential)) {
                throw new IllegalArgumentException("userGSSCredential does not contains a valid GSSCredential object");
            }
            this.userGSSCredential = (GSSCredential) tmpCredential;
        }

        // Every listed name, including the user and password aliases, is looked up with the same
        // prefix.
        for(String kerberosParam : kerberosParams) {
            // With prefix "krb." this reads "krb.principal"; a null or empty prefix reads the bare
            // names. getProperty returns null for non-String values, so the credential entry never
            // reaches a case below.
            String property = props.getProperty(StringUtils.isNotEmpty(optionalKerberosPrefix) ? optionalKerberosPrefix +kerberosParam : kerberosParam);
            // Empty values keep the default; a whitespace-only value is not empty and trims to ""
            // for string options.
            if(StringUtils.isNotEmpty(property)) {
                switch(kerberosParam) {
                case PARAM_KERBEROS_USER:
                case PARAM_USER:
                    // the first user name found wins
                    if(this.userName == null) {
                        this.userName = property.trim();
                    }
                    break;
                case PARAM_KERBEROS_PASSWROD:
                case PARAM_PASS_WORD:
                    if(this.userPassword == null) {
                        // Kept verbatim: unlike the other strings, the password is not trimmed,
                        // since surrounding spaces may belong to it.
                        this.userPassword =  property;
                    }
                    break;
                case PARAM_KERBEROS_DEBUG:
                    // parseBoolean is true only for "true" in any case, so "yes" or "1" turns the
                    // option off.
                    this.debug = Boolean.parseBoolean(property);
                    break;
                case PARAM_KERBEROS_DONOTPRONT:
                    this.doNotPrompt = Boolean.parseBoolean(property);
                    break;
                case PARAM_KERBEROS_KEYTAB:
                    this.keyTab = property.trim();
                    break;
                case PARAM_KERBEROS_KEYTAB_RESOURCE:
                    this.keyTabResource = property.trim();
                    break;
                case PARAM_KERBEROS_PRINCIPAL:
                    this.principal = property.trim();
                    break;
                case PARAM_KERBEROS_RENEWTGT:
                    this.renewTGT = Boolean.parseBoolean(property);
                    break;
                case PARAM_KERBEROS_STOREKEY:
                    this.storeKey = Boolean.parseBoolean(property);
                    break;
                case PARAM_KERBEROS_TICKETCACHE:
                    this.ticketCache = property.trim();
                    break;
                case PARAM_KERBEROS_USEFIRSTPASS:
                    this.useFirstPass = Boolean.parseBoolean(property);
                    break;
                case PARAM_KERBEROS_USEKEYTAB:
                    this.useKeyTab = Boolean.parseBoolean(property);
                    break;
                case PARAM_KERBEROS_USETICKETCACHE:
                    this.useTicketCache = Boolean.parseBoolean(property);
                    break;
                case PARAM_KERBEROS_SERVER_PRINCIPAL:
                    this.serverPrincipal = property.trim();
                    break;
                case  PARAM_KERBEROS_CONF_FILE:
                    this.kerberosConfigFile = property.trim();
                    break;
                case  PARAM_KERBEROS_CONF_RESOURCE:
                    this.kerberosConfigResource = property.trim();
                    break;
                case  PARAM_KERBEROS_REFRESH_CONF_FILE:
                    this.refreshKrb5Config = Boolean.parseBoolean(property);
                    break;
                case PARAM_KERBEROS_DISABLE_REFERRALS:
                    this.disableReferrals = Boolean.parseBoolean(property);
                    break;
                default:
                    break;
                }
            }
        }

        // Runs after the loop, so it overrides an explicit useFirstPass=true; only this
        // constructor applies the rule, and setters do not.
        if(this.useKeyTab || this.useTicketCache) {
            this.useFirstPass = false;
        }
    }

    /**
     * All options keep their field defaults.
     */
    public KerberosOptions() {

    }

    /**
     * Builds a new map on each call, holding the boolean options plus keyTab, keyTabResource,
     * principal and ticketCache when set. The server principal, config file and resource,
     * credentials and user name are not included.
     */
    public Map<String, String> getOptions(){

        Map<String, String> options = new HashMap<>();
        options.put(PARAM_KERBEROS_DEBUG, String.valueOf(debug));
        options.put(PARAM_KERBEROS_DONOTPRONT, String.valueOf(doNotPrompt));
        options.put(PARAM_KERBEROS_RENEWTGT, String.valueOf(renewTGT));
        options.put(PARAM_KERBEROS_STOREKEY, String.valueOf(storeKey));
        options.put(PARAM_KERBEROS_USEFIRSTPASS, String.valueOf(useFirstPass));
        options.put(PARAM_KERBEROS_USEKEYTAB, String.valueOf(useKeyTab));
        options.put(PARAM_KERBEROS_USETICKETCACHE, String.valueOf(useTicketCache));
        options.put(PARAM_KERBEROS_REFRESH_CONF_FILE, String.valueOf(refreshKrb5Config));
        options.put(PARAM_KERBEROS_DISABLE_REFERRALS, String.valueOf(disableReferrals));
        // Only the setter can change this value; the properties constructor never reads it.
        options.put("isInitiator", String.valueOf(isInitiator));
        if(this.keyTab != null) {
            options.put(PARAM_KERBEROS_KEYTAB, this.keyTab);
        }
        if(this.keyTabResource != null) {
            options.put(PARAM_KERBEROS_KEYTAB_RESOURCE, this.keyTabResource);
        }
        if(this.principal != null) {
            options.put(PARAM_KERBEROS_PRINCIPAL, this.principal);
        }
        if(this.ticketCache != null) {
            options.put(PARAM_KERBEROS_TICKETCACHE, this.ticketCache);
        }
        return options;
    }

    /**
     * Holds only the user name and password, and only those that are set; an empty map means
     * neither is set.
     */
    Map<String, Object> getSharedState(){
        Map<String, Object> sharedState = new HashMap<>();
        if(userName != null) {
            sharedState.put(PARAM_KERBEROS_USER, userName);
        }
        if(userPassword != null) {
            // Stored as a char array, and toCharArray makes a new array on every call.
            sharedState.put(PARAM_KERBEROS_PASSWROD, userPassword.toCharArray());
        }
        return sharedState;
    }

    /**
     * @return the debug
     */
    public boolean isDebug() {
        return this.debug;
    }

    /**
     * @param debug the debug to set
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * @return the doNotPrompt
     */
    public boolean isDoNotPrompt() {
        return this.doNotPrompt;
    }

    /**
     * @param doNotPrompt the doNotPrompt to set
     */
    public void setDoNotPrompt(boolean doNotPrompt) {
        this.doNotPrompt = doNotPrompt;
    }

    /**
     * @return the keyTab
     */
    public String getKeyTab() {
        return this.keyTab;
    }

    /**
     * @param keyTab the keyTab to set
     */
    public void setKeyTab(String keyTab) {
        this.keyTab = keyTab;
    }

    /**
     * @return the userPassword
     */
    public String getUserPassword() {
        return this.userPassword;
    }

    /**
     * @param userPassword the userPassword to set
     */
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * @return the principal
     */
    public String getPrincipal() {
        return this.principal;
    }

    /**
     * @param principal the principal to set
     */
    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    /**
     * @return the renewTGT
     */
    public boolean isRenewTGT() {
        return this.renewTGT;
    }

    /**
     * @param renewTGT the renewTGT to set
     */
    public void setRenewTGT(boolean renewTGT) {
        this.renewTGT = renewTGT;
    }

    /**
     * @return the storeKey
     */
    public boolean isStoreKey() {
        return this.storeKey;
    }

    /**
     * @param storeKey the storeKey to set
     */
    public void setStoreKey(boolean storeKey) {
        this.storeKey = storeKey;
    }

    /**
     * @return the ticketCacheName
     */
    public String getTicketCacheName() {
        return this.ticketCache;
    }

    /**
     * @param ticketCacheName the ticketCacheName to set
     */
    public void setTicketCacheName(String ticketCacheName) {
        this.ticketCache = ticketCacheName;
    }

    /**
     * @return the useFirstPass
     */
    public boolean isUseFirstPass() {
        return this.useFirstPass;
    }

    /**
     * @param useFirstPass the useFirstPass to set
     */
    public void setUseFirstPass(boolean useFirstPass) {
        // Not checked against useKeyTab or useTicketCache, unlike in the properties constructor.
        this.useFirstPass = useFirstPass;
    }

    /**
     * @return the useKeyTab
     */
    public boolean isUseKeyTab() {
        return this.useKeyTab;
    }

    /**
     * @param useKeyTab the useKeyTab to set
     */
    public void setUseKeyTab(boolean useKeyTab) {
        this.useKeyTab = useKeyTab;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the useTicketCache
     */
    public boolean isUseTicketCache() {
        return this.useTicketCache;
    }

    /**
     * @param useTicketCache the useTicketCache to set
     */
    public void setUseTicketCache(boolean useTicketCache) {
        this.useTicketCache = useTicketCache;
    }

    /**
     * @param serverPrincipal the serverPrincipal to set
     */
    public void setServerPrincipal(String serverPrincipal) {
        this.serverPrincipal = serverPrincipal;
    }

    public String getServerPrincipal() {
        return this.serverPrincipal;
    }

    public void setkerberosConfigFile(String kerberosConfigFile) {
        this.kerberosConfigFile = kerberosConfigFile;
    }

    public String getkerberosConfigFile() {
        return this.kerberosConfigFile;
    }

    /**
     * @return the keyTabResource
     */
    public String getKeyTabResource() {
        return this.keyTabResource;
    }

    /**
     * @param keyTabResource the keyTabResource to set
     */
    public void setKeyTabResource(String keyTabResource) {
        this.keyTabResource = keyTabResource;
    }

    /**
     * @return the kerberosConfigResource
     */
    public String getKerberosConfigResource() {
        return this.kerberosConfigResource;
    }

    /**
     * @param kerberosConfigResource the kerberosConfigResource to set
     */
    public void setKerberosConfigResource(String kerberosConfigResource) {
        this.kerberosConfigResource = kerberosConfigResource;
    }

    /**
     * @return the isInitiator
     */
    public boolean isInitiator() {
        return this.isInitiator;
    }

    /**
     * @param isInitiator the isInitiator to set
     */
    public void setInitiator(boolean isInitiator) {
        // The only way to change isInitiator, which getOptions passes under the literal key
        // "isInitiator".
        this.isInitiator = isInitiator;
    }

    /**
     * @return the refreshKrb5Config
     */
    public boolean isRefreshKrb5Config() {
        return this.refreshKrb5Config;
    }

    /**
     * @param refreshKrb5Config the refreshKrb5Config to set
     */
    public void setRefreshKrb5Config(boolean refreshKrb5Config) {
        this.refreshKrb5Config = refreshKrb5Config;
    }

    /**
     * @return the userCredential
     */
    public GSSCredential getUserGSSCredential() {
        return this.userGSSCredential;
    }

    /**
     * @param disableReferrals the disableReferrals to set
     */
    public void setDisableReferrals(boolean disableReferrals) {
        this.disableReferrals = disableReferrals;
    }

    /**
     * @return the disableReferrals
     */
    public boolean isDisableReferrals() {
        return disableReferrals;
    }
}
