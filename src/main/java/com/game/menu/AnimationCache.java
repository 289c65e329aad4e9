/*
 * Caches decoded images and animation sprites for the menus. Images sit in a static map keyed by
 * asset path and are loaded on first request. Sprites sit in the singleton instance, one per
 * animation name. getAnimation first checks that the "/ani/<name>.bin" asset opens, and switches
 * to animation "95" if it does not. It then builds the Sprite for that name once and hands callers
 * copies of it.
 */
package com.game.menu;

import com.tools.Utils;
import com.c.draw.BitmapImage;
import com.c.draw.Sprite;
import com.veldalia.ZJLMRSJActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public final class AnimationCache {
	/**
	 * A failed load stores null under its path, so containsKey stays true and later calls return
	 * null without retrying the load.
	 */
	public static HashMap pictures = new HashMap();
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static int loadCount = 0;
	public static int lastId = 0;
	private static AnimationCache sInstance;
	private Hashtable animations = new Hashtable();

	private AnimationCache() {
	}

	/**
	 * The first flag contributes 2 and the second 1, so (true, false) gives 2 and (true, true)
	 * gives 3.
	 */
	private static int toFlags(boolean first, boolean second) {
		return first ? (second ? 3 : 2) : (second ? 1 : 0);
	}

	public static AnimationCache getInstance() {
		if (AnimationCache.sInstance == null) {
			AnimationCache.sInstance = new AnimationCache();
		}

		return AnimationCache.sInstance;
	}

	public static BitmapImage getPicture(String path) {
		if (!AnimationCache.pictures.containsKey(path)) {
			BitmapImage image = AnimationCache.loadImage(path);
			AnimationCache.pictures.put(path, image);
		}

		return (BitmapImage) AnimationCache.pictures.get(path);
	}

	/**
	 * Releases every non-null cached sprite, then replaces both the sprite table and the shared
	 * picture map with empty ones.
	 */
	private void clear() {
		Iterator keys = this.animations.keySet().iterator();

		while (keys.hasNext()) {
			Object key = keys.next();
			if (this.animations.get(key) != null) {
				((Sprite) this.animations.get(key)).release();
			}
		}

		AnimationCache.pictures = new HashMap();
		this.animations = new Hashtable();
	}

	private boolean hasAnimation(String name) {
		return this.animations.containsKey(name);
	}

	private void removeAnimation(String name) {
		if (this.animations.containsKey(name)) {
			((Sprite) this.animations.get(name)).release();
			this.animations.remove(name);
		}
	}

	private static BitmapImage loadPicture(String path) {
		if (!AnimationCache.pictures.containsKey(path)) {
			BitmapImage image = AnimationCache.loadImage(path);
			AnimationCache.pictures.put(path, image);
		}

		return (BitmapImage) AnimationCache.pictures.get(path);
	}

	/**
	 * An exception from loadAsset is printed and turned into a null result, which the callers then
	 * cache.
	 */
	private static BitmapImage loadImage(String path) {
		try {

			BitmapImage image = null;
			try {
				image = BitmapImage.loadAsset(path);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return image;
		} catch (Throwable t) {
			throw t;
		}
	}

	/**
	 * Returns copy() of the cached sprite, not the cached instance. options[0], when given, is
	 * passed to the Sprite constructor and defaults to 0.
	 */
	public final Sprite getAnimation(String name, int... options) {
		// fall back to animation "95" when the requested one is missing
		InputStream probe = Utils.openAssetStream(ZJLMRSJActivity.instance, "/ani/" + name + ".bin");
		// A null probe stream makes the name fall back to "95". Otherwise the probe is only
		// closed, because it exists just to test for the asset.
		if (probe == null) {
			name = "95";
		} else {
			try {
				probe.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		int option = 0;
		if (options != null && options.length != 0) {
			option = options[0];
		}

		// The option only takes effect when a name is first cached; a later call with a different
		// option still copies the sprite built with the first one.
		if (!this.animations.containsKey(name)) {
			Sprite sprite = new Sprite(name, option);
			this.animations.put(name, sprite);
		}

		return ((Sprite) this.animations.get(name)).copy();
	}
}
