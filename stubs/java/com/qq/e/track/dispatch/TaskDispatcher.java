package com.qq.e.track.dispatch;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track.dispatch）的 TaskDispatcher，持有任务配置。
 */
public class TaskDispatcher {
    final TaskConfig config;

    public TaskDispatcher(TaskConfig config) {
        this.config = config;
    }
}
