package com.bytedance.ttgame.tob.common.host.base.impl.download

import androidx.core.content.FileProvider

/**
 * The FileProvider of "<package>.osdkcommon.fileprovider" that BaseDownloadService hands to the app
 * downloader for APK installs (its own class, so it can sit beside the app's FileProvider).
 */
class DownloadFileProvider : FileProvider()
