/*
 * Runs a tile-sorting puzzle game on a SurfaceView. A background thread redraws the screen in a
 * loop, while onTouchEvent on the UI thread handles the menu buttons and the drag that moves
 * tiles. Four square grids (4x4, 6x6, 8x8, 10x10) start with one color per quadrant. Play shuffles
 * the current mode's grid; the player then holds one tile and drags it, and each tile the finger
 * crosses swaps places with the held one. Lifting the finger, or dragging off the board, ends the
 * round and Puzzle_test decides success. Timer_tick runs once per frame: it counts the round in
 * tenths of a second, shows the result for a fixed number of ticks, then records the best time and
 * reports scores and achievements through the host activity.
 */
package com.norvezo.gamesample;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvezo.rubiksarray.R;

import java.util.Calendar;

/**
 * Implements SurfaceHolder.Callback to start and stop its own drawing thread, and Runnable so that
 * thread's body is run(). The drawing thread reads the game flags and grids in dodraw and
 * Timer_tick, and onTouchEvent changes them on the UI thread; only himi is volatile.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback,
                                                     Runnable {
    /**
     * Host activity: supplies screen and build sizes for coordinate scaling, sign-in state, saved
     * best times, and the leaderboard and achievement calls.
     */
    private MainActivity father;

    // Drawing thread and surface
    private Thread th;
    /**
     * Holder of this view's surface; draw() locks and posts its canvas each frame.
     */
    private SurfaceHolder sfh;
    /**
     * Canvas locked for the frame in progress, used between lockCanvas and unlockCanvasAndPost in
     * draw().
     */
    private Canvas canvas;
    /**
     * Loop flag for run(): set in surfaceCreated, cleared in surfaceDestroyed. Volatile so the
     * drawing thread sees the change and leaves its loop.
     */
    private volatile boolean himi;

    // Puzzle
    private EasyLoadBitmap ELB_BoxBackground;
    /**
     * Array index [i, j] of the tile being dragged, not its slot location; the two differ once
     * Puzzle_new has swapped slots. dodraw reads it every frame, so it has to stay within the
     * current mode's grid.
     */
    private int[] i_touch_Puzzle = new int[2];
    /**
     * Elapsed round time in tenths of a second, counted by Timer_tick.
     */
    private int i_time_ms = 0;
    /**
     * Best time per mode in tenths of a second, indexed like i_GameMode. The constructor replaces
     * this array with the one the activity returns.
     */
    private long[] l_HighScore = new long[4];

    // Timer
    private int i_time_back_ms;
    /**
     * Millisecond-within-second readings from the previous and the current frame; Timer_tick
     * compares their hundreds digits to find each 100 ms boundary.
     */
    private int i_time_now_ms;

    // Device canvas
    private EasyLoadBitmap ELB_background;
    /**
     * Menu bitmaps; onTouchEvent tests touches against their get_rect() hit boxes.
     */
    private EasyLoadBitmap ELB_play;
    private EasyLoadBitmap ELB_quit;
    private EasyLoadBitmap ELB_title;
    private EasyLoadBitmap ELB_help;
    /**
     * Index 0 is the muted icon and index 1 the sound-on icon, chosen by b_sound.
     */
    private EasyLoadBitmap[] ELB_sound = new EasyLoadBitmap[2];
    /**
     * One label per game mode, indexed by i_GameMode; touching it cycles the mode.
     */
    private EasyLoadBitmap[] ELB_mode = new EasyLoadBitmap[4];
    private EasyLoadBitmap ELB_helptext;
    private EasyLoadBitmap ELB_signin;
    private EasyLoadBitmap ELB_signout;
    private EasyLoadBitmap ELB_Show_AL;
    private EasyLoadBitmap ELB_Leadersboard;
    private EasyLoadBitmap ELB_achievements;
    /**
     * Number of tenth-second ticks the result banner stays up, about two seconds.
     */
    private final int i_ShowTimeEnd = 20;
    /**
     * Result banners: index 0 for fail, 1 for success, selected by i_ShowFinal.
     */
    private EasyLoadBitmap[] ELB_ShowFinal = new EasyLoadBitmap[2];

    // Touch location
    private int i_touch_location_x, i_touch_location_y;

    // Sound
    private boolean b_sound = true;
    /**
     * Eleven players of the same sound. Puzzle_change starts the first one not already playing, so
     * quick successive swaps can sound over each other; if all eleven are busy, that swap makes no
     * sound.
     */
    private MediaPlayer mp3_Move;
    private MediaPlayer mp3_Move_1;
    private MediaPlayer mp3_Move_2;
    private MediaPlayer mp3_Move_3;
    private MediaPlayer mp3_Move_4;
    private MediaPlayer mp3_Move_5;
    private MediaPlayer mp3_Move_6;
    private MediaPlayer mp3_Move_7;
    private MediaPlayer mp3_Move_8;
    private MediaPlayer mp3_Move_9;
    private MediaPlayer mp3_Move_10;

    // Game mode
    private int i_GameMode = 0;//0:4x4, 1:6x6, 2:8x8, 3:10x10
    // Ready and Game start and Show final
    private boolean b_GameStart = false;
    /**
     * b_Ready means a round has been shuffled and the menu buttons are hidden. b_ShowHelpText and
     * b_Show_AL control the help page and the leaderboard/achievement panel, and the touch handler
     * keeps them from both being open. b_ShowFinal means the result banner is up and Timer_tick is
     * counting it down. b_GameStart above is true only while a tile is held, and it is what makes
     * the round clock run.
     */
    private boolean b_Ready, b_ShowHelpText, b_ShowFinal, b_Show_AL;
    /**
     * i_ShowTime counts banner ticks up to i_ShowTimeEnd.
     */
    private int i_ShowTime, i_ShowFinal; // 0:fail, 1: success

    // The type of Puzzle
    private Puzzle[][][] Puzzle = new Puzzle[4][][];

    /**
     * Registers the surface callbacks and loads everything before the surface exists. l_HighScore
     * is assigned before any frame, since dodraw prints it. init() builds all four grids here, so
     * a later mode change needs no loading.
     */
    public GameView(MainActivity fa) {
        super(fa);
        // Set surface
        father = fa;
        this.setKeepScreenOn(true);
        sfh = this.getHolder();
        sfh.addCallback(this);
        this.setLongClickable(true);
        Log.e("Himi", "MySurfaceViewAnimation");
        // set high score
        l_HighScore = father.get_l_score_save();
        init();
        // sound init
        mp3_Move = MediaPlayer.create(fa, R.raw.move);
        // Extra copies of the move sound, used by Puzzle_change for overlapping playback.
        mp3_Move_1 = MediaPlayer.create(fa, R.raw.move);
        mp3_Move_2 = MediaPlayer.create(fa, R.raw.move);
        mp3_Move_3 = MediaPlayer.create(fa, R.raw.move);
        mp3_Move_4 = MediaPlayer.create(fa, R.raw.move);
        mp3_Move_5 = MediaPlayer.create(fa, R.raw.move);
        mp3_Move_6 = MediaPlayer.create(fa, R.raw.move);
        mp3_Move_7 = MediaPlayer.create(fa, R.raw.move);
        mp3_Move_8 = MediaPlayer.create(fa, R.raw.move);
        mp3_Move_9 = MediaPlayer.create(fa, R.raw.move);
        mp3_Move_10 = MediaPlayer.create(fa, R.raw.move);
    }

    /**
     * Renders one frame. Timer_tick runs first, so the clock and any end-of-banner reset apply to
     * the frame being drawn. Layers are painted in order, later over earlier: background, title,
     * icons, menu buttons, timer text, board, tiles, the held tile, then the overlays.
     */
    private void dodraw() {
        Timer_tick();
        canvas.drawColor(Color.WHITE);
        ELB_background.draw(canvas,0,0,null);
        ELB_title.draw(canvas,0, 0, null);
        ELB_sound[(b_sound ? 1 : 0)].draw(canvas,918, 4, null);
        ELB_mode[i_GameMode].draw(canvas,30, 237, null);
        // Menu buttons are hidden while a round is ready or its result is shown. The play, quit
        // and sign-in touches in onTouchEvent check the same two flags.
        if(!b_Ready && !b_ShowFinal) {
            ELB_play.draw(canvas,10, 521, null);
            ELB_quit.draw(canvas,702, 509, null);
            ELB_help.draw(canvas,18, 385, null);
            // The same spot shows the sign-in icon or, once signed in, the icon that toggles the
            // leaderboard and achievement panel.
            if(father.get_b_SignIn()){
                ELB_Show_AL.draw(canvas,752, 4, null);
            }else{
                ELB_signin.draw(canvas,752, 4, null);
            }
        }
        // Text size is scaled from build units to the real screen by screen height over build
        // height. For example, a 960-pixel screen height and a build height of 1920 give a size of
        // 50 here.
        Paint p_text = new Paint();
        p_text.setTextSize(father.get_i_screen_Height() * 100 / father.get_i_build_Y());
        p_text.setTextAlign(Paint.Align.CENTER);
        p_text.setColor(Color.BLACK);
        // The time is shown as tenths split into seconds and one decimal: an i_time_ms of 123
        // prints 12.3.
        canvas.drawText((i_time_ms / 10) + "." + (i_time_ms % 10), father.get_i_screen_Width() / 2, father.get_i_screen_Height()*600/father.get_i_build_Y(), p_text);
        p_text.setTextSize(father.get_i_screen_Height()*70/father.get_i_build_Y());
        p_text.setColor(Color.RED);
        // Best time for the current mode, printed in the same seconds.tenths form.
        canvas.drawText("High Score:" + (l_HighScore[i_GameMode] / 10) + "." + (l_HighScore[i_GameMode] % 10), father.get_i_screen_Width() / 2, father.get_i_screen_Height()*500/father.get_i_build_Y(), p_text);
        // The board is drawn at y 660, the same offset set_Puzzle_init adds to each tile's y.
        ELB_BoxBackground.draw(canvas,0, 660, null);
        // Draws every tile except the held one. The held tile is drawn afterwards so it sits above
        // the grid.
        for (int i = 0; i < Puzzle[i_GameMode].length; i++) {
            for( int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                if(!Puzzle[i_GameMode][i][j].get_b_touch()) {
                    Puzzle[i_GameMode][i][j].draw(canvas,null);
                }
            }
        }
        // The held tile follows the finger. The touch point is converted from screen to build
        // units and shifted 125 up and to the left. With a 540-wide screen, a build width of 1080
        // and a touch at x 270, the tile is drawn at x 540 − 125 = 415. This index is read even
        // when no tile is held, which is why a mode change resets i_touch_Puzzle.
        if(Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].get_b_touch()){
            Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].draw_Puzzle(canvas, i_touch_location_x * father.get_i_build_X() / father.get_i_screen_Width() - 125, i_touch_location_y * father.get_i_build_Y() / father.get_i_screen_Height() - 125, null);
        }
        // The help page covers the board. The sign-out button is drawn on it only when signed in,
        // matching the sign-out touch check.
        if(b_ShowHelpText){
            ELB_helptext.draw(canvas,0, 670, null);
            if(father.get_b_SignIn()){
                ELB_signout.draw(canvas,100, 1420, null);
            }
        }
        // Leaderboard and achievement buttons are drawn only while the panel is toggled on, and
        // their touch branches also require b_Show_AL.
        if(b_Show_AL){
            ELB_Leadersboard.draw(canvas,300, 830, null);
            ELB_achievements.draw(canvas,580, 830, null);
        }
        if(b_ShowFinal){
            ELB_ShowFinal[i_ShowFinal].draw(canvas, 0, 820, null);
        }
    }

    // Touch event
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer's position is used. It is kept in fields so that dodraw and
        // Puzzle_change can read it. On ACTION_DOWN the button branches below are tried in order
        // and the first match wins, so where hit boxes overlap, the earlier button takes the
        // touch.
        i_touch_location_x = (int) event.getX(0);
        i_touch_location_y = (int) event.getY(0);
        //Down
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //Start Game
            if(ELB_play.get_rect().contains(i_touch_location_x, i_touch_location_y) && !b_Ready && !b_ShowFinal){
                if(b_sound){
                    mp3_Move.start();
                }
                //开始游戏
                i_time_ms = 0;
                // Shuffles whatever arrangement the grid holds now, then marks the round ready.
                // The clock starts only when a tile is picked on a later touch, because this
                // branch returns before the tile check.
                Puzzle_new();
                b_Ready = true;
                b_Show_AL = false;
                b_ShowHelpText = false;
                return true;
            }//Exit Game
            else if(ELB_quit.get_rect().contains(i_touch_location_x, i_touch_location_y) && !b_Ready && !b_ShowFinal) {
                //退出游戏
                System.exit(0);
            }//Sound controller
            else if(ELB_sound[(b_sound ? 1 : 0)].get_rect().contains(i_touch_location_x, i_touch_location_y)){
                // The hit box tested belongs to whichever icon is shown now. The click sound plays
                // only when sound is being turned on.
                b_sound = !b_sound;
                if(b_sound){
                    mp3_Move.start();
                }
                return true;
            }//Sign in Button
            else if(ELB_signin.get_rect().contains(i_touch_location_x, i_touch_location_y) && !b_Ready && !b_ShowFinal && !father.get_b_SignIn()){
                if(b_sound){
                    mp3_Move.start();
                }
                // The flag is set before sign-in begins, so the next frame already shows the panel
                // icon in place of the sign-in icon.
                father.set_b_SignIn(true);
                father.beginUserInitiatedSignIn();
                return true;
            }//Sign out Button
            else if(ELB_signout.get_rect().contains(i_touch_location_x, i_touch_location_y) && !b_Ready && father.get_b_SignIn() && b_ShowHelpText){
                if(b_sound){
                    mp3_Move.start();
                }
                // Sign-out can only be reached while the help page is open, where its button is
                // drawn.
                father.signOut();
                father.set_b_SignIn(false);
                return true;
            }//Show AL
            else if(ELB_Show_AL.get_rect().contains(i_touch_location_x, i_touch_location_y) && !b_Ready && father.get_b_SignIn()){
                // This button is drawn at the same spot as the sign-in button, (752, 4). The two
                // branches are told apart by get_b_SignIn().
                if(b_sound){
                    mp3_Move.start();
                }
                // Toggling the panel closes the help page; the help branch does the reverse, and
                // Play closes both, so the two overlays never show together.
                b_Show_AL = !b_Show_AL;
                b_ShowHelpText = false;
                return true;
            }//Leadersboard Button
            else if(ELB_Leadersboard.get_rect().contains(i_touch_location_x, i_touch_location_y) && !b_Ready && b_Show_AL ){
                if(b_sound){
                    mp3_Move.start();
                }
                // All four stored best times are sent, one per mode's leaderboard id, before the
                // leaderboard screen is opened.
                father.pushLeaderboards(R.string.leaderboard_mode__4x4, l_HighScore[0]);
                father.pushLeaderboards(R.string.leaderboard_mode__6x6, l_HighScore[1]);
                father.pushLeaderboards(R.string.leaderboard_mode__8x8, l_HighScore[2]);
                father.pushLeaderboards(R.string.leaderboard_mode__10x10, l_HighScore[3]);
                father.onShowLeaderboardsRequested();
                return true;
            }//achievements Button
            else if(ELB_achievements.get_rect().contains(i_touch_location_x, i_touch_location_y) && !b_Ready && b_Show_AL){
                if(b_sound){
                    mp3_Move.start();
                }
                father.onShowAchievementsRequested();
                return true;
            }//Help Button
            else if(ELB_help.get_rect().contains(i_touch_location_x, i_touch_location_y) && !b_Ready) {
                //显示教程
                if(b_sound){
                    mp3_Move.start();
                }
                // Opening or closing help hides the panel, the counterpart of the panel toggle.
                b_ShowHelpText = !b_ShowHelpText;
                b_Show_AL = false;
                return true;
            }//Change Game Mode
            else if(ELB_mode[i_GameMode].get_rect().contains(i_touch_location_x, i_touch_location_y) && !b_Ready && !b_ShowFinal) {
                //改变游戏模式
                if(b_sound){
                    mp3_Move.start();
                }
                // Cycles 0 → 1 → 2 → 3 → 0. This branch does not return; the tile check below does
                // nothing because b_Ready is false here.
                i_GameMode = (i_GameMode < 3 ? (i_GameMode + 1) : 0);
                // The last touched index may not exist in the new mode's grid
                i_touch_Puzzle[0] = 0;
                i_touch_Puzzle[1] = 0;
            }//Puzzle Touch
            // Reached when no button branch returned. While a round is ready, the first tile whose
            // hit box contains the touch is picked up: it is flagged as held, its array index is
            // kept, and b_GameStart starts the clock.
            if(b_Ready) {
                for (int i = 0; i < Puzzle[i_GameMode].length; i++) {
                    for (int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                        if (Puzzle[i_GameMode][i][j].get_rect().contains(i_touch_location_x, i_touch_location_y)) {
                            if(b_sound){
                                mp3_Move.start();
                            }
                            Puzzle[i_GameMode][i][j].set_b_touch(true);
                            i_touch_Puzzle[0] = i;
                            i_touch_Puzzle[1] = j;
                            b_GameStart = true;
                            return true;
                        }
                    }
                }
            }
            //Move
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move swaps the held tile with the unheld tile under the finger, if there is
            // one, then checks whether the finger has left the board.
            if(b_GameStart) {
                Puzzle_change();
                // Leaving the board's rectangle while holding a tile ends the round the same way
                // lifting does: the tile is released, the clock stops and Puzzle_test picks the
                // banner.
                if(!ELB_BoxBackground.get_rect().contains(i_touch_location_x, i_touch_location_y) && Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].get_b_touch()) {
                    Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].set_b_touch(false);
                    b_GameStart = false;
                    b_Ready = false;
                    b_ShowFinal = true;
                    i_ShowFinal = (Puzzle_test() ? 1 : 0);
                }
            }
            //Up
        }else if (event.getAction() == MotionEvent.ACTION_UP || event.getActionIndex()==1) {
            // This branch also runs for a second pointer's action (action index 1), since that
            // action is neither DOWN nor MOVE, so a second finger ends the round too. A round is
            // therefore a single drag; once it ends, the result is decided.
            if(b_GameStart && Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].get_b_touch()){
                Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].set_b_touch(false);
                b_GameStart = false;
                b_Ready = false;
                b_ShowFinal = true;
                i_ShowFinal = (Puzzle_test() ? 1 : 0);
                // Prints the result to standard output. Puzzle_test only reads the grid, so
                // calling it again gives the same answer as above.
                System.out.print("成功：" + Puzzle_test() + "\n");
            }
        }
        // Every event is consumed, including touches that hit nothing.
        return true;
    }

    //Result test
    private boolean Puzzle_test(){
        // Decides success by slot, not by array cell: each tile keeps its color, while i_location
        // records the slot it now fills. Slots are numbered i * n + j, with i the column and j the
        // row, and split into four quadrants. In each quadrant one corner slot's color is read as
        // the reference, and every slot in that quadrant must match it. Colors are compared only
        // with each other, so a grid whose quadrants are each a single color passes even if the
        // colors have changed quadrants.
        int i_test_color_1 = -1, i_test_color_2 = -1, i_test_color_3 = -1, i_test_color_4 = -1;
        if(i_GameMode == 0){
            for (int i = 0; i < Puzzle[i_GameMode].length; i++) {
                for (int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                    int i_location = Puzzle[i_GameMode][i][j].get_i_location();//0.1.4.5              8.9.12.13
                    // 4x4 reference slots: 0 (i 0, j 0), 12 (i 3, j 0), 3 (i 0, j 3) and 15 (i 3,
                    // j 3), one per quadrant.
                    if (i_location == 0) {
                        i_test_color_1 = Puzzle[i_GameMode][i][j].get_i_color();
                    } else if (i_location == 12) {
                        i_test_color_2 = Puzzle[i_GameMode][i][j].get_i_color();
                    } else if (i_location == 3) {
                        i_test_color_3 = Puzzle[i_GameMode][i][j].get_i_color();
                    } else if (i_location == 15) {
                        i_test_color_4 = Puzzle[i_GameMode][i][j].get_i_color();
                    }
                }
            }
            for (int i = 0; i < Puzzle[i_GameMode].length; i++) {
                for (int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                    int i_location = Puzzle[i_GameMode][i][j].get_i_location();//0.1.4.5              8.9.12.13
                    // 4x4 slot groups: 0,1,4,5 is columns 0–1 by rows 0–1; 8,9,12,13 is columns
                    // 2–3 by rows 0–1; 2,3,6,7 is columns 0–1 by rows 2–3; 10,11,14,15 is columns
                    // 2–3 by rows 2–3. The first mismatch returns false at once.
                    if (i_location == 0 || i_location == 1 || i_location == 4 || i_location == 5) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_1) {
                            return false;
                        }
                    } else if (i_location == 8 || i_location == 9 || i_location == 12 || i_location == 13) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_2) {
                            return false;
                        }
                    } else if (i_location == 2 || i_location == 3 || i_location == 6 || i_location == 7) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_3) {
                            return false;
                        }
                    } else if (i_location == 10 || i_location == 11 || i_location == 14 || i_location == 15) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_4) {
                            return false;
                        }
                    }
                }
            }
            return true;

        } else if (i_GameMode == 1){
            // The 6x6 case makes the same two passes over 3x3 quadrants, with reference slots 0,
            // 30 (i 5, j 0), 5 (i 0, j 5) and 35.
            i_test_color_1 = -1;
            i_test_color_2 = -1;
            i_test_color_3 = -1;
            i_test_color_4 = -1;
            for (int i = 0; i < Puzzle[i_GameMode].length; i++) {
                for (int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                    int i_location = Puzzle[i_GameMode][i][j].get_i_location();//{0, 1, 2,  6, 7, 8,  12,  13,  14}
                    //{18, 19, 20,  24, 25, 26,  30, 31, 32}    {3,  4,  5,  9, 10, 11,  15,  16,  17}    {21,  22,  23,  27,  28,  29,  33,  34,  35}
                    if (i_location == 0) {
                        i_test_color_1 = Puzzle[i_GameMode][i][j].get_i_color();
                    } else if (i_location == 30) {
                        i_test_color_2 = Puzzle[i_GameMode][i][j].get_i_color();
                    } else if (i_location == 5) {
                        i_test_color_3 = Puzzle[i_GameMode][i][j].get_i_color();
                    } else if (i_location == 35) {
                        i_test_color_4 = Puzzle[i_GameMode][i][j].get_i_color();
                    }
                }
            }
            for (int i = 0; i < Puzzle[i_GameMode].length; i++) {
                for (int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                    int i_location = Puzzle[i_GameMode][i][j].get_i_location();//{0, 1, 2,  6, 7, 8,  12,  13,  14}
                    //{18, 19, 20,  24, 25, 26,  30, 31, 32}    {3,  4,  5,  9, 10, 11,  15,  16,  17}    {21,  22,  23,  27,  28,  29,  33,  34,  35}
                    if (i_location == 0 || i_location == 1 || i_location == 2  || i_location == 6 || i_location == 7 || i_location == 8  || i_location == 12 || i_location == 13 || i_location == 14) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_1) {
                            return false;
                        }
                    } else if (i_location == 18 || i_location == 19 || i_location == 20  || i_location == 24 || i_location == 25 || i_location == 26  || i_location == 30 || i_location == 31 || i_location == 32) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_2) {
                            return false;
                        }
                    } else if (i_location == 3 || i_location == 4 || i_location == 5  || i_location == 9 || i_location == 10 || i_location == 11  || i_location == 15 || i_location == 16 || i_location == 17) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_3) {
                            return false;
                        }
                    } else if (i_location == 21 || i_location == 22 || i_location == 23  || i_location == 27 || i_location == 28 || i_location == 29  || i_location == 33 || i_location == 34 || i_location == 35) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_4) {
                            return false;
                        }
                    }
                }
            }
            return true;

        }else if (i_GameMode == 2){
            // The 8x8 case uses 4x4 quadrants, with reference slots 0, 56 (i 7, j 0), 7 (i 0, j 7)
            // and 63.
            i_test_color_1 = -1;
            i_test_color_2 = -1;
            i_test_color_3 = -1;
            i_test_color_4 = -1;
            for(int i = 0; i < Puzzle[i_GameMode].length; i++){
                for(int j = 0; j < Puzzle[i_GameMode][i].length; j++){
                    int i_location = Puzzle[i_GameMode][i][j].get_i_location();//{0, 1, 2, 3,  8, 9, 10, 11,  16, 17, 18, 19,  24,  25,  26, 27}
                    //{32, 33, 34, 35,  40, 41, 42, 43,  48, 49, 50, 51,  56,  57,  58, 59}    {4,  5,  6,  7,  12, 13, 14, 15,  20, 21, 22, 23,  28,  29,  30, 31}
                    if(i_location == 0){
                        i_test_color_1 = Puzzle[i_GameMode][i][j].get_i_color();
                    }else if(i_location == 56){
                        i_test_color_2 = Puzzle[i_GameMode][i][j].get_i_color();
                    }else if(i_location == 7){
                        i_test_color_3 = Puzzle[i_GameMode][i][j].get_i_color();
                    }else if(i_location == 63){
                        i_test_color_4 = Puzzle[i_GameMode][i][j].get_i_color();
                    }
                }
            }
            for(int i = 0; i < Puzzle[i_GameMode].length; i++){
                for(int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                    int i_location = Puzzle[i_GameMode][i][j].get_i_location();
                    if(i_location == 0 || i_location == 1 || i_location == 2  || i_location == 3  || i_location == 8 || i_location == 9 || i_location == 10  || i_location == 11 || i_location == 16 || i_location == 17 || i_location == 18  || i_location == 19  || i_location == 24 || i_location == 25 || i_location == 26  || i_location == 27){
                        if(Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_1){
                            return false;
                        }
                    }else if(i_location == 32 || i_location == 33 || i_location == 34  || i_location == 35 || i_location == 40 || i_location == 41 || i_location == 42  || i_location == 43 || i_location == 48 || i_location == 49 || i_location == 50  || i_location == 51  || i_location == 56 || i_location == 57 || i_location == 58  || i_location == 59){
                        if(Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_2){
                            return false;
                        }
                    }else if(i_location == 4 || i_location == 5 || i_location == 6  || i_location == 7 || i_location == 12 || i_location == 13 || i_location == 14  || i_location == 15 || i_location == 20 || i_location == 21 || i_location == 22  || i_location == 23  || i_location == 28 || i_location == 29 || i_location == 30  || i_location == 31){
                        if(Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_3){
                            return false;
                        }
                    }else if(i_location == 36 || i_location == 37 || i_location == 38  || i_location == 39 || i_location == 44 || i_location == 45 || i_location == 46  || i_location == 47 || i_location == 52 || i_location == 53 || i_location == 54  || i_location == 55  || i_location == 60 || i_location == 61 || i_location == 62  || i_location == 63){
                        if(Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_4){
                            return false;
                        }
                    }
                }
            }
            return true;
        }else if (i_GameMode == 3){
            // The 10x10 case uses 5x5 quadrants, with reference slots 0, 90 (i 9, j 0), 9 (i 0, j
            // 9) and 99.
            i_test_color_1 = -1;
            i_test_color_2 = -1;
            i_test_color_3 = -1;
            i_test_color_4 = -1;
            for(int i = 0; i < Puzzle[i_GameMode].length; i++) {
                for (int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                    int i_location = Puzzle[i_GameMode][i][j].get_i_location();
                    if (i_location == 0) {
                        i_test_color_1 = Puzzle[i_GameMode][i][j].get_i_color();
                    } else if (i_location == 90) {
                        i_test_color_2 = Puzzle[i_GameMode][i][j].get_i_color();
                    } else if (i_location == 9) {
                        i_test_color_3 = Puzzle[i_GameMode][i][j].get_i_color();
                    } else if (i_location == 99) {
                        i_test_color_4 = Puzzle[i_GameMode][i][j].get_i_color();
                    }
                }
            }
            for (int i = 0; i < Puzzle[i_GameMode].length; i++) {
                for (int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                    int i_location = Puzzle[i_GameMode][i][j].get_i_location();
                    if (i_location == 0 || i_location == 1 || i_location == 2 || i_location == 3 || i_location == 4 || i_location == 10 || i_location == 11 || i_location == 12 || i_location == 13 || i_location == 14 || i_location == 20 || i_location == 21 || i_location == 22 || i_location == 23 || i_location == 24 || i_location == 30 || i_location == 31 || i_location == 32 || i_location == 33 || i_location == 34 || i_location == 40 || i_location == 41 || i_location == 42 || i_location == 43 || i_location == 44) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_1) {
                            return false;
                        }
                    } else if (i_location == 50 || i_location == 51 || i_location == 52 || i_location == 53 || i_location == 54 || i_location == 60 || i_location == 61 || i_location == 62 || i_location == 63 || i_location == 64 || i_location == 70 || i_location == 71 || i_location == 72 || i_location == 73 || i_location == 74 || i_location == 80 || i_location == 81 || i_location == 82 || i_location == 83 || i_location == 84 || i_location == 90 || i_location == 91 || i_location == 92 || i_location == 93 || i_location == 94) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_2) {
                            return false;
                        }
                    } else if (i_location == 5 || i_location == 6 || i_location == 7 || i_location == 8 || i_location == 9 || i_location == 15 || i_location == 16 || i_location == 17 || i_location == 18 || i_location == 19 || i_location == 25 || i_location == 26 || i_location == 27 || i_location == 28 || i_location == 29 || i_location == 35 || i_location == 36 || i_location == 37 || i_location == 38 || i_location == 39 || i_location == 45 || i_location == 46 || i_location == 47 || i_location == 48 || i_location == 49) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_3) {
                            return false;
                        }
                    } else if (i_location == 55 || i_location == 56 || i_location == 57 || i_location == 58 || i_location == 59 || i_location == 65 || i_location == 66 || i_location == 67 || i_location == 68 || i_location == 69 || i_location == 75 || i_location == 76 || i_location == 77 || i_location == 78 || i_location == 79 || i_location == 85 || i_location == 86 || i_location == 87 || i_location == 88 || i_location == 89 || i_location == 95 || i_location == 96 || i_location == 97 || i_location == 98 || i_location == 99) {
                        if (Puzzle[i_GameMode][i][j].get_i_color() != i_test_color_4) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        // Reached only for a mode outside 0–3, which the mode button never produces.
        return true;
    }

    //Shuffle Puzzle
    private void Puzzle_new(){
        // Shuffles with 100 random pairwise swaps of position and slot between two tiles of the
        // current grid. Tile objects, colors and bitmaps stay in their array cells; only where
        // each tile is drawn and which slot it counts for change. Math.random() is below 1, so
        // each index falls in 0 … n−1. Both coordinates use the row count, which works because
        // every grid is square. A draw can pick the same tile twice, and that swap then changes
        // nothing.
        int[] i_random_1, i_random_2;
        for(int k = 0; k < 100; k++){
            i_random_1 = new int[] {(int)(Math.random() * Puzzle[i_GameMode].length), (int)(Math.random() * Puzzle[i_GameMode].length)};
            i_random_2 = new int[] {(int)(Math.random() * Puzzle[i_GameMode].length), (int)(Math.random() * Puzzle[i_GameMode].length)};
            // Saves the first tile's x, y and slot before they are overwritten with the second
            // tile's, so the second tile can receive the originals.
            int change_x = Puzzle[i_GameMode][i_random_1[0]][i_random_1[1]].get_i_x();
            int change_y =  Puzzle[i_GameMode][i_random_1[0]][i_random_1[1]].get_i_y();
            int change_location = Puzzle[i_GameMode][i_random_1[0]][i_random_1[1]].get_i_location();
            Puzzle[i_GameMode][i_random_1[0]][i_random_1[1]].set_i_x(Puzzle[i_GameMode][i_random_2[0]][i_random_2[1]].get_i_x());
            Puzzle[i_GameMode][i_random_1[0]][i_random_1[1]].set_i_y(Puzzle[i_GameMode][i_random_2[0]][i_random_2[1]].get_i_y());
            Puzzle[i_GameMode][i_random_1[0]][i_random_1[1]].set_i_location(Puzzle[i_GameMode][i_random_2[0]][i_random_2[1]].get_i_location());
            Puzzle[i_GameMode][i_random_2[0]][i_random_2[1]].set_i_x(change_x);
            Puzzle[i_GameMode][i_random_2[0]][i_random_2[1]].set_i_y(change_y);
            Puzzle[i_GameMode][i_random_2[0]][i_random_2[1]].set_i_location(change_location);

        }
    }

    /**
     * Finds the first unheld tile whose hit box contains the current touch point and exchanges x,
     * y and slot with the held tile. The crossed tile moves into the slot the held tile had, and
     * the held tile takes the crossed slot. Tiles flagged as touched are skipped, so the held tile
     * never swaps with itself. Returns true when a swap happened, false when the finger is over no
     * other tile.
     */
    private boolean Puzzle_change(){
        for (int i = 0; i < Puzzle[i_GameMode].length; i++) {
                for (int j = 0; j < Puzzle[i_GameMode][i].length; j++) {
                    if(!Puzzle[i_GameMode][i][j].get_b_touch()){
                        if(Puzzle[i_GameMode][i][j].get_rect().contains(i_touch_location_x, i_touch_location_y)){
                            //change move
                            int change_x = Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].get_i_x();
                            int change_y =  Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].get_i_y();
                            int change_location = Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].get_i_location();
                            Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].set_i_x(Puzzle[i_GameMode][i][j].get_i_x());
                            Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].set_i_y(Puzzle[i_GameMode][i][j].get_i_y());
                            Puzzle[i_GameMode][i_touch_Puzzle[0]][i_touch_Puzzle[1]].set_i_location(Puzzle[i_GameMode][i][j].get_i_location());
                            Puzzle[i_GameMode][i][j].set_i_x(change_x);
                            Puzzle[i_GameMode][i][j].set_i_y(change_y);
                            Puzzle[i_GameMode][i][j].set_i_location(change_location);
                            //sound
                            if(b_sound){
                                // Starts the first idle player of the eleven, so later swaps use
                                // later players while earlier ones are still sounding.
                                if(!mp3_Move.isPlaying()) {
                                    mp3_Move.start();
                                }else if(!mp3_Move_1.isPlaying()) {
                                    mp3_Move_1.start();
                                }else if(!mp3_Move_2.isPlaying()) {
                                    mp3_Move_2.start();
                                }else if(!mp3_Move_3.isPlaying()) {
                                    mp3_Move_3.start();
                                }else if(!mp3_Move_4.isPlaying()) {
                                    mp3_Move_4.start();
                                }else if(!mp3_Move_5.isPlaying()) {
                                    mp3_Move_5.start();
                                }else if(!mp3_Move_6.isPlaying()) {
                                    mp3_Move_6.start();
                                }else if(!mp3_Move_7.isPlaying()) {
                                    mp3_Move_7.start();
                                }else if(!mp3_Move_8.isPlaying()) {
                                    mp3_Move_8.start();
                                }else if(!mp3_Move_9.isPlaying()) {
                                    mp3_Move_9.start();
                                }else if(!mp3_Move_10.isPlaying()) {
                                    mp3_Move_10.start();
                                }
                            }
                            // Stops at the first match, so one move event makes at most one swap.
                            return true;
                        }
                    }
                }
            }
        return false;
    }

    /**
     * Called at the start of every frame. Calendar's MILLISECOND is the millisecond within the
     * current second, 0–999, and a tick counts whenever its hundreds digit differs from the
     * previous frame's: for example, 398 then 405 gives 3 and 4, one tick. At most one tick counts
     * per frame, so a frame longer than 100 ms loses the extra ticks, and two readings with the
     * same hundreds digit count none, even a second apart.
     */
    public void Timer_tick(){
        Calendar c = Calendar.getInstance();
        // Moves the current reading into the previous one before reading the clock again.
        i_time_back_ms = i_time_now_ms;
        i_time_now_ms = c.get(Calendar.MILLISECOND);
        if(i_time_back_ms / 100 != i_time_now_ms / 100){
            // While a tile is held, the round clock advances; otherwise, while the banner shows,
            // the banner counter advances. A ready round with no tile held yet is not timed.
            if(b_GameStart){
                i_time_ms++;
            }else if(b_ShowFinal){
                // After i_ShowTimeEnd ticks (20, about two seconds), the round is wrapped up once
                // and the menu comes back.
                if(i_ShowTime == i_ShowTimeEnd) {
                    if(i_ShowFinal == 1){
                        // A successful round keeps the smaller of its time and the stored best,
                        // then saves the whole array: a best of 250 and a round of 180 stores 180.
                        // A failed round leaves the best unchanged.
                        l_HighScore[i_GameMode] = (((i_time_ms < l_HighScore[i_GameMode]) ? i_time_ms : l_HighScore[i_GameMode]));
                        father.set_save_score(l_HighScore);
                    }
                    // When signed in, the mode's best time, not this round's time, is sent to its
                    // leaderboard and checked for achievements. This happens after failed rounds
                    // too.
                    if(father.get_b_SignIn()){
                        int id = 0;
                        if(i_GameMode == 0){
                            id = R.string.leaderboard_mode__4x4;
                        }else if(i_GameMode == 1){
                            id = R.string.leaderboard_mode__6x6;
                        }else if(i_GameMode == 2){
                            id = R.string.leaderboard_mode__8x8;
                        }else if(i_GameMode == 3){
                            id = R.string.leaderboard_mode__10x10;
                        }
                        father.pushLeaderboards(id, l_HighScore[i_GameMode]);
                        set_achievements(l_HighScore[i_GameMode], i_GameMode);
                    }
                    // Clears the round and banner state, so dodraw shows the menu again and the
                    // next result starts from a zero counter.
                    b_Ready = false;
                    b_ShowFinal = false;
                    i_ShowTime = 0;
                    i_ShowFinal = 0;
                }else{
                    i_ShowTime++;
                }
            }
        }
        // A round reaching 9999 tenths (999.9 s) is stopped without a banner: the clock stops
        // advancing and the menu returns. This check runs every frame, not only on ticks.
        if(i_time_ms >= 9999){
            b_GameStart = false;
            b_Ready = false;
        }
    }

    /**
     * Awards achievements for one mode from a time in tenths. The parameters shadow the fields of
     * the same names, so inside this method they are the values passed in. Each threshold is
     * checked on its own, from the loosest down, so a time passes every threshold above it. A 4x4
     * time of 45 passes 1000, 600, 300, 200, 100 and 50 and pushes six achievements, but not those
     * for 40, 35 and 30. Achievements already earned are pushed again on every call.
     */
    private void set_achievements(long l_HighScore, int i_GameMode){
        if(i_GameMode == 0){
            if(l_HighScore < 1000){
                father.pushAchievements(R.string.achievement_f_4x4);
            }
            if(l_HighScore < 600){
                father.pushAchievements(R.string.achievement_e_4x4);
            }
            if(l_HighScore < 300){
                father.pushAchievements(R.string.achievement_d_4x4);
            }
            if(l_HighScore < 200){
                father.pushAchievements(R.string.achievement_c_4x4);
            }
            if(l_HighScore < 100){
                father.pushAchievements(R.string.achievement_b_4x4);
            }
            if(l_HighScore < 50){
                father.pushAchievements(R.string.achievement_a_4_4x4);
            }
            if(l_HighScore < 40){
                father.pushAchievements(R.string.achievement_a_3_4x4);
            }
            if(l_HighScore < 35){
                father.pushAchievements(R.string.achievement_a_2_4x4);
            }
            if(l_HighScore < 30){
                father.pushAchievements(R.string.achievement_a_1_4x4);
            }
        }else if(i_GameMode == 1){
            // 6x6 thresholds run from 1200 down to 100 tenths.
            if(l_HighScore < 1200){
                father.pushAchievements(R.string.achievement_f_6x6);
            }
            if(l_HighScore < 700){
                father.pushAchievements(R.string.achievement_e_6x6);
            }
            if(l_HighScore < 400){
                father.pushAchievements(R.string.achievement_d_6x6);
            }
            if(l_HighScore < 300){
                father.pushAchievements(R.string.achievement_c_6x6);
            }
            if(l_HighScore < 250){
                father.pushAchievements(R.string.achievement_b_6x6);
            }
            if(l_HighScore < 200){
                father.pushAchievements(R.string.achievement_a_4_6x6);
            }
            if(l_HighScore < 160){
                father.pushAchievements(R.string.achievement_a_3_6x6);
            }
            if(l_HighScore < 130){
                father.pushAchievements(R.string.achievement_a_2_6x6);
            }
            if(l_HighScore < 100){
                father.pushAchievements(R.string.achievement_a_1_6x6);
            }
        }else if(i_GameMode == 2){
            // 8x8 thresholds run from 2200 down to 300 tenths.
            if(l_HighScore < 2200){
                father.pushAchievements(R.string.achievement_f_8x8);
            }
            if(l_HighScore < 1800){
                father.pushAchievements(R.string.achievement_e_8x8);
            }
            if(l_HighScore < 1200){
                father.pushAchievements(R.string.achievement_d_8x8);
            }
            if(l_HighScore < 800){
                father.pushAchievements(R.string.achievement_c_8x8);
            }
            if(l_HighScore < 650){
                father.pushAchievements(R.string.achievement_b_8x8);
            }
            if(l_HighScore < 500){
                father.pushAchievements(R.string.achievement_a_4_8x8);
            }
            if(l_HighScore < 400){
                father.pushAchievements(R.string.achievement_a_3_8x8);
            }
            if(l_HighScore < 350){
                father.pushAchievements(R.string.achievement_a_2_8x8);
            }
            if(l_HighScore < 300){
                father.pushAchievements(R.string.achievement_a_1_8x8);
            }
        } else if(i_GameMode == 3){
            // 10x10 thresholds run from 2400 down to 500 tenths.
            if(l_HighScore < 2400){
                father.pushAchievements(R.string.achievement_f_10x10);
            }
            if(l_HighScore < 2000){
                father.pushAchievements(R.string.achievement_e_10x10);
            }
            if(l_HighScore < 1400){
                father.pushAchievements(R.string.achievement_d_10x10);
            }
            if(l_HighScore < 1000){
                father.pushAchievements(R.string.achievement_c_10x10);
            }
            if(l_HighScore < 850){
                father.pushAchievements(R.string.achievement_b_10x10);
            }
            if(l_HighScore < 700){
                father.pushAchievements(R.string.achievement_a_4_10x10);
            }
            if(l_HighScore < 600){
                father.pushAchievements(R.string.achievement_a_3_10x10);
            }
            if(l_HighScore < 550){
                father.pushAchievements(R.string.achievement_a_2_10x10);
            }
            if(l_HighScore < 500){
                father.pushAchievements(R.string.achievement_a_1_10x10);
            }
        }
    }

    //Resource reading
    private void init(){
        // Loads each bitmap at a fixed width and height, then builds the four grids. Tile sizes
        // make every grid 1080 wide and high: 4 × 270, 6 × 180, 8 × 135 and 10 × 108 all give
        // 1080, the size of the board background.
        ELB_BoxBackground = new EasyLoadBitmap(father, 1080, 1080, R.drawable.box_background);
        ELB_background = new EasyLoadBitmap(father, 1080, 1920, R.drawable.background);
        ELB_play = new EasyLoadBitmap(father, 418, 129, R.drawable.play);
        ELB_quit = new EasyLoadBitmap(father, 381, 155, R.drawable.quit);
        ELB_title = new EasyLoadBitmap(father, 1080, 471, R.drawable.title);
        ELB_help = new EasyLoadBitmap(father, 141, 141, R.drawable.help);
        ELB_sound[0] = new EasyLoadBitmap(father, 144, 159, R.drawable.sound_n);
        ELB_sound[1] = new EasyLoadBitmap(father, 144, 159, R.drawable.sound_y);
        ELB_mode[0] = new EasyLoadBitmap(father, 360, 132, R.drawable.text_4x4);
        ELB_mode[1] = new EasyLoadBitmap(father, 360, 132, R.drawable.text_6x6);
        ELB_mode[2] = new EasyLoadBitmap(father, 360, 132, R.drawable.text_8x8);
        ELB_mode[3] = new EasyLoadBitmap(father, 360, 132, R.drawable.text_10x10);
        ELB_helptext = new EasyLoadBitmap(father, 1080, 869, R.drawable.help_text);
        ELB_signin = new EasyLoadBitmap(father, 132, 139, R.drawable.sign_in);
        ELB_signout = new EasyLoadBitmap(father, 340, 110, R.drawable.sign_out);
        ELB_Show_AL = new EasyLoadBitmap(father, 132, 139, R.drawable.leaderboards);
        ELB_ShowFinal[0] = new EasyLoadBitmap(father, 1080, 245, R.drawable.show_fail);
        ELB_ShowFinal[1] = new EasyLoadBitmap(father, 1080, 245, R.drawable.show_success);
        ELB_Leadersboard = new EasyLoadBitmap(father, 200, 200, R.drawable.show_img_leaderborads);
        ELB_achievements = new EasyLoadBitmap(father, 200, 200, R.drawable.show_img_achievements);
        // Each mode's array is created before set_Puzzle_init fills it, because that method reads
        // its lengths.
        Puzzle[0] = new Puzzle [4][4];
        set_Puzzle_init(0, R.drawable.box_4x4_red, R.drawable.box_4x4_green, R.drawable.box_4x4_blue, R.drawable.box_4x4_white, 270);
        Puzzle[1] = new Puzzle [6][6];
        set_Puzzle_init(1, R.drawable.box_6x6_red, R.drawable.box_6x6_green, R.drawable.box_6x6_blue, R.drawable.box_6x6_white, 180);
        Puzzle[2] = new Puzzle [8][8];
        set_Puzzle_init(2, R.drawable.box_8x8_red, R.drawable.box_8x8_green, R.drawable.box_8x8_blue, R.drawable.box_8x8_white, 135);
        Puzzle[3] = new Puzzle [10][10];
        set_Puzzle_init(3, R.drawable.box_10x10_red, R.drawable.box_10x10_green, R.drawable.box_10x10_blue, R.drawable.box_10x10_white, 108);
    }

    /**
     * Fills one mode's grid. Tile (i, j) gets slot i * n + j, x = size * i and y = size * j + 660,
     * so i runs left to right and j top to bottom below the board offset. Its color comes from its
     * quadrant: top-left is 0 (red), top-right 1 (green), bottom-left 2 (blue), bottom-right 3
     * (white). In 4x4, tile (2, 1) gets slot 9, x 540, y 930 and green.
     */
    private void set_Puzzle_init(int mode, int red, int green, int blue, int white, int size){
        int i_location = 0;
        for(int i = 0; i < Puzzle[mode].length; i++){
            for(int j = 0; j < Puzzle[mode][i].length; j++){
                int i_color = -1;
                int id = 0;
                // n / 2 splits each grid into equal halves, since every n is even. The four
                // conditions cover every cell, so i_color never stays −1.
                if(i < Puzzle[mode].length / 2 && j < Puzzle[mode][i].length / 2){
                    i_color = 0;
                    id = red;
                }else if(Puzzle[mode].length / 2 <= i && j < Puzzle[mode][i].length / 2){
                    i_color = 1;
                    id = green;
                }else if(i < Puzzle[mode].length / 2 && Puzzle[mode][i].length / 2 <= j){
                    i_color = 2;
                    id = blue;
                }else if(Puzzle[mode].length / 2 <= i && Puzzle[mode][i].length / 2 <= j){
                    i_color = 3;
                    id = white;
                }
                Puzzle[mode][i][j] = new Puzzle(father, size, size, id, i_color, i_location);
                Puzzle[mode][i][j].set_i_x(size * i);
                Puzzle[mode][i][j].set_i_y(size * j + 660);
                i_location++;
            }
        }
    }

    //Device handle
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface starts a fresh drawing thread. surfaceDestroyed clears himi and waits
        // for the loop to exit after its current frame.
        himi = true;
        // The thread runs run(), which keeps calling draw() until himi is cleared.
        th = new Thread(this, "himi_Thread_one");
        th.start();
        Log.e("Himi", "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("Himi", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the flag, then waits for the drawing thread to finish its frame, so nothing is
        // drawn on a surface that is going away.
        himi = false;
        try {
            th.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join() cleared when it threw.
            Thread.currentThread().interrupt();
        }
        Log.e("Himi", "surfaceDestroyed");
    }

    /**
     * Draws one frame. lockCanvas returns null when the surface can't be drawn, and the frame is
     * then skipped. An exception in dodraw is logged, and finally still posts the canvas, so the
     * surface is not left locked.
     */
    public void draw() {
        try {
            canvas = sfh.lockCanvas();
            if (canvas != null)
                dodraw();
        } catch (Exception e) {
            Log.v("Himi", "draw is Error!");
        } finally {
            if (canvas != null) {
                sfh.unlockCanvasAndPost(canvas);
            }
        }
    }

    //Run
    @Override
    public void run() {
        // Draws continuously with no sleep until himi is cleared. All timing comes from
        // Timer_tick reading the clock.
        while(himi) {
            draw();
        }
    }
}
