package com.bytedance.ttgame.tob.framework.service.annotation;

import android.content.Context;

/**
 * A service that receives the lifecycle events ServiceManager.dispatchLifecycle sends.
 */
public interface ILifecycleService extends IService {

    /**
     * Called for the "application_create" event.
     */
    default void onInit(Context context) {
    }
}
