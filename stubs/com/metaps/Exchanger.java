// Stand-in for the Metaps Exchanger ad SDK, an ad service that no registry here serves:
// no full-screen ad can be had, so the listener is told so, and the finish screen just ends the activity.
package com.metaps;

import android.app.Activity;

public class Exchanger {
	public static final int EXCHANGER_FINISH = 1;
	/** Error code passed to onShowNotPossible: there is no ad to show. */
	public static final int NO_AD = 1;

	/** Launch authentication with the ad server; there is none here, so nothing is shown. */
	public static void start(Activity activity, String applicationCode, boolean testMode) {
	}

	public static void showFullScreen(Activity activity, ExchangerListener listener) {
		if (listener != null) {
			listener.onStartWaiting(activity);
			listener.onShowNotPossible(activity, NO_AD);
		}
	}

	public static void showFinishScreen(Activity activity, ExchangerListener listener) {
		if (listener != null) {
			listener.onDismiss(activity, EXCHANGER_FINISH);
		}
		activity.finish();
	}
}
