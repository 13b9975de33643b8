/*
 * Drives whole rounds of the Game activity under Robolectric with native graphics, from the title
 * through Setting's stage buttons to the result intent Setting gets back. startStage builds each
 * activity from the intent the one before it started. runUntil advances the main looper in 30 ms
 * steps and repaints the shared screen bitmap only when the pen view has been invalidated, so
 * pixel checks see just what the view asked to show. The fields hold the current round and are
 * replaced by each startStage call, which must come before any tap, pixel or runUntil.
 */
package com.ValdeVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Rounds played from Setting's stage buttons, frame by frame as the redraw handler asks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * Exact ARGB values expected at resultPixel's sample point for each outcome; any change to the
	 * drawn result art changes them.
	 */
	private static final int EXCELLENT = 0xFFFFC000, GREAT = 0xFFC0C8D8, FAILURE = 0xFF802020;
	/**
	 * Exact colours expected at the middle of the pen on easy and normal stages.
	 */
	private static final int PEN_EASY = 0xFF30A030, PEN_NORMAL = 0xFF3050D0;

	private ActivityController<Game> round;
	private Game game;
	private Game_pen pen;
	private View window;
	private Bitmap screen;
	/**
	 * Window position of the pen view's top-left corner, filled by startStage; pixel adds it to
	 * turn view coordinates into screen bitmap coordinates.
	 */
	private final int[] offset = new int[2];

	private void startStage(int stageButton) {
		Setting setting = SettingTest.fromTitle();
		setting.findViewById(stageButton).performClick();
		round = Robolectric.buildActivity(Game.class, shadowOf(setting).getNextStartedActivity()).setup();
		game = round.get();
		pen = game.findViewById(R.id.play_view);
		pen.getLocationInWindow(offset);
		window = game.getWindow().getDecorView();
		// The bitmap matches the decor view's size and is drawn once here, so pixels are valid
		// before the first redraw.
		screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
	}

	/** Lets the main looper run 30 ms at a time and draws the window whenever the view asks to be redrawn. */
	private void runUntil(BooleanSupplier done) {
		// At most 1000 steps of 30 ms, about 30 s of looper time; a condition still false after
		// that fails the assertion below instead of looping forever.
		for (int frame = 0; frame < 1000 && !done.getAsBoolean(); frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
			// Only frames the pen asked for through invalidation are drawn; state that changed
			// without invalidating leaves the old pixels in the bitmap.
			if (pen.isDirty()) {
				window.draw(new Canvas(screen));
			}
		}
		assertTrue(done.getAsBoolean());
	}

	private void tap(int x, int y) {
		SettingTest.touch(pen, MotionEvent.ACTION_DOWN, x, y);
	}

	private int pixel(int x, int y) {
		return screen.getPixel(offset[0] + x, offset[1] + y);
	}

	private int resultPixel() {
		// Waits until Waitingtime reaches 6, then samples 50 px below the view's centre, the point
		// whose colour tells the outcome.
		runUntil(() -> pen.Waitingtime >= 6);
		return pixel(pen.dispX / 2, pen.dispY / 2 + 50);
	}

	/** Plays a round, taps the pen after the desk hit at dy below its centre, and returns Setting's intent. */
	private Intent catchRound(int stageButton, int dy, int resultColour) {
		startStage(stageButton);
		// The first tap, at the corner, comes before the wait for the desk hit, as in every round
		// here.
		tap(0, 0);
		runUntil(() -> pen.PenMaxFlag);
		tap(pen.penX + pen.penW / 2, pen.penY + pen.penH / 2 + dy);
		assertEquals(resultColour, resultPixel());
		tap(0, 0);
		// 100 ms of looper time gives any redraw still scheduled a chance to invalidate the view,
		// which isDirty would then show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse("redrawing stops after the last tap", pen.isDirty());
		assertTrue(game.isFinishing());
		return shadowOf(game).getNextStartedActivityForResult().intent;
	}

	/**
	 * REV_NUM carries the stage played (1 for easy_stage1, 7 for normal_stage2, 16 for
	 * extra_stage1). SCORE repeats it on a catch and is 0 on a loss. REV ranks the catch: 3 shows
	 * as a gold star, 2 as silver and 0 as an empty frame.
	 */
	private static void assertResult(Intent intent, int score, int rev, int revNum) {
		assertEquals(Setting.class.getName(), intent.getComponent().getClassName());
		assertEquals(score, intent.getIntExtra("SCORE", -1));
		assertEquals(rev, intent.getIntExtra("REV", -1));
		assertEquals(revNum, intent.getIntExtra("REV_NUM", -1));
	}

	@Test
	public void caughtRoundScoresByWhereThePenIsCaught() {
		Intent intent = catchRound(R.id.easy_stage1, 0, EXCELLENT);
		assertResult(intent, 1, 3, 1);
		assertTrue(shadowOf(pen.soundPool).wasResourcePlayed(R.raw.tukue));
		// Opening Setting with the returned intent is what ticks the stage's box and sets its
		// star.
		Setting setting = SettingTest.open(intent);
		assertTrue(((CheckBox) setting.findViewById(R.id.easy_stage1_check)).isChecked());
		assertEquals(R.drawable.star_gold, SettingTest.resId(((ImageView) setting.findViewById(R.id.star_easy_1)).getDrawable()));

		intent = catchRound(R.id.normal_stage2, 40, GREAT); // between a quarter and a half of the 120 px pen
		assertResult(intent, 7, 2, 7);
		setting = SettingTest.open(intent);
		assertTrue(((CheckBox) setting.findViewById(R.id.normal_stage2_check)).isChecked());
		assertEquals(R.drawable.star_sil, SettingTest.resId(((ImageView) setting.findViewById(R.id.star_normal_2)).getDrawable()));
	}

	@Test
	public void lostRoundWhenThePenLeavesTheTop() {
		// Sound is switched off before the round starts, so neither fall sound below may be
		// played.
		RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit().putBoolean("SoundFlg", false).commit();
		startStage(R.id.extra_stage1);
		tap(0, 0);
		// a frame on the view's own canvas, as a hardware-accelerated window draws it
		pen.draw(new Canvas(Bitmap.createBitmap(pen.getWidth(), pen.getHeight(), Bitmap.Config.ARGB_8888)));
		runUntil(() -> pen.catchmain == 3);
		// This tap on the pen comes before the desk hit and must not catch it.
		tap(pen.penX + pen.penW / 2, pen.penY + pen.penH / 2);
		runUntil(() -> pen.PenMaxFlag);
		// TouchZone_Locate times re_size_height gives the zone's top in view pixels, and
		// subtracting 1 puts the tap just outside it.
		tap(pen.dispX / 2, (int) (pen.TouchZone_Locate * pen.re_size_height) - 1);
		assertEquals("no catch before the desk hit or above the touch zone as drawn", 1, pen.game_flg);
		assertEquals(FAILURE, resultPixel());
		assertFalse(shadowOf(pen.soundPool).wasResourcePlayed(R.raw.pen_ochiru));
		assertFalse(shadowOf(pen.soundPool).wasResourcePlayed(R.raw.pen_dame));
		tap(0, 0);
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		assertResult(intent, 0, 0, 16);
		Setting setting = SettingTest.open(intent);
		assertFalse(((CheckBox) setting.findViewById(R.id.extra_stage1_check)).isChecked());
		assertEquals(R.drawable.star_frame, SettingTest.resId(((ImageView) setting.findViewById(R.id.star_extra_1)).getDrawable()));
	}

	@Test
	public void stageDecidesPenAndFallSpeed() {
		// Each startStage builds a fresh title, Setting and Game, so the second round here shares
		// nothing with the first.
		startStage(R.id.easy_stage3);
		assertEquals(PEN_EASY, pixel(pen.dispX / 2, pen.penY + pen.penH / 2));
		// penY_speed follows the stage's difficulty: 25 on easy, 40 on normal.
		assertEquals(25, pen.penY_speed);

		startStage(R.id.normal_stage3);
		assertEquals(PEN_NORMAL, pixel(pen.dispX / 2, pen.penY + pen.penH / 2));
		assertEquals(40, pen.penY_speed);
	}

	@Test
	public void backDuringRoundOpensSetting() {
		startStage(R.id.easy_stage1);
		tap(0, 0);
		assertTrue(TitleTest.back(game));
		assertEquals(Setting.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		// Destroying the activity must remove the pending redraw message; a leftover one would
		// keep invalidating a view that is gone.
		round.pause().stop().destroy();
		assertFalse("no redraws once the round is gone", pen.handler.hasMessages(0));
	}

	@Test
	public void resizeImagePlacesAndScales() {
		Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		resizeImage image = new resizeImage(source, 10, 20, 1.5f, 1.5f);
		// Both position and size are scaled: left 10×1.5=15, top 20×1.5=30, right 15+100×1.5=165,
		// bottom 30+50×1.5=105.
		assertEquals(new Rect(15, 30, 165, 105), image.getDst());
		image.setPos(20, 10);
		assertEquals(new Rect(30, 15, 180, 90), image.getDst());
		// setScale multiplies the size on top of the 1.5 factor and leaves the position alone: a
		// width of 100×1.5×2=300 starting at 30 ends at 330.
		image.setScale(2);
		assertEquals(new Rect(30, 15, 330, 165), image.getDst());

		Bitmap out = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		image.draw(new Canvas(out));
		// Right and bottom edges are exclusive: 329,164 is the last red pixel, while 330 and 29
		// stay transparent.
		assertEquals(Color.RED, out.getPixel(30, 15));
		assertEquals(Color.RED, out.getPixel(329, 164));
		assertEquals(0, out.getPixel(330, 100));
		assertEquals(0, out.getPixel(29, 100));
	}
}
