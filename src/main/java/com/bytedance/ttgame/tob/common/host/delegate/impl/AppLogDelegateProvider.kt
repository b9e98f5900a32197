/*
 * Picks and builds the AppLogDelegate implementation from the core data service's channel flag. It
 * exposes that choice as a Function0, so a lazy holder can call it once and keep the result
 * instead of choosing again.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.meituan.robust.ChangeQuickRedirect

import jaldalix.common.host.AppLogDelegateImpl
import jaldalix.common.host.DouyinAppLogDelegateImpl


class AppLogDelegateProvider private constructor() : Function0<AppLogDelegate> {
    companion object {
        val appLogDelegateProvider = AppLogDelegateProvider()

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Douyin channel builds get their own AppLog implementation.
    fun createAppLogDelegate(): AppLogDelegate {
        // The service is looked up and the flag read on every call, so the chosen class matches
        // the flag's value at the moment of creation.
        return if (ServiceManager.getService(ICoreDataService::class.java).isDouyinChannel) {
            DouyinAppLogDelegateImpl()
        } else {
            AppLogDelegateImpl()
        }
    }

    override fun invoke(): AppLogDelegate = createAppLogDelegate()
}
