/*
 * Shows the downloaded bitmap only if the ImageView's tag still equals this download's local path.
 */
package com.fc.ld.utils;

import android.widget.ImageView;


/**
 * 列表行用的图片下载: 调用者先把本地路径设为ImageView的tag, 行被复用后不再设置图片
 */
public class QuanZi_DownLoadFile_Bc extends QuanZi_DownLoadFile_Ty {

	/** 独白图片 */
	public QuanZi_DownLoadFile_Bc(ImageView imageView, String uuid, String localPath) {
		this(imageView, uuid, localPath, "dubai");
	}

	public QuanZi_DownLoadFile_Bc(ImageView imageView, String uuid, String localPath, String kind) {
		super(imageView, uuid, localPath, kind);
	}

	@Override
	protected boolean isStillShowing() {
		// The check is false when the tag is null or holds another path, e.g. after a recycled row
		// has been bound to a different image.
		return localPath.equals(imageView.getTag());
	}
}
