// Stand-in for the AppLog (RangersAppLog) SDK's server addresses.
package com.bytedance.applog;

public class UriConfig {
    private final Builder builder;

    private UriConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String registerUri;
        private String activeUri;
        private String[] sendUris;
        private String profileUri;
        private String settingUri;
        private String abUri;
        private String aLinkAttributionUri;
        private String aLinkQueryUri;

        public Builder setRegisterUri(String uri) {
            registerUri = uri;
            return this;
        }

        public Builder setActiveUri(String uri) {
            activeUri = uri;
            return this;
        }

        public Builder setSendUris(String[] uris) {
            sendUris = uris;
            return this;
        }

        public Builder setProfileUri(String uri) {
            profileUri = uri;
            return this;
        }

        public Builder setSettingUri(String uri) {
            settingUri = uri;
            return this;
        }

        public Builder setAbUri(String uri) {
            abUri = uri;
            return this;
        }

        public Builder setALinkAttributionUri(String uri) {
            aLinkAttributionUri = uri;
            return this;
        }

        public Builder setALinkQueryUri(String uri) {
            aLinkQueryUri = uri;
            return this;
        }

        public UriConfig build() {
            return new UriConfig(this);
        }
    }
}
