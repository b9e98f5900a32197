/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which no public registry serves.
 * What the stand-in knows of the ad it showed.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Always 0 here, as is getEcpm; the real SDK reports the ad's revenue.
     */
    public double getPublisherRevenue() {
        return 0;
    }

    public double getEcpm() {
        return 0;
    }

    public String getCurrency() {
        return "CNY";
    }

    public String getAdNetworkType() {
        return "stand-in";
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{" + placementId + "}";
    }
}
