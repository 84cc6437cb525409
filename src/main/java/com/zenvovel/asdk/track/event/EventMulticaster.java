/*
 * Process-wide dispatcher: every listener added through addEventListener receives each later
 * multicastEvent call.
 */
package com.zenvovel.asdk.track.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each event to every listener, on the caller's thread, in registration order.
 */
public class EventMulticaster {
    /**
     * The copy-on-write list lets listeners be added during a dispatch, even by a listener; the
     * running loop keeps its snapshot, so a newcomer gets only later events.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventMulticaster instance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Defers creating the instance until instance() is first called; class initialization makes
     * that creation happen once.
     */
    private static final class InstanceHolder {
        private static final EventMulticaster INSTANCE = new EventMulticaster();
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Nothing is caught, so an exception from one listener ends delivery to the listeners after
     * it. A listener added twice is called twice.
     */
    public void multicastEvent(ApplicationEvent event) {
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
