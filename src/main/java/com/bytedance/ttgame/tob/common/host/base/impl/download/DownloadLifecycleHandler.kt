/*
 * Answers the downloader's foreground question from AppLifecycleManager, so a download sees the
 * app as foreground only while some counted activity is started.
 */
package com.bytedance.ttgame.tob.common.host.base.impl.download

import com.bytedance.ttgame.tob.common.host.framework.lifecycle.AppLifecycleManager
import osdk.com.ss.android.socialbase.downloader.depend.IDownloadAppLifecycleHandler

/**
 * Tells the downloader whether the app is in the foreground.
 */
object DownloadLifecycleHandler : IDownloadAppLifecycleHandler {
    override fun isAppForeground(): Boolean = !AppLifecycleManager.getInstance().isBackground
}
