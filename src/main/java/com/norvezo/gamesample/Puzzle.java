/*
 * A board tile that adds a colour code, a board location and a selected flag to the scaled bitmap
 * of EasyLoadBitmap, and can be drawn at any design position.
 */
package com.norvezo.gamesample;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Puzzle extends EasyLoadBitmap {
	MainActivity father;
	private int i_color;//顏色代號
	private int i_location;//所在的位置
	private boolean b_touch;//是否被選取
	public Puzzle(MainActivity father, int i_w, int i_h, int id, int i_color,int i_location) {
		super(father, i_w, i_h, id);
		this.i_color = i_color;
		this.i_location = i_location;
	}
	public int get_i_color() {
		return i_color;
	}
	public int get_i_location() {
		return i_location;
	}
	public void set_i_location(int i_location) {
		this.i_location = i_location;
	}
	public boolean get_b_touch() {
		return b_touch;
	}
	public void set_b_touch(boolean b_touch) {
		this.b_touch = b_touch;
	}
	/**
	 * Unlike EasyLoadBitmap.draw, the position is not stored, so get_rect and the two-argument
	 * draw still use the earlier i_x and i_y.
	 */
	public void draw_Puzzle(Canvas canvas,int i_x, int i_y, Paint paint) {
		canvas.drawBitmap(bmp, i_screen_Width * i_x / i_build_X//
				, i_screen_Height * i_y / i_build_Y//
				, paint);
				
	}


}
