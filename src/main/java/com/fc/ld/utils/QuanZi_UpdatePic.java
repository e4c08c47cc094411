/*
 * Shrinks up to four chosen pictures, uploads each one through the Alibaba media service, records
 * each picture's remote alias in a local picture table, and then posts the text and aliases to the
 * server's mood endpoint. When all of that is done, it closes the progress dialog and finishes the
 * activity. connectNet drives this in order: changeSize, then uploadFileBC for each image, then
 * the HTTP request, then a message to connectHanlder. The three string arrays are shared between
 * these steps: strimage holds the source paths, strimage_new the resized copies, and struuid the
 * returned aliases. The context must be an Activity, because it is cast for toasts and for finish.
 */
package com.fc.ld.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;
import com.fc.ld.application.LDApplication;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.https.HttpClientUploadFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuanZi_UpdatePic {
	private QuanZi_HttpMobileRequest request = new QuanZi_HttpMobileRequest();// 新建一个连接对象

	/**
	 * connectNet fills index i with the alias of picture i, and that alias is sent as dbtx(i+1);
	 * the constructor replaces this array with the caller's own array.
	 */
	private String[] struuid = { "", "", "", "" };// 远程oss图片的uuid
	private String[] strimage = { "", "", "", "" };
	/**
	 * changeSize writes resized copies here, e.g. index 2 becomes newsizedir + "temp2"; these
	 * copies, not the originals, are what gets uploaded.
	 */
	private String[] strimage_new = { "", "", "", "" };
    private String TAG = "QuanZi_UpdatePic";
	HttpClientUploadFile httpClientUploadFile = new HttpClientUploadFile();
	String dubaitext;
	String result = "";
	int imagenumber = 0;

	/**
	 * These are the bounds handed to bmpsize.changeBitmap when shrinking each picture.
	 */
	int reqWidth = 500;
	int reqHeight = 500;

	QuanZi_Fei_DataBase db;
	int rownumber;

	ProgressDialog progress;

	Context context;

	QuanZi_Fei_BitmapSize bmpsize = new QuanZi_Fei_BitmapSize();

	/**
	 * Assignment keeps the caller's arrays themselves rather than copies, so any alias written
	 * into struuid can be seen by the caller; imagenumber must not exceed the four slots of
	 * strimage_new.
	 */
	public QuanZi_UpdatePic(Context context, ProgressDialog progress,
			String[] strimage, String[] struuid, int imagenumber,
			int rownumber, String dubaitext) {
		this.context = context;
		this.dubaitext = dubaitext;
	
		this.progress = progress;
		db = new QuanZi_Fei_DataBase(context, null, 1);// 数据库链接点
		this.struuid = struuid;
		this.strimage = strimage;
		this.imagenumber = imagenumber;
		this.rownumber = rownumber;

	}

    private void changeSize(){
        String newpath = QuanZi_VarInfo.newsizedir;
        File path = new File(newpath);
        try {
            if (!path.exists()) {
                path.mkdirs();
            }

            // An exception here stops the remaining images and only shows a toast, so later
            // strimage_new entries stay empty strings.
            for (int j = 0; j < imagenumber; j++) {
                strimage_new[j] = newpath + "temp" + j;
                Bitmap bmp = bmpsize.changeBitmap(strimage[j], reqWidth, reqHeight);
                saveFile(bmp, strimage_new[j].toString());
            }
        } catch (Exception ex) {
            showToast("错误：" + ex.toString());

        }
    }

	/**
	 * A toast must be shown on the UI thread, while connectNet runs elsewhere; the cast fails if
	 * the context is not an Activity.
	 */
	private void showToast(final String text) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*
	 * 函数名： saveFile 功 能：将Bitmap写入SD卡中的一个文件中 参 数：bm 为Bitmap对象, fileName为文件的名称
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// 将要保存图片的路径
		File myCaptureFile = new File(fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		// The picture is saved as JPEG at quality 80 regardless of the file name.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * This runs the whole publish sequence; it must run off the UI thread, because uploadFileBC
	 * blocks until each upload reports back and the method also sleeps.
	 */
	public Runnable connectNet = new Runnable() {

		@Override
		public void run() {

            //把位图更改大小
            changeSize();


			// Only the first path is checked, so a text-only post skips the upload loop entirely.
			if (strimage[0].length() < 1) {// 如果只有文字，没有图片

                Log.e(TAG, "只有文字");

			} else {// 如果有图片
				
				for (int i = 0; i < imagenumber; i++) {
					String pathfilename = strimage_new[i];// 上传的图片的路径
					String filepath = pathfilename.substring(0,
							pathfilename.lastIndexOf("/") + 1);// 获取路径
					String filename = pathfilename
							.substring(pathfilename.lastIndexOf("/") + 1);// 获取文件名称

					try {
                        // If the upload fails, uploadFileBC throws, and the catch below logs it;
                        // struuid[i] then keeps its old value, no row is updated, and the loop
                        // goes on to the next picture.
                        struuid[i] = uploadFileBC(pathfilename,false);

						// This marks the row for this post and column i+1 with isup '2' and the
						// new alias.
						String sql = "update  kj_picinfo  set isup='2',remoteuuid='"
								+ struuid[i]
								+ "' where rownumber='"
								+ rownumber
								+ "' and lienumber='" + (i + 1) + "'";
						Log.e(TAG, "updatesql:" + sql);
						db.updatePicDataTrans(sql);

					} catch (Exception ex) {
						Log.e("json error:", ex.toString());
					}
				}
			}
			try {
				String strurl = QuanZi_VarInfo.getUrlip() + "/feiwork/circle/friend/insertMood.ajax";
				List<BasicNameValuePair> item = new ArrayList<BasicNameValuePair>();

				item.add(new BasicNameValuePair("openid", QuanZi_VarInfo.getMyopenid()));
				item.add(new BasicNameValuePair("dblx", "1"));// 代办类型，1：朋友圈

				// Each dbtxN is sent only when its source path is non-empty; e.g. with two
				// pictures, only dbtx1 and dbtx2 are added.
				if (strimage[0].length() > 0) {
					item.add(new BasicNameValuePair("dbtx1", struuid[0]));
				}
				if (strimage[1].length() > 0) {
					item.add(new BasicNameValuePair("dbtx2", struuid[1]));
				}
				if (strimage[2].length() > 0) {
					item.add(new BasicNameValuePair("dbtx3", struuid[2]));
				}
				if (strimage[3].length() > 0) {
					item.add(new BasicNameValuePair("dbtx4", struuid[3]));
				}

				item.add(new BasicNameValuePair("dbbt", ""));// 待办标题
				item.add(new BasicNameValuePair("dbnr", dubaitext));//
				item.add(new BasicNameValuePair("kjrq", "2"));// 可见权限
				JSONObject jsonObject;
				// getResult yields a JSON array, and only the flag of its first element is read.
				jsonObject = request.getResult(strurl, item).getJSONObject(0);
				Log.e(TAG,
						"整体上传成功:" + jsonObject.getString("flag"));
			} catch (Exception ex) {
				Log.e(TAG, ex.toString());

			}

			try {
				// There is a two-second pause before the dialog closes and the activity finishes.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			connectHanlder.sendEmptyMessage(0);
		}
	};

	/**
	 * A Handler built with the no-argument constructor binds to the Looper of the thread that
	 * creates this object, so the object must be created on the UI thread for dismiss and finish
	 * to run there.
	 */
	private Handler connectHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progress.dismiss();
			((Activity) context).finish();
		}
	};

    /**
     * This is assigned only in the compressed branch of uploadFileBC.
     */
    public String mTaskId;

    public UploadListener mListener;

    /**
     * 方法二：百川上传
     * @param path 要上传的图片路径
     * @param compress 是否先压缩后上传
     * @return 上传后的文件别名；等上传结束，失败时抛出IllegalStateException
     */
    public String uploadFileBC(String path , boolean compress) {
        // The alias is "image_" plus a UUID; it is both the stored name and the return value, even
        // though the upload result URL is only logged.
        String filename = "image_" + StringUtils.getUUID();
        MediaService mediaService = LDApplication.getInstance().mediaService;
        //定义上传选项
        final UploadOptions options = new UploadOptions.Builder().tag(String.valueOf(SystemClock.elapsedRealtime())).aliases(filename).dir("dubai").build();
        // The latch is released once, by a completed, failed or cancelled upload, or by a failed
        // compression; stored is set only on completion, and a one-element array is used so the
        // anonymous listener can write to it.
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] stored = { false };
        final UploadListener listener = new UploadListener() {
            @Override
            public void onUploadComplete(UploadTask uploadTask) {
                Log.e(TAG, "---上传成功---" + "URL:" + uploadTask.getResult().url);
                stored[0] = true;
                done.countDown();
            }

            @Override
            public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
                Log.e(TAG, "---上传失败---");
                done.countDown();
            }

            @Override
            public void onUploading(UploadTask uploadTask) {
            }

            @Override
            public void onUploadCancelled(UploadTask uploadTask) {
                Log.e(TAG,"---上传取消---");
                done.countDown();
            }
        };

        // Without compression, the file is uploaded as is; with compression, it is shrunk on the
        // shared executor to fit 200x200 at quality 80 and then uploaded as bytes.
        if (!compress) {
            //普通上传
            File file = new File(path);
            mediaService.upload(file, "laodongweishi", options, listener);
        } else {
            //先压缩后上传
            final String path1 = path;
            final File file1 = new File(path1);
            QuanZi_Utils.SERVICE.submit(new Runnable() {
                @Override
                public void run() {
                    byte[] data = BitmapUtils.getSmallBitmapBytes(path1, 200, 200, 80);
                    if (data != null) {
                        Log.e(TAG,
                                "compress  olderSize:" + file1.length() / 1024 + " kb" + "    newSize:" + data.length / 1024 + "  kb");
                        mTaskId = mediaService.upload(data, filename, "laodongweishi", options, listener);
                    } else {
                        Log.e(TAG,"getSmallBitmapBytes  fail");
                        done.countDown();
                    }
                }
            });
        }
        try {
            // This waits with no timeout until one of the callbacks releases the latch; if
            // interrupted, it restores the flag, and because stored is still false, the method
            // throws.
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!stored[0]) {
            throw new IllegalStateException("上传失败：" + path);
        }
        return filename;
    }
}
