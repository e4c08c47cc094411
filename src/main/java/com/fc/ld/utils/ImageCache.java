/*
 * One lazily created in-memory bitmap cache, shared by all callers.
 */
package com.fc.ld.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存图片缓存(LRU), 单例
 */
public class ImageCache {
	private static ImageCache instance;
	/**
	 * Capacity is one eighth of the VM's maximum heap, and sizeOf counts bytes. A 64MB heap gives
	 * 8MB, room for about two 1000x1000 ARGB_8888 bitmaps of 4MB each.
	 */
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public void put(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}
}
