/*
 * Loads an image into an ImageView. The connectNet Runnable downloads alibc + kind + "/" + uuid
 * only when the local file is missing or empty, saves it, then decodes the local file. It does
 * this work on whichever thread runs it, then posts the bitmap to the view, where isStillShowing
 * can still decline it.
 */
package com.fc.ld.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.fc.ld.entity.QuanZi_VarInfo;

import java.io.File;

/**
 * 通用图片下载: 本地文件不存在时从服务器(alibc + 类别目录)下载并保存, 然后显示到ImageView
 */
public class QuanZi_DownLoadFile_Ty extends QuanZi_NetBmp_Ty {
	private static final String TAG = "DownLoadFile_Ty";
	protected ImageView imageView;
	protected String localPath;
	private String netfile;

	public QuanZi_DownLoadFile_Ty(ImageView imageView, String uuid, String localPath, String kind) {
		this.imageView = imageView;
		this.localPath = localPath;
		netfile = QuanZi_VarInfo.alibc + kind + "/" + uuid;
	}

	public Runnable connectNet = new Runnable() {
		@Override
		public void run() {
			try {
				File file = new File(localPath);
				// A zero-length file counts as missing, so an earlier empty save leads to a new
				// download.
				if (!file.exists() || file.length() == 0) {
					Bitmap bitmap = BitmapFactory.decodeStream(getImageStream(netfile));
					// If the download fails or the body cannot be decoded, the bitmap is null and
					// the method returns without touching the view.
					if (bitmap == null) {
						return;
					}
					saveFile(bitmap, localPath);
				}
				// Decoded from disk even right after saving, so the view shows exactly what was
				// stored.
				final Bitmap bitmap = BitmapFactory.decodeFile(localPath);
				imageView.post(new Runnable() {
					@Override
					public void run() {
						if (isStillShowing()) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			} catch (Exception e) {
				Log.e(TAG, "无法链接网络!!");
				e.printStackTrace();
			}
		}
	};

	/** 列表行会被复用, 子类据此判断ImageView是否仍对应本图片 */
	protected boolean isStillShowing() {
		return true;
	}
}
