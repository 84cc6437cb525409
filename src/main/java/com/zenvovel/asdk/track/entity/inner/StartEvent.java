package com.zenvovel.asdk.track.entity.inner;

/**
 * App start; carries the same device fields as the activation event.
 */
public class StartEvent extends ActiveEvent {

    /**
     * Keeps ActiveEvent's fields under the type and name "sdk_start".
     */
    public StartEvent() {
        super("sdk_start", "sdk_start");
        setEvent_source(BaseEvent.EVENT_SOURCE_SDK);
    }
}
