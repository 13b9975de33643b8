// Stand-in for the DirectTap icon-ad SDK, an ad service that no registry here serves:
// the icon overlay takes its settings and shows nothing.
package com.directtap;

import android.app.Activity;

public class DirectTap {

	public static class Icon {
		public Icon(Activity activity) {
		}

		public Icon setIconSize(int size) {
			return this;
		}

		public Icon setIconNumber(int number) {
			return this;
		}

		public Icon setIconOrientation(int orientation) {
			return this;
		}

		public Icon setIconPosition(int position) {
			return this;
		}

		/** No icon ad can be had here, so nothing is shown. */
		public void showOverlay() {
		}
	}
}
