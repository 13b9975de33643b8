// Stand-in for the AdWhirl ad mediation SDK, an ad service that no registry here serves:
// a plain layout that holds the banner views added to it and shows no ad of its own.
package com.adwhirl;

import android.content.Context;
import android.widget.LinearLayout;

public class AdWhirlLayout extends LinearLayout {

	/** The activity that receives the custom events. */
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	private int maxHeight = Integer.MAX_VALUE;

	public AdWhirlLayout(Context context) {
		super(context);
	}

	/** The ad server would pick the custom events to call on it; there is none here. */
	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
	}

	/** Caps the height of the layout, in pixels. */
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
