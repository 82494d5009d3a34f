/*
 * Stand-in for the Google Play Games client, which no registry here serves. It is not the real
 * service: it signs the player in and out on this device, keeps the achievements unlocked and the
 * scores submitted, and hands out intents for the sign-in, achievements and leaderboards screens
 * that carry what it keeps.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.ArrayList;

public class GamesClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	/** Achievements intent: the ids of the unlocked achievements, in the order of unlocking. */
	public static final String EXTRA_UNLOCKED = "unlocked";

	private boolean connected;
	private final ArrayList<String> unlocked = new ArrayList<String>();
	/** Leaderboards intent: one long extra per leaderboard id, its last submitted score. */
	private final Intent leaderboards = new Intent(ACTION_LEADERBOARDS);

	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN);
	}

	/**
	 * Connects at once, so isConnected is true as soon as this returns; the Play Games client's
	 * connect is asynchronous and reports through its connection callbacks.
	 */
	public void connect() {
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	public void signOut() {
		connected = false;
	}

	public void unlockAchievement(String id) {
		if (!unlocked.contains(id)) {
			unlocked.add(id);
		}
	}

	public void submitScore(String leaderboardId, long score) {
		leaderboards.putExtra(leaderboardId, score);
	}

	public Intent getAchievementsIntent() {
		return new Intent(ACTION_ACHIEVEMENTS).putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<String>(unlocked));
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent(leaderboards);
	}
}
