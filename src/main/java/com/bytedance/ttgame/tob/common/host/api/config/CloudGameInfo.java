/*
 * Holds the map it was given by reference; getParams returns that same map, possibly null.
 */
package com.bytedance.ttgame.tob.common.host.api.config;

import java.util.Map;

/**
 * What a cloud-game run tells the SDK about itself: parameters for the AppLog header.
 */
public class CloudGameInfo {
    private final Map<String, Object> params;

    public CloudGameInfo(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
