package com.dalterio.open.http.okserver.listener;

import com.dalterio.open.http.okserver.download.DownloadInfo;

/**
 * 下载任务的回调，全部在主线程执行
 */
public abstract class DownloadListener {

    /** 任务开始（新加入或从暂停中恢复） */
    public void onAdd(DownloadInfo downloadInfo) {
    }

    /** 进度变化，暂停时也回调一次 */
    public abstract void onProgress(DownloadInfo downloadInfo);

    /** 下载完成 */
    public abstract void onFinish(DownloadInfo downloadInfo);

    /** 下载出错 */
    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
