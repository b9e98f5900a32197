/*
 * Provides NpthDelegate instances from one shared provider object. Because it implements
 * Function0, it plugs directly into lazy, and each invoke builds a new NpthDelegateImpl.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.NpthDelegate
import com.meituan.robust.ChangeQuickRedirect

import jaldalix.common.host.NpthDelegateImpl


class NpthDelegateProvider private constructor() : Function0<NpthDelegate> {
    companion object {
        val npthDelegateProvider = NpthDelegateProvider()

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createNpthDelegate() = NpthDelegateImpl()

    override fun invoke(): NpthDelegate = createNpthDelegate()
}
