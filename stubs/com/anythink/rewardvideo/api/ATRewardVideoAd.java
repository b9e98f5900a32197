/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which no public registry serves.
 */
package com.anythink.rewardvideo.api;

public class ATRewardVideoAd {
    public static void entryAdScenario(String placementId, String scenarioId) {
    }
}
