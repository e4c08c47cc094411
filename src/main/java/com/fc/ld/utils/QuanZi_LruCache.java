/*
 * Holds one static Context that other classes set and read.
 */
package com.fc.ld.utils;

import android.content.Context;

/**
 * 来往列表的图片缓存所用的界面
 */
public class QuanZi_LruCache {
	public static Context context;
}
