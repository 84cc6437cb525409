/*
 * Tracker event for an SDK account registration, typed and named sdk_registration and given the
 * SDK event source when constructed.
 */
package com.zenvovel.asdk.track.entity.inner;

public class SdkRegistrationEvent extends BaseEvent {
    private String uid; //sdk用户id
    private String username; //sdk用户名

    public SdkRegistrationEvent() {
        super("sdk_registration", "sdk_registration");
        setEvent_source(BaseEvent.EVENT_SOURCE_SDK);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
