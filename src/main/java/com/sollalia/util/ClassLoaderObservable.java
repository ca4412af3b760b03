package com.sollalia.util;

/**
 * Define the interface of an observable for classes that are acting as listeners ({@link ClassLoaderListener})
 *
 */
public interface ClassLoaderObservable {

    /**
     * CLOSE is the only event a listener can receive, so clEvent implementations need not handle
     * any other value.
     */
    enum Event {
        CLOSE
    }

    /**
     * Adds a new class that is going to be informed when a new event occurs in this observable.
     *
     * @param listener the listener
     */
    void registerForEvents(ClassLoaderListener listener);

    /**
     *
     * Removes the class form the listener list. The class will no longer be notified about new events
     *
     * @param listener the listener
     */
    void unRegisterForEvents(ClassLoaderListener listener);

}
