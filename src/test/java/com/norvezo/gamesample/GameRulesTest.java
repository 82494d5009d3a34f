/*
 * Each test builds its own GameHost, and the @After hook destroys the last one built.
 * unlockedWithBest replaces the host between runs so each run starts from the best it writes. The
 * solved case comes from GameHost.solve, and the failing case is one swap away from it.
 */
package com.norvezo.gamesample;

import static com.norvezo.gamesample.GameHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;
import com.norvezo.rubiksarray.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the jobs rest on: the shuffle, the solved check, the achievement thresholds. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private GameHost host;

	@After
	public void stopDrawing() {
		host.stop();
	}

	@Test
	public void eachBoardSizeShufflesEverySlotOnceAndChecksItsQuarters() throws Exception {
		host = new GameHost();
		// n takes the values 4, 6, 8 and 10; the mode tap at the end of each pass steps to the
		// next board size.
		for (int n = 4; n <= 10; n += 2) {
			host.tap(PLAY_AT);
			int[] count = new int[4];
			for (int colour : host.colours(n)) {
				count[Arrays.asList(RED, GREEN, BLUE, WHITE).indexOf(colour)]++;
			}
			// Each colour fills a quarter of the board: 4 tiles on 4x4, 25 on 10x10.
			assertArrayEquals(new int[] {n * n / 4, n * n / 4, n * n / 4, n * n / 4}, count);
			host.solve(n);
			host.lift();
			assertEquals(n + "x" + n + " solved", SUCCESS, host.pixel(BANNER_AT));
			host.awaitMenu();

			host.tap(PLAY_AT);
			// The held tile rests where its colour belongs. Dragging it to the opposite corner
			// swaps it with a tile of another colour: red goes to the last slot in the white
			// quarter, any other colour to slot 0 in the red quarter.
			int held = solved(n, host.solve(n));
			host.drag(slot(n, held == RED ? n * n - 1 : 0));
			host.lift();
			assertEquals(n + "x" + n + " one swap from solved", FAIL, host.pixel(BANNER_AT));
			host.awaitMenu();
			host.tap(MODE_AT);
		}
	}

	@Test
	public void leavingTheBoxEndsTheRound() throws Exception {
		host = new GameHost();
		host.tap(PLAY_AT);
		host.solve(4);
		// (540, 600) is above the box's top edge at 660, so leaving the box ends the round with no
		// release; the board was solved, so the banner shows success.
		host.drag(new int[] {540, 600});
		host.read();
		assertEquals(SUCCESS, host.pixel(BANNER_AT));
	}

	@Test
	public void roundEndUnlocksTheAchievementsUnderTheBest() throws Exception {
		// A best of 250 unlocks f to c on 6x6, and 249 also unlocks b. Both lists are in unlocking
		// order.
		assertEquals(ids(R.string.achievement_f_6x6, R.string.achievement_e_6x6, R.string.achievement_d_6x6,
				R.string.achievement_c_6x6), unlockedWithBest("250"));
		assertEquals(ids(R.string.achievement_f_6x6, R.string.achievement_e_6x6, R.string.achievement_d_6x6,
				R.string.achievement_c_6x6, R.string.achievement_b_6x6), unlockedWithBest("249"));
	}

	private static List<String> ids(int... names) {
		List<String> ids = new ArrayList<String>();
		for (int name : names) {
			ids.add(RuntimeEnvironment.getApplication().getString(name));
		}
		return ids;
	}

	/** Plays a failed 6x6 round while signed in, with the best given, and opens the achievements. */
	private List<String> unlockedWithBest(String best) throws Exception {
		// The earlier host is destroyed here, because the @After hook stops only the last one.
		if (host != null) {
			host.stop();
		}
		// score_1 is the 6x6 best, read when the host starts; the mode tap below moves from 4x4 to
		// 6x6.
		data().edit().putString("score_1", best).commit();
		host = new GameHost();
		host.signIn(Activity.RESULT_OK);
		host.tap(MODE_AT);
		host.tap(PLAY_AT);
		host.press(slot(6, 0));
		// A press and release with no drag ends a failed round, which still unlocks achievements
		// by the stored best.
		host.lift();
		host.awaitMenu();
		host.tap(SIGN_IN_AT);
		host.tap(ACHIEVEMENTS_AT);
		return shadowOf(host.activity).getNextStartedActivityForResult().intent
				.getStringArrayListExtra(GamesClient.EXTRA_UNLOCKED);
	}
}
