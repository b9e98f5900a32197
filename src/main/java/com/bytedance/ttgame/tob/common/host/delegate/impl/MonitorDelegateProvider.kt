/*
 * Supplies MonitorDelegate instances through one shared provider. invoke returns a newly built
 * HostMonitorDelegate each time, so repeated calls do not share an instance unless the caller
 * caches it.
 */
package com.bytedance.ttgame.tob.common.host.delegate.impl

import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.MonitorDelegate
import com.meituan.robust.ChangeQuickRedirect

import jaldalix.common.host.HostMonitorDelegate


class MonitorDelegateProvider private constructor() : Function0<MonitorDelegate>  {
    companion object {
        val monitorDelegateProvider = MonitorDelegateProvider()

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createMonitorDelegate() = HostMonitorDelegate()

    override fun invoke(): MonitorDelegate = createMonitorDelegate()
}
