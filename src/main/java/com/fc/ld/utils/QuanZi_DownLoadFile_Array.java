/*
 * Downloads a batch of images into local files, skipping any that already exist. The constructor
 * builds each download URL from QuanZi_VarInfo.alibc_dubai, the uuid and the suffix "@500w_500h".
 * connectNet_array then walks the indexes, fetching with getImageStream and writing with saveFile
 * to the matching readfile path. uuid and readfile are paired by index, so readfile must be at
 * least as long as uuid.
 */
package com.fc.ld.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import com.fc.ld.entity.QuanZi_VarInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class QuanZi_DownLoadFile_Array {
    private static final String TAG = "DownLoadFile_Array";
    //记录下载文件名
    private String mFileName;
    private String filetemp;
    //记录提示字条串
    private String mSaveMessage;
    //定义URL链接地址
    private String[] netfile;
    private String[] uuid;
    private String[] readfile;
    QuanZi_Fei_BitmapSize bmpsize = new QuanZi_Fei_BitmapSize();
    private Bitmap mBitmap;
    private ImageView mImageView;
    ListView listview;
    ProgressDialog progress = null;


    public QuanZi_DownLoadFile_Array(String[] uuid, String[] readfile) {
        super();
        Log.e(TAG, "uuid.length:" + uuid.length);
        this.readfile = readfile;
        this.uuid = uuid;
        // netfile[i] pairs with uuid[i] and readfile[i].
        netfile = new String[uuid.length];
        for (int i = 0; i < uuid.length; i++) {
            netfile[i] = QuanZi_VarInfo.alibc_dubai + uuid[i]
                    + "@500w_500h";
        }

    }

    /**
     * 逐个检查图片，本地不存在时从服务器下载并保存到本地
     */
    public void connectNet_array() {
        try {
            for (int i = 0; i < uuid.length; i++) {//获取数组长度

                File txFile = new File(readfile[i]);

                // Existing local files are left as they are; only missing ones are fetched.
                if (!txFile.exists()) {//判断网络上的图片是否在本追存在
                    mBitmap = BitmapFactory.decodeStream(getImageStream(netfile[i]));
                    filetemp = readfile[i];
                    // A non-200 response gives a null stream, which decodes to null, so that image
                    // is skipped and no file is written.
                    if (mBitmap != null) {
                        saveFile(mBitmap, filetemp);
                    }
                }
                Log.d(TAG, "set image ...");

            }

        } catch (Exception e) {
            // Any failure ends the whole loop, so later images in the batch are not attempted.
            Log.e(TAG, "无法链接网络!!");
            e.printStackTrace();
        }
    }


    // 这是保存图片的函数
    public void saveFile(Bitmap bm, String fileName) throws IOException {//fileName是图片在手机的地址
        File file = new File(fileName);
        // Parent directories are created first so FileOutputStream can open the path.
        File dirFile = new File(file.getParent());
        if (!dirFile.exists()) {//判断目录是否存在
            dirFile.mkdirs();//不存在创建目录
        }
        File myCaptureFile = new File(fileName);
        //将图片保存进去
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // Saved as JPEG at quality 80 whatever the source format was.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);//保存图片
        bos.flush();    //刷新当前的输出流
        bos.close();    //关闭输出流
    }

    // 下载图片
    public InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connect timeout is 5000 ms; the returned stream is left open for the caller to read.
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }


}
