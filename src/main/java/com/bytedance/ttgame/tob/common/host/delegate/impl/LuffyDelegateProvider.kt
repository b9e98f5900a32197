/*
 * Builds LuffyDelegate instances through one shared provider that can serve as a Function0
 * initializer for lazy.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.library.luffy.Luffy
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.LuffyDelegate
import com.meituan.robust.ChangeQuickRedirect

import jaldalix.common.host.LuffyDelegateImpl


class LuffyDelegateProvider private constructor() : Function0<LuffyDelegate> {
    companion object {
        val luffyDelegateProvider = LuffyDelegateProvider()

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Luffy.getInstance() is fetched only when the delegate is created, so each new
     * LuffyDelegateImpl wraps whatever instance Luffy returns at that moment.
     */
    fun createLuffyDelegate() = LuffyDelegateImpl(Luffy.getInstance())

    override fun invoke(): LuffyDelegate = createLuffyDelegate()
}
