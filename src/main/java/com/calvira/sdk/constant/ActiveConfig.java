package com.calvira.sdk.constant;

/**
 * Mutable static defaults: an interval of 60 seconds and the event name.
 */
public class ActiveConfig {
    public static int activeIntervalSeconds = 60;
    public static String activeEventName = "device_active";
    /** Heartbeats a visitor may play before the account must be upgraded; the service config may change it. */
    public static int visitorHeartbeatLimit = 120;
}
