/*
 * Checks the title activity and the screens it opens, each from a freshly built title; the next
 * screen is built from the intent the one before it started. wait advances the main looper by
 * simulated time, so the badge blink and other posted work run without real delays. back sends
 * only a key-down, whose return tells whether the activity handled it. Shared preferences under
 * prefkey carry the badge and sound switches from one activity to the next within a test.
 */
package com.ValdeVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.adwhirl.AdWhirlLayout;

import jp.Adlantis.Android.AdlantisView;
import jp.co.microad.smartphone.sdk.MicroAdLayout;
import mediba.ad.sdk.android.MasAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;

/** The title screen, the options menu and Help, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {

	private static Pen_tukami start() {
		return Robolectric.buildActivity(Pen_tukami.class).setup().get();
	}

	private static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static boolean back(Activity activity) {
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * The menu is rebuilt and the looper idled first, so the title read reflects the current sound
	 * switch rather than the one at creation.
	 */
	private static String soundTitle(Activity activity) {
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_sound_switch).getTitle().toString();
	}

	@Test
	public void newBadgeBlinksEvery300msUntilTitleCloses() {
		ActivityController<Pen_tukami> title = Robolectric.buildActivity(Pen_tukami.class).setup();
		View badge = title.get().findViewById(R.id.new_id);
		// The badge starts invisible and flips every 300 ms.
		assertEquals(View.INVISIBLE, badge.getVisibility());
		wait(300);
		assertEquals(View.VISIBLE, badge.getVisibility());
		wait(300);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		title.get().findViewById(R.id.title_bt_challenge).performClick();
		// After the title closes, further looper time must not toggle the badge.
		title.pause().stop().destroy();
		wait(300);
		assertEquals(View.INVISIBLE, badge.getVisibility());
	}

	@Test
	public void challengeOpensSettingAndClosesTitle() {
		Pen_tukami title = start();
		title.findViewById(R.id.title_bt_challenge).performClick();
		assertEquals(Setting.class.getName(), next(title).getComponent().getClassName());
		assertTrue(title.isFinishing());
	}

	@Test
	public void helpOpensHelpAndBackReturnsToTitle() {
		Pen_tukami title = start();
		title.findViewById(R.id.title_bt_help).performClick();
		Intent intent = next(title);
		assertEquals(Help.class.getName(), intent.getComponent().getClassName());
		assertTrue(title.isFinishing());

		Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
		ViewGroup content = help.findViewById(android.R.id.content);
		// Help's content holds the help image as its first child.
		assertEquals(R.drawable.help_back, SettingTest.resId(((ImageView) content.getChildAt(0)).getDrawable()));
		assertTrue(back(help));
		assertEquals(Pen_tukami.class.getName(), next(help).getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void twitterOpensTweetWithEncodedStrings() throws Exception {
		Pen_tukami title = start();
		title.findViewById(R.id.twitter_bt).performClick();
		// The tweet address is built from two string resources, each encoded as UTF-8 form data.
		String expected = "https://twitter.com/intent/tweet?text="
				+ URLEncoder.encode(title.getString(R.string.twitter_massage_title), "UTF-8")
				+ "&url=" + URLEncoder.encode(title.getString(R.string.twitter_message_url_pc), "UTF-8");
		Intent intent = next(title);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(expected, intent.getDataString());
	}

	@Test
	public void moreAppsOpensPageAndHidesBadgeForGood() {
		Pen_tukami title = start();
		// Waiting 300 ms first makes the badge visible, so the click has to hide it.
		wait(300);
		title.findViewById(R.id.title_bt_more_app).performClick();
		assertEquals("http://games.studio.example/index.php/moreapp", next(title).getDataString());
		View badge = title.findViewById(R.id.new_id);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		// 900 ms covers three blink periods, and none of them shows the badge again.
		wait(900);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		assertTrue(title.getSharedPreferences("prefkey", Context.MODE_PRIVATE).getBoolean("KeyNew", false));

		// The stored KeyNew flag keeps a fresh title's badge hidden as well.
		View later = start().findViewById(R.id.new_id);
		wait(300);
		assertEquals(View.INVISIBLE, later.getVisibility());
	}

	@Test
	public void backOnTitleEndsAppThroughFinishScreen() {
		Pen_tukami title = start();
		assertTrue(back(title));
		assertTrue(title.isFinishing());
	}

	@Test
	public void fullScreenWaitDialogClosesWhenNoAdCanBeShown() {
		Pen_tukami title = start();
		// With a null argument, the wait dialog has been shown and already closed by the time the
		// call returns, since no full-screen ad can be had.
		title.showFullScreenWith(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof android.app.ProgressDialog);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void adWhirlCustomEventsAddTheirBanners() {
		Pen_tukami title = start();
		ViewGroup holder = title.findViewById(R.id.layout_adwhirl);
		AdWhirlLayout adWhirl = null;
		// The loop keeps the last ad layout child it finds.
		for (int i = 0; i < holder.getChildCount(); i++) {
			if (holder.getChildAt(i) instanceof AdWhirlLayout) {
				adWhirl = (AdWhirlLayout) holder.getChildAt(i);
			}
		}
		title.performEventAdLantis();
		title.performEventMicroAd();
		title.performEventMediba();
		// Each event adds one banner, in call order.
		assertEquals(3, adWhirl.getChildCount());
		assertTrue(adWhirl.getChildAt(0) instanceof AdlantisView);
		assertTrue(adWhirl.getChildAt(1) instanceof MicroAdLayout);
		assertTrue(adWhirl.getChildAt(2) instanceof MasAdView);
	}

	@Test
	public void soundItemFlipsSwitchThatOtherScreensRead() {
		Pen_tukami title = start();
		// The item names the change it would make: with sound on, it reads On→Off.
		assertEquals("Sound\n(On→Off)", soundTitle(title));
		shadowOf(title).clickMenuItem(R.id.menu_sound_switch);
		assertFalse(title.getSharedPreferences("prefkey", Context.MODE_PRIVATE).getBoolean("SoundFlg", true));
		assertEquals("Sound\n(Off→On)", soundTitle(title));

		title.findViewById(R.id.title_bt_challenge).performClick();
		Setting setting = Robolectric.buildActivity(Setting.class, next(title)).setup().get();
		// Setting reads the same stored switch, and flipping it there shows up on a new title.
		assertEquals("Sound\n(Off→On)", soundTitle(setting));
		shadowOf(setting).clickMenuItem(R.id.menu_sound_switch);
		assertEquals("Sound\n(On→Off)", soundTitle(start()));
	}

	@Test
	public void appsHomepageAndEndItems() {
		Pen_tukami title = start();
		shadowOf(title).clickMenuItem(R.id.menu_apk);
		assertEquals("market://search?q=pub:SampleStudio", next(title).getDataString());
		shadowOf(title).clickMenuItem(R.id.menu_hp);
		assertEquals("http://www.studio.example/games/", next(title).getDataString());
		// Neither link item closes the title; only the end item does.
		assertFalse(title.isFinishing());
		shadowOf(title).clickMenuItem(R.id.menu_end);
		assertTrue(title.isFinishing());
	}
}
