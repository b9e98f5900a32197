/*
 * Gives the host's delegates to the libraries under it, found through ServiceManager. The callers
 * shown (CommonCoreData, GBSDKMonitor and ALogger) all treat a missing service or a null delegate
 * as "not available" and fall back or drop the work. getHostConstantMap supplies string constants,
 * such as the config asset path that CommonCoreData.init looks up.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api;

import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.ALoggerDelegate;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.FrankieDelegate;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.LuffyDelegate;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.MonitorDelegate;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.NpthDelegate;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.PerformanceDelegate;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.SalvageLogDelegate;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.TTNetDelegate;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import java.util.Map;

/**
 * The host's delegates to the SDKs it is built on.
 */
public interface HostService extends IService {

    ALoggerDelegate getALoggerDelegate();

    AppLogDelegate getAppLogDelegate();

    FrankieDelegate getFrankieDelegate();

    LuffyDelegate getLuffyDelegate();

    MonitorDelegate getMonitorDelegate();

    NpthDelegate getNpthDelegate();

    PerformanceDelegate getPerformanceDelegate();

    SalvageLogDelegate getSalvageLogDelegate();

    TTNetDelegate getTTNetDelegate();

    /**
     * This returns a plain flag with no input.
     */
    boolean isHostToB();

    /**
     * CommonCoreData.init calls this twice, so it should return the same values each time.
     */
    Map<String, String> getHostConstantMap();
}
