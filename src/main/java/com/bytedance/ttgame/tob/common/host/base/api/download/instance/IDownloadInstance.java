/*
 * A handle that can stop its download or delete what the download has stored.
 */
package com.bytedance.ttgame.tob.common.host.base.api.download.instance;

/**
 * The handle of the download of one URL into one folder.
 */
public interface IDownloadInstance {
    void cancel();

    void clearDownloadData();
}
