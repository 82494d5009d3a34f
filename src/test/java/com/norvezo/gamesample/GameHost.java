/*
 * Drives the game from the tests. The constructor has every media player record itself, then
 * starts MainActivity and waits for a first frame through the surface shadow. After that, tap,
 * press, drag and lift send touches straight to the game view, and read replaces the frame that
 * pixel looks into. Each read blocks until GameView posts new frames, so a reading taken after a
 * touch sees a frame drawn after it. solve only works while slot and solved match GameView's
 * column-first layout of an n by n box whose top edge is at y = 660.
 */
package com.norvezo.gamesample;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part on the test side: starts MainActivity as the phone would (the media for the
 * move sound, a surface for GameView), touches the game view and reads the frames it draws.
 */
class GameHost {
	// Colours of the placeholder art, and a point inside each control where GameView draws it.
	static final int RED = 0xE53935, GREEN = 0x43A047, BLUE = 0x1E88E5, WHITE = 0xFFFFFF, BOX = 0x263238;
	static final int BACKGROUND = 0xE8EEF4, PLAY = 0x00897B, HELP_TEXT = 0xFFF8E1, SIGN_IN = 0x3949AB,
			SCORES = 0x8E24AA, SIGN_OUT = 0x546E7A, SUCCESS = 0x2E7D32, FAIL = 0xB71C1C;
	/**
	 * Label colours for each board size, in the order the mode button cycles them: 4x4, 6x6, 8x8,
	 * 10x10.
	 */
	static final int[] MODE = {0xFFEB3B, 0x4DD0E1, 0xF48FB1, 0xAED581};
	/**
	 * Points are in pixels of the game view, whose frame is read as a whole.
	 */
	static final int[] SOUND_AT = {928, 14}, SIGN_IN_AT = {762, 14}, MODE_AT = {40, 247}, HELP_AT = {28, 395},
			PLAY_AT = {20, 531}, QUIT_AT = {712, 519}, SIGN_OUT_AT = {110, 1430}, LEADERBOARDS_AT = {310, 840},
			ACHIEVEMENTS_AT = {590, 840}, BANNER_AT = {10, 830};

	final MainActivity activity;
	final ShadowGameSurface.Holder surface;
	/** The players GameView creates, in order: the first is mp3_Move. */
	final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	/** The pixels of the last frame read, row by row. */
	int[] frame;

	GameHost() throws InterruptedException {
		// Every media source gets a length of 200 ms and no preparation delay, so a started sound
		// stops once the looper is advanced past it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// The listener is set before the activity is built, so the list holds every player
		// GameView makes, in creation order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what setup left queued on the main looper before the surface is looked up and the
		// first frame awaited.
		shadowOf(Looper.getMainLooper()).idle();
		surface = ShadowGameSurface.of(activity.gv);
		read();
	}

	void touch(int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.gv.onTouchEvent(event);
		event.recycle();
	}

	/** Taps the point and reads the frame drawn after it. */
	void tap(int[] at) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		touch(MotionEvent.ACTION_UP, at[0], at[1]);
		read();
	}

	/** Reads a frame drawn after this call. */
	void read() throws InterruptedException {
		frame = surface.nextFrame();
	}

	int pixel(int[] at) {
		return pixel(at[0], at[1]);
	}

	int pixel(int x, int y) {
		// The frame is row-major with the view's width as the stride. The alpha byte is masked off
		// so the result compares with the 0xRRGGBB constants. With the view 1080 wide, as slot
		// assumes, (5, 665) is index 665 * 1080 + 5 = 718205.
		return frame[y * activity.gv.getWidth() + x] & 0xFFFFFF;
	}

	/** Slot i*n+j is column i, row j of the box, as GameView lays the tiles out. */
	static int[] slot(int n, int s) {
		// Tiles are 1080 / n wide and the centre of the slot is returned. For n = 4 the size is
		// 270, so slot 5 (column 1, row 1) is at (405, 1065).
		int size = 1080 / n;
		return new int[] {s / n * size + size / 2, 660 + s % n * size + size / 2};
	}

	/** The colour each slot shows in solved order. */
	static int solved(int n, int s) {
		// Quarters are split by integer halves. For n = 4, slot 6 is column 1, row 2, so it is
		// left but not top, which gives BLUE.
		boolean left = s / n < n / 2, top = s % n < n / 2;
		return top ? (left ? RED : GREEN) : (left ? BLUE : WHITE);
	}

	int[] colours(int n) {
		int[] colour = new int[n * n];
		for (int s = 0; s < colour.length; s++) {
			colour[s] = pixel(slot(n, s));
		}
		return colour;
	}

	/**
	 * Presses the tile in slot 0 and drags it over others until the board is in solved order;
	 * the finger stays down. Returns the slot the held tile rests on.
	 */
	int solve(int n) throws InterruptedException {
		// hole is the slot under the held tile. colour mirrors the board as the drags should leave
		// it, and its entry at hole is stale while the tile is held.
		int[] colour = colours(n);
		int hole = 0, held = colour[0];
		press(slot(n, 0));
		while (true) {
			// When the held tile already belongs at the hole, the hole moves to a misplaced slot
			// that wants another colour, which opens the next cycle. Otherwise the first misplaced
			// tile of the wanted colour is pulled into the hole.
			int want = solved(n, hole), from = -1;
			for (int s = 0; s < colour.length && from < 0; s++) {
				boolean misplaced = s != hole && colour[s] != solved(n, s);
				if (misplaced && (want == held ? solved(n, s) != held : colour[s] == want)) {
					from = s;
				}
			}
			if (from < 0) {
				// Only this final read waits for a frame; the drags before it change the game
				// state without waiting for a frame each.
				read();
				return hole;
			}
			drag(slot(n, from));
			// The tile passed over lands in the old hole, so the local copy tracks the board
			// without reading the screen.
			colour[hole] = colour[from];
			hole = from;
		}
	}

	void press(int[] at) {
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
	}

	void drag(int[] to) {
		touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
	}

	void lift() throws InterruptedException {
		// The release is sent at (0, 0), whatever the finger's last position was.
		touch(MotionEvent.ACTION_UP, 0, 0);
		read();
	}

	/** Waits until the result banner has closed and the menu shows again. */
	void awaitMenu() throws InterruptedException {
		// Polls frames for up to six seconds until the PLAY button's colour is back; each read
		// itself waits for a new frame.
		long end = System.currentTimeMillis() + 6000;
		while (pixel(PLAY_AT) != PLAY) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the result banner did not close");
			}
			read();
		}
	}

	/** Taps sign-in and answers the sign-in screen with the result given. */
	void signIn(int result) throws InterruptedException {
		tap(SIGN_IN_AT);
		ShadowActivity shadow = shadowOf(activity);
		// Takes the started sign-in intent off the shadow's queue and answers it with the given
		// code. The answer reaches onActivityResult under the request code it was started with.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, result, null);
		read();
	}

	/** The preference file MainActivity keeps the best times in. */
	static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	void stop() {
		// Sends surfaceDestroyed to GameView's callbacks. Tests call it after each run and before
		// building another host.
		surface.destroy();
	}
}
