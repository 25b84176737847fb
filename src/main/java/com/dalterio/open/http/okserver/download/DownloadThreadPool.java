package com.dalterio.open.http.okserver.download;

import com.dalterio.open.http.okserver.task.ExecutorWithListener;

/**
 * 下载线程池，最多同时下载 3 个任务
 */
public class DownloadThreadPool {

    private final ExecutorWithListener executor = new ExecutorWithListener(3);

    public ExecutorWithListener getExecutor() {
        return executor;
    }
}
