/*
 * Hosts the game in a fullscreen portrait window. It lays out a GameView above an ad banner and
 * keeps four saved scores in private SharedPreferences. It gives the screen size and a fixed
 * 1080x1920 design size to the sprites, which use them for scaling. Sign-in callbacks keep a flag
 * up to date, and achievement and leaderboard calls reach the games client only while signed in.
 * onCreate reads the display size before set_full_layout, because the GameView and the game area
 * height depend on it.
 */
package com.norvezo.gamesample;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.norvezo.rubiksarray.R;

public class MainActivity extends BaseGameActivity{
	private final String PREFERENCE_NAME = "data";
	SharedPreferences sharedPreferences;
	private AdView adView;
	GameView gv;
	/**
	 * Design resolution in which all sprite positions and sizes are given.
	 */
	private int i_build_Width = 1080;//依照手机解析为标准,固定解析度,不需改变
	private int i_build_Height = 1920;
	private int i_screen_Width;// phone's width
	private int i_screen_Height;// phone's height
	/**
	 * Height of the game area in design units, scaled to pixels in set_full_layout.
	 */
	private int i_gameview_Y = 1740;//GameView's y size
	private final int i_score_save_count = 4;//記錄得分次數
	/**
	 * Entry i is saved under the key "score_" + i.
	 */
	private long[] l_score_save = new long[i_score_save_count];//排行榜記錄得分次數
	private boolean b_SignIn;//Google登入狀態
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager wManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wManager.getDefaultDisplay();
		i_screen_Width = display.getWidth();
		i_screen_Height = display.getHeight();
		// The array is filled in place and the same array is returned.
		l_score_save = set_local_score(l_score_save);
		set_full_layout();

	}
	private long[] set_local_score(long[] i_score_arrays) {
		sharedPreferences = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
		for (int i = 0; i < i_score_arrays.length; i++) {
			// A read equal to the empty default becomes "9999"; otherwise the stored text goes to
			// Integer.parseInt, so it must be an int, or a NumberFormatException is thrown.
			i_score_arrays[i] = Integer.parseInt(sharedPreferences.getString("score_" + i, "") == "" ? "9999"
					: sharedPreferences.getString("score_" + i, ""));
		}
		return i_score_arrays;
	}
	private void set_full_layout() {
		gv = new GameView(this);

		adView = new AdView(this, AdSize.BANNER, getString(R.string.admob_id));
		LinearLayout linearLayout_game = this.findViewById(R.id.linearLayout_game);
		LinearLayout linearLayout_admob = this.findViewById(R.id.linearLayout_admob);
		LinearLayout.LayoutParams params_game = (LinearLayout.LayoutParams) linearLayout_game.getLayoutParams();
		// Example: screen height 1280 gives 1740*1280/1920 = 1160 pixels for the game area.
		params_game.height = i_gameview_Y * i_screen_Height/ i_build_Height; 		
		linearLayout_game.addView(gv);
		linearLayout_admob.addView(adView);
		
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);//模擬
		adView.loadAd(adRequest);
	}

	public int get_i_screen_Width() {
		return i_screen_Width;
	}
	public int get_i_screen_Height() {
		return i_screen_Height;
	}

	public int get_i_build_X() {
		return i_build_Width;
	}

	public int get_i_build_Y() {
		return i_build_Height;
	}
	public boolean get_b_SignIn() {
		return b_SignIn;
	}
	public void set_b_SignIn(boolean b_SignIn) {
		this.b_SignIn = b_SignIn;
	}
	public long[] get_l_score_save() {
		return l_score_save;
	}
	public void set_save_score(long[] l_score) {
		// The caller's array is kept, and its length decides how many "score_" keys are written,
		// while set_local_score reads back only four.
		this.l_score_save = l_score;
		//java用此方法取得SharedPreferences資料，只能被相同package name的程式存取
		SharedPreferences mySharedPreferences= getSharedPreferences(PREFERENCE_NAME, 
        Activity.MODE_PRIVATE);
		//實例化DEFAULT SharedPreferences.Editor對象
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		//存入資料
		for (int i = 0; i < l_score_save.length; i++) {
			editor.putString("score_" + i, l_score_save[i] + "");
		}
		//提出儲存
		editor.commit();
	}

	@Override
	public void onSignInFailed() {
		 b_SignIn = false;
	}

	@Override
	public void onSignInSucceeded() {
		b_SignIn = true;
	}
	public void onShowAchievementsRequested() {
		// The achievements screen is started with request code 1, the same code the leaderboards
		// screen uses.
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getAchievementsIntent(),
					1);
		} else {
			showAlert(getString(R.string.achievements_not_available));
		}
	}

	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getAllLeaderboardsIntent(),
					1);
		} else {
			showAlert(getString(R.string.leaderboards_not_available));
		}
	}
	/**
	 * id is a string resource that holds the achievement id; when not signed in, nothing is sent.
	 */
	public void pushAchievements(int id){
		if(isSignedIn()){
			getGamesClient().unlockAchievement(getString(id));
		}
	}
	public void pushLeaderboards(int id,long score){
		if(isSignedIn()){
			getGamesClient().submitScore(getString(id), score);
		}			
	}

}
