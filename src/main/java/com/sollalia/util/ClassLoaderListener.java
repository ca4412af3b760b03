package com.sollalia.util;

/**
 * Interface for the objects that want to be notified whenever the object they are listening for produces an event
 *
 */
public interface ClassLoaderListener {

    /**
     * Defines the action when an event is produced by the observable objects registered
     *
     * @param event
     */
    void clEvent(ClassLoaderObservable.Event event);

}
