/*
 * Supplies ALoggerDelegate instances through one shared provider object. Because it implements
 * Function0, it can be passed straight to Kotlin's lazy, and each invoke call builds a new
 * ALoggerDelegateImpl.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.ALoggerDelegate
import com.meituan.robust.ChangeQuickRedirect

import jaldalix.common.host.ALoggerDelegateImpl


class ALoggerDelegateProvider private constructor() : Function0<ALoggerDelegate> {
    companion object {
        val aLoggerDelegateProvider = ALoggerDelegateProvider()

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createALoggerDelegate() = ALoggerDelegateImpl()

    override fun invoke(): ALoggerDelegate = createALoggerDelegate()
}
