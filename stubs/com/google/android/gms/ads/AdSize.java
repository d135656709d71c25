/*
 * Stand-in for Google AdMob's AdSize: a size in dp, width -1 for the full width.
 */
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * The real SMART_BANNER has an automatic height, not a fixed 50 dp.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	private final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
