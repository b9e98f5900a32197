/*
 * Options built through Builder. build copies the builder's values into final fields, so later
 * builder calls never change a config already built. Any value not set stays null.
 */
package com.bytedance.ttgame.tob.common.host.api.config;

/**
 * Options the game passes to GBCommonSDK.init.
 */
public class InitConfig {
    private final String packageChannel;
    private final CloudGameInfo cloudGameInfo;

    private InitConfig(Builder builder) {
        packageChannel = builder.packageChannel;
        cloudGameInfo = builder.cloudGameInfo;
    }

    public String getPackageChannel() {
        return packageChannel;
    }

    public CloudGameInfo getCloudGameInfo() {
        return cloudGameInfo;
    }

    public static class Builder {
        private String packageChannel;
        private CloudGameInfo cloudGameInfo;

        public Builder packageChannel(String packageChannel) {
            this.packageChannel = packageChannel;
            // Returning the builder lets calls chain: new Builder().packageChannel(c).build().
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
