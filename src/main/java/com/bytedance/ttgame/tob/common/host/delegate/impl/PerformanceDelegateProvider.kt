/*
 * Supplies PerformanceDelegate instances through a provider whose constructor is private, so the
 * companion's object is the only one. invoke forwards to createPerformanceDelegate, which builds a
 * new PerformanceDelegateImpl on each call.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.PerformanceDelegate
import com.meituan.robust.ChangeQuickRedirect

import jaldalix.common.host.PerformanceDelegateImpl


class PerformanceDelegateProvider private constructor() : Function0<PerformanceDelegate> {
    companion object {
        val performanceDelegateProvider = PerformanceDelegateProvider()

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createPerformanceDelegate() = PerformanceDelegateImpl()

    override fun invoke(): PerformanceDelegate = createPerformanceDelegate()
}
