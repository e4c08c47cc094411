/*
 * Sends one local file to the server's upload endpoint as a hand-built multipart/form-data POST
 * and logs the server's reply. uploadFile writes the part header, streams the file body in 1 KB
 * chunks, closes the multipart body, then reads the whole response. Failures are logged and not
 * passed back to the caller.
 */
package com.fc.ld.utils;

import android.util.Log;

import com.fc.ld.entity.QuanZi_VarInfo;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class QuanZi_UpDataFile {
	private final String actionurl = QuanZi_VarInfo.getUrlip() + "/feiwork/system/file/fileUpload.ajax";
	private String uploadfile = "/sdcard/image.JPG";
	private String newname = "image.jpg";
	String TAG = "QuanZi_UpDataFile";

	public void uploadFile(String pathfile) {

		uploadfile = pathfile;
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";

		try {
			URL url = new URL(actionurl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			/* 允许Input、Output，不使用Cache */
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			/* 设置传送的method=POST */
			con.setRequestMethod("POST");
			/* setRequestProperty */
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			// 定义数据分隔线
			/* 设置DataOutputStream */
			con.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			ds.writeBytes(twoHyphens + boundary + end);
			// The part is always named file1 with the filename image.jpg, whatever the local path
			// is.
			ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"file1\";filename=\""
                    + newname + "\"" + end);
			// This empty line ends the part headers, so the file bytes must follow directly.
			ds.writeBytes(end);
			// 取得文件的FileInputStream
			FileInputStream fStream = new FileInputStream(uploadfile);
			Log.e("TAG111111", "available:" + fStream.available());
			// 设置每次写入1024bytes
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			// 从文件读取数据至缓冲区
			while ((length = fStream.read(buffer)) != -1) {
				// 将资料写入DataOutputStream中
                Log.e(TAG, "读取1次:");
				ds.write(buffer, 0, length);

			}
			ds.writeBytes(end);
			// The boundary followed by two hyphens marks the end of the multipart body.
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			fStream.close();

			ds.flush();
			/* 取得Response内容 */
			InputStream is = con.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			// Each byte is cast straight to a char, so the logged reply reads correctly only for
			// single-byte text.
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			Log.e("TAG111111", "上传成功" + b.toString().trim());
			/* 关闭DataOutputStream */
			ds.close();
		} catch (Exception e) {
			Log.e("TAG111111", "上传失败" + e);
		}

	}

}
