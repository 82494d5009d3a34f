/*
 * Subclasses get one games client per activity and reach it only through these helpers. The client
 * counts as connected only after a RESULT_OK answer to the request that beginUserInitiatedSignIn
 * starts. isSignedIn reports that connected state until signOut clears it.
 */
package com.norvezo.gamesample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * Holds the games client for its activity. The user's sign-in runs through the client's sign-in
 * screen; its result arrives in onActivityResult and is reported through onSignInSucceeded or
 * onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity {
	private static final int RC_SIGN_IN = 9001;
	private final GamesClient gamesClient = new GamesClient();

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	protected GamesClient getGamesClient() {
		return gamesClient;
	}

	protected boolean isSignedIn() {
		return gamesClient.isConnected();
	}

	protected void beginUserInitiatedSignIn() {
		startActivityForResult(gamesClient.getSignInIntent(), RC_SIGN_IN);
	}

	protected void signOut() {
		gamesClient.signOut();
	}

	protected void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of other requests are left alone here, so a subclass can start its own
		// activities for result under other request codes.
		if (requestCode != RC_SIGN_IN) {
			return;
		}
		if (resultCode == RESULT_OK) {
			// The client is connected before the callback runs, so isSignedIn is already true
			// inside onSignInSucceeded.
			gamesClient.connect();
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}
}
