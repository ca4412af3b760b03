package com.sollalia.util.denodoplatform.vo;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class stores all installed components of a product (libraries, modules,
 * modifications of files etc)
 */
@XmlRootElement(name = "install")
public class InstallVO implements Serializable {

    /**
     * Fixed serialization id; keep it unchanged for compatibility with instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 6455753887501746002L;

    /**
     * The unique id of the installation
     */
    private String uuid;

    /**
     * The date of the installation
     */
    private String installationDate;

    /**
     * The list of libraries installed
     */
    private List<LibraryVO> libraries;

    /**
     * The list of web applications installed
     */
    private List<WebAppVO> webApps;

    /**
     * The list of products installed
     */
    private List<ProductVO> products;

    /**
     * Constructs a InstallVO
     */
    public InstallVO() {
        // All three lists start empty so that getters and toString work on a freshly built
        // instance.
        this.libraries = new ArrayList<>();
        this.products = new ArrayList<>();
        this.webApps = new ArrayList<>();
    }

    /**
     * Constructs a InstallVO
     * @param libraries The list of libraries installed
     * @param products The list of products installed
     * @param webApps The list of web applications installed
     */
    public InstallVO(final List<LibraryVO> libraries,
                     final List<ProductVO> products,
                     final List<WebAppVO> webApps) {
        // The lists are stored as passed, without copying, and may be null. The add methods
        // recreate a null list.
        this.libraries = libraries;
        this.products = products;
        this.webApps = webApps;
    }

    /**
     * Get the list of installed libraries
     * @return the libraries
     */
    public List<LibraryVO> getLibraries() {
        // Returns the internal list itself, so changes made by the caller change this object.
        return this.libraries;
    }

    /**
     * Sets the list of libraries installed
     * @param libraries the libraries to set
     */
    @XmlElementWrapper(name = "libraries")
    @XmlElement(name = "library")
    public void setLibraries(final List<LibraryVO> libraries) {
        this.libraries = libraries;
    }

    /**
     * Add a library to the list of libraries
     * @param library the library to be added
     */
    public void addLibrary(final LibraryVO library) {
        if (null == this.libraries) {
            this.libraries = new ArrayList<LibraryVO>();
        }
        this.libraries.add(library);
    }

    /**
     * Get the list of installed products
     * @return the products
     */
    public List<ProductVO> getProducts() {
        return this.products;
    }

    /**
     * Sets the list of products installed
     * @param products the products to set
     */
    @XmlElementWrapper(name = "products")
    @XmlElement(name = "product")
    public void setProducts(final List<ProductVO> products) {
        this.products = products;
    }

    /**
     * Add a product to the list of products
     * @param product the product to be added
     */
    public void addProduct(final ProductVO product) {
        if (null == this.products) {
            this.products = new ArrayList<ProductVO>();
        }
        this.products.add(product);
    }

    /**
     * Get the list of installed applications
     * @return the webApps
     */
    public List<WebAppVO> getWebApps() {
        return this.webApps;
    }

    /**
     * Sets the list of web applications installed
     * @param webApps the webApps to set
     */
    @XmlElementWrapper(name = "webApps")
    @XmlElement(name = "webApp")
    public void setWebApps(final List<WebAppVO> webApps) {
        this.webApps = webApps;
    }

    /**
     * Add a webApp to the list of webApps
     * @param webApp the webApp to be added
     */
    public void addWebApp(final WebAppVO webApp) {
        if (null == this.webApps) {
            this.webApps = new ArrayList<>();
        }
        this.webApps.add(webApp);
    }

    /**
     * Get the id of the installation
     * @return the uuid
     */
    public String getUuid() {
        return this.uuid;
    }

    /**
     * Sets the id of the installation
     * @param uuid the uuid to set
     */
    @XmlAttribute(name = "uuid", required = true)
    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    /**
     * The date of the installation
     * @return the installationDate
     */
    public String getInstallationDate() {
        return this.installationDate;
    }

    /**
     * Sets the date of the installation
     * @param installationDate the installationDate to set
     */
    @XmlAttribute(name = "installationDate", required = true)
    public void setInstallationDate(final String installationDate) {
        this.installationDate= installationDate;
    }

    @Override
    public String toString() {
        // Sections are printed in the order libraries, web applications, products. A null list
        // prints only its header.
        final StringBuilder out = new StringBuilder("Install ");
        out.append(this.uuid).append(", ");
        out.append("installation date: ").append(installationDate).append('\n');
        out.append("Libraries:\n");
        if (null != this.libraries) {
            for (final LibraryVO library : this.libraries) {
                out.append('\t').append(library).append('\n');
            }
        }
        out.append("Web applications:\n");
        if (null != this.webApps) {
            for (final WebAppVO webApp : this.webApps) {
                out.append('\t').append(webApp).append('\n');
            }
        }
        out.append("Products:\n");
        if (null != this.products) {
            for (final ProductVO product : this.products) {
                out.append('\t').append(product).append('\n');
            }
        }
        return out.toString();
    }

}
