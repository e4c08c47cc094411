/*
 * Keeps a local copy of a remote image. getBitmap builds the download address from a uuid and
 * fetches it through getImageStream only when the local file is absent or tiny, then writes it out
 * as JPEG through saveFile. The decoded bitmap stays in mBitmap only long enough to be saved, and
 * is then recycled.
 */
package com.fc.ld.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ListView;

import com.fc.ld.entity.QuanZi_VarInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class QuanZi_NetBmp_Ty {
	private String mFileName;
	private String mSaveMessage;
	private Bitmap mBitmap;
	ListView listview;
	String TAG = "NetBmp_Ty";
	String filepath = QuanZi_VarInfo.getTxdir();

	ProgressDialog progress = null;

	QuanZi_Fei_BitmapSize bmpsize;
	String filename;
	private String netfile;
	private String readfile;

	public int getBitmap(String uuid, String writefile) {
		netfile = QuanZi_VarInfo.alibc_dubai + uuid + "@500w_500h";
		Log.e(TAG, "netfile:" + netfile);

		readfile = writefile;
		try {
			File fwritefile = new File(readfile);
			// A file of 100 bytes or less is fetched again; anything larger is kept without
			// contacting the network.
			if (!fwritefile.exists() || fwritefile.length() <= 100) {// 文件不存在或太小时，就下载图片
				mBitmap = BitmapFactory.decodeStream(getImageStream(netfile));
				// 将Bitmap写入本地文件.
				saveFile(mBitmap, readfile);
			}
			// Recycling frees the pixel memory once the file is written; when the cached file was
			// reused, mBitmap is already null.
			if (mBitmap != null) {
				mBitmap.recycle();
				mBitmap = null;
			}
			Log.d(TAG, "set image ...");
		} catch (Exception e) {
			Log.e(TAG,"无法链接网络!!");
			e.printStackTrace();
		}
		// The result is 1 whether the file was reused, downloaded, or an exception was caught and
		// logged, so it tells the caller nothing about success.
		return 1;
	}

	/*
	 * 函数名： saveFile 功 能：将Bitmap写入指定路径的文件中,父目录不存在时先创建。 参 数：bm 为Bitmap对象,
	 * fileName为文件的完整路径
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File file = new File(fileName);
		// Creating missing parent folders first lets the target path point into a directory that
		// does not exist yet.
		File dirFile = new File(file.getParent());
		if (!dirFile.exists()) {// 如果目录还不存在，则创建相应的目录
			dirFile.mkdirs();
		}
		// 将要保存图片的路径
		File myCaptureFile = new File(fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);// 参数１、图像格式，参数２、０〜１００的压缩质量,参数３输出流
		bos.flush();
		bos.close();
	}

	public InputStream getImageStream(String path) throws Exception {// 从网络获取图片
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		// Any status other than 200 gives null instead of a stream; the connect timeout is five
		// seconds.
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		return null;
	}
}
