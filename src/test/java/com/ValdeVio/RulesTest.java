/*
 * Unit checks of the plain rule classes behind a round, called directly without Robolectric. The
 * PenMove and Blink cases rely on state kept between calls on one instance, so their call order
 * matters.
 */
package com.ValdeVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules under a round: catch ranks, the pen's slide, bounce and spin, and the start text's blink. */
public class RulesTest {

	@Test
	public void catchRankByDistanceFromPenCentre() {
		Touch touch = new Touch();
		// Only the last argument changes: 130 still ranks 3, 131 drops to 2, and 161 to 0.
		assertEquals(3, touch.CatchRank(100, 100, 60, 30, 100, 130));
		assertEquals(2, touch.CatchRank(100, 100, 60, 30, 100, 131));
		assertEquals(2, touch.CatchRank(100, 100, 60, 30, 136, 148));
		assertEquals(0, touch.CatchRank(100, 100, 60, 30, 100, 161));
	}

	@Test
	public void penTurnsAtTheMarginsAndKeepsItsWayBetween() {
		PenMove move = new PenMove();
		// Direction is kept in the instance: a middle position repeats the last direction, 39
		// turns the pen to +1, and 257 turns it to -1.
		assertEquals(-1, move.PenWidthMove(150, 24, 320, 20));
		assertEquals(1, move.PenWidthMove(39, 24, 320, 20));
		assertEquals(1, move.PenWidthMove(150, 24, 320, 20));
		assertEquals(-1, move.PenWidthMove(257, 24, 320, 20));
		assertEquals(-1, move.PenWidthMove(150, 24, 320, 20));
	}

	@Test
	public void shotCountRisesEachTimeThePenCrossesTheMiddle() {
		PenMove move = new PenMove();
		// The count starts at 1. Moving from 90 to 148 keeps it, and 149 is the first value that
		// counts a crossing.
		assertEquals(1, move.PenWidthMoveCnt(100, 24, 320, 0));
		assertEquals(1, move.PenWidthMoveCnt(90, 24, 320, 1));
		assertEquals(1, move.PenWidthMoveCnt(148, 24, 320, 1));
		assertEquals(2, move.PenWidthMoveCnt(149, 24, 320, 1));
	}

	@Test
	public void spinFollowsSideSpeedAndSnapsToZero() {
		PenMove move = new PenMove();
		// Side speed 3 turns by 10 and 4 by 30, mirrored for negative speeds; from 350 or -350 the
		// angle snaps to 0.
		assertEquals(10, move.PenRot(0, 3));
		assertEquals(30, move.PenRot(0, 4));
		assertEquals(-10, move.PenRot(0, -3));
		assertEquals(-30, move.PenRot(0, -4));
		assertEquals(0, move.PenRot(350, 4));
		assertEquals(0, move.PenRot(-350, -1));
	}

	@Test
	public void bounceSpeedsStayInTheirRanges() {
		PenMove move = new PenMove();
		// Random speeds are drawn 500 times; extra speeds skip the band from -10 to 9.
		for (int i = 0; i < 500; i++) {
			int side = move.BoundMoveX(100, 40, 480, 300, -10);
			assertTrue(side >= -4 && side <= 11);
			int extra = move.extrapenmove(5);
			assertTrue(extra >= -25 && extra <= -11 || extra >= 10 && extra <= 24);
		}
		// At 0, speed 5 becomes -5; at 440, -5 becomes 5; at 200 the speed is kept.
		assertEquals(-5, move.changeMoveX(0, 480, 5, 40));
		assertEquals(5, move.changeMoveX(200, 480, 5, 40));
		assertEquals(5, move.changeMoveX(440, 480, -5, 40));
	}

	@Test
	public void startTextBlinksVisibleThenHiddenThenRestarts() {
		Blink blink = new Blink();
		StringBuilder frames = new StringBuilder();
		// 71 frames: the first visible run is 16 frames and the second 17, each hidden run is 18
		// frames, and each ends with a single 2.
		for (int frame = 0; frame < 35 + 36; frame++) {
			frames.append(blink.BlinkMain(17, 34, 0));
		}
		String hidden = "1".repeat(18) + "2";
		assertEquals("0".repeat(16) + hidden + "0".repeat(17) + hidden, frames.toString());
	}
}
