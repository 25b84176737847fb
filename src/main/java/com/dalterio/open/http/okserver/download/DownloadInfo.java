package com.dalterio.open.http.okserver.download;

import com.dalterio.open.http.okgo.request.GetRequest;
import com.dalterio.open.http.okserver.listener.DownloadListener;

/**
 * 一个下载任务的状态与进度
 */
public class DownloadInfo {

    static final int WAITING = 1;
    static final int DOWNLOADING = 2;
    static final int PAUSE = 3;
    static final int FINISH = 4;
    static final int ERROR = 5;

    final String url;
    final String targetPath;
    volatile GetRequest request;
    volatile DownloadListener listener;
    volatile DownloadManager.DownloadTask task;
    volatile int state;
    volatile long downloadLength;
    volatile long totalLength;
    volatile long networkSpeed;
    volatile float progress;

    DownloadInfo(String url, String targetPath) {
        this.url = url;
        this.targetPath = targetPath;
    }

    /** 任务的 key（下载地址） */
    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    /** 文件总大小，未知时为 -1 */
    public long getTotalLength() {
        return totalLength;
    }

    /** 下载速度，字节/秒 */
    public long getNetworkSpeed() {
        return networkSpeed;
    }

    /** 进度 0..1 */
    public float getProgress() {
        return progress;
    }
}
