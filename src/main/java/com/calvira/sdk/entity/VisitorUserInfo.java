/*
 * Extends UserInfo with a heartbeat count that is stored as a string, not as a number.
 */
package com.calvira.sdk.entity;

/**
 * A visitor account kept on the device, with the number of heartbeats it has played.
 */
public class VisitorUserInfo extends UserInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Starts at "0", so a fresh visitor reads as zero heartbeats.
     */
    private String heartbeat = "0";

    public String getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }
}
