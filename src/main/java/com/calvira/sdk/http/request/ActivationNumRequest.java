/*
 * Reports phone, system version and IP with a timestamp. The three strings are write-only, while
 * time is taken once, when the object is built.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * Install activation report.
 */
public class ActivationNumRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;
    private String phone;
    private String systemversion;
    private String ip;
    /**
     * Milliseconds since the epoch, fixed at construction and not at sending.
     */
    private long time = System.currentTimeMillis();

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getTime() {
        return time;
    }
}
