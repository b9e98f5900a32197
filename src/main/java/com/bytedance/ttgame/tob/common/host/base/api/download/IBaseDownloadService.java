/*
 * Gives callers the two download engines: the plain downloader with its task builder, and the app
 * downloader with a builder made for one URL. It also gives download handles keyed by URL and save
 * path. getDownloadInstance and removeDownloadInstance take the same URL, path and cancelIfCached
 * values, so a caller that removes a handle should pass the ones it used to get it. bpeaToken goes
 * through to the builder untouched.
 */
package com.bytedance.ttgame.tob.common.host.base.api.download;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.download.instance.IDownloadInstance;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import osdk.com.ss.android.socialbase.appdownloader.AppDownloader;
import osdk.com.ss.android.socialbase.appdownloader.AppTaskBuilder;
import osdk.com.ss.android.socialbase.downloader.downloader.Downloader;
import osdk.com.ss.android.socialbase.downloader.model.DownloadTask;

/**
 * The download service: the downloader, its task builders, and download handles per URL and path.
 */
public interface IBaseDownloadService extends IService {
    Downloader getDownloader(Context context);

    DownloadTask getDownloaderTaskBuilder(Context context);

    AppDownloader getAppDownloader(Context context);

    AppTaskBuilder getAppDownloaderTaskBuilder(Context context, String downloadUrl, Object bpeaToken);

    IDownloadInstance getDownloadInstance(Context context, String downloadUrl, String savePath, boolean useCached,
                                          boolean cancelIfCached);

    void removeDownloadInstance(Context context, String downloadUrl, String savePath, boolean cancelIfCached);
}
