// Stand-in for the Adlantis ad SDK, an ad service that no registry here serves: a banner view that shows no ad.
package jp.Adlantis.Android;

import android.content.Context;
import android.view.View;

public class AdlantisView extends View {
	public AdlantisView(Context context) {
		super(context);
	}
}
