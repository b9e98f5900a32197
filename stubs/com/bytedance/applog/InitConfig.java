// Stand-in for the AppLog (RangersAppLog) SDK's init config. The stand-in uploads nothing, so it keeps
// only the app id and channel; the other settings are accepted and ignored.
package com.bytedance.applog;

import com.bytedance.applog.network.INetworkClient;

public class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setNetworkClient(INetworkClient networkClient) {
    }

    public void setUriConfig(UriConfig uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAbEnable(boolean abEnable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setGaidEnabled(boolean gaidEnabled) {
    }

    public void setMacEnable(boolean macEnable) {
    }

    public void setOperatorInfoEnabled(boolean operatorInfoEnabled) {
    }

    public void setImeiEnable(boolean imeiEnable) {
    }
}
