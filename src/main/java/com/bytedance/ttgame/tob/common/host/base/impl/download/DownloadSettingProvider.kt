/*
 * Gives the downloader the JSON of the DownloadSetting passed in at construction, read again on
 * every get call.
 */
package com.bytedance.ttgame.tob.common.host.base.impl.download

import jaldalix.common.host.DownloadSetting
import org.json.JSONObject
import osdk.com.ss.android.socialbase.downloader.depend.IDownloadSettings

/**
 * Hands the host's download setting to the downloader.
 */
class DownloadSettingProvider(private val downloadSetting: DownloadSetting) : IDownloadSettings {
    override fun get(): JSONObject = downloadSetting.json
}
