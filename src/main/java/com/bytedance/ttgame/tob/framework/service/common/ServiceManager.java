/*
 * Lazily creates service implementations by reflection and caches them by implementation class, so
 * interfaces that share an implementation also share an instance. getService finds the
 * implementation in ServiceRegistry and creates it under a lock if it is missing.
 * dispatchLifecycle walks the registry in table order and calls onInit on lifecycle services for
 * the application_create event.
 */
package com.bytedance.ttgame.tob.framework.service.common;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one instance per service implementation. The interface to implementation table is
 * ServiceRegistry; an implementation registered under several interfaces is created once.
 */
public final class ServiceManager {
    public static final String EVENT_APPLICATION_CREATE = "application_create";

    /**
     * Keyed by implementation class, not by interface. Entries are never removed.
     */
    private static final Map<Class<?>, IService> INSTANCES = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    /**
     * @return the service, or null when no implementation is registered or it cannot be created.
     */
    @SuppressWarnings("unchecked")
    public static <T extends IService> T getService(Class<T> clazz) {
        // An interface that is not in the table gives null before anything is created.
        Class<? extends IService> implClass = ServiceRegistry.getImplementation(clazz);
        if (implClass == null) {
            return null;
        }
        IService service = INSTANCES.get(implClass);
        if (service == null) {
            // The second lookup under the lock stops two threads from both creating the same
            // instance.
            synchronized (INSTANCES) {
                service = INSTANCES.get(implClass);
                if (service == null) {
                    try {
                        // Needs a no-argument constructor; without one, the failure below is
                        // logged.
                        service = implClass.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        android.util.Log.e("ServiceManager", "create " + implClass.getName() + " failed", e);
                        // Nothing is cached on failure, so a later call tries again.
                        return null;
                    }
                    INSTANCES.put(implClass, service);
                }
            }
        }
        return (T) service;
    }

    /**
     * Sends a lifecycle event to the lifecycle services. With create true every registered
     * lifecycle service is created first; otherwise only the ones already created hear it.
     */
    public static void dispatchLifecycle(Context context, String event, boolean create) {
        Set<Class<?>> reached = new HashSet<>();
        for (Class<? extends IService> api : ServiceRegistry.getServiceInterfaces()) {
            Class<? extends IService> implClass = ServiceRegistry.getImplementation(api);
            // The reached set makes an implementation registered under several interfaces, such as
            // DataLinkService, get the event only once.
            if (implClass == null || !ILifecycleService.class.isAssignableFrom(implClass)
                    || !reached.add(implClass)) {
                continue;
            }
            // Without create, services that are not yet built are skipped rather than made.
            if (!create && !INSTANCES.containsKey(implClass)) {
                continue;
            }
            IService service = getService(api);
            // Any other event name does nothing, although services may still have been created
            // above.
            if (service != null && EVENT_APPLICATION_CREATE.equals(event)) {
                ((ILifecycleService) service).onInit(context);
            }
        }
    }
}
