/*
 * Lets lifecycle services skip onInit, because the default does nothing and a subclass overrides
 * only the callbacks it needs.
 */
package com.bytedance.ttgame.tob.common.host.base.api.service;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.ILifecycleService;

/**
 * Base of the services that hear ServiceManager's lifecycle events.
 */
public abstract class AbsLifecycleService implements ILifecycleService {

    @Override
    public void onInit(Context context) {
    }
}
