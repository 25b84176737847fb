package com.qq.e.track.dispatch;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track.dispatch）的 TaskDispatcher（树中无人读取其配置）。
 */
public class TaskDispatcher {
    public TaskDispatcher(TaskConfig config) {
    }
}
