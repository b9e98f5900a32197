/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which no public registry serves.
 */
package com.anythink.rewardvideo.api;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAd {
    static final Map<String, String> scenarios = new HashMap<>();

    public static void entryAdScenario(String placementId, String scenarioId) {
        scenarios.put(placementId, scenarioId);
    }
}
