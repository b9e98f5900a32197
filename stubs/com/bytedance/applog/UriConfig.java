// Stand-in for the AppLog (RangersAppLog) SDK's server addresses. The stand-in uploads nothing, so the
// addresses are accepted and ignored.
package com.bytedance.applog;

public class UriConfig {
    private UriConfig() {
    }

    public static class Builder {
        public Builder setRegisterUri(String uri) {
            return this;
        }

        public Builder setActiveUri(String uri) {
            return this;
        }

        public Builder setSendUris(String[] uris) {
            return this;
        }

        public Builder setProfileUri(String uri) {
            return this;
        }

        public Builder setSettingUri(String uri) {
            return this;
        }

        public Builder setAbUri(String uri) {
            return this;
        }

        public Builder setALinkAttributionUri(String uri) {
            return this;
        }

        public Builder setALinkQueryUri(String uri) {
            return this;
        }

        /**
         * Returns an empty UriConfig, whereas AppLog's builder carries every address set on it
         * into the config it builds.
         */
        public UriConfig build() {
            return new UriConfig();
        }
    }
}
