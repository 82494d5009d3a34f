/*
 * Takes one fresh frame after the host's first one and saves it losslessly. The surface is
 * destroyed in finally, even if writing fails. target/ is resolved against the working directory.
 */
package com.norvezo.gamesample;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity under Robolectric, which stands in for the phone, and writes
 * a frame of the running game to target/start.png. Run it with mvn test -Dtest=GameLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() throws Exception {
		GameHost host = new GameHost();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// nextFrame gives row-major ARGB pixels at the view's size, the layout createBitmap
			// expects. PNG is lossless, so the quality argument has no effect.
			Bitmap.createBitmap(host.surface.nextFrame(), host.activity.gv.getWidth(), host.activity.gv.getHeight(),
					Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			host.stop();
		}
	}
}
