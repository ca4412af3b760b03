/*
 * Describes one REST operation's XML output options: a custom namespace, a pretty-output flag and
 * an XSLT configuration, added to the operation name and URL pattern kept by
 * RESTOperationConfigVO. The overrides of getCustomNamespace and isPrettyOutput let superclass
 * code see these values. isEmpty, toString, copy, equals and hashCode combine them with the
 * inherited fields. The XSLT configuration takes part only in copy; emptiness, equality, hashing
 * and the text form ignore it.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

public class RESTXMLOperationConfigVO extends RESTOperationConfigVO {

    private static final long serialVersionUID = -5274838573194674488L;

    /**
     * Null means no custom namespace; isEmpty and toString test for null, so an empty string
     * counts as set.
     */
    private String customNamespace = null;
    private boolean prettyOutput = false;

    /**
     * Not looked at by isEmpty, equals or hashCode, so two configurations that differ only here
     * are equal.
     */
    private XSLTConfigurationVO restXsltConfiguration = null;

    @Override
    public String getCustomNamespace() {
        return customNamespace;
    }

    public void setCustomNamespace(String customNamespace) {
        this.customNamespace = customNamespace;
    }

    @Override
    public boolean isPrettyOutput() {
        return prettyOutput;
    }

    public void setPrettyOutput(boolean prettyOutput) {
        this.prettyOutput = prettyOutput;
    }

    public XSLTConfigurationVO getRestXsltConfiguration() {
        return restXsltConfiguration;
    }

    public void setRestXsltConfiguration(XSLTConfigurationVO restXsltConfiguration) {
        this.restXsltConfiguration = restXsltConfiguration;
    }


    @Override
    public boolean isEmpty(){
        // True only when the inherited fields count as empty, no namespace is set and pretty
        // output is off; an XSLT configuration on its own does not make it non-empty.
        return super.isEmpty() && this.customNamespace == null && !this.isPrettyOutput();
    }

    public static boolean isEmpty(RESTXMLOperationConfigVO restConfig){
        // The argument must be non-null. The call goes to the instance isEmpty, and the namespace
        // and pretty-output checks are then made again through the getters.
        return restConfig.isEmpty()
                && restConfig.getCustomNamespace() == null
                && !restConfig.isPrettyOutput();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());

        if (this.customNamespace != null) {
            sb.append(" CUSTOMNAMESPACE: ").append(this.customNamespace);
        }

        if (this.prettyOutput) {
            // When the flag is true only this label is appended, with nothing after it.
            sb.append(" PRETTY OUTPUT: ");
        }

        return sb.toString();
    }

    /**
     * The XSLT configuration is copied as well, so the copy shares no object with this one.
     */
    @Override
    public RESTXMLOperationConfigVO copy() {
        RESTXMLOperationConfigVO opConfig = new RESTXMLOperationConfigVO();
        opConfig.setOperationName(super.getOperationName());
        opConfig.setCustomNamespace(this.customNamespace);
        opConfig.setCustomURLPattern(super.getCustomURLPattern());
        opConfig.setPrettyOutput(this.prettyOutput);
        opConfig.setRestXsltConfiguration(this.restXsltConfiguration == null ? null : this.restXsltConfiguration.copy());
        return opConfig;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds in the namespace, operation name and URL pattern, with 0 for nulls. Pretty output
        // is left out, which stays consistent with equals because each hashed field is also
        // compared there.
        result = prime * result
                + ((customNamespace == null) ? 0 : customNamespace.hashCode());
        result = prime
                * result
                + ((super.getOperationName() == null) ? 0 : getOperationName().hashCode());
        result = prime
                * result
                + ((super.getCustomURLPattern() == null) ? 0 : getCustomURLPattern().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final RESTXMLOperationConfigVO other = (RESTXMLOperationConfigVO) obj;
        if (!other.getOperationName().equals(getOperationName()))
            return false;
        // The namespace and URL pattern are matched null-safely: both null counts as equal, and
        // only one null counts as different.
        if (other.getCustomNamespace() == null) {
            if (customNamespace != null)
                return false;
        } else if (!other.getCustomNamespace().equals(customNamespace))
            return false;
        if (other.getCustomURLPattern() == null) {
            if (getCustomURLPattern() != null)
                return false;
        } else if (!other.getCustomURLPattern().equals(getCustomURLPattern()))
            return false;
        // Fails when the two objects differ in pretty output.
        if (other.isPrettyOutput() != this.prettyOutput)
            return false;
        return true;
    }

}
