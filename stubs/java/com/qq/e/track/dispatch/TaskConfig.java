package com.qq.e.track.dispatch;

import java.util.concurrent.Executor;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track.dispatch）的 TaskConfig：任务执行的配置。
 */
public class TaskConfig {
    int corePoolSize;
    int maxPoolSize;
    Executor workExecutor;
    Executor callbackExecutor;
}
