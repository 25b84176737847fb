package com.dalterio.open.http.okserver.download;

/**
 * 下载管理器的全局入口
 */
public class DownloadService {

    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }
}
