// Stand-in for the Metaps Exchanger ad SDK, an ad service that no registry here serves:
// the callbacks that Exchanger gives the activity.
package com.metaps;

import android.app.Activity;

public interface ExchangerListener {
	void onStartWaiting(Activity activity);

	void onShow(Activity activity);

	void onShowNotPossible(Activity activity, int errorCode);

	void onDismiss(Activity activity, int cause);
}
