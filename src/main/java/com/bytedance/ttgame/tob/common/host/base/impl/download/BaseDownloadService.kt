/*
 * Sets up the downloader and app-downloader singletons once, then hands out downloaders, task
 * builders and cached download instances. Every public method calls initIfNeed first, so nothing
 * is returned before setup has finished. Download instances live in a concurrent map keyed by URL
 * and resolved save path, so callers asking for the same pair can share one instance. Getting a
 * fresh instance or removing one can cancel the old entry and clear its data. onInit runs setup
 * early when the service starts.
 */
package com.bytedance.ttgame.tob.common.host.base.impl.download

import android.content.Context
import com.bytedance.ttgame.tob.common.host.base.api.download.IBaseDownloadService
import com.bytedance.ttgame.tob.common.host.base.api.download.instance.IDownloadInstance
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsLifecycleService
import com.bytedance.ttgame.tob.common.host.base.impl.core.CommonCoreData
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import jaldalix.common.host.DownloadInstanceImpl
import jaldalix.common.host.DownloadSetting
import jaldalix.common.host.DownloadUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import osdk.com.ss.android.socialbase.appdownloader.AppDownloader
import osdk.com.ss.android.socialbase.appdownloader.AppTaskBuilder
import osdk.com.ss.android.socialbase.appdownloader.service.AppDownloadServiceLoader
import osdk.com.ss.android.socialbase.downloader.downloader.BaseDownloader
import osdk.com.ss.android.socialbase.downloader.downloader.Downloader
import osdk.com.ss.android.socialbase.downloader.downloader.DownloaderBuilder
import osdk.com.ss.android.socialbase.downloader.model.DownloadTask
import osdk.com.ss.android.socialbase.downloader.service.DownloadServiceLoader

class BaseDownloadService: AbsLifecycleService(), IBaseDownloadService {

    companion object {
        private const val TAG = "BaseDownloadService"

    }

    private val hasInit = AtomicBoolean()
    /**
     * The key pairs the raw URL with the path returned by resolveDownloadPath, so two savePath
     * spellings that resolve to the same path share one entry.
     */
    private val downloadInstanceMap = ConcurrentHashMap<Pair<String, String>, IDownloadInstance>()

    /**
     * Does nothing when no instance is cached for the key; cancel runs before clearDownloadData.
     */
    private fun cancelDownloadInstance(downloadInstance: IDownloadInstance?) {
        downloadInstance?.cancel()
        downloadInstance?.clearDownloadData()
    }

    /**
     * 确保下载相关使用都初始化完成再返回
     */
    @Synchronized
    private fun initIfNeed(context: Context) {
        // The flag is set before any setup runs, so setup happens at most once per service, even
        // if a later step throws; later callers wait until the first one has finished it.
        if (!hasInit.compareAndSet(false, true)) {
            return
        }
        // Uses the app context held by the core data first; the passed context is unwrapped only
        // when that is null.
        val appContext = CommonCoreData.getInstance().getAppContext() ?:
            DownloadUtils.unwrapContext(context)
        val initStart = System.currentTimeMillis()
        val downloadSetting = DownloadSetting.getInstance()

        //init download service, and lifecycle
        Downloader.setDownloadAppLifecycleHandler(DownloadLifecycleHandler)
        Downloader.loadService(DownloadServiceLoader())
        Downloader.loadService(AppDownloadServiceLoader())

        //init downloader
        Downloader.init(DownloaderBuilder(appContext).downloadSetting(DownloadSettingProvider(downloadSetting)))

        //init app downloader
        AppDownloader.getInstance().setPrivacyPolicyCallback(PrivacyPolicyCallback)
        AppDownloader.setEnableAppInstallDownloadReceiver(downloadSetting.enableAppInstallDownloadReceiver)
        // The authority comes from the host package: for example, package com.example.game gives
        // com.example.game.osdkcommon.fileprovider.
        val fileProvider = "${appContext.packageName}.osdkcommon.fileprovider"
        AppDownloader.getInstance().init(appContext, fileProvider)
        // Logs the elapsed setup time in milliseconds at warn level.
        ALogger.w(TAG, "downloader init, host context is $appContext, time is ${System.currentTimeMillis() - initStart}, file provider is $fileProvider")
    }

    override fun getDownloader(context: Context): Downloader {
        initIfNeed(context)
        return Downloader.getInstance(context)
    }

    override fun getDownloaderTaskBuilder(context: Context): DownloadTask {
        initIfNeed(context)
        return BaseDownloader.with(context)
    }

    override fun getAppDownloader(context: Context): AppDownloader {
        initIfNeed(context)
        return AppDownloader.getInstance()
    }

    override fun getAppDownloaderTaskBuilder(context: Context, downloadUrl: String, bpeaToken: Any?): AppTaskBuilder {
        initIfNeed(context)
        return AppTaskBuilder(context, downloadUrl, bpeaToken)
    }

    override fun getDownloadInstance(context: Context, downloadUrl: String, savePath: String, useCached: Boolean, cancelIfCached: Boolean): IDownloadInstance {
        initIfNeed(context)
        val resolvedPath = DownloadUtils.resolveDownloadPath(context, savePath)
        val key = downloadUrl to resolvedPath
        // With useCached, the stored instance for this URL and path is reused if present and a new
        // one is built otherwise; without useCached, a new instance is always built.
        val downloadInstance = if (useCached) {
            downloadInstanceMap[key] ?: DownloadInstanceImpl(context, downloadUrl, resolvedPath)
        } else {
            DownloadInstanceImpl(context, downloadUrl, resolvedPath)
        }
        // The old cached instance is cancelled and cleared only when a fresh instance replaces it;
        // with useCached, cancelIfCached has no effect, and without cancelIfCached the old
        // instance is dropped from the map but not cancelled.
        if (!useCached && cancelIfCached) {
            cancelDownloadInstance(downloadInstanceMap[key])
        }
        // Stores the instance in both branches: a cache hit rewrites the same entry, and a fresh
        // instance overwrites any earlier one.
        downloadInstanceMap[key] = downloadInstance
        return downloadInstance
    }

    override fun removeDownloadInstance(context: Context, downloadUrl: String, savePath: String, cancelIfCached: Boolean) {
        initIfNeed(context)
        // Resolves the path the same way getDownloadInstance does, so the key matches the stored
        // entry.
        val key = downloadUrl to DownloadUtils.resolveDownloadPath(context, savePath)
        if (cancelIfCached) {
            cancelDownloadInstance(downloadInstanceMap[key])
        }
        // Removing a key that is not in the map does nothing.
        downloadInstanceMap.remove(key)
    }

    override fun onInit(context: Context) {
        super.onInit(context)
        initIfNeed(context)
    }

}
