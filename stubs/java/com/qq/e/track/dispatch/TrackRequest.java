package com.qq.e.track.dispatch;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track.dispatch）的 TrackRequest 及其 Builder。
 */
public class TrackRequest {

    public static class Builder {
    }
}
