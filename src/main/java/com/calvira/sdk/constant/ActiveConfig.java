package com.calvira.sdk.constant;

/**
 * Mutable static defaults: an interval of 60 seconds and the event name.
 */
public class ActiveConfig {
    public static int activeIntervalSeconds = 60;
    public static String activeEventName = "device_active";
}
