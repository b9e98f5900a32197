/*
 * Sends monitor events to the host's MonitorDelegate, which it looks up on each call through
 * ServiceManager. When there is no host service or no delegate, the event is dropped without
 * error, so callers never need to check first.
 */
package com.bytedance.ttgame.tob.common.host.base.api.monitor;

import com.bytedance.ttgame.tob.common.host.delegate.api.HostService;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.MonitorDelegate;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * SDK monitor events, sent through the host's monitor delegate.
 */
public final class GBSDKMonitor {

    private GBSDKMonitor() {
    }

    public static void monitorEvent(String serviceName, Map<String, String> category, Map<String, Double> metric) {
        // A null logExtra goes through unchanged to the delegate.
        monitorEvent(serviceName, category, metric, null);
    }

    public static void monitorEvent(String serviceName, Map<String, String> category, Map<String, Double> metric,
                                    JSONObject logExtra) {
        // The lookup is repeated on every call, so a delegate registered after startup is still
        // picked up.
        HostService hostService = ServiceManager.getService(HostService.class);
        MonitorDelegate monitor = hostService == null ? null : hostService.getMonitorDelegate();
        if (monitor != null) {
            monitor.monitorEvent(serviceName, category, metric, logExtra);
        }
    }
}
