package com.zenvovel.asdk.track.event;

/**
 * Base type of the tracker's in-process notifications, delivered by EventMulticaster.
 */
public abstract class ApplicationEvent {
}
