/*
 * Stand-in for the AdMob SDK's ad size, which no registry here serves: the banner size only.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	/** In density-independent pixels. */
	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
