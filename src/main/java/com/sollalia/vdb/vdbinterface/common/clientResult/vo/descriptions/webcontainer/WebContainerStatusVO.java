/*
 * Holds a snapshot of a web container's state for one database: whether it was started, two
 * parallel sets of ports (the ones in use and the configured ones, each with an HTTPS flag and
 * port), and the webapps attached to it. Callers build it through one of the two constructors and
 * then add webapps, which can only grow through addWebapp and addAllWebapp and are exposed as a
 * read-only view. equals and hashCode cover the ports, the database and the webapps but not the
 * started flag, and toString renders a multi-line report.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class WebContainerStatusVO extends VDBObject {

    protected static final long serialVersionUID = -5342233662304967637L;

    /**
     * Not used by equals or hashCode, so two statuses that differ only here compare equal; it
     * affects only the first line of toString.
     */
    private boolean webContainerStarted = false;
    private String database = null;
    /**
     * The configured* fields sit beside the in-use ports below so that both sets can be reported;
     * nothing here checks that the two sets match or that any port is in range.
     */
    private int configuredHTTPPort;
    private int configuredShutdownPort;

    private int configuredJMXPort;

    private int configuredJMXRMIPort;


    private int configuredHTTPSPort;

    private boolean configuredHTTPSEnabled;

    private int httpPort;

    private int httpsPort;

    private int shutdownPort;

    private int jmxPort;

    private int jmxRmiPort;

    private boolean httpsEnabled;

    /**
     * Insertion order is kept and matters for equals, because List.equals compares the lists
     * element by element.
     */
    private List<DeployedWebappVO> webapps = new ArrayList<>();

    /**
     * Shorthand for a status without HTTPS: it passes false and 0 to the full constructor for both
     * the in-use and the configured HTTPS flag and port.
     */
    public WebContainerStatusVO(boolean webContainerStarted, String database,
            int httpport, int shutdownport, int jmxport,
            int jmxrmiport,
            int configuredHTTPPort, int configuredShutdownPort, int configuredJMXPort, int configuredJMXRMIPort) {
        this(webContainerStarted, database, httpport, shutdownport, jmxport,
                jmxrmiport, false, 0, configuredHTTPPort, configuredShutdownPort, configuredJMXPort,
                configuredJMXRMIPort, false, 0);
    }

    /**
     * Stores every value as given; the webapps list starts empty and has to be filled afterwards
     * through addWebapp or addAllWebapp.
     */
    public WebContainerStatusVO(boolean webContainerStarted, String database,
            int httpport, int shutdownport, int jmxport,
            int jmxrmiport, boolean httpsEnabled, int httpsPort,
            int configuredHTTPPort, int configuredShutdownPort, int configuredJMXPort, int configuredJMXRMIPort, 
            boolean configuredHttpsEnabled, int configuredHttpsPort) {
        this.database = database;
        this.webContainerStarted = webContainerStarted;
        this.httpPort = httpport;
        this.jmxPort = jmxport;
        this.jmxRmiPort = jmxrmiport;
        this.httpsPort = httpsPort;
        this.httpsEnabled = httpsEnabled;
        this.shutdownPort = shutdownport;
        this.configuredHTTPPort = configuredHTTPPort;
        this.configuredShutdownPort = configuredShutdownPort;
        this.configuredJMXPort = configuredJMXPort;
        this.configuredJMXRMIPort = configuredJMXRMIPort;
        this.configuredHTTPSEnabled = configuredHttpsEnabled;
        this.configuredHTTPSPort = configuredHttpsPort;
    }

    public void addWebapp(final DeployedWebappVO webapp) {
        this.webapps.add(webapp);
    }

    /**
     * Appends in the collection's iteration order; a null collection makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addAllWebapp(final Collection<DeployedWebappVO> w) {
        this.webapps.addAll(w);
    }

    /**
     * Returns a live read-only view: webapps added later through addWebapp show through it, and
     * add or remove on the view throws UnsupportedOperationException.
     */
    public Collection<DeployedWebappVO> getWebapps() {
        return Collections.unmodifiableCollection(this.webapps);
    }

    public String getDatabase() {
        return this.database;
    }
    
    public boolean isWebContainerStarted() {
        return this.webContainerStarted;
    }

    public int getHttpPort() {
        return this.httpPort;
    }

    public int getShutdownPort() {
        return this.shutdownPort;
    }

    public int getJmxPort() {
        return this.jmxPort;
    }

    public int getJmxRmiPort() {
        return this.jmxRmiPort;
    }

    
    public int getConfiguredHTTPPort() {
        return this.configuredHTTPPort;
    }

    public int getConfiguredShutdownPort() {
        return this.configuredShutdownPort;
    }

    public int getConfiguredJMXPort() {
        return this.configuredJMXPort;
    }

    public int getConfiguredJMXRMIPort() {
        return this.configuredJMXRMIPort;
    }

    public int getHttpsPort() {
        return this.httpsPort;
    }

    public int getConfiguredHTTPSPort() {
        return this.configuredHTTPSPort;
    }

    public boolean isHttpsEnabled() {
        return this.httpsEnabled;
    }

    public boolean isConfiguredHTTPSEnabled() {
        return this.configuredHTTPSEnabled;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold over the same fields that equals checks, adding 1231
        // or 1237 for true or false as Boolean.hashCode does. For example, a null database gives
        // 31*1+0=31, and an httpPort of 8080 then gives 31*31+8080=9041. Leaving
        // webContainerStarted out keeps the hash consistent with equals.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + (this.database == null ? 0 : this.database.hashCode());
        result = prime * result + this.httpPort;
        result = prime * result + this.shutdownPort;
        result = prime * result + this.jmxPort;
        result = prime * result + this.jmxRmiPort;
        result = prime * result + (this.httpsEnabled ? 1231 : 1237);
        result = prime * result + this.httpsPort;
        result = prime * result + this.configuredHTTPPort;
        result = prime * result + this.configuredShutdownPort;
        result = prime * result + this.configuredJMXPort;
        result = prime * result + this.configuredJMXRMIPort;
        result = prime * result + (this.configuredHTTPSEnabled ? 1231 : 1237);
        result = prime * result + this.configuredHTTPSPort;
        result = prime * result
                + (this.webapps == null ? 0 : this.webapps.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // WebContainerStatusVO even when every field matches.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final WebContainerStatusVO other = (WebContainerStatusVO) obj;
        if (this.database == null) {
            if (other.database != null) {
                return false;
            }
        } else if (!this.database.equals(other.database)) {
            return false;
        }
        if (this.webapps == null) {
            if (other.webapps != null) {
                return false;
            }
        } else if (!this.webapps.equals(other.webapps)) {
            return false;
        }
        if (other.httpPort != this.httpPort) {
            return false;
        }
        if (this.httpsEnabled != other.httpsEnabled) {
            return false;
        }
        if (this.httpsPort != other.httpsPort) {
            return false;
        }
        if (other.shutdownPort != this.shutdownPort) {
            return false;
        }
        if (other.jmxPort != this.jmxPort) {
            return false;
        }
        if (other.jmxRmiPort != this.jmxRmiPort) {
            return false;
        }
        if (other.configuredHTTPPort != this.configuredHTTPPort) {
            return false;
        }
        if (other.configuredShutdownPort != this.configuredShutdownPort) {
            return false;
        }
        if (other.configuredJMXPort != this.configuredJMXPort) {
            return false;
        }
        if (other.configuredJMXRMIPort != this.configuredJMXRMIPort) {
            return false;
        }
        if (this.configuredHTTPSEnabled != other.configuredHTTPSEnabled) {
            return false;
        }
        if (this.configuredHTTPSPort != other.configuredHTTPSPort) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Web Container: "
                + (this.webContainerStarted ? "started" : "stopped"))
                .append("\n");
        sb.append("Status for database ").append(this.database).append("")
                .append("\n");
        // Prints NONE right after the colon when the list is empty; otherwise the webapps
        // themselves follow at the end of the report.
        sb.append("Deployed webapps:")
                .append(this.webapps.size() > 0 ? "" : "NONE").append("\n");
        sb.append("Http Port:").append(this.httpPort);
        // The HTTPS port is shown only when its flag is true; the same rule applies to the
        // configured ports below.
        if (this.httpsEnabled) {
            sb.append(" Https Port:").append(this.httpsPort);
        }
        sb.append(" Shutdown Port:").append(this.shutdownPort);
        sb.append(" JMX Port:").append(this.jmxPort);
        sb.append(" JMX RMI Port:").append(this.jmxRmiPort).append("\n");

        sb.append("Configured Http Port:").append(this.configuredHTTPPort);
        if (this.configuredHTTPSEnabled) {
            sb.append(" Configured Https Port:").append(this.configuredHTTPSPort);
        }
        sb.append(" Configured Shutdown Port:").append(this.configuredShutdownPort);
        sb.append(" Configured JMX Port:").append(this.configuredJMXPort);
        sb.append(" Configured JMX RMI Port:").append(this.configuredJMXRMIPort).append("\n");

        // Each webapp is rendered through PrintUtils.printList, with a newline as the separator
        // argument.
        sb.append(PrintUtils.printList(this.webapps, "\n"));
        return sb.toString();
    }

}
