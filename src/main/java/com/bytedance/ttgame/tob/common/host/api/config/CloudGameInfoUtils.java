/*
 * Copies a CloudGameInfo's parameters into a new HashMap, each key prefixed: "region" becomes
 * "cloud_game_region". A null parameter map gives an empty result, and values are passed on as
 * they are.
 */
package com.bytedance.ttgame.tob.common.host.api.config;

import java.util.HashMap;
import java.util.Map;

public final class CloudGameInfoUtils {
    private static final String KEY_PREFIX = "cloud_game_";

    private CloudGameInfoUtils() {
    }

    /**
     * The cloud-game parameters as header fields, each key with the "cloud_game_" prefix.
     */
    public static Map<String, Object> getCloudGameInfoParams(CloudGameInfo info) {
        Map<String, Object> result = new HashMap<>();
        // A null info has no getParams to call and throws here.
        if (info.getParams() != null) {
            for (Map.Entry<String, Object> entry : info.getParams().entrySet()) {
                result.put(KEY_PREFIX + entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
