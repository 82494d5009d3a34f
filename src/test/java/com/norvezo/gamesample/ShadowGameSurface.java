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

	static Holder of(SurfaceView view) {
		return ((ShadowGameSurface) Shadow.extract(view)).holder;
	}

	class Holder implements SurfaceHolder {
		private final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
		/** shown is the last posted frame; drawn is the one being drawn. */
		private Bitmap shown, drawn;
		private int posted;
		private Thread drawer;

		@Override
		public void addCallback(Callback callback) {
			if (callbacks.isEmpty()) {
				view.addOnLayoutChangeListener((v, left, top, right, bottom, l, t, r, b) -> {
					if (shown == null && right > left && bottom > top) {
						create(right - left, bottom - top);
					}
				});
			}
			callbacks.add(callback);
		}

		private void create(int width, int height) {
			shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (Callback callback : callbacks) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
			}
		}

		/** A copy of a frame that was drawn wholly after this call. */
		synchronized Bitmap nextFrame() throws InterruptedException {
			int wanted = posted + 2;
			long end = System.currentTimeMillis() + 10000;
			while (posted < wanted) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("GameView drew no frame");
				}
				wait(100);
			}
			return shown.copy(Bitmap.Config.ARGB_8888, false);
		}

		/** Destroys the surface and waits for the drawing thread to end. */
		void destroy() throws InterruptedException {
			for (Callback callback : callbacks) {
				callback.surfaceDestroyed(this);
			}
			if (drawer != null) {
				drawer.join(5000);
			}
		}

		@Override
		public Canvas lockCanvas() {
			drawer = Thread.currentThread();
			return new Canvas(drawn);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			Bitmap done = drawn;
			drawn = shown;
			shown = done;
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
			return new Rect(0, 0, shown.getWidth(), shown.getHeight());
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
