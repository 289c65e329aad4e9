/*
 * Loads BitmapImage assets on first request and keeps them in one shared table keyed by path.
 */
package com.tools;

import com.c.draw.BitmapImage;

import java.util.Hashtable;
import java.util.Iterator;

/**<p>图片资源的加载和缓存</p>
*/
public final class ImageCache {

	/**图片单例*/
	private static ImageCache instance = null;

	/** 缓存存放 */
	public Hashtable<String, BitmapImage> cache = new Hashtable<String, BitmapImage>();

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public ImageCache() {

	}

	/**
	 * Recycles only images whose bitmap is set and whose enabled flag is false, logging any
	 * failure. It then replaces the whole table, so enabled images leave the cache without being
	 * recycled.
	 */
	private void clearCache() {
		Iterator<String> it = cache.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (cache.get(key).getBitmap() != null
					&& !cache.get(key).enabled) {
				try {
					cache.get(key).recycle();
				} catch (Exception ex) {
					System.out.println("ImageFactory.removeAll()" + key);
				}
			}
		}
		cache = new Hashtable<String, BitmapImage>();
	}

	private void removeImage(String path) {
		if (cache.get(path) != null) {
			cache.get(path).recycle();
			cache.remove(path);
		}
	}

	/**加载图片，失败时使用默认图片*/
	public final BitmapImage getImage(String path) {
		// A failed load is replaced by a fixed fallback image cached under the requested path, so
		// that path is never retried; if the fallback also fails, Hashtable.put throws
		// NullPointerException.
		if (!cache.containsKey(path)) {
			BitmapImage image = BitmapImage.loadAsset(path);
			if (image == null) {
				image = BitmapImage.loadAsset("/menu/main/0.png");
			}
			cache.put(path, image);
		}
		return cache.get(path);
	}
}
