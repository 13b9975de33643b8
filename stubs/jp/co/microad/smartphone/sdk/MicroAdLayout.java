// Stand-in for the MicroAd ad SDK, an ad service that no registry here serves: a banner layout that shows no ad.
package jp.co.microad.smartphone.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class MicroAdLayout extends FrameLayout {
	public MicroAdLayout(Context context) {
		super(context);
	}

	/** Would request a banner for the activity; no ad can be had here. */
	public void init(Activity activity) {
	}
}
