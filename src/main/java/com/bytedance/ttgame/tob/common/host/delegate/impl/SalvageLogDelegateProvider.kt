/*
 * Supplies SalvageLogDelegate instances from a single provider held in the companion. Implementing
 * Function0 lets it serve as a lazy initializer, and each invoke call returns a newly built
 * SalvageLogDelegateImpl rather than a cached one.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.SalvageLogDelegate
import com.meituan.robust.ChangeQuickRedirect

import jaldalix.common.host.SalvageLogDelegateImpl


class SalvageLogDelegateProvider private constructor() : Function0<SalvageLogDelegate> {
    companion object {
        val salvageLogDelegateProvider = SalvageLogDelegateProvider()

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createSalvageLogDelegate() = SalvageLogDelegateImpl()

    override fun invoke(): SalvageLogDelegate = createSalvageLogDelegate()
}
