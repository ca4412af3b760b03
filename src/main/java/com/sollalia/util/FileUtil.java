/*
 * Lists the plain files of a directory whose names match the given prefixes and endings, strips a
 * matching ending from names, and writes a string to a file. loadDirNames passes its two arrays to
 * a private FilenameFilter, and the bare names it returns can be handed to removeExtension.
 * storeString overwrites its target and turns write failures into unchecked exceptions.
 */
package com.sollalia.util;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Some methods to work with files, from listing the files of a directory, to put strings into a file
 *
 */
public class FileUtil {
    private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger("com.sollalia.util.FileUtil");

    // util class, should not be instantiated
    private FileUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Returns bare entry names, not paths, in the order File.list gives them, which is
     * unspecified. A path that is not a directory raises a plain Exception. A null array lifts the
     * restriction on that part of the name.
     */
    public static Collection<String> loadDirNames(String directory, String[] prefixs, String[] extensions)
            throws Exception {

        File dir = new File(directory);

        if (!dir.isDirectory()) {
            throw new Exception("Invalid Directory: '" + directory + "'");
        }

        String[] files = dir.list(new MyFilter(prefixs, extensions));

        Collection<String> objectList = new ArrayList<>();
        Collections.addAll(objectList, files);

        return objectList;
    }

    // Accepts the non-directory entries matching one of the given prefixes and one of the given extensions
    private static class MyFilter implements FilenameFilter {
        private String[] extensions = null;
        private String[] prefixs = null;

        public MyFilter(String[] prefixs, String[] extensions) {
            this.prefixs = prefixs;
            this.extensions = extensions;
        }

        /**
         * A null array accepts every name, but an empty array rejects every name because the loop
         * never finds a match.
         */
        private static boolean extensionOk(String file, String[] extension) {
            if (extension == null) {
                return true;
            } else {
                for (String s : extension) {
                    if (file.endsWith(s)) {
                        return true;
                    }
                }
                return false;
            }
        }

        private static boolean prefixOk(String file, String[] prefix) {
            if (prefix == null) {
                return true;
            } else {
                for (String s : prefix) {
                    if (file.startsWith(s)) {
                        return true;
                    }
                }
                return false;
            }
        }

        @Override
        public boolean accept(File dir, String name) {
            // A name must pass all three checks. With prefixes {"a"} and extensions {".xml"},
            // "ab.xml" is kept, while "b.xml" and a directory named "a.xml" are not.
            return !new File(dir, name).isDirectory() && extensionOk(name, this.extensions) && prefixOk(name, this.prefixs);
        }
    }

    /**
     * The entries in prefix are matched against the end of the name, and only the first matching
     * entry is stripped. For example, "data.tar.gz" with {".gz", ".tar.gz"} gives "data.tar".
     * Because endsWith held, lastIndexOf finds that same ending.
     */
    public static String removeExtension(String file, String[] prefix) {
        if (prefix == null) {
            return file;
        } else {
            for (String s : prefix) {
                if (file.endsWith(s)) {
                    return file.substring(0, file.lastIndexOf(s));
                }

            }
            return file;
        }
    }

    public static Collection<String> removeExtension(Collection<String> files, String[] prefix) {
        Collection<String> newFiles = new ArrayList<>();
        for (String file : files) {
            String newFile = removeExtension(file, prefix);
            newFiles.add(newFile);
        }
        return newFiles;
    }

    /**
     * Writes using the platform default charset.
     */
    public static void storeString(String fileName, String xmlString) {
        storeString(fileName, xmlString, null);
    }

    public static void storeString(String fileName, String xmlString, String charsetName) {

        // Opening the stream truncates any existing file. An unknown charset name raises an
        // IOException subclass, which the catch below handles. Closing the writer flushes buffered
        // text before the stream closes.
        try (FileOutputStream fileOutputStream = new FileOutputStream(fileName);
                OutputStreamWriter outputFile = charsetName != null?
                        new OutputStreamWriter(fileOutputStream, charsetName):
                            new OutputStreamWriter(fileOutputStream)) {
            outputFile.write(xmlString);
        } catch (IOException e) {
            // Write errors are logged and rethrown unchecked, so the caller learns that the file
            // was not written.
            _log.error("Error creating output file '" + fileName + "': ", e);
            throw new UncheckedIOException(e);
        }
    }
}
