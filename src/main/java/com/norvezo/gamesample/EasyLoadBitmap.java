/*
 * Shows one resource image on screen, with position and size kept in units of a fixed design
 * resolution and turned into screen pixels by multiplying by the screen size and dividing by the
 * design size. The constructor reads both sizes from MainActivity and scales the bitmap once. draw
 * with coordinates stores the position, which draw(canvas, paint), get_rect and the get_i_change
 * getters then reuse. Example: design width 1080, screen width 720, i_w 100 gives 720*100/1080 =
 * 66 pixels.
 */
package com.norvezo.gamesample;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 
 * <p>
 * 这个class的用处是让图片更容易在屏幕上显示。该类会自已获取所有需要的资料
 * 每一个EasyLoadBitmap等同于一个SpriteView
 * </p>
 *
 */
public class EasyLoadBitmap {
	protected Bitmap bmp ;
	MainActivity father;
	private Rect rect = new Rect();
	protected int i_x, i_y,i_w,i_h;//图片的左上角位置，宽高无缩放比例,TYPE:DP
	protected int i_screen_Width;// phone's width
	protected int i_screen_Height;// phone's height
	protected int i_build_X;//static phone's x
	protected int i_build_Y;//static phone's y
/**
 * 
 * @param father
 * @param i_w , right is positive,unzoomed, DP
 * @param i_h , depressed is positive,unzoomed, DP
 * @param id
 */
	public EasyLoadBitmap(MainActivity father, int i_w, int i_h, int id) {
		this.father = father;
		this.i_w = i_w;
		this.i_h = i_h;
		//get phone's information.
		i_screen_Width = father.get_i_screen_Width();
		i_screen_Height = father.get_i_screen_Height();
		i_build_X = father.get_i_build_X();
		i_build_Y = father.get_i_build_Y();
		//reset bitmap.
		Resources r = father.getResources();
		// Multiplying before dividing keeps integer truncation to a single step, so the bitmap's
		// pixel size matches get_i_change_w and get_i_change_h exactly.
		bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, id)//
				, i_screen_Width * i_w / i_build_X//修改DP座标
				, i_screen_Height * i_h / i_build_Y,//
				true);
	}
	/**
	 * 
	 *指定位置画图
	 *自动转换DP位置座标，自动缩放
	 */
	public void draw(Canvas canvas, int i_x, int i_y, Paint paint) {

		// Storing the position lets draw(canvas, paint) and get_rect use it later.
		this.i_x = i_x;
		this.i_y = i_y;
		canvas.drawBitmap(bmp, i_screen_Width * i_x / i_build_X//
				, i_screen_Height * i_y / i_build_Y//
				, paint);
				
	}
	/**
	 * 
	 *没指定位置画图
	 *自动转换DP位置座标，自动缩放
	 */
	public void draw(Canvas canvas, Paint paint) {

		// Uses the position from the last positioned draw or setter call, which is 0,0 before
		// either has run.
		canvas.drawBitmap(bmp, i_x * i_screen_Width / i_build_X//
				, i_y * i_screen_Height / i_build_Y//
				, paint);
	}
	/**
	 * 
	 *重置矩形
	 *自动转换DP位置座标，自动缩放
	 */
	private void set_rect(){
		// Right and bottom come from scaling (i_x + i_w), not from adding scaled parts, so they
		// can differ by one pixel: with 1080 to 720, x 1 and w 1 give right 1, while
		// get_i_change_x plus get_i_change_w gives 0.
		rect.set(i_x * i_screen_Width / i_build_X//
				, i_y * i_screen_Height / i_build_Y//
				, (i_x + i_w) * i_screen_Width / i_build_X//
				, (i_y + i_h) * i_screen_Height / i_build_Y);
	}
	/**
	 * 
	 * 获取矩形区域，自动重置矩形座标
	 * @return 物件边缘矩形
	 */
	public Rect get_rect(){
		// The same Rect object is refilled on each call, so a kept reference changes on the next
		// call.
		set_rect();
		return rect;
	}
	public int get_i_x() {
		return i_x;
	}
	public int get_i_y() {
		return i_y;
	}
	public int get_i_w() {
		return i_w;
	}
	public int get_i_h() {
		return i_h;
	}
	/**
	 * These getters return values in screen pixels, while get_i_x and the others return design
	 * units.
	 */
	public int get_i_change_x() {
		return i_x * i_screen_Width / i_build_X;
	}
	public int get_i_change_y() {
		return i_y *  i_screen_Height/ i_build_Y;
	}
	public int get_i_change_w() {
		return i_w * i_screen_Width / i_build_X;
	}
	public int get_i_change_h() {
		return i_h *  i_screen_Height /i_build_Y;
	}
	public void set_i_x(int i_x) {
		this.i_x = i_x;
	}
	public void set_i_y(int i_y) {
		this.i_y = i_y;
	}

}
