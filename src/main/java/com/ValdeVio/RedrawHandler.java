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
	private boolean running = false;

	public RedrawHandler(View view, int delayTime) {
		super(Looper.getMainLooper());
		this.view = view;
		this.delayTime = delayTime;
	}

	public void start() {
		running = true;
		removeMessages(0);
		sendEmptyMessageDelayed(0, delayTime);
	}

	public void stop() {
		running = false;
		removeMessages(0);
	}

	@Override
	public void handleMessage(Message msg) {
		if (running) {
			view.invalidate();
			sendEmptyMessageDelayed(0, delayTime);
		}
	}
}
