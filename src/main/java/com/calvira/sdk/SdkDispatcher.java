/*
 * Forwards every lifecycle, user and order event it receives to each registered SDK component, in
 * the order the components were added. It is a single shared instance, created on the first
 * getInstance call, and it registers its components in the constructor. Each method simply loops
 * over the list, so if one component throws, the components after it do not get that event.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;

import java.util.ArrayList;
import java.util.List;

public class SdkDispatcher extends SdkComponent {

    /**
     * The list order is the delivery order for every event; the list is filled only in the
     * constructor.
     */
    private List<SdkComponent> components = new ArrayList<>();

    private static SdkDispatcher instance;

    /**
     * The components are created here together with the dispatcher, so adding one means adding a
     * line here.
     */
    private SdkDispatcher() {
        //新增sdk组件修改这里
        components.add(new AnalyticsEventReporter());
        components.add(new DouYinSdkAdapter());
    }

    /**
     * Creates the instance on first use without locking, so it relies on being called first from a
     * single thread.
     */
    public static SdkDispatcher getInstance() {

        if (instance == null) {
            instance = new SdkDispatcher();
        }

        return instance;
    }

    @Override
    public void initAll(Application application) {

        // Initialises each component with the application in list order; a failure in one stops
        // initialisation of the rest.
        for (SdkComponent component: components) {
            component.initAll(application);
        }

    }

    @Override
    public void destroyAll() {
        for (SdkComponent component: components) {
            component.destroyAll();
        }
    }

    @Override
    public boolean isEnabled() {
        // Reports false for the dispatcher itself; it does not ask its components.
        return false;
    }

    /**
     * The Activity callbacks below have the shape of Application.ActivityLifecycleCallbacks and
     * are passed on unchanged.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        for (SdkComponent component: components) {
            component.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        for (SdkComponent component: components) {
            component.onActivityDestroyed(activity);
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (SdkComponent component: components) {
            component.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        for (SdkComponent component: components) {
            component.onActivityResumed(activity);
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (SdkComponent component: components) {
            component.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (SdkComponent component: components) {
            component.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (SdkComponent component: components) {
            component.onActivityStopped(activity);
        }
    }


    @Override
    public void attachContext(Context base) {
        for (SdkComponent component: components) {
            component.attachContext(base);
        }
    }

    @Override
    public void onUserLogin(Context ctx, String source, UserInfo userInfo) {
        for (SdkComponent component: components) {
            component.onUserLogin(ctx, source, userInfo);
        }
    }

    @Override
    public void onUserRegister(Context ctx, String source, UserInfo userInfo) {
        for (SdkComponent component: components) {
            component.onUserRegister(ctx, source, userInfo);
        }
    }

    @Override
    public void onUserLogout(Context ctx, String source, UserInfo userInfo) {

        for (SdkComponent component: components) {
            component.onUserLogout(ctx, source, userInfo);
        }

    }

    @Override
    public void onOrderBuilt(Context ctx, BuildOrderRequest orderInfo) {
        for (SdkComponent component: components) {
            component.onOrderBuilt(ctx, orderInfo);
        }

    }

    @Override
    public void onActivation(Context ctx, ActivationNumRequest activationInfo) {
        for (SdkComponent component: components) {
            component.onActivation(ctx, activationInfo);
        }

    }

    @Override
    public void onOrderCreate(Context ctx, BuildOrderRequest orderInfo) {
        for (SdkComponent component: components) {
            component.onOrderCreate(ctx, orderInfo);
        }
    }

    @Override
    public void onRoleReport(Context ctx, UserGameRoleRequest gameRoleInfo) {
        for (SdkComponent component: components) {
            component.onRoleReport(ctx, gameRoleInfo);
        }

    }

    @Override
    public void onActivityAttach(Activity activity) {
        for (SdkComponent component: components) {
            component.onActivityAttach(activity);
        }
    }
}
