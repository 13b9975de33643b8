/*
 * Checks the stage select activity, reached either from a started title's challenge button or from
 * a built intent like the one a round returns. The static helpers are shared with GameTest and
 * TitleTest: open builds and sets up Setting from an intent, result copies a finished round's
 * extras, resId reads which drawable resource a view shows, and touch dispatches one raw touch.
 * Marks and the chosen tab are stored in shared preferences, so a second Setting within one test
 * sees what the first stored.
 */
package com.ValdeVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The stage select screen, reached from the title or from a round. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	static Setting open(Intent intent) {
		return Robolectric.buildActivity(Setting.class, intent).setup().get();
	}

	static Setting fromTitle() {
		Pen_tukami title = Robolectric.buildActivity(Pen_tukami.class).setup().get();
		title.findViewById(R.id.title_bt_challenge).performClick();
		// The challenge button on the title starts Setting, and building it from that started
		// intent follows the real path.
		return open(shadowOf(title).getNextStartedActivity());
	}

	static Intent result(int score, int rev, int revNum) {
		return new Intent(RuntimeEnvironment.getApplication(), Setting.class)
				.putExtra("SCORE", score).putExtra("REV", rev).putExtra("REV_NUM", revNum);
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, and meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void tabShowsItsOwnTableAndIsReopenedNextVisit() {
		Setting setting = fromTitle();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.easy_visibility).getVisibility());

		View hard = setting.findViewById(R.id.btn_hard);
		// While pressed, the tab shows its on image; lifting restores the plain one.
		touch(hard, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(R.drawable.btn_hard_on, resId(hard.getBackground()));
		touch(hard, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(R.drawable.btn_hard, resId(hard.getBackground()));
		// The tab switch is checked only after the looper idles, so any work posted by the touch
		// has run.
		shadowOf(Looper.getMainLooper()).idle();

		int[] tables = {R.id.easy_visibility, R.id.normal_visibility, R.id.hard_visibility, R.id.extra_visibility};
		for (int table : tables) {
			int expected = table == R.id.hard_visibility ? View.VISIBLE : View.GONE;
			assertEquals(expected, setting.findViewById(table).getVisibility());
		}
		assertEquals(R.drawable.back_hard, resId(setting.findViewById(R.id.back).getBackground()));
		assertEquals(R.drawable.yokopen_hard, resId(((ImageView) setting.findViewById(R.id.pen_nanido)).getDrawable()));
		assertEquals(R.drawable.text_hard, resId(setting.findViewById(R.id.text_nanido).getBackground()));
		// The chosen tab is stored as Level 2 in the pref file, which is how the next visit below
		// reopens it.
		assertEquals(2, setting.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("Level", 0));

		Setting again = fromTitle();
		assertEquals(View.VISIBLE, again.findViewById(R.id.hard_visibility).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.easy_visibility).getVisibility());
	}

	@Test
	public void stageButtonsStartGameWithTheirStageNumber() {
		Setting setting = fromTitle();
		setting.findViewById(R.id.hard_stage2).performClick();
		Intent game = shadowOf(setting).getNextStartedActivity();
		assertEquals(Game.class.getName(), game.getComponent().getClassName());
		// hard_stage2 is sent as stage 12 and hard_stage7 as 32. Setting finishes after starting a
		// round, so a fresh one is opened for the second click.
		assertEquals(12, game.getIntExtra("Stage_Number", 0));
		assertTrue(setting.isFinishing());

		setting = fromTitle();
		setting.findViewById(R.id.hard_stage7).performClick();
		assertEquals(32, shadowOf(setting).getNextStartedActivity().getIntExtra("Stage_Number", 0));
	}

	@Test
	public void resultsTickTheBoxAndKeepTheBestStar() {
		// Stage 32 with REV 3 ticks hard_stage7 and gives it gold, while other stages stay
		// unticked with an empty frame.
		Setting setting = open(result(32, 3, 32));
		assertTrue(((CheckBox) setting.findViewById(R.id.hard_stage7_check)).isChecked());
		assertFalse(((CheckBox) setting.findViewById(R.id.hard_stage2_check)).isChecked());
		ImageView star = setting.findViewById(R.id.star_hard_7);
		assertEquals(R.drawable.star_gold, resId(star.getDrawable()));
		assertEquals(R.drawable.star_frame, resId(((ImageView) setting.findViewById(R.id.star_hard_2)).getDrawable()));

		// A later REV 2 on the same stage does not lower the gold star.
		setting = open(result(32, 2, 32));
		assertEquals(R.drawable.star_gold, resId(((ImageView) setting.findViewById(R.id.star_hard_7)).getDrawable()));

		// An intent with no extras still shows the mark, so marks outlast the activity that set
		// them.
		setting = open(new Intent(RuntimeEnvironment.getApplication(), Setting.class));
		assertTrue(((CheckBox) setting.findViewById(R.id.hard_stage7_check)).isChecked());
		assertEquals(R.drawable.star_gold, resId(((ImageView) setting.findViewById(R.id.star_hard_7)).getDrawable()));
	}

	@Test
	public void appLinkBannerChangesEverySevenSecondsAndOpensItsPage() {
		Setting setting = fromTitle();
		View banner = setting.findViewById(R.id.app_link);
		// The banner starts on its first image, and a click opens that image's store page.
		assertEquals(R.drawable.link_appadvertise_pen12, resId(banner.getBackground()));
		banner.performClick();
		assertEquals("market://details?id=com.Pen_Tukami1_2", shadowOf(setting).getNextStartedActivity().getDataString());

		// After 7000 ms the banner moves to its second image, and a click now opens that image's
		// page instead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
		assertEquals(R.drawable.link_appadvertise_dark_official_2, resId(banner.getBackground()));
		banner.performClick();
		assertEquals("market://details?id=jp.co.arttec.satbox.DarkKnightStory_Official",
				shadowOf(setting).getNextStartedActivity().getDataString());

		// Built without an intent. Destroying it must stop the banner timer, so 7 s later the
		// banner still shows its first image.
		ActivityController<Setting> closed = Robolectric.buildActivity(Setting.class).setup();
		banner = closed.get().findViewById(R.id.app_link);
		closed.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
		assertEquals("no change once the screen is gone", R.drawable.link_appadvertise_pen12, resId(banner.getBackground()));
	}

	@Test
	public void backReturnsToTitle() {
		Setting setting = fromTitle();
		assertTrue(TitleTest.back(setting));
		assertEquals(Pen_tukami.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void adWhirlCustomEventAddsItsBanner() {
		Setting setting = fromTitle();
		ViewGroup holder = setting.findViewById(R.id.layout_adwhirl);
		// The ad layout is the holder's last child; one custom event adds exactly one banner to
		// it.
		AdWhirlLayout adWhirl = (AdWhirlLayout) holder.getChildAt(holder.getChildCount() - 1);
		setting.performEventMediba();
		assertEquals(1, adWhirl.getChildCount());
	}

	@Test
	public void cleanupViewDropsEveryDrawable() {
		Context context = RuntimeEnvironment.getApplication();
		LinearLayout root = new LinearLayout(context);
		root.setBackgroundResource(R.drawable.back_easy);
		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.star_gold);
		image.setBackgroundResource(R.drawable.star_frame);
		LinearLayout inner = new LinearLayout(context);
		Button button = new Button(context);
		button.setBackgroundResource(R.drawable.btn_easy);
		inner.addView(button);
		root.addView(image);
		root.addView(inner);

		// Every background and image drawable is cleared, including those of views nested in inner
		// groups.
		Setting.cleanupView(root);
		assertNull(root.getBackground());
		assertNull(image.getDrawable());
		assertNull(image.getBackground());
		assertNull(button.getBackground());
	}
}
