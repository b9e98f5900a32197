/*
 * Supplies FrankieDelegate instances through one shared provider object whose invoke builds a new
 * FrankieDelegateImpl on every call. Callers that want a single instance must cache it themselves.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.FrankieDelegate
import com.meituan.robust.ChangeQuickRedirect

import jaldalix.common.host.FrankieDelegateImpl


class FrankieDelegateProvider private constructor() : Function0<FrankieDelegate> {
    companion object {
        val frankieDelegateProvider = FrankieDelegateProvider()

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createFrankieDelegate() = FrankieDelegateImpl()

    override fun invoke(): FrankieDelegate = createFrankieDelegate()
}
