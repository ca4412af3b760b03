/*
 * Class loader that starts with no URLs and grows as archives are added, with the loader of this
 * class as its parent. Closing it releases the archives and then notifies every registered
 * listener.
 */
package com.sollalia.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class loader over zip or jar files added one by one; the listeners registered are told when it
 * is closed.
 */
public class ZipClassLoader extends URLClassLoader implements ClassLoaderObservable {

    /**
     * Copy-on-write, so listeners may register or unregister while close is iterating without a
     * ConcurrentModificationException.
     */
    private final List<ClassLoaderListener> listeners = new CopyOnWriteArrayList<>();

    public ZipClassLoader() {
        super(new URL[0], ZipClassLoader.class.getClassLoader());
    }

    public void addZipFile(File file) {
        try {
            addURL(file.toURI().toURL());
        } catch (MalformedURLException e) {
            // A file path that cannot form a URL surfaces as an unchecked exception.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void registerForEvents(ClassLoaderListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void unRegisterForEvents(ClassLoaderListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void close() throws IOException {
        // Listeners are told only after the archives are released; if this close throws, none is
        // notified.
        super.close();
        for (ClassLoaderListener listener : this.listeners) {
            listener.clEvent(Event.CLOSE);
        }
    }
}
