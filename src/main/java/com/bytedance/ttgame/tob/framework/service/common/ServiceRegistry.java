/*
 * Fixed table mapping each service interface to its implementation class. It is filled once when
 * the class initialises and is read by ServiceManager. Lookups give null for interfaces that are
 * not registered, and the interface set comes back read-only in registration order.
 */
package com.bytedance.ttgame.tob.framework.service.common;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginService;
import com.bytedance.ttgame.tob.common.host.base.api.download.IBaseDownloadService;
import com.bytedance.ttgame.tob.common.host.base.impl.download.BaseDownloadService;
import com.bytedance.ttgame.tob.common.host.base.impl.core.CoreDataService;
import com.bytedance.ttgame.tob.common.host.delegate.api.HostService;
import com.bytedance.ttgame.tob.common.host.delegate.impl.TobHostService;
import com.bytedance.ttgame.tob.common.host.main.plugin.PluginService;
import com.bytedance.ttgame.tob.common.host.framework.service.FWService;
import com.bytedance.ttgame.tob.common.host.framework.service.FWServiceImpl;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.optional.applog.api.IAppLogInitService;
import com.bytedance.ttgame.tob.optional.applog.impl.AppLogInitService;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.bytedance.ttgame.tob.optional.datalink.api.inner.IDataLinkInnerService;
import com.bytedance.ttgame.tob.optional.datalink.impl.DataLinkService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The table of service interfaces and the classes that implement them.
 */
final class ServiceRegistry {
    /**
     * LinkedHashMap keeps insertion order, which is the order in which dispatchLifecycle visits
     * services.
     */
    private static final Map<Class<? extends IService>, Class<? extends IService>> TABLE = new LinkedHashMap<>();

    static {
        TABLE.put(ICoreDataService.class, CoreDataService.class);
        TABLE.put(HostService.class, TobHostService.class);
        TABLE.put(FWService.class, FWServiceImpl.class);
        TABLE.put(IAppLogInitService.class, AppLogInitService.class);
        TABLE.put(IDataLinkService.class, DataLinkService.class);
        // Uses the same implementation as the line above. Because ServiceManager keys instances by
        // implementation, both interfaces get one DataLinkService.
        TABLE.put(IDataLinkInnerService.class, DataLinkService.class);
        TABLE.put(IPluginService.class, PluginService.class);
        TABLE.put(IBaseDownloadService.class, BaseDownloadService.class);
    }

    private ServiceRegistry() {
    }

    /**
     * Accepts any class; a class that is not in the table simply gives null.
     */
    static Class<? extends IService> getImplementation(Class<?> api) {
        return TABLE.get(api);
    }

    static Set<Class<? extends IService>> getServiceInterfaces() {
        // A read-only view of the live key set, not a copy.
        return Collections.unmodifiableSet(TABLE.keySet());
    }
}
