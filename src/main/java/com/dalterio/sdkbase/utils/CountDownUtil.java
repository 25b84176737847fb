package com.dalterio.sdkbase.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：在主线程每秒回调一次剩余秒数，到 0 或 stop() 时回调 onEnd
 */
public class CountDownUtil {

	private final int seconds;

	private int leftSecond;

	private boolean running = false;

	private CountDownFeedBack feedBack;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			leftSecond--;
			if (leftSecond <= 0) {
				stop();
			} else {
				if (feedBack != null) {
					feedBack.onTick(leftSecond);
				}
				handler.postDelayed(this, 1000);
			}
		}
	};

	public CountDownUtil(int seconds) {
		this.seconds = seconds;
	}

	public void setCountDownFeedBack(CountDownFeedBack feedBack) {
		this.feedBack = feedBack;
	}

	public void start() {
		handler.removeCallbacks(tick);
		running = true;
		leftSecond = seconds;
		if (feedBack != null) {
			feedBack.onStart();
			feedBack.onTick(leftSecond);
		}
		handler.postDelayed(tick, 1000);
	}

	public void stop() {
		handler.removeCallbacks(tick);
		if (running) {
			running = false;
			if (feedBack != null) {
				feedBack.onEnd();
			}
		}
	}

	public interface CountDownFeedBack {
		void onTick(int leftSecond);

		void onStart();

		void onEnd();
	}
}
