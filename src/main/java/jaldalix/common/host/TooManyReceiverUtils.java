/*
 * Reaches into Android framework internals by reflection to fetch objects tied to an application
 * Context: the LoadedApk package info, the outer context, the user id, the activity manager
 * singleton and a receiver dispatcher for a BroadcastReceiver. Package info, user id and the
 * activity manager are looked up once and kept in static fields, so later calls return the first
 * result whatever context they pass. Each reflective failure is caught, printed and recorded as
 * its own bit in errorFlags, and the method returns null or -1 instead. Every method first defers
 * to the Robust PatchProxy and returns a patched result when one is supplied.
 */
package jaldalix.common.host;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TooManyReceiverUtils {

    private final static String TAG = "TooManyReceiverPlugin";
    /**
     * Hook for the Robust patch library, shared by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Bit set recording which reflection step has failed
    public static int errorFlags;
    private static final int FLAG_0 = 0;
    /**
     * Each error code is a distinct power of two, so several failures can be ORed into errorFlags
     * and read back individually; a missing ContextImpl class in getPackageInfo plus a missing
     * getUserId method give 1 | 1024 = 1025. Bits only accumulate, and nothing in this class
     * clears them.
     */
    private static final int ERROR_PACKAGE_INFO_CLASS_NOT_FOUND = 1;
    private static final int ERROR_PACKAGE_INFO_NO_FIELD = 2;
    private static final int ERROR_PACKAGE_INFO_ILLEGAL_ACCESS = 4;
    private static final int ERROR_OUTER_CONTEXT_CLASS_NOT_FOUND = 8;
    private static final int ERROR_OUTER_CONTEXT_ILLEGAL_ACCESS = 16;
    private static final int ERROR_OUTER_CONTEXT_INVOCATION_FAILED = 32;
    private static final int ERROR_OUTER_CONTEXT_NO_METHOD = 64;
    private static final int ERROR_USER_ID_CLASS_NOT_FOUND = 128;
    private static final int ERROR_USER_ID_ILLEGAL_ACCESS = 256;
    private static final int ERROR_USER_ID_INVOCATION_FAILED = 512;
    private static final int ERROR_USER_ID_NO_METHOD = 1024;
    private static final int ERROR_RECEIVER_DISPATCHER_CLASS_NOT_FOUND = 2048;
    private static final int ERROR_RECEIVER_DISPATCHER_INVOCATION_FAILED = 4096;
    private static final int ERROR_RECEIVER_DISPATCHER_NO_METHOD = 8192;
    private static final int ERROR_RECEIVER_DISPATCHER_ILLEGAL_ACCESS = 16384;
    private static final int FLAG_32768 = 32768;
    private static final int FLAG_65536 = 65536;
    private static final int FLAG_131072 = 131072;
    private static final int FLAG_262144 = 262144;
    private static final int FLAG_524288 = 524288;
    private static final int FLAG_1048576 = 1048576;
    private static final int ERROR_ACTIVITY_MANAGER_CLASS_NOT_FOUND = 2097152;
    private static final int ERROR_ACTIVITY_MANAGER_NO_FIELD = 4194304;
    private static final int ERROR_ACTIVITY_MANAGER_ILLEGAL_ACCESS = 8388608;
    /**
     * -1 marks the value as unresolved; getUserId treats any negative value as unresolved, so a
     * failed lookup is tried again on the next call.
     */
    private static int cachedUserId = -1;
    /**
     * Holds the first non-null mPackageInfo read and is never reset, so it reflects the first
     * context passed in.
     */
    private static Object cachedPackageInfo;
    /**
     * Holds the first non-null singleton instance found and is never reset.
     */
    private static Object cachedActivityManager;
    /**
     * Caches only the reflective Method; it is invoked fresh on each call's context.
     */
    private static Method cachedGetOuterContextMethod;
    private static Method cachedGetReceiverDispatcherMethod;

    private TooManyReceiverUtils() {

    }

    /**
     * Builds a dispatcher by calling LoadedApk.getReceiverDispatcher(receiver, outerContext,
     * mainHandler, instrumentation, true) on the cached package info. The Method is looked up
     * again on every call. Failures inside getOuterContext or getPackageInfo set their own bits
     * and only surface here as null inputs.
     */
    private static Object getReceiverDispatcher(BroadcastReceiver receiver, Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, context}, null, changeQuickRedirect, true,
                "f247110f4246889f1b2ca6084ea63b7e");
        // A non-null PatchProxyResult means a patch supplied the value, which is returned without
        // running the reflective body.
        if (result != null) {
            return result.result;
        }
        try {
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            final Method getReceiverDispatcherMethod = loadedApkClass.getDeclaredMethod("getReceiverDispatcher",
                    BroadcastReceiver.class, Context.class, Handler.class, Instrumentation.class, boolean.class);
            getReceiverDispatcherMethod.setAccessible(true);

            Handler mainHandler = (Handler) ActivityThreadReflector.getHandler();
            Instrumentation instrumentation = (Instrumentation) ActivityThreadReflector.getInstrumentation();
            Context outerContext = getOuterContext(context);
            Object packageInfo = getPackageInfo(context);

            // All four inputs must be non-null; if any is missing, the invoke is skipped and the
            // method returns null without setting a flag.
            if (mainHandler != null && instrumentation != null && outerContext != null && packageInfo != null) {
                return getReceiverDispatcherMethod.invoke(packageInfo, receiver, outerContext, mainHandler,
                        instrumentation, true);
            }
        } catch (ClassNotFoundException e) {
            errorFlags |= ERROR_RECEIVER_DISPATCHER_CLASS_NOT_FOUND;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            errorFlags |= ERROR_RECEIVER_DISPATCHER_INVOCATION_FAILED;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            errorFlags |= ERROR_RECEIVER_DISPATCHER_NO_METHOD;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorFlags |= ERROR_RECEIVER_DISPATCHER_ILLEGAL_ACCESS;
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the private mPackageInfo field of the ContextImpl behind the wrapper. A null read
     * leaves the cache empty, so the next call reads again.
     */
    private static Object getPackageInfo(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "d15bedc36fd41d404cca4d50d3eeb3a7");
        if (result != null) {
            return result.result;
        }
        try {
            if (cachedPackageInfo == null) {
                // The context must be a ContextWrapper, or this cast throws ClassCastException,
                // which none of the catch clauses handle.
                ContextWrapper wrapper = (ContextWrapper) context;
                Class contextImplClass = Class.forName("android.app.ContextImpl");
                Field mPackageInfoField = contextImplClass.getDeclaredField("mPackageInfo");
                mPackageInfoField.setAccessible(true);
                cachedPackageInfo = mPackageInfoField.get(wrapper.getBaseContext());
            }
            return cachedPackageInfo;
        } catch (ClassNotFoundException e) {
            errorFlags |= ERROR_PACKAGE_INFO_CLASS_NOT_FOUND;
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            errorFlags |= ERROR_PACKAGE_INFO_NO_FIELD;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorFlags |= ERROR_PACKAGE_INFO_ILLEGAL_ACCESS;
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Invokes ContextImpl.getOuterContext on the wrapper's base context, so the result always
     * comes from the context given in this call.
     */
    private static Context getOuterContext(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "c045381d0a60d82b7f1931d3cb2cc613");
        if (result != null) {
            return (Context) result.result;
        }
        try {
            if (cachedGetOuterContextMethod == null) {
                Class contextImplClass = Class.forName("android.app.ContextImpl");
                cachedGetOuterContextMethod = contextImplClass.getDeclaredMethod("getOuterContext");
                cachedGetOuterContextMethod.setAccessible(true);
            }
            if (cachedGetOuterContextMethod != null) {
                // As in getPackageInfo, a context that is not a ContextWrapper throws here,
                // uncaught.
                return (Context) cachedGetOuterContextMethod
                        .invoke(((ContextWrapper) context).getBaseContext());

            }
        } catch (ClassNotFoundException e) {
            errorFlags |= ERROR_OUTER_CONTEXT_CLASS_NOT_FOUND;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorFlags |= ERROR_OUTER_CONTEXT_ILLEGAL_ACCESS;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            errorFlags |= ERROR_OUTER_CONTEXT_INVOCATION_FAILED;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            errorFlags |= ERROR_OUTER_CONTEXT_NO_METHOD;
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Invokes ContextImpl.getUserId on the base context and caches the int. For example, a first
     * call that returns 0 stores 0, and later calls return 0 without reflection. On any failure it
     * returns -1, which keeps the cache negative.
     */
    private static int getUserId(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "7e57343463e0ae76d0363019771f3e0c");
        if (result != null) {
            return (Integer) result.result;
        }
        try {
            if (cachedUserId < 0) {
                ContextWrapper wrapper = (ContextWrapper) context;
                Class contextImplClass = Class.forName("android.app.ContextImpl");
                final Method getUserIdMethod = contextImplClass.getDeclaredMethod("getUserId");
                getUserIdMethod.setAccessible(true);
                cachedUserId = (Integer) getUserIdMethod.invoke(wrapper.getBaseContext());
            }
            return cachedUserId;
        } catch (ClassNotFoundException e) {
            errorFlags |= ERROR_USER_ID_CLASS_NOT_FOUND;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorFlags |= ERROR_USER_ID_ILLEGAL_ACCESS;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            errorFlags |= ERROR_USER_ID_INVOCATION_FAILED;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            errorFlags |= ERROR_USER_ID_NO_METHOD;
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads the static ActivityManagerNative.gDefault Singleton, then its mInstance field, and
     * caches that instance. It is package-private, so other classes in this package can call it.
     * If the singleton has not yet created its instance, mInstance reads null, nothing is cached
     * and the next call reads again.
     */
    static Object getActivityManagerService() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "50aa7cfff2c735841d59aadb5dd899b5");
        if (result != null) {
            return result.result;
        }
        try {
            if (cachedActivityManager == null) {
                Class<?> activityManagerClass = Class.forName("android.app.ActivityManagerNative");
                Field gDefaultField = activityManagerClass.getDeclaredField("gDefault");
                gDefaultField.setAccessible(true);
                // gDefault is static, so the field is read with a null receiver.
                Object gDefault = gDefaultField.get(null);
                Class singletonClass = Class.forName("android.util.Singleton");
                Field mInstanceField = singletonClass.getDeclaredField("mInstance");
                mInstanceField.setAccessible(true);
                // Reads the Singleton's stored instance directly, without calling its getter, so
                // no instance is created here.
                cachedActivityManager = mInstanceField.get(gDefault);
            }
            return cachedActivityManager;

        } catch (ClassNotFoundException e) {
            errorFlags |= ERROR_ACTIVITY_MANAGER_CLASS_NOT_FOUND;
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            errorFlags |= ERROR_ACTIVITY_MANAGER_NO_FIELD;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            errorFlags |= ERROR_ACTIVITY_MANAGER_ILLEGAL_ACCESS;
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers on the wrapper's base context rather than on the wrapper itself, so any
     * registerReceiver override in the wrapper is bypassed. It returns what
     * Context.registerReceiver yields: the first matching sticky Intent, or null.
     */
    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, filter, context}, null, changeQuickRedirect,
                true, "93a45e97ed0f48dbf6bdecf4c8657a38");
        if (result != null) {
            return (Intent) result.result;
        } else {
            // A context that is not a ContextWrapper throws ClassCastException here.
            return ((ContextWrapper) context).getBaseContext().registerReceiver(receiver, filter);
        }
    }
}
