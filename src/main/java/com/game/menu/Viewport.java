/*
 * Lazily created singleton holding a fixed 120 by 120 region at the origin.
 */
package com.game.menu;

public final class Viewport {
	private static Viewport instance;
	public final int x = 0;
	public final int y = 0;
	public final int width = 120;
	public final int height = 120;

	public static Viewport getInstance() {
		if (instance == null) {
			instance = new Viewport();
		}

		return instance;
	}
}
