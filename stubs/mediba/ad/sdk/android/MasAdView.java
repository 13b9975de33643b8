// Stand-in for the mediba ad SDK, an ad service that no registry here serves: a banner view that shows no ad.
package mediba.ad.sdk.android;

import android.content.Context;
import android.view.View;

public class MasAdView extends View {
	public MasAdView(Context context) {
		super(context);
	}
}
