// Temporary stand-in for the host layer's InitConfig; delete with stubs/com/bytedance/ttgame.
package com.bytedance.ttgame.tob.common.host.api.config;

public class InitConfig {

    private final String packageChannel;

    private InitConfig(String packageChannel) {
        this.packageChannel = packageChannel;
    }

    public static class Builder {
        private String packageChannel;

        public Builder packageChannel(String channel) {
            this.packageChannel = channel;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(packageChannel);
        }
    }
}
