/*
 * Decodes an image file scaled down by the largest power of two that keeps both sides at or above
 * the requested size.
 */
package com.fc.ld.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图型操作，裁减用的: 按要求的宽高缩小读入图片
 */
public class QuanZi_Fei_BitmapSize {

	public Bitmap changeBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// E.g. 4000x3000 for a 1000x700 request: 2 gives 2000x1500, 4 gives 1000x750, 8 would give
		// 500 wide, so inSampleSize stays 4.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
