package com.qq.e.track;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track）的 TrackEvent：一条待上报的转化事件。
 */
public class TrackEvent {
	final String eventName;
	final int valueToSum;
	// 事件时间，Unix 秒
	final String time;

	public TrackEvent(String eventName, int valueToSum, String time) {
		this.eventName = eventName;
		this.valueToSum = valueToSum;
		this.time = time;
	}
}
