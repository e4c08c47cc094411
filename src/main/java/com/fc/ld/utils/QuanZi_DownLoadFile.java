/*
 * Downloads an avatar of kind touxiang and saves it under the same name in the
 * QuanZi_VarInfo.getTxdir() directory.
 */
package com.fc.ld.utils;

import android.widget.ImageView;

import com.fc.ld.entity.QuanZi_VarInfo;

/**
 * 头像下载: 保存到头像目录 QuanZi_VarInfo.getTxdir()
 */
public class QuanZi_DownLoadFile extends QuanZi_DownLoadFile_Ty {

	public QuanZi_DownLoadFile(ImageView imageView, String fileName) {
		super(imageView, fileName, QuanZi_VarInfo.getTxdir() + fileName, QuanZi_VarInfo.touxiang);
	}
}
