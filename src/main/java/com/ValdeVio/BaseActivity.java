/*
 * Base activity whose onCreate points the hardware volume keys at the music stream for every
 * subclass screen.
 */
package com.ValdeVio;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 音量が固定ボタンで変更できるようにする
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
