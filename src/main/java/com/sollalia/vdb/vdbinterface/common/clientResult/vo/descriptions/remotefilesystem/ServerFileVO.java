/*
 * Describes a file on a remote server as a java.io.File. Each attribute is captured once in the
 * constructor, and the overridden File methods return those stored values instead of querying the
 * local disk. Separators are stored per object, so getParent and getParentFile split paths with
 * the remote system's separator rather than the local one. Write operations report failure and no
 * modification time is kept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.remotefilesystem;

import java.io.File;
import java.io.IOException;

/**
 * The VO object for {@link java.io.File}.
 */
public class ServerFileVO extends File {

    protected static final long serialVersionUID = -5847429384556553179L;

    private String path;
    private char separatorChar;
    private String separator;
    private char pathSeparatorChar;
    private String name;
    private boolean isAbsolute;
    private String  absolutePath;
    private String canonicalPath;
    private boolean isDirectory;
    private boolean isFile;
    private boolean isHidden;
    private long lenght;
    /**
     * Optional parent given at construction; when null, getParentFile derives one from the path.
     */
    private File parent;
    private boolean exists;

    /**
     * Shorter form that assumes the file exists; it forwards everything to the full constructor
     * with exists set to true.
     */
    public ServerFileVO(String path, String name, boolean isAbsolute, String absolutePath,
            String canonicalPath, boolean isDirectory, boolean isFile, boolean isHidden, char sparator,
            char pathSeparator, long length, File parent) {
        this(path, name, isAbsolute, absolutePath, canonicalPath, isDirectory, isFile, isHidden, sparator, pathSeparator, length, parent, true);
    }


    public ServerFileVO(String path, String name, boolean isAbsolute, String absolutePath,
                        String canonicalPath, boolean isDirectory, boolean isFile, boolean isHidden, char sparator,
                        char pathSeparator, long length, File parent, boolean exists) {
        // The superclass gets an empty path, and the overrides below answer from the fields set
        // here rather than from the local file system.
        super("");
        this.path = path;
        this.name = name;
        this.isAbsolute = isAbsolute;
        this.absolutePath = absolutePath;
        this.canonicalPath = canonicalPath;
        this.isDirectory = isDirectory;
        this.isHidden = isHidden;
        this.isFile = isFile;
        this.separatorChar = sparator;
        // The separator is also kept as a one-character string so getParent can return it as the
        // root path.
        this.separator = "" + this.separatorChar;
        this.pathSeparatorChar = pathSeparator;
        this.lenght = length;
        this.parent = parent;
        this.exists = exists;
    }


    /**
     * The path separator character of the remote file system.
     */
    public char getPathSeparatorChar () {
        return this.pathSeparatorChar;
    }

    /**
     * The name separator character of the remote file system.
     */
    public char getSeparatorChar () {
        return this.separatorChar;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName () {
        return this.name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPath () {
        return this.path;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAbsolute () {
        return this.isAbsolute;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAbsolutePath () {
        return this.absolutePath;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCanonicalPath () throws IOException {
        // Returns the stored value as given; the signature allows IOException, but none is thrown
        // here.
        return this.canonicalPath;
    }

    /**
     * Always true.
     * {@inheritDoc}
     */
    @Override
    public boolean canRead () {
        return true;
    }

    /**
     * Always true.
     * {@inheritDoc}
     */
    @Override
    public boolean canWrite () {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean exists () {
        return this.exists;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDirectory () {
        return this.isDirectory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFile () {
        return this.isFile;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isHidden () {
        return this.isHidden;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long lastModified () {
        // No modification time is carried, so this always reports 0.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long length () {
        return this.lenght;
    }

    /**
     * Not supported
     * {@inheritDoc}
     *
     * @see java.io.File#createNewFile()
     */
    @Override
    public boolean createNewFile () throws IOException {
        // not supported method
        return false;
    }

    /**
     * Not supported
     * {@inheritDoc}
     *
     * @see java.io.File#delete()
     */
    @Override
    public boolean delete () {
        // not supported method
        return false;
    }

    /**
     * Not supported
     * {@inheritDoc}
     * @see java.io.File#deleteOnExit()
     */
    @Override
    public void deleteOnExit () {
        // not supported method
        return;
    }

    /**
     * Computes the parent path from the stored path and separator.
     *
     * {@inheritDoc}
     * @see java.io.File#getParent()
     */
    @Override
    public String getParent () {
        // Finds the last separator. With '/' as separator, "/a/b" gives index 2 and the result
        // "/a", while "name" has no separator and gives null.
        int index = this.path.lastIndexOf(this.separatorChar);
        if (index < 0) { return null; }
        // A path that starts with its only separator, such as "/a", has the root as parent,
        // returned as the one-character separator string; the lone root "/" fails the length test
        // and falls through.
        if ((index == 0) && (this.path.length() > 1)
                && (this.path.charAt(0) == this.separatorChar)) return new String(this.separator);
        // When the first and last separators differ, everything before the last one is the parent.
        // When they coincide, as in C:\dir with a backslash separator (index 2 both times), the
        // next branch applies.
        int startIndex = this.path.indexOf(this.separatorChar);
        if (index > startIndex) { return this.path.substring(0, index); }
        // In that case the separator is kept, so C:\dir gives C:\. When nothing follows the only
        // separator, as in "/" or C:\, there is no parent and null is returned.
        if (startIndex < this.path.length() - 1) {
            return this.path.substring(0, index + 1);
        }
        return null;

    }

    /**
     * {@inheritDoc}
     * @see java.io.File#getParentFile()
     */
    @Override
    public File getParentFile () {
        // A parent supplied to the constructor wins; otherwise one is built from getParent, so a
        // file with no separator in its path has no parent file.
        if (this.parent != null) { return this.parent; }
        String p = this.getParent();
        if (p == null) { return null; }
        // The computed parent uses the parent path string for its path, name, absolute and
        // canonical paths. It is marked as a directory that exists, keeps this file's absolute
        // flag and separators, and has no stored parent, so each further getParentFile call walks
        // up one level through getParent again.
        return new ServerFileVO(p, p, this.isAbsolute, p, p, true, false, false,
                this.separatorChar, this.pathSeparatorChar, p.length(), null);
    }

    /**
     * {@inheritDoc}
     * @see java.io.File#getCanonicalFile()
     */
    @Override
    public File getCanonicalFile () throws IOException {
        // Returns this same object, not a new File.
        return this;
    }

}
