/*
 * Reaches Android's hidden ActivityThread through reflection and caches in static fields what it
 * finds: the ActivityThread class and its nested class H, the mH, mInstrumentation and mAppThread
 * fields, the current ActivityThread, and the objects read from it. Every method is static
 * synchronized on the class, so only one lookup runs at a time, and the object getters call the
 * class and field getters first, reentering the same lock. A caught failure leaves its cache null,
 * so the next call tries again. Each method first calls PatchProxy.proxy, and a non-null result is
 * returned instead of the method's own body.
 */
package jaldalix.common.host;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public final class ActivityThreadReflector {
    /**
     * Passed to every PatchProxy.proxy call here, together with a per-method string key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are lazily filled caches; null means either not looked up yet or the last lookup
     * failed.
     */
    private static Class activityThreadHClass = null;
    private static Class activityThreadClass = null;
    private static Field mHField = null;
    private static Field instrumentationField = null;
    private static Field appThreadField = null;
    private static Object activityThread = null;
    private static Object mHandler = null;
    private static Object instrumentation = null;
    private static Object appThread = null;
    private static Object resourcesManager = null;

    private ActivityThreadReflector() {
    }

    public static synchronized Class getActivityThreadHClass() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ac1d4f5213d87bb189f1ed95482c130a");
        if (proxy != null) {
            return (Class) proxy.result;
        }
        if (activityThreadHClass == null) {
            try {
                // The $ form is the binary name that Class.forName needs for the nested class H.
                activityThreadHClass = Class.forName("android.app.ActivityThread$H");
            } catch (ClassNotFoundException e) {
                // The error is printed and null is returned, and the cache stays null, so a later
                // call retries the lookup.
                e.printStackTrace();
            }
        }
        return activityThreadHClass;
    }

    public static synchronized Class getActivityThreadClass() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4d454950baef2622521c252cf032b46f");
        if (proxy != null) {
            return (Class) proxy.result;
        }
        if (activityThreadClass == null) {
            try {
                activityThreadClass = Class.forName("android.app.ActivityThread");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return activityThreadClass;
    }

    public static synchronized Field getMHField() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ff90c9f4d0bf4e935206a3f0a0d6b8af");
        if (proxy != null) {
            return (Field) proxy.result;
        }
        if (mHField == null) {
            // The field is resolved on the class from getActivityThreadClass, so that class lookup
            // runs first and is cached along the way.
            mHField = FieldUtils.getField(getActivityThreadClass(), "mH");
        }
        return mHField;
    }

    public static synchronized Field getInstrumentationField() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6e39286e953f904372849106e547b2c7");
        if (proxy != null) {
            return (Field) proxy.result;
        }
        if (instrumentationField == null) {
            instrumentationField = FieldUtils.getField(getActivityThreadClass(), "mInstrumentation");
        }
        return instrumentationField;
    }

    public static synchronized Field getAppThreadField() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5400e765868a662b93259577802e550c");
        if (proxy != null) {
            return (Field) proxy.result;
        }
        if (appThreadField == null) {
            appThreadField = FieldUtils.getField(getActivityThreadClass(), "mAppThread");
        }
        return appThreadField;
    }

    public static synchronized Object getActivityThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "22f079c616ae40f418a1fa3a062e4aac");
        if (proxy != null) {
            return proxy.result;
        }
        try {
            if (activityThread == null) {
                // currentActivityThread is static, so it is invoked without an instance, and the
                // object it returns is the target of every instance-field read below.
                activityThread = MethodUtils.invokeStaticMethod(getActivityThreadClass(), "currentActivityThread");
            }
            return activityThread;
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            return null;
        }
    }

    public static synchronized Object getHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "bc2b28eafe5d45e38665110aee2ecbbc");
        if (proxy != null) {
            return proxy.result;
        }
        if (mHandler == null) {
            try {
                // Reads mH from the current ActivityThread; only IllegalAccessException is caught,
                // and it leaves mHandler null so the read is retried later.
                mHandler = getMHField().get(getActivityThread());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return mHandler;
    }

    public static synchronized Object getInstrumentation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d6e326ab4057e9613ace18c3b7ca50c2");
        if (proxy != null) {
            return proxy.result;
        }
        if (instrumentation == null) {
            try {
                instrumentation = getInstrumentationField().get(getActivityThread());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return instrumentation;
    }

    public static synchronized Object getAppThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "fdcfc54afe874ace844b8795b11cdb43");
        if (proxy != null) {
            return proxy.result;
        }
        if (appThread == null) {
            try {
                appThread = getAppThreadField().get(getActivityThread());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return appThread;
    }

    public static synchronized Object getResourcesManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "69c1c17c17524ceb6cca04ccb43ac8dd");
        if (proxy != null) {
            return proxy.result;
        }
        if (resourcesManager == null) {
            try {
                // Unlike the other fields, the mResourcesManager Field object is not cached, so it
                // is looked up again on each call until a value has been stored.
                resourcesManager = FieldUtils.getField(getActivityThreadClass(), "mResourcesManager").get(getActivityThread());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return resourcesManager;
    }
}
