package com.qq.e.track.dispatch;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track.dispatch）的 TrackTask（树中无人读取其请求与分发器）。
 */
public class TrackTask {
    public TrackTask(TaskDispatcher dispatcher, TrackRequest request) {
    }
}
