package com.zenvovel.asdk.track.event;

/**
 * Sent when the tracker's init request has returned a token.
 */
public class InitSuccessEvent extends ApplicationEvent {
}
