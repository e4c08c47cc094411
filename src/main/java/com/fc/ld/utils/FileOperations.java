/*
 * Saves a bitmap as a JPEG at quality 100 to dir + fileName, creating dir first, and renames a
 * file into dir. Both methods join dir and name by concatenation, so dir needs a trailing
 * separator.
 */
package com.fc.ld.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像文件的保存和改名
 */
public class FileOperations {

	/** 把图片保存为 dir + fileName */
	public static void saveFileImg(Bitmap bitmap, String fileName, String dir) throws IOException {
		new File(dir).mkdirs();
		FileOutputStream out = new FileOutputStream(dir + fileName);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	/** 把文件 oldPath 改名为 dir + newName */
	public static void editFileName(String dir, String newName, String oldPath) {
		new File(oldPath).renameTo(new File(dir + newName));
	}
}
