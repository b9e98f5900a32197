/*
 * Base for pluggable components: every SDK hook and every activity lifecycle callback is an empty
 * method, so a subclass overrides only what it needs. Because it implements
 * ActivityLifecycleCallbacks, an instance can be registered with the Application to hear the
 * lifecycle of every activity.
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

/**
 * A component the SdkDispatcher hands the SDK's events to. Every hook does nothing unless the
 * component overrides it.
 */
public abstract class SdkComponent implements Application.ActivityLifecycleCallbacks {

    public void initAll(Application application) {
    }

    public void attachContext(Context base) {
    }

    public void onActivityAttach(Activity activity) {
    }

    public void destroyAll() {
    }

    /**
     * Defaults to false, so a component that does not override this reports itself as disabled.
     */
    public boolean isEnabled() {
        return false;
    }

    public void onUserLogin(Context ctx, String source, UserInfo userInfo) {
    }

    public void onUserRegister(Context ctx, String source, UserInfo userInfo) {
    }

    public void onUserLogout(Context ctx, String source, UserInfo userInfo) {
    }

    /**
     * The pay page opened for an order.
     */
    public void onOrderBuilt(Context ctx, BuildOrderRequest orderInfo) {
    }

    /**
     * An order was paid.
     */
    public void onOrderCreate(Context ctx, BuildOrderRequest orderInfo) {
    }

    public void onRoleReport(Context ctx, UserGameRoleRequest gameRoleInfo) {
    }

    public void onActivation(Context ctx, ActivationNumRequest activationInfo) {
    }

    /**
     * The lifecycle overrides do nothing, so registering a bare subclass with the Application
     * costs only the empty calls.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
