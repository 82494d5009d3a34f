/*
 * Replaces SurfaceView's holder under Robolectric with a double-buffered one. GameView locks a
 * canvas, draws, and posts; posting flips the buffers, counts the frame and wakes a test waiting
 * in nextFrame. The first callback added installs a layout listener. The first non-empty layout
 * allocates both bitmaps and the pixel array, then sends surfaceCreated and surfaceChanged to
 * every callback added by then. Posting and nextFrame synchronize on the holder.
 */
package com.norvezo.gamesample;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's surface for GameView, on the test side: Robolectric's own holder gives no canvas and
 * never calls back. This holder draws into a bitmap, shows each posted frame, calls
 * surfaceCreated and surfaceChanged once the view is laid out, and surfaceDestroyed on destroy().
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
	@RealObject
	private SurfaceView view;
	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/**
	 * The cast requires the view's shadow to be this class.
	 */
	static Holder of(SurfaceView view) {
		return ((ShadowGameSurface) Shadow.extract(view)).holder;
	}

	class Holder implements SurfaceHolder {
		/**
		 * A copy-on-write list lets create and destroy iterate while callbacks are added or
		 * removed.
		 */
		private final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
		/** Two buffers: the one at index drawing is drawn, the other shows the last posted frame. */
		private final Bitmap[] buffers = new Bitmap[2];
		private final Canvas[] canvases = new Canvas[2];
		private int drawing, posted;
		private int[] pixels;

		@Override
		public void addCallback(Callback callback) {
			// Only one layout listener is added. Later callbacks are still notified, because
			// create walks the whole list.
			if (callbacks.isEmpty()) {
				view.addOnLayoutChangeListener((v, left, top, right, bottom, l, t, r, b) -> {
					// The null check makes creation happen once: layouts with zero size are
					// skipped, and later layouts, even at a new size, keep the first buffers.
					if (pixels == null && right > left && bottom > top) {
						create(right - left, bottom - top);
					}
				});
			}
			callbacks.add(callback);
		}

		private void create(int width, int height) {
			for (int i = 0; i < 2; i++) {
				buffers[i] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				canvases[i] = new Canvas(buffers[i]);
			}
			pixels = new int[width * height];
			for (Callback callback : callbacks) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
			}
		}

		/**
		 * The pixels, row by row, of a frame that was drawn wholly after this call. The array is
		 * reused by the next call.
		 */
		synchronized int[] nextFrame() throws InterruptedException {
			// Waits for two more posts. The first may finish a frame already begun before the
			// call; the second is drawn wholly after it. With posted = 7, frames 8 and 9 must
			// arrive, and the buffer at 1 - drawing then holds frame 9.
			int wanted = posted + 2;
			long end = System.currentTimeMillis() + 10000;
			while (posted < wanted) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("GameView drew no frame");
				}
				// wait releases the monitor so unlockCanvasAndPost can run, and the 100 ms wakeups
				// let the deadline be checked.
				wait(100);
			}
			// The copy runs while the monitor is held, so no post can flip the buffers during it.
			Bitmap shown = buffers[1 - drawing];
			shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
			return pixels;
		}

		/** Destroys the surface. */
		void destroy() {
			// Only the callbacks are told; the buffers and the frame count are kept.
			for (Callback callback : callbacks) {
				callback.surfaceDestroyed(this);
			}
		}

		@Override
		public Canvas lockCanvas() {
			// Hands out the canvas of the buffer not shown. It is not synchronized, so drawing can
			// go on while a test copies the shown buffer.
			return canvases[drawing];
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// Flips the buffers before counting the frame, so a woken waiter finds the just-posted
			// buffer at 1 - drawing. The canvas argument is not used.
			drawing = 1 - drawing;
			posted++;
			notifyAll();
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Rect getSurfaceFrame() {
			// Valid only after the first layout has created the buffers.
			return new Rect(0, 0, buffers[0].getWidth(), buffers[0].getHeight());
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
