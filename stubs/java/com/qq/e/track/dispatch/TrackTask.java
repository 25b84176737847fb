package com.qq.e.track.dispatch;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track.dispatch）的 TrackTask：一个请求及其分发器。
 */
public class TrackTask {
    final TaskDispatcher dispatcher;
    final TrackRequest request;

    public TrackTask(TaskDispatcher dispatcher, TrackRequest request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }
}
