/*
 * Provides TTNetDelegate instances through one shared provider object. invoke forwards to
 * createTtnetDelegate, which builds a new TTNetDelegateImpl on every call and leaves caching to
 * the caller.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.TTNetDelegate
import com.meituan.robust.ChangeQuickRedirect

import jaldalix.common.host.TTNetDelegateImpl


class TTNetDelegateProvider private constructor() : Function0<TTNetDelegate>  {
    companion object {
        val ttnetDelegateProvider = TTNetDelegateProvider()

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createTtnetDelegate() = TTNetDelegateImpl()

    override fun invoke(): TTNetDelegate = createTtnetDelegate()
}
