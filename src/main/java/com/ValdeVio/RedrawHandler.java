package com.ValdeVio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Once started, invalidates its view every delayTime milliseconds on the main thread, until stop().
 */
public class RedrawHandler extends Handler {
	private final View view;
	private final int delayTime;

	public RedrawHandler(View view, int delayTime) {
		super(Looper.getMainLooper());
		this.view = view;
		this.delayTime = delayTime;
	}

	public void start() {
		removeMessages(0);
		sendEmptyMessageDelayed(0, delayTime);
	}

	public void stop() {
		removeMessages(0);
	}

	@Override
	public void handleMessage(Message msg) {
		view.invalidate();
		sendEmptyMessageDelayed(0, delayTime);
	}
}
