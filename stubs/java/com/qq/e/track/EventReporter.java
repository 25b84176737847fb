package com.qq.e.track;

import com.qq.e.track.util.TrackLog;

/**
 * 替身：代替腾讯广点通转化统计 SDK（com.qq.e.track）的 EventReporter。
 * 不向广点通发送，只把要发送的事件记入日志；未初始化时不上报。
 */
public class EventReporter {

	public static void report(TrackEvent event) {
		TrackInitializer initializer = TrackInitializer.getInstance();
		if (initializer.getAppContext() == null) {
			return;
		}
		TrackLog.info("report event=" + event.eventName + " value=" + event.valueToSum + " time=" + event.time
				+ " trackingId=" + initializer.getTrackingId() + " channel=" + initializer.getAppChannel());
	}
}
