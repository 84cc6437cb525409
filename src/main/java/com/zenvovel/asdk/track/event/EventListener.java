/*
 * Callback through which EventMulticaster hands over each event.
 */
package com.zenvovel.asdk.track.event;

public interface EventListener {

    void onEvent(ApplicationEvent event);
}
