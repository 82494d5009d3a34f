/*
 * Each test builds a fresh GameHost, so the activity, its games client and its media players start
 * anew, and the @After hook destroys that host's surface. A test that needs stored best times
 * writes them to the preference file before the host exists, because MainActivity reads them at
 * start. Assertions compare colours at GameHost's fixed points in the drawn frame, and read the
 * activity's state through its accessors.
 */
package com.norvezo.gamesample;

import static com.norvezo.gamesample.GameHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.gms.games.GamesClient;
import com.norvezo.rubiksarray.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** One test for each job in shared/PROJECT.md, played through touches on the running game. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	private GameHost host;

	/**
	 * Runs even after a failed assertion, so the surface is destroyed at the end of every test.
	 */
	@After
	public void stopDrawing() {
		host.stop();
	}

	@Test
	public void startReadsBestTimesAndGivesTheGameItsRow() throws Exception {
		// Written before the activity starts. The three modes with no entry read as 9999.
		data().edit().putString("score_2", "123").commit();
		host = new GameHost();
		assertArrayEquals(new long[] {9999, 9999, 123, 9999}, host.activity.get_l_score_save());
		// The game row ends at 1740 pixels, the same top the ad row is checked to have.
		assertEquals(1740, host.activity.findViewById(R.id.linearLayout_game).getHeight());
		Resources resources = host.activity.getResources();
		// Every generated resource id must map back to an entry with its field's name.
		for (Class<?> type : R.class.getClasses()) {
			for (Field id : type.getFields()) {
				assertEquals(id.getName(), resources.getResourceEntryName(id.getInt(null)));
			}
		}
	}

	@Test
	public void menuShowsEveryElementAndTheSolvedBoard() throws Exception {
		host = new GameHost();
		assertEquals(0x311B92, host.pixel(600, 300));
		assertEquals(0xC0CA33, host.pixel(SOUND_AT));
		assertEquals(MODE[0], host.pixel(MODE_AT));
		assertEquals(PLAY, host.pixel(PLAY_AT));
		assertEquals(0x6D4C41, host.pixel(QUIT_AT));
		assertEquals(0xFB8C00, host.pixel(HELP_AT));
		assertEquals(SIGN_IN, host.pixel(SIGN_IN_AT));
		// (5, 665) lies inside the box's top-left corner, before the first tile's colour begins.
		assertEquals(BOX, host.pixel(5, 665));
		for (int s = 0; s < 16; s++) {
			assertEquals(solved(4, s), host.pixel(slot(4, s)));
		}
		// Text is found by any single pixel of its colour in the region, not at a fixed point.
		assertTrue("time", shows(0x000000, 450, 520, 630, 605));
		assertTrue("high score", shows(0xFF0000, 250, 440, 830, 505));
	}

	/**
	 * Scans the half-open rectangle from left to right and top to bottom, stopping at the first
	 * match.
	 */
	private boolean shows(int colour, int left, int top, int right, int bottom) {
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				if (host.pixel(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void modeLabelCyclesTheBoardSizes() throws Exception {
		host = new GameHost();
		// These are the tile widths for 4x4 to 10x10 (1080 / n). Because the tap comes last in
		// each pass, step 4 checks that the fourth tap wraps back to 4x4.
		int[] sizes = {270, 180, 135, 108};
		for (int step = 0; step <= 4; step++) {
			int size = sizes[step % 4];
			assertEquals(MODE[step % 4], host.pixel(MODE_AT));
			// The first tile's centre is red in every size. x = size is just past its right edge
			// and shows the box, e.g. x = 270 on 4x4.
			assertEquals(RED, host.pixel(size / 2, 660 + size / 2));
			assertEquals("the gap after the first tile", BOX, host.pixel(size, 660 + size / 2));
			host.tap(MODE_AT);
		}
	}

	@Test
	public void soundIconSwitchesTheMoveSound() throws Exception {
		host = new GameHost();
		// While muted, the icon turns grey and a mode tap leaves the first player, the move sound,
		// silent.
		host.tap(SOUND_AT);
		assertEquals(0x9E9E9E, host.pixel(SOUND_AT));
		host.tap(MODE_AT);
		assertFalse(host.players.get(0).isPlaying());
		// Unmuting plays the sound at once. The 200 ms media length from GameHost lets it stop
		// after the looper idles a second, and the next mode tap plays it again.
		host.tap(SOUND_AT);
		assertEquals(0xC0CA33, host.pixel(SOUND_AT));
		assertTrue(host.players.get(0).isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(host.players.get(0).isPlaying());
		host.tap(MODE_AT);
		assertTrue(host.players.get(0).isPlaying());
	}

	@Test
	public void helpShowsAndHidesItsText() throws Exception {
		host = new GameHost();
		host.tap(HELP_AT);
		// (135, 1300) is in the 4x4 board's bottom-left quarter, which the help text covers until
		// help is tapped again.
		assertEquals(HELP_TEXT, host.pixel(135, 1300));
		assertEquals("no sign-out while signed out", HELP_TEXT, host.pixel(SIGN_OUT_AT));
		host.tap(HELP_AT);
		assertEquals(BLUE, host.pixel(135, 1300));
	}

	@Test
	public void roundShufflesSwapsAndEndsWithItsBanner() throws Exception {
		host = new GameHost();
		host.tap(PLAY_AT);
		assertEquals("menu buttons hidden", BACKGROUND, host.pixel(PLAY_AT));
		int[] shuffled = host.colours(4);
		// Finds the first slot whose colour differs from slot 0, so the drag makes a visible swap.
		int other = 1;
		while (shuffled[other] == shuffled[0]) {
			other++;
		}
		host.press(slot(4, 0));
		host.drag(slot(4, other));
		host.read();
		assertEquals("swapped", shuffled[other], host.pixel(slot(4, 0)));
		// The second player GameView made is the one checked for the swap sound.
		assertTrue("swap sound", host.players.get(1).isPlaying());
		// The test relies on the shuffled board still being unsolved after one swap, so the
		// release shows the failure banner.
		host.lift();
		assertEquals(FAIL, host.pixel(BANNER_AT));
		host.awaitMenu();

		host.tap(PLAY_AT);
		// solve leaves the finger down; only the release ends the round and shows the success
		// banner.
		host.solve(4);
		host.lift();
		assertEquals(SUCCESS, host.pixel(BANNER_AT));
	}

	@Test
	public void successLowersTheBestTimeAndKeepsIt() throws Exception {
		host = new GameHost();
		host.tap(PLAY_AT);
		host.solve(4);
		Thread.sleep(300);
		host.lift();
		// A mode tap while the banner shows must leave the mode at 4x4.
		host.tap(MODE_AT);
		host.awaitMenu();
		assertEquals("the banner keeps its mode", MODE[0], host.pixel(MODE_AT));
		long best = host.activity.get_l_score_save()[0];
		assertTrue("best " + best, best >= 1 && best < 9999);
		// The best is stored as a decimal string under score_0, the 4x4 key.
		assertEquals(best + "", data().getString("score_0", null));

		// A press and release with no swap ends a failed round, and the stored best must stay the
		// same.
		host.tap(PLAY_AT);
		host.press(slot(4, 0));
		Thread.sleep(300);
		host.lift();
		host.awaitMenu();
		assertEquals("a failed round keeps the best", best + "", data().getString("score_0", null));

		host.stop();
		// A new host reads the preference file at start, so this shows the best survives a
		// restart.
		host = new GameHost();
		assertEquals(best, host.activity.get_l_score_save()[0]);
	}

	@Test
	public void signInShowsTheScoresButtonOnlyOnSuccess() throws Exception {
		host = new GameHost();
		// A cancelled sign-in keeps the sign-in button. RESULT_OK turns the same spot into the
		// scores button and connects the client.
		host.signIn(Activity.RESULT_CANCELED);
		assertEquals(SIGN_IN, host.pixel(SIGN_IN_AT));
		host.signIn(Activity.RESULT_OK);
		assertEquals(SCORES, host.pixel(SIGN_IN_AT));
		assertTrue(host.activity.isSignedIn());
	}

	@Test
	public void helpOffersSignOutWhileSignedIn() throws Exception {
		host = new GameHost();
		host.signIn(Activity.RESULT_OK);
		host.tap(HELP_AT);
		assertEquals(SIGN_OUT, host.pixel(SIGN_OUT_AT));
		host.tap(SIGN_OUT_AT);
		assertFalse(host.activity.isSignedIn());
		assertEquals(SIGN_IN, host.pixel(SIGN_IN_AT));
	}

	@Test
	public void leaderboardsAndAchievementsOpenOnlyWhenSignedIn() throws Exception {
		host = new GameHost();
		// Only the first tap's sign-in intent is taken and left unanswered. The final peek shows
		// that neither the second tap nor the two buttons started anything else.
		host.tap(SIGN_IN_AT);
		Intent signIn = shadowOf(host.activity).getNextStartedActivityForResult().intent;
		host.tap(SIGN_IN_AT);
		host.tap(LEADERBOARDS_AT);
		// While signed out, each button shows an alert with its not-available message.
		assertEquals(host.activity.getString(R.string.leaderboards_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		host.tap(ACHIEVEMENTS_AT);
		assertEquals(host.activity.getString(R.string.achievements_not_available),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(host.activity).peekNextStartedActivityForResult());

		// The late answer still signs in, since onActivityResult checks only the request code.
		shadowOf(host.activity).receiveResult(signIn, Activity.RESULT_OK, null);
		host.tap(LEADERBOARDS_AT);
		Intent leaderboards = shadowOf(host.activity).getNextStartedActivityForResult().intent;
		assertEquals(GamesClient.ACTION_LEADERBOARDS, leaderboards.getAction());
		// With no stored times, each board's leaderboard extra is 9999, so the default bests had
		// been submitted by the time the screen opened.
		for (int id : new int[] {R.string.leaderboard_mode__4x4, R.string.leaderboard_mode__10x10}) {
			assertEquals(9999, leaderboards.getLongExtra(host.activity.getString(id), 0));
		}
		host.tap(ACHIEVEMENTS_AT);
		Intent achievements = shadowOf(host.activity).getNextStartedActivityForResult().intent;
		// No round has ended, so nothing is unlocked.
		assertEquals(new ArrayList<String>(), achievements.getStringArrayListExtra(GamesClient.EXTRA_UNLOCKED));
	}

	@Test
	public void quitEndsTheProgram() throws Exception {
		host = new GameHost();
		// The temporary security manager allows every permission but turns System.exit into a
		// SecurityException carrying the status. That lets the quit tap's exit code be checked
		// without ending the test JVM. The previous manager comes back in finally.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			host.tap(QUIT_AT);
			fail("Quit did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void adRowHoldsATestBanner() throws Exception {
		host = new GameHost();
		LinearLayout row = host.activity.findViewById(R.id.linearLayout_admob);
		AdView ad = (AdView) row.getChildAt(0);
		// The ad row starts where the game row ends. 960x150 is the 320x50 banner at density 3.
		assertEquals(1740, row.getTop());
		assertEquals(Arrays.asList(960, 150), Arrays.asList(ad.getWidth(), ad.getHeight()));
		assertEquals(host.activity.getString(R.string.admob_id), ad.getAdUnitId());
		assertTrue(ad.getAdRequest().getTestDevices().contains(AdRequest.TEST_EMULATOR));
	}
}
